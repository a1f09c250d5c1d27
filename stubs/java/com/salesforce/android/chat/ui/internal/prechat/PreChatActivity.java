package com.salesforce.android.chat.ui.internal.prechat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import unnamed.ChatUIClient;
import unnamed.PreChatPresenter;

/**
 * Stand-in for the chat SDK's pre-chat activity, which can't be had here. It hands its work to the
 * app's PreChatPresenter, which the chat client prepares before the form is made.
 */
public class PreChatActivity extends AppCompatActivity {
    private PreChatPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PreChatPresenter.Builder().setActivity(this).build();
        ChatUIClient.get(this).preparePreChat(presenter);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return presenter.onMenuItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }
}
