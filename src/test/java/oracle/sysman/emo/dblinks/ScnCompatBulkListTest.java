package oracle.sysman.emo.dblinks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ScnCompatBulkListTest
{
  private static ScnCompatBulkBean row(String name, String cred)
  {
    ScnCompatBulkBean bean = new ScnCompatBulkBean();
    bean.setTargetName(name);
    bean.setScnHeadroom("4");
    bean.setCurrentScnCompat("1");
    bean.setMaximumScnCompat("3");
    bean.setEstScnHeadroom("5");
    bean.setDbNamedCreds(new ArrayList<>(List.of("A_CRED", "B_CRED")));
    bean.setSelectedDbCredName(cred);
    return bean;
  }

  @Test
  void theNamedCredentialsColumnSortsByTheChosenCredential()
  {
    ScnCompatBulkList list = new ScnCompatBulkList();
    list.setScnCompatBulkList(new ArrayList<>(List.of(row("sales", "B_CRED"), row("hr", "A_CRED"))));
    list.populate();
    list.sort(ScnCompatBulkList.DB_NAMED_CREDS, true);
    assertEquals("hr", list.getDataAt(0, ScnCompatBulkList.DATABASE));
  }
}
