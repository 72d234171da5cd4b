package oracle.sysman.emaas.cos.internal.model.status;

/**
 * Marker of the status messages (workflow, thread, step and step actual status) that the status
 * query helpers read back from the status metrics.
 */
public interface StatusMessage {
}
