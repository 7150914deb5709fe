/*
 * Shows a MainListFragment of sale posts similar to the seek-help post whose id arrives as the
 * "id" extra, under a toolbar whose navigation closes the page.
 */
package com.nd.sdp.android.module.bbm.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.sdp.android.module.bbm.R;
import com.nd.sdp.android.module.bbm.fragment.MainListFragment;

/**
 * 相关推荐：与求助帖（extra "id" = help_id）有相同关键词的出售帖。
 */
public class SimilarityActivity extends BaseActivity {

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		super.onBaseCreate(savedInstanceState);
		setContentView(R.layout.bbm_similarity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.bbm_similarity_title);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getSupportActionBar().setHomeButtonEnabled(true);

		// Only on first creation, since after recreation the fragment manager restores the list
		// already added. A missing "id" gives a null helpId, which lists sale posts without the
		// help_id filter.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.bbm_similarity_fl, MainListFragment.newSimilarInstance(getIntent().getStringExtra("id")))
					.commitAllowingStateLoss();
		}
	}

	@Override
	protected String getStatisticPageId() {
		return null;
	}
}
