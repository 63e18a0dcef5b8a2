/*
 * API endpoint URLs, each built by appending a path to HOST when the class loads.
 */
package com.pribebex.intermodal.http;

public class HttpCom {
    /**
     * The API host, set with the system property intermodal.host.
     */
    public static final String HOST = System.getProperty("intermodal.host", "http://127.0.0.1:8080/");

    /**
     * Paths are appended without a slash, so HOST must end in one; the tests see requests at paths
     * such as /app/agreement. The property must be set before this class loads.
     */
    public static final String AGREEMENT = HOST + "app/agreement";
    public static final String GAME_TYPE = HOST + "app/game_type";
    public static final String GET_AD_PAGER = HOST + "app/ad_pager";
    public static final String HOME_DATA = HOST + "app/home_data";
    public static final String GET_GUIDE = HOST + "app/guide";
    public static final String CHANGE_USERINFO = HOST + "user/change_userinfo";
}
