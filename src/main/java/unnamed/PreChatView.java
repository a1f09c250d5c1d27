package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.salesforce.android.chat.ui.R;

/**
 * The pre-chat form (view type 6): the visitor's name and the button that sends the form. Its views
 * come with the pre_chat layout; inflate binds them.
 */
public class PreChatView implements ViewBinding {
    private PreChatHandler handler;
    private EditText nameField;
    private View acceptButton;

    public void setHandler(PreChatHandler handler) {
        this.handler = handler;
    }

    @Override
    public void inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        nameField = viewGroup.findViewById(R.id.pre_chat_name);
        acceptButton = viewGroup.findViewById(R.id.pre_chat_accept);
        // a name entered for an earlier chat is offered again
        nameField.setText(handler.getName());
    }

    public void setOnAcceptListener(View.OnClickListener listener) {
        acceptButton.setOnClickListener(listener);
    }

    public String getName() {
        return nameField.getText().toString().trim();
    }

    public void showNameMissing() {
        nameField.setError(nameField.getContext().getString(R.string.pre_chat_name_missing));
    }

    @Override
    public void unbind() {
        acceptButton.setOnClickListener(null);
    }

    @Override
    public void restoreState(Bundle savedState) {
        // The name field keeps its own text
    }

    @Override
    public void saveState(Bundle outState) {
        // The name field keeps its own text
    }

    @Override
    public boolean isRetained() {
        return false;
    }
}
