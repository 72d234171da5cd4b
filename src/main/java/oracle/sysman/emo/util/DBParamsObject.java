package oracle.sysman.emo.util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emo.hamanager.HALogger;

import org.apache.log4j.Category;

/**
 * Common class to share Database Specific Parameters between 
 * different Classes.
 *
 */

public abstract class DBParamsObject
{
  // Data Members

  public static final String ORACLE_DATABASE = "oracle_database";
  public static final String RAC_DATABASE = "rac_database";

  private oracle.sysman.emo.hamanager.HALogger m_logger = null;

  /// EM user name
  private String  m_emUserName;

  // Host node from which the job will be submitted
  private String  m_hostUserName;
  private String  m_hostPassword;

  // Target (Database) User Name
  private String  m_targetUserName;
  private String  m_targetPassword;
  private String  m_targetRole;

  // Database Specific Information

  protected String m_dbStatus = "DOWN";
  protected String m_instanceName = null;
  protected String m_dbVersion = null;
  protected String m_alMode = "NOARCHIVELOG";
  protected String m_dbName = "";
  protected String m_dbUniqueName = "";
  protected String m_databaseRole = "";
  protected long m_dbid = 0;
  protected boolean m_flashbackOn = false;
  protected String m_controlfileType = "";

  protected String m_oracleHome ;

  protected ROOHConfig m_roohConfig;

  protected String m_targetName;
  protected String m_targetType = ORACLE_DATABASE;
  protected String m_targetGUID;

  protected String m_timezoneRegion;

  protected String m_host;
  protected String m_hostTargetName;
  protected String m_sid;

  // Both sid and service name fields are kept
  protected String  m_serviceName = null;
  protected String  m_protocol = "TCP";
  protected String  m_tnsDescriptor = null;
  protected String  m_name     = " " ;
  protected Boolean m_isRoot   = false;

  /// db listener Information

  protected String m_port; // listener port where db is registered
  protected String  m_versionBanner;

  protected String m_connectDescriptor;

  protected boolean m_hasSysPriv = true;

  // Locale details

  private Locale m_locale = Locale.getDefault();

  /// Path of OMS Perl Binary

  private String m_omsPerlPath = null;

  protected String m_compatible = null;

  // cached platform name of the target database
  protected String m_platformName = null;

  // cached OS name of the target database
  protected String m_osName = null;

  private boolean m_isCDB = false;

  // Connect descriptor with sid. Appropriate use: single instance dbs.

  private static final String TNS_DESC_NO_OH =
    "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL={0})(HOST={1})(PORT={2})))(CONNECT_DATA=(SID={3})(SERVER=DEDICATED)))";

  // Connect descriptor with service name. Appropriate use: RAC dbs.

  private static final String TNS_DESC_FOR_RAC =
    "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL={0})(HOST={1})(PORT={2})))(CONNECT_DATA=(SERVICE_NAME={3})))";

  private static final String TNS_DESC_FOR_PDB =
    "(DESCRIPTION=(ADDRESS=(PROTOCOL={0})(HOST={1})(PORT={2}))(CONNECT_DATA=(SERVER=DEDICATED)(SERVICE_NAME={3})))";

  // Constructor(s)

  public DBParamsObject(oracle.sysman.emo.hamanager.HALogger logger)
  {
    m_logger  = logger;
  }

  // Methods

  public void setTargetName(String targetName){m_targetName=targetName;}

  public String getTargetName(){return m_targetName;}

  public void setTargetType(String targetType){m_targetType=targetType;}

  public String getTargetType(){return m_targetType;}

  public String getDbStatus() {return m_dbStatus;}

  public void setDbStatus(String value) {m_dbStatus = value;}

  public String getAlMode() {return m_alMode;}

  public void setAlMode(String value) {m_alMode = value;}

  public String getDbName() {return m_dbName;}

  public void setDbName(String name) {m_dbName = name;}

  public String getDbUniqueName() {return m_dbUniqueName;}

  public void setDbUniqueName(String name) {m_dbUniqueName = name;}

  public String getDatabaseRole() {return m_databaseRole;}

  public void setDatabaseRole(String databaseRole) {m_databaseRole = databaseRole;}

  public boolean isDatabaseRolePrimary() {return "PRIMARY".equals(m_databaseRole);}

