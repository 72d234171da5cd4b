package oracle.sysman.db.rac.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The server pools' status as the cluster's srvctl script reports it. */
class SrvctlServiceInfoTest
{
  @Test
  void eachHostingPoolKeepsItsOwnActiveServers()
  {
    SrvctlServiceInfo info = new SrvctlServiceInfo("#@=result res_name{Free} active_servers{node3}\n"
        + "#@=result res_name{ora.pool1} active_servers{node1, node2}\n", 0, 14);
    info.doParse("11.2");
    assertEquals(List.of("node1", "node2"), info.getActiveServerNamesForSrvgrp("ora.pool1"));
  }
}
