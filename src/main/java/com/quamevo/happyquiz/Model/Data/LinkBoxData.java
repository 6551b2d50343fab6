/*
 * Holds boxno, id and url as Strings for Gson, and each is marked @Expose; the setters store
 * whatever they get, including null, without any checks.
 */
package com.quamevo.happyquiz.Model.Data;

import com.google.gson.annotations.Expose;

public class LinkBoxData{

    @Expose
    String boxno;

    @Expose
    String id;

    @Expose
    String url;

    public String getBoxno() {
        return boxno;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setBoxno(String boxno) {
        this.boxno = boxno;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
