package com.elratra.rechmob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.TopupBackend;

/** The host's part that Android would do at app start, for the start and the tests. */
public final class Host {
    private static final String STORAGE = "target/device-storage";
    private Host() {
    }

    /** Starts the backend stand-in (the app reaches it through the HTTP proxy setting) and readies the device. */
    public static TopupBackend start() throws Exception {
        TopupBackend backend = new TopupBackend().start();
        // frames then move the looper clock only as the caller idles it, so the waits keep pace with real time
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4e60");
        app.getContentResolver().acquireContentProviderClient("com.elratra.rechmob.tedpermissionprovider").close();
        Path storage = Paths.get(STORAGE).toAbsolutePath();
        Files.createDirectories(storage);
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        AppUtils.bannerlist.clear();
        return backend;
    }

    /** Stores a login as LoginActivity does and grants the storage permissions that the payment screens ask for. */
    public static void login(String mobile, String pin, String type, String name) {
        Application app = RuntimeEnvironment.getApplication();
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("username", mobile)
                .putString("pin", pin).putString("ut_type", type).putString("un_name", name).putBoolean("rememberme", true).commit();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The file behind a content URI that the app's FileProvider handed out, checked to be a PDF. */
    public static java.io.File sharedPdf(android.net.Uri uri) throws Exception {
        if (!"com.elratra.rechmob.provider".equals(uri.getAuthority())) {
            throw new AssertionError("not shared through the FileProvider: " + uri);
        }
        java.io.File file = new java.io.File(Paths.get(STORAGE).toAbsolutePath().toFile(),
                uri.getPath().replaceFirst("^/external_files", ""));
        if (!new String(Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.ISO_8859_1).startsWith("%PDF")) {
            throw new AssertionError("not a PDF: " + file);
        }
        return file;
    }

    /** Runs the main looper, its clock keeping pace with real time, until the condition holds (at most 15 seconds). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
