package oracle.webcenter.concurrent.context;

import java.util.concurrent.atomic.AtomicReference;

/**
 * This class provides a means to propagate context information from the
 * caller to the callee through a pluggable <code>ContextHandler</code>.
 *
 */
public class ContextManager {

    private static final ContextManager INSTANCE = new ContextManager();

    /**
     * Never holds null after construction: the constructor installs a no-op handler and
     * setContextHandler rejects null.
     */
    private AtomicReference<ContextHandler> mHandler = new AtomicReference<ContextHandler>();

    private ContextManager() {
        reset();
    }

    /**
     * Restores a handler that does nothing on activation and deactivation.
     */
    void reset() {
        mHandler.set(new ContextHandler() {
            @Override
            public void activate() {
            }

            @Override
            public void deactivate() {
            }
        });
    }

    public void activate() {
        // Reads the current handler on each call, so a handler swapped between activate and
        // deactivate receives only the later call.
        mHandler.get().activate();
    }

    public void deactivate() {
        mHandler.get().deactivate();
    }

    public static ContextManager getInstance() {
        return INSTANCE;
    }

    /**
     * The callers must set their callback handler on the context manager.
     *
     * @param handler the handler to use; must not be null
     */
    public void setContextHandler(ContextHandler handler) {
        // Rejecting null keeps activate and deactivate from throwing NullPointerException.
        if (handler == null) throw new IllegalArgumentException("handler cannot be null");
        mHandler.set(handler);
    }

}
