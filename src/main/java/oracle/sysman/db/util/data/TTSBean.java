/*
 * Keeps the state of a transportable tablespace wizard for one target database and reads the facts
 * it needs from that database's dictionary views. init must run first: it stores the connection,
 * target identity and locale, loads the message bundle and creates the TTSAttributes object that
 * most getters and setters below read and write. The init methods query v$ views for platform
 * lists, character sets, the current platform and the storage mode; they log any SQLException and
 * leave earlier values in place. Three static helpers check a privilege, XML tables and Data Pump
 * job names on a connection the caller passes in. A thread supplied by subclasses runs long steps,
 * while flags and an error string report its outcome to the page.
 */
package oracle.sysman.db.util.data;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.impexp.TransportMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.util.data.ExportBean;
import oracle.sysman.emo.util.data.TTSAttributes;
import oracle.sysman.emo.util.data.TTSObject;
import oracle.sysman.emo.util.data.TTSUtil;

import org.apache.log4j.Category;

public class TTSBean implements TTSConstants
{

  /**
   * The two national character set names offered by initNCharSets; UTF_NCHARSET is also what
   * getNationalCharacterSet reports.
   */
  private static final String  ALI_NCHARSET = "AL16UTF16";
  private static final String  UTF_NCHARSET = "UTF8";

  /**
   * Created by init; until init has run, every accessor that goes through this field throws
   * NullPointerException.
   */
  protected TTSAttributes     m_ttsAttributes;
  protected EMConnection      m_targetConn     = null;
  protected String            m_targetName     = null;
  protected String            m_targetType     = null;
  /**
   * Static so that the static helpers below can log through it as well.
   */
  protected static final Category  m_logger          = Category.getInstance("TTS");
  protected String            m_defaultDatafileDir = null;

  /**
   * Stays null until initAvailablePlatformsFromDB stores a list; the getter returns null before
   * that.
   */
  private String[]         m_availablePlatforms = null;
  private String[]         m_availableCharSets  = null;
  private String[]         m_availableNCharSets = null;

  protected String[]       m_allDirectoryObjects = null;
  /**
   * Set to true by initStorageType when db_create_file_dest holds a value.
   */
  protected boolean        m_omfMode             = false;
  /**
   * Set to true by initStorageType when v$asm_client reports at least one client; it decides
   * between directory paths and diskgroup names in generateDefaultDatafileDir and populateAllDir.
   */
  protected boolean        m_osmMode             = false;
  protected int         m_trainIndex;
  protected int          m_maxNavValue;
  protected int          m_navValue;
  protected ResourceBundle     m_resourceBundle   = null;
  private   ValidateTTS     m_validateTTS;
  private   Locale         m_locale;

  
  /**
   * Package-private; getDiskSpaceEstimate turns null into an empty string.
   */
  BigDecimal              m_totalDiskSpace  = null;



  /**
   * The repository connection is accepted but not stored. The bundle lookup can throw
   * MissingResourceException for the locale, in which case the attributes object is not created.
   */
  public void init(EMConnection targetConn,
              EMConnection repConn, 
                 String targetName, 
                 String targetType,
                 Locale locale) throws SQLException
  {
    m_targetConn = targetConn;
    m_targetName = targetName;
    m_targetType = targetType;
    m_locale     = locale;
    
    m_resourceBundle = ResourceBundle.getBundle(TransportMsg.class.getName(), m_locale);

    m_ttsAttributes = new TTSAttributes();
  }

  public TTSAttributes getTTSAttributes()
  {
    return m_ttsAttributes;
  }

  protected String initDefaultFilePath()
  {
    // Delegates to ExportBean with the target connection.
    return ExportBean.initDefaultFilePath(m_targetConn);
  }

