package unnamed;

import android.content.Intent;

import com.global.foodpanda.android.activities.HomeActivity;
import com.global.foodpanda.android.data.models.CountryLocalData;

/**
 * The drawer's chat row. Its chat bubble draws over other apps, so HomeActivity asks for the
 * overlay permission before running it.
 */
public class ManageOverlayItem extends NavigationItem {

    private static final String PRE_CHAT_ACTIVITY = "com.salesforce.android.chat.ui.internal.prechat.PreChatActivity";

    public ManageOverlayItem(int position, int title) {
        super(position, title, null, 0);
        isAction = true;
    }

    /**
     * Opens the chat's pre-chat form (the chat SDK's screen, named by class).
     */
    @Override
    public void execute(HomeActivity activity) {
        activity.startActivity(new Intent().setClassName(activity, PRE_CHAT_ACTIVITY));
    }

    @Override
    public boolean isVisible() {
        CountryLocalData data = AppSession.getCountryData();
        return data != null && data.getApiConfiguration() != null && data.getApiConfiguration().isChatEnabled();
    }
}
