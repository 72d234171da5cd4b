package oracle.sysman.db.util.dbclone;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.util.dbclone.DBCloneAttributes;

/**
 *  This class represents a process bean, which will take care of long running processes in a seperate thread.
 *
 *  Each bean has a processId associated with it.
 *
 *  At any given point of time, the bean is responsible only for one long running job.
 */
public class DBCloneProcessBean  implements DBCloneConstants
{


   /**
    * Written by the worker thread and read by callers polling isProcessingDone(); the field is
    * volatile so the poller sees the update.
    */
   private volatile boolean m_processingDone      = false;
   private Thread  m_progressThread      = null;

   private String m_processId            = null;
   private Locale m_locale               = null;
   private EMConnection m_conn           = null;
   private Hashtable m_errors            = null;
   private DBCloneBean m_bean            = null;
   private EMSecurityContext m_secContext = null;

   //this logger used for the logging the messages in the
   //DBCloneProcessBean.java file
   private static final Log4jLogger m_logger = Log4jLogger.
         getInstance("em.jobs.dbclone");

   public DBCloneProcessBean(DBCloneBean bean, Locale locale, EMConnection conn, EMSecurityContext secContext)
   {
      super();
      
      // The id is the creation time in milliseconds, so two beans built in the same millisecond
      // get the same id.
      this.m_processId = String.valueOf(System.currentTimeMillis());
      this.m_bean      = bean;
      this.m_secContext = secContext;
      this.m_locale    = locale;
      this.m_conn      = conn;
      this.m_errors    = new Hashtable();
   }

   public String getProcessId()
   {
      return m_processId;
   }

   public boolean isProcessingDone()
   {
      return m_processingDone;
   }

   public void setIsProcessingDone(boolean isProcessingDoneFlag)
   {
      m_processingDone = isProcessingDoneFlag;
   }

   private final static String getStackTrace(Throwable t)
   {
	   StringWriter stack = new StringWriter(1000);
	   t.printStackTrace(new PrintWriter(stack));
	   return stack.toString();
   }
   
   /**
    * Returns only the "mainText" entry, or null when no error was recorded; "titleText" is never
    * returned here.
    */
   public String getProcessingError()
   {
	   if(m_errors.size() > 0)
	     return (String)m_errors.get("mainText");
	   else
		 return null;
   }

   /**
    * Pl Note: a private repository connection is obtained for the bean before
    * the worker thread is started.
    *
    * The security context given to this bean is set on the worker thread
    * for the duration of the job submission.
    */
   public void startProcessing()
   {

	   // The private repository connection is fetched on the calling thread before the worker
	   // starts, so the job uses it rather than a connection shared with the request; any error
	   // from fetching it goes into m_errors.
	   m_bean.setRepConnection(m_bean.getPrivateRepConn(m_bean.getPageInfo(), m_errors, m_bean.getBeanLocale()));
       m_progressThread = new Thread(new ProgressThread());
       m_progressThread.setName("DBCloneProcessThread");
       m_progressThread.start();
   }

   /**
    * Runs on the worker thread: reads the clone attributes, then submits the job. Any failure
    * reading attributes records an error and sets the done flag, which skips the submit step.
    */
   private void _submitCloneJob()
   {
      DBCloneAttributes cloneAttributes = null;
       try
       {
         cloneAttributes = m_bean.getCloneAttributes();
         cloneAttributes._printCloneAttributes();
      }
      catch (SQLException sqlExcp)
      {
    	  sqlExcp.printStackTrace();
		  m_logger.error("DBCloneProcessBean._submitCloneJob(): SQLException: " + sqlExcp.getMessage());

          m_errors.put("titleText", m_bean.getCloneBundle().getString("SQL_EXCEPTION_ERR"));
          m_errors.put("mainText", sqlExcp.getMessage());

          setIsProcessingDone(true);
      }
      catch (NumberFormatException numExcp)
      {
    	  numExcp.printStackTrace();
		  m_logger.error("DBCloneProcessBean._submitCloneJob(): NumberFormatException: " + numExcp.getMessage());
          m_errors.put("titleText", m_bean.getCloneBundle().getString("EXCEPTION"));
          m_errors.put("mainText", numExcp.getMessage());

          setIsProcessingDone(true);
      }
      catch (Exception e) {
    	  e.printStackTrace();
    	  // Every exception not caught above lands here, and the log text still says
    	  // NumberFormatException.
    	  m_logger.error("DBCloneProcessBean._submitCloneJob(): NumberFormatException: " + e.getMessage());
    	  m_errors.put("titleText", m_bean.getCloneBundle().getString("EXCEPTION"));
    	  m_errors.put("mainText", e.getMessage());
      	  setIsProcessingDone(true);
      }


      // Reached only when reading the attributes succeeded; otherwise the done flag is already
      // set.
      if (!m_processingDone)
      {
         try
         {
            /** Perform the submit job */
            m_bean.submitDBCloneJob();
            if(m_logger.isDebugEnabled())
               m_logger.info(" DBCloneProcessBean._submitCloneJob(): Clone job submitted.");

            /** Build a confirmation indicating the job is submitted **/
            Hashtable confirmation = new Hashtable();
            // The confirmation table is built but never stored or returned, so a successful submit
            // leaves m_errors empty and getProcessingError() returns null.
            confirmation.put("titleText", m_bean.getCloneBundle().getString("INFO_TITLE_TEXT"));
            confirmation.put("mainText", m_bean.getCloneBundle().getString("SUBMIT_SUC_MESSAGE"));

         }
         catch (Exception e)
         {
        	 // Some exceptions carry no message, so the full stack trace is logged and stored
        	 // instead of a null message.
        	 if (e.getMessage() != null) {
				 e.printStackTrace();
				 m_logger.error("DBCloneProcessBean._submitCloneJob(): Exception: " + e.toString());
				 m_logger.error("DBCloneProcessBean._submitCloneJob(): Exception: " + e.getMessage());
			 }
			 else {
				 m_logger.error("DBCloneProcessBean._submitCloneJob(): Exception: " + getStackTrace(e));
			 }
        	 m_errors.put("titleText", m_bean.getCloneBundle().getString("SUBMIT_FAIL"));
             if (e.getMessage() != null)
                 m_errors.put("mainText", e.getMessage());
             else
            	 m_errors.put("mainText", getStackTrace(e));
         }
         // Set on both success and failure, so a poller always sees completion once the submit
         // attempt ends.
         setIsProcessingDone(true);
      }
  }


  private class ProgressThread implements Runnable
  {
    @Override
    public void run()
    {
    	try
    	{
			// The security context is bound to the worker thread so the job submission runs under
			// the caller's authorization.
			EMSecurityContext.setSecurityContext(m_secContext);
			_submitCloneJob();
    	}
    	finally
    	{
    		// Cleared in finally so the context never stays on the thread, even when the submit
    		// throws.
    		EMSecurityContext.clearSecurityContext();
    	}
     }
  }

}
