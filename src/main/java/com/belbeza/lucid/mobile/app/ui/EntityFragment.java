/*
 * Builds the view of one entity from the open key's database, given its id in the _item_id
 * argument. newInstance stores the id, and onCreateView reads the entity, loads its thumbnail with
 * Glide and wires the thumbnail to the image gallery. The why-discarded button shows only for
 * entities the PlayerKey has discarded, and its click goes to the host activity when that activity
 * implements ViewClickListener.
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
import com.belbeza.lucid.mobile.app.listener.ViewClickListener;
import com.belbeza.lucid.mobile.app.ui.helpers.ImageGalleryHelper;
import com.belbeza.lucid.mobile.app.utils.AssetsUtils;
import com.belbeza.lucid.mobile.core.model.Entity;
import com.bumptech.glide.Glide;

import java.sql.SQLException;

import timber.log.Timber;

/**
 * An entity without a fact sheet page: its name, its thumbnail (opening its gallery) and, for an
 * entity the key has discarded, the button asking why.
 */
public class EntityFragment extends Fragment
{
	public static EntityFragment newInstance(int entityId)
	{
		Bundle args = new Bundle();
		args.putInt("_item_id", entityId);
		EntityFragment fragment = new EntityFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Read from the arguments so the id survives the fragment being recreated.
		final int id = getArguments().getInt("_item_id");
		View view = inflater.inflate(R.layout.fragment_entity, container, false);
		try
		{
			Entity entity = LucidPlayer.getInstance().getDatabaseHelper().getEntityDao().getEntity(id);
			((TextView) view.findViewById(R.id.name)).setText(entity.getName());
			ImageView thumbnail = view.findViewById(R.id.thumbnail);
			if (entity.getHasThumbnail())
			{
				Glide.with(this).load(AssetsUtils.getAssetUrl(entity.getThumbnailPath())).into(thumbnail);
				thumbnail.setOnClickListener(v -> ImageGalleryHelper.openImageGallery(getActivity(), (byte) 3, id));
			}
		}
		catch (SQLException e)
		{
			// On a database error the view is still returned, with the name and thumbnail left as
			// the layout has them.
			Timber.e(e, "no entity %d", id);
		}

		View button = view.findViewById(R.id.button_why_discarded);
		// The id rides on the view's tag so a handler that gets only the view can read which
		// entity it is.
		button.setTag(R.id.item_id, id);
		// Needs an open PlayerKey.
		button.setVisibility(LucidPlayer.getInstance().getPlayerKey().isEntityDiscarded(id) ? View.VISIBLE : View.GONE);
		button.setOnClickListener(v ->
		{
			if (getActivity() instanceof ViewClickListener)
			{
				((ViewClickListener) getActivity()).onViewClicked(v);
			}
		});
		return view;
	}
}
