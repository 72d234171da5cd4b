/*
 * An abstract holder for the descriptive and monitoring attributes of one replication component,
 * each read and written through a paired getter and setter with no validation, parsing or derived
 * values. Most String fields start as empty strings, so reading one before it is set gives ""
 * rather than null. The alerts vector, the locale, the PDB name and the global database name start
 * as null, and callers must check for null before using them.
 */
package oracle.sysman.emo.dist.common;

import java.util.Locale;
import java.util.Vector;

/**
 * This is the base class for all Replication components
 */
public abstract class ReplicationComponent
{
  /**
   * Each String field from here through pathID defaults to "", but a setter stores whatever it is
   * given, so passing null still makes the getter return null.
   */
  private String componentName ="";
  private String componentType="" ;
  private String emTargetName ="";
  private String emTargetType="" ;
  private String sourceDBName="" ;
  private String destinationDBName="" ;
  private String currentDBName="" ;
  private String currentDBVersion="" ;
  private String purpose="" ;
  private String status =""; // UI status
  /**
   * Kept apart from status; the two are set independently and neither is derived from the other.
   */
  private String state="" ;
  /**
   * Time values are kept as text exactly as set, with no parsing or time zone handling, so their
   * format is up to the caller.
   */
  private String lastStatusChangeTime="" ;
  private String lastStartTime="" ;
  private String icon="" ;
  private String isBottleneck="" ;
  /**
   * Raw Vector with no element type, null until setAlerts is called; its contents are never
   * checked here.
   */
  private Vector alerts=null ;
  /**
   * Latency and throughput are held as text, so any numeric conversion or unit formatting belongs
   * to whoever sets or reads them.
   */
  private String latency="" ;
  private String throughput="" ;
  private Locale locale = null ;
  private String error="";
  /**
   * Transaction counts are also strings; an unset count reads as "" rather than zero.
   */
  private String activeTransactionCount="";
  private String spilledTransactionCount="";
  private String splitStatus="";
  
  private String pathID="";  // id to link the path compoenent with source/destination comonents

  /**
   * Unlike the fields above, these two default to null, so callers must handle null, not "", when
   * neither has been set.
   */
  private String pDBName = null ;
  private String globalDBName = null ;
  
  /**
   * Setters/Getters for the ReplicationComponent object
   */
  
  public void setComponentName(String componentName) {
    this.componentName = componentName;
  }

  public String getComponentName() {
    return componentName;
  }

  public void setComponentType(String componentType) {
    this.componentType = componentType;
  }

  public String getComponentType() {
    return componentType;
  }

  public void setEMTargetName(String emTargetName) {
    this.emTargetName = emTargetName;
  }

  public String getEMTargetName() {
    return emTargetName;
  }

  public void setEMTargetType(String emTargetType) {
    this.emTargetType = emTargetType;
  }

  public String getEMTargetType() {
    return emTargetType;
  }

  public void setSourceDBName(String sourceDBName) {
    this.sourceDBName = sourceDBName;
  }

  public String getSourceDBName() {
    return sourceDBName;
  }

  public void setDestinationDBName(String destinationDBName) {
    this.destinationDBName = destinationDBName;
  }

  public String getDestinationDBName() {
    return destinationDBName;
  }

  public void setCurrentDBName(String currentDBName) {
    this.currentDBName = currentDBName;
  }

  public String getCurrentDBName() {
    return currentDBName;
  }

  public void setPurpose(String purpose) {
    this.purpose = purpose;
  }

  public String getPurpose() {
    return purpose;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getStatus() {
    return status;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getState() {
    return state;
  }

  public void setLastStatusChangeTime(String lastStatusChangeTime) {
    this.lastStatusChangeTime = lastStatusChangeTime;
  }

  public String getLastStatusChangeTime() {
    return lastStatusChangeTime;
  }

  public void setLastStartTime(String lastStartTime) {
    this.lastStartTime = lastStartTime;
  }

  public String getLastStartTime() {
    return lastStartTime;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public String getIcon() {
    return icon;
  }

  public void setIsBottleneck(String isBottleneck) {
    this.isBottleneck = isBottleneck;
  }

  public String getIsBottleneck() {
    return isBottleneck;
  }
  
  /**
   * Stores the caller's Vector reference itself rather than a copy, so later changes through
   * either reference show up in the other.
   */
  public void setAlerts(Vector alerts) {
    this.alerts = alerts;
  }

  public Vector getAlerts() {
    return alerts;
  }

  public void setLatency(String latency) {
    this.latency = latency;
  }

  public String getLatency() {
    return latency;
  }

  public void setThroughput(String throughput) {
    this.throughput = throughput;
  }

  public String getThroughput() {
    return throughput;
  }

  /**
   * Null until set; nothing in this class falls back to a default locale.
   */
  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  public Locale getLocale() {
    return locale;
  }

  public void setActiveTransactionCount(String activeTransactionCount) {
    this.activeTransactionCount = activeTransactionCount;
  }


  public String getActiveTransactionCount() {
    return activeTransactionCount;
  }

  public void setSpilledTransactionCount(String spilledTransactionCount) {
    this.spilledTransactionCount = spilledTransactionCount;
  }


  public String getSpilledTransactionCount() {
    return spilledTransactionCount;
  }

  public void setSplitStatus(String splitStatus) {
    this.splitStatus = splitStatus;
  }


  public String getSplitStatus() {
    return splitStatus;
  }

  public void setError(String error) {
    this.error = error;
  }

  public String getError() {
    return error;
  }
  
  public void setPathID(String pathID){
    this.pathID = pathID;
  }
  
  public String getPathID(){
    return pathID;  
  }
 
  public void setCurrentDBVersion(String currentDBVersion) {
    this.currentDBVersion = currentDBVersion;
  }

  public String getCurrentDBVersion() {
    return currentDBVersion;
  }

  public void setPDBName(String pDBName) {
    this.pDBName = pDBName;
  }

  public String getPDBName() {
    return pDBName;
  }
  
  public void setGlobalDBName(String globalDBName) {
    this.globalDBName = globalDBName;
  }
  
  public String getGlobalDBName() {
    return globalDBName;
  }
  
}
