/*
 * Robolectric tests walk SmsVerificationActivity through requesting an SMS code for a phone
 * number, checking that code, and refusing bad input. setUp starts the test API, sets the country
 * to sg and builds the activity, idling the main looper so its start-up work is done. requestCode
 * selects a dial code in the spinner by ISO code, types the local number, sends, and reads back
 * the code StubApiServer recorded for the full number; verify types a code and presses the verify
 * button.
 */
package com.global.foodpanda.android.activities;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.Country;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubapi.StubApiServer;
import unnamed.ApiClient;
import unnamed.AppPreferences;
import unnamed.CountryCodeAdapter;
import unnamed.testutil.TestApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmsVerificationActivityTest {

    private SmsVerificationActivity activity;

    @Before
    public void setUp() {
        TestApi.start();
        AppPreferences.getCountryLocalData().setCountry(ApiClient.getGson().fromJson("{\"code\":\"sg\"}", Country.class));
        activity = Robolectric.buildActivity(SmsVerificationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks the dial code, types the number and asks for a code; returns the code the stub sent.
     */
    private String requestCode(String isoCode, final String localNumber, final String fullNumber) {
        Spinner spinner = activity.findViewById(R.id.mobile_code_spinner);
        CountryCodeAdapter adapter = (CountryCodeAdapter) spinner.getAdapter();
        // The loop does not stop at a match, so if several rows share the ISO code the last one
        // stays selected.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getCountry(i).getIsoCode().equals(isoCode)) {
                spinner.setSelection(i);
            }
        }
        ((EditText) activity.findViewById(R.id.mobile_number)).setText(localNumber);
        activity.findViewById(R.id.send_code_button).performClick();
        // Waiting for both the recorded code and zero pending requests means the send has finished
        // before verify is called.
        TestApi.waitFor(() -> StubApiServer.smsCode(fullNumber) != null && activity.requestTracker.getPendingCount() == 0);
        return StubApiServer.smsCode(fullNumber);
    }

    private void verify(String code) {
        ((EditText) activity.findViewById(R.id.verification_code)).setText(code);
        activity.findViewById(R.id.verify_button).performClick();
    }

    @Test
    public void theCodeSentToTheNumberVerifiesIt() {
        // fullNumber is the dial code followed by the local digits, the form StubApiServer records
        // the code under.
        String code = requestCode("MY", "123456789", "+60123456789");
        // Leaving before the check only warns.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.dismiss();

        verify(code);
        TestApi.waitFor(() -> activity.isFinishing());
        // A correct code finishes the activity with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aWrongCodeIsRefused() {
        String code = requestCode("SG", "91234567", "+6591234567");
        // Whichever of 1111 and 2222 differs from the sent code is entered, so the code typed
        // never matches.
        verify(code.equals("1111") ? "2222" : "1111");
        final TextView error = activity.findViewById(R.id.sms_error);
        TestApi.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void everyDialCodeShowsItsFlag() {
        Spinner spinner = activity.findViewById(R.id.mobile_code_spinner);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Each row is inflated fresh with a null convertView and must show a visible flag with
            // a drawable.
            ImageView flag = spinner.getAdapter().getView(i, null, spinner).findViewById(R.id.row_icon);
            assertEquals(View.VISIBLE, flag.getVisibility());
            assertNotNull(flag.getDrawable());
        }
    }

    @Test
    public void aNumberWithoutDigitsIsRefused() {
        ((EditText) activity.findViewById(R.id.mobile_number)).setText(" ");
        // A blank number is refused before any request is queued, so the error is checked at once
        // without waiting.
        activity.findViewById(R.id.send_code_button).performClick();
        TextView error = activity.findViewById(R.id.sms_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.NEXTGEN_MOBILE_NUMBER_MISSING), error.getText().toString());
        assertEquals(0, activity.requestTracker.getPendingCount());
    }
}
