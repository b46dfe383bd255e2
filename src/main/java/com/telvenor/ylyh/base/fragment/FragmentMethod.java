/*
 * Builds the detail page for one of four content kinds from the fragment arguments. An int under
 * "type" (1 to 4) picks which serializable model under "data" is read and which show method fills
 * the view. The layout holds collapsed ViewStub sections. Each show method inflates only the
 * sections whose source field has text, then finds the inflated widgets through the root view.
 * With no arguments, or a type outside 1 to 4, every stub stays collapsed. Tag ids are turned into
 * names by TagSelector and listed by a TagAdapter that uses the inflater saved in onCreateView.
 */
package com.telvenor.ylyh.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.TagSelector;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.ylyh.datamodel.JianKangRenWu;
import com.telvenor.ylyh.datamodel.PianFang;
import com.telvenor.ylyh.datamodel.Treatment;
import com.telvenor.ylyh.datamodel.YaoShan;

import java.util.List;

public class FragmentMethod extends Fragment implements FragmentBacic.OnActionListener {
    private static final String TAG = Logger2.getTag(FragmentMethod.class);

    /**
     * ViewStub throws IllegalStateException if inflated twice, and each show method inflates any
     * stub at most once.
     */
    ViewStub vsPoint;
    ViewStub vsTags;
    ViewStub vsTool;
    ViewStub vsNote;
    ViewStub vsKnowledge;
    ViewStub vsCheckpoint;
    ViewStub vsRef;
    ViewStub vsPgc;
    ViewStub vsMakeMethod;
    /**
     * Saved in onCreateView so that TagAdapter.getView can inflate rows; the adapter relies on it
     * being set first.
     */
    LayoutInflater inflater;
    FragmentBacic.OnActionListener mListener;
    YlyhApplication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for its isPregnant flag, which decides which tag id array the show methods read.
        application = YlyhApplication.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated with a null parent, so the root's XML layout params are not resolved against a
        // container.
        View v = inflater.inflate(R.layout.fragment_treatment_method, null);

        vsPoint = (ViewStub) v.findViewById(R.id.vsPoint);
        vsTags = (ViewStub) v.findViewById(R.id.vsTags);
        vsTool = (ViewStub) v.findViewById(R.id.vsTool);
        vsNote = (ViewStub) v.findViewById(R.id.vsNote);
        vsKnowledge = (ViewStub) v.findViewById(R.id.vsKnowledge);
        vsCheckpoint = (ViewStub) v.findViewById(R.id.vsCheckpoint);
        vsRef = (ViewStub) v.findViewById(R.id.vsRef);
        vsMakeMethod = (ViewStub) v.findViewById(R.id.vs_make_method);
        // Type 1 is Treatment, 2 PianFang, 3 YaoShan and 4 JianKangRenWu. Each cast assumes "data"
        // holds the class that matches the type; any other class throws ClassCastException.
        Bundle bd = getArguments();
        if (bd != null) {
            switch (bd.getInt("type")) {
                case 1:
                    Treatment treatment = (Treatment) bd.getSerializable("data");
                    showTreatment(treatment, v);
                    break;
                case 2:
                    PianFang pianFang = (PianFang) bd.getSerializable("data");
                    showPianFang(pianFang, v);
                    break;
                case 3:
                    YaoShan yaoShan = (YaoShan) bd.getSerializable("data");
                    showYaoShan(yaoShan, v);
                    break;
                case 4:
                    JianKangRenWu jianKangRenWu = (JianKangRenWu) bd.getSerializable("data");
                    showJianKangRenWu(jianKangRenWu, v);
                    break;

            }
        }

