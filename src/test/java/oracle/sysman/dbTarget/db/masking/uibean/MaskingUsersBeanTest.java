package oracle.sysman.dbTarget.db.masking.uibean;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The masking users table's paging. */
class MaskingUsersBeanTest
{
  @Test
  void showingAllUsersStartsTheTableAtItsFirstRow() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      MaskingUsersBean bean = (MaskingUsersBean) host.run("bean", MaskingUsersBean.class.getName(), "doGoto", "?value=all");
      assertEquals(Integer.valueOf(0), bean.getStartLocation());
    }
    finally
    {
      host.close();
    }
  }
}
