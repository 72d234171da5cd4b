package oracle.sysman.emo.util.data;

import java.util.Vector;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.util.DBJobObject;

/**
 *  ProcessBean is an asynchronous abstraction of the sync process/read
 *  methods in the ImportBean and the ExportBean.
 */
public class ProcessBean
{

    private String m_target = "";

    private volatile String m_error = null;

    private volatile boolean m_noObjects = false;

    private Thread progressThread = null;

    private volatile boolean m_processingDone = true;

    private DBJobObject m_bean = null;

    private EMSecurityContext m_secContext = null; 
    
  /** Constructor
   * @param bean a reference to the host bean
   */
    
    public ProcessBean(DBJobObject bean)
    {
        m_bean = bean;
    }


    private void startProcessing(Runnable thread)
    {
        // Flags are reset before the thread starts so a poll cannot see the result of an earlier
        // run.
        m_processingDone = false;
        m_error = null;
        m_noObjects = false;
        
        progressThread = new Thread(thread);
        progressThread.start();
    }

    private String m_readType = null;
    
    public String getReadType()
    {
        return m_readType;
    }
    
    public void startProcessingRead(String readType)
    {
        m_readType = readType;
        startProcessing(new ProgressReadThread());
    }

    public void startProcessingSubmit()
    {
        // m_secContext is available for only SubmitJob actions.
  
        startProcessing(new ProgressSubmitThread());
    }

    public final boolean processingDone()
    {
        return m_processingDone;
    }

    public final void setProcessingDone()
    {
        m_processingDone = true;
    }
    public final String getError()
    {
        return m_error;
    }

    public final boolean noObjectsError()
    {
        return m_noObjects;
    }

    public final boolean processingError()
    {
        // True when a message was recorded or the read found no objects.
        return !(m_error == null && !m_noObjects);
    }

    /** setTarget.  Set the target database
     * 
     * @param name the target name to use for the read operation.
     */
    public void setTarget( String name ) { m_target = name; }
 
    public void setSecurityContext(EMSecurityContext sc) 
    { 
    	 
    	m_secContext = sc; 
    }
    
    private class ProgressReadThread implements Runnable
    {

        public void run()
        {
            try
            {
                // Depending on what the m_readType is ... do something.
                ImportBean importBean = (ImportBean)m_bean;
                if (importBean != null)
                {
                    // m_readType must be set, or this throws; any value other than USER or
                    // TABLESPACES is read as TABLE.
                    if (m_readType.equals("USER"))
                    {
                        Vector selected = importBean.performImportRead(m_target, "USER");
                        // Call the importBean's setMethod
                        importBean.setAvailableFromUsers(selected);
                        // Refresh the bean.available_from_users array based on global preferences
                        importBean.refreshSelectedFromUsers();
                    }
                    else if (m_readType.equals("TABLESPACES"))
                    {
                        Vector selected = importBean.performImportRead(m_target, "TABLESPACES");
                        if (selected != null && selected.size() > 0)
                        {// Call the importBean's setMethod
                            importBean.setAvailableTablespaces(selected);
                            // Refresh the bean.available_tablespaces array based on global preferences
                            importBean.refreshSelectedTablespaces();
                        }
                        else
                        {
                            // An empty result is reported through m_noObjects rather than m_error,
                            // and processing is marked done before the early return.
                            m_noObjects = true;
                            m_processingDone = true;
                            return;
                        }
                    }
                    else
                    { // TABLE
                        Vector selected = importBean.performImportRead(m_target,
                                                                       "TABLE");
                        if (selected != null && selected.size() > 0)
                        {
                            // On version 10 databases and higher, the from-user list is rebuilt
                            // from the schemas of the tables found.
                            if (importBean.isDB10orHigher())
                            {
                                importBean.setAvailableTables(selected);
                                
                                // Refresh the bean.available_tables array based on global preferences
                                importBean.refreshSelectedTables();
                                
                                // use all users from available tables as available_from_users and
                                // these values are passed into the from users list
                                importBean.setAvailableFromUsers(importBean.getSchemasOfAvailableTables());
                                
                                // Refresh the bean.available_from_users array based on global preferences
                                importBean.refreshSelectedFromUsers();
                                
                            }
                            else
                            {
                                importBean.setAvailableTables(selected);
                                
                                // Refresh the bean.available_tables array based on global preferences
                                importBean.refreshSelectedTables();
                            }
                        }
                        else
                        {
                            m_noObjects = true;
                            m_processingDone = true;
                            return;
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // The message is kept, or the exception text when the message is null, so
                // processingError reports the failure.
                m_error = (e.getMessage() != null) ? e.getMessage() : e.toString();
            }
            m_processingDone = true;
        }
    }

    private class ProgressSubmitThread implements Runnable
    {

        public void run()
        {
            try
            {  
            	
            	// try setting the security context. This is set for only SUBMIT JOB actions.
            	if ((m_bean != null) )
              {
                 // The security context is set on this worker thread because it runs apart from
                 // the request thread, and only when one was supplied.
                 if(m_secContext != null)
                     EMSecurityContext.setSecurityContext(m_secContext);
                  
                if (m_bean instanceof ExportBean)
                {
                    ExportBean exportBean = (ExportBean)m_bean;
                    // Data pump parameters are checked before submitting on version 10 databases
                    // and higher; a failure skips the submit and is stored as the error.
                    if (exportBean.isDB10orHigher())
                        exportBean.validateDatapumpParameters();
                    exportBean.submitJob();
                }
                else if (m_bean instanceof ImportBean)
                {
                    ImportBean importBean = (ImportBean)m_bean;
                    if (importBean.isDB10orHigher())
                        importBean.validateDatapumpParameters();
                    importBean.submitJob();
                }
                                
               }
            }
            catch (Exception e)
            {
                m_error = (e.getMessage() != null) ? e.getMessage() : e.toString();
            }
            finally {
          	  // The context is always cleared so it does not stay on the thread once the job ends.
          	  EMSecurityContext.clearSecurityContext();
            }
            
            // Marked done after the context is cleared, even on error, so pollers never wait
            // forever.
            m_processingDone = true;
        }
    }
    
}
