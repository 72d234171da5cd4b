/*
 * Reads a target name and type, checks that a central AWR warehouse is configured and that the
 * target is valid, then runs either the warehouse or the source diagnosis from CAWRDiagnoser.
 * execute calls parseArgs, doValidations and doAwrDiagnosis in that order and stops at the first
 * nonzero code. parseArgs creates the m_out and m_err streams that the later steps print through.
 * doValidations sets isWareHouseDiag, which doAwrDiagnosis reads to choose the diagnosis.
 */
package oracle.sysman.dbTarget.db.cawr.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.dbTarget.db.cawr.emcli.rsc.CAWROMSSideMsg;
import oracle.sysman.dbTarget.db.cawr.util.CAWRDiagnoser;
import oracle.sysman.dbTarget.db.cawr.util.CAWRSourceUtils;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emCLI.verb.annotation.VerbContext;

import org.apache.log4j.Category;

/**
 * EMCLI verb that runs AWR diagnostics. The diagnosis is for the warehouse when the target is the
 * warehouse, and for a source when the target is a registered source.
 */
public class CAWRRunDiagnosticsVerb implements Verb, OptionConstants, CAWRCLIConstants
{
  private static final Category s_logger        = Category.getInstance(CAWRRunDiagnosticsVerb.class);
  private String                m_targetName;
  private String                m_targetType;
  private VerbPrintStream       m_out,m_err;
  private Locale                m_locale;
  private ResourceBundle        m_orb;
  private ResourceBundle        m_rb;

  private String                m_emUser;
  private Connection            m_repConn;
  /**
   * Set to true only by doValidations when the target is the warehouse; if it stays false,
   * doAwrDiagnosis runs the source diagnosis.
   */
  private boolean               isWareHouseDiag = false;
  
  public CAWRRunDiagnosticsVerb(String emUser, Connection repConn )
  {
    m_emUser = emUser;
    m_repConn = repConn;
  }
   
  /**
   * Filled in by the EMCLI framework. parseArgs builds its own local CommandOptions and never
   * reads this field.
   */
  @VerbContext
  CommandOptions opt=null;
  
  @Override
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    int retCode=0;        
    m_locale = command.getLocale();
    m_orb = ResourceBundle.getBundle(CAWROMSSideMsg.class.getName(), m_locale);
    m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);
    
    // This must come first, because it creates m_out and m_err; the validation and diagnosis steps
    // print through them.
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
    
    //run diagnosis..
    retCode = doAwrDiagnosis(out);
    
    return retCode;
  }

  /**
   * The completion or error message is always printed to m_out at the end, even after an error, in
   * which case the error text appears on both streams.
   */
  private int doAwrDiagnosis(PrintStream out)
  {
    String message = m_orb.getString("AWR_DIAGNOSIS_COMPLETED");
    int retCode = 0;
    try
    {
      m_out.println();
      if(isWareHouseDiag)
      {
        m_out.println(m_orb.getString("STARTING_AWR_WAREHOUSE_DIAGNOSIS"));
        m_out.println();
        CAWRDiagnoser cAWRDiagnoser = new CAWRDiagnoser();
        // The diagnoser gets the raw out stream rather than m_out, so its own output does not pass
        // through the VerbPrintStream built from the client newline.
        cAWRDiagnoser.doTargetAwrDiagnosisEMCLI(m_targetName,m_targetType,out);
        
      }
      else{
        m_out.println(m_orb.getString("STARTING_AWR_SOURCE_DIAGNOSIS"));
        m_out.println();
        CAWRDiagnoser cAWRDiagnoser = new CAWRDiagnoser();
        cAWRDiagnoser.doSourceAwrDiagnosisEMCLI(m_targetName,m_targetType,out);
      }
    }
    catch(Exception e){
      retCode = 99;
      s_logger.error(e);
      // For example, an exception with a null message whose cause says "timeout" prints "timeout";
      // a blank message with no cause text falls back to UNKNOWN_ERROR.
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
    m_out.println();
    m_out.println(message);
    return retCode;
  }
 
  
  //do validations..
  private int doValidations(){
    int retCode = 0;
    try
    {
        // The thrown message is reported through the catch below as code 99, because the option
        // string does not force these options.
        if(m_targetName == null || m_targetType == null)
        {
          throw new IllegalArgumentException("Invalid options.Input paramenetrs target name, target type are required");
        }
        // The null check runs before this one, so missing options give 99 even when no warehouse
        // is configured.
        if(!CAWRUtils.isCentralAWRConfigured())
        {
          m_err.println(m_orb.getString("CAWR_NOT_CONFIGURED"));
          return 1;
        }
        //Validate database info
        if(!CAWRCLIUtils.isTargetInfoValid(m_repConn,m_targetName,m_targetType)){
          // Both an invalid target and a target that is neither the warehouse nor a source return
          // 2, so callers cannot tell these cases apart by code.
          m_err.println(m_orb.getString("INVALID TARGET"));
          return 2;
        }
        //Check if target is warehouse..
        if(CAWRCLIUtils.isTargetCAWR(m_repConn, m_targetName,m_targetType))
        {
          // The warehouse check runs before the source check, so a target that passes both is
          // diagnosed as the warehouse.
          isWareHouseDiag = true;
        }
        else if( CAWRSourceUtils.isTargetSource(m_targetName,m_targetType) )
        {
          //target is source..
        }
        else
        {
          m_err.println(m_orb.getString("TARGET_NOT_SRC_AWR"));
          return 2;
        }
    }
    catch(Throwable e){
      // Throwable is caught, not just Exception, so Errors thrown inside the utility calls also
      // end as code 99 with a printed message.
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
    String opts = "target_name=s,target_type=s";
    
    CommandOptions opt = new CommandOptions(opts);
    int retCode  = opt.readOptions(command.getOptions(),m_locale);
        
    // The streams are built before retCode is checked, so option error messages already use the
    // client's newline.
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

    // An option that was not given leaves its field null, and doValidations then rejects the run.
    m_targetName = opt.getStringArg("target_name");
    m_targetType = opt.getStringArg("target_type");
    return retCode;
  }
}
