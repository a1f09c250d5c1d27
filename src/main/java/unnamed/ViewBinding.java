package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A chat view: put into a parent, then unbound when it goes.
 */
public interface ViewBinding {
    void inflate(LayoutInflater layoutInflater, ViewGroup viewGroup);

    void unbind();

    void restoreState(Bundle savedState);

    void saveState(Bundle outState);

    boolean isRetained();
}
