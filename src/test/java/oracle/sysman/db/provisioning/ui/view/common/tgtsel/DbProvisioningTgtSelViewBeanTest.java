package oracle.sysman.db.provisioning.ui.view.common.tgtsel;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.db.provisioning.model.beans.common.tgtsel.DbProvisioningTargetData;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;

import org.junit.jupiter.api.Test;

class DbProvisioningTgtSelViewBeanTest
{
  private static TargetSelectorTarget host(String name, String aruId)
  {
    TargetSelectorTarget target = new TargetSelectorTarget();
    target.setTargetName(name);
    target.setTargetType("host");
    HashMap<String, TargetProperty> props = new HashMap<String, TargetProperty>();
    props.put("ARUID", new TargetProperty("ARUID", aruId));
    target.setTargetProperties(props);
    return target;
  }

  private static DbProvisioningTargetData selected(String name, String aruId)
  {
    DbProvisioningTargetData data = new DbProvisioningTargetData();
    data.setTargetData(host(name, aruId));
    data.setTargetName(name);
    return data;
  }

  @Test
  void hostAlreadySelectedAfterAnotherOfItsPlatformIsNotOfferedAgain()
  {
    ArrayList<DbProvisioningTargetData> chosen = new ArrayList<DbProvisioningTargetData>();
    chosen.add(selected("db01.example.com", "226"));
    chosen.add(selected("db02.example.com", "226"));
    DbProvisioningTgtSelViewBean bean = new DbProvisioningTgtSelViewBean();

    assertFalse(bean.new TargetListPruneFilter(chosen).accept(host("db02.example.com", "226")));
  }
}
