package com.telvenor.ylyh;

import com.telvenor.ylyh.config.AppSettings;

import org.greenrobot.eventbus.EventBus;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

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

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return NewProcess.class;
    }

    /** Each test is a new run of the app (a new process): the singletons that held the last test's app go. */
    public static class NewProcess extends DefaultTestLifecycle {
        /** YmCalculateUtil keeps the application of its first use in a static field: this run's application. */
        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            ReflectionHelpers.setStaticField(com.telvenor.ylyh.base.util.YmCalculateUtil.class, "application",
                    com.telvenor.ylyh.base.YlyhApplication.getInstance());
        }

        @Override
        public void afterTest(Method method) {
            super.afterTest(method);
            ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);
            ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
            // a click's re-enabling post dies with the last test's looper: ButterKnife would drop every later click
            ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
            for (String name : OLD_SINGLETONS.split(" ")) {
                ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                        "com.telvenor.ylyh.base." + name), "instance", null);
            }
            ReflectionHelpers.<java.util.concurrent.atomic.AtomicInteger>getStaticField(
                    com.telvenor.ylyh.base.database.DatabaseHelper.class, "instanceCount").set(0);
        }

        /** The older version's singletons that hold the last run's settings, database or its DAOs. */
        private static final String OLD_SINGLETONS = "database.DatabaseHelper database.AppPreferences "
                + "data.CustomTaskManager data.ExpectTimeUtil data.FeedCache data.IntegralManager data.MatterMasterCache "
                + "data.McNewsCache data.NotificationCache data.QuestionRepository data.RecordRepository "
                + "data.RomanticTipRepository data.ThingsRepository data.UserUtil data.YMQuestionUtil data.YbRecordUtil "
                + "pregnant.util.DimensionQuestionLoader pregnant.util.PregnantItemUtil "
                + "pregnant.util.PregnantQuestionRepository pregnant.util.PregnantResultHelper "
                + "pregnant.util.PregnantSummarizer pregnant.util.PregnantTagCollector util.FeedManager "
                + "util.MatterTagRepository util.TagSelector util.ThingsManager util.TreatmentManager";
    }
}
