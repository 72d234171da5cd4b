/*
 * Turns a JSON request into a deployment procedure submission, with one POST endpoint for
 * fast-start failover and one for observer actions. Each request is parsed into a parameter object
 * and checked against the user and repository connection stored by initializeManager. Its values
 * then fill the procedure's config data, and the procedure is submitted under a generated name.
 * Both endpoints run their work between setContext and removeContext. They answer 202 with a
 * RestOutput body, or turn any exception into a 500 through exceptionRoutine.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.dg;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

import oracle.sysman.db.cloudhomepagerestfulapi.common.DbBaseRestAPI;
import oracle.sysman.db.cloudhomepagerestfulapi.common.RestOutput;
import oracle.sysman.db.cloudhomepagerestfulapi.util.DbcsHomeCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.rec.RecUtils;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@Path("db/dataguard/configure")
public class DataGuardConfigureAPI extends DbBaseRestAPI
{
    /**
     * The logger is per instance, so both endpoints and exceptionRoutine write through it.
     */
    private final Logger s_log = Logger.getLogger(DataGuardConfigureAPI.class);
    /**
     * Set only by initializeManager and stays null until it runs; every validation, factory and
     * procedure lookup below reads it.
     */
    private Connection repConn;
    /**
     * The caller's user name is passed to each validate call.
     */
    private String emUser;

    /**
     * Both values come from the current execution context. A SQLException is logged with its cause
     * and rethrown to the caller, not swallowed; other exceptions propagate without logging.
     */
    @Override
    public void initializeManager()throws Exception{
        try{
            repConn = EMExecutionContext.getExecutionContext().getConnection();
            emUser = EMExecutionContext.getExecutionContext().getEMUser();
            // Responses omit null fields.
            oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        }catch(SQLException e){
            s_log.severe("Error while initializing connection to repos: " + e.getMessage(), e);
            throw e;
        }
    }

    /**
     * The database target and message arguments 0 and 1 are all read from the primary target. For
     * example, a primary named orcl of type oracle_database gives the target
     * "orcl:oracle_database".
     */
    @Path("/fsfo")
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    public Response configureFSFO(InputStream incomingData){
        ResourceBundle rb = DbcsHomeCommonUtil.getResourceBundle();
        RestOutput restOutput = null;
        // Declared outside the try so exceptionRoutine can log it; if parsing throws, it is still
        // null and no parameters are logged.
        ConfigureFSFOParameters configFSFOParams = null;
        try{
            setContext();
            configFSFOParams = DbcsHomeCommonUtil.getParameters(incomingData, ConfigureFSFOParameters.class);
            // Must pass before getPrimary() below is dereferenced; a null primary there would
            // throw and be reported through exceptionRoutine.
            DataGuardUtil.validateConfigureFSFOParameters(configFSFOParams, emUser , repConn);
            ProcedureManagerFactory factory = ProcedureManagerFactory.instance(repConn);
            // The cast needs the context connection to be an EMConnection; otherwise the
            // ClassCastException goes to the error response.
            ProcedureConfiguration procConfiguration = RecUtils.getProcedureConfiguration((EMConnection)repConn, factory, "DataguardFastStartFailOver", null);
            DataGuardUtil.initFSFOConfigData(procConfiguration.getConfigData(), configFSFOParams);
            // The name comes from a fixed prefix with no target, unlike the convert and switchover
            // submissions.
            String submissionName = RecUtils.generateProcedureName(null, "DG_FAST_START_FAIL_OVER", null);
            restOutput = DbcsHomeCommonUtil.submitDeploymentProcedure(factory, procConfiguration, submissionName);
            restOutput.setDatabaseTarget(configFSFOParams.getPrimary().getDbTargetName() + ":" + configFSFOParams.getPrimary().getDbTargetType());
            restOutput.setMessage(MessageFormat.format(rb.getString("SUCCESS_DATAGUARD_CONFIGURE_FSFO_DP"), configFSFOParams.getPrimary().getDbTargetName(), configFSFOParams.getPrimary().getDbTargetType()));
            // Accepted only, since the procedure runs asynchronously.
            return Response.status(Response.Status.ACCEPTED).entity(oMapper.writeValueAsString(restOutput)).build();
        }catch(Exception e){
            return exceptionRoutine(e, configFSFOParams, "ERROR_SUBMITTING_DG_CONFIGURE_FSFO_DP", rb);
        }finally{
            removeContext();
        }
    }
    
    /**
     * Parses and validates the request as configureFSFO does, then submits one observer operation
     * chosen by the request's action string.
     */
    @Path("/observers")
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    public Response configureObservers(InputStream incomingData){
        ResourceBundle rb = DbcsHomeCommonUtil.getResourceBundle();
        RestOutput restOutput = null;
        // Declared outside the try so the error path can log it, and null if parsing failed.
        ConfigureObserversParameters configObsParams = null;
        RemoteOperationResult result = null;
        try{
            setContext();
            configObsParams = DbcsHomeCommonUtil.getParameters(incomingData, ConfigureObserversParameters.class);
            DataGuardUtil.validateConfigureObserversParameters(configObsParams, emUser, repConn);
            ProcedureManagerFactory factory = ProcedureManagerFactory.instance(repConn);
            ProcedureConfiguration procConfiguration = RecUtils.getProcedureConfiguration((EMConnection)repConn, factory, "DGConfigureObserver", null);
            // Both defaults stay empty unless a case below assigns them.
            String submissionName = "";
            String msg = "";
            // The config data is filled before the switch, so every action submits the same
            // "DGConfigureObserver" procedure; the action changes only the submission name and
            // message.
            DataGuardUtil.initObserversConfigData(repConn, procConfiguration.getConfigData(), configObsParams);
            // A null action throws a NullPointerException here and goes through the error path. An
            // action not listed leaves the submission name and message empty, and the procedure is
            // still submitted.
            switch(configObsParams.getAction()){
            // A String switch matches exactly and is case-sensitive, so "Start" or " start"
            // matches no case.
            case "start":
                submissionName = RecUtils.generateProcedureName(null, "ConfigureObserver", null);
                msg = rb.getString("DG_START_OBS_DP_SUBMIT");
                break;
            case "stop":
                submissionName = RecUtils.generateProcedureName(null, "StopObserver", null);
                msg =  rb.getString("DG_STOP_OBS_DP_SUBMIT");
                break;
            // Uses the same name and message as "stop".
            case "stopall":
                submissionName = RecUtils.generateProcedureName(null, "StopObserver", null);
                msg =  rb.getString("DG_STOP_OBS_DP_SUBMIT");
                break;
            // Message arguments come from the primary target here as for every other action, even
            // though this action concerns an alternate observer.
            case "delete_alternate_observer":
                submissionName = RecUtils.generateProcedureName(null, "DeleteAlternateObserver", null);
                msg =  rb.getString("DG_DEL_ALT_OBS_DP_SUBMIT");
                break;
            case "setMaster":
                submissionName = RecUtils.generateProcedureName(null, "SetMasterObserver", null);
                msg =  rb.getString("DG_SET_MASTER_OBS_DP_SUBMIT");
                break;
            case "show":
                submissionName = RecUtils.generateProcedureName(null, "ShowObserver", null);
                msg =  rb.getString("DG_SHOW_OBS_DP_SUBMIT");
                break;
            }
            // Submission happens after the switch, so the name passed depends on the action
            // matched above.
            restOutput = DbcsHomeCommonUtil.submitDeploymentProcedure(factory, procConfiguration, submissionName);
            restOutput.setDatabaseTarget(configObsParams.getPrimary().getDbTargetName() + ":" + configObsParams.getPrimary().getDbTargetType());
            // Every action message takes the primary target name and type as arguments 0 and 1.
            restOutput.setMessage(MessageFormat.format(msg, configObsParams.getPrimary().getDbTargetName(), configObsParams.getPrimary().getDbTargetType()));
            return Response.status(Response.Status.ACCEPTED).entity(oMapper.writeValueAsString(restOutput)).build();
        }catch(Exception e){
            // Every action shares one generic failure key, so the error text does not say which
            // action failed.
            return exceptionRoutine(e, configObsParams, "ERROR_PERFORMING_OPERATION", rb);
        }finally{
            removeContext();
        }
    }
    
    /**
     * Same fallback behaviour as in DataGuardApi: if building the JSON error body fails, a
     * plain-text 500 is returned.
     */
    private <T> Response exceptionRoutine(Exception e, T params, String failureMessageKey, ResourceBundle rb)
    {
        // The body is created before the try so the same object can be filled and serialized
        // inside it.
        RestOutput restOutput = new RestOutput();
        s_log.severe("Error Submitting DP");
        // The parameters are logged through their string form, so the log shows whatever that form
        // contains.
        if (params != null)
            s_log.severe("exceptionRoutine:" + params.getClass() + ": parameters:" + params);
        try
        {
            restOutput.setStatus("Failed");
            // A missing key makes getString throw, which sends control to the plain-text fallback
            // below.
            String err = rb.getString(failureMessageKey);
            // The localized text and the exception message are joined by plain concatenation. With
            // err "Failed: " and message "boom", this gives the JSON string "Failed: boom", quotes
            // included. A null message appends the text "null".
            String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(err + e.getLocalizedMessage());
            restOutput.setMessage(msg);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(oMapper.writeValueAsString(restOutput)).build();
        }
        catch (Exception e1)
        {}
        // Reached only when building the JSON body threw. The body is then the bare exception
        // message, and e1 itself is not logged.
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
    }
}
