/*
 * Fetches Oracle Text reports (size, statistics, object description, creation script) for the
 * index and optional partition currently selected in a shared TextIndexHealthList. Reports come
 * either from CTX_REPORT procedures run over the list's target connection or from text already
 * stored in the repository table MGMT_TEXT_INDEX_STATS. Raw report text is saved on the list.
 * parseReportData then splits it into label/value pairs, which the three parse methods map onto
 * detail objects held by the same list. refresh submits a "TextIndexStats" job unless a scheduled,
 * running or unknown-state execution exists for the same index, partition and target. Every lookup
 * keys on "OWNER.INDEX", the partition index name or the literal "null", and the target GUID.
 */
package oracle.sysman.emo.txt;

import java.io.IOException;
import java.io.Reader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;

public class TextIndexProcessingBean {

  /**
   * Shared state read and written by every method: the selected index and partition, the target
   * connection, target name and type, the raw report texts, and the parsed detail objects.
   */
  TextIndexHealthList  m_indexHealthList;
  private static final Log4jLogger s_log = Log4jLogger.getInstance(TextIndexProcessingBean.class.getSimpleName());

  public TextIndexProcessingBean(TextIndexHealthList healthList) {
    m_indexHealthList = healthList;
  }

  /**
   * Returns {job name, job id, execution id} of a newly submitted job, or null when a matching
   * pending execution already exists. When the target connection is null, it returns an array of
   * three nulls. repConn is closed in every case, including when the lookup or submission throws,
   * so the caller must not reuse it.
   */
  public String[] refresh(Connection repConn) throws Exception{
    String[] ids = null;
    try{
      if(!isJobAlreadyExists(repConn)){
        ids = createTextIndexStatCollectionJob(repConn);
      } 
    }finally{
      JDBCUtil.close(repConn);
    }
    return ids;
  }

  /**
   * Checks only the raw statistics text: true when it is non-null and at least one character long;
   * size and object data are not looked at.
   */
  public boolean isStatsPopulated(){
    if(m_indexHealthList.getSelectedIndexStatisticsData() != null && m_indexHealthList.getSelectedIndexStatisticsData().length() >0)
      return true;
    else
      return false;
  }

  /**
   * Loads stored report data from the repository only if no statistics text is held yet;
   * collectAllDataFromRepository closes repConn itself. Errors are not thrown: they are stored on
   * the list and logged.
   */
  public void start(Connection repConn) {
    try{
      if(m_indexHealthList.getSelectedIndexStatisticsData() == null || m_indexHealthList.getSelectedIndexStatisticsData().length() <=0){
        collectAllDataFromRepository(repConn);
      }
    }catch(Exception ex){
      m_indexHealthList.setException(ex);
      s_log.error("Error while retrieving Text Index Size and Statistics:", ex);
      return;
    }finally{
      // Runs on success, on failure and on the skip path, so the list is marked initialized
      // however this method ends.
      m_indexHealthList.setStatisticsInitialized(true);
    }
  }

  public void populateTextIndexSize() throws SQLException, IOException {
    ResultSet result = null;
    OracleCallableStatement callableStmt = null;
    // Arguments are the owner-qualified index name, a CLOB out parameter receiving the report, and
    // the partition name.
    String sSql = "BEGIN  CTX_REPORT.index_size(?,?,?); END;";

    try{
      // Without a target connection nothing is fetched and the previously held size text is left
      // unchanged.
      if(m_indexHealthList.getEMConnection() != null){

        callableStmt = (OracleCallableStatement)m_indexHealthList.getEMConnection().prepareCall (sSql);
        String indexName = m_indexHealthList.getSelectedIndexDetails().getIndexName();
        String ownerName = m_indexHealthList.getSelectedIndexDetails().getIndexOwner();

        // CTX_REPORT receives the name qualified by owner, e.g. owner APP and index DOCS_IDX give
        // "APP.DOCS_IDX".
        callableStmt.setString(1,ownerName+"."+indexName);

        callableStmt.registerOutParameter(2, Types.CLOB);
        // Null when no partition is selected, which asks for the report on the index as a whole.
        callableStmt.setString(3,getSelectedPartitionIndexName());   //Partition Name
        callableStmt.execute();
        CLOB sizeData = (CLOB) callableStmt.getCLOB(2);
        // Only the raw text is stored here; parseSizeData must be called afterwards to fill the
        // parsed size list.
        m_indexHealthList.setSelectedIndexSizeData(readClob(sizeData));
      }
    }finally{
      JDBCUtil.close(callableStmt);
    }
  }

