/*
 * Rates the stress dimension (dimension 5) by how many of its tags the user selected and lists the
 * matching cards. calculateState stores the intersection of the selection with the dimension's tag
 * ids in selectList. getResultList turns that list into QuestionRepository cards unless the state
 * is BEAUTIFUL.
 */
package com.telvenor.ylyh.base.pregnant.util;

import android.content.Context;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.data.QuestionRepository;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.model.DimensionResult;
import com.telvenor.ylyh.model.PregnantResultContent;
import com.telvenor.ylyh.model.PregnantState;

import java.util.ArrayList;
import java.util.List;

public class StressPartCalculate implements PregnantPartCalculate {
    @Override
    public DimensionResult calculateState(List<Integer> selectlist, YlyhApplication application) {
        DimensionResult result = new DimensionResult();
        List<Integer> tagIdList = DimensionQuestionLoader.getInstance().getTagIdsByDimension(5);
        result.dimension = 5;
        // With no tag ids for the dimension, this method sets neither selectList nor
        // pregnantState.
        if (tagIdList != null && tagIdList.size() > 0) {
            List<Integer> intersect = CommonUtils.intersect(selectlist, tagIdList);
            result.selectList = intersect;
            if (intersect != null && intersect.size() != 0) {
                // Exactly one selected tag gives NORMAL, two or more give NEEDATTENTION, and none
                // gives BEAUTIFUL.
                if (intersect != null && intersect.size() == 1) {
                    result.pregnantState = PregnantState.NORMAL;
                } else {
                    result.pregnantState = PregnantState.NEEDATTENTION;
                }
            } else {
                result.pregnantState = PregnantState.BEAUTIFUL;
            }

        }

        return result;
    }

    @Override
    public List<PregnantResultContent> getResultList(DimensionResult result,
                                                     YlyhApplication application, Context context) {
        List<PregnantResultContent> list = new ArrayList<>();
        // BEAUTIFUL means no selected id matched a stress tag, so one fixed text replaces the
        // per-question cards.
        if (result.pregnantState != null && result.pregnantState == PregnantState.BEAUTIFUL) {
            PregnantResultContent content = new PregnantResultContent();

            content.desc = "恭喜，能及时消解压力于无形是一种能力，只有在轻松自在的条件下，身体才有最佳的内分泌平衡，令你精力充沛，月经健康，排卵准时。";
            list.add(content);
        } else {
            if (result.selectList != null && result.selectList.size() > 0) {
                for (int id : result.selectList) {
                    PregnantResultContent question = QuestionRepository.getInstance()
                            .getQuestionResult(id);
                    // Ids with no stored question result are skipped, so fewer cards than selected
                    // ids can be returned.
                    if(question!=null){
                        list.add(question);

                    }
                }
            }
        }


        return list;
    }
}
