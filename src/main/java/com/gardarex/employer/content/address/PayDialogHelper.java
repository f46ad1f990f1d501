/*
 * Asks the server for an "isPay" flag and either continues through a callback or shows a payment
 * dialog. checkAuthentication shows a progress dialog, closes it when any reply arrives, and reads
 * the boolean "isPay" from resultData: true calls the callback, false shows the dialog. In the
 * dialog, the pay button stores the caller's place in the static PayWayActivity2.wherePlace and
 * starts PayWayActivity4 with fixed extras. Both bound views then dismiss the dialog.
 */
package com.gardarex.employer.content.address;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;

import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.content.activity.PayWayActivity2;
import com.gardarex.employer.content.activity.PayWayActivity4;
import com.gardarex.employer.content.utils.ProgressDialogManager;
import com.gardarex.employer.content.utils.dialog.TDialog;
import com.gardarex.employer.content.utils.dialog.listener.DialogViewClickListener;
import com.gardarex.employer.content.utils.dialog.base.DialogViewHolder;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class PayDialogHelper
{
    private WeakReference<Activity> activityRef;
    /**
     * The fragment manager is held strongly while the activity is held only through a
     * WeakReference.
     */
    private FragmentManager fragmentManager;

    public PayDialogHelper( Activity activity, FragmentManager fragmentManager )
    {
        activityRef = new WeakReference<>( activity );
        this.fragmentManager = fragmentManager;
    }

    public void showPaymentDialog( final String place )
    {
        new TDialog
                .Builder( fragmentManager )

                .setLayoutRes( R.layout.dialog_create_com_fufei )//设置弹窗布局
                .setFullWidth( false )//设置弹窗宽度是否满屏
                .setCancelableOutside( true )//设置弹窗点外边是否可以dismiss
                .setShowAnimation( false )//设置弹窗出现的动画
                .setDimAmount( activityRef.get(), 1f )//设置弹窗背景灰度，第一个参数是context，第二个是灰度0~1的float值
                .setGravity( Gravity.CENTER )//设置弹窗展示位置
                .setClickViewIds( new int[]{R.id.img_fufei, R.id.img_back} )//设置绑定监听事件的控件id数组
                .setOnViewClickListener( new DialogViewClickListener()//实现绑定事件的监听对象

                {//监听实现方法
                    @Override
                    public void onViewClick( DialogViewHolder viewHolder, View view, TDialog dialog )
                    {
                        // Only img_fufei has a case; img_back falls through to the dismiss below,
                        // so both views close the dialog.
                        switch (view.getId())
                        {
                            case R.id.img_fufei:
                                //跳转缴费界面

                                PayWayActivity2.wherePlace = place;
                                // wherePlace is static, so it keeps the place for later screens
                                // until overwritten; activityRef.get() must still return the
                                // activity, since it is called twice.
                                activityRef.get().startActivity( new Intent( activityRef.get(), PayWayActivity4.class )
                                        .putExtra( "flag", "3" )
                                        .putExtra( "state", "3" )
                                        .putExtra( "money", "98元" )
                                        .putExtra( "alipayIsFlag", "3" ) );
                                break;

                        }


                        dialog.dismiss();
                    }
                } )//设置事件监听
                .create()//创建TDialog
                .show();//展示
    }

    /***
     * @param place   从哪个界面进来的
     * @param callback
     */
    public void checkAuthentication( final String place, final PayCheckCallback callback )
    {
        ProgressDialogManager.getInstance().showLoading( activityRef.get() );
        ApiClient.getQueryWithTicketDialog( "/v1/company/isAuthentication", activityRef.get(), null, true,
                new ApiCallback()
                {
                    @Override
                    public void requestError( VolleyError error )
                    {
                        super.requestError( error );
                        // A network error only closes the progress dialog; the callback is not
                        // called and no payment dialog appears.
                        ProgressDialogManager.getInstance().dismissDialog();
                    }

                    @Override
                    public void requestSuccess( BaseResultVo resultVo )
                    {
                        ProgressDialogManager.getInstance().dismissDialog();
                        JSONObject data = null;
                        try
                        {
                            data = new JSONObject( resultVo.resultData );
                            // getBoolean throws JSONException when "isPay" is missing or not a
                            // boolean, and then neither the callback nor the dialog follows.
                            boolean isPay = data.getBoolean( "isPay" );
                            if (isPay)
                            {
                                // callback must be non-null whenever the server reports isPay as
                                // true.
                                callback.onComplete();
                            }
                            else
                            {
                                showPaymentDialog( place );
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            ProgressDialogManager.getInstance().dismissDialog();
                        }
                    }
                }, null );
    }



    /**
     * Called only when the server's reply carries isPay set to true.
     */
    public interface PayCheckCallback{
        void onComplete();
    }
}
