/*
 * Fetches the list of health demands to show, and sends the user's chosen demands back to the
 * server. The two calls are independent. Errors are shown as a toast through the presenter's
 * context, whether or not a view is attached. Results go to the view only while it is attached.
 */
package com.telvenor.ylyh.mvp.presenter;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.library.utils.ToastUtils;
import com.telvenor.ylyh.entity.goods.DemandData;
import com.telvenor.ylyh.mvp.view.HealthyView;
import com.telvenor.ylyh.net.api.ApiClient;

import rx.Observer;

/**
 * The user's health demands: the list to choose from and the choice, saved as a JSON array.
 */
public class HealthyPresenter extends BasePresenter<HealthyView> {

    public void loadDemands() {
        ApiClient.getInstance().fetchDemand(new Observer<DemandData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(context, e.getLocalizedMessage());
            }

            @Override
            public void onNext(DemandData demandData) {
                if (isViewAttached()) {
                    getView().showDemands(demandData);
                }
            }
        });
    }

    /**
     * data is passed to the server unchanged. The view builds the JSON array.
     */
    public void saveDemands(String data) {
        ApiClient.getInstance().saveDemands(data, new Observer<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(context, e.getLocalizedMessage());
            }

            @Override
            public void onNext(Object o) {
                if (isViewAttached()) {
                    // The response body is not read; any successful answer counts as saved.
                    getView().onSaveSuccess();
                }
            }
        });
    }
}
