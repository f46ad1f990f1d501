/*
 * Shows the launch splash screen. On a repeat start it reads an optional launch URI. If a cached
 * splash image exists it shows it and counts down, then hands control to SplashPresenter.start();
 * otherwise it calls start() at once. The countdown runs through handler messages that lower
 * countdown once a second, and the skip label and the image click cancel pending messages before
 * they leave. The activity implements SplashView so the presenter built with it can read the user
 * type and launch URI and can drive the progress dialog, toasts and navigation.
 */
package com.gardarex.employer.content.main.splash.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardarex.employer.R;
import com.gardarex.employer.app.AppStateManager;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.main.SelectClientOrServerActivity1;
import com.gardarex.employer.content.main.splash.SplashPresenter;
import com.gardarex.employer.content.main.splash.SplashView;
import com.gardarex.employer.content.utils.ProgressDialogManager;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.permission.PermissionGranted;
import com.gardarex.employer.service.MyDownloadService;
import com.gardarex.employer.util.cache.CacheLocationKey;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.content.utils.image.ImagePaths;

import java.io.File;

public class SplashActivity extends BaseConfigActivity implements SplashView {

    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_jump)
    TextView tv_jump;
    @BindView(R.id.relative)
    RelativeLayout relative;
    private Uri launchUri;
    /**
     * Counts down to 0 at one-second ticks. setupViews lowers it to 1 when launch data exists, so
     * only the ticks for 1 and 0 remain before start().
     */
    private int countdown = 3;//倒计时
    private Bitmap splashBitmap;
    private boolean hasLaunchData = false;//是否带有启动uri或miniapp信息
    private String picLink;


    private SplashPresenter presenter = new SplashPresenter(this, this);
    private String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            // The label is updated before the switch. Without launch data the messages arrive with
            // countdown 3, 2, 1, 0. At 3 the layout is shown and the download service started, 2
            // and 1 only reschedule, and 0 stops and calls start().
            tv_jump.setText("跳过" + String.valueOf(countdown));
            switch (countdown) {
                case 3:
                    relative.setVisibility(View.VISIBLE);
                    startService(new Intent(SplashActivity.this, MyDownloadService.class));
                    handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
                    countdown--;
                    break;
                case 1:
                    // With launch data the first message arrives with countdown 1, so this branch
                    // does what case 3 does on the normal path: show the layout, start the service
                    // and schedule the final tick.
                    if (hasLaunchData) {
                        relative.setVisibility(View.VISIBLE);
                        startService(new Intent(SplashActivity.this, MyDownloadService.class));
                        handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
                        countdown--;
                        break;
                    } else {
                        handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
                        countdown--;
                        break;
                    }
                case 0:
                    // Clears any still-pending tick and schedules none, which ends the countdown.
                    handler.removeMessages(1);
                    presenter.start();
                    break;

                default:
                    handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
                    countdown--;
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Chooses between the normal countdown and the shorter launch-data path. It relies on
     * launchUri having been set first, which checkFirstStart does before calling it.
     */
    private void setupViews() {
        String piclinkString = null;
        if (SPUtil.contains(this, CacheLocationKey.MINIAPP_EXTINFO)) {
            piclinkString = (String) SPUtil.get(this, CacheLocationKey.MINIAPP_EXTINFO, "");
        }
        // Either a launch URI or a stored mini-app value counts as launch data. In that case the
        // skip label is hidden and the countdown is shortened to two ticks.
        if (launchUri != null || piclinkString != null) {
            tv_jump.setVisibility(View.GONE);
            countdown = 1;
            hasLaunchData = true;
        } else {
            // Only the normal path gets a clickable skip label.
            tv_jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the pending tick first keeps the countdown from reaching case 0 and
                    // calling start() a second time.
                    handler.removeMessages(1);
                    presenter.start();
                }
            });
        }
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read at click time. If it is empty, the click does nothing and the
                // countdown continues.
                picLink = (String) SPUtil.get(SplashActivity.this, "startActivityPiclink", "");
                if (picLink != null && !picLink.equals("")) {
                    handler.removeMessages(1);
                    Intent intent = createIntent(SplashWebActivity.class);
                    intent.putExtra("url", picLink);
                    intent.putExtra("title", "详情");
                    // Forwarded so SplashWebActivity can hand the same URI to its own presenter
                    // through getIntentUri().
                    if (launchUri != null)
                        intent.putExtra("uri", launchUri);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public int getUserType() {
        // Login type stored in preferences, 1 when none is saved.
        return (int) SPUtil.get(CacheApplication.getContext(), "userLoginType", 1);
    }

    @Override
    public void openActivity(Class mClass) {
        // Hides any loading dialog first, then opens SelectClientOrServerActivity1 flagged with
        // isLoginActivityInto and drops this screen through removeFromStack().
        hideProgress();
        final Intent intent = new Intent();
        intent.setClass(this, SelectClientOrServerActivity1.class);
        intent.putExtra("isLoginActivityInto", true);
        startActivity(intent);
        removeFromStack();
    }

    @Override
    public Uri getIntentUri() {
        return launchUri;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.getInstance().show(msg);
    }

    /**
     * Called directly from onCreate and also marked as the handler for permission request 200.
     */
    @PermissionGranted(requestCode = 200)
    public void checkFirstStart() {
        // The first launch only records the flag and starts the download service. It then falls
        // through to start() with no splash image or countdown.
        if (!SPUtil.contains(this, "isFirstStartApp")) {
            SPUtil.put(this, "isFirstStartApp", true);
            startService(new Intent(SplashActivity.this, MyDownloadService.class));
        } else {
            launchUri = getIntent().getData();
            setupViews();
            startService(new Intent(SplashActivity.this, MyDownloadService.class));
            // The countdown runs only when a splash image was cached. Without one, execution falls
            // through to start() right away.
            if (new File(ImagePaths.SPLASH_PIC_PATH).exists()) {
                splashBitmap = BitmapFactory.decodeFile(ImagePaths.SPLASH_PIC_PATH);
                iv_pic.setImageBitmap(splashBitmap);
                // The first tick arrives about two seconds after this point (a one-second post
                // plus a one-second delay). The normal path therefore reaches start() about five
                // seconds later.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final Message message=handler.obtainMessage(1);//timer每隔1秒触发的监听事件
                        handler.sendMessageDelayed(message,1000);
                    }
                }, 1000);
                return;
            }
        }
        presenter.start();
    }

    @Override
    public void showProgress() {
        ProgressDialogManager.getInstance().showLoading(this);
    }

    @Override
    public void hideProgress() {
        ProgressDialogManager.getInstance().dismissDialog();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStateManager.getInstance().setState(2);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//导航栏透明
        // When a launcher tap arrives while the task already holds other activities, this screen
        // finishes at once instead of restarting the splash flow.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {//判断是否是由开启页面打开的
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                        Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }

        }
        setContentView(R.layout.activity_logo);
        ButterKnife.bind(this);

        checkFirstStart();
    }



    @Override
    protected void onDestroy() {
        // Dropping every pending message and runnable stops a late tick from calling start() after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Recycled only after the handler is cleared and the activity is torn down, so the image
        // view no longer draws it.
        if (splashBitmap != null) {
            splashBitmap.recycle();
        }
    }
}
