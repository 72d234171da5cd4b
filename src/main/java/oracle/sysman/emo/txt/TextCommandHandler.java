/*
 * Reads and writes Oracle Text index metadata for the admin object and its pages through one
 * shared instance. populateAdminObject asks CTX_REPORT.describe_index for a text report, which
 * readClob and parseReportData turn into a two-level map. Known wordlist and datastore attributes
 * are copied into both the current and the original attribute sets. cleanUpAttributeMap then
 * strips them, and the rest is kept on the admin object as unchanged attributes. The other methods
 * run catalog queries for sync settings, partitions, slow-query logs and query-stats state, or
 * execute the SQL the admin object has generated. Connections come from the caller and are never
 * closed here.
 */
package oracle.sysman.emo.txt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 Backend handler: this class serves as backend controller, the Text Index object calls it to get and set metadata.
 */
public class TextCommandHandler
{
    /**
     * Shared instance created lazily by getInstance; the class has no other fields, so concurrent
     * callers share only this object.
     */
    private static TextCommandHandler handler = null;
    private TextCommandHandler(){

    }

    /**
     * Synchronized so that two threads calling at once cannot each create their own instance.
     */
    public static synchronized TextCommandHandler getInstance(){
      if(handler == null)
          handler = new TextCommandHandler();
      return handler;
    }

