package com.dormerix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dormerix.main.MainActivity;
import com.dormerix.util.Session;

import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Runs the app's screens against the API stand-in that the build starts (stubs/server)
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    // what sign-in keeps for family 1001 (the stand-in's data): the main member
    protected static final String FAMILY = "{\"main_member\":{\"id\":\"1\",\"main_member_id\":\"1001\",\"first_name\":\"Ramesh\","
            + "\"middle_name\":\"Kanubhai\",\"last_name\":\"Patel\",\"image\":\"1.jpg\"}}";

    /**
     * Probes local port 443 every half second for up to three minutes. After that it rethrows the
     * last connection error.
     */
    @BeforeClass
    public static void waitForServer() throws Exception {
        for (long end = System.currentTimeMillis() + 180_000; ; Thread.sleep(500)) {
            // The socket only probes the port and is closed at once.
            try (Socket socket = new Socket("127.0.0.1", 443)) {
                return;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
    }

    @Before
    public void signedIn() {
        // Each test starts signed in as family 1001, so screens that read the session's family
        // detail find a main member id.
        Session.getInstance().setFamilyDetail(FAMILY);
    }

    @After
    public void tearDown() {
        // Glide is torn down after each test so its requests and caches don't carry into the next
        // test.
        Glide.tearDown();
    }

    // runs the main looper until the condition holds: the stand-in's answers arrive on it
    protected static void waitUntil(BooleanSupplier condition) {
        // Each round runs 20 ms of main-looper tasks, then sleeps 20 ms so network threads can
        // post answers. It fails after 20 seconds.
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last 100 ms lets work posted by the same answer finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    // what the stand-in holds now
    protected static JSONObject get(String url) throws Exception {
        // Reads the whole answer as UTF-8 and parses it as one JSON object.
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    protected static JSONObject member(String familyId, int index) throws Exception {
        // The index counts within the answer's "members" array.
        return get("http://members.example/api/members?member_id=" + familyId).getJSONArray("members").getJSONObject(index);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // the main screen, once its dashboard has its slides: the dashboard needs its activity for them
    protected static MainActivity launchMain() {
        MainActivity main = launch(MainActivity.class, null);
        waitUntil(() -> ((ViewGroup) main.findViewById(R.id.pagesContainer)).getChildCount() == 2);
        return main;
    }

    // a row on the activity's screen, bound for one position, then again for another, as a list reuses its rows
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static View rebound(RecyclerView.Adapter adapter, Activity activity, int first, int second) {
        // Binding the same holder twice shows whether a row clears or overwrites what its first
        // position set.
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(screen, adapter.getItemViewType(first));
        screen.addView(holder.itemView);
        adapter.onBindViewHolder(holder, first);
        adapter.onBindViewHolder(holder, second);
        return holder.itemView;
    }

    // the toolbar's refresh asks the API again and shows its answer
    protected static void reloadsOnRefresh(Activity screen, RecyclerView list) {
        RecyclerView.Adapter<?> shown = list.getAdapter();
        // Fails when the menu has no refresh item or the click goes unhandled.
        if (!shadowOf(screen).clickMenuItem(R.id.menu_refresh)) throw new AssertionError("Refresh not handled");
        // Only a new adapter instance counts as a reload. Reusing the old one would time out.
        waitUntil(() -> list.getAdapter() != shown);
    }

    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    // every text that the view shows, its children's included
    protected static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // Only shown text views count, so texts under hidden or gone parents are left out.
        if (view instanceof TextView && view.isShown()) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    protected static String screen(Activity activity) {
        // Starting from the decor view covers the whole window, not only the content view.
        return texts(activity.getWindow().getDecorView());
    }
}
