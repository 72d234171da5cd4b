/*
 * Implements an EM CLI verb that checks the inputs for deleting one or more pluggable databases
 * from a container database and then submits the delete deployment procedure through a
 * PDBDeleteBean. execute drives the flow: parseArgs reads the options and resolves the CDB host,
 * validateParameters looks up the CDB, its PDBs and the credential references,
 * populateSubmitDPBean copies that state into the bean, and the bean submits the procedure. The
 * steps share state through instance fields, so they must run in that order on one instance. Each
 * step returns 0 to continue or a nonzero code, which execute hands back to emcli.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.config.CDBSpecificDetails;
import oracle.sysman.emo.db.pdb.config.PDBDeleteBean;
import oracle.sysman.emo.db.pdb.config.PDBSpecificDetails;
import oracle.sysman.emo.db.pdb.config.SMFHelper;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * Each instance holds the state of one command run; execute and its helpers fill the fields below,
 * not the constructor.
 */
public class SubmitPDBDeleteDPVerb implements Verb
{

  private static final Logger s_log = Logger.getLogger(SubmitPDBDeleteDPVerb.class);
  
  // Return code for emcli, when commands fails to submit DP.
  public static final int DP_NOT_SUBMITTED =   1;
  
  // CDBName pattern for command options
  private static final String CDB_TARGET_NAME_PARAM = "cdbTargetName";

  // CDBType pattern for command options
  private static final String CDB_TARGET_TYPE_PARAM = "cdbTargetType";

  // CDB target host credential pattern for command options
  private static final String CDB_HOST_CREDS_PARAM = "cdbHostCreds";

  // CDB target database credential pattern for command options
  private static final String CDB_TARGET_CREDS_PARAM = "cdbTargetCreds";
  
  // PDB name pattern for command options
  private static final String PDB_NAME_PARAM = "pdbName";
  
  // CDB target host privileged credential pattern for command options
  private static final String CDB_HOST_PRIV_CREDS_PARAM = "cdbHostPrivCreds";
  
  // Ignore storage warnings pattern for command options
  private static final String IGNORE_STORAGE_WARNINIG_PARAM = "ignoreStorageWarnings";
  
  // Temp Staging Location on destination host pattern
  private static final String TEMP_STAGING_LOC_PARAM = "tempStagingLocation";

  private String cdbTargetName;
  private String cdbTargetType;
  private String cdbHostCred;
  private String cdbTargetCred;
  private String pdbNames;
  private String cdbHostPrivCred;
  private String tempStagingLocation;
  private boolean ignoreStorageWarning;
  
  /**
   * Set only for rac_database targets, whose host is then taken from this instance rather than
   * from the cluster database target.
   */
  private String masterInstance;
  /**
   * Host of the CDB or of its master instance; a null value stops validation with
   * UNABLE_TO_RETRIEVE_HOST_NAME.
   */
  private String hostName;

  /**
   * pdbNameList and isPDBSMFList are parallel: index i of each describes the same PDB, in the
   * order the names were given to pdbName.
   */
  private ArrayList<String> pdbNameList;
  private ArrayList<Boolean> isPDBSMFList;
  /**
   * Filled by validateParameters in pdbName order; each entry carries the PDB, its target name and
   * its SMF flags and warning.
   */
  private ArrayList<PDBSpecificDetails> pdbList;
  
  /**
   * Resolved from "owner:name" or plain "name" option values; privHostCredRef stays null when no
   * listed PDB is an EM-provisioned SMF target.
   */
  private EMCredentialReference hostCredRef;
  private EMCredentialReference privHostCredRef;
  private EMCredentialReference cdbCredRef;

  private Connection m_reposConn = null;
  private Locale m_locale = null;
  // Logged in EM user name
  private String m_emUser = "";
  private PageInfo m_pageInfo = null;

  /** ResourceBundle for delete Pluggable Database messages */
  private ResourceBundle m_deleteBundle;

