package oracle.sysman.emo.dist.streams.apply;

import java.util.Locale;

import oracle.sysman.emSDK.chart.EmChartPreparedStatement;
import oracle.sysman.emo.dist.streams.TxnList;

/**
 * Holds coordinator statistics for one apply process, with every value kept as display text.
 */
public class CoordStatsBean implements Cloneable
{

   private EmChartPreparedStatement   coordChartDataSource  = null;
   
   private String applyName;
   private String state;
   private String txnApplied;
   private String depWaits;
   private String waitsCommit;
   private String admReqIssued;
   private String txnAssg;
   private String txnRecd;
   private String totErrorCnt;
   private String lowwatermarkUpdateTime;
   private String lowwatermarkMsg;
   private String lowwatermarkCrtTime;
   private String highwatermarkUpdateTime;
   private String highwatermarkMsg;
   private String highwatermarkCrtTime;
   private String startupTime;
   private String elapsedSchTime;
   private String sid;
   /**
    * Most fields default to null. The four position and latency fields instead default to "n/a",
    * so they display a placeholder until they are set.
    */
   private String instanceName = null;
   private String sidUrl;
   private Locale locale = null;
   private String txnIgnored;
   private String txnRollbacks;
   private String txnUnassigned;
   private String txnBufferSize;
   private String elapsedIdleTime;
   private String txnBeingApplied;
   private TxnList activeTxnList;
   /**
    * This "n/a" is a literal, not a localized string, so it is shown as-is whatever locale is set.
    */
   private String lwmPosition        = "n/a"; 
   private String hwmPosition        = "n/a";
   private String processedMessageNumber = "n/a";
   private String latency            = "n/a";
   
   private String status;
   private String waitEvent;   
   
   /**
    * The apply name can be given only at construction time, because the class has no setter for
    * it.
    */
   public CoordStatsBean( String applyName)
   {
      this.applyName = applyName;
   }
   
   public String getInstanceName()
   {
     return instanceName;
   } 

   public void setInstanceName(String s)
   {
     instanceName = s;
   }


   public String getApplyName()
   {
      return applyName;
   }
   public void setCoordChartDataSource(EmChartPreparedStatement cds)
   {
      coordChartDataSource = cds;
   }
   public EmChartPreparedStatement getCoordChartDataSource()
   {
        return coordChartDataSource;
   }
   
   public void setLocale(Locale locale)
   {
     this.locale = locale;
   }
  
   public Locale getLocale()
   {
     return locale;
   }
   
   public String getState()
   {
      return state;
   }
   public void setState(String s)
   {
      state = s;
   }
   public String getTxnApplied()
   {
      return txnApplied;
   }
   public void setTxnApplied(String s)
   {
      txnApplied = s;
   }
   public String getDepWaits()
   {
      return depWaits;
   }
   public void setDepWaits(String s)
   {
      depWaits = s;
   }
   public String getWaitsCommit()
   {
      return waitsCommit;
   }
   public void setWaitsCommit(String s)
   {
      waitsCommit = s;
   }
  /**
   * Method getAdmReqIssued
   * @return the value
   */
   public String getAdmReqIssued()
   {
     return admReqIssued;
   }

  /**
   * Method setAdmReqIssued
   * @param s
   */
   public void setAdmReqIssued(String s)
   {
     admReqIssued = s;
   }

  /**
   * Method getTxnAssg
   * @return the value
   */
   public String getTxnAssg()
   {
     return txnAssg;
   }

  /**
   * Method setTxnAssg
   * @param s
   */
   public void setTxnAssg(String s)
   {
     txnAssg = s;
   }

  /**
   * Method getTxnRecd
   * @return the value
   */
   public String getTxnRecd()
   {
     return  txnRecd;
   }

  /**
   * Method setTxnRecd
   * @param s
   */
   public void setTxnRecd(String s)
   {
     txnRecd = s;
   }

  /**
   * Method getTotErrorCnt
   * @return the value
   */
   public String getTotErrorCnt()
   {
     return totErrorCnt;
   }

  /**
   * Method setTotErrorCnt
   * @param s
   */
   public void setTotErrorCnt(String s)
   {
     totErrorCnt = s;
   }

  /**
   * Method getLowwatermarkUpdateTime
   * @return the value
   */
   public String getLowwatermarkUpdateTime()
   {
      return   lowwatermarkUpdateTime;
   }

  /**
   * Method setLowwatermarkUpdateTime
   * @param s
   */
   public void setLowwatermarkUpdateTime(String s)
   {
     lowwatermarkUpdateTime = s;
   }

  /**
   * Method getLowwatermarkMsg
   * @return the value
   */
   public String getLowwatermarkMsg()
   {
     return lowwatermarkMsg;
   }

  /**
   * Method setLowwatermarkMsg
   * @param s
   */
   public void setLowwatermarkMsg(String s)
   {
     lowwatermarkMsg = s;
   }

  /**
   * Method getLowwatermarkCrtTime
   * @return the value
   */
   public String getLowwatermarkCrtTime()
   {
     return lowwatermarkCrtTime;
   }

  /**
   * Method setLowwatermarkCrtTime
   * @param s
   */
   public void setLowwatermarkCrtTime(String s)
   {
     lowwatermarkCrtTime = s;
   }

  /**
   * Method getHighwatermarkUpdateTime
   * @return the value
   */
   public String getHighwatermarkUpdateTime()
   {
     return    highwatermarkUpdateTime;
   }

  /**
   * Method setHighwatermarkUpdateTime
   * @param s
   */
   public void setHighwatermarkUpdateTime(String s)
   {
     highwatermarkUpdateTime = s;
   }

  /**
   * Method getHighwatermarkMsg
   * @return the value
   */
   public String getHighwatermarkMsg()
   {
     return highwatermarkMsg;
   }

