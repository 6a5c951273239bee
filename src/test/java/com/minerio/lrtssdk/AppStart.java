/*
 * Walks the app under Robolectric from its launcher intent through the guide to the main screen,
 * as a user opening it for the first time would. Native graphics mode is set so that drawing a
 * view into a Bitmap produces real pixels for the PNG files. start() relies on AndroidHost.app()
 * for the services and server state, and on AndroidHost.next() to launch each screen the previous
 * one started. show() and its helpers print the shown texts and save one image per screen, plus
 * one for a dialog left showing on top.
 */
package com.minerio.lrtssdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (not a test: outside Surefire's name patterns). Starts the stand-in servers, launches the app's
 * launcher screen through the manifest as a first-time user, taps the guide's last page, waits for the home
 * page's data, prints the visible texts and writes screenshots to target/start-*.png.
 * Run: mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // This must run first: it resets the servers' state and registers the manifest's services
        // before any screen can bind to them or start them.
        Context app = AndroidHost.app();
        Activity launcher = AndroidHost.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // No preference marks the guide as seen here, unlike openMain, so the launcher screen goes
        // on to start the guide.
        Activity guide = AndroidHost.next(launcher);
        show("guide", guide);

        ViewPager pager = (ViewPager) guide.findViewById(R.id.vpWelcome);
        // Jumping the pager to index 2 and idling gives that page a laid-out view before the click
        // scan below.
        pager.setCurrentItem(2);
        AndroidHost.idle(500);
        // Child order in a ViewPager need not follow item order, so every laid-out page that has a
        // click listener is tapped, instead of assuming a child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.hasOnClickListeners()) {
                page.performClick();
            }
        }
        Activity main = AndroidHost.next(guide);
        // Five seconds gives the home page's requests time to finish before the screen is printed
        // and captured.
        AndroidHost.idle(5000);
        show("main", main);
    }

    private static void show(String name, Activity activity) throws Exception {
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        screenshot(name, activity.getWindow().getDecorView());
        // getLatestDialog returns the last dialog created anywhere in the test, so isShowing
        // filters out one that has already been dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== " + name + ", dialog on top");
            screenshot(name + "-dialog", dialog.getWindow().getDecorView());
        }
    }

    private static void screenshot(String name, View view) throws Exception {
        printTexts(view);
        // draw() measures the view to the same exact 480x800 size, so the whole tree fits the
        // bitmap.
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        draw(view, new Canvas(shot));
        File file = new File("target/start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + file.getAbsolutePath());
    }

    private static void draw(View view, Canvas canvas) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        view.draw(canvas);
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so whole hidden subtrees
        // are skipped and only text a user could see is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
