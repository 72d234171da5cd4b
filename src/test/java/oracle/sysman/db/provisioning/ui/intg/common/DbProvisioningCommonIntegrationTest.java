package oracle.sysman.db.provisioning.ui.intg.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import oracle.sysman.db.provisioning.ui.constants.common.DbProvisioningCommonUIConstants;

import org.junit.jupiter.api.Test;

class DbProvisioningCommonIntegrationTest
{
  @Test
  void eachOsGroupsViewGetsItsOwnViewBean()
  {
    Map<String, String[]> views = new DbProvisioningCommonIntegration().getEMObjectsForViewToRegister();

    assertEquals("pageFlowScope." + DbProvisioningCommonUIConstants.SETUP_HOSTS_OS_USER_VIEW_BEAN,
                 views.get(DbProvisioningCommonUIConstants.SETUP_HOSTS_USERS_VIEW_ID)[1]);
    assertEquals("pageFlowScope." + DbProvisioningCommonUIConstants.SETUP_HOSTS_OS_GROUP_VIEW_BEAN,
                 views.get(DbProvisioningCommonUIConstants.SETUP_HOSTS_GROUPS_VIEW_ID)[1]);
  }
}
