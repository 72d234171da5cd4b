/*
 * Converts upgrade target data between beans and delimited strings, in both directions. RAC
 * database targets are written as "#"-separated properties: the name, an optional one-node tag
 * with its software hosts, and the instance@host list; they are parsed back into a RacDbInfo for
 * each database. Listener upgrade info is written as two ";"-separated sections,
 * database-to-listener mapping first and listener details second, and is read back into a
 * ListenerUpgradeInfo. Listener config is a ";"-separated list of comma-separated key=value pairs.
 * Each format and parse pair relies on the same separator constants, so changing one makes
 * previously written strings unreadable.
 */
package oracle.sysman.db.provupgrade.model.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.beans.BaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.DatabaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ListenerConfigInfo;
import oracle.sysman.db.provupgrade.model.beans.ListenerDetailsBean;
import oracle.sysman.db.provupgrade.model.beans.ListenerUpgradeInfo;
import oracle.sysman.db.provupgrade.model.beans.RacDbInfo;
import oracle.sysman.db.provupgrade.model.beans.SingleDbInfo;

/**
 * A utility class to help parse/format target/actions list to/from string format Note that if a targetType is to be included in the
 * string format, it should be handled in the following formatXXX and parseXXXString functions
 * 
 */
public class DbUpgradeStringUtil
{
  /**
   * The separators nest from outer to inner: record, property of a record, key from value, and
   * list element. Parsing splits on them blindly, so a name that contains one of these characters
   * is cut apart when it is read back.
   */
  public static final String     SPLIT_RECORD      = ";";
  public static final String     SPLIT_RECORD_PROP = "#";
  public static final String     SPLIT_KEY_VALUE   = "@";
  public static final String     SPLIT_LIST_ELEM   = ",";

  /**
   * The tag starts with SPLIT_RECORD_PROP, so splitting a record on "#" turns it into a property
   * of its own and pushes the software hosts to index 2.
   */
  static private String          RAC_ONE_NODE_STRING_TAG = "#RAC_ONE_NODE";
  /**
   * This placeholder is written when hasOracleHome is null or empty. Without it the last field
   * would be empty, String.split would drop it, and the parser would not find its sixth field. The
   * parser maps the placeholder back to null.
   */
  static private String          NO_HAS_ORACLE_HOME = "NO_HAS_ORACLE_HOME";


  /**
   * Created lazily on the first getInstance call and shared after that.
   */
  private static DbUpgradeStringUtil inst = null;

  private DbUpgradeStringUtil()
  {
  }

  /**
   * Format a rac_database TargetBean (upgradeRac) to its String representation using following format: 
   * racDBName#[[RAC_ONE_NODE#]rac_one_node_sw_host#]rac_inst1@rac_host1,rac_inst2@rac_host2,rac_inst3@rac_host3
   */
  public String formatRacDatabaseTarget(DatabaseTargetBean racDbTgt)
  {
    // Any target that is not a rac_database gives an empty string.
    String retStr = "";

    if ("rac_database".equalsIgnoreCase(racDbTgt.getTargetType()))
    {
      String racDB = racDbTgt.getTargetName();
      List<String> racHost = new ArrayList<String>();

      List<BaseTargetBean> children = racDbTgt.getChildren();
      if (children != null)
      {
        for (BaseTargetBean child : children)
        {
          // Only oracle_database children that have both a name and a host are written; any other
          // child is skipped without notice.
          if ("oracle_database".equalsIgnoreCase(child.getTargetType()) &&
              !DbProvCommonUtil.isNullOrEmpty(child.getTargetName()) &&
              !DbProvCommonUtil.isNullOrEmpty(child.getHostName()))
          {
            racHost.add(child.getTargetName() + SPLIT_KEY_VALUE + child.getHostName());
          }
        }
      }
      // For example, database "db" with instances i1 on h1 and i2 on h2 gives "db#i1@h1,i2@h2". As
      // one-node with software host h1 it gives "db#RAC_ONE_NODE#h1#i1@h1".
      retStr = racDB + 
          ((racDbTgt.isRacOneNode()) ? RAC_ONE_NODE_STRING_TAG + SPLIT_RECORD_PROP + DbProvCommonUtil.implodeList(racDbTgt.getRacOneDbSwHosts(), SPLIT_LIST_ELEM) 
              : "" )
              + SPLIT_RECORD_PROP + DbProvCommonUtil.implodeList(racHost, SPLIT_LIST_ELEM);
    }
    return retStr;
  }


