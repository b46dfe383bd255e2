/*
 * Shows a user's history of recorded symptoms. On creation a LoadSymptomTask builds three things
 * from stored records: a per-symptom map, the list of symptoms that have entries, and a
 * newest-first list of dated groups that merges symptom records, period-start records and the
 * user's own symptoms. When the task completes, the screen shows either a blank background or an
 * expandable list of those groups, six at a time, with a load-more footer. Picking a symptom in
 * the SelectHistorySymptom dialog comes back through OnActionTaken and switches to a flat list of
 * that symptom's records under a header of its degree names. The task and the adapters share state
 * through the activity's fields.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.SymptomTable;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.SelectHistorySymptom;
import com.telvenor.ylyh.base.task.IgnitedAsyncTask;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.SymptomDataUtil;
import com.telvenor.ylyh.base.view.ExpandableListViewExtend;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.ylyh.base.viewholder.SymptomRecordViewHolder;
import com.telvenor.ylyh.base.viewholder.SymptomViewHolder;
import com.telvenor.ylyh.datamodel.Record;
import com.telvenor.ylyh.model.AllSymptomRecord;
import com.telvenor.ylyh.model.MySymptomContent;
import com.telvenor.ylyh.model.RecordUtil;
import com.telvenor.ylyh.model.SymptomItem;
import com.telvenor.ylyh.model.SymptomRecord;
import com.telvenor.ylyh.model.SymptomSelect;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 历史症状列表
 *
 */
public class HistorySymptomActivity extends YlyhBaseFragmentActivity implements View.OnClickListener, FragmentBacic.OnActionListener {
    private final static String TAG = Logger2.getTag(HistorySymptomActivity.class);
    FixedListView historySymptomListView;
    ScrollView myScrollView;
    View headerView;
    RelativeLayout choeseSymptom;
    Button selectSymptomButton;
    LinearLayout layout_noSymptom;
    TextView tv_nosymptom;
    TextView headTitle1;
    TextView headTitle2;
    TextView headTitle3;
    TextView headTitle4;
    Dao<Record, String> recordDao;
    SymptomAdapter adapter;//某个症状的历史记录
    List<Record> recordSymptomList;
    List<AllSymptomRecord> allSymptomList; ///所有症状
    /**
     * Prefix of allSymptomList that AllSymptomAdapter currently shows; it grows by six groups each
     * time load-more is clicked.
     */
    List<AllSymptomRecord> currentSymptomRecords;
    /**
     * Records of the single symptom chosen in the dialog; SymptomAdapter reads this field on every
     * call.
     */
    List<SymptomRecord> list;
    Map<Integer, List<SymptomRecord>> allSymptomMap;//所有症状，每个症状对应的历史记录
    /**
     * Only the non-empty entries of allSymptomMap; it is handed to the selection dialog together
     * with symptomList, which holds its keys.
     */
    Map<Integer, List<SymptomRecord>> usemap;
    List<Integer> symptomList;
    MySymptomContent mySymptomContent;//我的症状
    AllSymptomAdapter allSymptomAdapter;
    ExpandableListViewExtend allsymptomExpandableListView;
    View footLoadingView;

