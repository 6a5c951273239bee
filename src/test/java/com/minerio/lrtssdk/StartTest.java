/*
 * Checks launch routing on the is_first flag in the com.minerio.ring.setting preferences. With the
 * flag unset, the launcher activity finishes and opens a three-page welcome guide. Clicking the
 * guide's last page clears the flag and opens the main activity. With the flag already false, the
 * launch intent lands on the main activity directly, with the ring tab selected.
 */
package com.minerio.lrtssdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.minerio.lrtssdk.activity.MainActivity;
import com.minerio.lrtssdk.activity.WelcomeGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchShowsTheGuideAndItsLastPageOpensMain() throws Exception {
        Application app = AndroidHost.app();
        Activity launcher = AndroidHost.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(launcher.isFinishing());
        Activity guide = AndroidHost.next(launcher);
        assertTrue(guide instanceof WelcomeGuideActivity);

        ViewPager pager = (ViewPager) guide.findViewById(R.id.vpWelcome);
        assertTrue(pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(2);
        AndroidHost.idle(0);
        // ViewPager child order need not follow page order, so every laid-out page that has a
        // click listener is clicked rather than picking the last page by index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.hasOnClickListeners()) {
                page.performClick();
            }
        }
        // The default of true makes a missing key fail this check, so the guide must have written
        // false.
        assertFalse(app.getSharedPreferences("com.minerio.ring.setting", Context.MODE_PRIVATE)
                .getBoolean("is_first", true));
        Activity main = AndroidHost.next(guide);
        assertTrue(main instanceof MainActivity);
        assertFalse(main.isFinishing());
    }

    @Test
    public void laterLaunchOpensMainDirectly() throws Exception {
        Application app = AndroidHost.app();
        // commit() writes synchronously, so the launch below already reads the flag as false.
        app.getSharedPreferences("com.minerio.ring.setting", Context.MODE_PRIVATE).edit()
                .putBoolean("is_first", false).commit();
        Activity main = AndroidHost.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertFalse(main.isFinishing());
        assertTrue(main.findViewById(R.id.tvRing).isSelected());
    }
}
