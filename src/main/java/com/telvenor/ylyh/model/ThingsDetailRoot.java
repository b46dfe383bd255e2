/*
 * Detail reply grouping four Serializable lists by kind of item, jiankangrenwu, treatment,
 * pianfang and yaoshan, each holding its matching datamodel type and left null unless filled.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.datamodel.JianKangRenWu;
import com.telvenor.ylyh.datamodel.PianFang;
import com.telvenor.ylyh.datamodel.Treatment;
import com.telvenor.ylyh.datamodel.YaoShan;

import java.io.Serializable;
import java.util.List;

/**
 * 事项详情模型类
 */
public class ThingsDetailRoot implements Serializable {
    private static final long serialVersionUID = 1639776577229077313L;
    public List<JianKangRenWu> jiankangrenwu;
    public List<Treatment> treatment;
    public List<PianFang> pianfang;
    public List<YaoShan> yaoshan;
}
