/*
 * Generates a reorganization script for one whole tablespace, on top of the TREngTurboReorg base
 * engine. Callers set the tablespace name and any optional storage attributes, then call
 * generateScript. It checks the input, records whether the tablespace is the database default,
 * runs the base generation, and then runs generateTSReorg to check the tablespace, collect its
 * dependents and emit the script. In the in-place mode the interlude either coalesces the
 * tablespace or drops and re-creates it with the new attributes. In the rename mode the prelude
 * builds an interim tablespace and moves quotas and defaults to it, and the postlude drops the
 * original and renames the interim back. Most validation problems are written to the impact log
 * and call stopScriptGeneration instead of throwing.
 */
package oracle.sysman.emo.trb.eng;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTablespaceAccessor;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilClientInputException;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBObjectException;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import oracle.sysman.emo.trb.adap.TRDBStatement;
import oracle.sysman.emo.trb.adap.TRScript;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Every storage attribute is a plain field holding an "unspecified" sentinel until a setter
 * changes it, and any attribute that differs from its sentinel makes the in-place mode drop and
 * re-create the tablespace instead of coalescing it.
 */
public class TREngTablespaceReorg extends TREngTurboReorg
{
  /**
   * Used only for INFO-level diagnostics about database errors and about segments found in the
   * tablespace that no work item accounts for.
   */
  private static final Category s_log = Category.getInstance("emo.trb.eng");

  /**
   * Each constructor only passes its arguments to the matching base constructor, so
   * setTargetTablespace must still be called before generateScript, or generateScript throws the
   * client input error for message 8002.
   */
  public TREngTablespaceReorg(TREngEnvironment env)
  {
    super(env);
  }

  public TREngTablespaceReorg(TRDBAccess dba, Locale loc,
                              String targetName, String userName)
  {
    super(dba, loc, targetName, userName);
  }

  public TREngTablespaceReorg(TRDBAccess dba, Locale loc,
                              String targetName, String userName,
                              String passWord, String role)
  {
    super(dba, loc, targetName, userName, passWord, role);
  }

  /**
   * Not checked here; generateScript rejects a null or empty name.
   */
  public void setTargetTablespace(String tablespace)
  {
    m_tablespace = tablespace;
  }

  /**
   * @return the name of the target tablespace.
   */
  public String getTargetTablespace()
  {
    return m_tablespace;
  }

  /**
   * Sets the value and its "specified" flag together; without the flag, getCreateTablespaceSQL
   * would not apply it and mustDropCreate would ignore it. No setter here sets m_localMgmt to
   * false.
   */
  public void setLocalExtentManagement()
  {
    m_localMgmt          = true;
    m_localMgmtSpecified = true;
  }

  /**
   * Accepts only EXT_MGMT_AUTOALLOCATE (1) or EXT_MGMT_UNIFORM (2). Any other value, including the
   * private unspecified value 0, throws, so once the type is set it cannot be cleared back to
   * unspecified.
   */
  public void setLocalExtentManagementType(int lclMgmtType)
    throws CMUtilAssertionException
  {
    switch (lclMgmtType)
     {
      case EXT_MGMT_AUTOALLOCATE:
      case EXT_MGMT_UNIFORM:
        m_localMgmtType = lclMgmtType;
        break;
      default:
        throw new CMUtilAssertionException("Invalid value for local management type: " + lclMgmtType);
     }
  }

  /**
   * Not validated; any value other than -1 counts as specified and forces drop-and-re-create, and
   * passing -1 leaves the size unspecified.
   */
  public void setUniformExtentSize(int size)
  {
    m_uniformExtentSize = size;
  }

  /**
   * The unit is applied only together with a size in getCreateTablespaceSQL, but a unit set on its
   * own still makes mustDropCreate true.
   */
  public void setUniformExtentUnit(int unit)
  {
    m_uniformExtentUnit = unit;
  }

  /**
   * Accepts only SEG_MGMT_MANUAL (1) or SEG_MGMT_AUTO (2); anything else, including 0, throws.
   */
  public void setSegmentManagementType(int segMgmtType)
    throws CMUtilAssertionException
  {
    switch (segMgmtType)
     {
      case SEG_MGMT_AUTO:
      case SEG_MGMT_MANUAL:
        m_segMgmtType = segMgmtType;
        break;
      default:
        throw new CMUtilAssertionException("Invalid value for segment management type: " + segMgmtType);
     }
  }

  /**
   * True selects the interim-tablespace rename flow. generateScript then requires
   * getRenameTablespaceOK and rejects a non-empty scratch tablespace.
   */
  public void setUseRenameTablespace(boolean rts)
  {
    m_useRenameTS = rts;
  }

  public boolean getUseRenameTablespace()
  {
    return (m_useRenameTS);
  }

  /**
   * The name is generated and cached on the first call, so the prelude's create step and the
   * postlude's rename step use the same name. The length limit is 30 on 10.2 or later and 29
   * otherwise; this matches generateScript, which stops rename mode on older releases when the
   * target name is longer than 29. Later calls return the cached name without querying again.
   */
  public String getInterimTSName()
    throws TRDBAccessException
  {
    if (m_interimTSName == null)
     {
      int maxLength = 30;

      if (is102orLater() == false)
        maxLength = 29;

      String intName = TREngTableWorkItem.getGeneratedName(m_tablespace, "_REORG", maxLength);

      // Each retry derives the next candidate from the previous candidate, not from the original
      // name, and the loop ends only when the existence query returns no row.
      while (tsInDatabase(intName))
        intName = TREngTableWorkItem.getGeneratedName(intName, "_REORG", maxLength);

      m_interimTSName = intName;
     }

    return (m_interimTSName);
  }
  
