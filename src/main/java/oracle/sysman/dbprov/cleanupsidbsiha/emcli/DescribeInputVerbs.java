package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.ArrayList;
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

/**
 * Only the public scalar and list variables of the selected variable zone will be displayed.
 * 
 *  This is the interface between the emcli command parser and this java class;
 *  it describes the inputs of the Cleanup Sidb Siha procedure.
 *
 */
public class DescribeInputVerbs extends CleanupSihaSidbBaseVerb implements Verb, OptionConstants {
   private ResourceBundle m_cleanBundle;
   private Locale m_locale = null;

   /** A Logger object */
   private static final Logger s_log = Logger.getLogger(DescribeInputVerbs.class);

   private Connection m_connection = null;
   private String m_emUser = null;
   private PageInfo m_pageInfo = null;
   private ProcedureManagerFactory m_factory = null;

   private PrintStream m_out = null;
   private PrintStream m_err = null;

   private boolean m_describSiha = false;
   private boolean m_describSidb = false;

   private static final String ORACLE_RESTART = "oracle_restart";
   private static final String ORACLE_DATABASE = "oracle_database";
   private static final String MANDATORY_ARG = "=s";
   private static final String OPTIONAL_ARG = ":s";
   private static final String BOOLEAN_ARG = "!";
   private static final String ARG_SEP = ",";
   private static final int INVALID_DATA = 1;

   private static final String SIDBVARS_ZONE = "SIDBVARS_ZONE";
   private static final String SIHAVARS_ZONE = "SIHAVARS_ZONE";

   /**
    * This is the constructor for the Describe Input Verb
    * @param repConn the repository connection
    * @param emUser the user that is running the verb
    * @param pageInfo any information passed into the emcli command
    */
   public DescribeInputVerbs(Connection repConn, String emUser, PageInfo pageInfo) {
      s_log.fine("Describe input Verb constructor started.");
      m_connection = repConn;
      m_emUser = emUser;
      m_pageInfo = pageInfo;
      s_log.fine("Describe input Verb constructor completed.");
   }

   /**
    * The method is invoked by the emcli framework, it parses the arguments
    * passed to the verb, and then prints the inputs of the cleanup sidb siha procedure.
    *
    * @param command containing command-line
    * @param outStream the PrintStream object to write output to
    * @param errStream the PrintStream object to write errors to
    */
   @Override
   public int execute(Command command, PrintStream outStream,
         PrintStream errStream) {   
      // The locale is set before the bundle is loaded and before parsing, since both the option
      // reader and the property labels use it.
      m_locale = command.getLocale();
      m_cleanBundle = ResourceBundle.getBundle(CleanupSihaSidbOMSSideMsg.class
            .getName(), m_locale);
      m_out = outStream;
      m_err = errStream;
      try {

         if (parseCommandLineArguments(command) != 0) {
            s_log.fine("Parsing of the command line arguments failed.");            
            throw new Exception(
                  "Parsing of the command line arguments failed.");
         }
         // The return value of describeInput is returned, so a fetch failure yields a non-zero
         // exit code after the error line is printed.
         return describeInput();
      } catch (Exception e) {
         s_log.severe(
               "Exception occured while processing data."
                     + e.getMessage(), e);
         // Any parse failure or unexpected exception ends as 254; only the log records the cause.
         return 254;
      }
   }

   /**
    * Set the locale which exists in the command object.
    * 
    * @param locale
    *           the Locale for m_locale.
    */
   public void setLocale(Locale locale) {
      this.m_locale = locale;
   }

   public Locale getLocale() {
      return m_locale;
   }

   /**
    * This method will parse the commandline arguments passed in, and populate
    * some class instance variables.
    * 
    * @param command
    *           Command object based on the arguments passed on the command line.
    * @return 0 if the arguments are valid, otherwise the non-zero parsing or
    *         usage error code
    */
   private int parseCommandLineArguments(Command command) {
      CommandOptions opt = null;
      // Builds "oracle_restart!,oracle_database!": two boolean flags, so both may be given at
      // once; the zone lookup then picks the restart zone.
      String optionSpec = ORACLE_RESTART + BOOLEAN_ARG + ARG_SEP + ORACLE_DATABASE + BOOLEAN_ARG;
      
      try {
         opt = new CommandOptions(optionSpec);
      } catch (Exception e) {
         m_err.print("command line parsing failed." + e);
      }      
      // Reads opt after the catch above, so if the constructor threw, opt is still null here and
      // this call throws; execute turns that into exit code 254.
      int retCode = opt.readOptions(command.getOptions(), m_locale);
      // Done before getOptionMessages so the messages are printed with the default newline
      // handling.
      opt.setClientNewline(null);
      if (opt.getOptionMessages() != null) {
         m_err.print(opt.getOptionMessages());
      }

      // A non-zero parse code is returned as is; execute turns any non-zero value into exit code
      // 254.
      if (retCode != 0) {
         return retCode;
      }

      m_describSidb = opt.getBooleanArg(ORACLE_DATABASE);
      m_describSiha = opt.getBooleanArg(ORACLE_RESTART);
      // With neither flag set, the usage text goes to standard output and 223 is returned, which
      // execute also maps to 254.
      if (!m_describSiha && !m_describSidb) {
         m_out.println("Usage: emcli describe_input <command>\n" +
                 "\tcommand: -oracle_restart|-oracle_database" + 
                 "\nFor complete usage, use:\n\temcli help describe_input\n");
         return 223;
      }
      return 0;
   }
   
