/*
 * Implements a command-line verb that changes the central AWR warehouse settings: upload interval,
 * retention, dump directory, credential names and schema password. execute runs parseArgs,
 * doValidations and configCAWR in that order and returns the first nonzero code. parseArgs fills
 * the option fields and creates m_out and m_err, which both later steps print to. doValidations
 * fills targetName and targetType from the warehouse details, and configCAWR passes them on when a
 * credential is given. configCAWR builds a key/value map for CAWRUtils.configCAWR and then, if
 * asked, prints the current settings.
 */
package oracle.sysman.dbTarget.db.cawr.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.dbTarget.db.cawr.emcli.rsc.CAWROMSSideMsg;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emCLI.verb.annotation.VerbContext;

import org.apache.log4j.Category;

public class CAWRReconfigVerb implements Verb, OptionConstants, CAWRCLIConstants
{
  private static final Category       s_logger        = Category.getInstance(CAWRReconfigVerb.class);
  private String                      m_uploadInterval;
  private String                      m_retention;
  private String                      m_destDir;
  /**
   * Set by parseArgs; it is true for the list flag and also when no other option is given.
   */
  private boolean                     m_listAll       = false;
  private VerbPrintStream             m_out,m_err;
  private Locale                      m_locale;
  private ResourceBundle              m_orb;
  private ResourceBundle              m_rb;

  private String                      m_emUser;
  private Connection                  m_repConn;
  private String                      m_db_cred_name;
  private String                      m_db_host_cred_name;
  private String                      m_schema_pwd;
  /**
   * Holds the warehouse target name; this and targetType stay null until doValidations reads them
   * from CAWRUtils.getWhDetails.
   */
  private String                      targetName;
  private String                      targetType;
  
  public static final String UPLOAD_INTERVAL = "upload_interval";
  public static final String RETENTION = "retention";
  public static final String DEST_DIR = "dest_dir";
  public static final String _LIST = "list";
  public static final String PARAM_CALLER     = "flow";
  public static final String PARAM_SCHEMA_PWD = "schema_password";
  public static final String TARGET_NAME = "whtargetname";
  public static final String TARGET_TYPE = "whtargettype";
  
  public CAWRReconfigVerb(String emUser, Connection repConn )
  {
    m_emUser = emUser;
    m_repConn = repConn;
  }
   
  /**
   * parseArgs declares its own local opt, so the option reads there do not go through this field.
   */
  @VerbContext
  CommandOptions opt=null;
  
