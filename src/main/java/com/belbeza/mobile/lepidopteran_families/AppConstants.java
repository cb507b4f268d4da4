package com.belbeza.mobile.lepidopteran_families;

import com.belbeza.lucid.mobile.app.constants.Constants;

/**
 * Overrides for Constants
 *
 * Any relevant Constant from AppConstants can be overridden by specifying different values
 * here.
 *
 */

public interface AppConstants extends Constants {

	// None specified
}
