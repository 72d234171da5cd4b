package oracle.sysman.dbprov.clonemgmt.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.dbprov.clonemgmt.emcli.api.DBCloneMgmtBaseVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.bean.DBCloneMgmtInputsBean;
import oracle.sysman.dbprov.clonemgmt.emcli.impl.list.ListDbBackupsVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.impl.list.ListDbClonesVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.impl.list.ListDbSnapshotsVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.impl.list.ListTestMastersVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.impl.submit.DisableTestMasterVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.impl.submit.EnableTestMasterVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.impl.submit.SubmitCloneAsPdbVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.impl.submit.SubmitCloneDBVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.impl.submit.SubmitCloneToCloudVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.impl.submit.SubmitDeleteVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.impl.submit.SubmitFullCloneVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.impl.submit.SubmitRefreshVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.impl.submit.SubmitSnapCloneVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.impl.submit.SubmitSparseCloneVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.impl.submit.SubmitTestMasterVerb;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;

public class DBCloneMgmtController implements Verb, OptionConstants {
   // emcli env variables
   // Db connection to the OMS repository in which this verb can lookup inventory, store metrics, etc
   private Connection m_reposConn = null;
   // Name of the emuser who is executing this verb
   private String m_emUser = null;
   // EM secure session context
   private PageInfo m_pageInfo = null;
   // User locale
   private Locale m_locale = null;
   // Message bundle corresponding to user locale
   private ResourceBundle m_rb = null;
   // Selected Verb
   private DBCloneMgmtBaseVerb m_selectedVerb = null;
   //logger
   private Logger s_log = Logger.getLogger(DBCloneMgmtController.class);

   // Message Constants
  private final static String VERB_USAGE_ERR =
  "Usage: emcli db_clone_management <command> <options>\n" +
  "<command> : {-createFullClonePDB | -createFullClone | -createTestMaster | -createCloneDB |\n" +
  "             -createSnapClone | -createSnapshotClone | -enableTestMaster | -disableTestMaster |\n" +
  "             -refreshDatabase | -deleteDatabase | -listClones | -listTestMasters |\n" +
  "             -listDatabaseBackups | -listDatabaseSnapshots}\n" +
  "\nType \"emcli db_clone_management <command> -usage\" for detailed verb usage."; 

   /**
    * Constructs the state for this verb.
    * 
    * @param reposConn
    *           repository connection
    * @param emUser
    *           EM user extracted from a secure HTTP header
    * @param pageInfo
    *           EM page info associated with secure HTTP headers
    */
   public DBCloneMgmtController(Connection reposConn, String emUser,
         PageInfo pageInfo) {
      m_reposConn = reposConn;
      m_emUser = emUser;
      m_pageInfo = pageInfo;
   }

   /**
    * The method is invoked by the emcli framework, it parses the arguments
    * passed to the verb, and then executes the selected sub-verb.
    * 
    * @param command
    *           containing command-line object
    * @param out
    *           the PrintStream object to write output to
    * @param err
    *           the PrintStream object to write errors to
    */
   @Override
   public int execute(Command command, PrintStream out, PrintStream err) {
      // initialize verb resources (locale, resource bundle)
      m_locale = command.getLocale();
      // The bundle is loaded outside the try, so a missing bundle escapes execute rather than
      // producing exit code 1.
      m_rb = ResourceBundle.getBundle(DBCloneMgmtOMSSideMsg.class.getName(),
            m_locale);

      try {
         // parse the arguments and select the sub-verb
         int returnCode = parseArgs(command, err);
         if (returnCode != 0) {
            return returnCode;
         }
         // Invoke the verb
         m_selectedVerb.execute(out, err);
         return 0;
      } catch (Exception e) { // catch all for all the generic and some expected
                              // exceptions
         s_log.severe("Exception during verb submission: " + e.getMessage(), e);
         String message = m_rb.getString("ERROR_IN_VERB_SUBMISSION");
         // The exception's own message takes priority; the generic localized text is used only
         // when the message is null or empty.
         if(!DbCloneMgmtUtil.isNullOrEmpty(e.getMessage())) {
            message = e.getMessage();
         }
         err.println(message);
         // Any failure during sub-verb execution is reported as exit code 1.
         return 1;
      }
   }

