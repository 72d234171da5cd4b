/*
 * Drives remote configuration steps through a management agent and builds anonymous PL/SQL blocks
 * for the repository and target databases. performSynchronousOp is the main path: it resolves a
 * RemoteCtrl with getAgent, copies credential key files with performRemotePut, sends the step's
 * XML through performRemoteOp, and turns the returned Response into entries in the caller's errors
 * and warnings tables. getPropForTarget and getAgentHome read a single value from repository query
 * results. Each other static helper builds one PL/SQL block and either runs it on the given
 * connection (redo apply, broker disable, blackouts) or returns it as script text
 * (prepareResetBroker). The class keeps no state, so every value a call needs is passed in by the
 * caller.
 */
package oracle.sysman.emo.util.rconfig;

import HTTPClient.ProtocolNotSuppException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.convert.ConvertUtil;

/**
 * RConfigUtil handles all the interactions with the EMD
 */
public class RConfigUtil
{

    public static final String EXISTING = "existing";

    public static final String NEW = "new";

    public static final String WINDOWS = "Windows";
    public static final String LINUX = "Linux";

    /** 
     * performRemoteOp performs a major command, such as verify, configure, validate, and return an XML output, this involves more goings on with Remote
     *  
     * @param client
     * @param rconfigObj
     * @param xmlInput
     */
    public static Response performRemoteOp(RemoteCtrl client, RconfigObject rconfigObj, String xmlInput)
    {
        String[] args = null;
        // rconfig command
        String sCommand = null;
        String outputStr = null;
        RemoteOperationResult result = null;
        Response response = null;
        // Fetched before the try so that the RemoteOperationException handler can append the
        // bundle's ORAHOME_ERROR text to the agent's message.
        ResourceBundle	rconfigBundle = rconfigObj.getMsgBundle();

        try
        {
            RConfigLogger.debug("NOT Using rconfig_agent from agent home");
            sCommand = rconfigObj.getRConfigCommand();
            // The argument array carries the EMRCONFIG tag, the operation Oracle home, SYNCJOB and
            // the invoker. ConfigUtil.executeRemoteOp runs sCommand with these arguments under the
            // host credential referenced by rconfigObj and passes xmlInput along.
            args = new String[]
                  { "EMRCONFIG", rconfigObj.getOpOracleHome(), "SYNCJOB",rconfigObj.getInvoker() } ;

            result = ConfigUtil.executeRemoteOp (client, rconfigObj.getHostCredRef(), sCommand, args, xmlInput);
            outputStr = result.getOutput();


            // read the stream and get a reference
            if (outputStr != null)
            {
                RConfigLogger.debug("START OF Response from Remote Agent:\n" + outputStr);
                RConfigLogger.debug(" END Of Response from Remote Agent\n");
                // The raw agent output is handed to the Response constructor for parsing. The
                // remote exit value is attached separately, so callers can check both the parsed
                // content and the exit status.
                response = new Response(outputStr);
                response.setExitValue(result.getExitVal());
                RConfigLogger.debug("remoteOp succeeded with no exception");
            }
            else
               return new Response(2,"ResponseStream is not available");
        }
        catch (RemoteOperationException e)
        {
        	RConfigLogger.debug("RemoteOperation ERROR:", e);
        	// Only this failure type appends the localized ORAHOME_ERROR text, after trimming the
        	// agent's own message.
        	return new Response(2,e.getErrMsg().trim()+rconfigBundle.getString("ORAHOME_ERROR"));
            
        }
        catch (CommException e)
        {
            RConfigLogger.debug("RemoteOperation ERROR:", e);
            return new Response(2,e.getMessage());
        }
        catch (IOException e)
        {
            RConfigLogger.debug("RemoteOperation ERROR:", e);
            return new Response(2,e.getMessage());
        }
        catch (Exception e)
        {
            RConfigLogger.debug("RemoteOperation ERROR:", e);
            return new Response(2,e.getMessage());
        }
        // Reached only when the agent returned non-null output and the Response was built from it.
        return response;
    }

