/*
 * Minimized chat view for the connecting stage. It inflates its own layout into a given parent,
 * keeps the icon and text views, and attaches itself to a ConnectingPresenter, then detaches again
 * on unbind. It saves and restores no state and reports itself as not retained. Only the nested
 * Builder creates it, and the Builder requires a presenter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.salesforce.android.chat.ui.R;
import com.salesforce.android.service.common.ui.views.SalesforceTextView;

public class ConnectingView implements MinimizedView {
    private final ConnectingPresenter presenter;

    private View view;
    private ImageView icon;
    private SalesforceTextView textView;

    private ConnectingView(Builder builder) {
        this.presenter = builder.presenter;
    }

    @Override
    public void inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // With attachToRoot set to true, inflate returns the parent viewGroup rather than the new
        // layout, so the lookups below search the whole parent.
        view = layoutInflater.inflate(R.layout.chat_minimized_connecting, viewGroup, true);
        icon = view.findViewById(R.id.chat_minimized_connecting_image);
        textView = view.findViewById(R.id.chat_minimized_connecting_text);
        // Attaching last means the presenter only sees this view once its child views are found.
        presenter.attach(this);
    }

    @Override
    public void unbind() {
        presenter.detach(this);
    }

    @Override
    public void restoreState(Bundle savedState) {
        // Nothing to restore
    }

    @Override
    public void saveState(Bundle outState) {
        // No state to save
    }

    @Override
    public boolean isRetained() {
        return false;
    }

    public static class Builder implements ViewBuilder {
        private ConnectingPresenter presenter;

        @Override
        public ViewBuilder setPresenter(ParentPresenter presenter) {
            // Casts to ConnectingPresenter, so any other presenter type throws ClassCastException.
            return setPresenter((ConnectingPresenter) presenter);
        }

        @Override
        public ViewBinding buildBinding() {
            return build();
        }

        @Override
        public int getViewType() {
            return 2;
        }

        public Builder setPresenter(ConnectingPresenter presenter) {
            this.presenter = presenter;
            return this;
        }

        public ConnectingView build() {
            Guards.checkNotNull(presenter);
            return new ConnectingView(this);
        }
    }
}
