/*
 * Non-serializable holder of a MyTreatmentRecord list and of EvaluateTag entries keyed by Integer.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.datamodel.MyTreatmentRecord;

import java.util.List;
import java.util.Map;

public class EvaluatePostParam {
	public List<MyTreatmentRecord> method;
	public Map<Integer,EvaluateTag> detail;
}
