package oracle.sysman.db.restfulapi.throttle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.core.Response;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ser.impl.SimpleFilterProvider;

/**
 *  Base filter class to apply throttle logic to  REST api.
 *  All throttle related filter classes must confirm to this base class.
 */
public abstract class ThrottleBaseFilter implements ContainerRequestFilter, ContainerResponseFilter{


    /**
     * Shared by every filter in the throttle package under the same logger name, so all throttle
     * messages land in one log category.
     */
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance("em.throttle");

    /* REST api common output object mapper */
    protected ObjectMapper oMapper;

    /* Shared Jackson filter provider */
    public static SimpleFilterProvider filterProvider = new SimpleFilterProvider();

    /**
     * Request filter: runs the throttle pre-check before the resource method is invoked.
     * Any error raised by the pre-check aborts the request with a BAD_REQUEST response.
     *
     * @param containerRequestContext incoming request context
     */
    @Override
    public void filter(final ContainerRequestContext containerRequestContext) throws IOException {
        // Every Throwable is caught here so a failing pre-check never escapes the JAX-RS request
        // filter; it becomes an aborted request instead.
        try{
            doPrecheckAction(containerRequestContext);
        }catch(Throwable e){
            s_log.error("Error while handling incoming request :"+e.getMessage(),e);
            exceptionResponse(containerRequestContext, e.getMessage(),e, Response.Status.BAD_REQUEST);
        }

    }

    /**
     * Implementations decide whether the request may proceed; to reject, they either call
     * exceptionResponse or throw, and a throw is turned into BAD_REQUEST by filter.
     */
    abstract public void doPrecheckAction(final ContainerRequestContext containerContext);

    /**
     * Runs in the response phase for every request this filter saw, so it is where a concurrency
     * slot taken in the pre-check gets released.
     */
    abstract public void doPostcheckAction(final ContainerRequestContext containerContext);

    /**
     * Response filter: runs the throttle post-check after the resource method has completed.
     * Any error raised by the post-check aborts with a BAD_REQUEST response.
     *
     * @param containerRequestContext request context
     * @param containerResponseContext response context
     */
    @Override
    public void filter(final ContainerRequestContext containerRequestContext, final ContainerResponseContext containerResponseContext) throws IOException {
        // On error the response context is rewritten, so the status written here replaces the one
        // the resource produced.
        try{
            doPostcheckAction(containerRequestContext);
        }catch(Throwable e){
            s_log.error("Error while handling outgoing rensponse :"+e.getMessage(),e);
            Map<String, Object> params = new HashMap<>();
            params.put("message", e.getLocalizedMessage());
            containerResponseContext.setStatus(Response.Status.BAD_REQUEST.getStatusCode());
            containerResponseContext.setEntity(new ObjectMapper().writeValueAsString(params));
            containerResponseContext.getHeaders().putSingle("Content-Type", "application/json");
        }

    }

    /**
     * Aborts the request with the given status and a JSON body holding the
     * exception's localized message. If the JSON body cannot be built, aborts
     * with INTERNAL_SERVER_ERROR and the plain message instead.
     *
     * @param context request context to abort
     * @param message message logged when the JSON body cannot be built
     * @param e exception whose message is returned to the caller
     * @param status http status of the response
     */
    protected void exceptionResponse(ContainerRequestContext context, String message, final Throwable e, Response.Status status)
    {
        // A fresh ObjectMapper is built per call rather than using oMapper; the body is always a
        // one-key object, for example {"message":"OMS property:x is not set."}.
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("message", e.getLocalizedMessage());
            String msg = new ObjectMapper().writeValueAsString(params);
            context.abortWith(Response.status(status).entity(msg).type("application/json").build());
        }catch(Exception e1){
            s_log.error(message,e);
            // Fallback body is the bare localized message, not JSON, and the status is always 500
            // whatever status was asked for.
            context.abortWith(Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build());
        }
    }

    /**
     * Helper method to extract limit value from OMS property table using property name.
     * This common method helps all throttle filter instances to reuse this logic. 
     * This method checks empty or null filled property value and generate exception on those .
     *
     * @param propName  configured in OMS property table storing maximum allowed value for define throttle filter.
     * @throws Exception Unable to find the given property name or It's value is empty/null
     *
     */
    public int getLimitFromOMSProperty(String propName) throws Exception{
        // Unboxes the Integer from getOMSPropValueAsNumber; that method either returns a value or
        // throws, so no null reaches the unboxing.
        return getOMSPropValueAsNumber(propName);
    }

    /**
     * Helper method extract from OMS property table for configured propname being returned as integer value.
     *
     * @param propName  configured in OMS property table storing maximum allowed value for define throttle filter.
     * @throws Exception Unable to find the given property name or It's value is empty/null
     * @return number configured for OMS property name.
     */
    static public Integer getOMSPropValueAsNumber(String propName) throws Exception {

        try{
            // A non-numeric value such as "10a" makes Integer.valueOf throw NumberFormatException,
            // which is logged and rethrown unchanged.
            return Integer.valueOf(getOMSPropValueAsStr(propName));
        }catch(Throwable ex){
            s_log.error("error reading OMS property value:"+propName,ex);
            throw ex;
        }

    }

    /**
     * Helper method extract from OMS property table for configured propname being returned as String value.
     * This method checks empty or null filled value in propname and generates corresponding exception.
     *
     * @param propName configured in OMS property table storing maximum allowed value for define throttle filter.
     * @throws Exception Unable to find the given property name or It's value is empty/null
     * @return value configured for OMS property name.
     */
    static public String getOMSPropValueAsStr(String propName) throws Exception {

        ConfigManager confMgr = ConfigManager.getInstance();
        try{
            String result =confMgr.getProperty(propName);
            // Both a missing property (null) and an empty string are treated as unset, so callers
            // never receive a blank limit.
            if(result == null || result.isEmpty()){
                throw new Exception("OMS property:"+propName+" is not set.");
            }
            return result;
        }catch(Exception e){
            s_log.error("Error reading OMS Property:"+propName, e);
            throw e;
        }
    }


    /**
     * Helper method extract logged-in EM user name from current emsdk context.
     *
     * @return logged-in EM  userid.
     */
    public static String getEMUser(){
        // Reads the user from the execution context of the current thread, so it must be called on
        // the request thread.
        return EMExecutionContext.getExecutionContext().getEMUser();
    }
}
