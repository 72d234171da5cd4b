package oracle.sysman.emo.adm;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.ServletRequestCache;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.sql.util.CDBUtil;
import oracle.sysman.emo.perf.hist.ExceptionLogger;

/**
This class forms the base class of all Monitoring object beans.
**/ 
public abstract class DBMonitoringObject
{
  /**
   * Default prefetch row count until setPrefetchRows is called.
   */
  private int m_prefetchRows = 100;
  private Locale m_locale = Locale.getDefault();
  /**
   * Built for the default locale; setLocale replaces it and caps output at two fraction digits.
   */
  private NumberFormat m_numberFormat = NumberFormat.getInstance();
  private boolean m_bInit = false; 
  
  private Timestamp m_timestamp = null ;  
  private String m_targetName = null, m_targetType = null ;
  private String m_cmeTargetName = null, m_cmeTargetType = null ;
  private Object[] m_credentials = null;
  
  private Map m_pageProperties;
  private String m_contextPath = null;
  private EMConnection m_conn;
  private TimeZone m_targetTz;
  /**
   * Null means the CDB status has not been determined yet; see getIsCDB.
   */
  private Boolean m_isCDB = null;
  private String m_rootPdbTargetName = null;
  /**
   * -1 marks the offset as not yet computed or unsupported; getOmsTZOffset and outputTZOffsetXML
   * rely on that sentinel.
   */
  private int m_omsTZOffset = -1;
  private int m_sgaTZOffset = -1;
  private String m_token;

  public String getXsrfToken() {
	return m_token;
  }

  public void setXsrfToken(String token) {
	this.m_token= token;
  }
/**
 * Returns the header of this monitoring object.
 * 
 * @return the header string
 */
public abstract String getHeader ();
  
  /** 
   * Stores the connection, resets the target time zone and initializes the bean.
   */
  public void initialize (EMConnection conn) throws Exception
  {
    m_conn = conn;          
    // Cleared so the target time zone is looked up again over the new connection rather than
    // reused from an earlier one.
    m_targetTz = null;
    // init runs before the flag is set, so if init throws, the bean is not marked initialized.
    init (conn);
    setInit (true);
  }

/**
   * Sets up the database connection and its variables.
   */
  public void setupConnection (EMConnection conn) throws Exception
  {
    m_conn = conn;          
    m_targetTz = null;
	setInit (false); //Do not initialize.  This method just sets up the connection
  }

  /**
   * Initialize the beans
   */
  protected abstract void init (EMConnection conn) throws Exception;

  /**
  * Returns the list of sql statements executed by this object,
  * terminated by a "/" entry
  */
  public Vector getSqlListForSqlPlus () throws SQLException
  {
    Vector list = getSqlList ();

    // A "/" is appended only when the last entry is not one already, so repeated calls add no
    // second terminator. A null or empty list is returned unchanged.
    if (list != null && list.size () > 0 && !(list.elementAt (list.size () - 1)).equals ("/"))
    {
      list.add (new String ("/"));
    }
    return list;
  }

  /**
  * Returns the list of sql statements executed by this object
  */
  public Vector getSqlList () throws SQLException
  {
    Vector sqlVector = new Vector (1);
    // The default list holds a single empty statement, so the SQL*Plus variant appends "/" after
    // it.
    sqlVector.addElement ("");

    return sqlVector;
  }
  
  /**
   * @return whether the Launch Execute SQL function is rendered
   */
  public boolean isLaunchExecuteSQLRendered()
  {
    return false;
  }
  
   public void refresh(EMConnection conn) throws Exception
  {
    initialize (conn);
   }

  public void setPrefetchRows (int rows)
  { m_prefetchRows = rows; }
  public int getPrefetchRows()
  { return m_prefetchRows; }
  
  public Locale getLocale()
  {
    return m_locale;
  }
  
  public void setLocale(Locale l)
  {
    m_locale = l;
    // The locale and the number format are replaced together, so formatDouble always follows the
    // current locale. For example, 3.14159 formats as "3.14" in an English locale.
    m_numberFormat = NumberFormat.getNumberInstance(l);
    m_numberFormat.setMaximumFractionDigits(2);
  }
  
  public String formatDouble(double d)
  {
    return m_numberFormat.format(d);
  }
  
