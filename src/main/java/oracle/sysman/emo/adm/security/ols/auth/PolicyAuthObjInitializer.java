/*
 * Loads one Oracle Label Security authorization into a PolicyAuthObjAttributes object by querying
 * the LBACSYS dictionary views. The public initialize method chooses the user path or the
 * program-unit path from the attributes' type. The user path runs five queries in a fixed order:
 * privileges, levels, compartments, groups and audit options. The program-unit path reads
 * privileges only. initializePolicyComps separately fills in the policy's own levels, compartments
 * and groups, and initializeAuditOptions sets four audit options without querying the database.
 */
package oracle.sysman.emo.adm.security.ols.auth;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.security.ols.AuditOption;
import oracle.sysman.emo.adm.security.ols.LabelComponent;
import oracle.sysman.emo.adm.security.ols.ListUtil;

/**
 * Class for AuthObject Initiaization.  PolicyAuthObjInitializer
 * extends EMObjectInitializer.
 *
 */

public class PolicyAuthObjInitializer extends EMObjectInitializer
{
  /**
   * Initialize the Logging
   */
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance("emo.security.ols");

  /**
   * Default Constructor taking a Locale and setting the Locale
   * @param l Locale
   */
  public PolicyAuthObjInitializer(Locale l)
  {
    super();
    setLocale(l);
  }

  /**
   * Process a string representing an audit option into the
   * an AuditOption object.
   * @param ao AuditOption to populate.
   * @param oStr String holding the values to be
   *        processed.
   */
  private void processAuditOption(AuditOption ao, String oStr)
  {
    // The string must hold a success part and a failure part separated by "/"; for example "S/A"
    // sets success to 1 and failure to 2.
    StringTokenizer toke = new StringTokenizer(oStr,"/");
    String success = toke.nextToken();
    String failure = toke.nextToken();

    // "A" maps to 2 and "S" maps to 1; any other token leaves that side of the AuditOption at
    // whatever its constructor set.
    if( success.equals("A"))
      ao.setAuditByOnSuccess(2);
    else if( success.equals("S"))
      ao.setAuditByOnSuccess(1);

    if( failure.equals("A"))
      ao.setAuditByOnFailure(2);
    else if( failure.equals("S"))
      ao.setAuditByOnFailure(1);
  }

