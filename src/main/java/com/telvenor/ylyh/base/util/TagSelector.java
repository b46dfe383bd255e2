/*
 * Holds a set of ids chosen once at construction from the application's isPregnant flag and
 * intersects caller-supplied ids with it to produce display names. When the flag is set, names
 * come from the matter master table by code; otherwise they come from the application's ymTagMap.
 * Since the set is fixed when the instance is built, a change of the flag takes effect only after
 * resetInstance.
 */
package com.telvenor.ylyh.base.util;

import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.data.QuestionRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 按孕产状态选定id范围，并根据所给数组取交集后返回对应的名字。
 */
public class TagSelector {

    public static synchronized TagSelector getInstance() {
        if (instance == null) {
            instance = new TagSelector();
        }
        return instance;
    }

    /**
     * 重置实例。
     */
    public void resetInstance() {
        // The next getInstance call returns the new instance with its ids read again; references
        // already held keep the old one.
        instance = new TagSelector();
    }
    static TagSelector instance;
    YlyhApplication application;
    ArrayList<Integer> selectedIds;

    private TagSelector(){
        application = YlyhApplication.getInstance();
        // The flag is read only here, so the id range never changes for this instance.
        if (application.isPregnant){
            selectedIds = QuestionRepository.getInstance().getRecommendedMatterIds();
        }else {
            selectedIds = MatterTagRepository.getInstance().getPregnantTagIds();
        }
    }
    /**
     * 根据所给的数组与当前范围取交集，并返回交集对应的名字。
     * 孕产状态时按code从数据库查询名字，否则从ymTagMap中按id取名字。
     * @param originIds code或者id
     * @return 所要获取到的名字。
     */
    public List<String> getNamesByIds(int[] originIds) {


        List<String> res = new ArrayList<>();
        // A null or empty intersection leaves an empty list as the result.
        int[] intersection = CommonUtils.intersectToIntArray(originIds,selectedIds);
        if (intersection!=null&&intersection.length>0){
            if (application.isPregnant){
                res = MatterTagRepository.getInstance().getNamesByCodes(CommonUtils.toList(intersection));
            }else {
                for (int id:intersection){
                    res.add(application.ymTagMap.get(id));
                }
            }
        }

        return res;

    }

}
