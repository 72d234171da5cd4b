/*
 * Supplies the Solaris 10 data sources for an InfiniBand port delegate. The constructor hands a
 * Solaris10DataLinkDelegate to the base class. Each override passes the request environment to
 * Solaris10DataLinkHelper to fetch the data-link map, the per-link statistics or the InfiniBand
 * devices.
 */
package oracle.sysman.si.networking.impl;

import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType;
import oracle.sysman.si.core.os.networking.impl.Solaris10DataLinkDelegate;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink.InfiniBandDevice;
import oracle.sysman.si.core.utils.agent.pojo.network.DataLink.Stats;
import oracle.sysman.si.core.utils.agent.pojo.network.Solaris10DataLinkHelper;

public class Solaris10InfiniBandPortDelegate 
	extends AbstractOSInfiniBandPortDelegate 
{
	public Solaris10InfiniBandPortDelegate() {
		super(new Solaris10DataLinkDelegate());
	}

	@Override
	protected Map<String, DataLink> getDataLinkMap(Properties requestEnv)
			throws FetchletException {
		return Solaris10DataLinkHelper.getDataLinkMap(requestEnv);
	}

	@Override
	protected Map<String, Stats> getDataLinkStatsMap(Properties requestEnv)
			throws FetchletException {
		return Solaris10DataLinkHelper.getDataLinkStatsMap(requestEnv);
	}

	@Override
	protected Map<String, InfiniBandDevice> getInfiniBandDevices(Properties requestEnv)
			throws FetchletException {
		// The helper is built anew on each call. Any exception from building it or reading
		// devices, checked or unchecked, is rewrapped as an alertable FetchletException that keeps
		// the cause, so callers see one failure type.
		try {
			return (new Solaris10DataLinkHelper(requestEnv)).getInfiniBandDevices();
		} catch (Exception e) {
			throw new FetchletException(
						FetchletExceptionType.ALERTABLE_EXCEPTION,
						"failed to obtain the InfiniBandDevices", 
						e);
		}
	}
}
