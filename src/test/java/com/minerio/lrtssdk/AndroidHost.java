package com.minerio.lrtssdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.widget.EditText;

import com.minerio.lrtssdk.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.Billing;
import standin.BillingServer;
import standin.RingApiServer;
import standin.StandIns;

/**
 * Test support: does under Robolectric what Android does around the app - starts the stand-in servers, creates the
 * manifest's services and hands their binders to bindService, runs the services the app starts, plays any audio
 * file, and launches the activities the app starts.
 */
public final class AndroidHost {

    private static Application app;
    private static final Map<String, Service> services = new HashMap<>();

    private AndroidHost() {
    }

    /** The application the manifest names, with its services ready; call first in each test. */
    public static Application app() throws Exception {
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            StandIns.startAll();
            Billing.reset();
            RingApiServer.reset();
            BillingServer.reset();
            ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
            services.clear();
            for (ServiceInfo info : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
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
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(0);
        return activity;
    }

    /** Launches the activity that {@code from} started last. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        return launch(shadowOf(from).getNextStartedActivity());
    }

    /** Lets the main thread, the started services and the stand-ins work for about this long. */
    public static void idle(int millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                services.get(started.getComponent().getClassName()).onStartCommand(started, 0, 1);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Works as idle does until the condition holds (at most 10 s); reports whether it held. */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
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
        waitUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.etLoginPwd)).setText(RingApiServer.lastSmsCode(phone));
        login.findViewById(R.id.tvLogin).performClick();
        waitUntil(login::isFinishing);
    }
}
