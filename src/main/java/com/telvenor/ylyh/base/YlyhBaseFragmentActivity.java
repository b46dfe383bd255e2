package com.telvenor.ylyh.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base screen of the older version: the application, the loader manager for its RESTLoader
 * requests and the image loader.
 */
public class YlyhBaseFragmentActivity extends FragmentActivity {
    protected YlyhApplication application;
    protected LoaderManager loaderManager;
    protected ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = YlyhApplication.getInstance();
        loaderManager = getSupportLoaderManager();
        imageLoader = ImageLoader.getInstance();
    }
}
