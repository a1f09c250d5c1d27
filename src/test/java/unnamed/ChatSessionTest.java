/*
 * Drives a chat session end to end under Robolectric, from the chat link on the home screen
 * through the pre-chat form to the minimized bubble. setUp starts the stub API, stores a Singapore
 * country with chat enabled and builds HomeActivity with the link. Each test then fills the form
 * with sendPreChat and moves the main looper's clock in STEP_MILLIS steps, checking the bubble
 * after each step, where one session state is expected per step. The choreographer is paused, so
 * animation frames come only as the clock moves, which lets the pulse test compare alpha values.
 * The view helpers all search inside bubble(), so the bubble must exist before text or assertShown
 * is called.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.global.foodpanda.android.activities.HomeActivity;
import com.global.foodpanda.android.data.models.Country;
import com.global.foodpanda.android.data.models.CountryLocalData;
import com.global.foodpanda.android.data.models.configuration.ApiConfiguration;
import com.salesforce.android.chat.ui.R;
import com.salesforce.android.chat.ui.internal.prechat.PreChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import unnamed.testutil.TestApi;

@RunWith(RobolectricTestRunner.class)
public class ChatSessionTest {
    private HomeActivity host;
    private ChatUIClient client;

    @Before
    public void setUp() {
        TestApi.start();
        CountryLocalData data = AppPreferences.getCountryLocalData();
        // Country and configuration are parsed with the app's own Gson, so the models are built
        // the way an API response would build them.
        data.setCountry(ApiClient.getGson().fromJson("{\"code\":\"sg\"}", Country.class));
        data.setConfiguration(ApiClient.getGson().fromJson("{\"chatEnabled\":true}", ApiConfiguration.class));
        ShadowSettings.setCanDrawOverlays(true);
        // frames come only as the clock is moved, so the pulse animation does not move it by itself
        ShadowChoreographer.setPaused(true);

        // the chat link opens the chat section, whose item opens the pre-chat form
        Intent link = new Intent().putExtra("s", "ct");
        // setup() runs create, start and resume, so the link has been handled and the pre-chat
        // form is queued as the next started activity that openPreChat reads.
        host = Robolectric.buildActivity(HomeActivity.class, link).setup().get();
        // The condition is already true, so this only lets TestApi.waitFor do its work once before
        // the client is fetched.
        TestApi.waitFor(() -> true);
        // The client belongs to the same host the bubble is attached to, so endChatSession and
        // startChatSession act on the session under test.
        client = ChatUIClient.get(host);
    }

    @Test
    public void sessionRunsThroughEveryStateUntilTheAgentEndsIt() {
        sendPreChat("Sam");

        step();
        assertShown(R.id.chat_minimized_connecting_text);
        step();
        assertEquals("#3", text(R.id.chat_minimized_queued_counter_text));
        step();
        assertEquals("#2", text(R.id.chat_minimized_queued_counter_text));
        step();
        assertEquals("#1", text(R.id.chat_minimized_queued_counter_text));
        step();
        assertEquals("Anna", text(R.id.chat_minimized_agent_name));
        // The same indicator view is kept across steps: it is INVISIBLE rather than GONE before
        // typing, so it keeps its place in the layout.
        View indicator = bubble().findViewById(R.id.chat_minimized_agent_message_indicator);
        assertEquals(View.INVISIBLE, indicator.getVisibility());
        step(); // the agent types
        assertEquals(View.VISIBLE, indicator.getVisibility());
        step();
        assertEquals("1", text(R.id.chat_minimized_message_counter));
        assertEquals("1 new message from Anna", bubble().getContentDescription());
        step();
        step();
        assertEquals("2", text(R.id.chat_minimized_message_counter));
        step(); // the agent ends the session
        assertShown(R.id.chat_minimized_post_session_text);

        // the ended session no longer holds the client: a new chat can start
        client.startChatSession(host);
        // getNextStartedActivity returns null when nothing was started, so a client still held by
        // the ended session would fail here rather than on the class name.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PreChatActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void sessionEndedByTheUserWhileQueued() {
        sendPreChat("Sam");
        step();
        step();
        assertEquals("#3", text(R.id.chat_minimized_queued_counter_text));

        client.endChatSession();
        // idle() runs the main-looper work that is due now, including any view change
        // endChatSession posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(R.id.chat_minimized_post_session_text);
        // Twenty seconds later the bubble still shows the post-session text and no agent name, so
        // the queued steps of the ended session never resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertShown(R.id.chat_minimized_post_session_text);
        assertNull(bubble().findViewById(R.id.chat_minimized_agent_name));
    }

    @Test
    public void sessionEndedWhileTheAgentTypesStopsThePulse() {
        sendPreChat("Sam");
        // connecting, #3, #2, #1, the agent joins, the agent types
        for (int i = 0; i < 6; i++) {
            step();
        }
        View indicator = bubble().findViewById(R.id.chat_minimized_agent_message_indicator);
        assertEquals(View.VISIBLE, indicator.getVisibility());

        client.endChatSession();
        shadowOf(Looper.getMainLooper()).idle();
        // Alpha is read after the end has been handled; if the pulse still ran, the two frames
        // below would change it.
        float alpha = indicator.getAlpha();
        // a frame comes with each step: the first would start the pulse, the second move it
        step();
        step();
        assertEquals(alpha, indicator.getAlpha(), 0f);
    }

    @Test
    public void emptyPreChatFormStartsNoSession() {
        ActivityController<PreChatActivity> preChat = openPreChat();
        EditText name = (EditText) preChat.get().findViewById(R.id.pre_chat_name);
        // A name of spaces only counts as empty.
        name.setText("  ");
        preChat.get().findViewById(R.id.pre_chat_accept).performClick();

        assertFalse(preChat.get().isFinishing());
        assertNotNull(name.getError());
        // No bubble after twenty seconds shows that no session started in the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(bubble());
    }

    private ActivityController<PreChatActivity> openPreChat() {
        // Robolectric removes the intent as it returns it, so each start can be read only once.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PreChatActivity.class, intent).setup();
    }

    private void sendPreChat(String name) {
        ActivityController<PreChatActivity> preChat = openPreChat();
        ((EditText) preChat.get().findViewById(R.id.pre_chat_name)).setText(name);
        preChat.get().findViewById(R.id.pre_chat_accept).performClick();
        // isFinishing shows that the form accepted the name; the controller is then driven to
        // destroy so the form does not stay open.
        assertTrue(preChat.get().isFinishing());
        preChat.pause().stop().destroy();
    }

    private void step() {
        // Moves the paused clock by one STEP_MILLIS and runs everything due by then, choreographer
        // frames included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ChatUIClient.STEP_MILLIS));
    }

    private View bubble() {
        // Returns null while no session is shown, which emptyPreChatFormStartsNoSession relies on.
        return host.findViewById(R.id.chat_minimized_container);
    }

    private void assertShown(int id) {
        assertNotNull(bubble().findViewById(id));
    }

    private String text(int id) {
        return ((TextView) bubble().findViewById(id)).getText().toString();
    }
}
