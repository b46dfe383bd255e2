/*
 * Pairs one Comment with the CommentInfo describing its author, as one Serializable item.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

/**
 * 事项详情模型
 * 
 */
public class TreatmentComment implements Serializable {
    private static final long serialVersionUID = -2923828070252697299L;
    /**
     * 个人信息
     */
    public CommentInfo info;
    /**
     * 评论对象
     */
    public Comment comment;
}