  public boolean isDatabaseRolePhysicalStandby() {return "PHYSICAL STANDBY".equals(m_databaseRole);}
  
  public boolean getFlashbackOn() {return m_flashbackOn;}
  
  public String getControlfileType() {return m_controlfileType;}

  public void setControlfileType(String type) {m_controlfileType = type;}

  public boolean getControlfileRestored()
  {
    // Throws NullPointerException if the control-file type was set to null. The default value is
    // "".
    String cfType = getControlfileType();
    // CONTROL_FILE_TYPE values  {STANDBY, CLONE, BACKUP or CREATED, CURRENT, UNKNOWN}
    return ( cfType.equals("BACKUP") || cfType.equals("CREATED")  );
  }

  public boolean isFlashbackUsable()
  {
    // Flashback is reported usable only when it is on and the control file was not restored from
    // backup or recreated.
    return !getControlfileRestored() && getFlashbackOn();
  }
  
  /**
   * Method to form a correct TNS Descriptor
   * given host port and sid names
   * @param connStr  A connect string in "host:port:sid" or TNS Descriptor format
   * @return String TNS Descriptor
   */
  public static String getTNSDescriptor(String connStr) 
  {
    String host = null;
    String port = null;
    String sid  = null;
    // A null input yields "". Input of exactly three ':'-separated tokens is expanded into a
    // SID-based descriptor. Any other input is returned unchanged, on the assumption that it
    // already is a descriptor.
    if (connStr != null)
    {
      //host:port:sid format
      ArrayList connStrTokens = DBParamsObject.getArrayOfTokens(connStr, (":"));

      // getArrayOfTokens skips empty pieces, so "a::b:c" still yields three tokens. A descriptor
      // containing exactly two ':' characters would be misread as host:port:sid.
      if (connStrTokens.size() == 3) 
      {
        host = (String)connStrTokens.get(0);
        port = (String)connStrTokens.get(1);
        sid = (String)connStrTokens.get(2);
        
        return DBParamsObject.getTNSDescriptor(host, port, sid);
      } 
      else 
      {
        //TNS Descriptor format or unrecognized pattern
        return connStr;
      }
    } 
    else 
    {
      return "";
    }      
  }

  /**
   * Method to parse a TNS Descriptor and extract 
   * host, port and sid information
   * @param descriptor A TNS Descriptor or a connect string in the format host:port:sid
   * @return String A concactenation of host, port and sid strings separated by ':'
   */
  public static String parseTNSDescriptor(String descriptor)
  {
    if (descriptor == null || descriptor.length() == 0) 
    {
      return "";
    }

    ArrayList connStrTokens = DBParamsObject.getArrayOfTokens(descriptor, (":"));

    // If we already have the tokens needed, return them
    
    if (connStrTokens.size() == 3)
    {
      return descriptor;
    }

    // Construct our tokens from the descriptor
          
    descriptor = descriptor.replaceAll("\\s+",""); 
    StringTokenizer st = new StringTokenizer(descriptor, "()=");
    String token = null;
    String rcHost = null;
    String rcPort = null;
    String rcSID = null;
    
    while(st.hasMoreTokens()) 
    {
      token = st.nextToken();
      
      // Each key is read as the next token after '(' '=' ')' are treated as separators. A key at
      // the very end with no value would make nextToken throw NoSuchElementException.
      if (token.equalsIgnoreCase("HOST")) 
      {
        rcHost = st.nextToken();
      } 
      else if (token.equalsIgnoreCase("PORT")) 
      {
        rcPort = st.nextToken();
      } 
      else if (token.equalsIgnoreCase("SID")) 
      {
        // SID and SERVICE_NAME share the third slot. If both appear, whichever comes later in the
        // descriptor wins.
        rcSID = st.nextToken();
      } 
      else if (token.equalsIgnoreCase("SERVICE_NAME")) 
      {
        rcSID = st.nextToken();
      }
    }

    // Missing parts appear as the text "null". For example, a descriptor with no PORT gives
    // "h:null:orcl".
    return rcHost+":"+rcPort+":"+rcSID;          
  }

