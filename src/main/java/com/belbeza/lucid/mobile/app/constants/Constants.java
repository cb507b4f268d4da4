package com.belbeza.lucid.mobile.app.constants;

/**
 * Constants of the player; an app overrides them in its AppConstants.
 */
public interface Constants {
}
