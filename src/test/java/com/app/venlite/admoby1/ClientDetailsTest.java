/*
 * Signs in as client 31 with the helpers from LogInActivityTest and opens the client details
 * screen. It checks that the five fields show the master records. It then checks that the update
 * button writes the edited values back to SETTINGS_CustomerMaster and User_Profile and shows a
 * success toast. With ClientID 0, which no account here uses, the same button must show Error.
 */
package com.app.venlite.admoby1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClientDetailsTest {

    @Test
    public void showsTheClientsRecordAndUpdateWritesItBack() throws Exception {
        // Signing in first stores ClientID 31 in the preferences the screen reads when it loads.
        LogInActivityTest.addAccount(31, "meena", "secret", 1);
        LogInActivityTest.signIn("meena", "secret");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.client_details);
        shadowOf(Looper.getMainLooper()).idle();

        // fields, shown and typed are parallel: index i pairs a view with its loaded value and the
        // value typed over it.
        int[] fields = {R.id.customer, R.id.address, R.id.phno, R.id.un, R.id.pw};
        String[] shown = {"Client 31", "31 Grid Road", "98450 00031", "meena", "secret"};
        String[] typed = {"Client 31 Ltd", "5 New Road", "98450 11111", "meena.k", "secret2"};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(shown[i], field(main, fields[i]).getText().toString());
            field(main, fields[i]).setText(typed[i]);
        }
        main.findViewById(R.id.update_client).performClick();
        assertEquals("Successfully Updated", ShadowToast.getTextOfLatestToast());
        // Joining the columns with || fits all three into one string, because query returns only
        // the first column of the first row.
        assertEquals("Client 31 Ltd|5 New Road|98450 11111", StandInServer.query("adCloud_Master",
                "select CustomerName || '|' || CustomerAddress || '|' || MobilesNos from SETTINGS_CustomerMaster where CustomerID = 31"));
        assertEquals("meena.k|secret2", StandInServer.query("adCloud_Master",
                "select UserName || '|' || AndroidPassword from User_Profile where CustomerID = 31"));

        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("ClientID", "0").commit();
        main.findViewById(R.id.update_client).performClick();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }

    private static EditText field(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }
}
