/*
 * Builds the node tree for a treemap of database load, where a node's value is its active session
 * count split into CPU, IO and wait. getNodeList is the entry point: it runs initBasicInfo or
 * initBasicInfoPdb, which choose one SQL query from the page context, request attributes or a
 * group GUID and turn its rows into cluster, instance, single instance and PDB nodes. It then runs
 * initFindingMsgs or initFindingMsgsPdb, which append up to three ranked findings per target to
 * the node tooltips. Nodes sit both in the returned tree and in a GUID-keyed map, so the findings
 * pass must run after the node pass. Finding texts and findings are cached in the HTTP session,
 * the findings for at most 15 minutes, and the overall load is stored in the one instance field.
 */
package oracle.sysman.db.adm.util;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageHandler;

/**
 *        TreemapController is the common logic for the treemap DB performance
 *        page. The methods in this class need a database connection
 *        (EMConnection) and a HttpServletRequest object. The DB connection is
 *        obtained through ServiceUtil.getService(context, oracle.sysman.emSDK.svc.conn.
 *        ConnectionService.class.getName()); The HttpServletRequest object is
 *        used to get the target and targetType parameters. The node types are
 *        CLUSTER_NODE, CLUSTER_INST_NODE, SINGLE_INST_NODE and PDB_NODE.
 *        Node values are the active session load, split into CPU, IO and WAIT.
 */
public class TreemapController extends PageHandler
{  
  private static final Log4jLogger m_log = Log4jLogger.getLogger(TreemapController.class);

  /**
   * Hex color strings. getColor picks one per node from the dominant load component, and
   * Node.getNodecolor turns it back into a Color through Color.decode.
   */
  private static final String CPU_COLOR = "#b2c891";
  private static final String IO_COLOR  = "#7aafde";
  private static final String WAIT_COLOR ="#ffd773";
  /**
   * TOOLTIP_NL is added as a tooltip entry of its own to separate blocks. XML_NL is appended after
   * every entry when getTooltip joins the list.
   */
  private static final String TOOLTIP_NL = "\n";
  private static final String XML_NL = "<br/>";

  /**
   * Session attribute key under which getFindingMsgHashValues caches the map from hash to finding
   * text.
   */
  private static final String FINDING_MSG_HASH_BEAN = "findingMsgHashBean";
  public static final String XML_TEXT = "xmlText";
  public static final String TOTAL_LOAD = "totalLoad";
  /**
   * Node type values. Cluster nodes are built only from rows that carry a cluster name. Their
   * instance rows become CLUSTER_INST_NODE children, rows without a cluster name become
   * SINGLE_INST_NODE, and PDB rows become PDB_NODE.
   */
  private static final String CLUSTER_NODE = "CLUSTER_NODE";
  private static final String CLUSTER_INST_NODE = "CLUSTER_INST_NODE";
  private static final String SINGLE_INST_NODE = "SINGLE_INST_NODE";
  private static final String PDB_NODE = "PDB_NODE";
 
  /**
   * Session keys for the cached findings map and the Date it was loaded. getAllFindings reads both
   * to decide whether the cache has expired.
   */
  private static final String ALL_FINDINGS = "ALL_FINDINGS";
  private static final String FINDING_TIMESTAMP = "FINDING_TIMESTAMP";

  // Instance variable to hold the overall active session count.
  private double m_overallActiveSess = 0.0d;

  /**
   * 15 * 60 * 1000 = 900000 milliseconds. The findings cache is reloaded once it is strictly older
   * than this.
   */
  private static final long MIN_15_IN_MILLI = 15*60*1000L; // 15 minutes in milli seconds
 
  /*
   * Finding class used to hold <targetGUID, impact, message string>
   */
  private static class Finding
  {
    /**
     * One row of the findings query: the target GUID it belongs to, its impact percentage capped
     * at 999.99999 by the query, and the text found through the hash map. The text is null when
     * neither hash is in that map.
     */
    public String targetGUID;
    public double impact;
    public String findingMsg;

    public Finding(String targetGUID, double impact, String findingMsg)
    {
      this.targetGUID = targetGUID;
      this.impact = impact;
      this.findingMsg = findingMsg;
    }
  }

  
  /**
   * This inner class is to hold the rendered XML content and
   * the total number of active sessions.
   */
  public static class OutputInfo 
  {
        /**
         * Pairs a total load string with an XML text string. The public keys TOTAL_LOAD and
         * XML_TEXT name the same two values.
         */
        public String totalLoad;
        public String xmlText;
        public OutputInfo(String totalLoad, String xmlText) {
        this.totalLoad =totalLoad;
        this.xmlText  = xmlText;
      }

  }

  /*
  * This is to store hash values of all Finding messages.
  * @param context The servlet context
  * @param request The HttpServlet request object is
  * Used to get the target and targetType.
  * @exception SQLException when database connection call fails.
   */
  private static HashMap getFindingMsgHashValues(ServletContext context, HttpServletRequest request) throws SQLException 
  {
    // Reads the cached map when one exists. getAllFindings instead calls the three-argument form
    // with reInit set to true.
    return getFindingMsgHashValues(context,request, false);
  }

  /**
  * Get a Connection using the connection service.
  * @return Connection      Can be an EMConnection or EMPrivConnection object.
   */
  public static EMConnection getConnection(ServletContext context, HttpServletRequest request)
            throws SQLException
  {
    // Stays null when the connection service lookup returns null. Every caller in this class turns
    // a null connection into an SQLException with no message.
    EMConnection con = null;


    // Get connection from connection service
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
     if (connSrv != null)
    {
      con = (EMConnection)connSrv.getConnection(request);
    }

    
    return con;
  }
  
  /*
  * This is to store hash values of all Finding messages.
  * @param context The servlet context
  * @param request The HttpServlet request object is
  *             * Used to get the target and targetType.
  * @param reInit determines whether the cached bean should be 
  * re-initialized from the Database.
  * @exception SQLException when database connection call fails.
   */
  private static HashMap getFindingMsgHashValues(ServletContext context, HttpServletRequest request, boolean reInit) throws SQLException{
    // The map lives in the HTTP session, so each user session keeps its own copy.
    HashMap findingMsgHashMap =
      (HashMap)getCachedObject(request, FINDING_MSG_HASH_BEAN);
    
    // A missing map or reInit true leads to a full reload from the database. Otherwise the cached
    // map is returned unchanged.
    if (findingMsgHashMap == null || reInit)
    {
      PreparedStatement stmt = null;
      ResultSet result = null;
      EMConnection con = null;
      // Init the session bean
      findingMsgHashMap = new HashMap();  
        try
        {
          con = getConnection( context, request );
          // Without a connection no query can run, so the null result of getConnection becomes an
          // SQLException.
          if ( con == null ) {
              throw new SQLException();
          }
          // Collects every distinct finding name and message text and pairs each with ora_hash of
          // the text concatenated with itself. getAllFindings computes the same hash expression
          // for its finding_name and message columns, so the keys read here match the hash strings
          // read there.
          stmt = con.prepareStatement("WITH messages AS "
              + "( (select distinct message as message "
              + "   from         mgmt_db_latest_hdm_findings ) "
              + " union "
              + " (select distinct finding_name as message "
              + "   from         mgmt_db_latest_hdm_findings ) "
              + ") "
              + ",hash_tbl AS "
              + "(select        ora_hash(message||message, 16383, 0) as message_hash "
              + "       ,message "
              + "   from        messages "
              + ") "
              + "select H.* "
              + "  from hash_tbl    H "
              + " order by H.message_hash ");
   
          result      = stmt.executeQuery();

          // The hash column is read with getString, which is the same way getAllFindings reads its
          // hash columns, so both sides produce the same textual key for a given number.
          while (result != null && result.next())
          {
            String findingHash       = result.getString(1);
            String findingMsg        = result.getString(2);
            // If two texts share a hash value, the later put replaces the earlier one. Since rows
            // are ordered only by hash, which text survives among equal hashes is not fixed.
            findingMsgHashMap.put(findingHash, findingMsg);
          }
        } 
        finally
        {
          // Closes the statement and result set even when the query throws. The exception then
          // propagates and the new map is not cached.
          JDBCUtil.close(stmt, result);
        }
        // Reached only after the query loop finishes, so a failed load leaves any previous cached
        // map in the session.
        setCachedObject(request, FINDING_MSG_HASH_BEAN, findingMsgHashMap);
    }
    return findingMsgHashMap;
  }

