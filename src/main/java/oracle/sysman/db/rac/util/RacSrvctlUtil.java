package oracle.sysman.db.rac.util;

import java.io.IOException;
import java.sql.Connection;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.sysman.db.rac.RacConstants;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.has.util.HASUtil;

/**
 * 
 * Utility class to create and run perl scripts which wrap around srvctl commands on the server
 * side. Currently the functions of this class verify the srvctl version and composes the srvctl
 * scripts by calling the proper <i>append*Scripts</i> function.
 * 
 * 
 **/

public class  RacSrvctlUtil
{
  //---------------------------------------------------------------------------------
  // Constants
  //---------------------------------------------------------------------------------

  /* Command to execute perl. %perlbin% will be replaced by the agent as the actual perl binary*/
  public static final String PERL_CMD = "%perlbin%/perl"; 
  public static final String SERVICES_PL = "rac_services_o.pl";
  public static final String SERVPERF_PL = "rac_srvperf_o.pl";
  public static final String SERVICES_TNS_PL = "rac_services_TNS_o.pl";
  public static final String COMMA = ",";
  //---------------------------------------------------------------------------------
  // Functions
  //---------------------------------------------------------------------------------

  public static String appendServiceStatusScripts( String inScript, 
                                                   RacSrvctlUtilParams srvctlParams )
  {
    // ensure that the input is now a Stringbuffer
    StringBuffer outScript = new StringBuffer( inScript );

    //build the service names from the service_list param
    StringBuffer service_list = new StringBuffer();
    
    // With no services, the call carries only the database name. Otherwise the services are joined
    // with commas into one argument, such as "\"s1,s2\"".
    outScript.append( "$errCode=get_service_status(" + dq(srvctlParams.getDbName()));

    Vector serviceNames = srvctlParams.getServices();
    if( serviceNames != null  && serviceNames.size() > 0 )
    {
      service_list.append( (String) serviceNames.elementAt(0));

      for ( int i=1; i < serviceNames.size(); i++ )
      { 
        service_list.append( COMMA + (String) serviceNames.elementAt(i));
      }
      outScript.append( COMMA + dqescdq( new String(service_list) ));
    }

    //dbName should be the database name
    outScript.append( ");\n" );
    return outScript.toString();
  }

  /**
   * This is a tweaked down version of appendServiceStatusScripts in
   * order to fetch only the config param.
   * 
   **/
  public static String appendServiceConfigScripts( String inScript, 
                                                   RacSrvctlUtilParams srvctlParams )
  {
    // ensure that the input is now a Stringbuffer
    StringBuffer outScript = new StringBuffer( inScript );

    //build the service names from the service_list param
    StringBuffer service_list = new StringBuffer();


    Vector serviceNames = srvctlParams.getServices();
    // A null list and an empty list produce the same config call, which covers every service of
    // the database.
    if( serviceNames == null )
    {
    //dbName should be the database name
    outScript.append( "$errCode=get_service_config(" + dq(srvctlParams.getDbName()) + ");\n" );
    }
    else if( serviceNames.size() > 0 )
    {
      service_list.append( (String) serviceNames.elementAt(0));

      for ( int i=1; i < serviceNames.size(); i++ )
      { 
      service_list.append( COMMA + (String) serviceNames.elementAt(i));
      }
      outScript.append( "$errCode=get_service_config(" + dq(srvctlParams.getDbName()) + 
      COMMA + dqescdq( new String(service_list) ) + ");\n" );
    }
    else
    {
      outScript.append( "$errCode=get_service_config(" + dq(srvctlParams.getDbName()) + ");\n" );
    }
    return outScript.toString();
  }

  /**
   *   Method : createCommonTNSScripts().
   *   It will composed the perl scripts for tns oprations
   *   @param String omsPerlPath oms perl path.
   *   @param String oracleHome Oracle home.
   *   @return String Configure Script.
   **/
  public static String createCommonTNSScripts( String omsPerlPath, String oracleHome )
   { StringBuffer tnsScript = new StringBuffer();
      String services_TNS_pl_path =  omsPerlPath + "/" + RacSrvctlUtil.SERVICES_TNS_PL;
      try
      {
         // If the file cannot be read, the error is only logged and the returned script lacks the
         // TNS helper functions.
         tnsScript.append( DBVerify.getFileContent(services_TNS_pl_path) );
      }
      catch (IOException ioe)
      {
         s_log.error("Could not locate TNS services perl file");
      }
      tnsScript.append( "$ENV{ORACLE_HOME} = '" + escsq(oracleHome) + "';\n" );
      return tnsScript.toString();
   }

  /**
   *   Method : appendTNSAddScripts().
   *   It will compose the tns add perl scripts.
   *   @param String inScript Input perl astatement.
   *   @param RacSrvctlUtilParams srvctlParams Objject that contains LSNR Info.
   *   @return String Configure Script.
   **/
  public static String appendTNSAddScripts( String inScript,
                                            RacSrvctlUtilParams srvctlParams )
  {
    // ensure that the input is now a Stringbuffer
    StringBuffer outScript = new StringBuffer( inScript );
    HashMap instsLsnrInfoMap = srvctlParams.getInstsLsnrInfoMap();
    // The agent host is trimmed, but listener host names are not, so surrounding spaces on a
    // listener host make it count as remote.
    String agentHost = srvctlParams.getAgentHost().trim();

    boolean hostsInfoAdded = false;
    String hostsPortInfoStr = "(";
    String lsnrHostInfoArray = "my @lsnrHostsInfo = (";
    HashMap lsnrMap;
    Iterator it = instsLsnrInfoMap.values().iterator();

/* The following loop is to construct the following format.
 * ("L:host1:host-vip1:1521", "R:host2:host-vip2:1521")
 */
    while( it.hasNext()) 
    {
      lsnrMap = (HashMap)it.next();

      String host = (String)lsnrMap.get("LSNR_HOST");
      String hostVIP = (String)lsnrMap.get("LSNR_HOST_VIP_NAME");
      String port = (String)lsnrMap.get("LSNR_PORT");

      if(hostsInfoAdded == true)
      {
        hostsPortInfoStr += ", ";
      }

     // The local/remote test here uses an exact match only, unlike the removal path. Each entry
     // has the form "L:host:vip:port" or "R:host:vip:port". A null map value is concatenated as
     // the text "null".
     hostsPortInfoStr +=  dq(((agentHost.equals(host))? 'L' : 'R' ) + ":" +  host + ":" + hostVIP + ":" +  port);
     hostsInfoAdded = true;
    }

    hostsPortInfoStr += ")";
    lsnrHostInfoArray = "my @lsnrHostsInfo = " + hostsPortInfoStr + ";\n";

    outScript.append(lsnrHostInfoArray );
    outScript.append("my $errCodeTNS=addServiceTNSEntry(" + dq(srvctlParams.getServiceName()));
    // The array is passed to Perl by reference as \@lsnrHostsInfo. The my declaration appended
    // above must come before this call in the script.
    outScript.append(",\\@lsnrHostsInfo");
    outScript.append(COMMA+ dq(srvctlParams.getTafPolicy()) + ");\n");
    return outScript.toString();
  }