  /**
   * Returns true when the existence query, bound to ts, yields at least one row. The result set
   * and the statement are closed in finally, and a query error propagates to the caller.
   */
  private boolean tsInDatabase(String ts)
    throws TRDBAccessException
  {
    boolean           inDB = false;
    TRDBStatement     stmt = null;
    TRDBResultSet     rs   = null;
    try
     {
      stmt = getTargetDBAccess().createStatement(TREngSQLList.m_tsExists);
      stmt.bindParameter(ts);

      rs = getTargetDBAccess().executeQuery(stmt);

      inDB = rs.next();
     }
    finally
     {
      if (rs != null)
        rs.close();

      if (stmt != null)
        stmt.close();
     }

    return (inDB);
  }

  /**
   * The accessor expands df into the full file name for the datafile at index, and that full name
   * is what the existence query checks.
   */
  private boolean datafileInDatabase(XMLTablespaceAccessor ta, int index, String df)
    throws TRDBAccessException, TRDBObjectException
  {
    boolean           inDB = false;
    TRDBStatement     stmt = null;
    TRDBResultSet     rs   = null;

    String fullDfName = ta.getFullDatafileName(index, df);

    try
     {
      stmt = getTargetDBAccess().createStatement(TREngSQLList.m_dfExists);
      stmt.bindParameter(fullDfName);

      rs = getTargetDBAccess().executeQuery(stmt);

      inDB = rs.next();
     }
    finally
     {
      if (rs != null)
        rs.close();

      if (stmt != null)
        stmt.close();
     }

    return (inDB);
  }

  /**
   * True for the in-place mode, false for the rename mode.
   */
  boolean isTablespaceReorg()
  {
    return (m_useRenameTS == false);
  }

  /**
   * Builds the ordered SQL steps for the in-place interlude. With no storage attribute set, a
   * single COALESCE is enough. Otherwise the tablespace is dropped and re-created. A database
   * default tablespace is first switched to SYSTEM and switched back only after the create,
   * because the drop would fail while it is still the default.
   */
  private Vector getCoalesceText(String name)
    throws CMUtilAssertionException, TRDBObjectException, TRDBAccessException
  {
    Vector sql = new Vector();

    if (mustDropCreate(name) == false)
     {
      sql.addElement("ALTER TABLESPACE \"" + name + "\" COALESCE");
     }
    else
     {
      // The database default tablespace cannot be dropped, so the default is switched to SYSTEM
      // first. It is switched back after the tablespace is re-created.
      if (m_isDefaultTablespace == true)
       {
        sql.addElement("ALTER DATABASE DEFAULT TABLESPACE \"SYSTEM\"");
       }
      sql.addElement("DROP TABLESPACE \"" + name + "\"");

      // The used space for this name is reset before getCreateTablespaceSQL records the usage of
      // the re-created tablespace.
      if (getFailurePrediction() == true)
       {
        // resets the used space in the FP Object
        getFPObject().resetUsedSpace(name);
       }

      // A null interim name keeps the original name and passes asmFqOnly true to
      // setDatafileNewNames, so only ASM fully-qualified file names are changed, each to its disk
      // group alone; all other file names are kept.
      String creSql = getCreateTablespaceSQL(name, null);
      sql.addElement(creSql);
      if (m_isDefaultTablespace == true)
       {
        sql.addElement("ALTER DATABASE DEFAULT TABLESPACE \"" + name + "\"");
       }
     }

    return (sql);
  }

  /**
   * Loads the existing tablespace definition into an XML accessor and overrides only the
   * attributes the caller set. It optionally renames the tablespace to interimName, renames the
   * datafiles, reports the change to failure prediction when that is enabled, and returns the
   * generated CREATE DDL.
   */
  private String getCreateTablespaceSQL(String name, String interimName)
    throws CMUtilAssertionException, TRDBObjectException, TRDBAccessException
  {
    TREngTablespace t = new TREngTablespace(this,
                                            14,
                                            null,
                                            name);
    t.createDBObjectAccessor();
    XMLTablespaceAccessor ta = (XMLTablespaceAccessor) t.getDBObjectAccessor();
    if (m_localMgmtSpecified)
      ta.setLocal(m_localMgmt);

    // Each sentinel comparison both decides whether the override is applied and supplies the
    // "specified" flag that is passed to failure prediction.
    boolean localMgmtTypeSpecified = (m_localMgmtType != EXT_MGMT_UNSPECIFIED);
    if (localMgmtTypeSpecified)
      ta.setAllocationType(m_localMgmtType);

    boolean uniformExtentSizeSpecified = (m_uniformExtentSize != UNSPECIFIED_INT_VALUE);
    // Size and unit go to the accessor together, so the unit may still be -1 when only the size
    // was set.
    if (uniformExtentSizeSpecified)
      ta.setUniformExtentSize(m_uniformExtentSize, m_uniformExtentUnit);

    // Computed only for failure prediction; a unit set without a size is never applied to the
    // accessor.
    boolean uniformExtentUnitSpecified = (m_uniformExtentUnit != UNSPECIFIED_INT_VALUE);

    if (m_segMgmtType != SEG_MGMT_UNSPECIFIED)
      ta.setSegmentManagementType(m_segMgmtType);

    // Rename mode: the interim tablespace copies the original's definition under the new name.
    if (interimName != null)
      ta.setObjectName(interimName);

    setDatafileNewNames(ta, (interimName == null));

    if (getFailurePrediction() == true)
     {
      getFPObject().updateSpaceUsage(name,
                                     interimName,
                                     localMgmtTypeSpecified,
                                     m_localMgmtType,
                                     uniformExtentSizeSpecified,
                                     m_uniformExtentSize,
                                     uniformExtentUnitSpecified,
                                     m_uniformExtentUnit);
     }

    String creSql = t.generateCreateDDL();

    return (creSql);
  }