   private int parseArgs(Command command, PrintStream err) throws Exception
   {
      StringBuilder optionSpec = new StringBuilder();
      // Every sub-verb name is an independent boolean flag, so several may be given.
      // createVerbInstance then takes the first match in its own fixed order, not the order typed.
      // Adding a sub-verb needs both an entry here and a branch there.
      optionSpec.append("createFullClonePDB").append("!").append(",")
                .append("createFullClone").append("!").append(",")
                .append("createTestMaster").append("!").append(",")
                .append("createCloneDB").append("!").append(",")
                .append("createSnapClone").append("!").append(",")
                .append("createSnapshotClone").append("!").append(",")
                .append("cloneToCloud").append("!").append(",")
                .append("enableTestMaster").append("!").append(",")
                .append("disableTestMaster").append("!").append(",")
                .append("refreshDatabase").append("!").append(",")
                .append("deleteDatabase").append("!").append(",")
                .append("listClones").append("!").append(",")
                .append("listTestMasters").append("!").append(",")
                .append("listDatabaseBackups").append("!").append(",")
                .append("listDatabaseSnapshots").append("!").append(",")
              
                // target name and type for the operations
                .append("target_name").append(":s").append(",")
                .append("target_type").append(":s").append(",")
                // clone type
                .append("clone_type").append(":s").append(",")
                // CLI specific options
                .append("data").append(":s").append(",")
                .append("usage").append("!").append(",")
                .append("print_properties").append("!");

      CommandOptions opt = new CommandOptions(optionSpec.toString());
      int retCode = opt.readOptions(command.getOptions(), m_locale);

      // Cleared before getOptionMessages so the messages are printed with the default newline
      // handling.
      opt.setClientNewline(null);
      if (opt.getOptionMessages() != null) {
         err.print(opt.getOptionMessages());
      }

      if (retCode != 0) {
         return retCode;
      }

      m_selectedVerb = createVerbInstance(opt);

      // No sub-verb flag set: only the summary usage is printed, and no bean or verb
      // initialization happens.
      if (m_selectedVerb == null) {
         s_log.severe("No sub-verb specified. Exiting..");
        err.println(VERB_USAGE_ERR);
        return 1;
      }
    
      String targetName = opt.getStringArg("target_name");
      String targetType = opt.getStringArg("target_type");
      String cloneType = opt.getStringArg("clone_type");
      
      String inputFile = opt.getStringArg("data");
      boolean verbUsage = opt.getBooleanArg("usage");
      boolean printProperties = opt.getBooleanArg("print_properties");

      // create the input bean with user inputs and pass it to the verb.
      DBCloneMgmtInputsBean bean = new DBCloneMgmtInputsBean(targetName, targetType);
      bean.setCloneType(cloneType);
      bean.setInputFile(inputFile);
      bean.setVerbUsage(verbUsage);
      bean.setPrintProperties(printProperties);
      
      
      // The verb must be initialized before validateInputs and before execute, since both depend
      // on the bean and bundle passed here.
      m_selectedVerb.initialize(m_reposConn, bean, m_emUser, m_rb, m_locale);

      // Validate the inputs only if help option is not specified.
      if (!verbUsage) {
         List<String> errMsgList = m_selectedVerb.validateInputs();
         // A null or empty error list means the inputs are valid.
         if (errMsgList != null && !errMsgList.isEmpty()) {
            err.println(m_rb.getString("CHECK_ERRORS"));
            DbCloneMgmtUtil.printErrMessages(errMsgList, err);
            return 1;
         }
      }

      return 0;
   }

   private DBCloneMgmtBaseVerb createVerbInstance(CommandOptions opt) {
      DBCloneMgmtBaseVerb verbInst = null;
      // Branch order sets precedence when several flags are given. For example,
      // -createFullClonePDB with -listClones selects the PDB clone verb. Returns null when no
      // sub-verb flag is set.
      if (opt.getBooleanArg("createFullClonePDB")) {
         // create clone as PDB
         verbInst = new SubmitCloneAsPdbVerb();
      } else if (opt.getBooleanArg("createFullClone")) {
         // full Clone creation
         verbInst = new SubmitFullCloneVerb();
      } else if (opt.getBooleanArg("createTestMaster")) {
         // Create test master
         verbInst = new SubmitTestMasterVerb();
      } else if (opt.getBooleanArg("createCloneDB")) {
         // CloneDB creation
         verbInst = new SubmitCloneDBVerb();
      } else if (opt.getBooleanArg("createSnapClone")) {
         // Snap Clone creation
         verbInst = new SubmitSnapCloneVerb();
      } else if (opt.getBooleanArg("createSnapshotClone")) {
         // snapshot (sparse) clone creation
         verbInst = new SubmitSparseCloneVerb();
      } else if (opt.getBooleanArg("cloneToCloud")) {
         // clone to cloud
         verbInst = new SubmitCloneToCloudVerb();
      } else if (opt.getBooleanArg("refreshDatabase")) {
         // refresh a clonedb
         verbInst = new SubmitRefreshVerb();
      } else if (opt.getBooleanArg("deleteDatabase")) {
         // delete clonedb
         verbInst = new SubmitDeleteVerb();
      } else if (opt.getBooleanArg("enableTestMaster")) {
         // Enable test master.
         verbInst = new EnableTestMasterVerb();
      } else if (opt.getBooleanArg("disableTestMaster")) {
         // disable test master
         verbInst = new DisableTestMasterVerb();
      } else if (opt.getBooleanArg("listClones")) {
         // List the clones.
         verbInst = new ListDbClonesVerb();
      } else if (opt.getBooleanArg("listTestMasters")) {
         // List the test masters
         verbInst = new ListTestMastersVerb();
      } else if (opt.getBooleanArg("listDatabaseBackups")) {
         // List database backups.
         verbInst = new ListDbBackupsVerb();
      } else if (opt.getBooleanArg("listDatabaseSnapshots")) {
         // List database snapshots.
         verbInst = new ListDbSnapshotsVerb();
      }
      return verbInst;
   }

}
