package oracle.sysman.db.provisioning.ui.pagemodel.dn;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The cluster page of delete node, scale down and extend cluster.
 */
class DbProvisioningSelectClusterPageModelTest
{
  @Test
  void clusterIsTheOneAskedFor()
  {
    DbProvisioningSelectClusterPageModel page = new DbProvisioningSelectClusterPageModel();
    page.getCluster("crs1", "cluster", null);
    assertEquals("crs2", page.getCluster("crs2", "cluster", null).getTargetName());
  }
}
