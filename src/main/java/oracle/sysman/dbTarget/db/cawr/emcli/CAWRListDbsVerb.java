package oracle.sysman.dbTarget.db.cawr.emcli;

import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.dbTarget.db.cawr.emcli.rsc.CAWROMSSideMsg;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emCLI.verb.ParseUtils;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.CellView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.ColumnHeader;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.PrettyTablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.RowView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterFactory;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TableView;

import org.apache.log4j.Category;

/**
 * This class is responsible for executing the "awrwh_list_src_dbs" verb.
 * This verb lists the databases defined in the Warehouse repository.
 * 
 */

public class CAWRListDbsVerb implements Verb, OptionConstants, CAWRCLIConstants {

  /**
   * Logger of information messages
   */
  private static final Category s_logger =
    Category.getInstance(CAWRListDbsVerb.class);

  /**
   * If true, list all the databases
   */
  private boolean m_listAll;

  /**
   * If true, list databases with no recent uploads
   */
  private boolean m_listNoUploads;
  
  /**
   * If true, list targets with incidents
   */
  private boolean m_listIncidents;

  /**
   * If true, headers idsplayed in the output will be supressed
   */
  private boolean m_noHeader;

  /**
   * If true, the output is printed in script format
   */
  private boolean m_script;

  /**
   * It stores the format of the data to be shown
   */
  private String m_format;

  /**
   * Printstream for data messages.
   */
  private VerbPrintStream m_out;

  /**
   * Printstream for error messages.
   */
  private VerbPrintStream m_err;

  /**
   * Locale for internationalization
   */
  private Locale m_locale;

  /**
   * ResourceBundle having the CAWR OMS side messages.
   */
  private ResourceBundle m_orb;

  /**
   * ResourceBundle having messages.
   */
  private ResourceBundle m_rb;

  /**
   * Name of the em user.
   */
  private String m_emUser;

  /**
   * Repository connection for the user.
   */
  private Connection m_repConn;

  /**
   * TablePrinterKey: to be passed to TablePrinterFactory to know which TablePrinter to be used to display data.
   */
  private TablePrinterKey m_tpKey;

  /**
   * Selects both the header layout and the row source. Adding a value means adding a case to
   * displayDbs, getTableView and populateTableView, or the new value prints only the two shared
   * headers.
   */
  private enum ResultType {
    ALL,
    WITH_NO_UPLOADS
  }

  /**
   * Constructor.
   * @param emUser EM User string
   * @param repConn Handle to a repository connection
   */
  public CAWRListDbsVerb(String emUser, Connection repConn) {
    m_emUser = emUser;
    m_repConn = repConn;
  }

  /**
   * Entry point to the verb code<br>
   * 1. Parse the arguments<br>
   * 2. Perform pre-requisite validations<br>
   * 3. Execute the verb: to list all the databases<br>       
   * @param command Command object
   * @param out message stream
   * @param err error stream
   * @return exit code
   */
  public int execute(Command command, PrintStream out, PrintStream err) {

    // The locale must be set before parseArgs runs, because readOptions uses it and both bundles
    // are loaded with it.
    m_locale = command.getLocale();

    m_orb =
      ResourceBundle.getBundle(CAWROMSSideMsg.class.getName(), m_locale);

    m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);

    // parseArgs creates m_out and m_err, so no message can be printed before this call returns.
    int retCode = parseArgs(command, out, err);
    if (retCode != 0) {
      return retCode;
    }

    retCode = doValidations();
    if (retCode != 0) {
      return retCode;
    }

