/*
 * Holds one audio entry as five strings (text, appsource, audio_url, timelength and time), each
 * with a plain getter and setter that store and return values unchanged, with no checks.
 */
package com.norsavik.kbuyer.bean;

public class  AudioListBean {

    private String text;
    private String appsource;
    private String audio_url;
    /**
     * timelength and time are strings, so any arithmetic on them needs parsing by the caller, and
     * that parsing throws on empty or non-numeric text.
     */
    private String timelength;
    private String time;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAppsource() {
        return appsource;
    }

    public void setAppsource(String appsource) {
        this.appsource = appsource;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getTimelength() {
        return timelength;
    }

    public void setTimelength(String timelength) {
        this.timelength = timelength;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