  /**
   * Retrieve Finding objects associated with all managed databases indexed by their target GUID.
   * @param context The servlet context
   * @param request The http request
   * @return HashMap where each key maps to a valid targetGUID and each corresponding value maps to an ArrayList of Finding objects for the given targetGUID.
   * @throws SQLException
   */
  private static HashMap getAllFindings(ServletContext context, HttpServletRequest request) throws SQLException
  {   
    // The timestamp is stored together with the findings map and marks when that map was loaded.
    Date findingTimestamp = (Date)     getCachedObject(request, FINDING_TIMESTAMP);
    Date currTimestamp    = new Date();
    HashMap findings = (HashMap) getCachedObject(request, ALL_FINDINGS);


    // Reloads when the map or its timestamp is missing, or when more than 900000 ms have passed.
    // For example, a map loaded 14 minutes ago (840000 ms) is reused, but one loaded 16 minutes
    // ago (960000 ms) is reloaded. Exactly 900000 ms still counts as fresh.
    if (findings == null || findingTimestamp == null || ((currTimestamp.getTime() - findingTimestamp.getTime()) > MIN_15_IN_MILLI)){

       OraclePreparedStatement stmt = null;
       OracleResultSet result = null;
       EMConnection con = null;

       // Init the session bean
       findings = new HashMap();  

       // Forces the hash-to-text map to reload together with the findings, so texts of new
       // findings can be resolved.
       HashMap findingMsgHashMap = getFindingMsgHashValues(context,request, true);

       try
       {

         con = getConnection( context, request );

         ResourceBundle rb = java.util.ResourceBundle.getBundle( DBMsg.class.getName(),
              request.getLocale());

         if ( con == null ) {
             throw new SQLException();
         }
       
         // Ranks the findings of each database target by impact_pct, highest first, and keeps
         // those with row_num below 4, which gives at most three per target. Only targets that are
         // available (status code 1) and have a db_diag row in gc_licensed_targets are included.
         // Finding name and message are returned as hashes that are looked up in
         // findingMsgHashMap.
         stmt = (OraclePreparedStatement) con.prepareStatement
         ( " WITH findings AS "
                      + "( "
                      + "SELECT "
                      + "     t.target_guid, "
                      + "     f.impact_pct, "
                      + "     f.finding_name AS finding_name, "
                      + "     f.message AS message, "
                      + "     ROW_NUMBER() OVER( PARTITION BY t.target_guid ORDER BY f.impact_pct DESC) "
                      + "         AS row_num "
                      + "FROM "
                      + "     mgmt_db_latest_hdm_findings f, "
                      + "     mgmt_targets t, "
                      + "     mgmt$availability_current a, "
                      + "     gc_licensed_targets l "
                      + "WHERE "
                      + "     f.target_guid = t.target_guid "
                      + "     AND t.target_type IN ( 'oracle_database', 'rac_database' ) "
                      + "     AND t.target_type = a.target_type "
                      + "     AND t.target_guid = a.target_guid "
                      + "     AND a.availability_status_code = 1 "
                      + "     AND t.target_guid = l.target_guid "
                      + "     AND l.pack_name = 'db_diag' "
                      + "     AND f.target_guid = a.target_guid "
                      + "     AND l.target_guid = a.target_guid "
                      + " ) "
                      + " SELECT "
                      + "     f.target_guid, "
                      + "     least(f.impact_pct, 999.99999) AS impact_pct, "
                      + "     ora_hash(f.finding_name || f.finding_name, 16383, 0) AS finding_name_hash, "
                      + "     ora_hash(f.message || f.message, 16383, 0) AS message_hash "
                      + " FROM "
                      + "     findings f "
                      + " WHERE "
                      + "     row_num < 4 ");

           result = (OracleResultSet) stmt.executeQuery();

         // Setup data structures
         while( result != null && result.next() )
         {
                // Get values from resultset
                String targetGUID       = result.getRAW(1).stringValue();
              
              // Get all findings and add it to the ArrayList object
              ArrayList findingList = (ArrayList)findings.get(targetGUID);
                  // Findings are grouped by target GUID. The first row for a GUID creates its
                  // list, and later rows append to it in the query's result order.
                  if (findingList == null)
                  {
                    findingList = new ArrayList();
                  }
                  double impact = result.getDouble(2);
                  String findingNameHash      = result.getString(3);
                  // The finding name is tried first. Only when its hash has no entry does the
                  // message hash from column 4 supply the text.
                  String findingMsg = (String)findingMsgHashMap.get(findingNameHash);
                  if(findingMsg == null)
                  {
                    String findingMsgHash      = result.getString(4);
                    findingMsg = (String)findingMsgHashMap.get(findingMsgHash);
                  }
                  // Built as a Finding with the impact and resolved text, then the list is stored
                  // back under the target GUID.
                  findingList.add(new Finding(targetGUID, impact, findingMsg));
                  // Load the hashmap with the DB target GUID and
                  // the list of findings.
                  findings.put(targetGUID, findingList);
          }
          // Map and timestamp are cached only after all rows were read. A failure in the loop
          // leaves the previous cache entries in place.
          setCachedObject(request, ALL_FINDINGS, findings);
          setCachedObject(request, FINDING_TIMESTAMP, currTimestamp);
       }
       finally
       {
          JDBCUtil.close(stmt, result);
       }
    } // end of if (findings == null)
    return findings;
  }
 
  
  /*
  * Internal method to add the formatted Finding messages to the
  * tooltip and content of the matching nodes.
  * @param allNodesMap Nodes indexed by target GUID.
  */
  private static void initFindingMsgs(ServletContext context, HttpServletRequest request, 
      HashMap allNodesMap)
      throws SQLException
  {  
    // May come from the session cache, so these Finding objects can be up to 15 minutes older than
    // the node values.
    HashMap findings = getAllFindings(context,request);

    // Findings are keyed by target GUID. Only GUIDs that also appear in allNodesMap affect the
    // tree, and the rest are skipped.
    Set keys = findings.keySet();
    ResourceBundle rb = java.util.ResourceBundle.getBundle( DBMsg.class.getName(),
            request.getLocale());
  
    Iterator e = keys.iterator(); 
    while(e.hasNext())
    {
        String targetGUID = (String)e.next();
         // For a single-instance database, allNodesMap holds the outer SINGLE_INST_NODE under the
         // instance GUID, so the findings land on that outer node first.
         Node node  = (Node)allNodesMap.get(targetGUID);
         if (node == null)
         continue;  
         ArrayList findingList = (ArrayList)findings.get(node.guid);
         if (findingList == null)
             continue;
         if (node.tooltip == null) {
            node.tooltip = new ArrayList();
         }
        
         // Add the findings label if not already done
         // can be more than 1 finding!!
          if(node.tooltip.size() == 0
              || ((String)node.tooltip.get(node.tooltip.size()-1)).startsWith(rb.getString("WAIT_LABEL")))
              { 
               // addTooltip ends every tooltip with the WAIT_LABEL line, so this adds a blank
               // entry and the TOP_3_FINDINGS header once, right after the load summary. It also
               // adds them when the tooltip is still empty.
               node.tooltip.add(TOOLTIP_NL);
               node.tooltip.add(rb.getString("TOP_3_FINDINGS"));
             }

           // Impacts are shown with exactly one fraction digit in the request locale. For example,
           // with an English locale 23.456 becomes "23.5% " followed by the finding text.
           NumberFormat nf = NumberFormat.getInstance(request.getLocale());
           nf.setMinimumFractionDigits(1);
           nf.setMaximumFractionDigits(1);

            //
            // Add findings for this GUID to the tooltip and content lists
            //  
            for (int j=0;j<findingList.size(); j++)
            {
               Finding finding = (Finding)findingList.get(j);   

                String formattedFindingMsg = nf.format(finding.impact) + "% " +finding.findingMsg;


                node.tooltip.add(formattedFindingMsg);

                if (node.content == null)
                 {
                   node.content = new ArrayList();
                 }
                 node.content.add(formattedFindingMsg);

               // if only 1 instance, then add finding there as well
              if (node.nodes!=null && node.nodes.size() == 1)
              {
                  // The only child qualifies only when its GUID equals the parent's, which is true
                  // for the child that initBasicInfo creates for a single-instance database. A
                  // cluster with one instance has a different cluster GUID, so its instance gets
                  // nothing here.
                  Node instNode  = (Node)node.nodes.get(0);
                   if (node.guid.equals(instNode.guid)
                     && instNode.tooltip!=null
                     )
                  {

                     // Checked once per finding. For the first finding the child's last entry is
                     // still the WAIT_LABEL line, so the header is added, and later findings
                     // follow the previous finding without a new header.
                     if(((String)instNode.tooltip.get(instNode.tooltip.size()-1)).startsWith(rb.getString("WAIT_LABEL")))
                     { 
                      instNode.tooltip.add(TOOLTIP_NL);
                      instNode.tooltip.add(rb.getString("TOP_3_FINDINGS"));
                     }
                    // Findings are appended in the same order as on the parent, so both tooltips
                    // list the same ranked lines.
                    instNode.tooltip.add(formattedFindingMsg);

                    if (instNode.content == null)
                    {
                      instNode.content = new ArrayList();
                    }
                    instNode.content.add(formattedFindingMsg);
                  }
              }
            }
    }
  }


/*
  * Internal method to add the formatted Finding messages to the
  * tooltip and content of the matching PDB page nodes.
  * @param allNodesMap Nodes indexed by target GUID.
  */
  private static void initFindingMsgsPdb(ServletContext context, HttpServletRequest request,  HashMap allNodesMap)
            throws SQLException
  {  
    
    // Same findings pass as initFindingMsgs, but no findings are copied into child nodes. On the
    // PDB view, a database without PDBs has a copy node that shares its tooltip list, so that copy
    // still shows them.
    HashMap findings = getAllFindings(context,request);

    Set keys = findings.keySet();
    ResourceBundle rb = java.util.ResourceBundle.getBundle( DBMsg.class.getName(),
            request.getLocale());
    
    Iterator e = keys.iterator(); 
    while(e.hasNext())
    {
       String targetGUID = (String)e.next();
       Node node  = (Node)allNodesMap.get(targetGUID);
       if (node == null)
         continue;  
       ArrayList findingList = (ArrayList)findings.get(node.guid);
       if (findingList == null)
           continue;
      if (node.tooltip == null) {
         node.tooltip = new ArrayList();
      }
        
         // Add the findings label if not already done
         // can be more than 1 finding!!
         if(node.tooltip.size() == 0 
               || ((String)node.tooltip.get(node.tooltip.size()-1)).startsWith(rb.getString("WAIT_LABEL")))
         { 
            // As in initFindingMsgs, the header follows the WAIT_LABEL line that addTooltip writes
            // last, and it is added once per node.
            node.tooltip.add(TOOLTIP_NL);
            node.tooltip.add(rb.getString("TOP_3_FINDINGS"));
         }

        NumberFormat nf = NumberFormat.getInstance(request.getLocale());
          nf.setMinimumFractionDigits(1);
          nf.setMaximumFractionDigits(1);

          //
          // Add findings for this GUID to the tooltip and content lists
          //  
          for (int j=0;j<findingList.size(); j++)
          {
            Finding finding = (Finding)findingList.get(j);   

            // Same one-digit formatting as initFindingMsgs, with the percent sign placed before
            // the finding text.
            String formattedFindingMsg = nf.format(finding.impact) + "% " +finding.findingMsg;
            node.tooltip.add(formattedFindingMsg);

            if (node.content == null)
            {
              node.content = new ArrayList();
            }
            node.content.add(formattedFindingMsg);
          }
     }
  }
  
