/*
 * Handles the reply to the ad request made by ExplorerFragment.refreshAudioIconAndAd. onSuccess
 * parses the body into an Ad through an AdTypeToken and stores it in the fragment's shared ad
 * field. It then fills or hides the second ad banner, so the fragment's banner views must already
 * be bound.
 */
package com.garravex.matongenglish.fragment;

import android.view.View;

import com.garravex.matongenglish.util.ImageLoaderHelper;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;

class AdLoadCallback extends LoadCallback {
    final ExplorerFragment explorer;

    AdLoadCallback(ExplorerFragment explorer) {
        this.explorer = explorer;
    }

    /**
     * Left empty, so only onSuccess changes the fragment.
     */
    @Override
    public void onResponse(com.a.a.c.c message, String json) {
    }

    @Override
    public void onSuccess(Object data) {
        // The Ad is stored on the fragment so that its onClick can later read the link and tab
        // position; a null result leaves nothing to act on.
        explorer.ad = JsonParser.parseDataObject(data.toString(), new AdTypeToken(this));
        if (explorer.ad != null) {
            explorer.ad2Layout.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayImage(explorer.activity, explorer.ad2Image, explorer.ad.getImg());
            explorer.ad2Title.setText(explorer.ad.getName());
        } else {
            // INVISIBLE keeps the banner's space in the layout but hides any content from an
            // earlier ad.
            explorer.ad2Layout.setVisibility(View.INVISIBLE);
        }
    }

}
