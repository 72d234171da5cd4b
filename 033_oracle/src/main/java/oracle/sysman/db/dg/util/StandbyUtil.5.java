package oracle.sysman.db.dg.util;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;

import org.apache.log4j.Category;

public class StandbyUtil
{

  public static final Category logger = Category.getInstance("em.dataguard");

  /**
   * Logs the error; the listed expected ORA errors are logged at info level only.
   */
  public static void logError(String error)
  {
    if (error == null)
      return;

    if (error.indexOf("ORA-16548") == -1 && error.indexOf("ORA-16525") == -1 &&
        error.indexOf("ORA-16541") == -1 && error.indexOf("ORA-16757") == -1 &&
        error.indexOf("ORA-16532") == -1)
    {
      logger.error(error);
    }
    else if (logger.isInfoEnabled())
    {
      logger.info(error);
    }
  }
  
  public static boolean checkEmpty(String val)
  {
    boolean ret;

    if(val == null || val.trim().length() == 0)
      ret = true;
    else
      ret = false;

    return ret;
  }

  public static boolean checkEmpty(char[] val)
  {
    boolean ret;

    if(val == null || val.length == 0)
      ret = true;
    else
      ret = false;

    return ret;
  }

  public static boolean pathMatch(String path1, String path2, boolean isWin)
  {
    if (isWin)
      return (convertSlashForwardToBack(path1).equalsIgnoreCase(convertSlashForwardToBack(path2)));
    return path1.equals(path2);
  }

  public static String convertSlashForwardToBack(String fileNames)
  {
    char[] charArray = fileNames.toCharArray();
    StringBuffer buffer = new StringBuffer();
    for (int i =0; i < charArray.length; i++)
    {
      if (charArray[i] == '/')
        buffer.append('\\');
      else
        buffer.append(charArray[i]);
    }
    return buffer.toString();
  }
    
  // GENERIC UTILITY FUNCTIONS
  public static void setParameterSpfile(EMConnection conn, String param, String val)
    throws SQLException
  {
    String sql = "alter system set " + param + " = " + val + " scope=spfile";
    conn.executeDDL(sql);
  }

  public static void setParameterBoth(EMConnection conn, String param, String val)
    throws SQLException
  {
    String sql = "alter system set " + param + " = " + val + " scope=both";
    conn.executeDDL(sql);
  }
  
  public static void resetParameter(EMConnection conn, String param, String sid)
    throws SQLException
  {
    String sql = "alter system reset " + param + " sid='" + sid + "'";
    conn.executeDDL(sql);
  }
  
  public static boolean deleteFile(String filename)
  {
    if(filename == null || filename.equals(""))
      return false;

    File f = new File(filename);

    if(f.exists())
      return f.delete();
    else
      return false;
  }


  /**************************************************************
   * Compares the two passed hostnames and returns true if they
   * point to the same host, false otherwise.
   *
   **************************************************************/
  public static boolean isSameHost(String host1, String host2)
  {
    if(checkEmpty(host1) || checkEmpty(host2))
    {
      // either one or both are null
      return false;
    }
    
    // equal names => same host
    if (host1.equalsIgnoreCase(host2))
      return true;

    if (!(isHostDiscoveredByIP(host1) || isHostDiscoveredByIP(host2)))  // if either host is IP then go on
    {
      String h1 = host1;
      String h2 = host2;
      if (h1.indexOf('.') != -1) h1 = h1.substring(0, h1.indexOf('.'));
      if (h2.indexOf('.') != -1) h2 = h2.substring(0, h2.indexOf('.'));
      if (h1.equalsIgnoreCase(h2))
        return true;
    }

    // now find the DNS names if the host is like SOMEWHERE\SOMEHOST
    if (host1.indexOf('\\') != -1)
      host1 = host1.substring(host1.indexOf('\\') + 1);
    if (host2.indexOf('\\') != -1)
      host2 = host2.substring(host2.indexOf('\\') + 1);
    // both hosts are DNS names now, compare their IPs
    String ip1 = getIPAddr(host1);
    String ip2 = getIPAddr(host2);

    if(checkEmpty(ip1) || checkEmpty(ip2))
    {
      // either one or both IPs are null
      return false;
    }

    return ip1.equals(ip2);
  }


