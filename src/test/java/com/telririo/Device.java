/*
 * Supplies the device setup that tests share. As a JUnit rule it starts an HTTP server on the port
 * taken from the servidor resource, using the api_user and api_password resources, and adds a
 * Google account before each test; the server stops after the test. The static helpers build
 * MainTelriRio and then call idle, so a test sees the screen after its background requests and
 * their main-thread results have run.
 */
package com.telririo;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The device's part of a start: a Google account, and (as a test's rule) the API stand-in where
 * servidor points.
 */
final class Device extends ExternalResource {

    static final String ACCOUNT = "aficionado@gmail.com";

    private HttpServer server;

    @Override
    protected void before() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        server = api.ApiServer.start(Uri.parse(app.getString(R.string.servidor)).getPort(),
                app.getString(R.string.api_user), app.getString(R.string.api_password));
        addGoogleAccount();
    }

    @Override
    protected void after() {
        stopApi();
    }

    void stopApi() {
        // A delay of 0 stops at once without waiting for open exchanges; tests call this mid-test
        // to make later requests fail, and after calls it again.
        server.stop(0);
    }

    static void addGoogleAccount() {
        // com.google is the account type Android uses for Google accounts, so code looking those
        // up finds this one.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(ACCOUNT, "com.google"));
    }

    /** MainTelriRio through its lifecycle, once its requests and their results have run. */
    static MainTelriRio start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainTelriRio.class));
    }

    static MainTelriRio start(Intent intent) {
        // setup runs create, start and resume and makes the activity visible in one call.
        ActivityController<MainTelriRio> controller = Robolectric.buildActivity(MainTelriRio.class, intent).setup();
        idle();
        return controller.get();
    }

    static void chooseInDrawer(MainTelriRio main, int position) {
        ((ListView) main.findViewById(R.id.drawermenu)).performItemClick(null, position, position);
        idle();
    }

    /**
     * Waits for the background tasks queued so far, then runs what they posted to the main thread,
     * animations included.
     */
    static void idle() {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time in order, so this countDown runs only after
        // every task already queued; tasks queued later are not waited for. A timeout after 10
        // seconds is ignored and the method goes on.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Advances the paused main looper's clock by one second, running posted messages and the
        // delayed ones due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
