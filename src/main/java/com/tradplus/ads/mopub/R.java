package com.tradplus.ads.mopub;

public final class R {

    private R() {}

    public static final class string {
        public static final int app_name =  0x7f11003b;
        private string() {}
    }

    public static final class layout {
        public static final int mopub_native_ad_list_item = 0x7f0c009d;
        public static final int mopub_video_ad_list_item = 0x7f0c009e;

        private layout() {}

    }

    public static final class id {
        public static final int mopub_native_main_image =  0x7f090204;
        public static final int native_cta = 0x7f09023e;
        public static final int native_cta_btn = 0x7f09023f;
        public static final int native_cta_text = 0x7f090241;
        public static final int native_icon_image = 0x7f090243;
        public static final int native_main_image = 0x7f090247;
        public static final int native_media_layout = 0x7f090249;
        public static final int native_outer_view = 0x7f09024a;
        public static final int native_privacy_information_icon_image = 0x7f09024b;
        public static final int native_text = 0x7f09024c;
        public static final int native_title = 0x7f09024d;
        public static final int layout_ad = 0x7f09013c;

        private id() {}
    }


}
