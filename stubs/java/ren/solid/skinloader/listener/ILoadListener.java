// Stand-in for ren.solid skinloader's ILoadListener: progress of loading a skin file.
package ren.solid.skinloader.listener;

public interface ILoadListener {
    void onStart();

    void onSuccess();

    void onFailed();
}
