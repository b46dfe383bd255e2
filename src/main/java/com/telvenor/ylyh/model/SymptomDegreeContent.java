/*
 * Serializable pair of a degree string and a date string, both public.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 症状反馈程度
 * 
 */
public class SymptomDegreeContent implements Serializable {
    private static final long serialVersionUID = -4244253133173613206L;
    public String degree;
    public String date;
}
