/*
 * Rates the BMI dimension (dimension 6) of the pre-pregnancy assessment and builds its result
 * cards. calculateState computes BMI for the application's user and maps it to a state, and a
 * selected answer 234 overrides the BMI, forces NEEDATTENTION and is kept in selectList.
 * getResultList computes BMI again to choose a description and advice matter ids, then appends one
 * question card for each kept answer. getBmiAdviceIds repeats the same BMI bands but returns only
 * the matter id arrays.
 */
package com.telvenor.ylyh.base.pregnant.util;

import android.content.Context;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.data.MatterMasterCache;
import com.telvenor.ylyh.base.data.QuestionRepository;
import com.telvenor.ylyh.model.DimensionResult;
import com.telvenor.ylyh.model.PregnantResultContent;
import com.telvenor.ylyh.model.PregnantState;

import java.util.ArrayList;
import java.util.List;

public class BmiPartCalculate implements PregnantPartCalculate {
  /**
   * bmi状态判断
   */
  @Override
  public DimensionResult calculateState(List<Integer> selectlist, YlyhApplication application) {
    DimensionResult result = new DimensionResult();
    result.dimension = 6;
    result.pregnantState = PregnantState.NORMAL;
    // BMI is derived from application.user by BmiCalculator, so each method reads the current user
    // rather than anything stored in the result.
    double bmi = BmiCalculator.calculateBmi(application.user);

    if (selectlist != null && selectlist.size() > 0) {
      // Answer 234 takes precedence over BMI: when it is selected the state is NEEDATTENTION
      // whatever the BMI, and 234 is the only id this method puts into selectList.
      if (selectlist.contains(234)) {
        if (result.selectList == null) {
          result.selectList = new ArrayList<Integer>();

        }
        result.selectList.add(234);
        result.pregnantState = PregnantState.NEEDATTENTION;
      } else {
        // Bands: 19.9 or below, or 25.1 or above, is NEEDATTENTION; 20 to 25 inclusive is
        // BEAUTIFUL; a value between the bands, such as 19.95 or 25.05, matches neither and keeps
        // the NORMAL default.
        if (bmi <= 19.9 || bmi >= 25.1) {
          result.pregnantState = PregnantState.NEEDATTENTION;
        } else if (20 <= bmi && bmi <= 25) {
          result.pregnantState = PregnantState.BEAUTIFUL;
        }
      }
    } else {
      // Same bands as the branch above, used when the selection is null or empty.
      if (bmi <= 19.9 || bmi >= 25.1) {
        result.pregnantState = PregnantState.NEEDATTENTION;
      } else if (20 <= bmi && bmi <= 25) {
        result.pregnantState = PregnantState.BEAUTIFUL;
      }
    }

    return result;
  }

  /**
   * 生成bmi结果
   */
  @Override
  public List<PregnantResultContent> getResultList(DimensionResult result,
                                                   YlyhApplication application, Context context) {
    List<PregnantResultContent> list = new ArrayList<>();
    double bmi = BmiCalculator.calculateBmi(application.user);
    int[] matterIds;
    PregnantResultContent bmiContent = new PregnantResultContent();
    // The title embeds the raw double with no rounding, e.g. a BMI of 22.5 gives the label
    // followed by 22.5.
    bmiContent.title = "BMI情况=" + bmi;
    // These bands split differently from calculateState: every value above 25 (including 25.05)
    // gets the overweight text and every value below 20 (including 19.95) gets the underweight
    // text.
    if (20 <= bmi && bmi <= 25) {
      matterIds = new int[]{2};
      bmiContent.advices = MatterMasterCache.getInstance().getGoalText(matterIds);
      bmiContent.desc = "恭喜你，你的BMI处在最适合怀孕的范围。科学研究表明BMI在20－25之间是最容易受孕的，体形匀称的时候,适当的脂肪量是保证女性的内分泌正常的条件。";
    } else {
      if (bmi > 25) {
        // Matter ids are turned into advice text by MatterMasterCache; getBmiAdviceIds returns the
        // same arrays, so the two must be changed together.
        matterIds = new int[]{48, 2, 32};
        bmiContent.advices = MatterMasterCache.getInstance().getGoalText(matterIds);
        bmiContent.desc = "BMI大于25，提示你超重了，过多的脂肪可能会造成月经不调，由此导致排卵不规律或不排卵而降低受孕机率。同时孕前肥胖很容易导致妊娠期并发症，如妊娠性糖尿病、高血压、子痫等，对妈妈和宝宝都很危险。中医认为肥胖多属于痰湿寒凝，容易导致宫寒不孕。孕前减重以运动为主，多天然清淡饮食，不要忍饥挨饿。减重期间采取避孕措施，同时服用综合维生素，一旦发生意外怀孕，可以将与营养相关的先天缺陷风险降到最低。";
      } else if (bmi < 20) {
        matterIds = new int[]{50, 17, 32};
        bmiContent.advices = MatterMasterCache.getInstance().getGoalText(matterIds);
        bmiContent.desc = "研究表明BMI＝22是怀孕的最佳状态，BMI小于20提示体内脂肪量可能没有达到最佳孕育状态，尤其是伴有月经不规律，甚至BMI小于18.5的人更要注意，孕前补气血、养脾胃。减少因内分泌不规律导致的胎儿发育迟缓、流产、低体重儿的风险。中医认为过瘦之人多脾胃不强健，气血偏弱，对孕育胎儿不利。《傅青主女科.身瘦不孕》也讲到：“妇人有瘦怯身躯，久不孕育”。建议增加营养，不熬夜，适度运动，增加5％的健康体重。";
      }
    }
    list.add(bmiContent);

    // When the result came from calculateState, only answer 234 can be here, and its question card
    // follows the BMI card.
    if (result.selectList != null && result.selectList.size() > 0) {
      for (int id : result.selectList) {
        list.add(QuestionRepository.getInstance().getQuestionResult(id));
      }
    }

    return list;

  }

  public int[] getBmiAdviceIds(YlyhApplication application) {
    // Returns null if the BMI falls in none of the three bands, otherwise the same id arrays that
    // getResultList uses for advices.
    double bmi = BmiCalculator.calculateBmi(application.user);
    int[] ids = null;
    if (20 <= bmi && bmi <= 25) {
      ids = new int[]{2};
    } else {
      if (bmi > 25) {
        ids = new int[]{48, 2, 32};

      } else if (bmi < 20) {
        ids = new int[]{50, 17, 32};

      }
    }
    return ids;
  }


}
