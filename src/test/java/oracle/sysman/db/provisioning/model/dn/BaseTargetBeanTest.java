package oracle.sysman.db.provisioning.model.dn;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The target tree of the delete node and scale down pages. */
class BaseTargetBeanTest
{
  @Test
  void aTreeBuiltWithAddChildListsTheNodeAndItsChild()
  {
    BaseTargetBean cluster = new BaseTargetBean("crs1", "cluster", "db01.example.com");
    cluster.addChild(new BaseTargetBean("+ASM", "osm_cluster", "db01.example.com"));
    assertEquals(2, cluster.toList().size());
  }
}
