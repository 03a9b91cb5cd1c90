package com.privero.base_quiz.model;

/**
 * DO NOT USE THIS CLASS <br>
 * <br>
 * *** Holds information about database used in the quiz.
 * 
 */
public class DatabaseSpec
{
	private final String mDBName;
	private final int mDBVersion;

	/**
	 * Name and version are stored as given, unchecked.
	 */
	public DatabaseSpec(String name, int version)
	{
		mDBName = name;
		mDBVersion = version;
	}

	public String getDBName()
	{
		return mDBName;
	}

	public int getDBVersion()
	{
		return mDBVersion;
	}
}