  /**
   * Parse the rac_database String to create the RacDbInfo objects, keyed by rac database name
   */
  public Map<String, RacDbInfo> parseRacDBListStringToMap(String racDbListString)
  {
    Map<String, RacDbInfo> racToRacDBinstInfoMap = new HashMap<String, RacDbInfo>();

    if (racDbListString != null)
    {
      List<String> racDbStrList = DbProvCommonUtil.explodeString(racDbListString, SPLIT_RECORD);

      for (String racDbStr : racDbStrList)
      {
        // Whichever form was written, props[0] is the database name and the last property is the
        // instance list.
        String[] props = racDbStr.split(SPLIT_RECORD_PROP);

        String racDB = props[0];
        
        // The tag is detected anywhere in the record, not at a fixed position.
        boolean isRacOneNode = racDbStr.contains(RAC_ONE_NODE_STRING_TAG);

        List<String> racDBinstStringList = DbProvCommonUtil.explodeString(props[props.length-1], SPLIT_LIST_ELEM);
        List<SingleDbInfo> racDBinstInfoList = new ArrayList<SingleDbInfo>();

        for (String racDBinstString : racDBinstStringList)
        {
          // Each entry is split at its first "@" into instance name and host. Entries without "@"
          // are dropped.
          int idx = racDBinstString.indexOf(SPLIT_KEY_VALUE);
          if (idx != -1)
          {
            racDBinstInfoList.add(
                new SingleDbInfo(racDBinstString.substring(0, idx), racDBinstString.substring(idx + 1)));
          }
        }
        RacDbInfo racInfo = new RacDbInfo(racDB, isRacOneNode, racDBinstInfoList);
        // The tag occupies props[1], so the software hosts are in props[2]. For example,
        // "db#RAC_ONE_NODE#h1,h2#i1@h1" gives [h1, h2].
        if (isRacOneNode)
        {
          // retrieve the rac_one_node sw home
          racInfo.setDbSwHostList(DbProvCommonUtil.explodeString(props[2], SPLIT_LIST_ELEM));
        }
        // If a database name appears twice, the later record replaces the earlier one.
        racToRacDBinstInfoMap.put(racDB, racInfo);
      }
    }

    return racToRacDBinstInfoMap;
  }

  /**
   * For example, db1 served by L1 gives
   * "db1@L1;L1@LISTENER,1521,/oh,host1,db1,NO_HAS_ORACLE_HOME". With several databases or
   * listeners, the entries inside each section are joined by "#".
   */
  public String formatListenerUpgradeInfo(ListenerUpgradeInfo lsnrUpgInfo) 
  {
    Iterator<String> dbIt = lsnrUpgInfo.getDbTargetIterator();
    List<String> dbLsnrMapping = new ArrayList<String>();
    while(dbIt.hasNext()) 
    {
      String dbTgt = dbIt.next();
      List<ListenerDetailsBean> lsnrList = lsnrUpgInfo.getListenersForDb(dbTgt);
      
      List<String> lsnrNameList = new ArrayList<String>();
      for (ListenerDetailsBean lsnr : lsnrList) 
      { 
        lsnrNameList.add(lsnr.getListenerTargetName());
      }
      // A database without listeners is written as "db@"; the parser keeps the trailing empty part
      // and gives it an empty list.
      dbLsnrMapping.add(dbTgt + SPLIT_KEY_VALUE + DbProvCommonUtil.implodeList(lsnrNameList, SPLIT_LIST_ELEM));
    }
    
    Iterator<ListenerDetailsBean> lsnrIt = lsnrUpgInfo.getListenerIterator();
    List<String> lsnrMapping = new ArrayList<String>();
    while(lsnrIt.hasNext()) 
    {
      ListenerDetailsBean lsnr = lsnrIt.next();
      lsnrMapping.add(lsnr.getListenerTargetName() + SPLIT_KEY_VALUE + 
                               lsnr.getListenerName() + SPLIT_LIST_ELEM + lsnr.getPortNumber() + SPLIT_LIST_ELEM + 
                               lsnr.getOracleHome() + SPLIT_LIST_ELEM + lsnr.getHostName() + SPLIT_LIST_ELEM + 
                               lsnr.getDbName() + SPLIT_LIST_ELEM + (DbProvCommonUtil.isNullOrEmpty(lsnr.getHasOracleHome())?
                                                                    NO_HAS_ORACLE_HOME : lsnr.getHasOracleHome()));
    }
    
    // When there are no listeners the result is "", even if databases exist. The parser reads a
    // string without ";" as empty info.
    return (lsnrMapping.isEmpty() ? "" : DbProvCommonUtil.implodeList(dbLsnrMapping, SPLIT_RECORD_PROP) + SPLIT_RECORD + DbProvCommonUtil.implodeList(lsnrMapping, SPLIT_RECORD_PROP));
  }

