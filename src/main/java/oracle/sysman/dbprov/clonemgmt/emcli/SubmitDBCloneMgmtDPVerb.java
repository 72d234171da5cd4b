package oracle.sysman.dbprov.clonemgmt.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.dbprov.clonemgmt.func.DBCloneMgmtVerb;
import oracle.sysman.dbprov.clonemgmt.func.SubmitCloneDbCloneVerb;
import oracle.sysman.dbprov.clonemgmt.func.SubmitCloneToCloudVerb;
import oracle.sysman.dbprov.clonemgmt.func.SubmitCreateTestMasterCloneVerb;
import oracle.sysman.dbprov.clonemgmt.func.SubmitDeleteCloneVerb;
import oracle.sysman.dbprov.clonemgmt.func.SubmitFullCloneVerb;
import oracle.sysman.dbprov.clonemgmt.func.SubmitRefreshCloneVerb;
import oracle.sysman.dbprov.clonemgmt.func.SubmitSnapCloneVerb;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Command line verb that submits a clone management deployment procedure. It reads a mandatory
 * properties file option named "data" plus one boolean flag choosing the operation. The
 * operation's handler is then given this object, and reads the connection, user, input file and
 * bundle through its getters.
 */
public class SubmitDBCloneMgmtDPVerb implements Verb, OptionConstants 
{
	private static final Logger s_log = Logger.getLogger(SubmitDBCloneMgmtDPVerb.class);

	/**
	 * Success return code. Both execute and parseArgs also use it to compare against the option
	 * parser's result.
	 */
	private static final int RET_CODE_SUC = 0;

    private CommandOptions opt                  = null;
	private Connection     reposConn            = null;
	private String emUser                 = null;
	private PageInfo pageInfo                   = null;
	private Locale   m_locale      = null;
	
	public void setLocale(Locale updatedLocale)
	{
		this.m_locale = updatedLocale;
	}
	
	public Locale getLocale()
	{
		return m_locale;
	}	
	
    /**
     * Flags filled from the command options. When several are set, only the first one in
     * parseArgs' if/else order picks the handler.
     */
    private boolean isFullClone = false;
    private boolean isSnapClone = false;
    private boolean isCloneDbClone = false;
    private boolean isTestMasterProfile = false;
    private boolean isTestMaster = false;
    private boolean isDeleteDb = false;
    private boolean isRefreshDb = false;
    private boolean isCloneToCloud = false;
    
    private ResourceBundle m_cloneBundle;

    DBCloneMgmtVerb cloneVerb;

    /**
     * Option name for the properties file. In the option spec it is declared as "=s", which means
     * it takes a string value.
     */
    private static final String INPUT_FILE_PARAM = "data";

    private static final String FULL_CLONE = "createFullClone";
    private static final String SNAP_CLONE = "createSnapClone";
    private static final String TestMasterProfile = "createTestMasterProfile";
    private static final String TESTMASTER = "createTestMaster";
    private static final String ClONEDBCLONE = "createCloneDBClone";
    private static final String REFRESHDB= "refreshDatabase";
    private static final String DELETEDB= "deleteDatabase";
    private static final String CLONETOCLOUD = "cloneToCloud";

    /**
     * Return code for any failure raised by this class: a missing input file or any exception
     * thrown during submission.
     */
    private static final int INVALID_COMMAND_OPTION = 1;
    private String inputFile = null;

    /**
     * Handlers are created once per class load and shared by every instance of this verb. Any
     * state a handler keeps is therefore seen by every later call.
     */
    private static final Map<String, DBCloneMgmtVerb> verbHandlerMap = initializeVerbHandlers();

	/**
	 * Locale and bundle are not set here. They are set at the start of execute from the command,
	 * so the getters return null until execute runs.
	 */
	public SubmitDBCloneMgmtDPVerb(Connection reposConn, String emUser, PageInfo pageInfo)
	{
		this.reposConn            = reposConn;
		this.emUser               = emUser;
		this.pageInfo             = pageInfo;

		s_log.fine("SubmitDBCloneMgmtDPVerb constructor reached.");
	}

	/**
         * Parses the command options, picks the handler for the requested
         * operation and lets it submit the procedure.
         */
    public int execute(Command command, PrintStream out, PrintStream err)
	{
		s_log.fine("SubmitDBCloneMgmtDPVerb.execute");
		// The bundle must be loaded before parsing, because parseArgs and the catch block print
		// messages from it.
		m_locale = command.getLocale();
		m_cloneBundle = ResourceBundle.getBundle(DBCloneMgmtOMSSideMsg.class.getName(), m_locale);		

		try
		{
			// A nonzero code from parsing is returned without submitting anything. Any message has
			// already gone to err.
			int argsParsed = parseArgs(command, err);
			if (argsParsed != RET_CODE_SUC)
			{
				return argsParsed;
			}
			// No handler is chosen when no operation flag is given, or when only
			// createTestMasterProfile is given. That case ends up in the catch block below and
			// returns INVALID_COMMAND_OPTION.
			if (cloneVerb == null)
			{
			    throw new Exception("No Handler Found for this verb");
			}
			cloneVerb.submit(this, out, err);
			
			return RET_CODE_SUC;
		}
		catch (Exception e)
		{
			// Every failure, including one thrown by the handler, is logged, reported on err with
			// the ERROR_IN_SUBMISSION prefix, and turned into code 1 instead of being thrown on.
			s_log.severe(e.getLocalizedMessage(), e);
			err.println(m_cloneBundle.getString(DBCloneMgmtOMSSideMsgID.ERROR_IN_SUBMISSION) + ": " + e.getLocalizedMessage());
			return INVALID_COMMAND_OPTION;
		}
	}

