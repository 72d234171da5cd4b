/*
 * Stands in for a real rack target by returning canned location configuration data. The
 * constructor ignores its arguments, and each call to getTargetLocationInfoConfig builds a new
 * list of three fixed rows. It never reads the request environment and never throws.
 */
package oracle.sysman.emInternalSDK.si.target.rack.mock;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.TargetLocationInfoConfig;
import oracle.sysman.emInternalSDK.si.target.rack.RackTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public class MockRack implements RackTarget
{
    public MockRack(String collectionName, String collectionTs)
    {
    }

    @Override
    public List<TargetLocationInfoConfig> getTargetLocationInfoConfig(Properties requestEnv) throws FetchletException
    {

        // A new list on every call, so callers may add to or sort it without affecting later
        // calls.
        List<TargetLocationInfoConfig> retList = new ArrayList<TargetLocationInfoConfig>();

        // The rows differ only in their mock1/mock2/mock3 prefixes and in the number in the sixth
        // argument (1, 2, 3), which makes them easy to tell apart in tests.
        retList.add(
            new TargetLocationInfoConfig("mock1:childTargetName", "mock1:childTargetType",
                                "mock1:childCorrelationKey", "mock1:childCorrelationValue",
                                "mock1:physicalClass", 1L, "mock1:physicalParentRelPosExt"));

        retList.add(
            new TargetLocationInfoConfig("mock2:childTargetName", "mock2:childTargetType",
                                "mock2:childCorrelationKey", "mock2:childCorrelationValue",
                                "mock2:physicalClass", 2L, "mock2:physicalParentRelPosExt"));

        retList.add(
            new TargetLocationInfoConfig("mock3:childTargetName", "mock3:childTargetType",
                                "mock3:childCorrelationKey", "mock3:childCorrelationValue",
                                "mock3:physicalClass", 3L, "mock3:physicalParentRelPosExt"));

        return retList;
    }
}
