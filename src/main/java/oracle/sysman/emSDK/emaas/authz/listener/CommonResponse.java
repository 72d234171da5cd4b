/*
 * Builds JSON error responses for a failed authorization check. response wraps a status and
 * message in an ErrorMessage entity, and sendJsonError writes that entity as pretty-printed JSON
 * onto a servlet response.
 */
package oracle.sysman.emSDK.emaas.authz.listener;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ObjectWriter;

public class CommonResponse {
    private static final Logger LOGGER = LogManager.getLogger(CommonResponse.class.getName());
    
    /* Jackson writer for the JSON error body */
    private static final ObjectWriter jsonWriter = new ObjectMapper().writer().withDefaultPrettyPrinter();

    /**
     * The error code is the string 401 (SC_UNAUTHORIZED) whatever status is given, e.g. FORBIDDEN
     * gives httpStatusCode 403 with errorCode 401.
     */
    public static Response response(Response.Status status, String message) {
        ErrorMessage body = new ErrorMessage(status.getStatusCode(), Integer.toString(HttpServletResponse.SC_UNAUTHORIZED), message, new String[] {"Authorization check failed in AuthorizationFilter "});
        Response.ResponseBuilder rb = Response.status(status).entity(body);
        return rb.build();
    }
    
    public static void sendJsonError(final HttpServletResponse resp, final Response r) throws IOException {
        resp.setContentType(MediaType.APPLICATION_JSON);
        resp.setStatus(r.getStatus());
        // Serialises r's entity as it stands, so r is expected to come from response; flushBuffer
        // then commits status, content type and body.
        jsonWriter.writeValue(resp.getOutputStream(), r.getEntity());
        resp.flushBuffer();
    }
   
}
