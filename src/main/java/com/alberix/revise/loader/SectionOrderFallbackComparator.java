/*
 * Gives the same ascending "sectionOrder" ordering as a separate Comparator. Both arguments are
 * cast to JSONObject; equal values give 0, a larger first value gives 1 and a smaller one gives
 * -1.
 */
package com.alberix.revise.loader;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

final class SectionOrderFallbackComparator implements Comparator
{

	@Override
	public int compare(Object arg0, Object arg1)
	{
		return compareSectionOrder((JSONObject) arg0, (JSONObject) arg1);
	}

	private static int compareSectionOrder(JSONObject map1, JSONObject map2)
	{
		if(map1 != null && map2 != null)
	        {
			try
			{
				// A JSONException from a missing key is printed and the pair is treated as equal.
				// A null argument falls through to return 10.
				if (map1.getInt("sectionOrder") == map2.getInt("sectionOrder"))
					return 0;
				else if (map1.getInt("sectionOrder") > map2.getInt("sectionOrder"))
					return 1;
				else if (map1.getInt("sectionOrder") < map2.getInt("sectionOrder"))
					return -1;
			} catch (JSONException e)
			{
				e.printStackTrace();
				return 0;
			}
		}
		return 10;
	}
}
