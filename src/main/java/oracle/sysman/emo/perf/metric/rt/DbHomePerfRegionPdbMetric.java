package oracle.sysman.emo.perf.metric.rt;

import java.io.InputStream;
import java.io.Reader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.sql.rowset.serial.SerialClob;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Db home target region PDB Breakdown metric. Responsible for performing a
 * data collection for DB home perf area.
 */
public class DbHomePerfRegionPdbMetric extends MetricCached
{

  private static Log4jLogger s_log = Log4jLogger
      .getInstance(DbHomePerfRegionPdbMetric.class);

  // ----------------------------------------------//
  // tag/attributes used by tgtpdbstat parser //
  // ----------------------------------------------//
  public static final String STAT_TYPE_TAG         = "stattype";
  public static final String STAT_INFO_TAG         = "stat_info";
  public static final String NAME_ATTRIBUTE        = "name";
  public static final String ACTIVITY              = "activity";
  public static final String DIMENSION_ATTRIBUTE   = "dim";
  public static final String PDB_DIMENSION         = "pdbstat";
  public static final String BUCKETS_TAG           = "buckets";
  public static final String STARTTIME_ATTRIBUTE   = "start_time";
  public static final String DURATION_ATTRIBUTE    = "duration";
  public static final String BUCKET_COUNT_ATTRIBUTE= "bucket_count";
  public static final String BUCKET_TAG            = "bucket";
  public static final String BUCKET_ID_ATTRIBUTE   = "bucket_id";
  public static final String STATS_TAG             = "stats";
  public static final String STAT_TAG              = "stat";
  public static final String ID_ATTRIBUTE          = "id";
  public static final String AVG_ACTIVE_SESS_ATTRIBUTE = "aas";

  // -------------------------------------------------//
  // header fields //
  // -------------------------------------------------//
  public static final String PDB_NAME_HEADER       = "pdbstat";
  public static final String AVG_ACTIVE_SESS_HEADER="aas";
  
  // ----------- time stamp format ----------------//
  public static final SimpleDateFormat formatter =
    new SimpleDateFormat ("MM/dd/yyyy HH:mm:ss");

  //=========================================================
  // Implement template methods in the super-class for MetricCached and others.
  //=========================================================
  
  /**
   * Get Data for DbHomePerfRegionPdbMetric.
   * @param clientContext Context for the caller.
   * @param collectDate Date of collection.
   * @return always null; the collected data is stored in the metric history.
   */
  @Override
  protected MetricResult getData (Date collectDate, Object clientContext)
    throws Exception
  {
    return _getPDBBreakdownData_new();
  }
  
  /**
   * Metric collection for pre-population.
   * @return true if prepopulation successful.
   */
  @Override
  protected boolean prePopulate()
  {
    try
    {
      // Prepopulation reports success even when collection produced no rows, because failures
      // inside getPDBBreakdownData are swallowed.
      _getPDBBreakdownData_new();
      
      return true;
    }
    catch (Exception e)
    {
      s_log.warn("Issue with getting pdb breakdown data", e);
      return false;
    }
  }

  /**
   * Return preference on when Metric should be fetched by the collector.
   */
  @Override
  protected long getDataWaitPeriod()
  {
      // Presumably milliseconds, given the long type, but the unit is set by MetricCached.
      return 200L;
  }

  /**
   * Execute PDB Breakdown Metric.
   */
  private MetricResult _getPDBBreakdownData_new() throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    EMConnection conn = null;

    List dataList = new ArrayList();
    Vector<MetricResult> metricList = new Vector<MetricResult> (240);

    try
    {
      if (isDBTargetAccessAvailable())
        {
          // The connection is closed in the finally block below. getPDBBreakdownData closes only
          // its own statements and result sets.
          conn = (EMConnection) getCollectorThread().getConnection();

          if (conn != null)
            {
              // skip databases older than 12.1
              if (!conn.isVersionEqualOrHigher("12.1"))
                {
                  return null;
                }
              getPDBBreakdownData(conn, metricList);
            }
        } else {
          if (!isVersionEqualOrHigher("12.1"))
             return null;
          // On this path conn is still null; getPDBBreakdownData must use the agent and never
          // touch conn.
          getPDBBreakdownData(conn, metricList);
        }
    }
    catch(Exception e)
    {
      s_log.warn("Issue with getting pdb breakdown data", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }

    if (metricList != null && metricList.size() != 0)
    {
        setMetricHistory(metricList);
    }
    else
    {
        // Clearing history when nothing was collected prevents stale buckets from being served.
        setMetricHistory(null);
    }

    // Callers read results from the metric history, not from this return value.
    return null;
  }
  