  /**
   * Method which returns an ArrayList of tokens when a character string is tokenized and the tokens returned.
   * @param list The String being tokenized.
   * @param separator The token separator
   * @return ArrayList
   */
  public static ArrayList getArrayOfTokens(String list, String separator) 
  {
    ArrayList arrayOfTokens = new ArrayList();

    // Null or empty input, or a null or empty separator, yields an empty list, never null. Tokens
    // are trimmed after the emptiness check, so a blank token such as " " is kept as "".
    if (list != null && list.length() > 0 && separator != null && separator.length() > 0) 
    {
      StringTokenizer st = new StringTokenizer(list, separator);

      while(st.hasMoreTokens()) 
      {
        String token = st.nextToken();

        if(token != null && token.length() > 0) 
        {
          arrayOfTokens.add(token.trim());
        }
      }
    }
    return arrayOfTokens;
  } 
  
  public static String getTNSDescriptor(String host, String port, String sid) 
  {
    return DBParamsObject.getTNSDescriptor(host, port, sid, "TCP");
  }

  public static String getTNSDescriptor(String host, String port, String sid, String protocol) 
  {
    String descriptor = "";
    
    // Returns "" unless host, port and sid are all non-empty. The protocol defaults to TCP when it
    // is null or empty.
    if (host != null && host.length() > 0 &&
        port != null && port.length() > 0 &&
        sid  != null && sid.length() > 0) 
    {
      // Make sure the protocol is set, if not use TCP
      
      if (protocol == null || "".equals(protocol))
      {
        protocol = "TCP";
      }
      
      Object[] args = {protocol, host, port, sid};
      descriptor  = MessageFormat.format(TNS_DESC_NO_OH, args);
    }
    
    return descriptor;
  }

  public static String getTNSDescriptorForRac(String host, 
                                              String port, 
                                              String service)
  {
    return DBParamsObject.getTNSDescriptorForRac(host,
                                                 port,
                                                 service,
                                                 "TCP");  
  }  

  public static String getTNSDescriptorForRac(String host, 
                                              String port, 
                                              String service, 
                                              String protocol)
  {
    // Make sure the protocol is set, if not use TCP
    
    if (protocol == null || "".equals(protocol))
    {
        protocol = "TCP";
    }
    
    Object[] args = {protocol, host, port, service};
    return MessageFormat.format(TNS_DESC_FOR_RAC, args);
  }  

  public static String getTNSDescriptorForPdb(String host, 
                                              String port, 
                                              String service)
  {
    return DBParamsObject.getTNSDescriptorForPdb(host,
                                                 port,
                                                 service,
                                                 "TCP");  
  }

  public static String getTNSDescriptorForPdb(String host, 
                                              String port, 
                                              String service, 
                                              String protocol)
  {
    // Make sure the protocol is set, if not use TCP
    
    if (protocol == null || "".equals(protocol))
    {
        protocol = "TCP";
    }
    
    Object[] args = {protocol, host, port, service};
    return MessageFormat.format(TNS_DESC_FOR_PDB, args);
  }

  public void setDbVersion(String dbVersion) { m_dbVersion = dbVersion; }

  public String getDbVersion() { return m_dbVersion; }

  // Return true if database version is greater or equal 8.0
  
  public boolean isDB80orHigher()
  {
    // The isDB*orHigher checks return true when no version has been set, while the exact-match
    // checks (isDB817, isDB901, isDB92) return false. A null version therefore enables every "or
    // higher" feature branch.
    if (m_dbVersion == null) 
    {
      // Assume this is true if the database version is unkown.
      
      return true;
    }
    else
    {
      return (compareDBVersionTo("8.0") >= 0);
    }
  }

  public boolean isDB805orHigher()
  {
    if (m_dbVersion == null) 
    {
      // Assume this is true if the database version is unkown.

      return true;
    }
    else
    {
      return (compareDBVersionTo("8.0.5") >= 0);
    }
  }

  public boolean isDB813orHigher()
  {
    if (m_dbVersion == null) 
    {
      // Assume this is true if the database version is unkown.
      
      return true;
    }
    else
    {  
      return (compareDBVersionTo("8.1.3") >= 0);
    }
  }

  public boolean isDB815orHigher()
  {
    if (m_dbVersion == null) 
    {
      // Assume this is true if the database version is unkown.

      return true;
    }
    else
    {
      return (compareDBVersionTo("8.1.5") >= 0);
    }
  }

  public boolean isDB817orHigher()
  {
    if (m_dbVersion == null) 
    {
      // Assume this is true if the database version is unkown.

      return true;
    }
    else
    {
      return (compareDBVersionTo("8.1.7") >= 0);
    }
  }

