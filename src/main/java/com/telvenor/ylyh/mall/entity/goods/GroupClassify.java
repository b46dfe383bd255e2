/*
 * A named category with its classify items, plus a row layout of those items built by intList.
 * intList reads classifyBeen and appends rows of at most four items to lists. classifyBeen must
 * therefore be filled before intList is called.
 */
package com.telvenor.ylyh.mall.entity.goods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupClassify implements Serializable{
    private static final long serialVersionUID = -7340116330036743558L;
    private String cateName;
    private int cateId;
    private List<List<ClassifyBean>> lists=new ArrayList<>();
    private List<ClassifyBean> classifyBeen=new ArrayList<>();

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public List<ClassifyBean> getClassifyBeen() {
        return classifyBeen;
    }

    public void setClassifyBeen(List<ClassifyBean> classifyBeen) {
        this.classifyBeen = classifyBeen;
    }

    /**
     * Starts a new row at each index divisible by 4 and adds the following items to it: 10 items
     * give rows of 4, 4 and 2. Rows are appended to the existing lists rather than replacing it,
     * so a second call adds every row again.
     */
    public void intList(){
            List<ClassifyBean>temp=null;
        for (int i=0;i<classifyBeen.size();i++){

            if(i%4==0){
                temp=new ArrayList<>();
                temp.add(classifyBeen.get(i));
                lists.add(temp);
            }else{
                // temp is always set at i == 0, before this branch can run, so this check never
                // drops an item.
                if(temp!=null){
                    temp.add(classifyBeen.get(i));
                }
            }
        }
    }

    public List<List<ClassifyBean>> getLists() {
        return lists;
    }

    public void setLists(List<List<ClassifyBean>> lists) {
        this.lists = lists;
    }
}
