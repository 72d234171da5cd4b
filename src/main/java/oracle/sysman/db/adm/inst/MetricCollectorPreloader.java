/*
 * Runnable that looks up a metric collector target for one session, target name, type and
 * credentials, then requests that target's DB_WAIT_CLASS metric history. It is meant to run on its
 * own thread. It returns nothing, and any exception is swallowed, so a failure leaves no trace. A
 * null target skips the history request.
 */
package oracle.sysman.db.adm.inst;

import javax.servlet.http.HttpSession;

import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorSession;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTargetFactory;

class MetricCollectorPreloader implements Runnable {

   private MetricCollectorTargetFactory 
	                  m_factory;
   private HttpSession
	                  m_session;
   private String
                      m_targetName;
   private String
                      m_targetType;
   private String[]
                      m_creds;

   /**
    * Keeps the references as given; the creds array is stored without a copy.
    */
   MetricCollectorPreloader(MetricCollectorTargetFactory factory,
			   HttpSession session,
			   String targetName,
			   String targetType,
			   String[] creds) {
      m_factory = factory;
      m_session = session;
      m_targetName = targetName;
      m_targetType = targetType;
      m_creds = creds;
      
   }
   

   public void run() {
      try {
	 MetricCollectorTarget target 
	    = m_factory.getTarget(m_session,
				  m_targetName,
				  m_targetType,
				  m_creds);

	 if(target != null) {
	    MetricCollectorSession mcSession =
	       DBUtil.getCollectorSession(m_session);
	 
	    // The returned history is not kept here; the call is made only to have it fetched.
	    target.getMetricHistory(mcSession, "DB_WAIT_CLASS");
	 }
      }catch(Exception e){
      }
   }
}
