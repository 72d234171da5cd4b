package oracle.sysman.emo.perf.bean.searchsess;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Hashtable;
import java.util.ResourceBundle;

import console.host.Host;

import oracle.sysman.db.rsc.inst.DBMsg;

import org.junit.jupiter.api.Test;

/** The session search of sales (sample: src/test/resources/search-sessions.sql). */
class SearchSessionsBeanTest
{
  @Test
  void oneSessionMoreThanTheMaximumWarnsThatTheListIsCut() throws Exception
  {
    System.setProperty("console.repos.data", "src/test/resources/search-sessions.sql");
    Host host = new Host(System.out);
    try
    {
      // three sessions, two shown at most
      Hashtable errors = (Hashtable) host.run("call", SearchSessionsBean.class.getName(), "getSearchSessionsUIDataSource,doQuery,getErrors",
                                              "targetName=sales", "targetType=oracle_database", "maxRows=2");
      assertEquals(ResourceBundle.getBundle(DBMsg.class.getName()).getString("REFINE_SEARCH_CRITERIA"), errors.get("mainText"));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
