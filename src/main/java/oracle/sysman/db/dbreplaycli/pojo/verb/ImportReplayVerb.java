/*
 * Implements the emcli import_replays verb, which takes an XML import template from the template
 * option, unmarshals it with JAXB and checks it, then has CliDiscoverImportBean discover, filter
 * and import workload replays, and finally prints a table of the replay rows. execute fixes the
 * order of calls: parseCommandOptions must run first because it sets input, importAll, debug and
 * tpKey, which later steps read. initParams then fills importParams before the bean is built with
 * that map. Each failure maps to a numeric return code, and the application module is released in
 * the finally block on every path.
 */
package oracle.sysman.db.dbreplaycli.pojo.verb;

import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.sysman.db.dbreplay.model.DbReplayModelUtil;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.pojo.DbaWorkloadCapture;
import oracle.sysman.db.dbreplay.pojo.DbaWorkloadReplay;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.xml.cliimport.CliImportData;
import oracle.sysman.db.dbreplay.pojo.xml.cliimport.CredReferenceType;
import oracle.sysman.db.dbreplay.pojo.xml.cliimport.NameType;
import oracle.sysman.db.dbreplay.pojo.xml.cliimport.ReplaysType;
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

public class ImportReplayVerb implements Verb, OptionConstants
{
	/**
	 * Handed unchanged to CliDiscoverImportBean, which runs the discover and import work on this
	 * connection.
	 */
	@VerbContext
	private Connection connection;
	
	/**
	 * Used by initParams as the credential owner when the XML leaves an owner element empty.
	 */
	@VerbContext
	private String emUser;
	
	/**
	 * Supplies every option value plus any option parse messages and error code that
	 * parseCommandOptions reports.
	 */
	@VerbContext
	private CommandOptions opt;
	
	/**
	 * Filled only by initParams with the keys TARGET_NAME through REPLAY_NAME_MAP and then passed
	 * to the bean's constructor, so every key must be set before the bean is created.
	 */
	private HashMap<String, Object> importParams = new HashMap<String, Object>();
	
	/**
	 * Set from the -all flag and passed to filterReplays; it also lets initParams accept a
	 * template that names no replays.
	 */
	private boolean importAll = false; 
	/**
	 * The whole XML template text taken from the template option, not a file path.
	 */
	private String input = null;
	private boolean debug = false;
	
	/**
	 * Stays null until parseCommandOptions succeeds; printResults uses it to choose the table
	 * printer for the requested output format.
	 */
	private TablePrinterKey tpKey = null;
	private Locale locale;
	private ResourceBundle verbBundle;
    
	private static final String ALL_OPT = "all";
	private static final String INPUT_FILE_OPT = "input_file";
	private static final String TEMPLATE_OPT = "template";
	private static final String DEBUG_OPT = "debug";
	
