// Stand-in for the Umeng WeChat callback activity: the base class of the app's WXEntryActivity,
// which handles the WeChat intents itself. Here it is a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
