package oracle.sysman.emo.util.rec;

import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.sysman.emo.util.EMLogger;

import org.junit.jupiter.api.Test;

/** The backup job's script, built from the backup wizard's choices. */
class BackupOptionsTest
{
  @Test
  void backupJobScriptTakesTheTagAsItIs()
  {
    BackupOptions options = new BackupOptions(null, null, null, null, null, new EMLogger(BackupOptions.class));
    options.setRmanScript("backup database tag '%TAG';\n");
    options.setRmanTagName("WEEKLY$1");
    String script = options.getPerlScriptForBackupJob(true, false);
    assertTrue(script.contains("tag 'WEEKLY\\$1'"), script);
  }
}
