/*
 * Holds app-wide settings as static constants: a network timeout, paging and search sizes, a
 * database version, head-image file names and local storage folders. The folder paths are computed
 * once, when the class is first loaded. The download root is the SD card path with "cadrelearning"
 * appended directly, with no separator added in between. The images and files folders extend that
 * root and each ends in a separator, so if the card path were "/sdcard/" the image folder would be
 * "/sdcard/cadrelearning/images/".
 */
package com.ralnetec.zhongqing.constant;

import com.ralnetec.Util.SDCardUtils;

import java.io.File;

/**
 * 配置
 */
public class Configuration {


    public static final String URL_BAIDU_WEBSITE = "https://www.baidu.com/";

    /**
     * 数据是否与用户相关
     */
    public static final Boolean DEFAULT_DATABASE_IS_RELATED_WITH_USER = true;
    /**
     * 网络请求超时时间
     */
    public static final long CONNECT_TIME_OUT = 5;
    /**
     * 下载的文件都保存在默认的目录下
     */
    public static final String DEFAULT_FILE_DOWNLOAD_DIR = SDCardUtils.getSDCardPath() + "cadrelearning" + File.separator;

    /**
     * 图片目录
     */
    public static final String DEFAULT_IMG_DIR =
            DEFAULT_FILE_DOWNLOAD_DIR + "images" + File.separator;
    /**
     * 文件保存目录
     */
    public static final String DEFAULT_FILE_DIR =
            DEFAULT_FILE_DOWNLOAD_DIR + "files" + File.separator;
    /**
     * 用户头像名字
     */
    public static final String DEFAULT_USER_HEAD_IMG_NAME = "gydx_user_head_img.png";
    /**
     * 用户头像名字前缀
     */
    public static final String DEFAULT_USER_HEAD_IMG_PREFIX = "gydx_user_head_img_";

    /**
     * 评论分享地址
     */
    public static final String COMMENT_SHARE_URL = "http://learning.example/";

    public static final String NULL_URL = "urlisnull";
    public static final int DB_VERSION = 10;
    public static final int DEFAULT_PAGE_NUM = 1;
    public static final int DEFAULT_PAGE_SIZE = 16;
    public static final int DEFAULT_SEARCH_SIZE = 6;
    public static final int CUSTOM_RECYCLERVIEW_ANIMATION = 1;
    public static final int DEFAULT_RECYCLERVIEW_ANIMATION = 1;
}
