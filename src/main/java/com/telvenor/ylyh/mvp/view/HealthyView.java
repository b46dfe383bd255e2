package com.telvenor.ylyh.mvp.view;

import com.telvenor.ylyh.entity.goods.DemandData;

/**
 * Callbacks of the health demands screen.
 */
public interface HealthyView {
    void showDemands(DemandData demandData);

    void onSaveSuccess();
}
