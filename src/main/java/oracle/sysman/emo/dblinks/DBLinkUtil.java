/*
 * Static helpers for the database-link pages. They parse connect descriptors in full TNS,
 * host:port:SID and host:port/service forms, compare and classify version strings, build console
 * URLs and format times. They also resolve named credentials from "name(owner)" display strings,
 * which feed two bulk SCN-compatibility flows. submitSCNCompatSQLScript builds a script of PROMPT,
 * connect and ALTER statements and submits it as a job, recording the results URL on the request.
 * runSCNCompatPreReqs fills a named procedure configuration with one target per bulk row, submits
 * it and returns a tracking URL through getDpExecURL. The static logger is shared; repository
 * connections come from the ConnectionService registered in the servlet context.
 */
package oracle.sysman.emo.dblinks;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.dblinks.DBLinksMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.config.util.ConfigUtil;

public class DBLinkUtil
{
  private static ConnectionFactory s_connFactory = new ConnectionFactory();
  private static final Log4jLogger s_log = Log4jLogger
    .getInstance("em.dblinks");
  
  private String tnspingprl = "";  

  /**
   * Renders the whole stack trace into one string so it is written as a single error entry in the
   * dblinks logger instead of going to standard error.
   */
  public static void logStackTrace(Throwable t)
  {
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    s_log.error(stack.toString());
  }

  public static int compareVersion(String v1, String v2)
  {
    // output: -1 if v1 is lower, 0 if equal on the common parts, 1 if v1 is higher

    int compareValue = 0;
    String separator = new String(".");

    StringTokenizer version1 = new StringTokenizer(v1.trim(), separator);

    StringTokenizer version2 = new StringTokenizer(v2.trim(), separator);

    while (version1.hasMoreTokens() && version2.hasMoreTokens()) {
      int value1 = Integer.parseInt(version1.nextToken());
      int value2 = Integer.parseInt(version2.nextToken());
      if (value1 < value2) {
        compareValue = -1;
        break;
      } else if (value1 > value2) {
        compareValue = 1;
        break;
      }
    }

    return compareValue;
  }

  public static String getConnectString(String tnsaddr)
  {
    String SID = null;
    String host = null;
    String port = null;

    // Space, '=' and both parentheses are delimiters, so each value is the token right after its
    // keyword. For example, "(ADDRESS=(HOST=db1)(PORT=1521))(CONNECT_DATA=(SID=orcl))" yields
    // "db1:1521:orcl".
    StringTokenizer line_t = new StringTokenizer(tnsaddr, " =)(");

    while (line_t.hasMoreTokens()) {
      String token = line_t.nextToken();

      // ADDRESS and CONNECT_DATA are section names with no value, so they are passed over without
      // consuming a following token.
      if (token.equalsIgnoreCase("ADDRESS"))
        continue;
      if (token.equalsIgnoreCase("CONNECT_DATA"))
        continue;

      if (token.equalsIgnoreCase("HOST")) {
        host = line_t.nextToken();
      }
      // SID and INSTANCE_NAME fill the same slot, so whichever appears later in the descriptor
      // wins. A keyword that is the last token makes nextToken throw NoSuchElementException.
      if (token.equalsIgnoreCase("SID"))
      {
        SID = line_t.nextToken();

      }
      if (token.equalsIgnoreCase("INSTANCE_NAME"))
      {
        SID = line_t.nextToken();

      }
      if (token.equalsIgnoreCase("PORT")) {
        port = line_t.nextToken();

      }

    }

    // All three parts are required, and a descriptor missing any of them gives null rather than a
    // partial string.
    if ((SID == null) || (host == null) || (port == null)) {
      return null;
    }

    return host + ":" + port + ":" + SID;
  }
  
  /**
   * Returns the value after the last PROTOCOL keyword, so "(PROTOCOL=TCP)" gives "TCP", or null
   * when the keyword never appears.
   */
  public static String getProtocolFromConnectString(String tnsaddr)
  {
    String protocol = null;
    
    StringTokenizer line_t = new StringTokenizer(tnsaddr, " =)(");
    
    while (line_t.hasMoreTokens()) {
      String token = line_t.nextToken();

      if (token.equalsIgnoreCase("PROTOCOL"))
        protocol = line_t.nextToken();
    }

    if (protocol == null) {
      return null;
    }

    return protocol;
  }

