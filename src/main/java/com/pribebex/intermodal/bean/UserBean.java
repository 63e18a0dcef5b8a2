/*
 * The signed-in user, built by SQLiteDbHelper.getUser from the stored row.
 */
package com.pribebex.intermodal.bean;

public class UserBean {
    public String id;
}
