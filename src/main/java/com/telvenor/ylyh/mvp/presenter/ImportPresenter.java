/*
 * Imports the records of an old account into the current one. Both entry points check their input,
 * build a parameter map and pass it to importWithOptions, which sends the request and acts on the
 * server's code. The request map is handed back to the view on a conflict, so the same request can
 * be sent again through importWithOptions once the user has chosen. Codes other than success and
 * conflict reach the view the same way network errors do.
 */
package com.telvenor.ylyh.mvp.presenter;

import android.text.TextUtils;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.library.utils.ToastUtils;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.mvp.view.ImportView;
import com.telvenor.ylyh.net.HttpResult;
import com.telvenor.ylyh.net.api.ApiClient;
import com.telvenor.ylyh.net.retrofit.ApiException;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

/**
 * Imports the records of an old-version account, named by e-mail and password or by an import
 * code, into the current account. When the account already holds records the server answers
 * 400300 with its record count, and the user picks how to join them (is_cover).
 */
public class ImportPresenter extends BasePresenter<ImportView> {

    public void importByCode(String code) {
        // An empty code stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(context, "请输入导入码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        importWithOptions(params);
    }

    public void importByEmail(String email, String password) {
        // Both fields must be filled. If either is empty, no request is sent.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            ToastUtils.showToast(context, "请输入E-mail和密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        importWithOptions(params);
    }

    /**
     * Public so the view can send the same map again after a conflict, with the user's choice
     * added.
     */
    public void importWithOptions(final Map<String, String> params) {
        ApiClient.getInstance().importData(params, new Observer<HttpResult<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    // Loading is shown by the view, not here, but it is hidden on every outcome.
                    getView().hideLoading();
                    getView().showError(e);
                }
            }

            @Override
            public void onNext(HttpResult<String> result) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                if (result.getCode() == 200000) {
                    // The profile is marked as imported and saved before the view is told, so the
                    // flag persists even if the page closes next.
                    TelvenorApplication.getInstance().getUserProfile().setIsImport(1);
                    TelvenorApplication.getInstance().saveUserProfile();
                    getView().onImportSuccess();
                } else if (result.getCode() == 400300) {
                    getView().showConflict(params, result.getData());
                } else {
                    // Unknown codes are wrapped in an ApiException carrying the server's message,
                    // so showError handles them like a failed request.
                    getView().showError(new ApiException(result.getMsg()));
                }
            }
        });
    }
}