  /**
   * Internal method to get a list of active session counts for all databases, database instances
   * @param context The servlet context
   * @param request The HttpServlet Request object is used to get the target and targetType.
   * @param allNodes Contains the Headers along with list of databases
   * @param allNodesMap Contains the GUID and node information
   * @return the overall active session count
   * @throws SQLException
   */
  private static double initBasicInfo(ServletContext context, HttpServletRequest request,  ArrayList allNodes, HashMap allNodesMap)
            throws SQLException
  {
    // Fills allNodes with top-level nodes (cluster and single instance) and allNodesMap with nodes
    // keyed by GUID, then returns the sum of the top-level values. The query picked below must
    // return nine columns in the order read in the loop.
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    EMConnection con = null;
    double overallActiveSess = 0.0;
    
    //Gets uritype & uriname from URL
    EMContext emContext = EMContext.getCurrentEMContext();
    // The page context supplies the target filter. Request attributes are consulted only when it
    // gives neither type nor name.
    ContextObject pageContext = emContext.getPageContext();
    String targetType = pageContext.getType();
    String targetName = pageContext.getName();

    try
    {
      // The order of columns in the select statement is important,
      // since the columns of the result set are read by their index.
      con = getConnection( context, request );
      if ( con == null ) {
          throw new SQLException();
      }

      // Default query, used when neither a group nor a target type is given. It covers the three
      // listed target types and both metric groups, rounds the four loads to two digits, and
      // orders rows by the total load of the database they belong to. That ordering is what the
      // loop relies on to see a cluster's instance rows together.
      String stringQueryTop = "WITH ora_targets AS ( SELECT          t.target_guid                AS ora_target_guid,          t.target_name                AS ora_target_name,          m.aggregate_target_guid      AS rac_target_guid,          m.aggregate_target_name      AS rac_target_name,          a.availability_status_code   AS ora_avail_status,          nvl(m.aggregate_target_name, t.target_name) AS dbname      FROM mgmt_targets t JOIN mgmt$availability_current   a          ON t.target_guid = a.target_guid          LEFT JOIN mgmt$target_members         m          ON m.member_target_guid = t.target_guid          AND m.aggregate_target_type = 'rac_database'      WHERE          t.target_type IN ('oracle_database','oracle_cloud_atp','oracle_cloud_adw')          and t.is_group=0          AND a.availability_status_code = 1),  dbtime_metrics AS (      SELECT           e.ora_target_name   AS ora_target_name,          e.ora_target_guid   AS ora_target_guid,          SUM(nvl(m.value, 0)) AS activesess_value,          SUM(CASE m.metric_column_name                  WHEN 'user_cpu_time_cnt' THEN nvl(m.value, 0)                  WHEN 'cpu_active_sessions' THEN nvl(m.value, 0)                  ELSE 0              END) AS cpu_value,          SUM(CASE m.metric_column_name                  WHEN 'userio_wait_cnt' THEN nvl(m.value, 0)                  WHEN 'io_active_sessions' THEN nvl(m.value, 0)                  ELSE 0              END) AS io_value,          SUM(CASE m.metric_column_name                  WHEN 'other_wait_cnt' THEN nvl(m.value, 0)                  WHEN 'other_active_sessions' THEN nvl(m.value, 0)                  ELSE 0              END) AS wait_value      FROM gc_metric_values_latest m      INNER JOIN  ora_targets e      ON e.ora_target_guid = m.entity_guid      WHERE m.metric_group_name IN ('wait_bottlenecks','waitcnt')      AND m.metric_column_name IN ('user_cpu_time_cnt','userio_wait_cnt','other_wait_cnt','io_active_sessions','other_active_sessions','cpu_active_sessions')      GROUP BY e.ora_target_name, e.ora_target_guid)  SELECT      t.rac_target_guid,      t.ora_target_guid,      t.rac_target_name,      t.ora_target_name,      round(m.activesess_value, 2),      round(m.cpu_value, 2),      round(m.io_value, 2),      round(m.wait_value, 2),      'db_diag'  FROM      ora_targets t      JOIN dbtime_metrics   m      ON m.ora_target_guid = t.ora_target_guid  ORDER BY      SUM(m.activesess_value) OVER(PARTITION BY t.dbname) DESC";

      stmt = (OraclePreparedStatement) con.prepareStatement( stringQueryTop );

      // Get the groupGUID parameter from the HttpServletRequest object parameter.
      // If that groupGUID parameter is null, then we check the groupGUID attribute.
      // If either of the above yields a non-null group, then use it to filter
      // the database targets from that group.
      String groupGUID = null;
      // A request parameter wins over a request attribute of the same name.
      groupGUID= request.getParameter("groupGUID");
      if (groupGUID == null) {
        groupGUID= (String)request.getAttribute("groupGUID");
      }

      if (groupGUID != null)
      {
        JDBCUtil.close(stmt);
        stmt = null;
        // Group variant: restricts to oracle_database members of the group whose GUID is bound to
        // the single placeholder. It reads only the wait_bottlenecks metrics and does not round.
        stmt = (OraclePreparedStatement) con.prepareStatement(
            "WITH ora_targets  AS  "
            +"(SELECT T.target_guid            AS ora_target_guid "
            +"       ,T.target_name            AS ora_target_name "
            +"       ,M.aggregate_target_guid  AS rac_target_guid "
            +"       ,M.aggregate_target_name  AS rac_target_name "
            +"       ,A.availability_status_code         AS ora_avail_status "
            +"       ,NVL(M.aggregate_target_name, T.target_name)  AS DBname "
            +" FROM  gc$target              T "
            +"        ,mgmt$target_members   M "
            +"        ,mgmt$availability_current  A "
            +" WHERE  T.target_type          = 'oracle_database' "
            +" and T.target_guid in (     "
            +"     select member_target_guid from mgmt$target_flat_members where aggregate_target_guid = ?) "
            +"   AND  T.target_guid              = A.target_guid "
            +"   AND  M.aggregate_target_type(+) = 'rac_database' "
            +"   AND  M.member_target_guid(+)    = T.target_guid "
            +"   AND  A.availability_status_code      = 1 "
            +" )  "
            +",DBtime_metrics  AS  "
            +" (SELECT       e.target_name         AS ora_target_name "
            +"       ,e.target_guid         AS ora_target_guid "
            +"      ,SUM(NVL(M.value,0))   AS activesess_value "
            +"      ,SUM(CASE M.metric_column_name WHEN 'user_cpu_time_cnt' THEN  NVL(M.value,0) ELSE 0 END) AS CPU_value "
            +"      ,SUM(CASE M.metric_column_name WHEN 'userio_wait_cnt'   THEN  NVL(M.value,0) ELSE 0 END) AS IO_value "
            +"      ,SUM(CASE M.metric_column_name WHEN 'other_wait_cnt'    THEN  NVL(M.value,0) ELSE 0 END) AS WAIT_value "
            +"  FROM        gc_metric_values_latest  M, MGMT_TARGETS e "
            +"  WHERE        e.target_type = 'oracle_database' "
            +"   AND M.metric_group_name = 'wait_bottlenecks' "
            +"   AND e.is_group = 0 "
            +"    AND M.metric_column_name IN "
            +"  ('user_cpu_time_cnt','userio_wait_cnt','other_wait_cnt') "
            +"   AND e.target_guid = M.entity_guid "
            +" GROUP BY      e.target_name,e.target_guid "
            +" )"
            +" SELECT   "
            +"       T.rac_target_guid   "
            +"       ,T.ora_target_guid   "
            +"       ,T.rac_target_name   "
            +"       ,T.ora_target_name   "
            +"       ,M.activesess_value   "
            +"       ,M.CPU_value   "
            +"       ,M.IO_value   "
            +"       ,M.WAIT_value "
            +"      ,'db_diag'  "
            +"  FROM        ora_targets     T "
            +"      ,DBtime_metrics  M "
            +" WHERE        M.ora_target_guid = T.ora_target_guid  "
            +" ORDER BY        SUM(M.activesess_value) OVER (PARTITION BY T.DBname) DESC");
        stmt.setString(1, groupGUID);
      }

      // Fallback for callers that pass the filter as request attributes. It applies only when the
      // page context supplied neither value.
      if (targetType == null && targetName == null) {
        targetName = (String)request.getAttribute("targetName");
        targetType = (String)request.getAttribute("targetType");
      }

      // A given targetType takes precedence over the group filter.
      if ( targetType != null) {
        // With no name, the LIKE pattern "%" matches every name of the given type.
        if (targetName == null)
          targetName = "%";

        JDBCUtil.close(stmt);
        stmt = null;
        // Replaces any group query. It selects databases that are flat members of any target of
        // the given type whose name matches the LIKE pattern bound second.
        stmt = (OraclePreparedStatement) con.prepareStatement(
    "WITH ora_targets  AS  (SELECT T.target_guid            AS ora_target_guid "
+"       ,T.target_name            AS ora_target_name "
+"       ,M.aggregate_target_guid  AS rac_target_guid "
+"       ,M.aggregate_target_name  AS rac_target_name "
+"       ,A.availability_status_code         AS ora_avail_status "
+"       ,NVL(M.aggregate_target_name, T.target_name)  AS DBname "
+ " FROM  gc$target              T "
+"        ,mgmt$target_members   M "
+"        ,mgmt$availability_current  A "
+" WHERE  T.target_type          = 'oracle_database' "
+" and T.target_guid in (                                                "
+"       select ta.target_guid                                            "
+"       from mgmt$target_flat_members a, gc$target ts, gc$target ta      "
+"       where ts.target_type=? and ts.target_name like ? and        "
+"       ts.target_guid = a.AGGREGATE_TARGET_GUID  and                    "
+"       ta.target_guid=a.MEMBER_target_guid and                             "
+"       ta.target_type in ('oracle_database', 'rac_database'))             "
+"   AND  T.target_guid              = A.target_guid "
+"   AND  M.aggregate_target_type(+) = 'rac_database' "
+"   AND  M.member_target_guid(+)    = T.target_guid "
+"   AND  A.availability_status_code      = 1 "
+" )  "
+",DBtime_metrics  AS  "
+" (SELECT       e.target_name         AS ora_target_name "
+"       ,e.target_guid         AS ora_target_guid "
+"      ,SUM(NVL(M.value,0))   AS activesess_value "
+"      ,SUM(CASE M.metric_column_name WHEN 'user_cpu_time_cnt' THEN  NVL(M.value,0) ELSE 0 END) AS CPU_value "
+"      ,SUM(CASE M.metric_column_name WHEN 'userio_wait_cnt'   THEN  NVL(M.value,0) ELSE 0 END) AS IO_value "
+"      ,SUM(CASE M.metric_column_name WHEN 'other_wait_cnt'    THEN  NVL(M.value,0) ELSE 0 END) AS WAIT_value "
+"  FROM        gc_metric_values_latest  M, MGMT_TARGETS e "
+"  WHERE        e.target_type = 'oracle_database' "
+"   AND M.metric_group_name = 'wait_bottlenecks' "
+"   AND e.is_group = 0 "
+"    AND M.metric_column_name IN "
+"  ('user_cpu_time_cnt','userio_wait_cnt','other_wait_cnt') "
+"   AND e.target_guid = M.entity_guid "
+" GROUP BY      e.target_name,e.target_guid "
+" )"
+" SELECT   "
+"       T.rac_target_guid   "
+"       ,T.ora_target_guid   "
+"       ,T.rac_target_name   "
+"       ,T.ora_target_name   "
+"       ,M.activesess_value   "
+"       ,M.CPU_value   "
+"       ,M.IO_value   "
+"       ,M.WAIT_value "
+"      ,'db_diag'  "
+"  FROM        ora_targets     T "
+"      ,DBtime_metrics  M "
+" WHERE        M.ora_target_guid = T.ora_target_guid  "
+" ORDER BY        SUM(M.activesess_value) OVER (PARTITION BY T.DBname) DESC");
        stmt.setString(1, targetType);
        stmt.setString(2, targetName);
      }
      
      result = (OracleResultSet) stmt.executeQuery();

      
      Node currRacNode = null;
      String currRacTargetName=null;
      String currRacTargetGUID=null;
      double totalActiveSess = 0.0;
      double totalCPU = 0.0;
      double totalIO = 0.0;
      double totalWait = 0.0;

      // getNodeList always passes non-null collections. A null here gets a fresh local collection
      // that the caller never sees.
      if (allNodes == null) {
        allNodes = new ArrayList();
      }

      if (allNodesMap == null) {
        allNodesMap = new HashMap();
      }
      //
      //Check for the topN value to display.

      int topN = -1;
      // topN comes from the parameter, or else from the attribute. A non-numeric value is ignored,
      // and -1, zero or a negative value means no limit.
      try {
        String topNStr = request.getParameter("topN");
        if (topNStr != null && topNStr.trim().length()>0)
          topN = Integer.parseInt(topNStr);
      } catch (NumberFormatException e) {};

      if (topN == -1) {
        try {
          String topNStr = (String)request.getAttribute("topN");
          if (topNStr != null && topNStr.trim().length()>0)
          topN = Integer.parseInt(topNStr);
        } catch(NumberFormatException e) {};
      }


      // Walks rows ordered by database load. Cluster totals build up in the running variables
      // until the cluster name changes, and single-instance rows become top-level nodes at once.
      while ( result != null && result.next())
      {
          RAW racTargetRawGUID       = result.getRAW(1);
          String racTargetGUID       = ( racTargetRawGUID == null? "" : racTargetRawGUID.stringValue() );
          RAW instTargetRawGUID      = result.getRAW(2);
          String instTargetGUID      = ( instTargetRawGUID == null? "" : instTargetRawGUID.stringValue() );
           
          String racTargetName       = result.getString(3);
          String instTargetName      = result.getString(4);
          double activeSess          = result.getDouble(5);
          double cpu                 = result.getDouble(6);
          double io                  = result.getDouble(7);
          double wait                = result.getDouble(8);
          // Each query here selects the literal 'db_diag' as column nine, so this is true for
          // every row they return.
          boolean licensed           = ("db_diag".equals(result.getString(9)))?true :false;
          // A change of the cluster name closes the current cluster node;
          // rows with a cluster name become instance nodes of that cluster,
          // rows without one become single instance nodes.
          if (currRacTargetName != null && !currRacTargetName.equals(racTargetName) )
          {
           // Closes the open cluster. Its value and color come from the sums of its instances.
           // Example: instances with 1.0 and 0.5 active sessions give a cluster value of 1.5,
           // which also goes into the returned overall total.
           currRacNode.value = totalActiveSess;
           currRacNode.color = getColor (totalCPU, totalIO, totalWait);

           // Add tooltip for the cluster node
           addTooltip(request, currRacNode, currRacTargetName, null, totalActiveSess, totalCPU, totalIO, totalWait);

           allNodes.add (currRacNode);
           overallActiveSess +=totalActiveSess;
           allNodesMap.put(currRacTargetGUID, currRacNode);
           currRacNode = null;
           currRacTargetName = null;
           totalActiveSess = 0.0;
           totalCPU = 0.0;
           totalIO = 0.0;
           totalWait = 0.0;
          }

          // Be sure to process all the rows in the resultset for one
          // CLUSTER node before stopping at the topN nodes.
          if (topN >0 && allNodes.size() == topN && currRacTargetName == null)
          {
            // Stops only when no cluster is open, so a cluster that has started is always
            // finished. For example, with topN 2, the row that closes the second top-level node
            // reaches this check with no open cluster and ends the loop before that row is used.
            break;
          }

          // A blank cluster name starts no cluster, so that row falls through to the
          // single-instance branch.
          if (currRacNode == null && racTargetName!=null && racTargetName.trim().length() >0)
          {
            currRacNode = new Node();
            currRacTargetGUID = racTargetGUID;
              currRacNode.guid = currRacTargetGUID;
              currRacTargetName = racTargetName;
            currRacNode.label  = currRacTargetName;
            currRacNode.type   = CLUSTER_NODE;
              currRacNode.locale = request.getLocale();
          }

          // Only rows of the open cluster add to the totals, and each becomes a CLUSTER_INST_NODE
          // child that is also mapped by its own GUID.
          if ( currRacTargetName != null && currRacTargetName.equals(racTargetName) )
          {
            totalActiveSess += activeSess;
            totalCPU        += cpu;
            totalIO         += io;
            totalWait       += wait;

             if (currRacNode.nodes == null)
              currRacNode.nodes = new ArrayList();

             Node instNode = createInstNode(request, instTargetGUID, currRacTargetName, instTargetName, activeSess, cpu, io, wait, CLUSTER_INST_NODE, licensed);

               currRacNode.nodes.add(instNode);
               allNodesMap.put(instTargetGUID, instNode);
          }

         // Rows outside any cluster become top-level nodes whose value is the row's own load.
         if (currRacTargetName == null || currRacTargetName.trim().length() == 0)
         {
                Node node = new Node();
           node.guid  = instTargetGUID;
           node.label = instTargetName;
           node.value = activeSess;
           node.color = getColor (cpu, io, wait);
           node.type  = SINGLE_INST_NODE;
           node.licensed = licensed;
           node.locale = request.getLocale();
           addTooltip(request, node, null, instTargetName, activeSess, cpu, io, wait);

           // The child repeats the row as a SINGLE_INST_NODE. initFindingMsgs copies findings onto
           // it because its GUID equals the parent's.
           node.nodes = new ArrayList();

           //Create the instance node also, as the only child of this node.
           Node instNode = createInstNode(request, instTargetGUID, null, instTargetName, activeSess, cpu, io, wait, SINGLE_INST_NODE, licensed);
           node.nodes.add(instNode);

            allNodes.add ( node );
            overallActiveSess  += activeSess;
            // Mapped under the instance GUID but pointing at the outer node. The child is not in
            // the map.
            allNodesMap.put(instTargetGUID, node);
          }
      }

         // The last cluster has no following row to close it, so it is closed here with the same
         // steps as inside the loop.
         if (currRacTargetName != null && currRacNode !=null)
         {
             currRacNode.value = totalActiveSess;
             currRacNode.color = getColor (totalCPU, totalIO, totalWait);

           // Add tooltip for the cluster node
           addTooltip(request, currRacNode,currRacTargetName,  null, totalActiveSess, totalCPU, totalIO, totalWait);

             allNodes.add (currRacNode);
             overallActiveSess +=totalActiveSess;
           allNodesMap.put(currRacTargetGUID, currRacNode);
             currRacNode = null;
             currRacTargetName = null;
             totalActiveSess = 0.0;
             totalCPU = 0.0;
             totalIO = 0.0;
             totalWait = 0.0;
         }
    }
    finally
    {
      // Closes whichever statement was last prepared. Earlier ones were closed as they were
      // replaced.
      JDBCUtil.close(stmt, result);
    }
    return overallActiveSess;
  }

