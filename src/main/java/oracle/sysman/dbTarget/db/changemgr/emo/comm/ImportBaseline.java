/*
 * Runs a two-step baseline import wizard. It holds the chosen directory object and dump file name,
 * reads the baseline's owner, name, source database, GUID and version from that file, checks
 * user-entered overrides against the repository, and then runs the import. Both long operations
 * run on background threads started by startProcessingImportRead and startProcessingImport. Each
 * thread uses the connection passed to setRepConnection, records a message key and arguments
 * through setResult, closes that connection, and only then sets the volatile done flag that
 * callers poll with isProcessingDone. The validation methods open their own short-lived repository
 * connections and report problems through CMUIUtils messaging instead of throwing.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.sec.auth.LoginUtil;

import org.apache.log4j.Category;

/**
 * Fields set between wizard pages are read later by the worker threads, so the file name and
 * directory object must be set before a worker starts.
 */
public class ImportBaseline
{
  /**
   * Checks the arguments before storing them, so a null request or context fails with
   * IllegalArgumentException before any login or database lookup. Non-privileged users get the new
   * owner preset to their own login name, and getNewOwnerSelectionDisabled then locks that choice.
   * Privileged users start with no new owner.
   */
  public ImportBaseline(HttpServletRequest request, ServletContext context)
     throws IllegalArgumentException, Exception
  {
    assertInitParams(request, context);
    m_request = request;
    m_context = context;

    m_superAdmin = LoginUtil.isUserPrivileged(m_request);
    if (!m_superAdmin)
      m_newOwner = LoginUtil.getUserName(m_request);

    Connection repConn = null;
    try
    {
      // This connection only loads the directory object names. It is closed in finally even when
      // the lookup throws, and the exception still propagates out of the constructor.
      repConn = CMDBUtils.getRepConnection(m_request, m_context);
      m_directoryObjectsList = ExportBaseline.getDirectoryObjectsList(repConn);
    }
    finally
    {
      JDBCUtil.close(repConn);
    }

    // The target type choices for the new source database field come from the shared spec
    // descriptors, localised with the request locale.
    m_typeOptions = new GenDataObjectList(false);
    CMUIUtils.populateGenList( m_request.getLocale(), m_typeOptions, SpecListDescriptors.S_TARGET_TYPE_OPTIONS,
                               SpecListDescriptors.S_TARGET_TYPE_OPTION_VALUES );
  }


  /**
   * Runs before any field is assigned, so a rejected call leaves nothing half-initialised.
   */
  private void assertInitParams(HttpServletRequest request, ServletContext context) throws IllegalArgumentException
  {
    if ( ( request == null ) || ( context == null ) )
    {
      throw new IllegalArgumentException( "One or more invalid init params for ImportBaseline." );
    }
  }


  /**
   * Each browser title getter wraps the matching title string below through CMUIUtils for the
   * current request.
   */
  public String getStep1BrowserTitle()
  {
    return CMUIUtils.getBrowserTitle( m_request, getStep1TitleString() );
  }


  public String getStep2BrowserTitle()
  {
    return CMUIUtils.getBrowserTitle( m_request, getStep2TitleString() );
  }


  public String getReadProcessingBrowserTitle()
  {
    return CMUIUtils.getBrowserTitle( m_request, getReadProcessingTitleString() );
  }


  public String getImportProcessingBrowserTitle()
  {
    return CMUIUtils.getBrowserTitle( m_request, getImportProcessingTitleString() );
  }


  /**
   * Title and description strings reload the message bundle on every call, using the locale of the
   * stored request, so they follow whichever request was last set with setRequestContext.
   */
  public String getStep1TitleString()
  {
    ResourceBundle rb = ResourceBundle.getBundle( ChangeMgrCommonMsg.class.getName(), m_request.getLocale() );
    return CMUIUtils.getDisplayString( rb, "IMPORT_BASELINE_FILE" );
  }


  public String getStep2TitleString()
  {
    ResourceBundle rb = ResourceBundle.getBundle( ChangeMgrCommonMsg.class.getName(), m_request.getLocale() );
    return CMUIUtils.getDisplayString( rb, "IMPORT_BASELINE_PROPERTIES" );
  }


