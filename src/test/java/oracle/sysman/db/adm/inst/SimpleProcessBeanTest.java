package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/** A background process whose work reports an error message. */
class SimpleProcessBeanTest
{
  @Test
  void aProcessWhoseRunReportsAnErrorEncountersErrors() throws Exception
  {
    SimpleProcessBean bean = new SimpleProcessBean(Locale.ENGLISH, new SimpleProcessThread()
    {
      protected String doRun()
      {
        return "the report could not be created";
      }
    });
    bean.startProcessing();
    for (int i = 0; i < 500 && !bean.processingDone(); i++)
      Thread.sleep(10);
    assertTrue(bean.processingDone());
    assertTrue(bean.encounterErrors());
  }
}
