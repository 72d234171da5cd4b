package oracle.sysman.db.provupgrade.model.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provupgrade.model.beans.ListenerDetailsBean;
import oracle.sysman.db.provupgrade.model.beans.ListenerUpgradeInfo;

import org.junit.jupiter.api.Test;

/** The listener upgrade info that the select-database page saves and the upgrade steps read back. */
class DbUpgradeStringUtilTest
{
  @Test
  void aDatabaseWithoutListenersIsReadBackBesideOneWithAListener()
  {
    ListenerDetailsBean lsnr = new ListenerDetailsBean();
    lsnr.setListenerTargetName("LISTENER_db01.example.com");
    lsnr.setListenerName("LISTENER");
    lsnr.setPortNumber("1521");
    lsnr.setOracleHome("/u01/app/oracle/product/19c/dbhome_1");
    lsnr.setHostName("db01.example.com");
    lsnr.setDbName("sales");
    Map<String, ListenerDetailsBean> lsnrMap = new HashMap<String, ListenerDetailsBean>();
    lsnrMap.put(lsnr.getListenerTargetName(), lsnr);
    Map<String, List<ListenerDetailsBean>> dbLsnrMap = new HashMap<String, List<ListenerDetailsBean>>();
    dbLsnrMap.put("sales", new ArrayList<ListenerDetailsBean>(List.of(lsnr)));
    dbLsnrMap.put("hr", new ArrayList<ListenerDetailsBean>());

    DbUpgradeStringUtil util = DbUpgradeStringUtil.getInstance();
    ListenerUpgradeInfo read = util.parseListenerUpgradeInfoString(util.formatListenerUpgradeInfo(new ListenerUpgradeInfo(lsnrMap, dbLsnrMap)));

    assertEquals(0, read.getListenersForDb("hr").size());
    assertEquals("1521", read.getListenersForDb("sales").get(0).getPortNumber());
  }
}
