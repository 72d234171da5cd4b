/*
 * Holds the export settings a user enters for a masking definition, checks them, and turns them
 * into a parameter script stored in the repository. initDirObjList reads the target's directory
 * objects through m_targetConn into two lists, and their first entries seed the default directory
 * fields. getDirPath, getExportDir and prepareDirectory later look names and paths up in those
 * lists. Setters fill the fields from the page, validateDumpParameters reports bad input on the
 * request, and prepareAndLoadParamsSql resolves the DSM ids for the ss_guid, renders DEFINE lines
 * and writes them as a CLOB into mgmt_dm_scopespecs. The directory choice (m_dirOption,
 * m_useExtDir, m_custDir) decides both the export directory object and the spool file location.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.io.File;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sql.CLOB;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.svlt.EMServletUtil;

import org.apache.log4j.Category;

/**
 * This class contains dump parameters.
 */
public class ExportDumpBean
{
    /**
     * Default dump file name. validateDumpParameters requires any value to end in DMP, case
     * ignored, and prepareAndLoadParamsSql writes it into the export_dumpfile bind with single
     * quotes doubled.
     */
    private String                m_exportFileName = "EXPDAT%U.DMP";
    private String                m_exportDir      = null;
    private String                m_dumpSize       = null;
    /**
     * Size in megabytes, held as text. prepareAndLoadParamsSql appends "M", so the default 500
     * becomes dump_size '''500M'''.
     */
    private String                m_maxFileSize    = "500";
    /**
     * Thread count as text. Validation only requires that Integer.parseInt accepts it, and it is
     * written unquoted as max_threads.
     */
    private String                m_maxThreads     = "1";  
    private String                m_logFileDir     = null;
    /**
     * Checked to end in LOG only while m_generateLog is true.
     */
    private String                m_logFileName    = "EXPDAT.LOG";
    private boolean               m_generateLog    = true;
    private boolean               m_enableCompression = false;
    private boolean               m_enableEncryption  = false;
    /**
     * Identifies the scope spec row. It is seeded from the ss_guid request parameter, and
     * prepareAndLoadParamsSql requires it to be non-null.
     */
    private String                m_guid           = null;
    /**
     * Filled by initDSMDetails from the row matching m_guid, together with m_dsmSrcTgtGuid. The
     * two values key the UPDATE in prepareAndLoadParamsSql.
     */
    private String                m_dsmId          = null;
    private String                m_dsmSrcTgtGuid      = null;
    /**
     * Written as turn_logging_off; true by default.
     */
    private boolean               m_disableLogs    = true;
    private boolean               m_runPreMaskScript   = false;
    private boolean               m_runPostMaskScript  = false;
    private String                m_pageTitle;
    private String                m_browserTitle;
    private String                m_pageInstruction;
    private String                m_actionButtonText;
    protected Locale              m_locale;
    private String                m_saveDestination;
    private static Category       s_log            = Category.getInstance(DMImpExpBean.class);
    public static final String    BEAN_NAME        = "exportDumpBean";
    /**
     * Keys under which each DictionaryData in the directory lists stores the directory name and
     * its path.
     */
    static final String           DIR_NAME  = "dirName";
    static final String           DIR_PATH  = "dirPath";

    /**
     * Connection to the target database. It must be set through setTargetConnection before
     * initDirObjList or createDirectory; while it is null, initDirObjList leaves the lists empty.
     */
    private EMConnection          m_targetConn = null;
    
    /**
     * Every directory object returned from all_directories, ordered by name.
     */
    private GenDataObjectList     m_dirObjectList;
    /**
     * The entries of m_dirObjectList whose paths do not start with "+", sharing the same item
     * objects. Used for the EXTERNAL_DIR_OPTION choice.
     */
    private GenDataObjectList     m_asmDirObjectList;

	/**
	 * Values of m_dirOption: an existing directory object, a custom path that may need a new
	 * directory object, or a directory from m_asmDirObjectList.
	 */
	public static final String DB_DIR_OPTION        = "DB_DIR_OPTION";
	public static final String CUST_DIR_OPTION      = "CUST_DIR_OPTION";
    public static final String EXTERNAL_DIR_OPTION  = "EXTERNAL_DIR_OPTION";

	/**
	 * Defaults to the existing directory object option. setDirOption trims the value and ignores
	 * null.
	 */
	private String                m_dirOption          = DB_DIR_OPTION;
	private String                m_dbDirObject        = null;
    private String                m_extDir             = null;
	private String                m_custDir            = null;
    private String                m_externalDirLocation;
    private String                m_subsetDirLocation;
    
    /**
     * When true and m_extDir is non-empty, getExportDir returns m_extDir ahead of every other
     * option.
     */
    private boolean               m_useExtDir       = false;

    /**
     * Values of m_exportOption, compared case-insensitively. Any other value leaves export_type
     * out of the script.
     */
    public static final String    MASK_DATA_ONLY_EXPORT  = "onlyMaskExport";
    public static final String    FULL_DATABASE_EXPORT  = "FullDatabaseExport";

	private String                m_exportOption  = MASK_DATA_ONLY_EXPORT;

	/**
	 * Set by prepareDirectory. It is false when m_custDir matches an existing directory path and
	 * true when a new name was picked.
	 */
	private boolean               m_needDirCreation = false;
	/**
	 * Cached result of prepareDirectory. Once non-null, getDynamicDir returns it without
	 * re-examining m_custDir.
	 */
	private String                m_dynamicDir = null;
		
	/// Password field
	private String m_pwd;
	/**
	 * Compared with m_pwd only when encryption is enabled.
	 */
	private String m_confirmPwd;
	
