/*
 * Expanded Cast controller screen whose options menu adds the cast route button only while a cast
 * session is active.
 */
package com.zennolia.asiancrush.player.expandedcontrols;

import android.view.Menu;

import com.zennolia.asiancrush.R;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public final class ExpandedControlsActivity extends ExpandedControllerActivity {
    private CastContext mCastContext;
    private CastSession mCastSession;

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // If this returns true, the menu is made visible.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.expanded_controller, menu);
        mCastContext = CastContext.getSharedInstance();
        // This is null when nothing is casting, in which case the route menu item is left
        // unconfigured.
        mCastSession = mCastContext.getSessionManager().getCurrentCastSession();

        if (mCastSession != null)
            CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);

        return true;
    }
}
