package unnamed;

import com.global.foodpanda.android.activities.HomeActivity;
import com.global.foodpanda.android.data.models.CountryLocalData;

/**
 * The drawer's chat row. Its chat bubble draws over other apps, so HomeActivity asks for the
 * overlay permission before running it.
 */
public class ManageOverlayItem extends NavigationItem {

    public ManageOverlayItem(int position, int title) {
        super(position, title, null, 0);
        isAction = true;
    }

    /**
     * Opens the chat's pre-chat form through the chat client, which then runs the session.
     */
    @Override
    public void execute(HomeActivity activity) {
        ChatUIClient.get(activity).startChatSession(activity);
    }

    @Override
    public boolean isVisible() {
        CountryLocalData data = AppSession.getCountryData();
        return data != null && data.getApiConfiguration() != null && data.getApiConfiguration().isChatEnabled();
    }
}
