/*
 * Builds a six-column, sortable table model of Database Vault policy objects read from the DVSYS
 * views over a target connection. The constructor runs three queries (realms, command rules,
 * secure roles) and stores each result list in its field. It then calls populate, which copies the
 * lists into the base data source one row at a time in that order. Each query row is a list of
 * name, description, enabled flag, audit options, ID and a type tag. selectValue maps UI keys to
 * those same column positions, and the type tags are the same strings PropogatePoliciesMainBean
 * uses as selection map keys.
 */
package oracle.sysman.emo.adm.security.dv.policymgmt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

import org.apache.log4j.Category;

public class PropogatePoliciesAvailablePoliciesDS extends UIXDataSource
{
  // Lists of the realms, command rules and secure roles shown in the table
  List _realms  = null;
  List _commandRules = null;
  List _secureRoles  = null;


  public static final int MAX_ROW_COUNT = 2000;
  public static final int NUM_COLS      = 6;
  public static final int NAME_INDEX = 0;

  private static int[] m_colTypes =
  {
    0,
    0,
    0,
    0,
    0,
    0,
  };

  // Define logger object.
  private static final Category s_log = Category.getInstance("dv.PropogatePoliciesAvailablePoliciesDS");

  /**
   * Leaves all three lists null and calls no setup, so populate on an instance made this way adds
   * no rows.
   */
  public PropogatePoliciesAvailablePoliciesDS()
  {
  }

  public PropogatePoliciesAvailablePoliciesDS(EMConnection targetConn)
  {
    // Allocates NUM_COLS (6) columns, and each column gets a string comparator on its own index,
    // so any column can be sorted as text.
    super(NUM_COLS);
    setBlockSize(100);
    setComparator(0, new UIXDataSourceComparatorString(0));
    setComparator(1, new UIXDataSourceComparatorString(1));
    setComparator(2, new UIXDataSourceComparatorString(2));
    setComparator(3, new UIXDataSourceComparatorString(3));
    setComparator(4, new UIXDataSourceComparatorString(4));
    setComparator(5, new UIXDataSourceComparatorString(5));

    setColumnSortingStatus(0, 2);
    // These empty lists are replaced by the setters below. The getExisting* methods never return
    // null, so the fields stay non-null even when a query fails.
    _realms = new ArrayList();
    _commandRules = new ArrayList();
    _secureRoles = new ArrayList();
    // Set the existing policy information. There are only user defined policies from dvsys.
    setRealms(getExistingRealms(targetConn));
    setCommandRules(getExistingCommandRules(targetConn));
    setSecureRoles(getExistingSecureRoles(targetConn));
    // populate has to run after all three setters, because it reads the list sizes to work out
    // where each row goes.
    populate();
  }
  
  /**
   * Runs the realm query and returns one six-entry row per realm with a non-empty name, in
   * ascending ID# order. A null connection yields an empty list. Any exception is logged and the
   * rows collected before it are returned. The finally block closes the statement and result set
   * on every path.
   */
  public List getExistingRealms(EMConnection con)
  {
    List realms           = new ArrayList();
    PreparedStatement pstmt = null;
    ResultSet rst           = null;
    try 
     {
        if (con != null)
         {
           // only user created realms from dvsys.
           pstmt = con.prepareStatement("SELECT NAME,DESCRIPTION,ENABLED,AUDIT_OPTIONS,ID#  " + 
                 "FROM DVSYS.DV$REALM  WHERE ID#>=5000 order by ID# ");
           rst = pstmt.executeQuery();
           while (rst.next()) 
            {
                 List oneRow = new ArrayList();
                 String sName     = rst.getString(1);
                 String sDesc     = rst.getString(2);
                 String sStatus   = rst.getString(3);
                 String sAudit    = rst.getString(4);
                 String sID       = rst.getString(5);                  
                 // Rows with a null or empty name are skipped. Other null columns become empty
                 // strings, so every kept row has exactly six String entries, which populate casts
                 // to String.
                 if (sName != null && sName.length() > 0)
                 {
                   oneRow.add(sName);
                   oneRow.add((sDesc != null) ? sDesc :"");
                   oneRow.add((sStatus != null) ? sStatus :"");
                   oneRow.add((sAudit != null) ? sAudit :"");
                   oneRow.add ((sID != null)? sID :"");
                   // The type tag fills column 5 (DV_POLICY_MGMT_AVAIL_POLICY_TYPE) and matches
                   // the key PropogatePoliciesMainBean looks up for selected realms.
                   oneRow.add("REALM");
                   realms.add(oneRow);
                 }
            } 

         }
     }
     catch (Exception e)
   {
     s_log.error("Exception while getting existing realms ", e);
     return realms;
   }
   finally
   {
     JDBCUtil.close(pstmt, rst);
   }
   return realms;
  }

