/*
 * Edits a database instance's initialization parameters and applies the edits with ALTER SYSTEM
 * statements. Two InitParametersAttributes snapshots, current and original, each hold a
 * running-value list (allParameterList) and an SPFile list (allSPParameterList). The commit
 * methods take statements from the SQL generator, reorder them, and run them one at a time,
 * recording each success or failure. After each success they refresh the entry through the
 * initializer and copy it into the original list, so the two snapshots agree. revert removes
 * inserted SPFile entries and then copies original over current. validate checks same-named SPFile
 * entries per instance against the RAC instance list, and the licensing methods read
 * control_management_pack_access and push matching pack flags to the repository.
 */
package oracle.sysman.emo.adm.instance.initparam;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.license.LicenseUpdateUtil;
import oracle.sysman.emInternalSDK.core.uifwk.license.PackAccessInfo;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * All edit state lives in the two InitParametersAttributes objects held by DBObject; the commit
 * methods below rely on the current and original SPFile lists having the same entries at the same
 * positions.
 */
public class InitParameters extends DBObject
{
  private boolean applyToBothModes = false;
  private EMConnection repositoryConnection = null;
  private String targetName = null;
  /**
   * Cleared at the start of both commit methods and set only by the running-value phase of
   * commitChanges, so it reflects the most recent commit call only.
   */
  private boolean m_isAgentDynamicPropertyChanged = false;
  private boolean m_licensingFlag = false;
  private static Log4jLogger logger = Log4jLogger.getInstance("db.conn");
	
  /**
   * These three values are matched case-insensitively in setLicensingFlag against the text read by
   * getLicensingInitOra.
   */
  protected final static String DIAG_TUNE = "DIAGNOSTIC+TUNING";
  protected final static String DIAG_ONLY = "DIAGNOSTIC";
  protected final static String NO_PACK   = "NONE";
  
  /**
   * Two separate attribute objects are installed so that edits to the current snapshot leave the
   * original untouched until a commit copies refreshed values into it, or until revert copies it
   * back.
   */
  public InitParameters()
  {
    super();
    setCurrentAttributes(new InitParametersAttributes());
    setOriginalAttributes(new InitParametersAttributes());
  }
  
  //////////////////////////////////////////////////////////////////////////////
  // The following are overriden methods used by EMObject
  /////////////////////////////////////////////////////////////////////////////
  
  @Override
  public EMObjectInitializer getInitializer()
  {
    // The commit and search methods cast this to BaseInitParametersInitializer, so any replacement
    // must return that type.
    return InitParametersInitializer.getInstance();
  }
  
  @Override
  public void initializeAll() throws AdminObjectException
  {
    initialize();
  }
  
  public void setRepositoryConnection(EMConnection con)
  {
    this.repositoryConnection = con;
  }

  public EMConnection getRepositoryConnection()
  {
    return repositoryConnection;
  }
  
  public void setTargetName(String s)
  {
    this.targetName = s;
  }
  
  public String getTargetName()
  {
    return targetName;
  }

  ///////////////////////////////////////////////////////////////////////////////
  // The following methods are public methods defined in this class/////////////
  ///////////////////////////////////////////////////////////////////////////////
  
  @Override
  public void initialize() throws AdminObjectException
  {
    super.initialize();
  }
  
  @Override
  public EMObjectSQLGenerator getSQLGenerator()
  {
    // commitChanges and the change-listing methods cast this to InitParametersSQLGenerator.
    return InitParametersSQLGenerator.getInstance();
  }
  
  /**
   * Stored in the current attributes, so revert's copy from the original snapshot also restores
   * this flag.
   */
  public void setUseSPFile(boolean b)
  {
    ((InitParametersAttributes) getCurrentAttributes()).useSPFile = b;
  }
  
  public boolean getUseSPFile()
  {
    return ((InitParametersAttributes) getCurrentAttributes()).useSPFile;
  }

  public void setContainLicensing(boolean b)
  {
    m_licensingFlag = b;
  }
  
  public boolean getContainLicensing()
  {
    return m_licensingFlag;
  }
  
  
  /**
   * Returns the list object held by the current attributes; adding to or changing its entries
   * edits the current state directly.
   */
  public InitParametersAttributesList getAllParameterList()
  {
    return ((InitParametersAttributes) getCurrentAttributes()).allParameterList;
  }


  public InitParametersAttributesList getAllSPParameterList()
  {
    return ((InitParametersAttributes) getCurrentAttributes()).allSPParameterList;
  }


  /**
   * Returns the list held by the original snapshot, which commits update entry by entry through
   * copyValue.
   */
  public InitParametersAttributesList getOrigAllParameterList()
  {
    return ((InitParametersAttributes) getOriginalAttributes()).allParameterList;
  }


  public InitParametersAttributesList getOrigAllSPParameterList()
  {
    return ((InitParametersAttributes) getOriginalAttributes()).allSPParameterList;
  }
  
