/*
 * Screen for passing the last level: with no next level to offer, its single OK button finishes
 * the host with RESULT_QUIT_GAME.
 */
package com.privero.base_quiz.activities.game.dialogs.level.end;

import android.view.View;
import android.widget.Button;

import com.privero.base_quiz.R;

public class LevelsEndFragment extends AbstractLevelEndFragment {

	private Button mOkBtn;	

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.default_level_end_state_levels_end_layout;
	}
	
	@Override
	protected void initFragmentElements(View fragmentView) {
		super.initFragmentElements(fragmentView);

		mOkBtn = (Button) fragmentView.findViewById(R.id.btnOk);
	}
	
	@Override
	protected void setupFragmentElements() {
		super.setupFragmentElements();

		mOkBtn.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				// Quitting is the only way on, since calculateState found no further level.
				setResultAndFinish(ILevelEndActivity.RESULT_QUIT_GAME);
			}
		});
	}

}