  /**
   * The listener section (strs[1]) is parsed first, into a map keyed by target name. The mapping
   * section can then resolve names to those same bean objects, and names not found in the map are
   * dropped.
   */
  public ListenerUpgradeInfo parseListenerUpgradeInfoString(String lsnrUpgInfoString)
  {
     Map<String, ListenerDetailsBean> lsnrMap = new HashMap<String, ListenerDetailsBean>();
     Map<String, List<ListenerDetailsBean>> dbLsnrMap = new HashMap<String, List<ListenerDetailsBean>>();
    
    // A string without ";" (as written when there are no listeners) yields empty upgrade info.
    String[] strs = lsnrUpgInfoString.split(SPLIT_RECORD);
    if (strs.length < 2)
    {
      return new ListenerUpgradeInfo(lsnrMap, dbLsnrMap);
    }

    List<String> lsnrMapping = DbProvCommonUtil.explodeString(strs[1], SPLIT_RECORD_PROP);
    for (String lsnrString : lsnrMapping)  
    {
      // The part before "@" is the target name and the part after it must hold six comma-separated
      // fields. Fewer fields make the indexing below throw ArrayIndexOutOfBoundsException.
      String[] key_value = lsnrString.split(SPLIT_KEY_VALUE);
      String[] lsnrProp = key_value[1].split(SPLIT_LIST_ELEM);
      String lsnrTgtName = key_value[0];
      String lsnrName = lsnrProp[0];
      String lsnrPort = lsnrProp[1];
      String lsnrSrcOh = lsnrProp[2];
      String lsnrHost = lsnrProp[3];
      String refDbTgt = lsnrProp[4];
      String hasOh = lsnrProp[5];
      
      ListenerDetailsBean lsnrInfo = new ListenerDetailsBean();
      lsnrInfo.setListenerTargetName(lsnrTgtName);
      lsnrInfo.setListenerName(lsnrName);
      lsnrInfo.setPortNumber(lsnrPort);
      lsnrInfo.setOracleHome(lsnrSrcOh);
      lsnrInfo.setHostName(lsnrHost);
      lsnrInfo.setDbName(refDbTgt);
      // Reverses the format step: the placeholder, or an empty value, becomes null again.
      lsnrInfo.setHasOracleHome((DbProvCommonUtil.isNullOrEmpty(hasOh) || hasOh.equals(NO_HAS_ORACLE_HOME)) ? null : hasOh);
      
      // A repeated listener target name keeps only the last record.
      lsnrMap.put(lsnrTgtName, lsnrInfo);
    }
 
    List<String> dbLsnrMapping = DbProvCommonUtil.explodeString(strs[0], SPLIT_RECORD_PROP);
    for (String dbLsnrs : dbLsnrMapping)  
    {
      String[] key_value = dbLsnrs.split(SPLIT_KEY_VALUE, -1);
      String dbTgt = key_value[0];
      List<ListenerDetailsBean> lsnrs = new ArrayList<ListenerDetailsBean>();
      // A database with no listeners was written as "db@"; the trailing empty part is kept, so
      // key_value[1] is an empty string and no listener is matched.
      String[] lsnrTgts = key_value[1].split(SPLIT_LIST_ELEM);
      if (lsnrTgts.length > 0) 
      {
        for (String lsnrTgt : lsnrTgts) 
        {
          ListenerDetailsBean lsnr = lsnrMap.get(lsnrTgt);
          if (lsnr != null) 
          {
            lsnrs.add(lsnr);
          }
        }
      }
      // Every database in the mapping gets an entry, even one whose list is empty.
      dbLsnrMap.put(dbTgt, lsnrs);
    }
    return new ListenerUpgradeInfo(lsnrMap, dbLsnrMap);
  }

