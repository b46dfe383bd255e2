/*
 * One period's treatment set inside TreatmentPeriod: arrays of PianFang, Treatment and YaoShan,
 * each left null unless filled.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.datamodel.PianFang;
import com.telvenor.ylyh.datamodel.Treatment;
import com.telvenor.ylyh.datamodel.YaoShan;

import java.io.Serializable;

/**
 * things详情分月经期相关保存对象包含的模型
 */
public class TreatmentRoot implements Serializable{
    private static final long serialVersionUID = 2089162403691531754L;
    public PianFang[] pianfang;
    public Treatment[] treatment;
    public YaoShan[] yaoshan;
}
