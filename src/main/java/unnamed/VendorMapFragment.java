/*
 * Shows a single marker on a map for a vendor or for a given point, inside a frame that reports
 * touches. The factory methods store the name, latitude, longitude and, for coordinates, an
 * interactive flag in the arguments. onViewCreated reads them and requests the map only when the
 * longitude is non-zero. When the map is ready, onMapReady places the marker, jumps the camera to
 * the point at the default zoom and then animates to a closer zoom. Exceptions from the base class
 * lifecycle calls are caught and shown as a map-issue message.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.Coordinates;
import com.global.foodpanda.android.data.models.vendors.Vendor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class VendorMapFragment extends BaseMapFragment implements MapReadyCallback {

    /**
     * animationDuration and zoomLevel drive the animated zoom in onMapReady; zoomLevel is
     * defaultZoom + 5, so the camera starts at 10 and animates to 15.
     */
    private static int animationDuration = 2000;
    private static int defaultZoom = 10;
    private LatLng position;
    private static int zoomLevel = defaultZoom + 5;
    private static MapLoadListener cachedMapListener;
    private MapController mapHandle;
    private MarkerOptions marker;
    /**
     * Read from the arguments, where only newInstanceForCoordinates sets it; false for a vendor.
     */
    private boolean interactive;
    private double latitude = 0.0;
    private double longitude = 0.0;

    /**
     * Argument keys shared by the factory methods and onViewCreated.
     */
    private static String LATITUDE_KEY = "vendor_latitude";
    private static String LONGITUDE_KEY = "vendor_longitude";
    private static String NAME_KEY = "vendor_name";
    private static String INTERACTIVE_KEY = "interactive";
    /**
     * Static, so a single listener serves every instance: setting it affects all map fragments,
     * and onDestroy of any instance clears it.
     */
    private static MapTouchListener touchListener;

    boolean isInteractive() {
        return interactive;
    }

    public static void setTouchListener(MapTouchListener listener) {
        touchListener = listener;
    }

    public static VendorMapFragment newInstanceForVendor (Vendor vendor) {
        VendorMapFragment mapFragment = new VendorMapFragment();
        Bundle args = new Bundle();
        args.putString(NAME_KEY, vendor.name);
        // A missing vendor coordinate is stored as 0.0, and a zero longitude later stops
        // onViewCreated from requesting the map. INTERACTIVE_KEY is not set here, so it reads back
        // as false.
        args.putDouble(LATITUDE_KEY, vendor.getLatitude() == null ? 0.0 : vendor.getLatitude());
        args.putDouble(LONGITUDE_KEY, vendor.getLongitude() == null ? 0.0 : vendor.getLongitude());
        mapFragment.setArguments(args);

        return mapFragment;
    }

    public static VendorMapFragment newInstanceForCoordinates (Coordinates coordinates, boolean interactive) {
        VendorMapFragment mapFragment = new VendorMapFragment();
        Bundle args = new Bundle();
        args.putBoolean(INTERACTIVE_KEY, interactive);
        args.putString(NAME_KEY, coordinates.getName());
        args.putDouble(LATITUDE_KEY, coordinates.getLatitude());
        args.putDouble(LONGITUDE_KEY, coordinates.getLongitude());
        mapFragment.setArguments(args);

        return mapFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Exceptions from the base onCreate are reported as a map issue rather than thrown.
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            CountryUtils.showMessage(getActivity(), R.string.NEXTGEN_MAP_ISSUE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base view is wrapped in a TouchInterceptLayout so touches can be reported before the
        // map handles them.
        TouchInterceptLayout viewGroup = new TouchInterceptLayout(getActivity());
        viewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.setBackgroundResource(android.R.color.transparent);

        try {
            View view = super.onCreateView(inflater, viewGroup, savedInstanceState);
            // A base view that already has a different parent is detached first, because addView
            // throws for a view that still has a parent.
            if (view != null && view.getParent() != null && view.getParent() != viewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
                viewGroup.addView(view);
            } else {
                viewGroup.addView(view);
            }
        } catch (Exception e) {
            CountryUtils.showMessage(getActivity(), R.string.NEXTGEN_MAP_ISSUE);
        }
        // The wrapper is returned even if the base call failed, so the fragment still supplies a
        // view.
        return (viewGroup);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            // Without arguments the fields keep their defaults of 0.0 and false.
            if (getArguments() != null) {
                latitude = getArguments().getDouble(LATITUDE_KEY);
                longitude = getArguments().getDouble(LONGITUDE_KEY);
                interactive = getArguments().getBoolean(INTERACTIVE_KEY);
            }
            // A longitude of 0.0 is treated as no location and no map is requested; the latitude
            // is not checked.
            if (longitude != 0.0) {
                requestMap(this);
            }
        } catch (Exception e) {
            CountryUtils.showMessage(getActivity(), R.string.NEXTGEN_MAP_ISSUE);
        }
    }

    @Override
    public void onMapReady(MapController maps) {
        mapHandle = maps;
        if (mapHandle != null) {
            position = new LatLng(latitude, longitude);
            // The camera is placed at defaultZoom without animation, and animateCamera below then
            // zooms it to zoomLevel.
            CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(position, defaultZoom);
            marker = new MarkerOptions();
            MarkerIcon icon = MarkerIconFactory.fromResource(R.drawable.pointer);
            // When the pointer icon cannot be created, the marker keeps its default look and only
            // its position is set.
            if (icon != null) {
                marker
                        .position(position)
                        .icon(icon);
            } else {
                marker.position(position);
            }
            mapHandle.addMarker(marker);
            mapHandle.moveCamera(CameraUpdates.forPosition(cameraPosition));
            mapHandle.animateCamera(CameraUpdates.zoomTo(zoomLevel), animationDuration, null);
            mapHandle.getUiSettings().setMapToolbarEnabled(false);
            mapHandle.getUiSettings().setZoomControlsEnabled(false);
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Static fields outlive this instance, so the listeners are cleared here.
        cachedMapListener = null;
        touchListener = null;
    }

    /**
     * An inner class, so it can read isInteractive() and the static touchListener of the fragment.
     */
    public class TouchInterceptLayout extends FrameLayout {
        public TouchInterceptLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Reports the first finger and each additional finger going down, only on interactive
            // maps with a listener set. The event is then passed to super in every case, so the
            // map still receives it.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (isInteractive() && touchListener != null) {
                        touchListener.onMapTouched();
                    }
            }

            return super.dispatchTouchEvent(ev);
        }


    }

}