    /**
     * Fills both attribute sets from the index's describe report and from CTXSYS.CTX_INDEXES. The
     * original attributes must already hold the index name and owner, because both lookups are
     * keyed on them. Each value read is written to current and original alike, so the two sets
     * start equal for every field set here.
     */
    public void populateAdminObject(EMConnection con,TextIndexAdminObject txtObj)throws SQLException,IOException{

       TextIndexAttributes txtObjCurr = (TextIndexAttributes) txtObj.getCurrentAttributes();
       TextIndexAttributes txtObjOrig = (TextIndexAttributes) txtObj.getOriginalAttributes();

       OracleCallableStatement callableStmt = null;
       PreparedStatement pstmtPar = null;
       ResultSet rsetPar = null;

       try{
       callableStmt = (OracleCallableStatement) con.prepareCall("BEGIN  CTX_REPORT.describe_index(?,?); END;");

       String indexName = txtObjOrig.getIndexName();
       String owner = txtObjOrig.getOwner();
       // describe_index takes the qualified name; for example, owner SCOTT and index MYIDX are
       // passed as SCOTT.MYIDX.
       callableStmt.setString(1, owner + "."+ indexName);
       callableStmt.registerOutParameter(2,OracleTypes.CLOB);
       callableStmt.execute();
       CLOB sizeData = callableStmt.getCLOB(2);

       HashMap hClobData = readClob(sizeData);

       Iterator i      = hClobData.keySet().iterator();
       while (i.hasNext()) {
           String        key   = (String) i.next();
           Object        value = hClobData.get(key);
           // The wordlist entry's value is the name of the wordlist preference, and the parser
           // files that preference's attributes under that name. For example, wordlist: MY_WL
           // followed by indented lines yields a sub-map at key MY_WL.
           if(key.equalsIgnoreCase("wordlist")){
              HashMap subAttr = (HashMap) hClobData.get(value);
              // Null when no indented lines followed the wordlist line in the report, in which
              // case nothing is copied.
              if (subAttr != null) {
                  Iterator j = subAttr.keySet().iterator();
                  while (j.hasNext()) {
                      String subAttrKey = (String) j.next();
                      String subAttrValue = (String) subAttr.get(subAttrKey);
                      if(subAttrKey.equalsIgnoreCase("WILDCARD_MAXTERMS")){
                          txtObjCurr.setWldCrdMaxTrm(subAttrValue);
                          txtObjOrig.setWldCrdMaxTrm(subAttrValue);
                      }
                      if(subAttrKey.equalsIgnoreCase("FUZZY_SCORE")){
                           txtObjCurr.setFuzzyScore(subAttrValue);
                           txtObjOrig.setFuzzyScore(subAttrValue);
                      }
                      if(subAttrKey.equalsIgnoreCase("FUZZY_NUMRESULTS")){
                          txtObjCurr.setFuzzyNumRes(subAttrValue);
                          txtObjOrig.setFuzzyNumRes(subAttrValue);
                      }
                  }
              }
           }
           // Same lookup for the datastore preference, picking out its three proxy settings.
           if(key.equalsIgnoreCase("datastore")){
              HashMap subAttr = (HashMap) hClobData.get(value);
              if (subAttr != null) {
                  Iterator j = subAttr.keySet().iterator();
                  while (j.hasNext()) {
                      String subAttrKey = (String) j.next();
                      String subAttrValue = (String) subAttr.get(subAttrKey);
                      if(subAttrKey.equalsIgnoreCase("HTTP_PROXY")){
                           txtObjCurr.setHttpProxy(subAttrValue);
                           txtObjOrig.setHttpProxy(subAttrValue);
                      }
                      if(subAttrKey.equalsIgnoreCase("FTP_PROXY")){
                           txtObjCurr.setFtpProxy(subAttrValue);
                           txtObjOrig.setFtpProxy(subAttrValue);
                      }
                      if(subAttrKey.equalsIgnoreCase("NO_PROXY")){
                           txtObjCurr.setNoProxy(subAttrValue);
                           txtObjOrig.setNoProxy(subAttrValue);
                      }
                  }
              }
           }
       }
       //when these values are set from HashMap we should remove the values from Hashmap
       // if user does not edit them and goes with the value they get applied from attrHashmap.
        cleanUpAttributeMap(hClobData);
        // Only writes the map to standard output; the map itself is not changed.
        print(hClobData);
        // The admin object keeps this same map rather than a copy, so later changes to it are
        // visible there.
        txtObj.setUnchangedAttributes(hClobData);

       //Fetch the Parameters for Edit
       pstmtPar = con.prepareStatement(" select IDX_TYPE,IDX_SYNC_PARA_DEGREE,IDX_TABLE_OWNER,IDX_SYNC_TYPE,IDX_SYNC_INTERVAL," +
               "IDX_SYNC_MEMORY  from CTXSYS.CTX_INDEXES where IDX_NAME = ? and IDX_OWNER = ? ");
       // Matches on both the index name and the owner.
       pstmtPar.setString(1,txtObjOrig.getIndexName());
       pstmtPar.setString(2,owner);
       rsetPar = pstmtPar.executeQuery();
       // Only the first matching row is read; with no row, every field set below keeps its
       // previous value.
       if(rsetPar.next()){
          txtObjCurr.setIndexType(rsetPar.getString(1));txtObjOrig.setIndexType(rsetPar.getString(1));
          txtObjCurr.setParallelDeg(rsetPar.getString(2));txtObjOrig.setParallelDeg(rsetPar.getString(2));
          // setOwner receives IDX_TABLE_OWNER, the owner of the indexed table, replacing the owner
          // read at the start; the local owner used for both lookups was captured before this
          // point.
          txtObjCurr.setOwner(rsetPar.getString(3));txtObjOrig.setOwner(rsetPar.getString(3));
          txtObjCurr.setSyncMode(rsetPar.getString(4));txtObjOrig.setSyncMode(rsetPar.getString(4));
          txtObjCurr.setSyncInterval(rsetPar.getString(5));txtObjOrig.setSyncInterval(rsetPar.getString(5));
          // parseInterval is given the interval just stored, so it must run after setSyncInterval.
          txtObjCurr.parseInterval(txtObjCurr.getSyncInterval());txtObjOrig.parseInterval(txtObjOrig.getSyncInterval());
          txtObjCurr.setMemory(rsetPar.getString(6));txtObjOrig.setMemory(rsetPar.getString(6));
       }
      }finally{
            // Each close is guarded because an exception can leave later statements or result sets
            // unassigned.
            if (callableStmt != null) callableStmt.close();
            if (rsetPar != null) rsetPar.close();
            if (pstmtPar != null) pstmtPar.close();
        }
      }