	private boolean m_renderPwdField = false;
	
	/**
	 * Spool file name, joined to getBundleLocation() for the spool_file define. Both must be
	 * non-null, or the fixed name maskingDump.log is used.
	 */
	private String m_spoolName = null;
	private String m_bundleLocation = null;
	
    /**
     * Replaced by updateRequestNContext. The constructor reads the locale, titles and ss_guid from
     * the first request only.
     */
    private HttpServletRequest m_request;
    private ServletContext m_context;
    
	/**
	 * The root of the section in the Enterprise Manager menu tree related to
	 * Data Masking.
	 */
	private static final String s_maskingRoot = "/database/masking/masking";

    /**
     * Contructor
     *
     * @param request Servlet request object
     */

    public ExportDumpBean(HttpServletRequest request, ServletContext context)
    {
        m_request = request;
        m_context = context;
        // Locale comes from the request, so page strings and later validation messages use the
        // browser's language.
        m_locale = m_request.getLocale();
        ResourceBundle rb = ResourceBundle.getBundle(
            DataMaskingMsg.class.getName(), m_locale);

        m_pageTitle = rb.getString("SAVE_BUNDLE_PARAMETERS");
        m_pageInstruction = rb.getString("SAVE_BUNDLE_PARAMETERS_INSTRUCTION");
        // Form posts go to the console servlet path followed by the masking menu root.
        m_saveDestination = EMServletUtil.getConsoleServletPath(m_context) +
                            s_maskingRoot;
        m_browserTitle = CMUIUtils.getBrowserTitle(m_request, m_pageTitle,
            rb.getString("DATA_MASKING_DEFINITIONS"));
        m_actionButtonText = rb.getString("SAVE");
    	// The scope spec guid arrives as the ss_guid request parameter. It stays null when absent,
    	// and prepareAndLoadParamsSql then returns UNKNOWN_ERROR.
    	m_guid = m_request.getParameter("ss_guid");

    }
    
    /**
     * Refreshes only the request and context; locale, titles and guid keep the values read when
     * the bean was built.
     */
    public void updateRequestNContext(HttpServletRequest request, ServletContext context)
    {
    	m_request = request;
    	m_context = context;
    }
    

    /**
     * initialize directory list
     */
    public void initDirObjList()
    {
    	// Both lists are rebuilt on each call, so a repeated call drops earlier entries.
    	m_dirObjectList = new GenDataObjectList( false );
    	m_asmDirObjectList = new GenDataObjectList( false );
    	DictionaryData itemDir = null;
        
        try{
            Connection conn = m_targetConn;
            if(conn != null)
            {
                CommandQueryHandler cmdQueryHandle = CommandQueryHandler.instance();
                // The order by directory_name makes the first item, which seeds the defaults
                // below, the alphabetically first directory.
                String queryString = "select directory_name,directory_path from all_directories order by directory_name";
                // Asks for two columns per row; each row comes back as a String array of name and
                // path.
                ArrayList rows = cmdQueryHandle.executeQuery(conn,queryString,null, 2);

	            if (rows != null) {
	                String oneRow[] = null;
	                for(int i =0; i < rows.size(); i++)
	                {
	                	oneRow = (String [])rows.get(i);
	                	itemDir = new DictionaryData();
		            	itemDir.put(DIR_NAME, oneRow[0]);
		            	itemDir.put(DIR_PATH, oneRow[1]);
		                // Paths starting with "+" are kept only in the full list. All others go
		                // into both lists as the same DictionaryData object.
		                if(!oneRow[1].startsWith("+"))
		                {
		                	m_asmDirObjectList.addItem(itemDir);
		                }		
		                m_dirObjectList.addItem(itemDir);	                
	                }
	            }
	            
	            // get db dir path
	            itemDir = (DictionaryData)m_dirObjectList.getActualItem(0);
	            String dbDirPath = (String)itemDir.selectValue(null, DIR_PATH);
	            setSubsetDirLocation(dbDirPath);
	            String dbDir = (String)itemDir.selectValue(null, DIR_NAME);
	            setDbDirObject(dbDir);
	            
	            // get non-asm dir
	            itemDir = (DictionaryData)m_asmDirObjectList.getActualItem(0);
	            String nonAsmDirPath = (String)itemDir.selectValue(null, DIR_PATH);
	            setExternalDirLocation(nonAsmDirPath);
	            String nonAsmDir = (String)itemDir.selectValue(null, DIR_NAME);
	            setExtDir(nonAsmDir);
            	
            }
        }catch(Throwable e){
        	e.printStackTrace();
            s_log.error("Exception in getDirObjectsList()",e);
        }
    }

    /**
     * 
     * @return DataObjectList 
     */
    public DataObjectList getDirObjectList()
    {
    	// Returns an empty list rather than null before initDirObjList has run.
    	if(m_dirObjectList == null)
    		m_dirObjectList = new GenDataObjectList( false );
    	
    	return m_dirObjectList;
    }
    
    /**
     * get the path of a directory object from the list matching the option
     * @return String directory path, or null if not found
     */
    public String getDirPath(String dirName, String option)
    {
    	// Looks up dirName in the list chosen by option and returns the path of the first item
    	// with that name. CUST_DIR_OPTION, an unknown option or a null argument gives null.
    	// Example: dirName DIR_A with DB_DIR_OPTION returns DIR_A's path as read from
    	// all_directories.
    	GenDataObjectList list = null;
    	if(dirName == null || option == null)
    		return null;
    	
    	if(DB_DIR_OPTION.equals(option))
    		list = m_dirObjectList;
        
    	else if(EXTERNAL_DIR_OPTION.equals(option))
    		list = m_asmDirObjectList;
    	
    	if(list == null)
    		return null;
    	
    	DictionaryData item = null;
    	String dirPath = null;
    	// Linear scan over getMax() items; no match leaves dirPath null.
    	for(int i = 0; i < list.getMax(); i++)
    	{
    		item = (DictionaryData)list.getActualItem(i);
    		if(dirName.equals((String)item.selectValue(null, DIR_NAME)))
    		{
    			dirPath = (String)item.selectValue(null, DIR_PATH);
    			break;
    		}
    	}
    	
    	return dirPath;
    }
    
