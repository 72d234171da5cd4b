/*
 * Prepares a database clone job step. It reads and checks the step's string parameters into
 * fields, opens the repository and source database connections, gathers clone attributes and hands
 * the resulting dynamic job parameters to the command manager. executeCommand drives the flow in
 * this order: hybrid-cloud parameters, preVerifyInputParameters, verifyInputParameters (which
 * starts with verifyCommonParameters and ends with verifyContextSpecificParameters), then execute.
 * execute runs initialize, doCloneValidation, getCloneAttributes and doCloneJobPreparation in
 * turn, and several of these are protected hooks a subclass can override. Every step shares state
 * through the protected fields, so verification must fill them before initialize and
 * updateCloneAttributes read them. The LongRunningCommand callbacks turn message tables into
 * output text or into an exception.
 */
package oracle.sysman.emo.util.dbclone;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.db.util.dbclone.DBCloneBean;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.xml.TemplateManager;

import org.apache.log4j.Category;

/**
 * One instance keeps the parameters and connections of a single run in its fields, so its methods
 * depend on the call order set by executeCommand.
 */
public class JobPreparationStepHandler
  implements CommandExecutor, LongRunningCommand
{
  /**
   * Loaded with a null locale argument; used only for the fallback text when an exception carries
   * no message.
   */
  private ResourceBundle m_bundle = NLSUtil.getBundle(DBCloneCommonMsg.class.getName(), null);
      
  protected DBCloneBean cloneBean = null;

  /**
   * Opened by initialize; closed and set back to null in the finally block of executeCommand.
   */
  protected EMConnection m_sourceDBConn = null;
  /**
   * Job owner repository connection set by initialize; writeOutput and getSrcTNSAddress need it,
   * and nothing here closes it.
   */
  protected OracleConnection m_repConn = null;
  /**
   * Set first in executeCommand; credential lookups, connection opening, output and job parameters
   * all go through it, so no other method works before that call.
   */
  protected CommandManager m_manager = null;  

  protected static final Category s_log = Category.getInstance("em.jobs");

  /**
   * Filled by verifyCommonParameters: srcDBCredRef from the credential target, srcHostCredRef from
   * the source DB target, destHostCredRef from the destination host.
   */
  protected EMCredentialReference srcHostCredRef;
  protected EMCredentialReference srcDBCredRef;
  protected EMCredentialReference destHostCredRef;
  protected EMCredentialReference winSvcHostCredRef;

  /**
   * Falls back to sourceDBTargetName and sourceDBTargetType when the job gives no separate
   * credential target.
   */
  protected String sourceDBCredTargetName;

  protected String sourceDBCredTargetType;

  protected String sourceTargetName;
  protected String sourceTargetType;
  protected String sourceOracleSid;
  protected String sourceOracleHome;
  protected String sourceDBTargetName;
  protected String sourceDBTargetType;

  protected String destHostName;
  protected String destOracleSid;
  protected String destOracleHome;
  protected String destGlobalDBName;
  protected String destTNSAddr;
  protected String srcTNSAddr;

  protected boolean isStandby = false;

  protected String clonePurpose;

  protected String pfile;
  protected String sourceTempDir;
  protected String archDir;
  protected String localeString;

  /**
   * Boolean fields here are set true only when their parameter is exactly "Y"; any other text,
   * such as "y" or "YES", gives false.
   */
  protected boolean coldCloneFlag;
  protected boolean autoArchiving;
  protected String  srcSSHTunnelPort;
  
  /**
   * Kept as text; verification sets it to "2" when it is null or "0".
   */
  protected String noOfAllocatedChannels;
  
  //PSE new input parameter for listener support

  protected String listenerOracleHome;
  protected String listenerHost;

  /*
   * Backup level option passed on with the RMAN backup settings
   */
  protected String levelOneBackup;

  protected String listenerPort;
  protected String listenerProtocol;
  protected String listenerSelection;
  protected String netConfigFile;
  protected String destListenerName;


  protected boolean useRMANBackup;
  protected boolean retainBackupSet;
  protected boolean useRMANDuplicate;
  protected boolean isNewListener;
  protected boolean useExistingBackupSet;

  protected String sourceDBName;
  protected String sourceBSLocation;
  protected String sourceDBVersion;
  protected String destBSLocation;

  /**
   * Filled by addHybridCloudInputParameters with no null check, then copied as is into the clone
   * attributes.
   */
  protected String sourceSSHTunnelPort;
  protected String destSSHTunnelPort;
  protected String sourceForwarderCreds;
  protected String destForwarderCreds;
  protected String tdePassword;
  protected String walletLocation;


    /**
     * Implements the execute method for CommandExecutor interface.
     */
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
    {
      // One-element holder that the parameter helpers fill with error text; it is written to the
      // job output when verification fails.
      String[] output = new String[1];

      //-=-Setting globals
      m_manager = manager;

      try
      {
          // addHybridCloudInputParameters runs before both preVerifyInputParameters and verifyInputParameters
          addHybridCloudInputParameters(commandParameters, output);

          // preverify runs before verify
          int errCode = this.preVerifyInputParameters(commandParameters, output);
          // verifyInputParameters runs only when the pre-check returned 0, so a nonzero pre-check
          // code is the one reported.
          if (errCode == 0)
          {
              errCode = this.verifyInputParameters(commandParameters, output);
          }
          
          // A nonzero code stops the job before any connection is opened and is returned as the
          // second array element; for example a null destHost gives {3, 1}.
          if (errCode != 0)
          {
              CommandHelper.writeOutput(manager, output[0]);
              if (s_log.isDebugEnabled())
                  s_log.debug("JobPreparationStepHandler.executeCommand() Aborting, insufficient params");

              return new int[]{3, errCode};
          }

          this.execute();
      }

      catch (Exception e)
      {
          String msg = e.getMessage();

          // A null or blank message falls back to the bundle text so the output is not left empty.
          if (msg == null || msg.trim().equals(""))
          {
        	  CommandHelper.writeOutput(manager, m_bundle.getString("INTERNAL_ERR_REFER_LOGS"));
          }

          else
          {
        	  CommandHelper.writeOutput(manager, "Exception: " + msg);
          }
          
          // The full stack trace goes only to the log; the job output gets the short message.
          StringWriter stack = new StringWriter(1000);
          e.printStackTrace(new PrintWriter(stack));

          s_log.error("JobPreparationStepHandler: Exception: " + msg + stack.toString());
          
          // Any exception from verification or execute reports 5 as the second element.
          return new int[]{3, 5};
      }
      finally
      {
          // Runs on every path, the early return included, so the source connection opened by
          // initialize is released; a close failure is logged, not rethrown, and the field is
          // cleared so a later run starts without a stale handle.
          try { if (m_sourceDBConn != null) { m_sourceDBConn.close(); } }
          catch (java.lang.Throwable e) { s_log.error("JobPreparationStepHandler: Could not close source DB connection: " + e); }
          m_sourceDBConn = null;
      }
      // Reached only when execute finished without throwing.
      return new int[]{5, 0};
    }

    /**
     * Implements the processInfo method for LongRunningCommand interface.
     */
    public void processInfo(Hashtable info) throws Exception
    {
      // Info and warnings pass abort=false, so they are written to the output and never throw.
      processError(info, null, false);
    }

    /**
     * Implements the processWarnings method for LongRunningCommand interface.
     */
    public void processWarnings(Hashtable warnings) throws Exception
    {
      processError(warnings, null, false);
    }

    /**
     * Implements the processError method for LongRunningCommand interface.
     */
    public void processError(Hashtable errors) throws Exception
    {
      // A null or empty table is ignored here; the three-argument form would also do nothing,
      // since it throws only for a non-empty table.
      if ((errors != null) && (!errors.isEmpty()))
      {
        processError(errors, null, true);
      }
    }

    public void processError(Hashtable errors, Hashtable errorTypes) throws Exception
    {
      // Passes errorTypes along so its rendered text is appended to the exception message.
      processError(errors, errorTypes, true);
    }

    /**
     * With abort true, a non-empty msg throws an exception whose text is both tables rendered by
     * displayError, and an empty msg does nothing; with abort false only the msg text is written,
     * while the msgTypes text is built but not used.
     */
    public void processError(Hashtable msg, Hashtable msgTypes, boolean abort) throws Exception
    {
      String displayMsg = displayError(msg);
      String displayMsgType = displayError(msgTypes);

      if ((msg != null) && (!msg.isEmpty()) && abort)
      {
        throw new Exception(displayMsg + displayMsgType);
      }
      else if ( !abort)
      {
    	  CommandHelper.writeOutput(m_manager, displayMsg);
      }
    }

    /**
     * Renders a table as lines: entries whose value is "error" are skipped, "mainText" and
     * "titleText" show their value alone, and others show "key->value". For example
     * {mainText=Clone failed, ORA-01034=not available} gives "Clone failed\nORA-01034->not
     * available\n", in the table's enumeration order; null or empty input gives "".
     */
    private String displayError(Hashtable msg)
    {
      StringBuffer sb = new StringBuffer();
      String curKey, curValue;

      if ((msg != null) && (!msg.isEmpty()))
      {
        for (Enumeration enumKeys = msg.keys(); enumKeys.hasMoreElements();)
        {
          // Keys and values are cast to String, so the table must hold only strings.
          curKey = (String) enumKeys.nextElement();
          curValue = (String) msg.get(curKey);
          if (curValue.equals("error"))
          {
            continue;
          }
          if (curKey.equals("mainText") || curKey.equals("titleText"))
          {
            curValue = (String) msg.get(curKey);
          }
          else
          {
            curValue = curKey + "->" + (String) msg.get(curKey);
          }
          sb.append(curValue).append("\n");
        }
      }
      return sb.toString();
    }

    /**
     * Implements the writeOutput method for LongRunningCommand interface.
     */
    public void writeOutput(String text)
    {
      // Text is dropped silently until initialize has set the repository connection, and whenever
      // no manager is set.
      if (m_manager == null || m_repConn == null)
        return;
      Writer writer = null;
      try
      {
        // A new writer is taken per call; on both the failure path and the normal path it is
        // flushed and closed and the repository connection committed, with every error in that
        // cleanup swallowed.
        writer = m_manager.getOutputWriter(m_repConn);
        writer.write(text + "\n");
      } catch (java.lang.Throwable e)
      {
        try { if (writer != null) { writer.flush(); writer.close(); } } catch (java.lang.Throwable ee){}
        try { if (m_repConn != null) { m_repConn.commit(); } } catch (java.lang.Throwable eee) {}
        return;
      }
      try { if (writer != null) { writer.flush(); writer.close(); } } catch (java.lang.Throwable ee){}
      try { if (m_repConn != null) { m_repConn.commit(); } } catch (java.lang.Throwable eee) {}
    }
    
    /**
     * 
     * Function to add input parameters required by Hybrid Cloud EDBS 
     * (SSH tunnel ports and forwarder credentials for source and destination)
     * 
     */
    protected void addHybridCloudInputParameters(HashMap params, String []output)
    {
        // Results are not checked, so a null tunnel port or forwarder credential leaves the field
        // null and the job continues.
        sourceSSHTunnelPort = getStringParam(params, "srcSSHTunnelPort", output);
        destSSHTunnelPort = getStringParam(params, "destSSHTunnelPort", output);
        sourceForwarderCreds = getStringParam(params, "srcForwarderCredentials", output);
        destForwarderCreds = getStringParam(params, "destForwarderCredentials", output);
    }                   
    
    /**
     * 
     * Allows preverification of input parameters prior to verification
     * 
     */
    protected int preVerifyInputParameters(HashMap params, String []output)
    {
    	// Hook for subclasses; a nonzero return skips verifyInputParameters and fails the job with
    	// that code.
    	int errCode = 0;

		return (errCode);
    }
    
    /**
     * 
     * Allows verification of input parameters specific to context
     * 
     */
    protected int verifyContextSpecificParameters(HashMap params, String []output)
    {
    	// Called last by verifyInputParameters, so its return value becomes the whole verification
    	// result.
    	return 0;
    }      
    
    /**
     * 
     * This the main CloneDB preparation driver
     * 
     */
    protected void execute() throws Exception
    {
      // initialize must come first because attribute gathering uses both connections it opens.
      initialize();

      doCloneValidation();

      // Reads the fields filled during verification together with the open connections.
      DBCloneAttributes cloneAttributes = getCloneAttributes();

      doCloneJobPreparation(cloneAttributes);
    }    
    
    /**
     * 
     * Retreive clone attributes specific to clone preparation context
     * 
     */        
    protected DBCloneAttributes getCloneAttributes() throws Exception
    {
        DBCloneAttributes cloneAttributes = new DBCloneAttributes();
        updateCloneAttributes(cloneAttributes);
        return (cloneAttributes);
    }
    
    /**
     * 
     * Perform any necessary clone validation 
     * 
     */     
    protected void doCloneValidation() throws Exception
    {
        // Allow for cloning specific validation
    }
    
    /**
     * 
     * Perform any necessary clone preparation to create list of job params
     * 
     */
    protected void doCloneJobPreparation(DBCloneAttributes cloneAttributes) throws Exception
    {
      DBCloneObject cloneObj = new DBCloneObject(cloneAttributes);

      // Handing the object's dynamic job parameters to the command manager is the only result of
      // this step besides output.
      addParameters(cloneObj);
    }    
    
    /**
     * 
     * Add parameter list to command manager
     * 
     */    
    protected void addParameters(DBCloneObject cloneObj) throws Exception
    {
        m_manager.addJobParams(cloneObj.getDynamicJobParams());    
    }
    
    /**
     * 
     * Returns locale
     * 
     */    
    public Locale getLocale()
    {
      Locale locale = null;
      String language = null, country = null, variant = null;
      // Parses localeString as language[_country[_variant]]. "en" gives Locale("en"); "en_US"
      // finds the separator at 2, giving language "en" and country "US"; "ja_JP_WIN" adds variant
      // "WIN"; "en__X" finds the second separator right after the first, so country stays null and
      // Locale("en") results; "_US" has the separator at 0, so language stays null and the JVM
      // default is used. localeString must be set by verifyCommonParameters first.
      int pos = localeString.indexOf('_');
      if (pos == -1)
      {
        language = localeString;
      }
      else if (pos > 0)
      {
        language = localeString.substring(0, pos);
        // pos now points just past the first underscore, where the country starts.
        pos++;

        int pos2 = localeString.indexOf('_', pos);
        if (pos2 == -1)
          country = localeString.substring(pos);
        else if (pos2 != pos)
        {
          country = localeString.substring(pos, pos2);
          pos2++;
          variant = localeString.substring(pos2);
        }
      }

      if (language != null && country != null && variant != null)
        locale = new Locale(language, country, variant);
      else if (language != null && country != null)
        locale = new Locale(language, country);
      else if (language != null)
        locale = new Locale(language);
      else
        locale = Locale.getDefault();

      return locale;
    }

    /**
     * Overridable accessor; updateCloneAttributes and the template lookup call it instead of
     * reading the field, so a subclass can supply another source target.
     */
    protected String getSourceDBTargetName()
    {
        return sourceDBTargetName;
    }

    protected String getSourceDBTargetType()
    {
        return sourceDBTargetType;
    }

    /**
     * 
     * Update clone attributes from the job parameters
     * 
     */    
    protected DBCloneAttributes updateCloneAttributes(DBCloneAttributes attributes)
                                        throws Exception
    {
        
        // The Perl path is found through DBVerifyRemoteOp for the ROOH lookups and again through
        // DBVerify for setOmsPerlPath below.
        String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(m_manager.getServletContext(), null);

        // Source config is queried on sourceTargetName with srcHostCredRef and the source home,
        // destination config on destHostName with destHostCredRef, so both references must be set
        // by verification; each path is passed through rmEndingSlash before use.
        ROOHConfig srcRoohConfig = ConfigUtil.getROOHConfig(null, sourceTargetName,
                                                                      srcHostCredRef,
                                                                      omsPerlPath,
                                                                      sourceOracleHome);

        String  srcOracleBase       = (oracle.sysman.db.util.dbclone.DBCloneUtil.rmEndingSlash(srcRoohConfig.getOracleBase()));
        String  srcOracleBaseConfig = (oracle.sysman.db.util.dbclone.DBCloneUtil.rmEndingSlash(srcRoohConfig.getOracleBaseConfig()));
        String  srcOracleBaseHome   = (oracle.sysman.db.util.dbclone.DBCloneUtil.rmEndingSlash(srcRoohConfig.getOracleBaseHome()));
        boolean isSrcROOH = Boolean.valueOf(srcRoohConfig.isROOH()).booleanValue();

        ROOHConfig destRoohConfig = ConfigUtil.getROOHConfig(null, destHostName,
                                                                     destHostCredRef,
                                                                     omsPerlPath,
                                                                     destOracleHome);
        
        String  destOracleBase       = oracle.sysman.db.util.dbclone.DBCloneUtil.rmEndingSlash(destRoohConfig.getOracleBase());
        String  destOracleBaseConfig = oracle.sysman.db.util.dbclone.DBCloneUtil.rmEndingSlash(destRoohConfig.getOracleBaseConfig());
        String  destOracleBaseHome   = oracle.sysman.db.util.dbclone.DBCloneUtil.rmEndingSlash(destRoohConfig.getOracleBaseHome());
        boolean isDestROOH           = Boolean.valueOf(destRoohConfig.isROOH()).booleanValue();

                
                
        //source information and options
        attributes.setLocale(getLocale());
        attributes.setSrcAttributes(sourceTargetName, sourceDBName, null, sourceOracleSid,
                sourceOracleHome, srcHostCredRef, sourceBSLocation, srcDBCredRef, sourceDBVersion, getSourceDBTargetName(), getSourceDBTargetType(), isSrcROOH, srcOracleBase, srcOracleBaseConfig, srcOracleBaseHome);

        //destination host information and options
        attributes.setDestAttributes(destHostName, destGlobalDBName, destOracleSid,
                destOracleHome, destHostCredRef, null, destBSLocation, isDestROOH, destOracleBase, destOracleBaseConfig, destOracleBaseHome);

        // The source connection is closed by executeCommand after execute returns, so it cannot be
        // used through these attributes once the run ends.
        attributes.setEMConnection(m_sourceDBConn);
        attributes.setRepConnection(m_repConn);
        attributes.setClonePurpose(clonePurpose);

        // A pfile of ":::" leaves the pfile unset; isValid rejects only that value.
        if (isValid(pfile))
            attributes.setSrcDBPfile(pfile);

        // archDir is null here when the job gave USE_DB_RECOVERY_FILE_DEST.
        attributes.setArchDestProperties(archDir, autoArchiving);
        attributes.setOmsPerlPath(DBVerify.getOMSPerlPath(m_manager.getServletContext(), null));
        attributes.setDestTNSAddr(destTNSAddr);
        attributes.setUseRMANDuplicate(useRMANDuplicate);
        // The channel count is passed only for RMAN duplicate, so the "2" default from
        // verification matters only then.
        if (useRMANDuplicate)
        {
            attributes.setNoOfAllocatedChannels(noOfAllocatedChannels);
        }
        // The existing backup set reuses sourceBSLocation as its location.
        if (useExistingBackupSet)
            attributes.setUseExistingBackupSet(sourceBSLocation);
        attributes.setUseRMANBackup(useRMANBackup, coldCloneFlag, levelOneBackup);
        attributes.setColdCloneMode(coldCloneFlag);
        attributes.setRetainBackupSet(retainBackupSet);
        attributes.setIsNewListener(isNewListener);
        //Start PSE listener attributes
        attributes.setListenerPort(listenerPort);

        attributes.setListenerProtocol(listenerProtocol);

        attributes.setListenerSelection(listenerSelection);
        // Optional listener home and host are set only when non-null; the home was already nulled
        // for ":::" during verification, while the host is taken as given.
        if (listenerOracleHome != null)
          attributes.setListenerOracleHome(listenerOracleHome);

        if (listenerHost != null)
          attributes.setListenerHost(listenerHost);

        attributes.setNetConfigFileLocation(netConfigFile);
        // End PSE listener attributes
  
        attributes.setListenerName(destListenerName);

        //template attributes
        attributes.setTemplateAttributes(TemplateManager.getTemplateAttributes(m_repConn, m_sourceDBConn ,getSourceDBTargetName(), useRMANDuplicate));

        // Hybrid cloud tunnel ports and forwarder credentials
        attributes.setSrcSSHTunnelPort(sourceSSHTunnelPort);
        attributes.setDestSSHTunnelPort(destSSHTunnelPort);
        attributes.setSrcForwarderCredentials(sourceForwarderCreds);
        attributes.setDestForwarderCredentials(destForwarderCreds);

        return attributes;
    }

    /**
     * Retrieve the given parameter and check for validity.
     */
    protected String getStringParam(HashMap params, String name, String[] output)
    { 
    	// Callers treat a null return as a failed required parameter and return 1; for optional
    	// parameters they accept null.
    	return CommandHelper.getStringParam(params, name, output);
    }

    /**
     * Retrieve the given parameter as an array and check for validity.
     */
    protected String[] getStringArrayParam(HashMap params, String name, String[] output)
    {
    	return CommandHelper.getStringArrayParam(params, name, output);
    }

    /**
     * Verify the common parameters.
     */
    public int verifyCommonParameters(HashMap params, String[] output)
    {
      String  stringVal = null;

      // Each required parameter is assigned inside its if condition; the first null returns 1 and
      // leaves later fields untouched.
      if ((sourceDBTargetName = getStringParam(params, "sourceDBTargetName", output)) == null)
        return 1;

      if ((sourceDBTargetType = getStringParam(params, "sourceDBTargetType", output)) == null)
        return 1;

      if ((sourceTargetName = getStringParam(params, "sourceTargetName", output)) == null)
        return 1;

      if ((sourceTargetType = getStringParam(params, "sourceTargetType", output)) == null)
        return 1;

      // With no credential target given, the source DB target itself supplies the database
      // credentials.
      if ((sourceDBCredTargetName = getStringParam(params, "sourceDBCredTargetName",
              output)) == null)
        sourceDBCredTargetName = sourceDBTargetName;

      if ((sourceDBCredTargetType = getStringParam(params, "sourceDBCredTargetType",
              output)) == null)
        sourceDBCredTargetType = sourceDBTargetType;

      // Any of the three credential exceptions is logged and fails verification with 1.
      try
      {
          Target srcDBCredTarget = new Target(sourceDBCredTargetName, sourceDBCredTargetType);
          this.srcDBCredRef = m_manager.getCredentialReference("srcDBCred", srcDBCredTarget);

          oracle.sysman.db.util.dbclone.DBCloneUtil.updateCredRef(this.srcDBCredRef, sourceDBCredTargetName);

          Target srcDBTarget = new Target(sourceDBTargetName, sourceDBTargetType);
          this.srcHostCredRef = m_manager.getCredentialReference("srcHostCred", srcDBTarget);
          
          oracle.sysman.db.util.dbclone.DBCloneUtil.updateCredRef(this.srcHostCredRef, sourceDBTargetName);
      }

      catch (CredentialException e)
      {
          s_log.error("JobPreparationStepHandler: sourceHostCredentialReference CredentialException: " + e);
          return 1;
      }

      catch (EMCredentialException e)
      {
          s_log.error("JobPreparationStepHandler: sourceHostCredentialReference EMCredentialException: " + e);
          return 1;
      }

      catch (SQLException e)
      {
          s_log.error("JobPreparationStepHandler: sourceHostCredentialReference SQLException: " + e);
          return 1;
      }

      if ((destGlobalDBName = getStringParam(params, "destGlobalDBName", output)) == null)
        return 1;

      // The key is "destHost", stored in destHostName.
      if ((destHostName = getStringParam(params, "destHost", output)) == null)
        return 1;

      try
      {
          // The destination host target takes sourceTargetType as its type; failures here are only
          // logged and verification goes on with destHostCredRef left unset.
          Target destHostTarget = new Target(destHostName, sourceTargetType);
          this.destHostCredRef = m_manager.getCredentialReference("destHostCred", destHostTarget);

          oracle.sysman.db.util.dbclone.DBCloneUtil.updateCredRef(this.destHostCredRef, destHostName);
      }

      catch (CredentialException e)
      {
          s_log.error("JobPreparationStepHandler: destHostCredentialReference CredentialException: "+ e);
      }

      catch (EMCredentialException e)
      {
          s_log.error("JobPreparationStepHandler: destHostCredentialReference EMCredentialException: "+ e);
      }

      catch (SQLException e)
      {
          s_log.error("JobPreparationStepHandler: destHostCredentialReference SQLException: "+ e);
      }

      if ((destOracleHome = getStringParam(params, "destOracleHome", output)) == null)
        return 1;

      if ((destOracleSid = getStringParam(params, "destOracleSid", output)) == null)
        return 1;

      // Required because getLocale dereferences localeString.
      if ((localeString = getStringParam(params, "localeString", output)) == null)
        return 1;

      return 0; 
    }

    /**
     * Given the HashMap of input parameters, verify that the parameters' values are correct.
     *
     * @param params        HashMap containing the key/value pairs.
     * @param output        Any error occurred will be output back through this parameter.
     * @return 0 if all the parameters are valid, otherwise error code.
     */
    public int verifyInputParameters(HashMap params, String[] output)
    {
      String  stringVal = null;

      // Common parameters are checked first and their nonzero code returned unchanged.
      int errCode = verifyCommonParameters(params, output);
      if(errCode != 0)
          return errCode;

      // The key is "sourceOracleSide" as written; the job must supply exactly that name.
      if ((sourceOracleSid = getStringParam(params, "sourceOracleSide", output)) == null)
        return 1;

      if ((sourceOracleHome = getStringParam(params, "sourceOracleHome", output)) == null)
        return 1;

      if ((sourceBSLocation = getStringParam(params, "sourceBSLoc", output)) == null)
        return 1;

      if ((stringVal = getStringParam(params, "is_standby", output)) == null)
        return 1;
      else
        isStandby = stringVal.equals("Y") ? true : false;

      if ((clonePurpose = getStringParam(params, "clonePurpose", output)) == null)
        return 1;

      if ((stringVal = getStringParam(params, "coldCloneFlag", output)) == null)
        return 1;
      else
        coldCloneFlag = stringVal.equals("Y") ? true : false;

      if ((pfile = getStringParam(params, "pfile", output)) == null)
        return 1;

      if ((archDir = getStringParam(params, "archDir", output)) == null)
        return 1;
      // This special value becomes null, which is what setArchDestProperties receives as the
      // archive directory.
      if( archDir.equals("USE_DB_RECOVERY_FILE_DEST"))
          archDir = null;

      if ((stringVal = getStringParam(params, "autoArchiving", output)) == null)
        return 1;
      else
        autoArchiving = stringVal.equals("Y") ? true : false;

      if ((sourceDBName = getStringParam(params, "sourceDBName", output)) == null)
        return 1;

      if ((sourceDBVersion = getStringParam(params, "sourceDBVersion", output)) == null)
        return 1;

      if ((stringVal = getStringParam(params, "useExistingBackupSet", output)) == null)
        return 1;
      else
        useExistingBackupSet = stringVal.equals("Y") ? true : false;

      if ((stringVal = getStringParam(params, "useRMANBackup", output)) == null)
        return 1;
      else
        useRMANBackup = stringVal.equals("Y") ? true : false;

      if ((levelOneBackup = getStringParam(params, "levelOneBackup", output)) == null)
        return 1;

      if ((stringVal = getStringParam(params, "retainBackupSet", output)) == null)
        return 1;
      else
        retainBackupSet = stringVal.equals("Y") ? true : false;

      if ((stringVal = getStringParam(params, "useDuplicate", output)) == null)
        return 1;
      else
        useRMANDuplicate = stringVal.equals("Y") ? true : false;

      // noOfChannels is read only when duplicating.
      if (useRMANDuplicate)
    	  noOfAllocatedChannels = getStringParam(params,"noOfChannels",output);
      
      // Default to 2 channels when none are given
      if(noOfAllocatedChannels == null || "0".equals(noOfAllocatedChannels))
      {
    	  noOfAllocatedChannels = "2";
      }
      
      if ((stringVal = getStringParam(params, "isNewListener", output)) == null)
        return 1;
      else
        isNewListener = stringVal.equals("Y") ? true : false;

      // PSE new parameter for listener support

      if ((listenerPort = getStringParam(params, "listenerPort", output)) == null)
        return 1;

      listenerProtocol = getStringParam(params, "listenerProtocol", output);
      // -=-Default listener protocol
      if (null == listenerProtocol || listenerProtocol.trim().equals("")) {
        listenerProtocol = "TCP";
      }
      
      if ((listenerSelection = getStringParam(params, "listenerSelection", output)) == null)
        return 1;

      //-=-Listener home is optional
      listenerOracleHome = getStringParam(params, "listenerOracleHome", output);
      // The ":::" placeholder is mapped to null so updateCloneAttributes skips the listener home.
      if (!isValid(listenerOracleHome))
        listenerOracleHome = null;
   
      //-=-Listener host is optional
      listenerHost = getStringParam(params, "listenerHost", output);

      if ((netConfigFile = getStringParam(params, "netConfigFile", output)) == null)
        return 1;
      if ((destListenerName = getStringParam(params, "destListenerName", output)) == null)
        return 1;

      if ((destTNSAddr = getStringParam(params, "destTNSAddr", output)) == null)
        return 1;

      return verifyContextSpecificParameters(params, output);
    }

    public void initialize() throws Exception
    {
        //job owner connection
        m_repConn = (OracleConnection) m_manager.getJobOwnerConnection();

        // Must follow the repository connection: getDBConnection resolves the source TNS address
        // through m_repConn and logs in with srcDBCredRef from verification.
        m_sourceDBConn = (EMConnection) getDBConnection(m_manager.getServletContext());
    }
    
    protected String getSrcTNSAddress() throws SQLException
    {
        // Uses the sourceDBTargetName and sourceDBTargetType fields directly, not the overridable
        // accessors.
        return DBJobObject.getConnectDescriptor(sourceDBTargetName, sourceDBTargetType,
                                                m_repConn);
    }

    protected Connection getDBConnection(ServletContext servletContext) throws Exception
    {
        Connection connection = null;
        try
        {
            try
            {
                // A lookup failure is logged here, logged again by the outer catch, and rethrown.
                srcTNSAddr = getSrcTNSAddress();
            }

            catch (SQLException e)
            {
                s_log.error("JobPreparationStepHandler:Could not get repository connection: " + e);
                throw e;
            }

            // The connect descriptor is formed from the TNS address and the login comes from the
            // srcDBCredRef credential.
            connection =  DBJobObject.createConnection(CredsUtil.formDescriptor(srcTNSAddr), srcDBCredRef.getCredential());
            return (connection);
        }

        catch (Exception e)
        {
            s_log.error("JobPreparationStepHandler: Caught exception when opening connection to DB: "+e);
            throw e;
        }
    }

    

    /**
     * Returns false if the value is the ":::" placeholder, true otherwise.
     */
    public boolean isValid(String value)
    {
      // Only ":::" is invalid; null and empty strings count as valid, so callers that need a value
      // must check for null themselves.
      if (value != null && ":::".equals(value)) return false;
      else return true;

    }

}
