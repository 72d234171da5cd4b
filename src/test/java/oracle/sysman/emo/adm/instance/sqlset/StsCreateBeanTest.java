package oracle.sysman.emo.adm.instance.sqlset;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StsCreateBeanTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    host = new Host(System.out);
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void theShownSqlHoldsTheCreateStatementOnceWithTheQuotedNameAsTyped() throws Exception
  {
    StsCreateBean bean = new StsCreateBean();
    bean.setLocale(Locale.US);
    bean.init((EMConnection) host.repository());
    bean.setStsName("\"Peak_Hour\"");
    bean.setEmptySts(true);
    bean.getSqlResult();
    assertEquals("SUCCESS", bean.getSqlResult());
    assertEquals(1, bean.getShowSqlList().size());
    assertEquals("BEGIN dbms_sqltune.create_sqlset(sqlset_name => 'Peak_Hour'); END; ", bean.getShowSqlList().get(0));
  }
}