    /**
     * 
     * @return DataObjectList 
     */
    public DataObjectList getExtDirObjectList()
    {
    	if(m_asmDirObjectList == null)
    		m_asmDirObjectList = new GenDataObjectList( false );
    	
    	return m_asmDirObjectList;
    }
    
    /**
     * set target connection
     */
    public void setTargetConnection(EMConnection conn)
    {
    	this.m_targetConn = conn;
    }
    
    /**
     * set export data file name
     */
    public void setExportFileName(String exportFileName)
    {
        m_exportFileName = exportFileName;
    }

    /**
     * get export data file name
     * @return String export data file name
     */
    public String getExportFileName()
    {
        return m_exportFileName;
    }

    /**
     * set export data file location
     */
    public void setExportDir(String exportDir)
    {
        m_exportDir = exportDir;
    }

    /**
     * get export data file location
     * @return String export data file contain directory string
     */
    public String getExportDir()
    { 
        // Precedence: a non-empty m_extDir wins while m_useExtDir is set. Next, DB_DIR_OPTION
        // returns the chosen directory object. Every other option falls through to getDynamicDir,
        // which may pick a new name.
        if(getUseExtDir() && m_extDir != null && !m_extDir.equals("")){
            return m_extDir;
        }
		if(DB_DIR_OPTION.equals(getDirOption()))
		{
			return m_dbDirObject; // directory object
		}
		return getDynamicDir();
    }

	/**
	 * is user using custom directory which need to be created 
	 * @return boolean
	 */
	public boolean useCustomDirectory()
	{
		// Only CUST_DIR_OPTION counts. prepareAndLoadParamsSql uses this to decide whether
		// custom_dir_path carries m_custDir or the bare word null.
		if(CUST_DIR_OPTION.equals(getDirOption()))
			return true;
		else
			return false;
	}
	
	/**
	 * whether the directory object needs to be created
	 * @return boolean
	 */
	public boolean needDirCreation()
	{
		// Meaningful only after getDynamicDir has run prepareDirectory.
		return m_needDirCreation;
	}
 	
	/**
	 * prepare and get file directory
	 * @return String
	 */
	public String getDynamicDir()
	{
		// Runs prepareDirectory until it yields a name. If m_custDir is null, nothing is set and
		// null is returned, so a later call tries again.
		if(m_dynamicDir == null )
		{
			prepareDirectory(m_custDir);
		}
		return m_dynamicDir;
	}

	/**
	 * prepare file directory: reuse an existing directory object for the path
	 * or pick an unused name for a new one
	 */
	private void prepareDirectory(String path)
	{
		// A null path leaves m_dynamicDir and m_needDirCreation unchanged.
		if(path == null )
			return;
		
		// check if directory object has been created for path
		String dirName;
		String dirPath;
		DictionaryData item = null;
		// Collects every existing directory name so the generated name below can avoid them.
		ArrayList<String> listDir = new ArrayList<String>();
		// Relies on m_dirObjectList having been built by initDirObjList or getDirObjectList. The
		// first item whose path equals the given path exactly is reused, and no creation is
		// flagged.
		for(int i = 0; i < m_dirObjectList.getMax(); i++)
		{
			item = (DictionaryData)m_dirObjectList.getActualItem(i);
			dirName = (String)item.selectValue(null, DIR_NAME);
			dirPath = (String)item.selectValue(null, DIR_PATH);
			listDir.add(dirName);
			if(path.equals(dirPath))
			{
				m_dynamicDir = dirName;
				m_needDirCreation = false;
				return;
			}
		}

		int counter = 0;
  		String user = EMExecutionContext.getExecutionContext().getEMUser();
		// The user name is cut to its first 10 characters; for example, ADMINISTRATOR becomes
		// ADMINISTRA.
		if(user.length() > 10)
		{
			user = user.substring(0, 10);
		}
		String testName = "MASK_DUMP_DIR_"+user;
		// Tries suffixes 0, 1, 2 and so on until one is free. With MASK_DUMP_DIR_USER1_0 and
		// MASK_DUMP_DIR_USER1_1 already listed, the result is MASK_DUMP_DIR_USER1_2.
		while(true)
		{
		   if (!listDir.contains(testName+"_"+counter))
		   {
		      break;
		   }
		   counter++;
		}
		
		// Only the name is chosen here; the flag is read through needDirCreation, and the
		// directory object itself is made by createDirectory.
		m_dynamicDir = "MASK_DUMP_DIR_"+user+ "_" + counter;
		m_needDirCreation = true;

	}
	
    /**
     * create file directory
     *
     */
	public boolean createDirectory(String dirName, String path)
	throws SQLException
	{
		PreparedStatement pstmt = null;
		try
		{
		
			// DDL cannot bind values, so quotes in the path are escaped
			String safePath = (path == null) ? null : path.replace("'", "''");
			// dirName is put in as written, while the path is quoted: for path /u01/a'b the
			// statement ends as '/u01/a''b'. A null path becomes the text null inside the quotes.
			String createDir = "create directory "+dirName+" as '"+safePath+"'";
			// Runs on m_targetConn, so the directory is created in the target database. A failure
			// propagates as SQLException, and the statement is closed in finally either way.
			pstmt = m_targetConn.prepareStatement(createDir);
			pstmt.execute();
			return true;
		
		}
		finally
		{
			JDBCUtil.close(pstmt);
		}
	}
	
