/*
 * A start and stop pair of lifecycle calls, extended by ObservableInstanceState.
 */
package oracle.sysman.emaas.cos.internal.lease;

public interface ServiceLifeCycle {
    void start();

    void stop();
}
