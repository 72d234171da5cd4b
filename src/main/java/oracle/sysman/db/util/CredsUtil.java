/*
 * Builds Oracle Net connect descriptors for monitored targets from properties stored in the
 * management repository, and looks up preferred credential sets through the EM credential store.
 * The non-secure descriptor methods share one path: query target properties with a prepared
 * statement, collect host, port, SID or service name, return a non-blank PreferredConnectString as
 * given, and otherwise fill a MessageFormat template. Cluster variants first list the member
 * databases through the containment association, then query each member for host and port and join
 * the addresses into a load-balanced list. Statements and result sets are closed through JDBCUtil
 * in finally blocks, while the caller keeps ownership of the Connection. The credential lookups
 * never throw, reporting any failure as false or null.
 */
package oracle.sysman.db.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Only static helpers and constants; the public constructor sets up no state.
 */
public class CredsUtil {
  /**
   * Log category for the credential lookups, which log at debug when a set is simply not
   * configured and at error for any other failure.
   */
  public static final Category m_log =
    Category.
             getInstance("eml.creds");
  public static final String DB_CREDS_NORMAL = "DBCredsNormal";
  public static final String DB_CREDS_SYSDBA = "DBCredsSYSDBA";
  public static final String DB_CREDS_SYSASM = "DBCredsSYSASM";
  public static final String DB_CREDS_HOST = "DBHostCreds";
  public static final String HOST_CREDS_NORMAL = "HostCredsNormal";
  public static final String HOST_CREDS_PRIV = "HostCredsPriv";
  public static final String OHOME_CREDS_NORMAL = "OHCreds";
  public static final String IAS_CREDS_NORMAL = "IASOSCreds";
  public static final String ASM_CREDS_SYSDBA = "ASMCredsSYSDBA";
  public static final String ASM_CREDS_SYSASM = "ASMCredsSYSASM";
  public static final String DB_USER_NAME = "DBUserName";
  public static final String DB_PASSWORD = "DBPassword";
  public static final String DB_ROLE = "DBRole";
  public static final String SEP = "###";
  public static final String SECRET_STRING = "******";
  /**
   * Keys for cached preferred-credential page state; no method in this class reads or writes them.
   */
  public static final String OHOME_CACHEKEY = "prefCredOhomeList";
  public static final String HOST_CACHEKEY = "prefCredClusterHostList";
  public static final String INST_CACHEKEY = "prefCredRacInstanceList";
  public static final String RAC_INST_HOST_CACHEKEY = "prefCredRacInstHostMap";
  public static final String HOST_MEMBER_CACHEKEY = "prefCredHostMemberList";
  public static final String INST_MEMBER_CACHEKEY = "prefCredInstMemberList";
  public static final String EX_CRED_SET_CACHEKEY = "prefCredExplicitCredValues";
  public static final String DEF_CRED_SET_CACHEKEY = "prefCredDefaultCredValues";
  public static final String HOST_HGRID_CACHEKEY = "prefCredHostHGrid";
  public static final String DB_HGRID_CACHEKEY = "prefCredDBHGrid";
  public static final String OH_HGRID_CACHEKEY = "prefCredOHHGrid";
  public static final String DEF_HGRID_CACHEKEY = "prefCredDefHGrid";
  public static final String NAME_MAP_CACHEKEY = "prefCredtargetTypeNameMap";
  public static final String CREDS_MGR_CACHEKEY = "prefCredMgr";
  public static final String LIST_START_CACHEKEY = "liststart";
  public static final String SORT_STATE_CACHEKEY = "sortState";
  public static final String USER = "username";
  public static final String PASSWORD = "password";
  public static final String ROLE = "role";
  public static final String COLLAPSED = "collapsed";
  public static final String NO = "no";
  public static final String EXPANDED = "expanded";
  /**
   * Connection roles in the order normal, sysoper, sysdba, sysasm; the array is public and not
   * final, so any caller can replace or change its elements.
   */
  public static String [] ROLES =
    new String [] {
    "normal", "sysoper", "sysdba", "sysasm"
  };
  /**
   * Placeholders are {0} host, {1} port, {2} service name and {3} instance name, filled by
   * MessageFormat.format, which treats single quotes as escapes, so none appear in this text.
   */
  private static final String TNS_DESC_PDB_INSTANCE =
    "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST={0})(PORT={1})))(CONNECT_DATA=(SERVICE_NAME={2})(INSTANCE_NAME={3})(UR=A)(SERVER=DEDICATED)))";
  private static final String TNS_DESC_NO_OH =
    "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST={0})(PORT={1})))(CONNECT_DATA=(SID={2})(SERVER=DEDICATED)))";
  /**
   * Same as the SID template except that the protocol is tcps.
   */
  private static final String SECURE_TNS_DESC_NO_OH =
    "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcps)(HOST={0})(PORT={1})))(CONNECT_DATA=(SID={2})(SERVER=DEDICATED)))";
  private static final String TNS_DESC_NO_OH_SVC_NAME =
    "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST={0})(PORT={1})))(CONNECT_DATA=(SERVICE_NAME={2})(SERVER=DEDICATED)))";
  /**
   * {2} appears as both SERVICE_NAME and INSTANCE_NAME, so the one SID argument fills both; the
   * tcps copy below repeats this.
   */
  private static final String TNS_DESC_ASM =
    "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST={0})(PORT={1})))(CONNECT_DATA=(SERVICE_NAME={2})(INSTANCE_NAME={2})(UR=A)(SERVER=DEDICATED)))";
  private static final String SECURE_TNS_DESC_ASM =
    "(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcps)(HOST={0})(PORT={1})))(CONNECT_DATA=(SERVICE_NAME={2})(INSTANCE_NAME={2})(UR=A)(SERVER=DEDICATED)))";
  public static final String ORACLE_HOME_TYPE = "oracle_home";
  public static final String NO_SAVE_MODE = "oracle.sysman.eml.creds.noSaveMode";
  public static final String PREF_CONN_STRING = "PreferredConnectString";
  /**
   * Parameter 1 is the target name and 2 the target type; returns at most the five named
   * properties as name/value rows.
   */
  public static final String TNS_TARGET_PROP_SQL =
    "select prop.property_name, prop.property_value from mgmt_target_properties prop, mgmt_targets tgt where  tgt.target_name = ? and tgt.target_type = ? and  tgt.target_guid = prop.target_guid and  prop.property_name in ('MachineName','Port','SID', 'ServiceName','"+PREF_CONN_STRING+"')";
  public static final String TNS_PDB_SERVICE_SQL =
    "select prop.property_name, prop.property_value from mgmt_target_properties prop, mgmt_targets tgt where  tgt.target_name = ? and tgt.target_type = ? and  tgt.target_guid = prop.target_guid and  prop.property_name = 'ServiceName' ";
  /**
   * Only host, port and SID are fetched, so the secure builders never see a preferred connect
   * string or a service name.
   */
  public static final String SECURE_TNS_TARGET_PROP_SQL =
    "select prop.property_name, prop.property_value from mgmt_target_properties prop, mgmt_targets tgt where  tgt.target_name = ? and tgt.target_type = ? and  tgt.target_guid = prop.target_guid and  prop.property_name in ('MachineName','Port','SID')";
  /**
   * Column 1 is the name of each member entity that the named composite entity contains through an
   * internal_contains association.
   */
  public static final String COMP_TARGET_SQL =
    "SELECT mt.entity_name, mt.entity_type FROM   gc_assoc_instances assoc, gc_manageable_entities ct, gc_manageable_entities mt WHERE  assoc.assoc_type = 'internal_contains'  AND assoc.source_me_guid = ct.entity_guid AND    ct.entity_name = ?  AND ct.entity_type = ? AND assoc.dest_me_guid = mt.entity_guid ";
  public static final String TARGET_PROP_SQL =
    "select prop.property_name, prop.property_value from mgmt_target_properties prop, mgmt_targets tgt where tgt.target_name =? and tgt.target_type=? and tgt.target_guid=prop.target_guid" ;
  /**
   * Limited to ServiceName, DBName and DBDomain rows of property type INSTANCE; getServiceName
   * combines them.
   */
  public static final String SERVICE_DB_DOMAIN_TARGET_PROP_SQL =
    "select prop.property_name, prop.property_value from mgmt_target_properties prop, mgmt_targets tgt where tgt.target_name =? and tgt.target_type=? and tgt.target_guid=prop.target_guid and "
    + " prop.property_name in ('ServiceName','DBName','DBDomain') and prop.PROPERTY_TYPE='INSTANCE'" ;

