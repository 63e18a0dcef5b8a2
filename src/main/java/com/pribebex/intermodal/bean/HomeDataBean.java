/*
 * Empty type held in Constant.homeData; it carries no fields.
 */
package com.pribebex.intermodal.bean;

public class HomeDataBean {
}
