/*
 * Opens a match's web page when its list row is tapped. It records the click with EventTracker,
 * appends the match id to the match's html1 URL as a match_id query parameter, and starts
 * H5Activity with the match name as the title.
 */
package com.welvodex.dongle.mainpage.view;

import android.view.View;

import com.welvodex.dongle.common.H5Activity;
import com.welvodex.dongle.model.MatchInfo;
import com.welvodex.dongle.util.EventTracker;

class MatchClickListener implements View.OnClickListener {
    final MatchListAdapter adapter;
    final MatchInfo match;

    MatchClickListener(MatchListAdapter adapter, MatchInfo match) {
        this.adapter = adapter;
        this.match = match;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackMatchClick(adapter.context, match.name);
        String url = match.html1;
        // 根据url中是否有?，组合传递过去的参数match_id
        if (match.html1.indexOf("?") >= 0) {
            url = url + "&";
        } else {
            url = url + "?";
        }
        url = url + "match_id" + "=" + match.id;

        adapter.context.startActivity(H5Activity.createIntentWithTitle(adapter.context, true, match.name, url));
    }
}
