package oracle.sysman.emo.adm.showdep;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import oracle.sysman.emSDK.admObj.AdminObjectException;

import org.junit.jupiter.api.Test;

/** The background load of a dependents page, which the page polls. */
class ShowdepProcessBeanTest
{
  @Test
  void aFailedLoadEndsWithItsMessage() throws Exception
  {
    ShowdepBean bean = new ShowdepBean()
    {
      @Override
      public void initializeDependencies(String type, String name, boolean isDependency) throws AdminObjectException
      {
        throw new AdminObjectException("insufficient privileges");
      }
    };
    ShowdepProcessBean process = new ShowdepProcessBean(bean, "VIEW", "HR", Locale.ENGLISH);
    process.startProcessing();
    for (int i = 0; i < 100 && !process.processingDone(); i++)
      Thread.sleep(50);
    assertEquals("insufficient privileges", process.getProcessingError());
  }
}