  // Splits a "|"-separated CTX_REPORT output into "label: value" pairs
  public static Vector parseReportData(String reportOutput){
   // Tokens are split on "|" only, so line breaks are not separators, and empty tokens are
   // dropped. Each token splits at its first colon, and both sides are trimmed. Example: "a:
   // 1|header|b: x:y" yields (a,"1") and (b,"x:y"). "header" has no colon and is discarded.
   StringTokenizer st = new StringTokenizer(reportOutput, "|");
   String line = null;
   Vector labelData = new Vector();
   while(st.hasMoreTokens()){
      line = st.nextToken();
      String [] data = line.split(":",2);
      if(data != null && data.length ==2){
       LabelValue labValObj = new LabelValue();
       labValObj.setLabel(data[0].trim());
       labValObj.setValue(data[1].trim());
       labelData.add(labValObj);
      }
   }
   return labelData;
  }

  /**
   * Each pair whose label starts with "INDEX (" begins a new TextIndexSizeDetails named by its
   * value. The next up-to-six pairs are consumed as that entry's attributes, matched by exact
   * label, and the entry is appended to the list already held without clearing it. Null size text
   * leaves the list untouched.
   */
  public void parseSizeData(){

    String sizeData = m_indexHealthList.getSelectedIndexSizeData();
    if(sizeData == null) return;
    Vector labelData = TextIndexProcessingBean.parseReportData(sizeData);
    Iterator itr = labelData.iterator();

    while(itr.hasNext()){
      LabelValue labValObj =(LabelValue)itr.next();
      if(labValObj.getLabel().startsWith("INDEX (")){
       TextIndexSizeDetails sizeObj = new TextIndexSizeDetails();
       sizeObj.setInternalIndexName(labValObj.getValue());

       // Six matches the number of attribute labels tested below. Pairs consumed here are not
       // examined again by the outer loop, even if unrecognized.
       for(int i=1;i<7;i++){
        if(itr.hasNext()){
          LabelValue tlabValObj =(LabelValue)itr.next();
          if(tlabValObj.getLabel().equals("TABLE NAME")){
            sizeObj.setInternalIndexTableName(tlabValObj.getValue());
          }else if(tlabValObj.getLabel().equals("TABLESPACE NAME")){
            sizeObj.setIndexTableSpaceName(tlabValObj.getValue());
          }else if(tlabValObj.getLabel().equals("BLOCKS ALLOCATED")){
            sizeObj.setIndexBlocksAllocated(tlabValObj.getValue());
          }else if(tlabValObj.getLabel().equals("BLOCKS USED")){
            sizeObj.setIndexBlocksUsed(tlabValObj.getValue());
          }else if(tlabValObj.getLabel().equals("BYTES ALLOCATED")){
            // Splits on any single 'K' or 'B' character, not on "KB", then takes the text after
            // the first whitespace followed by "(". Example: "65536 (64.00 KB)" gives "65536
            // (64.00 ", then ["65536","64.00 "], storing "64.00 " with its trailing space. A value
            // without " (" sets nothing.
            String [] dt = tlabValObj.getValue().split("[KB]");
            if(dt != null){
              String [] dt2 = dt[0].split("\\s\\(");
              if(dt2 != null && dt2.length == 2){
                sizeObj.setIndexBytesAllocated(dt2[1]);
              }
            }
          }else if(tlabValObj.getLabel().equals("BYTES USED")){
            // Same extraction as for BYTES ALLOCATED: the text inside the parentheses up to the
            // first K or B.
            String [] dt = tlabValObj.getValue().split("[KB]");
            if(dt != null){
              String [] dt2 = dt[0].split("\\s\\(");
              if(dt2 != null && dt2.length == 2){
                sizeObj.setIndexBytesUsed(dt2[1]);
              }
            }
          }
        }
       }

       m_indexHealthList.getSelectedIndexSizeDataParsed().add(sizeObj);
      }
    }
  }

