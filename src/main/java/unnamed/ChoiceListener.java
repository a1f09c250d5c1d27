/*
 * Hears a tap on one option within a group of choices.
 */
package unnamed;

import com.global.foodpanda.android.data.models.vendors.Choice;

public interface ChoiceListener {
    void onOptionClicked(int groupIndex, Choice choice, int childIndex, boolean wasChecked, boolean singleSelection);
}
