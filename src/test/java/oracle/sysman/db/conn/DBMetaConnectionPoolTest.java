package oracle.sysman.db.conn;

import java.util.HashMap;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;

import org.junit.jupiter.api.Test;

class DBMetaConnectionPoolTest
{
  @Test
  void aClusterPoolWithoutThisInstanceStillTakesCacheKeys() throws Exception
  {
    EMTargetInfo targetInfo = new EMTargetInfo("sales_1", "oracle_database", "sales_1", "oracle_database", new HashMap());
    DBMetaConnectionPool pool = new DBMetaConnectionPool(targetInfo, (EMCredentialReference) null, new HashMap());

    pool.addCacheKey("sales_1.tablespaces");
  }
}