  /**
   * A fresh TextIndexStatistics is installed before the null check, so missing statistics text
   * leaves an empty object rather than the previous one. Labels are compared exactly and
   * case-sensitively.
   */
  public void parseStatisticsData(){

    TextIndexStatistics textStats = new TextIndexStatistics();
    m_indexHealthList.setSelectedIndexStatistics(textStats);
    String statData = m_indexHealthList.getSelectedIndexStatisticsData();
    if(statData == null) return;
    Vector labelData = TextIndexProcessingBean.parseReportData(statData);
    Iterator itr = labelData.iterator();

    while(itr.hasNext()){
      LabelValue labValObj =(LabelValue)itr.next();

      // At this level "unique tokens" is the overall count; the same label inside a "token type"
      // block is handled separately below.
      if(labValObj.getLabel().equals("indexed documents")){
        textStats.setIndexedDocCount(labValObj.getValue());
      }else if(labValObj.getLabel().equals("allocated docids")){
        textStats.setAllocatedDocIds(labValObj.getValue());
      }else if(labValObj.getLabel().equals("$I rows")){
        textStats.setNoOf$IRows(labValObj.getValue());
      }else if(labValObj.getLabel().equals("unique tokens")){
        textStats.setUniqueTokens(labValObj.getValue());
      }else if(labValObj.getLabel().equals("average $I rows per token")){
        textStats.setAvg$IRowsPerToken(labValObj.getValue());
      }else if(labValObj.getLabel().equals("average size per token")){
        textStats.setAvgSizePerToken(labValObj.getValue());
      }else if(labValObj.getLabel().equals("average frequency per token")){
        textStats.setAvgFrequenceyPerToken(labValObj.getValue());
      }else if(labValObj.getLabel().equals("token type")){
        textStats.setTokenType(labValObj.getValue());
        // The six pairs after "token type" are read as that type's figures, whatever their labels.
        // When several token types are reported, each later block overwrites these setters, so the
        // last type's values remain.
        for(int idx =1; idx<=6; idx++){
          if(itr.hasNext()){
            labValObj =(LabelValue)itr.next();
            if(labValObj.getLabel().equals("unique tokens")){
              textStats.setTokentypeUniqueTokens(labValObj.getValue());
            }else if(labValObj.getLabel().equals("total rows")){
              textStats.setTotalRows(labValObj.getValue());
            }else if(labValObj.getLabel().equals("average rows")){
              textStats.setAvgRows(labValObj.getValue());
            }else if(labValObj.getLabel().equals("total size")){
              textStats.setTotalSize(labValObj.getValue());
            }else if(labValObj.getLabel().equals("average size")){
              textStats.setAvgSize(labValObj.getValue());
            }else if(labValObj.getLabel().equals("average frequency")){
              textStats.setAvgFrequency(labValObj.getValue());
            }
          }
        }
      }else if(labValObj.getLabel().equals("total size of $I data")){
        textStats.setTotalSizeOf$IData(labValObj.getValue());
      }else if(labValObj.getLabel().equals("estimated row fragmentation")){
        textStats.setEstimatedRowFragmentPercent(labValObj.getValue());
      }else if(labValObj.getLabel().equals("garbage docids")){
        textStats.setGarbageDocIds(labValObj.getValue());
      }else if(labValObj.getLabel().equals("estimated garbage size")){
        textStats.setEstimatedGarbageSize(labValObj.getValue());
      }

    }
  }

  /**
   * Returns null when no partition is selected. Otherwise it looks up the selected index's
   * partition map under "OWNER_INDEX_PARTITION", e.g. "APP_DOCS_IDX_P1", and returns that entry's
   * partition index name. The map must hold that key, or the call on colObj raises
   * NullPointerException.
   */
  public String getSelectedPartitionIndexName(){
    String indexOwner = m_indexHealthList.getSelectedIndexDetails().getIndexOwner();
    String indexName = m_indexHealthList.getSelectedIndexDetails().getIndexName();
    String selPartitionName = m_indexHealthList.getSelectedIndexPartitionName();
    String hashMapKey = indexOwner + "_" + indexName + "_" + selPartitionName;

    if (selPartitionName == null) {
      return null;
    }

    TextIndexHealthDetails indexHealthDetailsObj = m_indexHealthList.getSelectedIndexDetails();

    PartitionIndexHealthDetails colObj = (PartitionIndexHealthDetails)indexHealthDetailsObj.getPartitionDetails().get(hashMapKey);
    return colObj.getPartitionIndexName();
  }