  /**
   * Attaches the PDB nodes to their database nodes and adds the database
   * nodes to allNodes. A database without PDBs gets a copy of itself as
   * its only child node.
   * @param nonpdbNodes Array of the database Nodes
   * @param pdbNodes Array of the PDB Nodes
   * @param allNodes Array of all the Nodes
   * @return the overall active session count
   * @throws SQLException
   */
  private static double buildFinalPdbNodeStructure(ArrayList nonpdbNodes, ArrayList pdbNodes, ArrayList allNodes)
  throws SQLException
  {
    // Nested loops compare every database node with every PDB node. A PDB whose dbTarget matches
    // no database label is not attached and does not count toward the total.
    double overallActiveSess = 0.0d;
    for (int i=0; i<nonpdbNodes.size(); i++) {
      Node npnode = (Node)nonpdbNodes.get(i);
      npnode.nodes = new ArrayList();
      double tmpNpnodeValue = npnode.value;
      // The database's own value is dropped and replaced by the sum of its PDBs. Example: a
      // database at 3.0 with PDBs at 1.2 and 0.8 ends at 2.0.
      npnode.value = 0.0;
      for (int j=0; j<pdbNodes.size(); j++) {
        Node pnode = (Node)pdbNodes.get(j);
        // Matching is by name. A PDB's dbTarget is the database or cluster name from its query,
        // and a database node's label is the instance or cluster name.
        if (pnode.dbTarget.equals(npnode.label)) {
          overallActiveSess += pnode.value;
          npnode.nodes.add(pnode);
          npnode.value += pnode.value;
        }
      }
      // With PDBs, the database node holds only them. Without PDBs it gets back its own value and
      // a single copy of itself as the child.
      if(npnode.nodes.size() != 0) {
        allNodes.add(npnode);
      } else {
      // we don't find any PDBs for this database. So, create a new 
      // node by copying the npnode data, and make this new node an
      // instance node (with zero PDB children)
      
      // Restore the original value of npnode before we changed it to zero in the earlier for loop
        npnode.value = tmpNpnodeValue;

        // Field-by-field copy. The tooltip and content lists are assigned, not copied, so findings
        // added to the parent's tooltip later also show on this child. The child's nodes stays
        // null.
        Node instNode = new Node();
        instNode.color = npnode.color;
         instNode.content = npnode.content;
         instNode.dbTarget = npnode.dbTarget;
         instNode.guid = npnode.guid;
         instNode.value = npnode.value;
         instNode.label = npnode.label;
         instNode.value = npnode.value;
        instNode.licensed = npnode.licensed;
        instNode.tooltip = npnode.tooltip;
        instNode.type = npnode.type;
        instNode.locale = npnode.locale;
        npnode.nodes.add(instNode);
        overallActiveSess += instNode.value;
         allNodes.add(npnode);
      }
    }
    return overallActiveSess;
  }

/**
 * Add PDB target nodes
 * @param request The HttpServlet Request object is used to get the locale.
 * @param result resultset of the PDB query
 * @param pdbNodes PDB Nodes object
 * @param allNodesMap Map with ids of Nodes
 * @throws SQLException
 */
  private static void addPDBTargetNodes(HttpServletRequest request, OracleResultSet result, ArrayList pdbNodes, HashMap allNodesMap) throws SQLException{
    // Turns each PDB row into a top-level candidate node. The nine columns must be in the order of
    // the PDB queries in initBasicInfoPdb.
    while(result!= null && result.next()) {
      RAW dbracTargetRawGUID       = result.getRAW(1);
      String dbracTargetGUID       = ( dbracTargetRawGUID  == null? "" : dbracTargetRawGUID.stringValue() );

      RAW pdbTargetRawGUID       = result.getRAW(2);
      String pdbTargetGUID       = ( pdbTargetRawGUID  == null? "" : pdbTargetRawGUID.stringValue() );

      String dbracTargetName       = result.getString(3);
      String pdbTargetName                 = result.getString(4);
      double activeSess          = result.getDouble(5);
      double cpu                 = result.getDouble(6);
      double io                  = result.getDouble(7);
      double wait                = result.getDouble(8);
      boolean licensed           = ("db_diag".equals(result.getString(9)))?true :false;
      
      Node node = new Node();
      node.guid  = pdbTargetGUID;
      node.label = pdbTargetName;
      // dbTarget keeps the owning database or cluster name, which buildFinalPdbNodeStructure
      // matches against database labels.
      node.dbTarget = dbracTargetName;
      node.value = activeSess;
      node.color = getColor (cpu, io, wait);
      node.type  = PDB_NODE;
      node.licensed = licensed;
      node.locale = request.getLocale();
      // Passes both names, so the tooltip shows the database line and, because the type is
      // PDB_NODE, the PDB line.
      addTooltip(request, node, dbracTargetName,  pdbTargetName, activeSess, cpu, io, wait);
      node.nodes = new ArrayList();

      pdbNodes.add ( node );
      allNodesMap.put(pdbTargetGUID, node);
    }
  }


/**
* Internal method to compute the active session load for
* each of the PDB instances.
* @param context The servlet context
* @param request The HttpServlet Request object is used to get the target and targetType.
* @param allNodes Contains the Headers along with list of databases
* @param allNodesMap Contains the GUID and node information
* @return the overall active session count
* @throws SQLException
*/
  private static double initBasicInfoPdb(ServletContext context, HttpServletRequest request,  ArrayList allNodes, HashMap allNodesMap)
            throws SQLException
  {
    // Runs two query passes on one connection. The first builds PDB nodes and the second builds
    // database nodes, using the same filter precedence. buildFinalPdbNodeStructure then nests the
    // PDBs under their databases and computes the total.
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    EMConnection con = null;
    double overallActiveSess = 0.0;

    // The order of columns in the select statement is important,
    // since the columns of the result set are read by their index.

    con = getConnection( context, request );
    // The connection is obtained before the try block, so a null result throws before any
    // statement exists.
    if ( con == null ) {
        throw new SQLException();
    }
    
    // Read before the page context, but the attribute fallback for groupGUID is applied only after
    // the default PDB statement is prepared.
    String groupGUID = request.getParameter("groupGUID");

    //Gets uritype & uriname from URL
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    String targetType = pageContext.getType();
    String targetName = pageContext.getName();

    if (allNodes == null) {
        allNodes = new ArrayList();
    }

    if (allNodesMap == null) {
      allNodesMap = new HashMap();
    }
    ArrayList pdbNodes = new ArrayList();
    ArrayList nonpdbNodes = new ArrayList();

   
    try
    {
                   // Default PDB query: available PDBs linked to a database or cluster by an
                   // app_composite_contains association, with loads from the waitcnt metric group.
                   // Column order matches what addPDBTargetNodes reads.
                   stmt = (OraclePreparedStatement) con.prepareStatement(
      "WITH ora_targets  AS (select distinct "
     +"      T.target_guid            as pdb_target_guid "
     +"      ,T.target_name            as pdb_target_name "
     +"      ,S.target_guid  as dbrac_target_guid "
     +"      ,S.target_name  as dbrac_target_name "
     +"      ,A.availability_status_code    as ora_avail_status "
     +"      ,NVL(S.target_name, T.target_name) as DBname "
     +"   from        gc$target              T "
     +"        ,gc$target   S "
     +"        ,gc_assoc_instances   M "
     +"       ,mgmt$availability_current A "
     +" where "
     +"       T.target_type = 'oracle_pdb' "
     +"   AND  T.target_guid              = A.target_guid "
     +"   and M.source_me_guid = S.target_guid "
     +"   and M.dest_me_guid = T.target_guid "
     +"   and M.assoc_type    = 'app_composite_contains'   "
     +"   and S.target_type in ('oracle_database','rac_database') "
     +"   and A.availability_status_code      = 1 "
     +"       ) "
     +",DBtime_metrics  AS  "
     +"(SELECT   "
     +"    M.entity_name         AS pdb_target_name "
     +"   ,M.entity_guid         AS pdb_target_guid "
     +"   ,SUM(NVL(M.value,0))   AS activesess_value "
     +" ,SUM(CASE M.metric_column_name WHEN 'cpu_active_sessions' THEN  NVL(M.value,0) ELSE 0 END) AS CPU_value "
     +"     ,SUM(CASE M.metric_column_name WHEN 'io_active_sessions'   THEN  NVL(M.value,0) ELSE 0 END) AS IO_value "
     +"   ,SUM(CASE M.metric_column_name WHEN 'other_active_sessions'    THEN  NVL(M.value,0) ELSE 0 END) AS WAIT_value "
     +" FROM     gc_metric_values_latest  M "
     +" WHERE     M.entity_type = 'oracle_pdb' "
     +" AND M.metric_group_name = 'waitcnt' "
     +" AND M.metric_column_name IN "
     +" ('cpu_active_sessions','io_active_sessions','other_active_sessions') "
     +" GROUP BY     M.entity_name,M.entity_guid "
     +" ) "
     +"SELECT   "
     +"   T.dbrac_target_guid   "
     +"   ,T.pdb_target_guid   "
     +"   ,T.dbrac_target_name   "
     +"   ,T.pdb_target_name   "
     +"   ,M.activesess_value   "
     +"   ,M.CPU_value   "
     +"   ,M.IO_value   "
     +"   ,M.WAIT_value   "
     +"   ,'db_diag' "
     +"FROM "
     +"   ora_targets     T "
     +"   ,DBtime_metrics  M "
     +"WHERE "
     +"   M.pdb_target_guid = T.pdb_target_guid "
     +"ORDER BY "
     +"   SUM(M.activesess_value) OVER (PARTITION BY T.DBname) DESC");
           
    // Same parameter-then-attribute order as initBasicInfo.
    if (groupGUID == null)
    {
      groupGUID= (String)request.getAttribute("groupGUID");
    }
    
    if (groupGUID != null) {
      JDBCUtil.close(stmt);
      stmt = null;
      // Group variant of the PDB query. The GUID bound below limits PDBs to flat members of that
      // group.
      stmt = (OraclePreparedStatement) con.prepareStatement
    ("WITH ora_targets  AS (select distinct "
+"      T.target_guid            as pdb_target_guid "
+"      ,T.target_name            as pdb_target_name "
+"      ,S.target_guid  as dbrac_target_guid "
+"      ,S.target_name  as dbrac_target_name "
+"      ,A.availability_status_code    as ora_avail_status "
+"      ,NVL(S.target_name, T.target_name) as DBname "
+"   from        gc$target              T "
+"        ,gc$target   S "
+"        ,gc_assoc_instances   M "
+"       ,mgmt$availability_current A "
+" where "
+"       T.target_type = 'oracle_pdb' "
+"   and T.target_guid in (                                                "
+"       select member_target_guid from mgmt$target_flat_members where aggregate_target_guid = ? ) "
+"   and T.target_guid = A.target_guid "
+"   and M.source_me_guid = S.target_guid "
+"   and M.dest_me_guid = T.target_guid "
+"   and M.assoc_type    = 'app_composite_contains'   "
+"   and S.target_type in ('oracle_database','rac_database') "
+"   and A.availability_status_code      = 1 "
+"       ) "
+",DBtime_metrics  AS  "
+"(SELECT   "
+"    M.entity_name         AS pdb_target_name "
+"   ,M.entity_guid         AS pdb_target_guid "
+"   ,SUM(NVL(M.value,0))   AS activesess_value "
+" ,SUM(CASE M.metric_column_name WHEN 'cpu_active_sessions' THEN  NVL(M.value,0) ELSE 0 END) AS CPU_value "
+"     ,SUM(CASE M.metric_column_name WHEN 'io_active_sessions'   THEN  NVL(M.value,0) ELSE 0 END) AS IO_value "
+"   ,SUM(CASE M.metric_column_name WHEN 'other_active_sessions'    THEN  NVL(M.value,0) ELSE 0 END) AS WAIT_value "
+" FROM     gc_metric_values_latest  M "
+" WHERE     M.entity_type = 'oracle_pdb' "
+" AND M.metric_group_name = 'waitcnt' "
+" AND M.metric_column_name IN "
+" ('cpu_active_sessions','io_active_sessions','other_active_sessions') "
+" GROUP BY     M.entity_name,M.entity_guid "
+" ) "
+"SELECT   "
+"   T.dbrac_target_guid   "
+"   ,T.pdb_target_guid   "
+"   ,T.dbrac_target_name   "
+"   ,T.pdb_target_name   "
+"   ,M.activesess_value   "
+"   ,M.CPU_value   "
+"   ,M.IO_value   "
+"   ,M.WAIT_value   "
+"   ,'db_diag' "
+"FROM "
+"   ora_targets     T "
+"   ,DBtime_metrics  M "
+"WHERE "
+"   M.pdb_target_guid = T.pdb_target_guid "
+"ORDER BY "
+"   SUM(M.activesess_value) OVER (PARTITION BY T.DBname) DESC");
     
      
     stmt.setString(1, groupGUID);
      }
    
    // Same fallback to request attributes as initBasicInfo. It takes effect only when the page
    // context gave neither type nor name.
    if (targetType == null && targetName == null) {
      targetName = (String)request.getAttribute("targetName");
      targetType = (String)request.getAttribute("targetType");
    }

    // A given targetType takes precedence over the group filter.
    if ( targetType != null) {

      
        // "%" lets the LIKE clause match any target of the given type.
        if (targetName == null)
          targetName = "%";

      JDBCUtil.close(stmt);
      stmt = null;
      
      // Type variant. It keeps PDBs that are flat members of a target of the given type whose name
      // matches the pattern, and it replaces any group statement prepared above.
      stmt = (OraclePreparedStatement) con.prepareStatement( 
    "WITH ora_targets  AS (select distinct "
    +"      T.target_guid            as pdb_target_guid "
    +"      ,T.target_name            as pdb_target_name "
    +"      ,S.target_guid  as dbrac_target_guid "
    +"      ,S.target_name  as dbrac_target_name "
    +"      ,A.availability_status_code    as ora_avail_status "
    +"      ,NVL(S.target_name, T.target_name) as DBname "
    +"   from        gc$target              T "
    +"        ,gc$target   S "
    +"        ,gc_assoc_instances   M "
    +"       ,mgmt$availability_current A "
    +" where "
    +"       T.target_type = 'oracle_pdb' "
    +"    and T.target_guid in (                                                "
    +"        select ta.target_guid                                            "
    +"        from mgmt$target_flat_members a, gc$target ts, gc$target ta      "
    +"        where ts.target_type=? and ts.target_name like ? and         "
    +"        ts.target_guid = a.aggregate_TARGET_GUID and                    "
    +"        ta.target_guid = a.member_target_guid and                        "
    +"        ta.target_type = 'oracle_pdb')                                    "
    +"   and T.target_guid = A.target_guid "
    +"   and M.source_me_guid = S.target_guid "
    +"   and M.dest_me_guid = T.target_guid "
    +"   and M.assoc_type    = 'app_composite_contains'   "
    +"   and S.target_type in ('oracle_database','rac_database') "
    +"   and A.availability_status_code      = 1 "
    +"       ) "
    +",DBtime_metrics  AS  "
    +"(SELECT   "
    +"    M.entity_name         AS pdb_target_name "
    +"   ,M.entity_guid         AS pdb_target_guid "
    +"   ,SUM(NVL(M.value,0))   AS activesess_value "
    +" ,SUM(CASE M.metric_column_name WHEN 'cpu_active_sessions' THEN  NVL(M.value,0) ELSE 0 END) AS CPU_value "
    +"     ,SUM(CASE M.metric_column_name WHEN 'io_active_sessions'   THEN  NVL(M.value,0) ELSE 0 END) AS IO_value "
    +"   ,SUM(CASE M.metric_column_name WHEN 'other_active_sessions'    THEN  NVL(M.value,0) ELSE 0 END) AS WAIT_value "
    +" FROM     gc_metric_values_latest  M "
    +" WHERE     M.entity_type = 'oracle_pdb' "
    +" AND M.metric_group_name = 'waitcnt' "
    +" AND M.metric_column_name IN "
    +" ('cpu_active_sessions','io_active_sessions','other_active_sessions') "
    +" GROUP BY     M.entity_name,M.entity_guid "
    +" ) "
    +"SELECT   "
    +"   T.dbrac_target_guid   "
    +"   ,T.pdb_target_guid   "
    +"   ,T.dbrac_target_name   "
    +"   ,T.pdb_target_name   "
    +"   ,M.activesess_value   "
    +"   ,M.CPU_value   "
    +"   ,M.IO_value   "
    +"   ,M.WAIT_value   "
    +"   ,'db_diag' "
    +"FROM "
    +"   ora_targets     T "
    +"   ,DBtime_metrics  M "
    +"WHERE "
    +"   M.pdb_target_guid = T.pdb_target_guid "
    +"ORDER BY "
    +"   SUM(M.activesess_value) OVER (PARTITION BY T.DBname) DESC");
   
    
    stmt.setString(1, targetType);
    stmt.setString(2, targetName);
      
    }

    result      = (OracleResultSet) stmt.executeQuery();
    // Adds every returned row as a PDB node and maps each by its PDB GUID.
    addPDBTargetNodes(request, result, pdbNodes, allNodesMap);


}

finally
{
  // Closes the PDB statement and result before the second pass prepares new ones on the same
  // connection.
  JDBCUtil.close(stmt, result);
}

    //
    //Check for the topN value to display.

    int topN = -1;
    // Same topN rules as initBasicInfo. Here the limit applies only to database nodes, not to
    // PDBs.
    try {
      String topNStr = request.getParameter("topN");
      if (topNStr != null && topNStr.trim().length()>0)
        topN = Integer.parseInt(topNStr);
    } catch (NumberFormatException e) {};

    if (topN == -1) {
      try {
        String topNStr = (String)request.getAttribute("topN");
        if (topNStr != null && topNStr.trim().length()>0)
        topN = Integer.parseInt(topNStr);
      } catch(NumberFormatException e) {};
    }


    try {
                // Reset so the second finally block does not close the already closed first-pass
                // objects again if preparing fails.
                stmt = null;
                result = null;
              // A target type wins, then a group, then the default. The three queries below are
              // the database queries used by initBasicInfo for the same filters.
              if ( targetType != null) {
                if (targetName == null)
                  targetName = "%";

                  stmt = (OraclePreparedStatement) con.prepareStatement(  
    "WITH ora_targets  AS  (SELECT T.target_guid            AS ora_target_guid "
+"       ,T.target_name            AS ora_target_name "
+"       ,M.aggregate_target_guid  AS rac_target_guid "
+"       ,M.aggregate_target_name  AS rac_target_name "
+"       ,A.availability_status_code         AS ora_avail_status "
+"       ,NVL(M.aggregate_target_name, T.target_name)  AS DBname "
+ " FROM  gc$target              T "
+"        ,mgmt$target_members   M "
+"        ,mgmt$availability_current  A "
+" WHERE  T.target_type          = 'oracle_database' "
+" and T.target_guid in (                                                "
+"       select ta.target_guid                                            "
+"       from mgmt$target_flat_members a, gc$target ts, gc$target ta      "
+"       where ts.target_type=? and ts.target_name like ? and        "
+"       ts.target_guid = a.AGGREGATE_TARGET_GUID  and                    "
+"       ta.target_guid=a.MEMBER_target_guid and                             "
+"       ta.target_type in ('oracle_database', 'rac_database'))             "
+"   AND  T.target_guid              = A.target_guid "
+"   AND  M.aggregate_target_type(+) = 'rac_database' "
+"   AND  M.member_target_guid(+)    = T.target_guid "
+"   AND  A.availability_status_code      = 1 "
+" )  "
+",DBtime_metrics  AS  "
+" (SELECT       e.target_name         AS ora_target_name "
+"       ,e.target_guid         AS ora_target_guid "
+"      ,SUM(NVL(M.value,0))   AS activesess_value "
+"      ,SUM(CASE M.metric_column_name WHEN 'user_cpu_time_cnt' THEN  NVL(M.value,0) ELSE 0 END) AS CPU_value "
+"      ,SUM(CASE M.metric_column_name WHEN 'userio_wait_cnt'   THEN  NVL(M.value,0) ELSE 0 END) AS IO_value "
+"      ,SUM(CASE M.metric_column_name WHEN 'other_wait_cnt'    THEN  NVL(M.value,0) ELSE 0 END) AS WAIT_value "
+"  FROM        gc_metric_values_latest  M, MGMT_TARGETS e "
+"  WHERE        e.target_type = 'oracle_database' "
+"   AND M.metric_group_name = 'wait_bottlenecks' "
+"   AND e.is_group = 0 "
+"    AND M.metric_column_name IN "
+"  ('user_cpu_time_cnt','userio_wait_cnt','other_wait_cnt') "
+"   AND e.target_guid = M.entity_guid "
+" GROUP BY      e.target_name,e.target_guid "
+" )"
+" SELECT   "
+"       T.rac_target_guid   "
+"       ,T.ora_target_guid   "
+"       ,T.rac_target_name   "
+"       ,T.ora_target_name   "
+"       ,M.activesess_value   "
+"       ,M.CPU_value   "
+"       ,M.IO_value   "
+"       ,M.WAIT_value "
+"      ,'db_diag'  "
+"  FROM        ora_targets     T "
+"      ,DBtime_metrics  M "
+" WHERE        M.ora_target_guid = T.ora_target_guid  "
+" ORDER BY        SUM(M.activesess_value) OVER (PARTITION BY T.DBname) DESC");
     
                 stmt.setString(1, targetType);
                stmt.setString(2, targetName);
                result = (OracleResultSet) stmt.executeQuery();
              }
              else if ( groupGUID != null)
              {
                stmt = (OraclePreparedStatement) con.prepareStatement(
                    "WITH ora_targets  AS  "
                    +"(SELECT T.target_guid            AS ora_target_guid "
                    +"       ,T.target_name            AS ora_target_name "
                    +"       ,M.aggregate_target_guid  AS rac_target_guid "
                    +"       ,M.aggregate_target_name  AS rac_target_name "
                    +"       ,A.availability_status_code         AS ora_avail_status "
                    +"       ,NVL(M.aggregate_target_name, T.target_name)  AS DBname "
                    +" FROM  gc$target              T "
                    +"        ,mgmt$target_members   M "
                    +"        ,mgmt$availability_current  A "
                    +" WHERE  T.target_type          = 'oracle_database' "
                    +" and T.target_guid in (     "
                    +"     select member_target_guid from mgmt$target_flat_members where aggregate_target_guid = ?) "
                    +"   AND  T.target_guid              = A.target_guid "
                    +"   AND  M.aggregate_target_type(+) = 'rac_database' "
                    +"   AND  M.member_target_guid(+)    = T.target_guid "
                    +"   AND  A.availability_status_code      = 1 "
                    +" )  "
                    +",DBtime_metrics  AS  "
                    +" (SELECT       e.target_name         AS ora_target_name "
                    +"       ,e.target_guid         AS ora_target_guid "
                    +"      ,SUM(NVL(M.value,0))   AS activesess_value "
                    +"      ,SUM(CASE M.metric_column_name WHEN 'user_cpu_time_cnt' THEN  NVL(M.value,0) ELSE 0 END) AS CPU_value "
                    +"      ,SUM(CASE M.metric_column_name WHEN 'userio_wait_cnt'   THEN  NVL(M.value,0) ELSE 0 END) AS IO_value "
                    +"      ,SUM(CASE M.metric_column_name WHEN 'other_wait_cnt'    THEN  NVL(M.value,0) ELSE 0 END) AS WAIT_value "
                    +"  FROM        gc_metric_values_latest  M, MGMT_TARGETS e "
                    +"  WHERE        e.target_type = 'oracle_database' "
                    +"   AND M.metric_group_name = 'wait_bottlenecks' "
                    +"   AND e.is_group = 0 "
                    +"    AND M.metric_column_name IN "
                    +"  ('user_cpu_time_cnt','userio_wait_cnt','other_wait_cnt') "
                    +"   AND e.target_guid = M.entity_guid "
                    +" GROUP BY      e.target_name,e.target_guid "
                    +" )"
                    +" SELECT   "
                    +"       T.rac_target_guid   "
                    +"       ,T.ora_target_guid   "
                    +"       ,T.rac_target_name   "
                    +"       ,T.ora_target_name   "
                    +"       ,M.activesess_value   "
                    +"       ,M.CPU_value   "
                    +"       ,M.IO_value   "
                    +"       ,M.WAIT_value "
                    +"      ,'db_diag'  "
                    +"  FROM        ora_targets     T "
                    +"      ,DBtime_metrics  M "
                    +" WHERE        M.ora_target_guid = T.ora_target_guid  "
                    +" ORDER BY        SUM(M.activesess_value) OVER (PARTITION BY T.DBname) DESC");

                stmt.setString(1, groupGUID);
                result = (OracleResultSet) stmt.executeQuery();
              }
              else
              {
                stmt = (OraclePreparedStatement) con.prepareStatement
  ("WITH ora_targets AS ( SELECT          t.target_guid                AS ora_target_guid,          t.target_name                AS ora_target_name,          m.aggregate_target_guid      AS rac_target_guid,          m.aggregate_target_name      AS rac_target_name,          a.availability_status_code   AS ora_avail_status,          nvl(m.aggregate_target_name, t.target_name) AS dbname      FROM mgmt_targets t JOIN mgmt$availability_current   a          ON t.target_guid = a.target_guid          LEFT JOIN mgmt$target_members         m          ON m.member_target_guid = t.target_guid          AND m.aggregate_target_type = 'rac_database'      WHERE          t.target_type IN ('oracle_database','oracle_cloud_atp','oracle_cloud_adw')          and t.is_group=0          AND a.availability_status_code = 1),  dbtime_metrics AS (      SELECT           e.ora_target_name   AS ora_target_name,          e.ora_target_guid   AS ora_target_guid,          SUM(nvl(m.value, 0)) AS activesess_value,          SUM(CASE m.metric_column_name                  WHEN 'user_cpu_time_cnt' THEN nvl(m.value, 0)                  WHEN 'cpu_active_sessions' THEN nvl(m.value, 0)                  ELSE 0              END) AS cpu_value,          SUM(CASE m.metric_column_name                  WHEN 'userio_wait_cnt' THEN nvl(m.value, 0)                  WHEN 'io_active_sessions' THEN nvl(m.value, 0)                  ELSE 0              END) AS io_value,          SUM(CASE m.metric_column_name                  WHEN 'other_wait_cnt' THEN nvl(m.value, 0)                  WHEN 'other_active_sessions' THEN nvl(m.value, 0)                  ELSE 0              END) AS wait_value      FROM gc_metric_values_latest m      INNER JOIN  ora_targets e      ON e.ora_target_guid = m.entity_guid      WHERE m.metric_group_name IN ('wait_bottlenecks','waitcnt')      AND m.metric_column_name IN ('user_cpu_time_cnt','userio_wait_cnt','other_wait_cnt','io_active_sessions','other_active_sessions','cpu_active_sessions')      GROUP BY e.ora_target_name, e.ora_target_guid)  SELECT      t.rac_target_guid,      t.ora_target_guid,      t.rac_target_name,      t.ora_target_name,      round(m.activesess_value, 2),      round(m.cpu_value, 2),      round(m.io_value, 2),      round(m.wait_value, 2),      'db_diag'  FROM      ora_targets t      JOIN dbtime_metrics   m      ON m.ora_target_guid = t.ora_target_guid  ORDER BY      SUM(m.activesess_value) OVER(PARTITION BY t.dbname) DESC");
                result = (OracleResultSet) stmt.executeQuery();
              }
              
              // Fills nonpdbNodes, not allNodes. buildFinalPdbNodeStructure decides which of them
              // reach allNodes.
              addnonPDBTargetNodes(request, result, nonpdbNodes, allNodesMap,allNodes, topN);
     
    }
    finally {
        JDBCUtil.close(stmt, result);
    }
    // The returned total is the sum of attached PDB values plus the own value of each database
    // without PDBs. Example: one database with PDBs 1.2 and 0.8 and another without PDBs at 0.9
    // give 2.9.
    overallActiveSess=buildFinalPdbNodeStructure(nonpdbNodes, pdbNodes, allNodes);
    return overallActiveSess;
  }

