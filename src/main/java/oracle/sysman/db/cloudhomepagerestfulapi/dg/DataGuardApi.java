/*
 * Exposes two POST endpoints under db/dataguard, one converting a standby and one starting a
 * switchover. Each reads the JSON body into a parameter object and validates it. It then loads a
 * named procedure configuration from the repository, fills its config data, builds a submission
 * name from the procedure and target names, submits it and answers 202 with a RestOutput as JSON.
 * Both handlers use repConn and emUser, which initializeManager sets, so it must run before either
 * handler. Each handler brackets its work with setContext and removeContext, and any exception
 * becomes a 500 answer from exceptionRoutine.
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
import oracle.sysman.db.cloudhomepagerestfulapi.common.DbcsHomeAPIConstants;
import oracle.sysman.db.cloudhomepagerestfulapi.common.RestOutput;
import oracle.sysman.db.cloudhomepagerestfulapi.util.DbcsHomeCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.rec.RecUtils;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@Path("db/dataguard")
public class DataGuardApi extends DbBaseRestAPI
{
    private final Logger s_log = Logger.getLogger(DataGuardApi.class);
    /**
     * Repository connection shared by both handlers for validation, the procedure factory and the
     * configuration lookup; it is null until initializeManager succeeds.
     */
    private Connection repConn;
    private String emUser;

    /**
     * Runs before request handling; a SQL failure is logged and rethrown to the caller.
     */
    @Override
    public void initializeManager()throws Exception{
        try{
            repConn = EMExecutionContext.getExecutionContext().getConnection();
            emUser = EMExecutionContext.getExecutionContext().getEMUser();
            // Makes the mapper omit null fields, so RestOutput fields left unset are absent from
            // every JSON reply.
            oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        }catch(SQLException e){
            s_log.severe("Error while initializing connection to repos: " + e.getMessage(), e);
            throw e;
        }
    }

    @Path("/convertStandby")
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    public Response convertToStBy(InputStream incomingData){
        // Fetched before the try so the catch block can still build a localized error.
        ResourceBundle rb = DbcsHomeCommonUtil.getResourceBundle();
        // Starts as null so that, if parsing fails, exceptionRoutine receives null and skips
        // logging the parameters.
        ConvertStbyParameters covertStbyParams = null;
        RestOutput restOutput = null;
        String submissionName;
        try{
            setContext();
            covertStbyParams = DbcsHomeCommonUtil.getParameters(incomingData, ConvertStbyParameters.class);
            // Common checks run first with the user and the connection, then the standby-specific
            // checks; if either throws, nothing is submitted.
            DbcsHomeCommonUtil.validateCommonParameters(covertStbyParams, emUser, repConn);
            DataGuardUtil.validateConvertStandbyParameters(covertStbyParams);
            ProcedureManagerFactory factory = ProcedureManagerFactory.instance(repConn);
            // The cast needs the connection to be an EMConnection; a ClassCastException would fall
            // into the catch and produce a 500.
            ProcedureConfiguration procConfiguration = RecUtils.getProcedureConfiguration((EMConnection)repConn, factory, "DGConvertStandby", null);
            DataGuardUtil.initProcedureConfiguration(procConfiguration.getConfigData(), covertStbyParams);
            submissionName = RecUtils.generateProcedureName(null, procConfiguration.getProcedure().getName(), covertStbyParams.getDbTargetName());
            restOutput = DbcsHomeCommonUtil.submitDeploymentProcedure(factory, procConfiguration, submissionName);
            restOutput.setDatabaseTarget(covertStbyParams.getDbTargetName() + ":" + covertStbyParams.getDbTargetType());
            restOutput.setMessage(rb.getString("SUCCESS_DATAGUARD_CONVERT_STBY_DP"));
            return Response.status(Response.Status.ACCEPTED).entity(oMapper.writeValueAsString(restOutput)).build();
        }catch(Exception e){
            return exceptionRoutine(e, covertStbyParams, "ERROR_SUBMITTING_DG_CONVERT_STBY_DP", rb);
        }finally{
            // Runs on success and on failure alike, undoing setContext.
            removeContext();
        }
    }
    
    @Path("/switchover")
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    public Response submitDataGuardSwitchover(InputStream incomingData){
        ResourceBundle rb = DbcsHomeCommonUtil.getResourceBundle();
        DGRoleChangeParameters switchoverParams = null;
        RestOutput restOutput = null;
        try{  
            setContext();
            switchoverParams = DbcsHomeCommonUtil.getParameters(incomingData, DGRoleChangeParameters.class);
            // Unlike the convert handler, a single call here covers validation and receives the
            // user and the connection itself.
            DataGuardUtil.validateSwitchoverParameters(switchoverParams, emUser, repConn);
            ProcedureManagerFactory factory = ProcedureManagerFactory.instance(repConn);
            ProcedureConfiguration procConfiguration = RecUtils.getProcedureConfiguration((EMConnection)repConn, factory, DbcsHomeAPIConstants.DATAGUARD_SWITCHOVER_PROCEDURE, null);
            DataGuardUtil.initSwitchoverConfigData(procConfiguration.getConfigData(), switchoverParams);
            String submissionName = RecUtils.generateProcedureName(null, procConfiguration.getProcedure().getName(), switchoverParams.getPrimaryTargetName());
            restOutput = DbcsHomeCommonUtil.submitDeploymentProcedure(factory, procConfiguration, submissionName);
            restOutput.setDatabaseTarget(switchoverParams.getPrimaryTargetName() + ":" + switchoverParams.getPrimaryTargetType());
            // The standby target name and type are passed as the first and second format arguments
            // of the bundle message.
            restOutput.setMessage(MessageFormat.format(rb.getString("DG_SWITCHOVER_DP_SUBMIT_SUCCESS"), switchoverParams.getStandbyTargetName(), switchoverParams.getStandbyTargetType()));
            return Response.status(Response.Status.ACCEPTED).entity(oMapper.writeValueAsString(restOutput)).build();
        }catch (Exception e){
            return exceptionRoutine(e, switchoverParams, "DG_SWITCHOVER_DP_SUBMIT_ERROR", rb);
        }finally{
            removeContext();
        }
    }
    
    /**
     * Builds the error reply. It logs the failure and the parameters' toString, then sets status
     * Failed and a message made of the bundle text for the key followed by the exception's
     * localized message. That message goes through the filtered pretty writer, so it is stored as
     * a JSON string literal inside the RestOutput. If any step here throws, such as a missing
     * bundle key, that exception is dropped and the reply falls back to the raw localized message
     * of the original exception, still with status 500.
     */
    private <T> Response exceptionRoutine(Exception e, T params, String failureMessageKey, ResourceBundle rb)
    {
        RestOutput restOutput = new RestOutput();
        s_log.severe("Error Submitting DP");
        if (params != null)
            s_log.severe("exceptionRoutine:" + params.getClass() + ": parameters:" + params);
        try
        {
            restOutput.setStatus("Failed");
            String err = rb.getString(failureMessageKey);
            String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(err + e.getLocalizedMessage());
            restOutput.setMessage(msg);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(oMapper.writeValueAsString(restOutput)).build();
        }
        catch (Exception e1)
        {}
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
    }
}
