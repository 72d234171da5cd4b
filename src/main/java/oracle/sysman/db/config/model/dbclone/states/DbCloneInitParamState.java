/*
 * Builds and holds the initialization parameter text for a database clone provisioning flow.
 * loadDataFromProcedure gets the text from one of three sources, then parses it into
 * m_originalInitParamMap. The first is an init file inside a software library component's file
 * set. The second is a DBCA template attachment whose parameters are turned into name=value lines.
 * When the runtime bean has no profile URN, the text is built from repository tables merged with a
 * master parameter set. saveStateData writes the editable m_initParamMap, supplied through
 * setInitParamMap, into the INIT_PARAM_LIST variable as "name=value" strings. The recovery area
 * location and size read from the runtime bean override or drop some entries, depending on the
 * clone type. Both library read paths set a ProvisioningRequest context before component lookups
 * and clear it in a finally block.
 */
package oracle.sysman.db.config.model.dbclone.states;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.idm.provisioning.ProvisioningException;
import oracle.sysman.db.config.model.dbclone.rb.DbCloneMsg;
import oracle.sysman.db.config.model.dbclone.validate.DbCloneInitParamValidator;
import oracle.sysman.db.provcommon.model.initparam.handle.InitOraRaw;
import oracle.sysman.db.provcommon.model.initparam.schema.Parameter;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Attachment;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.info.InformationParser;
import oracle.sysman.emo.util.dbcreate.template.DBParameter;
import oracle.sysman.emo.util.dbcreate.template.InitParameters;
import oracle.sysman.emo.util.dbcreate.template.TemplateInfo;

/**
 * 
 * STATE to hold the file content 
 * 
 */
