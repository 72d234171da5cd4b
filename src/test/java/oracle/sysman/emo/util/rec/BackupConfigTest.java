package oracle.sysman.emo.util.rec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Statement;

import console.host.Host;

import oracle.sysman.emo.util.EMLogger;

import org.junit.jupiter.api.Test;

/** A database's backup configuration, read from its RMAN settings and written back as RMAN commands. */
class BackupConfigTest
{
  @Test
  void channelSettingsAreReadAfterOtherSettingRows() throws Exception
  {
    Host host = new Host(new PrintStream(System.out));
    try
    {
      Connection conn = host.repository();
      try (Statement s = conn.createStatement())
      {
        s.execute("INSERT INTO V$RMAN_CONFIGURATION (NAME, VALUE) VALUES ('RETENTION POLICY', 'TO REDUNDANCY 2'),"
                  + " ('CHANNEL', 'DEVICE TYPE DISK MAXPIECESIZE 2 G')");
      }
      BackupConfig config = new BackupConfig(new EMLogger(BackupConfig.class));
      config.initRmanConfiguration(conn);
      assertEquals("TO REDUNDANCY 2", config.getRetentionPolicy());
      assertEquals("2 G", config.getMaxPieceSize() + " " + config.getPieceSizeUnit());
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void tapeChannelScriptLeavesOutAClearedMaxPieceSize()
  {
    BackupConfig orig = new BackupConfig(new EMLogger(BackupConfig.class));
    orig.setMaxPieceSize("2");
    orig.setPieceSizeUnit("G");
    BackupConfig edited = new BackupConfig(new EMLogger(BackupConfig.class));
    edited.setTapeParms("ENV=(OB_DEVICE=tape1)");
    assertEquals("CONFIGURE CHANNEL DEVICE TYPE 'SBT_TAPE' clear;\n"
                 + "CONFIGURE CHANNEL DEVICE TYPE 'SBT_TAPE' PARMS \"ENV=(OB_DEVICE=tape1)\";\n",
                 edited.getRmanSaveMMVScript(orig));
  }
}
