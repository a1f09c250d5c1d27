package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;

public class ViewCompatUtils {
    public static int getMinimumHeight(View view) {
        return ViewCompat.getMinimumHeight(view);
    }
}