  public static boolean isHostDiscoveredByIP(String host)
  {
    if (checkEmpty(host))
      return false;
    Pattern pattern = Pattern.compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
    Matcher matcher = pattern.matcher(host);
    return matcher.matches();
  }


  /******************************************************************************
   * Searches the cached DB list for a dbInfo obj matching the
   * TargetName in configbean and returns the found dbInfo object.
   * <p>
   * Returns: the found dbInfo object for the configbean's target
   * <p>
   * Throws: None
   ******************************************************************************/
  public static DBInfo getCurrentDBInfo(ConfigBean configbean)
  {
    return getCurrentDBInfo(configbean, configbean.getTargetName());
  }
  
  public static DBInfo getCurrentDBInfo(ConfigBean configbean, String target)
  {
    if(configbean == null || target == null)
      return null;

    try
    {
      Vector dbList = (configbean.getConfig()).getDBList();
  
      for(int i = 0; i < dbList.size(); i++)
      {
        // Check name and cached name
        DBInfo dbInfo = (DBInfo)dbList.elementAt(i);
        boolean match = targetMatch(target, dbInfo, configbean.getPageInfo());
        if (match)
          return dbInfo;
      }
    }
    catch(SQLException e) {}

    return null;
  }

  /*************************************************************************
   * Looks up the DBInfo of the configuration's AFO target, or of the
   * configbean's target if no AFO target is set.
   * <p>
   * Returns: a DBInfo that can be queried for its super
   * status. Else returns null.
   *
   *************************************************************************/
  public static DBInfo getStandbyDBInfoForSuperStatus(ConfigBean configbean)
  {
    if(configbean == null)
      return null;
    
    ConfigInfo configinfo = configbean.getConfig();
    if(configinfo == null)
      return null;

    String target = configinfo.getAfoTarget();
    if (checkEmpty(target))
      target = configbean.getTargetName();
    
    // translate the db unique name to the EM target name
    String[] emname = StandbyTargetService.getTargetFromDBUniqueName(configbean.getPageInfo(), target);     
    if (emname != null)
      target = emname[1];   
    
    if(logger.isDebugEnabled())
    {
      logger.debug("StandbyUtil: getStandbyDBInfoForSuperStatus: EM Target Name" + target);
    }

    return getCurrentDBInfo(configbean, target);
  }