    return displayDbs();
  }

  /**
   * All pre-requisite validations will be done here
   * 1. Central AWR configured
   * @return exit code 
   */
  private int doValidations() {
    int retCode = 0;
    try {
      // Returns 1 for an unconfigured warehouse. Any exception from the check returns 99 instead.
      if (CAWRUtils.isCentralAWRConfigured() == false) {
        m_err.println(m_orb.getString("CAWR_NOT_CONFIGURED"));
        return 1;
      }

    } catch (Exception e) {
      retCode = 99;
      s_logger.error(e);
      String message = e.getMessage();
      // Falls back to the cause's message when the top exception carries none, then to
      // UNKNOWN_ERROR when the text is still empty or blank.
      if (message == null && e.getCause()!= null){
        message = e.getCause().getMessage();
      }
      if ((message == null) || (message.trim().length() == 0)) {
        message = m_orb.getString("UNKNOWN_ERROR");
      }
      m_err.println(message);
    }

    return retCode;
  }

  /**
   * This method parses the arguments of the verb and initializes variables 
   * @param command Command object
   * @param out Message stream
   * @param err Error stream
   * @return exit code
   */
  private int parseArgs(Command command, PrintStream out, PrintStream err) {

    // A "!" suffix marks a boolean flag, and "format:s" takes an optional string value.
    String optionSpec = new StringBuilder().append("all!").append(",").append("dbs_with_no_recent_uploads!").append(",")
      .append("noheader!").append(",").append("script!").append(",").append("format:s").toString();

    CommandOptions opt = new CommandOptions(optionSpec);
    int retCode = opt.readOptions(command.getOptions(), m_locale);
    opt.setClientNewline((String) null);
    
    //Initialize data message stream
    m_out = new VerbPrintStream(out, opt.getClientNewline());
    
    //Initialize error stream
    m_err = new VerbPrintStream(err, opt.getClientNewline());
    // Option messages are written before retCode is checked, so parse warnings reach the user even
    // when parsing fails.
    if (opt.getOptionMessages() != null) {
      m_out.print(opt.getOptionMessages());
    }

    if (retCode != 0) {
      return retCode;
    }

    m_listAll = opt.getBooleanArg("all");
    m_listNoUploads = opt.getBooleanArg("dbs_with_no_recent_uploads");    
    m_noHeader = opt.getBooleanArg("noheader");
    m_script = opt.getBooleanArg("script");
    m_format = opt.getStringArg("format");

    ParseUtils pu = new ParseUtils(err, m_rb);
    // A null key means script/format could not be resolved to a printer. The exit code is then
    // 223.
    m_tpKey = pu.parseTablePrinterKey(m_script, m_format);
    if (m_tpKey == null) {
      return 223;
    }

    // default
    if ((!m_listAll) && (!m_listNoUploads)) {
      m_listAll = true;
    }

    return retCode;
  }

  /**
   * Display the list of all configured databases
   * @return exit code
   */
  private int displayDbs() {
    int retCode = 0;
    ResultType res = null;

    if (m_listAll) {
      res = ResultType.ALL;
    } else if (m_listNoUploads) {
      res = ResultType.WITH_NO_UPLOADS;
    }
    // parseArgs always sets at least one flag, so res is never null here.
    switch (res) {
    case ALL:
      m_out.println(m_orb.getString("MSG_LIST_ALL_DBS"));
      break;
    case WITH_NO_UPLOADS:
      m_out.println(m_orb.getString("MSG_LIST_DBS_NO_UPLOADS"));
      break;
    }

    try {
      // Headers are built before rows, and populateTableView adds cells in the same column order
      // as getTableView.
      TableView t = getTableView(res);
      populateTableView(res, t);
      printResult(m_out, t);

    } catch (Exception e) {
      retCode = 99;
      s_logger.error(e);
      String message = e.getMessage();
      if (message == null && e.getCause()!= null){
        message = e.getCause().getMessage();
      }
      if ((message == null) || (message.trim().length() == 0)) {
        message = m_orb.getString("UNKNOWN_ERROR");
      }
      m_err.println(message);
    }

    return retCode;
  }

  private void populateTableView(ResultType res, TableView t) throws Exception {

    ArrayList<HashMap<String, String>> dbList = null;
    RowView r = null;

    switch (res) {
    case ALL:
      dbList = CAWRUtils.emcliGetAllDbs();

      for (HashMap<String, String> thisDb : dbList) {
        r = new RowView();
        r.add(new CellView(thisDb.get("target_name")));
        r.add(new CellView(thisDb.get("target_type")));
        r.add(new CellView(thisDb.get("owner")));
        r.add(new CellView(thisDb.get("version")));
        // Only an "inactive" value of exactly "N" shows as Enabled. Any other value shows as
        // Disabled, and a missing key throws and exits with 99.
        r.add(new CellView((thisDb.get("inactive").equals("N")?"Enabled":"Disabled")));
        r.add(new CellView(thisDb.get("count_snap_id")));
        t.addRow(r);
      }
      break;

    case WITH_NO_UPLOADS:
      dbList = CAWRUtils.emcliGetDbsNoUploads();

      for (HashMap<String, String> thisDb : dbList) {
        r = new RowView();
        r.add(new CellView(thisDb.get("target_name")));
        r.add(new CellView(thisDb.get("target_type")));
        r.add(new CellView(thisDb.get("time_since_last_upload")));
        t.addRow(r);
      }
      break;
    }
  }

  private TableView getTableView(ResultType res) {
    TableView t = new TableView();
    ColumnHeader h = null;

    h = new ColumnHeader(m_orb.getString("HEADER_TARGET_NAME"));
    t.addHeader(h);
    h = new ColumnHeader(m_orb.getString("HEADER_TAREGT_TYPE"));
    t.addHeader(h);
    
    switch (res) {
    case ALL:
      h = new ColumnHeader(m_orb.getString("HEADER_OWNER"));
      t.addHeader(h);
      h = new ColumnHeader(m_orb.getString("HEADER_VERSION"));
      t.addHeader(h);
      h = new ColumnHeader(m_orb.getString("HEADER_ETL_STATUS"));
      t.addHeader(h);
      h = new ColumnHeader(m_orb.getString("HEADER_SNAPSHOT_COUNT"));
      t.addHeader(h);
      break;
      
    case WITH_NO_UPLOADS:
      h = new ColumnHeader(m_orb.getString("HEADER_TIME_SINCE_LAST_UPLOAD"));
      t.addHeader(h);
      break;
    }

    return t;
  }

  private void printResult(PrintStream out, TableView t) throws IOException {
    // Suppresses the header row when -noheader was given.
    t.setShowHeaders(!m_noHeader);
    TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(m_tpKey);

    // normalize pretty output to a width of 240 columns
    if (tp instanceof PrettyTablePrinter)
      ((PrettyTablePrinter) tp).setNormalizeToWidth(240);
    // An empty result prints NO_DATA instead of a table that has headers only.
    if (t.getRows().size() == 0)
      m_out.println(m_orb.getString("NO_DATA"));
    else
      tp.printTableString(t, out);
  }
}
