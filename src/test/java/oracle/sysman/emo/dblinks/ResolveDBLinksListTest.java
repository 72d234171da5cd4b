package oracle.sysman.emo.dblinks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ResolveDBLinksListTest
{
  @Test
  void deletingALinkRemovesBothAdjacentDuplicateRows()
  {
    List<ResolveDBLinkBean> beans = new ArrayList<>();
    for (int i = 0; i < 2; i++)
    {
      ResolveDBLinkBean bean = new ResolveDBLinkBean();
      bean.setTarget("sales");
      bean.setDbLinkName("HR_LINK");
      bean.setConnectDescriptor("db2:1521/hr");
      bean.setHostNamedCreds(new ArrayList<>());
      bean.setDbNamedCreds(new ArrayList<>());
      beans.add(bean);
    }
    ResolveDBLinksList list = new ResolveDBLinksList();
    list.setResDBLinksList(new ArrayList<>(beans));
    list.populate();
    list.deleteRow(beans.get(0));
    assertEquals(0, list.getRowCount());
    assertEquals(0, list.getResDBLinksList().size());
  }
}