  /**
   * Add the non-PDB target nodes
   * @param request The HttpServlet Request object is used to get the locale.
   * @param result resultset of the query to be displayed
   * @param nonpdbNodes Array of the database Nodes
   * @param allNodesMap Map with ids of Nodes
   * @param allNodes Array of all the Nodes
   * @param topN Number of nodes to be displayed
   * @throws SQLException
   */
  private static void addnonPDBTargetNodes(HttpServletRequest request, OracleResultSet result,
      ArrayList nonpdbNodes, HashMap allNodesMap, ArrayList allNodes, int topN )
  throws SQLException
  {

    // Same cluster-grouping walk as the loop in initBasicInfo. It collects top-level database
    // nodes into nonpdbNodes, and topN is counted against that list.
    Node currRacNode = null;
    String currRacTargetName=null;
    String currRacTargetGUID=null;
    double totalCPU = 0.0;
    double totalIO = 0.0;
    double totalWait = 0.0;
    double totalActiveSess = 0.0;

    while ( result != null && result.next())
    {
      // A change of the cluster name closes the current cluster node;
      // rows with a cluster name become instance nodes of that cluster,
      // rows without one become single instance nodes.

      RAW racTargetRawGUID       = result.getRAW(1);
      String racTargetGUID       = ( racTargetRawGUID == null? "" : racTargetRawGUID.stringValue() );
      RAW instTargetRawGUID      = result.getRAW(2);
      String instTargetGUID      = ( instTargetRawGUID == null? "" : instTargetRawGUID.stringValue() );
      String racTargetName       = result.getString(3);
      String instTargetName      = result.getString(4);
      double activeSess          = result.getDouble(5);
      double cpu                 = result.getDouble(6);
      double io                  = result.getDouble(7);
      double wait                = result.getDouble(8);
      boolean licensed           = ("db_diag".equals(result.getString(9)))?true :false;
      
      // A new cluster name, or a row with none, ends the open cluster. Its value is the sum of its
      // rows, for example 0.4 + 0.6 = 1.0.
      if (currRacTargetName != null && !currRacTargetName.equals(racTargetName) )
      {
        currRacNode.value = totalActiveSess;
        currRacNode.color = getColor (totalCPU, totalIO, totalWait);

        // Add tooltip for the cluster node
        addTooltip(request, currRacNode, currRacTargetName, null, totalActiveSess, totalCPU, totalIO, totalWait);

        nonpdbNodes.add (currRacNode);
        allNodesMap.put(currRacTargetGUID, currRacNode);
        currRacNode = null;
        currRacTargetName = null;
        totalActiveSess = 0.0;
        totalCPU = 0.0;
        totalIO = 0.0;
        totalWait = 0.0;
      }


      // Be sure to process all the rows in the resultset for one
      // CLUSTER node before stopping at the topN nodes.
      if (topN >0 && nonpdbNodes.size() == topN && currRacTargetName == null)
      {
        // Breaks only between clusters, so a started cluster is always completed before the limit
        // applies.
        break;
      }

      if (currRacNode == null && racTargetName!=null && racTargetName.trim().length() >0)
      {
        currRacNode = new Node();
        currRacTargetGUID = racTargetGUID;
        currRacNode.guid = currRacTargetGUID;
        currRacTargetName = racTargetName;
        currRacNode.label  = currRacTargetName;
        currRacNode.type   = CLUSTER_NODE;
        currRacNode.locale = request.getLocale();
      }

      if ( currRacTargetName != null && currRacTargetName.equals(racTargetName) )
      {
        totalActiveSess += activeSess;
        totalCPU        += cpu;
        totalIO         += io;
        totalWait       += wait;

        if (currRacNode.nodes == null)
          currRacNode.nodes = new ArrayList();

        Node instNode = createInstNode(request, instTargetGUID, currRacTargetName, instTargetName, activeSess, cpu, io, wait, CLUSTER_INST_NODE, licensed);


        allNodesMap.put(instTargetGUID, instNode);

      }

      // Unlike initBasicInfo, no child node is created here. buildFinalPdbNodeStructure adds the
      // children or a copy later.
      if (currRacTargetName == null || currRacTargetName.trim().length() == 0)
      {
        Node node = new Node();
        node.guid  = instTargetGUID;
        node.label = instTargetName;
        node.value = activeSess;
        node.color = getColor (cpu, io, wait);
        node.type  = SINGLE_INST_NODE;
        node.licensed = licensed;
        node.locale = request.getLocale();
        addTooltip(request, node, null,instTargetName,  activeSess, cpu, io, wait);
        nonpdbNodes.add ( node );
        allNodesMap.put(instTargetGUID, node);
      }
    }

    // Closes the last open cluster, which no later row could close inside the loop.
    if (currRacTargetName != null && currRacNode !=null)
    {
      currRacNode.value = totalActiveSess;
      currRacNode.color = getColor (totalCPU, totalIO, totalWait);

      // Add tooltip for the cluster node
      addTooltip(request, currRacNode,currRacTargetName,  null, totalActiveSess, totalCPU, totalIO, totalWait);

      nonpdbNodes.add (currRacNode);
      allNodesMap.put(currRacTargetGUID, currRacNode);
      currRacNode = null;
      currRacTargetName = null;
      totalActiveSess = 0.0;
      totalCPU = 0.0;
      totalIO = 0.0;
      totalWait = 0.0;
    }
  }

