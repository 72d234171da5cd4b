/*
 * Serves StatsManager data as JSON under /stats. A GET on the collection lists every stat with a
 * link to it. A GET by name returns the stat's current value rows or its earlier results, and a
 * DELETE by name clears the stat. Every handler turns any Throwable into the common internal-error
 * response using the injected request, and all of them serialize with one shared ObjectMapper that
 * drops null fields.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.stats.rest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DELETE;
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
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.StatsManager;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@Path("/stats")
@Produces(MediaType.APPLICATION_JSON)
public class StatsManagerResource
{
  private static final Logger LOGGER = LogManager.getLogger(InfoManager.getInstance().getInfo().getServiceName());

  private static ObjectMapper om = new ObjectMapper()
    .setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL)
    .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

  @Context
  private UriInfo info;

  @Context
  private HttpServletRequest request;

  @GET
  public Response getStats ()
  {
    try {
      List<List<Object>> statsList = StatsManager.getInstance().getStatsList();
      List<List<Object>> statsArrayList = new ArrayList<List<Object>> ();

      // Each row is copied into a new ArrayList, so adding the href column changes only these
      // copies and not the lists returned by StatsManager.
      for (List<Object> sL : statsList) {
        statsArrayList.add(new ArrayList<Object>(sL));
      }

      // Row 0 is treated as the header row and gets an href column name; an empty stats list makes
      // get(0) throw, and the catch returns an internal error.
      statsArrayList.get(0).add("href");

      // Each data row gets the request URL, ending in exactly one slash, followed by the row's
      // first cell; for example, a request to .../stats and a row starting with cpu gives
      // .../stats/cpu.
      for (int i=1;i<statsArrayList.size();i++) {
        String url = request.getRequestURL().toString();
        if (!url.endsWith("/")) {
          url += "/";
        }
        statsArrayList.get(i).add(url + statsArrayList.get(i).get(0));
      }

      return Response.ok().type(MediaType.APPLICATION_JSON_TYPE).entity(om.writeValueAsString(statsArrayList)).build();
    }
    catch (Throwable e) {
      LOGGER.error("Unable to get statsList from StatsManager. {}", e.getMessage());
      return CommonResponse.unknownInternalError (request, e);
    }
  }

  /**
   * Query parameter names read by the by-name GET; any value other than true, in any letter case,
   * leaves the flag false.
   */
  public final String SKIP_HDR_ROW = "skipHeaderRow";
  public final String PREV_VALS = "prevVals";

  @SuppressWarnings("static-access")
  @GET
  @Path("{name}/")
  public Response getStats (@PathParam("name") String name)
  {
    try {
      boolean skipHeaderRow = false;
      boolean prevValues = false;
      Map<String,String[]> parameters = new HashMap<String,String[]>(request.getParameterMap());
      if (parameters.containsKey(SKIP_HDR_ROW)) {
        // Only the first value counts when a parameter repeats, so
        // skipHeaderRow=true&skipHeaderRow=false turns skipping on.
        if (parameters.get(SKIP_HDR_ROW).length > 0) skipHeaderRow = Boolean.valueOf(parameters.get(SKIP_HDR_ROW)[0]);
      }

      if (parameters.containsKey(PREV_VALS)) {
        if (parameters.get(PREV_VALS).length > 0) prevValues = Boolean.valueOf(parameters.get(PREV_VALS)[0]);
      }

      // prevVals wins: when it is true, skipHeaderRow is ignored and the earlier results are
      // returned instead of the current rows.
      if (!prevValues) {
        List<List<Object>> valRows = StatsManager.getInstance().getStatValue (name, skipHeaderRow);

        return Response.ok().type(MediaType.APPLICATION_JSON_TYPE).entity(om.writeValueAsString(valRows)).build();
      }
      else {
        List<StatsManager.StatResult> prevVals = StatsManager.getInstance().getPrevStatValues (name);

        // A null list means there are no earlier values for the name and gives a not-found
        // response; the current-value branch has no such check.
        if (prevVals != null) {
          return Response.ok().type(MediaType.APPLICATION_JSON_TYPE).entity(om.writeValueAsString(prevVals)).build();
        }
        else {
          LOGGER.error("Unable to get previous statValue from StatsManager for name {}.", name);
          return CommonResponse.resourceNotFound (request);
        }
      }
    }
    catch (Throwable e) {
      LOGGER.error("Unable to get statValue from StatsManager for name {}. {}", name, e.getMessage());
      return CommonResponse.unknownInternalError (request, e);
    }
  }

  @DELETE
  @Path("{name}/")
  public Response clearStat (@PathParam("name") String name)
  {
    try {
      // Answers 200 with no body once clearing returns; an exception from clearStatValue becomes
      // an internal-error response.
      StatsManager.getInstance().clearStatValue(name);
      return Response.ok().build();
    }
    catch (Throwable e) {
      LOGGER.error("Unable to clear statValue from StatsManager for name {}. {}", name, e.getMessage());
      return CommonResponse.unknownInternalError (request, e);
    }
  }
}
