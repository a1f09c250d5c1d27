/*
 * Runs the app from its launcher activity inside Robolectric. start() builds one activity per
 * intent, and settle() idles the main looper until that activity either starts another one, whose
 * intent start() builds next, or stays quiet. The last activity built is then drawn by
 * saveScreen() and walked by printTexts(). TestApi.start() is called before any activity is built,
 * since it is what sets the api.host property.
 */
package unnamed.testutil;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.global.foodpanda.android.custom.activities.FoodPandaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README "Start"): starts the stub API server, launches the manifest's
 * LAUNCHER activity, lets its requests finish, follows the activities the app starts, then saves
 * the screen it reached to a PNG (system property start.png, default target/start-screen.png) and
 * prints that activity and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {
    /**
     * Caps the number of activities followed, so an app that keeps starting activities, such as
     * two that start each other, still stops after ten launches.
     */
    private static final int MAX_SCREENS = 10;
    /**
     * How long settle must see no pending requests before it treats the screen as done; each busy
     * poll restarts this wait.
     */
    private static final long QUIET_MILLIS = 1500;
    private static final long TIMEOUT_MILLIS = 20000;

    @Test
    public void start() throws Exception {
        System.out.println("API server: " + "http://127.0.0.1:" + TestApi.start());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Restricting the intent to the app's own package finds its launcher activity.
        // setClassName then makes the intent explicit, so getComponent() in the loop has a class
        // name.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity activity = null;
        // The loop stops when settle returns null, when the started class is not on the classpath,
        // or after MAX_SCREENS launches; activity holds the last one built.
        for (int screen = 0; intent != null && screen < MAX_SCREENS; screen++) {
            Class<? extends Activity> type;
            try {
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("Started " + intent.getComponent().getClassName() + ", which is not in the build");
                break;
            }
            System.out.println("Activity: " + type.getName());
            // setup() takes the activity through create, start, resume and visible. Passing the
            // intent makes it the activity's getIntent(), so extras set by the previous activity
            // arrive.
            activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = settle(activity);
        }
        String file = System.getProperty("start.png", "target/start-screen.png");
        saveScreen(activity, file);
        System.out.println("Screen reached: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("Saved: " + file);
        System.out.println("Texts:");
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Idles until the activity starts another one (returned) or its requests are done and all is
     * quiet (null).
     */
    private static Intent settle(Activity activity) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        // Starting the quiet clock at entry means an activity with no pending requests counts as
        // settled after a little over QUIET_MILLIS, about 1.5 s.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each call takes one started intent off the shadow's record. An intent without a
            // component is implicit, so it is only logged and the waiting goes on.
            Intent next = shadow.getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            } else if (next != null) {
                // a system prompt, such as the permission request, which is left unanswered
                System.out.println("Asked the system: " + next.getAction());
            }
            // Only a FoodPandaActivity has requestTracker; any other activity never counts as
            // busy.
            boolean busy = activity instanceof FoodPandaActivity
                    && ((FoodPandaActivity) activity).requestTracker.getPendingCount() > 0;
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > QUIET_MILLIS) {
                return null;
            }
            Thread.sleep(50);
        }
        System.out.println("Still waiting for requests after " + TIMEOUT_MILLIS + " ms");
        return null;
    }

    private static void saveScreen(Activity activity, String file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps a view that has zero size from making createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // Returning here skips the whole subtree of a view that is not VISIBLE, including any
        // visible children of an invisible or gone parent.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
