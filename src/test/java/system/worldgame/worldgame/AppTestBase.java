/*
 * Base class for the Robolectric tests. It keeps one GameServer for the whole run and resets its
 * error setting and the crash list before each test. It also offers helpers that act as a user and
 * read the screen. Accounts are made by calling the server directly and then writing the same
 * preferences the app writes at sign-in. Replies arrive on background threads and post to the main
 * looper, so tests idle the looper in waitFor until the expected state appears.
 */
package system.worldgame.worldgame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import gameserver.GameServer;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import system.worldgame.worldgame.utils.common;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game-server stand-in once on the port the build reserved (WORLDGAME_API points the
 * app there) and gives the tests a user's hands: type, click, wait for the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so the server and its accounts outlive each test. Names never collide because
     * userCount keeps growing.
     */
    protected static GameServer server;
    /**
     * Counts the accounts signedIn has made in this run; tests read it right after signedIn to
     * rebuild that account's mobile number.
     */
    static int userCount;
    /** What ended a background thread, as a reply callback's crash would end the app. */
    protected static final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Started only once per JVM, on the port given by the worldgame.port system property.
        if (server == null) {
            server = new GameServer(GameServer.MATCHES);
            server.start(Integer.getInteger("worldgame.port"));
        }
        // Reset before each test so an error code set by one test does not carry into the next.
        server.httpError = 0;
        crashes.clear();
        // Collects uncaught exceptions from background threads into crashes.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Sets up PicassoProvider in the test application, since Picasso gets its context from
        // that provider.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Idles the main looper until the condition holds, as the screen updates when replies come. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs the callbacks that replies have posted, and the condition is checked
            // only after that.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                // fail throws, so the loop ends here after at most ten seconds.
                fail("timed out waiting for " + what);
            }
            try {
                // A short sleep lets background network threads deliver before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets replies still on their way arrive and run their callbacks. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        // Reuses waitFor so the looper keeps being idled for the whole 500 ms.
        waitFor("half a second", () -> System.currentTimeMillis() > end);
    }

    /** A verified account on the stand-in, signed in on the device as Login_activity stores it. */
    protected static String signedIn(int deposit) {
        String name = "player" + (++userCount);
        String id = (String) server.answer("registration/", form("first_name", name, "username", name,
                "email", name + "@mail.example", "mobile", "90000" + userCount, "password", "secret"), "").get("user_id");
        server.answer("verify_otp/", form("user_id", id, "otp", server.otpOf(name)), "");
        // A deposit of 0 skips send_request and leaves the stored balance at "0".
        if (deposit > 0) {
            server.answer("send_request/", form("user_id", id, "amount", "" + deposit, "type", "deposit", "transaction_id", "T" + name), "");
        }
        // Writes the username, user id and balance the app reads, so screens start as they would
        // for a signed-in user.
        common.setPreferenceString(RuntimeEnvironment.getApplication(), "username", name);
        common.setPreferenceString(RuntimeEnvironment.getApplication(), "user_id", id);
        common.setPreferenceString(RuntimeEnvironment.getApplication(), "balance", "" + deposit);
        return name;
    }

    protected static SharedPreferences common() {
        // Uses the same file name as utils.common; the two must change together.
        return RuntimeEnvironment.getApplication().getSharedPreferences("worldgame", Context.MODE_PRIVATE);
    }

    protected static Map<String, String> form(String... pairs) {
        Map<String, String> form = new HashMap<>();
        // Pairs alternate key then value. A repeated key keeps its last value, and an odd count
        // throws when reaching the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            form.put(pairs[i], pairs[i + 1]);
        }
        return form;
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Runs the work the click posted to the main looper; network replies still need waitFor.
        shadowOf(getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** Lays a list out as a tall screen would and gives the view of one of its rows. */
    protected static View row(RecyclerView list, int position) {
        // Measuring and laying out at exactly 1080 by 6000 pixels makes the list bind its rows.
        // Only rows that fit in that height have a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, Constant.isNetworkAvailable returns false.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    protected static Dialog dialog() {
        // Returns the most recently created dialog, whichever screen opened it.
        return ShadowDialog.getLatestDialog();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen the activity opened, passing over the system's permission requests. */
    protected static Intent next(Activity activity) {
        Intent intent;
        do {
            // getNextStartedActivity removes the intent it returns, so each call moves through the
            // started activities; permission requests are passed over.
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    protected static boolean started(Activity activity, Class<?> type) {
        Intent intent = next(activity);
        // Consumes intents as it looks; inside waitFor, a different screen that opened first is
        // passed over and lost.
        return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName());
    }
}
