/*
 * Sku data for one goods item. It holds the nested sku_list and a flat sku_map list decoded from
 * JSON, plus a lookup map that initSkuMap builds from the flat list.
 */
package com.telvenor.ylyh.mall.entity.goods;

import com.google.gson.annotations.SerializedName;
import com.telvenor.ylyh.entity.goods.SkuBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuModelRoot implements Serializable {

    private static final long serialVersionUID = -3211431070054481555L;
    /**
     * These constants repeat the JSON keys of the two annotated fields below.
     */
    public final static String SKU_LIST="sku_list";
    public final static String SKU_MAP="sku_map";
    @SerializedName("sku_list")
    public List<List<SkuBean>> skuList;

    @SerializedName("sku_map")
    public List<SkuBean> skuOriginMap;

    public Map<String, SkuBean> skuMap;

    /**
     * Keys each SkuBean by the toString of its getPropertiesName, which must be non-null. A later
     * bean with the same key replaces the earlier one. When skuOriginMap is null, skuMap is left
     * unchanged, which means null right after decoding.
     */
    public void initSkuMap(){
        if(skuOriginMap!=null){
            skuMap=new HashMap<>();
            for (SkuBean skuBean:skuOriginMap){
                skuMap.put(skuBean.getPropertiesName().toString(),skuBean);
            }
        }
    }

}
