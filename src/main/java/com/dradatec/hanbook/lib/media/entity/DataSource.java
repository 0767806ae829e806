package com.dradatec.hanbook.lib.media.entity;

import java.io.Serializable;

/**
 * What a player plays: data is a URL or a file path, assetsPath a file under the app's assets
 * (it wins when set).
 */
public class DataSource implements Serializable {
    private String data;
    private String title;
    private String assetsPath;

    public DataSource() {
    }

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAssetsPath() {
        return assetsPath;
    }

    public void setAssetsPath(String assetsPath) {
        this.assetsPath = assetsPath;
    }
}
