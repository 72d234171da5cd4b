package oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;

import org.apache.log4j.Category;

/**
 * Static registries map source types to metric qualification maps and base classes to subclass
 * names. The registries are plain HashMaps, and only getDBVersion is synchronized.
 */
public class DatabeanBase {
/**  MAX_COMPOSITE_KEYS.  Used as an upper boundary for metrics with a purely composite key structure */
  public static final int MAX_COMPOSITE_KEYS = 7;
  private static final Category m_log = Category.getInstance(DatabeanBase.class);

/**
 * Time periods for metric retrieval
 */
  public class TimePeriod {
    /**  Connote the database value for the Current time period */
    public static final int MTRX_CURRENT = 0x01;
    /**  Connote the database value for the Hour time period */
    public static final int MTRX_HOUR = 0x02;
    /**  Connote the database value for the 90 Minute time period */
    public static final int MTRX_90MIN = 0x04;
    /**  Connote the database value for the Day time period */
    public static final int MTRX_DAY = 0x08;
    /**  Connote the database value for the Week time period */
    public static final int MTRX_WEEK = 0x10;
    /**  Connote the database value for the Month time period */
    public static final int MTRX_MONTH = 0x20;
    /**  Connote the database value for the Custom time period */
    public static final int MTRX_CUSTOM = 0x40;
    /**  Connote the database value for the All time periods */
    public static final int MTRX_ALL = 0x7F;
  }

/**
 * Mode of operation defines the Metric category valid per time period
 */
  public class SystemMode {
    /** Other mode
     */
    public static final int MTRX_OTHER = 0;
    /** Db Control mode
     */
    public static final int MTRX_DBCONTROL = 1;
    /** Grid Control mode
     */
    public static final int MTRX_GRIDCONTROL = 2;
    /** Maximum number of modes ...
     */
    public static final int MTRX_SIZE = 3;
  }

	/**
	 * Loads every target of a type at once, so a single query fills the version cache for all
	 * targets of that type.
	 */
	private static final String TARGET_QUERY =
	  "select target_name, property_value " +
	  "from mgmt_targets tar, mgmt_target_properties prop " +
	  "where tar.target_guid = prop.target_guid and " +
	  "property_name = 'DBVersion' and target_type = ?";

  static HashMap m_registry = new HashMap();
  static HashMap m_classRegistry = new HashMap();
  static String m_defaultSourceType;


/**
 * define source type and the objects it is responsible for returning
 *
 * @param  sourceType  to define the key value
 * @param  mapping  HashMap 
 */
  public static void registerSource(
    String sourceType,
    HashMap mapping
  )
  {
    if(m_log.isDebugEnabled())
      m_log.debug ("registerSource: " + sourceType);
    // A null mapping marks the default source type, used when no registered source qualifies.
    // Registering another null mapping replaces the earlier default.
    if (mapping == null)
      m_defaultSourceType = sourceType;
    else
      m_registry.put(sourceType, mapping);
  }

