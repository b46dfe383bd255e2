/*
 * Drives a search screen that shows a panel of hot-word chips until a non-empty keyword is
 * searched, then lists the results in a RecyclerView. Text reaches the presenter through search,
 * whether it comes from the keyboard's send or Enter key, a tap on the edit box or the search
 * label, or a tapped hot word. The presenter answers through showSearchResult, showError and
 * showHotWords. The keyword field keeps the trimmed text of the last search call so onRetry can
 * repeat it. While registered on the event bus, a RefreshSkillBuyEvent replaces the listed results
 * wholesale.
 */
package com.telvenor.ylyh.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.adapter.SearchResultAdapter;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.event.RefreshSkillBuyEvent;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.entity.HotWord;
import com.telvenor.ylyh.listener.HomeFragmentCallback;
import com.telvenor.ylyh.mvp.presenter.SearchPresenter;
import com.telvenor.ylyh.mvp.view.HotWordView;
import com.telvenor.ylyh.utils.DataFeedNavigator;
import com.telvenor.ylyh.utils.ListUtils;
import com.telvenor.ylyh.widget.FlowLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Search screen. It shows hot words until results arrive, then the result list. The adapter gets
 * this activity as its HomeFragmentCallback so that tapping a result reaches onFeedClick.
 */
public class SearchActivity extends HFBaseMVPActivity implements HomeFragmentCallback, HotWordView {
    @BindView(R.id.img_left)
    ImageButton backImageButton;
    @BindView(R.id.edit_search)
    EditText searchEditText;
    @BindView(R.id.recycler_search)
    RecyclerView searchRecyclerView;
    @BindView(R.id.text_search)
    TextView searchTextView;
    @BindView(R.id.flow_hot)
    FlowLayout hotFlowLayout;
    @BindView(R.id.linear_hot)
    LinearLayout hotLinearLayout;
    @BindView(R.id.frame_null)
    FrameLayout nullFrameLayout;

    /**
     * Created in initView; search, showHotWords and the event handler all use it, so they rely on
     * initView having run.
     */
    SearchResultAdapter searchAdapter;

    /**
     * Trimmed text of the last search call, empty or not; onRetry resends it.
     */
    String keyword;
    public static final int SEARCH_TYPE_DEFAULT = 0;
    public static final int SEARCH_TYPE_HOT = 1;
    public static final int SEARCH_TYPE_HISTORY = 2;
    public static final String EXTRA_TYPE = "type";

    /**
     * Launches the screen with no extras, so EXTRA_TYPE is not set on this path.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    /**
     * Empty: the start and end of loading change none of this screen's own views.
     */
    @Override
    public void onLoadingShow() {

    }

    @Override
    public void onLoadingHide() {

    }

    @Override
    public BasePresenter createPresenter() {
        return createSearchPresenter();
    }

    public SearchPresenter createSearchPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void initView() {
        // The presenter must exist before initData and search cast and use it.
        initPresenter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchRecyclerView.setLayoutManager(layoutManager);
        // Passing this activity as the callback routes result taps to onFeedClick.
        searchAdapter = new SearchResultAdapter(context, this);
        searchRecyclerView.setAdapter(searchAdapter);
    }

    @Override
    public void initListener() {
        searchTextView.setOnClickListener(this);
        backImageButton.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's send action or a hardware Enter key; returning true
                // consumes it so the editor does not handle it further.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // IME actions may arrive without a key event
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        // With a key event, only ACTION_UP searches, so one Enter press that
                        // delivers both down and up runs a single search while both are consumed.
                        search(v);
                    }
                    return true;
                }
                return false;
            }
        });
        // Tapping the edit box also submits its current text; empty text only hides the keyboard.
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchEditText);
            }
        });
    }

    @Override
    public void initData() {
        // Searches whatever the box holds at start; an empty box skips the request, and hot words
        // are loaded either way.
        search(searchEditText);
        SearchPresenter presenter = (SearchPresenter) this.presenter;
        presenter.loadHotWords();
    }

    public void search(TextView textView) {
        // Trimming means that "  tea " is searched as "tea", and whitespace-only input counts as
        // empty.
        keyword = textView.getText().toString().trim();
        // Only non-empty text clears old results and asks the presenter; otherwise the list is
        // left as it was and only the keyboard is hidden.
        if (!TextUtils.isEmpty(keyword)) {
            searchAdapter.clear();
            SearchPresenter presenter = (SearchPresenter) this.presenter;
            presenter.searchKeyword(keyword);
        }
        hideKeyboard(searchEditText);
    }

    @Override
    public void showSearchResult(List<DataFeed> dataFeeds) {
        // The hot-word panel is hidden as soon as results arrive, even when the list is empty.
        hotLinearLayout.setVisibility(View.GONE);
        searchAdapter.setData(dataFeeds);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        SearchPresenter presenter = (SearchPresenter) this.presenter;
        // Reuses the stored keyword rather than rereading the edit box, so text edited since the
        // last search is not used.
        presenter.searchKeyword(keyword);
    }

    @Override
    public void showError(String mainTitle, String secondTitle) {
        // Both titles are ignored; an error brings back the hot-word panel and shows the
        // empty-state frame.
        hotLinearLayout.setVisibility(View.VISIBLE);
        nullFrameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHotWords(List<HotWord> hotwords) {
        // The panel is shown only when no results are listed, so hot words that arrive after a
        // search do not cover its results.
        if (ListUtils.isEmpty(searchAdapter.getData())) {
            hotLinearLayout.setVisibility(View.VISIBLE);
        } else {
            hotLinearLayout.setVisibility(View.GONE);
        }
        nullFrameLayout.setVisibility(View.GONE);
        // 3 dp in pixels; each chip gets 21 dp of horizontal and 6 dp of vertical padding.
        int padding = DisplayUtils.dip2px(context, 3);
        for (final HotWord hotWord : hotwords) {
            TextView hotTextView = new TextView(context);
            hotTextView.setText(hotWord.getHotWords());
            hotTextView.setTextColor(ContextCompat.getColor(context, R.color.black_33));
            hotTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            hotTextView.setBackgroundResource(R.drawable.bg_search);
            hotTextView.setPadding(padding * 7, padding * 2, padding * 7, padding * 2);
            hotTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tapped chip fills the box, puts the cursor at the end and searches it as
                    // if it had been typed.
                    searchEditText.setText(hotWord.getHotWords());
                    searchEditText.setSelection(hotWord.getHotWords().length());
                    search(searchEditText);
                }
            });
            hotFlowLayout.addView(hotTextView);
        }
    }

    @Override
    public void onClick(View v) {
        // Super runs first so base click handling still applies; ids other than the two below fall
        // through with no further action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.text_search:
                search(searchEditText);
                break;
        }
    }

    @Override
    public void onFeedClick(DataFeed feed) {
        DataFeedNavigator.open(this, feed, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and released in onDestroy, so events posted while the screen is
        // stopped still reach onRefreshSkillBuy.
        EventBusHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSkillBuy(RefreshSkillBuyEvent event) {
        // Delivered on the main thread, so the adapter is touched on the UI thread.
        searchAdapter.setData(event.data);
    }


}
