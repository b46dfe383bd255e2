/*
 * Plain holder of four string properties with getters and setters; with no @SerializedName, any
 * JSON mapping uses the field names kid, vid, k and v as keys, and unset fields stay null.
 */
package com.telvenor.ylyh.entity.goods;

import java.io.Serializable;

public class SkuJson implements Serializable {

    private static final long serialVersionUID = -7055833201420505320L;
    private String kid;
    private String vid;
    private String k;
    private String v;

    public String getKid() {
        return kid;
    }

    public String getVid() {
        return vid;
    }

    public String getK() {
        return k;
    }

    public String getV() {
        return v;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setK(String k) {
        this.k = k;
    }

    public void setV(String v) {
        this.v = v;
    }
}
