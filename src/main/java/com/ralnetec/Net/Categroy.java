/*
 * Fixed values for video content: a numeric id and the assemble type code.
 */
package com.ralnetec.Net;

public class Categroy {
    public static final int VIDEO_ID = 19;//视频id
    public static final String ASSEMBLE_TYPE = "1";//视频
}
