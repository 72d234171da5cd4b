/*
 * Submits one OSCommandNG job per listener row in the bean's targets table, each running a
 * generated Perl script on the listener's host, and later polls job step history to copy each
 * outcome back into the table. A caller sets the action type, calls submitJob once, then calls
 * checkJobStatus repeatedly. The job names recorded at submission are matched by index to table
 * rows when polling. Scripts report listener state by printing <YES> or <NO>, and the polling side
 * searches the job output for those markers. Progress counters, the retry budget and the executing
 * list live in the shared LsnrSegmentBean.
 */
package oracle.sysman.emo.net.config.listener;

import java.io.BufferedReader;
import java.io.StringReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rsc.net.lsnr.ListenerMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

public class LsnrSegmentAdminObject 
{


private static final Category s_log = Category.getInstance(LsnrSegmentAdminObject.class);
/**
 * Job owner name, bound as the second query parameter when reading job step history.
 */
private String m_user = "";
private LsnrSegmentBean m_bean;
private String m_exceptionMsg="";
private boolean m_exceptionOccured=false;
/**
 * Row i holds the job id and execution id of the job submitted for table row i.
 */
private String[][] jobsArray = (String[][])null;
/**
 * Entry i is the job name for table row i; it stays null until submitJob runs, so checkJobStatus
 * must not be called before it.
 */
private String[] m_jobsNames = null;
/**
 * submitJob builds scripts only for "start", "stop", "viewConfDetails" and "checkState";
 * checkJobStatus branches on the same strings.
 */
private String m_actionType="";

public LsnrSegmentAdminObject(LsnrSegmentBean b,
	String user)
{
    m_bean = b;
    m_user = user;
    // Every table row starts out as remaining, so the remaining count equals the row count.
    m_bean.setNumRemaining(b.getLsnrTargetsTable().getLength());
}

public void setActionType(String action)
{
	m_actionType=action;	
}

public String getActionType()
{
	return m_actionType;	
}
public LsnrSegmentBean getLsnrSegmentBean()
{
    return m_bean;
}

public boolean hasExceptionOccured()
{
    return m_exceptionOccured;
}

public String getExceptionMessage()
{
    return m_exceptionMsg;
}


/**
 * Builds a Perl script that runs lsnrctl with the event as its command, prints the raw output and
 * then appends <YES> if the listener is running afterwards, else <NO>; event is "start" or "stop".
 */
private String getExecutionScript(String oracleHome,String tnsAdmin,String listener,String event)
{
    StringBuffer sb = new StringBuffer("");
    sb.append("require \"db/net/listenerUtil.pl\";\n");
    sb.append("require \"semd_common.pl\";\n");
    // Values go through perlLiteral so quotes or backslashes in paths and names cannot break out
    // of the Perl string.
    sb.append("my $oracleHome  = "  + perlLiteral(oracleHome) + ";\n");
    sb.append("my $tnsAdmin    = "  + perlLiteral(tnsAdmin) + ";\n");
    sb.append("my $lsnrName    = " + perlLiteral(listener) + ";\n");
    sb.append("my $listenerFile  = $tnsAdmin.\"/listener.ora\";\n");
    sb.append("my $executable    = $oracleHome.\"/bin/lsnrctl\";\n");
    // For event "start" and listener "LISTENER" this yields the Perl literal 'start LISTENER'.
    sb.append("my $command    = " + perlLiteral(event + " " + listener) + ";\n");
    sb.append("$ENV{LSNR_ORACLE_HOME} =  $oracleHome;\n");
    sb.append("$ENV{TNS_ADMIN} = $tnsAdmin;\n");
    sb.append("eval\n");
    sb.append("{\n");
    sb.append("my $retValue = getResult($executable,$command,$listenerFile,$lsnrName,1) ; \n");
    sb.append("my $errorMsg = getErrorIfAny($retValue);\n");
    // No newline is printed between the output and the marker, so the marker can share the
    // output's last line.
    sb.append("print \"$retValue\";\n");
    sb.append("if (isThisListenerRunning($retValue,$tnsAdmin,$lsnrName))\n");
    sb.append("{\n");
    sb.append("print \"<YES>\";\n");
    sb.append("}\n");
    sb.append("else\n");
    sb.append("{\n");
    sb.append("print \"<NO>\";\n");
    sb.append("};\n");
    sb.append("exit;\n");
    sb.append("}\n");
    return sb.toString();
    
    
}

/**
 * Builds a Perl script that drives lsnrctl twice: once for trace and log settings, printed as
 * name=value lines, and once in raw mode for the services, printed as a single Services= line.
 */
private String getShowConfigScript(String oracleHome,String tnsAdmin,String listener)
{

    StringBuffer sb = new StringBuffer("");
    sb.append("require \"db/net/netAdmin.pl\";\n");
    sb.append("my $oracleHome  = "  + perlLiteral(oracleHome) + ";\n");
    sb.append("my $tnsAdmin    = "  + perlLiteral(tnsAdmin) + ";\n");
    sb.append("my $lsnrName    = " + perlLiteral(listener) + ";\n");
    sb.append("my $listenerFile  = $tnsAdmin.\"/listener.ora\";\n");
    sb.append("my $executable    = $oracleHome.\"/bin/lsnrctl\";\n");
    sb.append("my @command1    =  (\"set current_listener $lsnrName\"");
    sb.append(",\"show trc_directory\"");
    sb.append(",\"show trc_file\"");
    sb.append(",\"show trc_level\"");
    sb.append(",\"show log_directory\"");
    sb.append(",\"show log_file\"");
    sb.append(",\"show log_status\"");
    sb.append(",\"exit\");\n");
    sb.append("eval\n");
    sb.append("{\n");
    sb.append("my $retValue = lsnStatusChange($oracleHome,$tnsAdmin,$lsnrName,\"\\$PROMPT_ARROW\\$\"," +
                  "@command1) ;\n");
    // The helper is given a placeholder prompt, which is then turned back into ">" in the captured
    // text.
    sb.append("$retValue =~ s/\\$PROMPT_ARROW\\$/\\>/g;\n");
    
    sb.append("$retValue1 = parseShowForLogOrTrace($retValue,$lsnrName,\"trc_directory\");\n");
    sb.append("print \"trc_directory=$retValue1\n\";\n");
    sb.append("$retValue2 = parseShowForLogOrTrace($retValue,$lsnrName,\"trc_file\");\n");
    sb.append("print \"trc_file=$retValue2\n\";\n");
    sb.append("$retValue3 = parseShowForLogOrTrace($retValue,$lsnrName,\"trc_level\");\n");
    sb.append("print \"trc_level=$retValue3\n\";\n");
    sb.append("$retValue4 = parseShowForLogOrTrace($retValue,$lsnrName,\"log_directory\");\n");
    sb.append("print \"log_directory=$retValue4\n\";\n");
    sb.append("$retValue5 = parseShowForLogOrTrace($retValue,$lsnrName,\"log_file\");\n");
    sb.append("print \"log_file=$retValue5\n\";\n");
    sb.append("$retValue6 = parseShowForLogOrTrace($retValue,$lsnrName,\"log_status\");\n");
    sb.append("print \"log_status=$retValue6\n\";\n");
    
    sb.append("my @command2    =  (\"set current_listener $lsnrName\"");
    sb.append(",\"set rawmode ON\"");
    sb.append(",\"services\"");
    sb.append(",\"exit\");\n");
    sb.append("$retValue = lsnStatusChange($oracleHome,$tnsAdmin,$lsnrName,\"\\$PROMPT_ARROW\\$\"," +
                          "@command2) ;\n");
    sb.append("$retValue =~ s/\\$PROMPT_ARROW\\$/\\>/g;\n");
    sb.append("my @serviceArray = getServicesCmdDetails($retValue);\n");
    // A single space marks that no service has been added yet, so the first name goes in without a
    // leading comma; with services A and B the line reads Services=A,B, and with none it stays a
    // space.
    sb.append("my $serviceNames = \" \";\n");
    sb.append("foreach my $service (@serviceArray) \n{ ");
    sb.append("if ($serviceNames eq \" \") \n{");
    sb.append("$serviceNames = $service;\n}\n else\n{\n");
    sb.append("$serviceNames = $serviceNames . \",\" . $service;\n}\n}");
    sb.append("print \"Services=$serviceNames\n\";\n");
    sb.append("};");
    return sb.toString();
}


/**
 * Builds a Perl script that runs lsnrctl status and prints only <YES> or <NO>, without the command
 * output.
 */
private String getCheckStateScript(String oracleHome,String tnsAdmin,String lsnrName)
{
	StringBuffer stdin=new StringBuffer();
	stdin.append("require \"db/net/listenerUtil.pl\";\n");
	stdin.append("require \"semd_common.pl\";\n");
	stdin.append("my $oracleHome  = "  + perlLiteral(oracleHome) + ";\n");
	stdin.append("my $tnsAdmin    = "  + perlLiteral(tnsAdmin) + ";\n");
	stdin.append("my $lsnrName    = " + perlLiteral(lsnrName) + ";\n");
	stdin.append("my $listenerFile    = $tnsAdmin.\"/listener.ora\";\n");
	stdin.append("my $executable    = $oracleHome.\"/bin/lsnrctl\";\n");
	stdin.append("my $command    = " + perlLiteral("status " + lsnrName) + ";\n");
	stdin.append("$ENV{LSNR_ORACLE_HOME} =  $oracleHome;\n");
	stdin.append("$ENV{TNS_ADMIN} = $tnsAdmin;\n");
	stdin.append("eval\n");
	stdin.append("{\n");
	stdin.append("my $retValue = getResult($executable,$command,$listenerFile,$lsnrName,1) ; \n");
	stdin.append("my $errorMsg = getErrorIfAny($retValue);\n");
	stdin.append("if (isThisListenerRunning($retValue,$tnsAdmin,$lsnrName))\n");
	stdin.append("{\n");
	stdin.append("print \"<YES>\";\n");
	stdin.append("}\n");
	stdin.append("else\n");
	stdin.append("{\n");
	stdin.append("print \"<NO>\";\n");
	stdin.append("};\n");
	stdin.append("`$exit`;\n");
	stdin.append("};\n");
	stdin.append("`$exit`;\n");

	return stdin.toString();
}

/**
 * Placeholder tokens in the job-system percent form, of the same kind as the %perlbin% used in
 * submitJob.
 */
private static String[] hostProps = {"%emd_root%","%perlbin%","%target_name%","%target_type%"};

/**
 * Wraps a value in Perl single quotes. Backslashes are doubled before quotes are escaped, so the
 * backslash added for a quote is not doubled again: O'N\x becomes 'O\'N\\x'. A null value becomes
 * the text null.
 */
private static String perlLiteral(String value)
{
    String s = String.valueOf(value);
    return "'" + s.replace("\\", "\\\\").replace("'", "\\'") + "'";
}


/**
 * Creates and submits one job per table row. A failure on one row sets the exception flag and
 * message and the loop moves on to the next row; a later failure overwrites the message of an
 * earlier one.
 */
public void submitJob(OracleConnection conn) 
{
	
	if(s_log.isDebugEnabled())s_log.debug("\n\n\n\n\n SUBMITTING JOB...................");
	// Restores the retry budget that checkJobStatus then spends one poll at a time.
	m_bean.resetNumRetries();
	LsnrTargetsTable ltt = m_bean.getLsnrTargetsTable();
	Target[] targets = new Target[ltt.getLength()];
	jobsArray = new String[targets.length][2];
	m_jobsNames = new String[targets.length];
	String oracleHome = "";
	String tnsAdminDir = ""; 
	String listenerTarget = "";
	String hostCommand="";
	String id[] = null;
	String osScript = "";
	for(int i = 0; i < targets.length; i++)
	{
	    // Table columns 14, 15 and 20 supply the Oracle home, the TNS_ADMIN directory and the
	    // listener name that are passed into the script.
	    oracleHome = (String)ltt.getDataAt(i,14);
	    tnsAdminDir = (String)ltt.getDataAt(i,15);
	    listenerTarget = (String)ltt.getDataAt(i,20);
	    try
	    {
		StringBuffer clobctx=new StringBuffer("");
		if(getActionType().equals("start") || getActionType().equals("stop"))
		{
			osScript = getExecutionScript(oracleHome,tnsAdminDir,listenerTarget,getActionType());
		}
		else if(getActionType().equals("viewConfDetails"))
		{
			osScript = getShowConfigScript(oracleHome,tnsAdminDir,listenerTarget);
		}
		else if(getActionType().equals("checkState"))
		{
			osScript = getCheckStateScript(oracleHome,tnsAdminDir,listenerTarget);
			
		}
		// The listener name plus the current millisecond time makes the job name; checkJobStatus
		// later looks the job up by this name.
		m_jobsNames[i] = listenerTarget + "_" + System.currentTimeMillis();
		hostCommand="%perlbin%/perl";
		// Each job is committed as soon as it is submitted, so a failure on a later row does not
		// roll back jobs already submitted.
		conn.setAutoCommit(false);
		final Job job = Job.createForNew(m_jobsNames[i], "OSCommandNG", " ");
		// Column 2 names the host the job runs on; the job targets that host, not the listener.
		JobTarget lsnrHostTarget = new JobTarget((String)ltt.getDataAt(i, 2), "host");
		job.addTarget(lsnrHostTarget);
		EMSecurityContext.getSecurityContext();
		EMCredentialService cs = EMSecurityContext.getCredentialService();
        // The host credential comes from the credential reference whose GUID the bean holds.
        job.addJobCredential(lsnrHostTarget,
                             "lsnrGrpHostCreds", cs
                             .getCredentialReference(m_bean
                                                     .getCredRefGuid
                                                     ()));
		final List<Variable> variables = new ArrayList<Variable>();
		// The job runs perl from the agent's perl directory and feeds it the generated script.
		variables.add(new JobVariable("command", hostCommand));
		variables.add(new JobVariable("os_script", osScript));
		job.addVariables(variables);
		JobManager.instance().submitJob(conn, job);
		conn.commit();
		jobsArray[i][0] = job.getJobId();
		jobsArray[i][1] = job.getExecutionId();
	    }
	    catch (SQLException sqe)
	    {
		m_exceptionOccured = true;
		m_exceptionMsg = sqe.getMessage();
		s_log.error("SQLException in Submit Job:: " + sqe);
	    }
	    catch(Exception e)
	    {
		m_exceptionOccured = true;
		m_exceptionMsg = e.getMessage();
		s_log.error("Exception in submitting JOB",e);
	    }
	}
	// Job names are added to the executing list only when every row was submitted without an
	// exception; otherwise checkJobStatus finds no row in the list and skips them all.
	if(!m_exceptionOccured)
	{
	    for(int i=0 ; i < m_jobsNames.length ; i++)
		getLsnrSegmentBean().addTargetToExecutingList(m_jobsNames[i]);
	}
	try
	{
		// A final commit for anything left pending; a failure here is only logged.
		conn.commit();	    
	}
	catch(Exception e)
	{
		s_log.error("Exception in commit. ",e);
	}
}

/**
 * Matches job name and owner ignoring case. Columns are read by position: 1 status, 4 output as
 * text, 5 and 6 start and end times.
 */
private static final String JOB_OUTPUT_SQL =
        "select STATUS_INTERNAL,upper(target_name),upper(target_type),"+
        "TO_CHAR(output),start_time,end_time from MGMT$JOB_STEP_HISTORY  " +
        "WHERE  upper(job_name)= upper(?)  AND    upper(job_owner)= upper(?) ";
		
/**
 * Polls once for every job still in the executing list and writes finished results into the table
 * row of the same index. A job leaves the list when its status is 5 (counted as succeeded), when
 * it is 3 or 4 (counted as failed), or when the retry budget has gone below zero.
 */
public void checkJobStatus(OracleConnection conn,HttpServletRequest request)
{
    boolean executeDateSet = false;
    PreparedStatement statement = null;
    ResultSet result = null;
    LsnrTargetsTable table = m_bean.getLsnrTargetsTable();
    try
    {
        // The retry count is lowered first, so the checks on getRetriesRemaining below see the
        // value for this poll.
        m_bean.decrementNumRetries();
        statement = conn.prepareStatement(JOB_OUTPUT_SQL);
        // The owner parameter stays bound for the whole loop; only the job name is rebound for
        // each row.
        statement.setString(2,m_user);   
	for(int i=m_jobsNames.length - 1; i >= 0; i--)
        {
	    try
	    {
		// Jobs already finished on an earlier poll are removed from the list and are not queried
		// again.
		if(m_bean.isExecutingListContains(m_jobsNames[i]))
		{

		    statement.setString(1,m_jobsNames[i]);
   		    result = statement.executeQuery();
		    int status = -1;
		    boolean resultsFound = false;
		    String results = "";
        	    
		    while(result.next())
		    {
			resultsFound = true;
			status = result.getInt(1);
			String targetName= result.getString(2);
			String target_type= result.getString(3);

			if(status == 5)
			{

			    m_bean.incrementNumSucceeded();
			    m_bean.removeTargetFromExecutingList(m_jobsNames[i]);
			    results = result.getString(4);
			    int statusInd=-1;
			    // Finds the marker that means the action worked; statusInd stays -1 when that
			    // marker is missing, and updateAvailibiltyStatus receives it as is.
			    if(m_actionType.equals("start"))statusInd = results.indexOf("<YES>");
			    else if(m_actionType.equals("stop"))statusInd = results.indexOf("<NO>");
			    if(getActionType().equals("start") || getActionType().equals("stop"))
			    {
			        table.updateAvailibiltyStatus(i,getActionType(),statusInd,request);
			        results = removeLastLineFromResults(results);
			        // Column 17 gets the command output with the marker lines removed.
			        table.setDataUsingTargetname(i,17,results,true);
			    }
    			    else if(getActionType().equals("viewConfDetails"))table.setConfDetails(i,results);
                    	    else if(getActionType().equals("checkState"))
			    {
			        // The state text is localised for the request; if neither marker is present,
			        // column 9 is left unchanged.
			        ResourceBundle lsnrRb = NLSUtil.getBundle(ListenerMsg.class.getName(),request);
				if(results.indexOf("<YES>")!=-1)table.setDataAt(i,9,lsnrRb.getString("LISTENER_STATUS_STARTED"));
				else if(results.indexOf("<NO>")!=-1)table.setDataAt(i,9,lsnrRb.getString("LISTENER_STATUS_STOPPED"));
			    }
			    // checkState jobs record no start or end time.
			    if(!getActionType().equals("checkState"))table.setStartEndTime(i,result.getTimestamp(5),result.getTimestamp(6));
			}
			else if(status == 4 || status==3)
			{
			    m_bean.incrementNumFailed();
			    results = result.getString(4);
			    m_bean.removeTargetFromExecutingList(m_jobsNames[i]);
			    if(getActionType().equals("start") || getActionType().equals("stop"))
			    {
			        results = removeLastLineFromResults(results);
			        table.setDataUsingTargetname(i,17,results,true);
			    }
			    else if(getActionType().equals("viewConfDetails"))table.setConfDetails(i,results);
			    if(!getActionType().equals("checkState"))table.setStartEndTime(i,result.getTimestamp(5),result.getTimestamp(6));
			}
			else if(m_bean.getRetriesRemaining() < 0)
			{
			    m_bean.incrementNumSucceeded();
			    m_bean.removeTargetFromExecutingList(m_jobsNames[i]);
			    NLSUtil.getBundle(ListenerMsg.class.getName(),request);
                	    table.setDataAt(i,9,"UNAVAILABLE");
			}
		    }

		    if(s_log.isDebugEnabled())s_log.debug("STATUSSSS :" + status + " -- RESULTS FOUND for JOB '" + m_jobsNames[i] + "' = " + resultsFound);
		    // The same timeout applies when history has no row yet for the job.
		    if(!resultsFound && m_bean.getRetriesRemaining() < 0)
		    {
			m_bean.incrementNumSucceeded();
			m_bean.removeTargetFromExecutingList(m_jobsNames[i]);
			NLSUtil.getBundle(ListenerMsg.class.getName(),request);
                	table.setDataAt(i,9,"UNAVAILABLE");
		    }
		}
	    }
	    finally
	    {
		// Each row's result set is closed before the next query reuses the statement.
		JDBCUtil.close(result);
	    }
	}
    }
    catch(SQLException sqle)
    {   sqle.printStackTrace();
	s_log.error("SQLException in reading JOB results",sqle);
    }
    catch(Exception e)
    {
        e.printStackTrace();
    }
    finally
    {
 	JDBCUtil.close(statement);
       	JDBCUtil.close(result);
    }
}

/**
 * Any line that contains a marker is dropped whole, including output that shares the line, as in
 * getExecutionScript. Every kept line ends with a newline, so output "ok<YES>" yields an empty
 * string.
 */
private String removeLastLineFromResults(String clobResults)
{
    // Drops the <YES>/<NO> status marker lines from the job output
    StringReader sr = new StringReader(clobResults);
    BufferedReader br = new BufferedReader(sr);
    StringBuffer results = new StringBuffer();
    String line = null;

    try
    {
       while((line = br.readLine()) != null)
       {
          if((line.indexOf("<YES>") != -1)|| (line.indexOf("<NO>") != -1))
              continue;
          results.append(line);
          results.append("\n");
       }
    }
    catch (Exception e)
    {
        s_log.error("Exception in removeLastLineFromResults..",e);
    }

    return results.toString();
}

}
