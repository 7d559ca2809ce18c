/*
 * Runs the launch screen: it goes full screen, logs the installed version code and device details,
 * and registers a PgyUpdateManager check whose callbacks decide when to leave. With no update it
 * goes straight to login. With an update, a dialog either skips to login or checks network, SD
 * card and space before downloading; each failure is posted to the handler, which shows a toast
 * and then calls enterHome. showUpdateDialog is a second update path: it downloads with xUtils,
 * checks the archive's package name and signature, and opens the system installer. enterHome,
 * reached from the skip, no-update and failure paths, reads the "Login" preferences, starts
 * LogInActivity and finishes this activity.
 */
package com.ralnetec.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ralnetec.Application.App;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Util.NetUtils;
import com.ralnetec.Util.SDCardUtils;
import com.ralnetec.Widget.CustomProgressDialog;
import com.ralnetec.bean.UpdataInfo;
import com.ralnetec.zhongqing.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import java.io.File;
import java.util.Arrays;

/**
 * 闪屏页
 *
 * <p>检测版本是否有新的更新</p>
 * <p>如果有就提醒用户更新</p>
 * <p/>
 * <p>更新完之后或者取消更新之后,直接进入登录界面</p>
 */
public class SplashActivity extends Activity {
    /**
     * Message codes handled by handler. Every code except SHOW_UPDATE_DIALOG shows a toast and
     * then calls enterHome, so an error never leaves the user stuck on the splash.
     */
    protected static final int NETWORK_ERROR = 1;
    protected static final int ENTER_HOME = 2;
    protected static final int SD_STORGE_FULL = 3;
    protected static final int NO_SDCARD_ERROR = 4;
    protected static final int SHOW_UPDATE_DIALOG = 0;
    /**
     * Created in the instance initializer, so it exists before onCreate. It binds to the Looper of
     * the thread that constructs the activity, the main thread, so messages sent from dialog
     * callbacks run on the UI thread.
     */
    private Handler handler;
    private final String Tag = "SplashActivity";
    /**
     * Source of the download URL used in showUpdateDialog's download.
     */
    private UpdataInfo info;
    /**
     * Handle of the running xUtils download; the progress dialog's cancel button calls cancel on
     * it.
     */
    private HttpHandler mHttpHandler;
    /**
     * Installed versionCode, read once in initCurrentVersion; it stays 0 if the package lookup
     * fails.
     */
    private int currentVersion;
    /**
     * Read by enterHome, so it must be loaded before any update callback can reach that method.
     */
    private SharedPreferences mLoginSp;    //登录界面的sp