    /**
     * Registers the verb name and version, its help texts and two examples, plus five options:
     * input_file, template, all, the standard output format and debug.
     */
    public static VerbDefinition createVerbDefinition()
    {
        VerbKey vk = new VerbKey("em", "import_replays", "13.1.0.0.0.0");
        VerbDefinition verbDefinition = VerbDefinition.create(vk,
                VerbDefinition.VerbState.PUBLIC, ImportReplayVerb.class);

        // add help group
        String msgclass = DbreplayCliOmsSideMsg.class.getName();
        verbDefinition.addHelpGroup("dbreplay_help_group");
                
        verbDefinition.addSummary(new NLSKey(msgclass,
                "IMPORT_REPLAYS_SUMMARY")); 
        //Add description
        verbDefinition.addDescription(new NLSKey[]{new NLSKey(msgclass,
                "IMPORT_REPLAYS_DESCRIPTION")}); 
        
        //Add see also section
        verbDefinition.addSeeAlso(new String[]{"discover_workloads, import_workloads"});
        
		// Add examples
		verbDefinition.addExample(VerbExample.addExample(new NLSKey(msgclass,
				"IMPORT_REPLAYS_EXAMPLE_DESC_1"), "emcli import_replays\n"
				+ "-all\n"
				+ "-input_file=template:/storage/xml/importReplay_capture121_5Mins.xml"));
		verbDefinition.addExample(VerbExample.addExample(new NLSKey(msgclass,
				"IMPORT_REPLAYS_EXAMPLE_DESC_2"), "emcli import_replays\n"
				+ "-input_file=template:/storage/xml/importReplay_capture121_5Mins.xml"));
		
        //Add verb options 
        verbDefinition.addOption(VerbOption.create (INPUT_FILE_OPT,  
        		VerbOption.OPTION_DATA_TYPE.STRING, false, false,
                "template:<input file path>", new NLSKey (msgclass, "OPTION_INPUT_XML_FILE_TEMPLATE")));
        
        verbDefinition.addOption(VerbOption.create(TEMPLATE_OPT, VerbOption.OPTION_DATA_TYPE.STRING, true,
                false, "input file content", new NLSKey(msgclass, "OPTION_TEMPLATE"), true));
       
        verbDefinition.addOption(VerbOption.create(ALL_OPT,  
            		VerbOption.OPTION_DATA_TYPE.FLAG, false, false,
            		"all", new NLSKey (msgclass, "OPTION_ALL_FOR_IMPORT_REPLAYS")));
        
        // parseCommandOptions reads this option's value under the name "format".
        verbDefinition.addOption(VerbOption.StandardOption.OUTPUT_FORMAT.getVerbOption());

        verbDefinition.addOption(VerbOption.create(DEBUG_OPT, 
        VerbOption.OPTION_DATA_TYPE.FLAG, false, false, "debug", new NLSKey (msgclass, "OPTION_DEBUG"), true));
     
        return verbDefinition;
    }
 
