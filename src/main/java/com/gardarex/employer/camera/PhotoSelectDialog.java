/*
 * Shows a full-width bottom dialog built with TDialog that offers take photo, choose photo and
 * close, and forwards the choice to an ImagePicker. Each call to show builds and displays a new
 * dialog through the given fragment manager.
 */
package com.gardarex.employer.camera;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;

import com.gardarex.employer.R;
import com.gardarex.employer.content.utils.dialog.TDialog;
import com.gardarex.employer.content.utils.dialog.base.DialogViewHolder;
import com.gardarex.employer.content.utils.dialog.listener.DialogViewClickListener;
import com.gardarex.employer.content.utils.image.ImagePicker;

public class PhotoSelectDialog {

    private Activity activity;
    private ImagePicker callback;
    /**
     * -1 selects the picker calls without a position; any other value is passed as the extra
     * argument.
     */
    private int selectedPosition = -1;

    /**
     * The activity is passed to every picker call and is also used to size the dialog to the
     * screen width.
     */
    public PhotoSelectDialog(Activity activity, @NonNull ImagePicker callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show(FragmentManager fragmentManager) {
        new TDialog.Builder(fragmentManager)
                .setLayoutRes(R.layout.dialog_take_photo)
                //弹框是否可取消
                .setCancelable(false)
                //点击空白是否消失
                .setCancelableOutside(true)
                //是否有遮罩
                .setDimEnabled(true)
                .setScreenWidthAspect(activity, 1.0F)
                //设置弹出框位置
                .setGravity(Gravity.BOTTOM)
                //设置事件
                .addOnClickListener(R.id.tv_take_photo, R.id.tv_select_photo, R.id.tv_close)
                .setOnViewClickListener(new DialogViewClickListener() {
                    @Override
                    public void onViewClick(DialogViewHolder dialogViewHolder, View view, TDialog dialog) {
                        // Only the three ids registered with addOnClickListener are expected here;
                        // any other view returns early and leaves the dialog open.
                        switch (view.getId()) {
                            case R.id.tv_take_photo:
                                if (selectedPosition == -1) {
                                    callback.startCamera(activity);
                                } else {
                                    callback.startCamera(activity, selectedPosition);
                                }
                                break;
                            case R.id.tv_select_photo:
                                if (selectedPosition == -1) {
                                    callback.pickImage(activity);
                                } else {
                                    callback.pickImage(activity, selectedPosition);
                                }
                                break;
                            // Close starts nothing and only reaches the dismiss below.
                            case R.id.tv_close:
                                break;
                            default:
                                return;
                        }
                        // Reached by take photo, choose photo and close alike.
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
