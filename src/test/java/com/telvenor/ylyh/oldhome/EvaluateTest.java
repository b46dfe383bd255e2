package com.telvenor.ylyh.oldhome;

import android.app.Activity;
import android.content.Intent;
import android.widget.RatingBar;

import com.telvenor.ylyh.AppRunner;
import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.activity.EvaluateMethodActivity;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.YMStateUtil;
import com.telvenor.ylyh.datamodel.MyTreatmentRecord;
import com.telvenor.ylyh.model.ResultContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Evaluating the methods done in her last cycle (EvaluateMethodActivity, as the inbox's notice opens it). */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EvaluateTest {

    /** A walk done in her last cycle (that period over, the one before it marked) is rated 4 stars; the server lists it. One without symptom tags is rated too. */
    @Test
    public void ratedMethodReachesItsComments() throws Exception {
        ResultContent her = OldUser.signIn("evaluate");
        YlyhApplication app = YlyhApplication.getInstance();
        YMStateUtil.markStartDate(OldUser.day(-38), app);
        YMStateUtil.markEndDate(OldUser.day(-34), app);
        YMStateUtil.markEndDate(OldUser.day(-6), app);
        MyTreatmentRecord walk = new MyTreatmentRecord();
        walk.finishTime = OldUser.day(-20);
        walk.treatmentID = "301";
        walk.treatmentType = "jiankangrenwu";
        walk.methodName = "每天散步30分钟";
        walk.uid = app.user.suid;
        walk.canEvaluate = true;
        walk.methodTagID = new int[]{app.ymTagMap.keyAt(0)};
        app.dbHelper.getMyTreatmentRecordDao().create(walk);

        Activity evaluate = Host.settle(Host.launch(new Intent(RuntimeEnvironment.getApplication(), EvaluateMethodActivity.class)));
        assertTrue(Host.click("明显改善", evaluate));
        ((RatingBar) evaluate.findViewById(R.id.myRatingBar)).setRating(4);
        assertTrue(Host.click("提交", evaluate));
        Host.settle(evaluate);
        assertEquals("恭喜，评价完成！", Host.toast());
        String comments = OldUser.call(her.accesstoken, RESTLoader.HTTPVerb.GET, "/dym/comment/list?treatment_id=301", null);
        assertTrue(comments, comments.contains("\"star\":\"4\"") && comments.contains("\"nickname\":\"小红\""));

        // rated once: the notice's page now has nothing left to evaluate
        evaluate = Host.settle(Host.launch(new Intent(RuntimeEnvironment.getApplication(), EvaluateMethodActivity.class)));
        assertTrue(Host.texts(evaluate).contains("这个周期还没有可以评价的方法"));

        // a method without symptom tags is rated the same way
        walk.id = 0;
        walk.treatmentID = "302";
        walk.methodTagID = null;
        app.dbHelper.getMyTreatmentRecordDao().create(walk);
        evaluate = Host.settle(Host.launch(new Intent(RuntimeEnvironment.getApplication(), EvaluateMethodActivity.class)));
        ((RatingBar) evaluate.findViewById(R.id.myRatingBar)).setRating(3);
        assertTrue(Host.click("提交", evaluate));
        Host.settle(evaluate);
        assertEquals("恭喜，评价完成！", Host.toast());
    }
}
