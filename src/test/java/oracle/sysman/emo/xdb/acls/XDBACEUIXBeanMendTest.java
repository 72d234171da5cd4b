package oracle.sysman.emo.xdb.acls;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

import oracle.sysman.emo.xdb.XDBRequestParams;

import org.junit.jupiter.api.Test;

/** The table of access control entries of an ACL edit page. */
class XDBACEUIXBeanMendTest
{
  @Test
  void removingDuplicatesKeepsThePrivilegeOfEachRow()
  {
    XDBACLObject.getPrivilegeNames(Locale.ENGLISH); // as the edit page does before it fills the table
    XDBACEUIXBean bean = new XDBACEUIXBean(new XDBACLObject());
    bean.init(null, new Hashtable(), new XDBRequestParams(new Hashtable(), Locale.ENGLISH, "/em"), 1);
    ArrayList aces = new ArrayList();
    aces.add(new XDBACEData("SCOTT", "link", true));
    aces.add(new XDBACEData("SCOTT", "link", true));
    aces.add(new XDBACEData("HR", "read-acl", false));
    bean.setACEData(aces);

    bean.removeDuplicates();

    assertEquals(3, bean.getLength());
    assertEquals("XDBRES_ACL_LINK", bean.getDataAt(0, 1));
    assertEquals("XDBRES_ACL_READACL", bean.getDataAt(1, 1));
    assertEquals(2, bean.getACEData().size());
  }
}
