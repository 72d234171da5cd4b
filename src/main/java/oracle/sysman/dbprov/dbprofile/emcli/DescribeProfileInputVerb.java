package oracle.sysman.dbprov.dbprofile.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.VariableZone;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;

/*******************************************************************************
 *     NAME
 *     DescribeProfileInputVerb - prints the input properties of the database
 *     profile procedure.
 *
 *******************************************************************************/
public class DescribeProfileInputVerb extends DbProfileBaseVerb implements Verb, OptionConstants
{
    /**
     * Name of the out-of-box procedure whose latest version supplies the top-level profile inputs.
     */
    private static final String PROFILE_PROCEDURE_NAME = "DB_PROFILE_BUILDER";
    private static final int INVALID_PROFILE_PROCEDURE = 1;
    private static final int INVALID_PROFILE_DATA_MODE = 2;
    private static final String PROFILE_DATA_MODE_ARG = "data_mode";
    /**
     * The ":s" suffix marks the option as an optional string, so running with no data_mode is
     * allowed.
     */
    private static final String OPTIONAL_ARG = ":s";
    private static final String CONFIG_PROPS_ZONE = "CONFIG_PROPS_ZONE";
    private String              m_emUser                = null;
    private PageInfo            m_pageInfo              = null;
    private Connection          m_connection            = null;
    private Locale              m_locale                = null;
    private ResourceBundle      m_rb                    = null;
    private ProcedureMetadataManager m_metadataManager  = null;
    private PrintStream         m_out                   = null;
    private PrintStream         m_err                   = null;
    private String m_dataMode                           = null;
    private List<String> m_dataContentList              = null;
    /**
     * Gold image inputs are left out of the printed template even when the procedure marks them as
     * public.
     */
    private static List<String> GOLD_IMAGE_INPUTS = Arrays.asList("USE_CUST_NAME", "GI_VERSION_NAME", "GI_IMAGE_NAME", "GI_IMAGE_DESC", "GI_VERSION_NOTES", "GI_GOLD_IMAGE_ID", "DB_IMAGE_DESC", "DB_GOLD_IMAGE_ID", "DB_IMAGE_NAME", "DB_VERSION_NAME");
    private static final Logger s_log = Logger.getLogger (DescribeProfileInputVerb.class);

    /**************************************************************************
     * DescribeProfileInputVerb
     * <p>
     * Parameters:
     * @param repConn
     * @param emUser
     * @param pageInfo
     *
     *************************************************************************/
    public DescribeProfileInputVerb (Connection repConn, 
                                          String emUser,  
                                          PageInfo pageInfo)
    {
        // The log text names CreateDbProfileVerb, so constructor messages from this verb appear
        // under that name in the log.
        s_log.fine ("CreateDbProfileVerb constructor started.");
        m_connection   = repConn;
        m_emUser       = emUser;
        m_pageInfo     = pageInfo;
        s_log.fine ("CreateDbProfileVerb constructor completed.");        
    }

    /**************************************************************************
     * execute:
     * <p>
     * This Method drives the emcli verb.
     * <p>
     *
     * Parameters:
     * @param command
     * @param out
     * @param err
     *
     * @return integer
     * <br> returns 0 on successful completion
     *
     *************************************************************************/
    public int execute (Command command, PrintStream out, PrintStream err)
    {
        //this method initializes the data needed for further processing
         initialize(command, out, err);
         
         //this method parses the command line arguments. 
         if (parseCommandLineArguments(command) != 0)
         {            
             //command line parameter processing error. So exiting. 
             return 253;
         }
         
        //Describe Input Variables
        // The result of describeInput is returned, so a failed lookup gives a nonzero exit code.
        return describeInput(); 
    } //execute

    /*********************************************************************************
     * initialize
     * <p>
     * This method initializes class variables, resources required for further 
     * processing.
     *
     * @param command
     * @param out
     * @param err
     *********************************************************************************/
    private void initialize(Command command, PrintStream out, PrintStream err)
    {                
        //Initialization
        m_locale          = command.getLocale();
        // Messages come from the bundle for the caller's locale, and every label printed later is
        // read from this bundle.
        m_rb              = ResourceBundle.getBundle(DbProfileOMSSideMsg.class.getName(), m_locale);
        m_out             = out;
        m_err             = err;
        // Only these exact, case-sensitive values are accepted as data_mode; anything else is
        // rejected during parsing.
        m_dataContentList = Arrays.asList("EXPORT", "DBCA_TEMPLATE", "RMAN", "STORAGE_SNAPSHOT", "DNFS");
        // Needs the repository connection passed to the constructor; a null connection fails here
        // before any argument is parsed.
        m_metadataManager = ProcedureManagerFactory.instance(m_connection).getMetadataManager();
    }

