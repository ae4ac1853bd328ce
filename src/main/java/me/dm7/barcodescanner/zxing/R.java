package me.dm7.barcodescanner.zxing;

public final class R {
    private R() {}

    public static final class color {
        public static final int viewfinder_border = 0x7f050095;
        public static final int viewfinder_laser = 0x7f050096;
        public static final int viewfinder_mask = 0x7f050097;

        private color() {}
    }

    public static final class id {
        public static final int camera_preview = 0x7f08004c;
        public static final int view_finder_view = 0x7f08013b;

        private id() {}
    }

    public static final class integer {
        public static final int viewfinder_border_length = 0x7f090005;
        public static final int viewfinder_border_width = 0x7f090006;

        private integer() {}
    }

    public static final class layout {
        public static final int merge_camera_preview_view_finder = 0x7f0a0036;

        private layout() {}
    }
}
