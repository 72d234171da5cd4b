package oracle.sysman.dbTarget.db.masking.uibean;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Proxy;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;

import console.host.Host;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The masking repository queries (sample: example/db-change-masking.sql, MASK_HR_PII and MASK_HR_TEST of hrdb). */
class CommandQueryHandlerTest
{
  @AfterEach
  void clearSettings()
  {
    System.clearProperty("console.repos.data");
  }

  @Test
  void onlyTheDefinitionsOwnFormatsCountForItsEnabledColumns() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-masking.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      // MASK_HR_TEST masks HR.EMPLOYEES.SALARY with no format of its own; MASK_HR_PII has one for that column
      assertTrue(CommandQueryHandler.checkEnabledformat(host.repository(), "4D41534B000000000000000000000002"));
      assertFalse(CommandQueryHandler.checkEnabledformat(host.repository(), "4D41534B000000000000000000000001"));
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void aFailedColumnLookupIsNotReportedAsAllColumnsFound()
  {
    Connection down = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class },
                                                          (p, m, a) -> { throw new SQLException("connection reset"); });
    assertFalse(CommandQueryHandler.instance().columnsExist(down, columns("OWNER", "TABLE_NAME", "COLUMN_NAME", "1"),
                                                            new StringBuffer(), MaskingUtils.COLUMN_DICT_KEYS));
    // a user-defined dependent carries no enable flag, so it is not looked up
    assertTrue(CommandQueryHandler.instance().columnsExist(down, columns("CHILD_OWNER", "CHILD_TABLE", "CHILD_COLUMN", null),
                                                           new StringBuffer(), MaskingUtils.CHILD_COLUMN_DICT_KEYS));
  }

  @Test
  void aClobThatBreaksOffIsNotReadAsComplete()
  {
    Reader breaking = new Reader()
    {
      private boolean read;
      public int read(char[] buf, int off, int len) throws IOException
      {
        if (read)
          throw new IOException("connection reset");
        read = true;
        buf[off] = 'x';
        return 1;
      }
      public void close() {}
    };
    Clob clob = (Clob) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Clob.class },
                                              (p, m, a) -> "length".equals(m.getName()) ? 10L : breaking);
    assertThrows(SQLException.class, () -> CommandQueryHandler.readFromClob(clob));
  }

  private static GenDataObjectList columns(String owner, String table, String column, String enable)
  {
    DictionaryData col = new DictionaryData();
    col.put(owner, "HR");
    col.put(table, "EMPLOYEES");
    col.put(column, "SALARY");
    if (enable != null)
      col.put("ENABLE", enable);
    GenDataObjectList list = new GenDataObjectList(false);
    list.addItem(col);
    return list;
  }
}