  ////////////////////////////////////////////
  //
  // **** START: Tools method ***
  //
  ////////////////////////////////////////////
  public static HashMap parseAllTNSFormats(String desc)
  {
    // Formats are tried from most specific to most general. A result is accepted only when
    // validTNSFormat finds a non-empty HOST, and parseTNSDescriptor is the fallback, which never
    // returns null.
    if (desc == null) return null;

    HashMap lnkDestMap = null;

    // Try  Host/Port/Service_Name format
    if (desc.indexOf("/") != -1) {
      // Only strings containing '/' reach the service form. For example, "db1:1521/sales" becomes
      // HOST db1, PORT 1521, SERVICE_NAME sales.
      lnkDestMap = parseHostPortServiceFormat(desc);

      if (validTNSFormat(lnkDestMap)) {
        return lnkDestMap;
      }
    }

    // Try Host/Port/SID format
    if (desc.indexOf(":") != -1) {
      // "db1:1521:orcl" skips the service branch and becomes SID orcl. A plain alias such as
      // "sales" falls through both branches and ends as a map of empty strings.
      lnkDestMap = parseHostPortSidFormat(desc);

      if (validTNSFormat(lnkDestMap)) {
        return lnkDestMap;
      }
    }

    // Try TNS format
    return parseTNSDescriptor(desc);
  }//parseAllTNSFormats()

  /**
   * Only HOST is checked, so a map with an empty or missing PORT still counts as valid.
   */
  public static boolean validTNSFormat(HashMap map)
  {
    if (map == null) return false;

    String destHost = (String)map.get("HOST");
    if ((destHost == null) || (destHost.equals(""))) {
      return false;
    }

    return true;
  }

  public static HashMap parseHostPortServiceFormat(String dest)
  {
    if (dest == null) return null;

    String delim = ":/";
    StringTokenizer dest_t = new StringTokenizer(dest, delim);

    // Both ':' and '/' split the string and exactly three pieces are required, taken as host, port
    // and service. StringTokenizer merges adjacent delimiters, so "db1::1521//sales" also passes,
    // while extra separators give null.
    if (dest_t.countTokens() != 3) {
      if (s_log.isDebugEnabled())
        s_log.debug("parseHostPortServiceFormat: Unknown format dest "
          + dest);
      return null;
    }

    String host = dest_t.nextToken();
    String port = dest_t.nextToken();
    String service = dest_t.nextToken();

    HashMap<String, String> tnsdata = new HashMap<String, String>();
    tnsdata.put("HOST", host);
    tnsdata.put("PORT", port);
    tnsdata.put("SERVICE_NAME", service);

    return tnsdata;
  }//parseHostPortServiceFormat

  /*
   * More like Host/Port/SID
   */
  public static HashMap parseHostPortSidFormat(String dest)
  {
    // Splits on ':' alone and needs exactly three pieces. "db1:1521:orcl" maps to HOST db1, PORT
    // 1521, SID orcl, and a string with more colons returns null.
    if (dest == null) return null;

    StringTokenizer dest_t = new StringTokenizer(dest, ":");

    if (dest_t.countTokens() != 3) {
      if (s_log.isDebugEnabled())
        s_log.debug("parseHostPortSidFormat: Unknown format dest "
          + dest);
      return null;
    }

    String host = dest_t.nextToken();
    String port = dest_t.nextToken();
    String sid = dest_t.nextToken();

    HashMap<String, String> tnsdata = new HashMap<String, String>();
    tnsdata.put("HOST", host);
    tnsdata.put("PORT", port);
    tnsdata.put("SID", sid);

    return tnsdata;
  }//parseHostPortSidFormat(String)

  /**
   * Walks tokens split on parentheses and '='. It keeps the trimmed value after each PROTOCOL,
   * HOST, PORT, SID or SERVICE_NAME key, and a later occurrence overwrites an earlier one, so with
   * several ADDRESS entries the last host is returned.
   */
  public static HashMap parseTNSDescriptor(String descriptor)
  {
    if (descriptor == null) return null;

    String delim = "()=";
    StringTokenizer st = new StringTokenizer(descriptor, delim);

    String token = "";
    String rcProtocol = "";
    String rcHost = "";
    String rcPort = "";
    String rcSID = "";
    String rcService = "";

    // A key that is the final token makes nextToken throw NoSuchElementException. Since ':' and
    // '/' are not delimiters here, short forms yield all-empty values.
    while (st.hasMoreTokens()) {
      token = st.nextToken().trim();
      if (token.equalsIgnoreCase("PROTOCOL")) {
        rcProtocol = st.nextToken().trim();
      }

      if (token.equalsIgnoreCase("HOST")) {
        rcHost = st.nextToken().trim();
      } else if (token.equalsIgnoreCase("PORT")) {
        rcPort = st.nextToken().trim();
      } else if (token.equalsIgnoreCase("SID")) {
        rcSID = st.nextToken().trim();
      } else if (token.equalsIgnoreCase("SERVICE_NAME")) {
        rcService = st.nextToken().trim();
      }
    }//while

    // All five keys are always present and default to "", so callers must test for empty strings
    // as well as null.
    HashMap<String, String> tnsdata = new HashMap<String, String>();
    tnsdata.put("PROTOCOL", rcProtocol);
    tnsdata.put("HOST", rcHost);
    tnsdata.put("PORT", rcPort);
    tnsdata.put("SID", rcSID);
    tnsdata.put("SERVICE_NAME", rcService);

    return tnsdata;
  }//parseTNSDescriptor
  ////////////////////////////////////////////
  //
  // **** END: Tools method ***
  //
  ////////////////////////////////////////////

