/*
 * Fetches the goods classification tree through the shared API client and feeds the view twice:
 * first with the raw root, then with its entries grouped by category. A loading state is shown
 * before the request and hidden only after both callbacks have run. A network error or a null
 * result shows the same error state instead. Grouping also stamps each bean with its flat-list
 * position.
 */
package com.telvenor.ylyh.mall.mvp.presenter;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.ylyh.mall.entity.goods.ClassifyBean;
import com.telvenor.ylyh.mall.entity.goods.GoodsClassifyRoot;
import com.telvenor.ylyh.mall.entity.goods.GroupClassify;
import com.telvenor.ylyh.mall.mvp.view.GoodsListView;
import com.telvenor.ylyh.net.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class GoodsListPresenter extends BasePresenter<GoodsListView> {
    GoodsListView view;

    public GoodsListPresenter(GoodsListView view) {
        this.view = view;
    }

    public void loadClassify() {
        view.showLoading(2);
        // Only onNext and onError change the view, and onCompleted does nothing, so a stream that
        // completes without a value leaves the loading state showing.
        ApiClient.getInstance().fetchGoodsClassify(new Observer<GoodsClassifyRoot>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showLoading(4);
            }

            @Override
            public void onNext(GoodsClassifyRoot goodsClassifyRoot) {
                handleClassifyRoot(goodsClassifyRoot);
            }

            public void handleClassifyRoot(GoodsClassifyRoot goodsClassifyRoot){
                if(goodsClassifyRoot!=null){
                    view.onLoadClassify(goodsClassifyRoot);
                    // groupByClassify sets each bean's position, so positions are written only
                    // after onLoadClassify has returned, and a null classify list fails inside
                    // that call.
                    view.onGroupClassify(groupByClassify(goodsClassifyRoot.getClassify()));
                    view.hideLoading();
                }else{
                    view.showLoading(4);
                }
            }
        });
    }

    // Groups consecutive classify entries that share a category id.
    public List<GroupClassify> groupByClassify(List<ClassifyBean> classifyBeen) {
        List<GroupClassify> groupClassifies = new ArrayList<>();
        GroupClassify groupClassify = null;
        for (int i = 0; i < classifyBeen.size(); i++) {
            // The position is the index in the flat list, so the third entry gets 2 whichever
            // group it joins.
            classifyBeen.get(i).setPosition(i);
            if (groupClassify == null) {
                groupClassify = new GroupClassify();
                groupClassify.setCateId(classifyBeen.get(i).getCateId());
                groupClassify.setCateName(classifyBeen.get(i).getCateName());
                groupClassify.getClassifyBeen().add(classifyBeen.get(i));

            } else if (groupClassify.getCateId() == classifyBeen.get(i).getCateId()) {
                groupClassify.getClassifyBeen().add(classifyBeen.get(i));

            } else {
                // A change of category id closes the current group. Ids [1,1,2,1] give three
                // groups (1 with two beans, 2 with one, 1 with one), because only adjacent entries
                // merge.
                groupClassify.intList();
                groupClassifies.add(groupClassify);

                groupClassify = new GroupClassify();
                groupClassify.setCateId(classifyBeen.get(i).getCateId());
                // Each group takes its id and name from its first bean.
                groupClassify.setCateName(classifyBeen.get(i).getCateName());
                groupClassify.getClassifyBeen().add(classifyBeen.get(i));
            }
        }
        // An empty list gives no groups, so the last group is closed only when one exists.
        // intList() runs on every group before it is added.
        if (groupClassify != null) {
            groupClassify.intList();
            groupClassifies.add(groupClassify);
        }
        return groupClassifies;
    }
}