  static HashMap m_targetVersions = new HashMap();
  /**
   * Synchronized because the version cache is a shared static map that is filled while this method
   * runs.
   */
  public static synchronized String getDBVersion(
    ServletContext servletContext,
    HttpServletRequest request,
    String targetType,
    String targetName
  )
  {
		OracleConnection conn = null;
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
    // The cache key is type and name concatenated with no separator.
    String version = (String)m_targetVersions.get(targetType + targetName);
    String curTarget = null;
    if(m_log.isDebugEnabled())
      m_log.debug("checking DB versions: type: " + targetType + " target: " + targetName);
    if(version == null)
    {
      try
      {
        ConnectionService connSrv =(ConnectionService)
          ServiceUtil.getService(servletContext,ConnectionService.class.getName());
        conn = (OracleConnection)connSrv.getConnection(request);
        stmt = conn.prepareStatement(TARGET_QUERY);
        stmt.setString(1, targetType);
        resultSet = stmt.executeQuery();

        while(resultSet.next())
        {
          curTarget = resultSet.getString(1);
          version = resultSet.getString(2);
          // target name is the first column
          if(m_targetVersions.get(targetType + curTarget) == null)
            m_targetVersions.put(targetType + curTarget, version);
        }
      }
      catch (Exception e)
      {
        if(m_log.isDebugEnabled())
          m_log.debug(e,e);
      }
      finally
      {
        JDBCUtil.close(conn, stmt, resultSet);
      }
      // Read again from the cache, because the loop variable ends up holding the last row's
      // version, not this target's.
      version = (String)m_targetVersions.get(targetType + targetName);
    }
    if(m_log.isDebugEnabled())
      m_log.debug("DB Versions returned: " + version);

    return version;

  }

/**
 * primary qualification method
 *
 * @param sourceType  String
 * @param servletContext  ServletContext
 * @param request  HttpServletRequest
 * @param targetType  String
 * @param targetName  String
 * @param metricCategory  String
 * @param metricName  String
 * @param timePeriod  int
 * @param mode  int
 * @param strict  boolean passed on to the secondary qualification
 * @return boolean synchronized state for datasource
 */
  public static boolean qualify(
    String sourceType,
    ServletContext servletContext,
    HttpServletRequest request,
    String targetType,
    String targetName,
    String metricCategory,
    String metricName,
    int timePeriod,
    int mode,
    boolean strict
  )
  {
    boolean result = false;
    if(m_log.isDebugEnabled())
      m_log.debug("qualify called on: " + sourceType + ":" + metricCategory + ":" + metricName + ":" + timePeriod + ":" + mode);

    // Only oracle_database targets can qualify. Every other target type falls through to the
    // default source.
    if(targetType.equals("oracle_database"))
    {
      String version = getDBVersion(servletContext, request, targetType, targetName);
      boolean isGTE10 = false;
      // If the version is unknown or blank, the target is treated as older than 10.1.0 and does
      // not qualify.
      if(version != null && version.trim().length() != 0)
        isGTE10 = VersionUtil.compareVersion(version, "10.1.0") != -1;

      // if targets are DB10g or greater, and
      // if time is supported, then result is true, else false;
      if(isGTE10)
        result = qualify(sourceType, metricCategory, metricName, timePeriod, mode, strict);
    }

    if(m_log.isDebugEnabled())
      m_log.debug("qualify: " + result);
    return result;
  }

/**
 * secondary qualification method
 *
 * @param sourceType  String 
 * @param metricCategory  String 
 * @param metricName  String 
 * @param timePeriod  int 
 * @param mode  int 
 * @param strict  boolean passed on to the registry item
 * @return boolean synchronized state for datasource
 */
  public static boolean qualify (
		 String sourceType,
		 String metricCategory,
		 String metricName,
		 int timePeriod,
		 int mode,
		 boolean strict
	 )
	{
    boolean result = false;

    // Assumes sourceType was registered with a non-null mapping. getSourceType only passes keys
    // taken from m_registry, so this holds there.
    HashMap sourceMap = (HashMap)m_registry.get(sourceType);  

		BeanRegistryItem item = (BeanRegistryItem)sourceMap.get(metricCategory + metricName);
 		if (item != null) {
			if (item.qualify(metricCategory, metricName, timePeriod, mode, strict))
				result = true;
		}

    if(m_log.isDebugEnabled())
      m_log.debug("secondary qualify: " + result);
    return result;
  }

/**
 * Method getSourceType.
 *
 * This method derives the source type
 *
 * @param servletContext servletContext
 * @param request request
 * @param targetType targetType
 * @param targetName targetName
 * @param metricCategory metricCategory
 * @param metricName metricName
 * @param duration duration
 * @param mode mode
 * @return String
 */
  static String getSourceType(
    ServletContext servletContext,
    HttpServletRequest request,
    String targetType,
    String targetName,
    String metricCategory,
    String metricName,
    int duration,
    int mode
  )
  {
    String result = null;
    boolean strict = false;
    // Grid Control uses strict matching. Other modes also allow the looser DB Control match in
    // BeanRegistryItem.
    if(mode == SystemMode.MTRX_GRIDCONTROL)
      strict = true;

    // HashMap iteration order is unspecified, so if several sources qualify, which one wins is not
    // fixed.
    Iterator iter = m_registry.keySet().iterator();
    while(iter.hasNext())
    {
      String key = (String)iter.next();
      if (qualify(key, servletContext, request, targetType, targetName, metricCategory, metricName, duration, mode, strict))
      {
        result = key;
        break;
      }
    }

    // no registered source qualifies; fall back to the default source type
    if(result == null)
      result = m_defaultSourceType;

    if(m_log.isDebugEnabled())
      m_log.debug("derived datasource type (" + metricCategory + ":" + metricName + ":" + duration + ":" + mode + "): " + result);

    return result;
  }

/**
 * method to differentiate DbControl from GridControl.
 *
 * @param context context
 * @return int
 */
  public static int getMode(ServletContext context)
  {
    int result = DatabeanBase.SystemMode.MTRX_OTHER;
    // Never returns MTRX_OTHER. The embedded console flag picks DB Control, and anything else is
    // treated as Grid Control.
    if(EMServletUtil.isEmbeddedDBConsoleMode())
      result = DatabeanBase.SystemMode.MTRX_DBCONTROL;
    else
      result = DatabeanBase.SystemMode.MTRX_GRIDCONTROL;

      return result;
  }

