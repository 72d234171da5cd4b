/*
 * Implements the emcli discover_workloads verb. createVerbDefinition registers its options, help
 * and examples. execute needs the @VerbContext fields set first, then runs in a fixed order:
 * parseCommandOptions fills input, the flags and tpKey; the XML text from the template option is
 * unmarshalled through an XML reader with external entities turned off; initParams checks it and
 * fills discoverParams; CliDiscoverImportBean returns capture and replay rows; printResults prints
 * them. execute returns 0 on success, the option error code or 223 for bad options, 50 when
 * nothing is found or validation or discovery fails, 245 for input read errors, and 51 for print
 * errors.
 */
package oracle.sysman.db.dbreplaycli.pojo.verb;

import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.xml.cliimport.CliImportData;
import oracle.sysman.db.dbreplay.pojo.xml.cliimport.CredReferenceType;
import oracle.sysman.db.dbreplaycli.pojo.CliDiscoverImportBean;
import oracle.sysman.db.dbreplaycli.pojo.oms.DbreplayCliOmsSideMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.DataSecurityException;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emCLI.verb.ParseUtils;
import oracle.sysman.emSDK.emCLI.verb.VerbDefinition;
import oracle.sysman.emSDK.emCLI.verb.VerbExample;
import oracle.sysman.emSDK.emCLI.verb.VerbOption;
import oracle.sysman.emSDK.emCLI.verb.annotation.VerbContext;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.CellView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.ColumnHeader;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.RowView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterFactory;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TableView;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class DiscoverVerb implements Verb,OptionConstants
{
  /**
   * Database connection handed to CliDiscoverImportBean for discovery.
   */
  @VerbContext
  private Connection connection;
  @VerbContext
  private String emUser;
  @VerbContext
  private CommandOptions opt;

  /**
   * Filled only by initParams, under the key names the bean reads.
   */
  private HashMap<String, Object> discoverParams = new HashMap<String, Object>();
  private boolean includeReplays = false;
  private String input = null;
  private boolean debug = false;
  /**
   * Stays null until parseCommandOptions parses the format option; printResults needs it.
   */
  private TablePrinterKey tpKey = null;
  private Locale locale;
  private ResourceBundle verbBundle;  
  /**
   * These names must match the option names registered in createVerbDefinition and read in
   * parseCommandOptions.
   */
  private static final String INCLUDE_REPLAYS_OPT = "include_replays";
  private static final String INPUT_FILE_OPT = "input_file";
  private static final String TEMPLATE_OPT = "template";
  private static final String DEBUG_OPT = "debug";

  public static VerbDefinition createVerbDefinition()
  {
    // Registers the verb as discover_workloads under the shown version string.
    VerbKey vk = new VerbKey("em", "discover_workloads", "13.1.0.0.0.0");
    VerbDefinition verbDefinition = VerbDefinition.create(vk,
        VerbDefinition.VerbState.PUBLIC, DiscoverVerb.class);

    final String msgclass = DbreplayCliOmsSideMsg.class.getName();

    verbDefinition.addHelpGroup("dbreplay_help_group");
    verbDefinition.addSummary(new NLSKey(msgclass,"DISCOVER_WORKLOADS_SUMMARY"));
    verbDefinition.addDescription(new NLSKey[] {
      new NLSKey(msgclass,"DISCOVER_WORKLOADS_DESCRIPTION") });
    verbDefinition.addSeeAlso(new String[] { "import_workloads", "import_replays" });
    verbDefinition.addExample(VerbExample.addExample(
        new NLSKey(msgclass,"DISCOVER_WORKLOADS_EXAMPLE_DESC_1"),
        "emcli discover_workloads\n"+
        "-include_replays\n"+
        "-input_file=template:/storage/xml/import4Captures.xml"));
    verbDefinition.addExample(VerbExample.addExample(
        new NLSKey(msgclass,"DISCOVER_WORKLOADS_EXAMPLE_DESC_2"),
        "emcli discover_workloads\n"+
        "-input_file=template:/storage/xml/import4Captures.xml"));

    
    verbDefinition.addOption(VerbOption.create(INPUT_FILE_OPT, VerbOption.OPTION_DATA_TYPE.STRING, false, false, 
                         "template:<input file path>",
                         new NLSKey(msgclass,"OPTION_INPUT_XML_FILE_TEMPLATE")));
    // Holds the input file content; execute reads the XML text from this option, not from
    // input_file.
    verbDefinition.addOption(VerbOption.create(TEMPLATE_OPT, VerbOption.OPTION_DATA_TYPE.STRING, true, false,  
                         "input file content", 
                         new NLSKey(msgclass,"OPTION_TEMPLATE"), true));
    verbDefinition.addOption(VerbOption.create(INCLUDE_REPLAYS_OPT, VerbOption.OPTION_DATA_TYPE.FLAG, false, false, 
                         "include replays", 
                         new NLSKey(msgclass,"OPTION_INCLUDE_REPLAYS_FOR_DISCOVER")));
    // Standard output format option, read back under the name "format" when building tpKey.
    verbDefinition.addOption(VerbOption.StandardOption.OUTPUT_FORMAT.getVerbOption());
    verbDefinition.addOption(VerbOption.create(DEBUG_OPT, VerbOption.OPTION_DATA_TYPE.FLAG, false, false, 
                         "debug",
                         new NLSKey(msgclass,"OPTION_DEBUG"), true));

    return verbDefinition;
  }

  public int execute(Command command, PrintStream out, PrintStream err)
  {
    // Set before anything else, because every message below, including option errors, is looked up
    // in verbBundle.
    locale     = command.getLocale();
    verbBundle = ResourceBundle.getBundle(DbreplayCliOmsSideMsg.class.getName(), locale);

    // Passed to discoverEntities unchanged; nothing else in this method sets it.
    boolean cleanup = true;
    int retCode = -1;
    try
    {
      // A nonzero result is either the option error code or 223 for an unusable format, and it
      // becomes the exit code as is.
      retCode = parseCommandOptions(out, err);
      if (retCode != 0)
      {
        err.println(MessageUtil.getMessage(verbBundle, "ERR_READING_OPTIONS"));
        return retCode;
      }

      // The context is built from the package name, so the root element of the template must map
      // to CliImportData in that package.
      JAXBContext context = JAXBContext.newInstance("oracle.sysman.db.dbreplay.pojo.xml.cliimport");
      Unmarshaller unmarshaller = context.createUnmarshaller();
      CliImportData xmlData = (CliImportData) unmarshaller.unmarshal(
          new SAXSource(createSecureXmlReader(), new InputSource(new StringReader(input))));
      // Throws IllegalArgumentException with a message already localized, which the handler below
      // prints as is and maps to 50.
      initParams(xmlData);

      List<CliDiscoverImportBean.CliImportDbreplayRow> dbrRows = new ArrayList<CliDiscoverImportBean.CliImportDbreplayRow>();
      CliDiscoverImportBean emcliModel = new CliDiscoverImportBean(connection,discoverParams);
      // The returned list replaces the empty one created above.
      dbrRows = emcliModel.discoverEntities(includeReplays,cleanup);
      
      // An empty result is reported as a failure (50), and the message depends on whether replays
      // were requested.
      if (dbrRows.isEmpty())
      {
        if (includeReplays == false)
          err.println(MessageUtil.getMessage(verbBundle, "NO_DBA_WORKLOAD_FOUND"));
        else
          err.println(MessageUtil.getMessage(verbBundle, "NO_DBA_WORKLOAD_REPLAY_FOUND"));
        
        return 50;
      }
      
      printResults(dbrRows, out);
    }
    catch (CliDiscoverImportBean.CliDiscoverImportException e)
    {
      // Wraps the bean's message in a localized one; the stack trace is printed only when -debug
      // was given.
      err.println(MessageUtil.getMessage(verbBundle, "DISCOVER_WORKLOADS_FAILED", new String[] {e.getMessage()}));
      
      if (debug)
        e.printStackTrace(err);

      return 50;
    }
    catch (IllegalArgumentException e)
    {
      err.println(e.getMessage());

      if (debug)
        e.printStackTrace(err);

      return 50;
    }
    catch  (JAXBException e)
    {
      // Covers XML parse failures and also parser setup failures, which createSecureXmlReader
      // rethrows as JAXBException.
      err.println(MessageUtil.getMessage(verbBundle, "ERR_READING_FILE"));
      
      if (debug)
        e.printStackTrace(err);

      return 245;
    }
    catch (DataSecurityException e)
    {
      // Comes from reading option values in parseCommandOptions.
      err.println(MessageUtil.getMessage(verbBundle, "ERR_READING_FILE"));
      
      if (debug)
        e.printStackTrace(err);

      return 245;
    }
    catch (UnsupportedEncodingException e)
    {
      // UnsupportedEncodingException is a subclass of IOException, so this handler must come
      // before the IOException one or the code will not compile.
      err.println(MessageUtil.getMessage(verbBundle, "INVALID_XML_FORMAT"));
      
      if (debug)
        e.printStackTrace(err);

      return 245;
    }
    catch (IOException e)
    {
      // Any other IOException comes from printResults, so the result is 51 rather than 245.
      err.println(MessageUtil.getMessage(verbBundle, "ERR_PRINTING_RESULTS"));
      
      if (debug)
        e.printStackTrace(err);

      return 51;
    }
    finally
    {
      // Runs on every exit path, including the early returns for option errors and empty results.
      out.flush();
      err.flush();
    }

    return 0;
  }

  /*
   *  Builds a namespace-aware XML reader that does not resolve external
   *  entities or DTDs, so the user-supplied template cannot pull in
   *  content from outside the document.
   */
  private static XMLReader createSecureXmlReader() throws JAXBException
  {
    try
    {
      SAXParserFactory spf = SAXParserFactory.newInstance();
      spf.setNamespaceAware(true);
      spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      return spf.newSAXParser().getXMLReader();
    }
    catch (Exception e)
    {
      // A parser that rejects any of the features above ends here, so execute reports
      // ERR_READING_FILE and returns 245.
      throw new JAXBException(e);
    }
  }

  private int parseCommandOptions(PrintStream out, PrintStream err) throws DataSecurityException,
      UnsupportedEncodingException
  {
    /*
     *  Any errors associated with parsing the command options are recorded in CommandOptions
     *  in optionErrCode (which is non-zero when there is an error).
     *  If this errCode is non-zero, we should bail out here.
     */
    if (opt.getOptionMessages() != null)
      err.print(opt.getOptionMessages());
    
    // Returned unchanged so the framework's own option error code becomes the verb's exit code.
    int errCode = opt.getOptionErrCode();
    if (errCode != 0)
    {
      return errCode;
    }

    includeReplays = opt.getBooleanArg(INCLUDE_REPLAYS_OPT);
    debug          = opt.getBooleanArg(DEBUG_OPT);
    
    // The template value is the XML content itself, not a file path.
    input          = opt.getStringArg(TEMPLATE_OPT);

    String format = opt.getStringArg("format");
    ParseUtils pu = new ParseUtils(err,verbBundle,opt);
    // A null key means the format was rejected, and execute then returns 223 after printing
    // ERR_READING_OPTIONS.
    tpKey = pu.parseTablePrinterKey(false, format);
    if (tpKey == null)
      return 223;
    
    if (debug == true)
    {
      // The debug notice goes to out, while all errors go to err.
      out.println(MessageUtil.getMessage(verbBundle, "DEBUG_ENABLED")); 
    }

    return 0;
  }
    
  /**
   * Checks the unmarshalled template and turns it into the string-keyed map that
   * CliDiscoverImportBean is built with.
   */
  private void initParams(CliImportData discoverXml) throws IllegalArgumentException
  {
    String       targetName      = discoverXml.getTargetName();
    String       targetType      = discoverXml.getTargetType();
    String       dbHostName      = discoverXml.getDbHostName();
    String       dirPath         = discoverXml.getDirectoryPath();
    CredReferenceType dbCredRefType   = discoverXml.getDbCredRef();
    CredReferenceType hostCredRefType = discoverXml.getDbHostCredRef();
      
    // Both credential references are null-checked before they are used; every missing-element case
    // gives the same MISSING_REQUIRED_ELEMENTS message.
    if (dbCredRefType == null) {
      String exMsg = MessageUtil.getMessage(verbBundle, "MISSING_REQUIRED_ELEMENTS");
      throw new IllegalArgumentException(exMsg);
    }
    
    String dbCredName = dbCredRefType.getCredName();
    // An empty or absent owner falls back to the logged-in user; for example, a dbCredRef with
    // only a name stores emUser as DB_CRED_OWNER.
    String dbCredOwner = DbreplayPojoUtil.isEmpty(dbCredRefType.getCredOwner()) ? emUser : dbCredRefType.getCredOwner();
    
    if (hostCredRefType == null){
      String exMsg = MessageUtil.getMessage(verbBundle, "MISSING_REQUIRED_ELEMENTS");
      throw new IllegalArgumentException(exMsg);
    }
    
    String hostCredName = hostCredRefType.getCredName();
    String hostCredOwner = DbreplayPojoUtil.isEmpty(hostCredRefType.getCredOwner()) ? emUser : hostCredRefType.getCredOwner();

    // All six values must be non-empty; for example, an empty directory path fails here before
    // anything is put in the map.
    if (DbreplayPojoUtil.isEmpty(targetName) || DbreplayPojoUtil.isEmpty(targetType) || 
        DbreplayPojoUtil.isEmpty(dbHostName) || DbreplayPojoUtil.isEmpty(dirPath) ||
        DbreplayPojoUtil.isEmpty(dbCredName) || DbreplayPojoUtil.isEmpty(hostCredName)) {
      String exMsg = MessageUtil.getMessage(verbBundle, "MISSING_REQUIRED_ELEMENTS");
      throw new IllegalArgumentException(exMsg);
    }

    // Target name, type and host are read again through the getters, giving the same values that
    // were just checked.
    discoverParams.put("TARGET_NAME",       discoverXml.getTargetName());
    discoverParams.put("TARGET_TYPE",       discoverXml.getTargetType());
    discoverParams.put("HOST_TARGET_NAME",  discoverXml.getDbHostName());
    discoverParams.put("DIR_PATH",          dirPath);
    discoverParams.put("DB_CRED_NAME",      dbCredName);
    discoverParams.put("DB_HOST_CRED_NAME", hostCredName);
    discoverParams.put("DB_CRED_OWNER",     dbCredOwner);
    discoverParams.put("DB_HOST_CRED_OWNER", hostCredOwner);
    // Stored exactly as the XML binding returns it, with no check.
    discoverParams.put("IS_CONSOLIDATED_DIR", discoverXml.isConsolidatedDirectory());
    
    return;
  }
  
  /**
   * Splits the discovered rows into a capture table and a replay table by row type, then prints
   * them with the printer chosen by tpKey.
   */
  private void printResults(List<CliDiscoverImportBean.CliImportDbreplayRow> dbrRows, PrintStream out) throws IOException
  {
    String HEADER_NAME = MessageUtil.getMessage(verbBundle, "HEADER_NAME");
    String HEADER_DB_NAME = MessageUtil.getMessage(verbBundle, "HEADER_DB_NAME");
    String HEADER_START_TIME = MessageUtil.getMessage(verbBundle, "HEADER_START_TIME");
    String HEADER_STATUS = MessageUtil.getMessage(verbBundle, "HEADER_STATUS");
    
    // One printer, built from the format parsed earlier, prints both tables.
    TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(tpKey);
    ColumnHeader dbEntityNameHeader = new ColumnHeader(HEADER_NAME);
    // Column width limits are 20, 22, 28 and 20 for name, database name, start time and status.
    dbEntityNameHeader.setMaxWidth(20);
    ColumnHeader dbNameHeader       = new ColumnHeader(HEADER_DB_NAME);
    dbNameHeader.setMaxWidth(22);
    ColumnHeader startTimeHeader   = new ColumnHeader(HEADER_START_TIME);
    startTimeHeader.setMaxWidth(28);
    ColumnHeader statusHeader   = new ColumnHeader(HEADER_STATUS);
    statusHeader.setMaxWidth(20);
    TableView tc = new TableView();
    tc.addHeader(dbEntityNameHeader);
    tc.addHeader(dbNameHeader);
    tc.addHeader(startTimeHeader);
    tc.addHeader(statusHeader);
    
    // The replay table reuses the same header objects, so both tables have the same columns and
    // widths.
    TableView tr = new TableView();
    tr.addHeader(dbEntityNameHeader);
    tr.addHeader(dbNameHeader);
    tr.addHeader(startTimeHeader);
    tr.addHeader(statusHeader);
    
    for (CliDiscoverImportBean.CliImportDbreplayRow row : dbrRows)
    {
      RowView r = new RowView();
      r.add(new CellView(row.getDbEntityName()));
      r.add(new CellView(row.getDbName()));
      r.add(new CellView(row.getStartTime().toString()));
      r.add(new CellView(row.getStatus()));

      // Rows whose type is neither CAPTURE nor REPLAY are not added to either table.
      if (row.getType().equals("CAPTURE"))
        tc.addRow(r);
      else if (row.getType().equals("REPLAY"))
        tr.addRow(r);
    }
    
    // Print captures output
    out.println(MessageUtil.getMessage(verbBundle, "DISCOVERED_CAPTURE_TITLE"));
    // The capture title and table are printed even when no capture rows exist, for example when
    // only replays were found.
    out.println("=====================================================================================");
    tp.printTableString(tc, out);

    // In case of -include_replays option
    // Print replays output
    if (tr.getRows().isEmpty() == false)
    {
      // Two blank lines separate the replay section from the capture table.
      out.println();
      out.println();
      out.println(MessageUtil.getMessage(verbBundle, "DISCOVERED_REPLAY_TITLE"));
      out.println("=====================================================================================");
      tp.printTableString(tr, out);
    }
  }
}