  /**
   * Follows the same flow as getExistingRealms, over DV$COMMAND_RULE. The view query has no
   * description or audit column, so it selects the literal '' in those positions. The null checks
   * below leave columns 1 and 3 empty either way.
   */
  public List getExistingCommandRules(EMConnection con)
  {
    List rules             = new ArrayList();
    PreparedStatement pstmt  = null;
    ResultSet         rst    = null;
    try 
    {
        if (con != null)
         {
           // only user created command rules from dvsys.
           pstmt = con.prepareStatement("SELECT COMMAND,'',ENABLED,'',ID#  " + 
                 "FROM DVSYS.DV$COMMAND_RULE  WHERE ID#>=5000 order by ID# ");
           rst = pstmt.executeQuery();
           while (rst.next()) 
            {
                 List oneRow = new ArrayList();
                 String sName     = rst.getString(1);
                 String sDesc     = rst.getString(2);
                 String sStatus   = rst.getString(3);
                 String sAudit    = rst.getString(4);
                 String sID       = rst.getString(5);                  
                 if (sName != null && sName.length() > 0)
                 {
                   oneRow.add(sName);
                   oneRow.add((sDesc != null) ? sDesc :"");
                   oneRow.add((sStatus != null) ? sStatus :"");
                   oneRow.add((sAudit != null) ? sAudit :"");
                   oneRow.add ((sID != null)? sID :"");
                   // This tag is the same string PropogatePoliciesMainBean reads as the
                   // COMMAND_RULE key.
                   oneRow.add("COMMAND_RULE");
                   rules.add(oneRow);
                 }
            } 

         }
     }
      catch (Exception e)
   {
     s_log.error("Exception while getting existing rules ", e);
     return rules;
   }
   finally
   {
     JDBCUtil.close(pstmt, rst);
   }
   return rules;
  }

  /**
   * Follows the same pattern as the command-rule query, over DV$ROLE. The role name fills the name
   * column, the description and audit columns are left empty, and rows are tagged SECURE_ROLE.
   */
  public List getExistingSecureRoles(EMConnection con)
  {
    List roles             = new ArrayList();
    PreparedStatement pstmt  = null;
    ResultSet         rst    = null;
    try 
    {
        if (con != null)
         {
           // only user created secure roles from dvsys.
           pstmt = con.prepareStatement("SELECT ROLE,'',ENABLED,'',ID#  " + 
                 "FROM DVSYS.DV$ROLE  WHERE ID#>=5000 order by ID# ");
           rst = pstmt.executeQuery();
           while (rst.next()) 
            {
                 List oneRow = new ArrayList();
                 String sName     = rst.getString(1);
                 String sDesc     = rst.getString(2);
                 String sStatus   = rst.getString(3);
                 String sAudit    = rst.getString(4);
                 String sID       = rst.getString(5);                  
                 if (sName != null && sName.length() > 0)
                 {
                   oneRow.add(sName);
                   oneRow.add((sDesc != null) ? sDesc :"");
                   oneRow.add((sStatus != null) ? sStatus :"");
                   oneRow.add((sAudit != null) ? sAudit :"");
                   oneRow.add ((sID != null)? sID :"");
                   oneRow.add("SECURE_ROLE");
                   roles.add(oneRow);
                 }
            } 

         }
     }
     catch (Exception e)
   {
     s_log.error("Exception while getting existing roles ", e);
     return roles;
   }
   finally
   {
     JDBCUtil.close(pstmt, rst);
   }
   return roles;
  }

  /**
   * Builds rule-set rows the same way as getExistingRealms and tags them RULESETS. The constructor
   * does not call it, so rule sets are not among the rows populate adds.
   */
  public List getExistingRuleSets(EMConnection con)
  {
    List ruleSets          = new ArrayList();
    PreparedStatement pstmt  = null;
    ResultSet         rst    = null;

    try 
    {
        if (con != null)
         {
           // only user created rule sets from dvsys.
           pstmt = con.prepareStatement("SELECT NAME,DESCRIPTION,ENABLED,AUDIT_OPTIONS,ID#  "
               + "FROM DVSYS.DV$RULE_SET  WHERE ID#>=5000 order by ID# ");
           rst = pstmt.executeQuery();
           while (rst.next()) 
            {
                 List oneRow = new ArrayList();
                 String sName     = rst.getString(1);
                 String sDesc     = rst.getString(2);
                 String sStatus   = rst.getString(3);
                 String sAudit    = rst.getString(4);
                 String sID       = rst.getString(5);                  
                 if (sName != null && sName.length() > 0)
                 {
                   oneRow.add(sName);
                   oneRow.add((sDesc != null) ? sDesc :"");
                   oneRow.add((sStatus != null) ? sStatus :"");
                   oneRow.add((sAudit != null) ? sAudit :"");
                   oneRow.add ((sID != null)? sID :"");
                   oneRow.add("RULESETS");
                   ruleSets.add(oneRow);
                 }
            } 

         }
     }
     catch (Exception e)
   {
     s_log.error("Exception while getting existing roles ", e);
     return ruleSets;
   }
   finally
   {
     JDBCUtil.close(pstmt, rst);
   }
   return ruleSets;
  }