  /**
   * Created once per verb instance and filled by populateSubmitDPBean before submitDP is called on
   * it.
   */
  private PDBDeleteBean bean = null;

  
  /**
   * The page info later supplies the servlet request and context read in populateSubmitDPBean.
   */
  public SubmitPDBDeleteDPVerb(Connection repConn, String emUser, PageInfo pageInfo)
  {
    bean = new PDBDeleteBean();
    
    m_reposConn = repConn;
    m_emUser = emUser;
    m_pageInfo = pageInfo;
    
    s_log.fine("SubmitPDBDeleteDPVerb constructor reached.");
  }


  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.emCLI.Verb#execute(oracle.sysman.emSDK.emCLI.Command, java.io.PrintStream, java.io.PrintStream)
   */
  public int execute(Command p_command, PrintStream p_out, PrintStream p_err)
  {
    s_log.fine("SubmitPDBDeleteDPVerb.execute");
    // Every later error text is looked up in this locale's bundle, so it must be loaded before
    // parseArgs runs.
    m_locale = p_command.getLocale();
    m_deleteBundle = ResourceBundle.getBundle(PDBOMSSideMsg.class.getName(), m_locale);

    int argsParsed = parseArgs(p_command, p_out, p_err);
    
    if (argsParsed == 0)
    {
      int validated = populateSubmitDPBean(p_command, p_out, p_err);

      if (validated != 0)
      {
        return validated;
      }
      else
      {
        try
        {
          // Reached only when parsing and bean population both returned 0; any exception during
          // submission maps to DP_NOT_SUBMITTED, with its message on p_err.
          String output = bean.submitDP((EMConnection)m_reposConn, false, true, false, "");
          p_out.println(m_deleteBundle.getString("DELETE_PDB_SUBMITTED") + output);
        }
        catch (Exception e)
        {
          s_log.severe("exception submit dp" + e.getMessage(), new Object[0]);
          p_err.println(e.getMessage());
          return DP_NOT_SUBMITTED;
        }
      }
    }
    else
    {
      return argsParsed;
    }

    return 0;
  }

  private int parseArgs(Command p_command, PrintStream p_out, PrintStream p_err)
  {
    m_locale = p_command.getLocale();
    // Comma-separated spec of option names, each followed by a type marker; the host privileged
    // credential and staging location use ":s", the other string options use "=s", and
    // ignoreStorageWarnings uses "!".
    String optionSpec = CDB_TARGET_NAME_PARAM + "=s," + CDB_TARGET_TYPE_PARAM + "=s," + CDB_HOST_CREDS_PARAM + "=s," + CDB_TARGET_CREDS_PARAM + "=s," + PDB_NAME_PARAM + "=s," + CDB_HOST_PRIV_CREDS_PARAM + ":s," + IGNORE_STORAGE_WARNINIG_PARAM
        + "!," + TEMP_STAGING_LOC_PARAM + ":s";    
    CommandOptions opt = null;
          
    try
    {
      opt = new CommandOptions(optionSpec);
    }
    catch (Exception e)
    {
      s_log.severe("command line parsing failed." + e, new Object[0]);
    }

    // A nonzero code from the option reader is returned unchanged after its messages are printed.
    int retCode = opt.readOptions(p_command.getOptions(), m_locale);
    opt.setClientNewline(null);

    if (opt.getOptionMessages() != null)
    {
      p_err.println(opt.getOptionMessages());
    }

    if (retCode != 0)
    {
      return retCode;
    }

    cdbTargetName = opt.getStringArg(CDB_TARGET_NAME_PARAM);
    cdbTargetType = opt.getStringArg(CDB_TARGET_TYPE_PARAM);
    cdbHostCred = opt.getStringArg(CDB_HOST_CREDS_PARAM);
    cdbTargetCred = opt.getStringArg(CDB_TARGET_CREDS_PARAM);
    pdbNames = opt.getStringArg(PDB_NAME_PARAM);
    cdbHostPrivCred = opt.getStringArg(CDB_HOST_PRIV_CREDS_PARAM);
    tempStagingLocation = opt.getStringArg(TEMP_STAGING_LOC_PARAM);
    ignoreStorageWarning = opt.getBooleanArg(IGNORE_STORAGE_WARNINIG_PARAM);
    
    try
    {
      if (isNullOrEmpty(cdbTargetType))
      {
        p_err.println("cdbTargetType is a mandatory parameter.");
        return DP_NOT_SUBMITTED;
      }
      // For a RAC CDB the host is found through its master instance; for any other type the CDB
      // target name is used directly. An exception in either lookup ends the command.
      if (cdbTargetType.equals("rac_database"))
      {
        masterInstance = CreateDBUtil.getMasterInstanceForRACDatabase(cdbTargetName);
        hostName = CreateDBUtil.getHostNameForTargetDatabase(masterInstance);
      }
      else
      {
        hostName =  CreateDBUtil.getHostNameForTargetDatabase(cdbTargetName);            
      }     
    }
    catch(Exception e)
    {
      p_err.println(m_deleteBundle.getString("UNABLE_TO_RETRIEVE_HOST_NAME"));
      return DP_NOT_SUBMITTED;
    }
    
    // Without a staging location the host's default temp path is used; if that lookup fails it is
    // only logged, and validateParameters then rejects the still-empty value.
    if(isNullOrEmpty(tempStagingLocation))
    {
      try
      {
        tempStagingLocation = ConfigUtil.getDefaultTempPath(m_reposConn, hostName);            
      }
      catch(Exception e)
      {
        s_log.warning("Unable to get CDB Host name to get default staging location", e);
      }
    }


    return validateParameters(p_out, p_err);
  }
    
