/*
 * Level select as a scrolling list: the adapter supplied by the subclass is refilled from the
 * levels table on every resume. Tapping a row passes its LevelInfo to onLevelSelected, while a
 * long press opens a context menu to play the level or open its info screen.
 */
package com.privero.base_quiz.activities.selectlevel;

import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privero.andlib.adapter.BaseAdapterWrapper;
import com.privero.base_quiz.R;
import com.privero.base_quiz.model.LevelInfo;

import java.util.List;

public abstract class QuizLevelSelectActivity extends AbsLevelSelectActivity
{
	private ListView mLevelsList;

	private BaseAdapterWrapper<LevelInfo> mAdapter;

	@Override
	public void initLayoutElements()
	{
		super.initLayoutElements();

		mLevelsList = (ListView) findViewById(R.id.levelsList);

		// Taken from the subclass before setupListView attaches it to the list.
		mAdapter = getLevelsAdapter();
	}

	@Override
	public void setupLayoutElements()
	{
		super.setupLayoutElements();
		setupListView();
	}

	protected abstract BaseAdapterWrapper<LevelInfo> getLevelsAdapter();

	private void refreshAdapter()
	{
		List<LevelInfo> levelsInfo = getLevelsInfoTable().getAll();
		// Cleared before adding so repeated resumes do not pile up duplicate rows.
		mAdapter.clear();
		mAdapter.addAll(levelsInfo);
	}

	@Override
	protected int getActivityLayoutId()
	{
		return R.layout.default_level_select_layout;
	}

	private void setupListView()
	{
		// Registering the list makes a long press on a row open the context menu built in
		// onCreateContextMenu.
		registerForContextMenu(mLevelsList);
		mLevelsList.setAdapter(mAdapter);

		mLevelsList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				LevelInfo levelInfo = mAdapter.getItem(position);
				onLevelSelected(levelInfo);
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		refreshAdapter();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo)
	{
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// For a list, menuInfo carries the pressed row's position, and that row's level index goes
		// into the header title.
		menu.setHeaderTitle(getString(R.string.level_info_1_s,
				mAdapter.getItem(info.position).index));
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.context_menu_level, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		LevelInfo levelInfo = mAdapter.getItem(info.position);
		int itemId = item.getItemId();
		if (itemId == R.id.play)
		{
			onLevelSelected(levelInfo);
		}
		else if (itemId == R.id.info)
		{
			startLevelInfoActivity(levelInfo.index);
		}
		// True is returned for every item, including ids other than play and info.
		return true;
	}

	@Override
	public void onBackPressed()
	{
		finishWithAnimation();
	}

	private void finishWithAnimation()
	{
		finish();
		overridePendingTransition(R.anim.move_in_right, R.anim.move_out_right);
	}

}
