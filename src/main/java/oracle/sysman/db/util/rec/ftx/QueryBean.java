/*
 * Holds the state of the query step of the flashback transaction wizard: navigation URLs, the
 * train step labels, a two-row operation summary, and the table, schema, database name and
 * connection copied from an FtxBean by init. It extends LogMinerBean and builds the LogMiner
 * transaction data source lazily, rebuilding it only when the show-all flag has changed since the
 * last build. init must run before that data source is requested, because the data source uses the
 * connection stored by init.
 */
package oracle.sysman.db.util.rec.ftx;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.lm.LogMinerTxnDS;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.lm.LogMinerBean;
import oracle.sysman.emo.util.rec.ftx.FtxException;

import org.apache.log4j.Category;

/**
 * Class QueryBean - The Bean supplier for The "Query Page" 
 * 
 */

public class QueryBean extends LogMinerBean implements PageBean
{
  private int m_maxPageSequence;
  private int m_pageSequence;
  private String m_pageTitle;
  private String m_okUrl;
  private String m_cancelUrl;
  private String m_restartDest;
  private String m_emUserName;
  private String m_dbName;
  private String m_tableName;
  private String m_schemaName;
  private GenDataObjectList m_frontLoadSummary;
  private String[] m_trainLinks;
  /**
   * Loaded once in the constructor for the request's locale and reused for the restart label and
   * the data source.
   */
  private final ResourceBundle m_recoveryRb;
  /**
   * Stays null until init stores the caller's connection.
   */
  private EMConnection           m_conn    = null;
  private static final Category s_log = Category.getInstance("em.util.rec");

  public QueryBean(PageInfo pageInfo)
  {
    super(pageInfo);
    m_recoveryRb = NLSUtil.getBundle(RecoveryMsg.class.getName(), pageInfo.getServletRequest());
  }

  public String getPageTitle(){
    return m_pageTitle;
  }
  public void setPageTitle(String s){
    m_pageTitle = s;
  }

  public String getOkUrl(){
    return m_okUrl;
  }
  public void setOkUrl(String s){
    m_okUrl = s;
  }

  public String getCancelUrl(){
    return m_cancelUrl;
  }
  public void setCancelUrl(String s){
    m_cancelUrl = s;
  }

  public void setRestartDest(String s){
    m_restartDest = s;
  }

  public String getRestartDest(){
    return m_restartDest;
  }

  /**
   * Returns the localized "back to object" label only when a restart destination exists, and null
   * otherwise.
   */
  public String getRestartDestText(){
    String text = null;
    if(m_restartDest!=null && m_recoveryRb!=null)
      text = m_recoveryRb.getString("BACK_TO_OBJECT");
    return text;
  }

  public String getEMUserName(){
    return m_emUserName;
  }
  public void setEMUserName(String s){
    m_emUserName = s;
  }

  public String[] getTrainLinks(){
    return m_trainLinks;
  }

  public void setTrainLinks(String[] links){
    m_trainLinks = links;
  }

  public GenDataObjectList getFrontLoadSummary(){
    return m_frontLoadSummary;
  }

  public void setFrontLoadSummary(GenDataObjectList list){
    m_frontLoadSummary = list;
  }

  public void cleanup(PageInfo pageInfo){
    s_log.debug("do nothing");
  }

  /**
   * Builds the four train labels in wizard order (query, select transaction, dependencies, review)
   * and a summary of name/value rows for the database name and the operation type.
   */
  public void initLinks(PageInfo pageInfo)
  {
    String dbName = getDbName();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb= NLSUtil.getBundle( RecoveryMsg.class.getName(),request);

    // populate Train Group links
    Vector vect = new Vector();
    String linkName = null;
    linkName = rb.getString("FTX_STEP_QUERY");
    vect.addElement(linkName);
    linkName = rb.getString("FTX_STEP_SELECT_TX");
    vect.addElement(linkName);
    linkName = rb.getString("FTX_STEP_DEPENDENCIES");
    vect.addElement(linkName);
    linkName = rb.getString("FTX_STEP_REVIEW");
    vect.addElement(linkName);
    String links[] = new String[vect.size()];
    vect.copyInto(links);
    setTrainLinks(links);

    // populate Operation Summary table
    GenDataObjectList frontLoadSummary = new GenDataObjectList(false);
    DictionaryData option = null;
    option = new DictionaryData();
    option.put("name", rb.getString("FTX_DATABASE_NAME"));
    option.put("value", dbName);
    frontLoadSummary.addItem(option);
    option = new DictionaryData();
    option.put("name", rb.getString("OPERATION_TYPE"));
    String value = rb.getString("FLASHBACK_TRANSACTION");
    option.put("value", value);
    frontLoadSummary.addItem(option);
    setFrontLoadSummary(frontLoadSummary);
  }

