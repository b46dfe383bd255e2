/*
 * Holds a product's SKUs: a nested list from sku_list and a flat list from sku_map, which
 * initSkuMap indexes into skuMap by property name.
 */
package com.telvenor.ylyh.entity.goods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuModelRoot implements Serializable {
    public static final String SKU_LIST = "sku_list";
    public static final String SKU_MAP = "sku_map";
    private static final long serialVersionUID = -3211431070054481555L;

    @SerializedName(value = SKU_LIST)
    public List<List<SkuBean>> skuList;

    @SerializedName(value = SKU_MAP)
    public List<SkuBean> skuOriginMap;

    public Map<String, SkuBean> skuMap;

    // Indexes the SKUs by their properties name
    public void initSkuMap() {
        if (skuOriginMap != null) {
            skuMap = new HashMap<>();
            for (SkuBean skuBean : skuOriginMap) {
                String propertyName = skuBean.getPropertiesName().toString();
                // A null skuOriginMap leaves skuMap as it was; otherwise each call builds a new
                // map, and SKUs with the same property name keep only the last one.
                skuMap.put(propertyName, skuBean);
            }
        }
    }


}
