package com.ly.sdk.analytics;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs each test method as a start of a new app process: Robolectric gives it its own class
 * loader (a sandbox of its own), so the SDK's static state (analytics and SLS set up once per
 * process) starts empty, as on a device after the process was killed.
 */
public class FreshProcessRunner extends RobolectricTestRunner {
    public FreshProcessRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // A name no code loads; it only makes this method's sandbox differ from every other.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("process.of." + method.getDeclaringClass().getName() + "." + method.getName())
                .build();
    }
}
