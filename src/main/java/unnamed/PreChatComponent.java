/*
 * Wraps a pre-chat view and its listener as one unit. Inflate binds the view and wires the accept
 * button. The listener decides whether the form is complete, and only then is the dismiss listener
 * told. Unbind, save and restore all pass straight to the view.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The pre-chat form with its listener: dismissed once the form is sent complete.
 */
public class PreChatComponent implements ViewBinding, Dismissable<PreChatComponent> {
    private final PreChatView view;
    private final PreChatListener listener;
    private Dismissable.Listener dismissListener;

    PreChatComponent(PreChatView view, PreChatListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        view.inflate(layoutInflater, viewGroup);
        // The dismiss listener is read at click time, so setOnDismissListener may be called before
        // or after inflate. If none is set, an accepted form simply stays open.
        view.setOnAcceptListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener.onAccept() && dismissListener != null) {
                    dismissListener.onDismiss(PreChatComponent.this);
                }
            }
        });
    }

    @Override
    public void setOnDismissListener(Dismissable.Listener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void unbind() {
        view.unbind();
    }

    @Override
    public void restoreState(Bundle savedState) {
        view.restoreState(savedState);
    }

    @Override
    public void saveState(Bundle outState) {
        view.saveState(outState);
    }

    @Override
    public boolean isRetained() {
        return false;
    }
}
