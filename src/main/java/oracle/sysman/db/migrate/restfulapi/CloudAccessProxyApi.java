/*
 * Serves GET /db/migration/proxy and reports the proxy configured for MOS as JSON. The fields are
 * host, port, a fixed source of "MOS", and whether the UI should show its proxy section. The proxy
 * string is split on a colon into host and port, and showOnUi comes from a config property that
 * defaults to false. Any failure is answered through exceptionResponse as a one-item error list.
 */
package oracle.sysman.db.migrate.restfulapi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.rec.RecUtils;

@Path("/db/migration/proxy")
public class CloudAccessProxyApi extends AbstractRestApi
{

	private static final Logger s_log = Logger.getLogger(CloudAccessProxyApi.class);

	private static final String SHOW_PROXY_SECTION_PROP = "oracle.sysman.db.migration.ui.showProxySection";

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getProxy()
	{
		try
		{
			// removeContext() runs in the finally block, so the DbContext set by this call does not stay on the thread.
			setContext();
			String mosProxy = RecUtils.getMOSProxy();
			String proxyHost = "";
			String proxyPort = "";
			// With no proxy set, host and port stay empty strings and are still written to the
			// response.
			if (mosProxy != null)
			{
				if (mosProxy.contains(":"))
				{
					// For example "proxyhost:3128" gives host "proxyhost" and port "3128"; only
					// the first two tokens are read.
					String[] tks = mosProxy.split(":");
					proxyHost = tks[0];
					proxyPort = tks[1];
				}
				else
				{
					proxyHost = mosProxy;
					proxyPort = "80"; //set default port number, this is needed if user set no proxy port during 
					//setting system prereference
				}
			}

			ConfigManager mgr = ConfigManager.getInstance(servletContext);
			boolean show = mgr.getBooleanProperty(SHOW_PROXY_SECTION_PROP, false);
			
			Map<String, Object> proxy = new HashMap<>();
			proxy.put("host", proxyHost);
			proxy.put("port", proxyPort);
			proxy.put("source", "MOS");
			proxy.put("showOnUi", show);
			// showOnUi is written as a JSON boolean, while host and port are written as strings.
			return Response.status(Response.Status.OK).entity(oMapper.filteredWriter(filterProvider).writeValueAsString(proxy)).build();
		}
		catch (Exception e)
		{
			s_log.severe("Error while retrieving default proxy: " + e.getMessage(), e);
			String internalErrMsg = "Error while retrieving default proxy: " + e.getLocalizedMessage();
			List<String> errorMessages = new ArrayList<>(Arrays.asList(internalErrMsg));
			return exceptionResponse(errorMessages);
		}
		finally
		{
			removeContext();
		}
	}

}
