/*
 * Fills one row of a method list from a Things entry. The type string selects which of four
 * ORMLite DAOs is queried by type_id. The loaded record then supplies the improvement-tag line,
 * the cycle-phase badges and the category logo and title color. The application and the DAOs are
 * static fields that every constructor reassigns, so all instances share them. The user's selected
 * matter ids are read once per holder in the constructor and used by bindThings in pregnant mode.
 * bindThings clears the badge row first, because showPeriods only appends badges to it.
 */
package com.telvenor.ylyh.base.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.MatterTagRepository;
import com.telvenor.ylyh.base.util.ResourceIds;
import com.telvenor.ylyh.base.data.QuestionRepository;
import com.telvenor.ylyh.datamodel.JianKangRenWu;
import com.telvenor.ylyh.datamodel.PianFang;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.datamodel.Treatment;
import com.telvenor.ylyh.datamodel.YaoShan;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class MethodViewHolder2 {

    /**
     * Shared by every instance and overwritten by each constructor with the application singleton.
     */
    static YlyhApplication app;

    public static Dao<YaoShan,String> yaoShanDao;
    public static Dao<PianFang,String> pianFangDao;
    public static Dao<Treatment,String> treatmentDao;
    public static Dao<JianKangRenWu,String> jianKangRenWuDao;

    private static final String logTag= Logger2.getTag(MethodViewHolder2.class);

    ImageView logoView;
    TextView titleText;
    TextView descText;
    public Button deleteButton;
    LinearLayout periodLayout;
    LinearLayout.LayoutParams tagParams;
    /**
     * Read from QuestionRepository when the holder is built. Only the pregnant-mode branches use
     * it, to keep a record's matters that the user selected.
     */
    List<Integer> selectedTags;
    /**
     * Taken before any category color is applied, so each catch block in bindThings can put back
     * the layout's own title color.
     */
    ColorStateList defaultTitleColors;

    public MethodViewHolder2(Context context, View view) {

        app= YlyhApplication.getInstance();

        selectedTags=QuestionRepository.getInstance().getMatterIds();
        // If a getter throws, the error is logged, and that DAO and any assigned after it keep
        // what an earlier instance stored, or null if none did.
        try {
            yaoShanDao = app.dbHelper.getYaoShanDao();
            pianFangDao = app.dbHelper.getPianFangDao();
            treatmentDao = app.dbHelper.getTreatmentDao();
            jianKangRenWuDao=app.dbHelper.getJianKangRenWuDao();
        }catch(Exception e){
            Logger2.logError(logTag,e.getLocalizedMessage());
        }

        logoView = (ImageView) view.findViewById(R.id.method_logo);
        titleText=(TextView)view.findViewById(R.id.methodname_title);
        defaultTitleColors=titleText.getTextColors();
        descText=(TextView)view.findViewById(R.id.methoddes);
        deleteButton=(Button)view.findViewById(R.id.deleteButton);
        periodLayout=(LinearLayout)view.findViewById(R.id.period_tag);

        // A single params object with 2-pixel margins on each side is set on every badge that
        // showPeriods creates.
        tagParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tagParams.setMargins(2, 2, 2, 2);
    }

    public void bindThings(Context context,Things things){

        // Without this a reused row would keep its earlier badges and add new ones.
        periodLayout.removeAllViews();

        String type=things.type;
        if (type.equals("treatment")) {

            try {
                // Any exception in this branch, including a missing row, is logged, clears the
                // description and logo, and skips the rest of the branch. The title is still set
                // afterwards.
                Treatment t = treatmentDao.queryForId(things.type_id);

                List<String> tags = new ArrayList<String>();

                // In pregnant mode the record's matters are intersected with selectedTags through
                // CommonUtils.intersectToList, and the resulting codes are turned into names. A
                // record with no matters gives an empty list.
                if(app.isPregnant){
                    if(t.matters!=null&&t.matters.length>0){
                        List<Integer> intersect= CommonUtils.intersectToList(t.matters,selectedTags);
                        tags=MatterTagRepository.getInstance().getNamesByCodes(intersect);
                    }

                }else{

                    // Outside pregnant mode each tagID is looked up in app.ymTagMap, in array
                    // order.
                    if (t.tagID != null && t.tagID.length > 0) {

                        for (int id : t.tagID) {
                            tags.add(app.ymTagMap.get(id));
                        }
                    }
                }

                // Only this branch drops the "改善目标" prefix in pregnant mode. In every case one to
                // three tags are joined with "、", and more than three show only the first three,
                // so tags [a, b, c, d] show "a、b 、c". An empty list clears the text.
                if(app.isPregnant){
                    if(tags.size()>0&&tags.size()<=3){
                        descText.setText(Html.fromHtml("<font color='#E87A90'>"+ CommonUtils.joinStrings(tags,"、")+"</font>"));
                    }else if(tags.size()>3){
                        descText.setText(Html.fromHtml("<font color='#E87A90'>"+tags.get(0)+"、"+tags.get(1)+" 、"+tags.get(2)+"</font>"));
                    }else{
                        descText.setText("");
                    }
                }else{
                    if (tags.size()>0&&tags.size() <= 3) {
                        descText.setText(Html.fromHtml("改善目标<font color='#E87A90'>"+ CommonUtils.joinStrings(tags,"、")+"</font>"));
                    } else if (tags.size() > 3){
                        descText.setText((Html.fromHtml("改善目标<font color='#E87A90'>"+tags.get(0)+"、"+tags.get(1)+" 、"+tags.get(2)+"</font>")));
                    }else{
                        descText.setText("");
                    }
                }

                // Each cycle entry becomes one badge. With a null or empty cycle the row has no
                // badges, because they were cleared above.
                if (t.cycle != null && t.cycle.length > 0) {
                    showPeriods(context, t.cycle);
                }

                // The first category code names both the drawable and the color, so category {3,
                // 1} uses "treatment_category_3". Without a category the logo and title color are
                // left as an earlier bind set them.
                if (t.category != null && t.category.length > 0) {
                    logoView.setBackgroundResource(ResourceIds.getDrawableId(context,
                            "treatment_category_" + t.category[0]));
                    titleText.setTextColor(context.getResources().getColor(ResourceIds.getColorId(context, "treatment_category_"
                            + t.category[0])));
                }

            }catch (Exception e){
                Logger2.logError(logTag,e.getLocalizedMessage());
                descText.setText("");
                logoView.setBackgroundResource(0);
                titleText.setTextColor(defaultTitleColors);
            }

        } else if (type.equals("pianfang")) {

            try {

                PianFang pf = pianFangDao.queryForId(things.type_id);

                // Same tag logic as the treatment branch, with one difference: the description
                // always carries the "改善目标" prefix, in pregnant mode too.
                List<String> tags = new ArrayList<String>();

                if(app.isPregnant){

                    if(pf.matters!=null&&pf.matters.length>0){
                        List<Integer> intersect= CommonUtils.intersectToList(pf.matters,selectedTags);
                        tags=MatterTagRepository.getInstance().getNamesByCodes(intersect);
                    }



                }else{
                    if(pf.tagID!=null&&pf.tagID.length>0) {
                        for (int id : pf.tagID) {
                            tags.add(app.ymTagMap.get(id));
                        }
                    }
                }

                if (tags.size()>0&&tags.size() <= 3) {
                    descText.setText(Html.fromHtml("改善目标<font color='#E87A90'>"+ CommonUtils.joinStrings(tags,"、")+"</font>"));
                } else if (tags.size() > 3){
                    descText.setText((Html.fromHtml("改善目标<font color='#E87A90'>"+tags.get(0)+"、"+tags.get(1)+" 、"+tags.get(2)+"</font>")));
                }else{
                    descText.setText("");
                }


                if (pf.cycle != null && pf.cycle.length > 0) {
                    showPeriods(context, pf.cycle);
                }

                if (pf.category != null && pf.category.length > 0) {
                    logoView.setBackgroundResource(ResourceIds.getDrawableId(context,
                            "treatment_category_" + pf.category[0]));
                    titleText.setTextColor(context.getResources().getColor(ResourceIds.getColorId(context, "treatment_category_"
                            + pf.category[0])));
                }


            }catch (Exception e){
                // Same fallback as the treatment branch: the error is logged and the description,
                // logo and title color are reset.
                Logger2.logError(logTag,e.getLocalizedMessage());
                descText.setText("");
                logoView.setBackgroundResource(0);
                titleText.setTextColor(defaultTitleColors);
            }

        } else if (type.equals("yaoshan")) {

            try {

                YaoShan yaoshan = yaoShanDao.queryForId(things.type_id);

                // Same steps as the pianfang branch, but reading the YaoShan record.
                List<String> tags = new ArrayList<String>();

                if(app.isPregnant){

                    if(yaoshan.matters!=null&&yaoshan.matters.length>0){
                        List<Integer> intersect= CommonUtils.intersectToList(yaoshan.matters,selectedTags);
                        tags=MatterTagRepository.getInstance().getNamesByCodes(intersect);
                    }



                }else{
                    if(yaoshan.tagID!=null&&yaoshan.tagID.length>0) {
                        for (int id : yaoshan.tagID){
                            tags.add(app.ymTagMap.get(id));
                        }
                    }
                }

                if (tags.size()>0&&tags.size() <= 3) {
                    descText.setText(Html.fromHtml("改善目标<font color='#E87A90'>"+ CommonUtils.joinStrings(tags,"、")+"</font>"));
                } else if (tags.size() > 3){
                    descText.setText((Html.fromHtml("改善目标<font color='#E87A90'>"+tags.get(0)+"、"+tags.get(1)+" 、"+tags.get(2)+"</font>")));
                }else{
                    descText.setText("");
                }

                if (yaoshan.cycle != null && yaoshan.cycle.length > 0) {
                    showPeriods(context, yaoshan.cycle);
                }

                if (yaoshan.category != null && yaoshan.category.length > 0) {
                    logoView.setBackgroundResource(ResourceIds.getDrawableId(context,
                            "treatment_category_" + yaoshan.category[0]));
                    titleText.setTextColor(context.getResources().getColor(ResourceIds.getColorId(context, "treatment_category_"
                            + yaoshan.category[0])));
                }


            }catch (Exception e){
                Logger2.logError(logTag,e.getLocalizedMessage());
                descText.setText("");
                logoView.setBackgroundResource(0);
                titleText.setTextColor(defaultTitleColors);
            }

        } else if (type.equals("jiankangrenwu")) {

            try {

                JianKangRenWu jian = jianKangRenWuDao.queryForId(things.type_id);

                // Tags are built only in pregnant mode. Otherwise the list stays empty and the
                // description is cleared, whatever the record holds.
                List<String> tags = new ArrayList<String>();

                if (app.isPregnant) {

                    if (jian.matters != null && jian.matters.length > 0) {
                        List<Integer> intersect = CommonUtils.intersectToList(jian.matters, selectedTags);
                        tags = MatterTagRepository.getInstance().getNamesByCodes(intersect);
                    }
                }

                if (tags.size() > 0 && tags.size() <= 3) {
                    descText.setText(Html.fromHtml("改善目标<font color='#E87A90'>" + CommonUtils.joinStrings(tags, "、") + "</font>"));
                } else if (tags.size() > 3) {
                    descText.setText((Html.fromHtml("改善目标<font color='#E87A90'>" + tags.get(0) + "、" + tags.get(1) + " 、" + tags.get(2) + "</font>")));
                } else {
                    descText.setText("");
                }


                // Every item of this type gets all four phase badges, codes 0 to 3, whatever its
                // record contains.
                String[] allCycle={"0","1","2","3"};
                showPeriods(context,allCycle);

                if (jian.category != null && jian.category.length > 0) {
                    logoView.setBackgroundResource(ResourceIds.getDrawableId(context,
                            "treatment_category_" + jian.category[0]));
                    titleText.setTextColor(context.getResources().getColor(ResourceIds.getColorId(context, "treatment_category_"
                            + jian.category[0])));
                }


            }catch (Exception e){
                Logger2.logError(logTag,e.getLocalizedMessage());
                descText.setText("");
                logoView.setBackgroundResource(0);
                titleText.setTextColor(defaultTitleColors);
            }

        }



        // Set after the type branches, so every row gets its title: unmatched types, failed
        // lookups and records that threw all still show it.
        titleText.setText(things.title);
    }

    /**
     * Each code is parsed as an int. Codes 0 to 3 each pick one background drawable and one fixed
     * phase label. Any other number still adds a 48x20 dp badge with white 12 dp text but no label
     * or background. A non-numeric code throws NumberFormatException; from bindThings this lands
     * in the branch's catch, and badges added before it stay in the row.
     */
    public void showPeriods(Context context, String[] cycle) {
        for (String c : cycle) {

            TextView periodText = new TextView(context);
            periodText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            periodText.setTextColor(context.getResources().getColor(R.color.white));
            periodText.setHeight(DensityUtil.toPixels(context, 20));
            periodText.setWidth(DensityUtil.toPixels(context, 48));
            periodText.setGravity(Gravity.CENTER);

            switch (Integer.parseInt(c)) {
                case 0:

                    periodText.setBackgroundResource(R.drawable.xingjing_bg);
                    periodText.setText("行经期");
                    break;
                case 1:
                    periodText.setBackgroundResource(R.drawable.jinghou_bg);
                    periodText.setText("经后期");
                    break;
                case 2:
                    periodText.setBackgroundResource(R.drawable.pailuan_bg);
                    periodText.setText("排卵期");
                    break;
                case 3:
                    periodText.setBackgroundResource(R.drawable.jingqian_bg);
                    periodText.setText("经前期");
                default:
                    break;

            }
            periodText.setLayoutParams(tagParams);
            periodLayout.addView(periodText);

        }
    }
}
