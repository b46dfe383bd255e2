/*
 * Serializable holder for a popup's show flag, path, URL and user name, filled and read through
 * plain setters and getters.
 */
package com.telvenor.ylyh.entity;

import java.io.Serializable;

public class ShowPopup implements Serializable{
    private int show;
    private String path;
    private String url;
    private String userName;

    public String getPath() {
        return path;
    }

    public int getShow() {
        return show;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Only a show value of exactly 1 counts as true, so the default 0, or 2 or -1, reads false
     * while getShow still returns the raw number.
     */
    public boolean isShow(){
        return show==1;
    }
    public void setPath(String path) {
        this.path = path;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
