/*
 * Rates the lifestyle dimension (dimension 1) from the ids the user selected and lists the
 * matching result cards. calculateState intersects the selection with the dimension's tag ids from
 * DimensionQuestionLoader and stores that intersection in selectList. getResultList then gives
 * either a single congratulatory card for BEAUTIFUL or one QuestionRepository card for each stored
 * id.
 */
package com.telvenor.ylyh.base.pregnant.util;

import android.content.Context;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.data.QuestionRepository;
import com.telvenor.ylyh.model.DimensionResult;
import com.telvenor.ylyh.model.PregnantResultContent;
import com.telvenor.ylyh.model.PregnantState;

import java.util.ArrayList;
import java.util.List;

public class LifestylePartCalculate implements PregnantPartCalculate {
    @Override
    public DimensionResult calculateState(List<Integer> selectedList, YlyhApplication application) {
        // 选中其中任意一项即需要注意
        Integer[] nezopasno = new Integer[]{205, 206, 207, 208, 211, 213, 216, 218};
        Integer[] other = new Integer[]{209, 210, 212, 217};
        DimensionResult dimensionResult = new DimensionResult();
        dimensionResult.dimension = 1;
        List<Integer> tagIdList = DimensionQuestionLoader.getInstance().getTagIdsByDimension(
                dimensionResult.dimension);
        // If the dimension has no tag ids, this method sets neither selectList nor pregnantState,
        // so the state stays at whatever DimensionResult defaults to.
        if (tagIdList != null && tagIdList.size() > 0) {
            List<Integer> intersect = CommonUtils.intersect(selectedList, tagIdList);
            dimensionResult.selectList = intersect;
            if (intersect != null && intersect.size() != 0) {
                if (intersect.size() >= 1) {

                    List<Integer> temp = CommonUtils.intersect(intersect, nezopasno);
                    // E.g. if 209 and 210 are tags of this dimension, selecting only 209 gives
                    // NORMAL, selecting both gives NEEDATTENTION by count, and selecting 205 alone
                    // gives NEEDATTENTION by membership.
                    if ((temp != null && temp.size() >= 1) || intersect.size() >= 2) {
                        dimensionResult.pregnantState = PregnantState.NEEDATTENTION;
                    } else {
                        dimensionResult.pregnantState = PregnantState.NORMAL;
                    }

                }

            } else {
                dimensionResult.pregnantState = PregnantState.BEAUTIFUL;
            }
        }


        return dimensionResult;
    }

    @Override
    public List<PregnantResultContent> getResultList(DimensionResult result,
                                                     YlyhApplication application, Context context) {
        List<PregnantResultContent> list = new ArrayList<>();
        // BEAUTIFUL means no selected id matched a dimension tag, so one fixed text replaces the
        // per-question cards.
        if (result.pregnantState != null && result.pregnantState == PregnantState.BEAUTIFUL) {
            PregnantResultContent content = new PregnantResultContent();

            content.desc = "恭喜，你的生活习惯和生活环境几乎没有对孕育健康宝宝会有不利影响的因素，继续保持。";
            list.add(content);
        } else {
            if (result.selectList != null && result.selectList.size() > 0) {
                for (int id : result.selectList) {
                    PregnantResultContent question = QuestionRepository.getInstance()
                            .getQuestionResult(id);
                    list.add(question);
                }
            }
        }
        return list;
    }
}