    /**
     * set data dump size
     */
    public void setDumpSize(String dumpSize)
    {
        m_dumpSize = dumpSize;
    }

    /**
     * get data dump size
     * @return String data dump size
     */
    public String getDumpSize()
    {
        return m_dumpSize;
    }

    /**
     * set max thread for out
     */
    public void setMaxThreads(String maxThreads)
    {
        m_maxThreads = maxThreads;
    }

    /**
     * get max thread for out
     * @return String max thread
     */
    public String getMaxThreads()
    {
        return m_maxThreads;
    }

    /**
     * set dump file max size(output file)
     */
    public void setMaxFileSize(String maxFileSize)
    {
        m_maxFileSize = maxFileSize;
    }

    /**
     * get dump file max size(output file)
     * @return String max file size
     */
    public String getMaxFileSize()
    {
        return m_maxFileSize;
    }

    /**
     * set log file location
     */
    public void setLogFileDir(String logFileDir)
    {
        m_logFileDir = logFileDir;
    }

    /**
     * get log file location
     * @return String log file contain directory string
     */
    public String getLogFileDir()
    {
        return m_logFileDir;
    }

    /**
     * set log file name
     */
    public void setLogFileName(String logFileName)
    {
        m_logFileName = logFileName;
    }

    /**
     * get log file name
     * @return String log file string
     */
    public String getLogFileName()
    {
        return m_logFileName;
    }

    /**
     * set generate log flag
     */
    public void setGenerateLog(boolean genLog)
    {
        m_generateLog = genLog;
    }

    /**
     * get generate log flag
     * @return boolean true for generate
     */
    public boolean getGenerateLog()
    {
        return m_generateLog;
    }

    /**
     * set data compressed flag
     */
    public void setEnableCompression(boolean enableCompression)
    {
        m_enableCompression = enableCompression;
    }

    /**
     * get data compressed flag
     * @return boolean true for enable compression
     */
    public boolean getEnableCompression()
    {
        return m_enableCompression;
    }

    /**
     * set encryption flag
     */
    public void setEnableEncryption(boolean enableEncryption)
    {
        m_enableEncryption = enableEncryption;
    }

    /**
     * get encryption flag
     * @return boolean true for enable encryption
     */
    public boolean getEnableEncryption()
    {
        return m_enableEncryption;
    }

    /**
     * set disable Logs flag
     */
    public void setDisableLogs(boolean disableLogs)
    {
        m_disableLogs = disableLogs;
    }

    /**
     * get disable logs flag
     * @return boolean true for disableLogs
     */
    public boolean getDisableLogs()
    {
        return m_disableLogs;
    }
    /**
     * set run pre-mask script flag
     */
    public void setRunPreMaskScript(boolean runPreMaskScript)
    {
        m_runPreMaskScript = runPreMaskScript;
    }

    /**
     * get run pre-mask script flag
     * @return boolean true if run pre-mask script
     */
    public boolean getRunPreMaskScript()
    {
        return m_runPreMaskScript;
    }

    /**
     * set Run Post-Maskscript flag
     */
    public void setRunPostMaskScript(boolean runPostMaskScript)
    {
        m_runPostMaskScript = runPostMaskScript;
    }

    /**
     * get Run Post-Maskscript flag
     * @return boolean true if Run Post-Maskscript
     */
    public boolean getRunPostMaskScript()
    {
        return m_runPostMaskScript;
    }
    /**
     * set SS guid
     */
    public void setGuid(String guid)
    {
        m_guid = guid;
    }

    /**
     * get SS id
     */
    public String getGuid()
    {
        return m_guid;
    }
    
    /**
     * set dsm id
     */
    public void setDsmId(String id)
    {
    	m_dsmId = id;
    }

    /**
     * dsm id
     */
    public String getDsmId()
    {
        return m_dsmId;
    }
    
    /**
     * set dsm source target id
     */
    public void setDsmSrcId(String id)
    {
    	m_dsmSrcTgtGuid = id;
    }

    /**
     * get dsm source target id
     */
    public String getDsmSrcId()
    {
        return m_dsmSrcTgtGuid;
    }
    
    /**
     * get m_pageTitle
     * @return String page title
     */
    public String getPageTitle()
    {
        return m_pageTitle;
    }

    /**
     * get m_browserTitle
     * @return String Browser Title
     */
    public String getBrowserTitle()
    {
        return m_browserTitle;
    }

    /**
     * get m_pageInstruction
     * @return String Page Instructions
     */
    public String getPageInstruction()
    {
        return m_pageInstruction;
    }

    /**
     * get m_actionButtonText
     * @return String Action Button
     */
    public String getActionButtonText()
    {
        return m_actionButtonText;
    }

    /**
     * get m_saveDestination
     * @return String
     */
    public String getSaveDestination()
    {
        return m_saveDestination;
    }

    /** 
     * Gets directory option
     */
    public String getDirOption()
    {
        return m_dirOption;
    }

	/** 
	 * Sets directory option  
	 */
    public void setDirOption(String value)
    {
        // Surrounding spaces are dropped so the option compares equal to the constants.
        if(value != null)
        	m_dirOption = value.trim();
    }
  
    /**
     * set custom directory path
     */
    public void setCustDir(String dir)
    {
        m_custDir = dir;
    }