  private void convertXMLToMetricResult (Document doc, Vector metricsList)
  {
    Element docEle = doc.getDocumentElement();
    Element pdbStatTypeNode = getPDBStatTypeNode (doc);
    TreeMap map = null;

    if (pdbStatTypeNode != null) {

      // Use the statistics section to build a mapping between the statistics id
      // to stat names
      // These mapping would be used to build the metric header.
      
      // Save the mapping between stats-id and stats-name
      map = buildPDBMap(pdbStatTypeNode);

      // build the MetricHeader
      TypeHeader header = buildHeader(map);

      // get the start time & the number of buckets.
      NodeList bucketsInfoList = pdbStatTypeNode.getElementsByTagName(BUCKETS_TAG);
      String periodStartTime = "";
      int bucketCount = 0;
      // Defaults apply only when the document has no buckets element. They are one hour in
      // seconds, zero buckets and now as the start.
      int duration = 60*60;
      Date date = new Date();

      if (bucketsInfoList != null && bucketsInfoList.getLength() > 0) {
        Element bucketsInfo = (Element) bucketsInfoList.item(0); // should only be one
        periodStartTime = getAttributeVal (bucketsInfo,STARTTIME_ATTRIBUTE);
        // getAttributeNumVal parses with Integer.parseInt. A missing bucket_count or duration
        // attribute yields "" and throws NumberFormatException, which aborts the whole conversion.
        bucketCount=getAttributeNumVal (bucketsInfo,BUCKET_COUNT_ATTRIBUTE);
        duration = getAttributeNumVal (bucketsInfo,DURATION_ATTRIBUTE);

        //format has to be MM/dd/yyyy HH:mm:ss
        try
          {
            // SimpleDateFormat is not thread-safe, so this shared static instance is used under
            // its own lock. A failed parse keeps the current time as the start, so buckets
            // are still emitted, just anchored to now.
            synchronized (formatter) {
              date = formatter.parse(periodStartTime);
            }
          }
        catch (Exception e)
          {
            s_log.info("Got a wrong format for date "+periodStartTime, e);
          }
      }

      // Start time is in epoch milliseconds, which is why duration is multiplied by 1000 when
      // passed to createMetricResult.
      long startTime = date.getTime();

      // process buckets
      NodeList bucketsList = pdbStatTypeNode.getElementsByTagName(BUCKET_TAG);
      if (bucketsList != null && bucketsList.getLength() > 0) {
        for (int i = 0;i < bucketsList.getLength();i++) {

          Element bucket = (Element) bucketsList.item(i);

          // build the Metric Result (includes timestamp information).
          MetricResult result = createMetricResult(header, bucket, startTime, duration*1000, bucketCount);

          // Process the stats element to determine the number of stats, each stats is stored into a map
          // because some stats might be missing in the batch which means it was not present in that
          // interval.
          HashMap<String, Float> bucketMap = new HashMap();
          NodeList bucketStatsList = bucket.getElementsByTagName(STAT_TAG);

          if (bucketStatsList != null && bucketStatsList.getLength() > 0) {
            for (int j = 0;j < bucketStatsList.getLength();j++) {
              Element stat = (Element) bucketStatsList.item(j);

              // retrieve the id and aas attributes
              String statIdVal = getAttributeVal (stat,ID_ATTRIBUTE);
              String aasVal=getAttributeVal (stat,AVG_ACTIVE_SESS_ATTRIBUTE);

              // if (mandatory values are empty), skip to the next element.
              if (statIdVal == null ||
                  aasVal == null ||
                  statIdVal.equals("") ||
                  aasVal.equals("")) {
                continue;
                }

              // put the value into the map.
              Float val = (float)0.0;
              try
                {
                  // A value that fails to parse is recorded as 0.0 rather than skipped, so the
                  // stat still appears in the row.
                  val = Float.valueOf(aasVal.trim());
                }
              catch (Exception e)
                {
                  s_log.info("Got a wrong format for float "+aasVal, e);
                }
              bucketMap.put(statIdVal, val);
            }
          } // get the bucket list  stats
          // Rows are filled from the id-to-name map, not from the bucket, so every bucket has the
          // same columns even when some stats are absent.
          addValueRows (result, map, bucketMap);
          metricsList.addElement(result);

        }
      } // for each bucket
    }

  }


