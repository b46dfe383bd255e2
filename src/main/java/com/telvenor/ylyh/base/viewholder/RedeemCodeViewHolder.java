/*
 * Shows one redeem code and chooses which action to offer from the code's status and whether the
 * code belongs to the current user. The share and use buttons are public so the caller can attach
 * click handlers.
 */
package com.telvenor.ylyh.base.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.model.RedeemCodeRoot;

public class RedeemCodeViewHolder {
	TextView codeText;
	public Button shareButton;
	public Button useCodeButton;
	TextView invitationCodeText;
	TextView shareDescription;

	public RedeemCodeViewHolder(View view) {
		codeText = (TextView) view.findViewById(R.id.showmyinvitationcode);
		shareButton = (Button) view.findViewById(R.id.shareButton);
		useCodeButton = (Button) view.findViewById(R.id.useinvitationcodeButton);
		invitationCodeText = (TextView) view.findViewById(R.id.invitationcodeText);
		shareDescription = (TextView) view.findViewById(R.id.sharedescriptiontitle);
	}
	
	public void bindRedeemCode(RedeemCodeRoot redeemCodeRoot, boolean isMine) {
	
		// redeemCodeRoot must not be null; the code text is set before any branch.
		codeText.setText(redeemCodeRoot.redeem_code);
		
		// Status 1 on another user's code shows the use button. Status 2 shows the invitation text
		// with no buttons, whoever owns it. Status 1 on one's own code shows the share button. Any
		// other status updates only the code text and leaves visibility and description from the
		// last bind.
		if (!isMine && redeemCodeRoot.status == 1) {	
			useCodeButton.setVisibility(View.VISIBLE);
			shareDescription.setText("用来开启老公使用功能");
			shareButton.setVisibility(View.GONE);
			invitationCodeText.setVisibility(View.GONE);
			
		} else if (redeemCodeRoot.status == 2) {
			shareDescription.setText("用来开启老公使用功能");
			useCodeButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE);
			invitationCodeText.setVisibility(View.VISIBLE);
		} else if (redeemCodeRoot.status == 1) {
			shareDescription.setText("分享给正在备孕的闺蜜吧！");
			useCodeButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.VISIBLE);
			invitationCodeText.setVisibility(View.GONE);
		}
	}
	
}
