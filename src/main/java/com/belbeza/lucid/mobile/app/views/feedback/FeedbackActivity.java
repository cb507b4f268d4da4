/*
 * Collects a feedback message, hands it to an e-mail app through a mailto ACTION_SENDTO intent,
 * and then closes.
 */
package com.belbeza.lucid.mobile.app.views.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.app.utils.NameUtils;

/**
 * Sends the user's message by e-mail; from an entity page ("_item_id") the subject names the entity.
 */
public class FeedbackActivity extends AppCompatActivity {

    private EditText mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mMessage = findViewById(R.id.edit_message);
        findViewById(R.id.button_send).setOnClickListener(v -> send());
    }

    private void send() {
        String message = mMessage.getText().toString().trim();
        // Trimming first means a message of only spaces is also rejected, with the error shown on
        // the field.
        if (message.isEmpty()) {
            mMessage.setError(getString(R.string.feedback_empty));
            return;
        }
        String subject = getString(R.string.app_name);
        if (getIntent().hasExtra("_item_id")) {
            // The entity's name follows the app name after a colon. NameUtils returns null when
            // the lookup finds nothing.
            subject += ": " + NameUtils.getEntityName(getIntent().getIntExtra("_item_id", -1));
        }
        // ACTION_SENDTO with a mailto uri limits the handlers to e-mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(intent);
        // finish runs right after the mail app is launched, so going back from it does not return
        // to the form.
        finish();
    }
}
