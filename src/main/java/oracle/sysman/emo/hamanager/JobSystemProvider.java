/*
 * Does not run HA tasks directly; it submits them as one scheduled repository job. Call
 * createTasks first, because it stores the input XML and the schedule object that the later steps
 * read. executeTasks calls submitJob, which builds a Job from the schedule object and from job
 * variables made of the constructor values, then submits it. It next writes the input XML into the
 * job's large CLOB parameter and commits, and on any failure it forces a rollback. The outcome is
 * a one-element HAStatus list with elementType "jobSubmission".
 */
package oracle.sysman.emo.hamanager;

import java.io.CharArrayReader;
import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emo.util.EMLogger;

/**
 * This JobSystemProvider class is an implementation of provider interface.
 * It can handle calls to the profvider associated with job system.
 */
public class JobSystemProvider extends EMProvider {

    private String m_operationType;
    private Connection m_repConn;
    private String m_bdcJmxUrl;
    private String m_bdcJmxUser;
    private String m_bdcJmxPassword;
    /**
     * Null until createTasks runs; it is then written as the "inputXML" large parameter after
     * submission.
     */
    private String m_inputXML;
    private String m_localeLanguage;
    private String m_localeCountry;
    /**
     * Read by getJobName, getJobDescription, getSchedule and executeTasks, so createTasks must
     * have been called before any of them.
     */
    private HASchedule m_scheduleObject;
    
    private static String JOB_TYPE = "HAManager";

    public JobSystemProvider(String operationType, Connection repConn, String bdcJmxUrl, String bdcJmxUser, String bdcJmxPassword, Locale locale) {
        super();
        m_operationType = operationType;
        m_repConn = repConn;
        m_bdcJmxUrl = bdcJmxUrl;
        m_bdcJmxUser = bdcJmxUser;
        m_bdcJmxPassword = bdcJmxPassword;
        // Split into two job variables; an empty country (e.g. a language-only locale) yields no
        // "localeCountry" variable.
        m_localeLanguage = locale.getLanguage();
        m_localeCountry = locale.getCountry();
        setLogger(new EMLogger("oracle.sysman.emo.hamanager.JobSystemProvider.class"));
    }

    public void setRepositoryConnection(Connection repConn) { m_repConn = repConn; }

    public Connection getRepositoryConnection() { return m_repConn; }

    /**
     * Submits the job and fills its large parameters on one connection, all inside one transaction
     * that is either committed or rolled back.
     */
    public void submitJob() throws JobSystemException
    {
        Connection repConn = getRepositoryConnection();
        boolean isCommitted = false;
        Writer outstream=null;
        
        try {
            // With no connection nothing is submitted and no exception is raised, but isCommitted
            // stays false, so the finally block still calls the rollback.
            if (repConn != null) {
                Job jobObj = new Job(getJobName(), getJobType(),
                                     getJobDescription());
                jobObj.addVariables(getJobVariables());
                jobObj.setSchedule(getSchedule());
                // The large parameter is fetched afterwards using the job id and execution id read
                // from jobObj, so submission has to come first.
                JobManager.instance().submitJob(repConn, jobObj);

                String[] largeParamNames = getLargeJobParameterNames();
                String[] largeParamValues = getLargeJobParameterValues();

                // Names and values are parallel arrays of equal length, one entry each.
                for (int i=0; i<largeParamNames.length; i++) {
                    String largeParamName = largeParamNames[i];
                    String largeParamValue = largeParamValues[i];

                    // If createTasks never set the input XML, the value is null and the CLOB is
                    // left untouched.
                    if (largeParamName != null && largeParamValue != null) { 
                        getLogger().debug("JobSystemProvider:submitJob() Got a large parameter name/value " + largeParamName );

                        CLOB largeParam = JobManager.instance().getLargeParameter
                            (repConn, jobObj.getJobId(), jobObj.getExecutionId(), largeParamName); 

                        if (largeParam != null) { 
                             // Clears any existing content first, then opens a writer at position
                             // 1, which is the first character in a JDBC CLOB.
                             largeParam.truncate(0);
                             outstream = largeParam.setCharacterStream(1);
                                  
                             if (outstream != null) {                                      
                                 int chunkSize =  largeParam.getChunkSize();
                                 writeDataToClob(outstream, chunkSize, largeParamValue);
                                 getLogger().debug("JobSystemProvider:submitJob() Large parameter " + largeParamName + " saved to repository.");                                       
                             }
                        }
                    }
                }
                // Committing only after every large parameter is written keeps the job row and its
                // input XML in the same transaction.
                repConn.commit();
                isCommitted = true;  //  Succeeded. JDBCUtil doesn't execute rollback
            }
        }
        catch(Exception ex){
            getLogger().error("JobSystemProvider:submitJob() Exception\n" + ex);
            // Any failure, including an SQL or I/O error, is wrapped with code "0020".
            throw new JobSystemException(ex);
        }
        finally {
	        //	Need to close the stream after writing the value.
    	    try {
        	    if (outstream != null) {
                	outstream.close();
            	}
        	}
        	catch (IOException ex1) { //do nothing
        	}
	        // Runs on every path that did not reach the commit, including the null-connection
	        // case.
	        if (! isCommitted) {   //  Somewhere failed. Force rollback
    	        JDBCUtil.forceTransactionRollback(repConn);
        	}
        }
    }

    private String getJobName() {
        return m_scheduleObject.getJobName(); 
    }