  /**
   * Chooses a new name for each datafile and stores it at the same index; null, empty and
   * unchanged names are left as they are. For a non-ASM file, the extension after the last dot is
   * split off, a name is generated from the remainder and "_reorg", and the extension is added
   * back. For example, "users01.dbf" becomes a name generated from "users01" followed by ".dbf".
   * That is retried until no datafile with the resulting full name exists.
   */
  private void setDatafileNewNames(XMLTablespaceAccessor ta, boolean asmFqOnly)
    throws TRDBObjectException, TRDBAccessException
  {
    String dfNames[] = ta.getDatafileNames();
    for (int i = 0; i < dfNames.length; i++)
     {
      String name    = dfNames[i];
      String newName = null;

      if ((name != null) && (name.length() > 0))
       {
        if ((name.charAt(0) != '+') &&
            (asmFqOnly == false))  // non-ASM
         {
          String  extension = "";

          int     dotIndex  = name.lastIndexOf('.');
          // A dot at position 0 is not treated as an extension separator, so a name such as
          // ".hidden" keeps its whole text as the base.
          if (dotIndex > 0)
           {
            extension = name.substring(dotIndex);
            name = name.substring(0, dotIndex);
           }

          String noExt = TREngTableWorkItem.getGeneratedName(name, "_reorg");
          newName = noExt + extension;

          while (datafileInDatabase(ta, i, newName))
           {
            noExt = TREngTableWorkItem.getGeneratedName(noExt, "_reorg");
            newName = noExt + extension;
           }
         }
        else  // ASM
         {
          // With asmFqOnly true, non-'+' names also reach this branch; for them
          // getASMDatafileNewName returns null unless the name ends in two numeric components, so
          // such files keep their names. The loop stops on null.
          newName = getASMDatafileNewName(name, asmFqOnly);
          while ((newName != null) && datafileInDatabase(ta, i, newName))
           {
            newName = getASMDatafileNewName(newName, asmFqOnly);
           }
         }
       }

      if (newName != null)
        ta.setDatafileName(i, newName);
     }
  }

  /**
   * Returns just the disk group for a fully-qualified ASM name, whose last two dot-separated parts
   * are non-negative integers. For example, "+DATA/db/datafile/users.256.123456" gives "+DATA",
   * the text before the first slash. Otherwise, when asmFqOnly is false, the name is treated as an
   * alias and only its last path component is regenerated with "_reorg". When asmFqOnly is true,
   * the result is null.
   */
  private String getASMDatafileNewName(String name, boolean asmFqOnly)
  {
    String  newName = null;

    int     dotPos  = name.lastIndexOf('.');
    if (dotPos > 0)
     {
      if (isInteger(name.substring(dotPos+1)))
       {
        // ASM fully-qualified
        int endPos = dotPos;
        // Searches backwards from just before the last dot to find the dot that starts the
        // second-to-last component.
        dotPos = name.lastIndexOf('.', dotPos-1);
        if (dotPos > 0)
         {
          if (isInteger(name.substring(dotPos+1, endPos)))
           {
            // Return just "+<diskgroup>"
            newName = name.substring(0, name.indexOf('/'));
           }
         }
       }
     }

    if ((newName == null) &&
        (asmFqOnly == false))
     {
      // ASM Alias
      int lastSlash = name.lastIndexOf('/');

      // For an alias such as "+DATA/dir/users01", the prefix "+DATA/dir/" is kept and the new last
      // component is generated from "users01" and "_reorg". With no slash, lastSlash is -1, so the
      // whole name is regenerated and the prefix is empty.
      String newAliasName = TREngTableWorkItem.getGeneratedName(name.substring(lastSlash+1), "_reorg");

      newName = name.substring(0, lastSlash+1) + newAliasName;
     }

    return (newName);
  }

  /**
   * True only for text that Integer.parseInt accepts with a value of at least 0. "0" is true;
   * "-5", "", "12a" and numbers beyond the int range are false.
   */
  private boolean isInteger(String s)
  {
    int i = -1;
    try
     {
      i = Integer.parseInt(s);
     }
    catch (NumberFormatException nfe)
     {
      i = -1;
     }

    return (i >= 0);
  }

  /**
   * The tsName argument is not consulted; the result depends only on whether any storage setting
   * differs from its sentinel.
   */
  private boolean mustDropCreate(String tsName)
    throws CMUtilAssertionException, TRDBObjectException
  {
    boolean mdc = m_localMgmtSpecified ||
                  (m_localMgmtType    != EXT_MGMT_UNSPECIFIED) ||
                  (m_uniformExtentSize!= UNSPECIFIED_INT_VALUE) ||
                  (m_uniformExtentUnit!= UNSPECIFIED_INT_VALUE) ||
                  (m_segMgmtType      != SEG_MGMT_UNSPECIFIED);

    return (mdc);
  }

  /**
   * Public entry point. The order is init, input checks, mode checks, recording the
   * default-tablespace flag, the base generation, and then generateTSReorg; a cancel is checked
   * after init and after the base generation. Input errors are thrown as client input exceptions
   * before this class runs any database query.
   */
  public void generateScript() throws CMUtilAssertionException,
                                      CMUtilClientInputException,
                                      TRDBAccessException
  {
    init();
    if (isCancelled()) return;

    if ((m_tablespace == null) ||
        m_tablespace.equals(""))
      throw new CMUtilClientInputException(getMsgs().getString("8002"));

    // The in-place mode needs a scratch tablespace (message 8003). The rename mode forbids one
    // (8005) and needs getRenameTablespaceOK (8004).
    if (((getScratchTablespace() == null) ||
         getScratchTablespace().equals(""))
         &&
        (getUseRenameTablespace() == false))
      throw new CMUtilClientInputException(getMsgs().getString("8003"));

    if (getUseRenameTablespace())
     {
      if (getRenameTablespaceOK() == false)
        throw new CMUtilClientInputException(getMsgs().getString("8004"));
      if ((getScratchTablespace() != null) &&
           (getScratchTablespace().equals("") == false))
        throw new CMUtilClientInputException(getMsgs().getString("8005"));
      // Too long a name on a release before 10.2 is logged as an impact and stops generation
      // instead of throwing, and execution still continues to the next steps.
      if ((getTargetTablespace().length() > 29) &&
          (is102orLater() == false))
       {
        getImpactLog().logImpact("0008",
                                 "0002",
                                 new CMUtilComment("8012"),
                                 new CMUtilComment("8013"),
                                 14,
                                 m_tablespace);
        stopScriptGeneration();
       }
     }

    // Automatic segment management requested on a release before 9.2 is recorded on the failure
    // prediction object for this tablespace.
    if ((m_segMgmtType == SEG_MGMT_AUTO) && (is92orLater() == false))
      getFPObject().setAutoSegMgmt(m_tablespace);

    // Must be set before any script steps are built, because getCoalesceText reads it to decide
    // whether to add the default-tablespace switch steps.
    m_isDefaultTablespace = isDefaultTablespace();
    super.generateScript();

    if (isCancelled()) return;
    generateTSReorg();
  }

