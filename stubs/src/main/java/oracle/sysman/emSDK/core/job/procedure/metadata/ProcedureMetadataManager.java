// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.metadata;

public class ProcedureMetadataManager {

    public oracle.sysman.emSDK.core.job.procedure.Procedure getLatestOOBProcByName(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.Procedure getProcedure(String str) {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.Procedure getLatestProcedureByName(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return null;
    }

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.ProcedureInfo> getProcedureInfos(oracle.sysman.emSDK.core.job.procedure.ProcedureType procedureType, Object value, String str, String str2, boolean flag, Object value2) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return new java.util.ArrayList<>();
    }
}
