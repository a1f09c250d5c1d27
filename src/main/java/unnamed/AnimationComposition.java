package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * A loaded animation: its length and colour, read from a JSON asset ({"duration": ms,
 * "color": "#rrggbb"}).
 */
public class AnimationComposition {

    public final long duration;
    public final int color;

    AnimationComposition(long duration, int color) {
        this.duration = duration;
        this.color = color;
    }

    public static class Factory {

        /**
         * Reads the asset and hands the composition to the listener on the main thread; a
         * missing or broken asset loads nothing.
         */
        public static void fromAsset(Context context, final String fileName, final CompositionListener listener) {
            final AnimationComposition composition;
            try (InputStream in = context.getAssets().open(fileName)) {
                JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                composition = new AnimationComposition(json.getLong("duration"), Color.parseColor(json.getString("color")));
            } catch (IOException | JSONException | IllegalArgumentException e) {
                Logger.error(e.getMessage(), e);
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompositionLoaded(composition);
                }
            });
        }
    }
}
