/*
 * Callback with two notifications that take no arguments: clusterAltered and ownerRenewal.
 */
package oracle.sysman.emaas.cos.lease.server;

public interface ServerStateChangeEventListener {
    void clusterAltered();
    void ownerRenewal();
}
