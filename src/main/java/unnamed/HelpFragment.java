/*
 * Lists the titles of help pages that HelpPagesRequest loads each time the view is created. The
 * callback hands a successful result to the adapter, and on error the list is left as it was. On
 * resume, a TitleEvent carrying the help title is posted on the event bus. A tap turns the page's
 * HTML into a data URL and opens it in FoodWebViewActivity under the "url" extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.global.foodpanda.android.R;
import com.global.foodpanda.android.activities.FoodWebViewActivity;
import com.global.foodpanda.android.data.models.HelpPage;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * The drawer's help section: the titles of the help pages from /cms; a tapped page shows its
 * content in FoodWebViewActivity.
 */
public class HelpFragment extends BaseActivityFragment implements AdapterView.OnItemClickListener {

    private HelpPageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_help, container, false);
        adapter = new HelpPageAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // The request starts each time the view is created, so recreating the view reloads the
        // pages; this fragment is passed as the request's owner.
        new HelpPagesRequest(this, pagesCallback).execute();
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().post(new TitleEvent(false, getTitle(getContext())));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HelpPage page = adapter.getPage(position);
        // The page's HTML goes to the web view as a data URL.
        Intent intent = new Intent(getActivity(), FoodWebViewActivity.class);
        // Uri.encode percent-escapes the HTML, so for example a space becomes %20 and # becomes
        // %23, and the content is not cut short at characters that mean something in a URL.
        intent.putExtra("url", "data:text/html;charset=utf-8," + Uri.encode(page.getContent()));
        startActivity(intent);
    }

    private final Callback<ArrayList<HelpPage>> pagesCallback = new Callback<ArrayList<HelpPage>>() {
        @Override
        public void onSuccess(ArrayList<HelpPage> result) {
            adapter.setPages(result);
        }

        @Override
        public void onError(VolleyError error) {
        }
    };

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.NEXTGEN_HELP);
    }

    @Override
    protected String getScreenName() {
        return "Help";
    }
}
