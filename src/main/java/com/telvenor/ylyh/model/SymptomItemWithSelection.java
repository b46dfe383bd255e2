/*
 * Wraps a SymptomItem together with its selected int value and an isMySymptom flag, all set by the
 * constructor.
 */
package com.telvenor.ylyh.model;

public class SymptomItemWithSelection {
	public SymptomItem symptom;
	public boolean isMySymptom;
	public int selected = 0;

	public SymptomItemWithSelection(SymptomItem pSymptom, int pSelected, boolean pIsMySymptom) {
		symptom = pSymptom;
		selected = pSelected;
		isMySymptom = pIsMySymptom;
	}
}
