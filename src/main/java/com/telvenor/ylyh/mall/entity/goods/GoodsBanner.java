/*
 * Banner item that can travel either as a Serializable or as a Parcelable. The Parcel constructor
 * and writeToParcel carry the same three fields in the same order.
 */
package com.telvenor.ylyh.mall.entity.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商品列表头部的banner
 */
public class GoodsBanner implements Serializable, Parcelable {
    private static final long serialVersionUID = -2279467180623985117L;

    private String icon;

    @SerializedName("server_id")
    private String serverId;

    private int cate;

    public GoodsBanner() {
    }

    /**
     * Reads icon, serverId and cate in the order writeToParcel writes them; a new field must take
     * the same position in both.
     */
    protected GoodsBanner(Parcel in) {
        icon = in.readString();
        serverId = in.readString();
        cate = in.readInt();
    }

    public String getIcon() {
        return icon;
    }

    public String getServerId() {
        return serverId;
    }

    public int getCate() {
        return cate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(serverId);
        dest.writeInt(cate);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are carried in the parcel.
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel.
     */
    public static final Creator<GoodsBanner> CREATOR = new Creator<GoodsBanner>() {
        @Override
        public GoodsBanner createFromParcel(Parcel in) {
            return new GoodsBanner(in);
        }

        @Override
        public GoodsBanner[] newArray(int size) {
            return new GoodsBanner[size];
        }
    };
}
