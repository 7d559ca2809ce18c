package com.ralnetec.zhongqing.util;

/**
 * Input checks of the zhongqing line.
 */
public class JudgementUtil {

    /**
     * True for a mainland mobile number: 11 digits starting with 1 and a second digit 3 to 9.
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }
}