  public static final int ROOT = 0;
  public static final int LEAF = 1;

  static public int MALFORMED_PDP_ERR = 1000;
  static public int MALFORMED_PDP_ERR_PROFILE_SPECIFIED_IN_SUDO = 1001;
  static public int INVALID_PDP_TYPE_ERR = 1001;



  public CredsUtil() {
  }

  // turns "host:port/service" into a TNS descriptor; anything else is returned unchanged
  public static String formDescriptor(String descriptor)
  {
    // Example: "db1:1521/orcl" gives index 3, service "orcl" and tokens "db1" and "1521". Extra
    // colon tokens such as "db1:1521:x" are ignored, and a service part keeps everything after the
    // first slash.
    int index = 0;
    if ((index = descriptor.indexOf("/")) == -1)
      return descriptor;
    String service = descriptor.substring(index + 1);
    StringTokenizer destTokenizer =
        new StringTokenizer(descriptor.substring(0, index),
                            ":",
                            false);
    // An empty host part, such as "/orcl", or a missing port, such as "h1/orcl", yields fewer
    // than two tokens, so the input is returned as given.
    if (destTokenizer.countTokens() < 2)
      return descriptor;
    String host = destTokenizer.nextToken();
    String port = destTokenizer.nextToken();
    return "(description=(address=(host=" + host + ")(protocol=tcp)(port=" + port +
      "))(connect_data=(service_name=" + service + ")(server=dedicated)))";
  }