  public static EMConnection getRepConnection(PageInfo pageinfo)
    throws SQLException
  {
    // Looks up the ConnectionService in the servlet context and asks it for the request's
    // connection. The result is null when no service is registered, so callers must check.
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(
      pageinfo.getServletContext(), ConnectionService.class.getName());

    if (connSrv == null)
      return null;
    else
      return (EMConnection)connSrv.getConnection(pageinfo
        .getServletRequest());
  }

  public static EMConnection getPrivateRepConnection(PageInfo pageinfo)
    throws SQLException
  {
    // Same lookup as getRepConnection but asks for the service's private connection for this
    // request. It also returns null when the service is absent.
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(
      pageinfo.getServletContext(), ConnectionService.class.getName());

    if (connSrv == null)
      return null;
    else
      return (EMConnection)connSrv.getPrivateConnection(pageinfo
        .getServletRequest());
  }

  /**
   * Builds the console servlet path plus "/page" and puts the target parameters into props.
   * Depending on uixURL it hands them to URLUtil's UIX builder, which uses the request and
   * response, or to its plain URL builder. The caller's props table is modified in place, and
   * existing keys of the same names are overwritten.
   */
  public static String getTargetURL(PageInfo pageInfo, String page,
    String target, String type, String ctxType, String event,
    boolean uixURL, Hashtable<String, String> props)
  {
    String url = EMServletUtil.getConsoleServletPath(pageInfo
      .getServletContext())
      + "/" + page;

    // Hashtable throws NullPointerException for null values, so null inputs become empty strings
    // and the three keys are always present.
    if (target == null) target = "";

    if (type == null) type = "";

    if (ctxType == null) ctxType = "";

    props.put("target", target);
    props.put("type", type);
    props.put("ctxType", ctxType);

    // The event key is only added when given, so callers can leave it out of the URL entirely.
    if (event != null) {
      props.put("event", event);
    }

    if (uixURL) {
      return URLUtil.getUixURL(pageInfo.getServletRequest(), pageInfo
        .getServletResponse(), pageInfo.getServletContext(), url,
        props, null);
    } else {
      return URLUtil.getURL(url, props);
    }
  }

  /**
   * Starts from a fresh empty table, so only target, type, ctxType and an optional event end up in
   * the URL.
   */
  public static String getTargetURL(PageInfo pageInfo, String page,
    String target, String type, String ctxType, String event,
    boolean uixURL)
  {
    Hashtable<String, String> props = new Hashtable<String, String>();
    return getTargetURL(pageInfo, page, target, type, ctxType, event,
      uixURL, props);
  }

