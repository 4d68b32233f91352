/*
 * Holds one about text, which Gson reads from the "content" key and leaves null when that key is
 * missing.
 */
package com.lormetia.satamhalal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One text of the about screen.
 */
public class About {

    @SerializedName("content")
    @Expose
    private String content;

    public String getContent() {
        return content;
    }
}
