package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 评论请求参数数据
 * 
 * 
 */
public class EvaluateParam implements Serializable {
	private static final long serialVersionUID = -3501577815216368626L;
	public String ctype;// 参数 选其一:program:utils: 数据整合栏目、health：健康指导、treatment：疗法、community：病友栏
	public int pid;// 必选，专家简介内的pid；疗法的treatmentid；病友栏的treatment id
	public String content;// 可选，text评论内容
	public String star;// 可选，star 1-5
	public int category;// 可选，读类型 1：病友栏，2：专家简介，3：病友故事
	/**
	 * A String, kept separate from the int pid, which may also carry a treatment id.
	 */
	public String treatment_id;
}