  public boolean isDB817()
  {
    if (m_dbVersion == null) 
    {
      // Assume this is false is the database version is unkown.
      
      return false;
    }
    else
    {  
      return (compareDBVersionTo("8.1.7") == 0);
    }
  }

  public boolean isDB901orHigher()
  {
    if (m_dbVersion == null) 
    {
      // Assume this is true if the database version is unkown.

      return true;
    }
    else
    {
      return (compareDBVersionTo("9.0.1") >= 0);
    }
  }

  public boolean isDB901()
  {
    if (m_dbVersion == null) 
    {
      // Assume this is false if the database version is unkown.

      return false;
    }
    else
    {  
      return (compareDBVersionTo("9.0.1") == 0);
    }
  }

  public boolean isDB92orHigher()
  {
    if (m_dbVersion == null) 
    {
      // Assume this is true if the database version is unkown.
      
      return true;
    }
    else
    {
      return (compareDBVersionTo("9.2") >= 0);
    }
  }

  public boolean isDB92()
  {
    if (m_dbVersion == null) 
    {
      // Assume this is false if the database version is unkown.
      
      return false;
    }
    else
    {  
      return (compareDBVersionTo("9.2") == 0);
    }
  }

  public boolean isDB10orHigher()
  {
    if (m_dbVersion == null) 
    {
      // Assume this is true if the database version is unkown.

      return true;
    }
    else
    {
      return (compareDBVersionTo("10.1") >= 0);
    }
  }

  public boolean isDB11orHigher()
  {
    if (m_dbVersion == null)
    {
      // Assume this is true if the database version is unknown.

      return true;
    }
    else
    {
      return (compareDBVersionTo("11") >= 0);
    }
  }

  public boolean isDB102orHigher()
  {
    if (m_dbVersion == null) 
    {
      // Assume this is true if the database version is unknown.

      return true;
    }
    else
    {
      return (compareDBVersionTo("10.2") >= 0);
    }
  }

  public boolean isDB111orHigher()
  {
    if (m_dbVersion == null)
    {
      // Assume this is true if the database version is unknown.

      return true;
    }
    else
    {
      return (compareDBVersionTo("11.1") >= 0);
    }
  }

  public boolean isDB11107orHigher()
  {
    if (m_dbVersion == null)
    {
      // Assume this is true if the database version is unknown.

      return true;
    }
    else
    {
      return (compareDBVersionTo("11.1.0.7") >= 0);
    }
  }

  public boolean isDB112orHigher()
  {
    if (m_dbVersion == null)
    {
      // Assume this is true if the database version is unknown.

      return true;
    }
    else
    {
      return (compareDBVersionTo("11.2") >= 0);
    }
  }

  public boolean isDB11202orHigher()
  {
    if (m_dbVersion == null)
    {
      // Assume this is true if the database version is unknown.

      return true;
    }
    else
    {
      return (compareDBVersionTo("11.2.0.2") >= 0);
    }
  }


  public boolean isDB11204orHigher()
  {
    if (m_dbVersion == null)
    {
      // Assume this is true if the database version is unknown.

      return true;
    }
    else
    {
      return (compareDBVersionTo("11.2.0.4") >= 0);
    }
  }

  public boolean isDB12orHigher()
  {
    if (m_dbVersion == null)
    {
      // Assume this is true if the database version is unknown.

      return true;
    }
    else
    {
      return (compareDBVersionTo("12") >= 0);
    }
  }

  public boolean isDB121orHigher()
  {
    if (m_dbVersion == null)
    {
      // Assume this is true if the database version is unknown.

      return true;
    }
    else
    {
      return (compareDBVersionTo("12.1") >= 0);
    }
  }

  public boolean isDB122orHigher()
  {
    if (m_dbVersion == null)
    {
      // Assume this is true if the database version is unknown.

      return true;
    }
    else
    {
      return (compareDBVersionTo("12.2") >= 0);
    }
  }
  
  
  public boolean isDB190orHigher()
  {
    if (m_dbVersion == null)
    {
      // Assume this is true if the database version is unknown.

      return true;
    }
    else
    {
      return (compareDBVersionTo("19.0") >= 0);
    }
  }

