package oracle.sysman.db.util.dbclone;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The directories of a clone's destination path, leaf first. */
class DBCloneUtilTest
{
  private static Object dirArray(String path) throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      return host.run("call", DBCloneUtil.class.getName(), "getDirArray", path);
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void everyDirectoryOfThePathIsListed() throws Exception
  {
    assertArrayEquals(new String[] {"oradata", "oracle", "app", "u01"}, (Object[])dirArray("/u01/app/oracle/oradata"));
    assertArrayEquals(new String[] {"data"}, (Object[])dirArray("u01/data"));
  }
}
