/*
 * Serializable symptom bundle with a list of Integer ids, three Integer-keyed maps to Integer
 * values, MySymptom entries and SymptomRecord lists, plus a list of AllSymptomRecord groups.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.datamodel.MySymptom;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MySymptomContent implements Serializable{
	private static final long serialVersionUID = -1113879413607540681L;
	
	public List<Integer> mySymtomIds;
	public Map<Integer, Integer> mySymtomRecordMap;;
	public Map<Integer, MySymptom> mySymptomMap;
	public Map<Integer, List<SymptomRecord>> myShowSymptomMap;
	
	public List<AllSymptomRecord> list;
}