  /**
   * Builds a descriptor that pins both the service and the instance of a PDB target. A non-blank
   * PreferredConnectString is returned verbatim instead. Returns null when host, port, SID or
   * service name is missing.
   */
  public static final String getPDBInstanceConnStr(Connection conn, String pdbName, String pdbType) throws SQLException 
   {
     // Two queries run in turn: the first gathers SID, host, port and a preferred string, and the
     // second fetches the service name.
     PreparedStatement pstmt = null;
     ResultSet rset = null;
     try 
     {
       pstmt = conn.prepareStatement(TNS_TARGET_PROP_SQL);
       pstmt.setString(1, pdbName);
       pstmt.setString(2, pdbType);
       rset = pstmt.executeQuery();
       String sid = null;
       String host = null;
       String port = null;
       String prefconnstr =null;
       while (rset.next()) 
       {
         String propname = rset.getString(1);
         if (propname.equals("SID")) 
         {
           String propval = rset.getString(2);
           sid = propval;
         }
         else if (propname.equals("MachineName")) 
         {
           String propval = rset.getString(2);
           host = propval;
         } 
         else if (propname.equals("Port")) 
         {
           String propval = rset.getString(2);
           port = propval;
         } 
         else if (propname.equals(CredsUtil.PREF_CONN_STRING)) 
         {
             String propval = rset.getString(2);
             prefconnstr =propval;
         }
       }
       
       // Closing the first pair and setting both to null keeps the finally block from closing them
       // a second time once the variables are reused for the service query.
       JDBCUtil.close(pstmt,rset);
       pstmt = null;
       rset = null;
       if (prefconnstr != null && prefconnstr.trim().length() > 0) 
       {
          return prefconnstr;
       }
       else 
       {
         // SID is required here because it fills INSTANCE_NAME in the template; a missing service
         // name is checked only after the second query.
         if (host == null || port == null || sid == null) 
         {
          return null;
         }
       }
      //get service name from mgmt_target_properties
      pstmt= conn.prepareStatement(TNS_PDB_SERVICE_SQL);
      if (pstmt !=null)
      {   
        pstmt.setString(1, pdbName);
        pstmt.setString(2, pdbType);
        rset = pstmt.executeQuery();
      }
      String serviceName = null;
      if (rset != null && rset.next())
       serviceName = rset.getString(2);
      if (serviceName == null)
       return null;
       // Example: host db1, port 1521, service pdb1.dom and SID orcl1 give SERVICE_NAME=pdb1.dom
       // and INSTANCE_NAME=orcl1 on tcp port 1521.
       Object[] args =
         new Object[] { host, port, serviceName, sid };
       String tnsaddr = MessageFormat.format(TNS_DESC_PDB_INSTANCE, args);
       return tnsaddr;
       
     } finally
       {
         JDBCUtil.close(pstmt, rset);
       }
   }