    /** 
     * performSynchronousOp performs a synchronous command
     *  
     * @param privateRepConn
     * @param step
     * @param rconfigObj
     * @param errors
     * @param warnings
     */
    public static void performSynchronousOp(EMConnection privateRepConn,Step step,RconfigObject rconfigObj,
            Hashtable errors, Hashtable warnings) 
    {
    	// Delegates with closeConn set to true, so the repository connection is closed once the
    	// step finishes.
    	performSynchronousOp(privateRepConn,step,rconfigObj,errors,warnings,true);
    }
    /**
     * Runs one step from start to finish. It resolves the agent, prepares target data and key
     * files, runs the remote operation, then records the outcome. Failures are stored in errors
     * under the single key mainText, replacing any earlier value there, so each call records at
     * most one error. Validation warnings go into warnings. When closeConn is true, this method
     * closes privateRepConn.
     */
    @SuppressWarnings("unchecked")
	public static void performSynchronousOp(EMConnection privateRepConn,Step step,RconfigObject rconfigObj,
            Hashtable<String, String> errors, Hashtable<String, String> warnings, boolean closeConn)
    {
    	String inXML = null;
    	Response response= null;
    	ResourceBundle	rconfigBundle = rconfigObj.getMsgBundle();;
    	
    	RConfigLogger.debug("Start step.toXML ");
    	try
		{
    		
    		//get the agent
    		 
    		 RemoteCtrl client = getAgent(privateRepConn, rconfigObj);
    		 	 
    		 // A null client is turned into a StepExecutionException. The catch below records it
    		 // in errors, and no remote work is attempted.
    		 if (client ==null)
    		      throw new StepExecutionException("RemoteCtrl not available");

			// For rac_database targets, the ORACLE_SID is resolved from the agent's host and
			// stored on rconfigObj before step.toXML is called.
			if (rconfigObj.getTargetType().equalsIgnoreCase("rac_database"))
			{
				
				//      Check EMD URL
			    RConfigLogger.debug("EMDURL for Agent=" + client.getAgent().getEMDUrl());
                /**
                 * Persist ORACLE_SID in Rconfig Object
                 */
                rconfigObj.setTargetSID(privateRepConn,client.getAgent().getHost(),step );
			}
							
			inXML=step.toXML();
			
			RConfigLogger.debug("Enter preCheck pageInfo= "
			        + " inXML = " + inXML);
			
			
			// Key files are copied before the remote operation starts. A failed copy throws
			// StepExecutionException, which skips the remaining copies and the remote operation.
			// This check uses the step's request name, while the two checks below use rconfigObj's
			// request name.
			if(step.getRequestName().equals("ConvertToRAC"))
			{
				if(step.getDbMonitoringCredentials() !=null)
				{
					performRemotePut(client,rconfigObj,step.getDbMonitoringCredentials().getLocalKeyFile(), step.getDbMonitoringCredentials().getRemoteKeyFile());
				}
			}
			if (step.getWindowsSecurityCreds () != null)
			{
				performRemotePut(client,rconfigObj,step.getWindowsSecurityCreds().getLocalKeyFile(), step.getWindowsSecurityCreds().getRemoteKeyFile());
			}
			// The DB key goes over for every request except ConvertToClusteredASM. The ASM key
			// goes over for ASM databases and always for ConvertToClusteredASM, so that request
			// sends the ASM key but never the DB key.
			if(!rconfigObj.getRequestName().equals("ConvertToClusteredASM"))
			{
				
				performRemotePut(client,rconfigObj,step.getDBCredentials().getLocalKeyFile(), step.getDBCredentials().getRemoteKeyFile());
			}
			 if(rconfigObj.getIsASMDatabase() || (rconfigObj.getRequestName().equals("ConvertToClusteredASM")))
			{
				
				performRemotePut(client,rconfigObj,step.getASMCredentials().getLocalKeyFile(), step.getASMCredentials().getRemoteKeyFile());
			}
			
			response = performRemoteOp(client,rconfigObj,inXML);
			
			// The outcome is checked in a fixed order: remote exception, then client exception,
			// then parsed document. Only the first of these that is present is recorded. A
			// response with none of the three leaves both tables unchanged.
			if (response.getException() != null)
			{
				errors.put("mainText",response.getException());
			}
			else if (response.getClientException() != null)
			{
				errors.put("mainText",  response.getClientException());
			}
			else if (response.getDocument() != null)
			{
				step.parseDocument(response.getDocument());
				// A step error takes precedence. Warnings are copied only when the parsed step
				// reports no error.
				if (step.getError() != null )
				{
					errors.put("mainText",step.getError());
					
				}
				else if (step.getWarnings() != null)
				{
					    List wList = step.getWarnings();
                        RConfigLogger.debug("Warnings.size="+wList.size());
                        RConfigLogger.debug("Servlet warnings="+warnings);
                        Iterator iter = wList.iterator();
                        RConfigLogger.debug("Iterator for list of warnings="+iter);
                        // Each key is the localized VALIDATION_WARNING label plus a counter that
                        // starts at 1, so two warnings produce label+1 and label+2. The same keys
                        // come back on every call, so a reused warnings table has its earlier
                        // entries overwritten.
                        int count =1;
                        while(iter.hasNext())
                        {
                        	String warning = (String)iter.next();
                        	RConfigLogger.debug("warnings.next()="+warning);
                        	warnings.put(rconfigBundle.getString("VALIDATION_WARNING")+(count++),warning);
                        }
                        RConfigLogger.debug("Done with warnings");
				}
			}
		}
    	catch ( MalformedURLException me)
    	{
    		RConfigLogger.debug("Got Exception="+me.getMessage());
    		errors.put("mainText", me.getMessage());
    	}
		catch (ProtocolNotSuppException pe)
		{
			RConfigLogger.debug("Got Exception="+pe.getMessage());
			errors.put("mainText",pe.getMessage());
		}
		catch (StepExecutionException se)
		{
			RConfigLogger.debug("Got Exception="+se.getMessage());
			errors.put("mainText", se.getMessage() );
		}
		finally
		{
			RConfigLogger.debug("In finally");
			// Closing happens in finally, so the connection is released even when an uncaught
			// runtime exception leaves the method. Callers that pass false keep ownership of
			// privateRepConn and must close it themselves.
			if(closeConn)
			{
				if (privateRepConn !=null)
					JDBCUtil.close(privateRepConn);
			}
		}
    	RConfigLogger.debug ("Leave preCheck error = " + errors +
              " warnings = " + warnings);
    }

    /**
     * Copies one local key file to the given path on the agent host, using the host credential
     * referenced by rconfigObj. Every failure, checked or unchecked, is wrapped in
     * StepExecutionException, so callers handle a single exception type.
     */
    public static void performRemotePut(RemoteCtrl client, RconfigObject rconfigObj,String localFile, String remoteFile) throws StepExecutionException
    {
		
		try
		{
			RConfigLogger.debug("Copy key from location= "+localFile);
			RConfigLogger.debug("Copy key to target location= "+remoteFile);
			ConfigUtil.putRemoteFile(client, rconfigObj.getHostCredRef(),localFile , remoteFile);
		}
		catch (RemoteOperationException e)
		{
		    RConfigLogger.debug("RemoteOperation ERROR:", e);
		    throw new StepExecutionException(e); 
		}
		catch (Exception e)
		{
		    RConfigLogger.debug("RemoteOperation ERROR:", e);
		    throw new StepExecutionException(e); 
		}
	}

