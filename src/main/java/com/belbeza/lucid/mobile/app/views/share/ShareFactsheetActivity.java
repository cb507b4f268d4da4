/*
 * Opened only to share. It reads the entity of "_item_id" from the entity DAO and builds a
 * plain-text ACTION_SEND intent. The subject is the entity name, and the body is the fact sheet,
 * converted from its HTML asset, or the name when there is no fact sheet. It shows the system
 * chooser and finishes whether or not this worked.
 */
package com.belbeza.lucid.mobile.app.views.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.app.utils.MediaUtils;
import com.belbeza.lucid.mobile.core.model.Entity;
import com.belbeza.lucid.mobile.core.utils.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

import timber.log.Timber;

/**
 * Shares the name and fact sheet text of the entity of "_item_id" (the name alone without a
 * fact sheet) through the system chooser, then finishes.
 */
public class ShareFactsheetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 stands for a missing extra.
        int entityId = getIntent().getIntExtra("_item_id", -1);
        // Declared outside the try so that the finally block can close it.
        InputStream is = null;
        try {
            Entity entity = LucidPlayer.getInstance().getDatabaseHelper().getEntityDao().getEntity(entityId);
            String text = entity.getName();
            if (entity.getHasFactSheet()) {
                is = getAssets().open(MediaUtils.getTextPath(entity.getFactSheetPath()));
                // The HTML is parsed and reduced to plain text, and it replaces the name as the
                // body. The name stays as the subject.
                text = Html.fromHtml(IOUtils.toString(is, "utf-8")).toString();
            }
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, entity.getName())
                    .putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(intent, getString(R.string.share_factsheet)));
        } catch (SQLException | IOException e) {
            // On a database or asset failure nothing is shared; the error is only logged.
            Timber.e(e, "unable to share the fact sheet of entity %d", entityId);
        } finally {
            // closeQuietly accepts null, which is the case when the entity has no fact sheet.
            IOUtils.closeQuietly(is);
        }
        // The activity never sets a layout, so it finishes right after starting the chooser or
        // after failing.
        finish();
    }
}