        return v;
    }

    //健康任务界面
    private void showJianKangRenWu(JianKangRenWu jianKangRenWu, View v) {

        // Marker text inside the stored content that is replaced by a line break in the note,
        // efficacy and method sections below.
        final String tag = getString(R.string.specialclar);

        // Unlike the other three kinds, health tasks always use matters for tags and do not check
        // application.isPregnant.
        if (jianKangRenWu.matters != null && jianKangRenWu.matters.length > 0) {
            List<String> tags = TagSelector.getInstance().getNamesByIds(jianKangRenWu.matters);
            if (tags != null && tags.size() > 0) {
                // The stub is inflated only when at least one id resolves to a name, so an id list
                // that maps to nothing shows no empty tag box.
                vsTags.inflate();
                FixedListView listView = (FixedListView) v.findViewById(R.id.list_tag);
                listView.setAdapter(new TagAdapter(tags));
            }
        }

        //注意事项
        if (!TextUtils.isEmpty(jianKangRenWu.zhuyishixiang)) {
            vsNote.inflate();
            TextView tvNote = (TextView) v.findViewById(R.id.text_notes);
            // Trimmed before the marker is replaced, so leading or trailing whitespace never turns
            // into a blank line.
            String note = jianKangRenWu.zhuyishixiang.trim();
            if (note.contains(tag)) {
                note = note.replace(tag, "\n");
            }
            tvNote.setText(note);
        }

        //功效原理，优先使用pregnantexp
        if (!TextUtils.isEmpty(jianKangRenWu.efficacy) || (jianKangRenWu.pregnantexp != null && !TextUtils.isEmpty(jianKangRenWu.pregnantexp.trim()))) {
            // Shown when either field has text, and pregnantexp wins if it is non-blank after
            // trimming. For example, pregnantexp "  " with efficacy "abc" displays "abc".
            vsKnowledge.inflate();
            TextView tvEfficacy = (TextView) v.findViewById(R.id.text_theory);
            TextView tTilte = (TextView) v.findViewById(R.id.methodtheorytitle);
            tTilte.setText("功效原理");
            if (jianKangRenWu.pregnantexp != null && !TextUtils.isEmpty(jianKangRenWu.pregnantexp.trim())) {
                String gonxiao = jianKangRenWu.pregnantexp.trim();
                if (gonxiao.contains(tag)) {
                    gonxiao = gonxiao.replace(tag, "\n");
                }
                tvEfficacy.setText(gonxiao);
            } else {
                // Reached only when pregnantexp is null or blank, so the outer condition
                // guarantees efficacy is non-empty here. Unlike pregnantexp, it is not trimmed.
                String gonxiao = jianKangRenWu.efficacy;
                if (gonxiao.contains(tag)) {
                    gonxiao = gonxiao.replace(tag, "\n");
                }
                tvEfficacy.setText(gonxiao);
            }

        }
        if (!TextUtils.isEmpty(jianKangRenWu.neirong)) {
            vsMakeMethod.inflate();
            String method = jianKangRenWu.neirong;
            if (method.contains(tag)) {
                method = method.replace(tag, "\n");
            }
            TextView tvMake = (TextView) v.findViewById(R.id.text_make_method);
            TextView tvTitle = (TextView) v.findViewById(R.id.text_make_method_title);
            // The shared make-method section gets a title for each kind: "方法" here and "做法" for
            // YaoShan.
            tvTitle.setText("方法");
            tvMake.setText(method);
        }
    }


    private void showTreatment(Treatment treatment, View v) {
        if (treatment.point != null && treatment.point.length > 0) {
            vsPoint.inflate();
            TextView tvPoints = (TextView) v.findViewById(R.id.text_point);
            int k = treatment.point.length;
            // Each point is prefixed with "j. " unless its text already contains the digit j
            // anywhere. With points {"1.Press", "Rub"}, line one stays as is and line two becomes
            // "2. Rub\n".
            for (int j = 1; j <= k; j++) {
                String str = treatment.point[j - 1] + "\n";
                if (str.contains(String.valueOf(j))) {
                    tvPoints.append(str);
                } else {
                    tvPoints.append(j + ". " + str);
                }
            }
        }
        // Pregnant users see the matters ids as tags and others see tagID; showYaoShan and
        // showPianFang make the same choice.
        int[] tagids = null;
        if (application.isPregnant) {
            tagids = treatment.matters;
        } else {
            tagids = treatment.tagID;
        }
        if (tagids != null && tagids.length > 0) {
            List<String> tags = TagSelector.getInstance().getNamesByIds(tagids);
            if (tags != null && tags.size() > 0) {
                vsTags.inflate();
                FixedListView listView = (FixedListView) v.findViewById(R.id.list_tag);
                listView.setAdapter(new TagAdapter(tags));
            }
        }
        if (!TextUtils.isEmpty(treatment.tools)) {
            vsTool.inflate();
            TextView tvTool = (TextView) v.findViewById(R.id.text_tool);
            tvTool.setText(treatment.tools);
        }
        if (!TextUtils.isEmpty(treatment.attention)) {
            vsNote.inflate();
            TextView tvNote = (TextView) v.findViewById(R.id.text_notes);
            // append keeps any text the layout already gives this view, while the other kinds use
            // setText, which replaces it. The theory section below works the same way.
            tvNote.append(treatment.attention);
        }
        if (!TextUtils.isEmpty(treatment.theory)) {
            vsKnowledge.inflate();
            TextView tvKnowledge = (TextView) v.findViewById(R.id.text_theory);
            tvKnowledge.append(treatment.theory);
        }

        if (treatment.checkpoint != null && treatment.checkpoint.length > 0) {
            vsCheckpoint.inflate();
            TextView tvRef = (TextView) v.findViewById(R.id.text_checkpoint);
            // Checkpoints are appended back to back with no separator, so any line breaks must
            // come from the strings themselves.
            for (String point : treatment.checkpoint) {
                tvRef.append(point);
            }
        }

        if (!TextUtils.isEmpty(treatment.ref)) {
            vsRef.inflate();
            TextView tvRef = (TextView) v.findViewById(R.id.text_ref);
            tvRef.setText(treatment.ref);
        }
    }

    /**
     * For a medicated diet, shicai goes in the tool section, notice in notes, effect under a
     * "功效原理" title and method under "做法".
     */
    private void showYaoShan(YaoShan yaoShan, View v) {
        int[] tagids = null;
        if (application.isPregnant) {
            tagids = yaoShan.matters;
        } else {
            tagids = yaoShan.tagID;
        }
        if (tagids != null && tagids.length > 0) {
            List<String> tags = TagSelector.getInstance().getNamesByIds(tagids);
            if (tags != null && tags.size() > 0) {
                vsTags.inflate();
                FixedListView listView = (FixedListView) v.findViewById(R.id.list_tag);
                listView.setAdapter(new TagAdapter(tags));
            }
        }

        if (!TextUtils.isEmpty(yaoShan.shicai)) {
            vsTool.inflate();
            TextView tvTool = (TextView) v.findViewById(R.id.text_tool);
            tvTool.setText(yaoShan.shicai);
        }

        if (!TextUtils.isEmpty(yaoShan.notice)) {
            vsNote.inflate();
            TextView tvNote = (TextView) v.findViewById(R.id.text_notes);
            tvNote.setText(yaoShan.notice);
        }

        if (!TextUtils.isEmpty(yaoShan.effect)) {
            vsKnowledge.inflate();
            TextView tTilte = (TextView) v.findViewById(R.id.methodtheorytitle);
            tTilte.setText("功效原理");
            TextView tvKnowledge = (TextView) v.findViewById(R.id.text_theory);
            tvKnowledge.setText(yaoShan.effect);
        }

        if (!TextUtils.isEmpty(yaoShan.method)) {
            vsMakeMethod.inflate();
            TextView tvMake = (TextView) v.findViewById(R.id.text_make_method);
            TextView tvTitle = (TextView) v.findViewById(R.id.text_make_method_title);
            tvTitle.setText("做法");
            tvMake.setText(yaoShan.method);
        }

        if (!TextUtils.isEmpty(yaoShan.ref)) {
            vsRef.inflate();
            TextView tvRef = (TextView) v.findViewById(R.id.text_ref);
            tvRef.setText(yaoShan.ref);
        }
    }

    /**
     * For a folk remedy, the section mapping matches showYaoShan, using peiliao, jinji, gongxiao
     * and zuofa.
     */
    private void showPianFang(PianFang pianFang, View v) {

        int[] tagids = null;
        if (application.isPregnant) {
            tagids = pianFang.matters;
        } else {
            tagids = pianFang.tagID;
        }
        if (tagids != null && tagids.length > 0) {
            List<String> tags = TagSelector.getInstance().getNamesByIds(tagids);
            if (tags != null && tags.size() > 0) {
                vsTags.inflate();
                FixedListView listView = (FixedListView) v.findViewById(R.id.list_tag);
                listView.setAdapter(new TagAdapter(tags));
            }
        }

        if (!TextUtils.isEmpty(pianFang.peiliao)) {
            vsTool.inflate();
            TextView tvTool = (TextView) v.findViewById(R.id.text_tool);
            tvTool.setText(pianFang.peiliao);
        }

        if (!TextUtils.isEmpty(pianFang.jinji)) {
            vsNote.inflate();
            TextView tvNote = (TextView) v.findViewById(R.id.text_notes);
            tvNote.setText(pianFang.jinji);
        }

        if (!TextUtils.isEmpty(pianFang.gongxiao)) {
            vsKnowledge.inflate();
            TextView tTilte = (TextView) v.findViewById(R.id.methodtheorytitle);
            tTilte.setText("功效原理");
            TextView tvKnowledge = (TextView) v.findViewById(R.id.text_theory);
            tvKnowledge.setText(pianFang.gongxiao);
        }

        // No title is set here, so the make-method heading keeps whatever text the stub layout
        // defines.
        if (!TextUtils.isEmpty(pianFang.zuofa)) {
            vsMakeMethod.inflate();
            TextView tvMake = (TextView) v.findViewById(R.id.text_make_method);
            tvMake.setText(pianFang.zuofa);
        }

        if (!TextUtils.isEmpty(pianFang.ref)) {
            vsRef.inflate();
            TextView tvRef = (TextView) v.findViewById(R.id.text_ref);
            tvRef.setText(pianFang.ref);
        }
    }

    @Override
    public void OnActionTaken(Bundle bundle, String TAG) {

    }

    /**
     * Lists tag names one per row, and each row's id is simply its position.
     */
    private class TagAdapter extends BaseAdapter {

        private List<String> tagList;

        public TagAdapter(List<String> tagList) {
            this.tagList = tagList;
        }

        @Override
        public int getCount() {
            return tagList.size();
        }

        @Override
        public String getItem(int position) {
            return tagList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when the list recycles one and only rebinds the text, so the row
         * layout must contain text_tags.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_relatetag, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.text_tags);
            tv.setText(getItem(position));
            return convertView;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnActionListener, or attaching throws
        // ClassCastException.
        mListener = (FragmentBacic.OnActionListener) activity;
    }
}
