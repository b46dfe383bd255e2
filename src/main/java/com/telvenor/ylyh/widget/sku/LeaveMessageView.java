/*
 * Builds a vertical form with one single-line EditText per MessageBean and keeps each bean as its
 * field's tag. Validation runs in two places: when a field loses focus and in validate(). Both
 * check required fields and the tel, email and id_no formats through Validator, and write accepted
 * text into the bean's content. getLeaveMessageList reads the beans back from the children's tags,
 * and getJsonMsg turns them into a JSON map from name to content. Call setMessageList first, then
 * validate before getJsonMsg, so that every content field reflects what the user typed.
 */
package com.telvenor.ylyh.widget.sku;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.library.utils.GsonUtils;
import com.telvenor.library.utils.ToastUtils;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.goods.MessageBean;
import com.telvenor.ylyh.util.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaveMessageView extends LinearLayout {

    public LeaveMessageView(Context context) {
        this(context, null);
    }

    public LeaveMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(11)
    public LeaveMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setMessageList(List<MessageBean> messageList) {
        // Earlier fields are cleared first, so repeated calls replace the form instead of adding
        // to it.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // One LayoutParams object, a 35dp height with a 10dp top margin, is given to every field.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getContext(), 35.0F));
        layoutParams.topMargin = DisplayUtils.dip2px(getContext(), 10.0F);
        if (messageList != null && messageList.size() > 0) {
            for (MessageBean messageBean : messageList) {
                EditText editText = new EditText(getContext());
                editText.setHint(messageBean.getHint());
                editText.setBackgroundResource(R.drawable.tag_gray);
                editText.setOnFocusChangeListener(focusChangeListener);
                editText.setMaxLines(1);
                editText.setGravity(Gravity.CENTER_VERTICAL);
                int padding = getResources().getDimensionPixelSize(R.dimen.dimen_5);
                editText.setPadding(padding, 0, padding, 0);
                editText.setSingleLine();
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                editText.setTextColor(ContextCompat.getColor(getContext(), R.color.black_55));
                // The tag ties each field to its bean; the focus listener, validate and
                // getLeaveMessageList all read it back.
                editText.setTag(messageBean);
                // 设置输入类型
                if (TextUtils.equals(messageBean.type, "text")) {
                    // Types other than these four keep EditText's default input type and are
                    // skipped by both validation paths.
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (TextUtils.equals(messageBean.type, "tel")) {
                    editText.setInputType(InputType.TYPE_CLASS_PHONE);
                } else if (TextUtils.equals(messageBean.type, "email")) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                } else if (TextUtils.equals(messageBean.type, "id_no")) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                }

                editText.setLayoutParams(layoutParams);
                // Beans for which isImageOrDateOrTime is true get no view, so they are left out of
                // getLeaveMessageList and the JSON.
                if (!messageBean.isImageOrDateOrTime()) {
                    addView(editText);
                }
            }
        }
    }

    /**
     * Acts only on focus loss. A required empty field shows a toast and leaves content unchanged.
     * An optional empty value, or one that passes the type's Validator check, is copied into the
     * bean's content. A failing value shows a format toast and also keeps the previous content.
     */
    View.OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getTag() == null) {
                return;
            }
            // The bean is changed in place, so the setTag calls below store the same object again.
            MessageBean messageBean = (MessageBean) v.getTag();
            if (!hasFocus) {
                // 失去焦点
                if (TextUtils.equals(messageBean.type, "text")) {
                    // 非必填，或者必填不能是空
                    if (messageBean.isRequired() && TextUtils.isEmpty(((EditText) v).getText())) {
                        ToastUtils.show(getContext(), "留言不能为空");
                        return;
                    } else {
                        // 提交的值
                        messageBean.content = ((EditText) v).getText().toString();
                        // 保存
                        v.setTag(messageBean);
                    }
                } else if (TextUtils.equals(messageBean.type, "tel")) {

                    // 电话号码
                    if (messageBean.isRequired() && TextUtils.isEmpty(((EditText) v).getText())) {
                        ToastUtils.show(getContext(), "手机号不能为空");
                        return;
                    } else {
                        EditText editText = (EditText) v;

                        // 非必填且为空，或者手机号格式正确
                        String mobile = editText.getText().toString();
                        // For an optional phone field, empty text is saved as empty content
                        // without calling Validator.isMobile.
                        if ((!messageBean.isRequired() && TextUtils.isEmpty(mobile)) || Validator.isMobile(mobile)) {
                            // 提交的值
                            messageBean.content = editText.getText().toString();
                            // 保存
                            v.setTag(messageBean);
                        } else {
                            ToastUtils.show(getContext(), "格式错误：请输入手机号");
                        }

                    }
                } else if (TextUtils.equals(messageBean.type, "email")) {
                    if (messageBean.isRequired() && TextUtils.isEmpty(((EditText) v).getText())) {
                        ToastUtils.show(getContext(), "E-mail不能为空");
                        return;
                    } else {

                        EditText editText = (EditText) v;
                        String email = editText.getText().toString();
                        if ((!messageBean.isRequired() && TextUtils.isEmpty(email)) || Validator.isEmail(email)) {
                            // 提交的值
                            messageBean.content = editText.getText().toString();
                            // 保存
                            v.setTag(messageBean);
                        } else {
                            ToastUtils.show(getContext(), "格式错误：请输入E-mail");
                        }
                    }
                } else if (TextUtils.equals(messageBean.type, "id_no")) {
                    if (messageBean.isRequired() && TextUtils.isEmpty(((EditText) v).getText())) {
                        ToastUtils.show(getContext(), "身份证号不能为空");
                        return;
                    } else {
                        EditText editText = (EditText) v;
                        String idNo = editText.getText().toString();
                        if ((!messageBean.isRequired() && TextUtils.isEmpty(idNo)) || Validator.isIdNumber(idNo)) {
                            // 提交的值
                            messageBean.content = editText.getText().toString();
                            // 保存
                            v.setTag(messageBean);
                        } else {
                            ToastUtils.show(getContext(), "格式错误：请输入身份证号码");
                        }

                    }
                }
            }
        }
    };

    /**
     * Only children whose tag is not null are collected, and they are returned in view order.
     */
    public List<MessageBean> getLeaveMessageList() {
        List<MessageBean> messageBeanList = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView.getTag() != null) {
                messageBeanList.add((MessageBean) childView.getTag());
            }
        }
        return messageBeanList;
    }

    /**
     * Checks every child rather than stopping at the first problem, writes content for each value
     * that passes, and reports only the first collected tip.
     */
    public boolean validate() {
        List<String> tipList = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // The cast assumes every child was added by setMessageList and carries a MessageBean
            // tag.
            MessageBean messageBean = (MessageBean) childView.getTag();

            // 判断类型
            if (TextUtils.equals(messageBean.type, "text")) {
                // 如果为必填，但是文本内容为空
                if (messageBean.isRequired() && TextUtils.isEmpty(((EditText) childView).getText())) {
                    tipList.add("留言不能为空");
                } else {
                    // 提交的值
                    messageBean.content = ((EditText) childView).getText().toString();
                    // 保存
                    childView.setTag(messageBean);
                }
            } else if (TextUtils.equals(messageBean.type, "tel")) {
                // 电话号码
                if (messageBean.isRequired() && TextUtils.isEmpty(((EditText) childView).getText())) {
                    // Unlike the text case, the format check below still runs after this tip is
                    // added, so the same field can add a second tip.
                    tipList.add("手机号不能为空");
                }

                EditText editText = (EditText) childView;

                // 非必填且为空，或者手机号格式正确
                String mobile = editText.getText().toString();
                if ((!messageBean.isRequired() && TextUtils.isEmpty(mobile)) || Validator.isMobile(mobile)) {
                    // 提交的值
                    messageBean.content = editText.getText().toString();
                    // 保存
                    childView.setTag(messageBean);
                } else {
                    tipList.add("格式错误：请输入手机号");
                }
            } else if (TextUtils.equals(messageBean.type, "email")) {
                // 如果E-mail为必填，但是E-mail地址为空
                if (messageBean.isRequired() && TextUtils.isEmpty(((EditText) childView).getText())) {
                    tipList.add("E-mail不能为空");
                }

                EditText editText = (EditText) childView;
                String email = editText.getText().toString();
                if ((!messageBean.isRequired() && TextUtils.isEmpty(email)) || Validator.isEmail(email)) {
                    // 提交的值
                    messageBean.content = editText.getText().toString();
                    // 保存
                    childView.setTag(messageBean);
                } else {
                    tipList.add("格式错误：请输入E-mail");
                }
            } else if (TextUtils.equals(messageBean.type, "id_no")) {
                if (messageBean.isRequired() && TextUtils.isEmpty(((EditText) childView).getText())) {
                    tipList.add("身份证号不能为空");
                }

                EditText editText = (EditText) childView;
                String idNo = editText.getText().toString();
                if ((!messageBean.isRequired() && TextUtils.isEmpty(idNo)) || Validator.isIdNumber(idNo)) {
                    // 提交的值
                    messageBean.content = editText.getText().toString();
                    // 保存
                    childView.setTag(messageBean);
                } else {
                    tipList.add("格式错误：请输入身份证号码");
                }
            }


        }
        // 提示第一条错误
        if (tipList.size() > 0) {
            // For example, if a required text field is empty and a phone field is malformed, only
            // the empty-message tip shows and the method returns false.
            ToastUtils.show(getContext(), tipList.get(0));
            return false;
        }
        return true;
    }

    /**
     * 获取json格式的提交留言
     */
    public String getJsonMsg() {
        // Bean names become map keys, so two beans with the same name keep only the later content;
        // for example, one bean with name "a" and content "x" gives a one-entry map.
        List<MessageBean> messageBeans = getLeaveMessageList();
        if (messageBeans != null && messageBeans.size() > 0) {
            Map<String, String> map = new HashMap<>();
            for (MessageBean messageBean : messageBeans) {
                map.put(messageBean.name, messageBean.content);
            }
            return GsonUtils.toJson(map);

        }
        // With no tagged fields the result is an empty string rather than an empty JSON object.
        return "";
    }
}
