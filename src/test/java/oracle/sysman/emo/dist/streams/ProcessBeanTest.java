package oracle.sysman.emo.dist.streams;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.streams.StrmSetupMsg;

import org.junit.jupiter.api.Test;

/** The busy page that generates the replication setup script. */
class ProcessBeanTest
{
  @Test
  void aFailedScriptGenerationIsReportedAsAnError()
  {
    ResourceBundle rb = ResourceBundle.getBundle(StrmSetupMsg.class.getName(), Locale.ENGLISH);
    ProcessBean process = new ProcessBean(rb, null, null);
    process.execute();
    assertEquals(rb.getString("SCRIPT_GEN_ERROR"), process.getError());
  }
}
