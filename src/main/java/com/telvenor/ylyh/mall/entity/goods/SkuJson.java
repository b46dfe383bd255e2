/*
 * Holds four strings, kid, vid, k and v, with plain getters and setters. No @SerializedName is
 * used, so the JSON keys are those same field names.
 */
package com.telvenor.ylyh.mall.entity.goods;

import java.io.Serializable;

/*
规格json
* */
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
