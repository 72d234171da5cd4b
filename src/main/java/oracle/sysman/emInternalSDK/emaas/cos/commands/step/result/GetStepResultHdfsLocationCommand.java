package oracle.sysman.emInternalSDK.emaas.cos.commands.step.result;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

/**
 * <p>
 * <b>INTERNAL API FEATURE:</b> DO NOT INVOKE DIRECTLY!!! This class is for SDK internal use.
 * </p>
 * <p>
 * Get the hdfs location of the big payload
 * </p>
 */
@SuppressWarnings({"java:S112", "java:S1181"})
public interface GetStepResultHdfsLocationCommand {
    // Resolves where a large payload is stored, keyed by tenant, service, execution and data tag.
    // The caller also supplies an hdfsLocation.
    String getStepResultHdfsLocation(String tenantId,
                                     String serviceId,
                                     String stepExecutionId,
                                     String dataTag,
                                     String hdfsLocation) throws ServiceException;
}
