/*
 * Holds one services-table row: service name, two links, instance count, CPU load and response
 * time as display strings with their metric links, status and alert counts. The constructor turns
 * null metric and status strings into empty strings and shortens both metric strings after the
 * first matched character; afterwards only the status and the alert counts change.
 */
package oracle.sysman.emo.ha;

public class CSTableItem
{
   private String  m_name;
   private String  m_srvUrl;
   private String  m_srvNameUrl;
   private String  m_numInsts;

   private String m_cpuload;
   private String m_cpuloadUrl;
   private String m_avgResp;
   private String m_avgRespUrl;

   private String m_status;
   private int m_warningAlerts;
   private int    m_criticalAlerts;

   /**
    * Null cpuload, resp and status become empty strings, so the later string calls and getStatus
    * need no null checks.
    */
   public CSTableItem(String name, String url, String nameurl, String insts,String cpuload, String cpuload_url, String resp, 
        String resp_url, String status, int  warnings, int criticals)
   {
      m_name=name;
      m_srvUrl=url;
      m_srvNameUrl=nameurl;
      m_numInsts=insts;
      if(cpuload==null ) 
      {
         cpuload="";
      }
      if(resp==null ) 
      {
         resp="";
      }
      if(status==null)
      {
         status="";
      }
      m_cpuload=cpuload;
      //Truncate cpuload decimals
      int index = 0;
      // The kept length counts the matched character itself, so 3 keeps it plus two more; a value
      // starting with ".00" keeps one extra, and Math.min stops short strings from being cut past
      // their end.
      int precision = 3;
      if(m_cpuload.startsWith(".00")) precision = 4;
      if((index = m_cpuload.indexOf(46))!=-1)
      {
                 m_cpuload = m_cpuload.substring(0,Math.min(index+precision, m_cpuload.length()));
      }
      m_cpuloadUrl=cpuload_url;
      m_avgResp=resp;
      if((index=m_avgResp.indexOf(46))!=-1)
      {
         // Response time is always cut to the matched character plus two more.
         m_avgResp=m_avgResp.substring(0,Math.min(index+3, m_avgResp.length()));
      }
      m_avgRespUrl=resp_url;
      m_status=status;
      m_warningAlerts = warnings;
      m_criticalAlerts = criticals;   
   }
   public String getName()
   {
     return m_name;
   }
  
   public String getNumInsts()
   {
     return m_numInsts;
   }

   public String getCpuload()
   {
      return m_cpuload;
   }

   public String getCpuloadUrl()
   {
      return m_cpuloadUrl;
   }
   public String getAvgResp()
   {
       return m_avgResp;
   }
   public String getAvgRespUrl()
   {
       return m_avgRespUrl;
   }

   /**
    * Returns its argument so callers can use the assigned value.
    */
   public String setStatus(String status)
   {       
       m_status = status;
       return status;
   }

   public String getStatus()
   {
       // Lower-cased on read, so comparisons must use lower-case values; an empty status reads
       // back as empty.
       return m_status.toLowerCase();
   }

   // Services summary
   public void setWarningAlerts(int val)
   {
       m_warningAlerts = val;
   } 
   // Services summary
   public int getWarningAlerts()
   {
      return m_warningAlerts;
   }

   // Services summary
   public void setCriticalAlerts(int val)
   {
       m_criticalAlerts = val;
   }

   // Services summary
   public int getCriticalAlerts()
   {
       return m_criticalAlerts;
   }
   public String getServiceNameUrl()
   {
      return m_srvNameUrl;

   }

   public String getServiceUrl()
   {
      return m_srvUrl;

   }
}
