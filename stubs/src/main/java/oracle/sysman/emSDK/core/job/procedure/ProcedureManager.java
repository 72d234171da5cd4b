// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.ProcedureManager (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

public class ProcedureManager {

    public oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData createConfigData(oracle.sysman.emSDK.core.job.procedure.Procedure procedure) {
        return new oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData(procedure);
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration createProcedureConfiguration(oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution procedureExecution) {
        if (procedureExecution == null) return new oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration(null);
        return procedureExecution.getSubmissionData() == null
            ? new oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration(procedureExecution.getProcedure())
            : new oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration(procedureExecution.getProcedure(), procedureExecution.getSubmissionData());
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue createScalarValue() {
        return new oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue();
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration getConfiguration(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution getExecutionBySubmissionID(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return null;
    }

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo> getExecutionInfosBySubmissionID(String str) {
        return new java.util.ArrayList<>();
    }

    public oracle.sysman.emSDK.core.job.procedure.Procedure getLatestOOBProcByName(String str) {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.Procedure getLatestProcedureByName(String str) {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution getProcedureExecution(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return null;
    }

    public void reschedule(String str, oracle.sysman.emSDK.sch.Schedule schedule) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException, java.sql.SQLException {
    }

    public void stopAllExecutions(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
    }

    public String submitProcedure(oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration procedureConfiguration, String instanceName) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return submitProcedure(procedureConfiguration);
    }

    public String submitProcedure(oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration procedureConfiguration) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException("Procedures run on the management server, which is not available here");
    }

    public void deleteProcedureConfiguration(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
    }

    public oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution getExecution(String str) {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration createProcedureConfiguration(String name, oracle.sysman.emSDK.core.job.procedure.Procedure procedure) {
        oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration configuration = new oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration(procedure);
        configuration.setName(name);
        return configuration;
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue createScalarValue(String value) {
        return new oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue(value);
    }

    public void deleteBySubmissionId(String str, boolean flag) {
    }

    public String getProcedureManagerURL(javax.servlet.ServletContext servletContext) {
        return null;
    }

    public void saveProcedureConfiguration(oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration procedureConfiguration) throws oracle.sysman.emSDK.core.job.procedure.exception.NamespaceException, oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
    }

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationInfo> getProcedureConfigurationInfos(oracle.sysman.emSDK.core.job.procedure.ProcedureType procedureType, Object value, String str, String str2) {
        return new java.util.ArrayList<>();
    }

    public oracle.sysman.emSDK.core.job.procedure.ProcedureType getProcedureType(String str) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return null;
    }

    public void launchInterviewFromADFPage(String str, javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams interviewParams) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
    }

    public void setCustomAttributeValuesForSubmission(String str, java.util.Map<String, String> map) {
    }

    public oracle.sysman.emSDK.core.job.NLSedString createNLSedString(String id, String text, oracle.sysman.emSDK.core.job.procedure.Procedure procedure) {
        return new oracle.sysman.emSDK.core.job.NLSedString(id, text);
    }

    public void launchInterviewFromADFPage(String str, javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams interviewParams, java.util.HashMap<String, String> hashMap) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
    }

    @SuppressWarnings("rawtypes")
    public oracle.sysman.emSDK.core.job.procedure.configuration.ListValue createListValue() {
        return new oracle.sysman.emSDK.core.job.procedure.configuration.ListValue<>();
    }

    public String getExecutionTrackingURL(String str, javax.servlet.ServletContext servletContext) {
        return null;
    }
    public oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution getExecutionByNameAndOwner(String name, String owner) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException { return null; }
    public oracle.sysman.emSDK.core.job.procedure.Procedure getProcedure(String guid) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException { return null; }
    public boolean isObsolete(String procName) { return false; }
    public oracle.sysman.emSDK.svlt.PageForward launchInterview(String guid, javax.servlet.http.HttpServletRequest request, oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams params) { return null; }
    public oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration createProcedureConfiguration(oracle.sysman.emSDK.core.job.procedure.Procedure procedure) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        return new oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration(procedure);
    }
}