  // match the value of the stats to statistics based on the stat name
  private void addValueRows(MetricResult result, TreeMap statsMappingMap, HashMap bucketMap) {

    // extract the header and determine the column count
    TypeHeader header = result.getTypeHdr();
    // Without column types no row can be sized, so the result is left with its header only.
    if (header == null || header.getColTypes() == null) return;

    ValueRow row = result.addValueRow(header.getColTypes().size());

    // iterate over the stat keys & retrieve metricHeader names
    // use the same index to look up the value
    if (statsMappingMap != null && statsMappingMap.size() > 0) {
      // Iterating the same TreeMap as buildHeader gives the same sorted-id order, keeping values
      // aligned with header columns. Row values are set by stat name.
      Set keys =  statsMappingMap.keySet();
      Iterator keyIter = keys.iterator();

      while (keyIter.hasNext()) {
        String key = (String)keyIter.next();
        String statName = (String)statsMappingMap.get(key);

        // get the <key, value>
        Float valueEntry = (Float) bucketMap.get(key);

        // bucket not present in current interval, zero value
        if (valueEntry == null) {
          // A stat with no entry in this bucket did not occur in that interval, so it is reported
          // as zero.
          row.setValue(statName,(float)0.0);
          continue;
        }
        // set the value into the row of the metric result.
        row.setValue(statName, valueEntry.floatValue());
      }
    }
  }

  // get the pdb statistics type node for the doc

  private Element getPDBStatTypeNode(Document doc) {
    Element docEle = doc.getDocumentElement();
    NodeList statTypeNodeList = docEle.getElementsByTagName(STAT_TYPE_TAG);
    Element pdbStatType = null;

    // get the stats type node and its values
    if (statTypeNodeList != null && statTypeNodeList.getLength() > 0) {
      for (int i = 0;i < statTypeNodeList.getLength();i++) {

        Element el = (Element) statTypeNodeList.item(i);

        String nameAttr =
        getAttributeVal (el, NAME_ATTRIBUTE);
        String dimAttr =
        getAttributeVal (el, DIMENSION_ATTRIBUTE);
        // name = Activity, dim=pdb
        if (nameAttr.equals(ACTIVITY) && dimAttr.equals(PDB_DIMENSION)) {
          pdbStatType = el;
          break;
        }

      }


    }
    return pdbStatType;
  }

  // return an in-memory map between the statistics id and statistic name
  // for analysis.
  private TreeMap buildPDBMap(Element el) {
    // TreeMap keeps stat ids in String order, for example "10" sorts before "2". Both the header
    // and the rows depend on this shared ordering.
    TreeMap<String,String> hm = new TreeMap<String, String>();
    Element statInfoElem = null;
    NodeList statInfoElemList =
    el.getElementsByTagName(STAT_INFO_TAG);
    if (statInfoElemList != null && statInfoElemList.getLength() > 0) {

      // Only the first stat_info element is read. Stat elements from any later stat_info section
      // are ignored.
      statInfoElem =
      (Element) statInfoElemList.item (0);
      NodeList statElemList =
      statInfoElem.getElementsByTagName(STAT_TAG);
      if (statElemList != null && statElemList.getLength() > 0) {

        for (int i = 0;i < statElemList.getLength();i++) {

          // statistics sub-node
          Element statElem =
          (Element) statElemList.item(i);

          // id, name attributes
          String statId =  getAttributeVal (statElem, ID_ATTRIBUTE);
          String statName = getAttributeVal (statElem, NAME_ATTRIBUTE);
          // skip if empty or zero value
          if (statId.equals("") || statName.equals("") || statId.equals("0") || statName.equals("0"))
            {
              continue;
            }

          // put name, value in map
          hm.put(statId, statName);
        }
      }
    }

    return hm;
  }