  /**
   * Runs the analysis phases, each in its own try block: validity checks, the PL/SQL block that
   * gathers tablespace dependents, the emptiness check and work-item creation, and then script
   * generation. Caught errors are written to the impact log and the method returns instead of
   * rethrowing. For a database exception of type 1, comment 1006 is logged plus an INFO line; any
   * other type gets 1007. The time of each step and the total are reported through
   * showElapsedTime.
   */
  private void generateTSReorg()
    throws TRDBAccessException
  {
    long     genStart = System.currentTimeMillis();
    long     stepStart = genStart;
    try 
     {
      checkTablespaceValidity();
      if (isCancelled()) return;
      checkForRecycleBinSegments();
     }
    catch (TRDBAccessException tae)
     {
      if (tae.getExceptionType() == 1)
       {
        getImpactLog().logImpact("0008",
                                 "0002",
                                 new CMUtilComment("1006", tae.getReason()),
                                 new CMUtilComment("1002"),
                                 14,
                                 m_tablespace);
        if (s_log.isEnabledFor(Priority.INFO))
          s_log.info("generateTSReorg: " +
                     tae.getReason() + " : " +
                     tae.getSQLStatement());
       }
      else
        getImpactLog().logImpact("0008",
                                 "0002",
                                 new CMUtilComment("1007", tae.getReason()),
                                 new CMUtilComment("1002"),
                                 14,
                                 m_tablespace);
      return;
     }

    if (isCancelled()) return;

    getEnvironment().writeLogLine(new CMUtilComment("4003",
                                                    m_tablespace));

    try 
     {
      // Runs a PL/SQL block built from the tablespace name, the online-reorganization flag and
      // userDlr(); the elapsed-time label that follows names this step "Getting tablespace
      // dependents".
      getTargetDBAccess().executeDDL(TREngSQLList.getPLSQLBlock(m_tablespace,
                                                                getOnlineReorganization(),
                                                                userDlr()));
     }
    catch (TRDBAccessException tae)
     {
      if (tae.getExceptionType() == 1)
       {
        getImpactLog().logImpact("0008",
                                 "0002",
                                 new CMUtilComment("1006", tae.getReason()),
                                 new CMUtilComment("1002"),
                                 14,
                                 m_tablespace);
        if (s_log.isEnabledFor(Priority.INFO))
          s_log.info("generateTSReorg: " +
                     tae.getReason() + " : " +
                     tae.getErrorCode() + " : " +
                     tae.getOracleError() + " : " +
                     tae.getSQLStatement());
       }
      else
        getImpactLog().logImpact("0008",
                                 "0002",
                                 new CMUtilComment("1007", tae.getReason()),
                                 new CMUtilComment("1002"),
                                 14,
                                 m_tablespace);
      return;
     }

    long stepEnd = System.currentTimeMillis();
    showElapsedTime( stepStart, stepEnd, "Getting tablespace dependents" );
    stepStart = stepEnd;
    if (isCancelled()) return;

    // The sum of these two counts is reported in message 4005 once the analysis succeeds.
    int depObjectsCount = 0;
    int addedIndexesCount = 0;

    try 
     {
      // Make sure the tablespace is empty
      checkTablespaceEmpty();
      stepEnd = System.currentTimeMillis();
      showElapsedTime( stepStart, stepEnd, "Checking for unfound segments" );
      stepStart = stepEnd;
      if (isCancelled()) return;

      // Parallel analysis runs only when parallel execution is enabled, and always before the work
      // items are created.
      if (getParallelExecution())
        doParallelReorgAnalysis();
      if (isCancelled()) return;

      depObjectsCount = createWorkItems();
      if (isCancelled()) return;

      doDropCreateAnalysis();
      stepEnd = System.currentTimeMillis();
      showElapsedTime( stepStart, stepEnd, "Doing DropCreateAnalysis" );
      stepStart = stepEnd;
      if (isCancelled()) return;

      getEnvironment().writeLogLine(new CMUtilComment("4004",
                                                      new Integer(m_tableCount).toString()));
     
      addedIndexesCount = doDependentIndexes_Mark2();
      stepEnd = System.currentTimeMillis();
      showElapsedTime( stepStart, stepEnd, "Getting table dependents" );
      stepStart = stepEnd;
      if (isCancelled()) return;
     }
    catch (TRDBAccessException tae)
     {
      if (tae.getExceptionType() == 1)
       {
        getImpactLog().logImpact("0008",
                                 "0002",
                                 new CMUtilComment("1006", tae.getReason()),
                                 new CMUtilComment("1002"),
                                 14,
                                 m_tablespace);
        if (s_log.isEnabledFor(Priority.INFO))
          s_log.info("generateTSReorg: " +
                     tae.getReason() + " : " +
                     tae.getSQLStatement());
       }
      else
        getImpactLog().logImpact("0008",
                                 "0002",
                                 new CMUtilComment("1007", tae.getReason()),
                                 new CMUtilComment("1002"),
                                 14,
                                 m_tablespace);
      return;
     }
    catch (CMUtilAssertionException cuae)
     {
      getImpactLog().logImpact("0008",
                               "0002",
                               new CMUtilComment("4001", cuae.getMessage()),
                               new CMUtilComment("1002"),
                               14,
                               m_tablespace);
      return;
     }

    getEnvironment().writeLogLine(new CMUtilComment("4005",
                                                    new Integer(depObjectsCount + addedIndexesCount).toString()));

    try 
     {
      // Calls the base class's one-argument overload with the scratch tablespace, which is null or
      // empty in rename mode; failures here are logged with comment 1003 instead of 1002.
      generateScript(getScratchTablespace());
     }
    catch (TRDBAccessException tae)
     {
      if (tae.getExceptionType() == 1)
       {
        getImpactLog().logImpact("0008",
                                 "0002",
                                 new CMUtilComment("1006", tae.getReason()),
                                 new CMUtilComment("1003"),
                                 14,
                                 m_tablespace);
        if (s_log.isEnabledFor(Priority.INFO))
          s_log.info("generateTSReorg: " +
                     tae.getReason() + " : " +
                     tae.getSQLStatement());
       }
      else
        getImpactLog().logImpact("0008",
                                 "0002",
                                 new CMUtilComment("1007", tae.getReason()),
                                 new CMUtilComment("1003"),
                                 14,
                                 m_tablespace);
      return;
     }
    catch (TRDBObjectException toe)
     {
      getImpactLog().logImpact("0008",
                               "0002",
                               new CMUtilComment("4002", toe.getMessage()),
                               new CMUtilComment("1003"),
                               14,
                               m_tablespace);
      return;
     }
    catch (CMUtilAssertionException cuae)
     {
      getImpactLog().logImpact("0008",
                               "0002",
                               new CMUtilComment("4001", cuae.getMessage()),
                               new CMUtilComment("1003"),
                               14,
                               m_tablespace);
      return;
     }
    stepEnd = System.currentTimeMillis();
    showElapsedTime( stepStart, stepEnd, "Generating script" );
    stepStart = stepEnd;
    showElapsedTime( genStart, stepEnd, "Total" );
  }
  /*!
   *  checkTablespaceValidity
   *
   *  Checks that the tablespace is usable as the target tablespace.
   */
  private void checkTablespaceValidity()  throws TRDBAccessException
  {
    if ( m_tablespace.equals( "SYSTEM" ) ||
         (is100orLater() && m_tablespace.equals("SYSAUX")) )
     {
      // Tablespace name is not valid
      getImpactLog().logImpact("0008",
                               "0002",
                               new CMUtilComment("4015", m_tablespace),
                               new CMUtilComment("4008"),
                               14,
                               m_tablespace);
      stopScriptGeneration();
     }
    // Otherwise, see if the tablespace qualifies
    else
     {
      TRDBStatement     stmt = null;
      TRDBResultSet     rs = null;

      try 
       {
        stmt = getTargetDBAccess().createStatement( TREngSQLList.m_getTablespaceValidity );
        stmt.bindParameter( m_tablespace );
        rs = getTargetDBAccess().executeQuery( stmt );

        if (rs.next())
         {
          // Column 1 holds the status and column 2 the contents type of the tablespace.
          String status = rs.getString(1);
          String content = rs.getString(2);

          if (content.equals("UNDO"))
           {
            // UNDO tablespace
            getImpactLog().logImpact("0008",
                                     "0002",
                                     new CMUtilComment("4017", m_tablespace),
                                     new CMUtilComment("4007"),
                                     14,
                                     m_tablespace);
            stopScriptGeneration();
           }
          else if (content.equals("TEMPORARY"))
           {
            // TEMP tablespace
            getImpactLog().logImpact("0008",
                                     "0002",
                                     new CMUtilComment("4016", m_tablespace),
                                     new CMUtilComment("4007"),
                                     14,
                                     m_tablespace);
            stopScriptGeneration();
           }
          else if ( !status.equals("ONLINE") ||
                     status.equals("READ ONLY") )
           {
            // Tablespace must be online
            getImpactLog().logImpact("0008",
                                     "0002",
                                     new CMUtilComment("4018", m_tablespace),
                                     new CMUtilComment("4007"),
                                     14,
                                     m_tablespace);
            stopScriptGeneration();
           }

          // Closed before the variables are reused for the second query; finally then closes only
          // the second pair.
          rs.close();
          stmt.close();

          // Also check that the targetDBAccess login user does not have the
          // target ts as their default tablespace.
          String targetCredsUser = getTargetDBAccess().getSession().getUsername();
          stmt = getTargetDBAccess().createStatement( TREngSQLList.m_userDefaultTablespace );
          stmt.bindParameter(targetCredsUser);
          stmt.bindParameter(m_tablespace);
          rs = getTargetDBAccess().executeQuery( stmt );

          if (rs.next())
           {
            // The login user has the target tablespace as the default tablespace.
            getImpactLog().logImpact("0008",
                                     "0002",
                                     new CMUtilComment("4035", targetCredsUser),
                                     new CMUtilComment("4036", targetCredsUser),
                                     14,
                                     m_tablespace);
            stopScriptGeneration();
           }
         }
        else
         {
          // No such tablespace
          getImpactLog().logImpact("0008",
                                   "0002",
                                   new CMUtilComment("4006", m_tablespace),
                                   new CMUtilComment("4007"),
                                   14,
                                   m_tablespace);
          stopScriptGeneration();
         }
       }
      finally
       {
        if (rs != null)
          rs.close();

        if (stmt != null)
          stmt.close();
       }

     }

  }

