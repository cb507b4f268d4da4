package com.belbeza.lucid.mobile.app.ui;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One entity, by "_item_id": the entity pager with that one id.
 */
public class EntityActivity extends EntityPagerActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		int entityId = getIntent().getIntExtra("_item_id", -1);
		getIntent().putIntegerArrayListExtra("_item_ids", new ArrayList<>(Collections.singletonList(entityId)));
		super.onCreate(savedInstanceState);
	}
}
