/*
 * Answers the SES disk shelf telemetry getter from the request environment, falling back to a
 * "mock:" literal; all other behaviour is inherited from MockDiskshelf.
 */
package oracle.sysman.emInternalSDK.si.target.sesdiskshelf.mock;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.diskshelf.mock.MockDiskshelf;
import oracle.sysman.emInternalSDK.si.target.sesdiskshelf.SesDiskshelfTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public class MockSesDiskshelf extends MockDiskshelf implements SesDiskshelfTarget {

  public MockSesDiskshelf(String collectionName, String collectionTs) {
    super(collectionName, collectionTs);
  }

  @Override
  public String getTelemetryDestIp(Properties requestEnv) throws FetchletException {
    // Uses the interface key, so the lookup is "bean.dynamic.property.telemetry.dest.ip"; only a
    // null result yields the mock value.
    String retVal = requestEnv.getProperty(KEY_TelemetryDestIp);
    if (retVal != null) {
      return retVal;
    }
    return "mock:telemetry.dest.ip";
  }
}
