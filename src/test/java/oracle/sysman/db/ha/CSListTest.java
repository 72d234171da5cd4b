package oracle.sysman.db.ha;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.ha.HAPageMsg;
import oracle.sysman.emo.ha.CSBean;
import oracle.sysman.emo.ha.CSTableItem;
import oracle.sysman.emo.ha.HABean;

import org.junit.jupiter.api.Test;

/** The services table of a cluster database's high availability page. */
class CSListTest
{
  private static CSTableItem service(String name, String resp)
  {
    return new CSTableItem(name, null, null, "2", "1.5", null, resp, null, "Up", 0, 0);
  }

  @Test
  void aServiceWithoutResponseTimeComesAfterTheSlowerOnesByDefault()
  {
    Vector<CSTableItem> services = new Vector<>();
    services.add(service("OLTP", "2.5"));
    services.add(service("BATCH", ""));
    CSBean cs = new CSBean(Locale.US, null)
    {
      @Override
      public Vector getCsTableInfo()
      {
        return services;
      }
    };
    HABean ha = new HABean(Locale.US, null)
    {
      @Override
      public CSBean getCSBean()
      {
        return cs;
      }
    };
    CSList list = new CSList(ha, ResourceBundle.getBundle(HAPageMsg.class.getName(), Locale.US));
    assertEquals("OLTP", list.getDataAt(0, CSList.NAME_COLUMN_INDEX));
  }
}
