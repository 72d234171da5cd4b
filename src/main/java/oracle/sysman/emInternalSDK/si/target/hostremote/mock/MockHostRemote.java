/*
 * Test double for the host remote target. It extends MockHost and answers both HostRemoteTarget
 * collections with three fixed rows, whatever the request environment holds.
 */
package oracle.sysman.emInternalSDK.si.target.hostremote.mock;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.host.mock.MockHost;
import oracle.sysman.emInternalSDK.si.target.hostremote.HostRemoteTarget;
import oracle.sysman.emInternalSDK.si.target.metrics.AccessPointResponse;
import oracle.sysman.emInternalSDK.si.target.metrics.Capabilities;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Mock Host Remote target
 * 
 */
public class MockHostRemote
       extends MockHost
       implements HostRemoteTarget
{

  /**
   * Both arguments go unchanged to MockHost.
   */
  public MockHostRemote(final String collectionName, final String collectionTs) {
    super(collectionName, collectionTs);
  }
  
  @Override
  public List<Capabilities> getCapabilities(Properties requestEnv) throws FetchletException
  {
    // A new list is built on every call, so a caller that changes it does not affect later calls.
    List<Capabilities> retList = new ArrayList<Capabilities>();
    
    // Row n uses n as id, priority and disable flag; for example, row 2 is 2,
    // "mock2:capabilityName", 2, 2.
    retList.add(new Capabilities(1l, "mock1:capabilityName", 1, 1));
    retList.add(new Capabilities(2l, "mock2:capabilityName", 2, 2));
    retList.add(new Capabilities(3l, "mock3:capabilityName", 3, 3));
    
    return retList;
  }

  @Override
  public List<AccessPointResponse> getAccessPointResponse(Properties requestEnv) throws FetchletException
  {
    List<AccessPointResponse> retList = new ArrayList<AccessPointResponse>();
    
    // Row n holds "mockn:"-prefixed strings in the key, ap_name and statusMsg positions that
    // HostRemote fills, and n as status.
    retList.add(new AccessPointResponse("mock1:apGuid", "mock1:apName", 1, "mock1:statusMsg"));
    retList.add(new AccessPointResponse("mock2:apGuid", "mock2:apName", 2, "mock2:statusMsg"));
    retList.add(new AccessPointResponse("mock3:apGuid", "mock3:apName", 3, "mock3:statusMsg"));
    
    return retList;
  }
  
}