  /**
   *   Method : appendTNSRemoveScripts().
   *   It will compose the tns Remove perl scripts.
   *   @param String inScript Input perl astatement.
   *   @param RacSrvctlUtilParams srvctlParams Objject that contains LSNR Info.
   *   @return String Configure Script.
   **/
  public static String appendTNSRemoveScripts( String inScript,
                                               RacSrvctlUtilParams srvctlParams )
  {
    // ensure that the input is now a Stringbuffer
    StringBuffer outScript = new StringBuffer( inScript );

    ArrayList<String> tempEntry = new ArrayList<>();

    HashMap instsLsnrInfoMap = srvctlParams.getInstsLsnrInfoMap();
    String agentHost = srvctlParams.getAgentHost().trim();

    boolean hostsInfoAdded = false;
    String hostsInfoStr = "(";
    String hostsArray;
    HashMap lsnrMap;
    Iterator it = instsLsnrInfoMap.values().iterator();

/* The following loop is to construct the following format.
 * ("L:host1", "R:host2")
 */
 while( it.hasNext()) {
      lsnrMap = (HashMap)it.next();

      String host = ((String)lsnrMap.get("LSNR_HOST")).trim();

      // Several instances can share one listener host. Each host is emitted only once, in the
      // order the map's values are iterated.
      if(!tempEntry.contains(host)){

      tempEntry.add(host);

      if(hostsInfoAdded == true)
      {
        hostsInfoStr += ", ";
      }

      // A host counts as local when it matches the agent host exactly or when one name is the
      // other plus a dot suffix. For example, "node1" and "node1.example.com" are treated as the
      // same machine.
      boolean local = (host.equals(agentHost) || host.startsWith(agentHost + '.') || agentHost.startsWith(host + '.'));
      hostsInfoStr += dq(((local)? 'L' : 'R' ) + ":" +   host);

      hostsInfoAdded = true;
      }
    }

    hostsInfoStr += ")";
    hostsArray = "my @hostsInfo = " + hostsInfoStr + ";\n";

    outScript.append(hostsArray );
    // The trailing "," here and the COMMA on the next line together produce ",," in the Perl call.
    // That inserts an empty argument between the service name and the hosts array.
    outScript.append("my $errCodeTNS=removeServiceTNSEntry(" + dq(srvctlParams.getServiceName())+ ",");
    outScript.append(COMMA + "\\@hostsInfo");
    outScript.append(");\n");
    return outScript.toString();
  }


  /**
   * appendServerGroupStatus() gets the servergroup status information
   * 
   **/
  public static String  appendServerGroupStatus( String inScript )
  {
    StringBuffer outScript = new StringBuffer( inScript );

    outScript.append( "$errCode=get_servgroup_status();\n" );
    
    return outScript.toString();

  } //appendServerGroupStatus()

  /**
   * appendServerGroupConfig() gets the servergroup configuration information 
   * 
   **/
  public static String  appendServerGroupConfig( String inScript )
  {
    StringBuffer outScript = new StringBuffer( inScript );

    // The ".=" operator appends this result to the $errCode text from the status call that comes
    // before it in get_srvgrp_status, instead of replacing it.
    outScript.append( "$errCode.=get_servgroup_config();\n" );
    
    return outScript.toString();

  } //appendServerGroupConfig()


  public static String appendDatabaseStatusScripts( String inScript, 
                                                    RacSrvctlUtilParams srvctlParams )
  {
    // ensure that the input is now a Stringbuffer
    StringBuffer outScript = new StringBuffer( inScript );

    outScript.append( "$errCode=get_status_database(" + 
                       dq(srvctlParams.getDbName()) + ");\n" );

    return outScript.toString();
  }
  
  
  public static String appendServiceAddScripts( String inScript,
                                                RacSrvctlUtilParams srvctlParams)
  {
    // ensure that the input is now a Stringbuffer
    StringBuffer outScript = new StringBuffer( inScript );
    
    if (srvctlParams.isPolicyManaged())
    {
      outScript.append( "$errCode=do_service_add_su(" + dq(srvctlParams.getDbName()) + 
          COMMA + dq(srvctlParams.getServiceName()) + 
          COMMA + dq(srvctlParams.getServerGroup()) + 
          COMMA + dq(srvctlParams.getRoles()) + 
          COMMA + dq(srvctlParams.getEdition()) + 
          COMMA + dq(srvctlParams.getDbType().toString()) + 
          COMMA + dq(srvctlParams.getCardinality()) + 
          COMMA + dq(srvctlParams.getFailOverType()) + 
          COMMA + dq(srvctlParams.getFailOverMethod()) + 
          COMMA + srvctlParams.getFailOverDelay() + 
          COMMA + srvctlParams.getFailOverRetries() + 
          COMMA + dq(srvctlParams.getClbGoal()) + 
          COMMA + dq(srvctlParams.getGoal()) + 
          COMMA + dq(srvctlParams.getAqHAEnabled()) +
          COMMA + dq(srvctlParams.getDtpEnabled()) +
          COMMA + dq(srvctlParams.getPqName()) +
          COMMA + dq(srvctlParams.getPqPool()) +
          COMMA + dqesccdbroot(srvctlParams.getPdbName()));
      outScript.append( ");\n" );
    }
    else
    {
    outScript.append( "$errCode=do_service_add(" + dq(srvctlParams.getDbName()) + 
                                          COMMA + dq(srvctlParams.getServiceName()) + 
                                          COMMA + dq(srvctlParams.getRoles()) + 
                                          COMMA + dq(srvctlParams.getEdition()) + 
                                          COMMA + dq(srvctlParams.getDbType().toString()) + 
                                          COMMA + dqescdq(createFlatList(srvctlParams.getPrefList(), COMMA)) +
                                          COMMA );

    // An empty available list is sent as "" so the following positional arguments do not shift. A
    // null list throws NullPointerException here.
    if( srvctlParams.getAvailList().size() > 0 )
    {
        outScript.append( dqescdq(createFlatList(srvctlParams.getAvailList(), COMMA)) + 
                          COMMA );
    }
    else
    {
        // An explicit empty string keeps the available-instances argument in its position in the
        // Perl call.
        outScript.append( "\"\"" + COMMA );
    }

    outScript.append( dq(srvctlParams.getTafPolicy()) + 
                      COMMA + dq(srvctlParams.getClbGoal()) + 
                      COMMA + dq(srvctlParams.getGoal()) + 
                      COMMA + dq(srvctlParams.getAqHAEnabled()) +
                      COMMA + dq(srvctlParams.getDtpEnabled()) +
                      COMMA + dqesccdbroot(srvctlParams.getPdbName()));

    outScript.append( ");\n" );
    }
    // Clearing the instance list and setting the service-op flag makes the start step cover the
    // whole service. This changes the caller's params object.
    if (srvctlParams.isStartService())
    {
      srvctlParams.setServiceOp(true);
      srvctlParams.setInstanceList(null);
      outScript = new StringBuffer(appendServiceStartScripts(outScript.toString(), srvctlParams));
    }
    return outScript.toString();
  }

  public static String appendServiceModifyScripts( String inScript,
                                                   RacSrvctlUtilParams srvctlParams )
  {
    // ensure that the input is now a Stringbuffer
    StringBuffer outScript = new StringBuffer( inScript );
    if (srvctlParams.isPolicyManaged())
    {
      outScript.append( "$errCode=do_service_modify_su(" + dq(srvctlParams.getDbName()) + 
          COMMA + dq(srvctlParams.getServiceName()) + 
          COMMA + dq(srvctlParams.getServerGroup()) + 
          COMMA + dq(srvctlParams.getRoles()) + 
          COMMA + dq(srvctlParams.getEdition()) + 
          COMMA + dq(srvctlParams.getDbType().toString()) + 
          COMMA + dq(srvctlParams.getCardinality()) + 
          COMMA + dq(srvctlParams.getFailOverType()) + 
          COMMA + dq(srvctlParams.getFailOverMethod()) + 
          COMMA + srvctlParams.getFailOverDelay() + 
          COMMA + srvctlParams.getFailOverRetries() + 
          COMMA + dq(srvctlParams.getClbGoal()) + 
          COMMA + dq(srvctlParams.getGoal()) + 
          COMMA + dq(srvctlParams.getAqHAEnabled()) +
          COMMA + dq(srvctlParams.getDtpEnabled()) +
          COMMA + dq(srvctlParams.getPqName()) + 
          COMMA + dq(srvctlParams.getPqPool()));
      outScript.append( ");\n" );
    }
    else
    {
    outScript.append( "$errCode=do_service_modify(" + dq(srvctlParams.getDbName()) + 
                                                 COMMA + dq(srvctlParams.getServiceName()) + 
                                                 COMMA + dq(srvctlParams.getRoles()) + 
                                                 COMMA + dq(srvctlParams.getEdition()) + 
                                                 COMMA + dq(srvctlParams.getDbType().toString()) + 
                                                 COMMA + dqescdq(createFlatList(srvctlParams.getPrefList(), COMMA)) + 
                                                 COMMA );

    if( srvctlParams.getAvailList().size() > 0 )
    {
        outScript.append( dqescdq(createFlatList(srvctlParams.getAvailList(), COMMA)) + 
                          COMMA );
    }
    else
    {
        // An explicit empty string keeps the available-instances argument in its position in the
        // Perl call.
        outScript.append( "\"\"" + COMMA );
    }

    // This argument list ends with a comma followed by ")", so Perl receives a trailing empty
    // argument slot after the DTP flag.
    outScript.append( dq(srvctlParams.getTafPolicy()) + 
                      COMMA + dq(srvctlParams.getClbGoal()) + 
                      COMMA + dq(srvctlParams.getGoal()) + 
                      COMMA + dq(srvctlParams.getAqHAEnabled()) +
                      COMMA + dq(srvctlParams.getDtpEnabled()) +
                      COMMA );

    outScript.append( ");\n" );
    }
    return outScript.toString();                                                                                                 
  }

