/*
 * Builds the JAX-RS responses shared by the REST resources, each static method mapping one outcome
 * to an HTTP status. The statuses are 400 for bad input or missing headers, 403 for lacking
 * authority, 404 for unknown resources, 500 for unexpected errors, 503 for unstable conditions or
 * unavailable dependencies, and 204 for empty success. Bodies are plain text or empty, except in
 * conditionNotStable, which returns the exception itself as JSON.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap.Authorizer.Access;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class CommonResponse {

	private static Logger LOGGER = LogManager.getLogger(CommonResponse.class.getName());
	/**
	 * Omits null fields, so a ConditionNotStableException without a code serializes without that
	 * key.
	 */
	private static ObjectMapper om = (new ObjectMapper()).
			setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL).
			configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public static Response badRequest(HttpServletRequest request, String message) {
		return Response.status(Status.BAD_REQUEST).entity(message).build();
	}

	public static Response missingRequiredAttribute(HttpServletRequest request, String attribute) {
		return Response.status(Status.BAD_REQUEST).entity("missing attribute '" + attribute + "'").build();
	}

	public static Response lackingAuthority(HttpServletRequest request, Access access) {
		return Response.status(Status.FORBIDDEN).build();
	}

	/**
	 * Logs the full stack trace, then returns a 500 whose body is the exception message; a null
	 * exception or null message gives the body text null, since null + "" is "null".
	 */
	public static Response unknownInternalError(HttpServletRequest request, Throwable exception) {
		LOGGER.error("Unknown internal error");

		StringWriter sw = new StringWriter();
		if (exception != null) {
			PrintWriter pw = new PrintWriter(sw);
			exception.printStackTrace(pw);

			LOGGER.error(sw.toString());
		}

		String message = exception != null ? exception.getMessage() : null;
		return Response.status(Status.INTERNAL_SERVER_ERROR).entity(message + "").build();
	}

	/**
	 * Same 500 as the Throwable form but without a stack trace; a null message likewise becomes
	 * the text null.
	 */
	public static Response unknownInternalError(HttpServletRequest request, String message) {
		LOGGER.error("Unknown internal error: {}", message);
		return Response.status(Status.INTERNAL_SERVER_ERROR).entity(message + "").build();
	}

	public static Response resourceNotFound(HttpServletRequest request) {
		return Response.status(Status.NOT_FOUND).build();
	}

    /**
     * The name is accepted but not written into the response, which is the same bodiless 404 as
     * the one-argument form.
     */
    public static Response resourceNotFound(HttpServletRequest request, String name) {
        return Response.status(Status.NOT_FOUND).build();
    }

	public static Response noContent() {
		// 204 No Content
		return Response.noContent().build();
	}

	public static Response missingHeader(String header) {
		return Response.status(Status.BAD_REQUEST).entity(header).build();
	}

	/**
	 * The exception's message, code and shouldRetry become JSON fields; if serialization fails,
	 * that failure is reported as a 500 instead.
	 */
	public static Response conditionNotStable(HttpServletRequest request, ConditionNotStableException exception) {
		try {
			return Response.status(Status.SERVICE_UNAVAILABLE).type(MediaType.APPLICATION_JSON_TYPE).entity(om.writeValueAsString(exception)).build();

		} catch (Throwable thr) {
			return CommonResponse.unknownInternalError(request, thr);
		}
	}

	/**
	 * The body is serviceName:version of the missing dependency, or empty when the exception
	 * carries no instance info.
	 */
	public static Response dependencyServiceNotThere(DependencyServiceNotThereException exception) {
		String service = "";
		if (exception.getDependencyService() != null) {
		    service += exception.getDependencyService().getServiceName() + ":" + exception.getDependencyService().getVersion();
        }
		return Response.status(Status.SERVICE_UNAVAILABLE).entity(service).build();
	}

	public static Response dependencyServiceNotAvailable(String service) {
        return Response.status(Status.SERVICE_UNAVAILABLE).entity(service).build();
    }
}
