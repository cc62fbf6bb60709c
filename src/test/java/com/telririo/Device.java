package com.telririo;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

/** The device's part of a start: a Google account, and the API stand-in where servidor points. */
final class Device {

    static final String ACCOUNT = "aficionado@gmail.com";

    private Device() {
    }

    static HttpServer startApi() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        return api.ApiServer.start(Uri.parse(app.getString(R.string.servidor)).getPort(),
                app.getString(R.string.api_user), app.getString(R.string.api_password));
    }

    static void addGoogleAccount() {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(ACCOUNT, "com.google"));
    }

    /** MainTelriRio through its lifecycle, once its requests and their results have run. */
    static MainTelriRio start() {
        ActivityController<MainTelriRio> controller = Robolectric.buildActivity(MainTelriRio.class).setup();
        idle();
        return controller.get();
    }

    /** Runs what the background tasks posted to the main thread. */
    static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
