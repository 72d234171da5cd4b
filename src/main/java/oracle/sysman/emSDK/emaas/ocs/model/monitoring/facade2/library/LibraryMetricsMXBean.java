/*
 * Read-only counters for resource creates, GET requests, updates and deletes, each paired with its
 * own failure count, giving eight counts in all.
 */
package oracle.sysman.emSDK.emaas.ocs.model.monitoring.facade2.library;

public interface LibraryMetricsMXBean {

    public long getNoOfResourceCreates();

    public long getNoOfResourceCreateFailures();

    public long getNoOfResourceGETRequests();

    public long getNoOfResourceGETFailures();

    public long getNoOfResourceUpdates();

    public long getNoOfResourceUpdateFailures();

    public long getNoOfResourceDeletes();

    public long getNoOfResourceDeleteFailures();
}