  /**
   * Same pattern as populateTextIndexSize, but it calls CTX_REPORT.index_stats with the fixed
   * trailing arguments shown. The result is stored as the raw statistics text that
   * parseStatisticsData and isStatsPopulated read.
   */
  public void populateTextIndexStatistics() throws SQLException, IOException {
      ResultSet result = null;
      OracleCallableStatement callableStmt = null;
      String sSql = "BEGIN CTX_REPORT.index_stats(?,?,?,TRUE,5); END;";

      try{
        if(m_indexHealthList.getEMConnection() != null){
          callableStmt = (OracleCallableStatement)m_indexHealthList.getEMConnection().prepareCall(sSql);
          String indexName = m_indexHealthList.getSelectedIndexDetails().getIndexName();
          String ownerName = m_indexHealthList.getSelectedIndexDetails().getIndexOwner();
          callableStmt.setString(1,ownerName+"."+indexName);
          callableStmt.registerOutParameter(2, Types.CLOB);
          callableStmt.setString(3,getSelectedPartitionIndexName());  //Partition Name
          callableStmt.execute();
          CLOB sizeData = (CLOB) callableStmt.getCLOB(2);
          m_indexHealthList.setSelectedIndexStatisticsData(readClob(sizeData));
        }
      }finally{
        JDBCUtil.close(callableStmt);
      }
  }

  /**
   * Copies the CLOB's character stream in ten-character chunks until read returns -1. An empty
   * CLOB yields "", and a null argument throws NullPointerException at getCharacterStream.
   */
  public static String readClob(CLOB clobData) throws SQLException, IOException{
    StringBuffer readData = new StringBuffer();
  	Reader clobStream = clobData.getCharacterStream();
		int nchars = 0;
		char[] buffer = new char[10];
		while ((nchars = clobStream.read(buffer)) != -1) {
			readData.append(buffer, 0, nchars);
		}
		clobStream.close();

    return readData.toString();
  }

  /**
   * describe_index takes no partition argument, so the object description always covers the whole
   * index; the raw text is stored for parseObjectsData.
   */
  public void populateTextIndexObjects() throws SQLException, IOException {
      ResultSet result = null;
      OracleCallableStatement callableStmt = null;
      String sSql = "BEGIN  CTX_REPORT.describe_index(?,?); END;";

      try{
        if(m_indexHealthList.getEMConnection() != null){
          callableStmt = (OracleCallableStatement)m_indexHealthList.getEMConnection().prepareCall(sSql);
          String indexName = m_indexHealthList.getSelectedIndexDetails().getIndexName();
          String ownerName = m_indexHealthList.getSelectedIndexDetails().getIndexOwner();

          callableStmt.setString(1,ownerName+"."+indexName);
          callableStmt.registerOutParameter(2, Types.CLOB);       
          callableStmt.execute();
          CLOB sizeData = (CLOB) callableStmt.getCLOB(2);
          m_indexHealthList.setSelectedIndexObjectsData(readClob(sizeData));
        }
      }finally{
        JDBCUtil.close(callableStmt);
      }
  }

  /**
   * Builds and submits a "TextIndexStats" job for the selected target. Its variables carry the
   * target connection's user name, password and role, the owner-qualified index name, the
   * partition name or "null", and the target GUID. Returns {job name, job id, execution id}. With
   * no target connection nothing is submitted and all three entries stay null. The target
   * connection must be an EMConnection, or the casts throw ClassCastException.
   */
  public String[] createTextIndexStatCollectionJob(Connection repCon)throws Exception
  {
    Connection targetCon = m_indexHealthList.getEMConnection();
    String userName = null;
    String password = null;
    String role = null;
    String indexName = m_indexHealthList.getSelectedIndexDetails().getIndexName();;
    String ownerName = m_indexHealthList.getSelectedIndexDetails().getIndexOwner();;
    String partitionName = this.getSelectedPartitionIndexName();
    // The string "null" stands for no partition. It matches nvl(partn_name,'null') in the
    // repository queries and the PartitionName values the job lookups compare against.
    partitionName = (partitionName != null )?partitionName : "null" ;
    
    String targetGuid =  this.getTargetGUID(repCon);
    // Appending the current millisecond count gives each submission its own job name.
    String jobName = "EM_IDX_STAT_JOB" +  Calendar.getInstance().getTimeInMillis();
    String jobComments = "Computes Size and Statistics of a given Text Index "+ownerName+"."+indexName;
    // Comments name the partition after a colon only when a real partition is selected.
    if(!partitionName.equals("null")){
      jobComments = jobComments +":"+partitionName;      
    }
    String[] idsWithName = new String[3];

    if(targetCon != null){
     try{
      userName = ((EMConnection)(targetCon)).getUsername();
      password = ((EMConnection)(targetCon)).getPassword();
      role =((EMConnection)(targetCon)).getConnectingRole();

      Job job = Job.createForNew(jobName, "TextIndexStats", jobComments);

      Target target = new JobTarget(m_indexHealthList.getTargetDB(),m_indexHealthList.getTargetType());
      job.addTarget(target);

      List<Variable> variables = new ArrayList();

      variables.add(new JobVariable("dbUserName", userName));
      variables.add(new JobVariable("dbPassword", password));
      variables.add(new JobVariable("dbRole", role));
      variables.add(new JobVariable("IndexName", ownerName+"."+indexName));
      variables.add(new JobVariable("PartitionName", partitionName));
      variables.add(new JobVariable("TargetGUID",targetGuid));

      job.addVariables(variables);
      JobManager.instance().submitJob(repCon, job);
      idsWithName[0] = jobName;      
      idsWithName[1] = job.getJobId();
      idsWithName[2] = job.getExecutionId();
     }catch(Exception ex){
      s_log.error("Error while submiting TextIndexStats job:"+ex.getMessage());
      // Logged with the message only, then rethrown, so refresh's finally block still closes the
      // repository connection.
      throw ex;
     }
    }

    return idsWithName;
  }