  public static String formatTimestamp(Timestamp tt, Locale locale)
  {
    try {
      // Styles 1 and 2 are DateFormat.LONG for the date and DateFormat.MEDIUM for the time.
      return DateFormat.getDateTimeInstance(1, 2, locale).format(tt);
    } catch (Exception e) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("** Formatting timestamp failed.");
        logStackTrace(e);
      }
      // Any formatting failure falls back to String.valueOf, so the method never throws and a null
      // timestamp prints as "null".
      return String.valueOf(tt);
    }
  }

  /**
   * Uses VersionUtil's comparison, not this class's compareVersion. A null or empty version is
   * false without calling it.
   */
  public static boolean IsDB9i(String dbVersion)
  {
    if ((dbVersion != null) && (!dbVersion.equals(""))
      && (VersionUtil.compareVersion(dbVersion, "9") == 0)) return true;

    return false;
  }
  
  //Check for DB release 11.2.0.2, 11.2.0.3 & 11.2.0.4
  public static boolean IsDB11gR2(String dbVersion)
  {
    // A null or empty version short-circuits to false; otherwise an equality result against any
    // one of the three releases makes it true.
    if ((dbVersion != null) && (!dbVersion.equals("")) 
      && ((VersionUtil.compareVersion(dbVersion, "11.2.0.2") == 0) || 
           (VersionUtil.compareVersion(dbVersion, "11.2.0.3") == 0) || 
           (VersionUtil.compareVersion(dbVersion, "11.2.0.4") == 0))) return true;

    return false;
  }
  
  //Check for DB release 12.1 and later
  public static boolean IsDB121orHigher(String dbVersion)
  {
    // True for any version VersionUtil orders at or above "12.1"; null or empty is false.
    if ((dbVersion != null) && (!dbVersion.equals("")) 
      && (VersionUtil.compareVersion(dbVersion, "12.1") >= 0)) return true;

    return false;
  }
  
  
  public static boolean isTNSAlias(String connectStr)
  {
    if (connectStr == null) return false;

    StringTokenizer tst = new StringTokenizer(connectStr, "()=:");
    // Exactly one token after splitting on parentheses, '=' and ':' counts as an alias. "sales" is
    // an alias, "db1:1521:orcl" gives three tokens, and "db1/sales" also counts as one token. An
    // empty or all-delimiter string gives zero tokens and so false.
    if ((tst != null) && (tst.countTokens() == 1)) return true;

    return false;
  }

  public static String formatLinkName(String dbLinkName)
  {
    String name = dbLinkName;

    // Keeps only the part before the first dot, so "SALESLINK.REGION1" becomes "SALESLINK". A name
    // with no dot, or a leading dot at index 0, is returned unchanged, and null throws.
    int len = name.indexOf(".");
    if (len > 0)
      name = name.substring(0, name.indexOf("."));

    return name;
  }

  public static String convertTZ(String tz, long tm)
  {
    // TimeZone.getTimeZone returns GMT for an unknown ID, so a misspelled zone yields GMT time
    // instead of an error. For example, tm=0 with "GMT" formats as "1970.01.01 00:00:00".
    TimeZone newTZ = TimeZone.getTimeZone(tz);
    Calendar newCal = new GregorianCalendar(newTZ);
    newCal.setTimeInMillis(tm);

    return formattedTime(newCal);

  }

  public static String formattedTime(Calendar calendar)
  {
    SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    // getTime returns a zone-less instant, so copying the calendar's zone into the formatter is
    // what makes the wall-clock time match that zone rather than the JVM default.
    df.setTimeZone(calendar.getTimeZone());
    return df.format(calendar.getTime());
  }
  
  public static String getConnDescMapKey(String conndesc)
  {
    String cd = "";
    
    if (conndesc != null)
    { 
      // Normalizes descriptors so ones that differ only in case, spaces, newlines or tabs map to
      // the same key. For example, " (host = db1)\n" becomes "(HOST=DB1)". The replaceAll patterns
      // contain no regex metacharacters, so they match literally.
      cd = conndesc.trim().toUpperCase().
                  replaceAll(" ", "").
                  replaceAll("\n","").
                  replaceAll("\t",""); 
      
      return cd;
    }

    return cd;
  }//getConnDescMapKey

  /**
   * Returns a display list headed by the localized NO_SELECTION_ITEM entry, followed by
   * instance-scoped and then global-scoped named credentials in the "TARGETS" scope. Each is shown
   * as "name(owner)", sorted and de-duplicated by the TreeSets. Credentials of any other scope are
   * dropped.
   */
  public static ArrayList<String> getCredsList(String targetName, String targetType, String authType, List<String> credTypeList)
  {
    ArrayList<String> credNameList = new ArrayList<String>();
    Set<String> instSet = new TreeSet<String>();
    Set<String> globalSet = new TreeSet<String>();
    
    try
    {
      EMSecurityContext.getSecurityContext(); 
      EMCredentialService credService = EMSecurityContext.getCredentialService();
      String credName = null;
      // A blank target name is passed to the search as null rather than as an empty string.
      if ((targetName != null) && !targetName.trim().equals(""))
        credName = targetName;
      List<EMCredentialInfo> namedCredsList = credService.searchNamedCredentials("TARGETS", credName, targetType, authType, (credTypeList
                                                                                                                                                                 != null ? credTypeList : null), null);
        if (namedCredsList != null)
        {
            Iterator i = namedCredsList.iterator();
            while (i.hasNext())
            {
              EMCredentialInfo nr = (EMCredentialInfo)i.next();
              EMCredentialInfo.CredScope credScope = nr.getCredScope();

              // The two scopes are collected in separate sets so every instance credential is
              // listed before any global one, whatever order the search returns.
              if (credScope == EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE){
                instSet.add(nr.getCredName() +"(" + nr.getCredOwner() + ")");
                
                
              }
              else
              {
                if (credScope == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL)
                {
                  globalSet.add(nr.getCredName() +"(" + nr.getCredOwner() + ")");
                }
              }
            }
          }//if 
            
        // Let's indicate to select something
        credNameList.add(getDBLinksMessageBundle().getString("NO_SELECTION_ITEM"));
        
        // Now add the list of candidates to the creds list
        credNameList.addAll(instSet);
        // The "name(owner)" strings built above are the form getEMCredential and
        // getEMCredentialReference later split with getCredNameFromCred and getCredOwnerFromCred.
        credNameList.addAll(globalSet);
              
        }//try
        catch (EMCredentialException cre)
        {
            // On a credential exception the list is returned as built so far, possibly empty
            // without even the no-selection entry, and the failure is only logged at debug level.
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Exception in DBLinkUtil.getCredsList():" + targetName+ "," + targetType+ "): " , cre);
            }
        }
        return credNameList;
     
  }//getCredsList(String , String , String, List<String> )
  
  /**
   * Resolves a credential ID either from the owner inside "name(owner)" or, for a bare name, from
   * the current user, then dereferences it to the credential. A null name throws
   * NullPointerException at indexOf.
   */
  public static EMCredential getEMCredential(String credName) throws EMCredentialException
  {
    EMSecurityContext emsc = EMSecurityContext.getSecurityContext();
    EMCredentialService credService = EMSecurityContext.getCredentialService();

    // Get the uniqueID
    String credGuid = null;

    // if client passes in CredsName(CredOwner)
    if (credName.indexOf("(") != -1)
    {
      // For "DBSYS(ADMIN)" this looks up name DBSYS owned by ADMIN.
      String credsName = DBLinkUtil.getCredNameFromCred(credName);
      String credOwner = DBLinkUtil.getCredOwnerFromCred(credName);
      credGuid = credService.getCredentialId(credOwner, credsName);
    }
    else  // use EM user for ownership resolution
    {
        credGuid = credService.getCredentialId(emsc.getEMUser(), credName);
    }

    // Now search the credential
    return credService.getCredentialReference(credGuid).getCredential();
  }
    
    /**
     * Same resolution as getEMCredential but stops at the reference, which is the form attached to
     * the job and procedure targets below.
     */
    public static EMCredentialReference getEMCredentialReference(String credName) throws EMCredentialException
    {
        EMSecurityContext emsc = EMSecurityContext.getSecurityContext();
        EMCredentialService credService = EMSecurityContext.getCredentialService();
        
        // Get the uniqueID
        String credGuid = null;
        
        // if client passes in CredsName(CredOwner)
        if (credName.indexOf("(") != -1)
        {
            String credsName = DBLinkUtil.getCredNameFromCred(credName);
            String credOwner = DBLinkUtil.getCredOwnerFromCred(credName);
            credGuid = credService.getCredentialId(credOwner, credsName);
        }
        else  // use EM user for ownership resolution
        {
            credGuid = credService.getCredentialId(emsc.getEMUser(), credName);
        }
        
        // Now search the credential
        return credService.getCredentialReference(credGuid);
    }
  
  /**
   * Fetches the target's monitoring credential through the given repository connection, using the
   * "DBCredsMonitoring" credential set name.
   */
  public static EMCredential getEMMonitoringCredential(EMConnection repConn, String target, String type) throws EMCredentialException
  {
    EMCredentialService service = EMSecurityContext.getCredentialService(); 
    return service.getMonitoringCredential(repConn, target, type, "DBCredsMonitoring");
  }
  
  /**
   * Looks the bundle up in the client's locale on every call; ResourceBundle's own cache avoids
   * reloading it each time.
   */
  public static ResourceBundle getDBLinksMessageBundle()
  {
    return ResourceBundle.getBundle(DBLinksMsg.class.getName(), NLSUtil.getClientLocale()); 
  }
  
  /**
   * Drops a "(user)" suffix, so "SALESLINK(APPUSER)" becomes "SALESLINK"; names without '(' are
   * returned unchanged.
   */
  public static String getOrigDBLinkName(String linkname)
  {
    //get original link name ie.if username is included
    if(linkname.indexOf("(") != -1)
    {
     return linkname.substring(0, linkname.indexOf("("));
    }
    else
      return linkname;
  }//getOrigDBLinkName
  
  
  /**
   * Map keys are cast to String and values to DB, so entries of other types throw
   * ClassCastException.
   */
  public static int getCommonSCNCompatValueforBulkOperation(HashMap dbMap)
  {
    SortedSet<Long> currCompat = new TreeSet<Long>();
    SortedSet<Long> maxCompat = new TreeSet<Long>();
    for (Iterator i = dbMap.keySet().iterator(); i.hasNext();)
    {
        String key = (String)i.next();
        DB scnDB = (DB)dbMap.get(key);
        // Only databases reporting the compatibility patch contribute values; the rest are skipped
        // without affecting the result.
        if (scnDB.isScnCompatPatchAvailable())
        {
        ScnMetric scnData = scnDB.getScnMetricData();
        currCompat.add(new Long(scnData.getCurrentScnCompat()));
        maxCompat.add(new Long(scnData.getMaxScnCompat()));
        }
        
    }
    // Zero is returned when the map is empty or no database has the patch.
    if (maxCompat.isEmpty())
      return 0;
    // The sorted set's first element is the smallest maximum, narrowed from long to int. For
    // maxima 3, 2 and 3 the result is 2.
    return maxCompat.first().intValue();
  }
  
  
  /*
   * Builds a script that connects to each selected database and sets its
   * SCN compatibility, then submits it as a job
   */