    /**
     * Reduces the parsed report in place to the datastore and wordlist entries and the two
     * sub-maps they name, minus the six attributes populateAdminObject has already copied. Every
     * other top-level key is removed. For example, with datastore: DS and wordlist: WL, only the
     * keys datastore, wordlist, DS and WL remain. With no datastore line, dataStoreName is null,
     * equalsIgnoreCase(null) is false, and nothing extra is kept for it.
     */
    public void cleanUpAttributeMap(HashMap attrMap){
       String dataStoreName = (String) attrMap.get("datastore");
       String wordlistName = (String) attrMap.get("wordlist");
       // Removals are collected first and applied after the loop, because removing from the map
       // while its key-set iterator runs would make the iterator throw
       // ConcurrentModificationException.
       Vector vRemoveKeys = new Vector();
       Iterator i = attrMap.keySet().iterator();
       while (i.hasNext()) {
           String key = (String) i.next();
           Object value = attrMap.get(key);
           if(!key.equalsIgnoreCase("datastore") &&
                   !key.equalsIgnoreCase("wordlist") && !key.equalsIgnoreCase(dataStoreName) &&
                   !key.equalsIgnoreCase(wordlistName))//don't remove it now
               vRemoveKeys.addElement(key);
           // Changing a sub-map leaves the outer key set untouched, so it can happen during the
           // iteration. containsKey is case-sensitive, so only keys spelled exactly in lowercase
           // are removed.
           if(key.equalsIgnoreCase(wordlistName)){
               System.out.println("############## TextCommandHandler getting HM for " + wordlistName);
               HashMap hm = (HashMap) attrMap.get(wordlistName);
               if(hm.containsKey("wildcard_maxterms"))
                  hm.remove("wildcard_maxterms");
               if(hm.containsKey("fuzzy_score"))
                  hm.remove("fuzzy_score");
               if(hm.containsKey("fuzzy_numresults"))
                  hm.remove("fuzzy_numresults");
           }
           if(key.equalsIgnoreCase(dataStoreName)){
               HashMap hm = (HashMap) attrMap.get(dataStoreName);
               if(hm.containsKey("http_proxy"))
                  hm.remove("http_proxy");
               if(hm.containsKey("ftp_proxy"))
                  hm.remove("ftp_proxy");
               if(hm.containsKey("no_proxy"))
                  hm.remove("no_proxy");
           }
       }
       for(int k = 0; k < vRemoveKeys.size(); k++){
          attrMap.remove(vRemoveKeys.elementAt(k));
       }
    }

    /**
     * Reads the whole CLOB into memory 10 characters at a time and hands the text to
     * parseReportData. A 25-character report takes reads of 10, 10 and 5 before read returns -1,
     * and only nchars characters are appended each time.
     */
    public HashMap readClob(CLOB clobData) throws SQLException,IOException
    {

        StringBuffer readData = new StringBuffer();

        Reader clobStream = clobData.getCharacterStream();

        int nchars = 0;
        char [] buffer = new char [10];
        while((nchars = clobStream.read(buffer)) != -1)
        {
            readData.append(buffer, 0, nchars);
        }
        clobStream.close();
        return parseReportData(readData.toString());
    }

    /**
     * Maps each unindented line's label to its value, and files each indented block as a sub-map
     * under the value of the most recent unindented line. For example, datastore: MY_DS followed
     * by "  http_proxy: proxy.host" gives datastore -> MY_DS and MY_DS -> {http_proxy ->
     * proxy.host}. Labels and values are trimmed, and lines with no colon are skipped.
     */
    public HashMap parseReportData(String reportOutput)throws IOException{
        String[] data;
        String line = null;

        StringReader reader = new StringReader(reportOutput);
        BufferedReader bufReader = new BufferedReader(reader);

        HashMap attributes = new HashMap<String,Object>();
        HashMap subAttr = null;
        String[] lastPair = new String[2];

        while ((line = bufReader.readLine()) != null) {
            data = line.split(":",2);

            if (data != null && data.length == 2) {
                // Preferences start with two spaces
                if ((data[0]).startsWith("  ")) {
                    // Indented lines that come before any unindented one are filed under a null
                    // key, since lastPair starts with nulls.
                    subAttr = (HashMap) attributes.get(lastPair[1]);
                    if (subAttr == null) {
                        subAttr = new HashMap<String,String>();
                        attributes.put(lastPair[1], subAttr);
                    }
                    subAttr.put(data[0].trim(), data[1].trim());
                } else {
                    lastPair[0] = data[0].trim();
                    lastPair[1] = data[1].trim();
                    // A repeated top-level label overwrites the earlier value.
                    attributes.put(data[0].trim(), data[1].trim());
                }
            }
        }
        return (attributes);
     }

