/*
 * Implements the cluster target interface with only a constructor, which accepts collectionName
 * and collectionTs and ignores both.
 */
package oracle.sysman.emInternalSDK.si.target.storageserverclusterzfssa.mock;

import oracle.sysman.emInternalSDK.si.target.storageserverclusterzfssa.StorageServerClusterZfssaTarget;

public class MockStorageServerClusterZfssa implements StorageServerClusterZfssaTarget {

  public MockStorageServerClusterZfssa(String collectionName, String collectionTs) {
  }


}
