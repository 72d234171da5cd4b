package oracle.sysman.sbrm.impl.task;

import static org.junit.jupiter.api.Assertions.assertFalse;

import oracle.sysman.emo.hamanager.HAStatus;
import oracle.sysman.emo.hamanager.JMXCallbackData;
import oracle.sysman.emo.hamanager.JMXCallbackTask;
import oracle.sysman.emo.util.EMLogger;

import org.junit.jupiter.api.Test;

/** Getting the backup configuration from the provider's callback. */
class GetBackupConfigurationTaskTest
{
  @Test
  void aFailedCallbackGivesAFailedStatus()
  {
    EMLogger logger = new EMLogger(GetBackupConfigurationTaskTest.class);
    // callback data that names no method fails the callback
    JMXCallbackTask callback = new JMXCallbackTask(null, null, new JMXCallbackData(), "GetConfiguration", logger);
    HAStatus status = new GetBackupConfigurationTask(callback, logger).executeTask(null);
    assertFalse(status.isSuccessful());
  }
}