    LayoutInflater inflater;
    /**
     * Stored record dates are parsed with the yyyyMMdd pattern and rewritten with the short
     * month-day pattern for group headers; Locale.ENGLISH keeps digit handling independent of the
     * device locale.
     */
    SimpleDateFormat DATEFORMAT;
    SimpleDateFormat DATEFORMAT_SHORTDATE_CHINESE;
    TextView symptomTitleTextView;
JsonHelper jacksonUtil;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_historysymptom);
        jacksonUtil = JsonHelper.getInstance();
		initView();
        // Starts the loading task with this activity as its parameter. prepareTask runs the base
        // onTaskStarted before execute, and the result is shown in showTaskResult.
        LoadSymptomTask lastCustomNonConfigurationInstance = (LoadSymptomTask) getLastNonConfigurationInstance();
        LoadSymptomTask loadSymptomTask = new LoadSymptomTask();
        loadSymptomTask.prepareTask(this);
        loadSymptomTask.execute(new HistorySymptomActivity[]{this});

    }

    /**
     * Caches the views and the record DAO. If getRecordDao throws, the error is logged and
     * recordDao stays null.
     */
    private void initView() {
        inflater = getLayoutInflater();
        footLoadingView = inflater.inflate(R.layout.symptom_loadmore, null);
		layout_noSymptom = (LinearLayout) findViewById(R.id.Layout_nosymptom);
		tv_nosymptom = (TextView) findViewById(R.id.tv_nosymptom);
		choeseSymptom = (RelativeLayout) findViewById(R.id.choesesymptom);
        symptomTitleTextView = (TextView) findViewById(R.id.symptomtitleText);

        TextView headerText=(TextView)findViewById(R.id.header_title);
        headerText.setText(R.string.historysymtomrecord);
        selectSymptomButton = (Button) findViewById(R.id.othersympombutton);
		historySymptomListView = (FixedListView) findViewById(R.id.historysymptomlist);
        myScrollView = (ScrollView) findViewById(R.id.myscrollview);
        allsymptomExpandableListView = (ExpandableListViewExtend) findViewById(R.id.allsymtomlist);

        DATEFORMAT = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        DATEFORMAT_SHORTDATE_CHINESE = new SimpleDateFormat("M月d日", Locale.ENGLISH);
        try {
            recordDao = application.dbHelper.getRecordDao();
		} catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }

	}

	@Override
	public void onClick(View v) {
        // Dispatches clicks from the back button, the other-symptom button and the load-more
        // footer.
        int viewId = v.getId();
        if (viewId == R.id.header_btn_left)
                finish();
        else if (viewId == R.id.othersympombutton) {
                // The dialog gets references to usemap, mySymptomContent and symptomList as the
                // task left them, and it reports the user's choice back through OnActionTaken.
                SelectHistorySymptom selectHistorySymptom = new SelectHistorySymptom();
                selectHistorySymptom.map = usemap;
                selectHistorySymptom.mySymptomContent = mySymptomContent;
                selectHistorySymptom.symptomList = symptomList;
                selectHistorySymptom.show(getSupportFragmentManager(), SelectHistorySymptom.TAG);
        } else if (viewId == R.id.loadmoreButton) {
            // Grows the visible prefix by six groups. Example: 6 shown and 14 in total gives 14 >=
            // 12, so 12 are shown; the next click gives 18 > 14, so all 14 are shown and the
            // footer is removed.
            int currentSize = currentSymptomRecords.size();
            if (allSymptomList.size() >= currentSize + 6) {
                // new ArrayList copies the sublist, so the shown page is a separate list rather
                // than a view onto allSymptomList.
                currentSymptomRecords = new ArrayList<AllSymptomRecord>(allSymptomList.subList(0, currentSize + 6));
            } else {
                currentSymptomRecords = allSymptomList;
            }

            if (allSymptomAdapter != null)
                allSymptomAdapter.notifyDataSetChanged();

            int count = currentSymptomRecords.size();

            // Group clicks are consumed, so groups never collapse; groups added by this page must
            // be expanded here or they would stay closed.
            for (int i = 0; i < count; i++) {
                allsymptomExpandableListView.expandGroup(i);
            }

            if (currentSymptomRecords.size() == allSymptomList.size()) {
                allsymptomExpandableListView.removeFooterView(footLoadingView);
            }
        }
	}

    /**
     * 1. 获取该用户有症状的Record，并按日期插入月经开始（ymStatus为1或3）的Record
     */
    private List<Record> getRecordSymptom() {
        try {
            QueryBuilder<Record, String> queryBuilder = null;
            queryBuilder = recordDao.queryBuilder();
            // ORMLite orderBy with false sorts descending, so the newest period start comes first.
            queryBuilder.where().eq("uid", application.user.suid).and().in("ymStatus", 1, 3);
            queryBuilder.orderBy("date", false);
            List<Record> ymRecordList = queryBuilder.query();//月经节点，降序
            int ynstatus = 0;
            List<Record> newRecordList = new ArrayList<Record>();
            for (Record record : recordSymptomList) { //recordSymptomList 有症状
                if(ynstatus<ymRecordList.size()) {

                    Record ymRecord = ymRecordList.get(ynstatus);
                    // When the dates are equal, the symptom record already stands for that day, so
                    // the period record is skipped but the cursor still advances.
                    if (record.date.compareTo(ymRecord.date) == 0) { //如果正好是
                        ynstatus++;
                    } else if (record.date.compareTo(ymRecord.date) < 0) {
                        ynstatus++;
                        newRecordList.add(ymRecord);
                    }
                }
                newRecordList.add(record);
            }
            // If no period record was consumed, the newest one is added, but only when the 4 bit
            // of its recordNewMask is clear. getAllSymptomLists tests that same bit before it
            // parses a record's own symptoms.
            if(ynstatus==0){
                if(ymRecordList.size()>0&&(ymRecordList.get(0).recordNewMask&4)==0)
                    newRecordList.add(ymRecordList.get(0));
            }else{
                // Otherwise at most one further period record is appended, and only when the last
                // entry is not itself a period start and is later than that record.
                if(newRecordList!=null&&newRecordList.size()>0){
                    Record asR=newRecordList.get(newRecordList.size()-1);
                    if(asR.ymStatus!=1&&asR.ymStatus!=3&&ynstatus<ymRecordList.size()){
                        if(asR.date.compareTo(ymRecordList.get(ynstatus).date)>0)
                            newRecordList.add(ymRecordList.get(ynstatus));
                    }
                }
            }

            return newRecordList;
        } catch (Exception e) {
            Logger2.logError(TAG, e.getLocalizedMessage());
        }
        // Returns an empty list when the query or the merge throws.
        return new ArrayList<Record>();
    }

    /**
     * 2. 把Record的数据分解成单个症状
     */
    private void perpareSmptom() {
        // Rebuilds usemap and symptomList from allSymptomMap, so it must run after getSymptomMap.
        // Keys follow HashMap iteration order.
        usemap = new HashMap<Integer, List<SymptomRecord>>();
        symptomList = new ArrayList<Integer>();

        if (mySymptomContent != null && mySymptomContent.mySymptomMap != null && mySymptomContent.mySymptomMap.size() > 0) {
        }
        for (Integer key : allSymptomMap.keySet()) {
            List<SymptomRecord> symptomRecords = allSymptomMap.get(key);
            if (symptomRecords != null && symptomRecords.size() > 0) {
                usemap.put(key, symptomRecords);
                symptomList.add(key);
            }
        }
    }

    /**
     * 没有任何症状时显示背景图片
     */
    private void showBlankBackgroud() {
        View blankeView = findViewById(R.id.blanksympyom);
        blankeView.setVisibility(View.VISIBLE);
    }

    /**
     * Every id from 0 to the size of symptomNames minus one gets a key mapped to null. Each
     * record's symptomRecord JSON is then parsed into a SymptomSelect, and each entry with a
     * degree above zero is appended to that id's list. Ids outside the range get a key when first
     * seen. Records whose JSON yields null are skipped.
     */
    private Map<Integer, List<SymptomRecord>> getSymptomMap() {
        Map<Integer, String> names = SymptomTable.symptomNames;
        int size = names.size();
        Map<Integer, List<SymptomRecord>> map = new HashMap<Integer, List<SymptomRecord>>(size);

        for (int i = 0; i < size; i++) {
            map.put(i, null);
        }
        // Side effect: getRecordSymptom later reads recordSymptomList, so this method must run
        // first.
        recordSymptomList = RecordUtil.getListSymptomRecords(application, recordDao);

        if (recordSymptomList != null && recordSymptomList.size() > 0) {

            for (Record record : recordSymptomList) {
                SymptomSelect select = jacksonUtil.fromJson(record.symptomRecord, SymptomSelect.class);
                if (select != null && select.symptom != null) {
                    for (Map.Entry<Integer, Integer> entry : select.symptom.entrySet()) {
                        int symptomid = entry.getKey();
                        int degree = entry.getValue();

                        if (entry.getValue() > 0) {
                            // One positive degree is enough to keep the blank background from
                            // showing.
                            isNullSymptom = false;
                            List<SymptomRecord> symptomRecordList = map.get(symptomid);
                            SymptomRecord symptomRecord = new SymptomRecord();
                            symptomRecord.select = degree;
                            symptomRecord.date = record.date;
                            symptomRecord.symptomId = symptomid;
                            symptomRecord.symptomName = names.get(symptomid);
                            if (symptomRecordList == null) {
                                symptomRecordList = new ArrayList<SymptomRecord>();
                            }
                            symptomRecordList.add(symptomRecord);
                            map.put(symptomid, symptomRecordList);
                        }
                    }
                }
            }
        }
        return map;
    }

    //显示所有历史症状
    private List<AllSymptomRecord> getAllSymptomLists(String latestDate) {
        Map<Integer, String> names = SymptomTable.symptomNames;
        Map<Integer, SymptomItem> items = SymptomTable.symptomMap;
        List<Record> newRecordList = getRecordSymptom();//有症状的record和月经开始的record
        List<AllSymptomRecord> allSymptomRecords = new ArrayList<AllSymptomRecord>();
        mySymptomContent = SymptomDataUtil.buildMySymptomContent(application);//获得我的症状
        List<AllSymptomRecord> myAllSymptomList = new ArrayList<AllSymptomRecord>();//我的症状列表
        int j = 0;//下标

        if (mySymptomContent != null)
            myAllSymptomList = mySymptomContent.list;

        for (Record record : newRecordList) {//遍历newRecordList
            boolean symptomisequal = false;
            AllSymptomRecord myallRecord = new AllSymptomRecord();
            if (myAllSymptomList != null && myAllSymptomList.size() > 0 && j < myAllSymptomList.size()) {
                myallRecord = myAllSymptomList.get(j);
                if (record.date.compareTo(myallRecord.date) == 0) {//一样
                    symptomisequal = true;
                    j++;
                    isNullSymptom = false;
                } else if (record.date.compareTo(myallRecord.date) < 0) {//records的日期小，把myallRecord 加到allSymptomRecords的尾部
                    isNullSymptom = false;
                    allSymptomRecords.add(myallRecord);
                    j++;
                }
            }

            AllSymptomRecord recordlog = new AllSymptomRecord();
            recordlog.date = record.date;
            recordlog.ymStatus = record.ymStatus;
            List<SymptomRecord> subAllSymptomRecords = new ArrayList<SymptomRecord>();
            if (symptomisequal) {
                subAllSymptomRecords.addAll(myallRecord.list);
            }
            //Record本身记录的症状
            if ((record.recordNewMask & 4) > 0) {
                SymptomSelect select = jacksonUtil.fromJson(record.symptomRecord, SymptomSelect.class);
                if (select != null && select.symptom != null) {
                    for (Map.Entry<Integer, Integer> entry : select.symptom.entrySet()) {
                        int symptomid = entry.getKey();
                        int degree = entry.getValue();

                        if (entry.getValue() > 0) {
                            SymptomRecord symptomRecord = new SymptomRecord();
                            symptomRecord.select = degree;
                            symptomRecord.date = record.date;
                            symptomRecord.symptomId = symptomid;
                            symptomRecord.isMySymptom = false;
                            symptomRecord.symptomName = names.get(symptomid);
                            SymptomItem item = items.get(symptomid);
                            // The description holds the degree names joined by "-", and degree d
                            // picks name d-1. Example: with names "a-b-c", degree 2 gives "b".
                            String[] degreeNames = item.description.split("-");
                            if (degreeNames != null && degreeNames.length > 0)
                                symptomRecord.degreeName = degreeNames[degree - 1];
                            subAllSymptomRecords.add(symptomRecord);
                        }
                    }
                }
            }
            recordlog.list = subAllSymptomRecords;
            // A record is kept as a group if it is a period start or has at least one symptom, so
            // a period-only day becomes a group with a header and no children.
            if (recordlog.ymStatus != 0 || (recordlog.list != null && recordlog.list.size() > 0)) {
                allSymptomRecords.add(recordlog);
            }
        }
        return allSymptomRecords;

    }

    @Override
    public void OnActionTaken(Bundle bundle, String fragmentTag) {

        if (SelectHistorySymptom.TAG.equals(fragmentTag) && bundle != null) {
            int index = bundle.getInt("index");
            if (index == 0) {
                showAllSymptom();
            } else {
                allsymptomExpandableListView.setVisibility(View.GONE);
                historySymptomListView.setVisibility(View.VISIBLE);
                list = allSymptomMap.get(index);
                if (index > 100) {
                    list = mySymptomContent.myShowSymptomMap.get(index);
                }
                // The chosen list must be non-empty, because its first record supplies both the
                // title and the degree names.
                symptomTitleTextView.setText(list.get(0).symptomName);
                // On first use the header is added before setAdapter, which older ListView
                // versions require. Later picks only refresh the titles and notify, because the
                // adapter reads the list field.
                if (adapter == null) {
                    adapter = new SymptomAdapter();
                    headerView = getLayoutInflater().inflate(R.layout.list_showsymptom_header, null);
                    headTitle1 = (TextView) headerView.findViewById(R.id.showdegree1);
                    headTitle2 = (TextView) headerView.findViewById(R.id.showdegree2);
                    headTitle3 = (TextView) headerView.findViewById(R.id.showdegree3);
                    headTitle4 = (TextView) headerView.findViewById(R.id.showdegree4);
                    showHeaderTitle(list);
                    historySymptomListView.addHeaderView(headerView);
                    historySymptomListView.setAdapter(adapter);
                } else {
                    showHeaderTitle(list);
                    adapter.notifyDataSetChanged();
                }
                // Scrolls back to the top so the new content starts in view.
                myScrollView.smoothScrollTo(0, 0);
            }
        }

    }

    /**
     * Number of degree names from the last showHeaderTitle call; it is passed to every row so rows
     * line up with the header columns.
     */
    int degreeLength = 0;

    /**
     * Degree names come from the user's own symptom definition or from the SymptomTable
     * description, split on "-". At least two names are expected. Titles 3 and 4 are set INVISIBLE
     * rather than GONE, which keeps their space. Example: three names show the third title and
     * hide the fourth.
     */
    private void showHeaderTitle(List<SymptomRecord> list) {
        SymptomRecord record = list.get(0);
        int symptomid = record.symptomId;
        String[] degreeNames;
        if (record.isMySymptom) {
            String degrees = mySymptomContent.mySymptomMap.get(symptomid).degree;
            degreeNames = degrees.split("-");
        } else {
            SymptomItem item = SymptomTable.symptomMap.get(symptomid);
            String description = item.description;
            degreeNames = description.split("-");
        }
        degreeLength = degreeNames.length;
        headTitle1.setText(degreeNames[0]);
        headTitle2.setText(degreeNames[1]);
        headTitle3.setVisibility(View.INVISIBLE);
        headTitle4.setVisibility(View.INVISIBLE);
        if (degreeNames.length > 2) {
            headTitle3.setText(degreeNames[2]);
            headTitle3.setVisibility(View.VISIBLE);
            if (degreeNames.length > 3) {
                headTitle4.setText(degreeNames[3]);
                headTitle4.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Holds the start time in milliseconds set in onStart; onDestroy turns it into whole seconds
     * since the latest onStart. Example: 90500 ms gives 90.
     */
    long stayTime=0;
    @Override
    protected void onStart() {
        stayTime=System.currentTimeMillis();
        application.addAppStatistic("SymptomLogPage", "enter", "other", null);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        stayTime=(System.currentTimeMillis()-stayTime)/1000;
        application.addAppStatistic("SymptomLogPage", "exit", String.valueOf(stayTime), null);
        super.onDestroy();
    }

    /**
     * Starts true and is cleared during loading by any positive symptom degree or by any of the
     * user's symptom groups that is used; showTaskResult reads it to pick the blank background.
     */
    boolean isNullSymptom = true;

    /**
     * show all symptom history
     */
    private void showAllSymptom() {
        historySymptomListView.setVisibility(View.GONE);
        allsymptomExpandableListView.setVisibility(View.VISIBLE);
        symptomTitleTextView.setText(R.string.allsymptom);

        if (allSymptomList != null) {
            if (allSymptomAdapter == null && allSymptomList != null && allSymptomList.size() > 0 && allSymptomList.size() <= 6) {
                currentSymptomRecords = allSymptomList;
            } else if (allSymptomAdapter == null && allSymptomList.size() > 6) {
                // subList is a view onto allSymptomList, not a copy.
                currentSymptomRecords = allSymptomList.subList(0, 6);
            }
            if (allSymptomAdapter == null) {

                if (currentSymptomRecords != null && currentSymptomRecords.size() > 0) {
                    allSymptomAdapter = new AllSymptomAdapter();
                    View myheaderView = inflater.inflate(R.layout.list_header_allsymptom, null);
                    // The footer and header are added before setAdapter.
                    if (allSymptomList.size() > 6)
                        allsymptomExpandableListView.addFooterView(footLoadingView);

                    allsymptomExpandableListView.addHeaderView(myheaderView);
                    allsymptomExpandableListView.setAdapter(allSymptomAdapter);
                    int count = currentSymptomRecords.size();
                    for (int i = 0; i < count; i++) {
                        allsymptomExpandableListView.expandGroup(i);
                    }
                    allsymptomExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v,
                                                    int groupPosition, long id) {
                            // Returning true consumes the click, so the default collapse never
                            // happens.
                            return true;
                        }
                    });
                }
            }
            myScrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Fills the activity's fields directly from the task's load step, then chooses what to show
     * once the task completes; each override forwards to a typed method that calls the matching
     * base implementation.
     */
    class LoadSymptomTask extends IgnitedAsyncTask {

        @Override
        public Object loadSymptomData(Object[] params) throws Exception {
            return loadSymptomData((HistorySymptomActivity[]) params);
        }

        @Override
        public boolean onTaskCompleted(Context context, Object result) {
            return showTaskResult((HistorySymptomActivity) context, (Integer) result);
        }

        @Override
        public boolean onTaskStarted(Context context) {
            return prepareTask((HistorySymptomActivity) context);
        }

        public boolean prepareTask(HistorySymptomActivity baseService) {
            return super.onTaskStarted(baseService);
        }

        /**
         * The order matters: getSymptomMap fills recordSymptomList and allSymptomMap,
         * perpareSmptom reads allSymptomMap, and getAllSymptomLists reads recordSymptomList. The
         * base result is returned cast to Integer.
         */
        public Integer loadSymptomData(HistorySymptomActivity... baseServices) throws Exception {
             allSymptomMap = getSymptomMap();
            //补充usemap和symptomlist
            perpareSmptom();

            allSymptomList = getAllSymptomLists(null);
            return (Integer) super.loadSymptomData(baseServices);
        }

        /**
         * isNullSymptom alone decides between the blank background and the grouped list.
         */
        public boolean showTaskResult(HistorySymptomActivity baseService, Integer result) {
            if (isNullSymptom) {// 这个标志位只要有一个症状就会清楚
                showBlankBackgroud();
            } else {
                showAllSymptom();
            }
            return super.onTaskCompleted(baseService, result);
        }
    }


    /**
     * Groups are the dated entries of currentSymptomRecords, and children are each entry's
     * SymptomRecords. Every call reads the field, so assigning a new page and calling
     * notifyDataSetChanged is enough to show it.
     */
    class AllSymptomAdapter extends BaseExpandableListAdapter {

        @Override
        public int getChildrenCount(int groupPosition) {
            return currentSymptomRecords.get(groupPosition).list.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return currentSymptomRecords.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return currentSymptomRecords.get(groupPosition).list.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            SymptomViewHolder symptomViewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_allsymptom, null);
                symptomViewHolder = new SymptomViewHolder(convertView);
                convertView.setTag(symptomViewHolder);
            } else

            {
                symptomViewHolder = (SymptomViewHolder) convertView.getTag();
            }
            symptomViewHolder.bind(currentSymptomRecords.get(groupPosition).list.get(childPosition));
            return convertView;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Position 0 and position 1 both give id 0; any position n greater than 0 gives n-1.
            return groupPosition != 0 ? groupPosition - 1 : groupPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }


        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            TextView headerTextView;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_group_allsymptom, null);
                headerTextView = (TextView) convertView.findViewById(R.id.headerTextview);
                convertView.setTag(headerTextView);
            } else {
                headerTextView = (TextView) convertView.getTag();
            }
            // The colour is reset on every bind because a recycled view may still carry the theme
            // colour from a period group.
            headerTextView.setBackgroundColor(getResources().getColor(R.color.lightpink));
            AllSymptomRecord record = currentSymptomRecords.get(groupPosition);
            StringBuilder header = new StringBuilder();
            try {
                // If the date cannot be parsed, the error is logged and the header shows only the
                // period text, if any.
                String time = DATEFORMAT_SHORTDATE_CHINESE.format(DATEFORMAT.parse(record.date));
                header.append("  ");
                header.append(time);
                header.append(" ");
            } catch (Exception e) {
                Logger2.logError(TAG, e.getLocalizedMessage());
            }
            // ymStatus 1 and 3 get period text and the theme colour; 0 and any other value leave a
            // plain date header.
            switch (record.ymStatus) {
                case 0:

                    break;
                case 1:
                    header.append("月经来了");
                    headerTextView.setBackgroundColor(getResources().getColor(
                            R.color.themecolor));
                    break;
                case 3:
                    header.append("月经当天来当天走");
                    headerTextView.setBackgroundColor(getResources().getColor(
                            R.color.themecolor));
                    break;
            }
            headerTextView.setText(header.toString());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public int getGroupCount() {
            //如果要部分加载，把getGroupCount修改下就可以了。每次点击加载更多的时候给这个值增加。
            return currentSymptomRecords != null && currentSymptomRecords.size() != 0 ? currentSymptomRecords.size() : 0;
        }

    }


    /**
     * Rows are read from the list field on every call, so a new pick takes effect after
     * notifyDataSetChanged. The header view added in OnActionTaken belongs to the ListView and is
     * not one of these positions.
     */
    class SymptomAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            SymptomRecordViewHolder viewHolder;
            // A recycled view without a holder tag is inflated again rather than cast.
            if (convertView == null || convertView.getTag() == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.list_showsymptom_item, null);
                viewHolder = new SymptomRecordViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SymptomRecordViewHolder) convertView.getTag();
            }
            // degreeLength comes from the latest showHeaderTitle call, so rows and header use the
            // same number of degree columns.
            viewHolder.bind(list.get(position), degreeLength);
            return convertView;

        }
    }

}
