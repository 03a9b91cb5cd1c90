package com.privero.base_quiz.model;

/**
 * DO NOT USE THIS CLASS <br>
 * <br>
 * *** Holds information about a table used in database.
 * 
 */
public class DatabaseTableSpec
{
	private final String mTableName;
	private final int mTableVersion;

	/**
	 * Name and version are stored as given, without any check.
	 */
	public DatabaseTableSpec(String name, int version)
	{
		mTableName = name;
		mTableVersion = version;
	}

	public String getTableName()
	{
		return mTableName;
	}

	public int getTableVersion()
	{
		return mTableVersion;
	}
}
