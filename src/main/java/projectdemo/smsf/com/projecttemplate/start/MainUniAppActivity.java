/*
 * Acts as a launcher shell that starts an embedded uni-app mini-program and then serves as the
 * native side of its message channel. initData stores a device id, fires two asynchronous requests
 * that fill userId, token and the isLogin/isOpen/isShowicon flags, and then initializes the
 * uni-app SDK. Once the SDK reports that initialization has finished, the mini-program is started
 * and this activity finishes. Events sent from the JS side arrive in one callback that dispatches
 * on the action string to permission requests, login and VIP screens, payment web views, chunked
 * image saving, coupon claiming and exit handling. Fields written by network callbacks are read
 * later by that dispatcher, so what it sends depends on whether those requests have already
 * completed.
 */
package projectdemo.smsf.com.projecttemplate.start;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.com.chinatelecom.gateway.lib.encrypt.Base64Utils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.snmi.baselibrary.activity.BaseActivity;
import com.snmi.lib.ad.NewInteractionExpressUtils;
import com.snmi.login.ui.bean.DtInitCouponBean;
import com.snmi.login.ui.utils.ApiReportedUtils;
import com.snmi.login.ui.utils.SharedPUtils;
import com.snmi.smmicroprogram.utils.DeviceIdUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPJSCallback;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.MenuActionSheetItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

import permison.PermissonUtil;
import permison.listener.PermissionListener;

import projectdemo.smsf.com.projecttemplate.R;
import projectdemo.smsf.com.projecttemplate.bean.AppPrivacyBean;
import projectdemo.smsf.com.projecttemplate.bean.H5PayBean;
import projectdemo.smsf.com.projecttemplate.bean.SaveBaseImgBean;
import projectdemo.smsf.com.projecttemplate.bean.UserAnonyMousBean;
import projectdemo.smsf.com.projecttemplate.bean.UserIsFreeBean;
import projectdemo.smsf.com.projecttemplate.ui.activity.ExitAppAdActivity;
import projectdemo.smsf.com.projecttemplate.ui.activity.IndividuationActivity;
import projectdemo.smsf.com.projecttemplate.ui.activity.MemberVipActivity;
import projectdemo.smsf.com.projecttemplate.ui.activity.RedPacketActivity;
import projectdemo.smsf.com.projecttemplate.ui.activity.UserLoginActivity;
import projectdemo.smsf.com.projecttemplate.ui.activity.WebViewActivity;
import projectdemo.smsf.com.projecttemplate.utils.SimulateNetAPI;
import projectdemo.smsf.com.projecttemplate.utils.SplashHelperUtils;

public class MainUniAppActivity  extends BaseActivity {

    /**
     * Id passed to DCUniMPSDK.startApp once SDK initialization finishes; it must match the
     * mini-program bundled with the app.
     */
    private String UNIAPPID = "__UNI__APP_ID";

    /**
     * Prefix for the agreement page URLs; getAppPrivacy appends a Base64-encoded query string
     * directly after the trailing "q=".
     */
    private String BASEURL = "https://h5.example/rai/pa?q=";

    /**
     * Set in initUniSdk from locally parsed privacy data, and only when parsing returns a non-null
     * object.
     */
    private AppPrivacyBean.AppPrivacy mAppPrivacy;

    /**
     * Filled by getUserIsFree. When true, the payment and VIP actions require a successful user
     * login first. It becomes false on a request error or a parse failure.
     */
    private boolean isLogin;

    /**
     * Server flag that is reported to the mini-program in the getInfoFromCenter reply.
     */
    private boolean isOpen;

    /**
     * Server flag that is reset to false only by a parse failure, not by a network error.
     */
    private boolean isShowicon;

    /**
     * Time of the last "exitUniApp" press that showed the toast. A second press within 2000 ms of
     * it closes the mini-program.
     */
    private long time;

    /**
     * Set by the DeviceRegist response or by initTicketUser, and sent in getInfoFromCenter and the
     * coupon requests. It stays null until one of those sets it.
     */
    private String userId;

    /**
     * Token from the DeviceRegist response, cached together with userId.
     */
    private String token;