  /**
   * Method setHighwatermarkMsg
   * @param s
   */
   public void setHighwatermarkMsg(String s)
   {
     highwatermarkMsg = s;
   }

  /**
   * Method getHighwatermarkCrtTime
   * @return the value
   */
   public String getHighwatermarkCrtTime()
   {
     return highwatermarkCrtTime;
   }

  /**
   * Method setHighwatermarkCrtTime
   * @param s
   */
   public void setHighwatermarkCrtTime(String s)
   {
     highwatermarkCrtTime = s;
   }

  /**
   * Method getStartupTime
   * @return the value
   */
   public String getStartupTime()
   {
     return startupTime;
   }

  /**
   * Method setStartupTime
   * @param s
   */
   public void setStartupTime(String s)
   {
     startupTime = s;
   }

  /**
   * Method getElapsedSchTime
   * @return the value
   */
   public String getElapsedSchTime()
   {
     return  elapsedSchTime;
   }

  /**
   * Method setElapsedSchTime
   * @param s
   */
   public void setElapsedSchTime(String s)
   {
      elapsedSchTime = s;
   }

  /**
   * Method getActiveTxnList
   * @return the value
   */
   public TxnList getActiveTxnList()
   {
      return activeTxnList;
   }

  /**
   * Method setActiveTxnList
   * @param s
   */
   public void setActiveTxnList(TxnList s)
   {
      activeTxnList = s;
   }

   /**
   * Method getSid
   * @return the Session ID 
   */
   public String getSid()
   {
      return sid;
   }

  /**
   * Method setSid
   * @param sid   Session ID
   */
   public void setSid(String sid) 
   {
      this.sid = sid;
   }

  /**
   * Method getSidUrl
   * @return the Session ID URL
   */
   public String getSidUrl()
   {
      return sidUrl;
   }

  /**
   * Method setSidUrl
   * @param sidUrl   Session ID URL
   */
   public void setSidUrl(String sidUrl) 
   {
      this.sidUrl = sidUrl;
   }

   /**
   * Method getTxnIgnored
   * @return the Transactions Ignored
   */
   public String getTxnIgnored()
   {
      return txnIgnored;
   }

  /**
   * Method setTxnIgnored
   * @param t   Transactions Ignored
   */
   public void setTxnIgnored(String t) 
   {
      txnIgnored = t;
   }

   /**
   * Method getBeingApplied
   * @return the Transactions being applied
   */
   public String getBeingApplied()
   {
      return txnBeingApplied;
   }

  /**
   * Method setBeingApplied
   * @param t   Transactions being applied
   */
   public void setBeingApplied(String t) 
   {
      txnBeingApplied = t;
   }

   /**
   * Method getTxnRollbacks
   * @return the Transactions Rolledback
   */
   public String getTxnRollbacks()
   {
      return txnRollbacks;
   }

  /**
   * Method setTxnRollbacks
   * @param t   Transactions rolledback
   */
   public void setTxnRollbacks(String t) 
   {
      txnRollbacks = t;
   }

   /**
   * Method getTxnUnassigned
   * @return the Transaction Unassigned
   */
   public String getTxnUnassigned()
   {
      return txnUnassigned;
   }

  /**
   * Method setTxnUnassigned
   * @param t Transaction unassigned
   */
   public void setTxnUnassigned(String t) 
   {
      txnUnassigned = t;
   }
   
   /**
   * Method getTxnBufferSize
   * @return the TxnBufferSize
   */
   public String getTxnBufferSize()
   {
      return txnBufferSize;
   }

  /**
   * Method setTxnBufferSize
   * @param t TxnBufferSize
   */
   public void setTxnBufferSize(String t) 
   {
      txnBufferSize = t;
   }

   public String getElapsedIdleTime()
   {
      return elapsedIdleTime;
   }
                
   public void setElapsedIdleTime(String t) 
   {
     elapsedIdleTime = t;
   }

  /**
   * Method getHwmPosition
   * @return the HWM Position
   */
   public String getHwmPosition()
   {
      return hwmPosition;
   }

  /**
   * Method setHwmPosition
   * @param pos Position of HWM
   */
   public void setHwmPosition(String pos) 
   {
      hwmPosition = pos;
   }         

  /**
   * Method getLwmPosition
   * @return the LWM Position
   */
   public String getLwmPosition()
   {
      return lwmPosition;
   }

  /**
   * Method setLwmPosition
   * @param pos Position of LWM
   */
   public void setLwmPosition(String pos) 
   {
      lwmPosition = pos;
   }

  /**
   * Method getProcessedMessageNumber
   * @return the processed message number
   */
   public String getProcessedMessageNumber()
   {
      return    processedMessageNumber;
   }

  /**
   * Method  setProcessedMessageNumber
   * @param msgNum  number of message processed
   */
   public void  setProcessedMessageNumber(String msgNum) 
   {
      processedMessageNumber = msgNum;
   }
   
  /**
   * Method getLatency
   * @return the latency
   */
   public String getLatency()
   {
      return latency;
   }

  /**
   * Method setLatency
   * @param l latency
   */
   public void setLatency(String l ) 
   {
      latency = l;
   }   

  /**
   * Method setStatus
   * @param status value
   */
   public void setStatus(String status)
   {
     this.status = status;
   }

  /**
   * Method getStatus
   * @return the status value
   */
   public String getStatus()
   {
     return status;
   }

  /**
   * Method setWaitEvent
   * @param waitEvent for the coordinator
   */              
   public void setWaitEvent(String waitEvent)
  {
    this.waitEvent = waitEvent;
  }


  /**
   * Method getWaitEvent
   * @return String - wait event for the coordinator.
   */                                   
   public String getWaitEvent()
  {
    return waitEvent;
  }   
    
   
}
