package oracle.sysman.emo.ha;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The links the high availability page builds to the cluster and to a cluster database's services. */
class HAUtilTest
{
  @Test
  void theClusterStatusLinkKeepsTheTypeAndOpensAtTheInstances()
  {
    assertEquals("/console/rac/cluster/racClusterSitemap?target=cluster1&type=cluster&event=doLoad#instances",
                 HAUtil.buildClusterStatusURL("cluster1"));
  }

  @Test
  void aServicesLinkEncodesTheTargetName()
  {
    assertEquals("/console/rac/racServices?event=loadDetails&target=hr%26payroll&type=rac_database"
                 + "&service=OLTP&clusterName=cluster1&detailCallPage=main",
                 HAUtil.buildServicesURL("hr&payroll", "rac_database", "OLTP", "cluster1"));
  }
}
