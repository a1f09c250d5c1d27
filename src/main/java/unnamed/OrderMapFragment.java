/*
 * newInstance puts three coordinates into the arguments; onViewCreated asks for the map, and
 * onMapReady places vendor, customer and package markers and centres the camera on the package.
 * updateRoute then moves the package marker to each new rider position.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.global.foodpanda.android.data.models.Coordinates;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The map of an order: markers for the vendor, the customer and the package (the rider), which
 * moves with each route update.
 */
public class OrderMapFragment extends BaseMapFragment implements MapReadyCallback {
    /**
     * The zoom of the first camera position only.
     */
    private static final float ZOOM = 14;

    private MarkerOptions packageMarker;

    public static OrderMapFragment newInstance(String orderId, Coordinates packageCoordinates,
                                               Coordinates restaurantCoordinates, Coordinates customerCoordinates) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("package_coordinates", packageCoordinates);
        bundle.putParcelable("restaurant_coordinates", restaurantCoordinates);
        bundle.putParcelable("customer_coordinates", customerCoordinates);

        OrderMapFragment fragment = new OrderMapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The markers are added once the map is ready, in onMapReady.
        requestMap(this);
    }

    @Override
    public void onMapReady(MapController map) {
        Bundle args = getArguments();
        Coordinates packageCoordinates = args.getParcelable("package_coordinates");
        map.addMarker(marker(args.<Coordinates>getParcelable("restaurant_coordinates")));
        map.addMarker(marker(args.<Coordinates>getParcelable("customer_coordinates")));
        // Kept so updateRoute can move it; it stays null until the map is ready, and updates
        // before then are ignored.
        packageMarker = marker(packageCoordinates);
        map.addMarker(packageMarker);
        // The camera is set once, on the package; later route updates move the marker but not the
        // camera.
        map.moveCamera(CameraUpdates.forPosition(CameraPosition.fromLatLngZoom(packageMarker.getPosition(), ZOOM)));
    }

    /**
     * Moves the package marker to the rider's new position.
     */
    public void updateRoute(OrderRoute route) {
        if (packageMarker != null) {
            // MapController keeps this same MarkerOptions in its list, so moving it here moves the
            // listed marker too.
            packageMarker.position(latLng(route.getRider()));
        }
    }

    private static MarkerOptions marker(Coordinates coordinates) {
        return new MarkerOptions().position(latLng(coordinates));
    }

    private static LatLng latLng(Coordinates coordinates) {
        // Coordinates become the map library's LatLng, latitude first.
        return new LatLng(coordinates.getLatitude(), coordinates.getLongitude());
    }
}