  /**
   * Returns a non-blank preferred connect string as given; otherwise builds a descriptor from
   * host, port and either service name or SID, or returns null when these are missing.
   */
  public static final String getTNSAddr(Connection conn, String target,
                                        String type) throws SQLException {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try {
      pstmt = conn.prepareStatement(TNS_TARGET_PROP_SQL);
      pstmt.setString(1, target);
      pstmt.setString(2, type);
      rset = pstmt.executeQuery();
      String sid = null;
      String host = null;
      String port = null;
      String serviceName = null;
      String prefConnStr = null;
      while (rset.next()) {
        String propname = rset.getString(1);
        if (propname.equals("SID")) {
          String propval = rset.getString(2);
          sid = propval;
        } else if (propname.equals("MachineName")) {
          String propval = rset.getString(2);
          host = propval;
        } else if (propname.equals("Port")) {
          String propval = rset.getString(2);
          port = propval;
        } else if (propname.equals("ServiceName")) {
          String propval = rset.getString(2);
          serviceName = propval;
        }else if (propname.equals(PREF_CONN_STRING)) {
          String propval = rset.getString(2);
        prefConnStr = propval;
        }
      }
      // A preferred string containing only whitespace counts as absent, so the fields below are
      // used instead.
      if(null != prefConnStr && prefConnStr.trim().length() > 0)
      {
        return prefConnStr;
      }
      else
      {
        // Host and port are both required, plus at least one of SID or service name.
        if (host == null || port == null || (sid == null && serviceName == null)) {
          return null;
        }
      }
      String tnsaddr = null;
      // A service name wins when both are known. Example: SID orcl and ServiceName orcl.dom give
      // SERVICE_NAME=orcl.dom, and the SID is dropped.
      if (serviceName == null) {
        tnsaddr = buildTNSAddress(host, port, sid, type);
      } else {
        tnsaddr = buildTNSAddressSvcName(host, port, serviceName);
      }
      return tnsaddr;
    } finally {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(rset);
    }
  }

  /**
   * Builds a tcps descriptor from host, port and SID only, with no preferred string or service
   * name; returns null if any of the three is missing.
   */
  public static final String getSecureTNSAddr(Connection conn, String target,
                                              String type) throws SQLException {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try {
      pstmt = conn.prepareStatement(SECURE_TNS_TARGET_PROP_SQL);
      pstmt.setString(1, target);
      pstmt.setString(2, type);
      rset = pstmt.executeQuery();
      String sid = null;
      String host = null;
      String port = null;
      while (rset.next()) {
        String propname = rset.getString(1);
        if (propname.equals("SID")) {
          String propval = rset.getString(2);
          sid = propval;
        } else if (propname.equals("MachineName")) {
          String propval = rset.getString(2);
          host = propval;
        } else if (propname.equals("Port")) {
          String propval = rset.getString(2);
          port = propval;
        }
      }
      if (host == null || port == null || sid == null) {
        return null;
      }
      String tnsaddr = buildSecureTNSAddress(host, port, sid, type);
      return tnsaddr;
    } finally {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(rset);
    }
  }

  /**
   * An osm_instance type selects the ASM template, where the SID serves as both service and
   * instance name; any other type, including null, connects by SID.
   */
  private static String buildTNSAddress(String host, String port, String sid,
                                        String targetType) {
    Object[] args =
      new Object[] { host, port, sid };
    if (targetType != null && targetType.equals("osm_instance")) {
      return MessageFormat.format(TNS_DESC_ASM, args);
    } else {
      return MessageFormat.format(TNS_DESC_NO_OH, args);
    }
  }

  /**
   * Fills the service-name template with {0} host, {1} port and {2} service.
   */
  private static String buildTNSAddressSvcName(String host, String port,
                                               String serviceName) {
    Object[] args =
      new Object[] { host, port, serviceName };
    return MessageFormat.format(TNS_DESC_NO_OH_SVC_NAME, args);
  }

  /**
   * Same choice as buildTNSAddress, but with the tcps templates.
   */
  private static String buildSecureTNSAddress(String host, String port,
                                              String sid, String targetType) {
    Object[] args =
      new Object[] { host, port, sid };
    if (targetType != null && targetType.equals("osm_instance")) {
      return MessageFormat.format(SECURE_TNS_DESC_ASM, args);

    } else {
      return MessageFormat.format(SECURE_TNS_DESC_NO_OH, args);
    }
  }