  public static String appendServiceRemoveScripts( String inScript,
                                                   RacSrvctlUtilParams srvctlParams)
  {
    // Clearing the instance list and setting the service-op flag makes the stop step cover the
    // whole service. The stop is emitted before the remove call, and this mutates the caller's
    // params.
    srvctlParams.setInstanceList(null);
    srvctlParams.setServiceOp(true);
    String stopScripts = RacSrvctlUtil.appendServiceStopScripts(inScript, srvctlParams);
    
    // ensure that the input is now a Stringbuffer
    StringBuffer outScript = new StringBuffer( stopScripts );

    outScript.append( "$errCode=do_service_remove(" + dq(srvctlParams.getDbName()) + 
                      COMMA + dq(srvctlParams.getServiceName()) + ");\n" );

    return outScript.toString();
  }

  public static String appendServiceEnableScripts( String inScript, 
                                                   RacSrvctlUtilParams srvctlParams)
  {
    // ensure that the input is now a Stringbuffer
    StringBuffer outScript = new StringBuffer( inScript );

    StringBuffer instance_list = new StringBuffer();
    Vector instanceList = srvctlParams.getInstanceList();

    // A service-level operation, or a missing or empty instance list, yields a single call for the
    // whole service. Otherwise one call is emitted per instance. Each call overwrites $errCode, so
    // only the last call's result reaches the exit code.
    if( srvctlParams.isServiceOp() || instanceList == null || instanceList.size() <= 0  )
    {
      //behaves differently - with or w/o instance list, instances param
      outScript.append( "$errCode=do_service_enable(" + dq(srvctlParams.getDbName()) + 
                        COMMA + dq(srvctlParams.getServiceName()) + ");\n" );
    }
    else
    {
      for ( int i=0; i < instanceList.size(); i++ )
      { 
        outScript.append( "$errCode=do_service_enable(" + dq(srvctlParams.getDbName()) + COMMA +
                          dq(srvctlParams.getServiceName()) + COMMA + 
                          dqescdq(((String) instanceList.elementAt(i))) + ");\n");
      }
    }

    return outScript.toString();
  }

  public static String appendServiceDisableScripts( String inScript, 
                                                    RacSrvctlUtilParams srvctlParams)
  {
    // ensure that the input is now a Stringbuffer
    StringBuffer outScript = new StringBuffer( inScript );
    StringBuffer instance_list = new StringBuffer();
    Vector instanceList = srvctlParams.getInstanceList();
    if( srvctlParams.isServiceOp() || instanceList == null || instanceList.size() <= 0  )
    {
      //behaves differently - with or w/o instance list, instances param
      outScript.append( "$errCode=do_service_disable(" + dq(srvctlParams.getDbName()) + 
                        COMMA + dq(srvctlParams.getServiceName()) + ");\n" );
    }
    else
    {
      for ( int i=0; i < instanceList.size(); i++ )
      { 
        outScript.append( "$errCode=do_service_disable(" + dq(srvctlParams.getDbName()) + 
                          COMMA + dq(srvctlParams.getServiceName()) + COMMA + 
                          dqescdq(((String) instanceList.elementAt(i))) + ");\n" );
      }
    }
      
    return outScript.toString();
  }

  public static String appendServiceStartScripts( String inScript, RacSrvctlUtilParams srvctlParams)
  {
    // ensure that the input is now a Stringbuffer
    StringBuffer outScript = new StringBuffer( inScript );
    StringBuffer instance_list = new StringBuffer();
    Vector instanceList = srvctlParams.getInstanceList();

    if( srvctlParams.isServiceOp() || instanceList == null || instanceList.size() <= 0  )
    {
      //behaves differently - with or w/o instance list, instances param
      outScript.append( "$errCode=do_service_start(" + dq(srvctlParams.getDbName()) + 
                        COMMA + dq(srvctlParams.getServiceName()) + ");\n" );
    }
    else
    {
      for ( int i=0; i < instanceList.size(); i++ )
      { 
        outScript.append( "$errCode=do_service_start(" + dq(srvctlParams.getDbName()) + 
                          COMMA + dq(srvctlParams.getServiceName()) + 
                          COMMA + dqescdq(((String) instanceList.elementAt(i))) + ");\n" );
      }
    }

    return outScript.toString();
  }

  public static String appendServiceStopScripts( String inScript, RacSrvctlUtilParams srvctlParams)
  {
    // ensure that the input is now a Stringbuffer
    StringBuffer outScript = new StringBuffer( inScript );
    StringBuffer instance_list = new StringBuffer();
    Vector instanceList = srvctlParams.getInstanceList();

    if( srvctlParams.isServiceOp() || instanceList == null || instanceList.size() <= 0  )
    {
      //behaves differently - with or w/o instance list, instances param
      outScript.append( "$errCode=do_service_stop(" + dq(srvctlParams.getDbName()) + 
                        COMMA + dq(srvctlParams.getServiceName()));
      if (srvctlParams.isDisconnect())
      {
      	// The disconnect flag is passed as 1 or 0 after an empty instance argument, which keeps
      	// the flag in its position. The per-instance branch below never passes the flag.
      	outScript.append( COMMA + "\"\"," + convBool(srvctlParams.isDisconnect()) + ");\n");
      }
      else
      {
        outScript.append( ");\n" );
      }
    }
    else
    {
      for ( int i=0; i < instanceList.size(); i++ )
      { 
        outScript.append( "$errCode=do_service_stop(" + dq(srvctlParams.getDbName()) + 
                          COMMA + dq(srvctlParams.getServiceName()) + 
                          COMMA + dqescdq(((String) instanceList.elementAt(i))) + ");\n" );
      }
    }

    return outScript.toString();
  }

  public static String appendServiceRelocateScripts( String inScript, RacSrvctlUtilParams srvctlParams)
  {
    // ensure that the input is now a Stringbuffer
    StringBuffer outScript = new StringBuffer( inScript );

    outScript.append( "$errCode=do_service_relocate(" + dq(srvctlParams.getDbName()) + COMMA + 
                      dq(srvctlParams.getServiceName()) + COMMA + dq(srvctlParams.getServerGroup()) + COMMA +
                      dq(srvctlParams.getRelocateFromName()) + COMMA + dq(srvctlParams.getRelocateToName()) +  ");\n" );

    return outScript.toString();
  }

  /**
   * <b> Method :  appendGlobalFooterScripts( Java.lang.String )
   * Composes the footer script to be executed at the remote server
   * @param inScript Script appended thus far
   * @return String Final Configure Script
   */

  public static String appendGlobalFooterScripts(String inScript)
  {
    // ensure that the input is now a Stringbuffer
    StringBuffer outScript = new StringBuffer( inScript );

    // The original working directory is restored only if the common header changed it. The exit
    // status is the value of $errCode from the last call that assigned it.
    outScript.append("if ($orgCWD ne \"\")\n")
             .append("{\n")
             .append("    chdir($orgCWD);\n")
             .append("}\n");

    outScript.append("exit ($errCode);");


    return outScript.toString();
  }

