/*
 * Drives the ULAdvVivo banners through the module check screen, using the app's config under
 * Robolectric. Results are checked in three places: the objects in AdvManager, the AdvManager
 * report lines in the log, and the screen's callback list. Each test starts from a fresh app
 * because reset clears the static state afterwards. Tests that change the config call
 * AdvManager.init again themselves.
 */
package cn.norrovia.module.sdk;

import static cn.norrovia.module.sdk.AppTestSupport.countLogs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.norrovia.base.adv.AdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.module.sdk.AppTestSupport.Screen;
import cn.norrovia.utils.ULTool;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The module's jobs as the app runs them: its start, and each banner job from the module check
 * screen, with the app's own config.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoModuleJobsTest {
    /**
     * The part of a result's JSON that the tests expect after a close, matched as a substring.
     */
    private static final String CLOSED = "\"state\":1,\"msg\":\"关闭广告\"";

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper; checks on a loaded banner come after this
        // call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ULAdvVivoBanner banner(String posId) {
        // An ad key is the object's class name, an underscore and the position id.
        return (ULAdvVivoBanner) AdvManager.getAdvInstance("ULAdvVivoBanner_" + posId);
    }

    private static Screen showBanner(String posId) {
        Screen screen = new Screen();
        // Picks the control named 横幅 and uses the position id as the param.
        screen.choose("横幅", posId);
        screen.press("展示");
        return screen;
    }

    @Test
    public void launchInitsTheSdkWithTheConfiguredMediaIdAndReadiesEachBanner() throws Exception {
        // Only opens the screen; the checks read what the app's start left behind.
        new Screen();
        VAdConfig config = (VAdConfig) AppTestSupport.field(VivoAdManager.getInstance(), VivoAdManager.class, "config");
        assertEquals("100000", config.getMediaId());
        List<ULAdvObjectBase> banners = AdvManager.moduleAdvMap.get("ULAdvVivo");
        // The app's config has two banner positions, and each is expected to be inited.
        assertEquals(2, banners.size());
        for (ULAdvObjectBase banner : banners) {
            assertTrue(AppTestSupport.advInited(banner));
        }
    }

    @Test
    public void showAttachesTheBannerClickIsReportedOnceCloseHidesAndShowAgainReusesIt() {
        Screen screen = showBanner("1");
        idle();
        RelativeLayout container = banner("1").bannerContainer;
        // The container is expected to sit under the activity's content view and to hold one
        // child.
        assertSame(screen.activity.findViewById(android.R.id.content), container.getParent());
        assertEquals(1, container.getChildCount());
        for (String report : new String[]{"request", "loadSuccess", "showSuccess", "impression"}) {
            assertEquals(report, 1, countLogs("AdvManager", "report:" + report + ":"));
        }

        container.getChildAt(0).performClick();
        // Two clicks still produce only one click report.
        container.getChildAt(0).performClick();
        assertEquals(1, countLogs("AdvManager", "report:click:"));

        // Close is expected to hide the container rather than remove it, and to send one close
        // report and a close result.
        screen.press("关闭");
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(1, countLogs("AdvManager", "report:close:"));
        assertTrue(screen.callbacks().contains(CLOSED));

        screen.press("展示");
        idle();
        assertSame(container, banner("1").bannerContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        // There is still only one request report, because the second show reuses the same
        // container.
        assertEquals(1, countLogs("AdvManager", "report:request:"));
    }

    @Test
    public void closeWhileLoadingLeavesTheArrivingAdUnattached() {
        Screen screen = showBanner("1");
        // The close comes before idle runs, so the load result arrives after the close.
        screen.press("关闭");
        idle();
        assertNull(banner("1").bannerContainer);
        assertEquals(1, countLogs("AdvManager", "report:showFailed:"));
        assertEquals(0, countLogs("AdvManager", "report:close:"));
        // The result's code is the close params {"param":"1"}.
        assertTrue(screen.callbacks().contains("{\"code\":{\"param\":\"1\"}," + CLOSED));
    }

    @Test
    public void adsOwnCloseReportsAndRemovesTheContainer100msLater() {
        showBanner("1");
        idle();
        RelativeLayout container = banner("1").bannerContainer;
        ((ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(0, countLogs("AdvManager", "report:close:"));
        // The close report and the removal appear only after 100 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, countLogs("AdvManager", "report:close:"));
        assertNull(container.getParent());
        assertNull(banner("1").bannerContainer);
    }

    @Test
    public void refusedPositionFailsTheLoadAndALateCloseSendsNoReport() {
        // Adds a banner position to the cached config and runs init again, so that an ad object
        // exists for it.
        ULTool.getConfig().get("o_sdk_adv_modules").asObject().get("ULAdvVivo").asObject().get("ULAdvVivoBanner").asArray().add("");
        AdvManager.init();
        Screen screen = showBanner("");
        idle();
        ULAdvVivoBanner banner = banner("");
        assertNull(banner.bannerAd);
        assertEquals(1, countLogs("AdvManager", "report:loadFailed:"));
        // The callback list is expected to hold the SDK error carrying CODE_POSITION_ID_EMPTY.
        assertTrue(screen.callbacks().contains("VivoAdError{code=" + com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd.CODE_POSITION_ID_EMPTY));
        assertTrue(screen.callbacks().contains("\"state\":0"));

        // Calls the listener's close directly, on a banner that has no ad loaded.
        new BannerListener(banner, null).onAdClose();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, countLogs("AdvManager", "report:close:"));
    }

    @Test
    public void unknownAdObjectIsToldWithoutACrash() {
        // Each of the three presses is expected to end in a toast rather than an exception.
        Screen screen = showBanner("9");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("该参数无对应的广告对象"));
        screen.choose("插屏", "1");
        screen.press("展示");
        screen.press("关闭");
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("该参数无对应的广告对象"));
    }

    @Test
    public void failedSdkInitFailsTheShow() {
        // Replaces the app id in the cached config and runs init again. The show is then expected
        // to fail with the init failure message and state 0.
        ULTool.getConfig().set("s_sdk_adv_vivo_appid", "");
        AdvManager.init();
        Screen screen = showBanner("1");
        assertTrue(screen.callbacks().contains("sdk初始化失败或未初始化"));
        assertTrue(screen.callbacks().contains("\"state\":0,\"msg\":\"adv not init\""));
    }
}
