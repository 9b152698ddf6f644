/*
 * Holds one version-check payload, set once by the constructor and read through getters. It has no
 * setters, so a changed value means building a new instance.
 */
package com.k7z.common.net.data;

/** The version call's payload: the newest app version, its notes and where to download it. */
public final class VersionInfoBean {
    private String title;
    private String content;
    private String version;
    private int code;
    private String download_url;
    private int is_rg;
    private int is_window;
    private int status;
    private int app_type;
    private int device;

    /**
     * All ten values are passed by position. Swapping two of the int arguments (is_rg, is_window,
     * status, app_type, device) still compiles, so callers must keep this order.
     */
    public VersionInfoBean(String title, String content, String version, int code, String download_url, int is_rg,
                           int is_window, int status, int app_type, int device) {
        this.title = title;
        this.content = content;
        this.version = version;
        this.code = code;
        this.download_url = download_url;
        this.is_rg = is_rg;
        this.is_window = is_window;
        this.status = status;
        this.app_type = app_type;
        this.device = device;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getVersion() {
        return version;
    }

    public int getCode() {
        return code;
    }

    public String getDownload_url() {
        return download_url;
    }

    /**
     * This getter is named is_rg() and not getIs_rg(), unlike the others, so a lookup that expects
     * a get prefix will not find it.
     */
    public int is_rg() {
        return is_rg;
    }

    public int getIs_window() {
        return is_window;
    }

    public int getApp_type() {
        return app_type;
    }

    public int getDevice() {
        return device;
    }
}