  /**
   * Appends the three lists to the base data source as one table: realms first, then command
   * rules, then secure roles. Each row is created with addRows(1) before its six cells are set. A
   * row's index is the loop index plus the sizes of the lists already written. Example: with 3
   * realms and 2 command rules, realms fill rows 0–2, command rules fill rows 3–4, and the first
   * secure role lands in row 5.
   */
  public void populate()
  {
    if (_realms != null && _realms.size() > 0)
    {
      for (int rowIndex = 0; rowIndex < _realms.size(); rowIndex ++)
      {
              addRows(1);
              List oneRow = (ArrayList) _realms.get(rowIndex);
              setDataAt(rowIndex, 0, (String) oneRow.get(0));
              setDataAt(rowIndex, 1, (String) oneRow.get(1));
              setDataAt(rowIndex, 2, (String) oneRow.get(2));
              setDataAt(rowIndex, 3, (String) oneRow.get(3));
              setDataAt(rowIndex, 4, (String) oneRow.get(4));
              setDataAt(rowIndex, 5, (String) oneRow.get(5));
      }
    }

    if (_commandRules != null && _commandRules.size() > 0)
    {
      for (int rowIndex = 0; rowIndex < _commandRules.size(); rowIndex ++)
      {
              addRows(1);
              List oneRow = (ArrayList) _commandRules.get(rowIndex);
              setDataAt(_realms.size() + rowIndex, 0, (String) oneRow.get(0));
              setDataAt(_realms.size() + rowIndex, 1, (String) oneRow.get(1));
              setDataAt(_realms.size() + rowIndex, 2, (String) oneRow.get(2));
              setDataAt(_realms.size() + rowIndex, 3, (String) oneRow.get(3));
              setDataAt(_realms.size() + rowIndex, 4, (String) oneRow.get(4));
              setDataAt(_realms.size() + rowIndex, 5, (String) oneRow.get(5));
      }
    }

    if (_secureRoles != null && _secureRoles.size() > 0)
    {
      for (int rowIndex = 0; rowIndex < _secureRoles.size(); rowIndex ++)
      {
              addRows(1);
              List oneRow = (ArrayList) _secureRoles.get(rowIndex);
              setDataAt(_realms.size() + _commandRules.size() + rowIndex, 0, (String) oneRow.get(0));
              setDataAt(_realms.size() + _commandRules.size() + rowIndex, 1, (String) oneRow.get(1));
              setDataAt(_realms.size() + _commandRules.size() + rowIndex, 2, (String) oneRow.get(2));
              setDataAt(_realms.size() + _commandRules.size() + rowIndex, 3, (String) oneRow.get(3));
              setDataAt(_realms.size() + _commandRules.size() + rowIndex, 4, (String) oneRow.get(4));
              setDataAt(_realms.size() + _commandRules.size() + rowIndex, 5, (String) oneRow.get(5));
      }
    }

  } // end of populate
  
  @Override
  public void setDataAt(int rowIndex, int columnIndex, Object data)
  {
    super.setDataAt(rowIndex, columnIndex, data);
  }

  /**
   * Select a datasource value for the given row, based on the current set
   * of data shaping instructions.
   */
  @Override
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;

    // Each key maps to the same position used in the row lists: name 0, description 1, status 2,
    // audit 3, ID 4, type 5. The row read is m_rowIndex, and any other key falls through to the
    // base class.
    if (select.equals("DV_POLICY_MGMT_AVAIL_POLICY_NAME"))
      {
      retObj = getDataAt(m_rowIndex, 0);
    } 
     else if (select.equals("DV_POLICY_MGMT_AVAIL_POLICY_DESC"))
      {
      retObj = getDataAt(m_rowIndex, 1);
    } 
     else if (select.equals("DV_POLICY_MGMT_AVAIL_POLICY_STATUS"))
      {
      retObj = getDataAt(m_rowIndex, 2);
    } 
     else if (select.equals("DV_POLICY_MGMT_AVAIL_POLICY_AUDIT"))
      {
      retObj = getDataAt(m_rowIndex, 3);
    } 
     else if (select.equals("DV_POLICY_MGMT_AVAIL_POLICY_ID"))
      {
      retObj = getDataAt(m_rowIndex, 4);
    } 
     else if (select.equals("DV_POLICY_MGMT_AVAIL_POLICY_TYPE"))
      {
      retObj = getDataAt(m_rowIndex, 5);
    } else {
      retObj = super.selectValue(context, select);
    }

    return retObj;
  }

  /**
   * Replaces the list reference wholesale. populate reads whatever list the field holds at the
   * time it runs.
   */
  public void setRealms(List realms)
  {
    _realms = realms;
  }

  public List getRealms()
  {
    return _realms;
  }

  public void setCommandRules(List commandRules)
  {
    _commandRules = commandRules;
  }

  public List getCommandRules()
  {
    return _commandRules;
  }

  public void setSecureRoles(List secureRoles)
  {
    _secureRoles = secureRoles;
  }

  public List getSecureRoles()
  {
    return _secureRoles;
  }

}