public static void submitSCNCompatSQLScript(PageInfo pageInfo, Connection repConn, int[] selectedIndices, int sourceTargetIndex, ScnCompatBulkList scnCompatBulk_List, String bulk_scn_compat)
                                        throws Exception
        {
            // Target and type come from request parameters, and the credentials are resolved
            // before any script text is written, so a credential failure aborts before submission.
            HttpServletRequest request = pageInfo.getServletRequest();
            String targetName = request.getParameter("target");
            String targetType = request.getParameter("type");
            StringBuffer sb = new StringBuffer();
            String final_scn_compat_bulk_query = null;
            // bulk_scn_compat must parse as an integer or NumberFormatException is thrown. The
            // ALTER text therefore only ever carries a plain number, for example "alter database
            // set scn compatibility 2".
            int scnCompatParam = (Integer.parseInt(bulk_scn_compat));
            String scn_compat_alter_sql = "alter database set scn compatibility "+ scnCompatParam;
            String[] jobInfo = null;
            // Set Job Name
            String jobName = getDBLinksMessageBundle().getString("BULK_SCN_COMPAT_JOB_NAME")+"_"+System.currentTimeMillis();
            
            // Set Job Description
            String jobDesc = getDBLinksMessageBundle().getString("BULK_SCN_COMPAT_JOB_DESC");
            
            String dbcredname = null;
            String conn_str = null;
            String host = null;
            String port = null;
            String sid = null;
            String service = null;
            String proto = "TCP";
            // One host credential is shared by all rows. The job's database credential comes from
            // the row at sourceTargetIndex, while each connect line below uses its own row's
            // credential.
            String hostCredName = scnCompatBulk_List.getSelectedHostCred();
            EMCredentialReference hostCredRef = DBLinkUtil.getEMCredentialReference(hostCredName);
            EMCredentialReference dbCredRef = DBLinkUtil.getEMCredentialReference(((ScnCompatBulkBean)scnCompatBulk_List.getScnCompatBulkList().get(sourceTargetIndex)).getSelectedDbCredName());
            
            // Check if selected target is an standard Secure DB connection
            if (DBConnectionUtil.isSecureTarget(targetName, targetType, repConn)) 
            {
              // The secure check is made on the page's own target, and its TCPS choice applies to
              // every descriptor rebuilt below, including those of the other selected databases.
              proto = "TCPS";
            }
            
            // forming the PlSQL script containing connect statement and SQL to be executed
            for (int i = 0; i < selectedIndices.length; i++)
            {
                // selectedIndices are row positions in the bulk list, and each chosen row
                // contributes its own connect and ALTER block.
                ScnCompatBulkBean scnBulkBean = (ScnCompatBulkBean)scnCompatBulk_List.getDataAt(selectedIndices[i], 10);
                dbcredname = scnBulkBean.getSelectedDbCredName();
                conn_str = scnBulkBean.getConnectDescriptor();
                
                // A colon marks a short form that is parsed and rebuilt as a full DESCRIPTION with
                // the chosen protocol. For example, "db1:1521:orcl" becomes
                // "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=db1)(PORT=1521)))(CONNECT_DATA=(SID=orcl)(SERVER=DEDICATED)))".
                // Without a colon the descriptor is used verbatim after '@'.
                if (conn_str.indexOf(":")!=-1)
                {
                        HashMap connMap = parseAllTNSFormats(conn_str);
                        host = (String)connMap.get("HOST");
                        port = (String)connMap.get("PORT");
                        sid  = (String)connMap.get("SID");
                        // SID wins over service name. If the parsed map has neither, the row
                        // writes no lines at all.
                        if(sid == null || sid.equals(""))
                        {
                                service = (String)connMap.get("SERVICE_NAME");
                        }
                        
                        //connect string could be of form IP:Port:SID
                        if(sid !=null && !sid.equals(""))
                        {
                                sb.append("PROMPT Connecting to database:" + scnBulkBean.getTargetName() + " as " +
                                        ConfigUtil.getDBUsername(DBLinkUtil.getEMCredentialReference(dbcredname)) + "\n");
                                // The real connect, with password and "as sysdba", is the executed
                                // command. The masked copy, with "******" and no role, is what
                                // append echoes in the PROMPT lines.
                                append(sb,
                                "connect " + ConfigUtil.getDBUsername(DBLinkUtil.getEMCredentialReference(dbcredname)) + "/" + ConfigUtil.getDBPassword(DBLinkUtil.getEMCredentialReference(dbcredname))+
                                "@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+proto+")(HOST="+host+")(PORT="+port+")))(CONNECT_DATA=(SID="+
                                     sid+")" + "(SERVER=DEDICATED))) as sysdba",
                                "connect " + ConfigUtil.getDBUsername(DBLinkUtil.getEMCredentialReference(dbcredname)) + "/" + "******@" +
                                "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+proto+")(HOST="+host+")(PORT="+port+")))(CONNECT_DATA=(SID="+
                                sid+")" + "(SERVER=DEDICATED)))");
                                // The ALTER statement is both executed and displayed as is; append
                                // adds the terminating ';'.
                                append(sb,scn_compat_alter_sql,scn_compat_alter_sql);
                        
                        }//IP:Port:ServiceName
                        else if (service != null && !service.equals(""))
                        {
                                sb.append("PROMPT Connecting to database:" + scnBulkBean.getTargetName() + " as " +
                                        ConfigUtil.getDBUsername(DBLinkUtil.getEMCredentialReference(dbcredname)) + "\n");
                                append(sb,
                                "connect " + ConfigUtil.getDBUsername(DBLinkUtil.getEMCredentialReference(dbcredname)) + "/" +  ConfigUtil.getDBPassword(DBLinkUtil.getEMCredentialReference(dbcredname))+
                                "@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+proto+")(HOST="+host+")(PORT="+port+")))(CONNECT_DATA=(SERVICE_NAME="+
                                    service+")" + "(SERVER=DEDICATED))) as sysdba",
                                "connect " + ConfigUtil.getDBUsername(DBLinkUtil.getEMCredentialReference(dbcredname)) + "/" + "******@" + 
                                "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+proto+")(HOST="+host+")(PORT="+port+")))(CONNECT_DATA=(SERVICE_NAME="+
                                service+")" + "(SERVER=DEDICATED)))");
                                append(sb,scn_compat_alter_sql,scn_compat_alter_sql);
                        }

                }//IP:PORT
                else
                {
                        // Rows without a colon, such as TNS aliases or full descriptors, go
                        // through the same PROMPT, connect and ALTER sequence using the stored
                        // descriptor unchanged.
                        sb.append("PROMPT Connecting to database:" + scnBulkBean.getTargetName() + " as " +
                        ConfigUtil.getDBUsername(DBLinkUtil.getEMCredentialReference(dbcredname)) + "\n");
                        append(sb,
                        "connect " + ConfigUtil.getDBUsername(DBLinkUtil.getEMCredentialReference(dbcredname)) + "/" + ConfigUtil.getDBPassword(DBLinkUtil.getEMCredentialReference(dbcredname)) + "@" + 
                        scnBulkBean.getConnectDescriptor() + " as sysdba",
                        "connect " + ConfigUtil.getDBUsername(DBLinkUtil.getEMCredentialReference(dbcredname)) + "/" + "******@" +
                        scnBulkBean.getConnectDescriptor());
                        append(sb,scn_compat_alter_sql,scn_compat_alter_sql);

                }//shortcut
            }//for
          
          final_scn_compat_bulk_query = sb.toString();
                    
            // The job runs on the page's own target with the shared host credential and the source
            // row's database credential. The whole script is set as its SQL before submission.
            ScnCompatSQLScriptJob scn_bulk_sqlJob = new ScnCompatSQLScriptJob(targetName, targetType, repConn, jobName,hostCredRef,dbCredRef, null);
            scn_bulk_sqlJob.setJobDescription(jobDesc);
            scn_bulk_sqlJob.setJobSql(final_scn_compat_bulk_query);
            Job job = scn_bulk_sqlJob.submitSCNCompatSQLScript();
            
            // Index 1 holds the execution ID that drives the results URL, while the EXEC_ID
            // request attribute receives the job name.
            jobInfo = new String[3];
            jobInfo[0] = job.getJobId();
            jobInfo[1] = job.getExecutionId();
            jobInfo[2] = job.getJobName();
        if(jobInfo != null)
      {
          // The job was submitted so show the job status page
          String destURL = getJobResultsURL(pageInfo, jobInfo[1]);
          request.setAttribute("EXEC_ID", jobName);
          request.setAttribute("jobStatusDest", destURL);
      }
            // This success message is only set when submission returns; any earlier exception
            // propagates out with no request attributes set.
            String msg = getDBLinksMessageBundle().getString("BULK_SCN_COMPAT_SUCCESS");
            request.setAttribute("ScnCompatSuccessMsg", msg);    

        }//submitSCNCompatSQLScript

