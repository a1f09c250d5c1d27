/*
 * Minimized chat view shown during a session, with the agent's name and avatar, an unread-message
 * badge and an indicator dot that can pulse. inflate finds the child views, sets up the pulse
 * animation and then attaches to the InSessionPresenter, which drives showAgent, setPulsing and
 * setUnreadCount. unbind stops the animation and detaches. The indicator is visible while it
 * pulses or once a positive unread count has been recorded. The nested Builder requires both a
 * presenter and an AvatarProvider.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.salesforce.android.chat.ui.R;
import com.salesforce.android.service.common.ui.views.SalesforceTextView;

public class InSessionView implements MinimizedView {
    /**
     * Counts above this show as "9+" on the badge.
     */
    private static final Integer unreadBadgeMax = 9;

    private final InSessionPresenter presenter;
    private final AvatarProvider avatarProvider;

    private View root;
    private ImageView avatarView;
    private ImageView indicatorView;
    private SalesforceTextView nameView;
    private SalesforceTextView counterView;
    private Integer unreadCount;
    private ValueAnimator pulseAnimator;

    private InSessionView(Builder builder) {
        this.presenter = builder.presenter;
        this.avatarProvider = builder.avatarProvider;

        unreadCount = 0;
    }

    public void showAgent(AgentInfo agent) {
        if (agent != null) {
            nameView.setText(agent.getName());
            avatarView.setImageDrawable(avatarProvider.getAvatar(agent.getAvatarId()));
            // The agent's name also serves as the content description read by accessibility
            // services.
            root.setContentDescription(agent.getName());
        }
    }

    public void setPulsing(Boolean pulsing) {
        // Before inflate there is no animator, so pulsing requests are ignored.
        if (pulseAnimator == null) {
            return;
        }
        if (pulsing) {
            pulseAnimator.start();
        } else {
            pulseAnimator.cancel();
            // Cancelling leaves the alpha wherever the animation stopped, so it is reset to fully
            // opaque.
            indicatorView.setAlpha(1.0f);
        }

        updateIndicator();
    }

    public void setUnreadCount(final Integer count) {
        // Zero or negative counts are ignored, so the stored count and the badge keep their last
        // positive value.
        if (count <= 0) {
            return;
        }

        unreadCount = count;

        // The spoken announcement uses the plural form for count and includes the agent name
        // currently shown, so it names the agent only if showAgent ran first.
        final String announcement = counterView.getResources().getQuantityString(
                R.plurals.chat_minimized_unread_message_count,
                count,
                count,
                nameView.getText()
        );

        // For example, 12 shows "9+", while 9 shows "9".
        counterView.setText(unreadCount > unreadBadgeMax ? "9+" : unreadCount.toString());
        root.setContentDescription(announcement);
        updateIndicator();
    }

    private void updateIndicator() {
        boolean isPulsing = pulseAnimator != null && pulseAnimator.isRunning();
        indicatorView.setVisibility(isPulsing || unreadCount > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        root = layoutInflater.inflate(R.layout.chat_minimized_in_session, viewGroup, true);
        avatarView = root.findViewById(R.id.chat_minimized_agent_avatar);
        indicatorView = root.findViewById(R.id.chat_minimized_agent_message_indicator);
        nameView = root.findViewById(R.id.chat_minimized_agent_name);
        counterView = root.findViewById(R.id.chat_minimized_message_counter);

        indicatorView.setVisibility(View.INVISIBLE);

        // Alpha eases from 1.0 to 0.5 over 750 ms and back, repeating without end, so one full
        // pulse lasts 1.5 seconds.
        pulseAnimator = ValueAnimator.ofFloat(1.0f, 0.5f);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setDuration(750);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                indicatorView.setAlpha((Float) valueAnimator.getAnimatedValue());
            }
        });

        presenter.attach(this);
    }

    @Override
    public void unbind() {
        // Cancelling stops update callbacks that would otherwise keep changing the indicator after
        // the view is unbound.
        pulseAnimator.cancel();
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

    public static class Builder implements InSessionViewBuilder {
        private InSessionPresenter presenter;
        private AvatarProvider avatarProvider;

        @Override
        public ViewBuilder setPresenter(ParentPresenter presenter) {
            // Casts to InSessionPresenter, so another presenter type throws ClassCastException.
            return setPresenter((InSessionPresenter) presenter);
        }

        @Override
        public InSessionViewBuilder avatarProvider(AvatarProvider avatarProvider) {
            return setAvatarProvider(avatarProvider);
        }

        @Override
        public ViewBinding buildBinding() {
            return build();
        }

        @Override
        public int getViewType() {
            return 4;
        }

        public Builder setPresenter(InSessionPresenter presenter) {
            this.presenter = presenter;
            return this;
        }

        public Builder setAvatarProvider(AvatarProvider provider) {
            this.avatarProvider = provider;
            return this;
        }

        public InSessionView build() {
            Guards.checkNotNull(presenter);
            Guards.checkNotNull(avatarProvider);
            return new InSessionView(this);
        }
    }
}
