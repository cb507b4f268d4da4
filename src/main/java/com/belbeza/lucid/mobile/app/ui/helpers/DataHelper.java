/*
 * Checks whether a feature, state or entity of the open key has a fact sheet, choosing the DAO by
 * a numeric item type.
 */
package com.belbeza.lucid.mobile.app.ui.helpers;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.app.database.DatabaseHelper;
import com.belbeza.lucid.mobile.core.model.Entity;
import com.belbeza.lucid.mobile.core.model.Feature;
import com.belbeza.lucid.mobile.core.model.State;

import java.sql.SQLException;

import timber.log.Timber;

public class DataHelper
{
	/**
	 * Whether the item (1 feature, 2 state, 3 entity) has a fact sheet.
	 */
	public static boolean hasFactSheet(byte itemType, int itemId)
	{
		DatabaseHelper helper = LucidPlayer.getInstance().getDatabaseHelper();
		try
		{
			// An item type other than 1, 2 or 3 falls through the switch and yields false. An id
			// with no matching row also yields false.
			switch (itemType)
			{
				case 1:
					Feature feature = helper.getFeatureDao().getFeature(itemId);
					return feature != null && feature.getHasFactSheet();
				case 2:
					State state = helper.getStateDao().queryForId(itemId);
					return state != null && state.getHasFactSheet();
				case 3:
					Entity entity = helper.getEntityDao().getEntity(itemId);
					return entity != null && entity.getHasFactSheet();
			}
		}
		catch (SQLException e)
		{
			Timber.e(e, "hasFactSheet");
		}
		return false;
	}
}
