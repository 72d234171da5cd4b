/*
 * Supplies fixed sample data for every network metric the target interface asks for, without
 * reading any real network. Each call ignores the request properties and builds a new list, so a
 * caller may change a returned list without affecting later calls. List methods return three rows
 * whose strings carry a mock1, mock2 or mock3 prefix and whose numbers equal that row's index. The
 * config method returns a single record.
 */
package oracle.sysman.emInternalSDK.si.target.network.mock;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.network.NetworkTarget;
import oracle.sysman.emInternalSDK.si.target.network.metrics.AllocatedIPAddressAllocation;
import oracle.sysman.emInternalSDK.si.target.network.metrics.FreeIPAddressAllocation;
import oracle.sysman.emInternalSDK.si.target.network.metrics.NetworkConfig;
import oracle.sysman.emInternalSDK.si.target.network.metrics.NetworkPerformance;
import oracle.sysman.emInternalSDK.si.target.network.metrics.NetworkPhysAddrMembership;
import oracle.sysman.emInternalSDK.si.target.network.metrics.NetworkRolesMembership;
import oracle.sysman.emInternalSDK.si.target.network.metrics.ReservedIPAddressAllocation;
import oracle.sysman.emInternalSDK.si.target.network.metrics.UsedIPAddressAllocation;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public class MockNetwork implements NetworkTarget
{
	/**
	 * Both arguments are ignored and no state is kept, so every instance returns the same data.
	 */
	public MockNetwork(String collectionName, String collectionTs) {
	}
	@Override
	public NetworkConfig getNetworkConfig(Properties requestEnv) throws FetchletException {
		// Every field value is a labelled placeholder string, and each call returns one new
		// record.
		return new NetworkConfig("mock1:networkId", "mock1:ipv4Address", "mock1:ipv6Address", "mock1:gateway", "mock1:declaredVlanId", "mock1:declaredPKey", "mock1:status", "mock1:friendlyName", "mock1:description");
    }


	@Override
	public List<NetworkPerformance> getNetworkPerformance(Properties requestEnv) throws FetchletException
	{
		// A fresh ArrayList per call; rows are appended in prefix order mock1, mock2, mock3.
		List<NetworkPerformance> retList = new ArrayList<>();

		// Row n fills all twelve numeric arguments with n, so a sum over the list gives 6 and an
		// average gives 2.
		retList.add(new NetworkPerformance("mock1:networkId", 1, 1, 1, 1, 1, 1, 1, 1, 1,  1, 1, 1));
		retList.add(new NetworkPerformance("mock2:networkId", 2, 2, 2, 2, 2, 2, 2, 2, 2,  2, 2, 2));
		retList.add(new NetworkPerformance("mock3:networkId", 3, 3, 3, 3, 3, 3, 3, 3, 3,  3, 3, 3));
		return retList;
	}


	@Override
	public List<NetworkPhysAddrMembership> getNetworkPhysAddrMembership(Properties requestEnv) throws FetchletException
	{
		List<NetworkPhysAddrMembership> retList = new ArrayList<>();

		// Each row pairs network n with one address, physical address and entity, so no two rows
		// share a network id.
		retList.add(new NetworkPhysAddrMembership("mock1:networkId", "mock1:ipAddress", "mock1:physicalAddress", "mock1:entityType", "mock1:entityName"));
		retList.add(new NetworkPhysAddrMembership("mock2:networkId", "mock2:ipAddress", "mock2:physicalAddress", "mock2:entityType", "mock2:entityName"));
		retList.add(new NetworkPhysAddrMembership("mock3:networkId", "mock3:ipAddress", "mock3:physicalAddress", "mock3:entityType", "mock3:entityName"));
		return retList;
	}


	@Override
	public List<NetworkRolesMembership> getNetworkRolesMembership(Properties requestEnv) throws FetchletException
	{
		List<NetworkRolesMembership> retList = new ArrayList<>();

		retList.add(new NetworkRolesMembership("mock1:networkId", "mock1:role"));
		retList.add(new NetworkRolesMembership("mock2:networkId", "mock2:role"));
		retList.add(new NetworkRolesMembership("mock3:networkId", "mock3:role"));
		return retList;
	}


	@Override
	public List<UsedIPAddressAllocation> getUsedIPAddressAllocation(Properties requestEnv) throws FetchletException
	{
		List<UsedIPAddressAllocation> retList = new ArrayList<>();

		// The network id and address pair differs per row, so the three rows have distinct entity
		// keys.
		retList.add(new UsedIPAddressAllocation("mock1:networkId", "mock1:ipAddress"));
		retList.add(new UsedIPAddressAllocation("mock2:networkId", "mock2:ipAddress"));
		retList.add(new UsedIPAddressAllocation("mock3:networkId", "mock3:ipAddress"));
		return retList;
	}


	@Override
	public List<FreeIPAddressAllocation> getFreeIPAddressAllocation(Properties requestEnv) throws FetchletException
	{
		List<FreeIPAddressAllocation> retList = new ArrayList<>();

		// Counts run 1 to 3, matching each row's prefix.
		retList.add(new FreeIPAddressAllocation("mock1:networkId", "mock1:ipAddress", 1));
		retList.add(new FreeIPAddressAllocation("mock2:networkId", "mock2:ipAddress", 2));
		retList.add(new FreeIPAddressAllocation("mock3:networkId", "mock3:ipAddress", 3));
		return retList;
	}


	@Override
	public List<AllocatedIPAddressAllocation> getAllocatedIPAddressAllocation(Properties requestEnv) throws FetchletException
	{
		List<AllocatedIPAddressAllocation> retList = new ArrayList<>();

		// Each row gets its own placeholder token string.
		retList.add(new AllocatedIPAddressAllocation("mock1:networkId", "mock1:ipAddress", "mock1:allocatedToken"));
		retList.add(new AllocatedIPAddressAllocation("mock2:networkId", "mock2:ipAddress", "mock2:allocatedToken"));
		retList.add(new AllocatedIPAddressAllocation("mock3:networkId", "mock3:ipAddress", "mock3:allocatedToken"));
		return retList;
	}


	@Override
	public List<ReservedIPAddressAllocation> getReservedIPAddressAllocation(Properties requestEnv) throws FetchletException
	{
		List<ReservedIPAddressAllocation> retList = new ArrayList<>();

		// The int literals are boxed to Integer for the Number count, so these rows equal only
		// rows whose count is also an Integer of the same value.
		retList.add(new ReservedIPAddressAllocation("mock1:networkId", "mock1:ipAddress", 1));
		retList.add(new ReservedIPAddressAllocation("mock2:networkId", "mock2:ipAddress", 2));
		retList.add(new ReservedIPAddressAllocation("mock3:networkId", "mock3:ipAddress", 3));
		return retList;
	}
}
