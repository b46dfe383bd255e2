/*
 * JSON shape of a record's symptomRecord: RecordUtil fills symptom with 1-based symptom positions
 * mapped to their levels.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;
import java.util.Map;

/**
 * symptomRecord pojo
 * 
 */
public class SymptomSelect implements Serializable {

    private static final long serialVersionUID = -8704665798182805195L;
    /**
     * 0,1N
     */
    public Map<Integer, Integer> symptom;
}
