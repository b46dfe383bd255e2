/*
 * Paged server reply of items: ResultContent fields plus a treatment count, the ThingsExtend
 * items, their category names, and allPage and currentPage for paging.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;
import java.util.List;

public class TreatmentResponse extends ResultContent implements Serializable {
    private static final long serialVersionUID = -8006552381507430459L;

    /**
     * 治疗计划条数
     */
    public int treatmentCount;

    /**
     * 所有的治疗项目
     */
    public List<ThingsExtend> items;

    /**
     * 所有治疗项目包含的所有分类
     */
    public String[] select_matters_dimension;
    
    /**
     * 总页数
     */
    public int allPage;
    
    /**
     * 当前页数
     */
    public int currentPage;
}
