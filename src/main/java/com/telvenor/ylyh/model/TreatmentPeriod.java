/*
 * Groups four TreatmentRoot sets under the JSON keys pailuan, jingqian, jinghou and xingjing; the
 * JsonProperty annotations fix those keys for Jackson even if the fields are renamed.
 */
package com.telvenor.ylyh.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * things详情分月经期相关保存对象包含的模型
 */
public class TreatmentPeriod implements Serializable{
    private static final long serialVersionUID = 779399069383857900L;
    @JsonProperty("pailuan")
    public TreatmentRoot pailuan;
    @JsonProperty("jingqian")
    public TreatmentRoot jingqian;
    @JsonProperty("jinghou")
    public TreatmentRoot jinghou;
    @JsonProperty("xingjing")
    public TreatmentRoot xingjing;
}
