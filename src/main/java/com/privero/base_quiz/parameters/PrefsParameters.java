package com.privero.base_quiz.parameters;

import com.privero.base_quiz.interfaces.IDatabaseTable;

/**
 * DO NOT USE THIS CLASS <br>
 * <br>
 * *** Holds all preferences keys and values used by the quiz.
 * 
 */
public class PrefsParameters
{
	/**
	 * DO NOT USE THIS CONSTANT <br>
	 * <br>
	 * *** Preferences key.
	 */
	public static final String SOUND_EFFECTS = "sound_effects";
	/**
	 * DO NOT USE THIS CONSTANT <br>
	 * <br>
	 * *** Preferences key.
	 */
	public static final String DB_INITIALIZED = "db_initialized";
	/**
	 * DO NOT USE THIS CONSTANT <br>
	 * <br>
	 * *** Preferences key.
	 */
	public static final String LAST_DB_VERSION = "last_db_version";
	/**
	 * DO NOT USE THIS CONSTANT <br>
	 * <br>
	 * *** Preferences key.
	 */
	public static final String QUIZ_PROGRESS = "quiz_progress";
	/**
	 * DO NOT USE THIS CONSTANT <br>
	 * <br>
	 * *** Preferences key.
	 */
	public static final String QUIZ_ELEMENTS_ORDER = "quiz_elements_order";
	/**
	 * DO NOT USE THIS CONSTANT <br>
	 * <br>
	 * *** Preferences key.
	 */
	public static final String LAST_UPLOADED_SCORE = "last_uploaded_score";
	/**
	 * DO NOT USE THIS CONSTANT <br>
	 * <br>
	 * *** Preferences key.
	 */
	public static final String CURRENT_QUIZ_SCORE = "current_quiz_score";
	/**
	 * DO NOT USE THIS CONSTANT <br>
	 * <br>
	 * *** Preferences key.
	 */
	public static final String APP_ENTRIES = "app_entries";
	/**
	 * DO NOT USE THIS CONSTANT <br>
	 * <br>
	 * *** Preferences key.
	 */
	public static final String FEEDBACK = "feedback";

	/**
	 * DO NOT USE THIS METHOD <br>
	 * <br>
	 * *** Returns the preferences key name of the given table.
	 * 
	 * @param table
	 *            Table reference.
	 * @return Returns the preferences name of the given table.
	 */
	public static String getTableVersionKey(IDatabaseTable table)
	{
		// The key is the table name with " version" appended, for example "questions" gives
		// "questions version". Values saved under a key are read back only through the same
		// string, so renaming a table or changing any key constant here leaves stored values
		// unread.
		return table.getTableName() + " version";
	}
}
