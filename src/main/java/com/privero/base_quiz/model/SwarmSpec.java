package com.privero.base_quiz.model;

/**
 * USE THIS CLASS <br>
 * <br>
 * *** Stores information about your public swarm and leaderboard ids.
 * 
 */
public class SwarmSpec
{
	/**
	 * USE THIS SETTER <br>
	 * <br>
	 * *** Stores your public swarm id.
	 * 
	 * @param swarmId
	 *            Public swarm id.
	 */
	public void setSwarmId(int swarmId)
	{
		// Stored without checking; -1 still reads as not set.
		mSwarmId = swarmId;
	}

	/**
	 * USE THIS GETTER <br>
	 * <br>
	 * *** Returns swarm id.
	 * 
	 * @return Returns swarm id or -1 if id is not set.
	 */
	public int getSwarmId()
	{
		return mSwarmId;
	}

	/**
	 * USE THIS SETTER <br>
	 * <br>
	 * *** Stores your public swarm key.
	 * 
	 * @param swarmKey
	 *            Public swarm key.
	 */
	public void setSwarmKey(String swarmKey)
	{
		this.mSwarmKey = swarmKey;
	}

	/**
	 * USE THIS GETTER <br>
	 * <br>
	 * *** Returns swarm key.
	 * 
	 * @return Returns swarm key or null if key is not set.
	 */
	public String getSwarmKey()
	{
		return mSwarmKey;
	}

	/**
	 * DO NOT USE THIS METHOD <br>
	 * <br>
	 * *** Returns leaderboard id.
	 * 
	 * @return Returns leaderboard id or -1 if id is not set.
	 */
	public int getLeaderboardId()
	{
		return mLeaderboardId;
	}

	/**
	 * DO NOT USE THIS METHOD <br>
	 * <br>
	 * *** Sets leaderboard id.
	 * 
	 * @param leaderboardId
	 *            Leaderboard id.
	 */
	public void setLeaderboardId(int leaderboardId)
	{
		this.mLeaderboardId = leaderboardId;
	}

	@Override
	public String toString()
	{
		StringBuilder result = new StringBuilder();
		result.append("SwarmSpec [");
		// The output includes the swarm key.
		result.append("mSwarmId=").append(mSwarmId).append(", ");
		result.append("mSwarmKey=").append(mSwarmKey).append(", ");
		result.append("mLeaderboardId=").append(mLeaderboardId).append("]");
		return result.toString();
	}

	private int mSwarmId;
	private String mSwarmKey;
	private int mLeaderboardId;

	/**
	 * -1 ids and a null key mark values that are not set, as the getters state.
	 */
	public SwarmSpec()
	{
		mSwarmId = -1;
		mSwarmKey = null;
		mLeaderboardId = -1;
	}
}
