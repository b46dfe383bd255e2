/*
 * ResultContent subclass that carries a client_last_modify_ymdtl string, a CustomRecord list and a
 * CustomSymptom list.
 */
package com.telvenor.ylyh.model;

import java.util.List;

public class RecordRoot extends ResultContent {

    public String client_last_modify_ymdtl;
    public List<CustomRecord> record;
    public List<CustomSymptom> custom_symptom_name_uesd;
}