        /**
         * Writes the map to standard output. String values print as key -> value. Any other value
         * is cast to HashMap and printed as one tab-indented key:subKey -> value line per entry,
         * then a blank line. These are the two value types parseReportData produces.
         */
        public void print(HashMap h){
        System.out.println("============Printing hashmap values =========");
        Iterator i = h.keySet().iterator();

        while (i.hasNext()) {
            String key = (String) i.next();
            Object value = h.get(key);
            if (value instanceof String) {
                System.out.print(key + " -> " + value + "\n");
            } else {
                HashMap subAttr = (HashMap) value;
                Iterator j = subAttr.keySet().iterator();
                while (j.hasNext()) {
                    String subAttrKey = (String) j.next();
                    Object subAttrValue = subAttr.get(subAttrKey);

                System.out.print("\t"+key+":"+subAttrKey + " -> "+subAttrValue+"\n");
                }
                System.out.println("\n");
            }
        }

     }

       /**
        * Runs the admin object's generated SQL through the caller's connection, and issues no
        * commit or rollback itself. An empty vector executes nothing. If a statement throws, the
        * later ones are not run and the earlier ones have already executed.
        */
       public void applyEditParams(EMConnection con, TextIndexAdminObject admObj) throws SQLException {
           System.out.println("######################applyEditParams IN#################################");
           PreparedStatement pstmt = null;
           try {
               Vector vsqls = admObj.getEditSQLs();
               System.out.println("\t vsqls.size() : " + vsqls.size());
               for (int i = 0; i < vsqls.size(); i++) {
                   // Statements run one at a time in vector order. Each earlier statement is
                   // closed before the next is prepared; the last one is closed in the finally block.
                   if (pstmt != null) pstmt.close();
                   pstmt = con.prepareStatement((String) vsqls.elementAt(i));

                   System.out.println("Statement : " + vsqls.elementAt(i));
                   pstmt.executeUpdate();
               }
           } finally {
               if (pstmt != null) pstmt.close();
           }
           System.out.println("######################applyEditParams OUT#################################");
       }

