package com.pribebex.intermodal.bean;

/**
 * The signed-in user stored in SQLiteDbHelper.
 */
public class UserBean {
    public String id;
}