  /**
   * Returns null when conn is null. Otherwise a non-blank preferred string on the rac_database
   * target is returned first, and the method builds a load-balanced list of the members' tcp
   * addresses.
   */
  public static final String getRacTNSAddr(Connection conn, String target,
                                           String serviceName) throws SQLException {
    String[] hosts = null;
    String[] ports = null;
    String tnsAddress = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    Vector comps = new Vector();
    try {
      if (conn == null)
        return tnsAddress;

      // a preferred connect string on the cluster database takes precedence
      String prefConnStr = ClusterUtil.getPropValue(conn, target,"rac_database",PREF_CONN_STRING);
      if(null != prefConnStr && prefConnStr.trim().length() > 0)
      {
        return prefConnStr;
      }
      // Collects the member names first; the arrays below are sized to that count, so index i in
      // hosts and ports always belongs to member i.
      stmt = conn.prepareStatement(COMP_TARGET_SQL);

      stmt.setString(1, target);
      stmt.setString(2, "rac_database");

      result = stmt.executeQuery();

      while (result.next()) {
        String comp = result.getString(1);
        comps.addElement(comp);
      }
      JDBCUtil.close(stmt, result);
      hosts = new String[comps.size()];
      ports = new String[comps.size()];

      //get the hosts and ports arrays
      for (int i = 0; i < comps.size(); i++) {
        // Each member is looked up as type oracle_database whatever type the association returned;
        // a property absent for a member leaves that slot null.
        stmt = conn.prepareStatement(TNS_TARGET_PROP_SQL);
        stmt.setString(1, (String)comps.elementAt(i));
        stmt.setString(2, "oracle_database");
        result = stmt.executeQuery();
        while (result.next()) {
          String prop = result.getString(1);
          if (prop.equals("MachineName"))
            hosts[i] = result.getString(2);
          else if (prop.equals("Port"))
            ports[i] = result.getString(2);
        }
        JDBCUtil.close(stmt, result);
      }

      tnsAddress = "(DESCRIPTION=(ADDRESS_LIST=";
      for (int i = 0; i < comps.size(); i++) {
        // Members lacking a host or port are skipped. Example: members with db1:1521 and db2 with
        // no port produce a single ADDRESS for db1.
        if (hosts[i] != null && !hosts[i].equals("") && ports[i] != null && !
            ports[i].equals("")) {
          tnsAddress +=
              "(ADDRESS=(PROTOCOL=TCP)(HOST=" + hosts[i] + ")(PORT=" +
            ports[i] + "))";
        }
      }
      // When no member qualifies, ADDRESS_LIST holds only LOAD_BALANCE=yes.
      tnsAddress += "(LOAD_BALANCE=yes))(CONNECT_DATA=(SERVICE_NAME=" +
        serviceName + ")))";
      return tnsAddress;
    } finally {
      JDBCUtil.close(stmt);
      JDBCUtil.close(result);
    }
  }

  /**
   * Derives the service name from the cluster database's properties through getServiceName, then
   * builds the cluster descriptor with it.
   */
  public static final String getRacTNSAddr(Connection conn,
                                           String target) throws SQLException {
    // fetch a default service name for target
    String serviceName = getServiceName(conn, target);
    return getRacTNSAddr(conn, target, serviceName);
  }
  
