// Stand-in for the CMB (China Merchants Bank) pay SDK's keyboard helper, whose HandleUrlCall lets
// the SDK take over its own URLs in the pay WebView. The bank's SDK can't be had here, so it
// handles no URL: HandleUrlCall always answers false and the WebView loads the URL itself.
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

public class CMBKeyboardFunc {
    private final Activity activity;

    public CMBKeyboardFunc(Activity activity) {
        this.activity = activity;
    }

    public boolean HandleUrlCall(WebView webView, String url) {
        return false;
    }
}
