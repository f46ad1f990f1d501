package com.gardarex.employer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.gardarex.employer.util.cache.SPUtil;

import org.junit.Test;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program: the launcher activity that the manifest declares, under Robolectric, against
 * the backend stand-in (its own, or the one -Dhost names), and prints what each screen it reaches
 * shows. Run with: mvn -q test -Dtest=LauncherRun
 */
public class LauncherRun extends BackendTest {

    @Test
    public void run() throws Exception {
        String host = System.getProperty("host");
        if (host != null && !host.isEmpty()) {
            SPUtil.put(app, "hostStr", host);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(app, found.get(0).activityInfo.name);
        Intent next = launch;
        for (int screen = 0; screen < 5 && next != null; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = launch(cls, next);
            await(() -> true);
            Thread.sleep(1500);
            await(() -> true);
            System.out.println("=== " + cls.getSimpleName());
            System.out.println(screenText(activity.getWindow().getDecorView()));
            next = shadowOf(app).getNextStartedActivity();
        }
    }
}
