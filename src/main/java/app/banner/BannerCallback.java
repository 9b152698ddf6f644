package app.banner;

import com.c1k.xm.updater.widget.SplashBannerView;

/** Hands a banner page's click (jump_type, url) on to the banner's click callback. */
public final class BannerCallback implements i6.p {
    public final SplashBannerView bannerView;
    public final int mode;

    public BannerCallback(SplashBannerView bannerView, int mode) {
        this.bannerView = bannerView;
        this.mode = mode;
    }

    @Override
    public Object c(Object jumpType, Object url) {
        i6.p callback = bannerView.callback;
        if (callback != null) {
            callback.c(jumpType, url);
        }
        return kotlin.Unit.INSTANCE;
    }
}
