package oracle.sysman.db.discovery.ui.pagemodel.manualadd;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import oracle.sysman.db.discovery.beans.manualadd.RacDbAddBean;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.junit.jupiter.api.Test;

class RacInstanceAddDialogPageModelTest
{
  @Test
  void theEnteredPreferredConnectStringReachesTheNewInstance() throws Exception
  {
    System.setProperty("console.page.flow", "bean_addRACDb=" + RacDbAddBean.class.getName());
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try
    {
      host.run("call", "oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil", "getEMObject", "bean_addRACDb", "true");
      ((RacDbAddBean) RequestContext.getCurrentInstance().getPageFlowScope().get("bean_addRACDb")).init();

      RacInstanceAddDialogPageModel dialog = new RacInstanceAddDialogPageModel();
      dialog.setTargetName("sales_sales1");
      dialog.setHostName("db01.example.com");
      // the type's properties (none in this repository) lack it, so the dialog adds its own row
      for (PropTableUIRow row : dialog.getProperties())
      {
        if ("PreferredConnectString".equals(row.getPropertyName()))
          row.setValue("db01.example.com:1521/sales");
      }

      assertEquals("db01.example.com:1521/sales",
                   dialog.getNewRacInstance().getPropertyValue("PreferredConnectString"));
    }
    finally
    {
      host.close();
      System.clearProperty("console.page.flow");
    }
  }
}
