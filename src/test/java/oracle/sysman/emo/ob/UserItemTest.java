package oracle.sysman.emo.ob;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * A backup user's Windows domain accounts and preauthorizations as the user pages edit them.
 */
class UserItemTest
{
  @Test
  void theListsGivenBackAreKept()
  {
    UserItem user = new UserItem();
    user.addWinDomnAcct(new UserWinDomainItem());
    user.addPreauth(new UserPreauthItem());
    ArrayList domains = user.getListWindowsDomain();
    domains.add(new UserWinDomainItem());
    user.setListWindowsDomain(domains);
    user.setListPreauth(user.getListPreauth());
    assertEquals(2, user.getListWindowsDomain().size());
    assertEquals(1, user.getListPreauth().size());
  }

  @Test
  void editingACloneLeavesTheUserAsItWas() throws Exception
  {
    UserItem user = new UserItem();
    user.addWinDomnAcct(new UserWinDomainItem());
    user.addPreauth(new UserPreauthItem());
    UserItem edited = (UserItem) user.clone();
    edited.setListWindowsDomain(new ArrayList());
    edited.setListPreauth(new ArrayList());
    assertEquals(1, user.getListWindowsDomain().size());
    assertEquals(1, user.getListPreauth().size());
  }
}
