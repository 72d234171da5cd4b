/*
 * Implements a command-line verb that runs one TDE operation against a database target and prints
 * the outcome. execute parses the options into instance fields, turns limit_rows into a number,
 * and picks a table printer. It then hands off to executeTDEOperation, which validates the inputs
 * and opens a target connection from the connect_as credentials. It dispatches on the operation
 * string to tablespace scheduling, keystore management or a listing, then writes an audit record.
 * The helpers read the fields that execute fills, so execute must run first. Each branch either
 * prints a table itself or leaves a message in resultMsg, which execute prints last.
 */
package oracle.sysman.db.adm.sec.tde.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.sec.emcli.EMCLIVerbUtil;
import oracle.sysman.db.datasecurity.tde.DBTablespace;
import oracle.sysman.db.datasecurity.tde.tablespace.TablespaceManager;
import oracle.sysman.db.datasecurity.tde.tablespace.TablespaceOperationService;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.ParseUtils;
import oracle.sysman.emSDK.emCLI.verb.SQLError;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.CellView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.ColumnHeader;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.RowView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterFactory;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TableView;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.adm.security.tde.TDEUtilBean;

/**
 * This class implements the TDE operations verb for EMCLI.
 * This class gets the input parameters for a perticular operation and
 * will do the validation for input parameters and will report an error in case of any invalid input(s).
 * 
 */

public class TDEOperationVerb implements Verb, TDEOperationConstants
{
	/**
	 * Repository connection given by the caller and never closed here. It runs the target
	 * existence query and is passed on when the target connection is resolved.
	 */
	private Connection       	m_repConn       = null; // connection to repository
	/**
	 * Owner used to look up a named credential when connect_as gives DBNamedCreds without a
	 * DBCredsOwner part.
	 */
	private String           	m_emUser        = null; // emUser that logged in EMCLI
	/**
	 * Audit operation name; it is checked with isAuditOn and also becomes the type of the audit
	 * record.
	 */
	public static final String	AUDIT_OP_TDE_OPERATION = "TDE_OPERATION";	
	private AuditService     	as              = null; //Auditing service instance
	private AuditRecord         audRecord       = null; //Audit record instance
	/**
	 * Set from the return code just before the audit record is built; it chooses FAILURE or
	 * SUCCESS as the record status.
	 */
	private boolean             m_auditFailed   = false; //whether the audited operation failed
	private EMSecurityContext 	sc 				= null;    

	private String m_targetType = null;

	private String m_targetName = null;

	/**
	 * Raw connect_as text. validateParams accepts four shapes, and getTargetConnection splits it
	 * on ';' and ':' to build credentials.
	 */
	private String m_connectAs  = "";

	private String m_hostCreds  = null;

	private String m_operation = "";

	private String m_offlineOption = "";

	private String m_tablespace_name = null;

	/**
	 * The initial values of this and the other option fields are replaced when execute reads the
	 * parsed options, so they do not act as defaults.
	 */
	private String m_algorithm = "AES256";

	/**
	 * Read by the online branches; only "yes", in any letter case, turns keep on.
	 */
	private String m_keepOption = "no";

	private String m_parallelOfflineExec = "no";

	private String m_wallet_location = "";

	private String m_wallet_password = null;
	
	private String m_wallet_new_password = null;
	
	private String m_masterKeyTag = "";

	/**
	 * Three-way switch for list_tablespaces: "yes" lists encrypted tablespaces, "no" or null lists
	 * unencrypted ones, and any other value lists all of them.
	 */
	private String m_encrypted_ts = "no";

	private String m_keystore_status = null;
	
	private String m_keystore_type = null;
	
	private String m_keystore_backupId = null;
	
	private String m_keystore_backupLocation = null;

	/**
	 * Row limit parsed from limit_rows by convertStrtoNum; defaultArgs supplies "25" when the
	 * option is absent.
	 */
	private Integer  m_maxRow    = null;

	private boolean m_noHeader = false;
	
	/**
	 * Chosen from the script and format options; both table-printing branches pass it to
	 * TablePrinterFactory.
	 */
	private TablePrinterKey m_tpKey = null;

	/**
	 * Created fresh on each target connection; the online rekey branch asks it for the
	 * target-specific separator.
	 */
	private TDEUtilBean tdeUtil;

	/**
	 * Map returned by the tablespace scheduling services. Only its SUCCESS and FAILURE_MSG keys
	 * are read.
	 */
	Map<String, String> result = new HashMap<String, String>();

	/**
	 * Outcome text that execute prints after dispatch. It stays "" when a branch prints a table or
	 * when validation returns early.
	 */
	String resultMsg = "";
	
	private SQLError            m_sqlError    = new SQLError();

	// Message Logger
	static Log4jLogger cat = Log4jLogger.getInstance("oracle.sysman.db.adm.sec.tde.emcli");

	/** Possible Options for options of type 'Integer' */
	private static final Integer zero        = new Integer(0);
	private static final Integer one         = new Integer(1);
	/**
	 * Maps accepted value strings to Integer codes; convertStrtoNum consults it for any option
	 * name other than limit_rows.
	 */
	private static final HashMap s_optionTypes = new HashMap();

	/**
	 * Returns a row only when the current user passes GC$USER.check_priv for CONFIGURE_TARGET.
	 */
	public static final String EM_CURRENT_USER_HASPRIV =        	"select 1 from dual where GC$USER.check_priv(p_priv_name=> 'CONFIGURE_TARGET')= 1";
	/**
	 * Resolves a target GUID from the name (bind 1) and type (bind 2); validateParams uses it as
	 * its existence check.
	 */
	public static final String EM_TARGET_CHECK =                  "select mgmt_target.get_target_guid( target_name_in =>? , target_type_in=>?) from dual"; 

	/** locale-specific resource bundle */
	private ResourceBundle rb = null;

	/**
	 * Constructor
	 *@param repConn
	 * repository connection instance
	 *@param emUser
	 * emUser that logged in EMCLI 
	 */
	public TDEOperationVerb(Connection repConn, String emUser)
	{     	

		// The constructor only stores its arguments; all other state is set when execute runs.
		this.m_repConn = repConn;
		this.m_emUser = emUser;
	}

