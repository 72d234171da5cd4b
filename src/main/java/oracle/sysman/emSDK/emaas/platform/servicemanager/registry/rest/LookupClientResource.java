/*
 * Serves a JSON GET under /lookupclient/cache that writes out the service instances held by the
 * lookup client from LookupManager. A shared static ObjectMapper leaves null fields out of the
 * output. If the lookup or the serialization throws anything, the error is logged and the common
 * internal-error response is built from the injected servlet request.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.rest;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap.CommonResponse;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InfoManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@Path("/lookupclient")
@Produces(MediaType.APPLICATION_JSON)
public class LookupClientResource
{
  private static final Logger LOGGER = LogManager.getLogger(InfoManager.getInstance().getInfo().getServiceName());

  /**
   * Built once and reused by every request; NON_NULL leaves null-valued properties out of the
   * JSON, and unknown properties are ignored if it is ever used to read.
   */
  private static ObjectMapper om = new ObjectMapper()
    .setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL)
    .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

  @Context
  private UriInfo info;

  /**
   * Injected per request by JAX-RS and passed to CommonResponse so the error response can be built
   * for this request.
   */
  @Context
  private HttpServletRequest request;

  @GET
  @Path("cache")
  public Response getStats (@PathParam("name") String name)
  {
    try {
      // The instances are serialized to a String inside the try, so a Jackson failure is caught
      // below and becomes the internal-error response instead of failing later while the entity is
      // written.
      return Response.ok().type(MediaType.APPLICATION_JSON_TYPE).entity(om.writeValueAsString(LookupManager.getInstance().getLookupClient().getServiceInstances())).build();
    }
    catch (Throwable e) {
      LOGGER.error("Unable to get statValue from StatsManager for name {}. {}", e.getMessage());
      return CommonResponse.unknownInternalError (request, e);
    }
  }
}