  /**
   * Format the given Listener Details in the form
   * name=lsnrname,port=listener_port,home=lsnr_home,action=upgVal1
   */
  public static String getListenerConfigValue(String name, String port, String home, String action)
  {

    // Each value gets its key prefix and the pairs are joined in the order name, port, home,
    // action; for example, ("L1", "1521", "/oh", "keep") gives
    // "name=L1,port=1521,home=/oh,action=keep".
    name = "name=" + name;
    home = "home=" + home;
    port = "port=" + port;
    action = "action=" + action;
    String SEP = ",";
    StringBuffer sbf = new StringBuffer();
    sbf.append(name).append(SEP).append(port).append(SEP).append(home).append(SEP).append(action);

    return sbf.toString();

  }

  /**
   * Takes a String representing the Listener Configuration like 
   * name=listener_1,port=1600,action=discard,home=/u01/app/oracle/product/db_1;name=listener_2,port=1720,action=discard,home=/u02/app/oracle/product/db_2
   */
  public static List<ListenerConfigInfo> parseListenerConfigInfoString(String listenerConfigInfoString)
  {
    List<ListenerConfigInfo> lsnrConfiList = new ArrayList<ListenerConfigInfo>();

    if (!DbProvCommonUtil.isNullOrEmpty(listenerConfigInfoString))
    {
      // Records are split on ";" and empty ones are skipped. A key missing from a record leaves
      // that constructor argument null.
      String[] lsnrCnfStrs = listenerConfigInfoString.split(";");
      for (String lsnrCnfStr : lsnrCnfStrs)
      {

        if (!DbProvCommonUtil.isNullOrEmpty(lsnrCnfStr))
        {
          Map<String, String> listenerProperties = parseListenerString(lsnrCnfStr);

          String name = listenerProperties.get("name");
          String oracleHome = listenerProperties.get("home");
          String port = listenerProperties.get("port");
          String action = listenerProperties.get("action");
          lsnrConfiList.add(new ListenerConfigInfo(name, port, action, oracleHome));
        }
      }
    }
    return lsnrConfiList;
  }

  public static String formatListenerConfigInfo(List<ListenerConfigInfo> lsnrCnfs)
  {
    List<String> strs = new ArrayList<String>();

    if (lsnrCnfs != null)
    {

      for (ListenerConfigInfo lsnrCnf : lsnrCnfs)
      {
        if (lsnrCnf != null)
        {

          String name = lsnrCnf.getName();
          String port = lsnrCnf.getPort();
          String home = lsnrCnf.getOracleHome();
          String action = lsnrCnf.getAction();

          // Null fields are written as empty values such as "port=". parseListenerString ignores
          // these, so the field comes back as null.
          strs.add(getListenerConfigValue(ensureNotNullString(name), ensureNotNullString(port),
              ensureNotNullString(home), ensureNotNullString(action)));

        }
      }
    }

    // Records are joined by ";", the separator parseListenerConfigInfoString splits on.
    return DbProvCommonUtil.implodeList(strs, ";");
  }

  private static String ensureNotNullString(String str)
  {

    if (str == null)
      str = "";

    return str;
  }

  private static Map<String, String> parseListenerString(String listenerString)
  {
    Map<String, String> lnsrProperties = new HashMap<String, String>();

    // Pairs are split on commas and trimmed. An entry like " port=1521 " becomes key "port" and
    // value "1521".
    String[] keyAndValues = listenerString.split(",");

    int len = keyAndValues.length;

    for (int i = 0; i < len; i++)
    {
      String _keyAndValue = keyAndValues[i].trim();

      if (!_keyAndValue.isEmpty())
      {
        String keyAndValue[] = _keyAndValue.split("=");

        // A pair is kept only if it splits into exactly two parts. "port=" gives one part and
        // "a=b=c" gives three, so both are ignored.
        if (keyAndValue.length == 2)
        {
          String key = keyAndValue[0];
          String value = keyAndValue[1];

          // A repeated key keeps its last value.
          lnsrProperties.put(key, value);
        }
      }
    }

    return lnsrProperties;
  }


  /**
   * Not synchronized; each call returns the single shared instance once it exists.
   */
  public static DbUpgradeStringUtil getInstance()
  {
    if (inst == null)
      inst = new DbUpgradeStringUtil();
    return inst;
  }
}