  /**
   * Unlike the other CTX_REPORT calls, this returns the script directly instead of storing it on
   * the list; null without a target connection.
   */
  public String populateTextIndexCreationScript() throws SQLException, IOException {
      ResultSet result = null;
      OracleCallableStatement callableStmt = null;
      String sSql = "BEGIN  CTX_REPORT.create_index_script(?,?); END;";
      String script = null;

      try{
        if(m_indexHealthList.getEMConnection() != null){
          callableStmt = (OracleCallableStatement)m_indexHealthList.getEMConnection().prepareCall(sSql);
          String indexName = m_indexHealthList.getSelectedIndexDetails().getIndexName();
          String ownerName = m_indexHealthList.getSelectedIndexDetails().getIndexOwner();

          callableStmt.setString(1,ownerName+"."+indexName);
          callableStmt.registerOutParameter(2, Types.CLOB);
          callableStmt.execute();
          CLOB sizeData = (CLOB) callableStmt.getCLOB(2);
          script = readClob(sizeData);
        }
      }finally{
        JDBCUtil.close(callableStmt);
      }
      return script;
  }


  /**
   * Installs a fresh TextIndexObjectDetails before the null check, so absent text leaves an empty
   * object. Labels are matched exactly, and a label repeated in the report overwrites the earlier
   * value.
   */
  public void parseObjectsData(){

   TextIndexObjectDetails textObjects = new TextIndexObjectDetails();
   m_indexHealthList.setSelectedIndexObjects(textObjects);
   String objData = m_indexHealthList.getSelectedIndexObjectsData();
   if(objData == null) return;
   Vector labelData = TextIndexProcessingBean.parseReportData(objData);
   Iterator itr = labelData.iterator();

    while(itr.hasNext()){
      LabelValue labValObj =(LabelValue)itr.next();

      if(labValObj.getLabel().equals("datastore")){
       textObjects.setDataStore(labValObj.getValue());
      }else if(labValObj.getLabel().equals("filter")){
       textObjects.setFilter(labValObj.getValue());
      }else if(labValObj.getLabel().equals("section group")){
       textObjects.setSectionGroup(labValObj.getValue());
      }else if(labValObj.getLabel().equals("lexer")){
       textObjects.setLexer(labValObj.getValue());
      }else if(labValObj.getLabel().equals("wordlist")){
       textObjects.setWordList(labValObj.getValue());
      }else if(labValObj.getLabel().equals("stemmer")){
       textObjects.setStemmer(labValObj.getValue());
      }else if(labValObj.getLabel().equals("fuzzy_match")){
       textObjects.setFuzzyMatch(labValObj.getValue());
      }else if(labValObj.getLabel().equals("stoplist")){
       textObjects.setStopList(labValObj.getValue());
      }else if(labValObj.getLabel().equals("storage")){
       textObjects.setStorage(labValObj.getValue());
      }
    }
  }

