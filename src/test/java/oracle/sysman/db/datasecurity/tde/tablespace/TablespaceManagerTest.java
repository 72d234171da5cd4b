package oracle.sysman.db.datasecurity.tde.tablespace;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import console.host.Host;

import oracle.sysman.db.datasecurity.tde.DBTablespace;

import org.junit.jupiter.api.Test;

/**
 * The tablespaces of the TDE pages with their space, read from the database (samples: example/db-change-tde.sql and
 * example/db-change-tde-tablespaces.sql).
 */
class TablespaceManagerTest
{
  @Test
  void theTablespacesComeBiggestFirstWithTheirSpaceAndEncryption() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-tde.sql,example/db-change-tde-tablespaces.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    List<?> tablespaces;
    try
    {
      tablespaces = (List<?>) host.run("call", TablespaceManager.class.getName(), "listTablespace", "@repos", "", "");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    // the files and free space joined with Oracle's (+): SECURE_DATA, which has no free space left, is kept (0 GB free)
    assertEquals("USERS 2.0 1.5 0.5 2 NO null, SECURE_DATA 0.5 0.5 0.0 1 YES AES256, UNDOTBS1 0.5 0.125 0.375 1 NO null, "
                 + "TEMP 0.25 0.03125 0.21875 1 NO null",
                 tablespaces.stream().map(DBTablespace.class::cast).map(t -> t.getName() + " " + t.getTotalSizeGB() + " " + t.getUsedSizeGB() + " "
                     + t.getFreeSizeGB() + " " + t.getDatafileCount() + " " + t.getEncrypted() + " " + t.getEncryptionAlgo())
                     .collect(Collectors.joining(", ")));
  }
}
