/*
 * Sorts JSON objects in ascending order of their integer "sectionOrder" value. compare casts both
 * arguments to JSONObject and passes them to compareSectionOrder.
 */
package com.alberix.revise.loader;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

final class SectionOrderComparator implements Comparator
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
                // Example: a sectionOrder of 3 against one of 5 returns -1, so the first object
                // sorts earlier. A missing or non-integer key throws, and the pair then counts as
                // equal.
                if (map1.getInt("sectionOrder") == map2.getInt("sectionOrder"))
                    return 0;
                else if (map1.getInt("sectionOrder") > map2.getInt("sectionOrder"))
                    return 1;
                else if (map1.getInt("sectionOrder") < map2.getInt("sectionOrder"))
                    return -1;
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                return 0;
            }
        }
        // Reached when either argument is null. The positive 10 places the first argument after
        // the second.
        return 10;
    }
}
