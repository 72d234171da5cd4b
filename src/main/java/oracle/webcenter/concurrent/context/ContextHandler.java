/*
 * Callback pair that ContextManager forwards its own activate and deactivate calls to.
 */
package oracle.webcenter.concurrent.context;

public interface ContextHandler {
    void activate();

    void deactivate();
}
