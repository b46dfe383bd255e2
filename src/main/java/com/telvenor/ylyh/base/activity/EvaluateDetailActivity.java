/*
 * Shows one comment passed in the intent under "comment" together with its replies, and lets a
 * signed-in user post a reply to it. Posting and reloading both go through the LoaderManager:
 * loader 1002 POSTs the reply and, on success, leads to loader 1022, which GETs reply pages from a
 * start offset. The comment field holds the reply data the adapter reads, so requestEvaluateDtail,
 * onLoadFinished and the adapter all work on that shared state. Users without an email get a login
 * prompt, and its action opens the login entrance screen.
 */
package com.telvenor.ylyh.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.NoteUserLogin;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.net.RESTLoader.RESTResponse;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.StarRatingRenderer;
import com.telvenor.ylyh.base.util.TimeFormatter;
import com.telvenor.ylyh.base.view.AsyncImageView;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.ylyh.base.viewholder.ReplyViewHolder;
import com.telvenor.ylyh.model.Comment;
import com.telvenor.ylyh.model.CommentList;
import com.telvenor.ylyh.model.ResultContent;
import com.umeng.analytics.MobclickAgent;

public class EvaluateDetailActivity extends YlyhBaseFragmentActivity implements LoaderManager.LoaderCallbacks<RESTLoader.RESTResponse>,View.OnClickListener,FragmentBacic.OnActionListener{
	private final static String TAG=Logger2.getTag(EvaluateDetailActivity.class);
	Context mContext;
    EditText editText;
	InputMethodManager imm;
	CommentList commentList;
	FixedListView evaluateListView;
	EvaluateReplyListAdapter eAdapter;
	Comment comment;
	RelativeLayout publishreplyBtn;
	String treatmentType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluatedetail);
		mContext = this;
		// treatmentType selects the ctype sent with a reply, and the isFocus extra asks for the
		// keyboard to open on start.
		treatmentType=getIntent().getStringExtra("treatmentType");
        editText=(EditText)findViewById(R.id.edit_content);
        commentList=(CommentList)getIntent().getSerializableExtra("comment");
        boolean isReplyBtn=getIntent().getBooleanExtra("isFocus", false);
        initView();
        publishreplyBtn=(RelativeLayout)findViewById(R.id.publishreplyBtn);
        // Without a user email the field cannot take typing and the login prompt is shown. The
        // keyboard is opened only for signed-in users who arrived with isFocus.
        if(TextUtils.isEmpty(application.user.email)){
            editText.setFocusable(false);
            editText.setInputType(InputType.TYPE_NULL);
            editText.setKeyListener(null);
            new NoteUserLogin().show(getSupportFragmentManager(), NoteUserLogin.TAG);
        }else if(isReplyBtn){
            // imm is assigned only here, so every later keyboard toggle or hide happens only on
            // this entry path.
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            editText.requestFocus();
        }

	}
	
	private void initView(){
	   if(!TextUtils.isEmpty(commentList.nickname)){
		   ((TextView)findViewById(R.id.user_username)).setText(commentList.nickname);
	   }
	   if(!TextUtils.isEmpty(commentList.avatar)){
		   ((AsyncImageView)findViewById(R.id.user_head_pic)).setUrl(commentList.avatar);
	   }
	   // Only category 0 shows a star rating, parsed as a float from star; any other category
	   // hides the score row.
	   if(commentList.category==0){
		   if(!TextUtils.isEmpty(commentList.star)){
			   StarRatingRenderer.setStarRating(this, (ImageView)findViewById(R.id.scoreImage), Float.parseFloat(commentList.star), 1);
		   }
	   }else{
		   findViewById(R.id.score_layout).setVisibility(View.GONE);
	   }
	   if(!TextUtils.isEmpty(commentList.addtime)){
		   // addtime is parsed as epoch-style long and passed to TimeFormatter.formatTimeAgo for a
		   // relative time.
		   long time=Long.parseLong(commentList.addtime);
		   ((TextView)findViewById(R.id.publishTime)).setText(TimeFormatter.formatTimeAgo(this, time));
	   }
	   if(!TextUtils.isEmpty(commentList.content)){
		   ((TextView)findViewById(R.id.publishContent)).setText(commentList.content);
	   }
	   
	   ((TextView)findViewById(R.id.header_title)).setText(R.string.evaluatedetail);
	   findViewById(R.id.header_btn_right).setVisibility(View.GONE);
	   evaluateListView=(FixedListView)findViewById(R.id.evaluatereplyList);
	   
	   // When the intent already carries replies, they seed comment and the list shows them at
	   // once. Otherwise the list has no adapter until a 1022 load brings replies.
	   if(commentList.reply!=null){
		   comment=commentList.reply;
		   if(eAdapter==null){
			   eAdapter=new EvaluateReplyListAdapter();
		   }
		   evaluateListView.setAdapter(eAdapter);
	   }
	}
	
	
	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(id==R.id.header_btn_left){
			setResult(Activity.RESULT_OK);
			finish();
            if(imm!=null){
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
		}else if(id==R.id.publishreplyBtn){
            if(TextUtils.isEmpty(application.user.email)){
                new NoteUserLogin().show(getSupportFragmentManager(), NoteUserLogin.TAG);
            }else{

                    if(TextUtils.isEmpty(editText.getText().toString().trim())){
                        Toast.makeText(getApplicationContext(),R.string.contentnoempty,Toast.LENGTH_SHORT).show();
                    }else{
                        // The button stays disabled until loader 1002 finishes, which blocks a
                        // second post of the same text.
                        publishreplyBtn.setEnabled(false);
                        Bundle params = new  Bundle();
                        params.putString("treatment_id",commentList.treatmentid);
                        params.putString("star","0");
                        params.putString("content", editText.getText().toString().trim());
                        // pid is the shown comment's id, which makes the post a reply to it; star
                        // and category are sent as "0".
                        params.putString("pid", commentList.id);
                        params.putString("category","0");

                        // ctype comes from treatmentType: "treatment" gives 1, "pianfang" gives 2,
                        // and anything else, null included, gives 3.
                        if("treatment".equals(treatmentType)){
                            params.putString("ctype", "1");
                        }else if("pianfang".equals(treatmentType)){
                            params.putString("ctype", "2");
                        }else{
                            params.putString("ctype", "3");
                        }

                        Bundle bundle = new Bundle();
                        bundle.putParcelable("ARGS_URI", Uri.parse("https://api.app.example/dym/comment/post"));
                        bundle.putParcelable("ARGS_PARAMS", params);

                        // restartLoader replaces any 1002 load still running with this one.
                        loaderManager.restartLoader(1002, bundle, this);
                    }

            }
        }
		
	}
	@Override
	public Loader<RESTResponse> onCreateLoader(int id, Bundle bundle) {
		 // Id 1022 builds a GET and 1002 a POST from the same URI and params keys. A null bundle
		 // or any other id yields null.
		 if (bundle != null) {
	            switch (id) {
	                case 1022:
	                    Uri uri = bundle.getParcelable("ARGS_URI");
	                    Bundle params = bundle.getParcelable("ARGS_PARAMS");
	                    return new RESTLoader(this, RESTLoader.HTTPVerb.GET, uri, params);
	                case 1002:
	                    uri = bundle.getParcelable("ARGS_URI");
	                    params = bundle.getParcelable("ARGS_PARAMS");
	                    return new RESTLoader(this, RESTLoader.HTTPVerb.POST, uri, params);
	                default:
	                    break;

	            }
	        }
	        return null;
	}
	@Override
	public void onLoadFinished(Loader<RESTResponse> loader, RESTResponse response) {
		if (loader != null) {
            final int loaderId = loader.getId();
            if (response != null) {
                String data = response.getData();
                Logger2.logVerbose(TAG,data);
                // Only an HTTP 200 body is parsed. Other codes and null responses fall through to
                // the re-enable and cleanup steps below.
                if (response.getCode() == 200) {
                    switch (loaderId) {
                        case 1002:
                            if (!TextUtils.isEmpty(data)) {
                                ResultContent resultContent = JsonHelper.getInstance().fromJson(data, ResultContent.class);
                                if (resultContent != null) {
                                    // On code "1000" the reply list reloads from offset "0" so the
                                    // new reply appears, and the field is cleared. Any other code
                                    // only shows the server message.
                                    if ("1000".equals(resultContent.code)) {
                                        Toast.makeText(this,resultContent.message,Toast.LENGTH_SHORT).show();
                                        if(imm!=null){
                                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                                        }
                                        requestEvaluateDtail("0");
                                        editText.setText("");
                                    }else{
                                        Toast.makeText(this,resultContent.message,Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(this,R.string.publishfail,Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(this,R.string.publishfail,Toast.LENGTH_SHORT).show();
                            }
                            publishreplyBtn.setEnabled(true);
                            break;
                        
                        case 1022:
                        	CommentList commentResult=JsonHelper.getInstance().fromJson(data, CommentList.class);
                    		if(commentResult!=null){
                    			// A null comment means requestEvaluateDtail("0") reset the list,
                    			// so this page replaces it. A new adapter is attached only when
                    			// the page has replies.
                    			if(comment==null){
                    				comment=commentResult.reply;
                    				if(comment!=null&&comment.list!=null&&comment.list.size()>0){
                    					eAdapter=new EvaluateReplyListAdapter();
                    					evaluateListView.setAdapter(eAdapter);
                    				}else if(eAdapter!=null){
                    					eAdapter.notifyDataSetChanged();
                    				}
                    			}else{
                    				// Otherwise this is a later page, and it is appended to the
                    				// replies already shown.
                    				if(commentResult.reply!=null&&commentResult.reply.list!=null&&comment.list!=null){
                    					comment.list.addAll(commentResult.reply.list);
                    				}
                    				if(comment!=null&&comment.list!=null&&comment.list.size()>0){
                    					if(eAdapter==null){
                        					eAdapter=new EvaluateReplyListAdapter();
                        				}
                    					eAdapter.notifyDataSetChanged();
                    				}
                    			}
                    			// more is updated from every page. It is the next start offset,
                    			// and when it is empty or "0" the load-more row disappears.
                    			if(comment!=null&&commentResult.reply!=null){
                    				comment.more=commentResult.reply.more;
                    			}
                                if(imm!=null){
                                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                }
                    		}
                           break;
                    }
                   
                } 
            }
            // Re-enabling here also covers non-200 and null responses, which skip the branch
            // above.
            if(loaderId==1002){
                publishreplyBtn.setEnabled(true);
            }
            // Destroying the loader after use makes each restartLoader start a new request, and a
            // finished result is not delivered again.
            loaderManager.destroyLoader(loaderId);
        }
	}
	@Override
	public void onLoaderReset(Loader<RESTResponse> loader) {
		
	}

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void OnActionTaken(Bundle result, String tag) {
        // Only the login prompt's action is handled; it opens LoginEntranceActivity with showTry
        // set.
        if(NoteUserLogin.TAG.equals(tag)){
            Intent intent=new Intent();
            intent.putExtra("showTry", true);
            intent.setClass(this, LoginEntranceActivity.class);
            startActivity(intent);
        }
    }
	
	//listview 适配器
	class EvaluateReplyListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The rows are the replies plus one load-more row when more is set and not "0". For
			// example, ten replies with more "10" give eleven rows, and the last one is the
			// footer.
			int count = 0;
			if (comment != null && comment.list != null) {
				count = comment.list.size();
				if (!TextUtils.isEmpty(comment.more) && !comment.more.equals("0")) {
					count++;
				}
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			return comment.list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The footer position is one past the last reply. It is inflated fresh each time and
			// carries no tag, so the tag check below never reuses it as a reply row.
			if(position==comment.list.size()){
				final View loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.loadmore, null);
				loadMoreView.findViewById(R.id.loadmoreButton).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Passing more as the start keeps comment, so the next page is appended.
						// The button is swapped for the progress bar until the list refreshes.
						requestEvaluateDtail(comment.more);
						loadMoreView.findViewById(R.id.loadmoreButton).setVisibility(View.GONE);
						loadMoreView.findViewById(R.id.loadmoreprogressbar).setVisibility(View.VISIBLE);
					}
				});
				return loadMoreView;
			}
			ReplyViewHolder replyViewHolder;
			if (convertView != null && convertView.getTag() != null) {
				replyViewHolder = (ReplyViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.evaluatereplyitem, null);
				replyViewHolder = new ReplyViewHolder(convertView);
				convertView.setTag(replyViewHolder);
			}
			
			CommentList reply = comment.list.get(position);
			// Each reply's addtime is parsed as a long here, so every row needs a numeric addtime.
			replyViewHolder.bind(mContext, reply.nickname, reply.content, TimeFormatter.formatTimeAgo(mContext, Long.parseLong(reply.addtime)));
			
			return convertView;
		}
		
	}

	
	//请求回复列表
	private void requestEvaluateDtail(String start){
		Bundle params = new  Bundle();
        params.putString("comment_id",commentList.id);
        // Start "0" clears comment and refreshes the list, so it shows empty until the first page
        // arrives. Other offsets keep comment so the new page can be appended.
        if(start.equals("0")){
        	comment=null;
        	if(eAdapter!=null){
        		eAdapter.notifyDataSetChanged();
        	}
        }
        params.putString("start", start);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARGS_URI", Uri.parse("https://api.app.example/dym/comment/detail"));
        bundle.putParcelable("ARGS_PARAMS", params);

        loaderManager.restartLoader(1022, bundle, this);
	}

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK, the same result the header's left button sets.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }
}
