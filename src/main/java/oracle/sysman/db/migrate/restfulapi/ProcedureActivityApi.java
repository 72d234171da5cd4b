/*
 * Serves a GET endpoint that returns a procedure execution's activity report as JSON, which is
 * narrowed to failed operations when the status query parameter says so. The request context is
 * set before any work and cleared in the finally block. Any failure, including a missing id, is
 * logged and turned into an error response by the inherited exceptionResponse helper.
 */
package oracle.sysman.db.migrate.restfulapi;

import static oracle.sysman.db.migrate.restfulapi.RestfulApiConstants.ACTIVITY_BASE_PATH;
import static oracle.sysman.db.migrate.restfulapi.RestfulApiConstants.ACTIVITY_ID;
import static oracle.sysman.db.migrate.restfulapi.RestfulApiConstants.QP_STATUS;
import static oracle.sysman.db.migrate.restfulapi.RestfulApiConstants.QP_STATUS_FAILED;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.pafutil.PAFUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Api class for supporting RESTful EP(s) of Procedure Activity
 */
@Path(ACTIVITY_BASE_PATH)
public class ProcedureActivityApi extends AbstractRestApi {

    private static final Logger s_log = Logger.getLogger(ProcedureActivityApi.class);

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getActivity(
            @PathParam(ACTIVITY_ID) String executionId,
            @QueryParam(QP_STATUS) String status)  {
        try {
            // Context is set before validation, so the finally block must clear it on every path,
            // including the early throw below.
            setContext();
            if (ConfigDataUtil.isNullOrEmpty(executionId)) {
                // Throwing here sends a blank id through the same catch path, so the caller gets
                // an error response instead of a report.
                throw new Exception("Invalid activity id.");
            }
            boolean isErrorOpOnly = false;
            // For example, status=FAILED or status=Failed selects failed operations only; an
            // absent or any other value returns the full report.
            if (!ConfigDataUtil.isNullOrEmpty(status) && status.equalsIgnoreCase(QP_STATUS_FAILED)) {
                isErrorOpOnly = true;
            }
            StreamingOutput opStream = PAFUtil.getProcedureExecutionReport(executionId, isErrorOpOnly);
            return Response.ok(opStream).build();
        } catch (Exception e) {
            s_log.severe("Error while getting activity report for execution: "+executionId+". Error: " + e.getMessage(), e);
            String internalErrMsg = "Error while getting activity report: " + e.getLocalizedMessage();
            // Wraps the single message in a mutable list, the form exceptionResponse accepts.
            List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
            return exceptionResponse(errorMessages);
        } finally {
            removeContext();
        }
    }
}
