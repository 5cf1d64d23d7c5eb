package com.calvoza.kidspuzzlesprincessdora;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int menubackground=0x7f020001;
    }
    public static final class id {
        public static final int StartBtn=0x7f0a0005;
        public static final int action_settings=0x7f0a000f;
        public static final int adView=0x7f0a0002;
        public static final int continueBtn=0x7f0a000e;
        public static final int gridView=0x7f0a0001;
        public static final int imageView=0x7f0a0004;
        public static final int labelPlay=0x7f0a0008;
        public static final int labelView=0x7f0a0003;
        public static final int mainlayout=0x7f0a0000;
        public static final int moveDisplay=0x7f0a000c;
        public static final int moves=0x7f0a000d;
        public static final int puzzle=0x7f0a0006;
        public static final int tableView=0x7f0a0007;
        public static final int time=0x7f0a000a;
        public static final int timeDisplay=0x7f0a000b;
        public static final int winImage=0x7f0a0009;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f080000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_menu=0x7f030001;
        public static final int activity_puzzle=0x7f030002;
    }
    public static final class menu {
        public static final int main=0x7f090000;
        public static final int menu=0x7f090001;
        public static final int splash=0x7f090002;
    }
    public static final class raw {
        public static final int backgroundsong=0x7f040000;
        public static final int clocktick=0x7f040001;
        public static final int swap=0x7f040002;
        public static final int swapfalse=0x7f040003;
        public static final int win=0x7f040004;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
        public static final int title_activity_menu=0x7f060004;
        public static final int title_activity_splash=0x7f060003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
