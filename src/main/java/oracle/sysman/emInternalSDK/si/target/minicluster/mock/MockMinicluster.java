/*
 * A stub MiniclusterTarget whose constructor takes a collection name and a timestamp but keeps
 * neither.
 */
package oracle.sysman.emInternalSDK.si.target.minicluster.mock;

import oracle.sysman.emInternalSDK.si.target.minicluster.MiniclusterTarget;

public class MockMinicluster implements MiniclusterTarget{

  public MockMinicluster(String collectionName,String collectionTs){

  }
}