    /**
     * Builds the remote agent client for the target named in rconfigObj. Only a repository
     * SQLException is wrapped in StepExecutionException here.
     */
    public static RemoteCtrl getAgent(EMConnection privateRepConn,
			RconfigObject rconfigObj) throws StepExecutionException
	{
		try {
			return DBVerifyRemoteOp.createRemoteEMDClient(privateRepConn,
					rconfigObj.getTargetName(), rconfigObj.getTargetType());
		} catch (SQLException e) {
			RConfigLogger.debug("RemoteOperation ERROR:", e);
			throw new StepExecutionException(e);
		}
	}
    
   
    /**
     * Looks up one property of a target in the repository, matching on target name, target type
     * and property name. All three values are bound as query parameters, and the result is null
     * when no data row comes back.
     */
    public static String getPropForTarget(OracleConnection repConn,
    		String targetName, String targetType, String propertyName)
            throws SQLException
    {
        RConfigLogger.debug("targetName=" + targetName + " targetType="
                           + targetType +" propertyName="+propertyName);
        ArrayList tempList = ConvertUtil
		.executeQuery(
				repConn,
				"\nSELECT property_value "
					+" FROM mgmt_targets, mgmt_target_properties \n"
					+"WHERE mgmt_targets.TARGET_GUID=mgmt_target_properties.TARGET_GUID \n"
					+"AND target_name = ? AND target_type = ? AND property_name = ? \n",
					new String[] { targetName, targetType, propertyName });
		
		
		
		//result is returned as a 2-dim array
		if (tempList == null || tempList.size() <= 3)
        {
            RConfigLogger.debug("Not able to get actual sid for a given target");
            return null;
        }
        // The first data row is read from index 3 of the returned list, so a list with three or
        // fewer entries, rejected above, means no match. When several rows match, only this first
        // row's value is returned.
        String[] row = (String[]) tempList.get(3);
        RConfigLogger.debug("propertyValue=" + row[0]);
        return row[0];
    }
    
    /**
     * Finds the agent that monitors the given target by matching emd_url between the target and an
     * oracle_emd target. It returns that agent's OracleHome property, or null when no data row
     * comes back.
     */
    public static String getAgentHome(OracleConnection repConn,
    		String targetName, String targetType) throws SQLException
	{
		RConfigLogger.debug("targetName=" + targetName + " targetType="
				+ targetType);
		
		ArrayList tempList = ConvertUtil
						.executeQuery(
								repConn,
								"\n" +
								"select property_value \n" +
								"from  mgmt_targets emd, mgmt_targets db, \n" +
								"mgmt_target_properties props where emd.emd_url = db.emd_url \n" +
								"and db.target_name= ? \n" +
								"and emd.target_type='oracle_emd' and db.target_type= ? \n" +
								"and emd.target_guid = props.target_guid and props.property_name='OracleHome' \n",
								new String[] { targetName, targetType });

		//result is returned as a 2-dim array
		if (tempList == null || tempList.size() <= 3)
		{
			RConfigLogger.debug("Not able to get oracle home for a given target");
			return null;
		}
		// Follows the same index-3 convention as getPropForTarget, where entries before index 3
		// are not data rows.
		String[] row = (String[]) tempList.get(3);
		RConfigLogger.debug("AgentHome=" + row[0]);
		return row[0];
    }
    /** 
     *  Stops redo apply.
     *   
     * @param   targetConn  the connection to the target database.
     * @param   isPre112    whether the target database is a pre-112 database.
     * @throws SQLException 
     */
    @Deprecated
    public static void stopRedoApply(EMConnection targetConn, String dbUniqueName,boolean isPre112) throws SQLException
    {
		RConfigLogger.debug("Stop redo apply : init");

		 OracleCallableStatement cstmt = null;
		 ResultSet rs = null;

		 try
		 {
			 // enquoteName checks the unique name, and a CheckFailedException is rethrown below as
			 // SQLException. The name is then placed inside a quoted PL/SQL literal in the block
			 // text.
			 SQLCheckUtil.enquoteName( dbUniqueName, false );

			 StringBuffer input =  new StringBuffer();
			 
			 input.append("declare \n");
			 input.append("dbname varchar2(256) := '"+dbUniqueName+"';\n");
			 input.append("dbhandle varchar2(8) := NULL;\n");
			 input.append("rid integer;\n");
			 input.append("mrp_on integer;\n");
			 input.append("indoc varchar2(4000);\n");
			 input.append("outdoc varchar2(4000);\n");
			 input.append("sqlstr2 varchar2(4000);\n");
			 input.append("p integer;\n");
			 input.append("begin \n");
			 // The database's broker handle comes from one of two x$vinst queries, chosen by
			 // isPre112. The pre-11.2 form masks the minimum DB.ROOT handle, and the later form
			 // converts the DBROOT column of the SITE row.
			 if ( isPre112 )
			 {
				 input.append("sqlstr2 := 'select BITAND(to_number(min(handle),''"+"XXXXXXXX"+"''),bin_to_num(1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,0,0,0,0,1,1,1,1,1,1,1,1,1,1,1,1)) from x$vinst where name = :1 and type = ''"+"DB.ROOT"+"'' and rownum = 1';\n");
			 }
			 else
			 {
				 input.append("sqlstr2 :='select to_number(DBROOT, ''"+"XXXXXXXX"+"''"+") from x$vinst where NAME = :1 and TYPE = ''"+"SITE"+"''';\n");
			 }
			 input.append("execute immediate sqlstr2 into dbhandle using dbname;\n");
			 // mrp_on counts MRP processes in v$managed_standby. A value of 1 or more is the
			 // block's condition for stopping apply.
			 input.append("execute immediate 'select count(*) from v$managed_standby where process like ''MRP%''' into mrp_on;\n");
			 // With a broker handle, the stop is sent through dbms_drs.do_control as a GoOnline to
			 // PHYSICAL-APPLY-READY. Without one, managed recovery is cancelled with ALTER
			 // DATABASE. Both branches do nothing when no MRP process is found, so a repeated call
			 // has no further effect.
			 input.append("if (dbhandle IS NOT NULL) then \n ");
			 input.append("if (mrp_on >= 1) then \n ");
			 input.append("indoc:='<DO_CONTROL><DO_COMMAND type="+"\"GoOnline\""+" object_id="+"\""+"' || dbhandle || '"+"\""+" intended_state="+"\""+"PHYSICAL-APPLY-READY\"/></DO_CONTROL>'"+";\n");
			 input.append("p := 1;\n");
			 input.append("dbms_drs.do_control(indoc,outdoc,rid,p);\n");
			 input.append("end if;\n");
			 input.append("else \n ");
			 input.append("if (mrp_on >= 1) then \n ");
			 input.append("execute immediate 'alter database recover managed standby database cancel';\n");
			 input.append("end if;\n");
			 input.append("end if;\n");
			 input.append("end;\n");
			 
			 String redoApplyStopSQL = input.toString();
			 RConfigLogger.debug("redoApplyStopSQL: " + redoApplyStopSQL);;
			 // The whole block is prepared and run as one call. cstmt and rs are closed in finally
			 // whether it succeeds or fails.
			 cstmt = (OracleCallableStatement)targetConn.prepareCall(redoApplyStopSQL);
			 rs = cstmt.executeQuery();
		 }

		 catch( CheckFailedException cfe )
		 {
            RConfigLogger.error (cfe.getMessage()) ;
			RConfigLogger.debug("Stop redo apply : CheckFailedException failed :ERROR", cfe );
			throw new SQLException(cfe.getMessage());
		 }
		 catch( SQLException e )
		 {
            RConfigLogger.error (e.getMessage()) ;
			RConfigLogger.debug("Stop redo apply : failed :ERROR", e );
			throw e;
		 }
		 finally
		 {
			 JDBCUtil.close( cstmt, rs );
		 }

		 RConfigLogger.debug("Stop redo apply : done");
    }
    
