/*
 * REST endpoints for running bulk SQL on one entity (meid), checking the status and results of
 * those runs, and reporting which executor type serves the entity. Every endpoint follows the same
 * sequence: check that the calling user holds the manage privilege on the entity, ask
 * SqlExecutorFactory for the executor bound to the tenant and entity, then hand the raw request
 * body and the request headers to that executor. A failed privilege check returns 403 with a typed
 * error body. Any exception, including one from the privilege check itself, becomes a 500 whose
 * body is only the exception message.
 */
package oracle.omc.db.sql;

import java.text.MessageFormat;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.omc.db.rest.response.DBPerfRestErrorBody;
import oracle.omc.db.service.ServiceException;
import oracle.omc.db.util.OMCUserUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Defines the SQL query rest API endpoint.
 */
public class QueryResource 
{
    private static final Logger LOGGER = LogManager.getLogger(QueryResource.class); 
    
    private static final String READ_PRIVILEGES = "read";
    /**
     * The privilege every endpoint below asks for; it is checked per tenant, user and entity, not
     * per tenant alone.
     */
    private static final String MANAGE_PRIVILEGES = "manage";

    /**
     * The JSON body is not parsed here; it goes unchanged to the entity's executor, and that
     * executor's Response is returned as is.
     */
    @POST
    @Path("/executeBulk")
    @Consumes("application/json")
    @Produces({MediaType.APPLICATION_JSON, MediaType.TEXT_HTML, MediaType.APPLICATION_XML})
    public Response executeBulk(
            @HeaderParam("X-USER-IDENTITY-DOMAIN-NAME") String tenantId, 
            @HeaderParam("X-ORCL-OMC-APIGW-REQGUID") String zdtGuid, 
            @HeaderParam("X-ORCL-OMC-APIGW-REQTIME") String zdtTimestamp,
            @QueryParam("meid") String meId,
            String json)
    {
        LOGGER.info("begin executeBulk request for meid {}. zdt guid: {}, zdt timestamp {}", meId, zdtGuid, zdtTimestamp);
        LOGGER.debug("input json {}", json);

        SqlExecutor executor = null;
        Response resp = null;
        String requiredPrivileges = MANAGE_PRIVILEGES;

        try 
        {
            // A false result stops the request with 403 before any executor is looked up. An
            // exception from the check, such as no authenticated user, falls into the catch and
            // becomes a 500 instead.
            if (!checkCurrentUserEntityPrivileges(tenantId, meId, requiredPrivileges)) 
                return createUnauthorizedResponse(tenantId, meId);

            // The executor is resolved on each request from the tenant and entity, so different
            // meids in one tenant can be served by different executors.
            executor = SqlExecutorFactory.getSqlExecutor(tenantId, meId);
            resp = executor.executeBulk(tenantId, meId, zdtGuid, zdtTimestamp, json);
            return resp;
        } 
        catch (Exception ex) 
        {
            LOGGER.error("executeBulk failed", ex);
            // The client sees only ex.getMessage(); the stack trace goes to the log only.
            return Response.serverError().entity(ex.getMessage()).build();
        }
    }
    
    /** 
     * Gets the status of the requested executions.
     * @param json input json with the requests( execution IDs ).
     * @return response with the status of each requested execution.
     * 
     * Example: (request)
     * 
       {
         "requests": [
           {
             "executionId": "87476D5BEB95475B9CF5F03A3EAFA0DB" 
           },
           {
             "executionId": "123477FG9923BVVD38848UGJT938WXCV"
           }
         ]
       }
     */
    @POST
    @Path("/statusBulk")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getStatusInBulk(
            @HeaderParam("X-USER-IDENTITY-DOMAIN-NAME") String tenantId, 
            @HeaderParam("X-ORCL-OMC-APIGW-REQGUID") String zdtGuid, 
            @HeaderParam("X-ORCL-OMC-APIGW-REQTIME") String zdtTimestamp,
            @QueryParam("meid") String meId,
            String json)
    {
        LOGGER.info("begin statusBulk request for meid {}. zdt guid: {}, zdt timestamp {}", meId, zdtGuid, zdtTimestamp);
        LOGGER.debug("input json {}", json);

        SqlExecutor executor = null;
        Response resp = null;
        String requiredPrivileges = MANAGE_PRIVILEGES;

        try 
        {
            if (!checkCurrentUserEntityPrivileges(tenantId, meId, requiredPrivileges)) 
                return createUnauthorizedResponse(tenantId, meId);

            executor = SqlExecutorFactory.getSqlExecutor(tenantId, meId);
            // The execution IDs in the body are interpreted by the executor, not by this resource.
            resp = executor.statusBulk(tenantId, meId, zdtGuid, zdtTimestamp, json);
            return resp;
        } 
        catch (Exception ex) 
        {
            LOGGER.error("statusBulk failed", ex);
            return Response.serverError().entity(ex.getMessage()).build();
        }
    }
    

