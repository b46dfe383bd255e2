/*
 * Upload reply adding the list of uploaded local ids to ResultContent.
 */
package com.telvenor.ylyh.model;

import java.util.List;

public class ResultUploadContent extends ResultContent {
	/**
	 * 上传成功的本地的id （用来删除本地数据库中的对应内容）
	 */
	public List<Integer> localid;
}