  // builds TypeHeader from the in-memory map for use in the MetricResult.
  private TypeHeader buildHeader(TreeMap statsMappingMap) {
    TypeHeader header = new TypeHeader();

    if (statsMappingMap != null && statsMappingMap.size() > 0) {

      Set keys =  statsMappingMap.keySet();
      Iterator keyIter = keys.iterator();

      while (keyIter.hasNext()) {
        String key = (String)keyIter.next();
        String statName = (String)statsMappingMap.get(key);
        // in case we are unable to retrieve stat name for id, put empty field
        if (statName == null) statName="";
        // Every column gets the same type, Metric.TYPES[1].
        header.addColType(new MetricColType (statName, Metric.TYPES[1]));
      }
    }
    return header;

  }
  
  
  //=========================================================
  // DOM helper methods
  //=========================================================

  /**
   * Util method for retrieving attributes.
   * @param el Element
   * @param attrName String
   * @return String value of attribute
   */
  private static String getAttributeVal (Element el, String attrName)
  {
    NamedNodeMap nnm = el.getAttributes();
    Node node = nnm.getNamedItem(attrName);

    // A missing attribute yields "", never null. Callers rely on this to compare with equals.
    String attrVal = "";

    if (node != null)
    {
      attrVal = node.getNodeValue();
    }

    return attrVal;
  }

  /**
   * Util method for retrieving numerical values of attributes.
   * @param el Element
   * @param attrName String
   * @return int value of attribute
   */
  private static int getAttributeNumVal (Element el, String attrName)
  {
    String val = getAttributeVal(el, attrName);
    
    return Integer.parseInt(val);
  }

  /**
   * Get the Text value of the specified column from element.
   *
   * @param    ele - element
   * @param    tagName   -  xml tag name
   * @return   the text value of column
   */
  private String getTextValue (Element ele, String tagName)
  {
    String textVal = null;
    NodeList nl = ele.getElementsByTagName(tagName);

    if (nl != null && nl.getLength() > 0)
    {
      Element el = (Element) nl.item(0);
      // Throws NullPointerException if the element has no child node.
      textVal = el.getFirstChild().getNodeValue();
    }
    return textVal;
  }

  /**
   * Get the value of the specified child node in the Node List.
   *
   * @param    attr NodeList
   * @param    index of Child Node
   * @return   String
   */
  private static String convertToZeroIfNull (NodeList attr, int index)
  {
    if ((attr != null) && (attr.item(index) != null) &&
          (attr.item(index).getTextContent() != null))
    {
      return attr.item(index).getTextContent();
    }

    // Returns "0" when the list is null, the index is out of range, or the text is null.
    return "0";
  }

  /**
   * Convert the value of the specified attr to default 0 when value is empty.
   *
   * @param    attr attribute value
   * @return   String
   */
  private static String convertToZeroIfNull (String attr)
  {
    if (attr == null || "".equals(attr))
    {
      return "0";
    }

    return attr;
  }

