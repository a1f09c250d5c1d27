package unnamed;

/**
 * Base of the screens that run their own requests and show in an activity's frame.
 */
public abstract class BaseActivityFragment extends BaseFragment {

    /**
     * Sends a request on this screen's behalf.
     */
    protected void startRequest(ApiRequest<?> request) {
        request.execute();
    }
}
