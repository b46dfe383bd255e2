/*
 * Builds a vertical column of single-line input fields from a list of MessageBean descriptions,
 * checks what the user typed, and turns the answers into a JSON string. addAllView creates one
 * EditText per bean and stores that same bean as the field's tag, so the tag is the shared state.
 * The focus listener and isAllComplete write the typed text into bean.content, and
 * getLeaveMessageList and getJsonMsg read it back. Content is only filled on focus loss or by
 * isAllComplete, so call isAllComplete before getJsonMsg to include the field edited last. The
 * types "text", "tel", "email" and "id_no" each get their own keyboard and check.
 */
package com.telvenor.ylyh.mall.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.library.utils.GsonUtils;
import com.telvenor.library.utils.ToastUtils;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.util.Validator;
import com.telvenor.ylyh.entity.goods.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 说明：留言输入框View
 * <p/>
 */
public class LeaveMessageView extends LinearLayout {
    public LeaveMessageView(Context context) {
        this(context, null);
    }

    public LeaveMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LeaveMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fields are stacked top to bottom, one per row.
        setOrientation(VERTICAL);
    }

    /**
     * 根据留言类型字段，添加View
     */
    public void addAllView(List<MessageBean> list) {
        // Each call rebuilds from scratch, so calling it twice with the same list does not double
        // the fields.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // One LayoutParams object is handed to every field: each row is 35dp tall with a 10dp top
        // margin, converted to pixels for the current screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 35.0F));
        layoutParams.topMargin = DisplayUtils.dp2px(getContext(), 10.0F);

        // A null or empty list leaves the view with no children, which makes isAllComplete return
        // true and getJsonMsg return "".
        if (null != list && list.size() > 0) {
            for (MessageBean messageBean : list) {
                EditText editText = new EditText(getContext());
                editText.setHint(messageBean.getHint());
                editText.setBackgroundResource(R.drawable.tag_gray);
                editText.setOnFocusChangeListener(onFocusChangeListener);
                editText.setMaxLines(1);
                editText.setGravity(Gravity.CENTER_VERTICAL);
                int padding = getResources().getDimensionPixelSize(R.dimen.dimen_5);
                editText.setPadding(padding, 0, padding, 0);
                // setSingleLine keeps the text on one line, matching the fixed 35dp row height.
                editText.setSingleLine();
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                editText.setTextColor(ContextCompat.getColor(getContext(), R.color.black_55));
                // The bean itself becomes the tag, so later writes to bean.content change the
                // caller's objects as well.
                editText.setTag(messageBean);

                // The type string picks the soft keyboard; "id_no" uses the plain text keyboard,
                // and any other type keeps the EditText default.
                if (TextUtils.equals(messageBean.type, "text")) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (TextUtils.equals(messageBean.type, "tel")) {
                    editText.setInputType(InputType.TYPE_CLASS_PHONE);
                } else if (TextUtils.equals(messageBean.type, "email")) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                } else if (TextUtils.equals(messageBean.type, "id_no")) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                editText.setLayoutParams(layoutParams);
                // An EditText is still built for beans where isImageOrDateOrTime is true, but it
                // is never added, so those beans are left out of validation, the returned list and
                // the JSON.
                if (!messageBean.isImageOrDateOrTime()) {
                    addView(editText);
                }

            }
        }
    }


    /**
     * 获取用户已输入留言栏数据集合
     */
    public List<MessageBean> getLeaveMessageList() {
        // Collects the beans from child tags in display order, giving one bean per field that
        // addAllView added.
        List<MessageBean> list = new ArrayList<MessageBean>();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (null != view.getTag()) {
                MessageBean bean = (MessageBean) view.getTag();
                list.add(bean);
            }
        }
        return list;
    }


    /* *
     * <p>
     * 说明：输入框焦点变化监听事件
     * 1.弹出ToastShow ，提示用户格式错误
     * 2.设置输入框的TAG content
     * */
    View.OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Runs when a field loses focus and validates only that field. On failure it shows a
            // toast and leaves bean.content as it was; on success it copies the text into the
            // tagged bean. Example: a required "tel" field left empty shows "手机号不能为空" and keeps
            // its old content.
            if (null != v.getTag()) {
                MessageBean bean = (MessageBean) v.getTag();
                if (!hasFocus) {
                    if (TextUtils.equals(bean.type, "text")) {
                        // For "text" only emptiness is checked, so any non-empty text, or empty
                        // text in an optional field, is stored.
                        if (bean.isRequired() && TextUtils.isEmpty(((EditText) v).getText())) {
                            ToastUtils.show(getContext(), "留言不能为空");
                        } else {
                            bean.content = ((EditText) v).getText().toString();
                            v.setTag(bean);
                        }
                    } else if (TextUtils.equals(bean.type, "tel")) {
                        if (bean.isRequired() && TextUtils.isEmpty(((EditText) v).getText())) {
                            ToastUtils.show(getContext(), "手机号不能为空");
                        } else {
                            String str = ((EditText) v).getText().toString();
                            // && binds tighter than ||, so this reads (optional and empty) or a
                            // mobile number. An optional empty field is stored as "".
                            if (!bean.isRequired() && TextUtils.isEmpty(str) || Validator.isMobile(str)) {
                                bean.content = ((EditText) v).getText().toString();
                                v.setTag(bean);
                            } else {
                                ToastUtils.show(getContext(), "格式错误：请输入手机号");
                            }

                        }
                    } else if (TextUtils.equals(bean.type, "email")) {

                        if (bean.isRequired() && TextUtils.isEmpty(((EditText) v).getText())) {
                            ToastUtils.show(getContext(), "E-mail不能为空");
                        } else {
                            String str = ((EditText) v).getText().toString();
                            // Same optional-or-valid rule as the "tel" branch, using the e-mail
                            // check instead.
                            if (!bean.isRequired() && TextUtils.isEmpty(str) || Validator.isEmail(str)) {
                                bean.content = ((EditText) v).getText().toString();
                                v.setTag(bean);
                            } else {
                                ToastUtils.show(getContext(), "格式错误：请输入E-mail");
                            }

                        }
                    } else if (TextUtils.equals(bean.type, "id_no")) {
                        if (bean.isRequired() && TextUtils.isEmpty(((EditText) v).getText())) {
                            ToastUtils.show(getContext(), "身份证号不能为空");
                        } else {
                            String str = ((EditText) v).getText().toString();
                            // Same rule again, using the ID number check.
                            if (!bean.isRequired() && TextUtils.isEmpty(str) || Validator.isIdNumber(str)) {
                                bean.content = ((EditText) v).getText().toString();
                                v.setTag(bean);
                            } else {
                                ToastUtils.show(getContext(), "格式错误：请输入身份证号码");
                            }

                        }
                    }
                }
            }
        }
    };

    /**
     * 留言栏数据input 验证
     */
    public boolean isAllComplete() {
        // Unlike the listener, this checks every field in one pass and collects error messages in
        // child order. It shows only the first one, so the user sees the top-most problem.
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // Every child is expected to carry a MessageBean tag, as addAllView sets.
            MessageBean bean = (MessageBean) v.getTag();
            if (TextUtils.equals(bean.type, "text")) {
                if (bean.isRequired() && TextUtils.isEmpty(((EditText) v).getText())) {
                    stringList.add("留言不能为空");
                } else {
                    bean.content = ((EditText) v).getText().toString();
                    v.setTag(bean);
                }
            } else if (TextUtils.equals(bean.type, "tel")) {
                // Here the emptiness check does not end the branch: the format check below still
                // runs, and anything it adds comes after the empty message, so the toast shows the
                // empty message first.
                if (bean.isRequired() && TextUtils.isEmpty(((EditText) v).getText())) {
                    stringList.add("手机号不能为空");
                }
                String str = ((EditText) v).getText().toString();
                if (!bean.isRequired() && TextUtils.isEmpty(str) || Validator.isMobile(str)) {
                    bean.content = ((EditText) v).getText().toString();
                    v.setTag(bean);
                } else {
                    stringList.add("格式错误：请输入手机号");
                }
            } else if (TextUtils.equals(bean.type, "email")) {

                if (bean.isRequired() && TextUtils.isEmpty(((EditText) v).getText())) {
                    stringList.add("E-mail不能为空");
                }
                String str = ((EditText) v).getText().toString();
                if (!bean.isRequired() && TextUtils.isEmpty(str) || Validator.isEmail(str)) {
                    bean.content = ((EditText) v).getText().toString();
                    v.setTag(bean);
                } else {
                    stringList.add("格式错误：请输入E-mail");
                }
            } else if (TextUtils.equals(bean.type, "id_no")) {
                if (bean.isRequired() && TextUtils.isEmpty(((EditText) v).getText())) {
                    stringList.add("身份证号不能为空");
                }
                String str = ((EditText) v).getText().toString();
                if (!bean.isRequired() && TextUtils.isEmpty(str) || Validator.isIdNumber(str)) {
                    bean.content = ((EditText) v).getText().toString();
                    v.setTag(bean);
                } else {
                    stringList.add("格式错误：请输入身份证号码");
                }
            }
        }
        // Any single error fails the whole form, but fields that passed have already had their
        // content updated.
        if (stringList.size() > 0) {
            ToastUtils.show(getContext(), stringList.get(0));
            return false;

        } else {
            return true;
        }
    }


    /**
     * 获取JSON格式提交数据
     * <p/>
     * 1.返回JSON集合
     * 2.无留言栏时返回空字符串
     */
    public String getJsonMsg() {
        // The contents are whatever the last focus loss or isAllComplete stored in each tag.
        List<MessageBean> list = getLeaveMessageList();
        String str = "";
        if (null != list && list.size() > 0) {
            // Keys are bean names, and if two beans share a name the later field's content
            // replaces the earlier one. Example: names "a" and "b" with contents "x" and "y" give
            // a two-entry map serialized as one JSON object.
            Map<String, String> contentMap = new HashMap<>();
            for (MessageBean stringBean : list) {
                contentMap.put(stringBean.name, stringBean.content);
            }
            str = GsonUtils.toJson(contentMap);
        }
        return str;
    }
}