public class DbCloneInitParamState 
  extends ProvisioningState{

  /**
   * String form of the DBCLONE_PROFILE_URN attribute, set only when parameters are loaded from a
   * profile.
   */
  private String profileUrn;
  private Logger m_Logger = null;
  private ResourceBundle m_rb = null;
  /**
   * Raw init text made of name=value lines, or null until loadDataFromProcedure or
   * setInitFileContent assigns it.
   */
  private String m_initFileContent = null;
  /**
   * Set by parseEntityAttachement: true when the template attachment's file name ends with "dbt",
   * false for any other attachment.
   */
  private boolean isDbcaTemplateStructureOnly = false;
  private ProvisioningValidator m_validator = null;
  /**
   * Parameters that saveStateData writes out; starts empty, and setInitParamMap replaces the whole
   * map reference.
   */
  private Map<String,String> m_initParamMap= new HashMap<String,String>();
  /**
   * Filled by InitOraRaw.parseTheInit from m_initFileContent at the end of loadDataFromProcedure.
   */
  private Map<String,String> m_originalInitParamMap= new HashMap<String,String>();
  /**
   * "DBCA_TEMPLATE" for a template component, the profile's DATA_CONTENT_MODE for other profiles,
   * and "THIN_PROVISIONING" when the text comes from the repository.
   */
  private String provisioningMode = null;
  /**
   * Chooses between parsing a template attachment (true) and reading an init file from the inner
   * component (false).
   */
  boolean isDbca = false;
  
  private static final String INIT_PARAM_TOKEN = "=";
  private List<Parameter> selectedParams = null;
  
  /**
   * Used both as the name of the wrapping Information element and as the handler key in
   * extractTemplateInfo, so the two must stay equal for the template to be parsed.
   */
  private String VLDN_TASK_TEMPLATEVALIDATION_CHECK = 
    "oracle.sysman.assistants.dbca.dbcx.validation.TemplateValidation";
  /**
   * Receives the parsed template; parseEntityAttachement reads its InitParameters after
   * extractTemplateInfo runs.
   */
  private TemplateInfo templateInformation = new TemplateInfo();

  /**
   * Recovery area location from FLASH_REC_AREA; when non-empty it replaces db_recovery_file_dest
   * and suppresses log_archive_dest in saveStateData.
   */
  private String m_fraLocation = null;
  /**
   * Recovery area size in bytes from FLASH_REC_AREA_SIZE; 0 means no size was given.
   */
  private long   m_fraSizeInBytes = 0l;
  /**
   * Becomes true when the interview operation is CREATE_TEST_MASTER; nothing here resets it to
   * false.
   */
  private boolean exadataTestmaster;
  
  public static final String MEMORY_TARGET = "memory_target";
  public static final String SGA_TARGET = "sga_target";
  public static final String PGA_TARGET = "pga_aggregate_target";
  private static final String LOG_ARCHIVE_DUPLEX_DEST = "log_archive_duplex_dest";
  public static final String LOG_ARCHIVE_DEST_ = "log_archive_dest_";  
  public static final String LOG_ARCHIVE_DEST = "log_archive_dest";
  public static final String SHARED_IO_POOL_SIZE="shared_io_pool_size";  
  public static final String DB_RECOVERY_FILE_DEST = "db_recovery_file_dest";
  public static final String DB_RECOVERY_FILE_DEST_SIZE = "db_recovery_file_dest_size";
    
  /**
   * Builds the logger, loads the message bundle for the given locale and creates a validator bound
   * to this state.
   */
  public DbCloneInitParamState(String name, Locale locale){
    super(name, locale);
    m_Logger = Logger.getLogger(DbCloneInitParamState.class);
    m_rb =  ResourceBundle.getBundle(DbCloneMsg.class.getName(),locale);
    m_validator = new DbCloneInitParamValidator(this,m_rb);
  }
  
  
  public ProvisioningValidator getValidator(){
      return m_validator;
    }
  /**
   * Save the init param map into DP
   */
  @Override
  public void saveStateData(ProvisioningRuntimeBean provRuntimeBean)
      throws LockedVariableException, ProcedureVariableNotFoundException {
    // A null runtime bean is ignored. Otherwise CLONE_TYPE decides which recovery entries survive
    // the conversion. A SQLException is rethrown as a ProvisioningException carrying only its
    // message.
    m_Logger.fine("*** Save Init State Data from runtime bean ***");
    try {      
      if(null != provRuntimeBean){
          // save init param list into DP       
          m_Logger.finest("Init Map: "+ getInitParamMap());
          String cloneType = provRuntimeBean.getStringValue("CLONE_TYPE");
          List<String> paramList = convertInitMapToList(getInitParamMap(),
              cloneType);
          provRuntimeBean.setListValue("INIT_PARAM_LIST",
            paramList, 
            false,
            EMExecutionContext.getExecutionContext().getConnection());   
      }  
    }catch (SQLException e){
      m_Logger.severe("Exception while saving initParams into DP", e);
      throw new ProvisioningException(e.getMessage());
    }
  }
  
  /**
   * Loading is done by loadDataFromProcedure, which needs the runtime bean this method does not
   * get.
   */
  @Override
  public void loadData() {
 
  }
  /**
   * Reads the recovery area settings, then chooses the parameter source by whether
   * DBCLONE_PROFILE_URN is present, and finally parses the resulting text into
   * m_originalInitParamMap.
   */
  public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean) {
    
    try 
    {
      setExadataProperty(runtimeBean);
      m_fraLocation = runtimeBean.getStringValue("FLASH_REC_AREA");
      String fraSizeInMb = runtimeBean.getStringValue("FLASH_REC_AREA_SIZE");
      if(!DbProvCommonUtil.isNullOrEmpty(fraSizeInMb)){
        // The size is in megabytes and is cast to long before scaling, so "2048" becomes
        // 2048*1024*1024 = 2147483648, while "1.5" becomes 1*1048576 = 1048576.
        m_fraSizeInBytes = (long)(Double.parseDouble(fraSizeInMb)) * 1024 * 1024;
      }
      String strProfileUrn = (String)runtimeBean.getCustomAttribute("DBCLONE_PROFILE_URN");
      
      if (strProfileUrn != null)
      {
        // The library context must be set before the component manager is asked for the profile;
        // the finally block clears it.
        SwlibProvisionContext context = new SwlibProvisionContext(EMExecutionContext.getExecutionContext().getConnection());
        ProvisioningRequest.setContext(context);
        setProfileUrn(strProfileUrn);
        
        URN profileURN = URN.fromString(strProfileUrn);

        
        m_Logger.fine("Setting the context");
        ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
        Component comp  = cmgr.getComponent(profileURN);
        ComponentState cs = new ComponentState(comp);

        // A profile that is itself a DBCA template component is treated as DBCA without reading
        // any entity properties.
        if (comp.getSubtype().equals(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_DbCreateTemplate")))
        {
          isDbca = true;
          provisioningMode  ="DBCA_TEMPLATE";
        } else {
          // For other profiles, DATA_CONTENT_MODE decides; only "DBCA_TEMPLATE", in any letter
          // case, selects template parsing.
          EntityPropertyDictionary getEpd = cs.getEntityPropertyDictionary();
          //get data content mode from profile 
          String dataContentMode = 
               (String) getEpd.getType("DATA_CONTENT_MODE").getInitialValue();
          this.provisioningMode = dataContentMode;
          if (null != dataContentMode && dataContentMode.equalsIgnoreCase("DBCA_TEMPLATE"))
          {
            isDbca = true;
          }
        }

        if (!isDbca) 
        {
          // The non-template path reads the entity named by DATA_CONTENT_ENTITY_URN; the empty
          // path makes getFileContentFromComponent search for an init file itself.
          String innerCompURN = comp.getConfigurationProperties().getAsString("DATA_CONTENT_ENTITY_URN");
          URN innerURN = URN.fromString(innerCompURN);
          m_initFileContent = getFileContentFromComponent(innerURN, "");
        } else {
          // parseEntityAttachement sets and clears its own context, so the finally block below
          // clears the context a second time.
          m_initFileContent = parseEntityAttachement(profileURN, cmgr);
        }
      } else { 
        // Without a profile, the text is built from the reference database's repository values.
        populateInitFileContentFromDb(runtimeBean);
      }
      // Runs for all three sources, so m_originalInitParamMap always reflects the text just loaded
      // when no exception occurred before this line.
      new InitOraRaw().parseTheInit(m_initFileContent, m_originalInitParamMap); 
      
  }
  catch (ProcedureVariableNotFoundException e)
  {
    // None of these handlers rethrows: a failure is only logged, the method returns normally, and
    // the text and original map keep whatever values they held before the failing step.
    m_Logger.severe("Error while fetching initialization parameters from the profile: ", e);
  }
  catch (SQLException e)
  {
    m_Logger.severe("Error while fetching initialization parameters from the profile: ", e);
  }
  catch (ComponentException e)
  {
    m_Logger.severe("Error while fetching initialization parameters from the profile: ", e);
  }
  catch (oracle.sysman.emSDK.swlib.component.properties.PropertyException e)
  {
    m_Logger.severe("Error while fetching initialization parameters from the profile: ", e);
  }
  catch (ProcedureException e)
  {
	  m_Logger.severe("Error while fetching initialization parameters from the profile: ", e);
  }
  catch (UrnException e)
  {
	  m_Logger.severe("Error while extracting profile details: ", e);
  }
  catch (ProvisioningException e)
  {
	  m_Logger.severe("Error while extracting inti file from the Component details: ", e);
  }
  catch (Exception e)
  {
	  m_Logger.severe("Error while fetching initialization parameters from the profile:  ", e);
  }
  finally
  {
    // Runs on success and on failure, pairing with the setContext call made when a profile URN
    // exists.
    ProvisioningRequest.clearContext();
  }
  
  }

	/**
	 * @param runtimeBean
	 */
	private void setExadataProperty(ProvisioningRuntimeBean runtimeBean) {
		//Get the operation type from interviewcontext.
		InterviewContext interviewContext = (InterviewContext) runtimeBean.getCustomAttribute("INTERVIEW_CONTEXT");
		// The operation value is compared through String.valueOf and without regard to case, so
		// any object whose text is "create_test_master" also sets the flag.
		Object operationType = interviewContext.getInterviewParams().get("operation");
		//If operation type is CREATE_TEST_MASTER, set this flag as true.
		if (null != operationType && "CREATE_TEST_MASTER".equalsIgnoreCase( String.valueOf(operationType))) {
			exadataTestmaster = true;
		}
	}


  /**
   * Builds the init text for a clone that has no profile, using the target named by
   * DBCLONE_SRC_REFERENCE_DB.
   */
  private void populateInitFileContentFromDb(ProvisioningRuntimeBean runtimeBean)  
    throws SQLException, ProcedureVariableNotFoundException {
    
    String targetName = (String)runtimeBean.getCustomAttribute("DBCLONE_SRC_REFERENCE_DB");
    
    Map<String, String> initParamsMapFromRepos = readFromReposDatabase(targetName);

    // When both sga_target and pga_aggregate_target are positive, for example 1073741824 and
    // 536870912, memory_target is dropped from the database values. A non-integer value makes
    // Long.parseLong throw, and the caller's generic handler catches it.
    String sga = initParamsMapFromRepos.get(SGA_TARGET);
    if (sga != null && Long.parseLong(sga) > 0)
    {
        String pga = initParamsMapFromRepos.get(PGA_TARGET);
         if (pga != null && Long.parseLong(pga)>0)
         {
            if (initParamsMapFromRepos.containsKey(MEMORY_TARGET)){
                initParamsMapFromRepos.remove(MEMORY_TARGET);
             }
         }
      }
    
    // Output keys come only from the master set. Removing memory_target from it here, when the
    // database lacks that parameter or it was just removed, keeps memory_target out of the
    // generated text.
    Map<String, String > masterSetInitParamsMap = generateMasterSetInitParams();
    //If db does not have memory_target but master set has.
    if(!initParamsMapFromRepos.containsKey(MEMORY_TARGET) && 
        masterSetInitParamsMap.containsKey(MEMORY_TARGET))
    {
      masterSetInitParamsMap.remove(MEMORY_TARGET);
    }
    // log_archive_duplex_dest is removed from the master set unconditionally, so it never appears
    // in text built from the repository.
    if(masterSetInitParamsMap.containsKey(LOG_ARCHIVE_DUPLEX_DEST))
    {
      masterSetInitParamsMap.remove(LOG_ARCHIVE_DUPLEX_DEST);
    }    

    String cloneType = runtimeBean.getStringValue("CLONE_TYPE");
    
    m_initFileContent = syncMapsAndGenerateInitOra(initParamsMapFromRepos,
        masterSetInitParamsMap,
        cloneType);
    
    // Marks the repository-derived source; it overwrites any mode set earlier.
    provisioningMode = "THIN_PROVISIONING";
  }
  
  /**
   * This state always reports that warnings are not ignored and that it is not skipped.
   */
  @Override
  public boolean isIgnoreWarnings(){
    return false;
  }
  
  @Override
  public boolean isSkip() {
   return false;
  }

  public void setInitFileContent(String m_initFileContent) {
    this.m_initFileContent = m_initFileContent;
  }

  public String getInitFileContent() {
    return m_initFileContent;
  }


  public void setProfileUrn(String profileUrn) {
    this.profileUrn = profileUrn;
  }

  public String getProfileUrn() {
    return profileUrn;
  }


  /**
   * saveStateData reads whatever map reference is held when it runs, so changes to the passed map
   * after this call are also written out.
   */
  public void setInitParamMap(Map<String, String>  m_initParamMap) {
    this.m_initParamMap = m_initParamMap;
  }

  public Map<String, String>  getInitParamMap() {
    return m_initParamMap;
  }
    
  public List<Parameter> getSelectedInitParams() {
    return selectedParams;
  }


  public void setSelectedParams(List<Parameter> selectedParams) {
    this.selectedParams = selectedParams;
  }
  
  /**
   * Names are matched by suffix, so a scoped name such as "*.shared_io_pool_size" is handled like
   * the plain name. db_recovery_file_dest_size ends with neither db_recovery_file_dest nor
   * log_archive_dest, so it passes through unchanged. Entries come out in the map's iteration
   * order.
   */
  private List<String> convertInitMapToList(Map<String, String> paramsMap, 
                                            String cloneType){
    List<String> paramList = new ArrayList<String> (paramsMap.size());
    for(Map.Entry<String, String> entry: paramsMap.entrySet())
    {
      String key = entry.getKey();
      String value = entry.getValue();
      
      // shared_io_pool_size is never written to the list.
      if(key.endsWith(SHARED_IO_POOL_SIZE))
      {
        continue;
      }
      // With m_fraLocation "/u01/fra", the entry becomes "db_recovery_file_dest=/u01/fra". Without
      // a location, the entry is kept with its own value only when the clone type is SNAP, in any
      // letter case.
      if(key.endsWith(DB_RECOVERY_FILE_DEST) ){
        if (!DbProvCommonUtil.isNullOrEmpty(m_fraLocation)) {
          value = m_fraLocation;         
        } else {
          //do not add db_recovery_file_dest to MC init params for non-SNAP mode
          if (!"SNAP".equalsIgnoreCase(cloneType)) {
            continue;
          }
        }
      } else {
        // A recovery area location given in the runtime bean takes the place of log_archive_dest,
        // so that entry is omitted. Names such as "log_archive_dest_1" do not end with the suffix
        // and are kept.
        if (key.endsWith(LOG_ARCHIVE_DEST) && !DbProvCommonUtil.isNullOrEmpty(m_fraLocation))
        {
            continue;
        }
      }
      // Each kept entry becomes one "name=value" string with no spaces added.
      paramList.add(key + INIT_PARAM_TOKEN +value);
    }
    return paramList;
  }


  public void setProvisioningMode(String provisioningMode) {
    this.provisioningMode = provisioningMode;
  }

  public String getProvisioningMode() {
    return provisioningMode;
  }


  public void setIsDbcaTemplateStructureOnly(boolean isDbcaTemplateStructureOnly) {
    this.isDbcaTemplateStructureOnly = isDbcaTemplateStructureOnly;
  }

  public boolean isIsDbcaTemplateStructureOnly() {
    return isDbcaTemplateStructureOnly;
  }

  public void setOriginalInitParamMap(Map<String, String> m_originalInitParamMap) {
    this.m_originalInitParamMap = m_originalInitParamMap;
  }

  public Map<String, String> getOriginalInitParamMap() {
    return m_originalInitParamMap;
  }

  
  /**
   * Get the file content from the component urn and the path.
   * @param urn
   * @param path
   * @return
   */
  private String getFileContentFromComponent(URN urn, String path)
      throws ProvisioningException {
    // Opens the component's file set, finds the init file when no path is given, and returns its
    // whole text as UTF-8.
    try {
      m_Logger.fine("**** getFileContentFromComponent("+urn.toString() +" , " + path + ") ****");
      Component comp = ComponentManagerFactory.getInstance()
                                        .getComponentManager()
                                        .getComponent(urn);
      FileSet fileSet = comp.getFileSet();
      
      // A null or blank path starts a search of the file entries that stops at the first file
      // whose name starts with the letters i, n, i, t in either case. If nothing matches, the path
      // stays blank.
      if (path == null || path.trim().length() <=0 ) {
        m_Logger.fine("File path is empty..will calculate one");
        Iterator it = fileSet.getFileEntries().iterator();
        FileEntry fileEntry = null;
        while(it.hasNext()) {
          fileEntry = (FileEntry)it.next();
          if (fileEntry.getFileName().matches("^[i|I][n|N][i|I][t|T].*$")) {
            path = fileEntry.getPath();
            break;
          }
        }
        m_Logger.fine("Calculated path for init parameter is :" + path);
      }
      
      // Reading happens only when there is a file set and a non-blank path; otherwise control
      // falls through to the null return.
      if (null != fileSet && path != null && path.trim().length() >0 ) {
        if (fileSet.canRetrieveInputStream()) {
          m_Logger.fine("Can retrieve input stream from file set");
          FileEntry fe =fileSet.getFileEntry(path);
          BufferedReader br = new BufferedReader(
                                new InputStreamReader(
                                fe.getInputStream(),"UTF-8"));
          StringBuilder builder = new StringBuilder();
          try {
            String line = br.readLine();
            while(line != null) {
              builder.append(line);
              m_Logger.fine(line);
              // Every line, including the last, is followed by '\n', so original line endings such
              // as CRLF are normalised and non-empty content always ends with a newline.
              builder.append('\n');
              line = br.readLine();
            }
          } catch (IOException e) {          
            // A read failure becomes a ProvisioningException. The finally block still closes the
            // reader, and a failure to close is only logged.
            throw new ProvisioningException(e.getMessage());
          } finally {
            try {
              br.close();
            } catch (IOException e) {
              m_Logger.fine("Unable to close the init file reader");
            }
          }
                    
          String text =builder.toString();
          m_Logger.fine("Text has been retrieved");
          m_Logger.fine(text);
          return text;
        } else {
          // A file set whose stream cannot be retrieved is treated as an error rather than as
          // missing content.
          throw new ProvisioningException("Unable to read the file set input stream");
        }
      }  
    } catch (ComponentException e) {
      // Library lookup, storage and encoding failures are rethrown as ProvisioningException with
      // only the original message kept.
      m_Logger.severe("Error in getting the data loader",e);
      throw new ProvisioningException(e.getMessage());
    } catch (StorageException e) {
      m_Logger.severe("Error in getting the data loader",e);
      throw new ProvisioningException(e.getMessage());
    } catch (UnsupportedEncodingException e) {
      m_Logger.severe("Error in getting the data loader",e);
      throw new ProvisioningException(e.getMessage());
    }
    
    
    // Reached only when no file set exists or no init file path was found.
    return null;
  }


/**
 * Read the init parameters of the given target from the repository.
 * @param targetGuid
 * @return
 * @throws SQLException
 */
  private Map<String, String> readFromReposDatabase(String targetGuid) 
      throws SQLException {
      
      // Bound to the target_name column, the argument returns the name to value pairs stored for
      // that target. Rows with a null value are skipped, and a repeated name keeps the value of
      // the last row read.
      EMConnection conn = null;
      PreparedStatement pStmt = null;
      ResultSet rSet = null;           
      Map<String, String> actualParams = new HashMap<String, String>();
      try {         
        conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();                    
        pStmt = conn.prepareStatement(
            "select name, value from MGMT$DB_INIT_PARAMS where target_name = ?");  
        pStmt.setString(1, targetGuid);   
        rSet = pStmt.executeQuery();
        
        while(rSet.next()){
          String key = rSet.getString(1);
          String value = rSet.getString(2);
          if(null == value)
          {
            continue;
          }          
          actualParams.put(key, value);
        }                
      } finally{
        // Closes the connection, statement and result set on both the normal and the exception
        // path.
        JDBCUtil.close(conn, pStmt, rSet);
      }    
    return actualParams;
   }
  
  /**
   * Resolves the DBCA template behind the URN and reads its attachment. It wraps the XML so
   * InformationParser fills templateInformation, then emits one "name=value\n" line per template
   * parameter, with sizes converted to bytes.
   */
  public String parseEntityAttachement(URN urn, ComponentManager cmgr) throws ProcedureException, SQLException,Exception {
    //use this method if processing entities of type XML
    SwlibProvisionContext context = new SwlibProvisionContext(EMExecutionContext.getExecutionContext().getConnection());
    ProvisioningRequest.setContext(context);    
    
    StringBuffer buf = new StringBuffer();
    // Holds the returned text; it stays empty when the template yields no parameters.
    StringBuffer iniParamsStr  = new StringBuffer();;
    try
    {
      Attachment attach = null; 
      //if no dbcaTemplate found for profile, use the urn passed.
      urn= getDbcaTemplateComponent(urn, cmgr);
      Component component  = cmgr.getComponent(urn);  
      
      Iterator attachIter  = component.getAttachments().iterator();    
      
      // The loop keeps only the last attachment returned by the iterator.
      while(attachIter.hasNext())
      {
           attach = (Attachment)attachIter.next();
      }    
      
      InputStream inputStream = null;
      if(attach != null)
      {
        String dbcFileName = attach.getFileName();
        if(dbcFileName.endsWith("dbt"))
        {
          setIsDbcaTemplateStructureOnly(true);
        } else {
          setIsDbcaTemplateStructureOnly(false);
        }
        inputStream = attach.getInputStream();
      }        
      

      // The attachment is decoded as UTF-8.
      InputStreamReader inputStreamReader = new InputStreamReader(inputStream,"UTF-8");
                       
      buf = new StringBuffer();
      BufferedReader bufferedReader      = new BufferedReader(inputStreamReader);
      
      String line = bufferedReader.readLine();
      int count =0;
      while (line != null)
      {
         count++;
         // The template body is wrapped in an Information element named after the validation task,
         // so that InformationParser sends it to templateInformation. The wrapper opens after a
         // first line that starts with "<?xml", or before any other first line.
         if((count == 1) && line.startsWith("<?xml"))
         {
          buf.append(line);
          buf.append("<Information name=\"" + VLDN_TASK_TEMPLATEVALIDATION_CHECK   + "\">");
         }
         else if((count == 1) && !line.startsWith("<?xml"))
         {
          buf.append("<Information name=\"" + VLDN_TASK_TEMPLATEVALIDATION_CHECK    + "\">");
          buf.append(line);
          }
        else
         {
          // Lines are joined with no separator, so the XML is parsed as one continuous string.
          buf.append(line);
        }

      line = bufferedReader.readLine();
      }   
      
      bufferedReader.close();
      // The wrapper opened on the first line is closed after the last line.
      buf.append("</Information>");
      
      m_Logger.fine( "\n\tTemplate File\n");    
      m_Logger.fine( "\n\t=============\n");
      m_Logger.fine( "\n\t\t" + buf.toString() + "\n");
      
    
      // Fills templateInformation through the handler map keyed by the wrapper's element name.
      extractTemplateInfo(buf.toString());
          
      InitParameters initParam = templateInformation.getParams();
      if(null != initParam)
      {
        Map<String, DBParameter> map = initParam.getInitParameters();
        Map<String, String> misc = initParam.getMiscParameters();
          
        boolean pgaPresent = false;
        boolean sgaPresent = false;
        // Stays true unless the template's misc parameters hold customSGA equal to "false" after
        // trimming, in any letter case.
        boolean customSGAValue = true;
          
        if(null != misc && !misc.isEmpty())
        {
          String customSgaStr = misc.get("customSGA");
          if( customSgaStr != null && 
                "false".equalsIgnoreCase((customSgaStr.trim())))
            {
              customSGAValue = false;
          }
         }
           
        // The pattern "#" prints whole numbers with no grouping separators in the client locale,
        // so 1.5 KB prints as 1536.
        NumberFormat numFormat = NumberFormat.getInstance(NLSUtil.getClientLocale());
        DecimalFormat decimalFormat = (DecimalFormat) numFormat;
        decimalFormat.applyPattern("#");
         
        if(null != map && !map.isEmpty())
        {
            for(Map.Entry<String, DBParameter> entry: map.entrySet())
            {
              DBParameter dbParameter = (DBParameter)entry.getValue();
              String unit = dbParameter.getSizeUnit();
              String value = dbParameter.getValue();
              
              // Sizes are converted to bytes. For example, value "512" with unit "MB" becomes
              // 512*1024*1024 = 536870912. Values with no unit, or with any other unit, pass
              // through as written.
              if(null != unit && 
                      unit.equalsIgnoreCase("KB") && 
                                    value != null && !value.trim().isEmpty())
              {
                Double bDouble = Double.valueOf(value); 
                bDouble = bDouble * 1024;
                value = decimalFormat.format(bDouble);
              }
              if(null != unit && 
                      unit.equalsIgnoreCase("MB") && 
                                  value != null && !value.trim().isEmpty())
              {
                Double bDouble = Double.valueOf(value);     
                bDouble = bDouble * 1024 *1024;
                value = decimalFormat.format(bDouble);
              }
              if(null != unit && 
                        unit.equalsIgnoreCase("GB") && 
                                    value != null && !value.trim().isEmpty())
                {
                    Double bDouble = Double.valueOf(value);    
                    bDouble = bDouble * 1024 * 1024 * 1024;
                    value = decimalFormat.format(bDouble);
                }
           
              // The presence flags are set before the memory_target check, so they record what the
              // template defines, not what is written.
              if(dbParameter.getName().equals(SGA_TARGET))
              {
                  sgaPresent = true;
              }
              else if(dbParameter.getName().equals(PGA_TARGET))
              {
                  pgaPresent = true;
              }
              
              // When customSGA is false, memory_target is left out and the SGA and PGA targets are
              // used instead.
              if(dbParameter.getName().equals(MEMORY_TARGET) && !customSGAValue )
              {
                continue;
              }
              
              iniParamsStr.append(dbParameter.getName());
              iniParamsStr.append(INIT_PARAM_TOKEN);
              iniParamsStr.append(value);
              iniParamsStr.append("\n");
            }
        }
        
        // With customSGA false, a missing sga_target defaults to 2400*1048576 = 2516582400 bytes
        // and a missing pga_aggregate_target to 800*1048576 = 838860800 bytes.
        if(!customSGAValue){
           if(!sgaPresent)
           {
                iniParamsStr.append(SGA_TARGET);
                iniParamsStr.append(INIT_PARAM_TOKEN);
                //set the default value = 2400 MB if not present
                Double bDouble = 2400d;     
                bDouble = bDouble * 1024 *1024;
                iniParamsStr.append(decimalFormat.format(bDouble));
                iniParamsStr.append("\n");
            }
              
            if(!pgaPresent)
            {
                iniParamsStr.append(PGA_TARGET);
                iniParamsStr.append(INIT_PARAM_TOKEN);
                //set the default value = 800 MB if not present
                Double bDouble = 800D;     
                bDouble = bDouble * 1024 *1024;
                iniParamsStr.append(decimalFormat.format(bDouble));
                iniParamsStr.append("\n");
            }
       }
      }
      
    }
    
    catch(IOException e) 
    {
      // Read, component and missing-data failures are rethrown as ProcedureException with only the
      // original message kept.
      throw new ProcedureException(e.getMessage());
    }
    catch(ComponentException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    catch(ProvAppMissingDataException e)
    {
      throw new ProcedureException(e.getMessage());
    }
     finally
     {
      // Clears the context this method set, on success and on failure.
      ProvisioningRequest.clearContext(); 
    }
      

    return iniParamsStr.toString();
  }

  /**
   * Returns the URN unchanged when it names a template component or when the profile's content
   * mode is not DBCA. Otherwise it returns the URN held in DATA_CONTENT_ENTITY_URN. A malformed
   * URN is logged and the original is returned. SQL, component and property failures become
   * ProvAppMissingDataException.
   */
  private URN getDbcaTemplateComponent(URN profileUrn, ComponentManager cmgr)
    throws ProvAppMissingDataException, Exception
  {
    try{
      
      URN profUrn   = profileUrn;
      Component component  = cmgr.getComponent(profUrn);
      if(component.getSubtype().equals(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_DbCreateTemplate")))
      {
        return profileUrn;
      }     
       
      
      if(null == profileUrn)
      {
         throw new ProvAppMissingDataException("Profile URN is empty");
      }
  
  
      
      URN urn       = profileUrn;
      m_Logger.fine("URN  value : " + urn.toString());
      if (null == urn)
      {
           return profileUrn;
      }
      m_Logger.fine("Setting the context");
      // Sets a fresh context; the finally block in parseEntityAttachement clears it.
      SwlibProvisionContext context = 
           new SwlibProvisionContext(EMExecutionContext.getExecutionContext().getConnection());
      ProvisioningRequest.setContext(context);
         
      m_Logger.fine("Component extracted from URN :" + component.getDisplayName());
     
      if(!isDbcaDataContentMode(component))
      {
        return profileUrn;
      } 
      // else get inner dbcaComponent URN
      String dbcaCompURN = component.getConfigurationProperties().getAsString("DATA_CONTENT_ENTITY_URN");
      
      return URN.fromString(dbcaCompURN);     
      
    }
    catch (SQLException e) 
    {
       m_Logger.severe("Error while extracting profile details",e);
       throw new ProvAppMissingDataException(e.getMessage());
    }
    catch(ComponentException e)
    {
      m_Logger.severe("Error while extracting profile details",e);    
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch(PropertyException e)
    {
      m_Logger.severe("Error while extracting profile details",e);    
      throw new ProvAppMissingDataException(e.getMessage());
    }
    catch (UrnException e)
    {
      m_Logger.severe("Error while extracting profile details",e);
      return profileUrn;
    }
  }
      
  
  /**
   * Also answers true when the component has no property dictionary or no DATA_CONTENT_MODE
   * property, so those profiles are treated as DBCA. Only a present value other than
   * DBCA_TEMPLATE, or a null value, gives false.
   */
  private boolean isDbcaDataContentMode(Component comp)
    throws ComponentException  {
      
    //returns false if there is no match.
    EntityPropertyDictionary getEpd = comp.getEntityPropertyDictionary();
      
    String dataContentMode = null;
    if ( getEpd == null)
    {
      return true;    
    }
    try{ 
      dataContentMode = (String) getEpd.getType("DATA_CONTENT_MODE").getInitialValue();
    }
    catch(PropertyException e)
    {
      m_Logger.fine("DataContentMode not found in Entity properties");
      return true;
    }
    
    if(null != dataContentMode && 
        dataContentMode.equalsIgnoreCase("DBCA_TEMPLATE"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  
  private void extractTemplateInfo(String infoXML)
  {
    // The parser gives each Information element to the handler registered under its name; only the
    // template validation name is registered here.
    InformationParser parser = new InformationParser();
    Hashtable infoHandlerMap = new Hashtable();
    infoHandlerMap.put(VLDN_TASK_TEMPLATEVALIDATION_CHECK, templateInformation);

    parser.parseInformation(infoXML, infoHandlerMap);
 }
  
   /**
   * Read the master set of init parameters with their default values.
   * @return initParamMap     
   */
  private Map<String, String> generateMasterSetInitParams() throws SQLException 
     {
     // Loads every row of the metadata table, keeping null defaults, unlike readFromReposDatabase,
     // which skips null values.
     EMConnection conn = null; 
     PreparedStatement pStmt = null;
     ResultSet rSet = null;           
     Map<String, String> masterSet = new HashMap<String, String>();
     
         try {         
           conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();                    
           pStmt = conn.prepareStatement(
           "select param_name, default_value from dbprov_init_params_metadata");
           rSet = pStmt.executeQuery();
                      
           while(rSet.next()){
             masterSet.put(rSet.getString(1), rSet.getString(2));
           }      
         } 
         finally
         {
           JDBCUtil.close(conn, pStmt, rSet);
         }      
         
       return masterSet;
     }
     
  /**
  * Overwrite the master set values with the values from the db
  * and generate the init.ora content from the result.
  */
  private String syncMapsAndGenerateInitOra(Map<String,String> dbParamMap,
                                            Map<String,String> masterSet,
                                            String cloneType) {
    // Each master key takes the database value when the database has one, and keeps its default
    // otherwise; keys found only in the database are not written. The master map's entries are
    // modified in place. Lines end with the platform line separator.
    StringBuilder initOraString = new StringBuilder();
    for(Map.Entry<String, String>entry: masterSet.entrySet())
    {
      String key = entry.getKey();
      if(dbParamMap.containsKey(key))
      {
        // db_recovery_file_dest_size is special only when the database has it. A non-zero size
        // from the runtime bean wins, for example "db_recovery_file_dest_size=2147483648". With a
        // zero size, SNAP clones use the database value and other clone types omit the line.
        if(DB_RECOVERY_FILE_DEST_SIZE.equalsIgnoreCase(key))
        {
          if(m_fraSizeInBytes != 0)
          {
            String fraSizeValue = String.valueOf(m_fraSizeInBytes);
            entry.setValue(fraSizeValue);    
          } else {
            //do not add db_recovery_file_dest_size to MC init params for non-SNAP mode
            if (!"SNAP".equalsIgnoreCase(cloneType)) {
              continue;
            } else {
              entry.setValue(dbParamMap.get(key));  
            }            
          }
        } else {
          entry.setValue(dbParamMap.get(key));
        }
      }      
      initOraString.append(key).append(INIT_PARAM_TOKEN)
                   .append(entry.getValue()).
                   append(System.getProperty("line.separator"));
    }
    return initOraString.toString();
  }


  /**
   * Recovery area size in bytes as computed in loadDataFromProcedure, or 0 when none was given.
   */
  public long getFraSizeInBytes() {
    return m_fraSizeInBytes;
  }

/**
 * Lets callers set the test master flag directly, including back to false.
 */
public void setExadataTestmaster(boolean exadataTestmaster) {
	this.exadataTestmaster = exadataTestmaster;
}

public boolean isExadataTestmaster() {
	return exadataTestmaster;
}
}