    /**
     * Loads the index's partitions into the list as rows of partition name, sync type and status,
     * then looks up how the base table and the index are partitioned. The first statement and
     * result set are closed before the variables are reused, so on the normal path the finally
     * block closes only the second pair.
     */
    public void populatePartitionList(EMConnection con, EditIndexPartitionList partList)throws SQLException{

    Vector vData = new Vector();
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try
    {
        pstmt = con.prepareStatement("SELECT IXP_INDEX_PARTITION_NAME, IXP_SYNC_TYPE, IXP_STATUS FROM CTXSYS.CTX_INDEX_PARTITIONS WHERE " +
          "IXP_INDEX_NAME  =? AND IXP_INDEX_OWNER = ?");

        pstmt.setString(1, partList.getIndexName());
        pstmt.setString(2, partList.getOwner());
        rset = pstmt.executeQuery();
        while (rset.next())
        {
            String[] row = new String[3];
            row[0] = rset.getString(1);
            row[1] = rset.getString(2);
            row[2] = rset.getString(3);

            vData.addElement(row);
        }
        // populate receives all rows at once after the loop; an index with no partitions passes an
        // empty vector.
        partList.populate(vData);
        pstmt.close();
        rset.close();

        pstmt = con.prepareStatement(" SELECT DISTINCT T.PARTITIONING_TYPE,I.PARTITIONING_TYPE" +
           "  FROM  DBA_PART_TABLES T,DBA_PART_INDEXES I,CTXSYS.CTX_INDEX_PARTITIONS P WHERE" +
           " T.OWNER=P.IXP_TABLE_OWNER AND T.TABLE_NAME=P.IXP_TABLE_NAME AND I.INDEX_NAME = P.IXP_INDEX_NAME AND" +
           " I.OWNER = P.IXP_INDEX_OWNER AND P.IXP_INDEX_OWNER = ? AND P.IXP_INDEX_NAME =?");

        // Binds owner first and name second to match this query's placeholders, the reverse of the
        // first query.
        pstmt.setString(1, partList.getOwner());
        pstmt.setString(2, partList.getIndexName());
        rset = pstmt.executeQuery();
        // Only the first row is used; with no row, neither partitioning type is set.
        if (rset.next()){
            partList.setTablePartitionedMethod(rset.getString(1));
            partList.setIndexPartitionedMethod(rset.getString(2));
        }

    }
    finally
    {
        if (rset != null) rset.close();
        if (pstmt != null) pstmt.close();
    }

}
   /**
    * Returns up to numRows logged slow queries for the index, slowest first. Each row holds the
    * query text, the partition name (null for whole-index entries) and the time taken. indexName
    * is split at the first dot, so SCOTT.MYIDX gives owner SCOTT and index MYIDX, and A.B.C gives
    * owner A and index B.C.
    */
   public Vector populateQueryList(EMConnection con, String indexName, String numRows)throws SQLException{
    Vector vData = new Vector();
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String ownerName = null;
    try
    {
        int dotPos = indexName.indexOf(".");
        // With no dot, the owner stays null and is bound as SQL NULL; an = comparison with NULL is
        // never true, so the query then returns no rows.
        if(dotPos != -1){
          ownerName = indexName.substring(0,dotPos);
          indexName = indexName.substring(dotPos+1);
        }
        System.out.println("ownerName:"+ownerName);
        System.out.println("indexName:"+indexName);
        System.out.println("Executing Query:"+"select * from (select q.SQ_QUERY,NULL,q.SQ_TIME_TAKEN from CTXSYS.CTX_INDEXES p, CTXSYS.dr$slowqrys q where p.idx_name  = ?  and"+
        "   p.idx_owner = ? "+
        " and   q.sq_idx_id = p.idx_id"+
        " UNION "+
        "select  q.SQ_QUERY,p.ixp_index_partition_name,q.SQ_TIME_TAKEN from CTXSYS.CTX_INDEX_PARTITIONS p, CTXSYS.dr$slowqrys q where p.ixp_index_name = ? "+
        " and   p.ixp_index_owner = ? "+
        " and   q.sq_ixp_id = p.ixp_id order by 3 desc) where rownum <= ?");

        // ORDER BY sits inside the subquery so that ROWNUM, applied outside, counts rows after
        // sorting and keeps the slowest. The first branch covers queries logged against the whole
        // index, the second those against its partitions, and UNION drops duplicate rows.
        pstmt = con.prepareStatement("select * from (select q.SQ_QUERY,NULL,q.SQ_TIME_TAKEN from CTXSYS.CTX_INDEXES p, CTXSYS.dr$slowqrys q where p.idx_name  = ?  and"+
        "   p.idx_owner = ? "+
        " and   q.sq_idx_id = p.idx_id"+
        " UNION "+
        "select  q.SQ_QUERY,p.ixp_index_partition_name,q.SQ_TIME_TAKEN from CTXSYS.CTX_INDEX_PARTITIONS p, CTXSYS.dr$slowqrys q where p.ixp_index_name = ? "+
        " and   p.ixp_index_owner = ? "+
        " and   q.sq_ixp_id = p.ixp_id order by 3 desc) where rownum <= ?");

        pstmt.setString(1, indexName);
        pstmt.setString(2, ownerName);
        pstmt.setString(3, indexName);
        pstmt.setString(4, ownerName);
        // numRows is bound as a string and compared with ROWNUM, so it must hold a number; for
        // example, 10 returns at most ten rows.
        pstmt.setString(5, numRows);
        rset = pstmt.executeQuery();
        while (rset.next())
        {
            String[] row = new String[3];
            row[0] = rset.getString(1);
            row[1] = rset.getString(2);
            row[2] = rset.getString(3);

            vData.addElement(row);
        }
    }
    finally
    {
        if (rset != null) rset.close();
        if (pstmt != null) pstmt.close();
    }
    System.out.println("Number of QueryLog Rows:"+vData.size());
    return vData;
   }

