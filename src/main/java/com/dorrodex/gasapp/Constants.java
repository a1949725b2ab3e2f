package com.dorrodex.gasapp;

/**
 * Shared string keys for intent extras and actions, plus API keys.
 */
public class Constants {

	/**
	 * Request context extra that carries theater ID.
	 */
	public static final String THEATER_ID_EXTRA = "theaterID";

	/**
	 * Request context extra that carries start page.
	 */
	public static final String START_PAGE_EXTRA = "startPage";

	/**
	 * Request context extra that carries selected specials IDs.
	 */
	public static final String SPECIALS_IDS_EXTRA = "specialsIds";

	/**
	 * Intent that starts specials tab.
	 */
	public static final String ACTION_SHOW_SPECIALS = "com.dorrodex.elroy.ACTION_SHOW_SPECIALS";

	/**
	 * Placeholder values must be replaced with real keys before the corresponding services can be
	 * called.
	 */
	public static final String GAS_PROD_API_KEY = "YOUR_GAS_API_KEY";
	public static final String TRAFFIC_API_KEY = "YOUR_TRAFFIC_API_KEY";
	
	
	
	
	
	public static final String FLYRRY_API_KEY = "YOUR_FLYRRY_API_KEY";

	/**
	 * Intent extra that carries selected location.
	 */
	public static final String SELECTED_LOCATION_KEY = "selectedLocation";

	/**
	 * Intent extra key under which a selected item ID travels.
	 */
	public static final String SELECTED_ITEM_ID = "selectedItemId";

}
