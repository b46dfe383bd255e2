/*
 * Home screen fragment that shows the current cycle phase, top tips, mood, today's symptom,
 * temperature and weight entries and a "do you know" card, and hosts the skills list, the feedback
 * questionnaire and the article strip. refreshData rebuilds the synchronous parts from the
 * application, the settings and the record managers, then asks HomePresenter for home data, which
 * comes back through showHomeData. Skills, feedback and credits also arrive through HomeView
 * callbacks after presenter loads. Calendar, skills, feedback and day-change events re-run these
 * loads through EventBus, registered in onStart and unregistered in onDestroy. The symptomKey,
 * temperatureKey and weightKey fields carry the newest record key from refreshData to the matching
 * click handler, which saves it to settings.
 */
package com.telvenor.ylyh.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.library.activity.BaseActivity;
import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.ylyh.AppConfig;
import com.telvenor.ylyh.Constants;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.adapter.ArticleAdapter;
import com.telvenor.ylyh.adapter.FeedbackAdapter;
import com.telvenor.ylyh.adapter.SkillsAdapter;
import com.telvenor.ylyh.activity.HistoryActivity;
import com.telvenor.ylyh.activity.MensesActivity;
import com.telvenor.ylyh.activity.ProfileActivity;
import com.telvenor.ylyh.activity.TabHostActivity;
import com.telvenor.ylyh.activity.WelcomeActivity;
import com.telvenor.ylyh.activity.YouZanActivity;
import com.telvenor.ylyh.calendar.CalendarCache;
import com.telvenor.ylyh.db.manager.SymptomRecordManager;
import com.telvenor.ylyh.db.manager.TemperatureDataManager;
import com.telvenor.ylyh.db.manager.WeightRepository;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.entity.DoYouKnow;
import com.telvenor.ylyh.entity.HomeData;
import com.telvenor.ylyh.entity.credits.NewCredits;
import com.telvenor.ylyh.entity.feedback.FeedbackRoot;
import com.telvenor.ylyh.entity.menses.Menses;
import com.telvenor.ylyh.entity.menses.TopTips;
import com.telvenor.ylyh.entity.skill.Skill;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.entity.user.UserSymptom;
import com.telvenor.ylyh.entity.user.UserTemperature;
import com.telvenor.ylyh.entity.user.UserWeight;
import com.telvenor.ylyh.listener.HomeFragmentCallback;
import com.telvenor.ylyh.mvp.presenter.HomePresenter;
import com.telvenor.ylyh.mvp.view.HomeView;
import com.telvenor.ylyh.helper.ActivityHelper;
import com.telvenor.ylyh.util.AnalyticsUtils;
import com.telvenor.ylyh.utils.CacheHelper;
import com.telvenor.ylyh.helper.CreditsHelper;
import com.telvenor.ylyh.utils.DataFeedNavigator;
import com.telvenor.ylyh.util.DateUtils;
import com.telvenor.ylyh.utils.ListUtils;
import com.telvenor.ylyh.util.MensesCalculator;
import com.telvenor.ylyh.helper.MoodHelper;
import com.telvenor.ylyh.viewholder.FeedBackQuestionViewHolder;
import com.telvenor.ylyh.viewholder.MySkillsItemViewHolder;
import com.telvenor.ylyh.widget.FolderTextView;
import com.telvenor.ylyh.widget.HFOptionView;
import com.telvenor.ylyh.widget.HomeFeedbackFooter;
import com.telvenor.ylyh.widget.HomeFeedbackHeader;
import com.telvenor.ylyh.widget.PeriodView;
import com.telvenor.ylyh.widget.SpaceItemDecoration;
import com.telvenor.ylyh.event.CalendarRefreshEvent;
import com.telvenor.ylyh.event.DayChangedEvent;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.event.FeedbackRefreshEvent;
import com.telvenor.ylyh.event.SkillsRefreshEvent;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment2 implements HomeFragmentCallback, HomeView,
        FeedBackQuestionViewHolder.OnOptionCheckedListener,
        MySkillsItemViewHolder.CheckInListener{


    /**
     * Request code used for the profile screen, the YouZanActivity test page and feeds with
     * category 100; onActivityResult reacts only to this code.
     */
    public static final int REQUEST_CODE_PROFILE = 1000;
    /**
     * Request code for ordinary article feeds; onActivityResult takes no action of its own for it
     * beyond the super call.
     */
    public static final int REQUEST_CODE_ARTICLE = 1001;
    @BindView(R.id.parent)
    LinearLayout parentLinearLayout;
    @BindView(R.id.text_name)
    TextView nameTextView;
    @BindView(R.id.linear_tips)
    LinearLayout tipsLinearLayout;
    @BindView(R.id.text_tips)
    TextView tipsTextView;
    @BindView(R.id.text_tips_content)
    TextView tipsContentTextView;
    @BindView(R.id.btn_record)
    Button recordButton;

    @BindView(R.id.linear_period)
    LinearLayout periodLinearLayout;
    @BindView(R.id.text_pregnant)
    TextView pregnantTextView;
    @BindView(R.id.text_period)
    TextView periodTextView;
    @BindView(R.id.text_date)
    TextView dateTextView;
    @BindView(R.id.period_view)
    PeriodView periodView;
    @BindView(R.id.linear_do_you_know)
    LinearLayout doYouKnowLinearLayout;
    @BindView(R.id.text_you_know_title)
    TextView doYouKnowTitleTextView;
    @BindView(R.id.text_you_know_content)
    TextView doYouKnowContentTextView;
    @BindView(R.id.img_you_know_close)
    ImageView doYouKnowCloseImageView;
    @BindView(R.id.linear_yiji)
    LinearLayout yijiLinearLayout;
    @BindView(R.id.linear_yi)
    LinearLayout yiLinearLayout;
    @BindView(R.id.linear_ji)
    LinearLayout jiLinearLayout;
    @BindView(R.id.text_ji)
    TextView jiTextView;
    @BindView(R.id.text_yi)
    TextView yiTextView;
    @BindView(R.id.linear_period_food)
    LinearLayout periodFoodLinearLayout;
    @BindView(R.id.text_period_name)
    TextView periodNameTextView;
    @BindView(R.id.text_period_food)
    TextView periodFoodTextView;


    @BindView(R.id.view_line)
    View lineView;
    @BindView(R.id.linear_today)
    LinearLayout todayLinearLayout;
    @BindView(R.id.img_mood)
    ImageView moodImageView;
    @BindView(R.id.linear_mood_manager)
    LinearLayout moodLinearLayout;
    @BindView(R.id.text_mood_title)
    TextView titleMoodTextView;
    @BindView(R.id.text_mood_content)
    FolderTextView contentMoodTextView;

    @BindView(R.id.home_option_menses)
    HFOptionView mensesOptionView;
    @BindView(R.id.home_option_symptom)
    HFOptionView symptomOptionView;
    @BindView(R.id.home_option_temp)
    HFOptionView temperatureOptionView;
    @BindView(R.id.home_option_weight)
    HFOptionView weightOptionView;

    @BindView(R.id.linear_skills)
    LinearLayout skillsLinearLayout;
    @BindView(R.id.recycler_skills)
    RecyclerView skillsRecyclerView;
    SkillsAdapter skillsAdapter;
    @BindView(R.id.linear_article)
    LinearLayout articleLinearLayout;
    @BindView(R.id.recycler_article)
    RecyclerView articleRecyclerView;
    ArticleAdapter articleAdapter;
    @BindView(R.id.linear_feedback)
    LinearLayout feedBackLinearLayout;
    @BindView(R.id.recycler_feedback)
    RecyclerView feedBackRecyclerView;
    FeedbackAdapter feedbackAdapter;
    /**
     * Wraps feedbackAdapter so that feedbackHeader and feedbackFooter scroll as the first and last
     * rows of the feedback list; refreshes must be notified on this wrapper, not on the inner
     * adapter.
     */
    com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper headerFooterAdapter;
   HomeFeedbackFooter feedbackFooter;
    /**
     * Makes onOptionSelected send the check-in analytics event at most once per fragment instance;
     * nothing in this class sets it back to false.
     */
    boolean checkInReported = false;
    HomeFeedbackHeader feedbackHeader;

    /**
     * Key of today's newest symptom record when it differs from the key saved in settings; held
     * until clickSymptom writes it to settings, after which the next refreshData hides the notes
     * marker.
     */
    String symptomKey;
    String weightKey;
    String temperatureKey;

    /**
     * Last questionnaire delivered by showFeedback; onClick and onOptionSelected read its total
     * check-in count for analytics.
     */
    FeedbackRoot feedbackRoot;


    /**
     * @return New instance of the presenter
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public HomePresenter newPresenter() {
        return new HomePresenter();
    }


    /**
     * Called with the bound views ready; each list gets a vertical or horizontal
     * LinearLayoutManager and an adapter that calls back into this fragment.
     */
    @Override
    protected void initViews() {
        //技能
        skillsRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayout.VERTICAL, false));
        skillsAdapter = new SkillsAdapter(context, this);
        skillsRecyclerView.setAdapter(skillsAdapter);
        // Stops the skills list from taking part in nested scrolling with a scrolling parent, and
        // the focusable call below keeps it from taking focus.
        skillsRecyclerView.setNestedScrollingEnabled(false);
        skillsRecyclerView.setFocusable(false);
        //问答
        feedBackRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayout.VERTICAL, false));
        feedbackAdapter = new FeedbackAdapter(context, this);
        // Feedback rows go through the header/footer wrapper, so the wrapper, not feedbackAdapter,
        // is the adapter given to the RecyclerView.
        headerFooterAdapter = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper<>(feedbackAdapter);
        feedbackHeader = new HomeFeedbackHeader(context);
        // Header and footer start collapsed; onOptionSelected expands them together with the
        // adapter once the user picks any option.
        feedbackHeader.setExpanded(false);
        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        feedbackHeader.setLayoutParams(headerLayoutParams);
        headerFooterAdapter.addHeaderView(feedbackHeader);
        feedbackFooter = new HomeFeedbackFooter(context);
        feedbackFooter.setExpanded(false);
        LinearLayout.LayoutParams footerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        feedbackFooter.setLayoutParams(footerLayoutParams);
        headerFooterAdapter.addFootView(feedbackFooter);
        feedBackRecyclerView.setAdapter(headerFooterAdapter);
        feedBackRecyclerView.setNestedScrollingEnabled(false);
        feedBackRecyclerView.setFocusable(false);
        //文章
        articleAdapter = new ArticleAdapter(context, this);
        articleRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false));
        // One base spacing feeds all three decoration values; for example a 12px dimen gives 12,
        // 24 and 24.
        int space = getResources().getDimensionPixelOffset(R.dimen.dimen_10);
        articleRecyclerView.addItemDecoration(new SpaceItemDecoration(space, space * 2, space * 2));
        articleRecyclerView.setAdapter(articleAdapter);
        articleRecyclerView.setFocusable(false);
    }

    @Override
    protected void initData() {
        // Fills the synchronous sections first and starts the home data load, then starts the
        // skills and feedback loads, whose results arrive through showSkills and showFeedback.
        refreshData();
        ((HomePresenter) presenter).loadSkills();
        ((HomePresenter) presenter).loadFeedback();
        //初始化日历数据缓存
        CalendarCache.init(getResources());

    }


    /**
     * 刷新数据
     */
    public void refreshData() {

        // Runs before any menses or profile read below, so every section in this pass reads the
        // values as they stand after the refresh call.
        application.refresh();
        Menses menses = application.getMenses();
        // The date line is built as month and day plus the lunar date; for example March 5 gives
        // "3月5日 农历" followed by the lunar text.
        String today = DateUtils.format(new Date(), "M月d日");
        dateTextView.setText(String.format("%s 农历%s", today, DateUtils.toLunar(DateUtils.today())));
        //当前周期
        if (menses != null) {
            periodLinearLayout.setVisibility(View.VISIBLE);
            String periodString = menses.getMensesPeriod().getCurrentPeriodString();
            periodTextView.setText(periodString);
            // The ovulation phase shows a high chance in the primary color and the menstrual phase
            // a low chance in green; every other phase string falls through to medium in orange.
            if (TextUtils.equals("排卵期", periodString)) {
                pregnantTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                pregnantTextView.setText("高");
            } else if (TextUtils.equals("行经期", periodString)) {
                pregnantTextView.setTextColor(ContextCompat.getColor(context, R.color.bg_green));
                pregnantTextView.setText("低");
            } else {
                pregnantTextView.setTextColor(ContextCompat.getColor(context, R.color.bg_orange));
                pregnantTextView.setText("中");
            }
        } else {
            periodLinearLayout.setVisibility(View.GONE);
        }
        // The period view uses the same null rule as the period row, so both appear and hide
        // together.
        if (menses != null) {
            periodView.setVisibility(View.VISIBLE);
            periodView.setPeriod(menses.getMensesPeriod());
        } else {
            periodView.setVisibility(View.GONE);
        }
        // Registered users are greeted by name; guests get the unregistered name string and the
        // click setup below.
        if (application.getProfile() != null) {
            if (application.getProfile().isRegister()) {
                nameTextView.setText(application.getProfile().getName() + "，你好");
            } else {
                nameTextView.setText(getString(R.string.not_register_name) + "，你好");
            }
            nameTextView.setVisibility(View.VISIBLE);
        } else {
            nameTextView.setVisibility(View.GONE);
        }

        // Guests get a clickable name that routes through onClick to WelcomeActivity; registered
        // users have clicking turned off, so clicks no longer reach the listener. A null profile
        // leaves the clickable state from the last pass.
        if (application.getProfile() != null) {
            if (application.getProfile().isRegister()) {
                nameTextView.setClickable(false);
            } else {
                nameTextView.setClickable(true);
                nameTextView.setOnClickListener(this);
            }

        }
        // When getTopTips returns null none of the tip views are touched, so they keep whatever
        // the last refresh left.
        TopTips topTips = MensesCalculator.getInstance().getTopTips(menses);
        if (topTips != null) {
            if (TextUtils.isEmpty(topTips.getTopTipsString())) {
                tipsTextView.setVisibility(View.GONE);
            } else {
                tipsTextView.setVisibility(View.VISIBLE);
                tipsTextView.setText(Html.fromHtml(topTips.getTopTipsString()));
            }
            // The record button can only show when both a warning and button text exist; an empty
            // warning hides the button even if button text is set.
            if (TextUtils.isEmpty(topTips.getWarningString())) {
                tipsContentTextView.setVisibility(View.GONE);
                recordButton.setVisibility(View.GONE);
            } else {
                tipsContentTextView.setVisibility(View.VISIBLE);
                tipsContentTextView.setText(topTips.getWarningString());
                if (TextUtils.isEmpty(topTips.getBtnString())) {
                    recordButton.setVisibility(View.GONE);
                } else {
                    recordButton.setVisibility(View.VISIBLE);
                    recordButton.setText(topTips.getBtnString());
                }
            }
        }
        if (menses != null) {
            lineView.setVisibility(View.VISIBLE);
            todayLinearLayout.setVisibility(View.VISIBLE);
            String currentPeriodString = menses.getMensesPeriod().getCurrentPeriodString();
            // The mood image is looked up in AppConfig.moodImages by the same current-period
            // string used for the period row.
            moodImageView.setImageResource(AppConfig.moodImages.get(currentPeriodString));
            MoodHelper moodHelper = MoodHelper.getInstance(context);
            String title = moodHelper.getTitle(menses);
            if (TextUtils.isEmpty(title)) {
                moodLinearLayout.setVisibility(View.GONE);
            } else {
                moodLinearLayout.setVisibility(View.VISIBLE);
                titleMoodTextView.setText(title);
                contentMoodTextView.setText(moodHelper.getContent(menses));
            }

        } else {
            lineView.setVisibility(View.GONE);
            todayLinearLayout.setVisibility(View.GONE);
        }
        //月经期
        if (menses != null) {
            mensesOptionView.setVisibility(View.VISIBLE);
            String currentPeriodString = menses.getMensesPeriod().getCurrentPeriodString();
            mensesOptionView.setDesc(currentPeriodString);
        } else {
            mensesOptionView.setVisibility(View.GONE);
        }
        //症状
        if (SymptomRecordManager.getInstance().hasRecords()) {
            symptomOptionView.setVisibility(View.VISIBLE);
            List<UserSymptom> userSymptoms = SymptomRecordManager.getInstance().getRecords(DateUtils.today());
            if (!ListUtils.isEmpty(userSymptoms)) {
                // The last entry in today's list is the one shown and the one whose key is
                // compared.
                UserSymptom userSymptom = userSymptoms.get(userSymptoms.size() - 1);
                String symptomString = Constants.symptomNames.get(userSymptom.getSymptomId());
                symptomOptionView.setDesc(symptomString);
                // The notes marker shows while the newest key differs from the saved one; for
                // example saved "a" and newest "b" shows it and holds "b" in symptomKey until
                // clickSymptom saves it. When the keys match, symptomKey keeps any earlier value.
                if (TextUtils.equals(settings.getSymptomKey(), userSymptom.getKey())) {
                    symptomOptionView.setNotesVisibility(View.GONE);
                } else {
                    symptomOptionView.setNotesVisibility(View.VISIBLE);
                    symptomKey = userSymptom.getKey();
                }
            } else {
                symptomOptionView.setDesc("");
                symptomOptionView.setNotesVisibility(View.GONE);
            }
        } else {
            symptomOptionView.setVisibility(View.GONE);
        }

        //体温
        if (TemperatureDataManager.getInstance().hasRecords()) {
            temperatureOptionView.setVisibility(View.VISIBLE);
            UserTemperature userTemperature = TemperatureDataManager.getInstance().getRecord(DateUtils.today());
            if (userTemperature != null) {
                String temperatureString = userTemperature.getTemperatureString();
                temperatureOptionView.setDesc(temperatureString);
                if (TextUtils.equals(settings.getTemperatureKey(), userTemperature.getKey())) {
                    temperatureOptionView.setNotesVisibility(View.GONE);
                } else {
                    temperatureOptionView.setNotesVisibility(View.VISIBLE);
                    temperatureKey = userTemperature.getKey();
                }
            } else {
                temperatureOptionView.setDesc("");
                temperatureOptionView.setNotesVisibility(View.GONE);
            }
        } else {
            temperatureOptionView.setVisibility(View.GONE);
        }
        //体重
        if (WeightRepository.getInstance().hasRecords()) {
            weightOptionView.setVisibility(View.VISIBLE);
            UserWeight userWeight = WeightRepository.getInstance().getRecord(DateUtils.today());

            if (userWeight != null) {
                String weightString = userWeight.getWeightString();
                weightOptionView.setDesc(weightString);
                if (TextUtils.equals(settings.getWeightKey(), userWeight.getKey())) {
                    weightOptionView.setNotesVisibility(View.GONE);
                } else {
                    weightOptionView.setNotesVisibility(View.VISIBLE);
                    weightKey = userWeight.getKey();
                }
            } else {
                weightOptionView.setDesc("");
                weightOptionView.setNotesVisibility(View.GONE);
            }
        } else {
            weightOptionView.setVisibility(View.GONE);
        }

        if (application.getProfile() != null) {
            // The card's content depends on today's date, whether the user is registered and the
            // profile's ymTest flag; without a profile the card is hidden.
            final DoYouKnow doYouKnow = MensesCalculator.getDoYouKnow(context, DateUtils.today(), application.getProfile().isRegister(), application.getProfile().isYmTest());
            if (doYouKnow != null && doYouKnow.isShow()) {
                doYouKnowLinearLayout.setVisibility(View.VISIBLE);
                doYouKnowTitleTextView.setText(doYouKnow.getTitle());
                doYouKnowContentTextView.setText(doYouKnow.getContent());
                // The listener is replaced on every refresh and captures this pass's card, so the
                // tag read on click is the one on screen.
                doYouKnowLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tag 0 opens the welcome screen, 1 opens the profile and 2 opens the test
                        // page, the last two for a result under REQUEST_CODE_PROFILE; any other
                        // tag does nothing on click.
                        if (doYouKnow.getTag() == 0) {
                            WelcomeActivity.start(context);

                        } else if (doYouKnow.getTag() == 1) {
                            ProfileActivity.start((BaseActivity) getActivity(), REQUEST_CODE_PROFILE);
                        } else if (doYouKnow.getTag() == 2) {
                            YouZanActivity.startForResult(HomeFragment.this, "http://www.shop.example/ymtest/?app=ylyh&version=2.0.0", REQUEST_CODE_PROFILE);
                        }
                    }
                });
            } else {
                doYouKnowLinearLayout.setVisibility(View.GONE);
            }
        } else {
            doYouKnowLinearLayout.setVisibility(View.GONE);
        }
        // These three sections are hidden on every refresh and shown again only if showHomeData,
        // driven by the loadHomeData call below, finds content for them.
        yijiLinearLayout.setVisibility(View.GONE);
        periodFoodLinearLayout.setVisibility(View.GONE);
        articleLinearLayout.setVisibility(View.GONE);
        ((HomePresenter) presenter).loadHomeData(application.getMenses());
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @OnClick(R.id.home_option_menses)
    public void clickMenses() {
        MensesActivity.start(context);
        ActivityHelper.onMensesClick(context);

    }

    /**
     * The number passed to HistoryActivity selects what it shows: 1 here, 2 for temperature and 3
     * for weight.
     */
    @OnClick(R.id.home_option_symptom)
    public void clickSymptom() {
        HistoryActivity.start(context, 1);
        // Saving the pending key marks the newest record as seen; clearing it stops a second click
        // from saving it again.
        if (!TextUtils.isEmpty(symptomKey)){
            settings.setSymptomKey(symptomKey);
            symptomKey="";
        }
        ActivityHelper.onSymptomClick(context);

    }

    @OnClick(R.id.home_option_temp)
    public void clickTemperature() {
        HistoryActivity.start(context, 2);
        if (!TextUtils.isEmpty(temperatureKey)){
            settings.setTemperatureKey(temperatureKey);
            temperatureKey="";
        }

    }

    @OnClick(R.id.home_option_weight)
    public void clickWeight() {
        HistoryActivity.start(context, 3);
        if (!TextUtils.isEmpty(weightKey)){
            settings.setWeightKey(weightKey);
            weightKey="";
        }

    }

    /**
     * Opens the yi/ji page only while cycle data exists; the URL is built by the presenter from
     * the current menses.
     */
    @OnClick(R.id.linear_yiji)
    public void clickYiji() {
        if (application.getMenses() != null) {
            YouZanActivity.start(context, ((HomePresenter) presenter).getYijiUrl(application.getMenses()));
        }

    }

    /**
     * Hides the card for now and marks it closed in the saved record; an empty record is left
     * unchanged.
     */
    @OnClick(R.id.img_you_know_close)
    public void clickDoYouKnowClose() {
        doYouKnowLinearLayout.setVisibility(View.GONE);
        String doyouknow=settings.getDoYouKnowRecord();
        if (!TextUtils.isEmpty(doyouknow)) {
            //把记录的最后一位改为0
            String doyouknowexcept =doyouknow.substring(0, doyouknow.length() - 1);
            settings.setDoYouKnowRecord(doyouknowexcept + "0");
        }
    }

    @OnClick(R.id.linear_period_food)
    public void clickPeriodFood(){
        if (application.getMenses() != null) {
            YouZanActivity.start(context, ((HomePresenter) presenter).getPeriodFoodUrl(application.getMenses()));
        }

    }

    /**
     * Assumes the host activity is a TabHostActivity and switches it to tab 1.
     */
    @OnClick(R.id.btn_record)
    public void clickGoRecord() {
        ((TabHostActivity) getActivity()).selectTab(1);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.linear_commit:
                // Submits answers only when every question is answered; otherwise the user is told
                // to answer all questions and nothing is sent.
                if (feedbackAdapter.isAllAnswered()) {
                    ((HomePresenter) presenter).commitFeedback(feedbackAdapter.getAnswers());
                    if (feedbackFooter!=null){
                        ActivityHelper.onCheckInCount(context,""+feedbackRoot.getTotalCheckIn());
                    }
                } else {
                    showMessage("请回答完所有问题！");
                }
                break;
            case R.id.text_name:
                WelcomeActivity.start(context);
                break;

            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    protected void onFirstShow() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);

    }

    /**
     * Rebuilds the page on every resume, then logs one of three labels: guest with no cycle data,
     * guest with cycle data, or registered user. Nothing is logged without a profile.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
        UserProfile userProfile = application.getProfile();
        if (userProfile != null) {
            if (!userProfile.isRegister() && application.getMenses() == null) {
                AnalyticsUtils.onResume("访客未记录的用户打开首页");
            } else if (!userProfile.isRegister() && application.getMenses() != null) {
                AnalyticsUtils.onResume("访客已记录月经来了打开首页");
            } else if (userProfile.isRegister()) {
                AnalyticsUtils.onResume("登录用户打开首页");
            }

        }
    }

    /**
     * Picks the label by the same rules as onResume, so the pause event matches the resume event
     * as long as the profile and menses did not change in between.
     */
    @Override
    public void onPause() {
        super.onPause();
        UserProfile userProfile = application.getProfile();
        if (userProfile != null) {
            if (!userProfile.isRegister() && application.getMenses() == null) {
                AnalyticsUtils.onPause("访客未记录的用户打开首页");
            } else if (!userProfile.isRegister() && application.getMenses() != null) {
                AnalyticsUtils.onPause("访客已记录月经来了打开首页");
            } else if (userProfile.isRegister()) {
                AnalyticsUtils.onPause("登录用户打开首页");
            }

        }
    }

    /**
     * 刷新日历之后，更新
     *
     * @param calendarRefreshEvent
     */
    @Subscribe
    public void refreshCalendar(CalendarRefreshEvent calendarRefreshEvent) {

        // Always rebuilds the home sections; the skills list reloads only when the event asks for
        // it. Without a threadMode, EventBus runs this on the posting thread.
        refreshData();
        if (calendarRefreshEvent.refreshPresenter) {
            ((HomePresenter) presenter).loadSkills();
        }
    }


    /**
     * 刷新我的技能
     *
     * @param skillsRefreshEvent
     */
    @Subscribe
    public void refreshMySkills(SkillsRefreshEvent skillsRefreshEvent) {

        ((HomePresenter) presenter).loadSkills();

    }

    /**
     * 刷新问答
     */
    @Subscribe
    public void setRefreshFeedback(FeedbackRefreshEvent feedbackRefreshEvent) {
        ((HomePresenter) presenter).loadFeedback();
    }

    /***
     * 天次的改变
     * @param dayChangedEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dayChanged(DayChangedEvent dayChangedEvent) {

        // Runs on the main thread, so a day change posted from any thread can safely rebuild the
        // views, including the date line and today's records.
        refreshData();

    }


    /**
     * 显示技能
     *
     * @param skills
     */
    @Override
    public void showSkills(List<Skill> skills) {
        // The adapter gets the list even when it is empty, so stale rows are cleared while the
        // section is hidden.
        if (!ListUtils.isEmpty(skills)) {
            skillsLinearLayout.setVisibility(View.VISIBLE);
            skillsAdapter.setData(skills);
        } else {
            skillsLinearLayout.setVisibility(View.GONE);
            skillsAdapter.setData(skills);
        }
    }

    /**
     * 显示我的技能打卡奖励
     *
     * @param newCredits
     */
    @Override
    public void showCreditsReward(NewCredits newCredits) {
        // A null reward shows nothing; otherwise the credits dialog appears and the credit amount
        // is posted so other screens can update.
        if (newCredits != null) {
            CreditsHelper.show(context, newCredits);
            EventBusHelper.postCredits(newCredits.getCredits(), false);
        }
    }

    @Override
    public void showSkillMessage(String message) {
        skillsAdapter.showMessage(message);
    }

    /**
     * 显示问答
     *
     * @param feedbackRoots
     */
    @Override
    public void showFeedback(FeedbackRoot feedbackRoots) {
        // Keeps the questionnaire for later analytics and binds header and footer to it; the
        // footer also gets this fragment as its click listener. The wrapper is notified, since it
        // owns the row positions.
        if (feedbackRoots != null) {
            feedbackRoot=feedbackRoots;
            ActivityHelper.onFeedbackShown(context,""+feedbackRoots.getTotalCheckIn());
            feedbackHeader.setContent(feedbackRoots);
            feedbackFooter.bindData(feedbackRoots, this);
            feedBackLinearLayout.setVisibility(View.VISIBLE);
            feedbackAdapter.setQuestions(feedbackRoots.getQuestions());
            headerFooterAdapter.notifyDataSetChanged();

        } else {
            feedBackLinearLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 显示提交反馈后的积分奖励
     *
     * @param newCredits
     */
    @Override
    public void showCreditsRewardAfterFeedback(NewCredits newCredits) {
        // After a rewarded submission the whole feedback section is hidden until a later load
        // shows it again.
        if (newCredits != null) {
            CreditsHelper.show(context, newCredits);
            feedBackLinearLayout.setVisibility(View.GONE);
            EventBusHelper.postCredits(newCredits.getCredits(), false);
        }
    }


    /**
     * 显示宜忌、推荐食材和文章
     *
     * @param homeData
     */
    @Override
    public void showHomeData(HomeData homeData) {
        // Yi/ji and recommended foods are shown only while cycle data exists; articles below are
        // shown either way.
        if (application.getMenses()!=null){
            HomeData.YjBean yjBean = homeData.getYj();
            if (yjBean != null) {
                yijiLinearLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(yjBean.getYi())) {
                    yiLinearLayout.setVisibility(View.VISIBLE);
                    yiTextView.setText(yjBean.getYi());
                } else {
                    yiLinearLayout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(yjBean.getJi())) {
                    jiLinearLayout.setVisibility(View.VISIBLE);
                    jiTextView.setText(yjBean.getJi());
                } else {
                    jiLinearLayout.setVisibility(View.GONE);
                }

            } else {
                yijiLinearLayout.setVisibility(View.GONE);

            }
            HomeData.FoodBean periodFoodBean = homeData.getFoods();
            if (periodFoodBean != null && !TextUtils.isEmpty(periodFoodBean.getFood())) {
                periodFoodLinearLayout.setVisibility(View.VISIBLE);
                String periodString = "";
                // Reads the period name again and falls back to an empty prefix, so the title
                // becomes just "推荐食材" without period data.
                if (application.getMenses() != null && application.getMenses().getMensesPeriod() != null) {
                    periodString = application.getMenses().getMensesPeriod().getCurrentPeriodString();
                }
                periodNameTextView.setText(periodString + "推荐食材");
                periodFoodTextView.setText(periodFoodBean.getFood());

            } else {
                periodFoodLinearLayout.setVisibility(View.GONE);
            }
        }

        //文章
        List<DataFeed> dataFeeds = homeData.getArticle();
        if (!ListUtils.isEmpty(dataFeeds)) {
            articleLinearLayout.setVisibility(View.VISIBLE);
           articleAdapter.setData(dataFeeds);
        } else {
            articleLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 打开文章
     *
     * @param dataFeed
     */
    @Override
    public void onFeedClick(DataFeed dataFeed) {
        // Category 100 feeds open under REQUEST_CODE_PROFILE, so their OK result runs the profile
        // update in onActivityResult; other feeds are counted as article clicks and use
        // REQUEST_CODE_ARTICLE.
        if (dataFeed.getCate() == 100) {
            DataFeedNavigator.navigate(HomeFragment.this, dataFeed, REQUEST_CODE_PROFILE);
        } else {
            ActivityHelper.onArticleClick(context);
            DataFeedNavigator.navigate(HomeFragment.this, dataFeed, REQUEST_CODE_ARTICLE);
        }

    }

    @Override
    public void onCheckIn(Skill skill) {
        ((HomePresenter) presenter).checkInSkill(skill.getSkillId());
        // Notifies the adapter right after requesting the check-in, before the presenter reports
        // back through showCreditsReward or showSkillMessage.
        skillsAdapter.notifyDataSetChanged();
        ActivityHelper.onSkillCheckIn(context,skill.getSkillId(),"100",skill.getTitle());
    }

    @Override
    public void onOptionSelected() {
        // Reports the first option pick once, and only when a questionnaire has been loaded.
        if (!checkInReported && feedbackRoot!=null) {
            ActivityHelper.onCheckInReported(context, "" + feedbackRoot.getTotalCheckIn());
            checkInReported = true;
        }
        // Any pick expands the list, header and footer together, then the commit button is enabled
        // only when every question has an answer.
        feedbackAdapter.setExpanded(true);
        feedbackHeader.setExpanded(true);
        feedbackFooter.setExpanded(true);
        headerFooterAdapter.notifyDataSetChanged();
        feedbackFooter.setCommitEnabled(feedbackAdapter.isAllAnswered());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result under REQUEST_CODE_PROFILE sets the profile's ymTest to 1, calls the cache
        // profile update with null and posts a refresh-all event, which leads to calendar and home
        // reloads.
        if (requestCode == REQUEST_CODE_PROFILE && resultCode == Activity.RESULT_OK) {
            application.getProfile().setYmTest(1);
            CacheHelper.getInstance().updateProfile(null);
            EventBusHelper.postRefreshAll();
        }
    }
}
