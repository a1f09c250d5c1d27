/*
 * Shows a list of services loaded by a request and, when one is picked, switches the app to it.
 * onCreateView posts a toolbar update, may show a rating dialog and sets up the RecyclerView;
 * onViewCreated resets the brand and calls loadServices. The first load shows a loading view and
 * runs the request. Its callback stores the list, cross-fades to the recycler and builds the
 * adapter, and later loads reuse that adapter. A click reads the chosen entry from the stored list
 * by position.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.activities.HomeActivity;

import java.util.ArrayList;
import de.greenrobot.event.EventBus;

/**
 * Lists the available services. Choosing one sets the application brand and selected footer info,
 * then opens the vendor list.
 */
public class JumiaServicesFragment extends BaseActivityFragment implements CartChangeListener{
    private RecyclerView servicesRecycler;
    private View loadingView;
    private JumiaServicesAdapter servicesAdapter;
    private ArrayList<FooterInfo> services;

    @Override
    protected String getScreenName() {
        return "Jumia Services Screen";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        EventBus.getDefault().post(new ToolbarUpdateEvent(false, LocalizationManager.getInstance().getTranslation(getContext(), null, null, R.string.NEXTGEN_DELIVERY_TO_AREA), getToolbarMode()));

        // The rating dialog is offered on every view creation until AppRateHelper reports a
        // rating, and it is attached through the child fragment manager.
        if (!AppRateHelper.wasRated()) {
            AppRateDialog dialog = AppRateDialog.newInstance();
            showDialog(dialog, dialog.getClass().getSimpleName(), getChildFragmentManager());
        }

        // The layout is inflated without a parent, so layout attributes on its root view are not
        // applied when it is created.
        View layout = inflater.inflate(R.layout.fragment_jumia_services_layout, null, false);
        loadingView = layout.findViewById(R.id.loading_view);
        servicesRecycler = layout.findViewById(R.id.services_layout);
        servicesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        servicesRecycler.setHasFixedSize(true);
        servicesRecycler.setNestedScrollingEnabled(false);

         return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the brand to the app's own value until a service is chosen in onCartItemClick.
        FoodpandaApplication.setBrand(getString(R.string.app_brand));

        loadServices();
    }

    private void showServices(ArrayList<FooterInfo> services){
        // The adapter is built once, with this fragment as its click listener; later calls only
        // reattach it to the recycler.
        if(servicesAdapter==null) {
            servicesAdapter = new JumiaServicesAdapter(getContext(),services,this);
        }
        servicesRecycler.setAdapter(servicesAdapter);
    }

    ResponseListener<ArrayList<FooterInfo>> servicesCallback = new ResponseListener<ArrayList<FooterInfo>>() {
        @Override
        public void onResponse(ArrayList<FooterInfo> response) {
            // A null response changes nothing, so the loading view stays visible; onError below
            // likewise takes no action.
            if(response != null){
                services = response;
                ViewUtils.crossFade(loadingView,servicesRecycler,400);
                showServices(services);
            }


        }

        @Override
        public void onError(VolleyError error) {

        }
    };

    private void loadServices(){
        // servicesAdapter outlives the view for as long as the fragment instance lives, so when
        // the view is recreated the request is skipped and the existing list is shown again.
        if (servicesAdapter == null) {
            ViewUtils.show(loadingView);
            new JumiaServicesRequest(servicesCallback, this).execute();
        } else {
            ViewUtils.crossFade(loadingView,servicesRecycler,400);
            servicesRecycler.setAdapter(servicesAdapter);
        }
    }


    public static JumiaServicesFragment newInstance(){
        JumiaServicesFragment fragment = new JumiaServicesFragment();
        return fragment;
    }

    @Override
    public void onCartItemClick(int position,View v) {

        // position indexes the list stored by servicesCallback, so a click assumes a response has
        // arrived. The brand and footer info are set before openVendorList so the vendor list sees
        // the choice, and the cast requires the host to be a HomeActivity.
        FooterInfo selectedItem = services.get(position);
        FoodpandaApplication.setBrand(selectedItem.getBrand());
        FoodpandaApplication.setSelectedFooterInfo(selectedItem);
        ((HomeActivity)getActivity()).openVendorList(JumiaServicesFragment.class.getSimpleName());

    }
}