  /*!
   *  isDefaultTablespace
   *
   *  Checks to see if the target tablespace is the database's default tablespace.
   *  The database default TS cannot be dropped, so the database default is
   *  switched to SYSTEM before the drop.
   */

  private boolean isDefaultTablespace() throws TRDBAccessException
  {
    boolean isDefault = false;

    if (is100orLater())
     {
      TRDBStatement     stmt = null;
      TRDBResultSet     rs = null;

      try 
       {
        stmt = getTargetDBAccess().createStatement( TREngSQLList.m_getIsDefaultTablespace );
        stmt.bindParameter( m_tablespace );
        rs = getTargetDBAccess().executeQuery( stmt );

        if (rs.next())
          isDefault = true;
       }
      finally
       {
        if (rs != null)
          rs.close();

        if (stmt != null)
          stmt.close();
       }
     }

    return (isDefault);
  }

  /**
   * Runs only on 10.0 or later. Any recycle-bin row in the tablespace logs message 4031 once and
   * stops generation.
   */
  private void checkForRecycleBinSegments() throws TRDBAccessException
  {
    if (is100orLater())
     {
      // There must not be any segments in the Recycle Bin located in the target tablespace
      TRDBStatement     stmt = null;
      TRDBResultSet     rs = null;

      try 
       {
        stmt = getTargetDBAccess().createStatement( TREngSQLList.m_getTablespaceRecBinSegments );
        stmt.bindParameter( m_tablespace );
        rs = getTargetDBAccess().executeQuery( stmt );

        if (rs.next())
         {
          // Tablespace still has segments in the Recycle Bin
          getImpactLog().logImpact("0008",
                                   "0002",
                                   new CMUtilComment("4031"),
                                   new CMUtilComment("4032"),
                                   14,
                                   m_tablespace);
          stopScriptGeneration();
         }
       }
      finally
       {
        if (rs != null)
          rs.close();

        if (stmt != null)
          stmt.close();
       }

     }
  }

