package oracle.sysman.ha.gds.ui.createCloud;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The target picker of the databases added to a configuration fetches each database's Data Guard status.
 */
class AddDatabaseLaunchViewBeanTest
{
  @Test
  void pickerFetchesTheDataGuardStatusOnce()
  {
    AddDatabaseLaunchViewBean bean = new AddDatabaseLaunchViewBean();
    bean.getPropertiesToFetch();
    assertEquals(Arrays.asList("DataGuardStatus"), bean.getPropertiesToFetch());
  }
}
