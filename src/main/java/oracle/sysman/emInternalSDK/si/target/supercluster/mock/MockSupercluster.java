/*
 * Implements the supercluster target interface with a constructor that ignores both arguments.
 */
package oracle.sysman.emInternalSDK.si.target.supercluster.mock;

import oracle.sysman.emInternalSDK.si.target.supercluster.SuperclusterTarget;

public class MockSupercluster implements SuperclusterTarget {

  public MockSupercluster(String collectionName, String collectionTs) {
  }


}
