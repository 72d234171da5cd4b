package oracle.sysman.wlm.policy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.wlm.WLMMsg;

import org.junit.jupiter.api.Test;

public class PolicyPagesTest
{
  public static PageInfo page(Map<String, String> params)
  {
    Map<Object, Object> attrs = new HashMap<Object, Object>();
    HttpSession session = (HttpSession) Proxy.newProxyInstance(PolicyPagesTest.class.getClassLoader(),
        new Class<?>[] { HttpSession.class },
        (p, m, a) -> m.getName().equals("getAttribute") ? attrs.get(a[0]) : m.getName().equals("setAttribute") ? attrs.put(a[0], a[1]) : null);
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(PolicyPagesTest.class.getClassLoader(),
        new Class<?>[] { HttpServletRequest.class },
        (p, m, a) -> m.getName().equals("getParameter") ? params.get(a[0]) : m.getName().equals("getContextPath") ? ""
            : m.getName().equals("getSession") ? session : null);
    return new PageInfo(null, null, null, null, request, null);
  }

  @Test
  void rowsWhoseFieldsJoinToTheSameTextAreNoDuplicates() throws Exception
  {
    Method m = PolicyController.class.getDeclaredMethod("checkDuplicateClassifiers", PageInfo.class);
    m.setAccessible(true);
    PageInfo pageInfo = page(Map.of("classifierTable:length", "2",
        "classifierTable:sername:0", "ab", "classifierTable:modname:0", "c",
        "classifierTable:sername:1", "a", "classifierTable:modname:1", "bc"));
    assertFalse((Boolean) m.invoke(new PolicyController(), pageInfo));
  }

  @Test
  void duplicateWorkRequestClassNameHasAMessage()
  {
    ResourceBundle.getBundle(WLMMsg.class.getName()).getString("WRC_NAME_ALREADY_EXISTS");
  }

  @Test
  void treeIsEmptyOnceAllClassesAreRemoved()
  {
    PageInfo pageInfo = page(Map.of("target", "crs1", "type", "cluster"));
    PerfClassDS ds = new PerfClassDS(pageInfo, new PolicyObject(pageInfo, new WLMMsg()));
    ds.m_rootNode = new DictionaryData();
    assertNull(ds.constructHGrid());
  }

  @Test
  void notInSetServiceOperatorIsKept()
  {
    PageInfo pageInfo = page(Map.of("target", "crs1", "type", "cluster", "classifierTable:length", "1",
        "classifierTable:sername:0", "svc", "classifierTable:serset:0", AddClassifierDS.NOT_IN_SET_VAL));
    AddClassifierDS ds = new AddClassifierDS(null, new PolicyObject(pageInfo, new WLMMsg()));
    ds.setValueFormRequest(pageInfo);
    assertEquals(AddClassifierDS.NOT_IN_SET_VAL,
        ((DictionaryData) ds.getClassifierTable().getActualItem(0)).selectValue(null, "CLASSFR_SERVICE_COL_SET"));
  }
}
