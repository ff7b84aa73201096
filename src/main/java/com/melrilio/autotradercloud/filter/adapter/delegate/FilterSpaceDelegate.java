/*
 * Claims rows whose inputtype is 0 as spacer rows drawn by SpaceHeaderDelegate.
 */
package com.melrilio.autotradercloud.filter.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melrilio.ahuikit.pull2refresh.adapter.delegate.SpaceHeaderDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterSpaceDelegate extends SpaceHeaderDelegate<JSONArray> {


    public FilterSpaceDelegate(Context context, int spaceWithViewType) {
        super(context, spaceWithViewType);
    }

    @Override
    public boolean isForViewType(@NonNull JSONArray items, int position) {
        // getInt throws when inputtype is missing or not a number, so -1 stays and such rows are
        // never spacers.
        int inputtype = -1;
        try {
            JSONObject item = items.getJSONObject(position);
            inputtype = item.getInt("inputtype");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return inputtype == 0;
    }
}
