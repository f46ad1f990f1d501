// Stand-in for the qiniu Banner library's own R class: only R.id.line3, which the app binds to a view of its
// layout. The value 0x7f7f0001 lies outside the ranges aapt hands out for the app's own ids.
package com.qiniu.banner;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int line3 = 0x7f7f0001;
    }
}
