package oracle.sysman.emo.adm.osm.clusterasm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ClusterAsmInstanceTest
{
  @Test
  void aClusterWithoutMembersHasNoAsmTargetName()
  {
    ClusterAsmInstance casm = new ClusterAsmInstance();
    casm.m_instances = new MemberInstancesDataSource("+ASM_crs1", null);
    assertEquals("", casm.getAsmTargetName());
  }
}
