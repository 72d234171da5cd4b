package oracle.sysman.sbrm.impl.parser.generated;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** The stop-on-error setting of purge and recover requests, read back as it was set. */
class StopOnErrorTest
{
  @Test
  void aFalseSettingIsReadBackAsFalse()
  {
    ObjectFactory factory = new ObjectFactory();
    SBRMPurgeBackupsType purge = factory.createSBRMPurgeBackupsType();
    purge.setStopOnError(false);
    assertFalse(purge.isStopOnError());
    SBRMRecoverType recover = factory.createSBRMRecoverType();
    recover.setStopOnError(false);
    assertFalse(recover.isStopOnError());
  }
}