  /**
   * Initialize the object for a User.
   * @param oAttr Attributes structure
   * @param oConn Database connection.
   */
  private void initializeAuthUser(Attributes oAttr, EMConnection oConn)
    throws AdminObjectException
  {
    // One statement and result set are reused for every query; the finally block closes whichever
    // pair is still open if a query throws.
    PreparedStatement pst = null;
    ResultSet rs = null;
    PolicyAuthObjAttributes attr = (PolicyAuthObjAttributes)oAttr;

    try
    {
      String aStr = null;
      /**
       * Lets initialize the privileges first
       */
      String initStmt = PolicyAuthObjSQLList.GET_AUTH_USER_PRIVS;

      // The policy name and the authorized user name bind the two placeholders in each of the five
      // user queries.
      pst = oConn.prepareStatement(initStmt);
      pst.setString(1,attr.getPolicyName());
      pst.setString(2,attr.getName());

      rs = pst.executeQuery();
      String tmpStr = null;
      // Only the first row is read, and its value is a comma-separated list, so "READ, WRITEUP"
      // sets the read and write-up flags. Unknown tokens are ignored, and if no row is found every
      // privilege flag keeps its previous value.
      if(rs.next())
      {
        aStr = rs.getString(1);
        StringTokenizer toke = new StringTokenizer(aStr,",");
        while(toke.hasMoreTokens())
        {
          tmpStr = toke.nextToken().trim();
          if(tmpStr.equals("PROFILE_ACCESS"))
            attr.setPrivProfileAccess(true);
          else if(tmpStr.equals("READ"))
            attr.setPrivRead(true);
          else if(tmpStr.equals("FULL"))
            attr.setPrivFull(true);
          else if(tmpStr.equals("WRITEUP"))
            attr.setPrivWriteup(true);
          else if(tmpStr.equals("WRITEDOWN"))
            attr.setPrivWritedown(true);
          else if(tmpStr.equals("WRITEACROSS"))
            attr.setPrivWriteAccross(true);
          else if(tmpStr.equals("COMPACCESS"))
            attr.setPrivCompAccess(true);
        }
      }
      // Closing each pair before the next query limits open cursors to one, and nulling the
      // references keeps the finally block from closing the same pair twice.
      JDBCUtil.close(pst,rs);
      pst = null;
      rs = null;
      /**
       * Next is levels.
       */
      initStmt = PolicyAuthObjSQLList.GET_AUTH_USER_LEVELS;

      pst = oConn.prepareStatement(initStmt);
      pst.setString(1,attr.getPolicyName());
      pst.setString(2,attr.getName());

      rs = pst.executeQuery();
      // Columns 1 to 4 are max, min, default and row level in the query's select order; with no
      // row, the levels are left unchanged.
      if(rs.next())
      {
        attr.setMaxLevel(rs.getString(1));
        attr.setMinLevel(rs.getString(2));
        attr.setDefLevel(rs.getString(3));
        attr.setRowLevel(rs.getString(4));
      }
      JDBCUtil.close(pst,rs);
      pst = null;
      rs = null;
      /**
       * Next is Compartments.
       */
      initStmt = PolicyAuthObjSQLList.GET_AUTH_USER_COMPS;

      pst = oConn.prepareStatement(initStmt);
      pst.setString(1,attr.getPolicyName());
      pst.setString(2,attr.getName());

      rs = pst.executeQuery();
      ArrayList ar = new ArrayList();
      // Each row becomes a type-1 PolicyAuthLabelComp keyed by its short name; the flags start
      // false and are set only on an exact match.
      while(rs.next())
      {
        String shortName = rs.getString(1);
        String writeStr = rs.getString(2);
        String defStr = rs.getString(3);
        String rowStr = rs.getString(4);
        PolicyAuthLabelComp lc =
          new PolicyAuthLabelComp(1,shortName);
        // Write access is granted only when rw_access is exactly "WRITE"; a null or any other
        // value leaves the component read-only.
        if((writeStr != null) && (writeStr.equals("WRITE")))
          lc.setWrite(true);
        if(defStr.equals("Y"))
          lc.setDef(true);
        if(rowStr.equals("Y"))
          lc.setRow(true);
        ar.add(lc);
      }
      // The compartment list is set even when the query returns no rows, so an earlier list is
      // replaced by an empty one.
      ListUtil comps = new ListUtil(ar);
      attr.setCompartments(comps);
      JDBCUtil.close(pst,rs);
      pst = null;
      rs = null;
      /**
       * Next is Groups.
       */
      initStmt = PolicyAuthObjSQLList.GET_AUTH_USER_GROUPS;


      pst = oConn.prepareStatement(initStmt);
      pst.setString(1,attr.getPolicyName());
      pst.setString(2,attr.getName());

      rs = pst.executeQuery();

      ar = new ArrayList();
      // Groups follow the same column layout and flag rules as compartments but are built as type
      // 2.
      while(rs.next())
      {
        String shortName = rs.getString(1);
        String writeStr = rs.getString(2);
        String defStr = rs.getString(3);
        String rowStr = rs.getString(4);
        PolicyAuthLabelComp lg =
          new PolicyAuthLabelComp(2,shortName);
        if((writeStr != null) && (writeStr.equals("WRITE")))
          lg.setWrite(true);
        if(defStr.equals("Y"))
          lg.setDef(true);
        if(rowStr.equals("Y"))
          lg.setRow(true);
        ar.add(lg);
      }

      ListUtil groups = new ListUtil(ar);
      attr.setGroups(groups);
      JDBCUtil.close(pst,rs);
      pst = null;
      rs = null;
      
      /**
       * Next is Audit Options (apply, remove, set, privileges).
       */
      initStmt = PolicyAuthObjSQLList.GET_AUTH_USER_AUDIT;
 
      pst = oConn.prepareStatement(initStmt);
      pst.setString(1,attr.getPolicyName());
      pst.setString(2,attr.getName());
 
      rs = pst.executeQuery();
      ar = new ArrayList();
      // The four columns apy, rem, set_ and prv become AuditOption indexes 0 to 3 in that order,
      // and each value is parsed as a success/failure pair.
      if(rs.next())
      {
        aStr = rs.getString(1);
        AuditOption ao =
          new AuditOption(attr.getName(), 0);
        processAuditOption(ao,aStr);
        ar.add(ao);
        aStr = rs.getString(2);
        ao = new AuditOption(attr.getName(),
                             1);
        processAuditOption(ao,aStr);
        ar.add(ao);
        aStr = rs.getString(3);
        ao = new AuditOption(attr.getName(),
                             2);
        processAuditOption(ao,aStr);
        ar.add(ao);
        aStr = rs.getString(4);
        ao = new AuditOption(attr.getName(),
                             3);
        processAuditOption(ao,aStr);
        ar.add(ao);
        attr.setAuditOptions(ar);
      }
      else
      {
        /**
         * No audit row: use default options
         */
        AuditOption ao = new AuditOption(attr.getName(),
                                         0);
        ar.add(ao);
        ao = new AuditOption(attr.getName(),
                             1);
        ar.add(ao);
        ao = new AuditOption(attr.getName(),
                             2);
        ar.add(ao);
        ao = new AuditOption(attr.getName(),
                             3);
        ar.add(ao);
        attr.setAuditOptions(ar);
      }
    }
    catch(SQLException e)
    {
      // Every SQLException is rethrown as AdminObjectException carrying the driver message, so
      // callers handle a single exception type.
      throw new AdminObjectException("Failed to initialize LS Policy" +
                                     e.getMessage());
    }
    finally
    {
      JDBCUtil.close(pst,rs);
    }
  }