  /**
   * Points a fixed directory object name at the dump file directory held in the attributes,
   * replacing any earlier definition of that name.
   */
  protected void createDirectoryObject()
  {
    try
    {
      // An SQLException from isClosed is swallowed and execution continues past this check; the
      // same pattern repeats in the methods below.
      if (m_targetConn == null || m_targetConn.isClosed())
      {
        m_logger.error("Null or Closed Connection");
        return;
      }
    } catch (SQLException qex)
    {}
    Statement stmt = null;

    boolean isOK = false;
    String dumpDirPath = m_ttsAttributes.dumpfileDir;
    // The name is quoted as an identifier and the path as a string literal, so the DDL is built
    // from quoted pieces rather than raw text.
    String sql = "create or replace directory " + SQLCheckUtil.enquoteName(SQLCheckUtil.SimpleSQLName("EM_TTS_DIR_OBJECT"), false) + " as " + SQLCheckUtil.enquoteLiteral(dumpDirPath);
    m_logger.debug("sql: " + sql);

    try
    {
      stmt = m_targetConn.createStatement();
      isOK = stmt.execute(sql);
    } catch (SQLException e)
    {
      // A failed DDL is only logged; callers are not told whether the directory object exists.
      m_logger.error(e,e);
      return;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Queries only while the cached array is null, so after one successful load later calls do
   * nothing. An early return on a bad connection leaves it null, so a later call tries again.
   */
  protected void initAvailablePlatformsFromDB()
  {
    if (null == m_availablePlatforms)
    {
      try
      {
        if (m_targetConn == null || m_targetConn.isClosed())
        {
          m_logger.error("Null or Closed Connection");
          return;
        }
      } catch (SQLException qex)
      {}
      Vector platforms = new Vector();
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        stmt = m_targetConn.prepareStatement("select platform_name from v$transportable_platform order by 1");
        rs = stmt.executeQuery();

        while (rs.next())
        {
          String platform_name = rs.getString(1);
          if (platform_name != null)
          {
            platforms.addElement(platform_name);
          }
        }
      } catch (SQLException e)
      {
        // After an error mid-read, the platforms gathered so far are still stored below, so the
        // cache can hold a partial list.
        m_logger.error(e,e);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }

      m_availablePlatforms = TTSUtil.vector2StringArray(platforms);
    }
  }

  public String[] getPlatformList()
  {
    return m_availablePlatforms;
  }

  /**
   * Not cached: each call queries again, and the array is replaced only after every row has been
   * read, so a failure keeps the previous array.
   */
  protected void initCharSets()
  {
    try
    {
      if (m_targetConn == null || m_targetConn.isClosed())
      {
        m_logger.error("Null or Closed Connection");
        return;
      }
    } catch (SQLException qex)
    {}
    Vector charSets = new Vector();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = m_targetConn.prepareStatement("select value from v$nls_valid_values where parameter='CHARACTERSET' order by 1");
      rs = stmt.executeQuery();

      while (rs.next())
      {
        String curCharSet = rs.getString(1);
        if (curCharSet != null)
        {
          charSets.addElement(curCharSet);
        }
      }
      m_availableCharSets = new String[0];
      // Passing a zero-length String array makes toArray return a String array sized to the
      // vector.
      m_availableCharSets = (String[])charSets.toArray(m_availableCharSets);
    } catch (SQLException e)
    {
      m_logger.error(e,e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public String[] getAvailableCharSetstList()
  {
    return m_availableCharSets;
  }

  /**
   * Returns a fixed name; the connection is not consulted.
   */
  public String getDbCharacterSet()
  {
    return "WE8MSWIN1252";
  }

  /**
   * Fills a fixed two-entry list without any database query.
   */
  protected void initNCharSets()
  {
    m_availableNCharSets = new String[2];
    m_availableNCharSets[0] = ALI_NCHARSET;
    m_availableNCharSets[1] = UTF_NCHARSET;
  }

  public String getNationalCharacterSet()
  {
    return UTF_NCHARSET;
  }

  public String[] getAvailableNCharSetsList()
  {
    return m_availableNCharSets;
  }

  /**
   * Copies the current database's platform and its two NLS character sets into both the from and
   * the to sides of the attributes, so both start equal until setters change the target side.
   */
  protected void initFromToProperties()
  {
    String platform = "";
    String charset  = "";
    String ncharset = "";
    String parameter = null;
    
    try
    {
      if (m_targetConn == null || m_targetConn.isClosed())
      {
        m_logger.error("Null or Closed Connection");
        return;
      }
    } catch (SQLException qex)
    {}
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // The join returns a row only when the database's platform appears in
      // v$transportable_platform; otherwise platform stays an empty string.
      stmt = m_targetConn.prepareStatement(
          "select d.platform_name from v$transportable_platform tp, v$database d"+
          " where tp.platform_name = d.platform_name");
         
      rs = stmt.executeQuery();
      
      if (rs.next())
      {
        platform = rs.getString(1);
      }
      
      // Releases the first statement before the variable is reused; the finally block closes only
      // the last pair.
      JDBCUtil.close(stmt, rs);
      
      stmt = m_targetConn.prepareStatement(
          "select parameter, value from nls_database_parameters"+
          " where parameter='NLS_CHARACTERSET' or parameter='NLS_NCHAR_CHARACTERSET'");

      rs = stmt.executeQuery();
      while (rs.next())
      {
        parameter = rs.getString(1);
        // Each of the two parameters should appear once; if one is missing, its value stays an
        // empty string.
        if (parameter.equals("NLS_CHARACTERSET"))
        {
          charset = rs.getString(2);
        }
        else
        if (parameter.equals("NLS_NCHAR_CHARACTERSET"))
        {
          ncharset = rs.getString(2);
        }
      }

      // attributes and m_ttsAttributes refer to the same object, so each line writes to the one
      // shared instance.
      TTSAttributes attributes = m_ttsAttributes;
      m_ttsAttributes.toPlatform = platform;
      attributes.fromPlatform    = platform;
      m_ttsAttributes.toPlatformCharSet = charset;
      attributes.fromPlatformCharSet    = charset;
      m_ttsAttributes.toPlatformNCharSet = ncharset;
      attributes.fromPlatformNCharSet    = ncharset;
    } catch (SQLException e)
    {
      m_logger.error(e,e); 
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }


  /**
   * Both flags are only ever raised here, never cleared, so a second call cannot turn a mode off.
   */
  protected void initStorageType(boolean isDB10gOrHigher )
  {
    try
    {
      if (m_targetConn == null || m_targetConn.isClosed())
      {
        m_logger.error("Null or Closed Connection");
        return;
      }
    } catch (SQLException qex)
    {}
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      
      // The v$asm_client query runs only when the caller says the database is 10g or later; for
      // older releases the ASM mode keeps its current value.
      if (isDB10gOrHigher)
      {
        stmt = m_targetConn.prepareStatement("select count(1) from v$asm_client");
        rs = stmt.executeQuery();
        
        int count = 0;
        if (rs.next())
        {
          count = rs.getInt(1);
        }
        
        if (count > 0)
        {
          m_osmMode = true;
        }
        
        m_logger.debug("m_osmMode: " + m_osmMode);
      }
      
      JDBCUtil.close(stmt, rs);
      
      stmt = m_targetConn.prepareStatement("select value from v$parameter where name='db_create_file_dest'");
      rs = stmt.executeQuery();
      
      String parameter = null;
      if (rs.next())
      {
        parameter = rs.getString(1);
      }
      
      // A null or empty value means OMF is not configured; any non-empty destination turns it on.
      if (parameter != null && parameter.length() > 0)
      {
        m_omfMode = true;
      }
      
      m_logger.debug("parameter: " + parameter + " m_omfMode: " + m_omfMode);
      
    } catch (SQLException e)
    {
      m_logger.error(e,e); 
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

  }

  /**
   * Returns false on a null or closed connection and on any query error, which is logged.
   */
  public static boolean hasCreateDirPrivilege(EMConnection targetConn)
  {
    boolean privileged = false;
    
    try
    {
      if (targetConn == null || targetConn.isClosed())
      {
        m_logger.error("Null or Closed Connection");
        return false;
      }
    } catch (SQLException qex)
    {}
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      stmt = targetConn.prepareStatement("select count(1) from session_privs where privilege='CREATE ANY DIRECTORY'");
      rs = stmt.executeQuery();
      
      int count = 0;
      if (rs.next())
      {
        count = rs.getInt(1);
      }
      // session_privs lists each privilege once per session, so a count of exactly 1 means the
      // privilege is held.
      if (count == 1) 
        privileged = true;
      
    } catch (SQLException e)
    {
      m_logger.error(e,e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return privileged;

  }
  
  /**
   * Returns false when either platform is null or blank. Names that match ignoring case return
   * true without a query.
   */
  protected boolean isSameEndian()
  {
    if (m_ttsAttributes.fromPlatform == null || m_ttsAttributes.toPlatform == null || 
        m_ttsAttributes.fromPlatform.trim().equals("") || m_ttsAttributes.toPlatform.trim().equals(""))
    {
      m_logger.error("Incorrect fromPlatform or Null toPlatform");
      return false;
    }

    if (m_ttsAttributes.fromPlatform.equalsIgnoreCase(m_ttsAttributes.toPlatform))
      return true;

    try
    {
      if (m_targetConn == null || m_targetConn.isClosed())
      {
        m_logger.error("Null or Closed Connection");
        return false;
      }
    } catch (SQLException qex)
    {}

    boolean sameEndian = false;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      // With two different names the query should return two rows; if either name is missing from
      // the view, only one row comes back and the result stays false.
      stmt = m_targetConn.prepareStatement("select endian_format from v$transportable_platform where platform_name=? or platform_name=?");
      stmt.setString(1, m_ttsAttributes.fromPlatform);
      stmt.setString(2, m_ttsAttributes.toPlatform);
      rs = stmt.executeQuery();
      
      // both platforms must be found and share the same endian format
      if (rs.next())
      {
        String endian_format = rs.getString(1);
        if (rs.next())
        {
          // Compares the first row's format against the second; a null format in the first row
          // throws NullPointerException, which this catch does not handle.
          if (endian_format.equals(rs.getString(1)))
            sameEndian = true;
        }
      }
    } catch (SQLException e)
    {
      m_logger.error(e,e); 
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return sameEndian;

  }

  public boolean isOMF()
  {
    return m_omfMode;
  }

  public boolean isOSM()
  {
    return m_osmMode;
  }

  /**
   * Returns null for every input.
   */
  public String getDatafilesSize(String fileNames)
  {
    return null;
  }
  
  /**
   * Returns false for releases before 10.2, for a null or empty list, and for a null or closed
   * connection, before any query runs.
   */
  public static boolean hasXMLTables(boolean db102orHigher, EMConnection targetConn, String tablespaces)
  {
    
    if (!db102orHigher)
    {
      return false;
    }
    
    if (tablespaces != null && tablespaces.length() > 0)
    {
      
      boolean hasXmlTables = false;
      
      try
      {
        if (targetConn == null || targetConn.isClosed())
        {
          return false;
        }
      }
      catch (SQLException qex)
      {
      }
      
      PreparedStatement stmt = null;
      ResultSet rs = null;
      
      String sql = "select distinct p.tablespace_name from dba_tablespaces p, dba_xml_tables x, dba_users u, all_all_tables t"+
                   " where t.table_name=x.table_name and t.tablespace_name=p.tablespace_name and x.owner=u.username and"+
                   " t.tablespace_name in (";

      try
      {

        // One placeholder per comma-separated name. For "USERS, TOOLS" the clause ends "in (?,?)"
        // and binds "USERS" and "TOOLS" after trimming; a blank entry from ",," is still bound, as
        // an empty string.
        String[] tablespaceNames = tablespaces.split(",");
        StringBuffer placeholders = new StringBuffer();
        for (int i = 0; i < tablespaceNames.length; i++)
        {
          if (i > 0)
          {
            placeholders.append(",");
          }
          placeholders.append("?");
        }

        String xmlQuery = sql + placeholders.toString() + ")";
        m_logger.debug("xmlQuery: " + xmlQuery);
        stmt = targetConn.prepareStatement(xmlQuery);
        for (int i = 0; i < tablespaceNames.length; i++)
        {
          stmt.setString(i + 1, tablespaceNames[i].trim());
        }
        rs = stmt.executeQuery();

        // count is declared but not read; the result depends only on whether a row exists.
        int count = 0;
                  
        // One matching row is enough. If the query fails the error is logged, and the method then
        // reports true.
        if (rs.next())
        {
          hasXmlTables = true;
        }

      }
      catch (SQLException e)
      {
        m_logger.error(e,e);
        hasXmlTables = true;
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }

      return hasXmlTables;
    }
    else
    {
      return false;
    }

    
  }

  public String getDefaultDatafileDir()
  {
    return m_defaultDatafileDir;
  }

  public void setDefaultDatafileDir(String defaultDatafileDir)
  {
    m_defaultDatafileDir = defaultDatafileDir;
  }

  /**
   * Outside ASM mode the path is normalized by ExportBean; in ASM mode only the diskgroup prefix
   * of the path is kept.
   */
  public String generateDefaultDatafileDir(String path)
  {
    if (!m_osmMode)
    {
      return ExportBean.getFullyQualifiedDir(path);
    }
    else
    {
      return getDiskgroupName(path);
    }
  }

  /**
   * Cuts at the first backslash, or at the first slash if there is none. For
   * "+DATA/orcl/datafile", indexOf("\\") is -1, indexOf("/") is 5, and the result is "+DATA". A
   * path without either separator comes back unchanged.
   */
  private static String getDiskgroupName(String path)
  {
    if (path == null || path == "")
    {
      return path;
    }
    int index = path.indexOf("\\");
    if (index == -1)
    {
      index = path.indexOf("/");
    }
    if (index != -1)
    {
      return path.substring(0, index);
    }
    else
    {
      return path;
    }
  }

  public void setDmpFileFormat10g(String dmpFileFormat10g)
  {
    // The match ignores case, so "post_10G" also counts as POST_10g; every other value selects the
    // pre-10g format, and a null argument throws NullPointerException.
    if (dmpFileFormat10g.equalsIgnoreCase("POST_10g"))
    {
      m_ttsAttributes.dmpFileFormat10g = true;
    }
    else
    {
      m_ttsAttributes.dmpFileFormat10g = false;
    }
  }

  /**
   * Always answers in the canonical spelling, whatever case the setter received.
   */
  public String getDmpFileFormat10g()
  {
    if (m_ttsAttributes.dmpFileFormat10g)
      return "POST_10g";
    else
      return "PRE_10g";

  }

  public boolean isConversionNeeded()
  {
    return m_ttsAttributes.convertDatafile;
  }

  /**
   * The argument is ignored; the getter always reads a fixed key from the bundle.
   */
  public void setJobDescription(String jobDescription)
  {

  }

  public String getJobDescription()
  {
    // The bundle was loaded in init for the caller's locale.
    return m_resourceBundle.getString("GenerateTTS_ts_list");
  }

  public String getFromPlatform()
  {
    return m_ttsAttributes.fromPlatform;
  }

  public void setToPlatform(String toPlatform)
  {
    m_ttsAttributes.toPlatform = toPlatform;
  }

  public String getToPlatform()
  {
    return m_ttsAttributes.toPlatform;
  }

  public void setFromFileList(Vector fromFileList)
  {
    m_ttsAttributes.fromFileList = fromFileList;
  }

  public Vector getFromFileList()
  {
    return m_ttsAttributes.fromFileList;
  }

  public void setToFileList(Vector toFileList)
  {
    m_ttsAttributes.toFileList = toFileList;
  }

  public Vector getToFileList()
  {
    return m_ttsAttributes.toFileList;
  }

  public void setFromPlatformCharSet(String fromPlatformCharSet)
  {
    m_ttsAttributes.fromPlatformCharSet = fromPlatformCharSet;
  }

  public String getFromPlatformCharSet()
  {
    return m_ttsAttributes.fromPlatformCharSet;
  }

  public void setFromPlatformNCharSet(String fromPlatformNCharSet)
  {
    m_ttsAttributes.fromPlatformNCharSet = fromPlatformNCharSet;
  }

  public String getFromPlatformNCharSet()
  {
    return m_ttsAttributes.fromPlatformNCharSet;
  }

  public void setToPlatformCharSet(String toPlatformCharSet)
  {
    m_ttsAttributes.toPlatformCharSet = toPlatformCharSet;
  }

  public String getToPlatformCharSet()
  {
    return m_ttsAttributes.toPlatformCharSet;
  }

  public void setToPlatformNCharSet(String toPlatformNCharSet)
  {
    m_ttsAttributes.toPlatformNCharSet = toPlatformNCharSet;
  }

  public String getToPlatformNCharSet()
  {
    return m_ttsAttributes.toPlatformNCharSet;
  }

  public void setParallelism(String parallelism)
  {
    m_ttsAttributes.parallelism = parallelism;
  }

  public String getParallelism()
  {
    return m_ttsAttributes.parallelism;
  }

  public void setDatafiles(String datafiles)
  {
    m_ttsAttributes.datafiles = datafiles;
  }

  public String getDatafiles()
  {
    return m_ttsAttributes.datafiles;
  }

  public void setTablespaces(String tablespaces)
  {
    m_ttsAttributes.tablespaces = tablespaces;
  }

  public String getTablespaces()
  {
    return m_ttsAttributes.tablespaces;
  }

  public void setExpLogfile(String expLogfile)
  {
    m_ttsAttributes.expLogfile = expLogfile;
  }

  public String getExpLogfile()
  {
    return m_ttsAttributes.expLogfile;
  }

  public void setGenerateLog(boolean generateLog)
  {
    m_ttsAttributes.generateLog = generateLog;
  }

  public boolean isGenerateLog()
  {
    return m_ttsAttributes.generateLog;
  }

  public void showTTSAttributes()
  {
    m_logger.debug("\n " + m_ttsAttributes);
  }

  /**
   * True when either the copy or the convert flag is set.
   */
  public boolean isConvertOrCopy()
  {
    if (!m_ttsAttributes.copyDatafile && !m_ttsAttributes.convertDatafile)
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  protected ArrayList getDatafileArrayList()
  {
    return m_ttsAttributes.datafileArrayList;
  }

  protected AddDatafileTableUI     m_addDatafileTableUI = null;
  protected AddDatafileTableDS     m_tableDS;

  /**
   * Created once, from the list the attributes hold at the first call, and reused afterward.
   */
  public AddDatafileTableDS getAddDatafileTableDS()
  {
    if (m_tableDS == null)
    {
      m_tableDS = new AddDatafileTableDS(getDatafileArrayList(), m_locale);
    }
    return m_tableDS;
  }

  /**
   * The UI wrapper is created once, but the data source type is reset on every call from the
   * current copy and convert flags.
   */
  public AddDatafileTableUI getSummaryDatafilesTableUI()
  {
    if (m_addDatafileTableUI == null)
    {
      m_addDatafileTableUI = new AddDatafileTableUI(getAddDatafileTableDS());
    }
    if (isConvertOrCopy())
    {
      getAddDatafileTableDS().setDataSourceType(AddDatafileTableDS.SUMMARY_DF_TABLE);
    }
    else
    {
      getAddDatafileTableDS().setDataSourceType(AddDatafileTableDS.SUMMARY_DF_COPY_ONLY_TABLE);
    }

    return m_addDatafileTableUI;
  }

  /**
   * Fills column 1 of the shared data-file table from column 0 using the given directory.
   */
  public void populateAllNewDatafilesDir(String dir)
  {
    if (m_addDatafileTableUI == null)
    {
      m_addDatafileTableUI = new AddDatafileTableUI(getAddDatafileTableDS());
    }
    populateAllDir(dir, m_addDatafileTableUI, 1);
  }

  /**
   * Reads each row's old name from column nameIndex - 1 and writes the new name into column
   * nameIndex. A null or empty dir leaves the table untouched.
   */
  protected void populateAllDir( String dir,
                SimpleTableUIDataSource uiDataSource,
                int nameIndex)
  {
    String oldName = null;
    String newName = "";
    
    if (dir == null || dir.length() == 0)
    {
      return;
    }

    if (uiDataSource != null)
    {
      AbstractTwoDDataSource source = (AbstractTwoDDataSource)uiDataSource.getTwoDDataSource();
      int rowCount = source.getRowCount();
      if (rowCount > 0)
      {

        for (int i = 0; i < rowCount; i++)
        {
          oldName = (String)source.getDataAt(i, nameIndex - 1);
          if (oldName != null)
          {
            // In ASM mode a "+" directory is a diskgroup, so the diskgroup name itself is written
            // and the old file name is dropped.
            if (isOSM() && dir.startsWith("+"))
            {
              newName = dir;
            }
            else
            {
              // Otherwise the new name is the normalized directory followed by the file name taken
              // from the old path.
              newName = ExportBean.getFullyQualifiedDir(dir) + TTSObject.getFileNameFromDir(oldName);
            }
          }
          else
          {
            // A row without an old name gets an empty new name rather than keeping a stale one.
            newName = "";
          }
          
          m_logger.debug("oldName: " + oldName + " newName: " + newName);
          source.setDataAt(i, nameIndex, newName);
        }
      }

    }

  }

  // Wizard values
  public void setMaxNavValue(int value)
  {
    m_maxNavValue = value;   
  }

  public int getMaxNavValue()
  {
    return m_maxNavValue;   
  }

  public void setNavValue(int value)
  {
    m_navValue = value;   
  }

  public int getNavValue()
  {
    return m_navValue;   
  }

  public void setTrainIndex(int index)
  {
    m_trainIndex = index;   
  }

  /**
   * Derived from the navigation value, not from m_trainIndex: a navigation value of 3 gives index
   * 2.
   */
  public int getTrainIndex()
  {
    return getNavValue()-1;   
  }

  public EMConnection getTargetConnection()
  {
    return m_targetConn;
  }

  
  public String getTargetName()
  {
    return m_targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public String getDiskSpaceEstimate()
  {
    if (m_totalDiskSpace == null)
    {
      return "";
    }
    else
    {
      return m_totalDiskSpace.toString(); 
    }
  }
  
  /**
   * Returns a fixed label.
   */
  public String getParameterCommand()
  {
    return "pl/sql script ";
  }

  
  /**
   * Always true here.
   */
  protected boolean isdB10orHigher()
  {
    return true;
  }
  
  /**
   * Compares names in upper case on both sides, so names differing only by case collide. Errors
   * are logged and rethrown instead of swallowed.
   */
  public static boolean isDBJobNameUnique(EMConnection conn,
                        String jobName) throws
                              SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      stmt = conn.prepareStatement("select count(*) from dba_datapump_jobs" + " WHERE upper(job_name) =?");
      stmt.setString(1,jobName.toUpperCase());
      result = stmt.executeQuery();

      // A count query returns exactly one row, so the first row decides; the return after the loop
      // is reached only if no row comes back.
      while (result.next())
      {
        if (result.getInt(1) == 0)
        {
          return true;
        }
        else
        {
          return false;
        }
      }
    }
    catch (SQLException e)
    {
      m_logger.error("ExportBean.isDBJobNameUnique():" + e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return false;

  }
  
  /**
   * The result has one slot per list entry; rows that are null or empty, or that have a null cell,
   * leave that slot null, so indexes still line up with the list.
   */
  protected String[] getDatafilesFromArrayList(ArrayList datafileList, int colIndex)
  {
    String[] files = new String[datafileList.size()];

    String data = null;
    Object[] row;
    
    for (int rowIndex = 0; rowIndex < datafileList.size(); rowIndex++)
    {
      row = (Object[])datafileList.get(rowIndex);
      if (row != null && row.length > 0)
      {
        data = (String)row[colIndex];
        if (data != null)
        {
          files[rowIndex] = data;
        }    
      }
    }

    return files;
  }
  
  public String getSchedule()
  {
    return "Immediately";
  }
  
  public Vector validateCopyDatafilePage(
                            Connection repConn,
                            Connection targetConn,
                            String targetName,
                            String targetType,
                            String hostUser,
                            String hostPassword,
                            Locale locale,
                            Hashtable errors,
                            String[] fileNames,
                            String[] fileSizes,
                            String diskgroup)
  {
    // Validation runs only when data files are copied; otherwise null is returned and no errors
    // are added.
    if (m_ttsAttributes.copyDatafile)
    {
      return ValidateTTS.validateCopyPage(
                     repConn,
                      targetConn,
                     targetName,
                     targetType,
                     hostUser,
                     hostPassword,
                     locale,
                     errors,
                     fileNames,
                     fileSizes,
                     isOSM(),
                     diskgroup);
    }
    
    return null;
    
  }
  
  public Vector validateConversionPage(
                           Connection repConn,
                           String targetName,
                           String targetType,
                           String hostUser,
                           String hostPassword,
                           Locale locale,
                           Hashtable errors,
                           String[] fileNames,
                           String[] fileSizes)
  {
    // Passes the storage mode so that checks can tell diskgroups from file system paths.
    return ValidateTTS.validateConversionPage(repConn, targetName, targetType, hostUser, hostPassword, locale, errors,
                           fileNames, fileSizes, isOSM());
  }

  
  public void validateSchedulePage(
                    Connection repConn,
                    String targetName,
                    String targetType,
                    String hostUser,
                    String hostPassword,
                    Locale locale,
                    Hashtable errors,
                    String jobName)
  {
    ValidateTTS.validateSchedulePage(repConn, targetName, targetType, hostUser, hostPassword, locale, errors, jobName);
  }

  public void validateCharactersetsPage(Hashtable errors)
  {
    // Checks the target character sets held in the attributes.
    ValidateTTS.validateCharactersetsPage(errors, m_ttsAttributes.toPlatformCharSet, m_ttsAttributes.toPlatformNCharSet);
  }
  
  /**
   * GenerateTTSBean is tested first; any other subclass falls through to the generic controller
   * path.
   */
  public String getDestinationController()
  {
      if(this instanceof GenerateTTSBean)
      {
          return "/console/database/data/generateTTS";
      }
      else if(this instanceof IntegrateTTSBean)
      {
          return "/console/database/data/integrateTTS";
      }
      else
      {
          return "/console/database/data/tTS";
      }
  }
  
  /**
   * Maps the three known processing types to their title keys; a null or unknown type gives null.
   */
  public String getProcessingPageHeader()
  {
    
    if(m_processingType != null && m_processingType.equals("processRead"))
    {
      return m_resourceBundle.getString("TITLE_INTEGRATE_READ_PROCESSING");
    }
    else if(m_processingType != null && m_processingType.equals("processCheckContainment"))
    {
      return m_resourceBundle.getString("TITLE_CONTAINMENT_PROCESSING");
    }
    else if (m_processingType != null && m_processingType.equals("submitGenerateTTSJob"))
    {
     return m_resourceBundle.getString("TITLE_JOB_PROCESSING");
    }
    else return null;

    
  }

  private String m_progressDescription = "";

  public String getProgressDescription()
  {
    return m_progressDescription;
  }

  public void setProgressDescription(String progressDescription)
  {
    m_progressDescription = progressDescription;
  }

  private String m_target = "";
  protected String m_error = null;
  private   boolean  m_noObjects        = false;
  private   Thread   progressThread     = null;
  private   boolean  m_processingDone   = true;
  protected String   m_processingType   = null;
  
  
  /**
   * Resets the flags before starting the thread so that the page does not see the results of an
   * earlier run. getProcessingThread must return a new, non-null thread, since start is called on
   * it directly.
   */
  public void startProcessing()
  {
    m_processingDone  = false;
    m_error           = null;
    m_noObjects       = false;
    progressThread    =  getProcessingThread();
    progressThread.start();
  }
  
  protected Thread getProcessingThread()
  {
    return null;
    //will be overridden in the sub classes
  }
  
  public void setProcessingType(String processingType)
  {
    m_processingType = processingType;
  }
  
  public String getProcessingType()
  {
    return m_processingType;
  }
  
  /**
   * Set to false by startProcessing; it turns true only when setProcessingDone is called.
   */
  public final boolean processingDone()
  {
    return m_processingDone;
  }
  
  public final void setProcessingDone()
  {
    m_processingDone = true;
  }
  
  public final String getError()
  {
    return m_error;
  }
  
  public final boolean noObjectsError()
  {
    return m_noObjects;
  }
  
  /**
   * True if an error text was recorded or the no-objects flag was raised during the last run.
   */
  public final boolean processingError()
  {
    return (m_error != null || m_noObjects);
  }
  
  public void setTarget(String name)
  {
    m_target = name;
  }
  
}
