package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Fragment that hosts one map. Subclasses ask for it with requestMap and get it in
 * MapReadyCallback.onMapReady once the view exists.
 */
public class BaseMapFragment extends Fragment {
    private MapController map;
    private View mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new FrameLayout(inflater.getContext());
        mapView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mapView;
    }

    /**
     * Hands the map to the callback. Before the view exists there is no map, and nothing is
     * called.
     */
    public void requestMap(MapReadyCallback callback) {
        if (mapView == null) {
            return;
        }
        if (map == null) {
            map = new MapController();
        }
        callback.onMapReady(map);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView = null;
        map = null;
    }
}
