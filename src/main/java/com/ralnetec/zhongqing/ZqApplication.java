/*
 * Holds one Typeface shared across the app; it stays null until setFace is called.
 */
package com.ralnetec.zhongqing;

import android.app.Application;
import android.graphics.Typeface;

public class ZqApplication extends Application
{
    private Typeface face;

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    public Typeface getFace()
    {
        return face;
    }

    public void setFace(Typeface face)
    {
        this.face = face;
    }
}
