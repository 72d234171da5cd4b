/*
 * Finds database links between monitored databases and gathers SCN figures for them, using a
 * management repository connection plus direct connections to each target database. Outgoing links
 * come from the target's link views and incoming ones from its audit trail; getDestinationDB
 * matches each far end to a repository target through a connect-descriptor cache, the user-mapped
 * list, and SID, service, instance or global-name queries, falling back to probing services on the
 * host. setTargetProps and updateTargetStatus fill in each DB object. updateDBMetrics either runs
 * a PL/SQL block on the target or asks the agent to re-collect repository metrics, and group views
 * fill the bean's DB map through setData.
 */
package oracle.sysman.emo.dblinks;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class ScnViewerCommandHandler
{
  /**
   * Lazily created shared instance. It is written only inside the synchronized getInstance, so
   * every caller ends up with the same handler. The handler has no other instance state, so all
   * results live on the DB, DBLink and bean objects passed in.
   */
  private static ScnViewerCommandHandler thisInstance = null;
  /**
   * Class-wide logger; the many isDebugEnabled checks around it keep string building off the
   * normal path.
   */
  private static final Log4jLogger s_log = Log4jLogger.
                                           getInstance("ScnViewerCommandHandler");

  /**
   * Private so that getInstance is the only way to obtain a handler.
   */
  private ScnViewerCommandHandler()
  {
  }

  /**
   * Returns the shared handler instance.
   * @return ScnViewerCommandHandler
   */
  public synchronized static ScnViewerCommandHandler getInstance()
  {
    // getInstance is synchronized, so the null check and the assignment run as one step and two
    // concurrent first calls cannot create two handlers.
    if (thisInstance == null)
    {
      thisInstance = new ScnViewerCommandHandler();
    }
    return thisInstance;
  }


  /**
   * Get incoming db links.
   * One way to get this is by parsing audit trail on the target.
   * @exception SQLException
   */
  public void updateIncomingDBLinkList(EMConnection reposConn,
                                       EMConnection targetCon,
                               DB db,
                               boolean bShowUnresolved,
                               DBLinkProcessBean procBean) throws
      SQLException
  {
    // Scanning the audit trail is only attempted when isAuditEnabled reports an extended DB audit
    // trail; otherwise no incoming links are added and nothing is logged here.
    if (!isAuditEnabled(targetCon))
      return; //exit if auditing is not enabled to use this detection method

    // The statement and result set belong to this method and are closed in the finally block; the
    // target connection belongs to the caller and stays open.
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    if (s_log.isDebugEnabled())
      s_log.debug("incoming for " + db.getTargetName());
    try
    {
      String result =  "";
      // %NUMDAYS% is replaced below by the requested date range
      String dblinkSQL = "select timestamp,comment_text from dba_audit_trail where action_name='LOGON' and comment_text like '%DBLINK_INFO%' and timestamp > %NUMDAYS% order by timestamp";
      // Only 7 and 31 change the window; any other value, including 0 or 14, keeps the one-day
      // default. Example: getAuditNumDays() returning 14 still yields "SYSDATE - 1".
      int numdays = (procBean.getBean()).getAuditNumDays();
      String snumdays = "SYSDATE - 1";
      if( numdays == 7 )
        snumdays = "SYSDATE - 7";
      else if( numdays == 31 )
        snumdays = "SYSDATE - 31";
       // The placeholder holds no regex metacharacters and the replacement is one of three fixed
       // strings, so replaceFirst acts as a plain text substitution and no caller text reaches the
       // SQL.
       dblinkSQL  =  dblinkSQL.replaceFirst("%NUMDAYS%", snumdays ); 
     pstmt = targetCon.prepareStatement(dblinkSQL);
      rset = pstmt.executeQuery();

      // Rows arrive oldest first, so the first logon seen for a link creates it with the earliest
      // timestamp in the window and each later row for the same link goes to
      // updateLinkLastAccessTime.
      while (rset.next())
      {
        // Per-row try: a row that fails to parse or resolve is logged with its comment text and
        // the loop moves on to the next row.
        try
        {
          Timestamp lastAccess = rset.getTimestamp(1);
          result = rset.getString(2);
          // parseCommandText always returns both keys, with an empty string for a key that was not
          // found in the text.
          HashMap linkInfo = parseCommandText(result);
          String globalName = (String) linkInfo.get("SOURCE_GLOBAL_NAME");
          String dblinkName = (String) linkInfo.get("DBLINK_NAME");

          // The check uses the bare link name. A link renamed with a container suffix further down
          // is caught by the second linkExists check on the suffixed name.
          if (!db.linkExists(dblinkName))
          {
            DBLink lnk = new DBLink();
            lnk.setLastAccessed(lastAccess);
            lnk.setName(dblinkName);
            lnk.setGlobalDBName(globalName);
            lnk.setIsIncoming(true);
            lnk.setParentDB(db);

            // An ignored link leaves the loop before addDBLink, so it is neither stored on db nor
            // counted in numDBLinks.
            if(procBean.getBean().isIgnoredLink(lnk, db)) //always ignore link as source if needed
            {
              continue;
            }

            // A user-mapped target takes priority over the repository lookup by global name; when
            // one matches, db itself is recorded as the link's source.
            DB mappedDB = getTargetDetailsUsingMappedList(reposConn, procBean.getBean(), db, lnk);
            if (mappedDB != null)
            {
              db.setLinkFromSource(lnk);
              db.addIncomingDBLink(lnk);
              lnk.setLinkDestination(mappedDB);
              if (s_log.isDebugEnabled())
                s_log.debug("Using mapped target " + mappedDB.getTargetName() + ", link: " +result);
            }
            else
            {
              // The global-name query orders by target type descending, so "rac_database" rows
              // sort ahead of "oracle_database" rows and the RAC target is the one picked from
              // index 0.
              ArrayList targetInfo = getTargetDetailsUsingGlobalName(reposConn,
                  globalName);
              // A fresh three-slot array lets the unresolved branch below fill name and type even
              // when the lookup returned nothing.
              String[] target = new String[3];

              if (targetInfo != null && targetInfo.size() > 0)
              {
                target = (String[]) targetInfo.get(0);
                // Example: link LNK1 resolved to a row whose container slot is PDB1 gives
                // "LNK1(PDB1)"; a null container slot leaves "LNK1".
                String srcLnkName = (target[2] != null) ? dblinkName+"("+target[2]+")" : dblinkName;
                // The suffixed name may already be known from an earlier row; then only the access
                // time moves and continue skips creating, adding and counting a second link.
                if (db.linkExists(srcLnkName))
                {
                  db.updateLinkLastAccessTime(srcLnkName, lastAccess);
                  continue;
                }
                // The container from the lookup row is applied only when the new DB reports itself
                // as a CDB.
                DB srcDB = new DB(target[0], target[1], true);
                if(srcDB.isTargetCDB())
                  srcDB.setContainer(target[2]);
               
                // Repository properties, thresholds and status are loaded first and the bean's
                // overrides are applied afterwards, so setOverrides sees the filled-in DB.
                setTargetProps(reposConn, srcDB);
                (procBean.getBean()).setOverrides(srcDB);
                srcDB.setLinkFromSource(lnk);
                srcDB.addIncomingDBLink(lnk);
                lnk.setLinkDestination(srcDB);
                // When known, the container is appended in parentheses to the link name so the same link name
                // can be told apart per container. Example: LNK1 with container PDB1 becomes
                // "LNK1(PDB1)".
                lnk.setName(srcLnkName);
                if (s_log.isDebugEnabled())
                  s_log.debug("target " + srcDB.getTargetName() + ", link: " + result);
              }
              else
              {
                // With bShowUnresolved false the link gets no destination here, but it is still
                // added and counted below because addDBLink sits outside this branch.
                if (bShowUnresolved)
                {
                  // Unresolved sources become a placeholder database named from the UNKNOWN_TARGET
                  // bundle text with type oracle_database.
                  target[0] = ( procBean.getBean()).getMessageBundle().getString("UNKNOWN_TARGET");
                  target[1] = "oracle_database";
                  DB srcDB = new DB(target[0], target[1], false);
                  srcDB.setLinkFromSource(lnk);
                  srcDB.addIncomingDBLink(lnk);
                  lnk.setLinkDestination(srcDB);
                  if (s_log.isDebugEnabled())
                    s_log.debug("unknown link " + result);
                }
              }
            }
            db.addDBLink(lnk);
            // numDBLinks is a public counter on the process bean, raised once per link actually
            // added to db.
            procBean.numDBLinks++;
          }
          else
          {
            // A link already on db only has its last-access time updated from this audit row.
            db.updateLinkLastAccessTime(dblinkName, lastAccess);
          }
        }
        catch (Exception e)
        {
          DBLinkUtil.logStackTrace(e);
          s_log.error("Exception IncomingDBLink: " + result + " : " + e.getMessage());
        }
      }
    }
    catch (Exception e)
    {
      DBLinkUtil.logStackTrace(e);
      s_log.error("Unhandled Exception IncomingDBLink : " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
  }


  /**
   * Get outgoing links from the source database.
   * If it is a CDB, then the link source is considered to be a PDB.
   * @exception SQLException
   */
  public void updateOutgoingDBLinkList(EMConnection reposConn,
                                       EMConnection targetCon,
                                     DB db,
                                     boolean bShowUnresolved,
                                     DBLinkProcessBean procBean) throws
      SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String dblinkSQL = null;
    String cdb_container = null;

    if (s_log.isDebugEnabled())
      s_log.debug("outgoing for " + db.getTargetName());
    try
    {
      // For a CDB the links of every container are read together, joined to v$containers for the
      // container name and excluding PDB$SEED; the non-CDB query has no fourth column.
      if (db.isTargetCDB())
      {
        dblinkSQL = "SELECT a.OWNER,a.DB_LINK,a.HOST,b.name FROM CDB_DB_LINKS a, " +
                    "v$containers b WHERE b.name!='PDB$SEED' AND a.con_id=b.con_id";
      }
      else
      {
        dblinkSQL = "SELECT OWNER,DB_LINK,HOST FROM DBA_DB_LINKS";
      }
      pstmt = targetCon.prepareStatement(dblinkSQL);
      rset = pstmt.executeQuery();

      while (rset.next())
      {
        DBLink lnk = new DBLink();
        lnk.setOwner(rset.getString(1));
        lnk.setName(rset.getString(2));
        lnk.setConnectDescriptor(rset.getString(3));

        // In a CDB each link is renamed NAME(container) and gets its own clone of db as source and
        // parent, carrying that container. Example: link LNK in SALESPDB becomes "LNK(SALESPDB)".
        if (db.isTargetCDB())
        {
          cdb_container = rset.getString(4);
          lnk.setName(lnk.getName()+"("+cdb_container+")");
          DB pdb = db.clone();
          pdb.setContainer(cdb_container); //container in the source is used below
          lnk.setLinkSource(pdb); 
          lnk.setParentDB(pdb);
        }
        else
        {
          lnk.setLinkSource(db);
          lnk.setParentDB(db);
        }
        // Per-link try: a link whose destination lookup throws is logged and dropped, so it is
        // neither added nor counted.
        try
        {
          // getDestinationDB returns null when nothing matches and bShowUnresolved is false; the
          // link is then stored with a null destination.
          DB destDb = getDestinationDB(reposConn, db, lnk, bShowUnresolved, procBean);
          lnk.setLinkDestination(destDb);
          db.addDBLink(lnk);
          procBean.numDBLinks++;
        }
        catch (Exception e)
        {
          DBLinkUtil.logStackTrace(e);
          s_log.error("Exception OutgoingDBLink: " + lnk.getName() + " Host: " +
                      lnk.getConnectDescriptor() + " : " + e.getMessage());
        }
      }
    }
    catch (Exception e)
    {
      DBLinkUtil.logStackTrace(e);
      s_log.error("Unhandled Exception OutgoingDBLink : " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
  }

  /**
   * Get destination db info for the dblink passed in
   * @param reposConn
   * @param dbObject
   * @param lnk
   * @param bShowUnresolved
   * @param procBean
   * @return DB
   * @throws SQLException
   */
  public DB getDestinationDB(EMConnection reposConn, DB dbObject, DBLink lnk,
                             boolean bShowUnresolved,
                             DBLinkProcessBean procBean) throws
      SQLException
  {
    DB database = null;
    ArrayList allTargets = null;
    try
    {
      // An ignored link is flagged and given an UNKNOWN_TARGET placeholder, but resolution below
      // still runs; the placeholder is what returns only when no later step matches and
      // bShowUnresolved is false.
      if( procBean.getBean().isIgnoredLink(lnk, dbObject) ) //unknown
      {
        lnk.setIgnoreLink( true );
        database = new DB(procBean.getBean().getMessageBundle().getString("UNKNOWN_TARGET"),
              "oracle_database", false);
        database.setLinkFromSource(lnk);
      }
      
      //is the connection descriptor map having the dest db
      DB mappedConnDescDB = getTargetDetailsUsingConnDescMap(reposConn,procBean.getBean(),dbObject,lnk);
      if( mappedConnDescDB != null )
      {
          //we can use this instead of searching again
          procBean.getBean().setOverrides(mappedConnDescDB);
          return mappedConnDescDB;
      }
      
      //check if the TNS alias is mapped before, then use that
      DB mappedDB = getTargetDetailsUsingMappedList(reposConn, procBean.getBean(), dbObject, lnk);
      if (mappedDB != null)
      {
        return mappedDB;
      }

      String descriptor = lnk.getConnectDescriptor();
      String destHost = null;
      String destPort = null;
      String destSID = null;

      // A null descriptor skips parsing, leaving allTargets null so the unresolved branch below
      // decides the result.
      if( descriptor != null )
      {
        HashMap lnkDestMap = DBLinkUtil.parseAllTNSFormats(descriptor);
        destHost = (String) lnkDestMap.get("HOST");
        destPort = (String) lnkDestMap.get("PORT");
        destSID = (String) lnkDestMap.get("SID");
        String destService = null;

        if (destHost != null && !destHost.equals(""))
        {
          // A non-empty SID always wins over SERVICE_NAME. Example: a descriptor parsed to
          // HOST=h1, PORT=1521 and no SID takes the service branch with SERVICE_NAME; an empty
          // host runs neither query.
          boolean bUseService = (destSID == null || destSID.equals(""));
          if(!bUseService) //use home connect string
          {
            allTargets = getTargetDetailsUsingSID(reposConn, destHost, destPort,
                destSID);
          }
          else //use service
          {
            destService = (String) lnkDestMap.get("SERVICE_NAME");
            allTargets = getTargetDetailsUsingServiceName(reposConn, destHost,
                  destPort, destService,(procBean.getBean()));
          }
        }
      }

      if (allTargets != null && allTargets.size() > 0)
      {
        // Only the first matching row is used; the lookup methods decide the order, and
        // resolveDuplicateDBNames may already have narrowed the list.
        String[] target = (String[]) allTargets.get(0);

        if (target != null)
        {
          database = new DB(target[0], target[1], true);
          database.setLinkFromSource(lnk);
          // target[2] carries the container name, applied only when the resolved database is a
          // CDB.
          if(database.isTargetCDB())
            database.setContainer(target[2]);
          
          // setTargetProps runs before setOverrides, the same order used for incoming links.
          setTargetProps(reposConn, database);
          (procBean.getBean()).setOverrides(database);
          if (s_log.isDebugEnabled())
            s_log.debug("target " + database.getTargetName() + ", link: " +
                        lnk.getName() + " : " + lnk.getConnectDescriptor());

          // Only full descriptors are cached, under the key from getConnDescMapKey; a TNS alias is
          // looked up again each time.
          if(!DBLinkUtil.isTNSAlias(lnk.getConnectDescriptor()))
          {
            (procBean.getBean()).getConnDescMap().put(DBLinkUtil.getConnDescMapKey(lnk.getConnectDescriptor()),database);
          }
        }
      }
      else
      {
        if (bShowUnresolved)
        {
          database = new DB( (procBean.getBean()).getMessageBundle().getString("UNKNOWN_TARGET"),
              "oracle_database", false);
          database.setLinkFromSource(lnk);
          if (s_log.isDebugEnabled())
            s_log.debug("unknown link " + lnk.getName() + " : " +
                        lnk.getConnectDescriptor());
        }
      }
    }
    catch (Exception e)
    {
      DBLinkUtil.logStackTrace(e);
      s_log.error("Unhandled Exception getDestinationDB : " + e.getMessage());
      database = new DB(procBean.getBean().getMessageBundle().getString("UNKNOWN_TARGET"),
            "oracle_database", false);
      database.setLinkFromSource(lnk);
    }
    return database;
  }
  
  /**
   * Get destination target info using the ServiceName from the connect string
   * @param reposConn
   * @param destHost
   * @param destPort
   * @param destServiceName
   * @param bean
   * @return list of {target name, target type, container}
   * @throws SQLException
   */
  public ArrayList<String[]> getTargetDetailsUsingServiceName(EMConnection reposConn,
                                                  String destHost, 
                                                  String destPort,
                                                  String destServiceName,
                                                  DBLinkViewerBean bean) throws
      SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    String tgtSQL = "";
    // Each entry is {target name, target type, third slot}; the third slot starts as a host name
    // in the first stage and is replaced by a container name for container targets.
    ArrayList<String[]> targets = new ArrayList<String[]>();

    try
    {
      // Stage one matches the repository's configuration snapshot by global name or database name;
      // the third column is the host name, which resolveDuplicateDBNames compares later.
      tgtSQL = " select /*+CARDINALITY(dbi 2) */ unique tgt.target_name, tgt.target_type, dbi.host_name " +
          " from mgmt_targets tgt, " +
          " mgmt_db_dbNInstanceInfo_ecm dbi, " +
          " gc$ecm_gen_snapshot snap " +
          " where " +
          " snap.target_type in ('rac_database', 'oracle_database') " +
          " and " +
          " (upper(dbi.global_name) = ? or upper(dbi.database_name) = ? ) " + 
          "and dbi.ecm_snapshot_id = snap.snapshot_guid " +
          " and snap.target_name = tgt.target_name " +
          " and snap.target_type = tgt.target_type " +
          " order by tgt.target_type desc ";
      String dbName = destServiceName;
      // The domain is stripped for the database-name match. Example: "sales.dom" binds "SALES.DOM"
      // for global_name and "SALES" for database_name; a name with no dot, or a leading dot, is
      // used whole. A null service name throws here and the catch returns the still-empty list.
      int len = destServiceName.indexOf(".");       //ignore the dbdomain part and just use the name
      if( len > 0) { dbName = destServiceName.substring(0, (destServiceName.indexOf(".")));}
      pstmt = reposConn.prepareStatement(tgtSQL);
      pstmt.setString(1, destServiceName.toUpperCase());
      pstmt.setString(2, dbName.toUpperCase());
      rset = pstmt.executeQuery();

      while (rset.next())
      {
        String[] tgtDet = new String[3]; 
        tgtDet[0] = rset.getString(1);
        tgtDet[1] = rset.getString(2);
        tgtDet[2] = rset.getString(3);

        //set container prop if needed
        if( TargetUtils.isContainerType(tgtDet[0], tgtDet[1]) )
        {
          // check if the target is a pluggable db . we only want to check the actual cont_id and set that
          if(TargetUtils.isPluggableDB( tgtDet[0], tgtDet[1] ))
          {
             String pdbName = TargetUtils.getPluggableDB( tgtDet[0] ).getName();
             
             ConsolidatedDB conDB = TargetUtils.getParentDatabase( tgtDet[0], tgtDet[1] );
             tgtDet[0] = conDB.getTargetName();//Always match CDB for ServiceName matching
             tgtDet[1] = conDB.getTargetType();
             tgtDet[2] = pdbName;
          }
          else
          {
             ConsolidatedDB conDB = TargetUtils.getParentDatabase( tgtDet[0], tgtDet[1] );
             tgtDet[2] = conDB.getRootPluggableDB().getName();
          }
        }
        targets.add(tgtDet);
      }
      // Closing here lets the same variables carry the next stage's statement; the finally block
      // closes whatever the last stage opened.
      JDBCUtil.close(pstmt, rset);

      //resolve duplicate DBNAMEs
      if(targets.size() > 0)
      {
        // Narrowing by host runs only on stage-one results; the later stages return their rows as
        // found.
        targets = resolveDuplicateDBNames(targets, destHost, dbName);
      }

      //Run next query if needed
      if(targets.size() == 0)
      {
        //Look for ServiceName match as string, then on HOST.DBDomain or HOST GlobalName
        tgtSQL = " select t.target_name,t.target_type from mgmt_targets t , mgmt_target_properties p where  t.target_type in ('rac_database','oracle_database','oracle_pdb')  and t.target_guid=p.target_guid and p.property_name='ServiceName' and p.property_value = ?  and t.host_name like ? ";
        pstmt = reposConn.prepareStatement(tgtSQL);
        // Example: "h1" becomes "h1%". The suffix stays on destHost for the later stages, so stage
        // four binds "h1%%", which LIKE matches the same way.
        destHost += "%"; // take care of all cases without the DBDOMAIN etc
        pstmt.setString(1, destServiceName.toLowerCase());
        pstmt.setString(2, destHost.toLowerCase());
        
        rset = pstmt.executeQuery();

        while (rset.next())
        {
          String[] tgtDet = new String[3];
          tgtDet[0] = rset.getString(1);
          tgtDet[1] = rset.getString(2);
          
          //set container prop if needed
          if( TargetUtils.isContainerType(tgtDet[0], tgtDet[1]) && 
              TargetUtils.isPluggableDB( tgtDet[0], tgtDet[1] ) )
          {
             String pdbName = TargetUtils.getPluggableDB( tgtDet[0] ).getName();
             ConsolidatedDB conDB = TargetUtils.getParentDatabase( tgtDet[0], tgtDet[1] );
             tgtDet[0] = conDB.getTargetName();//Always match CDB for ServiceName matching
             tgtDet[1] = conDB.getTargetType();
             tgtDet[2] = pdbName;
          }
          targets.add(tgtDet);
        }
        JDBCUtil.close(pstmt, rset);
      }

      if(targets.size() == 0)
      {
        // Stage three connects to databases on the host and asks each for the service, so it is
        // the costliest step and only runs when both repository queries came up empty.
        targets = getTargetDetailsUsingService(reposConn, destHost,destPort,destServiceName,bean);
      }

      if(targets.size() == 0)
      {
        // Stage four matches MachineName by prefix, the exact Port, the DBName property against
        // the domain-stripped name as given, and the host name by prefix.
        tgtSQL = " select t.target_name,t.target_type from mgmt_targets t , mgmt_target_properties p,   mgmt_target_properties p1, mgmt_target_properties p2 where    t.target_type in ('oracle_database','rac_database')    and t.target_guid=p.target_guid and p.property_name='MachineName' and p.property_value like ?    and t.target_guid=p1.target_guid and p1.property_name='Port' and p1.property_value = ?    and t.target_guid=p2.target_guid and p2.property_name='DBName' and p2.property_value = ?    and t.host_name like  ? ";
        pstmt = reposConn.prepareStatement(tgtSQL);
        destHost += "%"; //take care of domain name appended automatically
        pstmt.setString(1, destHost);
        pstmt.setString(2, destPort);
        pstmt.setString(3, dbName);
        pstmt.setString(4, destHost);

        rset = pstmt.executeQuery();
        while (rset.next())
        {
          String[] tgtDet = new String[3]; 
          tgtDet[0] = rset.getString(1);
          tgtDet[1] = rset.getString(2);
          // Here the third slot gets the root container name for container types and null
          // otherwise.
          tgtDet[2] = getContainerProp(tgtDet[0], tgtDet[1]);
          targets.add(tgtDet);
        }
        JDBCUtil.close(pstmt, rset);
      }

    }
    catch (Exception e)
    {
      DBLinkUtil.logStackTrace(e);
      s_log.error("Unhandled Exception getTargetDetailsUsingServiceName : " +
                  e.getMessage());
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return targets;
  }
  
  /**
   * Use the host name to resolve targets sharing the same database name
   * @param allMatches
   * @param destHost
   * @param dbname
   * @return
   */
  public ArrayList<String[]> resolveDuplicateDBNames( ArrayList<String[]> allMatches, 
                                                      String destHost, 
                                                      String dbname )
  {
    // First pass counts RAC and single-instance rows separately; rows of other types are counted
    // in neither.
    int racs=0, sidbs=0;

    for (int i =0; i<allMatches.size(); i++)
    {
      String[] targetDet = allMatches.get(i);
      String targetName  = targetDet[0];
      String targetType  = targetDet[1];
      if(targetType!=null&&targetType.equals("rac_database")) {racs++;}
      if(targetType!=null&&targetType.equals("oracle_database")) {sidbs++;}
    }

    //Nothing to resolve when there is only one of a kind with this name
    if(racs==1||sidbs==1)
    {
      return allMatches;
    }

    if(s_log.isDebugEnabled()) s_log.debug("Got duplicate DBNAMES for "+dbname);

    // Both sides are compared on the short host name. Example: "h1.dom" becomes "h1".
    int len = destHost.indexOf(".");
    if( len > 0) { destHost = destHost.substring(0, (destHost.indexOf(".")));} //just use hostname

    ArrayList<String[]> targets = new ArrayList<String[]>();
    for (int i =0; i<allMatches.size(); i++)
    {
      String[] targetDet = allMatches.get(i);
      String targetName  = targetDet[0];
      String targetType  = targetDet[1];
      String host = targetDet[2];

      // The first row whose short host equals the destination host, ignoring case, is returned
      // alone as a new entry holding name and type.
      if(host != null)
      {
        int len2 = host.indexOf(".");
        if( len2 > 0) {host = host.substring(0, (host.indexOf(".")));} //just use hostname
        if( host.equalsIgnoreCase(destHost))
        {
          String[] tgtDet = new String[2];
          tgtDet[0] = targetName;
          tgtDet[1] = targetType;
          targets.add(tgtDet);
          if(s_log.isDebugEnabled()) s_log.debug("Found exact match for "+dbname);
          return targets;
        }
      }
    }
    // When no host matches, every row is returned and callers take the first.
    return allMatches; //return if could not figure out target match from host name too
  }

  /**
   * Get target info from repository using SID (and port),host info
   * @param reposConn
   * @param destHost
   * @param destPort
   * @param destSID
   * @return
   * @throws SQLException
   */
  public ArrayList<String[]> getTargetDetailsUsingSID(EMConnection reposConn, String destHost, String destPort, String destSID) throws SQLException, PDBException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    ArrayList<String[]> targets = new ArrayList<String[]>();
    try
    {
      // Five bind positions in order: MachineName prefix, Port, SID, host name prefix and emd_url
      // pattern, with every property restricted to the INSTANCE property type.
      String tgtSQL = " select t.target_name,t.target_type"
                            + " from mgmt_targets t , mgmt_target_properties p,"
                            + "  mgmt_target_properties p1, mgmt_target_properties p2"
                            + " where   t.target_type in "
                            + "('oracle_database','rac_database')"
                            + "   and t.target_guid=p.target_guid"
                            + " and p.property_name='MachineName'"
                            + " and p.property_value like ?"
                            + "   and t.target_guid=p1.target_guid"
                            + " and p1.property_name='Port'"
                            + " and p1.property_value = ?"
                            + "   and t.target_guid=p2.target_guid"
                            + " and p2.property_name='SID'"
                            + " and p2.property_value = ?"
                            + "   and t.host_name like ? and t.emd_url like ?"
                            + "   AND p.property_type = ('INSTANCE')"
                            + "  AND p1.property_type = ('INSTANCE')"
                            + " AND p2.property_type = ('INSTANCE')";
      //a '%' SID matches every database on the host, so port and SID are not used
      if( destSID.equals("%"))
      tgtSQL  = " select t.target_name,t.target_type from mgmt_targets t , mgmt_target_properties p "+  
                          "  where  t.target_type in ('oracle_database','rac_database') "+ 
                          " and t.target_guid=p.target_guid"
                            + " and p.property_name='MachineName'"
                            + " and p.property_value like ? "
                            + " and t.host_name like ? and t.emd_url like ? "
                            + " AND p.property_type = ('INSTANCE') " ;
      // The wildcard query keeps only the MachineName, host name and emd_url conditions, so it has
      // three bind positions instead of five.
      pstmt = reposConn.prepareStatement(tgtSQL);

      // Example: "h1" becomes "h1%" for the MachineName and host matches and "%h1%" for emd_url,
      // which finds the host anywhere inside the agent URL.
      destHost += "%"; //take care of domain part
      String emdUrl = "%" + destHost;
      pstmt.setString(1, destHost);
      // cnt walks the bind positions. With a real SID: host 1, port 2, SID 3, host 4, URL 5. With
      // "%": host 1, host 2, URL 3.
      int cnt = 2;
      if( !destSID.equals("%") )
      {
        pstmt.setString(cnt, destPort);
        cnt++;
        pstmt.setString(cnt, destSID);
        cnt++;
      }
      pstmt.setString(cnt, destHost);
      cnt++;
      pstmt.setString(cnt, emdUrl);
      rset = pstmt.executeQuery();
      while (rset.next())
      {
        String[] tgtDet = new String[3];
        tgtDet[0] = rset.getString(1);
        tgtDet[1] = rset.getString(2);
        tgtDet[2] = getContainerProp(tgtDet[0],tgtDet[1]);
        targets.add(tgtDet);
      }
      JDBCUtil.close(pstmt, rset);

      // The instance-name fallback is skipped for the wildcard call, whose empty result simply
      // means no database on the host. destHost already carries the "%" suffix at this point.
      if(targets.size() == 0 && !destSID.equals("%"))
      {
        targets = getTargetDetailsUsingInstanceName(reposConn, destHost, destSID);
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return targets;
  }

  /**
   * Get target info from repository using instance name and host info
   * @param reposConn
   * @param destHost
   * @param destSID
   * @return
   * @throws SQLException
   */
  public ArrayList<String[]> getTargetDetailsUsingInstanceName(
      EMConnection reposConn, String destHost, String destSID) throws
      SQLException, PDBException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    ArrayList<String[]> targets = new ArrayList<String[]>();

    try
    {
    	 // Matches the configuration snapshot by host prefix and exact instance name, both upper
    	 // case, listing RAC targets first; the selected GUID column is replaced by the container
    	 // name below.
    	 String tgtSQL = " select /*+CARDINALITY(dbi 2) */ unique tgt.target_name, tgt.target_type, tgt.target_guid " +
            " from mgmt_targets tgt, " +
            " mgmt_db_dbNInstanceInfo_ecm dbi, " +
            " gc$ecm_gen_snapshot snap " +
            " where " +
            " snap.target_type in ('rac_database', 'oracle_database') " +
            " and " +
            " (upper(dbi.host_name) like ? and upper(dbi.instance_name) = ? ) " +
            "and dbi.ecm_snapshot_id = snap.snapshot_guid " +
            " and snap.target_name = tgt.target_name " +
            " and snap.target_type = tgt.target_type " + 
            " order by tgt.target_type desc ";
      pstmt = reposConn.prepareStatement(tgtSQL);
      // Example: "h1.dom%" binds "H1" and "h1%" binds "H1%"; both match host names starting with
      // h1.
      int len = destHost.indexOf(".");       //ignore the dbdomain part
      if( len > 0) { destHost = destHost.substring(0, (destHost.indexOf(".")));}
      pstmt.setString(1, destHost.toUpperCase());
      pstmt.setString(2, destSID.toUpperCase());
      rset = pstmt.executeQuery();
      while (rset.next())
      {
        String[] tgtDet = new String[3];
        tgtDet[0] = rset.getString(1);
        tgtDet[1] = rset.getString(2);

        tgtDet[2] = getContainerProp(tgtDet[0], tgtDet[1]);
        targets.add(tgtDet);
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return targets;
  }
  

  /**
   * Get target info from repository using global name
   * @param reposConn
   * @param globalName
   * @return
   * @throws SQLException
   */
  public ArrayList getTargetDetailsUsingGlobalName(EMConnection reposConn,
                                                   String globalName) throws SQLException, PDBException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    ArrayList<String[]> targets = new ArrayList<String[]>();

    try
    {
      // The same snapshot tables as the service and instance lookups, matched only on the
      // upper-cased global name; without "unique", a target found in several snapshots can appear
      // more than once.
      String tgtSQL = " select /*+CARDINALITY(dbi 2) */ tgt.target_name, tgt.target_type, tgt.target_guid "+
          " from mgmt_targets tgt, "+
          " mgmt_db_dbNInstanceInfo_ecm dbi, "+
          " gc$ecm_gen_snapshot snap "+
          " where "+
          " snap.target_type in ('rac_database', 'oracle_database') "+
          " and "+
          " upper(dbi.global_name) = ?  "+
          "and dbi.ecm_snapshot_id = snap.snapshot_guid "+
          " and snap.target_name = tgt.target_name "+
          " and snap.target_type = tgt.target_type "+
          " order by tgt.target_type desc ";
      pstmt = reposConn.prepareStatement(tgtSQL);
      pstmt.setString(1, globalName.toUpperCase());
      rset = pstmt.executeQuery();
      while (rset.next())
      {
        String[] tgtDet = new String[3];
        tgtDet[0] = rset.getString(1);
        tgtDet[1] = rset.getString(2);

        tgtDet[2] = getContainerProp(tgtDet[0], tgtDet[1]);
        targets.add(tgtDet);
      }

    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return targets;
  }

  /**
   * Returns the root container name for container-type targets and null for all others; the cast
   * relies on TargetUtils returning a ConsolidatedDB for container types.
   */
  private String getContainerProp(String targetName,String targetType ) throws PDBException
  {
    String container = null;
    if( TargetUtils.isContainerType(targetName, targetType) )
    {
      ConsolidatedDB conDB = (ConsolidatedDB) TargetUtils.getDatabase(targetName,targetType);
      container = conDB.getRootPluggableDB().getName();
    }
    return container;
  }

  /**
   * Parse out the source information (DBLINK_NAME, SOURCE_GLOBAL_NAME) from the text
   * @param text
   * @return
   */
  private HashMap parseCommandText(String text)
  {
    // Colon, parentheses, equals, semicolon and comma split the text; spaces and dots do not.
    // Example: "DBLINK_INFO: DBLINK_NAME=LNK1.DOM, SOURCE_GLOBAL_NAME=DB1.DOM" yields LNK1.DOM and
    // DB1.DOM after trimming.
    String delim = ":(=);,";

    StringTokenizer st = new StringTokenizer(text, delim);
    String token = "";
    String dblinkName = "";
    String globalName = "";

    while (st.hasMoreTokens())
    {
      // The token after a recognised key is taken as its value and a later repeat of a key
      // overwrites the earlier one. A key that is the last token makes nextToken throw, and the
      // caller's per-row catch skips that audit row.
      token = (st.nextToken()).trim();
      if (token.equalsIgnoreCase("DBLINK_NAME"))
      {
        dblinkName = (st.nextToken()).trim();
        continue;
      }
      if (token.equalsIgnoreCase("SOURCE_GLOBAL_NAME"))
      {
        globalName = (st.nextToken()).trim();
        continue;
      }
    }
    HashMap<String, String> txtData = new HashMap<String, String>();
    txtData.put("DBLINK_NAME", dblinkName);
    txtData.put("SOURCE_GLOBAL_NAME", globalName);
    return txtData;
  }

  public String getDBHomePage(String contextPath, String targetName,
                              String targetType)
  {
    // Builds a console link only when both name and type are present; otherwise null is returned
    // and no link can be shown.
    Hashtable<String, String> hash = new Hashtable<String, String>();

    if (targetName != null && targetType != null)
    {
      //set attrs
      if (targetName != null)
      {
        hash.put("target", targetName);
      }
      if (targetType != null)
      {
        hash.put("type", targetType);
      }

      // The fixed event and pageNum parameters are added next to target and type before URLUtil
      // assembles the query string.
      hash.put("event", "doLoad");
      hash.put("pageNum", "1");
      return URLUtil.getURL(contextPath + "/console/database/instance/sitemap",
                            hash);
    }
    return null;
  }
  
  /**
   * This can change if the target property changes
   * @param reposConn 
   * @param target
   * @param type
   * @return
   * @throws SQLException
   */
 public static HashMap getTargetInfo(EMConnection reposConn, String target, String type) throws
      SQLException
  {
    // Returns a map that is never null and is empty for an unknown target. Repository property
    // names are renamed to HOST, PORT, SID and PreferredConnectString; other selected properties
    // are dropped, and a repeated property keeps its last row.
    PreparedStatement stmt = null;
    ResultSet rset = null;
    HashMap<String,String> tab = new HashMap<String,String>();
    try
    {
      // get target property metadata
      stmt = reposConn.prepareStatement
        (" select p.property_name propname, p.property_value propvalue from "+
         "   mgmt_target_properties p, mgmt_targets t "+
         " where p.property_name IN ('SID','MachineName','Port','Version','PreferredConnectString') "+
         "   and t.target_guid=p.target_guid and t.target_type= ? and t.target_name = ? ");
      stmt.setString(1, type);
      stmt.setString(2, target);
      rset = stmt.executeQuery();

      while (rset.next())
      {
        String key = rset.getString(1);
        String value = rset.getString(2);

        if("MachineName".equals(key))
          tab.put("HOST", value);
        else if("Port".equals(key))
          tab.put("PORT", value);
        else if("SID".equals(key))
          tab.put("SID", value);
        else if("PreferredConnectString".equals(key))
          tab.put("PreferredConnectString", value);
      }
      rset.close();
      stmt.close();
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return tab;
  }

  /**
   * Sets the host credential reference on the db
   * @param repConn
   * @param db
   * @param bean
   */
  public void getHostCreds(EMConnection repConn, DB db, DBLinkViewerBean bean)
  {
    try 
    {
      // Only repository targets get a host credential reference; links resolved from TNS aliases
      // are left without one.
      if(!db.getIsEMTarget())
        return;

      //set host creds from preferred creds - set a common name
      EMCredentialReferenceForCredSet credRefSet =  EMCredentialObjectFactory.createCredentialReferenceUsingSetName(db.getTargetType(),"DBHostCreds",null,null);
      credRefSet.setTargetName(db.getTargetName(),db.getTargetType());
      EMCredentialReference credRef = credRefSet;
      if(credRef != null)
        db.setHostCredentialReference(credRef);
    }
    catch(Exception e)
    {
      s_log.error("getHostCreds Exception: "+e.getMessage());
    }
  }
  //Gets the scn data from the target
  public void updateDBMetrics(DB db, EMConnection repConn, DBLinkViewerBean bean) 
  {
    if(s_log.isDebugEnabled()) s_log.debug("updateDBMetrics: SCN data for "+ db.getTargetName());
    
    // The metric holder is created once per DB and seeded with the DB's health thresholds, so the
    // repository and live paths both write into the same object.
    ScnMetric scn = db.getScnMetricData();
    if(scn == null)
    {
      scn = new ScnMetric();
      scn.setScnHealthCriticalThresh(db.getScnHealthCriticalThreshold());
      scn.setScnHealthWarningThresh(db.getScnHealthWarningThreshold());
      db.setScnMetricData(scn);
    }

    //Check if we need to read from Repository for EM target if Repos data was previously read
    if(!db.getIsEMTarget()|| !(scn.getIsReposData()) || !bean.updateFromMetrics())
    {
      //If status is down skip it altogther
      updateTargetStatus( repConn,  db);
      // Live path: taken when the DB is not a repository target, has no repository data yet, or
      // the bean does not want metric updates. Status was just refreshed from the repository and
      // status "0" ends here with no SCN data.
      if("0".equals(db.getStatus()))  //down
      {
         if(s_log.isDebugEnabled())s_log.debug("updateDBMetrics: Status is down... Skipping "+  db.getTargetName());
         return;
      }
        
      //if it was already set using preferred creds use it directly (CDB pluggable DBs TNSAliases are set already)
      String conn = db.getNewMappedConnStr();
      if(conn == null || conn.equals("")) //set if was not set for pluggable db when groupmode is true
        setTargetCredsAndProps(repConn, db); //connect string and Version etc needed

      //Check if version is ok and working. Right now 10g or greater needs to be supported
      if(!isVersionSupported(db,bean))
      {
        // Versions below 10, or an unknown version, fall back to the shorter 9i block, which
        // returns only the current SCN and headroom.
        updateDBMetric9i(repConn, db, bean); //Basic 9i support: headroom and current scn metrics works
        return;
      }

      OracleCallableStatement stmt = null;
      PreparedStatement pstmt = null;
      ResultSet rset = null;
      EMConnection targetCon = null;
      try
      {
        //get connection
        targetCon = getTargetDBConnection(repConn, db);
        if (targetCon == null)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("updateDBMetrics: Could not get target connection to " +
                        db.getTargetName());
          return;
        }
        
        String defaultRateChanged = "N";
        if (DBLinkUtil.IsDB11gR2(db.getVersion()))
        {
          // getDefaultRateChangedSYSDBA() will only work for SYSDBA
          String role = new String( db.getDbCreds().getAttributeValue("DBRole"));
          if( role.equalsIgnoreCase("SYSDBA") )
          {
            // SYSDBA credentials can read the flag directly from the database; other roles derive
            // "Y" only when the DB uses an override rate whose health rate parameter is exactly
            // "16384".
            defaultRateChanged = getDefaultRateChangedSYSDBA(db, targetCon, bean);
          }
          else
          {
            if( db.getUseOverrideRate() )
            {
              String newRate = db.getHealthRateParam();
              if( newRate != null && newRate.equals("16384") )
                defaultRateChanged = "Y";
            }
          }
        }
        
        //get scn information
        stmt = (OracleCallableStatement) targetCon.prepareCall(
        "  DECLARE \n"+
        "    maximum_scn      NUMBER; \n"+
        "    current_scn      NUMBER; \n"+
        "    curr_time        TIMESTAMP; \n"+
        "    scn_calls        NUMBER; \n"+
        "    cur_scn_compat   NUMBER; \n"+
        "    max_scn_compat   NUMBER; \n"+
        "    rsl              NUMBER; \n"+
        "    headroom_in_scn  NUMBER; \n"+
        "    version_11_2_0_2 CONSTANT VARCHAR2(10) := '11.2.0.2.0'; \n"+
        "    version_11_2_0_3 CONSTANT VARCHAR2(10) := '11.2.0.3.0'; \n"+
        "    v_db_version     VARCHAR2(10); \n"+
        "    max_rate         NUMBER := '16384'; \n"+
        "    seconds_1988     NUMBER ; \n"+
        "    time_32          NUMBER ; \n"+
        "    time_16          NUMBER ; \n"+
        "    days             NUMBER ; \n"+
        "    patch            NUMBER ; \n"+
        "    max_jump         NUMBER ; \n"+
        "    max_jump_time    TIMESTAMP; \n"+
        "    min_time         TIMESTAMP; \n"+
        "    growth_24hrs     NUMBER; \n"+
        "    defaultRateChanged VARCHAR2(3) := ? ; \n"+
        "    is_gmt           VARCHAR(10) := ''; \n"+
        "    l_cnt            NUMBER ; \n"+
        "    is_days_available CHAR(1) :='N'; \n"+
        "    proc_call  VARCHAR(200) := ''; \n"+
        "    proc_call_autoroll  VARCHAR(200) := ''; \n"+
        "    auto_roll_scn      NUMBER; \n"+
        "     auto_roll_enabled  BOOLEAN; \n"+
        "     auto_roll_status   VARCHAR2(20); \n"+
        "     auto_roll_date     DATE; \n"+
        "   BEGIN \n"+
        "    select d.current_scn, sysdate, s.value, LPAD(i.version, 10, '0'), 2575*4294967296, 32*1024*24*60*60, 16*1024*24*60*60  \n"+
        "      into current_scn, curr_time, scn_calls, v_db_version, seconds_1988, time_32, time_16   \n"+
        "      from v$database d, v$instance i, v$sysstat s where s.name = 'calls to kcmgas'; \n"+
        "       SELECT COUNT(1) INTO l_cnt FROM dba_synonyms where SYNONYM_NAME = 'DBMS_SCN'; \n"+
        "       IF l_cnt = 1 THEN \n"+
        "         BEGIN \n"+
        "          is_days_available:='Y'; \n"+
        "           proc_call := 'BEGIN DBMS_SCN.GetCurrentSCNParams(:1,:2,:3,:4,:5); END;'; \n"+
        "           execute immediate proc_call USING OUT rsl, OUT headroom_in_scn, OUT days, OUT cur_scn_compat, OUT max_scn_compat; \n"+
        "           days := days/86400; \n"+
        "           proc_call_autoroll := 'BEGIN DBMS_SCN.GetSCNAutoRolloverParams(:1,:2,:3 ); END;'; \n"+
        "           execute immediate proc_call_autoroll USING OUT auto_roll_date, OUT auto_roll_scn, OUT auto_roll_enabled; \n"+
        "           if auto_roll_enabled then \n"+
        "             auto_roll_status := 'Enabled'; \n"+
        "           else \n"+
        "             auto_roll_status := 'Disabled'; \n"+
        "           end if; \n"+
        "         EXCEPTION \n"+
        "           WHEN OTHERS THEN \n"+
        "           dbms_output.put_line(SQLERRM); \n"+
        "         END; \n"+
        "         END IF; \n"+
        "    IF (v_db_version = version_11_2_0_2  OR \n"+
        "        v_db_version = version_11_2_0_3) THEN \n"+
        "       BEGIN \n"+
        "         max_rate := '32768'; \n"+
        "         SELECT count(*) INTO patch from  dba_registry_history where comments='CPUJan2012'; \n"+
        "         IF patch = 1 THEN  \n"+
        "           max_rate := '16384'; \n"+  // the patched DB rate is 16K regardless of defaultrateChanged
        "         END IF; \n"+
        "         IF defaultRateChanged = 'Y' THEN \n"+
        "            max_rate := '16384'; \n"+
        "         END IF; \n"+
        "       EXCEPTION \n"+
        "          WHEN OTHERS THEN NULL; \n"+
        "       END; \n"+
        "    END IF; \n"+
        "    IF is_days_available = 'N' THEN \n"+
        "    IF max_rate = '32768' THEN         \n"+
        "    select \n"+
        "      ((( \n"+
        "      ((to_number(to_char(sysdate,'YYYY'))-2009)*12*31*24*60*60) + \n"+
        "      ((to_number(to_char(sysdate,'MM'))-1)*31*24*60*60) + \n"+
        "      (((to_number(to_char(sysdate,'DD'))-1))*24*60*60) + \n"+
        "      (to_number(to_char(sysdate,'HH24'))*60*60) + \n"+
        "      (to_number(to_char(sysdate,'MI'))*60) + \n"+
        "      (to_number(to_char(sysdate,'SS'))) \n"+
        "      ) * (32*1024)) + seconds_1988) \n"+
        "    into maximum_scn from dual; \n"+
        "      IF (current_scn > seconds_1988) THEN \n"+
        "        SELECT to_char(((maximum_scn-current_scn)/ time_32),'99999D99') \n"+ 
        "          into days from dual;         \n"+
        "      ELSE \n"+
        "        SELECT to_char((((maximum_scn - seconds_1988) / time_32) +  \n"+
        "            ((seconds_1988 - current_scn) / time_16)),'99999D99') \n"+
        "          into days from dual; \n"+
        "      END IF; \n"+
        "    END IF;     \n"+
        "    IF max_rate = '16384' THEN  \n"+
        "      BEGIN      \n"+
        "           SELECT current_scn, \n"+
        "          to_char(((maximum_scn-current_scn)/(16*1024*60*60*24)),'99999D99')  \n"+
        "          days_of_headroom, sysdate, scncalls into current_scn, days, curr_time, scn_calls \n"+
        "          from (select (((  \n"+
        "                ((to_number(to_char(sysdate,'YYYY'))-1988)*12*31*24*60*60) +  \n"+
        "                ((to_number(to_char(sysdate,'MM'))-1)*31*24*60*60) +  \n"+
        "                (((to_number(to_char(sysdate,'DD'))-1))*24*60*60) +  \n"+
        "                  (to_number(to_char(sysdate,'HH24'))*60*60) +  \n"+
        "                  (to_number(to_char(sysdate,'MI'))*60) +  \n"+
        "                  (to_number(to_char(sysdate,'SS')))  \n"+
        "                    ) * (16*1024))) \n"+
        "              maximum_scn, d.name, d.current_scn, s.value scncalls \n"+
        "              from v$database d, v$sysstat s where s.name = 'calls to kcmgas'); \n"+
        "      EXCEPTION \n"+
        "        WHEN OTHERS THEN \n"+
        "          dbms_output.put_line(SQLERRM); \n"+
        "        END; \n"+
        "    END IF; \n"+
        "    END IF; \n"+
        "      -- 2831155200 is 2 days of SCNs (16384*2*24*60*60) \n"+
        "    -- 11.1+ time_dp is converted to GMT time. \n"+
        "    BEGIN \n"+
        "     SELECT PROPERTY_VALUE into is_gmt from DATABASE_PROPERTIES where PROPERTY_NAME='Flashback Timestamp TimeZone'; \n"+
        "      EXCEPTION \n"+
        "       WHEN NO_DATA_FOUND THEN \n"+
        "          is_gmt := ''; \n"+
        "       WHEN OTHERS THEN \n"+
        "          dbms_output.put_line(SQLERRM); \n"+
        "     END; \n"+
        "   if is_gmt = 'GMT' then \n"+
        "      SELECT min(time_dp) into min_time from sys.smon_scn_time where time_dp> sys_extract_utc(systimestamp)-1;     \n"+
        "   else \n"+
        "      select min(time_dp) into min_time from sys.smon_scn_time where time_dp> sysdate-1; \n"+
        "   end if ; \n"+
        "     BEGIN \n"+
        "   SELECT scn_per_sec, round(avg_scn_per_sec), \n"+
        "         cast(time_stamp as timestamp) at time zone 'GMT' \n"+
        "      into max_jump, growth_24hrs, max_jump_time \n"+
        "    from (SELECT * from ( \n"+
        "      SELECT time_stamp, \n"+
        "             scn_per_sec, \n"+
        "             avg(scn_per_sec) over() avg_scn_per_sec, \n"+
        "             max(scn_per_sec) over () max_scn_per_sec \n"+
        "         from ( \n"+
        "           SELECT time_dp time_stamp, scn, \n"+
        "                  round((scn-lag(scn,1) over (order by time_dp))/ \n"+
        "                    ( 3600 * 24 * (time_dp - lag(time_dp,1) \n"+
        "                                               over (order by  time_dp))), \n"+
        "                        0)       scn_per_sec \n"+
        "            from sys.smon_scn_time \n"+
        "           where time_dp >= min_time ) \n"+
        "       where scn_per_sec is not null)  -- remove first entry which will have null because of lag() \n"+
        "   where scn_per_sec = max_scn_per_sec order by time_stamp desc) where rownum = 1; \n"+
        "     EXCEPTION \n"+
        "      WHEN OTHERS THEN NULL; \n"+
        "    END; \n"+
        " ? := curr_time; \n"+        
        " ? := current_scn; \n"+
        " ? := days; \n"+
        " ? := scn_calls; \n"+
        " ? := cur_scn_compat; \n"+
        " ? := max_scn_compat; \n"+
        " ? := auto_roll_date; \n"+
        " ? := auto_roll_scn; \n"+
        " ? := auto_roll_status; \n"+
        " ? := growth_24hrs; \n"+
        " ? := max_rate; \n"+
        " ? := max_jump; \n"+
        " ? := max_jump_time; \n"+
        " ? := l_cnt; \n"+
        "END;");
        
        
        // Bind order must match the block: 1 IN defaultRateChanged, then OUT 2 curr_time, 3
        // current_scn, 4 days, 5 scn_calls, 6 and 7 current and maximum SCN compatibility, 8 to 10
        // auto-rollover date, SCN and status, 11 growth_24hrs, 12 max_rate, 13 max_jump, 14
        // max_jump_time, 15 l_cnt. Adding or moving an assignment shifts every registration and
        // getter below.
        stmt.clearParameters();
        // Inside the block, when the DBMS_SCN synonym exists its GetCurrentSCNParams supplies
        // headroom and compatibility, with days converted from seconds by dividing by 86400; for
        // example 8640000 seconds gives 100 days. Otherwise headroom days are computed from a
        // calendar formula at max_rate.
        stmt.setString(1,defaultRateChanged);
        // The calendar formula counts every month as 31 days. In the 16384 branch, days =
        // (maximum_scn - current_scn) / (16384 * 86400); for example a gap of 14155776000 gives 10
        // days.
        stmt.registerOutParameter(2, Types.TIMESTAMP);
        // max_jump and growth_24hrs come from sys.smon_scn_time over the last day: the rate
        // between neighbouring rows, its average, and the latest row holding the highest rate. If
        // that query fails, both stay NULL.
        stmt.registerOutParameter(3, Types.NUMERIC);
        stmt.registerOutParameter(4, Types.NUMERIC);
        stmt.registerOutParameter(5, Types.NUMERIC);
        stmt.registerOutParameter(6, Types.INTEGER);
        stmt.registerOutParameter(7, Types.INTEGER);
        stmt.registerOutParameter(8, Types.TIMESTAMP);
        stmt.registerOutParameter(9, Types.INTEGER);
        stmt.registerOutParameter(10, Types.VARCHAR);
        stmt.registerOutParameter(11, Types.INTEGER);
        stmt.registerOutParameter(12, Types.INTEGER);
        stmt.registerOutParameter(13, Types.NUMERIC);
        stmt.registerOutParameter(14, Types.TIMESTAMP);
        stmt.registerOutParameter(15, Types.INTEGER);
        // Errors inside the inner BEGIN blocks are swallowed or printed by the block itself, so
        // execute usually succeeds and gaps show up as NULL outputs.
        stmt.execute();
        
        //setdata on scn metric object
        scn.setSysDate(stmt.getTimestamp(2));
        scn.setCollectionTime(bean.getMessageBundle().getString("DATA_REFRESHED_AT")+" "+bean.getDateFormat().format(scn.getSysDate()));
        scn.setCurrentScn(stmt.getNUMBER(3).longValue());
        scn.setHeadroom(stmt.getNUMBER(4).longValue());
        scn.setScnCalls(stmt.getNUMBER(5).longValue());
        scn.setCurrentScnCompat(stmt.getInt(6));
        int max_scncompat = stmt.getInt(7);
        scn.setMaxScnCompat(max_scncompat);
        stmt.getTimestamp(8);
        stmt.getInt(9);
        String auto_roll_status = stmt.getString(10);
        scn.setAutoRolloverStatus(auto_roll_status);
        // Without DBMS_SCN both compatibility outputs are NULL, which getInt reads as 0, so the &&
        // stops before the auto-rollover status, which is then also NULL, is compared.
        if( max_scncompat >= 3 && auto_roll_status.equals("Disabled")  )
          bean.setShowSCNAutoRoll( true );
        else
          bean.setShowSCNAutoRoll( false );
        // getInt and getNUMBER map a missing growth figure to 0, while a missing max jump is
        // stored as -1.
        scn.setAvgGrowthRate(stmt.getInt(11));
        scn.setRate(stmt.getInt(12));
        scn.setMaxJump(stmt.getNUMBER(13) == null ? -1 : stmt.getNUMBER(13).longValue());
        Timestamp maxJumpTime = stmt.getTimestamp(14);
        if(maxJumpTime != null)
        {
          scn.setMaxJumpTime(maxJumpTime);
          scn.setMaxJumpTimeStr(bean.getDateFormat().format(maxJumpTime));
        }
        // l_cnt is the number of DBMS_SCN synonyms; only a count of exactly 1 marks the
        // compatibility package as available.
        int scnPatchAvail = stmt.getInt(15);
        db.setScnCompatPatchAvailable(scnPatchAvail == 1);

        //intrinsic growth rate from the last repository collection
        pstmt = repConn.prepareStatement("SELECT data.collection_timestamp, data.value, tgt.timezone_region FROM \n"+
                                        "mgmt_current_metrics data, mgmt_metrics met, mgmt_targets tgt \n"+
                                        "WHERE met.metric_name='scn_instance_statistics' AND met.metric_column='scn_intrinsic_growth_rate' \n"+
                                        "AND tgt.target_name=? AND tgt.target_type=? AND \n"+
                                        "met.metric_guid = data.metric_guid AND tgt.target_guid = data.target_guid \n"+
                                        "AND met.type_meta_ver = tgt.type_meta_ver \n"+
                                        "AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') \n"+
                                        "AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') \n"+
                                        "AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') \n"+
                                        "AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') \n"+
                                        "AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ') ");
        pstmt.setString(1, db.getTargetName());
        pstmt.setString(2, db.getTargetType());
        rset = pstmt.executeQuery();
        if(rset.next())
        {
          Timestamp time = rset.getTimestamp(1);
          // getLong yields 0 for a NULL value, so a collected NULL shows as a rate of 0.
          Long value = rset.getLong(2);
          scn.setIntrinsicCollectionTime(bean.getMessageBundle().getString("DATA_COLLECTED_AT")+" "+bean.getDateFormat().format(time));
          scn.setScnGrowthRateVal(value);
        }
        // Reached only when every read above succeeded; any exception skips this flag.
        scn.setIsValidRate(true);
        db.setScnMetricData(scn);
        String status = db.getStatus();
        // Any status other than "1" becomes "11" once live data is read; a null status is left
        // alone.
        if(status != null && !status.equals("1"))
        {
          db.setStatus( "11" );
        }
        // On 11gR2 the rate the block used is kept, so the next non-SYSDBA pass compares this
        // value with "16384" when deciding defaultRateChanged.
        if(db.is11R2DB())
        {
          db.setHealthRateParam(Integer.toString(scn.getRate()));
        }

        //Set DB timezone
        db.setDbTimeZone(targetCon.getInstanceTimeZone());
      } 
      catch (SQLException se)
      {
        String name = db.getTargetName();
        if (name == null) name = "";
        if (se.getMessage() != null)
        {
          db.setUnkReason(se.getMessage());
          s_log.error("UpdateDBMetric for" + name + "SQLException: " +
                      se.getMessage());
        }
        else
        {
          s_log.error("UpdateDBMetric SQLException for " + name);
          DBLinkUtil.logStackTrace(se);
        }
      }
      catch (Exception e)
      {
        String name = db.getTargetName();
        if (name == null) name = "";
        if (e.getMessage() != null)
        {
          db.setUnkReason(e.getMessage());
          s_log.error("UpdateDBMetric for " + name + " Exception: " +
                      e.getMessage());
        }
        else
        {
          s_log.error("UpdateDBMetric exception for " + name );
          DBLinkUtil.logStackTrace(e);
        }
      }
      finally
      {
        // This method opened the target connection, so it closes it together with the callable
        // statement; the repository statement is closed separately.
        JDBCUtil.close(targetCon, stmt);
        JDBCUtil.close(pstmt, rset);
      }

      if(s_log.isDebugEnabled())s_log.debug("updateDBMetrics: done SCN data for "+ db.getTargetName());
    }
    else //Repository data was already read; trigger a new collection only if requested
    {
      // Repository path: data already came from metric collections. A fresh agent collection is
      // requested only when a process bean exists and both its filter-on-update and the bean's
      // refresh-from-repository settings are on.
      DBLinkProcessBean proc = bean.getDBLinkProcessBean();
      boolean updateRepos = false;
      if(proc != null)
        updateRepos = proc.getUseFilterOnUpdate();
      if(updateRepos && bean.getRefreshFromRepos())
        updateReposData(repConn, db, bean);
      else if(s_log.isDebugEnabled())
        s_log.debug("updateDBMetrics: repos data already updated for "+ db.getTargetName());
    }
    
  }

  /**
   * Get the agent client for the target's emd url
   * @param conn
   * @param target
   * @param type
   */
  public TMClient getTMClient(EMConnection conn, String target,String type )
  {
    if (s_log.isDebugEnabled()) s_log.debug("getTMClient: for " + target);
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    String emd = null;
    TMClient emdClient = null;
    
    if(conn == null) 
    {
      s_log.error("getTMClient: no connection");
      return null;
    }
    
    try
    {
      // emd stays null when the target has no row and is still handed to TMClientFactory; any
      // exception is logged and null is returned.
      stmt = (OraclePreparedStatement) conn.prepareStatement("select emd_url from mgmt_targets where target_name = ? and target_type = ?");
      stmt.setString(1, target);
      stmt.setString(2, type);
      result = (OracleResultSet) stmt.executeQuery();
      if(result.next())
      {
        emd = result.getString(1);
      }
      emdClient = TMClientFactory.getTMClient(emd);
    }
    catch(Exception e)
    {
      s_log.error("getTMClient: Exception "+e.getMessage());
    }
    finally
    {
        JDBCUtil.close(stmt, result); 
    }
    if (s_log.isDebugEnabled()) s_log.debug("done getTMClient: for " + target);    
    return emdClient;
  }

  public void updateReposData(EMConnection repConn, DB db, DBLinkViewerBean bean)
  {
    try 
    {
      String target = db.getTargetName();
      String type = db.getTargetType();
      if(s_log.isDebugEnabled())s_log.debug("updateReposData: start "+ target );
      
      // The two lists are parallel: the ith MetricID names the ith TMMetricInput, so entries must
      // be added in pairs.
      List<TMMetricInput> scnMet = new ArrayList<TMMetricInput>();
      List<MetricID> scnMetId = new ArrayList<MetricID>();
      TMClient client = getTMClient( repConn, target, type);
      
      if(client == null) return;
      
      MetricQuery metricQuery =  new MetricQuery(type, target, "scn_growth_collection");
      TMMetricInput tmMet = metricQuery.toTMMetricInput();
      scnMet.add(tmMet);
      MetricID metId = MetricID.generateID(TargetID.generateID(type, target), "scn_growth_collection");
      scnMetId.add(metId);

      metricQuery =  new MetricQuery(type, target, "scn_max_collection");
      tmMet = metricQuery.toTMMetricInput();
      scnMet.add(tmMet);
      metId = MetricID.generateID(TargetID.generateID(type, target), "scn_max_collection");
      scnMetId.add(metId);
      
      // Growth and max collections are requested for every target type; the instance collection
      // only for oracle_database, not rac_database.
      if(type.equals("oracle_database"))
      {
        metricQuery =  new MetricQuery(type, target, "scn_instance_collection");
        tmMet = metricQuery.toTMMetricInput();
        scnMet.add(tmMet);
        metId = MetricID.generateID(TargetID.generateID(type, target), "scn_instance_collection");
        scnMetId.add(metId);
      }

      if (s_log.isDebugEnabled()) s_log.debug("updateReposData: start collection for "+target);
      // Only triggers collection on the agent; the new values reach the view on a later repository
      // read through updateGroupDataSql.
      client.collectMetrics( scnMetId, scnMet );
      if (s_log.isDebugEnabled()) s_log.debug("updateReposData: done collection for "+target);
    }
    catch(Exception e)
    {
      s_log.error("updateReposData: collect Exception "+e.getMessage());
    }
  }

  //Basic SCN data (current scn and headroom) for databases older than 10g
  public void updateDBMetric9i(EMConnection repConn, DB db, DBLinkViewerBean bean)
  {
    EMConnection targetCon = null;
    OracleCallableStatement stmt = null;
    // Relies on updateDBMetrics having attached a ScnMetric to db; a DB without one makes the
    // setters below throw into the catch.
    ScnMetric scn = db.getScnMetricData();      

    try
    {
      //get connection
      targetCon = getTargetDBConnection(repConn, db);
      if (targetCon == null)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("updateDBMetrics: Could not get target connection to " +
                      db.getTargetName());
        return;
      }

      //get scn information - works on 9i too
      stmt = (OracleCallableStatement) targetCon.prepareCall(
        "  DECLARE \n"+
        "   current_scn number; \n"+
        "   days number; \n"+
        "  BEGIN \n"+
        "     BEGIN \n"+
        "     select dbms_flashback.get_system_change_number, headroom \n"+
        "      into current_scn, days  from \n"+
        "       ( \n"+
        "       select \n"+
        "       to_char(SYSDATE,'YYYY/MM/DD HH24:MI:SS') DATE_TIME, \n"+
        "       (((( \n"+
        "       ((to_number(to_char(sysdate,'YYYY'))-1988)*12*31*24*60*60) + \n"+
        "       ((to_number(to_char(sysdate,'MM'))-1)*31*24*60*60) + \n"+
        "       (((to_number(to_char(sysdate,'DD'))-1))*24*60*60) + \n"+
        "       (to_number(to_char(sysdate,'HH24'))*60*60) + \n"+
        "       (to_number(to_char(sysdate,'MI'))*60) + \n"+
        "       (to_number(to_char(sysdate,'SS'))) \n"+
        "       ) * (16*1024)) - dbms_flashback.get_system_change_number) \n"+
        "       / (16*1024*60*60*24) \n"+
        "       ) headroom from dual); \n"+
        "      EXCEPTION \n"+
        "      WHEN OTHERS THEN \n"+
        "        dbms_output.put_line(SQLERRM); \n"+
        "      END; \n"+
        "      ? := current_scn; \n"+
        "      ? := days; \n"+
        "  end;");
      
      // Two OUT binds: 1 is the current SCN from dbms_flashback, 2 the headroom in days from the
      // same 16384-rate calendar formula used by updateDBMetrics.
      stmt.clearParameters();
      stmt.registerOutParameter(1, Types.NUMERIC);
      stmt.registerOutParameter(2, Types.NUMERIC);
      stmt.execute();
      
      //setdata on scn metric object
      scn.setCurrentScn(stmt.getNUMBER(1).longValue());
      scn.setHeadroom(stmt.getNUMBER(2).longValue());
      scn.setIsValidRate(true);
      String status = db.getStatus();
      if(status != null && !status.equals("1"))
      {
        db.setStatus( "11" );//No 9i status returned so set it to indicate its a 9i DB so foll. code works
      }
      
      //Set DB timezone
      db.setDbTimeZone(targetCon.getInstanceTimeZone());
    }
    catch(Exception e)
    {
      String name = db.getTargetName();
      if (name == null) name = "";
      String msg = e.getMessage();
      if (msg != null)
      {
        db.setUnkReason(msg);
        // ORA-00904 means the block used an identifier the database does not have; the raw message
        // set above is then replaced by the VERSION_9I text filled with the DB version.
        if(msg.indexOf("ORA-00904") != -1) //invalid identifier
        {
          msg = MessageFormat.format(bean.getMessageBundle().getString("VERSION_9I"), 
                                     (Object[]) new String[]{db.getVersion()});
        }
        db.setUnkReason(msg);
        s_log.error("UpdateDBMetric9i for " + name + " Exception: " +
                  e.getMessage());
      }
      else
      {
        s_log.error("UpdateDBMetric exception for " + name );
        DBLinkUtil.logStackTrace(e);
      }
    }
    finally
    {
      JDBCUtil.close(targetCon, stmt);
    }
  }

  public String getDefaultRateChangedSYSDBA(DB db, EMConnection targetCon, DBLinkViewerBean bean)
  {
    String rateChanged = "N";
    if(s_log.isDebugEnabled())
      s_log.debug("checking default rate for"+ db.getTargetName());

    OracleCallableStatement stmt = null;
    ResultSet rset = null;
    try
    {
      // The version is padded to ten characters with leading zeros before comparing. Example:
      // "11.2.0.3.0" stays as is and matches, while "9.2.0.8.0" becomes "09.2.0.8.0" and can never
      // match, leaving 'N'. For matching versions the block tests bit value 65536 of DI2FLAG.
      String dbRateSQL =
        "  DECLARE \n"+
        "    version_11_2_0_2 CONSTANT VARCHAR2(10) := '11.2.0.2.0'; \n"+
        "    version_11_2_0_3 CONSTANT VARCHAR2(10) := '11.2.0.3.0'; \n"+
        "    v_db_version     VARCHAR2(10); \n"+
        "    defaultRateChanged VARCHAR2(3) := 'N' ; \n"+
        "  BEGIN \n"+
        "    SELECT LPAD(i.version, 10, '0') into v_db_version from v$instance i; \n"+
        "    IF (v_db_version = version_11_2_0_2  OR \n"+
        "        v_db_version = version_11_2_0_3) THEN \n"+
        "       BEGIN \n"+
        "         SELECT decode(bitand(DI2FLAG,65536),65536,'Y','N')  \n"+
        "            INTO defaultRateChanged from x$kccdi2;  \n"+
        "       EXCEPTION \n"+
        "          WHEN OTHERS THEN NULL; \n"+
        "       END; \n"+
        "    END IF; \n"+
        " ? := defaultRateChanged; \n"+
        "END;";

      stmt = (OracleCallableStatement) targetCon.prepareCall(dbRateSQL);
      stmt.clearParameters();
      stmt.registerOutParameter(1, Types.VARCHAR);

      stmt.execute();

      // Any failure leaves the initial "N", so callers treat an unreadable flag as unchanged.
      rateChanged = stmt.getString(1);
      if(rateChanged != null && rateChanged.equals("Y"))
      {
        if(s_log.isDebugEnabled()) s_log.debug("default rate CHANGED for "+ db.getTargetName());
      }
    }
    catch(Exception e)
    {
      s_log.error("getDefaultRateChanged Exception: "+e.getMessage());
    }
    finally
    {
        JDBCUtil.close(stmt);
    }
    return rateChanged;
  }

  /**
   * Get targets by connecting to each database on the host and looking for the service name
   * @param reposConn
   * @param destHost
   * @param destPort
   * @param destService
   * @param bean
   * @return
   * @throws SQLException
   */
  private ArrayList<String[]> getTargetDetailsUsingService(EMConnection reposConn, String destHost,
                                                   String destPort,
                                                   String destService, DBLinkViewerBean bean) throws SQLException, EMCredentialException, PDBException
  {
    ArrayList<String[]> targetDB = new ArrayList<String[]>();
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    // Without both host and port there is nothing to search on the host, so an empty list comes
    // back without any query.
    if( ( destHost == null || destHost.equals("")) ||
        ( destPort == null || destPort.equals("")))
      return targetDB;
    
    // The "%" SID asks getTargetDetailsUsingSID for every database on the host regardless of port,
    // using its three-bind query.
    ArrayList allDBOnHost   = getTargetDetailsUsingSID(reposConn, destHost, destPort,"%");
    for(int i=0; i<allDBOnHost.size(); i++) 
    {
      
      //stop at the configured number of databases per host
      if( i>= bean.getMaxDBPerHost() )
      {
        s_log.warn( "Reached max databases ("+bean.getMaxDBPerHost()+") per host, found "+allDBOnHost.size());
        break;
      }
      
      String[] targetDet = (String[]) allDBOnHost.get(i);
      String targetName  = targetDet[0];
      String targetType  = targetDet[1];
      EMConnection targetCon = null;
      pstmt = null;
      rset = null;
      try
      {
        DB db = new DB(targetName, targetType,false);
        updateTargetStatus( reposConn,  db);
        String status = db.getStatus();
        // Databases with status null, "0" or "2" are skipped without connecting.
        if(status == null || status.equals("0")  || status.equals("2"))
        {
          if(status == null) status = "";
          if(s_log.isDebugEnabled()) s_log.debug("Skipping service for "+targetName+ " Status is "+status);
          continue;
        }
       // Each iteration opens its own connection; continue inside the try still runs the finally,
       // so every opened connection is closed.
       targetCon = getTargetDBConnection(reposConn, db);
       if(targetCon == null) continue;

        // A CDB is asked through cdb_services so services of its pluggable databases are found
        // too; others use dba_services.
        if(db.isTargetCDB())
        {
         pstmt = targetCon.prepareStatement(" select name from cdb_services where name = ?");
        }
        else
        {
         pstmt = targetCon.prepareStatement(" select name from dba_services where name = ?");
        }
        if(s_log.isDebugEnabled()) s_log.debug("Looking for service "+destService+ " on target "+targetName);
        // The service name is bound as given, so the match is case-sensitive here, unlike the
        // upper- and lower-cased repository lookups.
        pstmt.setString(1, destService);
        rset = pstmt.executeQuery();
        if(rset.next())
        {
          String[] tgt = new String[3];
          tgt[0] = targetName;
          tgt[1] = targetType;
          tgt[2] = getContainerProp(tgt[0],tgt[1]);
          targetDB.add(tgt);
          if(s_log.isDebugEnabled()) s_log.debug("Matched service "+destService+ " on target "+targetName);
        }
      }
      catch(Exception e)
      {
        s_log.error("getTargetDetailsUsingService Exception: "+e.getMessage());
      }
      finally
      {
        JDBCUtil.close(targetCon, pstmt, rset);
      }
    }
    return targetDB;
  }

  public DB filterDB(DB dbObject, HashMap filterCritirea)
  {
      // Every recognised key replaces the result, so the last recognised key in map order wins;
      // both helpers return dbObject itself, and a map with no recognised key gives null.
      Set entries = filterCritirea.entrySet();
      Iterator it = entries.iterator();
      DB newdbObj=null;
      while(it.hasNext())
      {
         Map.Entry entry = (Map.Entry)it.next();
         String filterType = (String)entry.getKey();
         String filterValue = (String)entry.getValue();         
         if("FILTER_TARGET_NAME".equals(filterType))          
           newdbObj = filterDBOnTargetName(dbObject);
         if("FILTER_REMOVE_UNKNOWN".equals(filterType))
           newdbObj = filterDBOnUnknown(dbObject);
      }
      return newdbObj;
  }  
  
   public DB filterDBOnTargetName(DB dbObject)
  {
      return dbObject;
  }
  
  public DB filterDBOnUnknown(DB dbObject)
  {
       return dbObject;
  }

  /**
   * Key for the bean's DB map, for example "db1:oracle_database"; buildGroupView stores and
   * updateGroupDataSql looks up with this same format, so the two must stay in step.
   */
  public static String getDBMapKey( String target, String type )
  {
      return target+":"+type;
  }

  public DB getTargetDetailsUsingConnDescMap(EMConnection reposConn, DBLinkViewerBean bean,
                                                 DB dbObject, DBLink dbLink)
  {
    // TNS aliases are never looked up here, matching the rule that only full descriptors are put
    // into this map.
    HashMap connDescMap = bean.getConnDescMap();
    if( connDescMap != null && dbLink != null && 
        dbLink.getConnectDescriptor() != null &&
        !DBLinkUtil.isTNSAlias(dbLink.getConnectDescriptor()))
    {
      String matchName = DBLinkUtil.getConnDescMapKey( dbLink.getConnectDescriptor());
      if(connDescMap.containsKey(matchName))
      {
        DB mappedDB = (DB)connDescMap.get(matchName);
        // The caller receives the result of clone() rather than the cached entry, marked as not
        // mapped, with this link set as its source and the link's parent pointed at it.
        DB db = mappedDB.clone();
        db.setIsMappedTarget(false);
        db.setLinkFromSource(dbLink);
        dbLink.setParentDB(db);
        return db;//found it
      }
    }
    return null;
  }
  
  public DB getTargetDetailsUsingMappedList(EMConnection reposConn, DBLinkViewerBean bean,DB dbObject, DBLink dbLink)
  {
    if(  bean.getResolvedDBMap() != null && dbLink != null)
    {
      try
      {
          // Match requires the same link name plus the same connect string, falling back on both
          // sides to the global name. Example: incoming link LNK1 from DB1.DOM matches a mapped DB
          // whose source link is LNK1, with no mapped connect string and mapped global name
          // DB1.DOM.
          String lnkName = dbLink.getName();
          String matchName = dbLink.getConnectDescriptor();
          if(matchName == null)
            matchName = dbLink.getGlobalDBName();
          if( lnkName == null || matchName == null)
          {
            if(s_log.isDebugEnabled())
              s_log.debug("not a valid matchName");
            return null;
          }
          // Entries are tried in the map's iteration order and the first match wins; an exception,
          // such as a mapped DB without a source link, is logged and yields null.
          Iterator i = (bean.getResolvedDBMap()).keySet().iterator();
          while(i.hasNext())
          {
             String key = (String)i.next();
             DB mappedDB = (DB) bean.getResolvedDBMap().get( key );
             DBLink mapppedLnk = mappedDB.getLinkFromSource();
             String mappedLnkName = mapppedLnk.getName();
             String mappedName = mappedDB.getMappedConnStr();
             if( mappedName == null)
               mappedName = mappedDB.getMappedGlobalDBName();
             if(mappedLnkName != null  && mappedLnkName.equals(lnkName) &&
                mappedName != null && mappedName.equals(matchName))
             {
               if( s_log.isDebugEnabled())
                 s_log.debug("matched mapped db "+ mappedDB.getTargetName());
               DB db = mappedDB.clone();
               db.setLinkFromSource(dbLink);
               dbLink.setParentDB(db);
               return db;
             }
             else if (mappedName == null)
             {
               if(s_log.isDebugEnabled()) s_log.debug("no mapped name for "+ mappedDB.getTargetName());
             }
          }
          return null;
      }
      catch(Exception e)
      {
        s_log.error("getTargetDetailsUsingMappedList Exception: "+e.getMessage());
        return null;
      }
    }
    return null;
  }

  //Uses the named credential if set, otherwise the monitoring credential
  public static void setTargetCredsAndProps(EMConnection repConn, DB db)
  {
    EMCredential dbCred = null;
    String dbCredName = db.getDbCredName();
    try
    {
      // A named credential chosen by the user takes precedence; without one the target's
      // monitoring credential is fetched.
      if(dbCredName == null )
        dbCred = DBLinkUtil.getEMMonitoringCredential(repConn, db.getTargetName(), db.getTargetType());
      else
        dbCred = DBLinkUtil.getEMCredential(dbCredName);
      
      db.setDbCreds(dbCred);

      //get conn string as well, we need it for DBs which have direct connect also
      HashMap targetMap = getTargetInfo(repConn, db.getTargetName(), db.getTargetType());
      if(targetMap != null)
      {
        String host = (String) targetMap.get("HOST");
        String port = (String) targetMap.get("PORT");
        String sid = (String) targetMap.get("SID");
        String prefConStr = (String) targetMap.get("PreferredConnectString");
        String connStr = null;
        // A non-blank preferred connect string wins; otherwise host, port and SID are joined, for
        // example "h1:1521:orcl", and only when all three are non-empty.
        if( prefConStr != null && !prefConStr.trim().equals("")) 
        {
          //user preferred connect string
          connStr = prefConStr;
        }
        else
        {
          //build it from hostname,port,sid
          if((host != null && !host.equals("")) && (sid != null && !sid.equals("")) && (port != null && !port.equals("")))
            connStr = host + ":" + port + ":" + sid;
        }
        if( connStr != null ) {db.setNewMappedConnStr(connStr);}
      }

      //need to set new SID even if target had direct connect. SID could be different
      setTargetProps(repConn, db);

      // A Normal-role credential on 11gR2 or 9i is swapped for the SYSDBA preferred credential
      // when one is set; otherwise the original credential is kept.
      String role = new String( dbCred.getAttributeValue("DBRole"));
      String dbVersion = db.getVersion();
      if( role != null && role.equalsIgnoreCase("Normal") &&
          (DBLinkUtil.IsDB11gR2(dbVersion) || DBLinkUtil.IsDB9i(dbVersion))
        )
      {
        EMCredential cred = getSysDbaCreds(repConn, db);
        if(cred != null)
            dbCred = cred;
      }
      db.setDbCreds(dbCred);
    }
    catch(EMCredentialException emEx)
    {
      // Failures are logged at debug level only; db may already hold the credential set before the
      // failure.
      if(s_log.isDebugEnabled()) 
          s_log.debug("ScnViewerCommandHanler::setTargetCredsAndProps(): Credential exception "+ emEx.toString());
    }
    catch(Exception e)
    {
      if(s_log.isDebugEnabled()) 
          s_log.debug("ScnViewerCommandHanler::setTargetCredsAndProps(): exception "+ e.toString());
    }
  }

  public EMConnection getTargetDBConnection(EMConnection repConn , DB db) throws SQLException, EMCredentialException
  {
    String dbCredName = db.getDbCredName();
    EMCredential creds = db.getDbCreds();
    // Credentials are resolved once and cached on db, so later calls for the same DB skip the
    // credential store.
    if(creds == null)
    {
       if(db.getDbCredName()==null && creds==null)
       {
         creds = DBLinkUtil.getEMMonitoringCredential(repConn, db.getTargetName(), db.getTargetType());
       }
       else if(db.getDbCredName()!=null)
       {
         creds = DBLinkUtil.getEMCredential(dbCredName);
       }
       db.setDbCreds(creds);
    }

    // Without credentials no connection is tried; the REASON_CREDS text explains the missing data
    // to the view.
    if( creds == null)
    {
      s_log.error("getTargetDBConnection: No creds for "+db.getTargetName());
      db.setUnkReason(DBLinkUtil.getDBLinksMessageBundle().getString("REASON_CREDS"));
      return null;
    }

    if(s_log.isDebugEnabled())s_log.debug("getTargetDBConnection: getting connection for "+ db.getTargetName());

    String connDesc = db.getNewMappedConnStr();
    // A CDB always rebuilds its connect string from repository properties, even when a mapped
    // string exists; other DBs only when none was set.
    if(connDesc == null || db.isTargetCDB()) //for container lookup we dont know the source
    {
      HashMap targetMap = getTargetInfo(repConn, db.getTargetName(), db.getTargetType());
      if(targetMap != null)
      {
        String host = (String) targetMap.get("HOST");
        String port = (String) targetMap.get("PORT");
        String sid = (String) targetMap.get("SID");
        String prefConStr = (String) targetMap.get("PreferredConnectString");
        if( prefConStr != null && !prefConStr.trim().equals("")) 
        {
          connDesc = prefConStr; //user set connect string
        }
        else
        {
          //build it from hostname, port, sid
          if((host != null && !host.equals("")) && (sid != null && !sid.equals("")) && (port != null && !port.equals("")))
            connDesc = host + ":" + port + ":" + sid;
        }
      }
    }

    EMConnection conn = null;
    ConnectionService connSvc = new ConnectionService();
    try
    {
      // Secure targets connect through DBConnectionUtil by target name; others through
      // ConnectionService with the connect string. Any exception is logged at debug level and null
      // is returned, so callers must check for null and close what they receive.
      if (DBConnectionUtil.isSecureTarget(db.getTargetName(), db.getTargetType(),
          DBConnectionUtil.getReposConnection()))
      {
        conn =
            (EMConnection)DBConnectionUtil.getConnection(db.getTargetName(), db.getTargetType(), creds,
                DBConnectionUtil.getReposConnection());
      }
      else
      {
        conn = (EMConnection)connSvc.createConnection(connDesc, creds, false, false);
      }
    }
    catch (Exception e)
    {
       if(s_log.isDebugEnabled()) s_log.debug("Exception : "+ e);
    } 

    if(s_log.isDebugEnabled())s_log.debug("getTargetDBConnection: done getting connection for "+ db.getTargetName());
    return conn;
  }

  public static EMCredential getSysDbaCreds(EMConnection repConn, DB db)
  {
    try
    {
      //skip if it came from a tns alias
      if(!db.getIsEMTarget())
      {
        if(s_log.isDebugEnabled())
          s_log.debug("skip getting creds for "+db.getTargetName());
        return null;
      }

      //get SYSDBA preferred credentials if set
      boolean isPrefCredsSet = CredsUtil.isPrefCredsSet("DBCredsSYSDBA", db.getTargetName(), db.getTargetType() );
      EMCredential creds = null;
      if(isPrefCredsSet)
        creds = CredsUtil.getPrefCredsSet("DBCredsSYSDBA", db.getTargetName(), db.getTargetType() );

      if(creds != null)
      {
        return creds;
      }
      return null;
    }
    catch(Exception e)
    {
      String msg = e.getMessage();
      if(msg == null) 
        DBLinkUtil.logStackTrace(e);
      
      s_log.error("getSysDbaCreds Exception: "+e.getMessage());
      return null;
    }
  }

  public boolean isVersionSupported(DB db, DBLinkViewerBean bean)
  {
    String dbVersion = db.getVersion();
    // Any version comparing at or above "10." is supported. A null version records REASON_NOPROPS;
    // a lower one records REASON_UNSUPP filled with the version, and both return false.
    if(dbVersion != null && VersionUtil.compareVersions(dbVersion, "10.") >= 0) //Right now 10g or greater versions are supported
    {
      return true;
    }

    if(dbVersion == null )
    {
      String reason = bean.getMessageBundle().getString("REASON_NOPROPS");
      db.setUnkReason(reason);
      return false;
    }

    if(s_log.isInfoEnabled()) s_log.info("Cannot get scn data: Version must be 10 or greater. version: "+dbVersion+ " db: "+db.getTargetName());
    String reason = MessageFormat.format(bean.getMessageBundle().getString("REASON_UNSUPP"),(Object[]) new String[] {dbVersion});
    db.setUnkReason(reason);
    return false;
  }

  /**
   * Used in the wizard popup to test connection string
   * @param connectDescriptor
   * @param creds
   * @param err
   * @return
   */
  public static boolean testConnection(String connectDescriptor, EMCredential creds, StringBuffer err, String target, String type)
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    EMConnection conn = null;
    boolean bResult = false;

    try
    {
      ConnectionService connSvc = new ConnectionService();
      // Both branches go through ConnectionService with the given descriptor and differ only in
      // the third argument, chosen by whether the target is secure.
      if (DBConnectionUtil.isSecureTarget(target, type, DBConnectionUtil.getReposConnection()))
      {
        conn = (EMConnection)connSvc.createConnection(connectDescriptor, creds, true, true);
      }
      else
      {
        conn = (EMConnection)connSvc.createConnection(connectDescriptor, creds, false, true);
      }

      // Success means the connection opened and a trivial query ran; the query's value is only
      // logged. On failure the message is appended to err for the wizard and false is returned.
      pstmt = conn.prepareStatement("SELECT sysdate from dual");
      rset = pstmt.executeQuery();
      if (rset.next())
      {
        if (s_log.isDebugEnabled())
          s_log.debug("Valid Links: " + rset.getString(1));
      }
      JDBCUtil.close(pstmt, rset);
      bResult = true;
    }
    catch (Exception e)
    {
      if(e != null)
      {
        s_log.error("testConnection Exception: " + e.getMessage());
        err.append(e.getMessage());
      }
      bResult = false;
    }
    finally
    {
      JDBCUtil.close(conn, pstmt, rset);
    }
    return bResult;
  }

  /**
   * Used in the wizard popup to test hostname
   * @param reposConn
   * @param hostname
   * @return
   */
  public static boolean isValidHostTarget(EMConnection reposConn, String hostname)
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    boolean bResult = false;

    try
    {
      // Only an exact target-name match of type host counts; any error is logged and treated as
      // not valid.
      pstmt = reposConn.prepareStatement("select target_name from mgmt_targets where target_name=? and target_type='host'");
      pstmt.setString(1, hostname);
      rset = pstmt.executeQuery();

      if (rset.next())
      {
        bResult = true;
      }
      else
      {
        bResult = false;
      }
      JDBCUtil.close(pstmt,rset);
    }
    catch (Exception e)
    {
      if(e != null)
      {
        s_log.error("isValidHostTarget Exception: " + e.getMessage());
      }
      bResult = false;
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return bResult;
  }

  /**
   * Run a sql query that queries the repository for the Databases information that is part of this groups targets 
   * @param reposConn EM repository connection
   * @param bean viewer bean holding the group name and the database map
   * @param hash
   */
  public void buildGroupView( EMConnection reposConn, DBLinkViewerBean bean, Hashtable hash)
  {
      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
        if(s_log.isDebugEnabled())
            s_log.debug("buildGroupView: Start");
        // First part: oracle_database and rac_database members of the composite group with status
        // above 0, with their version and host or cluster name. Second part: databases associated,
        // as member_of_composite_app, with oracle_pdb members of the same group.
        pstmt = reposConn.prepareStatement("SELECT  tgt.target_name, tgt.target_type, a.current_status, p.property_value, p1.property_name, p1.property_value "+
                                            "FROM mgmt_targets tgt, mgmt_target_properties p, mgmt_target_properties p1, mgmt$target_members m, mgmt_current_availability a "+
                                            "WHERE tgt.target_guid=p.target_guid AND p.property_name = 'Version' "+
                                            "AND tgt.target_guid=p1.target_guid AND p1.property_name IN ('MachineName', 'ClusterName') "+
                                            "AND tgt.target_guid=a.target_guid AND m.aggregate_target_name = ? AND m.aggregate_target_type = 'composite' "+
                                            "AND m.member_target_type in ('oracle_database', 'rac_database') AND m.member_target_guid = a.target_guid AND a.current_status > 0 "+
                                            "UNION "+
                                            "SELECT  tgt.target_name, tgt.target_type, a.current_status, p.property_value, p1.property_name, p1.property_value "+
                                            "FROM mgmt_targets tgt, mgmt_target_properties p, mgmt_target_properties p1, mgmt$target_members m, mgmt_current_availability a "+
                                            "WHERE tgt.target_guid=p.target_guid AND p.property_name = 'Version' "+
                                            "AND tgt.target_guid=p1.target_guid AND p1.property_name = 'MachineName' "+
                                            "AND tgt.target_guid=a.target_guid AND m.member_target_guid = a.target_guid "+
                                            "AND a.target_guid IN ("+
                                            "SELECT DISTINCT(td.target_guid) FROM GC$ASSOC_INST_WITH_INVERSE a, GC$TARGET ts, GC$TARGET td WHERE ts.target_guid IN (SELECT  m.member_target_guid FROM mgmt_targets tgt, mgmt_target_properties p, mgmt_target_properties p1, mgmt$target_members m, mgmt_current_availability a "+
                                            "WHERE tgt.target_guid=p.target_guid AND p.property_name = 'Version' "+
                                            "AND tgt.target_guid=p1.target_guid AND p1.property_name = 'MachineName' "+
                                            "AND tgt.target_guid=a.target_guid AND m.aggregate_target_name = ? AND m.aggregate_target_type = 'composite' AND m.member_target_type = 'oracle_pdb' AND m.member_target_guid = a.target_guid AND a.current_status > 0) "+
                                            "AND ts.target_type   = 'oracle_pdb' AND a.ASSOC_TYPE     = 'member_of_composite_app' AND ts.target_guid   = a.source_me_guid AND td.target_guid   = a.dest_me_guid) ");

        // Both parts of the union filter on the same group name, so it is bound twice.
        pstmt.setString(1, bean.getTargetName());
        pstmt.setString(2, bean.getTargetName());
        rset = pstmt.executeQuery();

        while(rset.next())
        {
          String name = rset.getString(1);
          String type = rset.getString(2);           
          // A database with both MachineName and ClusterName rows comes back twice; the second row
          // replaces the first in the map with a fresh DB, so the last row's host wins.
          DB db = new DB(name,type,true); //EM target
          db.setStatus(rset.getString(3));
          db.setVersion(rset.getString(4));
          db.setHost(rset.getString(6));
          db.setIsEMTarget(true);

          ScnMetric scn = new ScnMetric();
          db.setScnMetricData(scn);

          bean.getDbMap().put(getDBMapKey(db.getTargetName(), db.getTargetType()), db);
        }
        JDBCUtil.close(pstmt,rset);

        // Repository metric values are loaded only when the bean does not skip repository data;
        // otherwise every DB keeps its empty ScnMetric.
        if(!bean.getSkipAllReposData( ))
         updateGroupDataSql( reposConn,bean);
      }
      catch(Exception e)
      {
        s_log.error("buildGroupView Exception: "+e.getMessage());
      } 
      finally
      {
         JDBCUtil.close(pstmt, rset);
      }
  }

  // gathers all the metric data from the repository
  public void updateGroupDataSql(EMConnection reposConn, DBLinkViewerBean bean)
  {
      if(s_log.isDebugEnabled())
        s_log.debug("updateGroupDataSql: starting ");
      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
          // One row per target and metric column, limited to the three SCN metric groups and to up
          // group members of type oracle_database or rac_database; setData reads columns 3 to 5.
          pstmt = reposConn.prepareStatement("SELECT  tgt.target_name, tgt.target_type, data.collection_timestamp, met.metric_column, data.value, tgt.timezone_region "+ 
                                             "FROM  mgmt_current_metrics data, mgmt_metrics met, mgmt_targets tgt "+
                                             "WHERE tgt.target_type = met.target_type "+
                                             "AND             (met.metric_name='scn_growth_statistics' OR met.metric_name='scn_max_statistics' OR met.metric_name='scn_instance_statistics' ) AND met.metric_guid = data.metric_guid  "+ 
                                             "AND   tgt.target_guid = data.target_guid   "+
                                             "AND met.type_meta_ver = tgt.type_meta_ver    "+
                                             "AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ')  "+ 
                                             "AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ')  "+ 
                                             "AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ')  "+ 
                                             "AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ')  "+ 
                                             "AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')  "+ 
                                             "and tgt.target_guid in ( select m.member_target_guid from mgmt$target_members m, mgmt_current_availability a   "+  
                                             "where m.aggregate_target_name = ? and m.aggregate_target_type = 'composite'   "+
                                             "and (m.member_target_type='oracle_database' or m.member_target_type='rac_database')   "+
                                             "and m.member_target_guid = a.target_guid and a.current_status > 0)");

          pstmt.setString(1, bean.getTargetName());
          rset = pstmt.executeQuery();

          while(rset.next())
          {
             String name = rset.getString(1);
             String type = rset.getString(2); 
             // A row whose target is not in the map gives a null DB, and setData's own catch logs
             // the failure.
             DB db = (DB)bean.getDbMap().get(getDBMapKey(name, type));
             setData(rset, db, bean);
          }
          JDBCUtil.close(pstmt, rset);

          if(s_log.isDebugEnabled())
                s_log.debug("updateGroupDataSql: Num targets: "+bean.getDbMap().size());

          //update numdbs which have repos data in group mode
          int count = 0;
          // Second pass applies the bean's overrides to every DB and counts those whose metric was
          // marked as repository data by a positive current_scn.
          Iterator i = bean.getDbMap().keySet().iterator();
          while(i.hasNext())
          {
             String key = (String)i.next();
             DB db = (DB)bean.getDbMap().get(key);
             bean.setOverrides(db);
             ScnMetric scn = db.getScnMetricData();
             if(scn!= null && scn.getIsReposData())
             {
                count++;
             }
          }
          bean.setTotalReposDBs(count);
      }
      catch(Exception e)
      {
         s_log.error("updateGroupDataSql Exception: "+e.getMessage());
      }
      finally
      {
         JDBCUtil.close(pstmt, rset);
      }
  }

  //set data on DB and ScnMetric objects from DB values
  public void setData(ResultSet rset, DB db, DBLinkViewerBean bean)
  {
    try
    {
      // Column layout is fixed by updateGroupDataSql's query: 3 collection time, 4 metric column
      // name, 5 value.
      Timestamp time = rset.getTimestamp(3);
      String key = rset.getString(4);
      Long value =  rset.getLong(5);
      ScnMetric scn = db.getScnMetricData();
      if(value == null)
        value = new Long(-1);
        
              
      //scn_max_statistics
      if("scn_max_jump".equals(key))
      {
         scn.setMaxJump(value);
         if(time != null)
         {
           scn.setMaxJumpTime(time);
           scn.setMaxJumpTimeStr(bean.getDateFormat().format(time));
         }
      }
      //scn_growth_statistics
      else if("scn_intrinsic_growth_rate".equals(key))
      {
        scn.setIntrinsicCollectionTime(bean.getMessageBundle().getString("DATA_COLLECTED_AT")+" "+bean.getDateFormat().format(time));
        scn.setScnGrowthRateVal(value);
      }
      else if("scn_total_growth".equals(key))
      {
        scn.setAvgGrowthRate(value.intValue());
      }
      else if("scn_health".equals(key))
      {
        scn.setHeadroom(value);
      }
      else if("current_scn".equals(key))
      {
        // Only a positive current SCN marks the data as valid repository data; updateDBMetrics
        // reads that flag to decide between reading the target live and asking the agent.
        if(value > 0)
        {
          scn.setIsValidRate(true);
          scn.setCurrentScn(value);
          
          scn.setIsReposData(true);  //main flag telling us the data was sucessfully collected from collections
          scn.setCollectionTime(bean.getMessageBundle().getString("DATA_COLLECTED_AT")+" "+bean.getDateFormat().format(time));
        }
      }
      else if("scn_max_rate".equals(key))
      {
        // Each metric column updates its own field, so rows can arrive in any order.
        scn.setRate(value.intValue());
      }
    }
    catch(Exception e)
    {
      s_log.error("setData Exception: "+e.getMessage());
    }

  }

  public boolean isAuditEnabled(EMConnection targetConn) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    boolean isAuditEnabled = false;
    try
    {
      // Only the exact values "DB_EXTENDED" and "DB, EXTENDED" count as enabled; "DB", "OS" or a
      // failed query give false.
      pstmt = targetConn.prepareStatement("select value from v$parameter where name='audit_trail'");
      rset = pstmt.executeQuery();
      if(rset.next())
      {
        String aud = rset.getString(1);
        if(aud!=null && !aud.equals(""))
        {
          if(aud.equals("DB_EXTENDED")||aud.equals("DB, EXTENDED"))
              isAuditEnabled = true;
        }
      }
    }
    catch(Exception e)
    {
      s_log.error("Could not get Audit status: "+e.getMessage());
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return isAuditEnabled;
  }


  public String getTargetHost(String target, String type, Connection conn)
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    // Returns an empty string when the target is unknown or the query fails, never null from this
    // method itself.
    String hostName = "";
    try
    {
      stmt = conn.prepareStatement
        ("select host_name from mgmt_targets where target_name = ? and target_type = ?");
      stmt.setString(1, target);
      stmt.setString(2, type);
      rset = stmt.executeQuery();
      if(rset.next())
      {
        hostName = rset.getString(1);
      }
      rset.close();
      stmt.close();
    }
    catch(SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("##### Error getting targetInformation ", ex);
    }
    finally {
       JDBCUtil.close(stmt, rset);
    }
    return hostName;
  }


  public HashMap<String,Long> getScnThresholds(String target, String type, EMConnection targetConn)
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    HashMap<String,Long> thresholdMap = new HashMap<String,Long>();
    try
    {
      // The queried tables live in the repository, and setTargetProps passes the repository
      // connection. Missing thresholds come back as -1 through NVL, and every row adds both a
      // warning and a critical key.
      stmt = targetConn.prepareStatement
        ("SELECT METRIC_GROUP_NAME, METRIC_COLUMN_NAME,NVL(TRIM(WARNING_THRESHOLD),-1),"+
         "  NVL(TRIM(CRITICAL_THRESHOLD),-1) FROM GC_METRIC_THRESHOLDS S,GC_METRIC_COLUMNS M ,MGMT_TARGETS T "+
         "where s.TARGET_GUID = T.TARGET_GUID and s.METRIC_GUID =  m.METRIC_COLUMN_GUID "+
         "and m.ENTITY_TYPE= T.TARGET_TYPE and T.TARGET_NAME = ? and T.TARGET_TYPE = ? and "+
         "( (M.METRIC_GROUP_NAME = 'scn_growth_statistics' and M.METRIC_COLUMN_NAME='scn_health') "+
         "or (M.METRIC_GROUP_NAME = 'scn_growth_statistics' and M.METRIC_COLUMN_NAME = 'current_scn') "+
         "or (M.METRIC_GROUP_NAME = 'scn_max_statistics' and M.METRIC_COLUMN_NAME = 'scn_max_jump' ) "+
         "or (M.METRIC_GROUP_NAME = 'scn_growth_statistics' and M.METRIC_COLUMN_NAME = 'scn_total_growth' ) )");
      stmt.setString(1, target);
      stmt.setString(2, type);
      rset = stmt.executeQuery();

      while(rset.next())
      {
        String metric_name = rset.getString(1);
        String metric_col = rset.getString(2);
        long war_thresh = rset.getLong(3);
        long cri_thresh = rset.getLong(4);
        // Keys read group_column_LEVEL. Example:
        // "scn_growth_statistics_scn_health_CRITICAL_THRESHOLD", which setTargetProps reads back.
        thresholdMap.put(metric_name+"_"+metric_col+"_"+"WARNING_THRESHOLD",war_thresh);
        thresholdMap.put(metric_name+"_"+metric_col+"_"+"CRITICAL_THRESHOLD",cri_thresh);
      }
    }
    catch(SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception in getScnThresholds:", ex);
    }
    finally {
      JDBCUtil.close(stmt, rset);
    }
    return thresholdMap;
  }
  
  /**
   * Get target property info from the repository and set it in the DB object so
   * it can be used later.
   */
  public static void setTargetProps(EMConnection reposConn, DB db )
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    String verProp  = "DBVersion";
    String hostProp = "MachineName";
    String oraProp = "OracleHome";
    String oraSID = "SID";
    String prefConnStr = "PreferredConnectString";
    
    String targetType = db.getTargetType();
    
    // RAC targets store version, host and SID under different property names, so the same query
    // serves both types.
    if(targetType!=null && targetType.equals("rac_database"))
    {
      verProp  = "Version";
      hostProp = "ClusterName";
      oraSID = "ServiceName";
    }

    try
    {
      // Seven bind positions: target name, type, then the five property names in the order host,
      // version, Oracle home, SID and preferred connect string.
      stmt =
          reposConn.prepareCall("SELECT property_name,  NVL(property_value, ' ') FROM mgmt_target_properties p, mgmt_targets t " +
                             " WHERE p.target_guid = t.target_guid AND " +
                             " t.target_name=? AND t.target_type=?  " +
                             " AND property_type IN ('INSTANCE', 'DYNAMICINSTANCE') " + 
                             " AND property_name in (?,?,?,?,?)");
      stmt.setString(1, db.getTargetName());
      stmt.setString(2, targetType);
      stmt.setString(3, hostProp);
      stmt.setString(4, verProp);
      stmt.setString(5, oraProp);
      stmt.setString(6, oraSID);
      stmt.setString(7, prefConnStr );
      result = stmt.executeQuery();

      // NVL turns a NULL value into a single space, so the setters receive " " rather than null
      // for unset properties.
      while (result != null && result.next())
      {
        String prop = result.getString(1);
        String val = result.getString(2);
        if(prop.equals(hostProp))
          db.setHost(val);
        if(prop.equals(oraProp))
          db.setOraHome(val);
        if(prop.equals(verProp))
          db.setVersion(val);
        if(prop.equals(oraSID))
          db.setSid(val);
        if(prop.equals( prefConnStr ))
          db.setMappedConnStr( val );
      }

      //get scn thresholds
      ScnViewerCommandHandler scnHandler = ScnViewerCommandHandler.getInstance();
      HashMap<String,Long> thresholdMap = scnHandler.getScnThresholds( db.getTargetName(), db.getTargetType(), reposConn );
      if( thresholdMap != null && thresholdMap.size() > 0)
      {
         // A key missing from the map is read as -1, the same value the query gives a NULL
         // threshold.
         long scn_health_critical_threshold   = getThreshold(thresholdMap, "scn_growth_statistics_scn_health_CRITICAL_THRESHOLD");
         long scn_health_warning_threshold    = getThreshold(thresholdMap, "scn_growth_statistics_scn_health_WARNING_THRESHOLD");
         long current_scn_critical_threshold  = getThreshold(thresholdMap, "scn_growth_statistics_current_scn_CRITICAL_THRESHOLD");
         long current_scn_warning_threshold   = getThreshold(thresholdMap, "scn_growth_statistics_current_scn_WARNING_THRESHOLD");
         long scn_max_jump_critical_threshold = getThreshold(thresholdMap, "scn_max_statistics_scn_max_jump_CRITICAL_THRESHOLD");
         long scn_max_jump_warning_threshold  = getThreshold(thresholdMap, "scn_max_statistics_scn_max_jump_WARNING_THRESHOLD");

         db.setScnHealthCriticalThreshold(scn_health_critical_threshold);
         db.setScnHealthWarningThreshold(scn_health_warning_threshold);
         db.setCurrentScnCriticalThreshold(current_scn_critical_threshold);
         db.setCurrentScnWwarningThreshold(current_scn_warning_threshold);
         db.setScnMaxJumpCriticalThreshold(scn_max_jump_critical_threshold);
         db.setScnMaxJumpWarningThreshold(scn_max_jump_warning_threshold);
      }

      //set Target status: Since targets that come from other services may not have the status set
      updateTargetStatus( reposConn, db);
      // Set only when the property query succeeded; an SQLException skips it and leaves the flag
      // as it was.
      db.setIsEMTarget(true); //all targets that come here are read from the EM repository
    }
    catch (SQLException e)
    {
      if(s_log.isDebugEnabled()) 
          s_log.debug("setTargetProps: exception "+ e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  private static long getThreshold(HashMap<String,Long> map, String key)
  {
    Long val = map.get(key);
    return val == null ? -1 : val.longValue();
  }

  //set db status to that got from repo - We need this for container target creation, it is read from repo as the group may contain multiple cdbs
  public static void updateTargetStatus( EMConnection reposConn, DB db)
  {
    PreparedStatement stmt2 = null;
    ResultSet result2 = null;
    try
    {
        // If several availability rows come back, the last one's status is kept; no row leaves the
        // DB's status unchanged.
        stmt2 = reposConn.prepareCall("select CURRENT_STATUS from MGMT_CURRENT_AVAILABILITY where target_guid = "+
                                      "(select target_guid from mgmt_targets where target_name=? and target_type=?)");
        stmt2.setString(1, db.getTargetName());
        stmt2.setString(2, db.getTargetType());
        result2 = stmt2.executeQuery();
        while (result2 != null && result2.next())
        {
          String status = result2.getString(1);
          db.setStatus(status);
        }
    }
    catch(SQLException e)
    {
      if(s_log.isDebugEnabled()) 
          s_log.debug("updateTargetStatus: exception "+ e.getMessage());
    }
    finally
    {
       JDBCUtil.close(stmt2, result2);
    }
  }
  
  //gets scnheadroom value in days using the DBMS package
  public long getScnHeadroomByCompat(DB db, EMConnection repConn, int scnCompat) throws SQLException, EMCredentialException
  {
    EMConnection targetCon = null;
    OracleCallableStatement stmt = null;
    ResultSet rset = null;
    long headroom_in_days = 0;
    try
    {
      //get connection
      targetCon = getTargetDBConnection(repConn, db);
      if (targetCon == null)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("getScnHeadroomByCompat: Could not get target connection to " +
                      db.getTargetName());
        return 0;
      }

      //get scn compatibility information
      stmt = (OracleCallableStatement) targetCon.prepareCall("DECLARE \n"+
              "    return_flag BOOLEAN := false;\n"+
              "    BEGIN \n"+
              "     return_flag := DBMS_SCN.GetSCNParamsByCompat(?,?,?,?); \n"+
              "     if return_flag = false then \n"+
              "       raise_application_error (-20001,'compatibility error'); \n" +
              "     end if; \n" +
              "   END;");
      
      stmt.setInt(1, scnCompat);
      stmt.registerOutParameter(2, Types.NUMERIC);
      stmt.registerOutParameter(3, Types.NUMERIC);
      stmt.registerOutParameter(4, Types.NUMERIC);
      stmt.execute();

      stmt.getNUMBER(2).longValue();
      stmt.getNUMBER(3).longValue();
      // The package reports headroom in seconds; integer division by 86400 gives whole days.
      // Example: 8640000 seconds gives 100, 100000 seconds gives 1.
      headroom_in_days  = stmt.getNUMBER(4).longValue();
      // the headroom is returned in seconds; convert it to days
      headroom_in_days = headroom_in_days / (24*60*60);
    }
    catch(SQLException se)
    {
      String exception = se.getMessage();
      if(exception.indexOf("ORA-20001")!=-1)
      {
        s_log.error("SQLException in getScnHeadroomByCompat():"+exception);
      }
      else
      {
        // Other SQL errors are rethrown with their message text only.
        throw new SQLException(exception);  
      }
    }
    finally
    {
      JDBCUtil.close(targetCon, stmt);
    }
    return headroom_in_days;
  }
  
  public boolean setSCNCompatForLoneDB(DB db, EMConnection repConn, int scnCompat) throws Exception
  {
    EMConnection targetCon = null;
    PreparedStatement pstmt = null;
    boolean success = false;
    try
    {
      //get connection
      targetCon = getTargetDBConnection(repConn, db);
      if (targetCon == null)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("setSCNCompatForLoneDB: Could not get target connection to " +
                      db.getTargetName());
        // The caller does not read the result, so the failure is thrown with its reason.
        throw new Exception(DBLinkUtil.getDBLinksMessageBundle().getString("REASON_CONN"));
      }
      // scnCompat is an int, so only digits are appended to the statement. The method returns true
      // or throws; false is never returned.
      String compatQuery = "alter database set scn compatibility "+scnCompat;
      pstmt = targetCon.prepareStatement(compatQuery);
      pstmt.execute();
      success = true;
    }
    catch(Exception se)
    {
      success = false;
      if (s_log.isDebugEnabled()) 
          s_log.debug("setSCNCompatForLoneDB: exception "+ se.getMessage());
      throw new Exception(se.getMessage());
    }
    finally
    {
      // This method opened the target connection, so it closes it.
      JDBCUtil.close(targetCon, pstmt);
    }
    return success;
  }
  
  // sets whether the DBMS_SCN package is available on the target
  public void setScnCompatPatchAvailability(EMConnection targetCon, DB db)
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      if (targetCon == null)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("isSCNCompatPatchAvail: Could not get target connection to " +
                      db.getTargetName());
        return;
      }
      // A count of exactly "1" means the package is installed; any other count marks it
      // unavailable. The connection belongs to the caller and is not closed here.
      pstmt = targetCon.prepareStatement("SELECT COUNT(1) FROM dba_synonyms where SYNONYM_NAME = 'DBMS_SCN'");
      rset = pstmt.executeQuery();
      if(rset.next())
      {
        String patch = rset.getString(1);
        if(patch.equals("1"))
          db.setScnCompatPatchAvailable(true);
        else
          db.setScnCompatPatchAvailable(false);
      }
    }
    catch(Exception se)
    {
      if (s_log.isDebugEnabled()) 
          s_log.debug("setSCNCompatForLoneDB: exception "+ se.getMessage());
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
  }
    
}