  /**
   * Reads stored stat, size and object texts plus a formatted collection time for the selected
   * index, partition and target. Only the first row in coll_time text order is used. That row sets
   * all three raw texts and the timestamp, then parses each. With no row nothing changes. Both the
   * statement and conn are closed here.
   */
  public void collectAllDataFromRepository(Connection conn) throws SQLException{
    PreparedStatement stmt = null;
    ResultSet result = null;
    String sSql = " select a.stat_data,a.size_data,a.objects_data,to_char(a.collection_timestamp,'MON dd,YYYY HH:MI:SS PM') coll_time "+
                  " from  MGMT_TEXT_INDEX_STATS a ,MGMT_TARGETS c "+
                  " where a.INDEX_NAME= ? "+
                  " and nvl(a.PARTN_NAME,'null') = ? "+
                  " and a.TARGET_GUID = c.TARGET_GUID "+
                  " and c.TARGET_NAME = ? "+
                  " and c.TARGET_TYPE = ? "+
                  " order by coll_time";
    try{
      if(conn!=null){
        stmt = conn.prepareStatement(sSql);
        String indexName = m_indexHealthList.getSelectedIndexDetails().getIndexName();
        String ownerName = m_indexHealthList.getSelectedIndexDetails().getIndexOwner();
        String partitionName = this.getSelectedPartitionIndexName();
        // "null" pairs with nvl(a.PARTN_NAME,'null') so rows for the unpartitioned index are
        // found.
        partitionName = (partitionName != null) ? partitionName : "null" ;
        System.out.println("Executing SQL:"+sSql);
        System.out.println("Parameters:"+ownerName+"."+indexName+","+partitionName+","+m_indexHealthList.getTargetDB()+","+m_indexHealthList.getTargetType());
        stmt.setString(1,ownerName+"."+indexName);
        stmt.setString(2,partitionName);
        stmt.setString(3,m_indexHealthList.getTargetDB());
        stmt.setString(4,m_indexHealthList.getTargetType());
        result = stmt.executeQuery();
        int ridx = 0;
        int numOfColumns = 0;
        if(result.next()){
          String statData =result.getString(1);
          m_indexHealthList.setSelectedIndexStatisticsData(statData);
          String sizeData = result.getString(2);
          m_indexHealthList.setSelectedIndexSizeData(sizeData);
          String objectData = result.getString(3);
          m_indexHealthList.setSelectedIndexObjectsData(objectData);
          String timeStamp = result.getString(4);
          // The zone abbreviation comes from the JVM default time zone at the current moment; e.g.
          // " PST" is appended to the formatted collection time.
          DateFormat df2 = new SimpleDateFormat( "z" );
          df2.setTimeZone(TimeZone.getDefault());
          String timeZone =  df2.format( new Date());
          timeStamp = timeStamp +" "+timeZone;
          m_indexHealthList.setStatsCollectedOn(timeStamp);
          ridx++;
          // Each parser reads its own raw text from the list, so their order does not matter.
          parseSizeData();
          parseStatisticsData();
          parseObjectsData();
        }
      }
    }catch(SQLException ex){
      throw ex;
    }finally{
      JDBCUtil.close(stmt,result);
      JDBCUtil.close(conn);
    }
  }
  