  public static String createCommonScripts(String oracleHome, String srvctlVers, String omsPerlPath)
  {
    StringBuffer script = new StringBuffer();

    String services_pl_path = omsPerlPath + "/" + RacSrvctlUtil.SERVICES_PL;

    if (s_log.isDebugEnabled())
    {
      s_log.debug("In RacSrvctlUtil.createCommonScripts: services_pl_path = " + services_pl_path);
    }
            
    // If the services Perl file cannot be read, the error is only logged and the script continues
    // without the helper functions.
    try
    {
    	script.append( DBVerify.getFileContent(services_pl_path) );
    }
    catch (IOException ioe)
    {
        s_log.error("Could not locate services perl file");
    }
       
    // ORACLE_HOME is set before any srvctl call and single-quoted so no interpolation happens.
    // JAVA_HOME and LD_LIBRARY_PATH are removed from the agent's environment before srvctl runs.
    // The version must be defined before changeCWDForSrvctlIfNecessary is called.
    script.append( "$ENV{ORACLE_HOME} = '" + escsq(oracleHome) + "';\n");
    script.append( "delete $ENV{JAVA_HOME};\n" + 
                   "delete $ENV{LD_LIBRARY_PATH};\n" + 
                   "$version=" + dq(srvctlVers) + ";\n" +
                   "$orgCWD = changeCWDForSrvctlIfNecessary($ENV{ORACLE_HOME}, $version);\n" );
    
    
    
    return script.toString();
  }

  /**
   * Get the complete path for the service perl scripts 
   * on the OMS side
   * @return String
   **/
  public static String getServicesPerlPath(PageInfo pageInfo)
  {
    String comps[] = { "db", "rac" };
    return(DBVerify.getOMSPerlPath(pageInfo, comps));
  }

  public static String getServicesPerlPath(ServletContext context)
  {
    String comps[] = { "db", "rac" };
    return(DBVerifyRemoteOp.getOMSPerlPath(context, comps));
  }


  /**
   * verifyDBProperties() verifies the DB properties
   * @param emdURL
   * @param oracleHome
   * @param dbName 
   * @param locale
   * @return SrvctlServiceInfo
   **/
  public static SrvctlServiceInfo verifyDBProperties(String emdURL, String oracleHome,String dbName,Locale locale)
  {
    if (emdURL == null || emdURL.trim().equals(""))
    {
      s_log.error("RacSrvctlUtil.verifyDBProperties: EMD URL was null or empty.");
      // Each missing input returns an info object with exit code -1 and error type 5 before any
      // remote call. Success returns exit code 0 with no output.
      SrvctlServiceInfo si = new SrvctlServiceInfo("", -1, 0);
      si.setErrorType(5);  // non-evaluated error
      si.setErrorMsg(DBVerify.getMessage(locale, "ERR_NOURL"));
      return si;
    }
    if (oracleHome == null || oracleHome.trim().equals(""))
    {
      s_log.error("RacSrvctlUtil.verifyDBProperties: ORACLE_HOME was null or empty.");
      SrvctlServiceInfo si = new SrvctlServiceInfo("", -1, 0);
      si.setErrorType(5);
      si.setErrorMsg(DBVerify.getMessage(locale, "ERR_NO_OH"));
      return si;
    }
    if (dbName == null || dbName.trim().equals(""))
    {
      s_log.error("RacSrvctlUtil.verifyDBProperties: dbName was null or empty.");
      SrvctlServiceInfo si = new SrvctlServiceInfo("", -1, 0);
      si.setErrorType(5);
      si.setErrorMsg(DBVerify.getMessage(locale, "ERR_NO_DBNAME"));
      return si;
    }
    return new SrvctlServiceInfo("", 0,0);
  }


  public static String dqesccdbroot(String iString)
  {
    // the $ of the CDB root name is escaped for perl by dq, once: "CDB$ROOT" is emitted as "CDB\$ROOT"
    return dq(iString);
    
  }
   
  public static String escdq(String iString)
  {
    return "\\\"" +
                  iString +
                  "\\\"";
  }

  public static String dq(String iString)
  {
    return "\"" +
                  escdqperl(iString) +
                  "\"";
  }

  public static String dqescdq(String iString)
  {
    // The value is first escaped for Perl's double quotes and then wrapped in escaped quotes. For
    // example, abc becomes "\"abc\"", so the Perl string still carries literal quote marks, which
    // the service scripts receive around list values.
    return "\"" + escdq(escdqperl(iString)) + "\"";
  }

  public static int convBool(boolean myBool)
  {
    return (myBool ? 1 : 0);
  }

  // Escapes a value for use inside a single-quoted perl string
  private static String escsq(String iString)
  {
    if (iString == null)
      return null;
    // Backslashes are escaped before single quotes. Reversing the order would double the backslash
    // added in front of each quote.
    return iString.replace("\\", "\\\\").replace("'", "\\'");
  }

  // Escapes a value for use inside a double-quoted perl string
  private static String escdqperl(String iString)
  {
    if (iString == null)
      return null;
    StringBuffer buf = new StringBuffer(iString.length());
    for (int i = 0; i < iString.length(); i++)
    {
      char c = iString.charAt(i);
      // Backslash, double quote, $ and @ are escaped because an unescaped $ or @ would trigger
      // variable interpolation inside a double-quoted Perl string. A null input returns null, and
      // the caller then emits the text "null".
      if (c == '\\' || c == '"' || c == '$' || c == '@')
        buf.append('\\');
      buf.append(c);
    }
    return buf.toString();
  }

 /*************************************************************************************
  ** Name      : createFlatList
  **
  ** Purpose   : Create delimiter list for web servlets to supply user parameters
  **             in a standard format
  **
  ** Parameters: input_array - array of strings representing single record
  *************************************************************************************/
  public static String createFlatList(Vector input_a, String delimiter)
  {
    StringBuffer formatList = new StringBuffer();

    if (input_a != null)
    {
      if( input_a.size() > 0 )
      {
        // Every element except the last is followed by the delimiter. For example, [a,b,c] gives
        // "a,b,c". A null or empty vector gives "".
        for (int i=0; i<input_a.size()-1; i++)
          formatList.append((String) input_a.elementAt(i) + delimiter);
        formatList.append((String) input_a.elementAt(input_a.size()-1));
      }
    }
    return(formatList.toString());
  }

  public static boolean containsError(SrvctlServiceInfo sInfo, ResourceBundle servicesBundle, String results)
  {
    // A missing or empty script output is reported as an unknown error with error type 6.
    if  ((!HASUtil.isProperString(results)))
    {
      sInfo.setHasError(true);
      sInfo.setErrorMsg(servicesBundle.getString("UNKNOWN_ERROR_TITLE")); 
      sInfo.setErrorType(6); //services evaluated error
      return true;
    }

    // A result that contains any em_error marker counts as an error. The message is set only for
    // the two known marker texts; any other marker leaves the message as it was.
    if  (results.indexOf("em_error") != -1)
    {
      sInfo.setHasError(true);
      sInfo.setErrorType(6); //services evaluated error 
      if (results.indexOf("em_error=Could not connect to") != -1)
      {
        sInfo.setErrorMsg(servicesBundle.getString("CONNECTION_ERROR"));
      }
      if (results.indexOf("em_error=prepare query failed for metric query, returning") != -1)
      {
        sInfo.setErrorMsg(servicesBundle.getString("STATUS_ERROR"));
      }
      return true;
    }

    return false;
  }