    private void getPDBBreakdownData(Connection conn, Vector metricList) {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
        dfactory.setFeature(javax.xml.XMLConstants.FEATURE_SECURE_PROCESSING, true);
        DocumentBuilder db = dfactory.newDocumentBuilder();
        String tgtType = getCollectorThread().getTarget().getTargetType();
        String tgtName = getCollectorThread().getTarget().getTargetName();
        // Stays 0 when the query fails or returns no row, in which case the query without an
        // instance filter is used.
        int instNum = 0; // default instance number for SI
        if ("oracle_database".equals(tgtType)) {
           String getInstSQL = "select instance_number from v$instance";
           try {
              if (isDBTargetAccessAvailable()) {
                 stmt = conn.prepareStatement (getInstSQL);
                 rs = stmt.executeQuery();
              } else {
                 // Without direct database access, queries go through the agent and conn may be
                 // null. Every branch here checks isDBTargetAccessAvailable before touching conn.
                 rs = executeQueryOMSAgent(getInstSQL);
              }
              if (rs.next()) {
                 instNum = rs.getInt(1);
              }
           } catch (Exception e) {
               s_log.warn("Issue with getting pdb breakdown data", e);
           } finally {
           // Both resources are closed before stmt and rs are reused for the report query below.
           JDBCUtil.close(stmt, rs);
           }
        }
        String sql = DbHomePerfRegionSQLList.PDBBreakdownSQL;
        if ("oracle_database".equals(tgtType)) {
             if (instNum != 0) {
                 sql = DbHomePerfRegionSQLList.PDBBreakdownSQL_Inst;
                 // Substitutes the instance number into the report URL placeholder. Only the first
                 // occurrence is replaced.
                 sql = Pattern.compile("<inst_num>").matcher(sql).replaceFirst(String.valueOf(instNum));
             }
        }

        if (isDBTargetAccessAvailable()) {
           stmt = conn.prepareStatement (sql);
           rs = stmt.executeQuery();
        } else {
           s_log.info("dbhome pdb region sql:"+sql);
           rs = executeQueryOMSAgent(sql);
           s_log.info("dbhome pdb region rs:"+rs);
        }
        
        // Only the first row is read; the query returns a single report value from dual.
        if (rs.next()) {

              Document doc = null;
              
              if (isDBTargetAccessAvailable()) {
                  Clob sqlxml = rs.getClob(1);
                  doc = db.parse(new InputSource(sqlxml.getCharacterStream()));
              } else {
                 String clobData = rs.getString(1);
                 // Agent results arrive as a String and are wrapped so the parser can read them as
                 // a character stream.
                 Clob clobObj = new SerialClob(clobData.toCharArray());
                 Reader r = clobObj.getCharacterStream();
                 InputSource iSource = new InputSource(r);
                 doc = db.parse(iSource);
              }
              
              //parse the doc and put the values to metricresult
              convertXMLToMetricResult(doc, metricList);
        } 

      } catch (Exception e) {
        s_log.severe("Fail to getPDBBreakdownData report ", e);
      } finally {
        JDBCUtil.close(stmt, rs);
      }
    }

  /**
   * Return MetricResult with header and row.
   *
   * @param    header the metric header
   * @param    bucket bucket element
   * @param    startTime start time of the period
   * @param    duration duration of the period
   * @param    bucketCount number of buckets in the period
   * @return   MetricResult
   */

  public MetricResult createMetricResult (TypeHeader header, Element bucket, long startTime, long duration, int bucketCount) {
    MetricResult result = new MetricResult();
    // set the header information.
    result.setTypeHdr(header);

    // compute the time stamp

    String bucketId = getAttributeVal (bucket,BUCKET_ID_ATTRIBUTE);

    int bucketNum = 0;
    try
      {
        // A missing or non-numeric bucket_id leaves bucketNum at 0, which places the bucket at the
        // period start rather than dropping it.
        bucketNum = Integer.parseInt(bucketId.trim());
      }
    catch (Exception e)
      {
      }
    // Bucket timestamp is the period start plus the bucket's share of the period in milliseconds.
    // For example, with duration 3600 s (3,600,000 ms), 60 buckets and bucket_id 5, the offset is
    // 3,600,000*5/60 = 300,000 ms. The multiply happens before the divide, in long arithmetic, so
    // no precision is lost. A bucket_count of zero throws ArithmeticException.
    long timestamp = startTime+(duration*bucketNum)/(bucketCount);
    result.setComputeTime(timestamp);
    return result;

  }
  
  /**
   * Execute the query through the OMS agent.
   */
  protected ResultSet executeQueryOMSAgent(String query) throws Exception
  {
      try
      {  
          DbMetricCollectorTarget tgt = (DbMetricCollectorTarget)
          getCollectorThread().getTarget();
          s_log.info("DBHome PDB region query:"+query);
          ResultSet rs = tgt.executeQueryOMSAgent(query);
          s_log.info("DBHome PDB region rs:"+rs);
          return rs;
      }
      catch (Exception ex)
      {
          s_log.warn(m_metricLogID + ": " + ex.getMessage(), ex);
          ex.printStackTrace();
          throw ex;
      }
  }
  
  protected boolean isVersionEqualOrHigher(String version)
  {
     DbMetricCollectorTarget tgt = (DbMetricCollectorTarget)
     getCollectorThread().getTarget();
     return tgt.isVersionEqualOrHigher(version);
  }
}