	private int parseArgs(Command command, PrintStream err) throws Exception
	{
		int retCode = 0;
		// Builds the option spec. "=s" marks an option that takes a string value, and "!" marks a
		// boolean flag. An example result is "data=s,createFullClone!,...,deleteDatabase!".
		String optionSpec = INPUT_FILE_PARAM + "=s,"
                + FULL_CLONE + "!,"
                + SNAP_CLONE + "!,"
                + TestMasterProfile + "!,"
                + ClONEDBCLONE + "!,"
                + TESTMASTER + "!,"
                + REFRESHDB + "!,"
                + CLONETOCLOUD + "!,"
                + DELETEDB + "!";

		opt = new CommandOptions(optionSpec);
		retCode = opt.readOptions(command.getOptions(), m_locale);
		opt.setClientNewline(null);
        // The parser's own messages, such as warnings for unknown options, are printed even when
        // the return code says success.
        if(opt.getOptionMessages() != null)
        	err.print(opt.getOptionMessages());
		if(retCode != RET_CODE_SUC)
		{
			return retCode;
		}

		// Every flag is read before the handler is chosen, so the is* fields always reflect the
		// whole command line and not only the flag that wins.
		isFullClone = opt.getBooleanArg(FULL_CLONE);
		isTestMasterProfile = opt.getBooleanArg(TestMasterProfile);
		isSnapClone = opt.getBooleanArg(SNAP_CLONE);
		isCloneDbClone = opt.getBooleanArg(ClONEDBCLONE);
		isTestMaster = opt.getBooleanArg(TESTMASTER);
		isRefreshDb = opt.getBooleanArg(REFRESHDB);
        isDeleteDb = opt.getBooleanArg(DELETEDB);
        isCloneToCloud = opt.getBooleanArg(CLONETOCLOUD);

        // The order of this chain decides priority when several flags are given. For example,
        // createFullClone together with deleteDatabase selects the full clone handler.
        if (isFullClone)
        {
            cloneVerb = verbHandlerMap.get(FULL_CLONE);
        }
        else if (isSnapClone)
        {
            cloneVerb = verbHandlerMap.get(SNAP_CLONE);
        }
        else if (isTestMasterProfile)
        {
            // no handler is registered for test master profiles
        }
        else if (isCloneDbClone)
        {
            cloneVerb = verbHandlerMap.get(ClONEDBCLONE);
        }
        else if (isTestMaster)
        {
            cloneVerb = verbHandlerMap.get(TESTMASTER);
        }
        else if (isRefreshDb)
        {
            cloneVerb = verbHandlerMap.get(REFRESHDB);
        }
        else if (isDeleteDb)
        {
            cloneVerb = verbHandlerMap.get(DELETEDB);
        }
        else if (isCloneToCloud)
        {
            cloneVerb = verbHandlerMap.get(CLONETOCLOUD);
        }

        // The input file is checked only after the handler is chosen. A blank value or one made of
        // spaces counts as missing and returns 1, even when no handler was found.
        inputFile = opt.getStringArg(INPUT_FILE_PARAM);
        if(inputFile == null || inputFile.trim().equals(""))
        {
        	err.println(m_cloneBundle.getString(DBCloneMgmtOMSSideMsgID.INPUT_FILE_NOT_PRESENT));
        	return INVALID_COMMAND_OPTION;
        }
		return RET_CODE_SUC;
	}

    /**
     * Maps each operation flag name to the handler for that operation. createTestMasterProfile has
     * no entry, so it never selects a handler.
     */
    public static Map<String, DBCloneMgmtVerb> initializeVerbHandlers()
    {
        Map<String, DBCloneMgmtVerb> verbHandlers = new HashMap<String, DBCloneMgmtVerb>();
        verbHandlers.put(FULL_CLONE, new SubmitFullCloneVerb());
        verbHandlers.put(ClONEDBCLONE, new SubmitCloneDbCloneVerb());
        verbHandlers.put(SNAP_CLONE, new SubmitSnapCloneVerb());
        verbHandlers.put(TESTMASTER, new SubmitCreateTestMasterCloneVerb());
        verbHandlers.put(DELETEDB, new SubmitDeleteCloneVerb());
        verbHandlers.put(REFRESHDB, new SubmitRefreshCloneVerb());
        verbHandlers.put(CLONETOCLOUD, new SubmitCloneToCloudVerb());
        return verbHandlers;
    }

    public void setInputFile(String inputFile)
    {
        this.inputFile = inputFile;
    }

    public String getInputFile()
    {
        return this.inputFile;
    }

    public void setEmUser(String emUser)
    {
        this.emUser = emUser;
    }

    public String getEmUser()
    {
        return this.emUser;
    }

    public void setReposConn(Connection reposConn)
    {
        this.reposConn = reposConn;
    }

    public Connection getReposConn()
    {
        return this.reposConn;
    }

    public void setCloneBundle(ResourceBundle m_cloneBundle)
    {
        this.m_cloneBundle = m_cloneBundle;
    }

    public ResourceBundle getCloneBundle()
    {
        return this.m_cloneBundle;
    }
    
    public void setPageInfo(PageInfo pageInfo)
    {
        this.pageInfo = pageInfo;
    }

    public PageInfo getPageInfo()
    {
        return this.pageInfo;
    }

}