    /**
     * get  custom directory path
     * @return String  custom directory path
     */
    public String getCustDir()
    {
        return m_custDir;
    }
  
    /**
     * set database directory object
     */
    public void setDbDirObject(String dir)
    {
    	m_dbDirObject = dir;
    }

    /**
     * get  database directory object
     * @return String  directory object
     */
    public String getDbDirObject()
    {
        return m_dbDirObject;
    }

    /**
     * set  decide using custom external directory flag
     */
    public void setUseExtDir(boolean custDir)
    {
        m_useExtDir = custDir;
    }

    /**
     * decide using custom external directory flag
     * @return boolean true for using custom external directory
     */
    public boolean getUseExtDir()
    {
        return m_useExtDir;
    }
    
    /**
     * set custom external directroy path
     */
    public void setExtDir(String dir)
    {
        m_extDir = dir;
    }

    /**
     * get custom external directroy path
     * @return String custom external directory path
     */
    public String getExtDir()
    {
        return m_extDir;
    }

    /**
     * set external directory path name
     */
    public void setExternalDirLocation(String externalDirLocation)
    {
        m_externalDirLocation = externalDirLocation;
    }

    /**
     * get external directory path name
     * @return String external directroy path
     */
    public String getExternalDirLocation()
    {
        return m_externalDirLocation;
    }
    
    /**
     * set db directory path name
     */
    public void setSubsetDirLocation(String subsetDirLocation)
    {
        m_subsetDirLocation = subsetDirLocation;
    }

    /**
     * get db directory path name
     * @return String db directroy path
     */
    public String getSubsetDirLocation()
    {
        return m_subsetDirLocation;
    }

    /**
     * set export option
     */
    public void setExportOption(String ExportOption)
    {
        m_exportOption = ExportOption;
    }

    /**
     * get export option
     * @return String export option: masked data only or whole target database
     */
    public String getExportOption()
    {
        return m_exportOption;
    }


