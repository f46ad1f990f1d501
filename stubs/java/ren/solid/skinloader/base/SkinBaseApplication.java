// Stand-in for ren.solid skinloader's SkinBaseApplication: an Application that sets up the SkinManager.
package ren.solid.skinloader.base;

import android.app.Application;

import ren.solid.skinloader.load.SkinManager;

public class SkinBaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SkinManager.getInstance().init(this);
    }
}
