/*
 * A JUnit runner for PushTest that keeps Robolectric's setup and changes only the class-loader
 * configuration built for each test method.
 */
package com.telririo;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric, with org.apache.http from httpclient alone: android-all holds older copies of some of its classes. */
public class TelriRioRunner extends RobolectricTestRunner {

    public TelriRioRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Packages that are not acquired load from the parent class loader without
        // instrumentation, and the prefix covers org.apache.http and all its subpackages.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .build();
    }
}