  /**
   * Compares the database version against the given version string.
   *
   * Assumes version format: Major.Minor.Point.Patch
   *
   * @param version String containing the version string to compare the database
   *                version against.
   *
   * @return int -1 if dbVersion is less than version or cannot be compared.
   *              0 if dbVersion = version.
   *              1 if dbVersion is greater than version.
   */

  public int compareDBVersionTo(String version)
  {
    try
    {
      // Any exception from compareVersion, including a non-numeric version, is logged and reported
      // as -1. Callers that test ">= 0" then treat the database as older, and callers that test
      // "== 0" treat it as not equal.
      return DBParamsObject.compareVersion(m_dbVersion, version);
    }
    catch(Exception e)
    {
      m_logger.error("DBParamsObject compareDBVersionTo(): " + e);
      return -1;
    }
  }

  /**
   * Compares one version string against another.  Assumes the following format
   * Major.Minor.Point.Patch.
   *
   * The version strings do NOT have to be defined to the Patch level; only the
   * components present in both strings are compared.
   *
   * @param v1 Version String 1
   * @param v2 Version String 2
   *
   * @return 1 if version 1 is greater than version 2.
   *         0 if version 1 equals version 2
   *         -1 if version 1 is less than version 2.
   */

  public static int compareVersion(String v1, String v2)
  {
    int compareValue = 0;

    String separator = new String(".");

    StringTokenizer version1 = new StringTokenizer(v1.trim(), separator);
    StringTokenizer version2 = new StringTokenizer(v2.trim(), separator);

    // Trailing components in the longer string are never looked at, so "12" and "12.2" compare
    // equal. This is why isDB12orHigher and isDB122orHigher can disagree on the same string only
    // when it has a second component.
    while (version1.hasMoreTokens() && version2.hasMoreTokens())
    {
      int value1 = Integer.parseInt(version1.nextToken());
      int value2 = Integer.parseInt(version2.nextToken());

      if (value1 < value2)
      {
        compareValue = -1;
        break;
      }
      else
      {
        if (value1 > value2)
        {
          compareValue = 1;
          break;
        }
      }
    }
    return compareValue;
  }

  public void setEMUserName(String userName) { m_emUserName = userName; }
  public String getEMUserName() { return m_emUserName; }

  public void setHostUserName(String userName) { m_hostUserName = userName; }
  public String getHostUserName() { return m_hostUserName; }
  public void setHostPassword(String password) { m_hostPassword = password; }
  public String getHostPassword() { return m_hostPassword; }
  /**
   * The mask "******" stands in for any non-empty password so the real value is not echoed back.
   * setSecretHostPassword treats that exact mask as "unchanged" and leaves the stored password
   * alone.
   */
  public String getSecretHostPassword() {
      if (m_hostPassword != null && !(m_hostPassword.equals("")))
      {
          return "******";
      }
      else
      {
          return "";
      }
  }
  
  public void setSecretHostPassword(String hostPassword) {
      // A null value or the unchanged mask keeps the current password. Any other string, including
      // "", replaces it.
      if (hostPassword != null && !hostPassword.equals("******"))
      {
          setHostPassword(hostPassword);
      }
  }
  
  public void setTargetUserName(String name) { m_targetUserName = name; }

  public String getTargetUserName() { return m_targetUserName; }

  public void setTargetPassword(String pwd) { m_targetPassword = pwd; }

  public String getTargetPassword() { return m_targetPassword; }
  public String getTargetSecretPassword() {
      if (m_targetPassword != null && !(m_targetPassword.equals("")))
      {
          return "******";
      }
      else {
          return "";
      }
  }
  
  public void setTargetSecretPassword(String targetPassword) {
      // Same masking rule as the host password: null or the literal mask keeps the stored value.
      if (targetPassword != null && !targetPassword.equals("******"))
      {
          setTargetPassword(targetPassword);
      }
  }
  
  public void setTargetRole(String role) { m_targetRole = role; }

  public String getTargetRole() { return m_targetRole; }

  public String getHost() { return m_host; }
  public void setHost(String host) { m_host = host; }

  public String getHostTargetName() { return m_hostTargetName; }
  public void setHostTargetName(String host) { m_hostTargetName = host; }