    /**
     * Same flow as statusBulk, but it asks the executor for the results of the listed executions.
     */
    @POST
    @Path("/resultBulk")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getResultInBulk(
            @HeaderParam("X-USER-IDENTITY-DOMAIN-NAME") String tenantId, 
            @HeaderParam("X-ORCL-OMC-APIGW-REQGUID") String zdtGuid, 
            @HeaderParam("X-ORCL-OMC-APIGW-REQTIME") String zdtTimestamp,
            @QueryParam("meid") String meId,
            String json)
    {
        LOGGER.info("begin resultBulk request for meid {}. zdt guid: {}, zdt timestamp {}", meId, zdtGuid, zdtTimestamp);
        LOGGER.debug("input json {}", json);

        SqlExecutor executor = null;
        Response resp = null;
        String requiredPrivileges = MANAGE_PRIVILEGES;

        try 
        {
            if (!checkCurrentUserEntityPrivileges(tenantId, meId, requiredPrivileges)) 
                return createUnauthorizedResponse(tenantId, meId);

            executor = SqlExecutorFactory.getSqlExecutor(tenantId, meId);
            resp = executor.resultBulk(tenantId, meId, zdtGuid, zdtTimestamp, json);
            return resp;
        } 
        catch (Exception ex) 
        {
            LOGGER.error("resultBulk failed", ex);
            return Response.serverError().entity(ex.getMessage()).build();
        }
    }
    
    /**
     * Returns the SQL executor type for the specified entity.
     * @param tenantId tenant
     * @param meId entity GUID
     * @return the executor type, or no entity when there is no executor
     */
    @GET
    @Path("/type")
    @Produces(MediaType.TEXT_PLAIN)
    public Response getSqlExecutorType(
            @HeaderParam("X-USER-IDENTITY-DOMAIN-NAME") String tenantId, 
            @QueryParam("meid") String meId)
    {
        LOGGER.info("get sql executor for meid {}", meId);

        String type = null;
        SqlExecutor executor = null;
        String requiredPrivileges = MANAGE_PRIVILEGES;

        try 
        {
            if (!checkCurrentUserEntityPrivileges(tenantId, meId, requiredPrivileges)) 
                return createUnauthorizedResponse(tenantId, meId, MediaType.TEXT_PLAIN);

            executor = SqlExecutorFactory.getSqlExecutor(tenantId, meId);
            // With no executor for the entity, type stays null and a 200 with no entity is
            // returned.
            if (executor != null)
                type = executor.getType();
        } 
        catch (Exception ex)
        {
            // The exception message is the entity here, as in the other
            // endpoints.
            return Response.serverError().entity(ex.getMessage()).build();
        }

        LOGGER.info("sql executor type {}", type);
        return Response.ok().entity(type).build();
    }
    
    /**
     * data stores and resources are protected through privileges in user roles.
     * a user may be granted privileges to part of entities within a tenant.
     */
    private Boolean checkCurrentUserEntityPrivileges(String tenantId, String meId, String requiredPrivileges) throws ServiceException {
    	// Each lookup failure is rethrown as a new ServiceException with a fixed message, so the
    	// cause's own message never reaches the 500 response body.
    	String userId=null;
    	try {
    		userId=OMCUserUtil.getOMCUserId();
    	} catch (ServiceException se) {
    		String message="Get authebtucated user error";
    		throw new ServiceException(message);
    	}
    	
        // An id that is only whitespace counts as no authenticated user, the same as null.
        if (userId==null||userId.trim().isEmpty()) {
        	String message="No authenticated user";
        	throw new ServiceException(message);
        } else {
        	try {
        		// The grant is checked against this specific entity, so one user can pass for one
        		// meid and get 403 for another in the same tenant.
        		return OMCUserUtil.isPrivilegeGranted(tenantId, userId, requiredPrivileges, meId);
        	} catch (ServiceException se) {
        		String message="Check user privilege error";
            	throw new ServiceException(message);
        	}
        }
    }
    
    /**
     * The three bulk endpoints use this overload, so their 403 body is the JSON error object.
     */
    private Response createUnauthorizedResponse(String tenantId, String meId) {
    	return createUnauthorizedResponse(tenantId, meId, MediaType.APPLICATION_JSON);
    }

    
    /**
     * For example, meId "ME1" and tenant "t1" give the message "Unauthorized data access or
     * operation on ME1 from t1 user" with error code 210, and the status is always 403.
     */
    public static Response createUnauthorizedResponse(String tenantId, String meId, String type) {
        String msg = MessageFormat.format("Unauthorized data access or operation on {0} from {1} user", meId, tenantId);
        DBPerfRestErrorBody err = new DBPerfRestErrorBody(210, msg);
        Response.ResponseBuilder builder = Response.status(Response.Status.FORBIDDEN);
        
        // A null type is treated as JSON.
        if( type == null || type.equals(MediaType.APPLICATION_JSON) ){
            builder = builder.entity(err);
        }
        else if( type.equals(MediaType.APPLICATION_XML) ){
            builder = builder.entity(err.getXmlError());
        }
        else if( type.equals(MediaType.TEXT_HTML) ){
            builder = builder.entity(err.getHtmlError());
        }
        else if( type.equals(MediaType.TEXT_PLAIN) ){
              // text/plain receives the XML rendering of the error.
              builder = builder.entity(err.getXmlError());
        }
        
        // For any other media type, the builder has no entity, so the 403 is sent without a body.
        return builder.build();
    }
}