  public static void  parseInstanceAlerts(String remoteOpResult, SrvctlServiceInfo currentService, ResourceBundle servicesBundle)
  {
    // An empty result or one containing an em_error marker is recorded on currentService by
    // containsError, and no alerts are added.
    if (containsError(currentService, servicesBundle, remoteOpResult))
    {
      return;
    }
    String selectedServiceName;
    String pqServiceName;  


    // Any exception, including a short or malformed record, ends parsing at that point. Alerts
    // added before the failure stay on currentService.
    try
    {
      selectedServiceName = currentService.getServiceName(0);
      pqServiceName = currentService.getPqService(0);

      if (pqServiceName == null)
        pqServiceName = "";

      remoteOpResult = remoteOpResult.trim();
      StringTokenizer st = new StringTokenizer(remoteOpResult, "\n");

      String currentLine = null;
  
      while(st.hasMoreTokens())
      {
        currentLine = st.nextToken();
        if(currentLine.startsWith("inst_result="))
        {
          // The 12 here is the length of "inst_result=". The substring must stay in step with the
          // prefix tested on the line above.
          currentLine = currentLine.substring(12);
          
          StringTokenizer fieldsToken = new StringTokenizer(currentLine, "|");
          // Field layout used below: skip, service name, skip, instance name, skip, an optional
          // skipped field, CPU per call, DB time per call. When the optional field is missing, the
          // record is ignored.
          fieldsToken.nextToken();
          
          String serviceName = fieldsToken.nextToken();
          // A record is kept when its name matches either the selected service or its PQ service,
          // ignoring case. A null PQ name was already replaced with "", so only an empty record
          // name could match it.
          if(selectedServiceName.equalsIgnoreCase(serviceName) || pqServiceName.equalsIgnoreCase(serviceName))
          {
            fieldsToken.nextToken();
            String instName = fieldsToken.nextToken();
            fieldsToken.nextToken();

            if (fieldsToken.hasMoreTokens())
              fieldsToken.nextToken();
            else
              continue;

            String cpuPerCall = fieldsToken.nextToken();
            String dbPerCall = fieldsToken.nextToken();
            
            if( !HASUtil.isProperString(cpuPerCall))
                cpuPerCall = "";
            else
            {
              Float fxy = Float.valueOf(cpuPerCall);
              float xy = fxy.floatValue();
              
              fxy = new Float(xy);
              
              // NumberFormat.getInstance() uses the default locale, so the decimal separator
              // depends on the server. With exactly two fraction digits, 0.4567 becomes "0.46" and
              // 3 becomes "3.00". A value that is not a number throws NumberFormatException, which
              // the outer catch logs, and the remaining lines are skipped.
              NumberFormat format = NumberFormat.getInstance();
              format.setMinimumFractionDigits(2);
              format.setMaximumFractionDigits(2);
              cpuPerCall = format.format(fxy.floatValue());
            }
            if( !HASUtil.isProperString(dbPerCall))
                dbPerCall = "";
             else
            {
              Float fxy = Float.valueOf(dbPerCall);
              float xy = fxy.floatValue();              
              fxy = new Float(xy);              
              NumberFormat format = NumberFormat.getInstance();
              format.setMinimumFractionDigits(2);
              format.setMaximumFractionDigits(2);
              dbPerCall = format.format(fxy.floatValue());
            }

            //hard code sevtiy flag as normal 
            currentService.addInstanceCPUTimeAlertForService(serviceName, "Normal", instName, cpuPerCall);
            currentService.addInstanceResponseTimeAlertForService(serviceName, "Normal", instName, dbPerCall);
          }
        }
      }
    }
    catch(Exception e)
    {
      s_log.error("RacSrvctlUtil::parseInstanceAlerts has errors ");
      System.out.println("RacSrvctlUtil::parseInstanceAlerts has errors ");
      e.printStackTrace();
    }
  } 

  public static void parsePerformanceInfo(String remoteOpResult, SrvctlServiceInfo allServices, ResourceBundle servicesBundle)
  {
    if (containsError(allServices, servicesBundle, remoteOpResult))
    {
      return;
    }
    remoteOpResult = remoteOpResult.trim();

    String serviceName;
    String minRespTime;
    String minRespInstance;
    String maxRespTime;
    String maxRespInstance;
    String avgRespTime;
    String percLoadCPU;

    String currentLine = null;

    //Parse the performance information and store it per service
    StringTokenizer st = new StringTokenizer(remoteOpResult, "\n");
    while(st.hasMoreTokens())
    {
      currentLine = st.nextToken();
      if(currentLine.startsWith("em_result="))
      {
        // The 10 here is the length of "em_result=". The substring must stay in step with the
        // prefix tested on the line above.
        currentLine = currentLine.substring(10);
        currentLine = linePreprocess(currentLine);
        StringTokenizer fieldsToken = new StringTokenizer(currentLine, "|");
        // Field one of every em_result record is skipped. Field two is the service name, followed
        // by min time, min instance, max time, max instance, average time, CPU load percentage,
        // and one trailing field that is also skipped.
        fieldsToken.nextToken();
        serviceName = fieldsToken.nextToken();
        if (!HASUtil.isProperString(serviceName))
        {
            continue;
        }

        minRespTime = fieldsToken.nextToken();
        // The tokenizer never returns null, so each null check here has no effect. The "_NIL_"
        // check turns a field that linePreprocess padded into an empty string. If a line has fewer
        // than eight fields, nextToken throws NoSuchElementException, and nothing in this method
        // catches it.
        if (minRespTime == null || minRespTime.equals("_NIL_")) minRespTime = "";
        minRespInstance = fieldsToken.nextToken();
        if (minRespInstance == null || minRespInstance.equals("_NIL_")) minRespInstance = "";
        maxRespTime = fieldsToken.nextToken();
        if (maxRespTime == null || maxRespTime.equals("_NIL_")) maxRespTime = "";
        maxRespInstance = fieldsToken.nextToken();
        if (maxRespInstance == null || maxRespInstance.equals("_NIL_")) maxRespInstance = "";
        avgRespTime = fieldsToken.nextToken();
        if (avgRespTime == null || avgRespTime.equals("_NIL_")) avgRespTime = "";
        percLoadCPU = fieldsToken.nextToken();
        if (percLoadCPU == null || percLoadCPU.equals("_NIL_")) percLoadCPU = "";
        fieldsToken.nextToken();

        allServices.setRespTimeAndPercLoadCPUForService(serviceName, minRespTime, 
                                                        minRespInstance, avgRespTime, 
                                                        maxRespTime, maxRespInstance, 
                                                        percLoadCPU);
      }
    }
  }

  //Replace empty fields ("||") with "_NIL_" so that StringTokenizer
  //does not skip them
  private static String linePreprocess(String in_string)
  {
    // The placeholder keeps StringTokenizer from dropping empty fields. Without it, "a||b" would
    // tokenize as two fields, and every later field in the record would shift one position to the
    // left.
    String patternStr = "||";
    String replaceStr = "|_NIL_|";

    StringBuffer buf = new StringBuffer(in_string);
    int start = -1;
    // Each pass replaces one "||" with "|_NIL_|". Because the search starts again from the
    // beginning, three adjacent separators "|||" become "|_NIL_|_NIL_|". A single left-to-right
    // pass would leave "|_NIL_||" behind.
    while((start = buf.toString().indexOf(patternStr))!= -1)
    {
      buf.replace(start, start + patternStr.length(), replaceStr);
    }
    return buf.toString();
  }

    public static String prettyPrintRoles(String roles, ResourceBundle racMsgBundle)
    {
      String[] role = roles.split(",");
      String retVal = "";

      // An empty string yields "". Roles not listed here add nothing, but the separating commas
      // remain, so "X,PRIMARY" gives "," followed by the primary label.
      if(roles.length() > 0)
      {     
        for(int i = 0; i < role.length; i++)
        {
          String roleValue = role[i].trim();
          if(roleValue.equals(RacConstants.SERVICE_ROLES_LOGICAL_STANDBY))
            retVal += racMsgBundle.getString("SERVICE_ROLES_LOGICAL_STANDBY");
          else if(roleValue.equals(RacConstants.SERVICE_ROLES_PHYSICAL_STANDBY))
            retVal += racMsgBundle.getString("SERVICE_ROLES_PHYSICAL_STANDBY");
          else if(roleValue.equals(RacConstants.SERVICE_ROLES_SNAPSHOT_STANDBY))
            retVal += racMsgBundle.getString("SERVICE_ROLES_SNAPSHOT_STANDBY");
          else if(roleValue.equals(RacConstants.SERVICE_ROLES_PRIMARY))
            retVal += racMsgBundle.getString("SERVICE_ROLES_PRIMARY");

          if((i+1) < role.length)
            retVal += ",";
        }
      }
      return retVal;
    }