  @Override
  public void revert()
  {
    // Inserted SPFile entries are removed first, with the current and original lists changed in
    // step, so that the positions still line up when curr.copy(orig) runs.
    InitParametersAttributes orig = (InitParametersAttributes) this.getOriginalAttributes();
    InitParametersAttributes curr = (InitParametersAttributes) this.getCurrentAttributes();
    
    // editStatus 1 marks an inserted entry
    for (int i = 0; i < curr.allSPParameterList.size();)
    {
      OneInitParameterAttribute curA = (OneInitParameterAttribute) curr.allSPParameterList.elementAt(i);
      if (curA.editStatus == 1)
      {
        String rst = resetSPParameter(curA);
        if (rst.equals("suc-keep"))
        {
          i++;
        }
      }
      else
      {
        i++;
      }
    }

    for (int i = 0; i < curr.allParameterList.size();)
    {
      OneInitParameterAttribute curA = (OneInitParameterAttribute) curr.allParameterList.elementAt(i);
      if (curA.editStatus == 1)
      {
        String rst = resetRunningParameter(curA);
        if (rst.equals("suc-keep"))
        {
          i++;
        }
      }
      else
      {
        i++;
      }
    }
    
    // Copying the original snapshot over the current one discards every uncommitted edit,
    // including useSPFile.
    curr.copy(orig);
    
    setModified(false);
    setApplyToBothModes(false);

  }

  /**
   * Returns true when the name contains "log_archive_dest" (a case-sensitive substring, so
   * "log_archive_dest_2" matches) or equals "log_archive_duplex_dest" in any case.
   */
  private static boolean  isLogArchiveName(String name)
  {
    if (name.indexOf("log_archive_dest") < 0 && !name.equalsIgnoreCase("log_archive_duplex_dest"))
      return false;
    else
      return true;
  }  

  // Moves log archive parameters with an empty value to the front.
  private void sortSqlsForLogArchive(Vector sqls, Vector params)
  {
    // Indices are collected first and then moved in ascending order. Moving index k to the front
    // shifts only the entries before k, so later collected indices still point at their entries.
    Vector indexVect = new Vector();
    for (int i=0; i<params.size(); i++)
    {
      OneInitParameterAttribute att = (OneInitParameterAttribute)params.elementAt(i);
      // The value must be non-null here; entries whose value is null would throw from equals.
      if (isLogArchiveName(att.name) && att.value.equals(""))
      {
        indexVect.addElement(new Integer(i));
      }
    }
    // Each move inserts at 0, which pushes the old element to index+1 before it is removed. Moved
    // entries end up in reverse order: with [a, x1, b, x2] the result is [x2, x1, a, b].
    for (int i=0;i<indexVect.size(); i++)
    {
      int index = ((Integer)indexVect.elementAt(i)).intValue();
      Object o = params.elementAt(index);
      params.add(0, o); 
      params.remove(index+1);

      // sqls is moved in lockstep with params so that sqls[i] keeps pairing with params[i], which
      // the commit loops depend on.
      o = sqls.elementAt(index);
      sqls.add(0, o); 
      sqls.remove(index+1);
    }
  }

  // Moves sga_target to the front.
  private void sortSqlsForSgaAutoTune(Vector sqls, Vector params)
  {
    sortSqlsForParameter(sqls, params, "sga_target");
  }

  // Moves memory_target to the front.
  private void sortSqlsForMemoryTarget(Vector sqls, Vector params)
  {
    sortSqlsForParameter(sqls, params, "memory_target");
  }

  /**
   * Every entry whose name equals param_name, ignoring case, is moved to the front. After a move,
   * index i+1 still holds the next unscanned entry, so the forward scan continues correctly.
   * Because each call puts its matches ahead of everything already moved, the parameter sorted
   * last ends up first.
   */
  private void sortSqlsForParameter(Vector sqls, Vector params, String param_name)
  {
    for (int i=0; i<params.size(); i++)
    {
      OneInitParameterAttribute att = (OneInitParameterAttribute)params.elementAt(i);
      if (att.name.equalsIgnoreCase(param_name))
      {
        Object o = params.elementAt(i);        
        params.add(0, o); 
        params.remove(i+1);

        o = sqls.elementAt(i);
        sqls.add(0, o); 
        sqls.remove(i+1);        
      }   
    }
  }
  