  /**
   * Copies the wizard-wide values from the FtxBean; initLinks runs last because it reads the
   * database name stored just above.
   */
  public void init(PageInfo pageInfo, FtxBean obj, EMConnection conn)
  {
    m_maxPageSequence = obj.getMaxPageSequence();
    m_dbName = obj.getDbName();
    m_schemaName = obj.getSName();
    m_tableName = obj.getOName();
    m_useLogminer = obj.isUseLogminer();
    m_conn=conn;

    setEMUserName(obj.getEMUserName());
    setCancelUrl(obj.getCancelUrl());
    setOkUrl(obj.getOkUrl());
    setRestartDest(obj.getRestartDest());

    initLinks(pageInfo);
  }

  /**
   * Joins schema and table, for example SCOTT and EMP give "SCOTT.EMP", and returns null if either
   * part is missing.
   */
  public String getFullTableName() {
    String schema = getSchemaName();
    String table = getTableName();

    if (schema != null && table != null)
    {
      return schema + "." + table;
    }
    return null;
  }

  public int getMaxPageSequence()
  {
    return m_maxPageSequence;
  }

  public int getPageSequence()
  {
    return m_pageSequence;
  }

  public void setPageSequence(int n)
  {
    m_pageSequence = n;
  }

  public String getDbName()
  {
    return m_dbName;
  }

  public String getTableName() {
    return m_tableName;
  }

  public String getSchemaName() {
    return m_schemaName;
  }

  public boolean isUseLogminer(){
    return m_useLogminer;
  }

  private boolean m_useLogminer = false;

  /**
   * Rebuilds when there is no data source yet or the show-all flag differs from the one used last
   * time; toggling it once causes one rebuild and later calls reuse the result.
   */
  public LogMinerTxnDS getLogMinerTxnDataSource() {
    // check to see if we have to regenerate the data source
    if (m_txnDataSource == null || m_showAllTxn != m_showAllTxnPrevious) {
      try {
        m_txnDataSource = new FtxLogminerDSWrapper(this,
                                                 getMessageBundle(),
                                                 m_recoveryRb,
                                                 m_conn,
                                                 m_showAllTxn
                                                 );
        m_showAllTxnPrevious = m_showAllTxn;
      }
      catch (FtxException e) {
        s_log.error("create ds err",e);
        m_txnDataSource = null;
      }
    }

    return m_txnDataSource;
  }

  /**
   * Reads the first column of row ind from the transaction data source, or returns null when it
   * cannot be built.
   */
  public String getSelectedXid(int ind)
  {
    LogMinerTxnDS ds = getLogMinerTxnDataSource();
    if (ds == null)
      return null;
    return (String) ds.getDataAt(ind, 0);
  }

  public boolean isFlashbackPage(){
    return true;
  }

  public void setShowAllTxnOn(boolean b)
  {
    m_showAllTxn = b;
  }  
  
  public boolean getShowAllTxnOn() {
    return m_showAllTxn;
  }

  private boolean m_showAllTxn = false;
  private boolean m_showAllTxnPrevious = false;
  
  public EMConnection getEMConnection(){
    return m_conn;
  }

  private String m_queryInst;

  public String getQueryInst()
  {
    return m_queryInst;
  }

  public void setQueryInst(String s){
    m_queryInst = s;
  }

  /**
   * Turns the one-based page sequence into a zero-based index, for example sequence 3 gives index
   * 2.
   */
  public int getSelectedIndex()
  {
    return m_pageSequence-1;
  }


}
