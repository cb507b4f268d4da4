/*
 * Tests the feedback form. Sending an empty message puts an error on the field and starts nothing.
 * Sending text starts an ACTION_SENDTO mail intent whose subject joins the key title and the
 * entity's name and whose body is the message alone. The key is opened first so that entity 3
 * resolves to its name.
 */
package com.belbeza.lucid.mobile.app.views.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.TestUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void sendsOnlyAMessageByMailNamingTheEntity() throws Exception {
        TestUtils.openMainKey();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent().putExtra("_item_id", 3).putExtra("_item_type", (byte) 3)).setup().get();
        EditText message = activity.findViewById(R.id.edit_message);

        // No text has been entered yet, so the send is refused.
        activity.findViewById(R.id.button_send).performClick();
        assertNotNull(message.getError());
        assertNull(shadowOf(activity).getNextStartedActivity());

        message.setText("Wrong picture");
        activity.findViewById(R.id.button_send).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:feedback@example.org", intent.getDataString());
        // Entity 3 resolves to Nymphalidae through the open key.
        assertEquals("Lepidopteran Families: Nymphalidae", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Wrong picture", intent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