  /**
   * Goes through every segment that the query reports for the tablespace (owner, name, partition,
   * type). INDEX PARTITION and LOBINDEX rows are skipped. A nested table is reported only when its
   * parent table is partitioned. Every CLUSTER, ROLLBACK, TABLE or other type of row logs its own
   * impact and calls stopScriptGeneration. Each row that is not skipped is also written to the
   * INFO log, including nested tables with a non-partitioned parent.
   */
  private void checkTablespaceEmpty() throws TRDBAccessException
  {
    TRDBStatement     stmt = null;
    TRDBResultSet     rs = null;
    TRDBStatement     stmt1 = null;
    TRDBResultSet     rs1 = null;

    try 
     {
      stmt = getTargetDBAccess().createStatement( TREngSQLList.m_getUnfoundSegments );
      stmt.bindParameter( m_tablespace );
      rs = getTargetDBAccess().executeQuery( stmt );

      while (rs.next())
       {
        String segOwner = rs.getString(1);
        String segName = rs.getString(2);
        String segPartName = rs.getString(3);
        String type = rs.getString(4);

        // INDEX PARTITION and LOBINDEX segments are ignored here.
        if (type.equals("INDEX PARTITION") ||
            type.equals("LOBINDEX"))
          continue;

        else if (type.equals("NESTED TABLE"))
         {
          // Look up the parent table of the nested table; a partitioned
          // parent is reported.
          if (stmt1 == null)
           {
            // The parent-lookup statement is prepared once and reused; clearParameters removes the
            // previous row's bindings before the new ones are bound.
            stmt1 = getTargetDBAccess().createStatement( TREngSQLList.getParentTableInfo(userDlr()) );
           }
          stmt1.clearParameters();
          stmt1.bindParameter(segOwner);
          stmt1.bindParameter(segName);
          // rs1 is reassigned for each nested table after closing the previous result set; the
          // last one is closed in the finally block.
          if (rs1 != null)
            rs1.close();
          rs1 = null;
          rs1 = getTargetDBAccess().executeQuery( stmt1 );

          if (rs1.next())
           {
            boolean partitioned = rs1.getBoolean(1);
            String  parentTable = rs1.getString(2);
            if (partitioned)
             {
              // Segment is of this type
              getImpactLog().logImpact("0008",
                                       "0002",
                                       new CMUtilComment("4014", m_tablespace,
                                                           segOwner,
                                                           segName,
                                                           segOwner,
                                                           parentTable),
                                       new CMUtilComment("4007"),
                                       14,
                                       m_tablespace);
              stopScriptGeneration();
             }
           }
         }
        else if (type.equals("CLUSTER"))
         {
          // Segment is of this type
          getImpactLog().logImpact("0008",
                                   "0002",
                                   new CMUtilComment("4012", m_tablespace,
                                                       segOwner,
                                                       segName),
                                   new CMUtilComment("4007"),
                                   14,
                                   m_tablespace);
          stopScriptGeneration();
         }
        else if (type.equals("ROLLBACK"))
         {
          // Segment is of this type
          getImpactLog().logImpact("0008",
                                   "0002",
                                   new CMUtilComment("4011", m_tablespace,
                                                       segOwner,
                                                       segName),
                                   new CMUtilComment("4007"),
                                   14,
                                   m_tablespace);
          stopScriptGeneration();
         }
        else if (type.equals("TABLE"))
         {
          // Segment is of this type
          getImpactLog().logImpact("0008",
                                   "0002",
                                   new CMUtilComment("4013", m_tablespace,
                                                       segOwner,
                                                       segName),
                                   new CMUtilComment("4007"),
                                   14,
                                   m_tablespace);
          stopScriptGeneration();
         }
        else
         {
          // Segment is of this type
          getImpactLog().logImpact("0008",
                                   "0002",
                                   new CMUtilComment("4010", m_tablespace,
                                                       segOwner,
                                                       segName,
                                                       type),
                                   new CMUtilComment("4007"),
                                   14,
                                   m_tablespace);
          stopScriptGeneration();
         }

        if (s_log.isEnabledFor(Priority.INFO))
          s_log.info("Found unaccounted-for segment: owner " + segOwner +
                       ", segment name " + segName +
                       ", partition name " + segPartName +
                       ", type " + type);
       }
     }
    finally
     {
      if (rs != null)
        rs.close();

      if (stmt != null)
        stmt.close();

      if (rs1 != null)
        rs1.close();

      if (stmt1 != null)
        stmt1.close();
     }
  }