    /** 
     *  Starts redo apply.
     *   
     * @param   targetConn  the connection to the target database.
     * @param   isPre112    whether the target database is a pre-112 database.
     * @throws SQLException 
     */
    @Deprecated
    public static void startRedoApply(EMConnection targetConn, String dbUniqueName,boolean isPre112) throws SQLException
    {
    	 RConfigLogger.debug("Start redo apply : init");

    	 OracleCallableStatement cstmt = null;
    	 ResultSet rs = null;

    	 try
    	 {
    		 SQLCheckUtil.enquoteName( dbUniqueName, false );

    		 //if the broker is started, wait for it to become ready before starting redo apply

    		 StringBuffer input =  new StringBuffer();
			 
    		// Follows the same shape as stopRedoApply, plus a wait. When dg_broker_start is TRUE,
    		// the block reads x$rfmp up to 10 times and stops waiting once the masked flags equal
    		// 1. It calls dbms_drs.sleep(10) after each miss and continues even if the flags never
    		// match.
    		input.append("declare \n");
    		input.append("dbname varchar2(256) := "+"'"+dbUniqueName+"';\n");
    		input.append("dbhandle varchar2(8) := NULL;\n");
    		input.append("rid integer;\n");
    		input.append("mrp_on integer;\n");
    		input.append("indoc varchar2(4000);\n");
    		input.append("outdoc varchar2(4000);\n");
    		input.append("sqlstr2 varchar2(4000);\n");
    		input.append("p integer;\n");
    		input.append("i integer;\n");
    		input.append("flags integer;\n");
    		input.append("dg_broker_start varchar2(8);\n");
			input.append("begin \n");
			input.append("execute immediate 'select upper(value) from v$parameter where name=''dg_broker_start''' into dg_broker_start;\n");
			input.append("if (dg_broker_start = 'TRUE') then \n");
			input.append("for i in 1..10 loop \n");
			input.append("execute immediate  'select BITAND(flags, bin_to_num(1,0,0,1,0,0,0,0,0,0,0,1)) from x$rfmp' into flags;\n");
			input.append("exit when flags = 1;\n");
			input.append("dbms_drs.sleep(10);\n");
			input.append("end loop;\n");
			input.append("end if;\n");
			if ( isPre112 )
			{
				input.append("sqlstr2 := 'select BITAND(to_number(min(handle),''XXXXXXXX''),bin_to_num(1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,0,0,0,0,1,1,1,1,1,1,1,1,1,1,1,1)) from x$vinst where name = :1 and type = ''DB.ROOT'' and rownum = 1';\n");
			}
			else
			{
				input.append("sqlstr2 :='select to_number(DBROOT, ''XXXXXXXX''"+") from x$vinst where NAME = :1 and TYPE = ''SITE''';\n");
			}
			input.append("execute immediate sqlstr2 into dbhandle using dbname;\n");
			input.append("execute immediate 'select count(*) from v$managed_standby where process like ''MRP%''' into mrp_on;\n");
			input.append("if (dbhandle IS NOT NULL) then \n");
			// Apply starts only when no MRP process is running. With a handle this is a GoOnline
			// to PHYSICAL-APPLY-ON; otherwise it is ALTER DATABASE RECOVER MANAGED STANDBY
			// DATABASE, disconnected and using the current logfile.
			input.append("if (mrp_on < 1) then \n");
			input.append("indoc:='<DO_CONTROL><DO_COMMAND type="+"\"GoOnline\""+" object_id="+"\"' || dbhandle || "+"'\""+" intended_state="+"\""+"PHYSICAL-APPLY-ON\"/></DO_CONTROL>';\n");
			input.append("p := 1;\n");
			input.append("dbms_drs.do_control(indoc,outdoc,rid,p);\n");
			input.append("end if;\n");
			input.append("else \n");
			input.append("if (mrp_on < 1) then \n");
			input.append("execute immediate 'ALTER DATABASE RECOVER MANAGED STANDBY DATABASE THROUGH ALL SWITCHOVER DISCONNECT USING CURRENT LOGFILE';\n");
			input.append("end if;\n");
			input.append("end if;\n");
			input.append("end;\n");
	   
			String redoApplyStartSQL = input.toString();
			RConfigLogger.debug("redoApplyStartSQL: " + redoApplyStartSQL);
			// A null targetConn skips execution without an error, and the method still logs that
			// it is done.
			if(targetConn != null)
			{
			    cstmt = (OracleCallableStatement)targetConn.prepareCall(redoApplyStartSQL);
			    rs = cstmt.executeQuery();
			}  
		 }

		 catch( CheckFailedException cfe )
		 {
            RConfigLogger.error (cfe.getMessage()) ;
			RConfigLogger.debug("Start redo apply : CheckFailedException failed :ERROR", cfe );
			throw new SQLException(cfe.getMessage());
		 }
		 catch( SQLException e )
		 {
            RConfigLogger.error (e.getMessage()) ;
			RConfigLogger.debug("Start redo apply : failed :ERROR", e );
			throw e;
		 }
		 finally
		 {
			 JDBCUtil.close( cstmt, rs );
		 }
		 RConfigLogger.debug("Start redo apply : done");
    }
    /** 
     *  Disable DRC.
     *   
     * @param   targetConn  the connection to the target database.
     * @throws SQLException 
     */
    @Deprecated
    public static void disableBroker(EMConnection targetConn, String dbUniqueName) throws SQLException
    {
		RConfigLogger.debug("DisableBroker: start >>");

		OracleCallableStatement cstmt = null;
		ResultSet rs = null;

		try
		{
			SQLCheckUtil.enquoteName( dbUniqueName, false );

			StringBuffer input =  new StringBuffer();
			 
			// Always uses the DB.ROOT handle query, whatever the version, and sends a Disable
			// command for that handle. The broker's reply is written with dbms_output. Most of
			// these statements have no newline, which PL/SQL accepts because each ends with a
			// semicolon.
			input.append("declare \n");
			input.append("dbname varchar2(256) := '"+dbUniqueName+"';");
			input.append("sqlstr varchar2(4000);");
			input.append("dbhandle varchar2(8) := NULL;");
			input.append("rid integer;");
			input.append("indoc varchar2(4000);");
			input.append("outdoc varchar2(4000);");
			input.append("p integer;");
			input.append("begin \n");
			input.append("sqlstr := 'select BITAND(to_number(min(handle),''"+"XXXXXXXX"+"''),bin_to_num(1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,0,0,0,0,1,1,1,1,1,1,1,1,1,1,1,1)) from x$vinst where name = :1 and type = ''"+"DB.ROOT"+"'' and rownum = 1';");
			input.append("execute immediate sqlstr into dbhandle using dbname;");
			input.append("if (dbhandle IS NOT NULL) then \n");
			input.append("indoc:='<DO_CONTROL><DO_COMMAND type="+"\"Disable\""+" object_id="+"\"' || dbhandle || "+"'\""+"/></DO_CONTROL>'"+";\n");
			input.append("p := 1;");
			input.append("dbms_drs.do_control(indoc,outdoc,rid,p);");
			input.append("dbms_output.put_line('result: ' || outdoc);");
			input.append("end if;");
			input.append("end;");

			cstmt = (OracleCallableStatement)targetConn.prepareCall(input.toString());
			rs = cstmt.executeQuery();
		}
		catch( CheckFailedException cfe )
		{
			RConfigLogger.debug("DisableBroker: CheckFailedException Failed :ERROR", cfe );
			throw new SQLException(cfe.getMessage());
		}
		catch( SQLException e )
		{
			RConfigLogger.debug("DisableBroker: Failed :ERROR", e );
			throw e;
		}
		finally
		{
			JDBCUtil.close( cstmt, rs );
		}

	    RConfigLogger.debug("DisableBroker: << End ");
    }

    
    /**
     * Prepare a script that removes the old instance from the DR config,
     * updates the broker properties and enables the DR config again.
     *  
     *   
     * @param   oldInstanceName old instance name
     * @param   newInstanceName new instance name
     * @return  String containing the script to be run against the DB
     * @throws SQLException 
     */