    /**
     * Collects Base64 image pieces from successive "saveImg" events until one event marks the end.
     * The pieces are then joined in arrival order and the list is cleared.
     */
    private List<String> baseImg=new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_main_uni_app;
    }

    /**
     * Order matters here: the android id must be stored before userAnonymousLogin reads it. The
     * two requests run asynchronously, so initUniSdk proceeds without waiting for them.
     */
    @Override
    protected void initData() {
        // Stores the id only when nothing, or an empty string, is saved yet, so later launches
        // reuse the first value.
        if(SPStaticUtils.getString("androidId")==null||SPStaticUtils.getString("androidId").equals("")) {
            SPStaticUtils.put("androidId", DeviceUtils.getAndroidID());
        }
        userAnonymousLogin();
        getUserIsFree();
        initUniSdk();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * 获取用户信息
     */
    public void userAnonymousLogin(){
        // Registers the device id and package name. A code-200 reply caches the user id and token
        // both in the fields and in SPStaticUtils, where other screens can read them.
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", SPStaticUtils.getString("androidId"));
        params.put("pkgname",AppUtils.getAppPackageName());
        OkHttpUtils.post().url("http://cs.example/user/DeviceRegist").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("mrs","============onError==========="+e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("mrs","============onResponse==========="+response);
                // An empty body, a null parse result or a non-200 code leaves the previous userId
                // and token unchanged.
                if (!TextUtils.isEmpty(response)) {
                    UserAnonyMousBean userInfoBean= GsonUtils.fromJson(response, UserAnonyMousBean.class);
                    if(userInfoBean!=null){
                        if(userInfoBean.getCode()==200){
                            userId=userInfoBean.getUserid();
                            token=userInfoBean.getToken();
                            SPStaticUtils.put("userId", userId);
                            SPStaticUtils.put("token", token);
                        }
                    }
                }
            }
        });
    }


    /**
     * 获取用户登录状态
     */
    public void getUserIsFree(){
        // Posts the app name, version, package name and analytics channel. The data object in the
        // reply sets the three feature flags.
        OkHttpUtils
                .post()
                .url("http://appin.example/api/WifiTask/getAppUserIsFreeEncry")
                .addParams("AppName", AppUtils.getAppName())//设置APP名称
                .addParams("AppVersion", AppUtils.getAppVersionName())//设置APP版本号
                .addParams("PackageName", AppUtils.getAppPackageName())//设置包名
                .addParams("Channel", AnalyticsConfig.getChannel(this))//设置渠道
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error clears isLogin and isOpen, but isShowicon keeps whatever
                        // value it had.
                        isLogin= false;
                        isOpen=false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("mrs","======response========="+response);
                        // If the reply has no data object, getData() returns null, and the
                        // resulting exception is caught below so all three flags reset to false.
                        try {
                            // An empty reply leaves all flags as they were.
                            if (!TextUtils.isEmpty(response)) {
                                UserIsFreeBean userFreeBean = GsonUtils.fromJson(response, UserIsFreeBean.class);
                                isLogin = userFreeBean.getData().isLogin();
                                isOpen = userFreeBean.getData().isOpen();
                                isShowicon=userFreeBean.getData().isShowicon();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            isLogin= false;
                            isOpen=false;
                            isShowicon=false;
                        }
                    }
                });
    }

    /*
     *初始化加载 uniapp的信息
     */
    public void initUniSdk(){
        /*用户协议的本地化*/
        AppPrivacyBean.AppPrivacy mAppPrivacyBean= GsonUtils.fromJson(SimulateNetAPI.getPrivacyData(this),AppPrivacyBean.AppPrivacy.class);
        // If the local privacy data fails to parse, the field keeps its previous value.
        if(mAppPrivacyBean!=null){
            mAppPrivacy=mAppPrivacyBean;
        }
        // Adds one extra entry, labelled with the id "gy", to the capsule menu's action sheet.
        List<MenuActionSheetItem> items=new ArrayList<>();
        items.add(new MenuActionSheetItem("关于", "gy"));
        // 具体参考uni app 插件SDK
        DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                .setCapsule(false)//是否使用胶囊按钮
                .setMenuDefFontSize("16px")
                .setMenuDefFontColor("#ff00ff")
                .setMenuDefFontWeight("normal")

                .setMenuActionSheetItems(items)
                .build();
        // Initialization is asynchronous. Starting the mini-program and closing this shell both
        // happen in the callback, after the SDK is ready.
        DCUniMPSDK.getInstance().initialize(MainUniAppActivity.this, config,
                new DCUniMPSDK.IDCUNIMPPreInitCallback() {
                    @Override
                    public void onInitFinished(boolean b) {
                        // The boolean reports whether initialization succeeded, but startApp is
                        // attempted whatever its value.
                        Log.d("mrs","============onInitFinished============"+b);
                        try {
                            /*启动Id为UNIAPPID的小程序应用*/
                                DCUniMPSDK.getInstance().startApp(getApplicationContext(),UNIAPPID);
                            // This sits inside the same try block as startApp, so if startApp
                            // throws, the shell activity is not finished and stays open.
                            finish();//关闭壳程序

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs the network check and the preference-driven dialog check on a
                        // worker thread.
                        try {
                            /**
                             * 弹窗测试
                             * */
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                         /*判断网络情况toast弹Toast*/
                                    if(!NetworkUtils.isAvailable()){
                                        ToastUtils.showShort("当前网络不可用,请检查网络");
                                    }else if(!NetworkUtils.isConnected()){
                                        ToastUtils.showShort("当前网络未连接,请检查网络");
                                    }
                                    // The dialog appears only when isSetComponetResult is true,
                                    // AlertDialogisShow is false and isSetPos equals 1. Setting
                                    // AlertDialogisShow afterwards limits it to one showing while
                                    // those preferences stay set.
                                    if(SPUtils.getInstance().getBoolean("isSetComponetResult")){
                                        if(SPUtils.getInstance().getBoolean("AlertDialogisShow")){
                                            return;
                                        }
                                        // Set whenever isSetComponetResult is true and the dialog
                                        // has not been shown yet, regardless of isSetPos.
                                        SPUtils.getInstance().put("isSetisFrBack",true);
                                        if(SPUtils.getInstance().getInt("isSetPos")==1){
                                            // The dialog is built on the UI thread because this
                                            // code runs on the worker thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainUniAppActivity.this);
                                                    builder.setTitle("友情提示");
                                                    builder.setMessage("今天要加油呀!");
                                                    builder.setCancelable(true);
                                                    builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    builder.create().show();
                                                }
                                            });
                                            SPUtils.getInstance().put("AlertDialogisShow",true);
                                        }
                                    }
                                }
                            }).start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
        // Closing the mini-program only logs its id here; no native state changes.
        DCUniMPSDK.getInstance().setUniMPOnCloseCallBack(new DCUniMPSDK.IUniMPOnCloseCallBack() {
            @Override
            public void onClose(String appId) {
                Log.d("mrs",appId+"被关闭了");
            }
        });

        // 消息通道，JS 侧的所有事件都会调用该方法
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new DCUniMPSDK.IOnUniMPEventCallBack() {
            @Override
            public void onUniMPEventReceive(String action, Object data, DCUniMPJSCallback callBack) {
                Log.d("mrs","======diaoyongle===== "+action);
                // Requests storage and network-state permissions. The outcome is not reported back
                // to JS.
                if ("getStorageAuth".equals(action)){
                    Log.d("mrs","============申请权限==========");
                    initStoragePermission();
                }
                else if ("getInfoFromCenter".equals(action)){
                    try {
                        // Replies with the device id, both flags and userId. Android's
                        // JSONObject.put drops the key when the value is null, so "userid" is
                        // missing if no user id has been set yet.
                        JSONObject jb=new JSONObject();
                        jb.put("devicedId",DeviceIdUtil.getDeviceId(MainUniAppActivity.this));
                        jb.put("isLogin",isLogin);
                        jb.put("isOpen",isOpen);
                        jb.put("userid",userId);
                        Log.d("mrs","=============is======="+jb);
                        callBack.invoke(jb);   //把uniapp 插件的回调参数传出去
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                else if ("getAppPrivacy".equals(action)){
                    // Builds a query string such as
                    // type=privacy&pkg=<package>&ch=<channel>&did=uid_<freenote_uid>&userid=<id or
                    // empty>. Its Base64 form is appended to BASEURL. The user id comes from the
                    // stored login, or is empty when none is stored.
                    String userAgreeMent = "type="+"privacy"+"&pkg="+getPackageName()+"&ch="+  AnalyticsConfig.getChannel(MainUniAppActivity.this) +"&did="+"uid_"+ SPStaticUtils.getString("freenote_uid")+"&userid="+
                            (SharedPUtils.getUserLogin(MainUniAppActivity.this)!=null?SharedPUtils.getUserLogin(MainUniAppActivity.this).getUserid():"");
                    String strBase64Str = Base64Utils.encode(userAgreeMent.getBytes());
                    String AgreeMentUserUrl = BASEURL+strBase64Str;
                    /*服务协议添加*/
                    String serverAgreeMent = "type="+"service"+"&pkg="+getPackageName()+"&ch="+  AnalyticsConfig.getChannel(MainUniAppActivity.this) +"&did="+"uid_"+ SPStaticUtils.getString("freenote_uid")+"&userid="+
                            (SharedPUtils.getUserLogin(MainUniAppActivity.this)!=null?SharedPUtils.getUserLogin(MainUniAppActivity.this).getUserid():"");
                    String strServerBase64Str = Base64Utils.encode(serverAgreeMent.getBytes());
                    String ServerAgreeMentUserUrl = BASEURL+strServerBase64Str;
                    try {
                        // Both agreement URLs go back to JS in a single JSON object.
                        JSONObject jb=new JSONObject();
                        jb.put("AppPrivacyUrl",AgreeMentUserUrl);
                        jb.put("AppUserUrl",ServerAgreeMentUserUrl);
                        Log.d("mrs","=============is======="+jb);
                        callBack.invoke(jb);   //把uniapp 插件的回调参数传出去
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if ("getPayByH5".equals(action)){
                    // When isLogin is true and the user has not logged in, only the login screen
                    // opens, and the payment is not resumed afterwards.
                    if(!TextUtils.isEmpty(data.toString())){
                        Log.d("mrs","============getPayByH5========="+data.toString());
                        if(isLogin){
                            if(!SharedPUtils.getUserSuccess(MainUniAppActivity.this)){
                                Intent mIntent = new Intent(MainUniAppActivity.this, UserLoginActivity.class);
                                startActivity(mIntent);
                            }else{
                                H5PayBean payBean=GsonUtils.fromJson(data.toString(),H5PayBean.class);
                                if(payBean!=null) {
                                    // A "from" value of "wx" gives payType "wx". Any other value
                                    // gives "ali". The URL and order id are passed through
                                    // unchanged.
                                    if(payBean.getFrom().equals("wx")){
                                        Intent mIntent = new Intent(MainUniAppActivity.this, WebViewActivity.class);
                                        mIntent.putExtra("payUri",payBean.getUrl());
                                        mIntent.putExtra("payType","wx");
                                        mIntent.putExtra("orderId",payBean.getOrderID());
                                        startActivity(mIntent);
                                    }else{
                                        Intent mIntent = new Intent(MainUniAppActivity.this, WebViewActivity.class);
                                        mIntent.putExtra("payUri",payBean.getUrl());
                                        mIntent.putExtra("payType","ali");
                                        mIntent.putExtra("orderId",payBean.getOrderID());
                                        startActivity(mIntent);
                                    }
                                }
                            }
                        }else{
                            // When isLogin is false, payment opens directly without any login
                            // check.
                            H5PayBean payBean=GsonUtils.fromJson(data.toString(),H5PayBean.class);
                            if(payBean!=null) {
                                if(payBean.getFrom().equals("wx")){
                                    Intent mIntent = new Intent(MainUniAppActivity.this, WebViewActivity.class);
                                    mIntent.putExtra("payUri",payBean.getUrl());
                                    mIntent.putExtra("payType","wx");
                                    mIntent.putExtra("orderId",payBean.getOrderID());
                                    startActivity(mIntent);
                                }else{
                                    Intent mIntent = new Intent(MainUniAppActivity.this, WebViewActivity.class);
                                    mIntent.putExtra("payUri",payBean.getUrl());
                                    mIntent.putExtra("payType","ali");
                                    mIntent.putExtra("orderId",payBean.getOrderID());
                                    startActivity(mIntent);
                                }
                            }
                        }

                    }
                }
                else if ("loadingPlugAd".equals(action)){
                    /*插屏广告事件不做处理*/
                }
                else if ("saveImg".equals(action)){
                    // Example: three events carrying "AAA", "BBB" and "CC", with ended set only on
                    // the third, produce "AAABBBCC". That string is decoded and saved, and the
                    // list is emptied for the next image.
                    Log.d("mrs","============saveImg========="+data.toString());
                    if(!TextUtils.isEmpty(data.toString())){
                        SaveBaseImgBean baseImgBean=GsonUtils.fromJson(data.toString(),SaveBaseImgBean.class);
                        if(baseImgBean!=null){
                            baseImg.add(baseImgBean.getStr());
                            // Pieces keep accumulating across events until a piece arrives with
                            // ended set.
                            if(baseImgBean.isEnded()){
                                if(baseImg!=null&&baseImg.size()>0){
                                    StringBuilder builder=new StringBuilder();
                                    for (int i = 0; i < baseImg.size(); i++) {
                                        builder.append(baseImg.get(i));
                                    }
                                    SplashHelperUtils.base64ToImgSave(MainUniAppActivity.this,builder.toString());
                                    baseImg.clear();
                                }
                            }
                        }
                    }


                }
                else if ("getUserUniLogin".equals(action)){
                    Log.d("mrs","===getUserUniLogin==============");
                    // Opens the native login screen. No reply is sent back to JS.
                    Intent mIntent = new Intent(MainUniAppActivity.this, UserLoginActivity.class);
                    startActivity(mIntent);
                }
                else if ("userExitLogin".equals(action)){
                    Log.d("mrs","===userExitLogin==============");
                    // Clears the stored login-success flag and answers JS with false.
                    SharedPUtils.setUserSuccess(MainUniAppActivity.this,false);
                    callBack.invoke(false);   //退出登陆
                }
                else if("log".equals(action)){
                    Log.d("mrs","===========调用我的log============"+data.toString());
                }
                else if("exitapp".equals(action)){
                    // Finishes only this activity. The mini-program is not closed here.
                    finish();  //关闭 SDK的启动壳子应用
                }
                else if ("voicePermission".equals(action)) {
                    Log.d("mrs", "==========voicePermission=======");
                    // Requests the microphone permission. Neither listener callback reports the
                    // result back to JS.
                    initVoicePermission();
                }
                else if ("userExitLogin".equals(action)){
                    Log.d("mrs","===getUserUniLogin==============");
                    SharedPUtils.setUserSuccess(MainUniAppActivity.this,false);
                    callBack.invoke(false);   //退出登陆
                }
                else if ("openRedPacket".equals(action)){
                    Log.d("mrs","===openRedPacket==============");
                    // Starts the coupon flow, which may end in RedPacketActivity.
                    initTicketUser();  //领取优惠卷
                }
                else if("gotoMemberVip".equals(action)){
                    Log.d("mrs","===gotoMemberVip==============");
                    // Uses the same gating as payment: if isLogin is true, a user who has not
                    // logged in is sent to the login screen instead of the VIP page.
                    if(isLogin){
                        if(!SharedPUtils.getUserSuccess(MainUniAppActivity.this)){
                            Intent mIntent = new Intent(MainUniAppActivity.this, UserLoginActivity.class);
                            startActivity(mIntent);
                        }else{
                            Intent mIntent = new Intent(MainUniAppActivity.this, MemberVipActivity.class);
                            startActivity(mIntent);
                        }
                    }else{
                        Intent mIntent = new Intent(MainUniAppActivity.this, MemberVipActivity.class);
                        startActivity(mIntent);
                    }

                }
                else if("exitUniApp".equals(action)){
                    Log.d("mrs","===exitUniApp==============");
                    // With the ad flag on and a non-VIP user, an exit-ad screen opens. Otherwise
                    // the back action works as a double press.
                    if(SPStaticUtils.getBoolean("is_open_ad")&&!SharedPUtils.getIsVip(Utils.getApp())){
                        Intent mIntent = new Intent(MainUniAppActivity.this, ExitAppAdActivity.class);
                        startActivity(mIntent);
                    }else{
                        // Example: with time at 0, a press at 10000 ms shows the toast and sets
                        // time to 10000. A press at 11500 differs by 1500, which is within 2000,
                        // so it closes the mini-program. A press at 12500 would show the toast
                        // again instead.
                        if (System.currentTimeMillis() - time > 2000) {
                            ToastUtils.showShort("再按一次退出应用");
                            time = System.currentTimeMillis();
                        } else {
                            //结束程序
                            DCUniMPSDK.getInstance().closeCurrentApp();
                        }
                    }
                }
                else if("personalizeRec".equals(action)){
                    Log.d("mrs","===personalizeRec==============");
                    // Opens the personalization settings screen. No reply is sent back to JS.
                    Intent mIntent = new Intent(MainUniAppActivity.this, IndividuationActivity.class);
                    startActivity(mIntent);
                }
            }
        });

        // For non-VIP users, an interstitial ad is requested 3000 ms after setup, with the
        // arguments 300, 200 and false.
        if(!SharedPUtils.getIsVip(MainUniAppActivity.this)){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NewInteractionExpressUtils.showExpressAdByDay(MainUniAppActivity.this, 300,200, false);
                }
            },3000);
        }
    }

    /**
     * Both listener callbacks are empty, so a granted or denied result has no further effect here.
     */
    public void initStoragePermission(){
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_NETWORK_STATE};
        PermissonUtil.checkPermission(this, new PermissionListener() {
            @Override
            public void havePermission() {
            }

            @Override
            public void requestPermissionFail() {
            }
        }, permissions);
    }

    /**
     * Same pattern as initStoragePermission, but only for RECORD_AUDIO.
     */
    public void initVoicePermission(){
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        PermissonUtil.checkPermission(this, new PermissionListener() {
            @Override
            public void havePermission() {
            }

            @Override
            public void requestPermissionFail() {
            }
        }, permissions);
    }

    /**
     * 快速领取优惠卷
     */
    public void initTicketUser(){
        // Chooses the id to use. A logged-in user's id is taken first. Without a login, the stored
        // userMemberId is used if an offline token exists. Otherwise the device is re-registered,
        // which updates userId only when that reply arrives, so the request below sends the
        // field's current value.
        if(!SharedPUtils.getUserSuccess(this)){
            if(TextUtils.isEmpty(SharedPUtils.getString(this,"userOfflinetoken"))){
                userAnonymousLogin();
            }else{
                userId=SharedPUtils.getString(this,"userMemberId");
            }
        }else{
            userId=SharedPUtils.getUserLogin(this).getUserid();
        }
        // Asks the server for the coupon available to this package and user.
        Map<String, String> params = new HashMap<>();
        params.put("pkgName", AppUtils.getAppPackageName());
        params.put("userid", userId);
        OkHttpUtils
                .get()
                .url("http://cs.example/ticket/InitUserTicket")
                .params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("mrs","===========InitUserTicket========="+e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("mrs","===========InitUserTicket========="+response);
                        // Only a code-200 reply that includes a detail object continues, passing
                        // the same userId to insertTicketUser.
                        if(!TextUtils.isEmpty(response)){
                            DtInitCouponBean dtCoupon= GsonUtils.fromJson(response, DtInitCouponBean.class);
                            if(dtCoupon!=null){
                                if(dtCoupon.getCode()==200){
                                    if(dtCoupon.getDetail()!=null){
                                        DtInitCouponBean.DtCoupon showDtCoupon=dtCoupon.getDetail();
                                        if(showDtCoupon!=null){
                                            insertTicketUser(userId,showDtCoupon);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 领取优惠卷
     * @param userIds
     */
    public void insertTicketUser(String userIds, DtInitCouponBean.DtCoupon showDtCoupon){
        // Claims the coupon as unused ("isused" set to "0"). The money value is taken from the
        // coupon's ticket value.
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userIds);
        params.put("ticketId", showDtCoupon.getTicketId());
        params.put("isused", "0");
        params.put("money", String.valueOf(showDtCoupon.getTicketValue()));
        OkHttpUtils
                .get()
                .url("http://cs.example/ticket/InsertUserTicket")
                .params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any parse or runtime exception is caught and printed, so no screen opens
                        // in that case.
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                DtInitCouponBean dtCoupon= GsonUtils.fromJson(response, DtInitCouponBean.class);
                                if(dtCoupon!=null){
                                    // On success, the claim is reported with the trigger amount,
                                    // ticket value and end date. RedPacketActivity then opens with
                                    // the value and end date in a Bundle.
                                    if(dtCoupon.getCode()==200){
                                        ApiReportedUtils.SuccessDtcopuonUrl(String.valueOf(showDtCoupon.getTrigerMoney()),String.valueOf(showDtCoupon.getTicketValue()),showDtCoupon.getValidEnd(),"领取","领取优惠券");
                                        Intent mIntent = new Intent(MainUniAppActivity.this, RedPacketActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putDouble("TicketValue",showDtCoupon.getTicketValue());
                                        bundle.putString("ValidEnd",showDtCoupon.getValidEnd());
                                        mIntent.putExtras(bundle);
                                        startActivity(mIntent);
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

}
