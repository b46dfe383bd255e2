/*
 * Shows one cycle phase and its list of methods. The phase title gets a phase-specific background,
 * a marker shows when the phase is the current one, and each Things entry becomes a TextView whose
 * icon and colour come from its category. The category is looked up through four ORMLite DAOs
 * taken from the application's helper in the constructor. bindPeriod rebuilds the list on each
 * call, so it can be called again on a reused view.
 */
package com.telvenor.ylyh.base.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.pregnant.util.CyclePhaseNames;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.ResourceIds;
import com.telvenor.ylyh.datamodel.JianKangRenWu;
import com.telvenor.ylyh.datamodel.PianFang;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.datamodel.Treatment;
import com.telvenor.ylyh.datamodel.YaoShan;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public class PeriodMethodViewHolder {
	private static final String logTag = Logger2.getTag(PeriodMethodViewHolder.class);
	
	Context context;
	TextView periodTitle;
	LinearLayout methodListLayout;
	TextView currentPeriodText;
	//强制使用ylyhapplication的helper
	Dao<Treatment,String> treatmentDao;
	Dao<PianFang,String> pianFangDao;
	Dao<YaoShan,String> yaoShanDao;
	Dao<JianKangRenWu,String> jianKangRenWuDao;
	
	
	public PeriodMethodViewHolder(YlyhApplication app, Context context, View view) {
		periodTitle = (TextView) view.findViewById(R.id.periodtitle);
		methodListLayout = (LinearLayout) view.findViewById(R.id.methodlistlayout);
		currentPeriodText = (TextView) view.findViewById(R.id.current_period);
		this.context = context;
		// If fetching a DAO throws, the error is only logged, and that DAO and the ones after it
		// stay null. Lookups in bindPeriod then fail inside its try block, and those items keep
		// their default styling.
		try {
			treatmentDao = app.dbHelper.getTreatmentDao();
			pianFangDao = app.dbHelper.getPianFangDao();
			yaoShanDao = app.dbHelper.getYaoShanDao();
			jianKangRenWuDao = app.dbHelper.getJianKangRenWuDao();
		} catch (Exception e) {
			Logger2.logError(logTag, e.getLocalizedMessage());
		}
	}
	
	public void bindPeriod(int period, List<Things> things, int currentP) {
		// Items are appended below, so views from a previous bind must be cleared first.
		methodListLayout.removeAllViews();
		
		if (currentP == period) {
			currentPeriodText.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the marker's space, so the row keeps the same size whether or not
			// this phase is current.
			currentPeriodText.setVisibility(View.INVISIBLE);
		}
		
		periodTitle.setText(CyclePhaseNames.getPhaseName(context, period));
		
		
		// Phases 0 to 3 each get their own title background. Any other value keeps whatever
		// background the view already had.
		switch (period) {
		case 0:
			periodTitle.setBackgroundResource(R.drawable.xingjing_bg);
			break;
		case 1:
			periodTitle.setBackgroundResource(R.drawable.jinghou_bg);
			break;
		case 2:
			periodTitle.setBackgroundResource(R.drawable.pailuan_bg);
			break;
		case 3:
			periodTitle.setBackgroundResource(R.drawable.jingqian_bg);
			break;
		default:
			break;
		}
		
		
		if (things != null && things.size() > 0) {
			for (Things th : things) {
				TextView thView = new TextView(context);
				thView.setText(th.title);		
				// The category defaults to 1 and is replaced by the first entry of the matching
				// record's category array. A missing record, a null array or an empty array keeps
				// 1.
				int category = 1;
				try {
					// type selects the DAO: treatment, pianfang and yaoshan are matched by name,
					// and anything else goes to the JianKangRenWu DAO. In every case type_id is
					// the id queried.
					if ("treatment".equals(th.type)) {						
						Treatment t = treatmentDao.queryForId(th.type_id);
						if (t!=null && t.category != null && t.category.length>0) {
							category = t.category[0];
						} else {
							category = 1;
						}
					} else if ("pianfang".equals(th.type)) {						
						PianFang t = pianFangDao.queryForId(th.type_id);
						if (t!=null && t.category != null && t.category.length>0) {
							category = t.category[0];
						} else {
							category = 1;
						}
						
					} else if ("yaoshan".equals(th.type)) {					
						YaoShan t = yaoShanDao.queryForId(th.type_id);
						if (t!=null && t.category != null && t.category.length>0) {
							category = t.category[0];
						} else {
							category = 1;
						}
					} else {					
						JianKangRenWu t = jianKangRenWuDao.queryForId(th.type_id);
						if (t!=null && t.category != null && t.category.length>0) {
							category = t.category[0];
						} else {
							category = 1;
						}
					}
					
					// The category picks resources by name. For example, category 3 resolves the
					// drawable and the colour both named treatment_category_3. The icon bounds are
					// fixed at 32 by 32 pixels.
					Drawable d = context.getResources().getDrawable(ResourceIds.getDrawableId(context, "treatment_category_" + category));
			        d.setBounds(0, 0, 32, 32);
					thView.setCompoundDrawables(d, null, null, null);
					thView.setTextColor(context.getResources().getColor(ResourceIds.getColorId(context, "treatment_category_" + category)));
				} catch (Exception e) {
					Logger2.logError(logTag, e.getLocalizedMessage());
				}
				methodListLayout.addView(thView);
			}
		} else {
			// With null or empty things, a single grey placeholder line is shown instead.
			TextView thView = new TextView(context);
			thView.setText(R.string.periodnomethod);
			thView.setTextColor(context.getResources().getColor(R.color.graytitle));
			methodListLayout.addView(thView);
		}
	}

}
