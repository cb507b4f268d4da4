/*
 * Callback for a view click; EntityFragment forwards its why-discarded button here.
 */
package com.belbeza.lucid.mobile.app.listener;

import android.view.View;

public interface ViewClickListener {

    void onViewClicked(View view);
}
