/*
 * Exposes a REST endpoint under /vitals that lets clients list registered vital checks, run one
 * check by name, and turn a check off or on. Each handler delegates to the VitalCheckMgr singleton
 * and returns JSON. Results are serialized by one shared static mapper. Any exception is logged
 * and turned into a CommonResponse internal-error response, so failures never escape to the
 * container.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.rest;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap.CommonResponse;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.CheckStatus;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.VitalCheckMgr;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@Path("/vitals")
@Produces(MediaType.APPLICATION_JSON)
public class VitalsResource {

    private static final Logger LOGGER = LogManager.getLogger(VitalsResource.class.getName());

    /**
     * Configured once at class load and shared by all requests; null fields are left out of the
     * JSON output.
     */
    private static ObjectMapper om = new ObjectMapper().setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL).configure(
        DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Context
    private UriInfo info;

    /**
     * Injected per request and handed to CommonResponse when building error responses.
     */
    @Context
    private HttpServletRequest request;

    @GET
    public Response getVitals() {
        try {
            Set<VitalCheckMgr.VitalReg> vitals = VitalCheckMgr.getInstance().listVitals();
            // Serializing to a string with om, rather than returning the set as the entity, makes
            // om's null-omission setting apply to the output.
            return Response.ok().type(MediaType.APPLICATION_JSON_TYPE)
                    .entity(om.writeValueAsString(vitals)).build();
        } catch (Exception e) {
            LOGGER.error("Unable to get statsList from VitalCheckMgr. {}", new Object[]{e.getMessage()});
            // Serialization failures are caught here too, so a vital that can't be written as JSON
            // also yields the internal-error response.
            return CommonResponse.unknownInternalError(request, e);
        }
    }

    @GET
    @Path("{name}/")
    public Response evalVital(@PathParam("name") String name) {
        try {
            // The name comes straight from the path segment; an unknown name or failed check
            // surfaces as an exception and takes the catch path.
            CheckStatus vstat = VitalCheckMgr.getInstance().checkVital(name,true);
            return Response.ok().type(MediaType.APPLICATION_JSON_TYPE)
                    .entity(om.writeValueAsString(vstat)).build();
        } catch (Exception e) {
            LOGGER.error("Unable to get statValue from StatsManager for name {}. {}", new Object[]{name, e.getMessage()});
            return CommonResponse.unknownInternalError(request, e);
        }
    }
    @DELETE
    @Path("{name}/")
    public Response disableVital(@PathParam("name") String name) {
        try {
            VitalCheckMgr.getInstance().disableVital(name);
            // Success is a 200 with no body.
            return Response.ok().build();
        } catch (Exception e) {
            LOGGER.error("Unable to disable vital from Vital Mgr for name {}. {}", new Object[]{name, e.getMessage()});
            return CommonResponse.unknownInternalError(request, e);

        }
    }
    @PUT
    @Path("{name}/")
    public Response enableVital(@PathParam("name") String name) {
        try {
            // Uses the same path as DELETE, so the HTTP method alone decides between enabling and
            // disabling.
            VitalCheckMgr.getInstance().enableVital(name);
            return Response.ok().build();
        } catch (Exception e) {
            LOGGER.error("Unable to enable vital from Vital Mgr for name {}. {}", new Object[]{name, e.getMessage()});
            return CommonResponse.unknownInternalError(request, e);

        }
    }
}