/**
 * Configures the latest "BULK_SCN_COMPATIBILITY" procedure with one target for every row of the
 * bulk list, not just the selected ones, then submits it and returns the tracking URL. It returns
 * null when the procedure is not found, and the URL itself can be null when getDpExecURL fails.
 */
public static String runSCNCompatPreReqs(PageInfo pageInfo, EMConnection repConn, ScnCompatBulkList scnCompatBulk_List, int bulk_scn_compat)
                                 throws Exception
  {
    // Create the Procedure manager
    ProcedureManager pm = ProcedureManagerFactory.instance(repConn).getManager();
    Procedure p = pm.getLatestProcedureByName("BULK_SCN_COMPATIBILITY");
    
    if (p != null)
    { 
       // Get the configuration from the Procedure like variables (configData variables)
       ProcedureConfiguration pc = pm.createProcedureConfiguration(p);
       pc.setName("BULK_SCN_COMPATIBILITY");
       pc.setDescription("BULK_SCN_COMPATIBILITY_DESC");
       ConfigData cd = pc.getConfigData();
       // createTarget only makes an entry; the target joins the "allTargets" list when it is added
       // at the end of each loop pass.
       TargetList allTargetList = cd.getTargetList("allTargets");
               
       for (ScnCompatBulkBean scnBulkBean: scnCompatBulk_List.getScnCompatBulkList())
        {
          Target target = allTargetList.createTarget();
          target.setName(scnBulkBean.getTargetName());
          target.setType(scnBulkBean.getTargetType());
      
          // The row's database credential supplies the SYS_USER_NAME, SYS_PASSWORD and SYS_ROLE
          // properties, and the shared host credential is attached as hostCreds. The query
          // property checks for a DBMS_SCN synonym before compatibility is set.
          String dbcredname = scnBulkBean.getSelectedDbCredName();
          String hostcredname = scnCompatBulk_List.getSelectedHostCred();
      
          target.addCredential("hostCreds", DBLinkUtil.getEMCredentialReference(hostcredname));
          target.addCredential("sysdbaCreds", DBLinkUtil.getEMCredentialReference(dbcredname));
                
          ((ScalarValue)target.getProperty("SYS_USER_NAME")).setActualValue(ConfigUtil.getDBUsername(DBLinkUtil.getEMCredentialReference(dbcredname)));
          
          ((ScalarValue)target.getProperty("SYS_PASSWORD")).setActualValue(ConfigUtil.getDBPassword(DBLinkUtil.getEMCredentialReference(dbcredname)));
                
          ((ScalarValue)target.getProperty("SYS_ROLE")).setActualValue(ConfigUtil.getDBRole(DBLinkUtil.getEMCredentialReference(dbcredname)));
          ((ScalarValue)target.getProperty("ORACLE_HOME")).setActualValue(scnBulkBean.getOraHome());
          ((ScalarValue)target.getProperty("SID")).setActualValue(scnBulkBean.getSid());   
          
          
          // checking if SCN_COMPAT package is available for procedure execution
          
          ((ScalarValue)target.getProperty("SET_SCN_COMPATIBILITY_QUERY")).setActualValue("'SELECT COUNT(1) FROM dba_synonyms where SYNONYM_NAME = 'DBMS_SCN'; NEW_LINE'");
          
          
          allTargetList.add(target);
        }

      pc.getProcedure().getGUID();
      String submissionGuid = null;
      
      // Now submit the Procedure !
      submissionGuid = pm.submitProcedure(pc);

      pm.getExecutionInfosBySubmissionID(submissionGuid);
      // Get the DP execution Job URL
      return DBLinkUtil.getDpExecURL (submissionGuid, pageInfo);
    } 
    else
    {  
      return null;
    }
  }

