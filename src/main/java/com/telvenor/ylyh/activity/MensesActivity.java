/*
 * Shows the user's current menses state with matching tips. refreshData reads Menses from the
 * application and, when it is present, parses the tips asset. It picks the tips entry whose title
 * equals the current period string and passes it to the header, the footer and the list adapter.
 * When there is no Menses, it only shows the empty image.
 */
package com.telvenor.ylyh.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.telvenor.library.utils.GsonUtils;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.adapter.TipsAdapter;
import com.telvenor.ylyh.entity.menses.Menses;
import com.telvenor.ylyh.entity.menses.MensesTips;
import com.telvenor.ylyh.entity.menses.MensesTipsBean;
import com.telvenor.ylyh.helper.AssetReader;
import com.telvenor.ylyh.widget.MensesFooter;
import com.telvenor.ylyh.widget.MensesHeader;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.List;

public class MensesActivity extends HFBaseActivity {


    @BindView(R.id.title_bar)
    HFTitleBar titleBar;
    @BindView(R.id.recycler_menses)
    RecyclerView recyclerView;
    @BindView(R.id.img_empty)
    ImageView emptyImageView;
    TipsAdapter tipsAdapter;
    /**
     * Wraps tipsAdapter to add one header row and one footer row. Change notifications go to this
     * wrapper, as refreshData does, so that positions include those rows.
     */
    HeaderAndFooterWrapper headerFooterAdapter;
    MensesHeader headerView;
    MensesFooter footerView;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_menses);
    }

    @Override
    public void readIntentExtras() {
    }

    @Override
    protected void initView() {
        setupViews();
        titleBar.setOnLeftClickListener(this);
        headerView = new MensesHeader(context);
        footerView = new MensesFooter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Begins with no data, and refreshData fills it later.
        tipsAdapter = new TipsAdapter(this, null);
        headerFooterAdapter = new HeaderAndFooterWrapper(tipsAdapter);
        headerFooterAdapter.addHeaderView(headerView);
        headerFooterAdapter.addFootView(footerView);
        recyclerView.setAdapter(headerFooterAdapter);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void refreshData() {
        Menses menses = application.getMenses();
        if (menses != null) {
            String mensesJson = AssetReader.read(context, "menses_tips.json");
            // If parsing yields null, the header, footer and list stay unchanged, yet the empty
            // image is still hidden because Menses exists.
            MensesTipsBean mensesTipsBean = GsonUtils.fromJson(mensesJson, MensesTipsBean.class);
            if (mensesTipsBean != null) {
                // index the tips by their period title
                ArrayMap<String, MensesTips> tipsArrayMap = new ArrayMap<>();
                List<MensesTips> mensesTipsList = mensesTipsBean.getMensesTips();
                // When two tips share a title, the later one in the list overwrites the earlier
                // one in the map.
                for (MensesTips tips : mensesTipsList) {
                    tipsArrayMap.put(tips.getTitle(), tips);
                }
                // The lookup key is the current period string, so it must equal a title in
                // menses_tips.json to find an entry.
                MensesTips mensesTips = tipsArrayMap.get(menses.getMensesPeriod().getCurrentPeriodString());
                headerView.setData(menses, mensesTips);
                footerView.setContent(menses);
                tipsAdapter.setData(mensesTips.getSubs());
                headerFooterAdapter.notifyDataSetChanged();
            }
            emptyImageView.setVisibility(View.GONE);
        } else {
            emptyImageView.setVisibility(View.VISIBLE);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MensesActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
