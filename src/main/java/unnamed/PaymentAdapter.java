/*
 * Lists the names of payment objects in single-line rows and reports a tapped row's adapter
 * position to a PositionClickListener. One payment type, given at construction, decides for all
 * rows together whether the icon is set to the phone drawable.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.PaymentType;
import com.global.foodpanda.android.data.models.payment.DPObject;

import java.util.ArrayList;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder> {

    final Context context;
    final ArrayList<DPObject> items;
    final PositionClickListener listener;
    private LayoutInflater inflater;
    private PaymentType paymentType;

    public PaymentAdapter(Context context, PaymentType paymentType, ArrayList<DPObject> items,
                          PositionClickListener listener) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.paymentType = paymentType;
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.one_line_item, parent, false);
        return new PaymentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder holder, int position) {
        DPObject item = items.get(position);
        holder.label.setText(item.getName());
        // The check reads the adapter-wide payment type, so it gives the same answer for every
        // row; when it is false, this bind does not touch the icon.
        if (paymentType.supportsPhone()) {
            holder.icon.setImageResource(R.drawable.phone);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;

        PaymentViewHolder(View rowView) {
            super(rowView);
            icon = rowView.findViewById(R.id.icon);
            label = rowView.findViewById(R.id.item_name);
            // The listener is attached once per holder and reads the adapter position at click
            // time, so it reports the row's current index after insertions or removals. That index
            // can be RecyclerView.NO_POSITION while a layout update is pending.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onPositionClick(getAdapterPosition());
                }
            });
        }
    }

    public interface PositionClickListener {
        void onPositionClick(int position);
    }
}
