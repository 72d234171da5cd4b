// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provapp.datahandler.api.ProvAppProcConfigDataConverter (the server is not available here).
package oracle.sysman.emInternalSDK.core.provapp.datahandler.api;

import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;

/** Fills a procedure configuration from the parameters an interview was launched with. */
public interface ProvAppProcConfigDataConverter
{
    void loadProcConfigFromInterviewParams(InterviewParams interviewParams, ProcedureConfiguration procedureConfiguration)
        throws ProvAppMetadataNotFoundException;
}
