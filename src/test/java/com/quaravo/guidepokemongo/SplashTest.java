/*
 * Robolectric check that the package's launcher intent resolves to splash, and that starting it
 * inflates one view into the content frame under the app_name title.
 */
package com.quaravo.guidepokemongo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherEntryStartsSplashWithItsLayout() {
        Application app = RuntimeEnvironment.getApplication();
        // This is null if the manifest declares no launcher activity, and the next line then fails
        // with a NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(splash.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so onCreate has already set
        // the layout.
        splash activity = Robolectric.buildActivity(splash.class, launch).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // setContentView puts exactly one root view under the content frame.
        assertEquals(1, content.getChildCount());
        assertEquals(app.getString(R.string.app_name), activity.getTitle());
    }
}
