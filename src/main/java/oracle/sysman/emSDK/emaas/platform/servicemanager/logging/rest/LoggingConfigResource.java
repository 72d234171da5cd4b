/*
 * Exposes the service's logging configuration over REST under /v1/_logging. Two GET endpoints read
 * every configuration or one by logger name, and two PUT endpoints apply a JSON body. Each handler
 * first checks that the Log4j2 factory is available and answers 503 naming log4j2 when it is not.
 * It then delegates to the LoggingConfigManager singleton and serializes the result with the
 * shared ObjectMapper. Any Throwable is logged and turned into a 500 by CommonResponse, and the
 * PUT handlers pass an optional persist query parameter through to the manager.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.logging.rest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.emSDK.emaas.platform.servicemanager.logging.LoggingConfigManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.logging.ServiceLoggingConfig;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap.CommonResponse;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap.EntityCollection;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Log4j2LoggerFactory;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * REST resource for handling logging configurations.
 *
 * Content-Type: application/json
 */
@Produces(MediaType.APPLICATION_JSON)
@Path("/v1/_logging")
public class LoggingConfigResource {

    private static final Logger LOGGER = LogManager.getLogger(LoggingConfigResource.class.getName());
    /**
     * Shared by all handlers: it leaves null fields out of the output and tolerates unknown JSON
     * properties, so extra fields in a PUT body are dropped rather than rejected.
     */
    private static ObjectMapper om = new ObjectMapper().setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL)
            .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Static, so every request checks availability against the same factory instance.
     */
    private static Log4j2LoggerFactory _log4j2Factory = new Log4j2LoggerFactory();

    @Context
    private UriInfo info;

    /**
     * Injected per request; getParameter reads it, and it is passed to CommonResponse when
     * building error responses.
     */
    @Context
    private HttpServletRequest request;

    /**
     * Returns the first value of a query or form parameter, or null when the parameter is absent
     * or has no values; for persist=true&persist=false it returns the string true.
     */
    private String getParameter(String parameter) {
        Map<String, String[]> parameters = new HashMap<>(request.getParameterMap());
        if (parameters.containsKey(parameter) && parameters.get(parameter).length > 0) {
            return parameters.get(parameter)[0];
        } else {
            return null;
        }
    }

    @GET
    @Path("configs")
    public Response getLoggingConfigs() {
        // Checked before any manager call, so a missing Log4j2 gives a 503 instead of reaching the
        // 500 branch.
        if (!_log4j2Factory.isAvailable()) {
            LOGGER.error("Log4j2 is not avaiable for this service. ");
            return CommonResponse.dependencyServiceNotAvailable("log4j2");
        }

        try {
            // Wraps the list so the JSON carries items, count and total; total equals count here
            // because withTotal is not called, and the mapping stays null and is omitted.
            EntityCollection ec = new EntityCollection();

            List<ServiceLoggingConfig> configs = LoggingConfigManager.getInstance().getLoggingConfigs();
            for (ServiceLoggingConfig c : configs) {
                ec.addItem(c);
            }
            String payload = om.writeValueAsString(ec);
            return Response.ok().type(MediaType.APPLICATION_JSON_TYPE).entity(payload).build();
        } catch (Throwable e) {
            LOGGER.error("Unable to get logging configurations. {}", e.getMessage());
            return CommonResponse.unknownInternalError(request, e);
        }
    }

    @GET
    @Path("configs/{loggerName}")
    public Response getLoggingConfig(@PathParam("loggerName") String loggerName) {
        if (!_log4j2Factory.isAvailable()) {
            LOGGER.error("Log4j2 is not avaiable for this service. ");
            return CommonResponse.dependencyServiceNotAvailable("log4j2");
        }

        try {
            // A null result for an unknown logger name maps to a 404 with no body.
            ServiceLoggingConfig config = LoggingConfigManager.getInstance().getLoggingConfig(loggerName);
            if (config != null) {
                String payload = om.writeValueAsString(config);
                return Response.ok().type(MediaType.APPLICATION_JSON_TYPE).entity(payload).build();
            } else {
                return CommonResponse.resourceNotFound(request, loggerName);
            }
        } catch (Throwable e) {
            LOGGER.error("Unable to get logging configurations. {}", e.getMessage());
            return CommonResponse.unknownInternalError(request, e);
        }
    }

    @PUT
    @Path("configs/{loggerName}")
    public Response updateLoggingConfig(String content, @PathParam("loggerName") String loggerName) {
        // Defaults to false; per Boolean.valueOf only a case-insensitive true enables persistence,
        // so values such as yes or 1 also give false.
        boolean persistChange = false;
        String persistVal = getParameter("persist");
        if (persistVal != null) {
            persistChange = Boolean.valueOf(persistVal);
        }

        if (!_log4j2Factory.isAvailable()) {
            LOGGER.error("Log4j2 is not avaiable for this service. ");
            return CommonResponse.dependencyServiceNotAvailable("log4j2");
        }

        try {
            // A malformed body throws here and ends in the 500 branch, not a 400.
            ServiceLoggingConfig config = om.readValue(content, ServiceLoggingConfig.class);
            // The path segment always wins: a different loggerName in the body is only warned
            // about and then overwritten on the next line.
            if (config.getLoggerName() != null && !config.getLoggerName().equals(loggerName)) {
                LOGGER.warn("Mismatch in loggerName between path and body; ignoring argument from body.");
            }
            config.setLoggerName(loggerName);
            // The manager returns the resulting configuration, which is echoed back as the
            // response body.
            ServiceLoggingConfig newConfig = LoggingConfigManager.getInstance().updateLoggingConfig(config, persistChange);
            String payload = om.writeValueAsString(newConfig);
            return Response.ok().type(MediaType.APPLICATION_JSON_TYPE).entity(payload).build();
        } catch (Throwable e) {
            LOGGER.error("Unable to update logging configurations. {}", e.getMessage());
            return CommonResponse.unknownInternalError(request, e);
        }
    }

    @PUT
    @Path("configs")
    public Response updateLoggingConfig(String content) {
        boolean persistChange = false;
        String persistVal = getParameter("persist");
        if (persistVal != null) {
            persistChange = Boolean.valueOf(persistVal);
        }

        if (!_log4j2Factory.isAvailable()) {
            LOGGER.error("Log4j2 is not avaiable for this service. ");
            return CommonResponse.dependencyServiceNotAvailable("log4j2");
        }

        try {
            ServiceLoggingConfig config = om.readValue(content, ServiceLoggingConfig.class);
            // With no name in the path, a body without loggerName is given the empty string, so
            // the manager never receives null from this endpoint.
            if (config.getLoggerName() == null) {
                config.setLoggerName("");
            }
            ServiceLoggingConfig newConfig = LoggingConfigManager.getInstance().updateLoggingConfig(config, persistChange);
            String payload = om.writeValueAsString(newConfig);
            return Response.ok().type(MediaType.APPLICATION_JSON_TYPE).entity(payload).build();
        } catch (Throwable e) {
            LOGGER.error("Unable to update logging configurations. {}", e.getMessage());
            return CommonResponse.unknownInternalError(request, e);
        }
    }

}
