package oracle.sysman.emo.util.rec;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo;
import oracle.sysman.emo.util.rec.vpc.VpcCatalogListTableData;
import oracle.sysman.emo.util.rec.vpc.VpcObject;

import org.apache.log4j.Category;

public class CatalogObject extends RmanObject
{
  // The log4j logger for the RMAN component
  private static final Category m_logger = Category.getInstance("em.util.rec");
  private boolean bShowJobLink = false;
  private static ConnectionFactory s_connFactory = new ConnectionFactory();
  private ResourceBundle catalogBundle;
  private ResourceBundle commonBundle;
  private CatalogListObject m_catalogListObject;   // Catalog List()
  private String m_recoveryCatalogNameList[];// Recovery Catalog names
  private String m_recoveryCatalogGUIDList[];// Recovery Catalog GUIDs
  public static final int CATALOG_OPERATION_REGISTER = 0;
  public static final int CATALOG_OPERATION_UNREGISTER = 1;
  public static final int CATALOG_OPERATION_RESYNC = 2;
  private int m_catalogOperation;
  private int m_controlFileRecordKeepTime;     // CF Record Keep Time (in days)
  private int m_controlFileRecordKeepTimeOrig; // CF Record Keep Time (in days)
  private boolean          m_bSuccessDisplay;  // any registration successful
  private boolean m_bRcChange;                // Stores if the RC was changed
  private boolean m_bBack2MPage = false;

  /**
   *  Default Constructor
   */
  public CatalogObject()
  {
      commonBundle = getCommonMsgBundle();
      m_catalogListObject = new CatalogListObject();
      catalogBundle = ResourceBundle.getBundle(CatalogMsg.class.getName(), getLocale());
  }

  /**
   * Primary supported Constructor (called by pages)
   * @param pageInfo PageInfo class containing user locale
   */
  public CatalogObject(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      catalogBundle  = NLSUtil.getBundle(CatalogMsg.class.getName(), request);
      setLocale(NLSUtil.getClientLocale(request));
      commonBundle   = getCommonMsgBundle();
      m_catalogListObject = new CatalogListObject(pageInfo);
  }
  
  /**
   * Initializes the parent RmanObject and then loads
   * any Configured Recovery Catalogs from the Repository
   * @param conn database connection opened with regular targetconn
   * @param repConn database connection opened with repository credentials
   * @param targetName Target Name
   * @param targetType Target Type
   */
  @Override
  public void initialize(EMConnection conn, EMConnection repConn,
                         String targetName, String targetType)
  {
    super.initialize(conn, repConn, targetName, targetType);

    /*
     * MGMT_RCVCAT_REPOS verification:
     *   If a recovery catalog was retrieved from RmanObject AND
     *   the creds are good (they will be if targetInRc is true)
     *      AND the schema version for the rcvcat is valid (check MGMT_VERSION)
     *   THEN
     *      verify that this recovery catalog and target exist in MGMT_RCVCAT_REPOS
     *      (INSERT or UPDATE this record for this target based on what we found)
     */

    if (getUseRC() && ! isRcCredsBad() && verifyRcvcatSchema(repConn))
    {
      verifyTargetInRC( repConn);
    }

    // initialize recovery catalogs available....
    initConfiguredRecoveryCatalogs(repConn);

    // .... and control file record_keep_time
    initCFRecordKeepTime(conn);

    // and populate the rman configuration
    getCurrentConfig().initRmanConfiguration(conn);
   }

