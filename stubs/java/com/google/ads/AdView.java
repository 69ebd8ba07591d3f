// Stand-in for the old ad SDK's AdView, which no registry serves: an empty View that loads no ad; it keeps
// the request it got and whether it was destroyed, so a test can see both.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View
{
    public AdRequest request;
    public boolean destroyed;

    /**
     * The size and unit id are ignored here.
     */
    public AdView(Activity activity, AdSize size, String adUnitId)
    {
        super(activity);
    }

    public void loadAd(AdRequest adRequest)
    {
        request = adRequest;
    }

    public void destroy()
    {
        destroyed = true;
    }
}
