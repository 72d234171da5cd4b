package oracle.sysman.db.discovery.target.handler;

/**
 * Factory class which returns IDiscoveryHandler according to the discovery type.
 *
 */
public class TargetDiscoveryHandlerFactory
{
	private static final TargetDiscoveryHandlerFactory inst = new TargetDiscoveryHandlerFactory();

	public static TargetDiscoveryHandlerFactory getInstance()
	{
		return TargetDiscoveryHandlerFactory.inst;
	}

	/**
	 * This method returns the IDiscoveryHandler.
	 * @param isCluserWideDiscovery
	 * @return IDiscoveryHandler
	 */
	public IDiscoveryHandler getHandler(boolean isCluserWideDiscovery)
	{
		// Returns a new handler on each call; the factory itself holds no state.
		if (isCluserWideDiscovery) {
			return new ClusterWideDiscoveryHandler();
		} else {
			return new HostWideDiscoveryHandler();
		}
	}
}
