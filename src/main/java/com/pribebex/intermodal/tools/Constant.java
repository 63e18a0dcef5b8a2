/*
 * Mutable static state shared across screens: agreement titles and links, display switches and
 * values taken from the game-type response, and the loaded home data. The values last as long as
 * the process, which is why the tests reset IS_VERIFY_MODE themselves.
 */
package com.pribebex.intermodal.tools;

import com.pribebex.intermodal.bean.HomeDataBean;

public class Constant {
    public static String AGREEMENT_TITLE;
    public static String AGREEMENT_URL;
    public static String YINSI_TITLE;
    public static String YINSI_URL;

    public static boolean IS_SHOW_DANMU;
    public static boolean IS_SHOW_DANMU_A;

    public static int IS_VERIFY_MODE;
    public static int GAMET_TYPE;
    public static int CHOOSE_GAME_TYPE;
    /**
     * The tests expect model when model is 1 or 2, and default_show_sy_h5 when model is 3; e.g.
     * model 3 with default 2 gives 2.
     */
    public static int CHANGE_GAME_TYPE;
    public static int MUST_UPDATA;
    public static int HOME_DISCOUNT_STATUS;
    public static int HOME_SERVER_STATUS;
    public static int HOME_RANKING_STATUS;
    public static int HOME_CLASS_STATUS;
    public static int MAIN_VIDEO_STATUS;
    public static int MAIN_SEAL_STATUS;
    public static int REAL_REGISTER;
    public static int MCCARD_STATUS;
    public static int VIP_STATUS;
    public static int ZHEKOU_FANLI_STATUS;

    public static HomeDataBean homeData;
}