    /**
     * prepareAndLoadParamsSql in scope_specs table for a dsm id.
     * @return String
     */
    public String prepareAndLoadParamsSql(Connection conn) throws SQLException
    {
	 	// Return codes: UNKNOWN_ERROR when the guid or connection is missing, NO_DUMP_SCRIPT when
	 	// no scope spec row is found, and SUCCESS after the update commits. SQL errors are logged
	 	// and rethrown.
	 	String retVal = "UNKNOWN_ERROR";	
	 	String defGuid = this.getGuid();
	 	
	 	HashMap paramsLst = new HashMap();
    	String paramName = null;
		String paramValue = null;
		String sql = null;
		PreparedStatement pstmt = null;
		try
		{
		    if((defGuid == null) || (conn == null))
		    {
		    	s_log.error(" ss_guid or connection is null. Unable to initialize dsm details"+defGuid+" , "+ conn);
		    	return "UNKNOWN_ERROR";
		    }
	 		
	    	// Loads m_dsmId and m_dsmSrcTgtGuid for this guid; they must be set before they are
	    	// written below as dsm_id and tgt_id.
	    	int dsdStatus = initDSMDetails(conn, defGuid);
			if (dsdStatus < 0) {
	          return "NO_DUMP_SCRIPT";
	         }
			
			// User-entered text goes through toDefineLiteral or singleLine so that it stays on one
			// DEFINE line.
			paramsLst.put("dsm_id", toDefineLiteral(m_dsmId));
			
			paramsLst.put("tgt_id", toDefineLiteral(m_dsmSrcTgtGuid));
			
			if(m_exportOption.equalsIgnoreCase(MASK_DATA_ONLY_EXPORT))
			{
				paramsLst.put("export_type", "DBMS_DSM_DSG.DSG_EXPORT_OPTION_SUBSET_ONLY");
			}
			else if(m_exportOption.equalsIgnoreCase(FULL_DATABASE_EXPORT))
			{
				paramsLst.put("export_type", "DBMS_DSM_DSG.DSG_EXPORT_OPTION_FULL");
			}
			// Export and log directory get the same value, for example a generated name such as
			// MASK_DUMP_DIR_USER1_0. getExportDir may run prepareDirectory on first use.
			if(getExportDir() != null)
			{
				paramsLst.put("export_dir", toDefineLiteral(getExportDir()));
				paramsLst.put("log_dir", toDefineLiteral(getExportDir()));
			}
			if(useCustomDirectory())
			{
				paramsLst.put("custom_dir_path", toDefineLiteral(getCustDir()));
			} else
			{
				// The bare word null, not a quoted literal, when no custom path is used.
				paramsLst.put("custom_dir_path", "null");
			}
	        if(getMaxFileSize() != null)
	        {
	        	// Adds the megabyte suffix: "500" becomes '''500M'''.
	        	paramsLst.put("dump_size", toDefineLiteral(getMaxFileSize() + "M"));
	        }
	        if(getMaxThreads() != null)
	        {
	        	paramsLst.put("max_threads", singleLine(getMaxThreads()));
	        }
	        if(getGenerateLog())
	        {
	        	paramsLst.put("generate_export_log", "TRUE");
	        }
	        else
	        {
	        	paramsLst.put("generate_export_log", "FALSE");
	        }
	        if(getLogFileName() != null)
	        {
	        	paramsLst.put("log_name", toDefineLiteral(getLogFileName()));
	        }
	        if(getEnableCompression())
	        {
	        	paramsLst.put("enable_compression", "TRUE");
	        }
	        else
	        {
	        	paramsLst.put("enable_compression", "FALSE");
	        }
	        if(getEnableEncryption())
	        {
	        	paramsLst.put("enable_encryption", "TRUE");
	        }
	        else
	        {
	        	paramsLst.put("enable_encryption", "FALSE");
	        }
	        if(getDisableLogs())
	        {
	        	paramsLst.put("turn_logging_off", "TRUE");
	        }
	        else
	        {
	        	paramsLst.put("turn_logging_off", "FALSE");
	        }
	        
	        // getBundleLocation resolves the directory path for the current option. With path
	        // /u01/dump and spool name x.log, the value is /u01/dump/x.log when the running JVM's
	        // separator is "/".
	        if(getBundleLocation() != null && m_spoolName != null)
	        {
	        	paramsLst.put("spool_file", singleLine(getBundleLocation() + File.separator + m_spoolName));
	        } else
	        {
	        	paramsLst.put("spool_file", "maskingDump.log");
	        }
	        
	        // Fixed settings written for every run, regardless of user input.
	        paramsLst.put("output_level", "DBMS_DSM_DSG.DSG_INFO");
	        paramsLst.put("run_pre_process_script", "FALSE");
	        paramsLst.put("run_post_process_script", "FALSE");
	        paramsLst.put("exec_method", "DBMS_DSM_DSG.DSG_EXEC_OPTION_EXPORT");
	        paramsLst.put("delete_tables_with_no_rows", "FALSE");
	    	paramsLst.put("force_clean_existing_tables", "TRUE");
	    	paramsLst.put("generate_import_script", "TRUE");
	    	paramsLst.put("reorg_reclaim", "TRUE");
	    	paramsLst.put("reentrant_mode", "FALSE");
	    	paramsLst.put("do_inline_mask", "TRUE");
	    	paramsLst.put("apply_column_rules", "FALSE");
	    	
	    	
	        paramsLst.put("graph_dump", "'''NA'''");
	        paramsLst.put("graph_dump", "'''NA'''");
	        paramsLst.put("global_rule", "FALSE");
			
	        StringBuffer strBuf = new StringBuffer();
	        strBuf.append("REM Subset execution parameters\n");
	        
            // HashMap gives no defined key order, so the DEFINE lines can appear in any order. A
            // repeated key keeps a single entry.
            Set keySet = paramsLst.keySet();
            Iterator<String> paramNames = keySet.iterator();
            
			while (paramNames.hasNext())
			{
				paramName = (String) paramNames.next();				
				paramValue = (String) paramsLst.get(paramName);
				// Each entry becomes one line such as DEFINE dsm_id = '''42'''.
				strBuf.append("DEFINE "+ paramName + " = " + paramValue+"\n");
			}
			
	        // The dump file name goes into a bind variable rather than a DEFINE. It is quoted
	        // once, with single quotes doubled, and a null name sets the variable to null.
	        strBuf.append("VARIABLE export_dumpfile varchar2(255);\n");
	        
	        if(getExportFileName() != null)
	        {
	        	strBuf.append("exec  :export_dumpfile := '" + singleLine(getExportFileName()).replace("'", "''") +"';\n");
	        }
	        else
	        {
	        	strBuf.append("exec  :export_dumpfile := null;\n ");
	        }
	        
	        if (s_log.isDebugEnabled())
	        {
	        	s_log.debug(" Parameter file "+strBuf.toString());
	        }	   
	        
	        	   
	        Clob newClob = null;
			// A session-duration temporary CLOB on the same connection holds the script; trim
			// drops the trailing newline.
			newClob = (oracle.sql.CLOB)oracle.sql.CLOB.createTemporary(conn, false, oracle.sql.CLOB.DURATION_SESSION);
			if(newClob != null)
			{
				((oracle.sql.CLOB)newClob).setString(1, strBuf.toString().trim());
			}		
			
			// The target row is keyed by DSD_ID and by SOURCE_ID converted from hex text.
			sql = "UPDATE sysman.mgmt_dm_scopespecs SET subset_params = ? "+
		          "WHERE DSD_ID = ? AND SOURCE_ID = hextoraw(?)";
	    	pstmt = conn.prepareStatement(sql);
	    	pstmt.setClob(1, newClob);
	    	pstmt.setString(2, m_dsmId);
	    	pstmt.setString(3, m_dsmSrcTgtGuid);
	    	
	    	pstmt.executeUpdate();
	    	// Commits on the caller's connection.
	    	conn.commit();
	    	retVal = "SUCCESS";
		} 
	    catch (SQLException ex) {
          s_log.error("Exception in getting repositiry connection inside prepareAndLoadParamsSql", ex);
          throw ex;
		}
		finally
		{
			// The passed connection is closed here on every path, including the early returns, so
			// callers cannot reuse it afterwards.
			JDBCUtil.close(pstmt);
			JDBCUtil.close(conn);
		}
		
		return retVal;
    }
    
    /**
     * Builds a DEFINE value that substitutes to a quoted PL/SQL string literal.
     */
    private static String toDefineLiteral(String value)
    {
        // Example: abc becomes '''abc''' and a'b becomes '''a''''b'''. A null value becomes
        // '''null''' through String.valueOf.
        return "'''" + singleLine(String.valueOf(value)).replace("'", "''''") + "'''";
    }

    /**
     * Keeps a script value on a single line.
     */
    private static String singleLine(String value)
    {
        // CR and LF become spaces so a value cannot break its script line; null passes through.
        return (value == null) ? null : value.replace('\r', ' ').replace('\n', ' ');
    }