    /**
     * Points both attribute sets at one partition and overwrites owner, sync mode, parallel degree
     * and sync interval with that partition's values. The lookup uses the original index name and
     * the partition name, not the owner. With no matching row, only the partition name changes.
     */
    public void setPartitionAttributes(EMConnection con, String partitionName, TextIndexAdminObject admObj)throws SQLException{
    TextIndexAttributes txtObjCurr = (TextIndexAttributes) admObj.getCurrentAttributes();
    TextIndexAttributes txtObjOrig = (TextIndexAttributes) admObj.getOriginalAttributes();
    txtObjCurr.setPartitionName(partitionName);
    txtObjOrig.setPartitionName(partitionName);
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
        pstmt = con.prepareStatement(" select IXP_TABLE_OWNER,IXP_SYNC_TYPE,IXP_SYNC_PARA_DEGREE,IXP_SYNC_INTERVAL " +
        " from CTXSYS.CTX_INDEX_PARTITIONS where IXP_INDEX_NAME = ? AND IXP_INDEX_PARTITION_NAME = ?");

        pstmt.setString(1, txtObjOrig.getIndexName());
        pstmt.setString(2, partitionName);
        rset = pstmt.executeQuery();
        if ( rset.next() )
        {
           txtObjCurr.setOwner(rset.getString(1));
           txtObjCurr.setSyncMode(rset.getString(2));
           txtObjCurr.setParallelDeg(rset.getString(3));
           // The interval is read once and given to both sets; as in populateAdminObject,
           // parseInterval runs after each setSyncInterval.
           String syncInterval = rset.getString(4);
           txtObjCurr.setSyncInterval(syncInterval);
           txtObjCurr.parseInterval(txtObjCurr.getSyncInterval());
           txtObjOrig.setOwner(rset.getString(1));
           txtObjOrig.setSyncMode(rset.getString(2));
           txtObjOrig.setParallelDeg(rset.getString(3));
           txtObjOrig.setSyncInterval(syncInterval);
           txtObjOrig.parseInterval(txtObjOrig.getSyncInterval());
        }
    }
    finally
    {
        if (rset != null) rset.close();
        if (pstmt != null) pstmt.close();
    }

   }

    /**
     * Switches query statistics by calling CTX_OUTPUT.enable_query_stats or disable_query_stats
     * with indexName as given. Only the exact string enabled selects enable; any other value,
     * Enabled included, disables. These are the same two strings getQueryStats returns.
     */
    public void enableDisableQueryStats(EMConnection con,String indexName,String status)throws SQLException{
    System.out.println("Index Name:"+indexName+" Status:"+status);

    OracleCallableStatement callableStmt = null;
    PreparedStatement pstmtPar = null;
    ResultSet rsetPar = null;

    try
    {
        String statement = "BEGIN ";
        if(status.equals("enabled"))
             statement += " CTX_OUTPUT.enable_query_stats(?)";
        else
            statement += " CTX_OUTPUT.disable_query_stats(?)";

        statement = statement + "; END;";
        callableStmt = (OracleCallableStatement) con.prepareCall(statement);

        callableStmt.setString(1, indexName);
        callableStmt.execute();
    }
    finally
    {
        if (rsetPar != null) rsetPar.close();
        if (callableStmt != null) callableStmt.close();
    }

}
    /**
     * Reports whether query statistics are on for an owner-qualified index name, split at the
     * first dot as in populateQueryList. upper() makes stored values such as yes or Yes compare
     * equal to YES. Any other value, or no matching row, yields disabled.
     */
    public String getQueryStats(EMConnection con,String indexName)throws SQLException{
    String result = "disabled";
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String ownerName = null;
    try
    {
        int dotPos = indexName.indexOf(".");
        if(dotPos != -1){
          ownerName = indexName.substring(0,dotPos);
          indexName = indexName.substring(dotPos+1);
        }
        System.out.println("ownerName:"+ownerName);
        System.out.println("indexName:"+indexName);

        System.out.println("Executing Query: SELECT upper(IDX_QUERY_STATS_ENABLED) "+
                "from CTXSYS.CTX_INDEXES where IDX_NAME=? and IDX_OWNER=?");

        pstmt = con.prepareStatement(" SELECT upper(IDX_QUERY_STATS_ENABLED) "+
                "from CTXSYS.CTX_INDEXES where IDX_NAME=? and IDX_OWNER=?");

        pstmt.setString(1, indexName);
        pstmt.setString(2, ownerName);
        rset = pstmt.executeQuery();
        if ( rset.next() )
        {
            result = rset.getString(1);
            if (result.equals("YES"))
               result = "enabled";
            else
               result = "disabled";
        }
    }
    finally
    {
        if (rset != null) rset.close();
        if (pstmt != null) pstmt.close();
    }
    return result;
    }

}
