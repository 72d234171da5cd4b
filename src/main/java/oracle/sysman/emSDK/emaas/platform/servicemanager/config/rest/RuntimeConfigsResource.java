/*
 * Serves the runtime override configs of RuntimeConfigs over REST under /configs: list them all as
 * plain text, read, set or reset one by name, and trigger a reload through ConfigMgr. Each
 * per-name handler first looks the name up and answers not-found when it is unknown, so only known
 * overrides reach RuntimeConfigs. Any exception thrown while doing the work becomes an
 * internal-error response built by CommonResponse from the injected request.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.config.rest;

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

import oracle.sysman.emSDK.emaas.platform.servicemanager.config.ConfigMgr;
import oracle.sysman.emSDK.emaas.platform.servicemanager.config.RuntimeConfigs;
import oracle.sysman.emSDK.emaas.platform.servicemanager.config.RuntimeConfigs.OverrideConfig;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap.CommonResponse;

/**
 * JSON with qs=1 is the class default; the list handler overrides it with text/plain.
 */
@Path("/configs")
@Produces({MediaType.APPLICATION_JSON + ";qs=1"})
public class RuntimeConfigsResource
{

	// Injected per request by JAX-RS and handed to the CommonResponse error builders.
	@Context
	private HttpServletRequest request;

	@GET
	@Produces(MediaType.TEXT_PLAIN)
	public Response getRuntimeConfigs(){
		try{
			StringBuffer sb = new StringBuffer();
			Set<OverrideConfig> ocs = RuntimeConfigs.getOverrideConfigs();
			for (OverrideConfig oc : ocs){
				// One line per override as name=value(default); a config x with value 5 and
				// default 3 gives "x=5(3)", and String.valueOf prints a null value as "null".
				sb.append(String.format("%s=%s(%s)",oc.getCfgName(), String.valueOf(oc.getValue()), String.valueOf(oc.getDefaultValue())));
				sb.append("\n");
			}

			return Response.ok().entity(sb.toString()).build();
		} catch (Exception exception)
		{
			return CommonResponse.unknownInternalError(request, exception);
		}
	}

	@DELETE
	@Path("{config}")
	public Response removeRuntimeConfig(@PathParam("config") final String config){
		// The lookup sits outside the try, so an unknown name yields not-found instead of an
		// internal error.
		OverrideConfig oc = RuntimeConfigs.getOverrideConfig(config);
		if (oc == null)
			return CommonResponse.resourceNotFound(request);

		try{
			RuntimeConfigs.resetValue(config);
		} catch (Exception exception)
		{
			return CommonResponse.unknownInternalError(request, exception);
		}

		return CommonResponse.noContent();
	}

	@GET
	@Path("{config}")
	public Response getRuntimeConfig(@PathParam("config") final String config){
		OverrideConfig oc = RuntimeConfigs.getOverrideConfig(config);
		if (oc == null)
			return CommonResponse.resourceNotFound(request);

		try{
			// String.valueOf turns a null value into the text "null" instead of an empty body.
			return Response.ok().entity(String.valueOf(oc.getValue())).build();
		} catch (Exception exception)
		{
			return CommonResponse.unknownInternalError(request, exception);
		}
	}

	@PUT
	@Path("{config}")
	public Response setRuntimeConfig(@PathParam("config") final String config, final String newValue){
		OverrideConfig oc = RuntimeConfigs.getOverrideConfig(config);
		if (oc == null)
			return CommonResponse.resourceNotFound(request);

		try{
			RuntimeConfigs.setConfigValue(config, newValue);
		} catch (Exception exception)
		{
			return CommonResponse.unknownInternalError(request, exception);
		}

		return Response.ok().build();
	}

	// A PUT on /configs itself, with no name, only asks ConfigMgr to reload if needed.
	@PUT
	public Response reloadConfig(){
		try{
			ConfigMgr.getInstance().reloadIfNecessary();
		} catch (Exception exception)
		{
			return CommonResponse.unknownInternalError(request, exception);
		}

		return Response.ok().build();
	}
}