  // mode: 0 = running, 1 = SPFile, 2 = both
  public boolean commitChanges(Vector sucSqls, Vector sucParams, Vector failSqls, 
                               Vector failMsgs, Vector failParams, int mode)
  {
    // Bounds on mode come before the connection check; an out-of-range mode returns false and
    // records nothing in the vectors.
    m_isAgentDynamicPropertyChanged = false;
    if (mode>2 || mode <0)
      return false;
    else
    {
      EMConnection con = getEMConnection();
      boolean restart = false;
      if (con == null)
      {
        if (failSqls != null)
          failSqls.addElement("There is no existing database connection");
        return false;
      }
      InitParametersSQLGenerator sqlGenerator = (InitParametersSQLGenerator) this.getSQLGenerator();
      BaseInitParametersInitializer initializer = (BaseInitParametersInitializer) this.
          getInitializer();
      String instanceName = null;
      try
      {
        // A failed lookup leaves instanceName null, and the refresh calls below still receive it.
        instanceName = initializer.getInstanceName(con);
      }
      catch (Exception ex)
      {}
      InitParametersAttributesList curLs = getAllParameterList();
      InitParametersAttributesList curSPLs = getAllSPParameterList();
      InitParametersAttributesList origLs = getOrigAllParameterList();
      InitParametersAttributesList origSPLs = getOrigAllSPParameterList();
      Vector sqls = new Vector();
      Vector sqlParams = new Vector();
      if (mode == 0 || mode == 2)
      {
        sqlGenerator.getApplyDynamicParamsSqls(sqls, sqlParams, null, this);
        // With the three sorts in this order, memory_target statements run first, then sga_target,
        // then log archive parameters with an empty value, then the rest.
        sortSqlsForLogArchive(sqls, sqlParams);
        sortSqlsForSgaAutoTune(sqls, sqlParams);
        sortSqlsForMemoryTarget(sqls, sqlParams);
 
        // Statements run independently: a failing statement is recorded and the loop continues
        // with the next one. Only SQLException is caught per statement.
        for (int i = 0; i < sqls.size(); i++)
        {
          String stmt = (String) sqls.elementAt(i);
          try
          {
            con.executeDDL(stmt);
            OneInitParameterAttribute att = (OneInitParameterAttribute) sqlParams.
                elementAt(i);
            // A running-mode statement that carries SCOPE=SPFILE is counted as needing a restart,
            // and the matching SPFile entry, looked up by name, is refreshed instead of the
            // running one.
            if (stmt.indexOf("SCOPE=SPFILE")>=0)
            {
              restart  = true;
              int ind = curSPLs.findParameter(att.name);
              if (ind >= 0)
              {
                OneInitParameterAttribute sPAtt = (OneInitParameterAttribute) curSPLs.
                    elementAt(ind);
                try
                {
                  initializer.reinitializeOneParameter(sPAtt,
                      1, con, instanceName);
                  // The refreshed SPFile entry is copied into the original SPFile list, so a later
                  // revert or change listing treats it as committed.
                  ind = origSPLs.findParameter(sPAtt);
                  if (ind >= 0)
                  {
                    OneInitParameterAttribute origSPAtt = (
                        OneInitParameterAttribute) origSPLs.elementAt(ind);
                    origSPAtt.copyValue(sPAtt);
                  }
                }
                catch (Exception ex1)
                {}
              }
            }
            else
            {
              try
              {
                initializer.reinitializeOneParameter(att,
                    0, con, instanceName);
                int ind = origLs.findParameter(att);
                if (ind >= 0)
                {
                  OneInitParameterAttribute origAtt = (OneInitParameterAttribute)origLs.elementAt(ind);
                  origAtt.copyValue(att);
                }
              }
              catch (Exception ex1)
              {}
            }
            if (sucSqls != null)
              sucSqls.addElement(stmt);
            if (sucParams != null)
              sucParams.addElement(att);
            // Arrays.binarySearch requires agent_dynamic_property_params to be sorted in natural
            // String order; the match is case-sensitive on the parameter name.
            if(Arrays.binarySearch(InitParametersCategory.agent_dynamic_property_params, att.name) > -1)
              m_isAgentDynamicPropertyChanged = true;
          }
          catch (SQLException se)
          {
            if (failSqls != null)
              failSqls.addElement(stmt);
            if (failMsgs != null)
              failMsgs.addElement(se.getMessage());
            if (failParams != null)
              failParams.addElement(sqlParams.elementAt(i));
          }
        }

      }

      if (mode == 1 || mode == 2)
      {
        // The vectors are reused for the SPFile phase; nonDynSPParams receives, from the
        // generator, the entries whose change needs an instance restart.
        sqls.removeAllElements();
        sqlParams.removeAllElements();
        Vector nonDynSPParams = new Vector();
        sqlGenerator.getApplySPParamsSqls(sqls, sqlParams, nonDynSPParams, this);

        sortSqlsForLogArchive(sqls, sqlParams);

        sortSqlsForSgaAutoTune(sqls, sqlParams);
        sortSqlsForMemoryTarget(sqls, sqlParams);
        

        for (int i = 0; i < sqls.size(); i++)
        {
          String stmt = (String) sqls.elementAt(i);
          OneInitParameterAttribute sPAtt = (OneInitParameterAttribute)
              sqlParams.elementAt(i);
          try
          {
            con.executeDDL(stmt);
            // Membership is tested by object identity through containsReference, so only the exact
            // entry objects that the generator placed in nonDynSPParams count.
            boolean isNonDynSPParam = (containsReference(nonDynSPParams,sPAtt) >= 0);
            if (isNonDynSPParam)
              restart = true;
            try
            {
              initializer.reinitializeOneParameter(sPAtt,
                                                   1, con,instanceName);
              // The position found in the current SPFile list is used directly on the original
              // list, which depends on both lists being kept aligned by addParameter and
              // resetSPParameter.
              int ind = curSPLs.containsReference(sPAtt);
              if (ind >= 0)
              {
                OneInitParameterAttribute origSPAtt = (
                    OneInitParameterAttribute) origSPLs.elementAt(ind);
                origSPAtt.copyValue(sPAtt);
              }
            }
            catch (Exception ex1)
            {}

            // For a parameter that needs no restart, every running entry with the same name is
            // refreshed too. For example, with matches at positions 3 and 7, the search from 0
            // finds 3, the search from 4 finds 7, and the search from 8 returns -1 and ends the
            // loop.
            if (!isNonDynSPParam)
            {
              int ind = 0;
              while (ind != -1)
              {
                ind = curLs.findParameterFrom(sPAtt.name, ind);
                if (ind >= 0)
                {
                  OneInitParameterAttribute att = (OneInitParameterAttribute)
                      curLs.elementAt(ind);
                  ind++;
                  try
                  {
                    initializer.reinitializeOneParameter(att,
                                                         0,
                                                         con,instanceName);
                    int ind1 = origLs.findParameter(att);
                    if (ind1 >= 0)
                    {
                      OneInitParameterAttribute origAtt = (
                          OneInitParameterAttribute) origLs.elementAt(ind1);
                      origAtt.copyValue(att);
                    }
                  }
                  catch (Exception ex1_0)
                  {}

                }
              }
            }

            if (sucSqls != null)
              sucSqls.addElement(stmt);
            if (sucParams != null)
              sucParams.addElement(sPAtt);
          }
          catch (SQLException se)
          {
            if (failSqls != null)
              failSqls.addElement(stmt);
            if (failMsgs != null)
              failMsgs.addElement(se.getMessage());
            if (failParams != null)
              failParams.addElement(sPAtt);
          }
        }
      }
      // True when any successful statement either had SCOPE=SPFILE in the running phase or was
      // listed as non-dynamic in the SPFile phase.
      return restart;

    }
  }