  /* ---------------------------------------------------------------------
   *              Utility methods
   * --------------------------------------------------------------------- */

  public double getOverallActiveSess() {
    // Holds the total stored by the latest getNodeList call on this instance.
    return m_overallActiveSess;
  }

  /**
   * Sets the overall active session count.
   */
  public void setOverallActiveSess(double as)
  {
      m_overallActiveSess = as;
  }

  
  /**
 * Method to be used to get the NodeList for when displaying the Treemap
 * tableview.
 * @param context The servlet context
 * @param request The HttpServlet Request object is used to get the target and targetType.
 * @param isPDB Indicated if this is a PDB page view
 * @return List of db target nodes
 * @throws SQLException
 */
  public List getNodeList(ServletContext context,
             HttpServletRequest request, boolean isPDB) throws SQLException
  {
    StringBuffer xmlText = new StringBuffer();

    ArrayList allNodes=new ArrayList();

    // The root tooltip is the single literal "Databases" and is not localized.
    ArrayList ttip = new ArrayList();
    ttip.add("Databases");

    // Outer root node holding all database nodes.
    ArrayList finalList = new ArrayList();

    // The root holds all top-level nodes. Its value becomes the overall active session count, and
    // it uses the CPU color.
    Node newNode = new Node();
    newNode.label = "Databases";
    newNode.tooltip = ttip;
    newNode.color = CPU_COLOR;
    newNode.locale = request.getLocale();
    HashMap allNodesMap = new HashMap();
    double overallActiveSess = 0.0;

   try
   {
     // Chooses the PDB or plain variant. Both store the total before the findings pass, so a
     // failure while loading findings keeps the total.
     if(isPDB)
     {
        // For the PDB page, the databases are shown with their PDBs
        // as child nodes. When no PDBs are associated with a database,
        // that database is shown as its own only child node.
          overallActiveSess = initBasicInfoPdb(context, request, allNodes, allNodesMap);
          setOverallActiveSess(overallActiveSess);
          initFindingMsgsPdb(context,request, allNodesMap);
      }
    else
    {
        overallActiveSess = initBasicInfo(context, request, allNodes, allNodesMap);
        setOverallActiveSess(overallActiveSess);
        initFindingMsgs(context,request, allNodesMap);
    }
   }
    catch (Exception e)
    {
        m_log.warn("Exception within getNodeList "+e);
    }

    newNode.nodes = allNodes;
    newNode.value = overallActiveSess;

    finalList.add(newNode);

    return finalList;
  }

