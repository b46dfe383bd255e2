/*
 * Makes three independent requests for the "me" tab, each with an observer that only implements
 * onNext. Credits and demands skip null responses. The VIP status is passed on as received.
 */
package com.telvenor.ylyh.mvp.presenter;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.ylyh.entity.VipStatus;
import com.telvenor.ylyh.entity.credits.Credits;
import com.telvenor.ylyh.entity.goods.DemandData;
import com.telvenor.ylyh.mvp.view.ProfileView;
import com.telvenor.ylyh.net.api.ApiClient;

import rx.Observer;

/**
 * The server parts of the "me" tab: credits balance, health demands and the VIP row. A failed
 * request leaves its part as it was.
 */
public class ProfilePresenter extends BasePresenter<ProfileView> {

    public void loadVipStatus() {
        ApiClient.getInstance().fetchVipStatus(new QuietObserver<VipStatus>() {
            @Override
            public void onNext(VipStatus vipStatus) {
                if (isViewAttached()) {
                    // vipStatus is passed on even when null, unlike credits and demands.
                    getView().showVip(vipStatus);
                }
            }
        });
    }

    public void loadCredits() {
        ApiClient.getInstance().fetchCredits(new QuietObserver<Credits>() {
            @Override
            public void onNext(Credits credits) {
                if (credits != null && isViewAttached()) {
                    getView().showCredits(credits);
                }
            }
        });
    }

    public void loadDemand() {
        ApiClient.getInstance().fetchDemand(new QuietObserver<DemandData>() {
            @Override
            public void onNext(DemandData demandData) {
                if (demandData != null && isViewAttached()) {
                    getView().showDemand(demandData);
                }
            }
        });
    }

    /**
     * Empty completion and error callbacks, so each request only supplies onNext. It is an inner
     * class, so onNext can call isViewAttached and getView.
     */
    abstract class QuietObserver<T> implements Observer<T> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }
    }
}
