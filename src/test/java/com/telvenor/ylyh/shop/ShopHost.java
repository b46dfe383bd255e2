/*
 * Shared helpers for the shop tests. shopTab signs in, either as a visitor through
 * ApiClient.visitorLogin or as a phone user through Host.user, then opens the Shop tab. titles,
 * pager and shownPage walk the view and fragment trees to reach what the tab shows. serverPage
 * sends the app's current Authorization header, so it reads data as whoever shopTab signed in and
 * must be called after it.
 */
package com.telvenor.ylyh.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TabHost;

import com.telvenor.ylyh.Host;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.activity.TabHostActivity;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.net.HttpResult;
import com.telvenor.ylyh.net.api.ApiClient;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import server.StubServer;

/** The shop tests' start: a new user registered by phone with her profile filled in, on the Shop tab. */
class ShopHost {

    /** tel null: a visitor (先看看). */
    static Activity shopTab(String tel) throws Exception {
        if (tel == null) {
            // The visitor login reply is collected in a Host.Result and handed to Host.signIn, so
            // the app holds that session before any screen opens.
            Host.Result<HttpResult<UserProfile>> loggedIn = new Host.Result<>();
            ApiClient.getInstance().visitorLogin("imei-visitor", loggedIn);
            Host.signIn(loggedIn, 10);
        } else {
            Host.user(tel);
        }
        TelvenorApplication app = TelvenorApplication.getInstance();
        Activity activity = Host.settle(Host.launch(new Intent(app, TabHostActivity.class)));
        ((TabHost) activity.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        return Host.settle(activity);
    }

    /** The goods titles a list shows, top to bottom. */
    static List<String> titles(View view, List<String> out) {
        // Views that are not shown are skipped along with their whole subtree. A title view's own
        // children are not searched, and children are walked in order, giving top-to-bottom order.
        if (view.isShown() && view.getId() == R.id.text_title) {
            out.add(((TextView) view).getText().toString());
        } else if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                titles(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The first pager in a view. */
    static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        // Depth-first in child order, so the first pager found wins; the loop condition also stops
        // at views that are not groups, and null means no pager at all.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager pager = pager(((ViewGroup) view).getChildAt(i));
            if (pager != null) {
                return pager;
            }
        }
        return null;
    }

    /** The goods list page the shop tab shows. */
    static View shownPage(Activity shop) {
        // The shop tab's fragment is found by its tag 商城, and the goods page inside it by the
        // pager tag of the current page in its child fragment manager.
        Fragment tab = ((FragmentActivity) shop).getSupportFragmentManager().findFragmentByTag("商城");
        int page = ((ViewPager) shop.findViewById(R.id.view_pager)).getCurrentItem();
        return tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page).getView();
    }

    /** A page of the server stand-in, as the logged-in user's shop browser gets it. */
    static String serverPage(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(StubServer.shared().baseUrl() + path).openConnection();
        connection.setRequestProperty("Authorization", TelvenorApplication.getInstance().getAuthorization());
        InputStream in = connection.getInputStream();
        // The \A delimiter makes the whole body one token. An empty body makes next() throw, and
        // an error status makes getInputStream throw.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }
}
