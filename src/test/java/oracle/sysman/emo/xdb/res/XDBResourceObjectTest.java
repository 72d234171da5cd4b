/*
 * Checks the create SQL for XML DB resources in two ways: a folder block built through the host
 * from property strings, and a file block built directly from a resource made by the helper.
 * Single quotes in path and contents literals are doubled, and a type the generator does not build
 * gives an empty string.
 */
package oracle.sysman.emo.xdb.res;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import console.host.Host;

import org.junit.jupiter.api.Test;

class XDBResourceObjectTest
{
  @Test
  void hostGeneratesTheBlockThatCreatesTheFolder() throws Exception
  {
    Host host = new Host(System.out);
    try
    {
      // The first element of the returned Vector is the whole anonymous block. The path in it is
      // the location, a slash, then the name.
      Vector<?> sqls = (Vector<?>) host.run("bean", XDBResourceObject.class.getName(), "getCreateSQLs", "creating=true",
                                            "resType=resfolder", "resLocation=/public", "resName=q3_reports",
                                            "resACLFile=/sys/acls/all_owner_acl.xml", "schemaName=SCOTT");
      // Inside one BEGIN/END block the folder is created, its ACL set, and then its owner written
      // through UPDATEXML on resource_view, in that order.
      assertEquals("DECLARE\nretBool BOOLEAN;\nBEGIN\nretBool:=DBMS_XDB.CreateFolder('/public/q3_reports');\n"
                   + "DBMS_XDB.SetACL('/public/q3_reports','/sys/acls/all_owner_acl.xml');\n"
                   + "UPDATE resource_view SET res = UPDATEXML( res, '/Resource/Owner/text()', 'SCOTT') "
                   + "WHERE any_path = '/public/q3_reports';\nEND;\n", sqls.get(0));
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void aFileCarriesItsContentsWithQuotesDoubledAndAnUnknownTypeGivesNoStatement()
  {
    XDBResourceObject file = resource("RESFILE");
    file.setResName("o'brien.xml");
    file.setResContents("<note>it's due</note>");
    String sql = new XDBResourceSQLGenerator().getCreateSQL(file);
    // The quote in the name is doubled in the create call, and again in the ACL call below.
    assertTrue(sql.contains("retBool:=DBMS_XDB.CreateResource('/public/o''brien.xml','<note>it''s due</note>');\n"), sql);
    assertTrue(sql.contains("DBMS_XDB.SetACL('/public/o''brien.xml',"), sql);

    // A LINK resource gives an empty string rather than a statement.
    assertEquals("", new XDBResourceSQLGenerator().getCreateSQL(resource("LINK")));
  }

  /**
   * Makes a resource being created under /public with a fixed ACL, owner and name, so each test
   * sets only what it checks.
   */
  private static XDBResourceObject resource(String type)
  {
    XDBResourceObject res = new XDBResourceObject();
    res.setCreating(true);
    res.setResType(type);
    res.setResLocation("/public");
    res.setResName("a.xml");
    res.setResACLFile("/sys/acls/bootstrap_acl.xml");
    res.setSchemaName("SCOTT");
    return res;
  }
}
