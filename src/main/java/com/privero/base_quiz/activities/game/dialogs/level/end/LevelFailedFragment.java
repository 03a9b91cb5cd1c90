/*
 * Failed-level screen: besides the shared stats it offers retry or quit, and each button finishes
 * the host with RESULT_RETRY or RESULT_QUIT_GAME.
 */
package com.privero.base_quiz.activities.game.dialogs.level.end;

import android.view.View;
import android.widget.Button;

import com.privero.base_quiz.R;

public class LevelFailedFragment extends AbstractLevelEndFragment {

	private Button mYesBtn;
	private Button mNoBtn;

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.default_level_end_state_failed_layout;
	}

	@Override
	protected void initFragmentElements(View fragmentView) {
		// super must run first so the shared stat views are also looked up in this layout.
		super.initFragmentElements(fragmentView);
		
		mYesBtn = (Button) fragmentView.findViewById(R.id.btn_yes);
		mNoBtn = (Button) fragmentView.findViewById(R.id.btn_no);
	}

	@Override
	protected void setupFragmentElements() {
		super.setupFragmentElements();
		
		mYesBtn.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// Yes means play the same level again.
				setResultAndFinish(ILevelEndActivity.RESULT_RETRY);
			}
		});
	
		mNoBtn.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				setResultAndFinish(ILevelEndActivity.RESULT_QUIT_GAME);
			}
		});
	}
}