  /**
   * Whitespace-only input counts as empty, e.g. "  " trims to "".
   */
  private boolean isNullOrEmpty(String value)
  {
    if (value == null ||  value.trim().equals("")) return true;
    
    return false;
  }

  /**
   * Checks, in order, the staging location, the CDB target, the database credential, each PDB and
   * its SMF status, privileged host credentials when needed, and finally the host credentials. The
   * first failure prints to p_err and returns DP_NOT_SUBMITTED. On success the credential
   * references and pdbList are left in fields for populateSubmitDPBean.
   */
  private int validateParameters(PrintStream p_out, PrintStream p_err)
  {
    if (isNullOrEmpty(tempStagingLocation))
    {
        p_err.println(m_deleteBundle.getString("PDB_TEMP_STAGING_LOCATION_REQUIRED"));
        return DP_NOT_SUBMITTED;
    }
    
    ConsolidatedDB cdb = null;
    try
    {
      Database db = TargetUtils.getDatabase(cdbTargetName, cdbTargetType);
      
      // Only a ConsolidatedDB is accepted; any other Database or a null result is reported as
      // INVALID_CDB_TARGET.
      if (db instanceof ConsolidatedDB) 
      {
        cdb = (ConsolidatedDB) db;
      }

      if (cdb == null)
      {
        throw new PDBException(MessageFormat.format(m_deleteBundle.getString("INVALID_CDB_TARGET"), cdbTargetName));
      }
    }
    catch (PDBException pdbe)
    {
      s_log.severe(pdbe.getLocalizedMessage(), pdbe);
      p_err.println(pdbe.getMessage());
      
      return DP_NOT_SUBMITTED;
    }
    
    try
    {
      String credOwner = null;
      String trimCredName = cdbTargetCred;
      // A value such as "OWNER:DBCRED" splits into owner "OWNER" and name "DBCRED"; without a
      // colon the owner stays null and the whole value is the name. Only two tokens are read, so
      // "a:b:c" gives owner "a" and name "b". Unlike the host credentials below, this value is not
      // trimmed.
      if (cdbTargetCred.indexOf(":") != -1)
      {
          StringTokenizer tokenizer = new StringTokenizer(cdbTargetCred, ":");
          credOwner = tokenizer.nextToken();
          trimCredName = tokenizer.nextToken();
      }
      cdbCredRef = CreateDBUtil.getDBUserCredRef(credOwner, trimCredName);
      
    }
    catch(Exception e)
    {
      p_err.println(e.getMessage());
      
      return DP_NOT_SUBMITTED;
    }
    
    try
    {
      pdbList = new ArrayList<PDBSpecificDetails>();
      boolean isDestHostPrivCredsRequired = false;
  
      // Names are split on commas without trimming, so "PDB1,PDB2" yields two lookups; the first
      // name not found in the CDB ends validation with PDB_NOT_VALID_FOR_CDB.
      for (String n : pdbNames.split(","))
      {
        PDBSpecificDetails pdbsd = new PDBSpecificDetails();
        
        PluggableDB pdb = cdb.getPluggableDB(n);
  
        if (pdb == null)
        {
          throw new PDBException(MessageFormat.format(m_deleteBundle.getString("PDB_NOT_VALID_FOR_CDB"), n, cdbTargetName));
        }
        
        pdbsd.setPdb(pdb);
        pdbsd.setTargetPDBName(pdb.getTargetName());
        
        // Only PDBs that this EM provisioned as SMF targets get the SMF deletion check, and they
        // make privileged host credentials mandatory.
        if(isEmProvisioned(pdb.getTargetName(), m_reposConn))
        {
          pdbsd.setEmProvisionedSMF(true);
          
          try
          {
            ArrayList<String> errors = new ArrayList<String>();
            // errors collects the reasons the SMF target cannot be deleted; they are joined with
            // "<br>" into the PDB's warning.
            boolean canSMFDeleteTarget = SMFHelper.getInstance().canDeleteSMFTarget(pdb.getTargetName(), "oracle_pdb", m_reposConn, errors);
            pdbsd.setCanSMFDelete(canSMFDeleteTarget);
            
            if(!canSMFDeleteTarget)
            {
              if(errors != null)
              {
                StringBuffer b = new StringBuffer();
                for (String error : errors)
                {
                  b.append(error);
                  b.append("<br>"); // to go to new line between multiple warnings on SMF
                }
                pdbsd.setWarning(b.toString());
              }
              
              
              // A blocked SMF deletion stops the whole command unless ignoreStorageWarnings is
              // set; in that case the warning stays on the PDB entry and the loop goes on.
              if(!ignoreStorageWarning)
              {
                p_err.println(pdb.getTargetName() + ": " + m_deleteBundle.getString("SMF_WARNINGS_FOUND") + "\n");
                p_err.println(pdbsd.getWarning());
                p_err.println(m_deleteBundle.getString("SMF_WARNINGS_IGNORE_NOTE"));
                p_err.println(m_deleteBundle.getString("SMF_WARNINGS_IGNORE"));
                
                return DP_NOT_SUBMITTED;
              }
            }
          }
          catch(Exception e)
          {
            //just log it
            s_log.severe("Error while checking for target deletion from SMF", e);
          }
  
          // Set even when the SMF check above threw, so any EM-provisioned PDB requires privileged
          // host credentials.
          isDestHostPrivCredsRequired = true;
        }
        
        pdbList.add(pdbsd);
      }
      
      // Privileged credentials must resolve to a reference whose host credential has a privilege
      // type other than null or "NONE"; each failure reports UNABLE_TO_RETRIEVE_PRIV_HOST_CREDS.
      if(isDestHostPrivCredsRequired)
      {
        if(isNullOrEmpty(cdbHostPrivCred))
        {
          p_err.println(m_deleteBundle.getString("PRIV_CREDS_REQUIRED"));
          return DP_NOT_SUBMITTED;
        }
  
        try
        {
          String credOwner = null;
          String trimCredName =  cdbHostPrivCred.trim();
          if (cdbHostPrivCred.indexOf(":") != -1)
          {
              StringTokenizer tokenizer = new StringTokenizer(cdbHostPrivCred, ":");
              credOwner = tokenizer.nextToken();
              trimCredName = tokenizer.nextToken();
          }
          privHostCredRef = CreateDBUtil.getHostTargetCredRef(credOwner, trimCredName);
  
          if (privHostCredRef == null)
          {
            throw new Exception(m_deleteBundle.getString("UNABLE_TO_RETRIEVE_PRIV_HOST_CREDS") );
          }
          
        }
        catch (Exception e)
        {
          p_err.println(m_deleteBundle.getString("UNABLE_TO_RETRIEVE_PRIV_HOST_CREDS") + ": " + e.getMessage());
          
          return DP_NOT_SUBMITTED;
        }
        
        HostCreds privHostCreds = (HostCreds) privHostCredRef.getCredential();
        if (privHostCreds.getPrivtype() == null || privHostCreds.getPrivtype().equals("NONE"))
        {
          p_err.println(m_deleteBundle.getString("UNABLE_TO_RETRIEVE_PRIV_HOST_CREDS"));
          return DP_NOT_SUBMITTED;
        }
      }
    }
    catch (Exception pdbe)
    {
      // Catches PDB lookup failures and any other exception from the loop, logging it and printing
      // its message.
      s_log.severe(pdbe.getLocalizedMessage(), pdbe);
      
      p_err.println(pdbe.getMessage());
      
      return DP_NOT_SUBMITTED;
    }
    
    // hostName was resolved in parseArgs but is checked only here, after the CDB, PDB and
    // privileged credential checks have passed.
    if(hostName != null)
    {
      try
      {
        String credOwner = null;
        String trimCredName = cdbHostCred.trim();
        if (cdbHostCred.indexOf(":") != -1)
        {
            StringTokenizer tokenizer = new StringTokenizer(cdbHostCred, ":");
            credOwner = tokenizer.nextToken();
            trimCredName = tokenizer.nextToken();
        }
        hostCredRef = CreateDBUtil.getHostTargetCredRef(credOwner, trimCredName);
  
        if (hostCredRef == null)
        {
          throw new Exception(m_deleteBundle.getString("UNABLE_TO_RETRIEVE_HOST_CREDS") );
        }
      }
      catch(Exception e)
      {
        p_err.println(m_deleteBundle.getString("UNABLE_TO_RETRIEVE_HOST_CREDS") + ": " + e.getMessage());
        
        return DP_NOT_SUBMITTED;
      }
    }
    else
    {
      p_err.println(m_deleteBundle.getString("UNABLE_TO_RETRIEVE_HOST_NAME"));

      return DP_NOT_SUBMITTED;
    }

    return 0;
  }
  
