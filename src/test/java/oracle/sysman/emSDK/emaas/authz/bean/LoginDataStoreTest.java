package oracle.sysman.emSDK.emaas.authz.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LoginDataStoreTest
{
  @AfterEach
  void clear()
  {
    LoginDataStore.clearLoginDetailsMap();
  }

  @Test
  void clearingTheLoginDataAlsoForgetsGroupsAndInternalTenant()
  {
    LoginDataStore.setCurrentGroups(Set.of("admins"));
    LoginDataStore.setInternalTenantId("42");
    LoginDataStore.clearLoginDetailsMap();
    assertNull(LoginDataStore.getCurrentgroups());
    assertNull(LoginDataStore.getInternalTenantId());
  }

  @Test
  void aUserNamedLikeItsTenantKeepsItsName()
  {
    LoginDataStore.setTenantName("acme");
    LoginDataStore.setUserName("acme");
    assertEquals("acme", LoginDataStore.getActualUserName());
    LoginDataStore.setUserName("acme.bob");
    assertEquals("bob", LoginDataStore.getActualUserName());
  }
}
