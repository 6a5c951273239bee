package fm.jiecao.jcvideoplayer_lib;

public final class R {
    public static final class dimen {
        public static final int jc_progress_dialog_margin_top=0x7f08009f;
        public static final int jc_volume_dialog_margin_left=0x7f0800a0;
    }
    public static final class drawable {
        public static final int jc_back=0x7f0200bb;
        public static final int jc_backward_icon=0x7f0200bc;
        public static final int jc_click_error_selector=0x7f0200bd;
        public static final int jc_click_pause_selector=0x7f0200be;
        public static final int jc_click_play_selector=0x7f0200bf;
        public static final int jc_dialog_progress=0x7f0200c0;
        public static final int jc_dialog_progress_bg=0x7f0200c1;
        public static final int jc_enlarge=0x7f0200c2;
        public static final int jc_error_normal=0x7f0200c3;
        public static final int jc_error_pressed=0x7f0200c4;
        public static final int jc_forward_icon=0x7f0200c5;
        public static final int jc_loading=0x7f0200c6;
        public static final int jc_loading_bg=0x7f0200c7;
        public static final int jc_pause_normal=0x7f0200c8;
        public static final int jc_pause_pressed=0x7f0200c9;
        public static final int jc_play_normal=0x7f0200ca;
        public static final int jc_play_pressed=0x7f0200cb;
        public static final int jc_progress=0x7f0200cc;
        public static final int jc_seek_progress=0x7f0200cd;
        public static final int jc_seek_thumb=0x7f0200ce;
        public static final int jc_seek_thumb_normal=0x7f0200cf;
        public static final int jc_seek_thumb_pressed=0x7f0200d0;
        public static final int jc_shrink=0x7f0200d1;
        public static final int jc_title_bg=0x7f0200d2;
        public static final int jc_volume_icon=0x7f0200d3;
        public static final int jc_volume_progress_bg=0x7f0200d4;
    }
    public static final class id {
        public static final int back=0x7f0c01b2;
        public static final int bottom_progressbar=0x7f0c01b1;
        public static final int cover=0x7f0c01af;
        public static final int current=0x7f0c01a8;
        public static final int duration_image_tip=0x7f0c01b3;
        public static final int duration_progressbar=0x7f0c01b6;
        public static final int fullscreen=0x7f0c01ab;
        public static final int layout_bottom=0x7f0c01a7;
        public static final int layout_top=0x7f0c01ac;
        public static final int loading=0x7f0c01ad;
        public static final int progress=0x7f0c01a9;
        public static final int start=0x7f0c01ae;
        public static final int surfaceView=0x7f0c01a6;
        public static final int surface_container=0x7f0c01a5;
        public static final int thumb=0x7f0c01b0;
        public static final int title=0x7f0c003c;
        public static final int total=0x7f0c01aa;
        public static final int tv_current=0x7f0c01b4;
        public static final int tv_duration=0x7f0c01b5;
        public static final int volume_progressbar=0x7f0c01b7;
    }
    public static final class layout {
        public static final int jc_layout_base=0x7f04005e;
        public static final int jc_layout_standard=0x7f04005f;
        public static final int jc_progress_dialog=0x7f040060;
        public static final int jc_volume_dialog=0x7f040061;
    }
    public static final class string {
        public static final int app_name=0x7f07002d;
    }
    public static final class style {
        public static final int jc_popup_toast_anim=0x7f090169;
        public static final int jc_style_dialog_progress=0x7f09016a;
        public static final int jc_vertical_progressBar=0x7f09016b;
    }
}