  /*************************************************************************************
   ** Name      : getServiceStatus
   **
   ** Purpose   : rac data API 
   **             
   ** Parameters: params - RacSrvctlUtilParams object 
   *************************************************************************************/
  public static SrvctlServiceInfo getServiceStatus(RacSrvctlUtilParams params)
  {
    int exitCode = 0;
    
    String commonScripts = createCommonScripts(params.getOracleHome(), params.getSrvctlVers(), 
                                               params.getPerlPath());

    // For srvctl versions from 10.2 through 11.0 inclusive, a single status call is made. Other
    // versions run config first, then status, and the two outputs are merged.
    if ( VersionUtil.compareVersion(params.getSrvctlVers(), "10.2") >= 0
         && VersionUtil.compareVersion(params.getSrvctlVers(), "11.0") <= 0)
    {
      // We should list the status of all the SUs
      String statusScripts = RacSrvctlUtil.appendServiceStatusScripts(commonScripts, params);    
      statusScripts = appendGlobalFooterScripts(statusScripts);
      SrvctlServiceInfo statusResult= runServiceScripts(statusScripts, 1, params);
      statusResult.doParse(params.getSrvctlVers());
      return statusResult;
    }
    else
    {
      //preparing "srvctl config service -d <dbName> " SrvctlServiceInfo 
      String configScripts = RacSrvctlUtil.appendServiceConfigScripts(commonScripts, params);
      configScripts = appendGlobalFooterScripts(configScripts);
      SrvctlServiceInfo parsedInfo = runServiceScripts(configScripts, 0, params);
      // this contains mapping between instances and node name
      parsedInfo.setNodeToInstanceMapping(params.getNodeToInstanceMapping());
      parsedInfo.setDbName(params.getDbName());
      parsedInfo.setIsPolicyManagedDb(params.isPolicyManaged());
      parsedInfo.doParse(params.getSrvctlVers());
      
      //if Error occured, return the current parsedInfo.
      if (parsedInfo.hasError())
        return parsedInfo;
      
      // If no serviceName passed, get the ServiceName from the SrvctlServiceConfig
      if (params.getServices() == null)
      {
        Vector allServList = parsedInfo.getHubServiceNames();
        // If no services set for this DB, return
        if (allServList == null || allServList.size() == 0)
          return parsedInfo;
        
        // Populate the allServList into the params
        params.setServices(allServList);
      }
      String statusScripts = RacSrvctlUtil.appendServiceStatusScripts(commonScripts, params);
      statusScripts = appendGlobalFooterScripts(statusScripts);
      //preparing the srvctl status service SrvctlServiceInfo 
      SrvctlServiceInfo statusResult = runServiceScripts(statusScripts, 1, params);
      
      // combinig the information.
      parsedInfo.setOutputStr(statusResult.getResultStr());
      parsedInfo.setExitCode(statusResult.getExitCode());
      parsedInfo.setOpType(1);
      // now parsing for Hub side
      parsedInfo.doParse(params.getSrvctlVers());
      return parsedInfo;
    }
  }
  
  /*************************************************************************************
   ** Name      : get_srvgrp_status 
   ** Purpose   : servergroup data API 
   **             API should get servergroup status and  config information and 
   **                 results should be combined.
   ** Parameters: @params - RacSrvctlUtilParams object  
   *************************************************************************************/
  public static SrvctlServiceInfo get_srvgrp_status(RacSrvctlUtilParams params) 
  {
    
    String commonScripts = RacSrvctlUtil.createCommonScripts( params.getOracleHome(), 
                                                     params.getSrvctlVers(), params.getPerlPath());
   
    commonScripts = appendServerGroupStatus(commonScripts);
    commonScripts = appendServerGroupConfig(commonScripts);
    commonScripts = appendGlobalFooterScripts(commonScripts);
    
    SrvctlServiceInfo parsedInfo = runServiceScripts(commonScripts, 14, params);
    parsedInfo.doParse(params.getSrvctlVers());
    return parsedInfo;
  }   

  /*************************************************************************************
   ** Name      : doServiceAdd
   **
   ** Purpose   : rac data API 
   **             API should execute srvctl add service command
   **             and, if requested, start service
   **             
   ** Parameters: @params - RacSrvctlUtilParams object 
   *************************************************************************************/
  public static SrvctlServiceInfo doServiceAdd(RacSrvctlUtilParams params)
  {

    int exitCode = 0;
    String commonScripts = createCommonScripts(params.getOracleHome(), params.getSrvctlVers(), 
                                               params.getPerlPath());

    String addScripts = appendServiceAddScripts(commonScripts, params);
    addScripts = appendGlobalFooterScripts(addScripts);

    SrvctlServiceInfo parsedInfo = runServiceScripts(addScripts, 7, params);
    parsedInfo.doParse(params.getSrvctlVers());
    return parsedInfo;
  }

  /*************************************************************************************
   ** Name      : doServiceModify
   **
   ** Purpose   : rac data API 
   **             API should execute srvctl modify service command
   ** 
   ** Parameters: @params - RacSrvctlUtilParams object 
   *************************************************************************************/
  public static SrvctlServiceInfo doServiceModify(RacSrvctlUtilParams params)
  {

    int exitCode = 0;
    String commonScripts = createCommonScripts(params.getOracleHome(), params.getSrvctlVers(), 
                                               params.getPerlPath());
    String modifyScripts = RacSrvctlUtil.appendServiceModifyScripts(commonScripts, params);
    modifyScripts = appendGlobalFooterScripts(modifyScripts);

    SrvctlServiceInfo parsedInfo = runServiceScripts(modifyScripts, 8, params);
    parsedInfo.doParse(params.getSrvctlVers());
    return parsedInfo;
  }


  /*************************************************************************************
   ** Name      : doServiceRemove
   **
   ** Purpose   : rac data API 
   **             API should execute srvctl stop service command
   **             @stop the service
   **             @remove the service
   **             
   ** Parameters: @params - RacSrvctlUtilParams object - service1 passed 
   *************************************************************************************/
  public static SrvctlServiceInfo doServiceRemove(RacSrvctlUtilParams params)
  {
    int exitCode = 0;
    String commonScripts = createCommonScripts(params.getOracleHome(), params.getSrvctlVers(), 
                                               params.getPerlPath());
    String removeScripts = appendServiceRemoveScripts(commonScripts, params);
    removeScripts = appendGlobalFooterScripts(removeScripts);

    SrvctlServiceInfo parsedInfo = runServiceScripts(removeScripts, 9, params);
    parsedInfo.doParse(params.getSrvctlVers());
    return parsedInfo;
  }


  /*************************************************************************************
   ** Name      : doServiceEnable
   **
   ** Purpose   : rac data API 
   **             API should execute srvctl enable service command
   ** 
   ** Parameters: @params - RacSrvctlUtilParams object 
   *************************************************************************************/
  public static SrvctlServiceInfo doServiceEnable(RacSrvctlUtilParams params)
  {
    int exitCode = 0;
    String commonScripts = createCommonScripts(params.getOracleHome(), params.getSrvctlVers(), 
                                               params.getPerlPath());
    String enableScripts = appendServiceEnableScripts(commonScripts, params);
    enableScripts = appendGlobalFooterScripts(enableScripts);

    SrvctlServiceInfo parsedInfo = runServiceScripts(enableScripts, 4, params);
    parsedInfo.doParse(params.getSrvctlVers());
    return parsedInfo;
  }

  
  /*************************************************************************************
   ** Name      : doServiceDisable
   **
   ** Purpose   : rac data API 
   **             API should execute srvctl disable service command
   ** 
   ** Parameters: @params - RacSrvctlUtilParams object 
   *************************************************************************************/
  public static SrvctlServiceInfo doServiceDisable(RacSrvctlUtilParams params)
  {
    int exitCode = 0;
    String commonScripts = createCommonScripts(params.getOracleHome(), params.getSrvctlVers(), 
                                               params.getPerlPath());
    String disableScripts = appendServiceDisableScripts(commonScripts, params);
    disableScripts = appendGlobalFooterScripts(disableScripts);

    SrvctlServiceInfo parsedInfo = runServiceScripts(disableScripts, 5, params);
    parsedInfo.doParse(params.getSrvctlVers());
    return parsedInfo;
  }


