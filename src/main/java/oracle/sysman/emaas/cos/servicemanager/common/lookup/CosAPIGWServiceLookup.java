package oracle.sysman.emaas.cos.servicemanager.common.lookup;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupClient;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/*
* This class extends CosServiceLookup and makes all service lookups through the gateway lookup client
*/
public class CosAPIGWServiceLookup extends CosServiceLookup
{
	private static final Logger LOGGER = LogManager.getLogger(CosAPIGWServiceLookup.class);

	/**
	 * Get LookupClient
	 *
	 * @return LookupClient
	 * @throws Exception
	 */
	@Override
	protected LookupClient getLookupClient() throws Exception
	{
		// Only the lookup client differs from CosServiceLookup; this skips the lazy initComponent
		// call that the parent's getLookupClient makes through getLookupManager.
		return LookupManager.getInstance().getGatewayLookupClient();
	}
}
