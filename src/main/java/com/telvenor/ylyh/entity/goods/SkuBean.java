package com.telvenor.ylyh.entity.goods;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * One SKU. propertiesName is its key, "kid:vid" for one property and "kid:vid;kid:vid" for a
 * combination; propertiesNameJson is the same properties as a JSON array of SkuJson.
 */
public class SkuBean implements Serializable {
    private static final long serialVersionUID = -5402960286719925315L;
    @SerializedName(value = "sku_id")
    private String skuId;
    private String price;
    private int quantity;
    @SerializedName(value = "properties_name")
    private String propertiesName;
    @SerializedName(value = "properties_name_json")
    private String propertiesNameJson;

    public String getSkuId() {
        return skuId;
    }

    public String getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getPropertiesName() {
        return propertiesName;
    }

    public List<SkuJson> getPropertiesNameJson() {
        return new Gson().fromJson(propertiesNameJson, new TypeToken<List<SkuJson>>() {
        }.getType());
    }
}