  /**
   * Saves the recovery catalog settings of this target and EM user
   * into mgmt_rcvcat_repos (INSERT if the target is not configured yet,
   * UPDATE otherwise).
   * @param repConn database connection opened with repository credentials
   * @return was the save successful?
   */
  public boolean saveRcvcatCred(EMConnection repConn)
  {
    boolean           status = false;
    PreparedStatement stmt = null;
    ResultSet         rs   = null;

    try
    {
      String targetGUID = getTargetGUID();
      // An unconfigured target gets a new row; a configured one is updated, so the configured flag
      // must be current or the INSERT may duplicate the row.
      if (!getTargetConfigured())
      {
        stmt = repConn.prepareStatement("INSERT INTO mgmt_rcvcat_repos (use_rcvcat, rcvcat_guid, em_user, target_guid) values (?, HEXTORAW(?), ?, HEXTORAW(?))");
        if (m_logger.isDebugEnabled())
          m_logger.debug("CatalogObject saveRcvcatCred createRcvcatRepos for target: " + targetGUID);
      }
      else
      {
        // The update only touches the row owned by this EM user; an unowned row (null em_user)
        // stays shared, and the user then gets a row of its own below.
        stmt = repConn.prepareStatement("UPDATE mgmt_rcvcat_repos set use_rcvcat = ?, rcvcat_guid = HEXTORAW(?), em_user = ? WHERE target_guid = HEXTORAW(?) and em_user = ? ");
        // Parameter 5 exists only in the UPDATE form; parameters 1-4 are bound below for both
        // statements, in the same order.
        stmt.setString(5, getEMUserName());
        if (m_logger.isDebugEnabled())
          m_logger.debug("CatalogObject saveRcvcatCred updateRcvcatRepos for target: " + targetGUID);
      }

      stmt.setString(1, getUseRC() ? "YES" : "NO");
      stmt.setString(2, getRcGUID());
      stmt.setString(3, getEMUserName());
      stmt.setString(4, targetGUID);
      stmt.execute();
      status = stmt.getUpdateCount() > 0;
      // Only a shared row matched the configured check, so this user gets a row of its own.
      if (!status && getTargetConfigured())
      {
        JDBCUtil.close(stmt);
        stmt = repConn.prepareStatement("INSERT INTO mgmt_rcvcat_repos (use_rcvcat, rcvcat_guid, em_user, target_guid) values (?, HEXTORAW(?), ?, HEXTORAW(?))");
        stmt.setString(1, getUseRC() ? "YES" : "NO");
        stmt.setString(2, getRcGUID());
        stmt.setString(3, getEMUserName());
        stmt.setString(4, targetGUID);
        stmt.execute();
        status = stmt.getUpdateCount() > 0;
      }
      // Later saves in this session take the UPDATE branch instead of inserting a second row for
      // the target.
      setTargetConfigured(true);

      if (m_logger.isDebugEnabled())
        m_logger.debug("CatalogObject.saveRcvcatCred() updated rows: " + stmt.getUpdateCount());
      stmt.close();
    }
    catch (SQLException e)
    {
      m_logger.error("CatalogObject.saveRcvcatCred() SQLException: "+e);
      setErrMsg( e.toString());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return status;
  }

  /**
   * Method used to resynchronize the recovery catalog
   * with the database control file.
   */
  public void resyncDatabase()
  {
    String rmanScript = "resync catalog;\n";
    ArrayList result;
    String exitVal;
    int errCode;
    // need to set use RC to true here.  If there are missing
    // rc creds, the UI turns the UseRC flag to false.  This is
    // fine when just issuing targetop, but the remote op here
    // needs to use the recovery catalog
    boolean curUseRc = getUseRC();
    // Force catalog use only when a catalog GUID is set; with a null or empty GUID the flag is
    // left unchanged and RMAN runs with the caller's setting.
    if ((getRcGUID() != null) && (getRcGUID().length() > 0))
       setUseRC(true);
    result = rmanScriptRemoteOp(rmanScript);
    // Restore the caller's UseRC flag, so that forcing the catalog on for this one RMAN call does
    // not leak into later target operations or saved settings.
    setUseRC(curUseRc);

    exitVal = (String) result.get(0);
    // The first element of the remote-op result is the exit status as a decimal string; anything
    // non-numeric throws NumberFormatException, since there is no catch here.
    errCode = Integer.parseInt(exitVal);
    // Exit codes 0 and 1 are both counted as success; only other codes show the message from the
    // second result element as an error.
    if ((errCode != 0) &&
        (errCode != 1))
    {
      setErrTitle(commonBundle.getString("ERROR"));
      setErrMsg((String)result.get(1));
      setSuccessDisplay( false );
    }
    else
    {
      setErrTitle(commonBundle.getString("INFORMATION"));
      setErrMsg(catalogBundle.getString("RESYNC_SUCCESS"));
      setSuccessDisplay( true );
    }
  }

  /**
   * Method used to either register the database on disk or in the recovery
   * catalog.  This depends on if we have an EM recovery catalog configured
   * for this target.
   */
  public void registerDatabase()
  {
    String rmanScript = "register database;\n";
    ArrayList result = rmanScriptRemoteOp(rmanScript);
    String exitVal;
    int errCode;

    exitVal = (String) result.get(0);
    errCode = Integer.parseInt(exitVal);
    if ((errCode != 0) &&
        (errCode != 1))
    {
      setErrTitle(commonBundle.getString("ERROR"));
      setErrMsg((String) result.get(1));
      setSuccessDisplay( false );
    }
    else
    {
      // JET wizards save the catalog settings themselves, so here only the registered flag is set;
      // non-JET pages save them now and show the result.
      if (!isJetPageRequest()) {
          /* If we used RMAN to register the database, we
           * please insert/update to the mgmt_rcvcat_repos for this target
           */
          if (saveRcvcatCred( (EMConnection) getRepositoryConnection()))
          {
              setTargetRegistered(true);
              setErrTitle(commonBundle.getString("INFORMATION"));
              setErrMsg(catalogBundle.getString("REGISTER_SUCCESS"));
              setSuccessDisplay( true );
          }
          else
          {
              setErrTitle(commonBundle.getString("ERROR"));
              setSuccessDisplay( false );
          }
      } else {
          // no need to update mgmt_rcvcat_repos JET will do this
      setTargetRegistered(true);
      }
    }
  }

  /**
   * Method used to unregister the database in the recovery catalog (10G)
   * This depends on if the catalog version is 10G
   * Pre-10G registrations don't exist in V$RMAN_CONFIGURATION, so we
   * need to use a functionally different method
   */
  public void unregisterDatabase10i()
  {
    String rmanScript = "unregister database noprompt;\n";
    ArrayList result;
    String exitVal;
    int errCode;

    // need to set use RC to true here.  If there are missing
    // rc creds, the UI turns the UseRC flag to false.  This is
    // fine when just issuing targetop, but the remote op here
    // needs to use the recovery catalog
    boolean curUseRc = getUseRC();
    // Same rule as in resyncDatabase: use the catalog for this call only when a catalog GUID
    // exists, then restore the previous flag.
    if ((getRcGUID() != null) && (getRcGUID().length() > 0))
       setUseRC(true);
    result = rmanScriptRemoteOp(rmanScript);
    setUseRC(curUseRc);

    exitVal = (String) result.get(0);
    errCode = Integer.parseInt(exitVal);
    if ((errCode != 0) &&
        (errCode != 1))
    {
      setErrTitle(commonBundle.getString("ERROR"));
      setErrMsg((String) result.get(1));
      setSuccessDisplay( false );
    }
    else
    {
      // After a successful unregister the target no longer uses the catalog, so UseRC is cleared
      // before it is saved as "NO" in mgmt_rcvcat_repos.
      setUseRC(false);

      if (saveRcvcatCred( (EMConnection) getRepositoryConnection()))
      {
        setTargetRegistered(false);
        setErrTitle( commonBundle.getString("INFORMATION"));
        setErrMsg(catalogBundle.getString("UNREGISTER_SUCCESS"));
        setSuccessDisplay( true );
      }
      else
      {
        setErrTitle( commonBundle.getString("ERROR"));
        setSuccessDisplay( false );
      }
    }
  }

  /**
   * Method used to unregister the database in the recovery catalog
   * (Pre10G)
   * This depends on if the catalog version is 10G
   * Pre-10G registrations don't exist in V$RMAN_CONFIGURATION, so we
   * need to use a functionally different method
   */
  public void unregisterDatabasePre10()
  {
    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    // Placeholder; it is replaced by the catalog's db_key before the unregister call runs.
    int               dbKey = 1;
    boolean           status = false;
    String            errTitle = "", errMsg = "";
    EMConnection      rcConn = null;

    try
    {
      // Get the RC Connection
      rcConn = getRcConnection( true );

      stmt = rcConn.prepareStatement("SELECT db_key FROM db WHERE db_id = ?");
      stmt.setLong(1, m_dbid);
      rs = stmt.executeQuery();
      // No db row for this DBID means the database is not registered in this catalog; report that
      // and change no settings.
      if (rs.next())
      {
        dbKey  = rs.getInt(1);
        stmt.close();

        // The pre-10g catalog package needs both the catalog's internal db_key and the DBID.
        stmt = rcConn.prepareStatement("begin dbms_rcvcat.unregisterdatabase(?, ?); end;");
        stmt.setInt(1, dbKey);
        stmt.setLong(2, m_dbid);
        stmt.execute();
        stmt.close();

        // Clear UseRC before saving, so the stored row records that this target no longer uses a
        // recovery catalog.
        setUseRC(false);
        if (saveRcvcatCred( (EMConnection) getRepositoryConnection()))
        {
          setTargetRegistered(false);
          setErrTitle( commonBundle.getString("INFORMATION"));
          setErrMsg(catalogBundle.getString("UNREGISTER_SUCCESS"));
          status = true;
        }
        else
        {
          setErrTitle( commonBundle.getString("ERROR"));
          status = false;
        }

      }
      else
      {
        m_logger.error("CatalogObject.unregisterDatabase() Unable to get DB_KEY from recovery catalog.");
        errTitle = catalogBundle.getString("RC_ERROR_TITLE");
        errMsg   = catalogBundle.getString("NO_DB_KEY_ERROR");
        setErrTitle( errTitle);
        setErrMsg( errMsg);
      }
      stmt.close();
    }
    catch (SQLException e)
    {
      m_logger.error("CatalogObject.unregisterDatabase() SQLException: "+e);
      setErrTitle( catalogBundle.getString("RC_ERROR_TITLE"));
      setErrMsg( e.toString());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    // Covers every path, including the missing-row and SQLException paths; status stays false
    // unless the repository save succeeded. This also closes the repository connection.
    setSuccessDisplay( status );
  }

  /**
   * Method used to unregister the database in the recovery catalog.
   * Routes the request the appropriate routine based on DB Version
   */
  public void unregisterDatabase()
  {
    // 10g and later use RMAN "unregister database"; earlier versions call dbms_rcvcat directly
    // against the catalog schema.
    if (isDB10orHigher())
    {
      unregisterDatabase10i();
    }
    else
    {
      unregisterDatabasePre10();
    }
  }

  /**
   * Set the value for the Operation several options are allowed:
   *   0 = register database
   *   1 = unregister database
   *   2 = resync database
   * @param operationType operation type (register, unregister, resync)
   */
  public void setCatalogOperation(int operationType)
  {
    m_catalogOperation = operationType;
  }

  /**
   * Return the value for the Operation several options are allowed:
   *   0 = register database
   *   1 = unregister database
   *   2 = resync database
   * @return operation type (register, unregister, resync)
   */
  public int getCatalogOperation()
  {
    return m_catalogOperation;
  }

  /**
   * Routes the request to the appropriate
   * configuration refresh method.
   * @param repConn database connection opened with repository credentials
   */
  public void initConfiguredRecoveryCatalogs(EMConnection repConn)
  {
    // Catalog lists are loaded only in VPC mode, that is, when initVpc has run; otherwise the name
    // and GUID arrays stay null and the getters return the "no catalogs" entry.
    if (isVpc())
    {
      vpcInitConfiguredRecoveryCatalogs( repConn);
      return;
    }
  }

  /**
   * Get, using the CatalogListObject the list of Recovery Catalogs
   * @param repConn database connection opened with repository credentials
   */
  public void vpcInitConfiguredRecoveryCatalogs(EMConnection repConn)
  {
    m_catalogListObject.initialize( repConn);
    VpcCatalogListTableData catalogListTable = m_catalogListObject.getCatalogsTableData(null);

    if (catalogListTable != null)
    {
      int rowCount = catalogListTable.getRowCount();
      if (rowCount > 0)
      {
        Vector nameList = new Vector();
        Vector guidList = new Vector();
        for (int i=0;i<rowCount;i++)
        {
          VpcCatalogInfo info = catalogListTable.getSelectedCatalogInfo(i);
          String databaseName = info.getDatabaseName();
          // Rows without a database name are skipped, so the name and GUID arrays stay aligned
          // index for index with only the usable catalogs.
          if (databaseName == null)
            // this catalog is misconfigured -> don't add it
            continue;

          // Virtual catalogs are hidden from pre-10g targets.
          if (info.isVpc() && !isDB10orHigher())
            // VPCs are only ok for 10G and up -> don't add
            continue;

          String rcCredsGUID = info.getRcCredsGUID();
          // A catalog with no credentials GUID is passed as obsolete, which affects how its name
          // is formatted.
          boolean isObsolete = (rcCredsGUID == null) || (rcCredsGUID.equals(""));
          String name = RmanObject.getRcFormattedName( databaseName,
                                                       info.getRcvcatUsername(),
                                                       info.isVpc(),
                                                       isObsolete );
          nameList.add(name);
          guidList.add(info.getRcvcatGuid());
        }

        // If every row was skipped, the arrays keep their previous values, which may be null; the
        // getters then fall back to the "no catalogs" entry.
        if ((nameList.size()==0) || (guidList.size()==0))
          return;

        m_recoveryCatalogNameList = new String[nameList.size()];
        m_recoveryCatalogGUIDList = new String[guidList.size()];
        nameList.toArray(m_recoveryCatalogNameList);
        guidList.toArray(m_recoveryCatalogGUIDList);
      }
    }
  }

  /**
   * Return the list of recovery catalogs
   * @return String array of values
   */
  public String [] getConfiguredRecoveryCatalogs()
  {
    if (m_recoveryCatalogNameList == null)
    {
      String noCatalogs[] = new String[1];
      noCatalogs[0] = catalogBundle.getString("NO_CATALOGS_DROPLIST");
      return noCatalogs;
    }
    return m_recoveryCatalogNameList;
  }

  /**
   * Get the currently selected recovery catalog
   * @return selected recovery catalog
   */
  public String getSelectedRecoveryCatalog()
  {
    String recoveryCatalogName = catalogBundle.getString("NO_CATALOGS_DROPLIST");

    if ((m_recoveryCatalogNameList == null) ||
         (m_recoveryCatalogGUIDList == null))
      return recoveryCatalogName;

    String rcGUID = getRcGUID();
    // Names and GUIDs share indexes; if no GUID matches, the "no catalogs" label is returned
    // rather than null.
    for (int i=0;i<m_recoveryCatalogGUIDList.length;i++)
    {
      if (m_recoveryCatalogGUIDList[i].equals(rcGUID))
      {
        recoveryCatalogName = m_recoveryCatalogNameList[i];
        return recoveryCatalogName;
      }
    }

    return recoveryCatalogName;
  }

  /**
   * Set the currently selected recovery catalog
   * @param recoveryCatalogName name of selected recovery catalog
   */
  public void setSelectedRecoveryCatalog( String recoveryCatalogName)
  {
    String prevRcGUID = getRcGUID();

    if ((m_recoveryCatalogGUIDList != null) && (m_recoveryCatalogNameList != null))
    {
      for (int i=0;i<m_recoveryCatalogNameList.length;i++)
      {
        // The match is by formatted display name; an unknown name leaves the current GUID
        // unchanged, so the change check below sees no change.
        if (m_recoveryCatalogNameList[i].equals(recoveryCatalogName))
        {
          setRcGUID(m_recoveryCatalogGUIDList[i]);
          break;
        }
      }
    }

    String curRcGUID = getRcGUID();
    // A first selection, where the previous GUID is null, blank or the literal "null", never
    // counts as a change.
    if ((prevRcGUID == null) || (prevRcGUID.trim().length() == 0) ||
        (prevRcGUID.equals("null")))
      m_bRcChange = false;
    else
      m_bRcChange = ! prevRcGUID.equals(curRcGUID);
  }

  /**
   * Method to check if the recovery catalog
   * is changed from it's previos value
   */
  public boolean isRcChange()
  {
    return m_bRcChange;
  }

  /**
   * See what recovery catalog is currently selected and
   * update all information relating to recovery catalogs
   * with the new values (user selected).
   */
  public void updateSelectedRecoveryCatalog()
  {
    if (isVpc())
      vpcUpdateSelectedRecoveryCatalog();
  }

  /**
   * See what recovery catalog is currently selected and
   * update all information relating to recovery catalogs
   * with the new values (user selected).
   */
  public void vpcUpdateSelectedRecoveryCatalog()
  {
    VpcCatalogListTableData catalogListTable = m_catalogListObject.getCatalogsTableData(null);
    if (catalogListTable != null)
    {
      int rowCount = catalogListTable.getRowCount();
      String selectedRcGUID = getRcGUID();

      VpcCatalogInfo info = null;
      for (int i=0;i<rowCount;i++)
      {
        info = catalogListTable.getSelectedCatalogInfo(i);
        String rcGUID = info.getRcvcatGuid();
        // Throws NullPointerException if a catalog row has a null GUID.
        if (rcGUID.equals( selectedRcGUID))
        {
          // Fills the active catalog connection details from the matching row; if no row matches,
          // the previous catalog information is kept.
          initRCInfo(getUseRC(),
                     info.getRcvcatUsername(),
                     info.getRcvcatPassword(),
                     info.getRcvcatConnectStr(),
                     info.getRcvcatGuid(),
                     info.getTargetGuid(),
                     info.getDatabaseName(),      // this field may not match what is expected (i.e. RcFormattedName)
                     info.getTargetType(),        // this may be important for VPCs
                     info.getTargetTypeDisplayName(),
                     info.getRcCredsGUID());
          return;
        }
      }
    }
  }

  /**
   * Set the original control file record keep time
   * @param rmanRecords int value representing original rman records time
   */
  public void setRmanRecordsOrig(int rmanRecords)
  {
    m_controlFileRecordKeepTimeOrig = rmanRecords;
    return;
  }

  /**
   * Return the original control file record keep time
   * @return the original control file record keep time
   */
  public int getRmanRecordsOrig()
  {
    return m_controlFileRecordKeepTimeOrig;
  }

  /**
   * Set the new control file record keep time
   * @param rmanRecords int value representing new rman records time
   */
  public void setRmanRecords(int rmanRecords)
  {
    m_controlFileRecordKeepTime = rmanRecords;
    return;
  }

  /**
   * Return the current control file record keep time
   * @return the current control file record keep time
   */
  public int getRmanRecords()
  {
    return m_controlFileRecordKeepTime;
  }

  /**
   * Determine if the rman records field requires updation
   * or not.  If the original value is different than the new
   * specified value return true
   * @return true if current != original, false otherwise
   */
  public boolean getUpdateRmanRecords()
  {
    return (getRmanRecordsOrig() != getRmanRecords());
  }

  /**
   * Refresh and initialize the configuration information
   * from the database.
   * @param targetConn database connection opened with regular target credentials
   */
  protected void initCFRecordKeepTime(EMConnection targetConn)
  {
    PreparedStatement stmt = null;
    ResultSet         rs   = null;

    try
    {
      stmt = targetConn.prepareStatement("SELECT value from v$parameter where name = 'control_file_record_keep_time'");
      rs   = stmt.executeQuery();
      if (rs.next())
      {
        // The value is read twice so the working copy and the original start equal;
        // getUpdateRmanRecords then reports false until the user edits it.
        setRmanRecords( rs.getInt(1));

        // save orignal value for reference....
        setRmanRecordsOrig( rs.getInt(1));
      }
    }
    catch (SQLException e)
    {
      m_logger.error("CatalogObject.initCFRecordKeepTime() SQLException: "+e);
    }
    finally
    {
     JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Update current control file record keep time to the database
   * @param targetConn database connection opened with regular target credentials
   * @return was update successful?
   */
  public boolean updateCFRecordKeepTime(EMConnection targetConn)
  {
    PreparedStatement stmt = null;
    boolean           status = false;
    String            errTitle = "", errMsg = "";

    try
    {
      // The value is an int, so building the statement by concatenation can only insert digits;
      // ALTER SYSTEM does not accept bind variables.
      stmt = targetConn.prepareStatement("alter system set control_file_record_keep_time = " +
                                          getRmanRecords());
      stmt.executeUpdate();

      // After a successful write the original equals the current value, so a second update is not
      // requested.
      setRmanRecordsOrig( getRmanRecords());
      status = true;
    }
    catch (SQLException e)
    {
      setErrTitle( commonBundle.getString("ERROR"));
      setErrMsg( e.toString());
      m_logger.error("CatalogObject.updateCFRecordKeepTime() SQLException: "+e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return status;
  }

  /**
   * This method is used to set a flag indicating that the
   * Success Page should display. Also closes the repository connection.
   * @param display displayStatus of this page
   */
  public void setSuccessDisplay(boolean display)
  {
    // Every path that sets the result display also closes the repository connection, so no
    // repository work may follow this call.
    closeRepConnection();
    m_bSuccessDisplay = display;
  }

  /**
   * Access the m_bSuccessDisplay Class Member
   * @return display status
   */
  public boolean getSuccessDisplay()
  {
    return m_bSuccessDisplay;
  }

  /**
   * Convenience exclusively for whether we've been up to the
   * recovery catalog registration page or not.
   *  @return back2MPage flag
   */
  public boolean getBack2MPage()
  {
    return m_bBack2MPage;
  }

  /**
   * Set our convenience boolean
   *  @param val value to set boolean to
   */
  public void setBack2MPage( boolean val)
  {
    m_bBack2MPage = val;
  }

  /*
   * Virtual Provisioning for Clones
   */

  protected void initVpc( PageInfo pageInfo)
  {
    m_vpcObj = new VpcObject( pageInfo);
  }

  public boolean isVpc()
  {
    return (m_vpcObj != null);
  }

  /**
   * Formatted catalog names containing this text mark virtual catalogs; isVpcCatalog relies on the
   * display name, not on a flag.
   */
  public static final String VPC_PATTERN = "(virtual catalog)";

  public boolean isVpcCatalog()
  {
    String name = getSelectedRecoveryCatalog();
    if ((name != null) && (name.indexOf(VPC_PATTERN)>=0))
    {
      return true;
    }
    return false;
  }

  private VpcObject m_vpcObj = null;

  public String getVpcUsername()
  {
    return (m_vpcObj == null) ? null : m_vpcObj.getVpcUsername();
  }

  public String getVpcUserPassword()
  {
    return (m_vpcObj == null) ? null : m_vpcObj.getVpcUserPassword();
  }

  public void setVpcUsername(String s)
  {
    if (m_vpcObj != null) 
    {
      m_vpcObj.setVpcUsername(s);
    }
  }

  public void setVpcUserPassword(String s)
  {
    if (m_vpcObj != null) 
    {  
      m_vpcObj.setVpcUserPassword(s);
    }
  }

  /* This function checks if the current user exist in mgmt_rcvcat_repos for 
   * its current target_guid or null. If the current target_guid and emuser exist in this table, 
   * it will return true if not, it will set error message and will return false
   */

  public boolean isEMUserExistInRcvcatRepos(EMConnection conn) 
  {
    String sql = "select em_user, target_guid from mgmt_rcvcat_repos where target_guid = HEXTORAW(?) and (em_user = ? or em_user is null)";
    m_logger.debug("Check if EM user exist in mgmt_rcvcat_repos Sql:" + sql);  
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, m_targetGUID);
      stmt.setString(2, getEMUserName());
      rs = stmt.executeQuery();

      if (rs.next())
      {
        // A matching row whose em_user is null means the row has no owner, which this code treats
        // as a pre-11g registration: it sets a warning and returns false. No matching row, or a
        // database error, returns true.
        if(rs.getString(1) != null && rs.getString(1) != "")
          return true; 
        else 
        {
            String warnMsg =  catalogBundle.getString("RC_UPGRADE_TO_11G_WARNING");
            m_logger.debug("Recovery catalog warning message after migrating to 11g schema:" + warnMsg);   
            setErrMsg(warnMsg);
            // Sets the literal key rather than a looked-up message; callers can test for this
            // value.
            setErrTitle("WARNING_HEADER"); /*Something to set a flag for JET Caught Exception */
            return false;
        }               
      }
    }

    catch (SQLException e)
    {
      setErrMsg(e.toString());
      // A query failure does not block the caller; only the error message is set.
      return true;
    }
    finally 
    {
      JDBCUtil.close(stmt, rs);
    }
    return true;

   }
   
  private boolean m_displayWarningPage = false;

  public boolean isDisplayWarningPage() 
  {
    return m_displayWarningPage;
  }

  public void setDisplayWarningPage(boolean displayWarningPage) 
  {
    m_displayWarningPage = displayWarningPage;
  }
    
  /**
   * Convenience for JET pages, whether this is a page request from the recovery catalog wizards
   * registration page or from the recovery catalog management and overview page.
   * JET call <code>setJetPageRequest(true)</code> prior to a call to
   * <code>saveRcvcatCred(EMConnection)</code> if this is a JET wizard. For non-JET pages, target registration is done in this JET class.
   */
  private boolean jetPageRequest =  false;
 
  public void setJetPageRequest(boolean jetPageRequest) 
  {
    this.jetPageRequest = jetPageRequest;
  }

  /**
   * Convenience for JET pages, whether this is a page request from the recovery catalog wizards
   * registration page or from the recovery catalog management and overview page.
   * JET call <code>setJetPageRequest(true)</code> prior to a call to
   * <code>saveRcvcatCred(EMConnection)</code> if this is a JET wizard. For non-JET pages, target registration is done in this JET class.
   * @return true if the jet page is requesting a save
   */
  public boolean isJetPageRequest() 
  {
    return jetPageRequest;
  }

 }
