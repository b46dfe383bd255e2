/*
 * Extends Record with a single public string field named custom_records.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.datamodel.Record;

public class CustomRecord extends Record {

    private static final long serialVersionUID = -6737006195548259112L;

    public String custom_records;
}