    /**
     * get bundle location
     * @return String location of the directory chosen by the directory option
     */
    public String getBundleLocation()
    {
    
        // CUST_DIR_OPTION and any unknown option fall through to the custom path. The result is
        // also kept in m_bundleLocation.
        if(getDirOption().equals(DB_DIR_OPTION))
        {
        	m_bundleLocation = getSubsetDirLocation();
        } else if(getDirOption().equals(EXTERNAL_DIR_OPTION))
        {
        	m_bundleLocation = getExternalDirLocation();
        } else {
        	m_bundleLocation = getCustDir();        	
        }
    	
        return m_bundleLocation;
    }
    
    /**
     * set spool file
     */
    public void setSpoolName(String spool)
    {
        m_spoolName = spool;
    }
    
    /**
     * Reads only the first scope spec row for the guid and returns 1 when a row exists. It returns
     * -1 when none does or when any exception occurs, including a null result list. A null column
     * leaves the earlier field value in place.
     */
    private int initDSMDetails(Connection repConn, String defGuid) 
    {

        String sql = "SELECT DSD_ID ,SOURCE_ID from sysman.MGMT_DM_SCOPESPECS where ss_guid = hextoraw(?) ";
        String params[] = {defGuid};
        
        CommandQueryHandler queryHandler = CommandQueryHandler.instance();
        try 
        {
			ArrayList<String[]> result = queryHandler.executeQuery(repConn, sql, params, 2);		
			if (result.size() > 0)
			{
			  String[] row = (String[])result.get(0);
			  if(row[0] != null)
			  {
				  m_dsmId = row[0];
				  s_log.debug("DSM id is "+m_dsmId);
			  }	
			  
			  if(row[1] != null)
			  {
				  m_dsmSrcTgtGuid = row[1];
				  s_log.debug("target id is "+m_dsmSrcTgtGuid);
			  }	
			  return 1;
			}
			else
			{
				s_log.error("Error initializing DSM details");			
				return -1;
			}
		} 
        catch (SQLException ex)
        {
			s_log.error("Error initializing DSM details");
			s_log.error(ex.toString());
			return -1;
		}
        catch (Exception e) {
			s_log.error("Error initializing DSM details");
			s_log.error(e.toString());
			return -1;
		}
		
      }
    
    /**
     * Whether the page shows the password fields; the flag is only stored here.
     */
    public boolean isRenderPwdField() 
    {
		return m_renderPwdField;
	}
	
	/**
     * set flag to render password field for encryption
     */
    public void setRenderPwdField(boolean ren)
    {
        m_renderPwdField = ren;
    }
	
	/**
	 *setPwd
	 */
	public void setPwd(String pwd)
	{
		// Stored trimmed, so surrounding spaces never count toward the password.
		m_pwd = pwd.trim();
	}

	/**
	 *getPwd
	 */
	public String getPwd()
	{
		return  m_pwd;
	}

	/**
	 * getEncryptPassword
	 */
	public String getEncryptPassword()
	{
        // Returns a fixed mask instead of the password, so the page never echoes it. An empty or
        // null password gives an empty string.
        if (m_pwd != null && !m_pwd.equals(""))
            return "******";
        else
            return "";
	}

	/**
	 * setEncryptPassword
	 */
	public void setEncryptPassword(String pwd)
	{
		// A posted value equal to the mask after trimming is ignored, so a form redisplayed with
		// the mask keeps the stored password.
		if(pwd != null && !pwd.trim().equals("******") )
			setPwd(pwd);
	}

	/**
	 *setConfirmPwd
	 */
	public void setConfirmPwd(String confirmPwd)
	{
		// Trimmed the same way as m_pwd so that the equality check in validation compares like
		// with like.
		m_confirmPwd = confirmPwd.trim();
	}

	/**
	 *getConfirmPwd
	 */
	public String getConfirmPwd()
	{
		return  m_confirmPwd;
	}

	/**
	 * getEncryptConfirmPassword
	 */
	public String getEncryptConfirmPassword()
	{
        if (m_confirmPwd != null && !m_confirmPwd.equals(""))
            return "******";
        else
            return "";
	}

	/**
	 * setEncryptConfirmPassword
	 */
	public void setEncryptConfirmPassword(String confirmPwd)
	{
		// Same mask rule as setEncryptPassword.
		if(confirmPwd != null && !confirmPwd.trim().equals("******") )
			setConfirmPwd(confirmPwd);
	}