    public static String prepareResetBroker(
    		String dbUniqueName, 
    		String dbTargetName, 
    		String oldInstanceName,
    		String newInstanceName,
    		boolean isDataTransferRequired,
    		boolean isPhysicalStandby,
    		boolean isPre111,
    		boolean isPre112,
    		String tnsDescriptor,
    		String clusterName) throws SQLException
    {
	    // Only builds and returns text, so nothing runs against a database here. Every caller
	    // value placed inside a literal goes through quoteLiteral, which turns O'Hara into
	    // O''Hara.
	    RConfigLogger.debug("Reset Broker: start >>");
	    StringBuffer input =  new StringBuffer();
		 
		input.append("declare \n");
		input.append("dbname varchar2(256) := '"+quoteLiteral(dbUniqueName)+"';\n");
		input.append("instname varchar2(256) := '"+quoteLiteral(oldInstanceName)+"';\n");
		input.append("sqlstr varchar2(4000);\n");
		input.append("sqlstr2 varchar2(4000);\n");
		input.append("flags integer;\n");
		input.append("insthandle varchar2(8) := NULL;\n");
		input.append("dbhandle varchar2(8) := NULL;\n");
		input.append("rid integer;\n");
		input.append("indoc varchar2(4000);\n");
		input.append("outdoc varchar2(4000);\n");
		input.append("p integer;\n");
		input.append("begin \n");

		//wait for broker to exit the freeze state before removing instance
		input.append("sqlstr := 'select BITAND(flags, bin_to_num(1,0,0,1,0,0,0,0,0,0,0,1)) from x$rfmp';\n");
		input.append("execute immediate sqlstr into flags;\n");
		input.append("for i in 1..10 loop \n");
		input.append("if (flags != 1) then \n");
		input.append("dbms_output.put_line('Waiting for broker');\n");
		input.append("dbms_drs.sleep(10);\n");
		input.append("execute immediate sqlstr into flags;\n");
		input.append("else \n");
		input.append("dbms_output.put_line('broker started');\n");
		input.append("exit;\n");
		input.append("end if;\n");
		input.append("end loop;\n");
		// The old instance's handle is looked up by database and instance name. The aggregate min
		// yields NULL when nothing matches, so the removal is skipped and the script continues.
		input.append("sqlstr2 := 'select BITAND(to_number(min(handle),''XXXXXXXX''),bin_to_num(1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,0,0,0,0,1,1,1,1,1,1,1,1,1,1,1,1)) from x$vinst where name = :1 and instance_name = :2 and rownum = 1';\n");
		input.append("execute immediate sqlstr2 into insthandle using dbname, instname;\n");
		input.append("if (insthandle IS NOT NULL) then \n");
		input.append("dbms_output.put_line('Removing old instance');\n");
		input.append("indoc:='<DO_CONFIGURE_SITE><REMOVE><RESOURCE_ID res_id="+"\"' || insthandle || "+"'\""+"/></REMOVE></DO_CONFIGURE_SITE>'"+";\n");
		input.append("dbms_output.put_line(indoc);\n");
		input.append("p := 1;\n");
		input.append("dbms_drs.do_control(indoc,outdoc,rid,p);\n");
		input.append("dbms_output.put_line('Remove instance Result: ' || outdoc);\n");
		input.append("end if;\n");

		//Disabling DR config
		if (isPre112)
		{
			input.append("sqlstr2 := 'select BITAND(to_number(min(handle),''"+"XXXXXXXX"+"''),bin_to_num(1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,0,0,0,0,1,1,1,1,1,1,1,1,1,1,1,1)) from x$vinst where name = :1 and type = ''"+"DB.ROOT"+"'' and rownum = 1';\n");
		}
		else
		{
			input.append("sqlstr2 :='select to_number(DBROOT, ''"+"XXXXXXXX"+"''"+") from x$vinst where NAME = :1 and TYPE = ''SITE''';\n");
		}
		input.append("execute immediate sqlstr2 into dbhandle using dbname;\n");
		input.append("if (dbhandle IS NOT NULL) then \n");
		input.append("indoc:='<DO_CONTROL><DO_COMMAND type="+"\"Disable\""+" object_id="+"\"' || dbhandle "+" || "+"'\"/>"+"</DO_CONTROL>'"+";\n");
		input.append("p := 1;\n");
		input.append("dbms_drs.do_control(indoc,outdoc,rid,p);\n");
		input.append("dbms_output.put_line('Disable DRC Result: ' || outdoc);\n");
		input.append("end if;\n");

		// The property name depends on the version: InitialConnectIdentifier when isPre111 is
		// true, DGConnectIdentifier otherwise. A null or blank descriptor skips this step.
		if (tnsDescriptor != null && tnsDescriptor.trim().length()>0)
		{
		    input.append("if (dbhandle IS NOT NULL) then \n");
		    input.append("dbms_output.put_line('Changing listener port properties');\n");
		    if (isPre111)
		    {
				input.append("indoc:='<DO_CONFIGURE_SITE><EDIT><RESOURCE_ID res_id="
						+"\"' || dbhandle || "+"'\"/>"+"<EDIT_PROPERTY_LIST><VALUE name="+"\"InitialConnectIdentifier\""+" value=\""+quoteLiteral(tnsDescriptor)+"\"/></EDIT_PROPERTY_LIST></EDIT> "+"</DO_CONFIGURE_SITE>'"+";\n");
		    }
		    else
		    {
				input.append("indoc:='<DO_CONFIGURE_SITE><EDIT><RESOURCE_ID res_id="
						+"\"' || dbhandle || "+"'\"/>"+"<EDIT_PROPERTY_LIST><VALUE name="+"\"DGConnectIdentifier\""+" value=\""+quoteLiteral(tnsDescriptor)+"\"/></EDIT_PROPERTY_LIST></EDIT> "+"</DO_CONFIGURE_SITE>'"+";\n");
		    }
		    input.append("dbms_output.put_line(indoc);\n");
		    input.append("p := 1;\n");
		    input.append("dbms_drs.do_control(indoc,outdoc,rid,p);\n");
		    input.append("dbms_output.put_line('Reset listener port result: ' || outdoc);\n");
		    input.append("end if;\n");
		}

	    // A null or blank cluster name skips this step.
	    if (clusterName != null && clusterName.trim().length()>0)
		{
		    input.append("if (dbhandle IS NOT NULL) then \n");
		    input.append("dbms_output.put_line('Setting Cluster Name');\n");
			input.append("indoc:='<DO_CONFIGURE_SITE><EDIT><RESOURCE_ID res_id="
					+"\"' || dbhandle || "+"'\"/>"+"<EDIT_PROPERTY_LIST><VALUE name="+"\"ClusterName\""+" value=\""+quoteLiteral(clusterName)+"\"/></EDIT_PROPERTY_LIST></EDIT> "+"</DO_CONFIGURE_SITE>'"+";\n");			
			input.append("dbms_output.put_line(indoc);\n");
		    input.append("p := 1;\n");
		    input.append("dbms_drs.do_control(indoc,outdoc,rid,p);\n");
		    input.append("dbms_output.put_line('Set ClusterName result: ' || outdoc);\n");
		    input.append("end if;\n");
		}
	    
	    // dbDisplayName is set only when a target name is given and it differs from the unique
	    // name. dbUniqueName must be non-null here, because equals is called on it.
	    if (dbTargetName != null && !dbUniqueName.equals(dbTargetName))
		{
		    input.append("if (dbhandle IS NOT NULL) then \n");
		    input.append("dbms_output.put_line('Setting the broker name to match the target name');\n");
			input.append("indoc:='<DO_CONFIGURE_SITE><EDIT><RESOURCE_ID res_id="
					+"\"' || dbhandle || "+"'\"/>"+"<EDIT_PROPERTY_LIST><VALUE name="+"\"dbDisplayName\""+" value=\""+quoteLiteral(dbTargetName)+"\"/></EDIT_PROPERTY_LIST></EDIT> "+"</DO_CONFIGURE_SITE>'"+";\n");			
			input.append("dbms_output.put_line(indoc);\n");
		    input.append("p := 1;\n");
		    input.append("dbms_drs.do_control(indoc,outdoc,rid,p);\n");
		    input.append("dbms_output.put_line('Set broker name result: ' || outdoc);\n");
		    input.append("end if;\n");
		}

	    //Resetting dbfilenameconvert and logfilenameconvert 
	    if (isDataTransferRequired)
		{
		    input.append("if (dbhandle IS NOT NULL) then \n");
		    input.append("dbms_output.put_line('Changing properties');\n");
			input.append("indoc:='<DO_CONFIGURE_SITE><EDIT><RESOURCE_ID res_id="
					+"\"' || dbhandle || "+"'\"/>"+"<EDIT_PROPERTY_LIST><VALUE name="+"\"dbfilenameconvert\""+" value=\"\"/></EDIT_PROPERTY_LIST></EDIT> "+"</DO_CONFIGURE_SITE>'"+";\n");			
			input.append("dbms_output.put_line(indoc);\n");
		    input.append("p := 1;\n");
		    input.append("dbms_drs.do_control(indoc,outdoc,rid,p);\n");
		    input.append("dbms_output.put_line('Reset dbfilenameconvert result: ' || outdoc);\n");

			input.append("indoc:='<DO_CONFIGURE_SITE><EDIT><RESOURCE_ID res_id="
					+"\"' || dbhandle || "+"'\"/>"+"<EDIT_PROPERTY_LIST><VALUE name="+"\"logfilenameconvert\""+" value=\"\"/></EDIT_PROPERTY_LIST></EDIT> "+"</DO_CONFIGURE_SITE>'"+";\n");			
			input.append("dbms_output.put_line(indoc);\n");
		    input.append("p := 1;\n");
		    input.append("dbms_drs.do_control(indoc,outdoc,rid,p);\n");
		    input.append("dbms_output.put_line('Reset logfilenameconvert result: ' || outdoc);\n");
		    input.append("end if;\n");
		}

	    //Enabling DR config
		input.append("indoc:='<DO_CONTROL><DO_COMMAND type="+"\"Enable\""+" object_id="+"\"' || dbhandle "+" || "+"'\"/>"+"</DO_CONTROL>'"+";\n");
		input.append("p := 1;\n");
		input.append("dbms_drs.do_control(indoc,outdoc,rid,p);\n");
		input.append("dbms_output.put_line('Enable DRC Result: ' || outdoc);\n");

		input.append("end;\n");
		// A trailing line holding only a slash is the script-runner convention for running the
		// preceding PL/SQL block. The returned text is laid out for such a runner.
		input.append("/\n");
		RConfigLogger.debug("Reset Broker: << End ");
		return input.toString();
    }

