/*
 * Rates the menstrual dimension (dimension 2) from the user's ymType and positive test keys, and
 * builds its cards. calculateState ignores the selection list. getResultList first adds a card for
 * the user's type, read from the MCNews table and skipped for one app variant, then appends the
 * cards that PregnantQuestionRepository builds from the positive test keys.
 */
package com.telvenor.ylyh.base.pregnant.util;

import android.content.Context;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.data.MatterMasterCache;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.ConstitutionUtil;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.datamodel.MCNews;
import com.telvenor.ylyh.model.DimensionResult;
import com.telvenor.ylyh.model.PregnantResultContent;
import com.telvenor.ylyh.model.PregnantState;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MenstrualPartCalculate implements PregnantPartCalculate {
  private static final String logTag = Logger2.getTag(MenstrualPartCalculate.class);
  @Override public DimensionResult calculateState(List<Integer> selectedList,
      YlyhApplication application) {
    DimensionResult result = new DimensionResult();

    List<String> positiveKeys = PregnantQuestionRepository.getInstance().getPositiveTestKeys();
    // Only type "Z" can reach BEAUTIFUL (no positive keys) or NORMAL (some positive keys); every
    // other type is NEEDATTENTION whatever the test results.
    if (application.user.ymType.equals("Z") && (positiveKeys == null || positiveKeys.size() == 0)) {
        result.pregnantState = PregnantState.BEAUTIFUL;
      }
      else if (application.user.ymType.equals("Z") && positiveKeys != null
          && positiveKeys.size() > 0) {
        result.pregnantState = PregnantState.NORMAL;
      } else {
        result.pregnantState = PregnantState.NEEDATTENTION;
      }



    result.dimension = 2;

    return result;
  }

  @Override public List<PregnantResultContent> getResultList(DimensionResult result,
      YlyhApplication application, Context context) {
    List<PregnantResultContent> list = new ArrayList<>();
    List<PregnantResultContent> contents;
    PregnantResultContent basicContent = new PregnantResultContent();
    // The type card is skipped entirely when CommonUtils.isPeanutAppName reports true, which
    // leaves only the question cards.
    if (!CommonUtils.isPeanutAppName(context)) {

      try {
        List<MCNews> queryList = application.dbHelper.getMCNewsDao()
            .queryForEq("MCType", application.user.ymType);
        if (queryList != null && queryList.size() > 0) {
          // Only the first row for the type is used, and the card is added only when that row
          // exists.
          MCNews mcNews = queryList.get(0);
          if (mcNews != null) {
            basicContent.title =
                context.getString(R.string.yourmenstrualtype) + ConstitutionUtil.getPatternName(application.user.ymType,
                    context);
            basicContent.desc = mcNews.mcexplain;
            if (mcNews.matters != null && mcNews.matters.length > 0) {
              basicContent.advices =
                  MatterMasterCache.getInstance().getGoalText(mcNews.matters);
            }
            list.add(basicContent);
          }
        }
      } catch (SQLException e) {
        // A database failure drops only the type card; the question cards below are still added.
        Logger2.logError(logTag, e.getLocalizedMessage());
      }
    }
    // For type "Z" these cards carry advices; for other types they carry only a title and
    // description.
    contents = PregnantQuestionRepository.getInstance().getQuestionContents();
    if (contents != null && contents.size() > 0) {
      list.addAll(contents);
    }
    return list;
  }
}