  /*************************************************************************************
   ** Name      : doServiceStart
   **
   ** Purpose   : rac data API 
   **             API should execute srvctl start service command
   ** 
   ** Parameters: @params - RacSrvctlUtilParams object 
   *************************************************************************************/
  public static SrvctlServiceInfo doServiceStart(RacSrvctlUtilParams params)
  {
    int exitCode = 0;
    String commonScripts = createCommonScripts(params.getOracleHome(), params.getSrvctlVers(), 
                                               params.getPerlPath());
    String startScripts = appendServiceStartScripts(commonScripts, params);
    startScripts = appendGlobalFooterScripts(startScripts);

    SrvctlServiceInfo parsedInfo = runServiceScripts(startScripts, 2, params);
    parsedInfo.doParse(params.getSrvctlVers());
    return parsedInfo;
  }

  /*************************************************************************************
   ** Name      : doServiceStop
   **
   ** Purpose   : rac data API 
   **             API should execute srvctl stop service command option
   ** 
   ** Parameters: @params - RacSrvctlUtilParams object 
   *************************************************************************************/
  public static SrvctlServiceInfo doServiceStop(RacSrvctlUtilParams params)
  {
    int exitCode = 0;
    // A plain stop always clears the disconnect flag, so only callers that go through
    // appendServiceStopScripts directly can request a disconnect.
    params.setDisconnect(false);
    String commonScripts = createCommonScripts(params.getOracleHome(), params.getSrvctlVers(), 
                                               params.getPerlPath());
    String stopScripts = appendServiceStopScripts(commonScripts, params);
    stopScripts = appendGlobalFooterScripts(stopScripts);

    SrvctlServiceInfo parsedInfo = runServiceScripts(stopScripts, 3, params);
    parsedInfo.doParse(params.getSrvctlVers());
    return parsedInfo;
  }

  /*************************************************************************************
   ** Name      : doServiceRelocate
   **
   ** Purpose   : rac data API 
   **             API should execute srvctl relocate service command.
   ** 
   ** Parameters: @params - RacSrvctlUtilParams object 
   *************************************************************************************/
  public static SrvctlServiceInfo doServiceRelocate(RacSrvctlUtilParams params)
  {
    int exitCode = 0;
    String commonScripts = createCommonScripts(params.getOracleHome(), params.getSrvctlVers(), 
                                               params.getPerlPath());
    String relocateScripts = RacSrvctlUtil.appendServiceRelocateScripts(commonScripts, params);
    relocateScripts = appendGlobalFooterScripts(relocateScripts);

    SrvctlServiceInfo parsedInfo = runServiceScripts(relocateScripts, 6, params);
    parsedInfo.doParse(params.getSrvctlVers());
    return parsedInfo;
  }

  /*************************************************************************************
   ** Name      : doTNSServiceAdd
   **
   ** Purpose   : rac data API 
   **             API should add the service TNS entry
   **             
   ** Parameters: @params - RacSrvctlUtilParams object - service1 passed 
   *************************************************************************************/
  public static SrvctlServiceInfo doTNSServiceAdd(RacSrvctlUtilParams params)
  {
     String commonScripts = RacSrvctlUtil.createCommonTNSScripts( params.getPerlPath(), params.getOracleHome());
     String addTnsScripts = RacSrvctlUtil.appendTNSAddScripts(commonScripts, params);
     // Unlike the srvctl operations, the TNS scripts get no global footer, so there is no
     // exit($errCode) and no working-directory restore.
     SrvctlServiceInfo parsedInfo = runServiceScripts(addTnsScripts, 20, params);
     parsedInfo.doParse(params.getSrvctlVers());
     return parsedInfo;
  }

  /*************************************************************************************
   ** Name      : doTNSServiceRemove
   **
   ** Purpose   : rac data API 
   **             API should remove the service TNS entry
   **             
   ** Parameters: @params - RacSrvctlUtilParams object - service1 passed . lsnr instance
   *************************************************************************************/
  public static SrvctlServiceInfo doTNSServiceRemove(RacSrvctlUtilParams params)
  {
    String commonScripts = createCommonTNSScripts(params.getPerlPath(), params.getOracleHome());
    String removeTnsScripts = appendTNSRemoveScripts(commonScripts, params);
    SrvctlServiceInfo parsedInfo = runServiceScripts(removeTnsScripts, 22, params);
    parsedInfo.doParse(params.getSrvctlVers());
    return parsedInfo;
  }

  /**
   * Method : runServiceScripts
   * It will execute scripts on Agent side and get the results from Agent and
   * stores it on SrvctlServiceInfo object.
   * @param String Service scripts.
   * @param int opType .
   * @param RacSrvctlUtilParams params that contains hostCredential reference and target_type and target_name.
   * @return SrvctlServiceInfo Service Info.
   **/
  public static SrvctlServiceInfo runServiceScripts(String scripts, int opType, RacSrvctlUtilParams params)
  {
      String targetName = params.getTargetName();
      String targetType = params.getTargetType();
      EMCredentialReference hostCredRef = params.getCredentials();
      Locale lcl = params.getLocale();
      RemoteOperationResult result = null;

      result = DBVerify.remoteOp(targetName, targetType, hostCredRef,
                               RacSrvctlUtil.PERL_CMD, null, scripts,
                               lcl, true);

      // remoteOp is called with a final true argument. The raw output and exit value are wrapped
      // in an object that is not yet parsed; callers must call doParse.
      return new SrvctlServiceInfo(result.getOutput(),
                                    result.getExitVal(), opType);
  }


  public static String getServiceInstanceAlerts(
                                           String dbUserName, 
                                           String dbPwd, 
                                           String dbAddr, 
                                           String dbRole,
                                           String oracleHome, 
                                           String dbName, 
                                           String targetName, 
                                           String targetType,
                                           EMCredentialReference hostCredRef, 
                                           String omsPerlPath,
                                           Locale lcl,
                                           SrvctlServiceInfo serviceInfo)
  {
      String resultStr = "";
      String services_pl_path = omsPerlPath + "/" + RacSrvctlUtil.SERVPERF_PL;
      if (s_log.isDebugEnabled())
      {
           s_log.debug("In RacSrvctlUtil.getServiceInstanceAlerts: services_pl_path = " + services_pl_path);      
       }     
      try
      {
         String PLUGIN_ID = "oracle.sysman.db";
         EMSecurityContext.getSecurityContext();
         Connection reposConn = EMSecurityContext.getConnection();
         String agentURL = TargetUtils.getAgentUrl(targetName, targetType, reposConn);
         String command = RacSrvctlUtil.PERL_CMD;
         TMClient             client   = TMClientFactory.getTMClient(agentURL);

         StringBuffer script = new StringBuffer();
         script.append( DBVerify.getFileContent(services_pl_path) );
         script.append( "$ENV{ORACLE_HOME} = '" + escsq(oracleHome) + "';\n");
         // Credentials and connection details are single-quoted and escaped so that Perl takes
         // them literally. The script ends with a bare exit, not $errCode.
         script.append( "call_srvperf_metric_method('" + escsq(dbUserName) + "'," + 
                        "'" + escsq(dbPwd) + "'," + "'" + escsq(dbName) + "'," + 
                        "'" + escsq(dbAddr) + "',"+ "'" + escsq(dbRole) + "');");
         script.append("exit;");

         String remoteOpString = script.toString();
         TMUserDefinedOperation operation = new TMUserDefinedOperation(command);
         operation.setPluginId(PLUGIN_ID);
         operation.setInput(remoteOpString);
         TMOperationInput input =  operation.input();
         TMOperationOutput omsOutput = operation.output();
         TMAuthScheme scheme = hostCredRef.getTMAuthScheme(agentURL);
         TMOperationStatus status = client.performOperation(operation, scheme, input, omsOutput);
         // This empty loop spins a CPU until the operation finishes, with no timeout or sleep.
         while (!status.isDone())
         {
         }
         
         resultStr = omsOutput.getOutput();
         
      }
      catch(IOException ioe)
      {
         s_log.error("Could not locate services perl file"+ services_pl_path);
      }
      catch(Exception e)
      {
         s_log.error("Error while running services perl file"+services_pl_path);
      }

      if (s_log.isDebugEnabled())
      {  
           s_log.debug("RacSrvUtil.getServiceInstanceAlerts: RemoteOperation Results = " + resultStr);
      }
      return resultStr;

  }

