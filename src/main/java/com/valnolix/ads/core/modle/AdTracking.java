/*
 * Plain holder of tracking URL lists, one list per event kind, covering bid fail and bid win
 * through impression, click, download and install. Each field stays null until its setter runs.
 * Getters return the stored list itself, so a caller that changes that list changes this object's
 * state.
 */
package com.valnolix.ads.core.modle;

import java.util.List;

public class AdTracking {
    /**
     * Each list may hold several URLs for the same event.
     */
    private List<String> bidFail;
    private List<String> bidWin;
    private List<String> click;
    /**
     * The accessors keep the underscore as well, as getDpl_fail, setDpl_fail and the matching pair
     * for dpl_success.
     */
    private List<String> dpl_fail;
    private List<String> dpl_success;
    private List<String> endDownload;
    private List<String> endInstall;
    private List<String> impression;
    private List<String> startDownload;
    private List<String> startInstall;

    /**
     * Like every getter here, this returns null if the matching setter was never called.
     */
    public List<String> getBidFail() {
        return this.bidFail;
    }

    public List<String> getBidWin() {
        return this.bidWin;
    }

    public List<String> getClick() {
        return this.click;
    }

    public List<String> getDpl_fail() {
        return this.dpl_fail;
    }

    public List<String> getDpl_success() {
        return this.dpl_success;
    }

    public List<String> getEndDownload() {
        return this.endDownload;
    }

    public List<String> getEndInstall() {
        return this.endInstall;
    }

    public List<String> getImpression() {
        return this.impression;
    }

    public List<String> getStartDownload() {
        return this.startDownload;
    }

    public List<String> getStartInstall() {
        return this.startInstall;
    }

    public void setBidFail(List<String> bidFail) {
        this.bidFail = bidFail;
    }

    public void setBidWin(List<String> bidWin) {
        this.bidWin = bidWin;
    }

    public void setClick(List<String> click) {
        this.click = click;
    }

    public void setDpl_fail(List<String> dpl_fail) {
        this.dpl_fail = dpl_fail;
    }

    public void setDpl_success(List<String> dpl_success) {
        this.dpl_success = dpl_success;
    }

    public void setEndDownload(List<String> endDownload) {
        this.endDownload = endDownload;
    }

    public void setEndInstall(List<String> endInstall) {
        this.endInstall = endInstall;
    }

    public void setImpression(List<String> impression) {
        this.impression = impression;
    }

    public void setStartDownload(List<String> startDownload) {
        this.startDownload = startDownload;
    }

    public void setStartInstall(List<String> startInstall) {
        this.startInstall = startInstall;
    }
}
