/*
 * Holds fixed string values used when working with the data pipeline.
 */
package oracle.sysman.emaas.cos.servicemanager.common.datapipeline;

/**
 * Constants relating to the DataPipeline
 */
public final class DataPipelineConstants {
    /**
     * Resource path for data pipeline storage.
     */
    public static final String DATA_PIPELINE_STORAGE_RESOURCE = "/storage";

    public static final String METRIC_GROUP_PAYLOAD_TYPE$ = "omc_metric_group";
}