 //use prefered mechanism to get the status insted
 public static void  getInstanceToNodenameMapping(RacSrvctlUtilParams params)
  {
    String commonScripts = RacSrvctlUtil.createCommonScripts( params.getOracleHome(), 
                                                     params.getSrvctlVers(), params.getPerlPath());
    String statusScripts = RacSrvctlUtil.appendDatabaseStatusScripts(commonScripts, params);
    statusScripts = appendGlobalFooterScripts(statusScripts);
    SrvctlServiceInfo statusResult = runServiceScripts(statusScripts, 1, params);
    statusResult.populateInstanceNodeMap(params.getInstanceToNodeMapping(), params.getNodeToInstanceMapping());
  }
  
  /**
   *  Method : getInstanceToNodenameMapping
   *  It will execute scripts on agent side through the given EMD URL
   *  and OS user credentials.
   * @deprecated
   **/
  @Deprecated
  public static void  getInstanceToNodenameMapping(String srvctlVers, String oracleHome, String dbName,String emdUrl, String osUserName, 
                                                   String osUserPass, String omsPerlPath, Locale lcl, HashMap instanceNodeMap, HashMap nodeToInstanceMap) 
  {
    String commonScripts = RacSrvctlUtil.createCommonScripts( oracleHome, srvctlVers, omsPerlPath);
    RacSrvctlUtilParams params = new RacSrvctlUtilParams();
    params.setDbName(dbName);
    String statusScripts = RacSrvctlUtil.appendDatabaseStatusScripts(commonScripts, params);
    statusScripts = appendGlobalFooterScripts(statusScripts);
    SrvctlServiceInfo statusResult = runServiceScripts(statusScripts, emdUrl, osUserName, osUserPass, 1, lcl);
    statusResult.populateInstanceNodeMap(instanceNodeMap, nodeToInstanceMap);
  }
  
  /**
   *  Method : getInstanceToNodenameMapping
   *  It will execute scripts on Agent side .
   *  @param String srvctlVers.
   *  @param String oracleHome.
   *  @param String dbName - name of the database
   *  @param String targetName - name of the target 
   *  @param String targetType - type of the target 
   *  @param EMCredentialReference hostCredRef - Credential Reference
   *  @param String omsPerlPath 
   *  @param Locale lcl - Locale
   *  @param HashMap instanceNodeMap .
   *  @param HashMap nodeToInstanceMap .
   *    
   **/
  public static void  getInstanceToNodenameMapping(String srvctlVers, String oracleHome, String dbName, String targetName, String targetType, EMCredentialReference hostCredRef,
                                                   String omsPerlPath, Locale lcl, HashMap instanceNodeMap, HashMap nodeToInstanceMap) 
  {
    RacSrvctlUtilParams params = new RacSrvctlUtilParams();
    params.setOracleHome(oracleHome);
    params.setSrvctlVers(srvctlVers);
    params.setPerlPath(omsPerlPath);
    params.setDbName(dbName);
    params.setTargetName(targetName);
    params.setTargetType(targetType);
    params.setCredentials(hostCredRef);
    params.setLocale(lcl);
    params.setInstanceToNodeMapping(instanceNodeMap);
    params.setNodeToInstanceMapping(nodeToInstanceMap);
    
    getInstanceToNodenameMapping(params);
  }

 
  
  /**
   *  Method : doRestartListener
   *  It will execute scripts on Agent side .
   *  @param String srvctlVers.
   *  @param String listenerName.
   *  @param String oracleHome .
   *  @param String emdUrl.
   *  @param EMCredentialReference ecr - Credential Reference.
   *  @param String omsPerlPath.
   *  @param Locale lcl Locale.
   *      
   **/
  public static SrvctlServiceInfo doRestartListener(String srvctlVers, String listenerName, String oracleHome, 
                                                    String emdUrl, EMCredentialReference ecr, 
                                                    String omsPerlPath, Locale lcl)
  {
    int exitCode = 0;
    String commonScripts = RacSrvctlUtil.createCommonScripts(oracleHome, srvctlVers, 
                                                             omsPerlPath);
    String startScripts = appendRestartListenerScripts(commonScripts, listenerName);
    startScripts = appendGlobalFooterScripts(startScripts);

    SrvctlServiceInfo parsedInfo = runServiceScripts(startScripts, emdUrl, ecr, 2, lcl);

    parsedInfo.doParse(srvctlVers);

    return parsedInfo;
  }

  
  public static String appendRestartListenerScripts(String inScript, String listenerName)
  {
    // ensure that the input is now a Stringbuffer
    StringBuffer outScript = new StringBuffer( inScript );
    StringBuffer instance_list = new StringBuffer();

    outScript.append( "$errCode=restart_listener(" + dq(listenerName) + ");\n" );

    return outScript.toString();
  }

  /**
   *  Method : runServiceScripts
   *  It will execute scripts on Agent side .
   *  @param String Service Scripts.
   *  @param String emdURL .
   *  @param EMCredentialReference ecr - Credential Reference
   *  @param int opType .
   *  @param Locale lcl - Locale
   *    
   **/
  public static SrvctlServiceInfo runServiceScripts(String scripts, String emdUrl, EMCredentialReference  ecr, int opType, Locale lcl)
  {
    RemoteOperationResult result = null;
    
    if (emdUrl != null)
    {
      result = DBVerifyRemoteOp.remoteOp(emdUrl, ecr, RacSrvctlUtil.PERL_CMD, null, scripts, lcl, true);
    }
    else
    {
       s_log.error("RacSrvctlUtil.remoteOp: emdURL is NULL");
    }
    
    // If emdUrl is null, result is still null here and this line throws NullPointerException after
    // the error is logged.
    return new SrvctlServiceInfo(result.getOutput(), result.getExitVal(), opType);
  }

  /**
   *  Method : runServiceScripts
   *  It will execute scripts on agent side through the given EMD URL
   *  and OS user credentials.
   * @deprecated
   **/
  @Deprecated
  public static SrvctlServiceInfo runServiceScripts(String scripts, String emdUrl, String osUserName, String osUserPass, int opType, Locale lcl)
  {
    RemoteOperationResult result = null;
    if( emdUrl != null )
    {
      EMDClient client = EMDClient.createRemoteEMDClient(emdUrl);
      if( client != null )
      {
        result = DBVerify.remoteOp(client, osUserName, osUserPass, RacSrvctlUtil.PERL_CMD, null, scripts, lcl, true);
      }
      else
      {
        s_log.error( "RacSrvctlUtil.remoteOp: EMDClient is NULL" );
        return new SrvctlServiceInfo("", -1, opType);
      }
      client.returnConnection();
    }
    else
    {
      s_log.error( "RacSrvctlUtil.remoteOp: emdURL is NULL" );
    }
    
    return new SrvctlServiceInfo(result.getOutput(), result.getExitVal(), opType);
  }

  private static Log4jLogger s_log = Log4jLogger.getInstance("db.rac");
}
