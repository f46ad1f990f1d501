// Stand-in for ren.solid skinloader's SkinManager: resolves colours and drawables for the current skin. No
// external skin resources are loaded here, so they always come from the app's own resources; load() checks
// the skin file and remembers its path.
package ren.solid.skinloader.load;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.io.File;

import ren.solid.skinloader.listener.ILoadListener;

public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();

    private Context context;
    private String skinPath;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    /** Called by SkinBaseApplication (and SkinBaseFragment, if the application is not one). */
    public void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(requireContext(), colorRes);
    }

    public Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(requireContext(), drawableRes);
    }

    /** Reports onStart, then onFailed when there is no readable skin file at skinPath, otherwise onSuccess. */
    public void load(String skinPath, ILoadListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        File file = skinPath == null ? null : new File(skinPath);
        if (file == null || !file.isFile() || !file.canRead()) {
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        this.skinPath = skinPath;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public String getSkinPath() {
        return skinPath;
    }

    private Context requireContext() {
        if (context == null) {
            throw new IllegalStateException("SkinManager.init(Context) has not been called");
        }
        return context;
    }
}
