/*
 * Builds the view of one feature from its _item_id argument: the feature's name, then one inflated
 * row per state in id order. Each row has the state's name and, when the state has one, a
 * Glide-loaded thumbnail that opens the image gallery for that state.
 */
package com.belbeza.lucid.mobile.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.app.database.DatabaseHelper;
import com.belbeza.lucid.mobile.app.ui.helpers.ImageGalleryHelper;
import com.belbeza.lucid.mobile.app.utils.AssetsUtils;
import com.belbeza.lucid.mobile.core.model.State;
import com.bumptech.glide.Glide;

import java.sql.SQLException;

import timber.log.Timber;

/**
 * A feature without a fact sheet page: its name and a row for each of its states, a state's
 * thumbnail opening that state's images.
 */
public class FeatureFragment extends Fragment
{
	public static FeatureFragment newInstance(int featureId)
	{
		Bundle args = new Bundle();
		args.putInt("_item_id", featureId);
		FeatureFragment fragment = new FeatureFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		int featureId = getArguments().getInt("_item_id");
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_feature, container, false);
		ViewGroup list = view.findViewById(R.id.state_list);
		DatabaseHelper helper = LucidPlayer.getInstance().getDatabaseHelper();
		try
		{
			((TextView) view.findViewById(R.id.name)).setText(helper.getFeatureDao().getFeature(featureId).getName());
			for (final State state : helper.getStateDao().getStates(featureId))
			{
				// Inflating against list with attachToRoot false keeps the row's layout params;
				// addView below attaches it.
				View row = inflater.inflate(R.layout.item_row, list, false);
				((TextView) row.findViewById(R.id.name)).setText(state.getName());
				ImageView thumbnail = row.findViewById(R.id.thumbnail);
				if (state.getHasThumbnail())
				{
					Glide.with(this).load(AssetsUtils.getAssetUrl(state.getThumbnailPath())).into(thumbnail);
					// state is a fresh final variable on each pass, so each listener captures its
					// own state's id.
					thumbnail.setOnClickListener(v -> ImageGalleryHelper.openImageGallery(getActivity(), (byte) 2, state.getId()));
				}
				list.addView(row);
			}
		}
		catch (SQLException e)
		{
			// An error after some rows were added keeps those rows; the view is returned either
			// way.
			Timber.e(e, "no feature %d", featureId);
		}
		return view;
	}
}