  /**
   * Copies the validated fields into the bean as a single CDBSpecificDetails entry. It must follow
   * a successful validateParameters, since it reads pdbList, hostName and the credential
   * references set there.
   */
  private int populateSubmitDPBean(Command p_command, PrintStream p_out, PrintStream p_err)
  {
    HttpServletRequest request = m_pageInfo.getServletRequest();
    InterviewContext interviewContext = null;
    ServletContext servletContext = m_pageInfo.getServletContext();
    interviewContext = (InterviewContext) request.getSession().getAttribute("intwCtx");

    // Stored before the loop because getOracleHomeVersion below reads the Perl path back from the
    // bean.
    String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(servletContext, null);
    bean.setOmsPerlPath(omsPerlPath);
    bean.setCdbHostCreds(hostCredRef);
    
    bean.setPdbTempStageLocation(tempStagingLocation);
    
    try
    {
      ArrayList<CDBSpecificDetails> cdbs = new ArrayList<CDBSpecificDetails>();
      CDBSpecificDetails hsd = new CDBSpecificDetails();
      
      hsd.setCdbTargetName(cdbTargetName);
      hsd.setCdbTargetType(cdbTargetType);        
      hsd.setTargetDbCreds( cdbCredRef);
      
      hsd.setHostTargetName(hostName);
      
      hsd.setOracleHome(TargetUtil.getOracleHomeFromDatabaseTarget(cdbTargetName, cdbTargetType));
      
      hsd.setHostCredsBean(hostCredRef);
      hsd.setHostPrivCredsBean(privHostCredRef);
      
      pdbNameList = new ArrayList<String>();
      isPDBSMFList = new ArrayList<Boolean>();
      
      // Names come from the PDB's getName, not its target name, and each SMF flag is added at the
      // same index as its name.
      for(PDBSpecificDetails pdb : pdbList)
      {
        pdbNameList.add(pdb.getPdb().getName());
        isPDBSMFList.add(pdb.isEmProvisionedSMF());
      }
      
      hsd.setPdbNames(pdbNameList);
      hsd.setPdbSMFList(isPDBSMFList);
      
      cdbs.add(hsd);
      
      bean.setCDBs(cdbs);
      // The Oracle home version is read on the CDB host with the host credentials and the home
      // resolved above; an exception here or in the home lookup returns DP_NOT_SUBMITTED with its
      // message.
      bean.setOraVersion(ConfigUtil.getOracleHomeVersion(hostName, hostCredRef, hsd.getOracleHome(), bean.getOmsPerlPath()));
      
      return 0;
    }
    catch (Exception e)
    {
      p_err.println(e.getMessage());        
      return DP_NOT_SUBMITTED ;
    } 
  } 

  /**
   * Returns true only if SMFHelper reports the PDB target as provisioned by the current EM. Any
   * exception is logged and treated as false, which skips the SMF checks and the privileged
   * credential requirement for that PDB.
   */
  private boolean isEmProvisioned(String pdbName, Connection conn)
  {
    try
    {
      SMFHelper smfHelper = SMFHelper.getInstance();
      return smfHelper.isSMFTargetProvisionedByCurrentEM(pdbName, "oracle_pdb", conn);
    }
      catch (Exception e)
    {
      s_log.warning("Error while verifying whether pdb:" + pdbName + " is em provisioned SMF target.", new Object[0]);
      return false;
    }
  } 
   
}
