// Stand-in for qiniu Banner's OnBannerListener: told the position of the page the user tapped.
package com.qiniu.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
