/*
 * Shows the choices of one product as expandable groups whose children are that choice's options,
 * each with a checkbox. A group row shows the choice name and a hint saying whether the choice is
 * optional, pick-one or min-max. A child row shows the option's name and price, with a checked
 * state read from the LocalShoppingCartProduct. Tapping a child flips its checkbox, limited by the
 * choice's maximum, and reports the change to the ChoiceListener. The cart lookups and the
 * listener both receive the groupIndex given to the constructor, not a group position, together
 * with the Choice itself.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.custom.views.CheckableImageView;
import com.global.foodpanda.android.data.models.checkout.LocalShoppingCartProduct;
import com.global.foodpanda.android.data.models.vendors.Choice;
import com.global.foodpanda.android.data.models.vendors.Option;

import java.util.ArrayList;
import java.util.List;

/**
 * An expandable recycler view adapter for choices with groups and children
 */
public class ChoicesAdapter extends ExpandableAdapter {

    /**
     * Passed unchanged to the cart product and the listener; it is not a position within this
     * adapter.
     */
    private int groupIndex;
    private ArrayList<Choice> choices = new ArrayList<>();
    private LayoutInflater inflater;
    private ChoiceListener listener;
    private LocalShoppingCartProduct cartProduct;
    Context context;


    public ChoicesAdapter(Context context, ChoiceListener listener, int groupIndex, List<Choice> choiceList, LocalShoppingCartProduct cartProduct) {
        super(choiceList);

        this.context = context;
        this.cartProduct = cartProduct;
        this.groupIndex = groupIndex;
        // The same list given to the superclass. bindChild and the click handler index it by group
        // position.
        this.choices = (ArrayList<Choice>) choiceList;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }


    @Override
    public ExpandableGroupHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    @Override
    public ExpandableChildHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return createChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindGroupViewHolder(ExpandableGroupHolder holder, int groupPosition, ExpandableGroup group) {
        // These casts rely on ExpandableAdapter handing back holders made by the two create
        // methods and groups taken from the Choice list.
        bindGroup((GroupHolder) holder, groupPosition, (Choice) group);
    }

    @Override
    public void onBindChildViewHolder(ExpandableChildHolder holder, int groupPosition, int childPosition, Object child) {
        bindChild((ChildHolder) holder, groupPosition, childPosition, (Option) child);
    }


    public GroupHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.choices_group_item, parent, false);
        return new GroupHolder(view);
    }

    public ChildHolder createChildViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.choices_child_item, parent, false);
        return new ChildHolder(view);
    }

    public void bindGroup(GroupHolder holder, int groupPosition, Choice choice) {
        // The localized placeholder receives the choice name as its only argument.
        holder.titleView.setText(String.format(context.getString(R.string.NEXTGEN_OPTION_PLACEHOLDER), choice.getName()));
        holder.selectedView.setVisibility(View.VISIBLE);
        bindChoiceText(choice, holder.selectedView, holder.rightTitleView);
    }

    public void bindChild(ChildHolder holder, int groupPosition, int childPosition, Option option) {

        Choice choice = choices.get(groupPosition);

        holder.nameView.setText(option.getName());
        // Shows the string form of the price, prefixed with "+ ".
        holder.priceView.setText(String.format("+ %s", option.getPrice()));

        //get state of this option
        holder.checkBox.setChecked(cartProduct.isOptionSelected(groupIndex, choice.getId(), option.getId()));
    }

    /**
     * The hint is written into choiceTitleView. For rightTitleView only the visibility is set
     * here: shown for required choices, hidden for optional ones.
     */
    private void bindChoiceText(Choice choice, TextView choiceTitleView, TextView rightTitleView) {
        String text;
        if (choice.isRequired()) {
            rightTitleView.setVisibility(View.VISIBLE);
            if (choice.isSingleSelection()) {
                text = LocalizationManager.getInstance().localize(context, null, context.getString(R.string.NEXTEN_SELECT_ONE));
            } else {
                String pattern = LocalizationManager.getInstance().localize(context, null, context.getString(R.string.NEXTGEN_MINIMUM_MAXIMUM));
                // For example, a minimum of 1 and a maximum of 3 fill the localized pattern in
                // that order.
                text = String.format(pattern, choice.getMinimum(), choice.getMaximum());
            }
        } else {
            rightTitleView.setVisibility(View.GONE);
            text = LocalizationManager.getInstance().localize(context, null, context.getString(R.string.NEXTGEN_OPTIONAL));
        }
        choiceTitleView.setVisibility(View.VISIBLE);
        choiceTitleView.setText(text);
    }


    public class GroupHolder extends ExpandableGroupHolder {

        public TextView titleView;
        public TextView selectedView;
        public TextView rightTitleView;
        private View arrowView;
        boolean expanded = false;

        public GroupHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.choice_title);
            selectedView = itemView.findViewById(R.id.selected_choices);
            arrowView = itemView.findViewById(R.id.arrow_down);
            rightTitleView = itemView.findViewById(R.id.choice_right_title);
        }

        @Override
        public void applyArrowRotation(boolean expanded) {
            super.applyArrowRotation(expanded);
            // setRotation exists only from API level 11, so older devices keep the arrow
            // unrotated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (expanded) {
                    arrowView.setRotation(180f);
                } else {
                    arrowView.setRotation(0f);
                }
            }
        }

        @Override
        public void animateArrow(boolean expanded) {
            super.animateArrow(expanded);

            this.expanded = expanded;
            RotateAnimation animation;
            if (!expanded) {
                // Each animation turns the arrow from half a turn away back to its resting angle,
                // in opposite directions for collapse and expand, around the view centre over 200
                // ms. setFillAfter keeps the final frame after the animation ends.
                animation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            } else {
                animation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            }
            animation.setDuration(200);
            animation.setFillAfter(true);

            arrowView.startAnimation(animation);
        }
    }

    public class ChildHolder extends ExpandableChildHolder
    {
        public TextView nameView, priceView;
        public CheckableImageView checkBox;

        public ChildHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.child_name);
            priceView = itemView.findViewById(R.id.child_price);
            checkBox = itemView.findViewById(R.id.checkbox);

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ChoicesAdapter.this.listener != null)
                    {
                        // A negative group or child position falls back to 0.
                        int groupIndex = getGroupPosition() < 0? 0 : getGroupPosition();
                        int childIndex =  getChildPosition() < 0? 0 : getChildPosition();

                        Choice choice = choices.get(groupIndex);

                        // A checked option is unchecked and reported with true as its previous
                        // state. An unchecked option is checked and reported with false, but only
                        // for a single-selection choice or while the cart says the maximum has not
                        // been reached. Otherwise the tap does nothing and the listener is not
                        // called.
                        if(checkBox.isChecked())
                        {
                            checkBox.setChecked(false);
                            ChoicesAdapter.this.listener.onOptionClicked(ChoicesAdapter.this.groupIndex, choice, childIndex, true, choice.isSingleSelection());
                        }
                        else if(choice.isSingleSelection() || !cartProduct.isMaximumReached(ChoicesAdapter.this.groupIndex, choice))
                        {
                            // Only this row's checkbox is changed here, even for a
                            // single-selection choice.
                            checkBox.setChecked(true);
                            ChoicesAdapter.this.listener.onOptionClicked(ChoicesAdapter.this.groupIndex, choice, childIndex, false, choice.isSingleSelection());
                        }
                    }
                }
            };

            itemView.setOnClickListener(listener);
        }
    }
}
