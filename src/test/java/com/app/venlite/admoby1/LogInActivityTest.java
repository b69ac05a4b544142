/*
 * Checks the sign-in screen. It covers the title font and the password toggle, and a sign-in that
 * stores the client's settings and opens MainActivity. It also covers refusals for bad input and
 * for an expired account, and the social links. addAccount and signIn are shared with other tests.
 * addAccount inserts a customer and a user into adCloud_Master, and signIn fills the form on a new
 * LogInActivity and clicks sign in.
 */
package com.app.venlite.admoby1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest {

    @Test
    public void startsWithTheTitleFontAndShowsOrHidesThePassword() {
        LogInActivity activity = Robolectric.setupActivity(LogInActivity.class);
        // The title is expected to use its own typeface, so any typeface but the default passes.
        assertNotEquals(Typeface.DEFAULT, ((TextView) activity.findViewById(R.id.adcloud)).getTypeface());

        EditText password = activity.findViewById(R.id.password);
        // The first click shows the password as plain text, and the second hides it again.
        activity.findViewById(R.id.show_pass).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        activity.findViewById(R.id.show_pass).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void signInStoresTheClientOpensMainActivityAndStaysSignedIn() throws Exception {
        addAccount(21, "asha", "secret", 1);
        LogInActivity activity = signIn("asha", "secret");

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences client = PreferenceManager.getDefaultSharedPreferences(activity);
        // Each stored value comes from the customer row that addAccount inserted, including the
        // database name client21 and both rates as text with two decimals.
        assertEquals("21", client.getString("ClientID", ""));
        assertEquals("Client 21", client.getString("CustomerName", ""));
        assertEquals("client21", client.getString("ClientDataBaseName", ""));
        assertEquals("7.50", client.getString("ImportRate", ""));
        assertEquals("4.25", client.getString("ExportRate", ""));

        // Once a client is stored, a new LogInActivity opens MainActivity by itself, without a
        // click.
        LogInActivity next = Robolectric.setupActivity(LogInActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesEmptyFieldsAnUnknownNameAWrongPasswordAndAnExpiredAccount() throws Exception {
        addAccount(22, "ravi", "secret", 1);
        addAccount(23, "old", "secret", -1);
        // Empty fields, an unknown user and a wrong password must each give the same toast and
        // start nothing.
        String[][] tries = {{"", ""}, {"nobody", "secret"}, {"ravi", "wrong"}};
        for (String[] attempt : tries) {
            LogInActivity activity = signIn(attempt[0], attempt[1]);
            assertEquals("Check Your UserName and Password", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // One toast per try, and no more.
        assertEquals(tries.length, ShadowToast.shownToastCount());

        LogInActivity expired = signIn("old", "secret");
        // An account whose expiry is a year ago must not open MainActivity. Which message it shows
        // is not checked.
        assertNull(shadowOf(expired).getNextStartedActivity());

        LogInActivity next = Robolectric.setupActivity(LogInActivity.class);
        // No refused attempt may leave a stored client behind, because that would skip the form
        // next time.
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    /**
     * Calls start first, so any test can call addAccount before anything else. The expiry is today
     * plus yearsToExpiry years at midnight, so -1 gives an expired account.
     */
    static void addAccount(int id, String user, String password, int yearsToExpiry) throws Exception {
        StandInServer.start();
        StandInServer.update("adCloud_Master", "insert into SETTINGS_CustomerMaster values (?, ?, ?, ?, ?, ?, 7.50, 4.25)",
                id, "Client " + id, id + " Grid Road", "98450 000" + id, "client" + id, LocalDate.now().plusYears(yearsToExpiry) + " 00:00:00");
        StandInServer.update("adCloud_Master", "insert into User_Profile (UserName, AndroidPassword, CustomerID) values (?, ?, ?)",
                user, password, id);
    }

    static LogInActivity signIn(String user, String password) {
        LogInActivity activity = Robolectric.setupActivity(LogInActivity.class);
        ((EditText) activity.findViewById(R.id.username)).setText(user);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.signin).performClick();
        return activity;
    }

    @Test
    public void eachSocialImageOpensItsOwnPage() {
        LogInActivity activity = Robolectric.setupActivity(LogInActivity.class);
        int[] images = {R.id.facebook, R.id.twitter, R.id.linked};
        String[] pages = {"https://www.facebook.com/examplecompany/", "https://twitter.com/ExampleCompany",
                "https://www.linkedin.com/company/examplecompany/"};
        // images and pages are parallel arrays. getNextStartedActivity removes the intent it
        // returns, so each pass sees only its own click.
        for (int i = 0; i < images.length; i++) {
            activity.findViewById(images[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(pages[i], intent.getDataString());
        }
    }
}
