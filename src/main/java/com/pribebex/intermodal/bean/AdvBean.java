package com.pribebex.intermodal.bean;

import java.io.Serializable;

/**
 * The activity page's content; it goes to AdActivity as the "addata" extra.
 */
public class AdvBean implements Serializable {
    private String data;

    public String getData() { return data; }
}