/**
 * Takes the first execution recorded for the submission and asks the UI manager for its tracking
 * URL, using the execution context's connection rather than one passed in.
 */
public static String getDpExecURL(String submissionGuid, PageInfo pageInfo)
  {
      String customUrl = null;
      
      try
      {
         // Get the URL for the execution Job page
          ProcedureExecutionManager pem = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getExecutionManager();
           List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(submissionGuid);
           // No execution yet, or any exception (logged as severe), leaves the result null.
           if (procInfoList != null && procInfoList.size() > 0)
           {
              ProcedureExecutionInfo execInfo = procInfoList.get(0);
              String execGuid = execInfo.getGUID();
              customUrl = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getUIManager()
                      .getExecutionTrackingURL(execGuid, pageInfo.getServletContext());
           }
      }
      catch (Exception e)
      {
          s_log.severe("Error while getting the execution tracking URL for Dp submitted to create database: ", e);
      }
  
      return customUrl;
}
  
  private static void append(StringBuffer sql, String actualCommand, String commandTobeViewed)
  {
      // Commands starting with "---" are written without the PROMPT echo but still get ';'
      // appended. For example, append(sb, "alter x", "alter x") adds "PROMPT Executing .. \nPROMPT
      // alter x\nalter x;\n".
      if (!actualCommand.startsWith("---"))
      {
      StringTokenizer sttk = new StringTokenizer(commandTobeViewed, "\n");
      sql.append("PROMPT Executing .. \n");
      while (sttk.hasMoreTokens())
      {
        sql.append("PROMPT " + sttk.nextToken() + "\n");
      }
      }
      sql.append(actualCommand + ";\n");
  }//append


    /**
     * Returns the text between the first '(' and the first ')', so "DBSYS(ADMIN)" gives "ADMIN".
     * Without parentheses substring gets a negative end and throws
     * StringIndexOutOfBoundsException.
     */
    public static String getCredOwnerFromCred(String cred)
    {
        return cred.substring(cred.indexOf("(")+1, cred.indexOf(")"));
    }
  
    /**
     * Returns the text before the first '('; a string without '(' throws
     * StringIndexOutOfBoundsException.
     */
    public static String getCredNameFromCred(String cred)
    {
        return cred.substring(0, cred.indexOf("("));
    }
    
  /**
   * Builds the jobs run page URL for an execution ID. Any failure returns "" and is logged at
   * debug level only.
   */
  private static String getJobResultsURL( PageInfo   pageInfo, 
                                          String     executionID )
  {
      String jobResultsURL = "";
      
      try
      {
          JobResultsURLCreator urlCreator = new JobResultsURLCreator( executionID );
          jobResultsURL = urlCreator.createJobsRunPageURL( pageInfo.getServletContext(),
                                                           pageInfo.getServletRequest() );
      }
      catch(Exception ex)
      {
          if( s_log.isDebugEnabled() )
              s_log.debug("EXCEPTION IN DBLinkUtil::getJobResultsURL => " + ex);
      }
      
      return jobResultsURL;
  } 

}
