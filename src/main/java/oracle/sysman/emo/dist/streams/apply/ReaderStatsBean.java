/*
 * Holds the statistics shown for the reader stage of one apply process. These cover dequeue counts
 * and times, memory use, SCN and position markers, spill data, the reader's session and proxy
 * session, and a chart data source. Values are kept as preformatted Strings, apart from references
 * to the chart source, the spilled-transaction list and the locale. Defaults come in three kinds:
 * null for most fields, n/a for the position markers and latency, and Unavailable for the
 * dependency and memory counters, so a getter returns that text until its setter runs. Only the
 * apply name is fixed at construction.
 */
package oracle.sysman.emo.dist.streams.apply;

import java.util.Locale;

import oracle.sysman.emSDK.chart.EmChartPreparedStatement;

/**
 * Declares Cloneable but defines no clone method; Object.clone, if used, copies fields shallowly,
 * so the chart source and the spill list would be shared between the copies.
 */
public class ReaderStatsBean
  implements Cloneable
{
  /**
   * Null until setReaderChartDataSource is called; the same statement object is stored and
   * returned.
   */
  private EmChartPreparedStatement readerChartDataSource = null;
  private String applyName;
  private String stateReader;
  /**
   * Counts such as messages dequeued and spilled are stored as text, so no numeric overflow or
   * range check applies here.
   */
  private String totMsgsDeqd;
  private String totMsgsSpilled;
  private String deqTime;
  private String deqMsgNo;
  private String deqMsgCrtTime;
  private String sgaUsed;
  private String elapDeqTime;
  private String elapSchTime;
  /**
   * SCN and sequence-number markers are text too; nothing here compares them or keeps them in
   * order.
   */
  private String lastBrwSCN;
  private String oldestSCN;
  private String lastBrwSeqNo;
  private String lastDeqSeqNo;
  /**
   * Stored for callers; nothing in this class reads it.
   */
  private Locale locale = null;
  private String instanceName = null;
  /**
   * proxySID, proxySIDUrl, proxySerial and proxySPID are set independently of SID, SIDUrl and
   * serialNum below; each has its own setter.
   */
  private String proxySID;
  private String proxySIDUrl;
  private String proxySerial;
  private String proxySPID;
  private String captureBytesRecd;
  private String SID;
  private String SIDUrl;
  private String serialNum;
  private String oldestTxnid;
  /**
   * Spill values start null, unlike spillLwmPosition, which starts at n/a.
   */
  private String elapsedSpillTime;
  private String spillLwmSCN;
  /**
   * The position markers default to n/a rather than null, so their getters return n/a until set.
   */
  private String dequedPosition = "n/a";
  private String oldestPosition = "n/a";
  private String spillLwmPosition = "n/a";
  /**
   * Held by reference, so the list is shared with whoever passed it in.
   */
  private SpillTxnList spillTxnList;
  /**
   * Latency defaults to n/a, like the position markers.
   */
  private String latency = "n/a";
  /**
   * status and waitEvent have no default and stay null until set.
   */
  private String status;

  private String waitEvent;

  /**
   * The dependency and memory counters default to Unavailable; a setter replaces that with
   * whatever string it gets, including null.
   */
  private String totalLCRsWithDependency = "Unavailable";
  private String totalLCRsWithWMDependency = "Unavailable";
  private String totalInMemoryLCRs = "Unavailable";
  private String allocatedSGA = "Unavailable";

  /**
   * The apply name has no setter, so it keeps the value given here for the bean's whole life.
   */
  public ReaderStatsBean(String name)
  {
    this.applyName = name;
  }

  public String getApplyName()
  {
    return this.applyName;
  }

  public void setReaderChartDataSource(EmChartPreparedStatement cds)
  {
    this.readerChartDataSource = cds;
  }

  public EmChartPreparedStatement getReaderChartDataSource()
  {
    return this.readerChartDataSource;
  }

  public String getInstanceName()
  {
    return this.instanceName;
  }

  public void setInstanceName(String s) {
    this.instanceName = s;
  }

  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  public Locale getLocale()
  {
    return this.locale;
  }

  public String getStateReader() {
    return this.stateReader;
  }

  public void setStateReader(String s) {
    this.stateReader = s;
  }

  public String getTotMsgsDeqd() {
    return this.totMsgsDeqd;
  }

  public void setTotMsgsDeqd(String s) {
    this.totMsgsDeqd = s;
  }

  public String getDeqTime() {
    return this.deqTime;
  }

  public void setDeqTime(String s) {
    this.deqTime = s;
  }

  public String getDeqMsgNo() {
    return this.deqMsgNo;
  }

  public void setDeqMsgNo(String s) {
    this.deqMsgNo = s;
  }

  public String getDeqMsgCrtTime() {
    return this.deqMsgCrtTime;
  }

  public void setDeqMsgCrtTime(String s) {
    this.deqMsgCrtTime = s;
  }

  public String getSgaUsed() {
    return this.sgaUsed;
  }

  public void setSgaUsed(String s) {
    this.sgaUsed = s;
  }

  public String getElapDeqTime() {
    return this.elapDeqTime;
  }

  public void setElapDeqTime(String s) {
    this.elapDeqTime = s;
  }

  public String getElapSchTime() {
    return this.elapSchTime;
  }

  public void setElapSchTime(String s) {
    this.elapSchTime = s;
  }

  public String getLastBrwSCN() {
    return this.lastBrwSCN;
  }

  public void setLastBrwSCN(String s) {
    this.lastBrwSCN = s;
  }

  public String getOldestSCN() {
    return this.oldestSCN;
  }

  public void setOldestSCN(String s) {
    this.oldestSCN = s;
  }

  public String getLastBrwSeqNo() {
    return this.lastBrwSeqNo;
  }

  public void setLastBrwSeqNo(String s) {
    this.lastBrwSeqNo = s;
  }

  public String getLastDeqSeqNo() {
    return this.lastDeqSeqNo;
  }

  public void setLastDeqSeqNo(String s) {
    this.lastDeqSeqNo = s;
  }

  public String getSID() {
    return this.SID;
  }

  public void setSID(String s) {
    this.SID = s;
  }

  public String getSIDUrl()
  {
    return this.SIDUrl;
  }

  public void setSIDUrl(String s) {
    this.SIDUrl = s;
  }

  public String getSerialNum() {
    return this.serialNum;
  }

  public void setSerialNum(String s) {
    this.serialNum = s;
  }

  public String getProxySID() {
    return this.proxySID;
  }

  public void setProxySID(String s) {
    this.proxySID = s;
  }

  public String getProxySIDUrl()
  {
    return this.proxySIDUrl;
  }

  public void setProxySIDUrl(String s) {
    this.proxySIDUrl = s;
  }

  public String getProxySerial() {
    return this.proxySerial;
  }

  public void setProxySerial(String s) {
    this.proxySerial = s;
  }

  public String getProxySPID() {
    return this.proxySPID;
  }

  public void setProxySPID(String s) {
    this.proxySPID = s;
  }

  public String getCaptureBytesRecd() {
    return this.captureBytesRecd;
  }

  public void setCaptureBytesRecd(String s) {
    this.captureBytesRecd = s;
  }

  public String getTotMsgsSpilled() {
    return this.totMsgsSpilled;
  }

  public void setTotMsgsSpilled(String s) {
    this.totMsgsSpilled = s;
  }

  public String getOldestTxnid() {
    return this.oldestTxnid;
  }

  public void setOldestTxnid(String s) {
    this.oldestTxnid = s;
  }

  public String getSpillLwmSCN() {
    return this.spillLwmSCN;
  }

  public void setSpillLwmSCN(String s) {
    this.spillLwmSCN = s;
  }

  public String getElapsedSpillTime() {
    return this.elapsedSpillTime;
  }

  public void setElapsedSpillTime(String s) {
    this.elapsedSpillTime = s;
  }

  public SpillTxnList getSpillTxnList() {
    return this.spillTxnList;
  }

  public void setSpillTxnList(SpillTxnList s) {
    this.spillTxnList = s;
  }

  public String getDequedPosition() {
    return this.dequedPosition;
  }

  /**
   * Writes dequedPosition, which is read back through getDequedPosition.
   */
  public void setDequeuedPosition(String pos) {
    this.dequedPosition = pos;
  }

  public void setOldestPosition(String pos) {
    this.oldestPosition = pos;
  }

  public String getOldestPosition() {
    return this.oldestPosition;
  }

  public void setSpillLwmPosition(String pos) {
    this.spillLwmPosition = pos;
  }

  public String getSpillLwmPosition() {
    return this.spillLwmPosition;
  }

  public String getLatency()
  {
    return this.latency;
  }

  public void setLatency(String l) {
    this.latency = l;
  }

  public String getTotalLCRsWithDependency()
  {
    return this.totalLCRsWithDependency;
  }

  public void setTotalLCRsWithDependency(String l) {
    this.totalLCRsWithDependency = l;
  }

  public String getTotalLCRsWithWMDependency()
  {
    return this.totalLCRsWithWMDependency;
  }

  public void setTotalLCRsWithWMDependency(String l) {
    this.totalLCRsWithWMDependency = l;
  }

  public String getTotalInMemoryLCRs()
  {
    return this.totalInMemoryLCRs;
  }

  public void setTotalInMemoryLCRs(String l) {
    this.totalInMemoryLCRs = l;
  }

  public String getAllocatedSGA()
  {
    return this.allocatedSGA;
  }

  public void setAllocatedSGA(String l) {
    this.allocatedSGA = l;
  }

  public void setStatus(String status) {
    this.status = status;
  }
  public String getStatus() {
    return this.status;
  }

  public void setWaitEvent(String waitEvent) {
    this.waitEvent = waitEvent;
  }

  public String getWaitEvent()
  {
    return this.waitEvent;
  }
}