  public String getReadProcessingTitleString()
  {
    ResourceBundle rb = ResourceBundle.getBundle( ChangeMgrCommonMsg.class.getName(), m_request.getLocale() );
    return CMUIUtils.getDisplayString( rb, "IMPORT_READ_PROGRESS_TITLE" );
  }


  public String getImportProcessingTitleString()
  {
    ResourceBundle rb = ResourceBundle.getBundle( ChangeMgrCommonMsg.class.getName(), m_request.getLocale() );
    return CMUIUtils.getDisplayString( rb, "IMPORT_PROGRESS_TITLE" );
  }


  public String getName()
  {
    return m_name;
  }


  public int getVersion()
  {
    return m_version;
  }
  
  
  /**
   * Maps the version read from the file to display text. A value of 0 gives the localised
   * all-versions label, and -1 (the value before any file has been read) gives null. Any other
   * value gives its decimal text, so 4 gives "4".
   */
  public String getVersionDisplay()
  {
    if ( m_version == 0 )
    {
      ResourceBundle rb = ResourceBundle.getBundle( ChangeMgrCommonMsg.class.getName(), m_request.getLocale() );
      return CMUIUtils.getDisplayString( rb, "ALL_VERSIONS" );
    }
    else if ( m_version == -1 )
      return null;
    else
      return m_version + "";
  }


  public String getOwner()
  {
    return m_owner;
  }


  public String getSourceDatabase()
  {
    return m_sourceDatabase;
  }


  public String[] getDirectoryObjectsList()
  {
    return m_directoryObjectsList;
  }


  public String getDirectoryObject()
  {
    return m_directoryObject;
  }


  public void setDirectoryObject( String directoryObject )
  {
    m_directoryObject = directoryObject;
  }


  public String getFileName()
  {
    return m_fileName;
  }


  public void setFileName( String fileName )
  {
    m_fileName = fileName;
  }


  public String getNewName()
  {
    return m_newName;
  }


  public void setNewName( String newName )
  {
    m_newName = newName;
  }


  public String getNewOwner()
  {
    return m_newOwner;
  }


  public void setNewOwner( String newOwner )
  {
    m_newOwner = newOwner;
  }


  /**
   * True for users who are not privileged; their new owner was fixed to their own name in the
   * constructor.
   */
  public boolean getNewOwnerSelectionDisabled()
  {
    return ( !m_superAdmin );
  }


  public String getNewSourceDatabase()
  {
    return m_newSourceDatabase;
  }


  public void setNewSourceDatabase( String newSourceDatabase )
  {
    m_newSourceDatabase = newSourceDatabase;
  }


  public String getNewSourceType()
  {
    return m_newSourceType;
  }


  public void setNewSourceType( String value )
  {
    m_newSourceType = value;
  }


  public DataObjectList getTypeOptions()
  {
    return m_typeOptions;
  }


  /**
   * Replaces the request and context used by later message lookups, repository connections and
   * warning messaging; all other fields are kept.
   */
  public void setRequestContext(HttpServletRequest request, ServletContext context)
  {
    m_request = request;
    m_context = context;
  }


  public String getDirectoryPath( Connection conn, String directoryName )
  {
    return ExportBaseline.getDirectoryPath( conn, directoryName );
  }


  /**
   * Runs on the read worker thread, so setRepConnection and setFileName must come first; a null
   * file name fails on trim. The handler fills the five slots in a fixed order: owner, name,
   * source database, GUID, then version text. The version is parsed only when present, so a
   * missing value leaves the previous m_version, which starts at -1. Non-numeric text throws
   * NumberFormatException, which is rethrown like any other failure.
   */
  public int readImportFileBaselineInfo() throws Exception
  {
    CMCommandHandler cmdHandler = CMCommandHandler.instance();
    int retVal = -1;
    String[] baselineInfo = new String[5];

    try
    {
      // ImportReadProcessor.setResultMessage interprets the return code: 0 is success, 1 a file
      // error, 3 an existing baseline, and anything else unknown.
      retVal = cmdHandler.getImportFileBaselineInfo( m_repConn, m_fileName.trim(), m_directoryObject, baselineInfo );
      m_owner = baselineInfo[0];
      m_name = baselineInfo[1];
      m_sourceDatabase = baselineInfo[2];
      m_guid = baselineInfo[3];
      if (baselineInfo[4] != null)
        m_version = Integer.parseInt(baselineInfo[4]);
      
      return retVal;
    }
    catch( Exception e )
    {
      // Failures are logged only when debug is on; the exception is always rethrown so the worker
      // thread can choose a result message.
      if ( s_log.isDebugEnabled() )
      {
        if ( e != null )
        {
          s_log.debug( "  Exception getting baseline information from import file.  " +
                      "file name="+ m_fileName + ", directory=" + m_directoryObject + "  >>>  " );
          e.printStackTrace();
        }
      }
      throw e;
    }
  }