  public String getConnectDescriptor() { return m_connectDescriptor; }
  public String getConnectDescriptor(boolean setDescriptor)
  {
    if (setDescriptor &&
        (m_connectDescriptor == null || m_connectDescriptor.trim().length() == 0)) 
    {
      String targetType = getTargetType();
      if (targetType == null) {
          targetType = "";
      }
      // For RAC and PDB targets, m_sid is placed in SERVICE_NAME rather than SID. The plain form
      // returns "" unless host, port and sid are all non-empty.
      if (targetType.equals(RAC_DATABASE))
      {
        m_connectDescriptor = DBParamsObject.getTNSDescriptorForRac(m_host,
                                                                    m_port,
                                                                    m_sid,
                                                                    m_protocol);

      }
      else if (targetType.equals("oracle_pdb"))
      {
        m_connectDescriptor = DBParamsObject.getTNSDescriptorForPdb(m_host,
                                                                    m_port,
                                                                    m_sid,
                                                                    m_protocol);

      }
      else
      {
        m_connectDescriptor = DBParamsObject.getTNSDescriptor(m_host,
                                                              m_port,
                                                              m_sid,
                                                              m_protocol);
      }
    }
    return m_connectDescriptor;
  }

  /**
   * Accepts either "host:port:sid" or a ready descriptor. Exactly three ':'-separated tokens
   * overwrite m_host, m_port and m_sid, then expand according to the target type. Anything else,
   * including null, is stored as given. The same value always goes into both m_tnsDescriptor and
   * m_connectDescriptor.
   */
  public void setConnectDescriptor(String connectDescriptor)
  {
    if (connectDescriptor != null)
    {
      StringTokenizer st = new StringTokenizer(connectDescriptor, ":");
      // StringTokenizer drops empty tokens, so "host::sid" has only two tokens and is kept
      // verbatim rather than parsed.
      if (st.countTokens() == 3) 
      {
        m_host = st.nextToken();
        m_port = st.nextToken();
        m_sid  = st.nextToken();
        String targetType = getTargetType();
        if (targetType == null) {
          targetType = "";
        }
        if (targetType.equals(RAC_DATABASE))
        {
          connectDescriptor = getTNSDescriptorForRac(m_host, m_port, m_sid);
        }
        else if (targetType.equals("oracle_pdb"))
        {
          connectDescriptor = getTNSDescriptorForPdb(m_host, m_port, m_sid);
        }
        else
        {
          connectDescriptor = getTNSDescriptor(m_host, m_port, m_sid);
        }
      }
    }
    m_tnsDescriptor = connectDescriptor;
    m_connectDescriptor = connectDescriptor;
  }
  
  /// These can be overriden for Cluster Specific Implementation
    
  public Target[] getTargets()
  {
    // By default there is a single target, built from the current name and type. Cluster-aware
    // subclasses may return more.
    Target[] targets = new Target[1];
    targets[0] = new Target(m_targetName,m_targetType);
    return targets;
  }

  // Oracle Home related Information

  public void setOracleHome2(String oracleHome) { m_oracleHome = oracleHome; }

  public String getOracleHome() { return m_oracleHome; }

  public boolean isDBEnterpriseEdition()
  {
    boolean bEE = false;
    if (m_versionBanner != null && m_versionBanner.length() > 0)
    {
      // Edition is detected by a substring of the stored version banner. An empty or unset banner
      // yields false.
      bEE = (m_versionBanner.indexOf("Enterprise Edition") >=0); 
    }
    m_logger.info("DBParamsObject.isDBEnterpriseEdition(): " + bEE);
    return bEE;
  }

  public static void _printMesg(String mesg, oracle.sysman.emo.hamanager.HALogger logger){
    logger.debug(mesg);
  }

  // OMS Perl Home

  public String getOMSPerlPath() { return m_omsPerlPath; }

  public void setOMSPerlPath(String omsPerlPath) { m_omsPerlPath = omsPerlPath; }

  // Locale

  public Locale getLocale() { return m_locale; }

  public void setLocale(Locale l) { m_locale = l; }

  public void setPort(String port) { m_port = port;}

  public String getPort() { return m_port;}

  public void setSid(String sid) { m_sid = sid;}

  public String getSid() { return m_sid;}

  public void setTNSDescriptor(String tnsDescriptor) { m_tnsDescriptor = tnsDescriptor; }

  public String getTNSDescriptor() { return m_tnsDescriptor; }

  public String getServiceName() { return m_serviceName; }

  public String getProtocol() { return m_protocol; }

  /**
   * Returns the database id (DBID)
   * @return long
   */
  public long getDbID() { return m_dbid; }
  public void setDBID(long dbid) { m_dbid = dbid; }