  /**
   * Reads the PDB's ServiceName property, then builds a cluster descriptor for targetName with
   * that service; throws SQLException when the value read is null or empty.
   */
  public static final String getRacPDBTNSAddr(Connection conn, String pdbName, String pdbType, String targetName, String instanceType) throws SQLException 
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String serviceName =null;
    try 
    {
      pstmt = conn.prepareStatement(TNS_PDB_SERVICE_SQL);
      pstmt.setString(1, pdbName);
      pstmt.setString(2, pdbType);
      
      rset = pstmt.executeQuery();
      rset.next();
      serviceName = rset.getString(2);  
    } 
    finally 
    {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(rset);
    }
    if(serviceName != null && serviceName.length() >0)
    {
    return getRacTNSAddr(conn, targetName, serviceName);
    }
    else {
          throw new SQLException("CredsUtil getRacPDBTNSAddr ServiceName is:" + serviceName);
          }
  }

  /**
   * Follows the same steps as the three-argument getRacTNSAddr, but uses tcps, takes no preferred
   * connect string and always derives the service name through getServiceName.
   */
  public static final String getSecureRacTNSAddr(Connection conn,
                                                 String target) throws SQLException {
    String[] hosts = null;
    String[] ports = null;
    String tnsAddress = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    Vector comps = new Vector();
    try {
      if (conn == null)
        return tnsAddress;

      stmt = conn.prepareStatement(COMP_TARGET_SQL);

      stmt.setString(1, target);
      stmt.setString(2, "rac_database");

      result = stmt.executeQuery();

      while (result.next()) {
        String comp = result.getString(1);
        comps.addElement(comp);
      }
      JDBCUtil.close(stmt, result);
      hosts = new String[comps.size()];
      ports = new String[comps.size()];

      // fetch a default service name for target
      String serviceName = getServiceName(conn, target);

      //get the hosts and ports arrays
      for (int i = 0; i < comps.size(); i++) {
        stmt = conn.prepareStatement(SECURE_TNS_TARGET_PROP_SQL);
        stmt.setString(1, (String)comps.elementAt(i));
        stmt.setString(2, "oracle_database");
        result = stmt.executeQuery();
        while (result.next()) {
          String prop = result.getString(1);
          if (prop.equals("MachineName"))
            hosts[i] = result.getString(2);
          else if (prop.equals("Port"))
            ports[i] = result.getString(2);
        }
        JDBCUtil.close(stmt, result);
      }

      tnsAddress = "(DESCRIPTION=(ADDRESS_LIST=";
      for (int i = 0; i < comps.size(); i++) {
        if (hosts[i] != null && !hosts[i].equals("") && ports[i] != null && !
            ports[i].equals("")) {
          tnsAddress +=
              "(ADDRESS=(PROTOCOL=TCPS)(HOST=" + hosts[i] + ")(PORT=" +
            ports[i] + "))";
        }
      }
      tnsAddress += "(LOAD_BALANCE=yes))(CONNECT_DATA=(SERVICE_NAME=" +
        serviceName + ")))";
      return tnsAddress;
    } finally {
      JDBCUtil.close(stmt);
      JDBCUtil.close(result);
    }
  }

  /**
   * True for null or the empty string; whitespace counts as a value.
   */
  private static boolean checkEmpty(String val)
  {
      if (val == null || val.equals(""))
          return true;
      return false;
  }

  /**
   * Null and "" count as equal, so ("", null) gives false, (null, "a") gives true and ("a", "a")
   * gives false; equals is only reached when both values are non-empty.
   */
  private static boolean isValueChanged(String val1, String val2)
  {
      if (isEmpty(val1) && isEmpty(val2))
          return false;
      else if ((!isEmpty(val1) && isEmpty(val2)) || (isEmpty(val1) && !isEmpty(val2)))
          return true;
      else
          return !val1.equals(val2);
  }

  /**
   * Resolves a cluster database's service name from its INSTANCE properties: ServiceName, else
   * DBName, then qualified with DBDomain.
   */
  private static final String getServiceName(Connection conn,
                                             String target) throws
    SQLException {
    PreparedStatement pstmt = null;
    ResultSet result = null;
    try {
      pstmt = conn.prepareStatement(SERVICE_DB_DOMAIN_TARGET_PROP_SQL);
      pstmt.setString(1, target);
      pstmt.setString(2, "rac_database");

      result = pstmt.executeQuery();

      String servicename = null;
      String dbname = null;
      String dbdomain = null;
      while (result.next()) {
        String prop = result.getString(1);
        String val = result.getString(2);
        if (prop != null && prop.equals("ServiceName")) {
          servicename = val;
        } else if (prop != null && prop.equals("DBName")) {
          dbname = val;
        } else if (prop != null && prop.equals("DBDomain")) {
          dbdomain = val;
        }
      }
      // fall back to the database name; otherwise keep only the first of a comma-separated list
      if (servicename == null || servicename.equals(""))
        servicename = dbname;
      else {
        int ind = servicename.indexOf(",");
        if (ind != -1) {
          servicename = servicename.substring(0, ind);
        }
      }

      // append the domain unless the name is already qualified
      if(servicename!=null)
      {
          // Example: ServiceName "sales,hr" with DBDomain "dom1" becomes "sales" and then
          // "sales.dom1". A name already containing a dot, or a null domain, leaves the name as it
          // is.
          if(dbdomain!=null && !(servicename.contains(".")))
             servicename = servicename + "." + dbdomain;
      }

      return servicename;
    } finally {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(result);
    }
  }

  /**
   * Same test as checkEmpty, written with length.
   */
  private static boolean isEmpty(String values)
  {
    return (values == null || values.length() == 0);
  }

  /**
   * Null passes through unchanged; otherwise leading and trailing whitespace is removed.
   */
  public static String getTrimmedValue(String val)
  {
      if (val != null)
          val = val.trim();
      return val;
  }

  /**
   * True only when the store returns a non-null credential for the named set on the given target;
   * null arguments, an empty target name or any failure give false.
   */
  public static boolean isPrefCredsSet(String credType, String targetName, String targetType)
  {
      m_log.debug("CredsUtil.isPrefCredsSet: credType - " + credType +
              ", targetName - " + targetName + ", targetType - " + targetType);
      // The equalsIgnoreCase check rejects only the empty string, so a name of spaces still goes
      // to the store.
      if ((targetName != null) && !"".equalsIgnoreCase(targetName) && (credType != null) && (targetType != null)) {
          HashMap<String, String> map = new HashMap<String, String>();
          EMCredential cred = null;
          boolean isPrefCredsSet = false;
          try {
              // The reference is built from target type and set name with an empty extra-info map
              // and the default activity, and the target name must be set before getCredential.
              EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
              EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
              EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credType, extraInfo, activity);
              ref.setTargetName(targetName);
              cred = ref.getCredential();
          }
          catch (EMCredentialException e) {

              // An unset preferred set is expected and logged at debug; every other credential
              // error, and any Throwable, is logged at error, and cred stays null in all these
              // cases.
              if (e.getErrorCode() == EMCredentialException.ErrorCode.PrefCredNoSet) {
                  m_log.debug("CredsUtil.isPrefCredsSet: Preferred Credentials " + credType + " is not set for targetName=" + targetName + " and targetType=" + targetType);
              }
              else {
                  m_log.error("CredsUtil.isPrefCredsSet: Error occured while fetching " + credType + " preferred credentials. " + e.getMessage());
              }
          }
          catch (Throwable t) {
              m_log.error("CredsUtil.isPrefCredsSet: Error occured while fetching " + credType + " preferred credentials. " + t.getMessage());
          }
          if (cred != null) {
              m_log.debug("CredsUtil.isPrefCredsSet: Got a not null EMCredential instance.");
              isPrefCredsSet = true;
          }
          else {
              m_log.debug("CredsUtil.isPrefCredsSet: Got a null EMCredential instance.");
          }
          return isPrefCredsSet;
      }
      else {
          return false;
      }
  }

  /**
   * Returns the credential itself, or null for a null argument, an unset set or any failure.
   * Unlike isPrefCredsSet, an empty target name is still passed to the store.
   */
  public static EMCredential getPrefCredsSet(String credType, String targetName, String targetType)
  {
      m_log.debug("CredsUtil.getPrefCredsSet: credType - " + credType +
              ", targetName - " + targetName + ", targetType - " + targetType);
      if ((targetName != null) && (credType != null) && (targetType != null)) {
          HashMap<String, String> map = new HashMap<String, String>();
          EMCredential cred = null;
          try {
              EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
              EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
              EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credType, extraInfo, activity);
              ref.setTargetName(targetName);
              cred = ref.getCredential();
              if (cred != null) {
                  m_log.debug("CredsUtil.getPrefCredsSet: Got a not null EMCredential instance.");
              }
              else {
                  m_log.debug("CredsUtil.getPrefCredsSet: Got a null EMCredential instance.");
              }
          }
          catch (EMCredentialException e) {

              // An unset set is logged at debug and other errors at error; no exception leaves
              // this method.
              if (e.getErrorCode() == EMCredentialException.ErrorCode.PrefCredNoSet) {
                  m_log.debug("CredsUtil.getPrefCredsSet: Preferred Credentials " + credType + " is not set for targetName=" + targetName + " and targetType=" + targetType);
              }
              else {
                  m_log.error("CredsUtil.getPrefCredsSet: Error occured while fetching " + credType + " preferred credentials. " + e.getMessage());
              }
          }
          catch (Throwable t) {
              m_log.error("CredsUtil.getPrefCredsSet: Error occured while fetching " + credType + " preferred credentials. " + t.getMessage());
          }
          return cred;
      }
      else {
          return null;
      }
  }
}
