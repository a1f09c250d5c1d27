/*
 * Minimized chat view for the queued stage. It inflates its layout into a parent, keeps the
 * counter and text views, and attaches to a QueuedPresenter, which pushes queue positions into
 * showPosition; unbind detaches. It saves no state and is not retained. Only its Builder creates
 * it, and the Builder requires a presenter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.salesforce.android.chat.ui.R;
import com.salesforce.android.service.common.ui.views.SalesforceTextView;

public class QueuedView implements MinimizedView {
    private final QueuedPresenter presenter;
    private View view;
    private SalesforceTextView counterText;
    private SalesforceTextView text;

    private QueuedView(Builder builder) {
        this.presenter = builder.presenter;
    }

    public void showPosition(int position) {
        // Positions are shown one-based: position 0 displays "#1" and position 4 displays "#5".
        counterText.setText("#" + (position + 1));
    }

    @Override
    public void inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // With attachToRoot true the parent is returned, so the lookups search the whole parent.
        view = layoutInflater.inflate(R.layout.chat_minimized_queued, viewGroup, true);
        counterText = view.findViewById(R.id.chat_minimized_queued_counter_text);
        text = view.findViewById(R.id.chat_minimized_queued_text);
        // Attached last, so the presenter's immediate showPosition call finds counterText already
        // set.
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
        private QueuedPresenter presenter;

        @Override
        public ViewBuilder setPresenter(ParentPresenter presenter) {
            return setPresenter((QueuedPresenter) presenter);
        }

        @Override
        public ViewBinding buildBinding() {
            return build();
        }

        @Override
        public int getViewType() {
            return 3;
        }

        public Builder setPresenter(QueuedPresenter presenter) {
            this.presenter = presenter;
            return this;
        }

        public QueuedView build() {
            Guards.checkNotNull(presenter);
            return new QueuedView(this);
        }
    }
}
