package oracle.sysman.emInternalSDK.emaas.cos.common.exception;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects the exceptions met by the current thread while it goes on with its work (for example
 * while extracting data of several objects), so that they can be reported together at the end.
 */
public final class ExceptionsTracker {

    private static final ThreadLocal<List<Exception>> EXCEPTIONS = new ThreadLocal<List<Exception>>() {
        @Override
        protected List<Exception> initialValue() {
            return new ArrayList<Exception>();
        }
    };

    private ExceptionsTracker() {
    }

    public static void add(Exception e) {
        EXCEPTIONS.get().add(e);
    }

    /**
     * The exceptions collected by the current thread since the last {@link #clear()}.
     */
    public static List<Exception> getExceptions() {
        return Collections.unmodifiableList(new ArrayList<Exception>(EXCEPTIONS.get()));
    }

    public static void clear() {
        EXCEPTIONS.get().clear();
    }
}
