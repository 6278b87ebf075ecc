/*
 * Receives the SDK callbacks for one banner load. The listener is created per show() call, holding
 * the banner and that call's show parameters. onAdReady either attaches the ad view at the bottom
 * of the current activity or, if a close arrived during loading, reports a failed show instead.
 * Close and failure handling are posted to the main looper as CloseTask and AdFailedTask, which
 * reach back through these two fields.
 */
package cn.norrovia.module.sdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.UlLog;
import cn.norrovia.base.adv.AdvLogger;
import cn.norrovia.base.adv.AdvManager;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;

class BannerListener implements UnifiedVivoBannerAdListener {
    final ULAdvVivoBanner banner;
    final JsonObject showParams;

    BannerListener(ULAdvVivoBanner banner, JsonObject showParams) {
        this.banner = banner;
        this.showParams = showParams;
    }

    @Override
    public void onAdReady(@NonNull View view) {
        UlLog.info("ULAdvVivoBanner", "onAdReady");
        AdvLogger.getInstance().record(AdvLogger.getInstance().buildEntry("ULAdvVivoBanner", "showAdv", "onAdReady", banner.getAdvId()));
        AdvManager.reportLoadSuccess(banner.getAdvKey());
        // The load has returned, so close() from now on reports closes itself instead of leaving
        // it to this callback.
        banner.showing = false;
        // close() during loading calls setShowState(false), which routes this callback to the else
        // branch.
        if (banner.isShowRequested()) {
            RelativeLayout.LayoutParams contentParams;
            if (ULTool.isLandscape(NorroViaManager.getActivity())) {
                int width = ULTool.getScreenWidth(NorroViaManager.getActivity());
                // Converts the screen width from pixels to dp, and that value becomes the content
                // width. For example, 2400 px at density 3.0 gives 800.
                int inDP = (int) (width / NorroViaManager.getActivity().getResources().getDisplayMetrics().density);
                contentParams = new RelativeLayout.LayoutParams(inDP, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Creates a fresh container each time. The container fills the width of the content
            // and is added over the activity's content.
            banner.bannerContainer = new RelativeLayout(NorroViaManager.getActivity());
            RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            banner.bannerContainer.addView(view, contentParams);
            NorroViaManager.getActivity().addContentView(banner.bannerContainer, bgParams);
            AdvManager.reportShowSuccess(banner.getAdvKey(), "展示广告成功", banner.getReportParams());
            AdvManager.reportImpression(banner.getAdvKey(), "展示广告成功", null, banner.getReportParams());
        } else {
            UlLog.info("ULAdvVivoBanner", "onAdReady:加载回来发现收到了关闭请求,则不显示");
            // The params stored with the show record become the target of the close callback with
            // code 1.
            JsonObject reportOj = AdvManager.getAdvRecord(banner.getAdvKey()).getShowRecord().getParams();
            AdvManager.reportShowFailed(banner.getAdvKey(), "广告被客户端自行关闭，不再展示", banner.getReportParams());
            AdvManager.callbackResult(reportOj, 1, "关闭广告");
        }
    }

    @Override
    public void onAdShow() {
        UlLog.info("ULAdvVivoBanner", "onAdShow");
        AdvLogger.getInstance().record(AdvLogger.getInstance().buildEntry("ULAdvVivoBanner", "showAdv", "onAdShow", banner.getAdvId()));
    }

    @Override
    public void onAdClick() {
        UlLog.info("ULAdvVivoBanner", "onAdClick");
        AdvLogger.getInstance().record(AdvLogger.getInstance().buildEntry("ULAdvVivoBanner", "showAdv", "onAdClick", banner.getAdvId()));
        // show() resets clicked, so each show reports at most one click.
        if (!banner.clicked) {
            banner.clicked = true;
            AdvManager.reportClick(banner.getAdvKey(), "点击广告", null, banner.getReportParams());
        }
    }

    @Override
    public void onAdClose() {
        UlLog.info("ULAdvVivoBanner", "onAdClosed");
        AdvLogger.getInstance().record(AdvLogger.getInstance().buildEntry("ULAdvVivoBanner", "showAdv", "onAdClose", banner.getAdvId()));
        // Teardown waits 100 ms on the main looper through CloseTask.
        banner.setShowState(false);
        new Handler(Looper.getMainLooper()).postDelayed(new CloseTask(this), 100);
    }

    @Override
    public void onAdFailed(@NonNull VivoAdError galbeTecError) {
        // Posting to the main looper keeps AdFailedTask's view removal and callbacks on the UI
        // thread.
        new Handler(Looper.getMainLooper()).post(new AdFailedTask(this, galbeTecError));
    }
}