   /**
    * This method fetches the latest cleanup procedure and prints its public
    * input properties.
    * 
    * @return 0 on success, INVALID_DATA if the details could not be fetched
    */
   private int describeInput() {
      
      Procedure procedure = null;
      Procedure innerProcedure = null;
      List<VariableDef> procProperties = null;
      List<VariableDef> innerProcProperties = null;
      
      try {
         m_factory = ProcedureManagerFactory.instance(m_connection);
         ProcedureMetadataManager metadataMgr = m_factory.getMetadataManager();
         // Only the latest out-of-box version of the procedure is described. Passing true makes
         // the variables come from the selected UI zone, not from the procedure's own variable
         // list.
         procedure = metadataMgr.getLatestOOBProcByName("CLEANUP_SIHA_SIDB_PROC");
         procProperties = getProcedureProperties(procedure, true);
         printProperties(procProperties, true);
         return 0;
      } catch (PAFException e) {
         s_log.severe("Unable to fetch details. " + e.getMessage(), e);
         m_err.println("Unable to fetch details. ");
         return INVALID_DATA;
      }
   }

   private void printProperties(List<VariableDef> propertyList, boolean isInnerProc) {
      String varName = null;
      StringBuffer sbf = null;
      // A null or empty list prints nothing at all, not even a separator line.
      if (propertyList == null || propertyList.isEmpty()) {
         return;
      }
      for (VariableDef prop : propertyList) {
         m_out.println("#---------------------------------------------------------------------------------------------#");
         m_out.println("#  "+m_cleanBundle.getString("PROPERTY_NAME") + ": " + getNLSedString(prop.getDisplayName()));
         m_out.println("#  "+m_cleanBundle.getString("PROPERTY_REQUIRED") + ": " + Boolean.toString(prop.isRequired()));

         // getNLSedString returns "" rather than null, so the label is always printed, even for a
         // missing description.
         String desc = getNLSedString(prop.getDescription());
         if (desc != null) {
            char[] descArray = desc.toCharArray();
            m_out.print( "#  " +m_cleanBundle.getString("PROPERTY_DESCRIPTION") + ": ");
            sbf = new StringBuffer();
            int count = 0;
            // wrap the description, dropping line breaks and repeated spaces
            for (int i = 0; i < descArray.length; i++) {
               if (i != 0) {
                  // A newline or carriage return is dropped. A space is dropped when the previous
                  // raw character was a space, so runs collapse to one space. The check looks at
                  // the raw array, so a space after a dropped newline is still kept.
                  if (!(descArray[i] == '\n' ||  descArray[i] == '\r') && (!(descArray[i-1] == ' ' && descArray[i] == ' '))) {
                     count++;
                     sbf.append(descArray[i]);
                  }
               } else {
                  count++;
                  sbf.append(descArray[i]);
               }
               // A line breaks at the first space after 70 counted characters, or is forced after
               // 80. count restarts at 7 to match the "#      " continuation prefix. For example,
               // a line of 72 characters ending in a space is flushed, and the next line starts at
               // 7.
               if (i != 0 && ((count > 70 && descArray[i] == ' ') || (count > 80))) {
                  m_out.println(sbf.toString());
                  sbf = new StringBuffer();
                  sbf.append("#      ");
                  count = 7;
               }
            }
            // Once any line has been flushed, the buffer holds at least the prefix, so a trailing
            // line of only "#      " can be printed.
            if (sbf != null && !sbf.toString().isEmpty()){
               m_out.println(sbf.toString());
            }
         }
         m_out.println("#---------------------------------------------------------------------------------------------#");
         // List variables are shown with a ".0" suffix as the first indexed entry, for example
         // "NAMES.0=", while scalars print as "NAME=".
         String listSuffix = isList(prop)?".0":"";
         m_out.println(prop.getName()+listSuffix +"=");
         m_out.println();
      }
   }

   private List<VariableDef> getProcedureProperties(Procedure proc, boolean isInnerProc)
   {
      List<VariableDef> variableList = null;
      List<VariableDef> retList = null;

      variableList = isInnerProc?getConfigPropsFromZone(proc):proc.getVariableDefs();

      if (variableList != null && !variableList.isEmpty())
      {
         retList = new ArrayList<VariableDef>();
         for (VariableDef var : variableList)
         {
            // Only variables that are both public and either scalar or list are kept. If none
            // qualify, the result is an empty list; if there is no source list, it is null.
            if (var.isPublic() && (isScalar(var) || isList(var))) retList.add(var); 
         }
      }


      return retList;
   }

   private String getNLSedString(NLSedString nlsString)
   {
      String value = "";
      if (nlsString != null)
         value = nlsString.getString(m_locale);

      return value;
   }

   private List<VariableDef> getConfigPropsFromZone(Procedure proc)
   {
      String varsZone = "";
      // Restart takes precedence, so when both flags are set only the restart zone is described.
      if (m_describSiha)
         varsZone = SIHAVARS_ZONE;
      else 
         varsZone = SIDBVARS_ZONE;
      List<VariableDef> variableList = null;
      VariableZone configZone = null;
      // Missing UI metadata or zones gives null, which printProperties treats as nothing to print.
      if (proc.getUIMetadata() == null || proc.getUIMetadata().getVariableZones() == null)
         return variableList;
      List<VariableZone> varZoneList = proc.getUIMetadata().getVariableZones();
      for (VariableZone varZone : varZoneList)
      {
         // The first zone whose name matches exactly wins. A zone with a null name would throw
         // here.
         if (varZone.getName().equals(varsZone))
         {
            configZone = varZone;
            break;
         }
      }
      if (configZone != null)
         variableList = configZone.getVariables();

      return variableList;
   }
}