	/**
	 * Returns 0 on success, the option error code, 223 for a bad format, 50 when no replay can be
	 * imported or the input is invalid, 245 when the template cannot be read or parsed, and 51
	 * when printing fails.
	 */
	public int execute(Command command, PrintStream out, PrintStream err)
    {
		locale = command.getLocale();
		verbBundle = ResourceBundle.getBundle(DbreplayCliOmsSideMsg.class.getName(), locale);
		// These three flags are fixed for this verb: discovery includes replays without cleanup,
		// and filtering keeps replays only.
		boolean cleanup = false;
		boolean includeReplays = true;
		boolean replayOnly = true;
		//create am for filter operation
		DbReplayAppModel am = null;
		// Every path overwrites this value before it is used.
		int retCode = -1;
    	try
    	{	
			// Must come before unmarshalling, because this call is what sets input.
			retCode = parseCommandOptions(out, err);
			if(retCode != 0)
				return retCode;
						
			// The context covers the whole cliimport package, and unmarshal wraps the in-memory
			// template string. Malformed XML raises JAXBException, which is reported with code
			// 245.
			JAXBContext context = JAXBContext.newInstance(
					"oracle.sysman.db.dbreplay.pojo.xml.cliimport");
			Unmarshaller unmarshaller = context.createUnmarshaller();
			CliImportData xmlData = (CliImportData) unmarshaller.unmarshal(new InputSource(new StringReader(
					input)));
			
			//Parse input parameters from xml file
			initParams(xmlData);
			
			// filterReplays fills this list; the later emptiness checks and the printed table both
			// depend on it.
			List<CliDiscoverImportBean.CliImportDbreplayRow> dbrRows = new ArrayList<CliDiscoverImportBean.CliImportDbreplayRow>();
			List <DbaWorkloadCapture> discoveredCaptures = new ArrayList <DbaWorkloadCapture>();
			List <DbaWorkloadReplay> discoveredReplays = new ArrayList <DbaWorkloadReplay>();
            
			// Never filled in this method, so importEntities receives an empty capture map.
			Map<String, DbaWorkloadCapture> selectedDbaCaptureMap = new HashMap<String, DbaWorkloadCapture>();
            Map<String, DbaWorkloadReplay> selectedDbaReplayMap = new HashMap<String, DbaWorkloadReplay>();
            
            String jobName = null;
            
            //Create model for discover and import operations
			CliDiscoverImportBean emcliModel = new CliDiscoverImportBean(connection, importParams);
			
			//Get all discovered captures and replays
			emcliModel.loadEntities(discoveredCaptures, 
						            discoveredReplays, 
						            includeReplays, cleanup);
			
			// Returns before the application module exists, so the finally block is handed a null
			// am.
			if(discoveredReplays.isEmpty())
			{
				err.println(MessageUtil.getMessage(verbBundle,  "NO_DBA_REPLAY_FOUND"));
	    		return 50;
			}
			
			// Created only once replays are found; the finally block releases it whether the
			// method returns early or throws.
			am = DbReplayModelUtil.createApplicationModule();
            //Filter discovered captures/replays
			// captures are not selected, an empty capture map is imported
			selectedDbaReplayMap = 
					emcliModel.filterReplays(am, 
							importAll, 
							replayOnly, 
							discoveredReplays, 
							discoveredCaptures, dbrRows);
			
			// An empty list means the filter kept no replay from the template that matches a
			// discovered one.
			if(dbrRows.isEmpty())
			{
				err.println(MessageUtil.getMessage(verbBundle,  "NO_VALID_REPLAY_IMPORT"));
	    		return 50;
			}
			
            jobName = emcliModel.importEntities(am, selectedDbaCaptureMap,  
            								selectedDbaReplayMap);
            
            if(dbrRows.isEmpty())
			{
				err.println(MessageUtil.getMessage(verbBundle,  
											"NO_VALID_REPLAY_IMPORT"));
	    		return 50;
			}
            
            // A null job name only leaves out the success line; the results table is still
            // printed.
            if(jobName != null)
			{
            	out.println(MessageUtil.getMessage(verbBundle, 
					"IMPORT_WORKLOADS_SUCCESSFUL", new String[]{jobName})); 
			}
			printResults(dbrRows, out); /* printout for replay results */
    	}
    	catch(CliDiscoverImportBean.CliDiscoverImportException e)
    	{
    		err.println(MessageUtil.getMessage(verbBundle,  "IMPORT_WORKLOADS_FAILED", 
    							new String[]{e.getMessage()}));
    		if(debug)
    			e.printStackTrace(err);	    		
    		return 50;
    	}
    	catch(IllegalArgumentException e)
    	{    		
    		// Messages from initParams are already localized, so they are printed as they are.
    		err.println(e.getMessage());
    		if(debug)
    			e.printStackTrace(err);
        		return 50;
    	}
    	catch(DataSecurityException e)
    	{    		
    		// DataSecurityException can only come from parseCommandOptions, which declares it.
    		err.println(MessageUtil.getMessage(verbBundle,  "ERR_READING_FILE"));
    		if(debug)
    			e.printStackTrace(err);
    		return 245;
    	}
    	catch (UnsupportedEncodingException e) {
    		// parseCommandOptions declares this exception as well; it is reported as an XML format
    		// error.
    		err.println(MessageUtil.getMessage(verbBundle,  "INVALID_XML_FORMAT"));
    		if(debug)
    			e.printStackTrace(err);
    		return 245;
		}
    	catch (JAXBException e) {
    		err.println(MessageUtil.getMessage(verbBundle,  "ERR_READING_FILE"));
    		if(debug)
    			e.printStackTrace(err);
		    return 245;
		}
    	catch(IOException ioe)
    	{
    		// printResults is the only call in the try block that declares IOException, so this
    		// code (51) means the table output failed.
    		err.println(MessageUtil.getMessage(verbBundle,  "ERR_PRINTING_RESULTS"));
    		if(debug)
    			ioe.printStackTrace(err);
    		return 51;
    	}	   
    	finally
        {
    		// Runs for the early returns too, so the streams are flushed and the module released
    		// on every exit.
    		DbReplayModelUtil.releaseApplicationModule(am);
            out.flush();
            err.flush(); 
        }
		// Reached only when the try block finishes without returning or throwing.
		return 0;
    }
	
