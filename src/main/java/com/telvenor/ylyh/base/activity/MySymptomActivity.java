/*
 * Collects a symptom name and stores it as a new MySymptom row through the application's ORMLite
 * helper, then finishes. The header back button finishes without storing anything. onClick fills
 * in the id, owner, default degree and creation date; the user supplies only the name.
 */
package com.telvenor.ylyh.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.j256.ormlite.dao.Dao;
import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.ToastUtil;
import com.telvenor.ylyh.datamodel.MySymptom;

import java.sql.SQLException;
import java.util.Date;

/**
 * Adds one of the user's own symptoms and returns RESULT_OK. Ids 1..31 are the built-in symptoms
 * and server ids start at 10000, so a new one takes the next id from 32 up.
 */
public class MySymptomActivity extends YlyhBaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = Logger2.getTag(MySymptomActivity.class);
    EditText nameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysymptom);
        nameText = (EditText) findViewById(R.id.mysymptom_name);
        findViewById(R.id.header_btn_left).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_btn_left) {
            finish();
        } else if (id == R.id.btn_ok) {
            String name = nameText.getText().toString().trim();
            // trim() runs first, so a name made only of spaces counts as empty, and the activity
            // stays open after the toast.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast(this, getString(R.string.mysymptom_empty));
                return;
            }
            try {
                Dao<MySymptom, Integer> dao = application.dbHelper.getMySymptomDao();
                // Sorting by id in descending order and taking the first row below 10000 gives the
                // largest local id and ignores server-assigned ids.
                MySymptom last = dao.queryBuilder().orderBy(MySymptom.SYMPTOMID, false)
                        .where().lt(MySymptom.SYMPTOMID, 10000).queryForFirst();
                MySymptom mySymptom = new MySymptom();
                // Example: a highest local id of 40 gives 41. A highest of 12, or no row at all,
                // gives 32, which keeps the new id clear of the built-in range.
                mySymptom.symptomId = last == null ? 32 : Math.max(last.symptomId + 1, 32);
                mySymptom.uid = application.user.suid;
                mySymptom.symptomName = name;
                mySymptom.degree = getString(R.string.mysymptom_degree);
                mySymptom.createTime = AppConstants.DATE_FORMAT_YYYYMMDD.format(new Date());
                dao.create(mySymptom);
                setResult(RESULT_OK);
                finish();
            } catch (SQLException e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
        }
    }
}
