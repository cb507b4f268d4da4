/*
 * Single-method callback for back presses that answers with a boolean.
 */
package com.belbeza.lucid.mobile.app.listener;

public interface BackButtonPressedListener {

    boolean onBackButtonPressed();
}