    {
        // Routes each message code to its action; codes not listed here are ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SHOW_UPDATE_DIALOG:
                        //弹出下载对话框，进行下载
                        LogUtil.i("弹出下载对话框");
                        showUpdateDialog();
                        break;
                    case NETWORK_ERROR:
                        Toast.makeText(SplashActivity.this, "网络错误！", Toast.LENGTH_SHORT).show();
                        enterHome();
                        break;
                    case ENTER_HOME:
                        enterHome();
                        break;
                    case SD_STORGE_FULL:
                        Toast.makeText(SplashActivity.this, "sd卡内存不足！", Toast.LENGTH_SHORT).show();
                        enterHome();
                        break;
                    case NO_SDCARD_ERROR:
                        Toast.makeText(SplashActivity.this, "没有可用的sd卡！", Toast.LENGTH_SHORT).show();
                        enterHome();
                        break;
                }
            }
        };

    }

    /**
     * 闪屏页onCreate方法
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before the update check starts, because the no-update callback may call enterHome
        // right away, and enterHome reads these preferences.
        mLoginSp = getSharedPreferences("Login",Context.MODE_PRIVATE);
        // Must run before setContentView, because Android only accepts requestWindowFeature before
        // content is set.
        initWindowSetting();
        View view = View.inflate(this, R.layout.activity_splash, null);
        setContentView(view);
        initThirdSdk();
        initCurrentVersion();

        //蒲公英检测最新版本
        pgyVersionValidate();

        //拿到手机&应用的详细信息,方便测试
        printSystemInfo();
    }

    /**
     * 获取当前的App的version信息
     */
    private void initCurrentVersion() {
        // getCurrentVersion returns 0 when the package cannot be found, so a logged 0 means the
        // lookup failed.
        currentVersion = getCurrentVersion();
        LogUtil.i("当前app版本号为：" + currentVersion);
    }

    /**
     * 初始化窗口相关布局的属性
     */
    private void initWindowSetting() {
        // Removing the title bar together with the fullscreen flag gives the splash layout the
        // whole screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 在activity退出的时候,注销蒲公英的更新检测
     */
    @Override
    protected void onDestroy() {
        // Releases the listener registered in pgyVersionValidate, so its callbacks do not outlive
        // the activity.
        PgyUpdateManager.unregister();
        super.onDestroy();
    }

    /**
     * 显示更新提示对话框
     */
    private void showUpdateDialog() {
        // Three outcomes: "立刻下载" starts the download, while "稍后再说" or dismissing with Back both go
        // to login.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("新版本下载提示");
        builder.setMessage("检测到新版本,是否更新?");
        // Covers Back or a touch outside, so cancelling the dialog also leaves the splash.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                enterHome();
                dialog.dismiss();
            }
        });

        // 给按钮设置响应事件
        builder.setPositiveButton("立刻下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // The progress dialog stays open during the download; onLoading feeds its progress
                // bar through builder1.
                final CustomProgressDialog.Builder builder1 = new CustomProgressDialog(SplashActivity.this).new Builder(SplashActivity.this);
                builder1.setMessage("正在下载更新,请稍后...");
                builder1.setTitle("提示");
                builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // Stops the transfer through mHttpHandler and continues to login without waiting
                // for it to finish.
                builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mHttpHandler.cancel();
                        enterHome();
                    }
                });
                builder1.create().show();

                // 判断sd卡是否存在
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    long sdAvailableSize = getSDAvailableSize();
                    LogUtil.i("可用内存=" + sdAvailableSize);
                    // The threshold is 10 * 1024 * 1024 = 10,485,760 bytes, and the check is
                    // strict: exactly 10 MB free counts as too little.
                    if (sdAvailableSize > 10 * 1024 * 1024) { // 当sd卡内存超过10m,才进行下载
                        HttpUtils http = new HttpUtils();
                        // Saves to the same fixed path that onSuccess reopens; both must change
                        // together.
                        mHttpHandler = http.download(info.getUrl(),
                                "/sdcard/gyonline/update.apk", false,
                                false, new RequestCallBack<File>() {
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                    }

                                    @Override
                                    public void onLoading(long total,
                                                          long current, boolean isUploading) {
                                        // Both values are cast to int for the ProgressBar, so they
                                        // stay exact only up to Integer.MAX_VALUE bytes.
                                        builder1.getmProgressBar().setMax((int) total);
                                        builder1.getmProgressBar().setProgress((int) current);
                                        super.onLoading(total, current, isUploading);
                                    }

                                    @Override
                                    public void onSuccess(
                                            ResponseInfo<File> responseInfo) {
                                        File file = new File("/sdcard/gyonline/", "update.apk");
                                        // The downloaded file is installed only if its package
                                        // name and signing certificates match the installed app;
                                        // otherwise the user sees "下载失败" and goes to login.
                                        if (!hasSameSignature(file)) {
                                            Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
                                            enterHome();
                                            return;
                                        }
                                        //弹出安装界面
                                        installApk(file);

                                    }

                                    @Override
                                    public void onFailure(HttpException error,
                                                          String msg) {
                                        // Network or write errors end the same way as a rejected
                                        // archive: a toast, then login.
                                        Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
                                        enterHome();
                                    }
                                });
                    } else {

                        // Not enough space goes through the handler's SD_STORGE_FULL case, which
                        // shows a toast and calls enterHome.
                        Message message = Message.obtain();
                        message.what = SD_STORGE_FULL;
                        handler.sendMessage(message);
                    }

                } else {
                    Toast.makeText(SplashActivity.this,
                            "下载失败，请安装sd卡后进行更新", Toast.LENGTH_SHORT)
                            .show();
                    enterHome();
                }

            }
        });
        // Postpones the update; the user goes to login and this check runs again on the next
        // launch.
        builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                enterHome();
                dialog.dismiss();
            }
        });
        builder.show();


    }

    /**
     * 进入登录界面
     */
    private void enterHome() {
        //先拿到sp中的值
        boolean isHasAccount = mLoginSp.getBoolean("flag_has_account", false);      //是否有账号或者账号是否存在,默认没有
        boolean isRememberPwd = mLoginSp.getBoolean("remenberpassword", false);     //选择过记住密码,默认false
        boolean isAutoLogin = mLoginSp.getBoolean("autologin", false);
        LogUtil.i("获取到的各个值为：" +
                "isHasAccount=" + isHasAccount + "  isRememberPwd=" + isRememberPwd + " isAutoLogin=" + isAutoLogin);
        // Every combination of the three flags, each defaulting to false, leads to LogInActivity.
        // Only the auto-login branch leaves out "is_show_back" and writes flag_has_account back as
        // true.
        SharedPreferences.Editor edit = mLoginSp.edit();
        Intent intent = null;
        // 各种情况都进入登录界面,只有自动登录时不传是否显示返回键的值

        if (isHasAccount) {
            // For example, account=true and autoLogin=false reaches the inner branch, and both
            // remember-password cases there produce the same intent.
            if (isAutoLogin) {
                edit.putBoolean("flag_has_account", true);
                edit.commit();
                App application = (App) getApplication();
                intent = new Intent(this, LogInActivity.class);
            } else {
                if (isRememberPwd) {
                    //如果记住了密码,则直接进入登录界面
                    intent = new Intent(this, LogInActivity.class);
                    // 为false时,不显示登录界面的返回键
                    intent.putExtra("is_show_back", false);
                } else {
                    //如果没有记住密码，则进入登录界面,等待用户输入密码,然后手动登录
                    intent = new Intent(this, LogInActivity.class);
                    intent.putExtra("is_show_back", false);
                }
            }
        } else {        //如果没有账号存在，进入登录界面
            intent = new Intent(this, LogInActivity.class);
            intent.putExtra("is_show_back", false);
        }

        // 表示不是来自于点击推送的消息
        intent.putExtra("action_is_from_push", false);
        // Every branch above assigns intent, so it is non-null here.
        startActivity(intent);
        finish();    //关闭掉这个界面,不能再后退回来
    }

    /**
     * 检查更新包与当前应用的包名和签名是否一致
     */
    private boolean hasSameSignature(File file) {
        // Reads the signatures from the downloaded archive without installing it.
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        // An unparseable file or an archive with no signatures is rejected.
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays element by element, so count and order
            // must both match those of the installed package.
            return getPackageName().equals(archiveInfo.packageName)
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, there is nothing to compare against, so
            // the archive is rejected.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 安装更新包
     */
    private void installApk(File file) {
        // ACTION_VIEW with the package-archive MIME type hands the file to the system installer;
        // the splash stays open behind it.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 初始化第三方SDK
     */
    private void initThirdSdk() {
    }

    /**
     * 检测新版本
     */
    private void pgyVersionValidate() {
        // Exactly one of the two callbacks decides the next step: onNoUpdateAvailable goes
        // straight to login, while onUpdateAvailable shows the choice dialog.
        PgyUpdateManager.register(this,
                new UpdateManagerListener() {
                    @Override
                    public void onUpdateAvailable(final String result) {
                        // 将新版本信息封装到AppBean中
                        final AppBean appBean = getAppBeanFromString(result);
                        // For a versionName of "1.2" the text becomes app name + " for Android
                        // V1.2", then a blank line, then the release note.
                        String updateLog = getResources().getString(R.string.app_name) + " for Android V" + appBean.getVersionName();
                        updateLog += "\n\n";
                        // Not cancelable, so only the two buttons close it; the positive button is
                        // labelled "取消" and goes to login.
                        new AlertDialog.Builder(SplashActivity.this, R.style.AlertDialogCustom)
                                .setCancelable(false)
                                .setTitle("发现新版本")
                                .setMessage(updateLog + appBean.getReleaseNote())
                                .setPositiveButton(
                                        "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                enterHome();
                                            }
                                        }
                                ).setNegativeButton(
                                "更新版本",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Checks run in order (network, SD card, space), and the
                                        // first failure sends its code to handler.
                                        if (NetUtils.isConnected(SplashActivity.this)) {
                                            if (SDCardUtils.isSDCardEnable()) {
                                                long sdAvailableSize = SDCardUtils.getSDCardAllSize();
                                                LogUtil.i("可用内存=" + sdAvailableSize);
                                                // The threshold is 30 * 1024 * 1024 = 31,457,280
                                                // bytes, compared strictly.
                                                if (sdAvailableSize > 30 * 1024 * 1024) { // 当sd卡内存超过30m,才进行下载
                                                    // Hands the download URL to startDownloadTask; this
                                                    // branch does not call enterHome itself.
                                                    startDownloadTask(
                                                            SplashActivity.this,
                                                            appBean.getDownloadURL()
                                                    );
                                                } else {
                                                    handler.sendEmptyMessage(SD_STORGE_FULL);
                                                }
                                            } else {
                                                handler.sendEmptyMessage(NO_SDCARD_ERROR);
                                            }
                                        } else {
                                            handler.sendEmptyMessage(NETWORK_ERROR);
                                        }
                                    }
                                }).show();
                    }

                    @Override
                    public void onNoUpdateAvailable() {
                        // No newer build, so the app goes to login immediately.
                        enterHome();
                    }

                });
    }

    /**
     * 拿到手机&应用的详细信息
     */
    private void printSystemInfo() {
        // Builds one multi-line string so the whole device report lands in a single log entry.
        String subStr = "\n ---";

        //手机详细信息
        subStr += "Product: " + Build.PRODUCT;
        // Width and height are the default display's size in pixels.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int W = mDisplayMetrics.widthPixels;
        int H = mDisplayMetrics.heightPixels;
        subStr += "\n ---CPU_ABI: " + Build.CPU_ABI;
        subStr += "\n ---TAGS: " + Build.TAGS;
        subStr += "\n ---VERSION_CODES.BASE: " + Build.VERSION_CODES.BASE;
        subStr += "\n ---MODEL: " + Build.MODEL;
        subStr += "\n ---SDK: " + Build.VERSION.SDK;
        subStr += "\n ---VERSION.RELEASE: " + Build.VERSION.RELEASE;
        subStr += "\n ---DEVICE: " + Build.DEVICE;
        subStr += "\n ---DISPLAY: " + Build.DISPLAY;
        subStr += "\n ---BRAND: " + Build.BRAND;
        subStr += "\n ---BOARD: " + Build.BOARD;
        subStr += "\n ---FINGERPRINT: " + Build.FINGERPRINT;
        subStr += "\n ---ID: " + Build.ID;
        subStr += "\n ---MANUFACTURER: " + Build.MANUFACTURER;
        subStr += "\n ---USER: " + Build.USER;
        subStr += "\n ---分辨率: " + "宽=" + W + "   高=" + H;

        LogUtil.i("获取手机信息：" + subStr);

        LogUtil.i("应用程序名称：" + getResources().getString(R.string.app_name));

    }

    /**
     * 获取当前版本<p>比如:10</p>
     *
     * @return
     */
    private int getCurrentVersion() {
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            PackageManager pm = getPackageManager();
            // Flags 0 are enough, because versionCode comes with the basic package info.
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 获取sd卡剩余内存
     *
     * @return
     */
    private long getSDAvailableSize() {
        // Free bytes are block size times available blocks; for example, 4096-byte blocks × 2,560
        // blocks = 10,485,760 bytes, which just fails the > 10 MB check in showUpdateDialog.
        File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
        StatFs stat = new StatFs(path.getPath());
        long blockSizeLong = stat.getBlockSize();
        long availableBlocksLong = stat.getAvailableBlocks();
        return blockSizeLong * availableBlocksLong;
    }

}
