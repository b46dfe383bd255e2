package com.telvenor.ylyh;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import server.StubServer;

/**
 * Robolectric as the app's host, with the server stand-in on loopback: the server starts once per JVM, before
 * the application, and the app's one server-address setting points at it. The server's classes stay outside
 * the sandbox so that tests and the app's calls share its state.
 */
public class AppRunner extends RobolectricTestRunner {

    static {
        System.setProperty("ylyh.server", StubServer.shared().baseUrl());
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server.")
                .build();
    }
}
