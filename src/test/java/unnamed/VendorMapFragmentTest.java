/*
 * Checks under Robolectric that a VendorMapFragment built for a vendor parsed from JSON gives its
 * map callback exactly one marker at the vendor's coordinates, with the pointer drawable, and a
 * camera at zoom 15 centred on the vendor's longitude.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.vendors.Vendor;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VendorMapFragmentTest {

    @Test
    public void showsTheVendorsMarkerAndZoomsIn() {
        Vendor vendor = ApiClient.getGson().fromJson("{id:3,name:'Curry House',latitude:1.301,longitude:103.85}", Vendor.class);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        VendorMapFragment fragment = VendorMapFragment.newInstanceForVendor(vendor);
        // commitNow runs the transaction before returning, so the fragment is already attached
        // when requestMap is called.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // A one-slot array lets the anonymous callback pass the map out. The assertions read
        // shown[0] right after requestMap, so the callback must have run by then, or they throw
        // NullPointerException.
        final MapController[] shown = new MapController[1];
        fragment.requestMap(new MapReadyCallback() {
            @Override
            public void onMapReady(MapController map) {
                shown[0] = map;
            }
        });
        assertEquals(1, shown[0].getMarkers().size());
        MarkerOptions marker = shown[0].getMarkers().get(0);
        assertEquals(1.301, marker.getPosition().latitude, 0);
        assertEquals(103.85, marker.getPosition().longitude, 0);
        assertEquals(R.drawable.pointer, marker.getIcon().getResourceId());
        assertEquals(15f, shown[0].getCameraPosition().zoom, 0);
        assertEquals(103.85, shown[0].getCameraPosition().target.longitude, 0);
    }
}
