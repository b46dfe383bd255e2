/*
 * Holds the child views of one comment row and fills them from a CommentList. The constructor
 * looks up each child view once by id, and bind later writes the avatar, star score, nickname,
 * relative publish time, text and vote state into them. bind relies on the fields that the
 * constructor sets. The public vote fields let the caller attach click handling to the vote button
 * and update its labels.
 */
package com.telvenor.ylyh.base.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.StarRatingRenderer;
import com.telvenor.ylyh.base.util.TimeFormatter;
import com.telvenor.ylyh.base.view.AsyncImageView;
import com.telvenor.ylyh.model.CommentList;

public class CommentViewHolder {
	public TextView voteTextView;
	public LinearLayout voteButton;
	public TextView voteCountView;
	AsyncImageView avatarView;
	TextView nicknameView;
	
	ImageView scoreImage;
	
	TextView publishTimeView;

	TextView contentView;

	Context context;
	ImageView starIcon;

	public CommentViewHolder(Context context, View contentView,
			CommentList comments) {
		this.context = context;
		this.avatarView = (AsyncImageView) contentView
				.findViewById(R.id.user_head_pic);
		this.nicknameView = (TextView) contentView
				.findViewById(R.id.user_username);
		this.scoreImage = (ImageView) contentView
				.findViewById(R.id.scoreImage);
		this.publishTimeView = (TextView) contentView
				.findViewById(R.id.publishTime);
		this.contentView = (TextView) contentView
				.findViewById(R.id.publishContent);
		this.starIcon = (ImageView) contentView.findViewById(R.id.whitestar);
		// 点赞
		this.voteButton = (LinearLayout) contentView
				.findViewById(R.id.votebutton);
		this.voteCountView = (TextView) contentView
				.findViewById(R.id.votenumber);
		this.voteTextView = (TextView) contentView.findViewById(R.id.vote);
	}

	public void bind(CommentList comments) {
		if (comments != null) {
			// An empty avatar URL clears the image drawable and puts the launcher icon in the
			// background, so no earlier picture stays in the view.
			if (!TextUtils.isEmpty(comments.avatar)) {
				this.avatarView.setUrl(comments.avatar);
			} else {
				this.avatarView.setImageDrawable(null);
				this.avatarView.setBackgroundResource(R.drawable.ic_launcher);
			}
			// Category 0 switches the star icon to the empty star. Any other category leaves the
			// icon's background unchanged.
			if (comments.category == 0) {
				this.starIcon
						.setBackgroundResource(R.drawable.common_star_empty_11dp);
			}

			// A non-empty star must parse as a float, or Float.parseFloat throws
			// NumberFormatException.
			if (!TextUtils.isEmpty(comments.star)) {
				StarRatingRenderer.setStarRating(context, this.scoreImage,
						Float.parseFloat(comments.star), 2);
			}

			if (!TextUtils.isEmpty(comments.nickname)) {
				this.nicknameView.setText(comments.nickname);
			} else {
				this.nicknameView.setText(R.string.nonickname);
			}
			// addtime is parsed as an int before it is formatted, so a non-numeric value, or one
			// outside the int range, throws NumberFormatException.
			if (!TextUtils.isEmpty(comments.addtime)) {
				this.publishTimeView
						.setText(TimeFormatter.formatTimeAgo(context,
								Integer.parseInt(comments.addtime)));
			}
			if (!TextUtils.isEmpty(comments.content)) {
				this.contentView.setText(comments.content);
			}
			// 设置投票文本信息
			if (comments.vote != null) {
				if (comments.vote.isVoted) {
					this.voteTextView.setText(R.string.canclevote);
				} else {
					this.voteTextView.setText(R.string.vote);
				}
				// A count of 0 shows an empty label. For example, a count of 5 shows "5人已赞".
				if (comments.vote.voteCount == 0) {
					this.voteCountView.setText("");
				} else {
					this.voteCountView
							.setText(comments.vote.voteCount + "人已赞");
				}
			}
		}

	}

}