  /**
   * Initialize the object for a Program Unit.
   * @param oAttr Attributes structure
   * @param oConn Database connection.
   */
  private void initializeAuthProgUnit(Attributes oAttr, EMConnection oConn)
    throws AdminObjectException
  {
    PreparedStatement pst = null;
    ResultSet rs = null;
    PolicyAuthObjAttributes attr = (PolicyAuthObjAttributes)oAttr;

    try
    {
      /**
       * Lets initialize the privileges first
       */
      String initStmt = PolicyAuthObjSQLList.GET_AUTH_PROG_PRIVS;

      // Program units are keyed by policy, schema and unit name, so three placeholders are bound
      // instead of two.
      pst = oConn.prepareStatement(initStmt);
      pst.setString(1,attr.getPolicyName());
      pst.setString(2,attr.getProgUnitSchema());
      pst.setString(3,attr.getName());

      rs = pst.executeQuery();
      String tmpStr = null;
      // Token handling matches the user path: the first row only, trimmed comma-separated names,
      // and unknown names ignored.
      if(rs.next())
      {
        String aStr = rs.getString(1);
        StringTokenizer toke = new StringTokenizer(aStr,",");
        while(toke.hasMoreTokens())
        {
          tmpStr = toke.nextToken().trim();
          if(tmpStr.equals("PROFILE_ACCESS"))
            attr.setPrivProfileAccess(true);
          else if(tmpStr.equals("READ"))
            attr.setPrivRead(true);
          else if(tmpStr.equals("FULL"))
            attr.setPrivFull(true);
          else if(tmpStr.equals("WRITEUP"))
            attr.setPrivWriteup(true);
          else if(tmpStr.equals("WRITEDOWN"))
            attr.setPrivWritedown(true);
          else if(tmpStr.equals("WRITEACROSS"))
            attr.setPrivWriteAccross(true);
          else if(tmpStr.equals("COMPACCESS"))
            attr.setPrivCompAccess(true);
        }
      }
    }
    catch(SQLException e)
    {
      throw new AdminObjectException("Failed to initialize LS Policy" +
                                     e.getMessage());
    }
    finally
    {
      JDBCUtil.close(pst,rs);
    }
  }