	/**
	 * Executes the TDE operation verb.
	 *@param command
	 * Command obtained from Command Line
	 *@param out
	 * PrintStream to provide the result output
	 *@param err
	 * PrintStream to provide the error-log if present
	 * 
	 * @return exitCode
	 * 0 on success, 223 on error.
	 */
	public int execute(Command command, PrintStream out, PrintStream err)
	{
		int retcode = 0;

		// get locale info.
		Locale locale = command.getLocale();

		// Locale-specific bundle behind every message key that this class and ParseUtils report.
		rb = ResourceBundle.getBundle(TDEOperationOMSSideMsg.class.getName(), locale);
		// The result is discarded; the call only makes sure the CLIMsg bundle loads, since
		// getBundle throws MissingResourceException when no bundle is found.
		ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
		// The security context supplies the audit service that createEMAuditLog uses at the end of
		// a dispatched operation.
		sc = EMSecurityContext.getSecurityContext ();
		as = sc.getAuditService();

		// Set default argument values
		HashMap defaultArgs = new HashMap();
		// Defaults apply when an option is omitted; limit_rows falls back to "25", which
		// convertStrtoNum then parses to 25.
		defaultArgs.put("tablespace", "");
		defaultArgs.put("algorithm","");
		defaultArgs.put("keep", "");
		defaultArgs.put("wallet_password", "");
		defaultArgs.put("wallet_location", "");
		defaultArgs.put("limit_rows", "25");

		// The option names in this spec must match the keys passed to getStringArg and
		// getBooleanArg below, or those values cannot be read.
		CommandOptions opt = new CommandOptions("target_name:s,target_type:s,connect_as:s,operation=s,tablespace:s,algorithm:s,keystore_status:s,keystore_type:s,keep:s,wallet_password:s,wallet_new_password:s,wallet_location:s,backup_location:s,backup_id:s,backup_location:s,encrypted:s,limit_rows:s,noheader!,script!,format:s,master_key_tag:s,host_creds:s,validate_only:s,separator:sm,subseparator:sm", defaultArgs);
		// Reports parse and validation errors to err, using message keys looked up in rb.
		ParseUtils pu = new ParseUtils(err, rb, opt);

		// read command options
		int errCode = opt.readOptions(command.getOptions(), locale);

		// print messages from readOptions()
		if(opt.getOptionMessages() != null)
		{
			// Option messages are printed before the error check, so warnings appear even when
			// errCode is 0.
			err.print(opt.getOptionMessages());
		}

		if(errCode != 0)
		{
			// 223 is the failure exit code every path in this class returns.
			return 223;
		}

		// The parsed values are copied into fields with no checks here; each operation validates
		// only the fields it needs inside executeTDEOperation.
		m_targetName = opt.getStringArg("target_name");

		m_targetType = opt.getStringArg("target_type");

		m_connectAs = opt.getStringArg("connect_as");

		m_hostCreds = opt.getStringArg("host_creds");		

		m_operation = opt.getStringArg("operation");

		m_tablespace_name = opt.getStringArg("tablespace");

		m_algorithm = opt.getStringArg("algorithm");

		m_keepOption = opt.getStringArg("keep");		

		// Kept as text until convertStrtoNum parses it, so a bad value is reported under the
		// limit_rows key.
		String maxRow = opt.getStringArg("limit_rows");

		m_noHeader = opt.getBooleanArg("noheader");

		m_wallet_password = opt.getStringArg("wallet_password");

		m_wallet_location = opt.getStringArg("wallet_location");

		m_masterKeyTag = opt.getStringArg("master_key_tag");

		m_encrypted_ts = opt.getStringArg("encrypted");
		
		m_keystore_status = opt.getStringArg("keystore_status");
		
		m_keystore_type = opt.getStringArg("keystore_type");
		
		m_keystore_backupId = opt.getStringArg("backup_id");
		
		m_keystore_backupLocation = opt.getStringArg("backup_location");
		
		m_wallet_new_password = opt.getStringArg("wallet_new_password");

		// For example, "25" stores 25 in m_maxRow and returns 0, while "abc" reports an error and
		// returns 223.
		retcode = convertStrtoNum(pu, maxRow, "limit_rows");

		if (retcode != 0 )
		{	  	
			return retcode;
		}

		// Set the TablePrinter key object if values are passed 
		boolean script = opt.getBooleanArg("script");
		String format = opt.getStringArg("format");
		// A null key means script and format could not be turned into a printer choice, so execute
		// stops with 223.
		m_tpKey = pu.parseTablePrinterKey(script, format);
		if(m_tpKey == null)
		{
			return 223;
		}

		cat.info(" Before executeTDEOperation - operation :"+ m_operation);

		// Verify target and execute operation
		retcode = executeTDEOperation(pu, out, err, locale, command);

		cat.info(" After executeTDEOperation : "+ m_operation+" and the result is :"+resultMsg);


		// Branches that print a table write straight to out and leave resultMsg as "", so this
		// prints nothing extra for them.
		out.print(resultMsg);
		return retcode;
	}	

	

	/**
	 * Validates that the target exists and that 'connect_as' is given and well-formed.
	 * Skipped for the 'list_databases' operation.
	 * 
	 *@param pu
	 *@param rb
	 * @return 0 on success, 223 on error
	 */
	private final int validateParams(ParseUtils pu, ResourceBundle rb)
	{
		// Validate the operation. If 'list_databases' then it is possible the target name and type is missing in some cases.
		if("list_databases".equals(m_operation))
		{
			// list_databases skips the target and connect_as checks because its lookup takes
			// target name and type as filters, which may be missing.
			return 0;
		}


		//check for target existance.  
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
			// Only a SQLException while preparing or running the query is reported as
			// TARGET_DOES_NOT_EXIST_ERR.
			pstmt = m_repConn.prepareStatement(EM_TARGET_CHECK);

			pstmt.setString(1, m_targetName);
			pstmt.setString(2, m_targetType);

			rs = pstmt.executeQuery();
		}
		catch(SQLException e)
		{
			String[] args =  {m_targetName, m_targetType};
			pu.handleParseError("TARGET_DOES_NOT_EXIST_ERR", args);
			return 223;
		}
		finally
		{
			// The finally block closes the statement and result set on both paths, including
			// before the return 223 in the catch.
			JDBCUtil.close(pstmt, rs);
		}

		// connect_as is mandatory for every operation that reaches this point; a null, empty or
		// whitespace-only value is rejected as CONNECTAS_MUST_MSG.
		if(m_connectAs != null && !m_connectAs.trim().equals(""))
		{
			// String.matches needs the whole text to match, and the shapes are tried in turn. For
			// example, "DBUserName:u;DBPassword:p" passes the second shape and "DBNamedCreds:C1"
			// passes the third. Anything that fits none of the four shapes is rejected as
			// INVALID_CONNECT_AS.
			if( !(m_connectAs.matches("DBUserName:.*;DBPassword:.*;DBRole:.*" ) ) )
			{
				if(!(m_connectAs.matches("DBUserName:.*;DBPassword:.*" )) )
				{
					if( !(m_connectAs.matches("DBNamedCreds:.*" )) )
					{
						if( !(m_connectAs.matches("DBCredsOwner:.*;DBNamedCreds:.*" )) )
						{
							pu.handleParseError("INVALID_CONNECT_AS", new String[0]);
							return 223;
						}
					}
				}
			}
		}
		else
		{
			pu.handleParseError("CONNECTAS_MUST_MSG", new String[0]);
			return 223;
		}

