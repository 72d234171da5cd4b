/*
 * Implements a command-line verb that removes a source database from the central AWR warehouse.
 * execute runs parseArgs, doValidations and removeSrcDb in that order and returns the first
 * nonzero code. parseArgs sets the target fields and output streams that the later steps use.
 * Without the retain_data_in_warehouse flag, removeSrcDb calls CAWRUtils.deleteSourceDatabase;
 * with it, it calls CAWRSourceUtils.softDeleteSource.
 */
package oracle.sysman.dbTarget.db.cawr.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.dbTarget.db.cawr.emcli.rsc.CAWROMSSideMsg;
import oracle.sysman.dbTarget.db.cawr.util.CAWRSourceUtils;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;

import org.apache.log4j.Category;

public class CAWRRemoveDbVerb implements Verb, OptionConstants, CAWRCLIConstants
{
  private static final Category s_logger        = Category.getInstance(CAWRRemoveDbVerb.class);
  private String                m_targetName;
  private String                m_targetType;
  /**
   * Taken from the retain_data_in_warehouse flag, and chooses between soft and full deletion in
   * removeSrcDb.
   */
  private boolean               m_isSoftDelete  = false;
  private VerbPrintStream       m_out,m_err;
  private Locale                m_locale;
  private ResourceBundle        m_orb;
  private ResourceBundle        m_rb;

  private String                m_emUser;
  private Connection            m_repConn;
 
  public CAWRRemoveDbVerb(String emUser, Connection repConn ) 
  {
    m_emUser = emUser;
    m_repConn = repConn;
  }
     
  @Override
  public int execute(Command command, PrintStream out, PrintStream err) 
  {
    Exception error = null;
    m_locale = command.getLocale();
    m_orb = ResourceBundle.getBundle(CAWROMSSideMsg.class.getName(), m_locale);
    m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);
    int retCode = parseArgs(command,out,err);
    if(retCode !=0){
      return retCode;
    }
        
    //do validations
    retCode = doValidations();
    if(retCode!=0)  
    {
       return retCode;
    }
    //Remove sourcedatabase..
    return removeSrcDb();
  }

  private int removeSrcDb()
  {
    int retCode = 0;
    // The success message is formatted with the target name before any work is done, and is
    // printed only if retCode is still 0 at the end.
    String message = MessageFormat.format( m_orb.getString("DEL_SUCCESS"),m_targetName);  
    try
    {
        //Remove source db...
        if(!m_isSoftDelete){
          CAWRUtils.deleteSourceDatabase(m_targetName, m_targetType,true);
        }
        else {
          // Soft delete reports failure through its return value rather than an exception. A false
          // result sets code 99 with the generic message, and the success message is skipped.
          boolean softDelSucceeded = CAWRSourceUtils.softDeleteSource(m_targetName, m_targetType);
          if (!softDelSucceeded) {
            retCode = 99;
            message = m_orb.getString("UNKNOWN_ERROR");
            m_out.println(message);
          }
        }
    }
    catch(Exception e){
      // The message comes from the exception, then from its cause, then from UNKNOWN_ERROR when
      // both are null or blank.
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
    // Returns 1 if the warehouse is not configured, 2 for an invalid target, 3 if the database is
    // not uploading, 4 without delete privilege, and 99 for any exception. The checks run in that
    // order, so the first failure decides the code.
    int retCode = 0;
    try
    {
        if(!CAWRUtils.isCentralAWRConfigured())
        {
          m_err.println(m_orb.getString("CAWR_NOT_CONFIGURED"));
          return 1;
        }
        //Validate database info
        if(!CAWRCLIUtils.isTargetInfoValid(m_repConn,m_targetName,m_targetType)){
          m_err.println(m_orb.getString("INVALID TARGET"));
          return 2;
        }
        if(!CAWRUtils.isDbUploading(m_targetName,m_targetType)){
          m_err.println(m_orb.getString("DB_NOT_UPLOADING"));
          return 3;
        }
        if( !CAWRUtils.haveDelPrivOnDbInCAWR(m_targetName,m_targetType)){
          m_err.println(m_orb.getString("NO_DEL_PRIV"));
          return 4;
        }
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
    // Only the name, the type and the retain flag are read; the flag selects soft deletion.
    String opts ="target_name=s,target_type=s,retain_data_in_warehouse!";
    
    CommandOptions opt = new CommandOptions(opts);
    int retCode  = opt.readOptions(command.getOptions(),m_locale);
        
    // The streams are built before retCode is checked, so readOptions messages print even when
    // parsing fails.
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
    m_targetName = opt.getStringArg("target_name");
    m_targetType = opt.getStringArg("target_type");
    m_isSoftDelete = opt.getBooleanArg("retain_data_in_warehouse");
    return retCode;
  }
}