   private String getJobType() {
   	return JOB_TYPE;
   }

   private String getJobDescription() { 
        return m_scheduleObject.getJobDescription(); 
   }

   /**
    * "operationType" is always added, even when it is null; every other value is added only when
    * non-empty, and the password is created with the extra true flag.
    */
   private List<Variable> getJobVariables() {
        List<Variable> variables = new ArrayList<Variable>();

		variables.add(new JobVariable("operationType", m_operationType));
				 
                if (m_bdcJmxUrl != null && m_bdcJmxUrl.length() > 0) {
                     variables.add(new JobVariable("bdcJmxUrl", m_bdcJmxUrl));
                }

                if (m_bdcJmxUser != null && m_bdcJmxUser.length() > 0) {
                     variables.add(new JobVariable("bdcJmxUser", m_bdcJmxUser));
                }

                if (m_bdcJmxPassword != null && m_bdcJmxPassword.length() > 0) {
                     variables.add(new JobVariable("bdcJmxPassword", m_bdcJmxPassword, true));
                }

		// Declared with no value because its content can be large; submitJob writes it separately
		// into the job's CLOB parameter.
		variables.add(new JobVariable("inputXML"));
				 
                if (m_localeLanguage != null && m_localeLanguage.length() > 0) {
                     variables.add(new JobVariable("localeLanguage", m_localeLanguage));
                }

                if (m_localeCountry != null && m_localeCountry.length() > 0) {
                     variables.add(new JobVariable("localeCountry", m_localeCountry));
                }

	        return variables;
    }

    private Schedule getSchedule() { 
        return m_scheduleObject.getSchedule(); 
    }

    private String[] getLargeJobParameterNames() { 
         String[] name = new String[1];
         name[0] = "inputXML";
         return name; 
    }

    private String[] getLargeJobParameterValues() { 
        String[] value = new String[1];
        value[0] = m_inputXML;
        return value; 
    }

    /**
     * Copies data in pieces of at most chunkSize characters and flushes after each. For example,
     * 70000 characters with a chunk size of 32768 are written as 32768, 32768 and 4464. A null
     * stream or null data, or a zero chunk size, writes nothing.
     */
    private void writeDataToClob(Writer outstream, int chunkSize, String data) throws IOException {

        int nRead = 0;
        char[] buffer = null;
        getLogger().debug("JobSystemProvider:writeDataToClob()");

        if (outstream == null || chunkSize == 0 || data == null) {
            return;
        }

        buffer = new char[chunkSize];

        CharArrayReader instream = new CharArrayReader(data.toCharArray());
        if (instream != null) {
            while ((nRead = instream.read(buffer, 0, buffer.length)) > 0) {
                outstream.write(buffer, 0, nRead);
                outstream.flush();  //  this dumps data to the clob
            }
        }
    }

   /**
    * Submitting a job runs no script, so these return 0 or null without doing anything.
    */
   public int executeScript(String script, String host, boolean isFilePath, String scriptFileSuffix) throws ProviderException { return 0; }

   public int executeScript(String script, String host, boolean isFilePath) throws ProviderException { return 0; }
   
   public String getOutputLog() { return null; }

    /**
     * This function creates a list of tasks. Takes the XML document
     * and resolves it to tasks.
     * @ return a list of tasks that represent the actions in the
     * XML document
     */
    public Vector createTasks() throws ProviderException {
        // Captures the XML and the schedule before the base class resolves tasks, so that
        // submitJob and executeTasks can read them later.
        m_inputXML = getTaskResolver().getXml();
        m_scheduleObject = getTaskResolver().getScheduleObject();
        return super.createTasks();
    }

    /**
     * This function Executes a list of tasks
     * @param list of tast to be executed
     * @return The list of status objects that suggests the status 
     * of execution of the task.
     */
    public ArrayList<HAStatus> executeTasks(ArrayList<HATask> tasks) {
        getLogger().debug("JobSystemProvider:executeTasks()");
        ArrayList<HAStatus> list = new ArrayList<HAStatus>();
        HAStatus statusObj = new HAStatus();

        try {
            // A null task list skips submission entirely, yet the method still falls through and
            // reports success.
            if (tasks != null) {
                getLogger().debug("JobSystemProvider:executeTasks() submit job");
                submitJob();
            }
        }
        catch(HAException ex) {
            getLogger().error("JobSystemProvider:executeTasks() exception thrown\n" + ex);
            statusObj.setException(ex);
            statusObj.setSuccessful(false);
            // The failure status uses the schedule object's component name as the exception prefix
            // and the job name as the annotation.
            ex.setPrefix(m_scheduleObject.getComponentName());
            String names[] = {"annotation","elementType","status","completionUTCTime","outputMessage"};
            String values[] = {m_scheduleObject.getJobName(),"jobSubmission",ex.getMessageID(),HAStatus.getUTCTime(new Date()),ex.getFormattedMessage()};
            statusObj.setStatusParams(HAStatus.createHashMap(names, values));
            list.add(statusObj);
            return list;
        }

        // Reached only when submitJob returned normally or was skipped.
        statusObj.setSuccessful(true);
        String names[] = {"annotation","elementType","status","completionUTCTime"};
        String values[] = {m_scheduleObject.getJobName(),"jobSubmission","SUCCESS",HAStatus.getUTCTime(new Date())};
        statusObj.setStatusParams(HAStatus.createHashMap(names, values));
        list.add(statusObj);
        return list;
    }
}