  /**
   * Runs on the import worker thread against the connection from setRepConnection. Overrides are
   * normalised before the call: the new owner is trimmed and upper-cased, so " scott " becomes
   * "SCOTT". The name and source database are only trimmed, and a null override is passed as null.
   */
  public int doImport() throws Exception
  {
    CMCommandHandler cmdHandler = CMCommandHandler.instance();
    int retVal = -1;

    try
    {
      retVal = cmdHandler.importBaseline( m_repConn, m_fileName.trim(), m_directoryObject,
                                          m_newOwner != null? m_newOwner.trim().toUpperCase() : null,
                                          m_newName != null? m_newName.trim() : null,
                                          m_newSourceDatabase != null? m_newSourceDatabase.trim() : null );
      return retVal;
    }
    catch( Exception e )
    {
      if ( s_log.isDebugEnabled() )
      {
        if ( e != null )
        {
          s_log.debug( "  Exception importing baseline.  " +
                      "baseline name="+ m_name + ", owner=" + m_owner + ", file name="+ m_fileName + ", directory=" + m_directoryObject + "  >>>  " );
          e.printStackTrace();
        }
      }
      throw e;
    }
  }
  
  
  /**
   * Polled while a worker runs. It stays false from the start call until the worker has stored its
   * result and closed the connection.
   */
  public boolean isProcessingDone()
  {
    return m_processingDone;
  }


  /**
   * Must be called before a worker starts. The worker closes this connection when it finishes, so
   * each run needs a fresh one.
   */
  public void setRepConnection( Connection conn )
  {
    m_repConn = conn;
  }


  public void closeRepConnection()
  {
    JDBCUtil.close(m_repConn);
  }


  public String getReadProgressDescription()
  {
    ResourceBundle rb = ResourceBundle.getBundle( ChangeMgrCommonMsg.class.getName(), m_request.getLocale() );
    return CMUIUtils.getDisplayString( rb, "IMPORT_READ_PROGRESS_DESCRIPTION" );
  }


  public String getProgressDescription()
  {
    ResourceBundle rb = ResourceBundle.getBundle( ChangeMgrCommonMsg.class.getName(), m_request.getLocale() );
    return CMUIUtils.getDisplayString( rb, "IMPORT_PROGRESS_DESCRIPTION" );
  }


  /**
   * Clears the done flag before the thread starts, so a poll right after this call cannot see a
   * finished state left over from an earlier run.
   */
  public void startProcessingImportRead()
  {
    m_processingDone = false;
    m_processingThread = new Thread( new ImportReadProcessor() );
    m_processingThread.start();
  }


  public void startProcessingImport()
  {
    m_processingDone = false;
    m_processingThread = new Thread( new ImportProcessor() );
    m_processingThread.start();
  }


  public String getResultMsgId()
  {
    return m_resultMsgId;
  }


  public String[] getResultMsgArgs()
  {
    return m_resultMsgArgs;
  }


