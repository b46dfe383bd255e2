/*
 * Rates the age-risk dimension (id 3) of a pre-pregnancy assessment and builds its result cards.
 * calculateState intersects the user's answers with the dimension's tag ids and combines the
 * birthday-derived age with any selected ids from a fixed illness set to choose a state.
 * getResultList turns the same age into a text card and then appends one card per selected answer.
 * getAdviceIds returns the same goal ids that getResultList passes to MatterMasterCache for each
 * age band, so the two must be changed together.
 */
package com.telvenor.ylyh.base.pregnant.util;

import android.content.Context;
import android.text.TextUtils;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.data.MatterMasterCache;
import com.telvenor.ylyh.base.data.QuestionRepository;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.model.DimensionResult;
import com.telvenor.ylyh.model.PregnantResultContent;
import com.telvenor.ylyh.model.PregnantState;

import java.util.ArrayList;
import java.util.List;

public class PregnantAgeCalculate implements PregnantPartCalculate {
    @Override
    public DimensionResult calculateState(List<Integer> content, YlyhApplication application) {
        DimensionResult result = new DimensionResult();
        // Tag ids that count as illnesses; selecting any one of them forces NEEDATTENTION whatever
        // the age.
        int[] illnessIds = new int[]{197, 198, 199, 200, 201, 202, 203, 204};

        // Every threshold below treats the value from daysFromToday as the age, and getResultList
        // and getAdviceIds read it the same way.
        int age = CommonUtils.daysFromToday(application.user.birthday);

        List<Integer> probelmIds = DimensionQuestionLoader.getInstance().getTagIdsByDimension(3);
        // When dimension 3 has no tag ids, selectList and pregnantState stay unset and only the
        // dimension is filled in.
        if (probelmIds != null && probelmIds.size() > 0) {
            result.selectList = CommonUtils.intersect(content, probelmIds);
            List<Integer> selectIlliness = CommonUtils.intersect(result.selectList, CommonUtils.toList
                    (illnessIds));
            // This check runs first, so risk wins. Age 22 with id 199 selected gives
            // NEEDATTENTION, and age 28 with none selected gives BEAUTIFUL. Age 33 with none
            // selected falls through to NORMAL, as does any age from 20 to 24 or from 31 to 35.
            if (age < 20 || age > 35 || (selectIlliness != null && selectIlliness.size() > 0)) {
                result.pregnantState = PregnantState.NEEDATTENTION;
            } else if (25 <= age && age <= 30 && (selectIlliness == null || selectIlliness.size() == 0)) {
                result.pregnantState = PregnantState.BEAUTIFUL;
            } else {
                result.pregnantState = PregnantState.NORMAL;
            }
        }
        // The dimension is set even when no tag ids were found, so PregnantResultHelper can still
        // route this result back to this class.
        result.dimension = 3;
        return result;
    }

    @Override
    public List<PregnantResultContent> getResultList(DimensionResult dimensionResult, YlyhApplication application, Context context) {
        List<PregnantResultContent> results = new ArrayList<>();
        int age = CommonUtils.daysFromToday(application.user.birthday);

        PregnantResultContent resultContent = new PregnantResultContent();
        resultContent.title = "你的年龄为" + age;
        // The bands cover every int: below 20, 20–24, 25–30, 31–35 and above 35. Only the two
        // upper bands pass goal ids; the others pass null.
        if (age < 20) {
            resultContent.desc = "20岁以下身心都还未完全发育成熟，会增加早产、难产、畸形儿的发生率。同时妊娠过早还会影响女性" +
                    "生殖器官健康，使宫颈癌的发生率增加。";
            resultContent.advices = MatterMasterCache.getInstance().getGoalText(null);
        } else if (20 <= age && age <= 24) {
            resultContent.advices = MatterMasterCache.getInstance().getGoalText(null);
            resultContent.desc = "女性的怀孕能力和年龄密切相关，20～25岁是最容易怀孕的阶段，身体也处于良好的状态，" +
                    "生命力旺盛，古人就规定“女子二十而嫁”，但在现代社会可能因这个年龄的心理和经济条件都不够稳定，对多" +
                    "数人而言并不是最佳生育年龄。";
        } else if (25 <= age && age <= 30) {
            resultContent.advices = MatterMasterCache.getInstance().getGoalText(null);
            resultContent.desc = "《黄帝内经》说女子“四七（28岁），筋骨坚，发长极，身体盛壮”，生理学也认为25～30岁是生育的最佳年龄段。这个年龄的女性卵子质量高，产道弹性、子宫收缩力最佳，分娩危险小。孕前将体质调整到最佳状态，保持良好生活习惯，能让宝宝更健康，生产更顺利。";
        } else if (31 <= age && age <= 35) {
            resultContent.advices = MatterMasterCache.getInstance().getGoalText(new int[]{32, 42, 40});
            resultContent.desc = "过了30岁，受孕率开始降低，也不算是生理学的最佳生育年龄，但英国专家研究发现，" +
                    "综合考虑经济条件、教育能力和孩子的健康等综合因素，年龄稍大一些（34岁）生育反而会更好一些，女性的预期寿命也更长。" +
                    "孕前将体质调整到最佳状态，保持良好生活习惯，能让宝宝更健康，生产更顺利。";
        } else if (35 < age) {
            resultContent.advices = MatterMasterCache.getInstance().getGoalText(new int[]{32, 42, 21, 17, 40});
            resultContent.desc = "虽然35岁以上属于医学的高龄怀孕，但事实表明许多这个年龄的妈妈是可以顺利生产健康" +
                    "宝宝的，关键还是自己的健康条件。保持良好的生活习惯，在怀孕前调整好身体，孕期听从医生指导，不要疑心担忧。" +
                    "而且因为这个年龄的妈妈经济基础和心理更稳定，从社会学角度来看，她们拥有一个更适宜婴儿成长的稳定家庭环境。";
        }
        results.add(resultContent);
        // selectList comes from calculateState; when it is null or empty, the age card is the only
        // entry.
        List<Integer> selectIds = dimensionResult.selectList;
        if (selectIds != null && selectIds.size() > 0) {

            for (Integer id : selectIds) {
                PregnantResultContent questionContent = QuestionRepository.getInstance().getQuestionResult(id);
                // Answers whose stored result lacks a title or a description are skipped rather
                // than shown as blank cards.
                if (!TextUtils.isEmpty(questionContent.title) && !TextUtils.isEmpty(questionContent.desc)) {
                    results.add(questionContent);
                }
            }

        }
        return results;
    }

    /**
     * Returns null for ages up to 30 and the goal-id array for each of the two upper bands; for
     * example, age 40 gives {32, 42, 21, 17, 40}.
     */
    public int[] getAdviceIds(YlyhApplication application) {
        int[] result = null;
        int age = CommonUtils.daysFromToday(application.user.birthday);
        if (age < 20) {
            result = null;
        } else if (20 <= age && age <= 24) {
            result = null;
        } else if (25 <= age && age <= 30) {
            result = null;
        } else if (31 <= age && age <= 35) {
            result = new int[]{32, 42, 40};
        } else if (35 < age) {
            result = new int[]{32, 42, 21, 17, 40};
        }
        return result;
    }
}
