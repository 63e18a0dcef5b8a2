/*
 * Serializable holder of one data string, sent whole as an intent extra.
 */
package com.pribebex.intermodal.bean;

import java.io.Serializable;

public class AdvBean implements Serializable {
    private String data;

    public String getData() { return data; }
}
