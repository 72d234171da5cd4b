/*
 * Mock for the RAD zone target; it adds nothing to MockVirtualServer, since the interface declares
 * no extra methods.
 */
package oracle.sysman.emInternalSDK.si.target.virtualserverzonerad.mock;

import oracle.sysman.emInternalSDK.si.target.virtualserver.mock.MockVirtualServer;
import oracle.sysman.emInternalSDK.si.target.virtualserverzonerad.VirtualServerZoneRadTarget;

public class MockVirtualServerZoneRad extends MockVirtualServer implements VirtualServerZoneRadTarget
{
    public MockVirtualServerZoneRad(String collectionName, String collectionTs)
    {
        super(collectionName, collectionTs);
    }
}