  /**
   * Initialize the object.
   * @param oAttr Attributes structure
   * @param oConn Database connection.
   */
  @Override
  public void initialize(Attributes oAttr, EMConnection oConn)
    throws AdminObjectException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicyAuthObjInitializer.initialize IN");
    }
    /**
     * Call depends on whether the object is user (type 0) or a PU
     */
    PolicyAuthObjAttributes attr = (PolicyAuthObjAttributes)oAttr;

    // Type 0 selects the user path and any other value selects the program-unit path.
    if (attr.getType() == 0)
      initializeAuthUser(oAttr,oConn);
    else
      initializeAuthProgUnit(oAttr,oConn);
  }

  /**
   * Function to initialize the policy data.
   * @param oAttr Attributes.
   * @param oConn Connection.
   */
  public void initializePolicyComps(Attributes oAttr, EMConnection oConn)
    throws AdminObjectException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicyAuthObjInitializer.initializePolicyComps IN");
    }
    PolicyAuthObjAttributes attr = (PolicyAuthObjAttributes)oAttr;
    PreparedStatement pst = null;
    ResultSet rs = null;

    try
    {
      // Only the short names are kept, ordered by level number, so the resulting array runs from
      // the lowest level number to the highest.
      String sql = "SELECT LONG_NAME, SHORT_NAME, LEVEL_NUM FROM LBACSYS.DBA_SA_LEVELS WHERE POLICY_NAME = ? ORDER BY LEVEL_NUM";
      pst = oConn.prepareStatement(sql);
      pst.setString(1,attr.getPolicyName());
      rs = pst.executeQuery();
      ArrayList ar = new ArrayList();
      while(rs.next())
      {
        ar.add(rs.getString(2));
      }

      // The levels array is set only when the policy has levels; otherwise the previous value
      // stays in place.
      if(ar.size() > 0)
      {
        String[] levels = new String[ar.size()];
        for(int e=0;e<ar.size();e++) levels[e] = (String)ar.get(e);
        attr.setPolicyLevels(levels);
      }
    }
    catch(SQLException e)
    {
      throw new AdminObjectException("Failed to initialize LS Policy Auth" +
                                     e.getMessage());
    }
    finally
    {
      JDBCUtil.close(pst,rs);
    }

    // Each query has its own try block and closes its statement in its own finally before the next
    // one reuses pst and rs.
    try
    {
      String sql = "SELECT LONG_NAME, SHORT_NAME, COMP_NUM FROM LBACSYS.DBA_SA_COMPARTMENTS WHERE POLICY_NAME = ?";
      pst = oConn.prepareStatement(sql);
      pst.setString(1,attr.getPolicyName());
      rs = pst.executeQuery();
      ArrayList ar = new ArrayList();
      while(rs.next())
      {
        LabelComponent lComp = new LabelComponent(1);
        lComp.setLongName(rs.getString(1));
        lComp.setShortName(rs.getString(2));
        // ResultSet.getInt returns 0 for a SQL NULL, so a missing number becomes 0.
        lComp.setCompNum(new Integer(rs.getInt(3)));
        ar.add(lComp);
      }
      attr.setPolicyComps(ar);
    }
    catch(SQLException e)
    {
      throw new AdminObjectException("Failed to initialize LS Policy Auth" +
                                     e.getMessage());
    }
    finally
    {
      JDBCUtil.close(pst,rs);
    }

    try
    {
      // Groups also carry a parent name, which is null for a group that has no parent.
      String sql = "SELECT LONG_NAME, SHORT_NAME, GROUP_NUM, PARENT_NAME FROM LBACSYS.DBA_SA_GROUPS WHERE POLICY_NAME = ?";
      pst = oConn.prepareStatement(sql);
      pst.setString(1,attr.getPolicyName());
      rs = pst.executeQuery();
      ArrayList ar = new ArrayList();
      while(rs.next())
      {
        LabelComponent lComp = new LabelComponent(2);
        lComp.setLongName(rs.getString(1));
        lComp.setShortName(rs.getString(2));
        lComp.setCompNum(new Integer(rs.getInt(3)));
        lComp.setParentName(rs.getString(4));
        ar.add(lComp);
      }
      attr.setPolicyGroups(ar);
    }
    catch(SQLException e)
    {
      throw new AdminObjectException("Failed to initialize LS Policy Auth" +
                                     e.getMessage());
    }
    finally
    {
      JDBCUtil.close(pst,rs);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicyAuthObjInitializer.initializePolicyComps  OUT");
    }
  }

  /**
   * Initializes the default audit options.
   */
  public void initializeAuditOptions(Attributes oAttr, EMConnection oConn)
    throws AdminObjectException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicyAuthObjInitializer.initializeAuditOptions IN");
    }
    PolicyAuthObjAttributes attr = (PolicyAuthObjAttributes)oAttr;
    ArrayList ar = new ArrayList();
    // Four unnamed options with indexes 0 to 3 are built with their constructor defaults, matching
    // the count that the user path produces.
    AuditOption ao = new AuditOption(0);
    ar.add(ao);
    ao = new AuditOption(1);
    ar.add(ao);
    ao = new AuditOption(2);
    ar.add(ao);
    ao = new AuditOption(3);
    ar.add(ao);
    attr.setAuditOptions(ar);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicyAuthObjInitializer.initializeAuditOptions OUT");
    }
  }
}
