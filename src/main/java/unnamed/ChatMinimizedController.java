/*
 * Places a small chat panel in the activity's bottom-end corner and keeps one view and presenter
 * pair in it, matching the chat state. onState maps Connecting, Queued, InSession and Ended to ids
 * 2 to 5. show tears down the old pair before building the new one from the builder with the same
 * id. onPosition forwards queue positions only while the queued presenter is current, and
 * onEndReason jumps straight to the ended view.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.salesforce.android.chat.ui.R;

/**
 * Shows the small chat view at the bottom of an activity: one view and presenter pair for each chat
 * state, swapped as the state changes.
 */
public class ChatMinimizedController {
    private final Activity activity;
    private final ChatUIClient chatUiClient;
    private final ViewFactory viewFactory;
    private final ViewGroup container;

    /**
     * presenter, view and viewType always change together in show. viewType starts at 0, which no
     * state uses, so the first call to show always builds.
     */
    private Presenter presenter;
    private ViewBinding view;
    private int viewType;

    public ChatMinimizedController(Activity activity) {
        this.activity = activity;
        chatUiClient = ChatUIClient.get(activity);
        viewFactory = new ViewFactory(new AvatarProvider(activity));

        // an earlier session's view gives way
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Removing the old container by its id keeps a second controller on the same activity from
        // stacking two panels.
        content.removeView(content.findViewById(R.id.chat_minimized_container));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.chat_minimized_margin);
        params.setMargins(margin, margin, margin, margin);
        container = new FrameLayout(activity);
        container.setId(R.id.chat_minimized_container);
        container.setBackgroundResource(R.drawable.chat_minimized_background);
        content.addView(container, params);
    }

    public void onState(ChatState state) {
        switch (state) {
            case Connecting:
                show(2);
                break;
            case Queued:
                show(3);
                break;
            case InSession:
                show(4);
                break;
            case Ended:
                show(5);
                break;
            default:
                // nothing to show before the session connects
                break;
        }
    }

    public void onPosition(int position) {
        if (presenter instanceof QueuedPresenter) {
            ((QueuedPresenter) presenter).onPositionChanged(position);
        }
    }

    public void onEndReason(EndReason reason) {
        show(5);
    }

    private void show(int type) {
        // A repeated state, such as Queued again while the position changes, keeps the current
        // pair instead of rebuilding it.
        if (type == viewType) {
            return;
        }
        // view is null only before the first build, when there is also no presenter to release.
        if (view != null) {
            view.unbind();
            presenter.onRelease();
        }
        container.removeAllViews();
        presenter = createPresenter(type);
        presenter.initialize();
        view = viewFactory.create(type, presenter);
        view.inflate(activity.getLayoutInflater(), container);
        viewType = type;
    }

    /**
     * Builders are matched by getId, so each id passed to show must be one that a builder returns;
     * ConnectingPresenter's is 2, and an unmatched id throws.
     */
    private Presenter createPresenter(int id) {
        PresenterBuilder[] builders = {
                new ConnectingPresenter.Builder(),
                new QueuedPresenter.Builder(),
                new InSessionPresenter.Builder(),
                new PostSessionPresenter.Builder()
        };
        for (PresenterBuilder builder : builders) {
            if (builder.getId() == id) {
                return (Presenter) builder.chatUiClient(chatUiClient).buildPresenter();
            }
        }
        throw new IllegalArgumentException("Unknown presenter id " + id);
    }
}