	/**
	 * Returns 0 once all fields are set, the framework's option error code if option parsing
	 * failed, or 223 if the output format cannot be turned into a table printer key.
	 */
	private int parseCommandOptions(PrintStream out, PrintStream err ) 
			throws DataSecurityException, UnsupportedEncodingException
	{
		String format = null; 	//output format
		
		// Option messages are printed even when the error code is 0.
		if(opt.getOptionMessages() != null)
			err.print(opt.getOptionMessages());
		
		int errCode = opt.getOptionErrCode();
	    // Returns before any field is set, and execute passes this code back unchanged.
	    if(errCode != 0) 	//return value read from options
	    	return errCode; 
		
		//Get all options
		importAll =  opt.getBooleanArg(ALL_OPT);
		
		debug = opt.getBooleanArg(DEBUG_OPT);
		
		input = opt.getStringArg(TEMPLATE_OPT);

		//Get output format
		format = opt.getStringArg("format");
		
		ParseUtils pu = new ParseUtils(err, verbBundle, opt);
		// A null key means the format was rejected, and the verb stops with code 223.
		tpKey = pu.parseTablePrinterKey(false, format);
		if(tpKey == null) //error parsing format
			return 223;
		
		// The debug notice is printed only after every option has been read successfully.
		if(debug)
			out.println(MessageUtil.getMessage(verbBundle, "DEBUG_ENABLED"));
		
		return 0;
	}
	
	
	/**
	 * Checks the unmarshalled template and fills importParams, throwing IllegalArgumentException
	 * with a localized message when the input is rejected. A throw can leave the map partly
	 * filled, but execute then returns 50, so the partial map never reaches the bean.
	 */
	private void initParams(CliImportData importXml) throws IllegalArgumentException
	{		
		String targetName = importXml.getTargetName();
		String targetType = importXml.getTargetType();
		String dbHostName = importXml.getDbHostName();
		String dirPath = importXml.getDirectoryPath();
		String dbCredName = null;
		String dbCredOwner = null;
		String hostCredName = null;
		String hostCredOwner = null;
		
		
		CredReferenceType dbCredRefType = importXml.getDbCredRef();
		CredReferenceType hostCredRefType = importXml.getDbHostCredRef();
		
		//populate import credential input parameters
		if(dbCredRefType == null) {
			String exMsg = MessageUtil.getMessage(verbBundle,  
											"MISSING_REQUIRED_ELEMENTS");
			throw new IllegalArgumentException(exMsg);
		}
		dbCredName = dbCredRefType.getCredName();		
		// An empty owner falls back to the signed-in EM user, so owners are not part of the
		// emptiness check below.
		dbCredOwner = DbreplayPojoUtil.isEmpty(dbCredRefType.getCredOwner()) ? emUser : dbCredRefType.getCredOwner();
		
		if(hostCredRefType == null)  {
			String exMsg = MessageUtil.getMessage(verbBundle,  
											"MISSING_REQUIRED_ELEMENTS");
			throw new IllegalArgumentException(exMsg);
		}
		hostCredName = hostCredRefType.getCredName();
		hostCredOwner = DbreplayPojoUtil.isEmpty(hostCredRefType.getCredOwner()) ? emUser : hostCredRefType.getCredOwner();
			
		//Check for empty or null inputs
		if(DbreplayPojoUtil.isEmpty(targetName) ||
		   DbreplayPojoUtil.isEmpty(targetType) ||
		   DbreplayPojoUtil.isEmpty(dbHostName) ||
		   DbreplayPojoUtil.isEmpty(dirPath) ||
		   DbreplayPojoUtil.isEmpty(dbCredName) ||
		   DbreplayPojoUtil.isEmpty(hostCredName) )
			{
				String exMsg = MessageUtil.getMessage(verbBundle,  
					"MISSING_REQUIRED_ELEMENTS");
		
				throw new IllegalArgumentException(exMsg);
			}
			
		importParams.put("TARGET_NAME", targetName);
		importParams.put("TARGET_TYPE", targetType);
		importParams.put("HOST_TARGET_NAME", dbHostName);
		importParams.put("DIR_PATH", dirPath);
		importParams.put("DB_CRED_NAME", dbCredName);
		importParams.put("DB_CRED_OWNER", dbCredOwner);
		importParams.put("DB_HOST_CRED_NAME", hostCredName);
		importParams.put("DB_HOST_CRED_OWNER", hostCredOwner);
		importParams.put("IS_CONSOLIDATED_DIR", importXml.isConsolidatedDirectory());
				
		//no captures are named here, the capture name map stays empty
		HashMap<String, String> captureNamesMap = new HashMap<String, String>();
		importParams.put("CAPTURE_NAME_MAP", captureNamesMap);
		
        //<targetDbEntityName, Map<targetDbName, emName>>
		Map<String, Map<String, String>> replayNamesMap = new HashMap<String, Map<String, String>>();
		
		ReplaysType replaysType = importXml.getReplays();
		
		// The replays element is required even with -all, because the task name comes from it.
		if(replaysType == null)
		{
			String exMsg = MessageUtil.getMessage(verbBundle,  
					"MISSING_REQUIRED_ELEMENTS");
    
			throw new IllegalArgumentException(exMsg);
		}
		String taskName = replaysType.getTaskName();
		if(DbreplayPojoUtil.isEmpty(taskName))
		{
			String exMsg = MessageUtil.getMessage(verbBundle,  
					"MISSING_REQUIRED_ELEMENTS");
   
			throw new IllegalArgumentException(exMsg);
		}
			  
		importParams.put("TASK_NAME", taskName);
		
		// Each entry is checked in document order, and the first invalid or conflicting entry
		// stops the whole import.
		List<NameType> replayNames = replaysType.getReplay();
		Set<String> replayEmDbEntityNamesSet = new HashSet<String>();
		  
		for(NameType replay: replayNames)
		{
			String emEntityName = replay.getNameInEm();
			String dbEntityName = replay.getNameInTarget();
			String targetDbName = replay.getTargetDbName();
			  
			// The duplicate key is prefixed with the length of the EM name, so the pairs ("ab", "c")
			// and ("a", "bc") produce different keys.
			String emDbEntityNameKey = String.valueOf(emEntityName).length() + ":" + emEntityName + dbEntityName;
			// The target database name is not checked here; null is allowed and handled by the map
			// rules further down.
			if(!DbreplayPojoUtil.isValidEntityName(emEntityName) || DbreplayPojoUtil.isEmpty(dbEntityName))
			{
				String exMsg = MessageUtil.getMessage(verbBundle,  
					"INVALID_REPLAY_NAME_INPUT");
    
				throw new IllegalArgumentException(exMsg);
			}
			else
			{
				/* the same EM name and target name pair cannot be given twice */
				if(replayEmDbEntityNamesSet.contains(emDbEntityNameKey))
				{
					String exMsg = MessageUtil.getMessage(verbBundle,  
							"IMPORT_DUPLICATE_REPLAY_EM_NAME_FAILURE_STATUS", 
							    emEntityName);
    
					throw new IllegalArgumentException(exMsg);
				}
				
				replayEmDbEntityNamesSet.add(emDbEntityNameKey); 

				// Outer keys are names in the target, and each inner map links a target database
				// name, which may be null, to the EM name.
				Map<String, String> targetDbEmNameMap = replayNamesMap.get(dbEntityName);
				if(targetDbEmNameMap == null) {
					targetDbEmNameMap = new HashMap<String, String>();
				}
				
				if(!targetDbEmNameMap.containsKey(targetDbName))
				{
					//either every entry names a target database or a single entry names none
					boolean ambiguousEntry = ((targetDbName != null && targetDbEmNameMap.containsKey(null)) ||
							(targetDbName == null  && (!targetDbEmNameMap.containsKey(null) && targetDbEmNameMap.size() > 0)));

					// For target name R1, entries with database T1 and then none give: a null
					// database, a map without a null key, size 1, so the entry is ambiguous. None
					// and then T1 also fails, because the map already holds the null key.
					if(ambiguousEntry)
					{
						String exMsg = MessageUtil.getMessage(verbBundle,  
							   "IMPORT_SINGLE_NULL_TARGET_DB_FAILURE_STATUS",
							    dbEntityName);
						throw new IllegalArgumentException(exMsg);
					}
					
					targetDbEmNameMap.put(targetDbName, emEntityName);
					// Putting the inner map back is needed only when it was just created; for an
					// existing map it replaces the entry with the same object.
					replayNamesMap.put(dbEntityName, targetDbEmNameMap);
				}
				else
				{
					// The same database already mapped for this target name means a non-null
					// database was given twice, or a second entry without a database was given.
					if(targetDbName != null)
					{
						String exMsg = MessageUtil.getMessage(verbBundle,  
								  "IMPORT_DUPLICATE_REPLAY_TARGET_NAME_FAILURE_STATUS", 
								  targetDbName);
						throw new IllegalArgumentException(exMsg);
					}
					else
					{
						String exMsg = MessageUtil.getMessage(verbBundle,
							   "IMPORT_AMBIGUOUS_REPLAY_NAME_FAILURE_STATUS", 
								   dbEntityName);
						throw new IllegalArgumentException(exMsg);		
					}
				}
			}
		}
		 
		// With -all, an empty replays list is accepted.
		if(replayNamesMap.isEmpty() && !importAll)
		{
			String exMsg = MessageUtil.getMessage(verbBundle,  
					"NO_DBA_REPLAY_IMPORT");
			throw new IllegalArgumentException(exMsg);
		}
		 
		// Stored only after every entry has passed, so the bean never sees a partly checked name
		// map.
		importParams.put("REPLAY_NAME_MAP", replayNamesMap);
	}