  /**
   * Applies only SPFile changes and never touches the running lists. Mode must be 1 or 2; any
   * other value returns false without recording anything.
   */
  public boolean commitSPFileChangesBeforeRestart(Vector sucSqls, Vector sucParams, 
                                                  Vector failSqls, 
                               Vector failMsgs, Vector failParams, int mode)
  {
    m_isAgentDynamicPropertyChanged = false;
    if (mode > 2 || mode < 1)
      return false;
    else
    {
      EMConnection con = getEMConnection();
      boolean restart = false;
      if (con == null)
      {
        if (failSqls != null)
          failSqls.addElement("There is no existing database connection");
        return false;
      }
      InitParametersSQLGenerator sqlGenerator = (InitParametersSQLGenerator)this.
          getSQLGenerator();
      BaseInitParametersInitializer initializer = (
          BaseInitParametersInitializer) this.getInitializer();
      InitParametersAttributesList curSPLs = getAllSPParameterList();
      InitParametersAttributesList origSPLs = getOrigAllSPParameterList();
      Vector sqls = new Vector();
      Vector sqlParams = new Vector();
      Vector nonDynSPParams = new Vector();
      sqlGenerator.getApplySPFileBeforeRestartSqls(sqls, sqlParams,
                                                   nonDynSPParams, this);


      sortSqlsForLogArchive(sqls, sqlParams);

      sortSqlsForSgaAutoTune(sqls, sqlParams);
      sortSqlsForMemoryTarget(sqls, sqlParams);

      // Move the max size parameters to the front as well
      sortSqlsForParameter(sqls, sqlParams, "sga_max_size");
      // After these two calls, memory_max_target statements run first, then sga_max_size,
      // memory_target, sga_target and empty log archive parameters, ahead of everything else.
      sortSqlsForParameter(sqls, sqlParams, "memory_max_target");
      for (int i = 0; i < sqls.size(); i++)
      {
        String stmt = (String) sqls.elementAt(i);
        OneInitParameterAttribute sPAtt = (OneInitParameterAttribute)sqlParams.elementAt(i);
        try
        {
          con.executeDDL(stmt);
          boolean isNonDynSPParam = (containsReference(nonDynSPParams, sPAtt) >= 0);
          if (isNonDynSPParam)
            restart = true;
          try
          {
            // Unlike commitChanges, this call passes no instance name to the refresh.
            initializer.reinitializeOneParameter(sPAtt,
                                                  1, con);
            int ind = curSPLs.containsReference(sPAtt);
            if (ind >= 0)
            {
              OneInitParameterAttribute origSPAtt = (OneInitParameterAttribute)origSPLs.elementAt(ind);
              origSPAtt.copyValue(sPAtt);
            }
          }
        catch (Exception ex1)
        {}

          if (sucSqls != null)
            sucSqls.addElement(stmt);
          if (sucParams != null)
            sucParams.addElement(sPAtt);
        }
        catch (SQLException se)
        {
          if (failSqls != null)
            failSqls.addElement(stmt);
          if (failMsgs != null)
            failMsgs.addElement(se.getMessage());
          if (failParams != null)
            failParams.addElement(sPAtt);
        }
      }

      return restart;

    }
  }
  