		return 0;
	} 

	/**
	 * This method is invoked to validate and execute the inputs.   
	 * 
	 *@param pu
	 *@param out
	 *@param err
	 *@param locale
	 *@param command
	 * @return 0 on success, 223 on error
	 */
	private int executeTDEOperation(ParseUtils pu, PrintStream out, PrintStream err, Locale locale, Command command) 
	{
		cat.info(" Inside executeTDEOperation - start ");

		int retcode = 0;

		// A null or blank operation is rejected before any repository or target work starts.
		if(  ( m_operation == null || m_operation.trim().length() == 0 ) )
		{			
			pu.handleParseError("INVALID_TDE_OPERATION", new String[0]);
			return 223;
		}

		// Target existence and connect_as are checked first, so failures there are reported before
		// the blank-name checks below.
		retcode = validateParams(pu, rb);

		if(retcode != 0 )
		{			
			return 223;
		}


		if( !"list_databases".equals(m_operation) )
		{

			if(m_connectAs != null && !m_connectAs.trim().equals(""))
			{
				if( !(m_connectAs.matches("DBUserName:.*;DBPassword:.*;DBRole:.*" ) ) )
				{
					if(!(m_connectAs.matches("DBUserName:.*;DBPassword:.*" )) )
					{
						if( !(m_connectAs.matches("DBNamedCreds:.*" )) )
						{
							if( !(m_connectAs.matches("DBCredsOwner:.*;DBNamedCreds:.*" )) )
							{
								pu.handleParseError("INVALID_CONNECT_AS", new String[0]);
								return 223;
							}
						}
					}
				}
			}

			// For every operation except list_databases, a blank target name or type stops
			// processing before any target connection is made.
			if(m_targetName == null || m_targetName.trim().length() == 0)
			{
				pu.handleParseError("INVALID_TARGET_NAME", new String[0]);
				return 223;
			}

			if(m_targetType == null || m_targetType.trim().length() == 0)
			{
				pu.handleParseError("INVALID_TARGET_TYPE", new String[0]);
				return 223;
			}			
		}

		// Declared outside the try so the finally block can close it whatever path is taken.
		EMConnection conn = null;
		try
		{


			// list_databases works from the repository through WalletManager and never opens a
			// target connection.
			if( "list_databases".equals(m_operation) )
			{

				cat.debug(" Inside TDE_LIST_OF_DATABASES block ");

			 	List<WalletBean> listOfDatabasesWithWallet = null;

				// The keystore_status and keystore_type options are passed through as filters on
				// the listing.
				listOfDatabasesWithWallet = WalletManager.getListOfDatabases(m_targetName, m_targetType, m_keystore_status, m_keystore_type);
				
				// A null or empty list produces NO_DETAILS_AVAILABLE instead of a table.
				if( listOfDatabasesWithWallet != null && listOfDatabasesWithWallet.size() > 0 )
				{
					// The headers are added in the order target name, target type, keystore
					// status, keystore type, location. Each row below adds its cells in that same
					// order so the columns line up.
					TableView t = new TableView();

					ColumnHeader targetName = new ColumnHeader(MessageUtil.getMessage(rb, "TARGET_NAME"));
					targetName.setMaxWidth(35);
					
					ColumnHeader targetType = new ColumnHeader(MessageUtil.getMessage(rb, "TARGET_TYPE"));
					targetType.setMaxWidth(20);
					
					t.addHeader(targetName);    		  	
					t.addHeader(targetType);
					
					ColumnHeader keystoreStatus = new ColumnHeader(MessageUtil.getMessage(rb, "KEYSTORE_STATUS"));
					keystoreStatus.setMaxWidth(20);
					t.addHeader(keystoreStatus);
					
					ColumnHeader keystoreType = new ColumnHeader(MessageUtil.getMessage(rb, "KEYSTORE_TYPE"));
					keystoreType.setMaxWidth(20);
					t.addHeader(keystoreType);
					
					ColumnHeader keystoreLocation = new ColumnHeader(MessageUtil.getMessage(rb, "KEYSTORE_LOCATION"));
					keystoreLocation.setMaxWidth(40);
					t.addHeader(keystoreLocation);
					

					for(WalletBean info : listOfDatabasesWithWallet)
					{						
						RowView r = new RowView();
						r.add(new CellView(info.getTargetName()));
						r.add(new CellView(info.getTargetType()));
						r.add(new CellView(info.getStatus().getValue()));
						r.add(new CellView(info.getKeystoreType().getValue()));
						r.add(new CellView(info.getLocation()));
						
						t.addRow(r);
					}					

					// The noheader option hides the header row; the printer is chosen from m_tpKey
					// and writes straight to out.
					t.setShowHeaders(!isNoHeader());

					TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(m_tpKey);

					tp.printTableString(t, out, command); 
				}		  	
				else
				{
					resultMsg = MessageUtil.getMessage(rb,"NO_DETAILS_AVAILABLE")+"\n";
				}
			}
			else
			{

				// make connection with target database
				conn = getTargetConnection();

				// The target connection must exist before this bean, which wraps it.
				tdeUtil = new TDEUtilBean(conn);

				// check for DB version
				conn.isVersionEqualOrHigher("12.2");

				// Every tablespace branch follows the same steps: validate its fields, build a
				// DBTablespace named by the tablespace option, call a scheduling service, then map
				// SUCCESS or FAILURE_MSG to a message and return code.
				if("make_tablespace_offline".equals(m_operation))
				{
					cat.debug(" Inside offline tablespace operation block ");
					
					// Offline operations need only the tablespace name; algorithm and keep are not
					// checked.
					int validationResult = validate_TABLESPACE_ARG_KEY_VALUE_INPUT(pu);
					if(validationResult != 0 )
					{			
						return 223;
					}					

					DBTablespace ts = new DBTablespace();			            

					ts.setName(m_tablespace_name);

					// The scheduling result is read from the map rather than from an exception, so
					// a failure here still reaches the audit step.
					result = TablespaceOperationService.scheduleOfflineTablespaceOperation(conn, ts, null, true);
					
					//Fetch the Success and Failure keys.
					String successKeyValue = result.get("SUCCESS");
					String failureKeyValue = result.get("FAILURE_MSG");
										
					
					// Failure means SUCCESS is null or empty. For example, {FAILURE_MSG="x"}
					// yields MAKE_TS_OFFLINE_ERROR with the arguments x and the tablespace name,
					// and exit code 223.
					if( !(successKeyValue != null && !(successKeyValue.length() == 0)) ) 
					{
						//Failure
						resultMsg = MessageUtil.getMessage(rb, "MAKE_TS_OFFLINE_ERROR", new String[]{failureKeyValue,m_tablespace_name}) + "\n";	
						retcode = 223;
					}
					else
					{
						//Success
						resultMsg = MessageUtil.getMessage(rb, "MAKE_TS_OFFLINE_SUCCESS", new String[]{successKeyValue,m_tablespace_name}) + "\n";
					}		

				}
				else if("make_tablespace_online".equals(m_operation))
				{
					cat.debug(" Inside online tablespace operation block ");
					
					int validationResult = validate_TABLESPACE_ARG_KEY_VALUE_INPUT(pu);
					if(validationResult != 0 )
					{			
						return 223;
					}					

					DBTablespace ts = new DBTablespace();			            

					ts.setName(m_tablespace_name);

					// Same steps as the offline branch above, using the online scheduler and the
					// MAKE_TS_ONLINE messages.
					result = TablespaceOperationService.scheduleOnlineTablespaceOperation(conn, ts, null, true);
					
					//Fetch the Success and Failure keys.
					String successKeyValue = result.get("SUCCESS");
					String failureKeyValue = result.get("FAILURE_MSG");
										
					if( !(successKeyValue != null && !(successKeyValue.length() == 0)) ) 
					{
						//Failure
						resultMsg = MessageUtil.getMessage(rb, "MAKE_TS_ONLINE_ERROR", new String[]{failureKeyValue,m_tablespace_name}) + "\n";	
						retcode = 223;
					}
					else
					{
						//Success
						resultMsg = MessageUtil.getMessage(rb, "MAKE_TS_ONLINE_SUCCESS", new String[]{successKeyValue,m_tablespace_name}) + "\n";
					}		
				}
				else if("encrypt_tablespace_online".equals(m_operation))
				{
					cat.debug(" Inside online encrypt tablespace block ");
					
					// Online encryption needs the tablespace name, the algorithm and the keep
					// option all to be non-blank.
					int validationResult = validate_ONLINE_TABLESPACE_KEY_VALUE_INPUT(pu, true, true);
					if(validationResult != 0 )
					{			
						return 223;
					}
					
					boolean keepOption = false;
					
					// Any keep value other than "yes", in any letter case, such as "no" or
					// "maybe", leaves keepOption false.
					if( "yes".equalsIgnoreCase(m_keepOption) )
					{
						keepOption = true;
					}

					DBTablespace ts = new DBTablespace();	

					ts.setName(m_tablespace_name);
					
					ts.setEncryptionAlgo(m_algorithm);
					
					//before scheduling the job get the datafile details from target db 
					TablespaceManager.updateDatafilesForTheGivenTablespace(conn, ts);
					
					// The datafile details fetched just above are attached to ts before the
					// encryption job is scheduled.
					result = TablespaceOperationService.scheduleTablespaceEncryption(conn, ts, keepOption, null, true);
					
					//Fetch the Success and Failure keys.
					String successKeyValue = result.get("SUCCESS");
					String failureKeyValue = result.get("FAILURE_MSG");
										
					
					if( !(successKeyValue != null && !(successKeyValue.length() == 0)) ) 
					{
						//Failure
						resultMsg = MessageUtil.getMessage(rb, "ENCRYPT_TS_ONLINE_ERROR", new String[]{failureKeyValue,m_tablespace_name}) + "\n";	
						retcode = 223;
					}
					else
					{
						//Success
						resultMsg = MessageUtil.getMessage(rb, "ENCRYPT_TS_ONLINE_SUCCESS", new String[]{successKeyValue,m_tablespace_name}) + "\n";
					}
				}
				else if("decrypt_tablespace_online".equals(m_operation))
				{
					cat.debug(" Inside online decrypt tablespace block ");
					
					// Decryption passes algoCheck false because it sets no algorithm on the
					// tablespace; name and keep are still required.
					int validationResult = validate_ONLINE_TABLESPACE_KEY_VALUE_INPUT(pu, true, false);
					if(validationResult != 0 )
					{			
						return 223;
					}					
					
					boolean keepOption = false;
					
					if( "yes".equalsIgnoreCase(m_keepOption) )
					{
						keepOption = true;
					}					

					DBTablespace ts = new DBTablespace();			            

					ts.setName(m_tablespace_name);
					
					//before scheduling the job get the datafile details from target db 
					TablespaceManager.updateDatafilesForTheGivenTablespace(conn, ts);

					// keepOption is computed the same way as in the encrypt branch and is passed
					// to the decryption scheduler.
					result = TablespaceOperationService.scheduleTablespaceDecryption(conn, ts, keepOption, null, true);
					
					//Fetch the Success and Failure keys.
					String successKeyValue = result.get("SUCCESS");
					String failureKeyValue = result.get("FAILURE_MSG");
										
					if( !(successKeyValue != null && !(successKeyValue.length() == 0)) ) 
					{
						//Failure
						resultMsg = MessageUtil.getMessage(rb, "DECRYPT_TS_ONLINE_ERROR", new String[]{failureKeyValue,m_tablespace_name}) + "\n";	
						retcode = 223;
					}
					else
					{
						//Success
						resultMsg = MessageUtil.getMessage(rb, "DECRYPT_TS_ONLINE_SUCCESS", new String[]{successKeyValue,m_tablespace_name}) + "\n";
					}

				}
				else if("rekey_tablespace_online".equals(m_operation))
				{
					cat.debug(" Inside online rekey ts block ");
					
					// Rekey needs the same inputs as online encryption: name, algorithm and keep.
					int validationResult = validate_ONLINE_TABLESPACE_KEY_VALUE_INPUT(pu, true, true);
					if(validationResult != 0 )
					{			
						return 223;
					}
					
					boolean keepOption = false;
					
					if( "yes".equalsIgnoreCase(m_keepOption) )
					{
						keepOption = true;
					}

					DBTablespace ts = new DBTablespace();	

					ts.setName(m_tablespace_name);
					
					ts.setEncryptionAlgo(m_algorithm);
					
					//before scheduling the job get the datafile details from target db 
					TablespaceManager.updateDatafilesForTheGivenTablespace(conn, ts);
					
					// Rekey is the only tablespace call that also passes the separator returned by
					// tdeUtil for this target name and type.
					result = TablespaceOperationService.scheduleTablespaceRekey(conn, ts, keepOption, tdeUtil.getTargetSpecificSeparator(m_targetName, m_targetType)  ,null, true);
					
					//Fetch the Success and Failure keys.
					String successKeyValue = result.get("SUCCESS");
					String failureKeyValue = result.get("FAILURE_MSG");
										
					
					if( !(successKeyValue != null && !(successKeyValue.length() == 0)) ) 
					{
						//Failure
						resultMsg = MessageUtil.getMessage(rb, "REKEY_TS_ONLINE_ERROR", new String[]{failureKeyValue,m_tablespace_name}) + "\n";	
						retcode = 223;
					}
					else
					{
						//Success
						resultMsg = MessageUtil.getMessage(rb, "REKEY_TS_ONLINE_SUCCESS", new String[]{successKeyValue,m_tablespace_name}) + "\n";
					}
				}
				else if("finish_tablespace_online".equals(m_operation))
				{
					cat.debug(" Inside online finish ts block ");
					
					// Finishing an online operation checks the same three inputs and sets the
					// algorithm on ts before the call.
					int validationResult = validate_ONLINE_TABLESPACE_KEY_VALUE_INPUT(pu, true, true);
					if(validationResult != 0 )
					{			
						return 223;
					}
					
					
					boolean keepOption = false;
					
					if( "yes".equalsIgnoreCase(m_keepOption) )
					{
						keepOption = true;
					}					

					DBTablespace ts = new DBTablespace();	

					ts.setName(m_tablespace_name);
					
					ts.setEncryptionAlgo(m_algorithm);
					
					//before scheduling the job get the datafile details from target db 
					TablespaceManager.updateDatafilesForTheGivenTablespace(conn, ts);

					result = TablespaceOperationService.finishTablespaceOperation(conn, ts, keepOption, null, true);
					
					//Fetch the Success and Failure keys.
					String successKeyValue = result.get("SUCCESS");
					String failureKeyValue = result.get("FAILURE_MSG");
										
					
					if( !(successKeyValue != null && !(successKeyValue.length() == 0)) ) 
					{
						//Failure
						resultMsg = MessageUtil.getMessage(rb, "FINISH_TS_ONLINE_ERROR", new String[]{failureKeyValue,m_tablespace_name}) + "\n";	
						retcode = 223;
					}
					else
					{
						//Success
						resultMsg = MessageUtil.getMessage(rb, "FINISH_TS_ONLINE_SUCCESS", new String[]{successKeyValue,m_tablespace_name}) + "\n";
					}
				}
				else if("encrypt_tablespace_offline".equals(m_operation))
				{
					cat.debug(" Inside offline encrypt ts block ");
					
					int validationResult = validate_TABLESPACE_ARG_KEY_VALUE_INPUT(pu);
					if(validationResult != 0 )
					{			
						return 223;
					}					

					DBTablespace ts = new DBTablespace();			            

					ts.setName(m_tablespace_name);

					// Offline encryption passes false where the online branches pass keepOption;
					// the keep option is not read in this branch.
					result = TablespaceOperationService.scheduleOfflineTablespaceEncryption(conn, ts, false, null, true);
					
					//Fetch the Success and Failure keys.
					String successKeyValue = result.get("SUCCESS");
					String failureKeyValue = result.get("FAILURE_MSG");
										
					
					if( !(successKeyValue != null && !(successKeyValue.length() == 0)) ) 
					{
						//Failure
						resultMsg = MessageUtil.getMessage(rb, "ENCRYPT_TS_OFFLINE_ERROR", new String[]{failureKeyValue,m_tablespace_name}) + "\n";	
						retcode = 223;
					}
					else
					{
						//Success
						resultMsg = MessageUtil.getMessage(rb, "ENCRYPT_TS_OFFLINE_SUCCESS", new String[]{successKeyValue,m_tablespace_name}) + "\n";
					}
				}
				else if("decrypt_tablespace_offline".equals(m_operation))
				{
					cat.debug(" Inside offline decrypt block ");
					
					int validationResult = validate_TABLESPACE_ARG_KEY_VALUE_INPUT(pu);
					if(validationResult != 0 )
					{			
						return 223;
					}					

					DBTablespace ts = new DBTablespace();			            

					ts.setName(m_tablespace_name);
					

					// Same steps as offline encryption, with the offline decryption scheduler and
					// the DECRYPT_TS_OFFLINE messages.
					result = TablespaceOperationService.scheduleOfflineTablespaceDecryption(conn, ts, false, null, true);
					
					//Fetch the Success and Failure keys.
					String successKeyValue = result.get("SUCCESS");
					String failureKeyValue = result.get("FAILURE_MSG");
										
					
					if( !(successKeyValue != null && !(successKeyValue.length() == 0)) ) 
					{
						//Failure
						resultMsg = MessageUtil.getMessage(rb, "DECRYPT_TS_OFFLINE_ERROR", new String[]{failureKeyValue,m_tablespace_name}) + "\n";	
						retcode = 223;
					}
					else
					{
						//Success
						resultMsg = MessageUtil.getMessage(rb, "DECRYPT_TS_OFFLINE_SUCCESS", new String[]{successKeyValue,m_tablespace_name}) + "\n";
					}

				}
				else if("rekey".equals(m_operation))
				{

					cat.debug(" Inside TDE_ADMIN_OP_REKEY  block ");

					// With walletLocationCheck false, only a non-blank wallet password is
					// required.
					int validationResult = validate_TDE_ADMIN_OPERATIONS(pu,false);
					
					if(validationResult != 0 )
					{			
						return 223;
					}		
					
					boolean isSuccess = false;
					// The condition holds only for a non-null, non-empty tag. For example, "" or
					// null calls the two-argument performRekey, while "T1" passes the tag through.
					if( m_masterKeyTag != null && !(m_masterKeyTag != null && m_masterKeyTag.length() == 0) )
					{
						isSuccess = WalletManager.performRekey(conn, m_wallet_password, m_masterKeyTag);
						
					}
					else
					{
						isSuccess = WalletManager.performRekey(conn, m_wallet_password);
					}
					
					
					if(isSuccess)
					{					 
						resultMsg = MessageUtil.getMessage(rb, "REKEY_MASTER_KEY_SUCCESS") + "\n";
					}
					else
					{						
						resultMsg = MessageUtil.getMessage(rb, "REKEY_MASTER_KEY_ERROR") + "\n";
						retcode = 223;
					}
				}
				else if("open_keystore".equals(m_operation))
				{

					cat.debug(" Inside TDE_ADMIN_OP_OPEN_WALLET block ");

					int validationResult = validate_TDE_ADMIN_OPERATIONS(pu, false);
					
					if(validationResult != 0 )
					{			
						return 223;
					}	
					
					// The keystore calls report success as a boolean; false becomes the matching
					// ERROR message with exit code 223.
					boolean isSuccess = WalletManager.openWallet(conn, m_wallet_password);
					
					if(isSuccess)
					{					 
						resultMsg = MessageUtil.getMessage(rb, "OPEN_KEYSTORE_SUCCESS") + "\n";
					}
					else
					{						
						resultMsg = MessageUtil.getMessage(rb, "OPEN_KEYSTORE_ERROR") + "\n";
						retcode = 223;
					}
					
				}
				else if("close_keystore".equals(m_operation))
				{
					
					cat.debug(" Inside TDE_ADMIN_OP_CLOSE_WALLET  block ");
					
					int validationResult = validate_TDE_ADMIN_OPERATIONS(pu, false);
					
					if(validationResult != 0 )
					{			
						return 223;
					}	
					
					// Closing the keystore needs the same non-blank password check as opening it.
					boolean isSuccess = WalletManager.closeWallet(conn, m_wallet_password);
					
					if(isSuccess)
					{					 
						resultMsg = MessageUtil.getMessage(rb, "CLOSE_KEYSTORE_SUCCESS") + "\n";
					}
					else
					{						
						resultMsg = MessageUtil.getMessage(rb, "CLOSE_KEYSTORE_ERROR") + "\n";
						retcode = 223;
					}
					
				}
				else if("keystore_details".equals(m_operation))
				{
					
					cat.debug(" Inside TDE_ADMIN_OP_WALLET_DETAILS  block ");
					
					WalletBean walletBean = null;
				
					boolean isSuccess = false;
							
					// Needs no password. A WalletException and a null bean both end in
					// FETCH_KEYSTORE_DETAILS_ERROR.
					try 
					{
						walletBean = WalletManager.getWallet(conn);
						isSuccess = true;
					}
					catch (WalletException e) 
					{
						// reported below as a fetch error
					}
					
					if(isSuccess && walletBean != null)
					{	
						String status = walletBean.getStatus().getValue();
						String type = walletBean.getKeystoreType().getValue();
						String location = walletBean.getLocation();
								
						// The message arguments are status, keystore type and location, in that
						// order.
						resultMsg = MessageUtil.getMessage(rb, "FETCH_KEYSTORE_DETAILS_SUCCESS", new String[]{status,type,location}) + "\n";
					}
					else
					{						
						resultMsg = MessageUtil.getMessage(rb, "FETCH_KEYSTORE_DETAILS_ERROR") + "\n";
						retcode = 223;
					}
					
				}
				else if("backup_keystore".equals(m_operation))
				{
					cat.debug(" Inside TDE_ADMIN_OP_BACKUP_WALLET  block ");
					
					int validationResult = validate_TDE_ADMIN_OPERATIONS(pu, false);
					
					if(validationResult != 0 )
					{			
						return 223;
					}	
					
					boolean isSuccess = false;
					
					try
					{
						// Backup needs a database of version 12.1 or higher; older versions get
						// KEYSTORE_BACKUP_DB_VERSION_ERROR without trying the backup.
						if (conn.isVersionEqualOrHigher("12.1"))
						{
							
							isSuccess = WalletManager.backupKeystore(conn, m_wallet_password, m_keystore_backupId, m_keystore_backupLocation);
								
							if(isSuccess)
							{					 
								resultMsg = MessageUtil.getMessage(rb, "KEYSTORE_BACKUP_SUCCESS") + "\n";
							}
							else
							{		
								// When backup_location was given, the error message names that
								// location.
								if(m_keystore_backupLocation != null)
								{	
									String location = m_keystore_backupLocation;
									resultMsg = MessageUtil.getMessage(rb, "KEYSTORE_BACKUP_ERROR_WITH_LOCATION", new String[]{location}) + "\n";
									retcode = 223;
								}
								else
								{
									resultMsg = MessageUtil.getMessage(rb, "KEYSTORE_BACKUP_ERROR") + "\n";
									retcode = 223;
								}
							}
						}
						else
						{
							resultMsg = MessageUtil.getMessage(rb, "KEYSTORE_BACKUP_DB_VERSION_ERROR") + "\n";
							retcode = 223;
						}
					}
					catch(WalletException ex)
					{
						// A WalletException from the backup is reported as
						// INVALID_TARGET_FOR_WALLET_BACKUP rather than as a generic error.
						resultMsg = MessageUtil.getMessage(rb, "INVALID_TARGET_FOR_WALLET_BACKUP") + "\n";
						retcode = 223;
					}
				}
				else if("change_keystore_password".equals(m_operation))
				{
					cat.debug(" Inside TDE_ADMIN_OP_CHANGE_PASSWORD  block ");
					
					// Both the current and the new password must be non-blank.
					int validationResult = validate_change_password_inputs(pu);
					
					if(validationResult != 0 )
					{			
						return 223;
					}	
					
					boolean isSuccess = false;
					String exceptionMsg = "";
					
					if (conn.isVersionEqualOrHigher("12.1"))
					{
				
					try
					{
						// Success is assumed when no SQLException is thrown. On failure, the
						// database's localized message becomes the output instead of a bundle
						// message.
						WalletManager.changeWalletPasswordFor121OrHigherDBVersion(conn, m_wallet_password, m_wallet_new_password);
						isSuccess = true;
					}
					catch(SQLException sqle)
					{
						isSuccess = false;
						exceptionMsg = sqle.getLocalizedMessage();
					}
						if(isSuccess)
						{					 
							resultMsg = MessageUtil.getMessage(rb, "KEYSTORE_CHANGE_PASSWORD_SUCCESS") + "\n";
						}
						else
						{		
							resultMsg = exceptionMsg + "\n";
							retcode = 223;
						}
					}
					else
					{
						resultMsg = MessageUtil.getMessage(rb, "KEYSTORE_CHANGE_PASSWORD_DB_VERSION_ERROR") + "\n";
						retcode = 223;
					}
					
				}
				else if( "list_tablespaces".equals(m_operation))
				{

					cat.debug(" Inside TDE_LIST_OF_TABLESPACES block ");

					List<DBTablespace> tablespaces = null;

					boolean isEncryptedTSList = false;

					boolean listAllCheck = false;
					
					// Only the exact lowercase "yes" selects the encrypted listing; "YES" falls
					// into the list-all case below.
					if( m_encrypted_ts != null && "yes".equals(m_encrypted_ts) )
					{
						isEncryptedTSList = true;
					    tablespaces = TablespaceManager.getEncryptedTablespaces(conn);
					}
					else if (m_encrypted_ts != null && !(m_encrypted_ts != null && "no".equals(m_encrypted_ts)) )
					{
						// Any value other than "yes" or "no", for example "all", lists every
						// tablespace. The field is nulled first so listTablespace gets null as its
						// filter.
						listAllCheck = true;
						m_encrypted_ts = null;
						
						tablespaces = TablespaceManager.listTablespace(conn, null, m_encrypted_ts);
					}
					else
					{
						isEncryptedTSList = false;
						
						// Reached for "no" or when the option is absent (null).
						tablespaces = TablespaceManager.listUnencryptedTablespace(conn, null);
					}

					if( tablespaces != null && tablespaces.size() > 0 )
					{

						TableView t = new TableView();

						ColumnHeader tsName = new ColumnHeader(MessageUtil.getMessage(rb, "TABLESPACE_NAME"));
						tsName.setMaxWidth(35);
						ColumnHeader tsStatus = new ColumnHeader(MessageUtil.getMessage(rb, "TABLESPACE_STATUS"));
						tsStatus.setMaxWidth(20);

						t.addHeader(tsName);    		  	
						t.addHeader(tsStatus);

						// The algorithm column is added only for encrypted or list-all output,
						// matching the extra cell added to each row below.
						if( isEncryptedTSList || listAllCheck  )
						{
							ColumnHeader tsEncAlgo = new ColumnHeader(MessageUtil.getMessage(rb, "TABLESPACE_ENC_ALGO"));
							tsEncAlgo.setMaxWidth(20);
							t.addHeader(tsEncAlgo);
						}

						for(DBTablespace ts : tablespaces)
						{
							RowView r = new RowView();
							r.add(new CellView(ts.getName()));
							r.add(new CellView(ts.getStatus()));

							if( isEncryptedTSList || listAllCheck )
							{
								r.add(new CellView(ts.getEncryptionAlgo()));
							}

							t.addRow(r);
						}					

						t.setShowHeaders(!isNoHeader());	

						TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(m_tpKey);

						tp.printTableString(t, out , command); 

					}
					else
					{
						// When nothing is found, list-all overrides the other message with
						// NO_DETAILS_AVAILABLE. For example, "all" with no rows prints that
						// message, not NO_UNENCRYPTED_TS_MSG.
						if( isEncryptedTSList )
						{
							resultMsg = MessageUtil.getMessage(rb, "NO_ENCRYPTED_TS_MSG")+"\n";	
						}
						else
						{
							resultMsg = MessageUtil.getMessage(rb, "NO_UNENCRYPTED_TS_MSG")+"\n";
						}
						
						if( listAllCheck  )
						{
							resultMsg = MessageUtil.getMessage(rb, "NO_DETAILS_AVAILABLE")+"\n";
						}
					}
				}
			}

			// Audit runs only after a branch finishes. Early validation returns and exceptions
			// skip it, so no record is written for those.
			m_auditFailed = (retcode != 0);
			createEMAuditLog(m_targetName, m_targetType, resultMsg );

		} 
		catch(Exception e) 
		{
			// Any exception from connecting, credential lookup or the services is reported as
			// GENERIC_ERROR with its message, and resultMsg is left as it was.
			cat.error(" Inside executeTDEOperation -Exception "+e.toString());						

			Object[] args = {e.getMessage()};
			pu.handleParseError("GENERIC_ERROR", args);

			return 223;
		}
		finally
		{
			// The target connection is closed on every path, and close errors are swallowed so
			// they cannot replace the return code.
			if (conn != null)
			{
				try
				{
					conn.close();
				}
				catch (Exception ce)
				{
					// ignore close errors
				}
			}
		}

		return retcode;
	}	
	
	/**
	 * Validation for TDE_ADMIN_OPERATIONS values
	 * 
	 * @param pu
	 * @param walletLocationCheck
	 * @return 0 on success, 223 on error
	 */
	private int validate_TDE_ADMIN_OPERATIONS(ParseUtils pu, boolean walletLocationCheck) 
	{
		// A whitespace-only password counts as missing because of the trim.
		if(m_wallet_password == null || m_wallet_password.trim().length() == 0)
		{
			pu.handleParseError("INVALID_WALLET_PASSWORD", new String[0]);
			return 223;
		}
		
		// Location is checked only when the flag is true; every call in this class passes false.
		if(walletLocationCheck && (m_wallet_location == null || m_wallet_location.trim().length() == 0 ))
		{
			pu.handleParseError("INVALID_WALLLET_LOCATION", new String[0]);
			return 223;
		}
		
		return 0;
	}
	
	/**
	 * Validation for inputs to change password 
	 * 
	 * @param pu
	 * @return 0 on success, 223 on error
	 */
	private int validate_change_password_inputs(ParseUtils pu) 
	{
		if(m_wallet_password == null || m_wallet_password.trim().length() == 0)
		{
			pu.handleParseError("INVALID_WALLET_PASSWORD", new String[0]);
			return 223;
		}
		
		// The new password gets the same trim-based blank check as the current one.
		if(m_wallet_new_password == null || m_wallet_new_password.trim().length() == 0 )
		{
			pu.handleParseError("INVALID_WALLET_NEW_PASSWORD", new String[0]);
			return 223;
		}
		
		return 0;
	}
	

	/**
	 * Validation for ONLINE_TABLESPACE_KEY_VALUE_INPUT values
	 * 
	 * @param pu
	 * @param onlineOperation
	 * @param algoCheck
	 * @return 0 on success, 223 on error
	 */
	private int validate_ONLINE_TABLESPACE_KEY_VALUE_INPUT(ParseUtils pu, boolean onlineOperation, boolean algoCheck) 
	{
		// The tablespace name is always required; algorithm and keep are checked only when their
		// flags are set.
		if(m_tablespace_name == null || m_tablespace_name.trim().length() == 0 )
		{
			pu.handleParseError("INVALIDE_TABLESPACE_NAME", new String[0]);
			return 223;
		}
		
		if(algoCheck && ( m_algorithm == null  || m_algorithm.trim().length() == 0))
		{
			pu.handleParseError("INVALIDE_ALGORITHM_NAME", new String[0]);
			return 223;
		}
		
		// Every call in this class passes true for onlineOperation, so keep is always required
		// here.
		if(onlineOperation && ( m_keepOption == null  || m_keepOption.trim().length() == 0))
		{
			pu.handleParseError("INVALIDE_KEEP_OPTION_VALUE", new String[0]);
			return 223;
		}
		
		return 0;
	}
	
	/**
	 * Validation for TABLESPACE_ARG_KEY_VALUE_INPUT values
	 * 
	 * @param pu
	 * @return 0 on success, 223 on error
	 */
	private int validate_TABLESPACE_ARG_KEY_VALUE_INPUT(ParseUtils pu) 
	{
		// Shared by the offline and online-state branches, which need only a tablespace name.
		if(m_tablespace_name == null || m_tablespace_name.trim().length() == 0 )
		{
			pu.handleParseError("INVALIDE_TABLESPACE_NAME", new String[0]);
			return 223;
		}
		
		return 0;
	}

	/**
	 * method to make connection to the target database
	 * @return 
	 * @throws EMCredentialException
	 * @throws SQLException
	 * @throws Exception
	 */
	private EMConnection getTargetConnection() throws EMCredentialException, SQLException, Exception
	{

		EMConnection conn = null;
		try 
		{
			// create connection based on credentials passed in "-connect_as"

			// parse and get DB user name, pwd and role from connect_as

			String[] attrs = m_connectAs.split(";");

			// Each part left as "" is filled only by the connect_as shape that uses it.
			String userName = "";
			String password = "";
			String role = "";
			String namedCred = "";
			String credsOwner = "";

			cat.info(" Inside executeTDEOperation - attrs.length "+ attrs.length);

			// DBCreds
			DBCreds cred;
			// Three parts are read as user, password and role. The password split uses a limit of
			// 2, so "DBPassword:a:b" gives "a:b", while user and role take the text between the
			// first and second colon.
			if( attrs.length == 3 )
			{
				userName = attrs[0].split(":")[1];			    
				password = attrs[1].split(":", 2)[1];
				role = attrs[2].split(":")[1];
				cred = DBCreds.createDBCreds(userName, password, role);

				cat.info(" Inside executeTDEOperation - DB user name and role "+ userName+ " : "+ role);		    
			}
			else if( attrs.length == 2 && "DBCredsOwner".equals(attrs[0].split(":")[0]))
			{				
				credsOwner = attrs[0].split(":")[1];				
				namedCred = attrs[1].split(":")[1];								
				EMSecurityContext.getSecurityContext ();				
				EMCredentialService cs = EMSecurityContext.getCredentialService();
				// The credential name is resolved to an id, then to a reference, and the stored
				// credential is cast to DBCreds.
				String credGuid = cs.getCredentialId(credsOwner, namedCred);
				EMCredentialReference credRef = cs.getCredentialReference(credGuid);				
				cred = (DBCreds)credRef.getCredential();
				
				
			}
			else if( attrs.length == 2 && "DBUserName".equals(attrs[0].split(":")[0]))
			{
				userName = attrs[0].split(":")[1];
				password = attrs[1].split(":", 2)[1];
				// The user and password shape always connects with the role "normal".
				cred = DBCreds.createDBCreds(userName, password, "normal");
			}
			else // Named Credential No Owner
			{
				// A single DBNamedCreds part is looked up under the logged-in user in m_emUser.
				namedCred = attrs[0].split(":")[1];								
				EMSecurityContext.getSecurityContext ();				
				EMCredentialService cs = EMSecurityContext.getCredentialService();
				String credGuid = cs.getCredentialId(this.m_emUser, namedCred);
				EMCredentialReference credRef = cs.getCredentialReference(credGuid);				
				cred = (DBCreds)credRef.getCredential();				
			}  

			// create connection
			cat.debug(" Inside executeTDEOperation - create connection using target properties : targetType : "+ m_targetType + " : target name : "+ m_targetName);
			// The repository connection and the target name and type identify the database; cred
			// supplies the login.
			conn = (EMConnection) EMCLIVerbUtil.getTargetConnection(m_repConn, m_targetType, m_targetName, cred);	

		} 
		catch(SQLException e) 
		{
			cat.error(" Inside executeTDEOperation - SQLException block while connecting to target database"+e.getMessage());    	
			// Errors are logged and rethrown so that executeTDEOperation reports them as
			// GENERIC_ERROR.
			throw e;  
		} 
		catch(Exception e) 
		{
			e.printStackTrace();
			cat.error(" Inside executeTDEOperation - Exception block - while connecting to target database"+ e.toString());    	
			throw e;
		} 

		return conn;
	}

	/**
	 * Rejects pluggable database targets.
	 * @param mypu
	 * @param targetType
	 * @param rb
	 * @return 0 if supported, 223 otherwise
	 */

	private final int verifyTargetType(ParseUtils mypu, String targetType , ResourceBundle rb)
	{
		// Only the type oracle_pdb is rejected; every other type, including null, returns 0.
		if ("oracle_pdb".equals(targetType))
		{
			mypu.handleParseError("UNSUPPORTED_TARGET_TYPE", new String[0]);
			return 223;
		}
		return 0;

	}

	/** 
	 * Sets the connect_as value holding the DB credentials.
	 * 
	 *@param m_connectAsStr
	 * Contains the connect_as value like DBUserName:<username>;DBPassword:<pwd>;DBRole:normal

	 */
	public void setConnectAs(String m_connectAsStr) 
	{
		// execute assigns m_connectAs from the parsed options, so a value set here before execute
		// is replaced.
		this.m_connectAs = m_connectAsStr;
	}

	/** 
	 * The connect_as returns DB credentials. It returns the connect_as
	 * 
	 * @return m_connnectAs
	 * value 
	 */
	public String getConnectAs() 
	{
		return  m_connectAs;
	}
	
	/**
	 * Create EM audit logs 
	 *  
	 */
	private void createEMAuditLog(String targetName, String targetType, String opMsg)
	{
		try {
			// A record is written only when an audit service was found and auditing is on for
			// TDE_OPERATION.
			if(as!=null && as.isAuditOn(AUDIT_OP_TDE_OPERATION))
			{
				audRecord =new AuditRecord(AUDIT_OP_TDE_OPERATION , m_auditFailed ? "FAILURE" : "SUCCESS");

				audRecord.setTargetName(targetName);
				audRecord.setTargetType(targetType);
				// The operation message is resultMsg, which is "" for operations that printed a
				// table.
				audRecord.setOperationMessage(opMsg);

				// The SQLException catch below means a failed audit write never changes the verb's
				// exit code.
				as.auditLog(audRecord,1);
			}
		} catch (SQLException e) 
		{
			// audit failures are ignored
		}
	}

	/**
	 * Parses a numeric option value. 'limit_rows' accepts any integer, other options
	 * must be found in s_optionTypes.
	 * @param pu
	 * @param valueStr
	 * @param keyName
	 * @return 0 on success, 223 on error
    */
	private final int convertStrtoNum(ParseUtils pu, String valueStr, String keyName)
	{
		Integer val = null;
		// Limit rows accepts any integer
		if ( 0 == keyName.compareTo("limit_rows") )
		{
			try
			{
				// Any signed integer parses. For example, "-5" is stored, while "2.5" or a null
				// value throws NumberFormatException and returns 223.
				m_maxRow = Integer.valueOf (valueStr);
				return 0;
			}catch (NumberFormatException e)
			{
				pu.handleParseError(keyName, valueStr);
				return 223;
			}
		}

		// For other keys the value text must be a key in s_optionTypes. The code found is not
		// stored, so only its presence matters.
		if(null == (val = (Integer) s_optionTypes.get(valueStr)) )
		{
			pu.handleParseError(keyName, valueStr);
			return 223;
		}
		return 0;
	}
	/** 
	 * Sets whether the table header is suppressed.
	 * 
	 *@param mnoHeader
	 * true to hide the header

	 */
	public void setNoHeader(boolean mnoHeader) 
	{
		// execute assigns m_noHeader from the noheader option, so a value set here before execute
		// is replaced.
		this.m_noHeader = mnoHeader;
	}

	/** 
	 * Returns whether the table header is suppressed.
	 * 
	 * @return m_noHeader
	 * value 
	 */
	public boolean isNoHeader() 
	{
		// Read by both table-printing branches to decide whether the header row is shown.
		return  m_noHeader;
	}
}
