/*
 * Static setup builds a stack trace element from the initializer's own frame and resolves two
 * canonical class names, replacing a failed lookup with a fixed fallback name; the class also
 * exposes a zero index constant.
 */
package app.coroutine;

import continuation.ContinuationBase;
import results.Failures;
import results.ResultValues;
import util.BitmapUtils;

public abstract class CoroutineDebugInfo {
    // Builds the artificial boundary frame and resolves the class names used for stack trace recovery.
    static {
        Throwable exception = new Exception();
        String simpleName = BitmapUtils.class.getSimpleName();
        // Element 0 of a fresh exception is the frame running this initializer, which supplies the
        // file name and line number.
        StackTraceElement element = exception.getStackTrace()[0];
        new StackTraceElement(
                "_COROUTINE.".concat(simpleName), "_", element.getFileName(), element.getLineNumber());
        Object canonicalName;
        try {
            canonicalName = ContinuationBase.class.getCanonicalName();
        } catch (Throwable ex) {
            // Keeping the failure in the same Object variable stops the error from escaping class
            // initialization; a non-null exceptionOrNull below then selects the fallback name.
            canonicalName = Failures.createFailure(ex);
        }
        String baseName =
                (String)
                        (ResultValues.exceptionOrNull(canonicalName) != null
                                ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
                                : canonicalName);
        Object ownCanonicalName;
        try {
            ownCanonicalName = CoroutineDebugInfo.class.getCanonicalName();
        } catch (Throwable ex) {
            ownCanonicalName = Failures.createFailure(ex);
        }
        String recoveryName =
                (String)
                        (ResultValues.exceptionOrNull(ownCanonicalName) != null
                                ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
                                : ownCanonicalName);
    }

    public static final int NO_INDEX = 0;
}