  /**
   * Treemap node with package-private fields that this class fills directly. value starts at -1
   * until a builder sets it, tooltip and content are lists of display strings, and nodes holds the
   * children or stays null for leaves. The getters turn these fields into a two-digit value label,
   * a decoded Color and a single tooltip string.
   */
  public static class Node
  {
      String guid;
      Locale locale;
      String label;
      String dbTarget;
      double value = -1;
      String color=null;
      String type=null;
      boolean licensed=false;
        ArrayList content =null;
        ArrayList tooltip =null;
      private ArrayList nodes=null;

          public List<Node> getNodes()
          {
      return nodes;
          }

          public String getType()
          {
        return type;
          }

          public double getValue()
          {
          return value;
          }
          
          /**
           * Uses the node's own locale with exactly two fraction digits. For example, with an
           * English locale 1.5 becomes "1.50".
           */
          public String getValueLabel()
          {
              NumberFormat nf = NumberFormat.getInstance(locale);
              nf.setMinimumFractionDigits(2);
              nf.setMaximumFractionDigits(2);
          
              return nf.format(value);
          }

          public String getLabel()
          {
          return label;
          }
          
          /**
           * Color.decode parses the hex string, such as "#7aafde". Every node built in this class
           * is given one of the three color strings.
           */
          public Color getNodecolor()
          {
              return Color.decode(this.color);
          }

