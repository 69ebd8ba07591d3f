/*
 * Runs the game activity under Robolectric and checks, through the ordered messages logged under
 * tag "velrorio", which engine calls each Android event produces. started() builds and fully sets
 * up the activity, then clears the log so a test sees only the calls that follow. Some tests also
 * look at the view tree, the renderer, the asset lookup and the browser intent. The velrorio.ads
 * system property switches the banner off and is cleared after every test.
 */
package com.velrorio.voodoo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velrorio.anka.anka;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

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
    /**
     * Runs after each test so a "0" set by one test cannot hide the banner in tests that follow.
     */
    @After
    public void adsBackOn()
    {
        System.clearProperty("velrorio.ads");
    }

    /**
     * Keeps only the message text, in the order the calls were logged.
     */
    private static List<String> engineCalls()
    {
        return ShadowLog.getLogsForTag("velrorio").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static ViewGroup content(anka activity)
    {
        // The activity's root content frame, whose children show which views the game placed.
        return activity.findViewById(android.R.id.content);
    }

    /** The game as the user opens it, its start's engine calls cleared. */
    private static ActivityController<anka> started()
    {
        // setup() runs create, start and resume, so the start-up calls are logged before the
        // clear.
        ActivityController<anka> controller = Robolectric.buildActivity(anka.class).setup();
        ShadowLog.clear();
        return controller;
    }

    @Test
    public void startsTheGame() throws Exception
    {
        // The display densities end the nativeInit line, as "... en 120 240".
        shadowOf(ShadowDisplay.getDefaultDisplay()).setXdpi(120f);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setYdpi(240f);
        anka activity = Robolectric.buildActivity(anka.class).setup().get();

        ApplicationInfo ai = activity.getPackageManager().getApplicationInfo("com.velrorio.anka", 0);
        assertEquals("nativeInit " + ai.sourceDir + " " + ai.dataDir + " en 120 240", engineCalls().get(0));
        // With ads on, content holds a RelativeLayout with the GL view first and the banner
        // second, and the banner has been given a request.
        RelativeLayout layout = (RelativeLayout) content(activity).getChildAt(0);
        assertSame(activity.mGLView, layout.getChildAt(0));
        assertSame(activity.adView, layout.getChildAt(1));
        assertNotNull(activity.adView.request);

        // With "0" the GL view goes straight into content and no banner is made.
        System.setProperty("velrorio.ads", "0");
        anka alone = started().get();
        assertSame(alone.mGLView, content(alone).getChildAt(0));
        assertNull(alone.adView);
    }

    @Test
    public void startAbortsWithoutItsPackage()
    {
        // Built first: building the activity puts a package that holds it back into the package manager.
        ActivityController<anka> controller = Robolectric.buildActivity(anka.class);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.velrorio.anka");
        // setup() fails with this message once the package's info cannot be found.
        RuntimeException e = assertThrows(RuntimeException.class, controller::setup);
        assertEquals("Unable to locate APK file, aborting...", e.getMessage());
    }

    @Test
    public void touchSendsEveryPointerByIdWithTheStateOfItsAction()
    {
        anka activity = started().get();
        MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        pointers[0].id = 3;
        pointers[1].id = 7;
        coords[0].x = 11;
        coords[0].y = 22.5f;
        coords[1].x = 30;
        coords[1].y = 40;
        // Pointer index 1 is packed into the action's upper bits: 5 | (1 << 8) gives 261.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int pointerUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, pointerDown, pointerUp};
        // The second finger going down or up: only it, at the action index, is pressed or released.
        int[][] states = {{1, 1}, {2, 2}, {3, 3}, {3, 3}, {0, 1}, {0, 3}};
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < actions.length; i++)
        {
            // Both pointers go into every event, so each event should give two calls.
            MotionEvent event = MotionEvent.obtain(0, 0, actions[i], 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
            // The surface view must report each event as handled.
            assertTrue(activity.mGLView.dispatchTouchEvent(event));
            // One call per pointer in index order: id, x, y, state, where 11f prints as "11" and
            // 22.5f as "22.5".
            expected.addAll(List.of("nativeOnTouchEvent 3 11 22.5 " + states[i][0], "nativeOnTouchEvent 7 30 40 " + states[i][1]));
        }
        // Six events at two pointers each should give exactly twelve calls, with nothing else
        // logged between them.
        assertEquals(expected, engineCalls());
    }

    @Test
    public void pauseAndResumeReachTheEngineAndDestroyDestroysTheBanner()
    {
        ActivityController<anka> controller = started();
        // A pause followed by a resume should give just these two calls, in that order.
        controller.pause().resume();
        assertEquals(List.of("nativePause", "nativeResume"), engineCalls());
        // Full teardown must reach the banner's destroy().
        controller.pause().stop().destroy();
        assertTrue(controller.get().adView.destroyed);
    }

    @Test
    public void rendererResizesOnEverySurfaceChangeAndRendersEachFrame()
    {
        VDRenderer renderer = ((VDGLSurfaceView) started().get().mGLView).mRenderer;
        // Null GL arguments are enough here, since only the logged calls are checked.
        renderer.onSurfaceChanged(null, 480, 800);
        renderer.onDrawFrame(null);
        renderer.onSurfaceChanged(null, 800, 480);
        assertEquals(List.of("nativeResize 480 800", "nativeRender", "nativeResize 800 480"), engineCalls());
    }

    @Test
    public void assetLookupGivesTheAssetsPlaceInTheApkOrZeros() throws Exception
    {
        anka activity = started().get();
        // The first name is in the app's assets and the second is not.
        VDActivity.GetFileDescription("level.dat");
        VDActivity.GetFileDescription("missing.dat");

        // The message reads "nativeSetFileDescription <length> <offset>".
        String[] found = engineCalls().get(0).split(" ");
        int length = Integer.parseInt(found[1]);
        int offset = Integer.parseInt(found[2]);
        byte[] apk = Files.readAllBytes(Paths.get(activity.getApplicationInfo().sourceDir));
        byte[] asset = activity.getAssets().open("level.dat").readAllBytes();
        // Slicing the APK file at offset for length bytes must give the asset's exact bytes, so
        // the asset lies byte for byte at that place in the APK.
        assertArrayEquals(asset, Arrays.copyOfRange(apk, offset, offset + length));
        // A missing asset reports zero length and zero offset.
        assertEquals("nativeSetFileDescription 0 0", engineCalls().get(1));
    }

    @Test
    public void webLinkStartsAViewIntentFromTheRunningActivity()
    {
        anka activity = started().get();
        // Called statically, it opens the link from the activity that is running.
        VDActivity.SetWebBrowser("https://example.com/more");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/more", intent.getDataString());
    }
}