  public void setCompatible(String compatible) { m_compatible = compatible; }

  public String getCompatible() { return m_compatible; }

  public boolean isCompatible112orHigher()
  {
    boolean compatible = false;

    if (getCompatible() != null)
    {
      try
      {
        // A compatible value that cannot be parsed is logged and treated as lower than 11.2. An
        // unset value also yields false.
        compatible = (DBParamsObject.compareVersion(getCompatible(), "11.2") >= 0);
      }
      catch(Exception e)
      {
        m_logger.error("DBParamsObject isCompatible112OrHigher(): " + e);
      }
    }
    return compatible;
  }

  public boolean isCompatible11OrHigher()
  {
    boolean compatible = false;

    if (m_compatible != null)
    {
      try
      {
        compatible = (DBParamsObject.compareVersion(m_compatible, "11") >= 0);
      }
      catch(Exception e)
      {
        m_logger.error("DBParamsObject isCompatible11OrHigher(): " + e);
      }
    }
    return compatible;
  }

  public boolean isCompatible102OrHigher()
  {
    boolean compatible = false;

    if (m_compatible != null)
    {
      try
      {
        compatible = (DBParamsObject.compareVersion(m_compatible, "10.2") >= 0);
      }
      catch(Exception e)
      {
        m_logger.error("DBParamsObject isCompatible102OrHigher(): " + e);
      }
    }
    return compatible;
  }

  /**
   * Cache platform name in params
   */
  public void setPlatformName(String m_platformName)
  {
    this.m_platformName = m_platformName;
  }

  public String getPlatformName()
  {
    return m_platformName;
  }

  /**
   * Stores the OS name of the target database for later use.
   *
   * @param osName OS name of the target database
   */
  public void setOSName(String osName)
  {
    this.m_osName = osName;
  }

  /**
   * Returns the cached OS name of the target database
   *
   * @return String the cached OS name
   */
  public String getOSName()
  {
    return m_osName;
  }

  /**
   * Tell whether the target database is a multitenant container database
   *
   * @return true is the target database is a multitenant container database
   */
  public boolean getIsCDB()
  {
    return m_isCDB;
  }

  private boolean m_isCdbInitialized = false;

  protected boolean isCdbInitialized()
  {
      return m_isCdbInitialized;
  }

  /**
   * Stores whether the target database is a container database and marks it as initialized.
   *
   * @param b true if the target database is a container database
   */
  public void setIsCDB(boolean  b)
  {
    m_isCDB = b;
    // Records that the CDB flag was explicitly set, so callers can tell a real false apart from
    // the default false.
    m_isCdbInitialized = true;
  }

  /**
   * get database short name 
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * Returns the stored root flag.
   */
  public Boolean getIs_root()
  {
    return m_isRoot;
  }

  private String m_cdbTargetName = null;
  private String m_cdbTargetType = null;

  /**
   * Stores v$containers name and type
   *
   * @param targetName container target name
   * @param targetType container target type
   */
  public void cdbTargetSwitch(String targetName, String targetType)
  {
    m_logger.debug("DBParamsObject.cdbTargetSwitch() targetName: " + targetName + ", targetType: " + targetType);

    m_cdbTargetName     = targetName;
    m_cdbTargetType     = targetType;

    // Switching to a container target name and type also clears the CDB flag, and marks it as
    // initialized to false.
    setIsCDB(false);
  }

  /**
   * get the derived target name
   */
  public String getCdbTargetName()
  {
    return m_cdbTargetName;
  }

  /**
   * get the derived target type
   */
  public String getCdbTargetType()
  {
    return m_cdbTargetType;
  }

  /**
   * check the stored value of the pluggable flag
   */
  public boolean isPDB()
  {
    String targetType     = getTargetType();
    m_logger.debug("DBParamsObject.isPDB() targetType: " + targetType);
    return "oracle_pdb".equals(targetType);
  }

  public boolean getIsPDB()
  {
    return isPDB();
  }

  /**
   * check whether the target type is a RAC database
   */
  public boolean getIsRAC()
  {
    String targetType     = getTargetType();
    m_logger.debug("DBParamsObject.getIsRAC() targetType: " + targetType);
    return "rac_database".equals(targetType);
  }

