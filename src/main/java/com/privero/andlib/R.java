package com.privero.andlib;

public final class R {
    public static final class drawable {
        public static final int ic_launcher = 0x7f02001e;
    }
    public static final class string {
        public static final int app_name = 0x7f08001a;
        public static final int error = 0x7f08001c;
        public static final int internet_connection_is_off = 0x7f08001d;
        public static final int loading = 0x7f08001b;
        public static final int retry = 0x7f08001e;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f0a0000;
        public static final int AppTheme = 0x7f0a0001;
    }
}
