package oracle.sysman.emo.log.adr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;

import org.junit.jupiter.api.Test;

class LogEntriesUIDataSourceTest
{
  @Test
  void theMessageTextIsShownAsTextWithItsSpacesKept()
  {
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> null);
    LogEntriesDataSource entries = new LogEntriesDataSource();
    entries.addLogEntry(new LogEntriesDataSource.LogEntry("kcrrdini:3", 16, "WARNING", null, null, -1L,
        "Redo size <1 MB & \"log 2\"", "db1", null, "rdbms", null, null, "UTC"));
    LogEntriesUIDataSource ui = new LogEntriesUIDataSource(new PageInfo(null, new HashMap<String, String>(), null, null, request, null), entries);
    assertEquals("Redo&nbsp;size&nbsp;&lt;1&nbsp;MB&nbsp;&amp;&nbsp;&quot;log&nbsp;2&quot;", ui.getDataAt(0, 6));
  }
}
