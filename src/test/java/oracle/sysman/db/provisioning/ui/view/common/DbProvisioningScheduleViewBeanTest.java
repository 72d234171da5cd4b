package oracle.sysman.db.provisioning.ui.view.common;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

class DbProvisioningScheduleViewBeanTest
{
  @Test
  void theSelectorDialogLaunchesQuietlyOnAPageWithoutItsScheduleModel() throws Exception
  {
    System.setProperty("console.page.request", "a=1");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try
    {
      assertDoesNotThrow(() -> host.run("bean", DbProvisioningScheduleViewBean.class.getName(), "beforeDialogLaunch", "null"));
    }
    finally
    {
      host.close();
      System.clearProperty("console.page.request");
    }
  }
}
