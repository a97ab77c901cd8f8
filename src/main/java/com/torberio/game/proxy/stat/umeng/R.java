package com.torberio.game.proxy.stat.umeng;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static int ic_launcher=0x7f020000;
    }
    public static final class string {
        public static int app_name=0x7f030000;
    }
    public static final class style {
        /**
         * Base theme for this app.
         */
        public static int AppBaseTheme=0x7f040000;
        /**
         * Theme applied to the entire application.
         */
        public static int AppTheme=0x7f040001;
    }
}
