package oracle.sysman.emo.util.workload;

/**
 * WorkloadConstants holds the constants shared by workload capture, preprocess, replay and test
 * database pages; the per-feature constant interfaces extend it.
 */
public interface WorkloadConstants
{
}
