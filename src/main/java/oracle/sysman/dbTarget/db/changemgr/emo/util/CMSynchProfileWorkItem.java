/*
 * Profile work item. Before DDL is generated, it checks that the profile's password function
 * exists as a SYS function on the target. When the function is absent, it logs a warning and
 * clears the function from the profile document so the generated DDL leaves it out. It also
 * prefixes each alter item with ALTER PROFILE and turns the create DDL of the DEFAULT profile into
 * an ALTER.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.NodeList;

public class CMSynchProfileWorkItem extends CMSynchWorkItem
{
  /** validate that a password correctness function exists */
  private final static String s_getSysFunctionExists =
    "select 1 from dba_objects where owner = 'SYS' and object_type = 'FUNCTION' and object_name = ?";
  
  protected String getTypeName()
  {
    return "PROFILE";
  }

  protected void checkDependencies() throws SQLException
  {
    XMLDocument doc = null;
    String fnName = null;
    // Only state 2 reads the function name from the document; in any other state fnName stays null
    // and the check below is skipped.
    if (getState() == 2)
    {
      doc = getDocument();
      if (doc != null)
      {
        fnName = CMXMLUtils.getTextNodeValue(doc,
           "ROWSET/ROW/PROFILE_T/PASS_FUNC_NAME");
        if (fnName != null)
        {
          diagOutput("Got function name: " + fnName + " for profile " + getName());
        }
        else
        {
          diagOutput("Didn't find a function name for profile " + getName());
        }
      }
    }
    else if (getState() == 3)
    {
    }
    // A function name of DEFAULT is not checked on the target.
    if (fnName != null && fnName.equals("DEFAULT") == false)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      boolean existsOnTarget = true;
      try
      {
        stmt = getSynchGen().getTargetConnection().
          prepareStatement(s_getSysFunctionExists);
        stmt.setString(1, fnName);
        rs = stmt.executeQuery();
        // Any returned row means the function exists; the statement and result set are closed in
        // the finally block even if the query throws.
        existsOnTarget = rs.next();
      } finally {
        JDBCUtil.close(stmt, rs);
      }
      if (existsOnTarget == false)
      {
        logImpact("USER_ERR", "WARNING_SEV",
          new CMUtilComment("MISSING_PROFILE_PWD_FNCTN", "SYS." + fnName),
          new CMUtilComment("OPT_ADD_DEP_OBJ_AND_REGEN", "FUNCTION", "SYS." + fnName),
          getType(), (String)null, getName());
        // Clearing the node drops the missing function from the profile document instead of
        // producing DDL that refers to it.
        CMXMLUtils.setTextNodeValue(doc,
           "ROWSET/ROW/PROFILE_T/PASS_FUNC_NAME", null);
      }
    }
  }

  /** gen the ALTER PROFILE statements from the alter items
  * @return a Vector of SQL statements
  */
  protected Vector genAlterDDL()
  {
    // Each alter item can yield several clauses, and each one becomes its own ALTER PROFILE "name"
    // statement in document order.
    Vector alterDDLs = new Vector();
    NodeList alterItems = CMXMLUtils.selectNodes(getAlterSxmlDocument(),
       s_alterItemPath);
    if (alterItems != null)
    {
      for (int i = 0; i < alterItems.getLength(); i++)
      { // For each alter item node...
        XMLNode alterItem = (XMLNode)alterItems.item(i);
        Vector ddlsV = getAlterDDLs(alterItem);
        if (ddlsV != null)
        {
          Iterator ddlsI = ddlsV.iterator();
          while (ddlsI.hasNext())
          {
            alterDDLs.addElement("ALTER PROFILE \"" + getName() + "\" " + 
              (String)ddlsI.next());
          }
        }
      }
    }
    return alterDDLs;
  }

 
  protected String generateCreateDDL(int side)
  {
    String theDDL = super.generateCreateDDL(side);
    
    if (getName().equals("DEFAULT"))
    {
        // Everything before the first PROFILE in the inherited DDL is replaced by ALTER, so this
        // relies on that text being present.
        theDDL =  "ALTER " + theDDL.substring(theDDL.indexOf("PROFILE")); // get rid of the text before PROFILE
    }
    return theDDL;
  }

}