  /**
   * Compares with ==, not equals, so an equal-valued but distinct object returns -1; a null vector
   * also returns -1.
   */
  public int containsReference(Vector v, Object o)
  {
    if (v == null) 
      return -1;
    for (int i = 0; i < v.size(); i++)
    {
      if (v.elementAt(i) == o)
        return i;
    }
    return -1;
  }

  /**
   * Passes null for the statement and parameter vectors and collects only the fourth vector that
   * getChanges fills.
   */
  public Vector getChangedNonDynParams()
  {
    Vector params = new Vector();
    InitParametersSQLGenerator gen = (InitParametersSQLGenerator)this.getSQLGenerator();
    gen.getChanges(this, null, null, params);
    return params;
  }

  public InitParametersAttributesList searchParameters(String name, int mode) throws
      AdminObjectException
  {
    BaseInitParametersInitializer initializer = (
        BaseInitParametersInitializer) getInitializer();

    // The initializer returns its own list of matches, which is then mapped back to the objects in
    // the current snapshot so that callers can edit the live entries. Mode 0 selects the running
    // list and any other mode selects the SPFile list.
    InitParametersAttributesList ls = initializer.findParametersByName(
        getEMConnection(), name, mode);
    InitParametersAttributesList paramList = null;
    if (mode == 0)
      paramList = ((InitParametersAttributes) this.getCurrentAttributes()).
          allParameterList;
    else
      paramList = ( (InitParametersAttributes) this.getCurrentAttributes()).
          allSPParameterList;
    return findParametersReferences(paramList, ls);
  }

  public InitParametersAttributesList searchRunningParameters(String name) throws
      AdminObjectException
  {
    return searchParameters(name, 0);
  }

  public InitParametersAttributesList searchConfiguredParameters(String name) throws
      AdminObjectException
  {
    return searchParameters(name, 1);
  }

  private InitParametersAttributesList findParametersReferences(InitParametersAttributesList paramList,
      InitParametersAttributesList ls)
  {
    // from only moves past each match, so the entries of ls are expected in the same order as
    // paramList. For example, if the first match is at 5, the next entry is searched from 6, and
    // an entry that is not found leaves from unchanged.
    int from = 0;
    InitParametersAttributesList rst = new InitParametersAttributesList();
    if (paramList == null || ls == null)
      return rst;
    for (int i = 0; i < ls.size(); i++)
    {
      OneInitParameterAttribute para = (OneInitParameterAttribute) ls.elementAt(
          i);
      int j = paramList.findParameterFrom(para, from);
      if (j != -1)
      {
        rst.addElement( (OneInitParameterAttribute) paramList.elementAt(j));
        from = j + 1;
      }
    }
    return rst;
  }

  /**
   * The three string variants differ in the flags passed to saveToFileHelper; any exception yields
   * an empty string rather than propagating.
   */
  public String getInitOraStr()
  {
    InitParametersSerializer ser = InitParametersSerializer.getInstance();
    try
    {
      return ser.saveToFileHelper(null, this, false, true, "<br>");
    }
    catch (Exception e)
    {
      return "";
    }
  }

  public String getInitOraStr(String separator)
  {
    InitParametersSerializer ser = InitParametersSerializer.getInstance();
    try
    {
      return ser.saveToFileHelper(null, this, true, true, separator);
    }
    catch (Exception e)
    {
      return "";
    }
  }

  public String getInitOraStr(String separator, boolean quoteEmptyStrings)
  {
    InitParametersSerializer ser = InitParametersSerializer.getInstance();
    try
    {
      return ser.saveToFileHelper(null, this, false, true, separator, quoteEmptyStrings);
    }
    catch (Exception e)
    {
      return "";
    }
  }

  public void setApplyToBothModes(boolean b)
  {
    applyToBothModes = b;
  }

  public boolean getApplyToBothModes()
  {
    return applyToBothModes;
  }
  
  public OneInitParameterAttribute addSPParameter(OneInitParameterAttribute spAtt)
  {
     return addParameter(spAtt, 1);
  }
  
  /**
   * Always returns null; running parameters cannot be added.
   */
  public OneInitParameterAttribute addRunningParameter(OneInitParameterAttribute runAtt)
  {
    // Right now we don't support adding the running parameter
    return null;
  }
  
  /**
   * Clones att, marks the clone inserted (editStatus 1), and places it right after att in the
   * current list and a further clone at the same index in the original list. For example, with att
   * at 4, both lists get the new entry at 5. It returns null when att is null, mode is not 0 or 1,
   * or att itself (by reference) is not in the current list.
   */
  protected OneInitParameterAttribute addParameter(OneInitParameterAttribute att, int mode)
  {
    if (att == null) return null;
    InitParametersAttributesList curParamList = null;
    InitParametersAttributesList orgParamList = null;
    
    if (mode == 1)
    {
      curParamList = ((InitParametersAttributes) this.getCurrentAttributes()).allSPParameterList;
      orgParamList = ((InitParametersAttributes) this.getOriginalAttributes()).allSPParameterList;
    }
    else if (mode == 0)
    { 
      curParamList = ( (InitParametersAttributes) this.getCurrentAttributes()).allParameterList;
      orgParamList = ( (InitParametersAttributes) this.getOriginalAttributes()).allParameterList;

    }
    else
      return null;
    OneInitParameterAttribute newParam = (OneInitParameterAttribute)att.clone();
    newParam.editStatus = 1;
    int ind = curParamList.containsReference(att);
    if (ind >= 0)
    {
      curParamList.add(ind + 1, newParam);
      orgParamList.add(ind + 1, newParam.clone());
      return newParam;
    }
    else
      return null;
  }
  