  protected Exception m_exception = null;
  public Exception getException()
  {
    return m_exception;
  }

  public void setException(Exception e)
  {
    m_exception = e;
  }

  /**
   * convert a double to a printable string
   *
   * @param val double 
   * @return String 
   */
  public static String doubleToString(double val)
  {
    // English locale, up to two decimals and no grouping. For example, 1234.567 becomes "1234.57"
    // and 2.0 becomes "2".
    NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
    nf.setMinimumFractionDigits(0);
    nf.setMaximumFractionDigits(2);
    nf.setGroupingUsed(false);
    return nf.format(val);
  }

  /**
   * convert a double to a printable string
   *
   * @param val double as String
   * @return String 
   */
  public static String doubleToString(String val)
  {
    // Throws NumberFormatException on unparsable text.
    double num = Double.valueOf(val).doubleValue();
    return doubleToString(num);
  }

  /**
   * getString method to match JDBC, and trap/throw SQLException
   *
   *
   * @return String
   * @param stmt OracleCallableStatement
   * @param i int
   * @throws GetDataException
   */
  public String getString(
      OracleCallableStatement stmt
    , int i
  )
  throws GetDataException
  {
    String result = null;
    try
    {
      result = stmt.getString(i);
    }
    catch(SQLException e)
    {
      // The SQLException is recorded on the bean before it is rethrown, so callers can read it
      // later with getException.
      setException(e);
      throw new GetDataException(e);
    }
    return result;
  }

  /**
   * getString method to match JDBC, and trap/throw SQLException
   *
   *
   * @return String
   * @param rs ResultSet
   * @param col String
   * @throws GetDataException
   */
  public String getString(
      ResultSet rs
    , String col
  )
  throws GetDataException
  {
    String result = null;
    try
    {
      result = rs.getString(col);
    }
    catch(SQLException e)
    {
      setException(e);
      throw new GetDataException(e);
    }
    return result;
  }

  /**
   * getString method to match JDBC, and trap/throw SQLException
   *
   *
   * @return String
   * @param rs ResultSet
   * @param pos int
   * @throws GetDataException
   */
  public String getString(
      ResultSet rs
    , int pos
  )
  throws GetDataException
  {
    String result = null;
    try
    {
      result = rs.getString(pos);
    }
    catch(SQLException e)
    {
      setException(e);
      throw new GetDataException(e);
    }
    return result;
  }

  /**
   * getInt method to match JDBC, and trap/throw SQLException
   *
   *
   * @return int
   * @param rs ResultSet
   * @param col String
   * @throws GetDataException
   */
  public int getInt(
      ResultSet rs
    , String col
  )
  throws GetDataException
  {
    int result = 0;
    try
    {
      result = rs.getInt(col);
    }
    catch(SQLException e)
    {
      setException(e);
      throw new GetDataException(e);
    }
    return result;
  }

  /**
   * getInt method to match JDBC, and trap/throw SQLException
   *
   *
   * @return int
   * @param rs ResultSet
   * @param pos int
   * @throws GetDataException
   */
  public int getInt(
      ResultSet rs
    , int pos
  )
  throws GetDataException
  {
    int result = 0;
    try
    {
      result = rs.getInt(pos);
    }
    catch(SQLException e)
    {
      setException(e);
      throw new GetDataException(e);
    }
    return result;
  }

  /**
   * getTimestamp method for Timestamp column on default timestamp col name
   *
   * @return Timestamp
   * @param rs ResultSet
   * @throws GetDataException
   */
  public Timestamp getTimestamp(
      ResultSet rs
  )
  throws GetDataException
  {
    return getTimestamp(rs, "collection_timestamp" );
  }

  /**
   * getTimestamp method for Timestamp column with the col name specified
   *
   * @return Timestamp
   * @param rs ResultSet 
   * @param col String 
   * @throws GetDataException
   */
  public Timestamp getTimestamp(
      ResultSet rs
    , String col
  )
  throws GetDataException
  {
    Timestamp result = null;
    try
    {
      result = rs.getTimestamp(col);
    }
    catch (SQLException e)
    {
      setException(e);
      throw new GetDataException(e);
    }
    return result;
  }

