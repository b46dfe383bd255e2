/*
 * Contract for one part of a test result: calculateState turns a list of tag ids into a
 * DimensionResult, and getResultList turns such a result into PregnantResultContent items.
 */
package com.telvenor.ylyh.base.pregnant.util;

import android.content.Context;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.model.DimensionResult;
import com.telvenor.ylyh.model.PregnantResultContent;

import java.util.List;

public interface PregnantPartCalculate {
	
	public List<PregnantResultContent> getResultList(DimensionResult dResult,YlyhApplication application,Context context);
	
	public DimensionResult calculateState(List<Integer> tagIds,YlyhApplication application);

}
