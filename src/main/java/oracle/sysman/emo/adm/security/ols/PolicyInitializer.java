/*
 * Loads a Label Security policy's settings from the database into a PolicyAttributes object. The
 * object's name must already be set, because every query filters on it. initialize reads the
 * status, label column and enforcement options from DBA_SA_POLICIES, then calls
 * initializeLabelComps, initializeAuditOptions and initializePolicyAdmins in that order. Each of
 * these runs its own queries on the same connection and stores the results through setters on the
 * shared attributes object. Each statement and result set is closed in a finally block before the
 * next query opens. SQL failures become AdminObjectException, except the label audit check, which
 * is only logged.
 */
package oracle.sysman.emo.adm.security.ols;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/*
 * This class extends EMObjectInitializer for Security Managers and is used 
 * by the EMO Framework to initialize the Security Manager Objects.
 *
 */

public class PolicyInitializer extends EMObjectInitializer
{ 
  /*
   * Logger
   */
  private static final Log4jLogger s_log
         = Log4jLogger.getInstance("emo.security.ols");
  
  /*
   *Constructor 
   */
  public PolicyInitializer(Locale locale)
  {
    // Stores the locale in the base EMObjectInitializer; the logger is static, so the locale is
    // the only value set per instance here.
    setLocale(locale);
  }
  
  /*
   * Initialize all the arrays of label components 
   * --Levels, Compartments and Groups
   */
  public void initializeLabelComps(Attributes attributes, EMConnection conn) throws AdminObjectException 
  {
    
    if (s_log.isDebugEnabled())
      s_log.debug("PolicyInitializer.initializeLabelComps IN");
 
    // Runs three separate queries, for levels, compartments and groups, and wraps each list of
    // LabelComponent objects in a ListUtil set on the attributes. The cast assumes the caller
    // passes PolicyAttributes; any other Attributes type throws ClassCastException.
    PolicyAttributes policyAttrs = (PolicyAttributes) attributes;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // Levels are ordered by LEVEL_NUM, so the list runs from the lowest number to the highest.
      // The compartment and group queries below have no ORDER BY and keep whatever order the
      // database returns.
      stmt = conn.prepareStatement
      ("SELECT LONG_NAME, SHORT_NAME, LEVEL_NUM FROM LBACSYS.DBA_SA_LEVELS " +
       "WHERE POLICY_NAME = ? ORDER BY LEVEL_NUM");
      
      stmt.setString(1, policyAttrs.getName());
      rs = stmt.executeQuery();
      
      // The list is wrapped and set even when it is empty, so a policy with no levels gets an
      // empty ListUtil.
      ArrayList levelsUtilList = new ArrayList();
      LabelComponent levelComp = null;
      while (rs.next())
      {
        // component type 0: level
        levelComp = new LabelComponent(0);
        levelComp.setLongName(rs.getString(1));     
        levelComp.setShortName(rs.getString(2));
        // getInt returns 0 for a SQL NULL, so a missing number becomes 0. The string form comes
        // from the same Integer, e.g. 30 gives "30".
        levelComp.setCompNum(new Integer(rs.getInt(3)));
        levelComp.setCompNumStr(levelComp.getCompNum().toString());
        levelsUtilList.add(levelComp);        
      }
      ListUtil levelsUtil = new ListUtil(levelsUtilList); 
      policyAttrs.setLevels(levelsUtil);
    }
    catch(SQLException sqle)
    {
      // Throwing here ends the method, so compartments and groups are not loaded at all.
      throw new AdminObjectException("Failed to initialize LS Policy"
                                      + sqle.getMessage());        
    }
    finally
    {
      // Closing here lets the next query reuse the stmt and rs variables without keeping the first
      // cursor open.
      JDBCUtil.close(stmt, rs);
    }
    
