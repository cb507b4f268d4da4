/*
 * Shows the page named by "_content_path" in a WebViewFragment and marks the welcome as shown. The
 * continue button opens MainActivity with start flags and then finishes this screen.
 */
package com.belbeza.lucid.mobile.app.views.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.app.ui.MainActivity;
import com.belbeza.lucid.mobile.app.ui.webview.WebViewFragment;

/**
 * Shows the welcome page "_content_path" once a session, then goes on to the key's main screen.
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, WebViewFragment.newInstance(getIntent().getStringExtra("_content_path")))
                    .commit();
        }
        // Set as soon as the page is shown, even if the user never presses continue.
        LucidPlayer.getInstance().setWelcomeShown(true);

        findViewById(R.id.button_continue).setOnClickListener(v -> {
            Intent intent = new Intent(this, MainActivity.class);
            // Forwards the init flag unchanged; it defaults to false when absent.
            intent.putExtra("_init_on_start", getIntent().getBooleanExtra("_init_on_start", false));
            intent.putExtra("_on_start", true);
            // "_welcome_on_start" is set to false explicitly for MainActivity.
            intent.putExtra("_welcome_on_start", false);
            startActivity(intent);
            // Finishing removes the welcome screen from the back stack.
            finish();
        });
    }
}
