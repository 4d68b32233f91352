/*
 * Gson model for a response that wraps its payload under a "data" key of the same shape, so
 * callers call getData() and then read the about, work_times and ourway sections, each mapped to
 * an About.
 */
package com.lormetia.satamhalal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutUsObject {

    /**
     * Same type as the enclosing class, so one class maps both the envelope and the inner object;
     * it has no setter, so only Gson fills it.
     */
    @SerializedName("data")
    @Expose
    private AboutUsObject data;
    @SerializedName("about")
    @Expose
    private About about;

    @SerializedName("work_times")
    @Expose
    private About workTimes;
    @SerializedName("ourway")
    @Expose
    private About ourway;

    public AboutUsObject getData() {
        return data;
    }

    public About getAbout() {
        return about;
    }

    public void setAbout(About about) {
        this.about = about;
    }

    public About getWorkTimes() {
        return workTimes;
    }

    public void setWorkTimes(About workTimes) {
        this.workTimes = workTimes;
    }

    public About getOurway() {
        return ourway;
    }

    public void setOurway(About ourway) {
        this.ourway = ourway;
    }
}
