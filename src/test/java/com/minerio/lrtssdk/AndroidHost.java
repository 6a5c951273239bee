package com.minerio.lrtssdk;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minerio.lrtssdk.activity.LoginActivity;
import com.minerio.lrtssdk.activity.MainActivity;
import com.minerio.lrtssdk.activity.SearchRingActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.Billing;
import standin.BillingServer;
import standin.RingApiServer;
import standin.StandIns;

/**
 * Test support: does under Robolectric what Android does around the app - starts the stand-in servers, creates the
 * manifest's services and hands their binders to bindService, runs the services the app starts, plays any audio
 * file, and launches the activities the app starts. Also the user steps and screen readings the tests share.
 */
public final class AndroidHost {

    /**
     * This is the application the services were built for. A different application means a new
     * test, so everything is rebuilt.
     */
    private static Application app;
    /**
     * Service instances are keyed by the class name the manifest lists.
     */
    private static final Map<String, Service> services = new HashMap<>();
    /**
     * Identity-based, so each connection object counts once whatever its equals does.
     */
    private static final Set<ServiceConnection> bindsPassed = Collections.newSetFromMap(new IdentityHashMap<>());

    private AndroidHost() {
    }

    /** The application the manifest names, with its services ready; call first in each test. */
    public static Application app() throws Exception {
        // Robolectric gives each test a fresh application, so this setup runs once per test.
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            StandIns.startAll();
            // Resets the billing and server state so no test sees calls made in another.
            Billing.reset();
            RingApiServer.reset();
            BillingServer.reset();
            // Every data source reports 1000 ms duration and no preparation delay, so any file
            // plays.
            ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
            services.clear();
            bindsPassed.clear();
            for (ServiceInfo info : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
                // Each manifest service is created once. bindService returns this instance's
                // binder, and idle sends starts to the same instance.
                Service service = Robolectric.buildService(
                        Class.forName(info.name).asSubclass(Service.class)).create().get();
                services.put(info.name, service);
                Intent intent = new Intent().setComponent(new ComponentName(app, info.name));
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                        intent.getComponent(), service.onBind(intent));
            }
        }
        return app;
    }

    /** Launches the activity the intent names, as the system would. */
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must name one.
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity to resumed and visible before idling.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(0);
        return activity;
    }

    /** The last activity start naming a screen, passing BaseActivity's permission requests (they name none). */
    public static Intent nextStarted(Activity from) {
        Intent started;
        // Intents with no component are skipped. Returns null once no started intent is left.
        do {
            started = shadowOf(from).getNextStartedActivity();
        } while (started != null && started.getComponent() == null);
        return started;
    }

    /** Launches the screen that {@code from} started last, as Android would (intents naming no screen passed). */
    public static <T extends Activity> T next(Activity from) throws Exception {
        // launch needs a component, so this fails when nothing naming a screen was started.
        return launch(nextStarted(from));
    }

    /** Opens the app from the launcher as a returning user (guide seen), on MainActivity. */
    public static MainActivity openMain() throws Exception {
        Application app = app();
        // commit rather than apply, so the flag is stored before the launch reads it.
        app.getSharedPreferences("com.minerio.ring.setting", Context.MODE_PRIVATE).edit()
                .putBoolean("is_first", false).commit();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** A bottom tab tap guarded by ClickUtil, made after its one-second guard. */
    public static void switchTab(Activity main, int tabId) throws Exception {
        // 1100 ms just clears the one-second click guard.
        Thread.sleep(1100);
        main.findViewById(tabId).performClick();
        idle(0);
    }

    /** Opens the search screen through the main screen's search button and searches for the word. */
    public static SearchRingActivity searchFromMain(Activity main, String word) throws Exception {
        main.findViewById(R.id.ivSearch).performClick();
        SearchRingActivity search = next(main);
        ((EditText) search.findViewById(R.id.etTitleSearch)).setText(word);
        search.findViewById(R.id.tvTitleSearch).performClick();
        return search;
    }

    /** A plain activity, as a host for dialogs and SDK calls. */
    public static Activity host() throws Exception {
        // Makes sure the services and servers are ready before the host is built.
        app();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Attaches the fragment to a plain FragmentActivity and returns that activity. */
    public static FragmentActivity host(Fragment fragment) throws InterruptedException {
        // Unlike host(), this does not call app(); callers must do so first.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist on return.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle(0);
        return host;
    }

    /** Taps a view the user sees and lets the app react. */
    public static void click(View view) throws InterruptedException {
        // A hidden view fails the test, since a user could not tap it.
        assertTrue(view.isShown());
        view.performClick();
        idle(0);
    }

    /** The text of this TextView of the activity. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list inside the screen's pull-to-refresh list. */
    public static ListView list(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
    }

    /** The ring names on the laid-out rows of the screen's pull-to-refresh list. */
    public static List<String> visibleRingNames(Activity activity) {
        ListView list = list(activity);
        List<String> names = new ArrayList<>();
        // Only rows currently laid out are read, not every adapter item. Rows without a ring name,
        // such as headers, are passed over.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tvRingName);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The texts the user sees in each row of the list or grid. */
    public static List<String> rows(View list, int textId) {
        List<String> out = new ArrayList<>();
        AdapterView<?> view = (AdapterView<?>) list;
        Adapter adapter = view.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each row is built fresh from the adapter, so rows off screen are included.
            TextView text = (TextView) adapter.getView(i, null, view).findViewById(textId);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    /** Drags the pull-to-refresh list up (next page) or down (reload) as a finger does, until its load ends. */
    public static void pull(PullToRefreshBase<?> view, boolean up) throws InterruptedException {
        // Up to 40 drags; a drag that starts no load is retried after idling.
        for (int i = 0; i < 40; i++) {
            float x = view.getWidth() / 2f;
            // The drag covers 80% of the height, e.g. on an 800 px view an upward pull moves from
            // 720 to 80.
            float from = view.getHeight() * (up ? 0.9f : 0.1f);
            float to = view.getHeight() * (up ? 0.1f : 0.9f);
            long down = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
            // Ten moves 20 ms apart, with the up event at 220 ms.
            for (int step = 1; step <= 10; step++) {
                float y = from + (to - from) * step / 10;
                view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, to, 0));
            if (view.isRefreshing()) {
                // Once loading starts, waits up to 10 s for it to end and fails the test
                // otherwise.
                assertTrue(waitUntil(() -> !view.isRefreshing()));
                return;
            }
            idle(0);
        }
        fail("the list never pulled " + (up ? "up" : "down"));
    }

    /** Lets the main thread, the started services and the stand-ins work for about this long. */
    public static void idle(int millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The body runs at least once, so idle(0) is a single pass.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started;
            Intent last = null;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                // Robolectric also records each bindService here, the intent the app has just started; a bind runs
                // no onStartCommand
                if (started == last && newBind()) {
                    continue;
                }
                last = started;
                // A started intent goes to its manifest service's onStartCommand with flags 0 and
                // start id 1. A service not in the manifest has no entry here.
                services.get(started.getComponent().getClassName()).onStartCommand(started, 0, 1);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // 50 ms lets the servers' and services' own threads progress between passes.
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        // A final pass handles anything posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the app made a bindService not yet passed over; passes it over. */
    private static boolean newBind() {
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            // add is true only for a connection not seen before, so each bind is passed over once.
            if (bindsPassed.add(connection)) {
                return true;
            }
        }
        return false;
    }

    /** Works as idle does until the condition holds (at most 10 s); reports whether it held. */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The limit is 10000 ms. The condition is checked once more at the end, so one that
        // becomes true right at the deadline still counts.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(0);
        }
        return condition.getAsBoolean();
    }

    /** Logs in through LoginActivity with the SMS code the ring API stand-in sends to this phone. */
    public static void login(String phone) throws Exception {
        LoginActivity login = launch(new Intent(app(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.etLoginName)).setText(phone);
        login.findViewById(R.id.btnLoginCodeSend).performClick();
        // The code is read only after the success toast, once the send request has been handled.
        waitUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.etLoginPwd)).setText(RingApiServer.lastSmsCode(phone));
        login.findViewById(R.id.tvLogin).performClick();
        // Returns when LoginActivity finishes or after 10 s, whichever comes first.
        waitUntil(login::isFinishing);
    }
}