  /**
   * check to see if the current database and hardware support NOARCHIVELOG in PDB
   */
  protected boolean isPdbNoarchivelogSupported()
  {
    // Always false as shown, which makes the two disable-noarchivelog checks depend only on
    // archive-log mode and CDB/PDB status.
    boolean retVal = false;

    m_logger.debug("DBParamsObject.isPdbNoarchivelogSupported(): retVal == " + retVal);

    return retVal;
  }

  /**
  * check to see if we should disable the cdb noarchivelog radio button
  * @return true if we should disable the cdb noarchivelog radio button
  */
  public boolean getDisableCdbNoarchivelog()
  {
    // The button is disabled only when the database is in NOARCHIVELOG mode and is a CDB. This
    // throws NullPointerException if the archive-log mode was set to null.
    boolean retVal = getAlMode().equals("NOARCHIVELOG") && (getIsCDB()  && !isPdbNoarchivelogSupported());

    m_logger.debug("DBParamsObject.isCdbNoarchivelogSupported(): retVal == " + retVal);
    return retVal;
  }

  /**
  * check to see if we should disable the pdb noarchivelog radio button
 * @return  true if we should disable the pdb noarchivelog radio button
  */
  public boolean getDisablePdbNoarchivelog()
  {
    boolean retVal = getAlMode().equals("NOARCHIVELOG") && (getIsPDB()  && !isPdbNoarchivelogSupported());
    m_logger.debug("DBParamsObject.isPdbNoarchivelogSupported(): retVal == " + retVal);
    return retVal;
  }

  private String m_pdbName = null;

  /**
   * get this object's PdbName
   */
  public String getPdbName()
  {
    return m_pdbName;
  }

  /**
   * set this object's PdbName
   * @param pdbName database name
   */
  public void setPdbName(String pdbName)
  {
    m_pdbName = pdbName;
  }

  private int    m_pdbConId = 0;

  /**
   * Get PDB's con_id
   */
  public int getPdbConId()
  {
    return m_pdbConId;
  }

  /**
   * set PDB's con_id
   * @param pdbConId PDB container id
   */
  public void setPdbConId(int pdbConId)
  {
    m_pdbConId = pdbConId;
  }

  /**
   * get this database's roohConfig configuration instance
   */
  public ROOHConfig getROOHConfig()
  {
    return m_roohConfig;
  }

  private Vector m_logMsgVector = new Vector();

  /**
   * Starts collecting messages when the logger is not already logging them
   */
  public void logMsgStart(Category logger)
  {
    // if we're not already being logged, make sure we'll be collecting the messages (but not writing to logs)
    if (!logMsgEnabled(logger))
    {
      m_logMsgVector = new Vector();
    }
  }
  
  /**
   * Stops collecting messages and dumps them out to logs regardless of log4j settings
   *
   * @param   warnings Dump the collected messages as warnings
   * @param   logger   Category to write the collected messages to
   */
  public void logMsgStop(boolean warnings, Category logger)
  {
    // if we're not already being logged, dump the stored messages to the logger
    if (!logMsgEnabled(logger) && warnings)
    {
      for (int i=0; i<m_logMsgVector.size(); i++)
      {
        String msg = (String) m_logMsgVector.get(i);
        logger.warn(msg);
      }
      m_logMsgVector = new Vector();
    }
  }
  
  /**
   * If logging is off for the given logger, store the message to be dumped
   * out to logs along with warnings later
   *
   * @param   msg      Message to be logged
   * @param   logger   Encapsulates what logger to send the message to
   */
  public void logMsg(String msg, Category logger)
  {
    // do nothing with a null logger
    if (logger == null) {
        return;
    }
    
    // if we're not already being logged, add to the vector for later logging
    if (!logMsgEnabled(logger))
    {
        m_logMsgVector.add("High Availability: " + msg);
    }
  }

  /**
   * Used to determine whether messages should be cached or written to the logger
   *
   * @params  logger The logger with whose current enablement settings the messages
                     shall be deals
   * @return true if we might write to the logger, false if we'll do nothing
   */
  public boolean logMsgEnabled(Category logger)
  {
    // do nothing with a null logger
    if (logger == null) {
        // A null logger counts as "not enabled". logMsgStop would then reach logger.warn with null
        // if warnings were requested and the buffer held messages.
        return false;
    }

    // Write to the logger if debug is on with the logger
    return logger.isDebugEnabled();
  }

}
