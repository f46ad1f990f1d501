package com.gardarex.employer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.util.db.DBUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a backend stand-in on a free local port, with the app's "hostStr"
 * setting pointed at it, and helpers to wait for the app's asynchronous requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected BackendServer backend;
    protected Application app;
    /** The app's requests not yet answered and handled (Volley reports each one queued and finished). */
    private static final Set<Request<?>> open = ConcurrentHashMap.newKeySet();
    private static final RequestQueue.RequestEventListener track = (request, event) -> {
        if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
            open.add(request);
        } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
            open.remove(request);
        }
    };

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = new BackendServer();
        SPUtil.put(app, "hostStr", backend.start(0));
        open.clear();
        ApiClient.requestQueue.addRequestEventListener(track);
    }

    @After
    public void stopBackend() throws Exception {
        ApiClient.requestQueue.removeRequestEventListener(track);
        // requests still out must not answer into the next test
        ApiClient.requestQueue.cancelAll(request -> true);
        backend.stop();
        // as in a fresh install, the next test gets its own local database (DBUtil keeps it in a static)
        Field db = DBUtil.class.getDeclaredField("dbUtils");
        db.setAccessible(true);
        if (db.get(null) != null) {
            Field database = db.get(null).getClass().getDeclaredField("database");
            database.setAccessible(true);
            ((SQLiteDatabase) database.get(db.get(null))).close();
            db.set(null, null);
        }
    }

    /** The catalogue's first service item of the name (the data file's, unless a test added one before it). */
    protected Map<String, Object> item(String jobName) {
        return Store.find(backend.store.jobs, "jobName", jobName);
    }

    /**
     * Runs the step with the app's "hostStr" pointed at a closed local port, so that its requests
     * fail as when the server can't be had, then points it back at the stand-in.
     */
    protected void offline(Runnable step) {
        Object host = SPUtil.get(app, "hostStr", "");
        SPUtil.put(app, "hostStr", "http://127.0.0.1:9/");
        try {
            step.run();
        } finally {
            SPUtil.put(app, "hostStr", host);
        }
    }

    /**
     * Runs the main looper until every request the app has sent is answered and handled, and the
     * condition holds (requests answer on other threads), so that the next step starts from a settled app.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (open.isEmpty() && condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public Intent awaitStarted() {
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Creates, starts and resumes the activity of the intent the app started. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The list's rows, without its header and footer (0 before it has an adapter). */
    public static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The last view under root showing exactly the text (a dialog's button after its title), or null. */
    public static View lastWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                View found = lastWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a person sees on the view tree, one per line. */
    public static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append('[').append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
