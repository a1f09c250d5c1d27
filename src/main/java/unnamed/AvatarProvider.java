package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.salesforce.android.chat.ui.R;

/**
 * Gives the picture of an agent. No agent pictures are shipped, so every agent gets the placeholder.
 */
public class AvatarProvider {
    private final Context context;

    public AvatarProvider(Context context) {
        this.context = context;
    }

    public Drawable getAvatar(String avatarId) {
        return ContextCompat.getDrawable(context, R.drawable.chat_agent_avatar);
    }
}
