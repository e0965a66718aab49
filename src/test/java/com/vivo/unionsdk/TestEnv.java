/*
 * Gives each Robolectric test the starting state of the program. setUp drains the storage
 * executor, nulls the cached instances of the listed singletons and restarts the HTTP server stub
 * on the port from the unionsdk.server system property. It then runs the application's onCreate
 * and waits until the account manager is initialized. Tests then open pages with open or start,
 * poll with waitFor and read broadcast commands with commands. The server field is static state
 * shared by all tests and is replaced on each setUp.
 */
package com.vivo.unionsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.stub.ServerStub;
import com.vivo.unionsdk.ui.UnionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

/**
 * Starts every test as the program starts: fresh singletons, the application's onCreate, and the
 * server stand-in on the port that unionsdk.server names.
 */
public final class TestEnv {
    /**
     * Fields typed as their own class or as SQLiteOpenHelper are cleared in these classes, so no
     * instance from an earlier test survives.
     */
    private static final String[] SINGLETONS = {
            "com.vivo.sdkplugin.account.AccountManager", "com.vivo.unionsdk.SpUserInfoStore",
            "com.vivo.assist.AssistManager", "com.vivo.sdkplugin.payment.OrderInfoStore",
            "com.vivo.unionsdk.cmd.CommandServer", "com.vivo.sdkplugin.account.b.AccountDbHelper",
            "com.vivo.sdkplugin.account.b.DbHelperProvider", "com.vivo.sdkplugin.account.JumpManager"};
    private static ServerStub server;

    public static void setUp() throws Exception {
        // Storage tasks of the last test (and the tasks they queue) finish before the reset.
        Field executor = Class.forName("com.vivo.sdkplugin.account.b.TaskExecutor").getDeclaredField("EXECUTOR");
        executor.setAccessible(true);
        for (int i = 0; i < 3; i++) {
            ((ExecutorService) executor.get(null)).submit(() -> { }).get();
        }
        for (String name : SINGLETONS) {
            Class<?> cls = Class.forName(name);
            for (Field field : cls.getDeclaredFields()) {
                // Only static, non-final fields are nulled, because setting a static final field
                // through reflection throws.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && (field.getType() == cls || SQLiteOpenHelper.class.isAssignableFrom(field.getType()))) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // The previous test's server is stopped before a new one binds the same port.
        if (server != null) {
            server.stop();
        }
        URI base = URI.create(System.getProperty("unionsdk.server"));
        // The stub's default answers come from stub-data.json on the test classpath.
        server = ServerStub.start(base.getPort(), new File(TestEnv.class.getResource("/stub-data.json").toURI()));
        Application app = RuntimeEnvironment.getApplication();
        // The storage permission is granted before onCreate so that startup code finds it already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.onCreate();
        // setUp returns only once the account manager reports itself initialized.
        waitFor(() -> AccountManager.getInstance().isInitialized());
    }

    public static ServerStub server() {
        return server;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) {
        // Polls for up to 10 seconds, draining the main looper before each check so posted
        // callbacks run, and sleeps 20 ms between tries; an interrupt ends the wait early and the
        // test fails.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("condition not met in time");
    }

    public static UnionActivity open(Class<?> page, String... keyValues) {
        return start(page, keyValues).get();
    }

    /** Opens the page as open does, keeping the controller so that a test can destroy it. */
    public static ActivityController<UnionActivity> start(Class<?> page, String... keyValues) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnionActivity.class);
        intent.putExtra(UnionActivity.EXTRA_PAGE, page.getName());
        // Extras come as key and value pairs, and an odd last key without a value is ignored.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        // setup drives the activity through create, start and resume before the looper is drained.
        ActivityController<UnionActivity> controller = Robolectric.buildActivity(UnionActivity.class, intent).setup();
        idle();
        return controller;
    }

    public static List<Intent> commands(String pkgName) {
        List<Intent> result = new ArrayList<Intent>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Only command broadcasts addressed to this package count, kept in the order
            // Robolectric recorded them.
            if (CommandServer.ACTION_COMMAND.equals(intent.getAction()) && pkgName.equals(intent.getPackage())) {
                result.add(intent);
            }
        }
        return result;
    }
}
