/*
 * Base type for classes that receive raw JSON text through getdata.
 */
package com.ralnetec.Net;

public abstract class Data {
    /*
    * 接收json数据
    */
    public abstract void getdata(String jsondata);
}