  /**
   * In rename mode, adds these steps before the base prelude: create the interim tablespace, copy
   * each user's quota onto it, move users whose default is the target, and point
   * partitioned-object default attributes at it. A max_blocks of -1 gives QUOTA UNLIMITED;
   * otherwise max_bytes is written followed by K. For example, max_bytes 1024 gives "QUOTA 1024K
   * ON" the interim name.
   */
  protected void generateScriptPrelude() throws TRDBAccessException,
                                               TRDBObjectException,
                                               CMUtilAssertionException
  {
    if (getUseRenameTablespace())
     {
      String interimTSName = getInterimTSName();
      String creSQL = getCreateTablespaceSQL(m_tablespace, interimTSName);
      getScriptStorage().putStep(creSQL);

      // Grant quota on the new TS to each of the quota holders.
      TRDBStatement     stmt = null;
      TRDBResultSet     rs = null;
      try
       {
        stmt = getTargetDBAccess().createStatement(TREngSQLList.m_userTbspQuota);
        stmt.bindParameter(m_tablespace);
        rs = getTargetDBAccess().executeQuery(stmt);
        // One buffer is reused for every statement and emptied with setLength(0) before each one.
        StringBuffer grantSQL = new StringBuffer(100);
        while (rs.next())
         {
          String user = rs.getString(1);
          int max_bytes = rs.getInt(2);
          int max_blocks = rs.getInt(3);
          grantSQL.setLength(0);
          grantSQL.append("ALTER USER \"" + user + "\" ");
          if (max_blocks == -1)
            grantSQL.append("QUOTA UNLIMITED ");
          else
            grantSQL.append("QUOTA " + max_bytes + "K ");
          grantSQL.append("ON \"" + interimTSName + "\"");
          getScriptStorage().putStep(grantSQL.toString());
         }
        rs.close();
        stmt.close();

        stmt = getTargetDBAccess().createStatement(TREngSQLList.m_userDefaultTbsp);
        stmt.bindParameter(m_tablespace);
        rs = getTargetDBAccess().executeQuery(stmt);

        while (rs.next())
         {
          String user = rs.getString(1);

          grantSQL.setLength(0);
          grantSQL.append("ALTER USER \"").append(user).
                   append("\" DEFAULT TABLESPACE \"").append(interimTSName).append("\"");
          getScriptStorage().putStep(grantSQL.toString());
         }

        rs.close();
        stmt.close();

        // The same tablespace name is bound four times, once for each placeholder in the query. A
        // row such as TABLE, S, T, partition P gives: ALTER TABLE "S"."T" MODIFY DEFAULT
        // ATTRIBUTES FOR PARTITION "P" TABLESPACE and the quoted interim name.
        stmt = getTargetDBAccess().createStatement(TREngSQLList.m_objectDefaultTbsp);
        stmt.bindParameter(m_tablespace);
        stmt.bindParameter(m_tablespace);
        stmt.bindParameter(m_tablespace);
        stmt.bindParameter(m_tablespace);

        rs = getTargetDBAccess().executeQuery(stmt);

        while (rs.next())
         {
          String objType = rs.getString(1);
          String objSchema = rs.getString(2);
          String objName = rs.getString(3);
          String partName = rs.getString(4);

          grantSQL.setLength(0);
          grantSQL.append("ALTER ").append(objType).append(" \"").append(objSchema).append("\".\"").
                    append(objName).append("\" MODIFY DEFAULT ATTRIBUTES ");
          if ((partName != null) && (partName.length() > 0))
            grantSQL.append("FOR PARTITION \"").append(partName).append("\" ");
          grantSQL.append("TABLESPACE \"").append(interimTSName).append("\"");
          getScriptStorage().putStep(grantSQL.toString());
         }
       }
      catch (TRDBAccessException tae)
       {
        if (tae.getExceptionType() == 1)
          if (s_log.isEnabledFor(Priority.INFO))
            s_log.info("generateScriptPrelude: " +
                       tae.getReason() + " : " +
                       tae.getSQLStatement());
        throw tae;
       }
      finally
       {
        if (rs != null)
          rs.close();

        if (stmt != null)
          stmt.close();
       }
     }

    super.generateScriptPrelude();
  }

  /**
   * Only the in-place mode adds steps here, copying the coalesce or drop-and-re-create statements
   * into the script in the order getCoalesceText built them.
   */
  protected void generateScriptInterlude(TRScript script)
    throws TRDBObjectException, TRDBAccessException, CMUtilAssertionException
  {
    if (getUseRenameTablespace() == false)
     {
      Vector sqlVec = getCoalesceText(m_tablespace);

      for (int i = 0; i < sqlVec.size(); i++)
        script.putStep((String)sqlVec.elementAt(i));
     }
  }

  /**
   * In rename mode, sets the quota of each listed user on the original tablespace to 0K, marks the
   * script as a tablespace rename, adds the drop step for the original, and renames the interim
   * tablespace to the original name. The rename depends on getInterimTSName returning the name the
   * prelude cached. The base postlude always runs afterwards.
   */
  protected void generateScriptPostlude(TRScript script)
    throws TRDBAccessException
  {
    if (getUseRenameTablespace())
     {
      // Get the current list of quotas and NULLify them on
      // the to-be-dropped tablespace
      TRDBStatement     stmt = null;
      TRDBResultSet     rs = null;
      try
       {
        stmt = getTargetDBAccess().createStatement(TREngSQLList.m_userRevertTbspQuota);
        stmt.bindParameter(m_tablespace);
        rs = getTargetDBAccess().executeQuery(stmt);
        while (rs.next())
         {
          String grantSQL = "ALTER USER \"" + rs.getString(1) +
                            "\" QUOTA 0K ON \"" + m_tablespace + "\"";
          getScriptStorage().putStep(grantSQL);
         }
       }
      catch (TRDBAccessException tae)
       {
        if (tae.getExceptionType() == 1)
          if (s_log.isEnabledFor(Priority.INFO))
            s_log.info("generateScriptPrelude: " +
                       tae.getReason() + " : " +
                       tae.getSQLStatement());
        throw tae;
       }
      finally
       {
        if (rs != null)
          rs.close();

        if (stmt != null)
          stmt.close();
       }

      script.setTablespaceRename(true);
      // The cast requires the script to be a TREngScript; any other TRScript implementation throws
      // ClassCastException here.
      String stepBody = ((TREngScript)script).getTurboEngPrefix(isMaskInPlace()) +
                        "_dropTbsp('\"" +
                        m_tablespace +
                        "\"')";

      script.putStep("SQL",
                     stepBody,
                     8,
                     null);

      script.putStep("ALTER TABLESPACE \"" + getInterimTSName() + "\" RENAME TO \"" + m_tablespace + "\"");
     }

    super.generateScriptPostlude(script);
  }

