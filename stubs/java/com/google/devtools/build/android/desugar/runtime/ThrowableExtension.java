/*
 * Stand-in for the desugar runtime helper that two first-commit files call, which no registry
 * serves as a library: prints the throwable's stack trace.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
