/*
 * Lets the user record a mood for the date selected in cycleHelper. refreshData loads any stored
 * UserMood for that date into one of six radio buttons and the note field, and falls back to the
 * first mood with an empty note. OK saves the selected mood and note for that date. Cancel deletes
 * the date's record, asking for confirmation first when the note is not empty. Both close the page
 * only by posting events, and the page reloads each time it becomes visible again.
 */
package com.telvenor.ylyh.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.library.dialog.DialogHelper;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.db.manager.MoodDataManager;
import com.telvenor.ylyh.entity.user.UserMood;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.event.RecordEvent;
import com.telvenor.ylyh.helper.ActivityHelper;
import com.telvenor.ylyh.utils.DialogUtils;

/**
 * 记录心情
 */
public class RecordMoodFragment extends BaseFragment {
    /**
     * Codes 1 to 6 map in order to radio1 to radio6 in checkMood and getSelectedMood, and the code
     * is the value saved through MoodDataManager.
     */
    public static final int MOOD_1 = 1;
    public static final int MOOD_2 = 2;
    public static final int MOOD_3 = 3;
    public static final int MOOD_4 = 4;
    public static final int MOOD_5 = 5;
    public static final int MOOD_6 = 6;

    @BindView(R.id.radio1)
    RadioButton radioButton1;
    @BindView(R.id.radio2)
    RadioButton radioButton2;
    @BindView(R.id.radio3)
    RadioButton radioButton3;
    @BindView(R.id.radio4)
    RadioButton radioButton4;
    @BindView(R.id.radio5)
    RadioButton radioButton5;
    @BindView(R.id.radio6)
    RadioButton radioButton6;
    @BindView(R.id.radio_group_mood)
    RadioGroup radioGroup;
    @BindView(R.id.edit_record_mood)
    EditText recordMoodEditText; // 用户输入的描述
    /**
     * Holds the record loaded by the last refreshData, or null when the date has none; saving and
     * deleting go through MoodDataManager by date, not through this field.
     */
    UserMood userMood; // 用户心情
    @BindView(R.id.text_record_title)
    TextView recordTitle; // 记录页面标题

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_record_mood, container, false);
    }

    @Override
    protected void initView() {
        recordTitle.setText(R.string.record_mood);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads on every show, so the fields match whatever date is selected at that moment.
        if (!hidden) {
            refreshData();
        }
    }

    @Override
    protected void onPageShow() {

    }

    @Override
    protected void onPageHide() {

    }

    @Override
    protected void refreshData() {
        userMood = MoodDataManager.getInstance().getMood(cycleHelper.getSelectedDate());
        if (userMood != null) {
            checkMood(userMood.getMood());
            recordMoodEditText.setText(userMood.getNote());
            // Puts the cursor after the loaded note, at 5 for a five-character note.
            recordMoodEditText.setSelection(recordMoodEditText.getText().toString().length());
        } else {
            checkMood(MOOD_1); // 默认选项
            recordMoodEditText.setText("");
        }
    }

    /**
     * 初始化心情状态
     */
    public void checkMood(int mood) {
        // Codes outside 1 to 6 match no case and leave the current selection unchanged.
        switch (mood) {
            case MOOD_1:
                radioButton1.setChecked(true);
                break;
            case MOOD_2:
                radioButton2.setChecked(true);
                break;
            case MOOD_3:
                radioButton3.setChecked(true);
                break;
            case MOOD_4:
                radioButton4.setChecked(true);
                break;
            case MOOD_5:
                radioButton5.setChecked(true);
                break;
            case MOOD_6:
                radioButton6.setChecked(true);
                break;
        }
    }

    /**
     * 获取选择的心情
     */
    public int getSelectedMood() {
        // Falls back to MOOD_1 when nothing is checked (id -1) or the checked id matches none of
        // the six buttons.
        int mood = MOOD_1;
        int selectedId = radioGroup.getCheckedRadioButtonId();
        if (selectedId == radioButton1.getId()) {
            mood = MOOD_1;
        } else if (selectedId == radioButton2.getId()) {
            mood = MOOD_2;
        } else if (selectedId == radioButton3.getId()) {
            mood = MOOD_3;
        } else if (selectedId == radioButton4.getId()) {
            mood = MOOD_4;
        } else if (selectedId == radioButton5.getId()) {
            mood = MOOD_5;
        } else if (selectedId == radioButton6.getId()) {
            mood = MOOD_6;
        }

        return mood;
    }

    @OnClick(R.id.btn_ok)
    public void clickOk() {
        int mood = getSelectedMood();
        String text = recordMoodEditText.getText().toString();
        // The note is saved as typed, including an empty string, and the mood code comes from
        // getSelectedMood.
        MoodDataManager.getInstance().saveMood(mood, text, cycleHelper.getSelectedDate());
        closePage();
        ActivityHelper.logMoodRecord(context);
    }

    @OnClick(R.id.btn_cancel)
    public void clickCancel() { // 点击取消
        // An empty note deletes the record at once without a dialog, even if a mood is stored for
        // that date.
        if (!TextUtils.isEmpty(recordMoodEditText.getText().toString())) {
            // 编辑框有内容时，确认后删除心情记录
            DialogUtils.showDeleteConfirmDialog(this, new DialogHelper.DialogResultListener() {
                @Override
                public void onDialogResult(Bundle bundle, String reason, int type) {
                    // Other dialog results keep the record and leave the page open.
                    if (type == 1) { // 用户选择确定
                        MoodDataManager.getInstance().deleteMood(cycleHelper.getSelectedDate());
                        closePage();
                    }
                }
            });
        } else {
            MoodDataManager.getInstance().deleteMood(cycleHelper.getSelectedDate());
            closePage();
        }
    }

    public void closePage() {
        // Nothing here hides the page; it relies on subscribers to RecordEvent type 6 and to the
        // record-visibility event to close it.
        EventBusHelper.post(new RecordEvent(6, false));
        EventBusHelper.postShowRecord(false);
    }
}