    /**
     * Doubles each single quote so the value can sit inside a PL/SQL string literal, turning a'b
     * into a''b. A null input returns null, which string concatenation renders as the text null.
     */
    private static String quoteLiteral(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * Extract diskgroup from a dbf or flash_recovery_area string
     * @param path Filepath string to be parsed
     * @param bRetainPlus whether to retain the plus or not.
     *    
     * @return diskgroup string.
     * @throws Exception 
     */
    public static String extractDiskGroup(String path, boolean bRetainPlus) throws Exception
    {
    	if ( path == null)
    		return null;
      
		// The name starts at the first '+' anywhere in the path, not only at position 0. A path
		// without '+' throws, and a null path returns null.
		int indexPlus = path.indexOf("+");
		if (indexPlus == -1)
		{
			    throw new Exception (path +" The diskgroup name is not Valid. " +
	       		    "Specify a string starting with '+' as valid diskgroup name.");
		}
		
		// The name ends at the first '/' after the plus; if there is none, at the first backslash;
		// otherwise at the end of the string. For '+DATA/orcl/system01.dbf', indexPlus is 0 and
		// indexSep is 5, giving +DATA or DATA. A forward slash wins even after an earlier
		// backslash, so '+DG\a/b' gives +DG\a.
		int indexSep = path.indexOf("/", indexPlus);
		
		if ( indexSep == -1 )
			indexSep = path.indexOf("\\", indexPlus);
		
		RConfigLogger.debug ("index of /="+ indexSep);
		
		if ( indexSep == -1 )
			indexSep = path.length();
		
		String retVal =  null;
		if ( bRetainPlus )
			retVal = path.substring(indexPlus, indexSep);
		else
			retVal = path.substring(indexPlus+1, indexSep);
		RConfigLogger.debug ("Extracted Value="+ retVal);
		return retVal;
    }

    
    /** 
     * Start blackout on the target.
     *   
     * @param   targetConn  the connection to the target database.
     * @param   blackoutName    Blackout name to be used
     * @param   targetName      Target Name
     * @param   targetType      Target Type

     * @throws SQLException 
     */
    public static void startBlackout(Connection targetConn, String blackoutName, String targetName, String targetType)
                                     throws SQLException
    {
        RConfigLogger.debug("startBlackout: start >>");
        OracleCallableStatement cstmt = null;
        ResultSet rs = null;
        
        try
        {
            StringBuffer input =  new StringBuffer();
             
            // The blackout name, target name and target type are bound as parameters 1 to 3, in
            // the order of the ? placeholders below.
            input.append("declare \n");
            input.append("l_schedule MGMT_BLACKOUT_SCHEDULE_RECORD;");
            input.append("l_targets MGMT_BLACKOUT_TARGET_LIST := MGMT_BLACKOUT_TARGET_LIST();");
            input.append("l_guid RAW(16);");
            input.append("l_blackout_status NUMBER(2);");
            // names are passed as bind variables
            input.append("l_blackout_name VARCHAR(256) := ?;");
            input.append("l_targetName VARCHAR(256) := ?;");
            input.append("l_targetType VARCHAR(256) := ?;");
            input.append("BEGIN \n");
            input.append("l_targets.extend(1);\n");
            input.append("l_targets(1) := MGMT_BLACKOUT_TARGET_RECORD(l_targetName,l_targetType,1);\n");
            input.append(
                        "l_schedule := MGMT_BLACKOUT_SCHEDULE_RECORD(1, SYSDATE, null, 0, 0, -1, null, null, -1, 1, 0,null);\n");
            input.append(
                        "l_guid := MGMT_BLACKOUT.create_blackout(l_blackout_name,'Blackout for converting to Rac', l_schedule,'Added via emctl utility', 1, l_targets);\n");
            input.append("DBMS_OUTPUT.put_line('Created blackout ' || l_guid);\n");
            // The block commits right after creating the blackout. It then checks mgmt_blackouts
            // up to 5 times, calling DBMS_LOCK.sleep(60) after each miss, and returns once the
            // status is BLK_STATE_STARTED. If the blackout never starts, the block ends normally
            // after five sleeps, and the caller gets no error.
            input.append("COMMIT;\n");
            input.append("FOR i IN 1..5 LOOP\n");
            input.append("DBMS_OUTPUT.put_line('Loop ' || i);\n");
            input.append("SELECT blackout_status INTO l_blackout_status FROM mgmt_blackouts where blackout_guid =l_guid;\n");
            input.append("IF l_blackout_status = MGMT_BLACKOUT.BLK_STATE_STARTED THEN RETURN;\n");
            input.append("ELSE\n");
            input.append("DBMS_OUTPUT.put_line('Start sleep ' || i);\n");
            input.append("DBMS_LOCK.sleep(60);\n");
            input.append("DBMS_OUTPUT.put_line('Finish sleep ' || i);\n");
            input.append("END IF;\n");
            input.append("END LOOP;\n");
            input.append("END;\n");
            
            cstmt = (OracleCallableStatement)targetConn.prepareCall(input.toString());
            cstmt.setString(1, blackoutName);
            cstmt.setString(2, targetName);
            cstmt.setString(3, targetType);
            // The created GUID is written only with DBMS_OUTPUT, and this method returns nothing.
            rs = cstmt.executeQuery();
        }
       
        catch( SQLException e )
        {
            RConfigLogger.debug("startBlackout: Failed :ERROR", e );
            throw e;
        }
        finally
        {
            // Only the statement and result set are passed to close; the connection is left for
            // the caller.
            JDBCUtil.close( cstmt, rs );
        }

        RConfigLogger.debug("startBlackout: << End ");
    }
    
    /** 
     * Stop blackout on the target.
     *   
     * @param   targetConn  the connection to the target database.
     * @param   blackoutGuid    Blackout GUID

     * @throws SQLException 
     */
    public static void stopBlackout(Connection targetConn, String blackoutGuid)
    throws SQLException
    {
        RConfigLogger.debug("stopBlackout: start >>");
        OracleCallableStatement cstmt = null;
        ResultSet rs = null;
        
        try
        {
            StringBuffer input =  new StringBuffer();
             
            input.append("BEGIN \n");
            // The GUID arrives as a hex string and is converted with HEXTORAW to match the RAW(16)
            // type that create_blackout returns in startBlackout. The stop is committed inside the
            // same block.
            input.append("MGMT_BLACKOUT.stop_blackout(HEXTORAW(?),null);\n");
            input.append("COMMIT;\n");
            input.append("END;\n");
            
            cstmt = (OracleCallableStatement)targetConn.prepareCall(input.toString());
            cstmt.setString(1, blackoutGuid);
            rs = cstmt.executeQuery();
        }
       
        catch( SQLException e )
        {
            RConfigLogger.debug("stopBlackout: Failed :ERROR", e );
            throw e;
        }
        finally
        {
            JDBCUtil.close( cstmt, rs );
        }

        RConfigLogger.debug("stopBlackout: << End ");
    }

}
