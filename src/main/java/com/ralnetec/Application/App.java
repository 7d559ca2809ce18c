package com.ralnetec.Application;

import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralnetec.service.OnlyLoginService;
import com.ralnetec.zhongqing.ZqApplication;

/**
 * The app's Application (the manifest names it); it extends the zhongqing line's ZqApplication,
 * so there is one Application class. online_intents is the Intent of the online-status service
 * that screens start after login and on every onRestart.
 */
public class App extends ZqApplication
{
    private static Context appContext;

    public Intent online_intents;

    @Override
    public void onCreate()
    {
        super.onCreate();
        appContext = getApplicationContext();
        online_intents = new Intent(this, OnlyLoginService.class);
        // Screens call ImageLoader.getInstance().displayImage, which needs this set-up first.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getAppContext()
    {
        return appContext;
    }
}