    try
    {
      stmt = conn.prepareStatement
      ("SELECT LONG_NAME, SHORT_NAME, COMP_NUM FROM LBACSYS.DBA_SA_COMPARTMENTS " +
       "WHERE POLICY_NAME = ?");
      
      stmt.setString(1, policyAttrs.getName());
      rs = stmt.executeQuery();
      
      ArrayList compartmentsUtilList = new ArrayList();
      LabelComponent compComp = null;
      while (rs.next())
      {
        // component type 1: compartment
        compComp = new LabelComponent(1);
        compComp.setLongName(rs.getString(1));
        compComp.setShortName(rs.getString(2));
        compComp.setCompNum(new Integer(rs.getInt(3))); 
        compComp.setCompNumStr(compComp.getCompNum().toString());
        compartmentsUtilList.add(compComp);        
      }
      
      ListUtil compartmentsUtil = new ListUtil(compartmentsUtilList); 
      policyAttrs.setCompartments(compartmentsUtil);
    }
    catch(SQLException sqle)
    {
      throw new AdminObjectException("Failed to initialize LS Policy"
                                       + sqle.getMessage());        
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    try
    {
      // Groups also read PARENT_NAME, the only extra column read for any component type.
      stmt = conn.prepareStatement
      ("SELECT LONG_NAME, SHORT_NAME, GROUP_NUM, PARENT_NAME FROM LBACSYS.DBA_SA_GROUPS " +
       "WHERE POLICY_NAME = ?");
      
      stmt.setString(1, policyAttrs.getName());
      rs = stmt.executeQuery();
      
      ArrayList groupsUtilList = new ArrayList();
      LabelComponent groupComp = null;
      while (rs.next())
      {
        // component type 2: group
        groupComp = new LabelComponent(2);
        groupComp.setLongName(rs.getString(1));     
        groupComp.setShortName(rs.getString(2));
        groupComp.setCompNum(new Integer(rs.getInt(3))); 
        groupComp.setCompNumStr(groupComp.getCompNum().toString());
        groupComp.setParentName(rs.getString(4));          
        groupsUtilList.add(groupComp);        
      }
      ListUtil groupsUtil = new ListUtil(groupsUtilList); 
      policyAttrs.setGroups(groupsUtil);
    }
    catch(SQLException sqle)
    {
      throw new AdminObjectException("Failed to initialize LS Policy"
                                      + sqle.getMessage());        
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    if (s_log.isDebugEnabled())
      s_log.debug("PolicyInitializer.initializeLabelComps  OUT");
  }
  
  /*
   * Initialize all the arrays of policy admins 
   * 
   */
  private void initializePolicyAdmins(Attributes attributes, EMConnection conn) throws AdminObjectException 
  {
    
    if (s_log.isDebugEnabled())
      s_log.debug("PolicyInitializer.initializePolicyAdmins IN");
    
    // Fills the policy admin list with plain strings. With OID enabled these are distinguished
    // names; otherwise they are the grantees of the policy's DBA role.
    PolicyAttributes policyAttrs = (PolicyAttributes) attributes;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // The OID setting is checked on every call, so the source of admin names follows the
      // database's current setting.
      boolean bIsOIDEnabled = PolicySQLUtil.getInstance().isOIDEnabled(conn);
      if( bIsOIDEnabled == true )
      {
        String query = null;
        query = "select admin_dn from LBACSYS.lbac$policy_admin " +
                        "WHERE POLICY_NAME = ?";
          
        stmt = conn.prepareStatement(query);
        // Only this method trims the policy name before binding it; the other queries bind it as
        // is.
        stmt.setString(1, policyAttrs.getName().trim());
      }
      else
      {
      stmt = conn.prepareStatement
        ("SELECT GRANTEE FROM SYS.DBA_ROLE_PRIVS  WHERE GRANTED_ROLE = ?");

      // The role name is the trimmed policy name plus _DBA, e.g. " HR " gives "HR_DBA".
      stmt.setString(1, policyAttrs.getName().trim()+"_DBA");
      }
      rs = stmt.executeQuery();
      
      // Both branches return a single string column, so the same loop reads either result.
      ArrayList policyAdminsList = new ArrayList();
      String policyAdmin= null;
      while (rs.next())
      {
        policyAdmin = rs.getString(1);       
        policyAdminsList.add(policyAdmin);         
      }
      
      ListUtil policyAdminsUtil = new ListUtil(policyAdminsList); 
      policyAttrs.setPolicyAdmins(policyAdminsUtil);
    }
    catch(SQLException sqle)
    {
      throw new AdminObjectException("Failed to initialize LS Policy"
                                       + sqle.getMessage());        
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    if (s_log.isDebugEnabled())
      s_log.debug("PolicyInitializer.initializePolicyAdmins OUT");
  }
    
  /*
   * Initialize the array of audit options 
   */
  private void initializeAuditOptions(Attributes attributes, EMConnection conn) throws AdminObjectException 
  {
    if (s_log.isDebugEnabled())
      s_log.debug("PolicyInitializer.initializeAuditOptions IN");
    
    // Sorts each user's row into four lists by audit category and stores them in a map keyed 0 to
    // 3. It then asks SA_AUDIT_ADMIN separately whether label auditing is on.
    PolicyAttributes policyAttrs = (PolicyAttributes) attributes;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    HashMap auditOptionsMap = new HashMap();
    ArrayList applyUserList = new ArrayList();
    ArrayList removeUserList = new ArrayList();
    ArrayList setUserList = new ArrayList();
    ArrayList privsUserList = new ArrayList();

    try
    {
      stmt = conn.prepareStatement
                   ("SELECT USER_NAME, APY, REM, SET_, PRV " +
                    "FROM LBACSYS.DBA_SA_AUDIT_OPTIONS WHERE POLICY_NAME = ?");
      
      stmt.setString(1, policyAttrs.getName());
      rs = stmt.executeQuery();
      
      // A user with options in several columns gets one AuditOption in each matching list.
      while (rs.next())
      { 
        processAuditUser(rs.getString(1), rs.getString(2), rs.getString(3),
                         rs.getString(4), rs.getString(5), applyUserList, 
                         removeUserList, setUserList, privsUserList);
      }
      
      ListUtil applyUserListUtil = new ListUtil(applyUserList); 
      ListUtil removeUserListUtil = new ListUtil(removeUserList); 
      ListUtil setUserListUtil = new ListUtil(setUserList); 
      ListUtil privsUserListUtil = new ListUtil(privsUserList); 
      
      // keys: 0 apply, 1 remove, 2 set, 3 privileges
      auditOptionsMap.put(new Integer(0),applyUserListUtil);
      auditOptionsMap.put(new Integer(1),removeUserListUtil);
      auditOptionsMap.put(new Integer(2),setUserListUtil);
      auditOptionsMap.put(new Integer(3),privsUserListUtil);
      // The map is set even when the query returns no rows, giving four empty lists.
      policyAttrs.setAuditOptions(auditOptionsMap);
    }
    catch(SQLException sqle)
    {
      throw new AdminObjectException("Failed to initialize LS Policy"
                                      + sqle.getMessage());        
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    // This check runs only after the map is stored, so a failure below never loses the audit
    // options already read.
    CallableStatement cStmt = null;
    try
    {
      //Check whether label auditing is enabled for the policy
      cStmt = conn.prepareCall("declare " + 
                               " enabled boolean; " + 
                               " returnVal number; " + 
                               " begin " + 
                               " enabled := SA_AUDIT_ADMIN.AUDIT_LABEL_ENABLED(?); " + 
                               " if (enabled ) " + 
                               " then " + 
                               " returnVal := 1; " + 
                               " else " + 
                               " returnVal := 0; " + 
                               " end if; " + 
                               " ? := returnVal; " + 
                               " end; ");
      // The PL/SQL block turns the BOOLEAN result into 1 or 0, because here it is read back as an
      // INTEGER out parameter. Placeholder 1 is the policy name and placeholder 2 is the result.
      cStmt.registerOutParameter(2, java.sql.Types.INTEGER);
      
      cStmt.setString(1, policyAttrs.getName());
      cStmt.execute();      
      int enabled = cStmt.getInt(2);
      // Only an exact 1 turns the flag on; any other value turns it off.
      if (enabled == 1)   
        policyAttrs.setAuditLabel(true);
      else
        policyAttrs.setAuditLabel(false);
    }
    catch(SQLException sqle)
    {
      //the audit label flag is left unchanged on failure
      s_log.error("PolicyInitializer.initializeAuditOptions: label audit check failed for policy "
                  + policyAttrs.getName(), sqle);
    }    
    finally
    {
      // Only the callable statement needs closing, since no result set was opened.
      JDBCUtil.close(cStmt);
    }
    
    if (s_log.isDebugEnabled())
      s_log.debug("PolicyInitializer.initializeAuditOptions OUT");
  }
  
  /*
   *  Process the audit option for a user row from the DBA_SA_AUDIT_OPTIONS view
   */
  private void processAuditUser(String userName, String apply, 
                                String rem, String set, 
                                String privs, ArrayList applyUserList, 
                                ArrayList removeUserList, ArrayList setUserList, 
                                ArrayList privsUserList) 
  {   
    // audit-by values: 2 for "A", 1 for "S"
    if (!apply.equals("-/-"))
    {
      // Each of the four values has the form success/failure, and "-/-" means no option in that
      // category, so no AuditOption is made for it. For "A/S" the tokenizer yields "A" and "S",
      // giving 2 on success and 1 on failure. For "-/S" the success side stays unset, because "-"
      // is neither A nor S. The second constructor argument matches the map key used in
      // initializeAuditOptions.
      AuditOption auditOption = new AuditOption(userName, 0);
      StringTokenizer tokenizer = new StringTokenizer( apply, "/");  
      String onS = tokenizer.nextToken();
      String onF =  tokenizer.nextToken();
      
      if (onS.equals("A"))
        auditOption.setAuditByOnSuccess(2);
      else
      if (onS.equals("S"))
        auditOption.setAuditByOnSuccess(1);
      
      if (onF.equals("A"))
        auditOption.setAuditByOnFailure(2);
      else
      if (onF.equals("S"))
        auditOption.setAuditByOnFailure(1);
      
      applyUserList.add(auditOption);
    }
    
    if (!rem.equals("-/-"))
    {
      // Same parsing as the apply column, here for the remove column with category 1.
      AuditOption auditOption = new AuditOption(userName, 1);
      
      StringTokenizer tokenizer = new StringTokenizer( rem, "/");  
      String onS = tokenizer.nextToken();
      String onF =  tokenizer.nextToken();
      
      if (onS.equals("A"))
        auditOption.setAuditByOnSuccess(2);
      else
      if (onS.equals("S"))
        auditOption.setAuditByOnSuccess(1);
      
      if (onF.equals("A"))
        auditOption.setAuditByOnFailure(2);
      else
      if (onF.equals("S"))
        auditOption.setAuditByOnFailure(1);

      removeUserList.add(auditOption);
    }

    if (!set.equals("-/-"))
    {
      // Same parsing, for the set column with category 2.
      AuditOption auditOption = new AuditOption(userName, 2);
      
      StringTokenizer tokenizer = new StringTokenizer( set, "/");  
      String onS = tokenizer.nextToken();
      String onF =  tokenizer.nextToken();

      if (onS.equals("A"))
        auditOption.setAuditByOnSuccess(2);
      else
      if (onS.equals("S"))
        auditOption.setAuditByOnSuccess(1);

      if (onF.equals("A"))
        auditOption.setAuditByOnFailure(2);
      else
      if (onF.equals("S"))
        auditOption.setAuditByOnFailure(1);

      setUserList.add(auditOption);
    }
   
    if (!privs.equals("-/-"))
    {
      // Same parsing, for the privileges column with category 3.
      AuditOption auditOption = new AuditOption(userName, 3);
      
      StringTokenizer tokenizer = new StringTokenizer( privs, "/");  
      String onS = tokenizer.nextToken();
      String onF =  tokenizer.nextToken();
      
      if (onS.equals("A"))
        auditOption.setAuditByOnSuccess(2);
      else
      if (onS.equals("S"))
        auditOption.setAuditByOnSuccess(1);
      
      if (onF.equals("A"))
        auditOption.setAuditByOnFailure(2);
      else
      if (onF.equals("S"))
        auditOption.setAuditByOnFailure(1);

      privsUserList.add(auditOption);
    }
  }
  
  
  /*
   * Initialize the LS Policy object attributes.
   */
  @Override
  public void initialize(Attributes attributes, EMConnection conn) throws AdminObjectException 
  {
   if (s_log.isDebugEnabled())
     s_log.debug("PolicyInitializer.initialize IN");
   
   //Initialize policy enabled, label col and enforcement options
   PolicyAttributes policyAttrs = (PolicyAttributes) attributes;
   // Reads the policy row first, then loads label components, audit options and admins. A failure
   // in the policy query throws before any of the other loaders run.
   PreparedStatement stmt = null;
   ResultSet rs = null;
   try
   {
     // DECODE maps STATUS to 1 or 0. Any other status yields NULL, which getInt reads as 0, so the
     // policy is treated as disabled.
     stmt = conn.prepareStatement("SELECT DECODE(STATUS, 'ENABLED', 1, 'DISABLED', 0), " +
                                  "COLUMN_NAME, POLICY_OPTIONS " +
                                  "FROM LBACSYS.DBA_SA_POLICIES WHERE POLICY_NAME = ?");
    
     stmt.setString(1, policyAttrs.getName());
     rs = stmt.executeQuery();
     // If no row matches the name, none of these fields is set, yet the loaders after the try
     // block still run with the same name.
     if( rs.next() )
     {
       int enabled = rs.getInt(1);
       if (enabled == 1)
         policyAttrs.setEnabled(true);
       else
         policyAttrs.setEnabled(false);
       
       policyAttrs.setLabelCol(rs.getString(2));
       String enforcementOptions = rs.getString(3);
       
       // A null or blank option list means no enforcement, shown as "No Control".
       if( enforcementOptions == null || enforcementOptions.trim().equals("") )
       {
         policyAttrs.setNoControl(true);
         policyAttrs.setEnforcementOptionsStr("No Control");
       }
       else
       {
         // HIDE on its own is treated as no control plus a hidden label column, and does not go
         // through the token loop.
         if( enforcementOptions.trim().equals("HIDE") )
         {
           //This is to mean 'No Control,Hide' option;
           policyAttrs.setNoControl(true);
           policyAttrs.setHideLabelCol(true);
           policyAttrs.setEnforcementOptionsStr("No Control, Hide");
         }
         else
         {
           // Each recognised token sets its own flag to true; flags for options that are not
           // listed keep whatever value the attributes already held.
           policyAttrs.setNoControl(false);
           
           // Tokens are trimmed before comparison, so "READ_CONTROL, HIDE" matches both names and
           // builds "Read Control, Hide". In this branch HIDE sets the hidden column while
           // no-control stays false.
           StringTokenizer tokenizer = new StringTokenizer(enforcementOptions, ",");  
           StringBuffer enforceoptionBuffer = new StringBuffer("");
           // i is the length of the text so far, so a separator goes only before a name that
           // follows another name; an unknown token adds nothing.
           int i=0;
           while( tokenizer.hasMoreTokens() )
           {
             String token = tokenizer.nextToken();
             if( token.trim().equals("READ_CONTROL") )
             {
               if(i==0)
               {
                  enforceoptionBuffer = enforceoptionBuffer.append("Read Control");
               }
               else
               {
                  enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Read Control");                 
               }                 
               policyAttrs.setReadControl(true);
             }
             else
               if( token.trim().equals("INSERT_CONTROL") )
               {
                 if(i==0)
                 {
                    enforceoptionBuffer = enforceoptionBuffer.append("Insert Control");
                 }
                 else
                 {
                    enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Insert Control");                   
                 }                   
                 policyAttrs.setInsertControl(true);
               }
               else
                 if( token.trim().equals("UPDATE_CONTROL") )
                 {
                   if(i==0)
                   {
                      enforceoptionBuffer = enforceoptionBuffer.append("Update Control");
                   }
                   else
                   {
                      enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Update Control");                     
                   }                     
                   policyAttrs.setUpdateControl(true);
                 }
                 else
                   if( token.trim().equals("DELETE_CONTROL") )
                   {
                     if(i==0)
                     {
                        enforceoptionBuffer = enforceoptionBuffer.append("Delete Control");
                     }
                     else
                     {
                        enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Delete Control");                        
                     }
                     policyAttrs.setDeleteControl(true);
                   }
                   else
                     if( token.trim().equals("LABEL_DEFAULT") )
                     {
                       if(i==0)
                       {
                          enforceoptionBuffer = enforceoptionBuffer.append("Label Default");
                       }
                       else
                       {
                          enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Label Default");                         
                       }
                       policyAttrs.setLabelDefault(true);
                     }
                     else
                       if( token.trim().equals("LABEL_UPDATE") )
                       {
                         if(i==0)
                         {
                            enforceoptionBuffer = enforceoptionBuffer.append("Label Update");
                         }
                         else
                         {
                            enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Label Update");                           
                         }
                         policyAttrs.setLabelUpdate(true);
                       }
                       else
                         if( token.trim().equals("CHECK_CONTROL") )
                         {
                           if(i==0)
                           {
                              enforceoptionBuffer = enforceoptionBuffer.append("Check Control");
                           }
                           else
                           {
                              enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Check Control");                             
                           }
                           policyAttrs.setCheckControl(true);
                         }
                         else
                           if( token.trim().equals("HIDE") )
                           {
                             if(i==0)
                             {
                                enforceoptionBuffer = enforceoptionBuffer.append("Hide");
                             }
                             else
                             {
                                enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Hide");                               
                             }
                             policyAttrs.setHideLabelCol(true);
                           }
                           else
                             if( token.trim().equals("INVERSE_GROUP") )
                             {
                               if(i==0)
                               {
                                  enforceoptionBuffer = enforceoptionBuffer.append("Inverse Group");
                               }
                               else
                               {
                                  enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Inverse Group");                            
                               }
                               policyAttrs.setInverseGroup(true);
                             }
             // Because i stays 0 after an unknown first token, "FOO,INSERT_CONTROL" gives "Insert
             // Control" with no leading separator.
             i = enforceoptionBuffer.length();
           }
           // If every token is unknown, the string set here is empty and no-control stays false.
           policyAttrs.setEnforcementOptionsStr(enforceoptionBuffer.toString());
         }
       }
     }
  }
  catch(SQLException sqle)
  {
    throw new AdminObjectException("Failed to initialize LS Policy"
                                      + sqle.getMessage());        
  }    
  finally
  {
    JDBCUtil.close(stmt, rs);
  }

  // These loaders run only after the policy query's resources are closed. Each sets attributes the
  // others do not touch, and an AdminObjectException from one stops those after it.
  initializeLabelComps(attributes, conn);
  initializeAuditOptions(attributes, conn);
  initializePolicyAdmins(attributes, conn); 

  if (s_log.isDebugEnabled())
    s_log.debug("PolicyInitializer.initialize  OUT");
  }
}
