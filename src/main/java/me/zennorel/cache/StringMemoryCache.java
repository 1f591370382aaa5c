/*
 * Keeps string values by id in one static HashMap shared across the process, so put, get and
 * exists work without any instance. Putting an existing id replaces its value.
 */
package me.zennorel.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Memory Cache for String Data Type
 * 
 *
 * 
 */
public class StringMemoryCache {

	/*****************************************************************
	 * Fields
	 *****************************************************************/
	private static HashMap<String, String> cacheItems = new HashMap<String, String>();
	public static boolean NO_DEBUG;

	/*****************************************************************
	 * Method
	 *****************************************************************/
	public static void put(String id, String data) {
		cacheItems.put(id, data);
	}

	public static String get(String id) {
		return cacheItems.get(id);
	}

	public static boolean exists(String id) {
		// exists is false both for absent ids and for ids stored with a null value.
		return get(id) != null;
	}

	/**
	 * Returns the ids.
	 */
	public static ArrayList<String> getCacheList(){
		// The keys are copied into a new list, so changing that list does not touch the cache. The
		// order follows HashMap iteration and is not fixed.
		ArrayList<String> strs = new ArrayList<String>();
		Set<String> cacheList = cacheItems.keySet();
		for(String str : cacheList){
			strs.add(str);
		}
		return strs;
	}

}