	/**
	 * Builds a table with five columns, capped at widths 15, 15, 15, 25 and 40. Only rows whose
	 * type is "REPLAY" are added, and nothing at all is printed when there are none.
	 */
	private void printResults(List<CliDiscoverImportBean.CliImportDbreplayRow> dbrRows, PrintStream out) throws IOException
	{
		//Column Header Names

		String HEADER_EM_NAME = MessageUtil.getMessage(verbBundle,  
				"HEADER_EM_NAME");

		String HEADER_NAME = MessageUtil.getMessage(verbBundle,  
				"HEADER_NAME");

		String HEADER_DB_NAME = MessageUtil.getMessage(verbBundle,  
				"HEADER_DB_NAME");

		String HEADER_START_TIME = MessageUtil.getMessage(verbBundle,  
				"HEADER_START_TIME");

		String HEADER_STATUS = MessageUtil.getMessage(verbBundle,  
				"HEADER_IMPORT_STATUS");

		
		// The printer depends on the format chosen in parseCommandOptions, for example table or
		// script output.
		TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(tpKey);

		
		
		ColumnHeader emEntityNameHeader = new ColumnHeader(HEADER_EM_NAME);
		emEntityNameHeader.setMaxWidth(15);
		
		ColumnHeader dbEntityNameHeader = new ColumnHeader(HEADER_NAME);
		dbEntityNameHeader.setMaxWidth(15);
		
		ColumnHeader dbNameHeader = new ColumnHeader(HEADER_DB_NAME);
		dbNameHeader.setMaxWidth(15);
		
		ColumnHeader startTimeHeader = new ColumnHeader(HEADER_START_TIME);
		startTimeHeader.setMaxWidth(25);
		
		ColumnHeader statusHeader = new ColumnHeader(HEADER_STATUS);
		statusHeader.setMaxWidth(40);

		//TableView is a collection of RowView objects e.g the rows, flat
		//RowView is a collection of CellView objects
		TableView tr = new TableView();
		
		tr.addHeader(emEntityNameHeader);
		tr.addHeader(dbEntityNameHeader);
		tr.addHeader(dbNameHeader);
		tr.addHeader(startTimeHeader);
		tr.addHeader(statusHeader);

		for(CliDiscoverImportBean.CliImportDbreplayRow row: dbrRows)
		{	
			RowView r = new RowView();
			r.add(new CellView(row.getEmEntityName()));
			r.add(new CellView(row.getDbEntityName()));
			r.add(new CellView(row.getDbName()));
			r.add(new CellView(row.getStartTime().toString()));
			r.add(new CellView(row.getStatus()));

			// Cells are built for every row, but rows of any other type are left out of the table.
			if(row.getType().equals("REPLAY"))
				tr.addRow(r);
		}

		// The title and the separator line appear only when at least one replay row was added.
		if(!tr.getRows().isEmpty())
		{
			out.println(MessageUtil.getMessage(verbBundle,  
					"IMPORTED_REPLAY_TITLE"));

			out.println("===============================================================================================");

			tp.printTableString(tr, out);
		}
	}
}