  public String getTargetName()
  {
    return m_targetName;
  }
  
  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }
  
  public String getTargetType()
  {
    return m_targetType;
  }
  
  public void setTargetType( String targetType)
  {
    m_targetType = targetType;
  }
  /**
   * @return the cmeTargetName
   */
  public String getCmeTargetName() {
    return m_cmeTargetName;
  }

  /**
   * @param targetName the cmeTargetName to set
   */
  public void setCmeTargetName(String targetName) {
    this.m_cmeTargetName = targetName;
  }

  /**
   * @return the cmeTargetType
   */
  public String getCmeTargetType() {
    return m_cmeTargetType;
  }

  /**
   * @param targetType the cmeTargetType to set
   */
  public void setCmeTargetType(String targetType) {
    this.m_cmeTargetType = targetType;
  }

  protected void setInit (boolean value)
  { m_bInit = value; }
  
  protected boolean getInit ()
  { return m_bInit; }
  
  public void setTimestamp (Timestamp time) 
  { m_timestamp = time; }
  
  public Timestamp getTimestamp ()
  {
    // Lazily set to the target's current time; if now() returns null, this returns null and will
    // try again on the next call.
    if (m_timestamp == null) setTimestamp(now ());
    return m_timestamp; 
  }

  public void setCredentials(Object[] obj)
  { m_credentials = obj; }

  public Object[] getCredentials()
  { return m_credentials; 	}

  public OurBajaContext getBajaContext()
  { 
	// Expects the credentials as {ServletContext, HttpServletRequest, HttpServletResponse}; a null
	// or shorter array throws.
	return new OurBajaContext((ServletContext) m_credentials[0], null, (HttpServletRequest) m_credentials[1], (HttpServletResponse) m_credentials[2]);  
  }
  
  /**
   * This method attempts to retrieve the HttpServletRequest from the ServletRequestCache
   * 
   * If no request is found there, the request stored in the credentials is returned.
   * 
   * @return the active ServletRequest
   */
  public HttpServletRequest getServletRequest()
  {
    HttpServletRequest request = null;
    
    // A request cached for the current request wins over the one stored with the credentials.
    request = ServletRequestCache.getInstance().getServletRequest();
    if (request == null)
    {
      request = (HttpServletRequest) m_credentials[1];
    }
    
    return request;
  }
    
  public ServletContext getServletContext()
  { return (ServletContext) m_credentials[0]; 	}
  
  public void setPageProperties( Map pageProperties)
  {
    m_pageProperties = pageProperties;
  }
  
  public Map getPageProperties()
  {
    return m_pageProperties;
  }
  
  public void setContextPath(String cp)
  {
    m_contextPath = cp;
  }

  public String getContextPath()
  {
    return m_contextPath;
  }
	
	
  /**
   * Method to determine if EM_Viewmode is interactive or Sparkline
   * @param request HttpServletRequest
   * @return the datasource request parameter, or else the view mode stored in the session
   */
   public static String getDatasource(HttpServletRequest request)
   {
     try 
     {
       String dsrc = request.getParameter("datasource");
       
       if (dsrc != null)
         return dsrc;
     
       // getSession(true) creates a session if none exists.
       HttpSession sess = request.getSession(true);
     
      // The session key joins "viewMode" with the target and target_type parameters; a missing
      // parameter is appended as the text "null".
      return (String)sess.getAttribute("viewMode"+ request.getParameter("target")+ request.getParameter("target_type"));
     }
    catch (Exception e)
    {
      s_log.severe(e.getMessage(), e);
      return null;
    }
  }
   
   protected static boolean isPDB(final String cmeTarget, final String cmeType)
   {
     // Only a non-empty target of type "oracle_pdb" that is not the PDB root counts as a PDB.
     if (cmeTarget != null && cmeTarget.length() > 0 
         && cmeType != null && cmeType.length() > 0
         && cmeType.equals("oracle_pdb") 
         && !TargetUtils.isPDBRoot(cmeTarget, cmeType))
     {
       return true;
     }
     
     return false;
   }

  static private Logger s_log = Logger.getLogger(DBMonitoringObject.class);
  public boolean getIsCDB()
  {
    if (m_isCDB == null)
    {
      try
      {
        // A database counts as a CDB only at version 12 or higher. On PDBException the method
        // returns false without caching, so the next call tries again.
        m_isCDB = m_conn.isVersionEqualOrHigher("12") && TargetUtils.isConsolidatedDB(getTargetName(), getTargetType());
      }
      catch( PDBException e)
      {
        s_log.warning("can't determine cdb status", e);
        return false;
      }
    }
    return m_isCDB;
  }
  
  public String getRootPdbTargetName()
  {
    // The root PDB name is looked up once and only for a CDB; for a non-CDB this returns null.
    if (getIsCDB() && m_rootPdbTargetName == null)
    {
      m_rootPdbTargetName = CDBUtil.getRootPdbTargetName(getTargetName(), getTargetType());
    }
    return m_rootPdbTargetName;
  }
  
  public EMConnection getConnection()
  {
    return m_conn;
  }
  
  /**
   * @exclude
   *
   * @return the difference between GMT and the local host timezone.  Daylight savings time is taken into account here as well 
   */
  public int getOmsTZOffset()
  {
    // -1 is the uncomputed sentinel. The value is in milliseconds and includes DST, fixed at the
    // first call. An offset of exactly -1 ms would be recomputed on every call, which makes no
    // difference to the result.
    if (-1 == m_omsTZOffset)
    {
      Calendar localTime = Calendar.getInstance();
      m_omsTZOffset = localTime.get(Calendar.ZONE_OFFSET) + localTime.get(Calendar.DST_OFFSET);
    
    }
    return m_omsTZOffset;
    
  }
  
  /**
   * @exclude
   * @return the time difference between the OMS and the target of the current connection
   */
  public int getOmsTargetTZDiff()
  {
    return getOmsTargetTZDiff(m_conn);
  }
  
  /**
   * @exclude
   * 
   * This method retrieves the difference between the specified target's time zone and the local host's. 
   * 
   * @param conn database connection
   * @return difference between the OMS and target time zone, 0 if unavailable
   */
  
   public int getOmsTargetTZDiff(EMConnection conn) 
   {
     int diff = 0;
     
     try
     {
       // The delta is cast from the connection's value to int. A missing connection or a
       // SQLException gives 0.
       diff = (int) (conn == null ? 0 : conn.getDeltaTime());
     }
     catch( SQLException sqlx)
     {
       ExceptionLogger logger = new ExceptionLogger("em.database");
       if(logger.isErrorEnabled())
       {
         logger.error("Error getting the time difference between the target and the oms " + sqlx.getMessage());
         logger.logStackTrace(sqlx);
       }
     }
     return diff;
   }
  
  /**
   * @exclude
   *
   * @return the TimeZone object for the connected target 
   */
  public TimeZone getTargetTZ()
  {
    if (m_targetTz == null && getConnection() != null)
    {
      try
      {
        m_targetTz = getConnection().getInstanceTimeZone();
      }
      catch( SQLException sqlx)
      {
        ExceptionLogger logger = new ExceptionLogger("em.database");
        if(logger.isErrorEnabled()) {
          logger.error("Error determining target's time zone: " + sqlx.getMessage());
          logger.logStackTrace(sqlx);
        }
        // On failure the local default zone is cached, so the lookup is not retried on later
        // calls.
        m_targetTz = TimeZone.getDefault();
      }
    }
    return m_targetTz;
  }
  
  
  /**
   * @exclude
   *
   * This method writes the TimeZone offset based on whether the time stamps in the returned xml are data or sga.
   * An invalid offset is considered to be -1.
   * 
   * @param buf the StringBuffer to write the <TZOffset> node to
   * @param sgaMode target querying replay mode
   */
  public void outputTZOffsetXML(StringBuffer buf, boolean sgaMode)
  {
    if (sgaMode)
    {
      // -1 means the offset is unsupported, and then no TZOffset element is written.
      if (getSgaTZOffset() != -1)
      {
        buf.append("<TZOffset>" + getSgaTZOffset() + "</TZOffset>");
      }
    }
    else
    {
      if (getOmsTZOffset() != -1)
      {
        buf.append("<TZOffset>" + getOmsTZOffset() + "</TZOffset>");
      }
    }
    
  }
  
  
  /**
   * @exclude
   *
   * @return the offset between the target's time zone and gmt, -1 if unsupported
   */
  public int getSgaTZOffset()
  {
    return m_sgaTZOffset;
  }
  
  /**
   * @exclude
   *
   * A method to set the sga time zone offset.  -1 for unsupported
   * @param offset  the difference between the target and gmt
   */
  public void setSgaTZOffset(int offset)
  {
    m_sgaTZOffset = offset;
  }
  
  /**
   * A method to return the current time on the target instance's host.
   * 
   * @return the current time on the target instance as a Timestamp object
   */
  public Timestamp now()
  {
    Timestamp now = null;
    
    // This repeats getTargetTZ's lazy lookup and fallback; keep the two in step.
    if (m_targetTz == null && getConnection() != null)
    {
      try
      {
        m_targetTz = getConnection().getInstanceTimeZone();
      }
      catch( SQLException sqlx)
      {
        ExceptionLogger logger = new ExceptionLogger("em.database");
        if(logger.isErrorEnabled()) {
          logger.error("Error determining target's time zone: " + sqlx.getMessage());
          logger.logStackTrace(sqlx);
        }
        m_targetTz = TimeZone.getDefault();
      }
    }
    
    if (m_targetTz  != null)
    {
      Calendar targetTime = Calendar.getInstance(m_targetTz);
      Calendar localTime = Calendar.getInstance();
      
      // Shifts the local clock by the target zone's offset minus the local one, DST included. For
      // example, a target at UTC+2 and a host at UTC give 7,200,000 ms added. Without a connection
      // and a cached zone, this returns null.
      int offset = (targetTime.get(Calendar.ZONE_OFFSET) + targetTime.get(Calendar.DST_OFFSET)) - 
          (localTime.get(Calendar.ZONE_OFFSET) + localTime.get(Calendar.DST_OFFSET)) ;
      
      now =  new Timestamp(System.currentTimeMillis() + offset);
    }
    
    return now;
  }

  public static boolean isAutonomousCloudDB(String targetType)
  {
    return "oracle_cloud_atpd".equals(targetType) || "oracle_cloud_atp".equals(targetType)
        || "oracle_cloud_adw".equals(targetType);
  }
}