  /**
   * Writes the textual description: the type line, the options at indent 0, and then the quoted
   * tablespace name.
   */
  protected void writeReorgBody(OutputStreamWriter osWriter)
            throws IOException
  {
    writeLine(osWriter, "TYPE TABLESPACE");
    writeOptionsBlock(osWriter, 0);
    writeLine(osWriter, "TABLESPACE " + quotate(m_tablespace));
  }

  /**
   * Writes only the options the caller set. The extent unit is written as a placeholder, because
   * the integer unit is not turned into text here.
   */
  protected void writeOptions(OutputStreamWriter osWriter, int indentLevel)
            throws IOException
  {
    // LOCAL_MGMT needs both the flag and a true value; the default true alone writes nothing.
    if (m_localMgmtSpecified && m_localMgmt)
      writeLine(osWriter, "LOCAL_MGMT", indentLevel);

    if (m_localMgmtType != EXT_MGMT_UNSPECIFIED)
     {
      if (m_localMgmtType == EXT_MGMT_AUTOALLOCATE)
        writeLine(osWriter, "EXTENT_MGMT AUTOALLOCATE", indentLevel);
      else if (m_localMgmtType == EXT_MGMT_UNIFORM)
        writeLine(osWriter, "EXTENT_MGMT UNIFORM", indentLevel);
      else
        writeLine(osWriter, "** UNKNOWN EXTENT MANAGEMENT TYPE **", indentLevel);
     }

    if (m_segMgmtType != SEG_MGMT_UNSPECIFIED)
     {
      if (m_segMgmtType == SEG_MGMT_AUTO)
        writeLine(osWriter, "SEGMENT_MGMT AUTO", indentLevel);
      else if (m_segMgmtType == SEG_MGMT_MANUAL)
        writeLine(osWriter, "SEGMENT_MGMT MANUAL", indentLevel);
      else
        writeLine(osWriter, "** UNKNOWN SEGMENT MANAGEMENT TYPE **", indentLevel);
     }

    if (m_uniformExtentSize != UNSPECIFIED_INT_VALUE)
      writeLine(osWriter, "UNIFORM_EXTENT_SIZE " + m_uniformExtentSize, indentLevel);

    if (m_uniformExtentUnit != UNSPECIFIED_INT_VALUE)
      writeLine(osWriter, "UNIFORM_EXTENT_UNIT ** CANNOT BE DETERMINED **", indentLevel);

    if (m_useRenameTS)
      writeLine(osWriter, "RENAME_TABLESPACE", indentLevel);

    writeCommonOptions(osWriter, indentLevel);
  }

  /**
   * Same parent lookup as the nested-table case in checkTablespaceEmpty, but it only logs message
   * 4014 for a partitioned parent and does not stop generation.
   */
  protected void checkNestedTableParent(String schema,
                                        String name)
    throws TRDBAccessException
  {
    TRDBStatement     nestedParent = null;
    TRDBResultSet     rs           = null;
    try
     {
      nestedParent = getTargetDBAccess().createStatement(TREngSQLList.getParentTableInfo(userDlr()));
      nestedParent.bindParameter(schema);
      nestedParent.bindParameter(name);

      rs = getTargetDBAccess().executeQuery(nestedParent);

      if (rs.next())
       {
        boolean partitioned = rs.getBoolean(1);
        String  parentTable = rs.getString(2);
        if (partitioned)
         {
          // Segment is of this type
          getImpactLog().logImpact("0008",
                                   "0002",
                                   new CMUtilComment("4014", m_tablespace,
                                                       schema,
                                                       name,
                                                       schema,
                                                       parentTable),
                                   new CMUtilComment("4007"),
                                   14,
                                   m_tablespace);
         }
       }
     }
    finally
     {
      if (rs != null)
        rs.close();

      if (nestedParent != null)
        nestedParent.close();
     }
  }

  private String   m_tablespace;
  /**
   * Its default of true matters only after m_localMgmtSpecified is set.
   */
  private boolean  m_localMgmt          = true;
  private boolean  m_localMgmtSpecified = false;
  private int      m_localMgmtType      = EXT_MGMT_UNSPECIFIED;
  private int      m_uniformExtentSize  = UNSPECIFIED_INT_VALUE;
  private int      m_uniformExtentUnit  = UNSPECIFIED_INT_VALUE;
  private int      m_segMgmtType        = SEG_MGMT_UNSPECIFIED;
  /**
   * Set in generateScript from isDefaultTablespace and read by getCoalesceText.
   */
  private boolean  m_isDefaultTablespace = false;
  private boolean  m_useRenameTS        = false;
  /**
   * Cache for getInterimTSName; null until the first call.
   */
  private String   m_interimTSName      = null;

  /**
   * 0 means "not set"; the public setter rejects it, so callers cannot pass it.
   */
  static private final int EXT_MGMT_UNSPECIFIED     = 0;
  static public  final int EXT_MGMT_AUTOALLOCATE    = 1;
  static public  final int EXT_MGMT_UNIFORM         = 2;

  static private final int SEG_MGMT_UNSPECIFIED     = 0;
  static public  final int SEG_MGMT_MANUAL          = 1;
  static public  final int SEG_MGMT_AUTO            = 2;

  /**
   * Sentinel for the uniform extent size and unit, so 0 is treated as a specified value.
   */
  static private final int UNSPECIFIED_INT_VALUE = -1;
}