          /**
           * Joins the entries, skipping nulls, with " <br/>" after each. For example, ["A", "\n",
           * "B"] becomes "A <br/>\n <br/>B <br/>".
           */
          public String getTooltip() {
            if (tooltip == null) return null;

              List<String> strings = new ArrayList<String>();
            
              for (Object object : tooltip) {
              if (object!= null) strings.add(object.toString());
            }

            StringBuilder sb = new StringBuilder();
            for (String s: strings)
            {
              if (s != null) sb.append(s + " " + XML_NL);
            }

            return sb.toString();
          }
      
       
  }

  
  /**
   * Determines the background color to be used.
   */
  private static String getColor(double cpu, double io, double wait)
  {
    // Ties go to CPU, then to IO, and wait wins only when it is strictly the largest. Examples:
    // (1, 1, 0.5) gives CPU, (0.2, 0.5, 0.5) gives IO, and all zeros give CPU.
    String color = WAIT_COLOR;
    if (cpu >= io && cpu >= wait)
    {
      color = CPU_COLOR;
    }
    else if (io >= cpu && io >= wait)
    {
      color = IO_COLOR;
    }
    return color;
  }


  /**
   * Builds a leaf node from one row. dbTargetName is null for single instances, so the tooltip
   * then omits the database line.
   */
  private static Node createInstNode(HttpServletRequest request, String instTargetGUID, String dbTargetName, String instTargetName, 
      double activeSess, double cpu, double io, double wait, String type, boolean licensed)
  {
    Node instNode = new Node();
    instNode.guid  = instTargetGUID;
    instNode.dbTarget = dbTargetName;
    instNode.label = instTargetName;
    instNode.value = activeSess;
    instNode.color = getColor (cpu, io, wait);
    instNode.type  = type;
    instNode.licensed = licensed;
    instNode.locale = request.getLocale();

    addTooltip(request, instNode, dbTargetName, instTargetName, activeSess, cpu, io, wait);
    return instNode;
  }

  /**
   *  Adds the tooltip values to the Node
   */
  private static void addTooltip(HttpServletRequest request, Node node, String dbTargetName, String instTargetName, double value, double cpu, double io, double wait)
  {
    // The bundle is looked up for the request locale, so labels and number formats follow the
    // browser's language.
    ResourceBundle rb = java.util.ResourceBundle.getBundle( DBMsg.class.getName(),
            request.getLocale());
   
    NumberFormat nf = NumberFormat.getInstance(request.getLocale());
    nf.setMinimumFractionDigits(3);
    nf.setMaximumFractionDigits(3);

    // Replaces any earlier tooltip, so this must run before the findings passes append to the
    // list.
    node.tooltip = new ArrayList();
    if (dbTargetName != null)
      node.tooltip.add(rb.getString("DATABASE_LABEL") + dbTargetName);

      // A reference comparison. It matches nodes whose type was assigned from the PDB_NODE
      // constant, as addPDBTargetNodes does before calling this method.
      if (node.type == PDB_NODE) {
    node.tooltip.add(rb.getString("PDB_LABEL") + instTargetName);
      }
      else if (instTargetName!= null) {
    node.tooltip.add(rb.getString("INSTANCE_LABEL") + instTargetName);
      }

    Object args[] = { nf.format(value) };
    node.tooltip.add(rb.getString("LOAD_LABEL") + MessageFormat.format(rb.getString("NUM_ACTIVE_SESSIONS"), args));

    // Order matters: the WAIT_LABEL line must come last, because the findings passes check the
    // last entry for it before adding their header.
    node.tooltip.add(TOOLTIP_NL);
    node.tooltip.add(rb.getString("LOAD_SUMMARY"));
    node.tooltip.add(rb.getString("CPU_LABEL")  + nf.format(cpu));
    node.tooltip.add(rb.getString("IO_LABEL")   + nf.format(io));
    node.tooltip.add(rb.getString("WAIT_LABEL") + nf.format(wait));
  }
  
  /**
   * getSession(true) creates a session when none exists, so the cache calls always have a session
   * to work on.
   */
  public static void setCachedObject(HttpServletRequest request, String key, Object value)
  {
    HttpSession session = request.getSession(true);
    session.setAttribute(key, value);
  }

  /**
   * Returns null when the key was never set in this session, which the callers treat as a cache
   * miss.
   */
  protected static Object getCachedObject(HttpServletRequest request, String key)
  {
    HttpSession session = request.getSession(true);
    return session.getAttribute(key);
  }

  /**
   * Drops the cached entry, so the next read of that key returns null and causes a reload.
   */
  protected static void removeCachedObject(HttpServletRequest request, String key)
  {
    HttpSession session = request.getSession(true);
    session.removeAttribute(key);
  }
}