    /*********************************************************************************
     * parseCommandLineArguments
     * <p>
     * This method parses the command line arguments and performs a basic level of 
     * validation of the arguments.
     * 
     * @param command
     * @return int
     * > returns 0 upon being executed successfully
     * > returns 253 when command line processing fails
     * > returns 2 when the data mode is not valid
     *********************************************************************************/
    private int parseCommandLineArguments(Command command)
    {        
        CommandOptions opt      = null;

        //"data_mode:s" - define an optional string argument data_mode 
        String optionSpec = PROFILE_DATA_MODE_ARG + OPTIONAL_ARG;
        // This first parser is built outside the try, so a bad option spec would throw here rather
        // than reach the catch below.
        opt = new CommandOptions(optionSpec);       

        try {
            opt = new CommandOptions(optionSpec);
        }
        catch (Exception e)
        {
            s_log.severe("command line parsing failed." + e);                        
            return 253;
        }
        
        //Parse the command line
        int retCode = opt.readOptions(command.getOptions(), m_locale);
        // Passing null leaves the client newline unset, so option messages print with whatever
        // line ending they already contain.
        opt.setClientNewline(null);

        // Check for any output messages from parsing the options
        if (opt.getOptionMessages() != null)
        {
            m_err.print(opt.getOptionMessages());
        }

        // A nonzero parse result is passed through unchanged, but execute turns any nonzero value
        // into 253.
        if (retCode != 0)
        {
            return retCode;
        }        
        
        //verifying mode
        m_dataMode = opt.getStringArg(PROFILE_DATA_MODE_ARG);
        // Null and empty both mean that no data mode was given, so only the profile procedure's
        // inputs are printed.
        if (m_dataMode != null && !m_dataMode.isEmpty() && !m_dataContentList.contains(m_dataMode)){
            m_err.println(m_rb.getString("INVALID_DATA_MODE_SPECIFIED"));
            // execute maps this value to 253 as well, so callers never see 2.
            return INVALID_PROFILE_DATA_MODE;
        }
        return 0;
    }  
    
    /*********************************************************************************
     * describeInput
     * <p>
     * This method prints the input properties of the profile procedure and, when a
     * data mode is given, those of the data procedure for that mode.
     *  
     *********************************************************************************/
    private int describeInput()
    {
        Procedure               profileProcedure = null;
        Procedure innerProcedure                 = null;
        List<VariableDef> procProperties         = null;
        List<VariableDef> innerProcProperties         = null;
        
        try
        {
            // Always uses the latest out-of-box version of the profile procedure, so the printed
            // inputs follow whatever version is installed.
            profileProcedure = m_metadataManager.getLatestOOBProcByName(PROFILE_PROCEDURE_NAME);
            
            //fetch procedure properties
            procProperties = getProcedureProperties(profileProcedure, false);
            
            //Print properties inputs for main procedure
            printProperties(procProperties, false);  
            
            // The inner section is printed only after the main one, so its keys follow the profile
            // keys in the output.
            if (m_dataMode != null && !m_dataMode.isEmpty())
            {
               try {
                   // The mode's PROFILE_DATA_PROCEDURE property names the procedure to describe;
                   // it is looked up by name as well.
                   innerProcedure = m_metadataManager.getLatestOOBProcByName(getStringProperty (m_connection, m_dataMode, "PROFILE_DATA_PROCEDURE"));  
                   innerProcProperties = getProcedureProperties(innerProcedure, true);
                   printProperties(innerProcProperties, true);
               }
               catch (Exception e)
               {
                  // Any failure in the data-mode part is logged and reported, and the
                  // profile inputs already printed remain on the output.
                  s_log.severe("Unable to fetch data mode procedure details. " + e.getMessage(), e);
                  m_err.println("Unable to fetch data mode procedure details. ");
                  return INVALID_PROFILE_PROCEDURE; 
               }
            }
            
        }
        catch (PAFException e)
        {
            s_log.severe("Unable to fetch profile details. " + e.getMessage(), e);
            m_err.println("Unable to fetch Profile details. ");
            return INVALID_PROFILE_PROCEDURE;
        }
        return 0;
    }    
    
