// Stand-in for ren.solid skinloader's SkinBaseFragment: a support Fragment that makes sure the SkinManager
// has a context before the fragment's views ask it for colours.
package ren.solid.skinloader.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import ren.solid.skinloader.load.SkinManager;

public class SkinBaseFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            SkinManager.getInstance().init(getActivity());
        }
    }
}
