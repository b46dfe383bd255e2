/*
 * Builds one page of the login pager. Position 3 is the entry page with women, men and trial
 * buttons; every other position shows an introduction title and description looked up by name.
 * Clicks on the entry page go to the hosting activity as a bundle with PARAMS_KEY set to LOGIN or
 * TRY, under TAG. The activity must implement FragmentBacic.OnActionListener, because onAttach
 * casts it.
 */
package com.telvenor.ylyh.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.ResourceIds;
import com.telvenor.ylyh.base.util.AppLogger;

public class LoginViewFragment extends Fragment implements View.OnClickListener,FragmentBacic.OnActionListener{
	static final String POSITION = "position";
	int position;
	
	TextView introduceTitle,introduceDesc;
	ImageView imgTips;
	
	
	public static final String PARAMS_KEY = "params_key";
	
	public static final String LOGIN = "login";
	public static final String TRY = "try";
	public static final String TAG = AppLogger.getTag(LoginViewFragment.class);
	FragmentBacic.OnActionListener mListener;
	/**
	 * Creates a new page fragment for the given pager position.
	 */
	public static LoginViewFragment newInstance(int position) {
		// Position travels in the arguments, so the page keeps its content when the framework
		// recreates the fragment.
		LoginViewFragment f = new LoginViewFragment();

		Bundle args = new Bundle();
		args.putInt(POSITION, position);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing arguments fall back to position 0, which shows an introduction page.
		position = getArguments() != null ? getArguments().getInt(POSITION)
				: 0;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		if(position == 3){
			view = inflater.inflate(R.layout.fragment_loginxpeanut, null);
			view.findViewById(R.id.womenLogin).setOnClickListener(this);
			view.findViewById(R.id.menLogin).setOnClickListener(this);
			view.findViewById(R.id.tryLayout).setOnClickListener(this);
			imgTips = (ImageView)view.findViewById(R.id.login_using_ylyh_tip);
			seedEnteance();
		}else{
			view = inflater.inflate(R.layout.viewpager_loginxpeanut,null);
			introduceTitle =(TextView) view.findViewById(R.id.showTitle);
			introduceDesc =(TextView) view.findViewById(R.id.showDesc);
			// The page number is appended to the resource name, so position 1 looks up
			// "loadingtexttitle1" and "loadingtextdesc1".
			introduceTitle.setText(ResourceIds.getStringId(getActivity(), "loadingtexttitle"+Integer.toString(position)));
			introduceDesc.setText(ResourceIds.getStringId(getActivity(), "loadingtextdesc"+Integer.toString(position)));
		}
		return view;
	}
	
	public void seedEnteance(){
		imgTips.setVisibility(View.VISIBLE);
		// Alpha 200 of 255 leaves the tip slightly see-through; the posted runnable hides it again
		// after 8000 ms.
		imgTips.getBackground().setAlpha(200);
		
		imgTips.postDelayed(new Runnable() {
			public void run() {
				imgTips.setVisibility(View.GONE);
			}
		}, 8000);
	}
	
	/**
	 * The listener method has an empty body; this page only forwards its own clicks to mListener.
	 */
	@Override
	public void OnActionTaken(Bundle bundle, String tag) {
		
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mListener = (FragmentBacic.OnActionListener)activity;
	}

	public void onClick(View v) {
		int id = v.getId();
		// Both login buttons send the same LOGIN value, so the receiver cannot tell which one was
		// pressed.
		if(id == R.id.menLogin || id == R.id.womenLogin){
			Bundle bundle = new Bundle();
			bundle.putString(PARAMS_KEY, LOGIN);
			mListener.OnActionTaken(bundle, TAG);
		}else if(id == R.id.tryLayout){
			Bundle bundle = new Bundle();
			bundle.putString(PARAMS_KEY, TRY);
			mListener.OnActionTaken(bundle, TAG);
		}
	}
	


}
