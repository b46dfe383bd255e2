/*
 * Computes a body mass index from a User's weight and height, returning 0.0 when either is zero.
 */
package com.telvenor.ylyh.base.pregnant.util;

import com.telvenor.ylyh.datamodel.User;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BmiCalculator {

	public BmiCalculator() {
	}

	public static double calculateBmi(User user) {
		double weight = user.weight;
		double height = user.height;
		double bmi = 0.0;
		if (weight != 0 && height != 0) {
			double result = weight / (height * height);
			// 固定用 '.' 作小数点，以便 Double.valueOf 能解析
			DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
			// Rounds to one decimal by formatting and reparsing: weight 60, height 165 gives
			// 0.0022039 × 10000 = 22.039, formatted "22", parsed as 22.0.
			bmi = Double.valueOf(df.format(result * 10000));

		}
		return bmi;
	}
}