  /**
   * Finds a pending TextIndexStats execution for the selected index, partition and target, and
   * returns {job name, job id, execution id}. It returns null if none exists or repCon is null.
   * When several executions qualify, the first in HashMap iteration order is returned, which is
   * unspecified.
   */
  public String[] getJobDetails(Connection repCon) throws SQLException{
    PreparedStatement stmt = null;
    ResultSet result = null;    
    String[] ids = null;
    String[] paramArray = null;
    String sSql = "select p.job_id,p.execution_id,p.parameter_name,p.scalar_value,Job.job_name"+
    " from GC$JOB_EXECUTION_PARAMETERS p,MGMT$JOB_EXECUTION_HISTORY JobSumm,MGMT$JOBS Job"+
    " where Job.job_id=JobSumm.job_id AND JobSumm.job_id=p.job_id AND JobSumm.execution_id=p.execution_id"+
    " AND Job.job_type='TextIndexStats' AND JobSumm.state_cycle IN('SCHEDULED','RUNNING','UNKNOWN')"+ 
    " AND (p.parameter_name, p.scalar_value ) IN (('IndexName',?),('PartitionName',?),('TargetGUID',?))";
    
    try{
      if(repCon!=null){
        
        stmt = repCon.prepareStatement(sSql);
        String jobId =null;
        String execId = null;
        String jobName= null;
        String indexName = m_indexHealthList.getSelectedIndexDetails().getIndexName();;
        String ownerName = m_indexHealthList.getSelectedIndexDetails().getIndexOwner();;
        String partitionName = this.getSelectedPartitionIndexName();
        partitionName = (partitionName != null )?partitionName : "null" ;
        String targetGUID = this.getTargetGUID(repCon);
        String full_index_name = ownerName+"."+indexName;
        stmt.setString(1,full_index_name);
        stmt.setString(2,partitionName);
        stmt.setString(3,targetGUID);
        
        // execution id -> {IndexName, PartitionName, TargetGUID, job id, job name}
        HashMap hm = new HashMap();
       
        result = stmt.executeQuery();
        // Each row is one parameter of one execution. The IN list admits a row when any one of the
        // three name/value pairs matches, so rows are gathered per execution id before all three
        // are checked.
        while(result.next()){          
          String exec_id  = result.getString(2);
          // Example: an execution with rows (IndexName,"APP.DOCS_IDX"), (PartitionName,"null") and
          // (TargetGUID,G) ends as ["APP.DOCS_IDX","null",G,jobId,jobName]. An execution for
          // another index on the same target fills only slots 1 and 2 and is rejected below.
          paramArray = (String[])hm.get(exec_id);
          if(paramArray == null){
            paramArray = new String[5];
            paramArray[3] = result.getString(1);
            paramArray[4] = result.getString(5);
          }
          
          String paramName = result.getString(3);
          String paramValue = result.getString(4);
          if(paramName.equals("IndexName")){
            paramArray[0] = paramValue;
          }else if(paramName.equals("PartitionName")){
            paramArray[1] = paramValue;
          }else if(paramName.equals("TargetGUID")){
            paramArray[2] = paramValue;
          }
          
          hm.put(exec_id,paramArray);
        }
        if(!hm.isEmpty()){
          Set s = hm.keySet();
          Iterator itr = s.iterator();          
          while(itr.hasNext()){
            String currExecId  = (String)itr.next();            
            paramArray = (String[])hm.get(currExecId);
            // Accepts an execution only when all three parameters were seen and equal the expected
            // values.
            if(paramArray!=null && paramArray[0] !=null && paramArray[0].equals(full_index_name) && paramArray[1] !=null && paramArray[1].equals(partitionName) && paramArray[2]!=null && paramArray[2].equals(targetGUID)){              
              jobId = paramArray[3];
              jobName = paramArray[4];
              execId = currExecId;
              break;
            }
          }
        }
        
        if (jobId != null && jobName!=null && execId!=null)
        {
          ids = new String[3];
          ids[0] = jobName;      
          ids[1] = jobId;
          ids[2] = execId;
        }
      }     
    }finally{
      JDBCUtil.close(stmt,result);
    }
    return ids;
    
  }
  
