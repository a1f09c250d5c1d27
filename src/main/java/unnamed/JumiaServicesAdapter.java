/*
 * Binds a list of FooterInfo entries to RecyclerView rows showing a name, a description and a logo
 * image loaded with Glide. The RecyclerView calls onCreateViewHolder and onBindViewHolder, and
 * these hand off to createServiceViewHolder and bindService. Each holder keeps its three child
 * views and acts as the click listener for its whole row, passing the row position and the clicked
 * view to the CartChangeListener given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.global.foodpanda.android.FoodpandaApplication;
import com.global.foodpanda.android.R;

import java.util.ArrayList;

public class JumiaServicesAdapter extends RecyclerView.Adapter
{
    
    /**
     * Holds the caller's list by reference, so later changes to that list show up after the
     * adapter is notified.
     */
    private final ArrayList<FooterInfo> services;
    private final Context context;
    /**
     * Glide options applied to every logo request; they stay empty unless the API-level check in
     * the constructor adds an error drawable.
     */
    private RequestOptions placeholderOptions;
    private LayoutInflater inflater;
    private CartChangeListener listener;
    
    public JumiaServicesAdapter(Context context, ArrayList<FooterInfo> services, CartChangeListener listener)

    {
        placeholderOptions = new RequestOptions();
        inflater = LayoutInflater.from(context);
        this.services = services;
        this.context = context;
        this.listener = listener;
        // LOLLIPOP is API 21, so only API 22 and up get the placeholder as Glide's error drawable;
        // on older devices the listener's onLoadFailed alone shows it.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
        {
            placeholderOptions = (new RequestOptions()).error(ContextCompat.getDrawable(FoodpandaApplication.getAppContext(), R.drawable.ic_product_placeholder));
        }
    }

    public ServiceViewHolder createServiceViewHolder(ViewGroup parent, int viewType)
    {
        // Passing false lets the layout read the parent's layout params while leaving attachment
        // to the RecyclerView.
        View view = inflater.inflate(R.layout.list_item_jumia_services, parent, false);
        return new ServiceViewHolder(view);
    }

    public void bindService(final ServiceViewHolder holder, int position)
    {
        FooterInfo service = services.get(position);
        holder.nameView.setText(service.getName());
        holder.descriptionView.setText(service.getDescription());
        String logo = service.getImageUrl() + "?width=168&height=168";
        Glide.with(context).load(logo).listener(new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
            {
                // Sets the placeholder directly, which works on every API level; returning false
                // then lets Glide run its own error handling as well.
                holder.logoView.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_product_placeholder));
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
            {
                // Returning false lets Glide put the loaded drawable into the view, using the
                // cross-fade transition set below.
                return false;
            }
        }).apply(placeholderOptions).transition(DrawableTransitionOptions.withCrossFade()).into(holder.logoView);
    }

    @Override
    public int getItemCount()
    {
        return services.size();
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position)
    {
        bindService((ServiceViewHolder)holder, position);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createServiceViewHolder(parent, viewType);
    }

    public class ServiceViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder
        implements android.view.View.OnClickListener
    {

        private TextView nameView;
        private ImageView logoView;
        private TextView descriptionView;

        public ServiceViewHolder(View itemView)
        {
            super(itemView);
            nameView = itemView.findViewById(R.id.service_name);
            descriptionView = itemView.findViewById(R.id.service_description);
            logoView = itemView.findViewById(R.id.service_logo);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            // The position is read at click time, so it reflects moves made since the row was
            // bound.
            listener.onCartItemClick(getAdapterPosition(), view);
        }
    }

}
