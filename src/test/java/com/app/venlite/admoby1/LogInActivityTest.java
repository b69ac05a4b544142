package com.app.venlite.admoby1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest {

    @Test
    public void startsWithTheTitleFontAndShowsOrHidesThePassword() {
        LogInActivity activity = Robolectric.setupActivity(LogInActivity.class);
        assertNotEquals(Typeface.DEFAULT, ((TextView) activity.findViewById(R.id.adcloud)).getTypeface());

        EditText password = activity.findViewById(R.id.password);
        activity.findViewById(R.id.show_pass).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        activity.findViewById(R.id.show_pass).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void eachSocialImageOpensItsOwnPage() {
        LogInActivity activity = Robolectric.setupActivity(LogInActivity.class);
        int[] images = {R.id.facebook, R.id.twitter, R.id.linked};
        String[] pages = {"https://www.facebook.com/examplecompany/", "https://twitter.com/ExampleCompany",
                "https://www.linkedin.com/company/examplecompany/"};
        for (int i = 0; i < images.length; i++) {
            activity.findViewById(images[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(pages[i], intent.getDataString());
        }
    }
}
