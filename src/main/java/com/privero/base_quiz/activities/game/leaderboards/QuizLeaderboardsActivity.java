/*
 * Opens the Swarm leaderboards screen once Swarm is ready, then closes itself.
 */
package com.privero.base_quiz.activities.game.leaderboards;

import com.swarmconnect.Swarm;

public class QuizLeaderboardsActivity extends QuizSwarmActivity
{

	@Override
	public void performAction()
	{
		Swarm.showLeaderboards();
		finish();
	}

}
