package com.privero.base_quiz.model;

/**
 * USE THIS CLASS <br>
 * <br>
 * *** Holds information about advertisement unit.
 * 
 */
public class AdSpec
{
	/**
	 * USE THIS CONSTANT <br>
	 * <br>
	 * *** Use this type to set interstitial advertisements.
	 */
	public static final String TYPE_INTERSTITIAL = "interstitial";
	/**
	 * USE THIS CONSTANT <br>
	 * <br>
	 * *** Use this type to set banner advertisements.
	 */
	public static final String TYPE_BANNER = "banner";
	/**
	 * USE THIS FIELD <br>
	 * <br>
	 * *** Stores advertisement id.
	 */
	private final String mAdsId;
	/**
	 * USE THIS FIELD <br>
	 * <br>
	 * *** Stores advertisement type.
	 */
	private final String mAdsType;

	/**
	 * USE THIS CONSTRUCTOR <br>
	 * <br>
	 * *** Constructor for the AdSpec object.
	 * 
	 * @param type
	 *            Advertisement type (interstitial or banner).
	 * @param id
	 *            Advertisement id.
	 */
	public AdSpec(String type, String id)
	{
		// Values are stored as given; nothing checks them.
		mAdsId = id;
		mAdsType = type;
	}

	/**
	 * USE THIS METHOD <br>
	 * <br>
	 * *** Returns advertisement type.
	 * 
	 * @return Returns advertisement type.
	 */
	public String getType()
	{
		// Expected to be TYPE_INTERSTITIAL or TYPE_BANNER, but any string is accepted.
		return mAdsType;
	}

	/**
	 * USE THIS METHOD <br>
	 * <br>
	 * *** Returns advertisement id.
	 * 
	 * @return Returns advertisement id.
	 */
	public String getId()
	{
		return mAdsId;
	}
}
