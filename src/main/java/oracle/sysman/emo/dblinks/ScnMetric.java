/*
 * Holds SCN figures for one database, such as current SCN, remaining headroom, growth rates,
 * largest jump, compatibility levels and collection times, and turns the headroom into a health
 * label. reEvaluateHealth computes the label from the headroom and the critical and warning
 * thresholds. setHeadroom and setIsValidRate recompute it at once, and getHeadRoomHealth computes
 * it on first read. Thresholds start at 0, and changing them does not recompute the label, so they
 * should be set before the headroom.
 */
package oracle.sysman.emo.dblinks;

import java.sql.Timestamp;

import oracle.sysman.db.util.logging.Log4jLogger;

public class ScnMetric {
  /**
   * -1 marks values not yet collected. reEvaluateHealth and getHeadroomStr treat any negative
   * headroom as unknown, and getScnGrowthRate returns null for any negative rate.
   */
  long m_headroom = -1;
  long m_current_scn = -1;
  long m_scnGrowthRate = -1;
  long m_maxJump = -1;
  java.sql.Timestamp m_sysdate, m_sysdateOrig;
  long m_scnCalls, m_scnCallsOrig;
  long m_scnElapsedTime;
  int m_rate;
  Timestamp m_maxJumpTime = null;
  String m_maxJumpTimeStr = null;
  String m_CollectionTimestamp = null;
  String m_intrinsicCollectionTimestamp = null;
  boolean m_validRate = false;
  boolean m_isReposData = false;
  int  m_avgGrowthRate = -1;
  String m_headRoomHealth;

  private long m_scnHealthCriticalThreshold;
  private long m_scnHealthWarningThreshold;

  private int  m_curScnCompat = -1;
  private int  m_maxScnCompat = -1;

  String m_autorolloverstatus = null;

  private static final Log4jLogger s_log = Log4jLogger.getInstance("ScnMetric");

  public ScnMetric() {
  }

  /**
   * Stores the values without computing health; the label stays null until getHeadRoomHealth,
   * setHeadroom or setIsValidRate triggers reEvaluateHealth.
   */
  public ScnMetric(long current_scn, long headroom) { 
    m_current_scn = current_scn;
    m_headroom = headroom;
  }

  public void setHeadroom(long headroom) {
    m_headroom = headroom;
    reEvaluateHealth();
  }

  /**
   * Bands are checked from the lowest up, so the critical threshold wins when both match. With
   * critical 100 and warning 500, headroom 50 gives "critical.", 300 gives "warning.", 800 gives
   * "healthy" and -1 gives "unknown". With both thresholds left at 0, headroom 0 is critical and
   * any positive headroom is healthy.
   */
  public void reEvaluateHealth() {
    if (m_headroom < 0) {
      m_headRoomHealth = "unknown";
    } else if (m_headroom <= getScnHealthCriticalThresh())  {
      m_headRoomHealth = "critical.";
    } else if (m_headroom <= getScnHealthWarningThresh())  {
      m_headRoomHealth = "warning.";
    } else {
      m_headRoomHealth = "healthy";
    }
  }

  /**
   * A label stored through setHeadRoomHealth is returned as is and stays until setHeadroom or
   * setIsValidRate recomputes it.
   */
  public String getHeadRoomHealth() {
    if (m_headRoomHealth == null) {
      reEvaluateHealth();
    }
    return m_headRoomHealth;
  }

  public void setHeadRoomHealth(String health) {
    m_headRoomHealth = health;
  }

  public void setCurrentScn(long current_scn) {
    m_current_scn = current_scn;
  }

  public boolean getIsValidRate() {
    return this.m_validRate;
  }

  public void setIsValidRate(boolean rate) {
    this.m_validRate = rate;
    reEvaluateHealth();
  }

  public boolean getIsReposData() {
    return this.m_isReposData;
  }

  public void setIsReposData(boolean val) {
    this.m_isReposData = val;
  }

  public long getHeadroom() {
    return this.m_headroom;
  }

  /**
   * Unknown headroom renders as an empty string rather than "-1".
   */
  public String getHeadroomStr() {
    if (this.m_headroom < 0) {
      return "";
    }
    return Long.toString(this.m_headroom);
  }

  public long getCurrentSCN() {
    return this.m_current_scn;
  }

  // The first sysdate seen before any SCN calls is kept as the original one
  public void setSysDate(Timestamp sysdate) {
    if (m_scnCallsOrig == 0) { 
      m_sysdateOrig = sysdate;
    }
    m_sysdate = sysdate; 
  }

  public Timestamp getSysDate() { return m_sysdate; }

  public void setCollectionTime(String ts) { m_CollectionTimestamp = ts; }

  public String getCollectionTime() { return m_CollectionTimestamp; }

  public void setIntrinsicCollectionTime(String ts) { m_intrinsicCollectionTimestamp = ts; }

  public String getIntrinsicCollectionTime() { return m_intrinsicCollectionTimestamp; }

  public void setScnCalls(long scnCalls) {
    m_scnCalls = scnCalls;
  }

  public long getScnGrowthRateVal() {
    return m_scnGrowthRate;
  }

  public String getScnGrowthRate() {
    if (m_scnGrowthRate < 0) return null;

    return Long.toString(m_scnGrowthRate);
  }

  public void setScnGrowthRateVal(long scnGrowthRate) {
    m_scnGrowthRate = scnGrowthRate;
  }

  public long getMaxJump() { return m_maxJump; }
  public void setMaxJump(long jump) { m_maxJump = jump; }

  public int getRate() { return m_rate; }
  public void setRate(int rate) { m_rate = rate; }

  public void setMaxJumpTime (Timestamp jump) { m_maxJumpTime = jump; }
  public Timestamp getMaxJumpTime () { return m_maxJumpTime; }
  public void setMaxJumpTimeStr (String jump) { m_maxJumpTimeStr = jump; }
  public String getMatexJumpTimeStr () { return m_maxJumpTimeStr; }

  public void setAvgGrowthRate(int rate) {
    m_avgGrowthRate = rate;
  }
 
  public int getAvgGrowthRate() {
    return m_avgGrowthRate;
  }

  public void setScnHealthCriticalThresh(long scnHealth_criticalThreshold ) {
    m_scnHealthCriticalThreshold = scnHealth_criticalThreshold;
  }

  public long getScnHealthCriticalThresh() {
    return m_scnHealthCriticalThreshold;
  }

  public void setScnHealthWarningThresh(long scnHealth_warningThreshold ) {
    m_scnHealthWarningThreshold = scnHealth_warningThreshold;
  }

  public long getScnHealthWarningThresh() {
    return m_scnHealthWarningThreshold;
  }

  public void setCurrentScnCompat(int curScnCompat) {
    this.m_curScnCompat = curScnCompat;
  }

  public int getCurrentScnCompat() {
    return m_curScnCompat;
  }

  public void setMaxScnCompat(int maxScnCompat) {
    this.m_maxScnCompat = maxScnCompat;
  }

  public int getMaxScnCompat() {
    return m_maxScnCompat;
  }
  
  public void setAutoRolloverStatus(String autorolloverstatus) {
    m_autorolloverstatus = autorolloverstatus;
  }
  
  public String getAutoRolloverStatus() {
    return m_autorolloverstatus;
  }
}
