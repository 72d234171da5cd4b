/*
 * Lists COS services by registry service name and path suffix; several constants share a service
 * name and differ only in suffix, which lookups use to pick endpoint links or build ApiGateway
 * URLs.
 */
package oracle.sysman.emSDK.emaas.cos.common.lookups;

public enum CosServices {
    CosFacadeService("CosFacadeService","internal/ocs/v1"),
    CosFacadeServiceV2("CosFacadeService","internal/ocs/v2"),
    CosFacade2Service("CosFacade2Service","static/OrchestrationService.library"),
    CosFacade2ServiceV2("CosFacade2Service","static/OrchestrationService.library.v2"),
    CosEphemJobExecutorService("CosEphemJobExecutorService","internal/ocs/v2/ephemJob"),    
    CosWorkflowExecutionService("CosWorkflowExecutionService","internal/ocs/v2/computeResult"),
    CosSyncRestExecutorService("CosSyncRestExecutorService","internal/ocs/v2/syncRestJob"),
    CosFacadeTenantOffboard("CosFacadeService","internal/scheduler/tenantOffboard")
    ;

    final String pathSuffix;

    /**
     * Matches the service name ignoring case and returns the first constant in declaration order,
     * so "cosfacadeservice" gives CosFacadeService, never CosFacadeServiceV2 or
     * CosFacadeTenantOffboard; no match returns null.
     */
    public static CosServices fromString(String name) {
        for (CosServices status : CosServices.values()) {
            if (status.serviceName.equalsIgnoreCase(name)) {
                return status;
            }
        }
        return null;
    }

    public String getServiceName(){
        return this.serviceName;
    }

    final String serviceName;


    CosServices(String servicename, String pathSuffix) {
        this.pathSuffix = pathSuffix;
        this.serviceName = servicename;
    }


    @Override
    public String toString() {
        return "CosServices{" +
            "pathSuffix='" + pathSuffix + '\'' +
            ", serviceName='" + serviceName + '\'' +
            '}';
    }
}
