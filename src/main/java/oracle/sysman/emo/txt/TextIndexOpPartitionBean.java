/*
 * Mutable holder for one partition's operation inputs: partition name, parallel degree, memory,
 * total and unsynchronized document counts, fragment percentage, optimize timeout, and an online
 * choice kept as a string. The constructor sets nothing, so every value arrives through its
 * setter.
 */
package oracle.sysman.emo.txt;

/**
 * This is Pure java bean used to pass Partition operation data elements
 */
public class TextIndexOpPartitionBean {
  private String partitionName;
  private Long   parallelDegree = null;
  private String memory = null;  
  /**
   * The two document counts start at zero while every other field starts null, so callers can read
   * the counts without a null check until a setter stores null.
   */
  private Long   totalDocs = new Long(0);
  private Long   unSyncDocs = new Long(0);
  private Long   fragmentPercent = null;
  // This is to hold the time out time for full optimisation
  private Integer m_optimizeTimeOut = null;
  private String onlineSelected = null;

  /**
   * Constructor
   */
  public TextIndexOpPartitionBean() {  
  }

  public void setPartitionName(String partitionName) {
    this.partitionName = partitionName;
  }

  public String getPartitionName() {
    return partitionName;
  }

  public void setParallelDegree(Long parallelDegree) {
    this.parallelDegree = parallelDegree;
  }

  public Long getParallelDegree() {
    return parallelDegree;
  }

  public void setMemory(String memory) {
    this.memory = memory;
  }

  public String getMemory() {
    return memory;
  }

  public void setTotalDocs(Long totalDocs) {
    this.totalDocs = totalDocs;
  }

  public Long getTotalDocs() {
    return totalDocs;
  }

  public void setUnSyncDocs(Long unSyncDocs) {
    this.unSyncDocs = unSyncDocs;
  }

  public Long getUnSyncDocs() {
    return unSyncDocs;
  }

  public void  setFragmentPercent(Long fragmentPercent){
    this.fragmentPercent = fragmentPercent;
  }
  
  public Long getFragmentPercent() {
    return fragmentPercent;
  }
  public Integer getOptimizeTimeOut() {
    return m_optimizeTimeOut;
  }
  
  public void setOptimizeTimeOut(Integer time) {
    m_optimizeTimeOut = time;
  }
  
  public void setOnlineSelected(String onlineSel){
    onlineSelected  = onlineSel;    
  }
  
  public String getOnlineSelected(){
    return (onlineSelected);  
  }
}