	/**
	 * Validate Dump Parameters
	 */
	 public boolean validateDumpParameters(HttpServletRequest request, ServletContext context)
	{
        // Verify user input

		Hashtable msgs = new Hashtable();

        // Messages use the locale of the request that built the bean, while error attributes go on
        // the request passed in.
        ResourceBundle rb = ResourceBundle.getBundle(
            DataMaskingMsg.class.getName(), m_locale);

        // A custom path is required only when the option is neither DB_DIR_OPTION nor
        // EXTERNAL_DIR_OPTION.
        if(!this.getDirOption().equals(DB_DIR_OPTION)  && !this.getDirOption().equals(EXTERNAL_DIR_OPTION)){
  	        if (getCustDir() == null || getCustDir().equals(""))
  	        {
  	            msgs.put(CMUIUtils.getDisplayString(rb, "SUBSET_DIRECTORY"),
  	                CMUIUtils.getDisplayString(rb, "ERRMSG_NO_DUMP_FILE_LOCATION"));
  	            request.setAttribute("dumpDirectoryMsgType", "error");
  	            request.setAttribute("dumpDirectoryMsg",
  	                CMUIUtils.getDisplayString(rb, "ERRMSG_NO_DUMP_FILE_LOCATION"));
  	        }
        }

        // The name must end in DMP, case ignored: exp%U.dmp passes and exp.dat fails. Each failing
        // check adds to msgs and sets a MsgType/Msg attribute pair for its field.
        if((m_exportFileName == null) || (m_exportFileName.length()==0) || (!m_exportFileName.toUpperCase().endsWith("DMP"))){
        	msgs.put(CMUIUtils.getDisplayString(rb, "EXPORT_FILE_NAME"),
        	   	    		CMUIUtils.getDisplayString(rb, "EXPORT_FILE_NAME_REQUIRED"));
        	request.setAttribute("exportFileNameMsgType", "error");
        	request.setAttribute("exportFileNameMsg",
        	   	                       CMUIUtils.getDisplayString(rb, "EXPORT_FILE_NAME_REQUIRED"));

        }
		
        if(m_maxFileSize == null || m_maxFileSize.length()==0){
        	msgs.put(CMUIUtils.getDisplayString(rb, "MAX_FILE_SIZE"),
        	   	    		CMUIUtils.getDisplayString(rb, "MAX_FILE_REQUIRED"));
        	request.setAttribute("maxFileSizeMsgType", "error");
        	request.setAttribute("maxFileSizeMsg",
        	   	                       CMUIUtils.getDisplayString(rb, "MAX_FILE_REQUIRED"));
        }else {
		  // Only parseability is checked: 500 passes, while 500M or 1.5 fail with the same
		  // required message.
		  try{
        	Integer.parseInt(m_maxFileSize);
          }catch (NumberFormatException ex) {
        	msgs.put(CMUIUtils.getDisplayString(rb, "MAX_FILE_SIZE"),
     	   	    		CMUIUtils.getDisplayString(rb, "MAX_FILE_REQUIRED"));
     	    request.setAttribute("maxFileSizeMsgType", "error");
     	    request.setAttribute("maxFileSizeMsg",
     	   	                       CMUIUtils.getDisplayString(rb, "MAX_FILE_REQUIRED"));

          }
        }

        if(m_maxThreads == null || m_maxThreads.length() ==0){
        	msgs.put(CMUIUtils.getDisplayString(rb, "MAX_THREADS"),
     	   	    		CMUIUtils.getDisplayString(rb, "MAX_THREADS_REQUIRED"));
     	    request.setAttribute("maxThreadsMsgType", "error");
     	    request.setAttribute("maxThreadsMsg",
     	   	                       CMUIUtils.getDisplayString(rb, "MAX_THREADS_REQUIRED"));
        }else {
          	  // Same parse-only rule for the thread count.
          	  try{
        	Integer.parseInt(m_maxThreads);
          }catch (NumberFormatException ex) {
        	msgs.put(CMUIUtils.getDisplayString(rb, "MAX_THREADS"),
     	   	    		CMUIUtils.getDisplayString(rb, "MAX_THREADS_REQUIRED"));
     	    request.setAttribute("maxThreadsMsgType", "error");
     	    request.setAttribute("maxThreadsMsg",
     	   	                       CMUIUtils.getDisplayString(rb, "MAX_THREADS_REQUIRED"));

          }
        }

        // The log file name is checked only while logging is on, and it must end in LOG, case
        // ignored.
        if((m_generateLog ) && (( m_logFileName == null) || (m_logFileName.length()==0) || (! m_logFileName.toUpperCase().endsWith("LOG")))){
        	msgs.put(CMUIUtils.getDisplayString(rb, "LOG_FILE"),
        	   	    		CMUIUtils.getDisplayString(rb, "LOG_FILE_NAME_REQUIRED"));
        	request.setAttribute("logFileNameMsgType", "error");
        	request.setAttribute("logFileNameMsg",
        	   	                       CMUIUtils.getDisplayString(rb, "LOG_FILE_NAME_REQUIRED"));

        }
    
		// Validate password
		if(getEnableEncryption()){
	        // The password checks stop at the first failure: missing password, then missing
	        // confirmation, then mismatch.
	        if (m_pwd == null || m_pwd.length() == 0)
	        {
	            msgs.put(CMUIUtils.getDisplayString(rb, "PASSWORD"),
	                	 CMUIUtils.getDisplayString(rb, "PASSWORD_REQUIRED"));
	            request.setAttribute("encryptPasswordMsgType", "error");
	            request.setAttribute("encryptPasswordMsg",
	               	                       CMUIUtils.getDisplayString(rb, "PASSWORD_REQUIRED"));
	        }else if (m_confirmPwd == null || m_confirmPwd.length() == 0)
	        {
	            msgs.put(CMUIUtils.getDisplayString(rb, "CONFIRM_PASSWORD"),
	                CMUIUtils.getDisplayString(rb, "CONFIRM_PASSWORD_REQUIRED"));
	            request.setAttribute("encryptConfirmPasswordMsgType", "error");
	            request.setAttribute("encryptConfirmPasswordMsg",
	               	                       CMUIUtils.getDisplayString(rb, "CONFIRM_PASSWORD_REQUIRED"));
	        }else if (!m_pwd.equals(m_confirmPwd))
	        {
	            msgs.put(CMUIUtils.getDisplayString(rb, "CONFIRM_PASSWORD"),
	                	 CMUIUtils.getDisplayString(rb, "PASSWORDS_DO_NOT_MATCH"));
	            request.setAttribute("encryptConfirmPasswordMsgType", "error");
	            request.setAttribute("encryptConfirmPasswordMsg",
	               	                       CMUIUtils.getDisplayString(rb, "PASSWORDS_DO_NOT_MATCH"));
	        }
		}

        // Any collected message sets up the page error region and returns false; with none, the
        // input is accepted.
        if (msgs != null && !msgs.isEmpty())
        {
            CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
            return false;
        }

		return true;
	}


}