 /**
  * Returns "suc-delete" when the entry is gone or was never in the list, "suc-keep" when it stays
  * as an unset placeholder, or otherwise the failing SQL message or an invalid-name message.
  */
 public String resetSPParameter(OneInitParameterAttribute spAtt)
  {
   if (spAtt == null) return "suc-delete";
   Vector errs = new Vector();
   InitParametersAttributesList spCurParamList = ((InitParametersAttributes) this.getCurrentAttributes()).allSPParameterList;
   InitParametersAttributesList spOrgParamList = ((InitParametersAttributes) this.getOriginalAttributes()).allSPParameterList;
   int ind = spCurParamList.containsReference(spAtt);
   if (ind>=0)
   {
     // Only entries that already exist in the SPFile get a RESET statement; an entry inserted by
     // addParameter exists only in memory.
     if (spAtt.editStatus != 1)
     {
       // The name is concatenated into the statement, so anything other than letters, digits, _, $
       // and # is rejected first; single quotes in the SID are doubled for the same reason.
       if (!isParameterName(spAtt.name))
         return "Invalid parameter name: " + spAtt.name;
       String sql = "ALTER SYSTEM RESET " + spAtt.name + " SCOPE=SPFILE SID='" +
                    String.valueOf(spAtt.sid).replace("'", "''") + "'";
       EMConnection con = getEMConnection();
       try
       {
         con.executeDDL(sql);
       }
       catch (SQLException se)
       {
         return se.getMessage();
       }
     }
     // Same-named entries sit next to each other, because addParameter inserts right after its
     // source. So only the immediate neighbours are checked to decide whether another entry for
     // this name remains.
     boolean lastEntry = true;
     if (ind-1>=0)
     {
       OneInitParameterAttribute prevAtt = (OneInitParameterAttribute)spCurParamList.elementAt(ind-1);
       if (prevAtt.name.equals(spAtt.name))
         lastEntry = false;
     }
     if (lastEntry)
     {
       if (ind+1<spCurParamList.size())
       {
         OneInitParameterAttribute nextAtt = (OneInitParameterAttribute)spCurParamList.elementAt(ind+1);
         if (nextAtt.name.equals(spAtt.name))
           lastEntry = false;
       }
     }
     // When a sibling remains, the entry is removed from both lists at the same index; when it is
     // the last entry for its name, it is kept as an unspecified entry for every instance (sid
     // "*") so the parameter still appears.
     if (!lastEntry)
     {
       spCurParamList.remove(ind);
       spOrgParamList.remove(ind);
       return "suc-delete";
     }
     else
     {
       spAtt.isSpecified = false;
       spAtt.value = "";
       spAtt.sid = "*";
       spAtt.editStatus = 0;
       // Copying into the original list marks the reset as committed, so revert leaves this entry
       // as it is.
       OneInitParameterAttribute orgAtt = (OneInitParameterAttribute)spOrgParamList.elementAt(ind);
       orgAtt.copyValue(spAtt);       
       return "suc-keep";
     }
   }
   else
   {
   return "suc-delete";
   }
  }
  
  public String resetRunningParameter(OneInitParameterAttribute runAtt)
  {
    return "not suported";
  }