  /**
   * Both the directory object and the file name must be non-blank after trimming. Each missing
   * field adds one entry keyed by its localised label. Any entry puts an error message on the
   * request and returns false.
   */
  public boolean importFileValidated( HttpServletRequest request, ServletContext context )
  {
    Hashtable msgs = new Hashtable();
    ResourceBundle rb = ResourceBundle.getBundle( ChangeMgrCommonMsg.class.getName(), request.getLocale() );

    if ( ( m_directoryObject == null ) || ( m_directoryObject.trim().equals("") ) )
      msgs.put( CMUIUtils.getDisplayString( rb, "DIRECTORY_OBJECT" ), CMUIUtils.getDisplayString( rb, "ERR_DIR_OBJ_NOT_SPECIFIED" ) );

    if ( ( m_fileName == null ) || ( m_fileName.trim().equals("") ) )
      msgs.put( CMUIUtils.getDisplayString( rb, "FILE_NAME" ), CMUIUtils.getDisplayString( rb, "ERR_FILE_NAME_NOT_SPECIFIED" ) );

    if ( ( msgs != null ) && ( !msgs.isEmpty() ) )
    {
      CMUIUtils.setupMessaging( request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN" );
      return false;
    }

    return true;
  }


  /**
   * Rejects a file whose baseline GUID already exists in mgmt_cm_baselines; with no matching row
   * it returns true. When a row exists the result is always false, and only the message varies. A
   * user who is not privileged, not the existing owner, and whose existing baseline has a source
   * gets the no-access message if the target count is 0. Everyone else gets the exists message
   * naming the existing baseline and its owner.
   */
  public boolean baselineGuidValidated( HttpServletRequest request, ServletContext context )
  {
    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      repConn = CMDBUtils.getRepConnection( request, context );
      stmt = repConn.prepareStatement( s_baselineGuidExists );
      stmt.setString( 1, m_guid );
      rs = stmt.executeQuery();

      if ( !rs.next() )
      {
        // Baseline GUID does not yet exist in the repository
        return true;
      }

      ResourceBundle rb = ResourceBundle.getBundle( ChangeMgrCommonMsg.class.getName(), request.getLocale() );
      String existingBaselineOwner = rs.getString( 1 );
      String existingBaselineName = rs.getString( 2 );
      String existingBaselineSource = rs.getString( 3 );
      if ( !m_superAdmin && !LoginUtil.getUserName( request ).equals( existingBaselineOwner ) && existingBaselineSource != null )
      {
        // The first statement and result set are closed here before the variables are reused,
        // because the finally block closes only the last pair.
        JDBCUtil.close(stmt);
        JDBCUtil.close(rs);

        stmt = repConn.prepareStatement( s_canViewTarget );
        stmt.setString( 1, existingBaselineSource );
        rs = stmt.executeQuery();

        // Only an explicit count of 0 blocks access; a positive count falls through to the
        // ordinary exists message.
        if (rs.next() && rs.getInt(1) == 0)
        {
          // Non-admin user can't see existing baseline's source
          CMUIUtils.setupMessaging( request, rb, "error", null, "IMPORT_BASELINE_ID_EXISTS_NO_ACCESS" );
          return false;
        }
      }

      // Admin user, owner of existing baseline, or source poses no access problems
      // Show ID exists error with info about existing baseline
      CMUIUtils.setupMessaging( request, rb, "error", null, "IMPORT_BASELINE_ID_EXISTS", new String[] { existingBaselineName, existingBaselineOwner } );
      return false;
    }
    catch (SQLException e)
    {
      s_log.error(e);
      return true;
    }
    finally
    {
      JDBCUtil.close(repConn, stmt, rs);
    }
  }


