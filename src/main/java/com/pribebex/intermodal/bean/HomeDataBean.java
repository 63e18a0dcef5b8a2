package com.pribebex.intermodal.bean;

/**
 * The home screen's data from HttpCom.HOME_DATA, kept in Constant.homeData.
 */
public class HomeDataBean {
}
