/*
 * Sends WeChat requests through the Tencent OpenSDK. shareWebPage posts a mini-program card with a
 * title, a description, a page path and a thumbnail made from the shared image file, and
 * startIntoMiniApp opens the mini program at a given page. Each call creates its own IWXAPI, and
 * both read the static miniProgranType, so changing that one field switches both between release
 * and test builds.
 */
package com.gardarex.employer.util.miniapputils;

import android.app.Activity;

import com.gardarex.employer.content.utils.image.ImagePaths;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareWXMiniAppUtils {

    private static final int THUMB_SIZE = 150;
    // 使用时修改以下对应正式版miniProgranType = 0，测试版miniProgranType=1
    private static int miniProgranType = 0;
    private static int mTargetScene = 0;

    public static void shareWebPage(Activity context, String title, String desciotion, String path) {

        String miniAppId = "YOUR_MINI_PROGRAM_ID";
        String h5Path = "http://www.qq.com";
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        WXMiniProgramObject webpage = new WXMiniProgramObject();
        // 兼容低版本h5的链接
        webpage.webpageUrl = h5Path;
        webpage.miniprogramType = miniProgranType;
        // 小程序原始id
        webpage.userName = miniAppId;
        // 小程序页面路径
        webpage.path = path;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = desciotion;
        // The thumbnail is built from the image file at ImagePaths.BASE_PATH plus SHARE_IMAGE_NAME
        // and converted to bytes for the message.
        msg.thumbData = Util.bmpToByteArray(Util.extractThumbNail(ImagePaths.BASE_PATH + ImagePaths.SHARE_IMAGE_NAME, 700, 300, true), true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current millisecond count, so requests
        // sent at different moments get distinct ids.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // The scene comes from the static mTargetScene, which nothing here ever changes.
        req.scene = mTargetScene;
        api.sendReq(req);
    }

    public static void startIntoMiniApp(Activity context, String newPath) {
        String miniAppId = "YOUR_MINI_PROGRAM_ID";//小程序原始id
        String path = newPath;//小程序页面路径
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();//启动小程序
        req.userName = miniAppId;
        req.path = path;
        req.miniprogramType = miniProgranType;
        api.sendReq(req);
    }

    private static String buildTransaction(final String type) {
        // A null type yields only the millisecond count, with no prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }
}
