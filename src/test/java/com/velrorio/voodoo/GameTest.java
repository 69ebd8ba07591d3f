package com.velrorio.voodoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velrorio.anka.anka;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;

/** The game's jobs as Android runs them; the engine stand-in logs each native call under tag "velrorio". */
@RunWith(RobolectricTestRunner.class)
public class GameTest
{
    @After
    public void adsBackOn()
    {
        System.clearProperty("velrorio.ads");
    }

    private static List<String> engineCalls()
    {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("velrorio"))
        {
            calls.add(item.msg);
        }
        return calls;
    }

    private static ViewGroup content(anka activity)
    {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void startsTheGame() throws Exception
    {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setXdpi(120f);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setYdpi(240f);
        anka activity = Robolectric.buildActivity(anka.class).setup().get();

        ApplicationInfo ai = activity.getPackageManager().getApplicationInfo("com.velrorio.anka", 0);
        assertEquals("nativeInit " + ai.sourceDir + " " + ai.dataDir + " en 120 240", engineCalls().get(0));
        RelativeLayout layout = (RelativeLayout) content(activity).getChildAt(0);
        assertSame(activity.mGLView, layout.getChildAt(0));
        assertSame(activity.adView, layout.getChildAt(1));
        assertNotNull(activity.adView.request);

        System.setProperty("velrorio.ads", "0");
        anka alone = Robolectric.buildActivity(anka.class).setup().get();
        assertSame(alone.mGLView, content(alone).getChildAt(0));
        assertNull(alone.adView);
    }

    @Test
    public void startAbortsWithoutItsPackage()
    {
        // Built first: building the activity puts a package that holds it back into the package manager.
        ActivityController<anka> controller = Robolectric.buildActivity(anka.class);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.velrorio.anka");
        RuntimeException e = assertThrows(RuntimeException.class, controller::setup);
        assertEquals("Unable to locate APK file, aborting...", e.getMessage());
    }
}
