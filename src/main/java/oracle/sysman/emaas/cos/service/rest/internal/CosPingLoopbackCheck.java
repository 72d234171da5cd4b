/*
 * Runs a vital check that calls the service's own ping resource through the platform loopback
 * check. It adds headers that let the tenant filter recognise the request as a ping call.
 */
package oracle.sysman.emaas.cos.service.rest.internal;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosUtils;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.checks.LoopbackCheck;

public class CosPingLoopbackCheck extends LoopbackCheck
{
	protected static final String VITAL_CHECK_NAME = "loopback";

	public String getName()
	{
		return VITAL_CHECK_NAME;
	}
	@Override
	public String getEndpoint() {
		String endpoint = getCanonicalEndpoint();
		// The base endpoint comes from the parent check, and "/ping" is appended before the joined
		// string is normalised.
		return CosUtils.normalizeUrl(endpoint + "/ping");
	}
	@Override
	protected void setHeaders(AddHeader builder)
	{
		// The parent's default headers are set first, and the extra headers are then added on top.
		setDefaultHeaders(builder);
		// Global inter-service tenant, so the tenant filter treats this request as a ping call.
		builder.addHeader("X-USER-IDENTITY-DOMAIN-NAME", "EM01_EMCS_GLOBAL_INTER_SERVICE_APPID");
		// Marks the call as embedded usage and names its source service for the receiving side.
		builder.addHeader("X-ORCL-OMC-ORCH-EMBEDDED-USAGE", "true");
		builder.addHeader("X-ORCL-OMC-ORCH-SRC-SERVICE", "COSLoopback");
	}

	/**
	 * This wrapper and setDefaultHeaders expose parent behaviour so a subclass can override them.
	 */
	protected String getCanonicalEndpoint()
	{
		return super.getEndpoint();
	}
	protected void setDefaultHeaders(AddHeader builder)
	{
		super.setHeaders(builder);
	}
}