    private void printProperties (List<VariableDef> propertyList, boolean isInnerProc)
    {
        String varName = null;
        StringBuffer sbf = null;
        
        if (propertyList != null && !propertyList.isEmpty())
        {
            for (VariableDef prop: propertyList)
                {   
                    //avoid printing gold image inputs
                    if(GOLD_IMAGE_INPUTS.contains(prop.getName()))
                    {
                        continue;
                    }
                    
                    //start of section
                    m_out.println("#---------------------------------------------------------------------------------------------#");
                    
                    // A missing display name prints as an empty string rather than "null".
                    m_out.println("#  " + m_rb.getString("PROPERTY_NAME") + ": " + getNLSedString(prop.getDisplayName()));
                    m_out.println("#  " + m_rb.getString("PROPERTY_REQUIRED") + ": " + Boolean.toString(prop.isRequired()));
                    
                    // getNLSedString never returns null, so the null check below never skips; an
                    // empty description prints only the label.
                    String desc = getNLSedString(prop.getDescription());
                    if (desc != null)
                    {
                        
                        
                        char[] descArray = desc.toCharArray();
                        
                        m_out.print("#  " + m_rb.getString("PROPERTY_DESCRIPTION") + ": ");
                        
                        sbf = new StringBuffer();
                        int count = 0;
                        for (int i=0; i < descArray.length; i++)
                        {                            
                            // The first character is always kept, even when it is a newline, a
                            // carriage return or a space.
                            if (i == 0)
                            {
                                count++;
                                sbf.append(descArray[i]);
                            }
                            else
                            {
                                // Line breaks are dropped and runs of spaces are collapsed, so the
                                // description reflows as a single paragraph.
                                if (descArray[i] != '\n' &&  descArray[i] != '\r')
                                {
                                    // The check compares with the previous raw character, so after
                                    // a dropped newline a following space is still kept.
                                    if (!(descArray[i-1] == ' ' && descArray[i] == ' '))
                                    {
                                        count++;
                                        sbf.append(descArray[i]);
                                    }
                                }
                            }
                            
                            // Lines wrap at the first space after 50 counted characters, or are
                            // forced once the count passes 60. Because each continuation line
                            // starts at 7 for its prefix, it holds about 44 to 54 description
                            // characters.
                            if ((i != 0 && ( count > 50 && descArray[i] == ' ')) || count > 60 )
                            {
                                m_out.println(sbf.toString());                            
                                sbf = new StringBuffer();
                                sbf.append("#      ");
                                // 7 is the length of the "#      " prefix, so the wrap limits
                                // apply to the whole line including the prefix.
                                count = 7;
                            }                            
                        }
                        // Prints the last part of the text; a continuation line that holds only
                        // the prefix still prints.
                        if (sbf != null && !sbf.toString().isEmpty())
                            m_out.println(sbf.toString());
                    }
                    
                    //end of section
                         m_out.println("#---------------------------------------------------------------------------------------------#");
                                   
                    //add suffix ".0" to list variables as per dbprofile contract
                    String listSuffix = (isList(prop) ? ".0" : "");
                    
                    //prepare variable name
                    varName = isInnerProc? m_dataMode + "." + prop.getName():prop.getName();
                    
                    // The printed key=value lines make an empty property template. Inner keys
                    // carry a mode prefix, for example "RMAN.NAME.0=" for a list variable.
                    m_out.println(varName + listSuffix + "=");
                    
                    m_out.println();
                }
        }
    }
    
    private List<VariableDef> getProcedureProperties (Procedure proc, boolean isInnerProc)
    {
        // Returns null rather than an empty list when there are no variables, and printProperties
        // accepts either.
        List<VariableDef> variableList = null;
        List<VariableDef> retList = null;
        
        //fetch all procedure properties based on data mode
        variableList = isInnerProc ? getConfigPropsFromZone(proc) : proc.getVariableDefs();        


        // Only public scalar or list variables are kept, so all other variable types never show in
        // the output.
        if (variableList != null && !variableList.isEmpty())
        {
            retList = new ArrayList<VariableDef>();
            for (VariableDef var: variableList)
            {
                //check if var is scalar or list type and visibility is public
                if(var.isPublic() && (isScalar(var) || isList(var)))
                {
                    retList.add(var);
                }                
            }
        }
        return retList;
    }

    private String getNLSedString(NLSedString nlsString)
    {
        String value="";
        if(nlsString !=null)
            value = nlsString.getString(m_locale);
        
        return value;
    }
    
    /*********************************************************************************
     * getConfigPropsFromZone
     * <p>
     * This method takes a procedure object as input and returns a list of variables 
     * defined in CONFIG_PROPS_ZONE variable zone.
     *
     * @param proc
     * @return List<VariableDef>
     *********************************************************************************/    
    private List<VariableDef> getConfigPropsFromZone (Procedure proc)
    {
        // Returns null when the UI metadata, the zone list or the CONFIG_PROPS_ZONE zone is
        // missing, and the first zone with a matching name wins.
        List<VariableDef> variableList     = null;
        VariableZone configZone         = null;
        
        if (proc.getUIMetadata() != null && proc.getUIMetadata().getVariableZones() != null)
        {
            List<VariableZone> varZoneList  = proc.getUIMetadata().getVariableZones();
            for (VariableZone varZone: varZoneList)
            {
                // Calling getName on a zone whose name is null would throw here.
                if(varZone.getName().equals(CONFIG_PROPS_ZONE))
                {
                    configZone = varZone;
                    break;
                }
            }
            if (configZone != null) 
                variableList = configZone.getVariables();            
        }
        
        return variableList;
    }

}