  /**
   * Checks the optional overrides and skips blank fields. A non-blank new source database must
   * first have a supported type; only then is it looked up by name and type, so an unsupported
   * type produces just the type error. For example, source "db1" with type "oracle_pdb" reaches
   * the repository lookup only if CMUIUtils accepts oracle_pdb.
   */
  public boolean importPropertiesValidated( HttpServletRequest request, ServletContext context )
  {
    Hashtable msgs = new Hashtable();
    ResourceBundle rb = ResourceBundle.getBundle( ChangeMgrCommonMsg.class.getName(), request.getLocale() );

    if ( ( m_newOwner != null ) && (!m_newOwner.trim().equals("") ) )
    {
      if ( !userValidated( m_newOwner ) )
        msgs.put( CMUIUtils.getDisplayString( rb, "NEW_OWNER" ), CMUIUtils.getDisplayString( rb, "ERR_NEW_OWNER_INVALID" ) );
    }

    if ((m_newSourceDatabase != null) && (!m_newSourceDatabase.trim().equals("")))
    {
      if (!databaseTypeValidated(m_newSourceType))
        msgs.put(CMUIUtils.getDisplayString(rb, "DATABASE_TYPE_LABEL"), CMUIUtils.getDisplayString(rb, "ERR_DB_TYPE"));
      else if (!newSourceDatabaseValidated(m_newSourceDatabase, m_newSourceType))
        msgs.put( CMUIUtils.getDisplayString( rb, "NEW_SOURCE_DATABASE" ), CMUIUtils.getDisplayString( rb, "ERR_NEW_SOURCE_DB_INVALID" ) );
    }

    if ( ( msgs != null ) && ( !msgs.isEmpty() ) )
    {
      CMUIUtils.setupMessaging( request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN" );
      return false;
    }

    return true;
  }


  /**
   * Checks the values read from the file, not user input. The file's owner is checked only for
   * privileged users; the file's source database is checked for everyone. Messages use warn
   * severity with the localised warning label, and false means warnings were shown.
   */
  public boolean importPropertiesValidatedForWarnings( HttpServletRequest request, ServletContext context )
  {
    Hashtable msgs = new Hashtable();
    ResourceBundle rb = ResourceBundle.getBundle( ChangeMgrCommonMsg.class.getName(), request.getLocale() );

    if ( m_superAdmin && ( !userValidated( m_owner ) ) )
      msgs.put( CMUIUtils.getDisplayString( rb, "OWNER" ), CMUIUtils.getDisplayString( rb, "WARN_OWNER_INVALID" ) );

    if ( !importFileSourceDatabaseValidated( m_sourceDatabase ) )
      msgs.put( CMUIUtils.getDisplayString( rb, "SOURCE_DATABASE" ), CMUIUtils.getDisplayString( rb, "WARN_SOURCE_DB_INVALID" ) );

    if ( ( msgs != null ) && ( !msgs.isEmpty() ) )
    {
      CMUIUtils.setupMessaging( m_request, rb, msgs, "warn", CMUIUtils.getDisplayString(rb,"WARNING_SEV"), null );
      return false;
    }

    return true;
  }


  /**
   * Counts repository users whose upper-cased name equals the trimmed, upper-cased argument,
   * excluding MGMT_VIEW, and passes only on a count of exactly 1. Null input, no row, or a logged
   * SQLException all give false.
   */
  protected boolean userValidated( String user )
  {
    if ( user == null )
    {
      return false;
    }

    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean validated = false;

    try
    {
      repConn = CMDBUtils.getRepConnection( m_request, m_context );
      stmt = repConn.prepareStatement( s_userExists );
      stmt.setString( 1, user.trim().toUpperCase() );
      rs = stmt.executeQuery();

      if ( rs.next() && ( rs.getInt( 1 ) == 1 ) )
      {
        validated = true;
      }
    }
    catch (SQLException e)
    {
      s_log.error(e);
    }
    finally
    {
      JDBCUtil.close(repConn, stmt, rs);
    }

    return validated;
  }


  protected boolean databaseTypeValidated(String targetType)
  {
    return CMUIUtils.isDatabaseTypeSupported(targetType);
  }


  protected boolean importFileSourceDatabaseValidated( String database )
  {
    if ( database == null )
    {
      return false;
    }

    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    String targetGuid = null;
    boolean validated = false;

    try
    {
      repConn = CMDBUtils.getRepConnection( m_request, m_context );
      // Rows are ordered by target type, so when a name exists under both types the
      // oracle_database row sorts before oracle_pdb and is the one read.
      stmt = repConn.prepareStatement( "select target_guid from (    select t.target_guid target_guid, t.target_name target_name, t.target_type target_type, v.property_value version      from mgmt_targets t, mgmt_target_properties v     where t.target_type = 'oracle_database'       and t.target_guid = v.target_guid       and v.property_name = 'Version'       and not exists (select 1 from mgmt_target_properties c                   where t.target_guid = c.target_guid                     and c.property_name = 'CDB')       and exists (select 1 from gc_licensed_targets lt                   where t.target_guid = lt.target_guid                     and lt.pack_name = 'db_lifecycle_mgmt') union all    select t.target_guid target_guid, t.target_name target_name, t.target_type target_type, v.property_value version      from mgmt_targets t, mgmt_target_properties v, mgmt_target_properties c     where t.target_type = 'oracle_database'       and t.target_guid = v.target_guid       and t.target_guid = c.target_guid       and c.property_name = 'CDB'       and c.property_value = 'NO'       and v.property_name = 'Version'       and exists (select 1 from gc_licensed_targets lt                   where t.target_guid = lt.target_guid                      and lt.pack_name = 'db_lifecycle_mgmt') union all    select t.target_guid target_guid, t.target_name target_name, t.target_type target_type, v.property_value version   FROM mgmt_targets t, mgmt_target_properties v, mgmt_target_properties r   WHERE t.target_guid = v.target_guid     AND t.target_guid = r.target_guid     AND t.target_type = 'oracle_pdb'     AND v.property_name = 'Version'     AND r.property_name = 'IS_ROOT'     AND upper(r.property_value) = 'NO'     AND (exists (select 1                  from gc_licensed_targets lt, gc$assoc_inst_with_inverse a, gc$target tcdb                  where t.target_guid = a.source_me_guid                    and a.dest_me_guid = tcdb.target_guid                    and tcdb.target_guid = lt.target_guid                    and a.assoc_type = 'member_of_composite_app'                    and lt.pack_name = 'db_lifecycle_mgmt')) )     where (version like '9.%' or version like '1_.%')       and target_name = ?     order by target_type" );
      stmt.setString( 1, database.trim() );
      rs = stmt.executeQuery();

      if ( rs.next() )
      {
        targetGuid = rs.getString( 1 );
      }

      validated = ( ( targetGuid != null ) && ( !targetGuid.trim().equals("") ) );
    }
    catch (SQLException e)
    {
      s_log.error(e);
    }
    finally
    {
      JDBCUtil.close(repConn, stmt, rs);
    }

    return validated;
  }


  /**
   * Uses the same candidate set and version filter as importFileSourceDatabaseValidated, but also
   * requires the target type to equal the chosen type. A name that matches only as oracle_pdb
   * therefore fails when oracle_database was chosen. A null name or type returns false without
   * querying.
   */
  protected boolean newSourceDatabaseValidated( String database, String type )
  {
    if ( ( database == null ) || ( type == null ) )
    {
      return false;
    }

    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    String targetGuid = null;
    boolean validated = false;

    try
    {
      repConn = CMDBUtils.getRepConnection( m_request, m_context );
      stmt = repConn.prepareStatement( "select target_guid from (    select t.target_guid target_guid, t.target_name target_name, t.target_type target_type, v.property_value version      from mgmt_targets t, mgmt_target_properties v     where t.target_type = 'oracle_database'       and t.target_guid = v.target_guid       and v.property_name = 'Version'       and not exists (select 1 from mgmt_target_properties c                   where t.target_guid = c.target_guid                     and c.property_name = 'CDB')       and exists (select 1 from gc_licensed_targets lt                   where t.target_guid = lt.target_guid                     and lt.pack_name = 'db_lifecycle_mgmt') union all    select t.target_guid target_guid, t.target_name target_name, t.target_type target_type, v.property_value version      from mgmt_targets t, mgmt_target_properties v, mgmt_target_properties c     where t.target_type = 'oracle_database'       and t.target_guid = v.target_guid       and t.target_guid = c.target_guid       and c.property_name = 'CDB'       and c.property_value = 'NO'       and v.property_name = 'Version'       and exists (select 1 from gc_licensed_targets lt                   where t.target_guid = lt.target_guid                      and lt.pack_name = 'db_lifecycle_mgmt') union all    select t.target_guid target_guid, t.target_name target_name, t.target_type target_type, v.property_value version   FROM mgmt_targets t, mgmt_target_properties v, mgmt_target_properties r   WHERE t.target_guid = v.target_guid     AND t.target_guid = r.target_guid     AND t.target_type = 'oracle_pdb'     AND v.property_name = 'Version'     AND r.property_name = 'IS_ROOT'     AND upper(r.property_value) = 'NO'     AND (exists (select 1                  from gc_licensed_targets lt, gc$assoc_inst_with_inverse a, gc$target tcdb                  where t.target_guid = a.source_me_guid                    and a.dest_me_guid = tcdb.target_guid                    and tcdb.target_guid = lt.target_guid                    and a.assoc_type = 'member_of_composite_app'                    and lt.pack_name = 'db_lifecycle_mgmt')) )     where (version like '9.%' or version like '1_.%')       and target_name = ?       and target_type = ? " );
      stmt.setString( 1, database.trim() );
      // The type is bound exactly as given, while the name is trimmed.
      stmt.setString( 2, type );
      rs = stmt.executeQuery();

      if ( rs.next() )
      {
        targetGuid = rs.getString( 1 );
      }

      validated = ( ( targetGuid != null ) && ( !targetGuid.trim().equals("") ) );
    }
    catch (SQLException e)
    {
      s_log.error(e);
    }
    finally
    {
      JDBCUtil.close(repConn, stmt, rs);
    }

    return validated;
  }


  /**
   * Holds the result for the page shown after a worker finishes: a message key plus its arguments,
   * which may be null.
   */
  public void setResult( String msgId, String[] args )
  {
    m_resultMsgId = msgId;
    m_resultMsgArgs = args;
  }

    
  /**
   * The worker-owned connection: set by setRepConnection, used by the import calls and the log
   * file lookups, and closed by the worker at the end of run.
   */
  private Connection                  m_repConn;
  /**
   * Volatile because a worker thread writes it and request threads poll it. It starts true, so
   * nothing is reported as pending before a run is started.
   */
  private volatile boolean            m_processingDone           = true;
  private boolean                     m_superAdmin;

  private String                      m_guid;
  private String                      m_name;
  /**
   * -1 means no version has been read from a file; 0 is the all-versions value.
   */
  private int                         m_version                  = -1;
  private String                      m_owner;
  private String                      m_sourceDatabase;
  private String[]                    m_directoryObjectsList;
  private String                      m_directoryObject;
  private String                      m_fileName;
  private String                      m_newName;
  private String                      m_newOwner;
  private String                      m_newSourceDatabase;
  private String                      m_newSourceType;

  private GenDataObjectList           m_typeOptions;
  private HttpServletRequest          m_request;
  private ServletContext              m_context;

  private Thread                      m_processingThread;
  private String                      m_resultMsgId;
  private String[]                    m_resultMsgArgs;

  public  static final String         s_beanKey                  = "importBaselineBean";
  private static final Category       s_log = Category.getInstance(ImportBaseline.class);

  /**
   * Upper-casing the column makes the match case-insensitive against the upper-cased bind value.
   */
  private static final String         s_userExists               =
                                               "SELECT count(1) " +
                                               "FROM gc_users " +
                                               "WHERE upper(user_name) = ? " +
                                               "AND user_name <> 'MGMT_VIEW'";

  /**
   * Columns are read by position: owner, name, then the source target GUID.
   */
  private static final String         s_baselineGuidExists       =
                                               "SELECT baseline_owner, baseline_name, source_id " +
                                               "FROM mgmt_cm_baselines " +
                                               "WHERE baseline_guid = ? ";

  /**
   * Always returns one row holding a count; a count of 0 is treated as the user having no
   * visibility of the existing baseline's source.
   */
  private static final String         s_canViewTarget            =
                                               "SELECT count(1) " +
                                               "FROM mgmt_targets " +
                                               "WHERE target_guid = ?";



  /**
   * Worker for the read step. Any Throwable is turned into a result message so the page always has
   * something to show; then the connection is closed and the done flag set, in that order. The log
   * lookups and the directory path query use the same connection, so they must run before the
   * close.
   */
  private class ImportReadProcessor implements Runnable
  {
    public void run()
    {
      try
      {
        int retVal = readImportFileBaselineInfo();
        setResultMessage( retVal );
      }
      catch ( Throwable t )
      {
        String logNamesCSV = getDatapumpLogFileNames();
        if ( logNamesCSV != null )
        {
          // Resolves the directory object to a path for the detailed log message, while the
          // connection is still open.
          String logPath = getDirectoryPath( m_repConn, m_directoryObject );
          setResult( "IMPORT_BASELINE_READ_ERROR_DETAIL_LOG", new String[] { logPath, logNamesCSV } );
        }
        else
        {
          setResult( "IMPORT_BASELINE_READ_ERROR_DETAIL", null );
        }
        
        s_log.error("Exception reading baseline properties from import dump.", t);
      }

      closeRepConnection();
      // Set last, so the volatile write publishes the result fields to any thread that sees the
      // flag as true.
      m_processingDone = true;
    }


    /**
     * Return code 0 reports success, 1 a file error and 3 an existing baseline. Any other code is
     * logged and reported as unknown, with the log path and names added when the import log files
     * exist.
     */
    protected void setResultMessage( int retVal )
    {
      switch ( retVal )
      {
        case 0:
          setResult( "IMPORT_BASELINE_READ_SUCC", null );
          break;

        case 1:
          setResult( "IMPORT_BASELINE_FILE_ERROR", null );
          break;

        case 3:
          setResult( "IMPORT_BASELINE_BASELINE_EXISTS", null );
          break;

        default:
          s_log.error( "  Unknown error reading baseline properties: return code=" + retVal + ", file name=" + m_fileName + ", directory=" + m_directoryObject );
          String logNamesCSV = getDatapumpLogFileNames();

          if ( logNamesCSV != null )
          {
            String logPath = getDirectoryPath( m_repConn, m_directoryObject );
            setResult( "UNKNOWN_ERROR_LOG", new String[] { logPath, logNamesCSV } );
          }
          else
          {
            setResult( "UNKNOWN_ERROR", null );
          }
          break;
      }
    }


    /**
     * Checks for the two log files kept next to the dump for the read step; for file " b.dmp "
     * these are "b.dmp.import1.log" and "b.dmp.import2.log". Callers treat a null result as no
     * logs found; otherwise the string is passed on as the list of names.
     */
    protected String getDatapumpLogFileNames()
    {
      if ( m_fileName == null )
      {
        return null;
      }

      String fileName = m_fileName.trim();
      String[] logNames = new String[] { fileName + ".import1.log", fileName + ".import2.log" };
      return CMCommandHandler.instance().filesExist( m_repConn, logNames, getDirectoryObject() );
    }
  }


  /**
   * Worker for the import step, with the same error handling and ordering as the read worker but
   * with import message keys.
   */
  private class ImportProcessor implements Runnable
  {
    public void run()
    {
      try
      {
        int retVal = doImport();
        setResultMessage( retVal );
      }
      catch( Throwable t )
      {
        String logNamesCSV = getDatapumpLogFileNames();

        if ( logNamesCSV != null )
        {
          String logPath = getDirectoryPath( m_repConn, m_directoryObject );
          setResult( "IMPORT_BASELINE_ERROR_DETAIL_LOG", new String[] { logPath, logNamesCSV } );
        }
        else
        {
          setResult( "IMPORT_BASELINE_ERROR_DETAIL", null );
        }

        s_log.error( "Exception importing baseline", t );
      }

      closeRepConnection();
      m_processingDone = true;
    }


    /**
     * On success the message names the baseline read from the file and adds the version in
     * brackets unless it is 0, so name "B1" with version 2 gives "B1[2]".
     */
    protected void setResultMessage( int retVal )
    {
      switch ( retVal )
      {
        case 0:
          String baseline = getName();
          int baselineVersion = getVersion();
          if (baselineVersion != 0)
            baseline = baseline + "[" + baselineVersion + "]";
          setResult( "IMPORT_BASELINE_SUCC", new String[] { baseline } );
          break;

        case 1:
          setResult( "IMPORT_BASELINE_FILE_ERROR", null );
          break;

        case 3:
          setResult( "IMPORT_BASELINE_BASELINE_EXISTS", null );
          break;

        default:
          s_log.error( "  Unknown error importing baseline: return code=" + retVal + ", file name=" + m_fileName + ", directory=" + m_directoryObject );
          String logNamesCSV = getDatapumpLogFileNames();

          if ( logNamesCSV != null )
          {
            String logPath = getDirectoryPath( m_repConn, m_directoryObject );
            setResult( "UNKNOWN_ERROR_LOG", new String[] { logPath, logNamesCSV } );
          }
          else
          {
            setResult( "UNKNOWN_ERROR", null );
          }
          break;
      }
    }


    /**
     * Works like the read worker's lookup but checks four import log names, import1 to import4.
     */
    protected String getDatapumpLogFileNames()
    {
      if ( m_fileName == null )
      {
        return null;
      }

      String fileName = m_fileName.trim();
      String[] logNames = new String[] { fileName + ".import1.log", fileName + ".import2.log", fileName + ".import3.log", fileName + ".import4.log" };
      return CMCommandHandler.instance().filesExist( m_repConn, logNames, getDirectoryObject() );
    }
  }
}