  /**************************************************************************
   * Returns true iff any of the following conditions are true
   *   1.) db_create_file_dest starts with "+"
   *   2.) The disk location of any datafile starts with "+"
   * <p>
   * Returns: true if the database uses ASM storage, false if not
   * <p>
   * Throws: SQLException
   **************************************************************************/
  public static boolean checkASM(EMConnection conn)
                          throws SQLException
  {
    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;
    boolean ret = false;
    
    try
    {
      String stmt = "select name from v$datafile where name like '+%'";
      pstmt = (OraclePreparedStatement)conn.prepareStatement(stmt);
      rset = (OracleResultSet)pstmt.executeQuery();

      if(rset.next())
        ret = true;
      else
      {
        // check db_create_file_dest
        String val = conn.getDatabaseParameter("db_create_file_dest");

        if(!checkEmpty(val) && val.startsWith("+"))
          ret = true;
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return ret;
  }

  public static String getDiskgroupFromPath(String file)
  {
    if(file != null && file.startsWith("+"))
    {
      // If it is a directory
      if(file.indexOf("/") != -1)
        file = file.substring(0, file.indexOf("/"));
      else if(file.indexOf("\\") != -1)
        file = file.substring(0, file.indexOf("\\"));

      file = file.substring(file.indexOf("+") + 1);
      return file;
    }
    return file;
  }

  public static void getAgentVer(ConfigBean configBean, PageInfo pageInfo){
    configBean.agentReason = null;
    configBean.agentValid = false;
    DBInfo primary = configBean.getConfig().getPrimary();
    Locale locale = configBean.getLocale();
    ArrayList params = new ArrayList();

    String targName = null;
    String targType = null;
    
    try
    {
      OracleConnection repSess = configBean.getNormalRepConn();

      StandbyTargetInfo standbyTargetInfo =
              pageInfo != null? 
                      primary.getDBTargetInfo(pageInfo) : 
                          StandbyTargetService.getDBTargetInfo(repSess, primary);
      
      // if the target is not discovered yet, just use the name => database target
      if(standbyTargetInfo == null)
      {
        targName = primary.getName();
        targType = primary.getTargetType();
      }
      else
      {
        
        targName = standbyTargetInfo.getTargetName();
        targType = standbyTargetInfo.getTargetType();
      }
      if(targName == null || targType == null)
        return;
      
      params = DBVerifyRemoteOp.getAgentVersion(repSess, targName, targType, locale);
      String exitVal = (String)params.get(0);
      String severity = (String)params.get(1);
      String errMsg = (String)params.get(2);
      if (errMsg.length() != 0)
      {
        logger.error("StandbyUtil.is102Agent: cannot determine agent version for "+ targName + " : " + targType + " REASON: " + errMsg );
        configBean.agentReason = errMsg;
      }
    }catch(SQLException e)
    {
      logger.error("StandbyUtil.is102Agent.SQLException " + e.getMessage());
    }
    catch (VxxStandbyException e)
    {
      logger.error("StandbyUtil.is102Agent.SQLException " + e.getMessage());
    }
    if( params.size() > 3)
    {
      configBean.agentVersion = (String)params.get(3);
      configBean.agentValid = true;
      if(logger.isInfoEnabled())
      {
        logger.info("StandbyUtil:getAgentVer " + configBean.agentVersion);
      }
    }
  }
  
  public static boolean is102Agent(ConfigBean configBean, PageInfo pageInfo)
  {

    if(configBean.agentVersion == null){
      getAgentVer(configBean, pageInfo);
    }
    if(configBean.agentVersion != null  && configBean.agentVersion.startsWith("10.2")){
      return true;
    }
    else{
      return false;
    }
  }
  
  public static boolean is10205OrHigherAgent(ConfigBean configBean, PageInfo pageInfo)
  {
    if(configBean.agentVersion == null){
      getAgentVer(configBean, pageInfo);
    }
    if(configBean.agentVersion != null  
            && compareVersion(configBean.agentVersion, "10.2.0.5") >= 0){
      return true;
    }
    else{
      return false;
    }
  }
  
  public static boolean is102OrHigherAgent(ConfigBean configBean, PageInfo pageInfo)
  {
    if(configBean.agentVersion == null){
      getAgentVer(configBean, pageInfo);
    }
    
    if(configBean.agentVersion != null  
            && oracle.sysman.emSDK.util.jdk.VersionUtil.compareVersions(configBean.agentVersion, "10.2") >= 0){
      return true;
    }
    else{
      return false;
    }
  }
  
  public static Map createEmptyFile (String creatingDir, String srcTarget,
          String srcTargetType, EMCredentialReference credRef, Connection s_repConn, Locale locale)
  {
    Map result = new HashMap();
    
    ArrayList params = new ArrayList();
    params = DBCloneVerify.createEmptyFile(s_repConn, srcTarget, srcTargetType, credRef, creatingDir, locale);
    String exitVal = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg = (String)params.get(2);
    if(errMsg.length() != 0)
    {
      result.put("Warn", new Boolean(true));
      if(logger.isDebugEnabled()) logger.debug("File Creation error = " + errMsg);
    }
    result.put("Result", (Object) params);
    
    return result;
  }
  
  public static Map createEmptyFile (String creatingDir, String srcTarget,
          EMCredentialReference credRef, PageInfo pageInfo,Locale locale)
  {
    
    Map result = new HashMap();
    ArrayList params = new ArrayList();
    Connection s_repConn = null;
    
    try
    {
      s_repConn = getRepConnection(pageInfo);
    }
    catch(SQLException e)
    {
      result.put("Warn", new Boolean(true));
      
      if(logger.isDebugEnabled())
        logger.debug("Connection Error\nSQLException \n" + e.getMessage());
      
      return result;
    }
    
    return createEmptyFile(creatingDir, srcTarget, "host", credRef, s_repConn, locale);
    
  }
  
  public static Map _isFileExists(Connection repConn, String target, EMCredentialReference credRef,
		  String fileName, Hashtable errors, Locale locale)
  {
		  Map result = new HashMap();
		  
		  boolean resultOK = false;
		  ArrayList params = new ArrayList();
		  params = DBVerifyRemoteOp.fileExists(repConn, target,"host", credRef, fileName, locale);
		  String exitVal = (String)params.get(0);
		  String severity = (String)params.get(1);
		  String errMsg = (String)params.get(2);
		  if(errMsg.length() != 0){
		  	result.put("Warn", new Boolean(true));
		  	if (logger.isDebugEnabled()) logger.debug("_isFileExists Error: "+errMsg);
		  	resultOK = true;
		  }else{
		    String retVal = (String)params.get(3);
		    if(retVal.equals("OK")){
		        if(logger.isDebugEnabled()) logger.debug("Inside file exists : file present = true");
		        resultOK = true;
		    }
		    else
		    {
		        if(logger.isDebugEnabled()) logger.debug("Inside file exists : file present = false");
		    }
	  }
	  result.put("Result", new Boolean(resultOK));
	  return result;
  }
  
  public static Map checkForFile(ArrayList params, Connection s_repConn, Locale locale,
		  String srcTarget, EMCredentialReference credRef, String targetName, String targetType)
  {
		  Map result = new HashMap();
		  final int NET_TEMP_FILE_NAME_COLUMN = 3;
		  boolean verified = true;
		  
		  String fileName = (String)params.get(NET_TEMP_FILE_NAME_COLUMN);
		  if(fileName == null || fileName.equals("")){
		  	 if(logger.isDebugEnabled())logger.debug("Error while creating file");
		  	 result.put("Warn", new Boolean(true));
		  	 result.put("Result",  verified);
		  	 return  result;
		  }else{
			  if( logger.isDebugEnabled()) logger.debug("File name = " + fileName);
		  }
		  Vector  instList =null;
		  instList = RacTargetUtil.getHost4Comps(s_repConn, targetName, "rac_database");
		  if(instList == null){
		  	  if(logger.isDebugEnabled())logger.debug("Instance list is null");
		  	  result.put("Warn", new Boolean(true));
		      result.put("Result",  verified);
		      return result;
		  }
		  if(logger.isDebugEnabled())logger.debug("Instance List size = "+
		  		instList.size());
		  String curHost = null;
		  for(int i=0; i< instList.size(); i++){
            curHost = (String) instList.elementAt(i);
            if(logger.isDebugEnabled())logger.debug("i = " + i + "\tCurHost = " + curHost);
            if(!curHost.equalsIgnoreCase(srcTarget)){
                    // Check if the file is seen on this node also
                    Map operResult = (HashMap)_isFileExists(s_repConn, curHost, credRef,
                    		fileName,new Hashtable(), locale);
                    Boolean shouldWarn = (Boolean) operResult.get("Warn");
                    if( shouldWarn != null){
                    	result.put("Warn", (Object) shouldWarn);
                    }
                    if(!((Boolean) operResult.get("Result")).booleanValue()){
                       verified = false;
                       break;
                    }
           }
		}
		  params = DBCloneVerify.removeFile(s_repConn, srcTarget,
		  		targetType, credRef, fileName, locale);
		  String errMsg = (String)params.get(2);
		  if(errMsg.length() != 0){
		  	if(logger.isDebugEnabled()) logger.debug("Error while deleting the temp file");
	
		  }
		  result.put("Result",  verified);
		  return result;
  }
  
  public static Map checkForFile(ArrayList params, PageInfo pageInfo, 
	      Locale locale, String srcTarget, EMCredentialReference credRef,String targetName)
  {
	  
	  Map result = new HashMap();
	  Connection s_repConn = null;
	  try{
		  s_repConn = getRepConnection(pageInfo); 
	  }catch(SQLException e){
	  	if(logger.isDebugEnabled())
	  		  logger.debug("Connection Error\n" + "SQLException\n" + e.getMessage());
	  	  result.put("Warn", new Boolean(true));
		  return result;
	  }

	  return checkForFile(params, s_repConn, locale, srcTarget, credRef, targetName, "host");
  }
	    
  public static Map isSharedLocationAcrossInstances(String creatingDir, String srcTarget,
          EMCredentialReference credRef, Connection s_repConn, Locale locale, String targetName,
          String targetType)
  {
          Boolean isSharedLocation = new Boolean(true);
          Map result = new HashMap();
          if(!isASMDiskgroup(creatingDir))
          {
                  Map operResult = (HashMap)createEmptyFile(creatingDir, srcTarget,targetType, credRef, s_repConn,locale);
                  ArrayList params = (ArrayList)operResult.get("Result");
                  if ( operResult.get("Warn") != null){
                  	result.put("Warn", (Object) operResult.get("Warn"));
                  }
                  if( params != null &&  ((String)params.get(2)).length() == 0){
                    operResult =(HashMap) checkForFile(params, s_repConn, locale, srcTarget, 
                    		                                              credRef, targetName, targetType);
                    if(operResult.get("Warn") != null){
                    	result.put("Warn", (Object) operResult.get("Warn"));
                    }
                    if(operResult.get("Result") != null){
                    	isSharedLocation = (Boolean)operResult.get("Result");
                    }
                  }
                  else
                  {
                       result.put("Warn", new Boolean(true));
                  }
          }
          result.put("Result", isSharedLocation);
          return result;
  }
  
  public static Map isSharedLocationAcrossInstances(String creatingDir, String srcTarget,
          EMCredentialReference credRef, PageInfo pageInfo, Locale locale, String targetName)
  {
          Connection s_repConn = null;
          
          Map result = new HashMap();
          try
          {
            s_repConn = getRepConnection(pageInfo);
          }
          catch(SQLException e)
          {
            if(logger.isDebugEnabled())
                    logger.debug("Connection Error\n" + "SQLException\n" + e.getMessage());
            
            result.put("Warn", new Boolean(true));
            return result;
          }
          return isSharedLocationAcrossInstances(creatingDir, srcTarget, credRef, s_repConn, locale, 
                  targetName, "host");
  }
  
  public static EMConnection reConnectThruApplyInst(InstanceInfo instinfo, ConfigBean configBean, 
                              EMConnection currSess, EMConnection repSess, PageInfo pageInfo)
                       throws VxxStandbyException, SQLException
  {  
    if (instinfo == null)
    {
      if (logger.isDebugEnabled())
      { 
        logger.debug("StandbyUtil.reConnectThruApplyInst(): no apply inst specified");
      }
      return currSess;
    }
      
    String instname = instinfo.getInstanceName();
    String query = "select instance_name from v$instance";
    String query2 = "select server from v$session s where s.sid = (select distinct sid from v$mystat)";
    String[] ret = StandbyUtil.executeQuery(currSess, query, 1);
    String[] ret2 = StandbyUtil.executeQuery(currSess, query2, 1);
    boolean isDedicatedConn = false;

    if (ret2 != null && ret2[0] != null && ret2[0].equalsIgnoreCase("DEDICATED"))
    {
      // need a dedicated server connection for switchover.
      isDedicatedConn = true;
    }
    else
    {
      if (logger.isDebugEnabled())
      {
        logger.debug("StandbyUtil.reConnectThruApplyInst(): need dedicated server connection " +
                     "for switchover. Forcing new connection...");
      }
    }
    
    if (ret[0].equals(instname) && isDedicatedConn)
    {
      if (logger.isDebugEnabled())
      {
        logger.debug("StandbyUtil.reConnectThruApplyInst(): already connected thru correct instance");
      }
      return currSess;
    }
    
    Object[] args = new Object[1];
    args[0] = instinfo.getInstanceName();
    // use repConn => will access repository data
    StandbyTargetInfo sinfo = StandbyTargetService.getDBTargetInfo(repSess, instinfo);
      
    if (sinfo == null)
    {
      throw new VxxStandbyException(getMessage("INSTANCE_NOT_DISCOVERED", args, configBean.getBundle()));
    }
    args[0] = sinfo.targetName;
    if (ConnectionUtil.needDBLogin(repSess, pageInfo, configBean, sinfo.targetName, sinfo.targetType,
                                               true, getConnectString(sinfo.TNSAddress)))
    {
    	if(logger.isDebugEnabled()) logger.debug("StandbyUtil.reConnectThruApplyInst(): could not " +
                                             "find DB Creds for " + instinfo.getName());
      throw new VxxStandbyException(getMessage("NO_DB_CREDENTIALS_ERROR", args, configBean.getBundle()));
    }
    EMConnection sess = configBean.getConnMgr().getConnection(sinfo.targetName);
 
    if (sess == null)
    {
      throw new VxxStandbyException(getMessage("RC_RECONNECT", configBean.getBundle()));
    }
    
    if (logger.isDebugEnabled()) { logger.debug("StandbyUtil.reConnectThruApplyInst(): obtained session; returning"); }
    return sess;
  }
  
  public static String getCacheKey(DBInfo dbinfo, StandbyTargetInfo stbyinfo)
  {
    if(!dbinfo.isRAC())
      return stbyinfo.hostName;
    
    // RAC DB, use cluster name + broker name
    if (stbyinfo.ClusterName == null)
    {
      logger.info("StandbyUtil.getCacheKey(): null ClusterName in StandbyTargetInfo" + 
                   " for target " + stbyinfo.targetName);
      return null;
    }
    // use cluster name + broker name as the RAC cluster key
    StringBuffer key = new StringBuffer(stbyinfo.ClusterName).append("_").
                             append(dbinfo.getBrokerName());
    if (logger.isDebugEnabled())
    {
      logger.debug("StandbyUtil.getCacheKey(): setting RAC cluster key to " + key.toString());
    }
    return key.toString();
  }
  
  public static String getNewFilesLocation(EMConnection sess, boolean checkOnlyFRA)
  {
    String newFilesLocation = null;
    if (sess != null)
    {
      try
      {
        if (!checkOnlyFRA)
          newFilesLocation = sess.getDatabaseParameter("db_create_file_dest");
        
        if(checkEmpty(newFilesLocation))
          newFilesLocation = sess.getDatabaseParameter("db_recovery_file_dest");    
      }
      catch (SQLException e)
      {
      }

      if (logger.isDebugEnabled())
      { 
        logger.debug("StandbyUtil.getNewFilesLocation(): Files Location: " + newFilesLocation);
      }
    }
    
    return newFilesLocation;
  }

  /**
   * Returns the directory path of the dg_broker_config_file1
   * parameter, or null if it cannot be read.
   * 
   * @param sess
   * @return the directory of the first broker config file
   */
  public static String getDefaultBrokerMetadataFilesLoc (EMConnection sess)
  {
    String defBrokerMetadataFilesLoc = null;

        
    if (sess != null)
    {
      try
      {
        defBrokerMetadataFilesLoc = getPathNameFromPath(
                                      sess.getDatabaseParameter(
                                        "dg_broker_config_file1"));
      }
      catch (SQLException e)
      {
      }
    }
    if (logger.isDebugEnabled())
    {
      logger.debug("CreateBean.getDefaultPrmyBrokerMetadataFilesLoc(): "
        + "Broker Metadata Files Location: " + defBrokerMetadataFilesLoc);
    }
    return defBrokerMetadataFilesLoc;
  }
}