  /**
   * Character.isLetterOrDigit accepts any Unicode letter or digit, not only ASCII; null and empty
   * names are rejected.
   */
  private static boolean isParameterName(String name)
  {
    if (name == null || name.length() == 0)
      return false;
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '#')
        return false;
    }
    return true;
  }
 
  public void validate(Vector errMsgs, Vector errParams, boolean racConsCheck)
  {
    // Both checks add message keys to errMsgs and the offending entries to errParams; the
    // running-parameter check adds nothing.
    validateUniqueRACSPParameters(errMsgs, errParams, racConsCheck);
    validateUniqueRACRunningParameters(errMsgs, errParams, racConsCheck);
  } 

  public void validateUniqueRACRunningParameters(Vector errMsgs, Vector errParams, boolean racConsCheck)
  {
    return;
  }
    
  public void validateUniqueRACSPParameters(Vector errMsgs, Vector errParams, boolean racConsCheck)
  {
    // Consecutive entries with equal names (case-sensitive) form one group, which is checked when
    // the name changes and once more after the loop. For example, [a, a, b] gives groups {a, a}
    // and {b}.
    InitParametersAttributesList spCurParamList = ((InitParametersAttributes) this.getCurrentAttributes()).allSPParameterList;
    Vector paramGroup = new Vector();
    String name = null;
    for (int i=0;i<spCurParamList.size();i++)
    {
      OneInitParameterAttribute spAtt = (OneInitParameterAttribute)spCurParamList.elementAt(i);
      if (name == null)
      {
        name = spAtt.name;
        paramGroup.add(spAtt);
      }
      else
      {
        if (name.equals(spAtt.name))
          paramGroup.add(spAtt);
        else
        {
          checkUniqueRACSPParamGroup(paramGroup, errMsgs, errParams, racConsCheck);
          name = spAtt.name;
          // paramGroup is cleared and reused, so the check must not keep a reference to it.
          paramGroup.clear();
          paramGroup.add(spAtt);
        }
      }
    }
    checkUniqueRACSPParamGroup(paramGroup, errMsgs, errParams, racConsCheck);
  }

  protected void checkUniqueRACSPParamGroup(Vector paramGroup, Vector errMsgs, Vector errParams, boolean racConsCheck)
  {
    // An empty group, which is what an empty SPFile list produces, reports nothing.
    if (paramGroup == null || paramGroup.size() == 0)
      return;
    OneInitParameterAttribute preAtt = (OneInitParameterAttribute)paramGroup.elementAt(0);
    boolean valueShouldBeUnique = false;

    if (racConsCheck)
    {
      // Per-instance uniqueness is enforced only when racConsCheck is set and the group's first
      // entry has valueUniqueness 1.
      valueShouldBeUnique = (preAtt.valueUniqueness == 1);
      if (valueShouldBeUnique)
      {
        // The instance list is cached in allRacSids once a non-empty list has been fetched.
        if (allRacSids == null || allRacSids.size() == 0)
          allRacSids = getRacSids();
      }
    }

    Vector sidList = new Vector();
    Vector valueList = new Vector();
    sidList.add(preAtt.sid);
    valueList.add(preAtt.value);

    // A single entry for a unique-per-instance parameter is an error when it is specified for all
    // instances ("*"), or when it names one instance while the cluster has more than one. If the
    // instance query failed, allRacSids is empty and the second case reports nothing.
    if (racConsCheck && paramGroup.size() == 1 && valueShouldBeUnique)
    {
      if (preAtt.sid.equals("*") && preAtt.isSpecified)
      {
        if (errMsgs != null)
          errMsgs.add("VLDERR_UNIQUEEACHINST");
        if (errParams != null)
          errParams.add(preAtt);
      }
      else if (!preAtt.sid.equals("*") && allRacSids.size()>1)
      {
        if (errMsgs != null)
          errMsgs.add("VLDERR_UNIQUEEACHINST");
        if (errParams != null)
          errParams.add(preAtt);
      }
      return;
    } 
    // Each group reports at most one error, because every error branch returns immediately.
    for (int i=1;i<paramGroup.size(); )
    {
      OneInitParameterAttribute curAtt = (OneInitParameterAttribute)paramGroup.elementAt(i);
      // Two entries with the same SID produce VLDERR_DUPENT, reported against the later entry.
      if (sidList.contains(curAtt.sid))
      {
        if (errMsgs != null)
          errMsgs.add("VLDERR_DUPENT");
        if (errParams != null)
          errParams.add(curAtt);
        return;   
      }
      else if (racConsCheck && valueShouldBeUnique && !(curAtt.sid.equals("*")) && valueList.contains(curAtt.value))
      {
        if (errMsgs != null)
          errMsgs.add("VLDERR_UNIQUEACROSSINST");
        if (errParams != null)
          errParams.add(preAtt);
        return;         
      }
      else
      {
        preAtt = curAtt;
        sidList.add(curAtt.sid);
        valueList.add(curAtt.value);
        i++;
      }
    }
    
    // Every instance must have its own entry. For example, SIDs {"*", "orcl1"} with instances
    // [orcl1, orcl2] fail because orcl2 is missing.
    if (racConsCheck && valueShouldBeUnique)
    {
      for (int i=0;i<allRacSids.size(); i++)
      {
        if (!sidList.contains(allRacSids.elementAt(i)))
        {
          if (errMsgs != null)
            errMsgs.add("VLDERR_UNIQUEEACHINST");
          if (errParams != null)
            errParams.add(preAtt);
          return;
        }
      }
    }
  }

  /**
   * Shared by every group checked in one validate call and kept across calls; it stays null until
   * a unique-value group is checked with racConsCheck set.
   */
  protected Vector allRacSids = null;
  /**
   * Any query error gives an empty list, without an exception.
   */
  public Vector getRacSids()
  {
    Vector racSids = new Vector();
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      // Reads column 1 of each row as an instance name; the statement and result set are closed in
      // finally whatever happens.
      stmt = getEMConnection().prepareStatement(InitParamSqlList.getSQLItem("GetRacAllInstanceNames"));
      result = stmt.executeQuery();
      while (result.next())
      {
        racSids.add(result.getString(1));
      }
    }
    catch (Exception e)
    {
      // Clearing discards rows read before the failure, so callers get either the full list or an
      // empty one.
      racSids.clear();
      if (logger.isDebugEnabled())
      {
        logger.debug(" exception : " + e.getMessage());
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return racSids;
  }

  /**
   * Returns true if the last commit changed a parameter listed in
   * InitParametersCategory.agent_dynamic_property_params.
   * @return Boolean
   */
  public boolean isAgentDynamicPropertiesChanged()
  {
    // Only the running-value phase of commitChanges sets this; commitSPFileChangesBeforeRestart
    // clears it and never sets it.
    return m_isAgentDynamicPropertyChanged;
  }

  /**
   * Calls the same generator method as getChangedNonDynParams, but supplies real vectors for the
   * statements and parameters and then returns only the non-dynamic list.
   */
  public Vector getChangedNonDynamicParameters()
  {
    InitParametersSQLGenerator sqlGenerator = (InitParametersSQLGenerator)this.
          getSQLGenerator();
    Vector sqls = new Vector();
    Vector sqlParams = new Vector();
    Vector nonDynSPParams = new Vector();
    sqlGenerator.getChanges(this, sqls, sqlParams, nonDynSPParams);
    return nonDynSPParams;
  }  
  /**
   * Reads the control_management_pack_access parameter value.
   * @param conn connection
   * @param bRac boolean of whether this is RAC instance
   * @return String of ControlLicensingPack
   */
  public String getLicensingInitOra(EMConnection conn, boolean bRac)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    String sql = null;
    String initLicense = null;
    try
    {
      // On RAC the gv$ view, which spans instances, is queried and only the first row is read;
      // otherwise v$ gives the local instance's value. Both cap the value at 512 characters.
      if(bRac)
      {
        sql = "select substr(value, 0, 512) from gv$system_parameter2 where name = 'control_management_pack_access'";
        stmt = conn.prepareStatement(sql);
        result = stmt.executeQuery();
        if(result != null && result.next())
        {
          initLicense = result.getString(1);
        }
      }
      else
      {
        sql = "select substr(value, 0, 512) from v$system_parameter2 where name = 'control_management_pack_access'";
        stmt = conn.prepareStatement(sql);
        result = stmt.executeQuery();
        if(result != null && result.next())
        {
          initLicense = result.getString(1);
        }
      }
    }
    catch(SQLException e)
    {
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    if(initLicense != null)
      initLicense = initLicense.trim();
    return initLicense;
  }
	
	/**
 * Update license information in EM repository and cache
 * @param request This is used to get connection and service context
 * @param initLicense String of license which is returned from initParam
 * @param targetType TargetType of this instance
 * @param targetName TargetName of this instance 
  */
  public void setLicensingFlag(HttpServletRequest request, String initLicense, String targetType, String targetName)
  {
  ServletContext svltContext = request.getSession(true).
                               getServletContext();
    ConnectionService connSrv = (ConnectionService) ServiceUtil.
                                getService(svltContext,
                                           ConnectionService.class.getName());
    OracleConnection repConn = null;
    try
    {
      repConn = (OracleConnection) connSrv.getConnection (request);
      // Maps the pack setting onto two flags: NONE gives diag and tuning false, DIAGNOSTIC gives
      // diag true and tuning false, and DIAGNOSTIC+TUNING gives both true. Any other value is only
      // logged. A null initLicense throws here, and the catch below logs it.
      if(initLicense.equalsIgnoreCase(NO_PACK))
      {
			  PackAccessInfo packInfo[] = new PackAccessInfo[2];
			  packInfo[0] = new PackAccessInfo("db_diag", false);
			  packInfo[1] = new PackAccessInfo("db_tuning", false);
			  LicenseUpdateUtil.updateLicInfoAndRefCache(targetName, targetType, packInfo, request, repConn);
      }
      else if(initLicense.equalsIgnoreCase(DIAG_ONLY))
      {
			  PackAccessInfo packInfo[] = new PackAccessInfo[2];
			  packInfo[0] = new PackAccessInfo("db_diag", true);
			  packInfo[1] = new PackAccessInfo("db_tuning", false);
			  LicenseUpdateUtil.updateLicInfoAndRefCache(targetName, targetType, packInfo, request, repConn);
      }
      else if(initLicense.equalsIgnoreCase(DIAG_TUNE))
      {
			  PackAccessInfo packInfo[] = new PackAccessInfo[2];
			  packInfo[0] = new PackAccessInfo("db_diag", true);
			  packInfo[1] = new PackAccessInfo("db_tuning", true);
			  LicenseUpdateUtil.updateLicInfoAndRefCache(targetName, targetType, packInfo, request, repConn);
      }
      else
      {
        if (logger.isDebugEnabled())
		  {
			  logger.debug(" Unknown License Pack : " + initLicense + ", unable to update license information in EM");
		  }
      }
	  }
	  catch(Exception ex)
	  {
		  if (logger.isDebugEnabled())
		  {
			  logger.debug(" exception : " + ex.getMessage());
		  }
	  }
    finally
    { 
      // The repository connection is closed even when the update or the connection lookup fails.
      JDBCUtil.close(repConn);	
    }
  }
}