  /**
   * Applies the same query and per-execution grouping as getJobDetails, but only reports whether a
   * match exists. Executions outside SCHEDULED, RUNNING or UNKNOWN are not counted, so once a job
   * finishes refresh may submit another.
   */
  public boolean isJobAlreadyExists(Connection repCon) throws SQLException{
    PreparedStatement stmt = null;
    ResultSet result = null;    
    
    String sSql = "select p.job_id,p.execution_id,p.parameter_name,p.scalar_value,Job.job_name"+
    " from GC$JOB_EXECUTION_PARAMETERS p,MGMT$JOB_EXECUTION_HISTORY JobSumm,MGMT$JOBS Job"+
    " where Job.job_id=JobSumm.job_id AND JobSumm.job_id=p.job_id AND JobSumm.execution_id=p.execution_id"+
    " AND Job.job_type='TextIndexStats' AND JobSumm.state_cycle IN('SCHEDULED','RUNNING','UNKNOWN')"+ 
    " AND (p.parameter_name, p.scalar_value ) IN (('IndexName',?),('PartitionName',?),('TargetGUID',?))";
    
    boolean jobExist = false;
    
    String[] paramArray = null;
    
    try{
      if(repCon!=null){
        
        stmt = repCon.prepareStatement(sSql);
        String indexName = m_indexHealthList.getSelectedIndexDetails().getIndexName();;
        String ownerName = m_indexHealthList.getSelectedIndexDetails().getIndexOwner();;
        String partitionName = this.getSelectedPartitionIndexName();
        partitionName = (partitionName != null )?partitionName : "null" ;
        String targetGUID = this.getTargetGUID(repCon);
        String full_index_name = ownerName+"."+indexName;
        stmt.setString(1,full_index_name);
        stmt.setString(2,partitionName);
        stmt.setString(3,targetGUID);
        
        // execution id -> {IndexName, PartitionName, TargetGUID, job id}
        HashMap hm = new HashMap();
       
        result = stmt.executeQuery();
        while(result.next()){          
          String exec_id  = result.getString(2);
          paramArray = (String[])hm.get(exec_id);
          if(paramArray == null){
            // Four slots suffice here because the job name is not needed, only the three
            // parameters and the job id.
            paramArray = new String[4];
            paramArray[3] = result.getString(1);
          }
          
          String paramName = result.getString(3);
          String paramValue = result.getString(4);
          if(paramName.equals("IndexName")){
            paramArray[0] = paramValue;
          }else if(paramName.equals("PartitionName")){
            paramArray[1] = paramValue;
          }else if(paramName.equals("TargetGUID")){
            paramArray[2] = paramValue;
          }
          
          hm.put(exec_id,paramArray);
        }
        if(!hm.isEmpty()){
          Set s = hm.keySet();
          Iterator itr = s.iterator();          
          while(itr.hasNext()){
            String currExecId  = (String)itr.next();            
            paramArray = (String[])hm.get(currExecId);
            if(paramArray!=null && paramArray[0] !=null && paramArray[0].equals(full_index_name) && paramArray[1] !=null && paramArray[1].equals(partitionName) && paramArray[2]!=null && paramArray[2].equals(targetGUID)){              
              jobExist = true;
              break;
            }
          }
        }
      } 
    }finally{
      JDBCUtil.close(stmt,result);
    }
    return jobExist;
    
  }
  
  /**
   * Returns the GUID from the first MGMT_TARGETS row matching the list's target name and type. It
   * returns null when nothing matches or conn is null, and it leaves conn open for the caller.
   */
  private String getTargetGUID(Connection conn) throws SQLException{
    PreparedStatement stmt = null;
    ResultSet result = null;
    String sSql = " select a.TARGET_GUID "+
    " from  MGMT_TARGETS a " +
    " where a.TARGET_NAME = ? "+
    " and a.TARGET_TYPE = ? ";
    String targetGUID = null;
    
    try{
      if(conn!=null){        
        stmt = conn.prepareStatement(sSql);
        stmt.setString(1,this.m_indexHealthList.getTargetDB());
        stmt.setString(2,this.m_indexHealthList.getTargetType());
        result = stmt.executeQuery();
        if(result.next()){          
          targetGUID = result.getString(1);          
        }
      }     
    }finally{
      JDBCUtil.close(stmt,result);
    }
    return targetGUID;
  }
  
  /**
   * Deletes stored statistics rows for the selected index, for its partition or "null", and for
   * the target GUID. It leaves committing and closing conn to the caller.
   */
  private void removeOldStatsFromRepository(Connection conn) throws SQLException{
    PreparedStatement stmt = null;
    ResultSet result = null;
    String sSql = " DELETE FROM mgmt_text_index_stats where index_name = ?"+
    " and nvl(partn_name,'null') = ? "+
    " and target_GUID = ? " ;
    
    try{
      if(conn!=null){
        // The GUID is looked up first on the same connection; if none is found, null is bound and
        // the equality test matches no rows.
        String targetGUID = this.getTargetGUID(conn);
        stmt = conn.prepareStatement(sSql);
        String indexName = m_indexHealthList.getSelectedIndexDetails().getIndexName();
        String ownerName = m_indexHealthList.getSelectedIndexDetails().getIndexOwner();
        String partitionName = this.getSelectedPartitionIndexName();
        partitionName = (partitionName != null)? partitionName : "null" ;
        System.out.println("Executing SQL:"+sSql);
        System.out.println("Parameters:"+ownerName+"."+indexName+","+partitionName+","+targetGUID);
        stmt.setString(1,ownerName+"."+indexName);
        stmt.setString(2,partitionName);
        stmt.setString(3,targetGUID);
        stmt.executeUpdate();
      }
    }catch(SQLException ex){
      throw ex;
    }finally{
      JDBCUtil.close(stmt,result);
    }
  }
  
  
}
