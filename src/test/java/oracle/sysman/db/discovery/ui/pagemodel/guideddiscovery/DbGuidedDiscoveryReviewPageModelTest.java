package oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import oracle.sysman.db.discovery.beans.guideddiscovery.DbGuidedDiscoveryBean;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityFactory;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.junit.jupiter.api.Test;

class DbGuidedDiscoveryReviewPageModelTest
{
  @Test
  void aSelectedClusterAsmAfterAnUnselectedOneIsShown() throws Exception
  {
    System.setProperty("console.page.flow", "bean_guidedDisc=" + DbGuidedDiscoveryBean.class.getName());
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try
    {
      host.run("call", "oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil", "getEMObject", "bean_guidedDisc", "true");
      DbGuidedDiscoveryBean bean =
          (DbGuidedDiscoveryBean) RequestContext.getCurrentInstance().getPageFlowScope().get("bean_guidedDisc");
      TargetEntityList results = new TargetEntityList();
      ITargetEntity first = TargetEntityFactory.getInstance().getTargetEntity(new TargetInstance("osm_cluster", "+ASM_crs1"));
      ITargetEntity second = TargetEntityFactory.getInstance().getTargetEntity(new TargetInstance("osm_cluster", "+ASM_crs2"));
      second.setIsSelected(true);
      results.getTargetEntities().add(first);
      results.getTargetEntities().add(second);
      bean.setGuidedDiscoveryResults(results);

      assertTrue(new DbGuidedDiscoveryReviewPageModel().isShowClusterAsm());
    }
    finally
    {
      host.close();
      System.clearProperty("console.page.flow");
    }
  }
}