  @Override
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    int retCode=0;        
    // The locale is read first because parseArgs passes it to readOptions, and the bundles must be
    // loaded before any step prints a message.
    m_locale = command.getLocale();
    m_orb = ResourceBundle.getBundle(CAWROMSSideMsg.class.getName(), m_locale);
    m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);
    
    retCode = parseArgs(command,out,err);
    if(retCode !=0){
    	return retCode;
    }
        
    //do validations
    retCode = doValidations();
    if(retCode!=0)  
    {
       return retCode;
    }
    
    //reconfigure warehouse..
    retCode = configCAWR();
    
    return retCode;
  }

  private int configCAWR()
  {
    String message = m_orb.getString("RECONFIG_SUCCESS");
    int retCode = 0;
    try
    {
      // Only options the user supplied are put in the map; unset fields are left out rather than
      // sent as null.
      HashMap<String,String> params = new HashMap<String,String>();
      boolean iscredPsd = false;
      if(m_uploadInterval!=null)
      {
          params.put("upload_interval" ,m_uploadInterval);
      }
      // A retention of "0" means keep forever. For example, retention=0 sends
      // dest_retain_forever=1 with period 0, while retention=3 sends 0 and 3. The test compares
      // text, so "00" parses as zero but leaves forever at 0.
      if(m_retention!=null)
      {
          params.put("dest_retain_forever","0");
          params.put("dest_retention_period_yrs",m_retention);
          if(m_retention.equals("0"))
           params.put("dest_retain_forever","1");
      }
      if(m_destDir != null){
          params.put("dest_dir", m_destDir);
      }
      // An empty credential name passes doValidations without a check but is still non-null, so it
      // is sent here.
      if (null != m_db_cred_name) {
    	iscredPsd = true;
        params.put("db_cred_name" , m_db_cred_name);
      }
      if (null != m_db_host_cred_name) {
    	iscredPsd = true;
        params.put("host_cred_name" , m_db_host_cred_name);
      }     
      // The caller flow and the target name and type are added only when at least one credential
      // name is present; the name and type come from doValidations.
      if(iscredPsd){
    	params.put(PARAM_CALLER , "cawrreconfig");
    	params.put(TARGET_NAME , targetName);
    	params.put(TARGET_TYPE , targetType);
      }
      if(null != m_schema_pwd)
      {
        params.put("schema_pwd",m_schema_pwd);
      }
      // This key is always sent, so even a bare list-only call reaches CAWRUtils.configCAWR with a
      // one-entry map.
      params.put("whedit_flow", "true");
      //update caw props 
      CAWRUtils.configCAWR(params , m_out);
      
      // The listing runs after the update, so it shows the values just written.
      if(m_listAll)
      {
        listCAWRParams();
      }
    }
    catch(Exception e){
      // Any failure gives code 99. The message comes from the exception, then from its cause, then
      // from UNKNOWN_ERROR, and the success message is not printed.
      retCode = 99;
      s_logger.error(e);
      message = e.getMessage();
      if(message==null  && e.getCause()!= null)
      {
        message = e.getCause().getMessage();
      }
      if(message==null  || message.trim().length()==0)
      {
        message = m_orb.getString("UNKNOWN_ERROR");
      }   
      m_err.println(message);
    }
    
    if(retCode ==0)
    {
      m_out.println(message);
    }
    return retCode;
  }
  
  //do validations..
  private int doValidations(){
    // Returns 1 if the warehouse is not configured, 7 for a bad database credential, 8 for a bad
    // host credential, 18 for a retention that is not an integer, and 99 for any other exception.
    // The checks run in that order and the first failure wins.
    int retCode = 0;
    try
    {
        if(!CAWRUtils.isCentralAWRConfigured())
        {
          m_err.println(m_orb.getString("CAWR_NOT_CONFIGURED"));
          return 1;
        }
        HashMap<String,String> whdet = CAWRUtils.getWhDetails();
        targetName = whdet.get("target_name");
        targetType = whdet.get("target_type");
        if (null != m_db_cred_name && !m_db_cred_name.isEmpty()) {
          if (!CAWRUtils.isDBCredValid(targetName, targetType, m_db_cred_name)) {
            m_err.println(m_orb.getString("INVALID_DB_CREDS"));
            return 7;
          }
        }
        if (null != m_db_host_cred_name && !m_db_host_cred_name.isEmpty()) {
          if (!CAWRUtils.isHostCredValid(targetName, targetType, m_db_host_cred_name)) {
            m_err.println(m_orb.getString("INVALID_HOST_CREDS"));
            return 8;
          }
        }
        if(null !=m_retention)
        {
          // The parse result is thrown away; the call only rejects text that is not an integer,
          // which the catch below turns into code 18. A negative value passes.
          Integer.parseInt(m_retention);
        }
    }
    catch(NumberFormatException ne)
    {
      m_err.println(m_orb.getString("RETENTION_NOT_INTEGER"));
      return 18;       
    }
    catch(Exception e){
      retCode = 99;
      s_logger.error(e);
      String message = e.getMessage();
      if(message==null  && e.getCause()!= null)
      {
        message = e.getCause().getMessage();
      }
      if(message==null  || message.trim().length()==0)
      {
        message = m_orb.getString("UNKNOWN_ERROR");
      }   
      m_err.println(message);
      return retCode;
    }

    return retCode;
  }

  private int parseArgs(Command command,PrintStream out,PrintStream err)
  {
    // The spec lists six string options and the list flag.
    String opts = UPLOAD_INTERVAL + ":s," + RETENTION + ":s,"+ DEST_DIR + ":s,db_cred:s,db_host_cred:s,schema_password:s,"+_LIST+"!";
    
    CommandOptions opt = new CommandOptions(opts);
    int retCode  = opt.readOptions(command.getOptions(),m_locale);
        
    // The streams are created before retCode is checked, so option messages can still be printed
    // when readOptions fails.
    opt.setClientNewline(null);
    m_out =  new VerbPrintStream(out, opt.getClientNewline());
    m_err =  new VerbPrintStream(err, opt.getClientNewline());
    
    if(opt.getOptionMessages() !=null)
    {
      m_out.print(opt.getOptionMessages());
    }
    if(retCode !=0){
      return retCode;
    }
    
    m_uploadInterval = opt.getStringArg(UPLOAD_INTERVAL);
    m_retention = opt.getStringArg(RETENTION);
    m_destDir = opt.getStringArg(DEST_DIR);
    m_db_cred_name = opt.getStringArg("db_cred");
    m_db_host_cred_name = opt.getStringArg("db_host_cred");
    m_schema_pwd = opt.getStringArg("schema_password");

    // With no options at all, the verb only lists settings. For example, a bare command sets
    // m_listAll, and configCAWR then sends only whedit_flow before listing.
    m_listAll = opt.getBooleanArg(_LIST) || ( m_uploadInterval == null && m_retention == null && m_destDir == null 
        &&  m_db_cred_name == null && m_db_host_cred_name == null && m_schema_pwd == null);
    return retCode;
  }
  
  private void listCAWRParams() throws SQLException, EMCredentialException
  {
    // Only three keys are printed, in HashMap iteration order, which is not fixed. Retention is
    // printed under the dest_retain_forever key, as FOREVER for "1" and otherwise as the years
    // value. dest_retention_period_yrs has no case of its own, so it is not printed twice.
    HashMap<String,String> params = CAWRUtils.getCawProps();
    for(String param : params.keySet()){
      switch(param){
        case "dest_transfer_interval_hrs":
            m_out.println("Upload Interval (hours) = "+ params.get("dest_transfer_interval_hrs"));
            break;          
         case "dest_retain_forever":
           m_out.print("Retention (years) = ");
           String retainForever = params.get("dest_retain_forever");
           if ("1".equals(retainForever))
           {
             m_out.println("FOREVER");
           }
           else
           {
             m_out.println(params.get("dest_retention_period_yrs"));
           }
           break;
         case "dest_dir":
           m_out.println("Dump Location = "+ params.get("dest_dir"));
           break;
      }
    }
  }
}