  /**
   * utility method to return composite key if it exists
   *
   * @param result ResultSet 
   * @param numKeys int, 0 for all key parts
   * @return String[]
   */
  public String[] getCompKey(
      ResultSet result
    , int numKeys
  )
  {
    // All seven key_part columns must exist in the result set, even when fewer are read. A missing
    // column makes the method log the error and return null.
    int[] keyIdx = new int[MAX_COMPOSITE_KEYS];

    // A count of 0 means all key parts. A value above MAX_COMPOSITE_KEYS goes past the end of the
    // array.
    if(numKeys == 0)
      numKeys = MAX_COMPOSITE_KEYS;

    try
    {
      int i;
      for(i = 0; i < MAX_COMPOSITE_KEYS; i++)
        keyIdx[i] = result.findColumn("key_part" + (i+1) + "_value");

      // The array always has MAX_COMPOSITE_KEYS slots, and the slots at or beyond numKeys stay
      // null.
      String[] keyParts = new String[MAX_COMPOSITE_KEYS];
      for(i = 0; i < numKeys; i++)
        keyParts[i] = result.getString(keyIdx[i]);
      return keyParts;
    }
    catch(SQLException e)
    {
      m_log.error(e.getMessage(), e);
      return null;
    }
  }

  static HashMap getRegisteredClasses(String className)
  {
    return (HashMap)m_classRegistry.get(className);
  }

  static void setRegisteredClasses(
    String className,
    HashMap set)
  {
    m_classRegistry.put(className, set);
  }

/**
 * Method registerClass
 *
 * register the subclass to use for a source type under the given base class
 *
 * @param baseClass String
 * @param sourceType String 
 * @param classPath String 
 */
  public static void registerClass(
    String baseClass,
    String sourceType,
    String classPath
  )
  {
    if(m_log.isDebugEnabled())
      m_log.debug("Registering class: " + sourceType + " : " + classPath);
    HashMap set = getRegisteredClasses(baseClass);
    if(set == null)
    {
      set = new HashMap();
      setRegisteredClasses(baseClass, set);
    }

    set.put(sourceType, classPath);
  }

/**
 * Method getSubClass
 *
 * method to derive subclass
 *
 * @param baseClass String
 * @param servletContext servletContext
 * @param request request
 * @param targetType targetType
 * @param targetName targetName
 * @param metricCategory metricCategory
 * @param metricName metricName
 * @param duration duration
 * @param mode mode
 * @return String
 */
  static String getSubclass(
      String baseClass
    , ServletContext servletContext
    , HttpServletRequest request
    , String targetType
    , String targetName
    , String metricCategory
    , String metricName
    , int duration
    , int mode
   )
  {
    // use baseClass to retrieve the list for the class
    HashMap set = getRegisteredClasses(baseClass);
    // The error is only logged here, and the method does not return, so a null set fails when it
    // is used below.
    if(set == null)
    {
      m_log.error("databeans for class '" + baseClass + "' not registered");
    }

    String source = 
      getSourceType(
        servletContext
        , request
        , targetType
        , targetName
        , metricCategory
        , metricName
        , duration
        , mode);

    // get the class from the set
    return (String)set.get(source);
  }

/**
 * Method construct
 *
 * method to return the correct subclass of this class
 *
 * @param baseClass String
 * @param servletContext ServletContext
 * @param request HttpServletRequest
 * @param targetName String
 * @param targetType String
 * @param metricCategory String
 * @param metricName String
 * @param duration int
 * @param mode int
 * @return Object
 */
  protected static Object construct(
      String baseClass
    , ServletContext servletContext
    , HttpServletRequest request
    , String targetName
    , String targetType
    , String metricCategory
    , String metricName
    , int duration
    , int mode
  )
  {
    if(m_log.isDebugEnabled())
      m_log.debug("requesting construct on: " + baseClass);

    // The argument order differs: construct takes targetName then targetType, but getSubclass
    // takes targetType then targetName.
    String className = 
      getSubclass(
        baseClass
        , servletContext
        , request
        , targetType
        , targetName
        , metricCategory
        , metricName
        , duration
        , mode);

    if(m_log.isDebugEnabled())
      m_log.debug("attempting to construct databean class: " + className);
    Object result = null;             
    try
    {
      // Needs a public no-argument constructor. On failure the error is logged and null is
      // returned.
      result = Class.forName(className).newInstance();
    }
    catch(ClassNotFoundException e)
    {
      m_log.error(e.getMessage(), e);
    }
    catch(IllegalAccessException e)
    {
      m_log.error(e.getMessage(), e);
    }
    catch(InstantiationException e)
    {
      m_log.error(e.getMessage(), e);
    }

    return result;
  }

}
