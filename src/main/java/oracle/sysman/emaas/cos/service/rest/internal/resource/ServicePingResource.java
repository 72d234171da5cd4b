package oracle.sysman.emaas.cos.service.rest.internal.resource;

import javax.servlet.ServletContext;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InfoManager;

/**
 * Simple REST resource used to:
 * <ul>
 *     <li>check if a specific service was deployed</li>
 *     <li>report build, shard and tenant information of the deployment as response headers</li>
 * </ul>
 */
@Path("/ping")
@Produces(MediaType.APPLICATION_JSON + ";charset=utf-8")
public class ServicePingResource
{
	/**
	 * Servlet context parameter holding the context config location
	 */
	public static final String CONTEXT_CONFIG_LOCATION = "contextConfigLocation";
	public static final String X_OCS_INTERNAL_BUILD_ID = "X-OCS-INTERNAL-BUILD-ID";
	public static final String X_OCS_CONTEXT_CONFIG_INITED = "X-OCS-CONTEXT-CONFIG-INITED";
	public static final String X_OCS_APPSHARD = "X-OCS-APP-SHARD-VALUE";
	public static final String X_OCS_TOPICSHARD = "X-OCS-TOPIC-SHARD-VALUE";
	public static final String X_OCS_TENANT_AGNOSTIC = "X-OCS-TENANT-AGNOSTIC";
	@Context
	private ServletContext servletContext;

	
	/**
	 * Gets the status of a specific service deployment.
	 *
	 * @return the service context path, with headers for the internal build ID, whether a context config
	 *         location is set, the shard values and whether the service is tenant agnostic
	 */
	@GET
	public Response verifyServiceDeployment() throws Exception
	{

		// When the deployment does not set this init parameter, the header reports "unknown"
		// instead of being left out.
		String buildId = servletContext.getInitParameter("internalBuildId");
		if (buildId == null)
			buildId = "unknown";

		// Reports only whether the parameter is present, never its value.
		String ctxIsSet = String.valueOf(servletContext.getInitParameter(CONTEXT_CONFIG_LOCATION) != null);

		// Headers need a non-null value, so unset shard values are sent as empty strings.
		String topicShard = emptyString(RuntimeEnvironment.getInstance().getTopicShardValue());
		String appShard = emptyString(RuntimeEnvironment.getInstance().getAppShardEnvValue());

		// The body is just the context path; all deployment details travel in the response
		// headers.
		return Response.ok(servletContext.getContextPath())
				.header(X_OCS_INTERNAL_BUILD_ID, buildId)
				.header(X_OCS_CONTEXT_CONFIG_INITED, ctxIsSet)
				.header(X_OCS_APPSHARD, appShard)
				.header(X_OCS_TOPICSHARD, topicShard)
				.header(X_OCS_TENANT_AGNOSTIC, String.valueOf(isTenantAgnostic()))
				.build();
	}

	/**
	 * Maps null to the empty string and returns any other value as it is.
	 */
	public static String emptyString(String s)
	{
		return s == null ? "" : s;
	}

	/**
	 * Package-private so tests can override it without going through the InfoManager singleton.
	 */
	boolean isTenantAgnostic()
	{
		return InfoManager.getInstance().supportAllTenants();
	}

}
