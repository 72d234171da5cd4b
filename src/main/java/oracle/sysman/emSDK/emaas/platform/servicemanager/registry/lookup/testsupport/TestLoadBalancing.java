/*
 * Picks an instance for a lookup. On a first lookup it returns an instance carrying the
 * is_mock_instance characteristic if there is one. On a repeat lookup, or when no such instance
 * exists, it uses weighted round robin over the other instances.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.testsupport;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceQuery;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupClient;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.WeightedRoundRobinLoadBalancing;

public class TestLoadBalancing extends WeightedRoundRobinLoadBalancing
{

	private static final Logger LOGGER = LogManager.getLogger(TestLoadBalancing.class.getName());

	@Override
	protected InstanceInfo pickNextInstance(InstanceQuery query, List<InstanceInfo> instanceList)
	{
		boolean repeatLookup = LookupClient.isRepeatLookup();
		System.out.println("In pickNextInstance, repeatLookup = " + repeatLookup);
		InstanceInfo mockInstance = null;
		List<InstanceInfo> realInstances = new ArrayList<InstanceInfo>();

		// Any non-null is_mock_instance value marks an instance as mock. If several carry it, the
		// last one in the list is used.
		for (InstanceInfo insti : instanceList) {
			if (insti.getCharacteristic("is_mock_instance") != null) {
				mockInstance = insti;
			}
			else {
				realInstances.add(insti);
			}
		}

		// Mock instances are never passed to the parent. So if every instance is a mock, a repeat
		// lookup gives the parent an empty list.
		if (!repeatLookup && mockInstance != null) {
			return mockInstance;
		}
		else {
			return super.pickNextInstance(query, realInstances);
		}
	}
}
