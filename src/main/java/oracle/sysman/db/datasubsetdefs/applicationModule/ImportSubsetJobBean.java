/*
 * Backs a multi-page wizard that builds and submits a job importing a subset dump file into a
 * chosen database target. The user picks a target through the target selector, and the Login
 * button then runs doLogin, which tests and saves database and host credentials, followed by
 * initDirObjList, which loads the target's directory objects. generalActionListener checks OS
 * permission on the chosen directory, may create a directory object, fixes the dump directory and
 * clears everything read from an earlier dump. On the parameters page addAnotherRow lazily reads
 * source schemas and tablespaces from the dump and destination names from the target, and
 * paramsActionListener turns the mapping rows into comma lists and validates them.
 * submitActionListener packs flags, lists and credentials into a parameter map for
 * SubsetJobHandler, and the continue and submit outcomes follow the validity and submitted flags
 * these listeners set.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.db.datasubsetdefs.execBundle.SubsetExecUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.data.ImportBean;
import oracle.sysman.emo.util.data.ImportValidateException;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * The backing bean for SubsetImport creation.
 *
 */
public class ImportSubsetJobBean extends SubsetModelCommonBean implements Serializable {
	  // Enum Class designates type of import.
    public enum ImportType
    {
      /**
       * The constant names reach the job as text through toString, so ALL, DATA_TRUNCATE_LOAD and
       * DATA_APPEND_LOAD are exactly the values of the importType job parameter; renaming a
       * constant changes what the job is sent.
       */
      ALL,
      DATA_TRUNCATE_LOAD,
      DATA_APPEND_LOAD;
    };
	
	  // Importype
    private ImportType m_importType = null;

	  // Name of the exported file.
	  private String m_exportFileName = "EXPDAT%U.DMP";
	  
	  // Name of the Logfile.
	  private String m_logFileName = "IMPORT.LOG";
	  
	  // The directory object of the dump file.
    private String m_subsetDir = "";
    
	  // The directory object of the Logfile.
	  private String m_logFileDir = "";
	  
	  // The OS directory location of the Logfile.
	  private String m_logFileDirLocation = "";
    
	  // The OS directory location of the dump file.
	  private String m_subsetDirLocation = "";
	  
	  // The External directory object.
	  private String m_externalDir = "";
	  
	  // The OS directory location of the External directory.
	  private String m_externalDirLocation = "";
	  
	  //The target name to which the job is submitted.
	  private String m_jobTargetName = null;
	  
	  //The database credentials guid.
	  private String m_dbCredGuid = null;
	  
	  //The directory object of the exported file.
	  private String m_exportFileDir = "";
	  
	  //The host credentials guid.
	  private String m_hostCredGuid = null;

	  // The job name.
	  private String m_jobName = null;

	  // The description for the job name.
	  private String m_jobDesc = "";
	  
    //The execution id of the job.
    private String m_executionId = "";
    
    //The source tablespaces.
    private String m_sourceTbsp = " ";
    
    //The target tablespaces.
    private String m_destTbsp = " ";
    
    //The source schemas.
    private String m_sourceSchema = " ";
    
    //The target schemas.
    private String m_destSchema = " ";
    
    //The map used to store Name and Path for directory objects.
    private HashMap m_dirObjMap = new HashMap();
    
    // Represents if user chose an existing directory object.
    private boolean m_existingDirectory = true;
    
    // Represents if user wants to create a custom directory.
    private boolean m_customDirectory = false;
    
    // Represents if user wants to create a external directory.
    private boolean m_externalDirectory = false;

	  // Represents if job was submitted successfully or not.
	  private boolean m_jobSubmitted = false;
            
    //Specifies whether log file needs to be generated or not.
    private boolean m_generateLogFile = true;
    
    //Specifies whether importType is All or not.
    private boolean m_importTypeAll = true;
    
    //Specifies whether importType is Data or not.
    private boolean m_importTypeData = false;
    
    //Specifies whether importType is Truncate/Load or not.
    private boolean m_importTypeTruncateLoad = true;
    
    //Specifies whether importType is Append/Load or not.
    private boolean m_importTypeAppendLoad = false;
    
    //Specifies whether remap option is Retain or not.
    private boolean m_retainExistingTables = false;
    
    //Specifies whether remap option is Drop or not.
    private boolean m_dropExistingTables = true;
    
    //Specifies whether tablespace compression option is true or false.    
    private boolean m_tablespaceCompression = false;
    
    //Specifies whether to stay on General page or not.
    private boolean m_generateOptionsValid = false;
    
    //Specifies whether to stay on Parameters page or not.
    private boolean m_paramsOptionValid = true;
    
    /**
     * Dump file reader; getImportBean replaces it with a newly configured instance on every call
     * and generalActionListener sets it back to null, so a value here reflects the last read
     * attempt.
     */
    private ImportBean m_importBean = null;

    /**
     * Schema names read from the dump with SYS removed; null means the dump has not been read
     * since the last reset, which makes addAnotherRow and paramsActionListener read it again.
     */
    private Vector m_sourceSchemas = null;
    
    /**
     * Tablespace names read from the dump; null carries the same re-read meaning as for schemas,
     * and both resetDumpRead and generalActionListener set it back to null.
     */
    private Vector m_sourceTablespaces = null;
            
    /**
     * One choice per entry of m_sourceSchemas, built by addAnotherRow only at the moment it finds
     * m_sourceSchemas null; paramsActionListener walks it when checking destination names against
     * the dump.
     */
    private List<SelectItem> m_sourceSchemasList = null;
    
		/**
		 * Choice items for the tablespace source column, built when a tablespace row is first
		 * added after a read; when it is empty, addAnotherRow refuses to add tablespace rows.
		 */
		private List<SelectItem> m_sourceTablespacesList = null;
    
    /**
     * Non-system user names of the target database, filled once by populateDestinationSchema and
     * cleared by generalActionListener so a new target or dump reloads them.
     */
    private List<SelectItem> m_destinationSchemas = null;

    /**
     * Online permanent tablespace names of the target database, filled once by
     * populateDestinationTablespace and cleared only by replacing the list on the next call.
     */
    private List<SelectItem> m_destinationTablespaces = null;
            
    // The directory objects not located on ASM.
    private List<SelectItem> m_nonAsmDirObjectList;
      
    // All directory objects.
    private List<SelectItem> m_dirObjectList;
    
    /**
     * Tablespace mapping rows bound to the table; null until generalActionListener assigns an
     * empty list, and both addAnotherRow and paramsActionListener dereference it, so the general
     * page step has to run first.
     */
    private List<ImportSubsetTablespace> m_tablespace = null;
    
    /**
     * Schema mapping rows, with the same life cycle as the tablespace rows: created empty by
     * generalActionListener, grown by addAnotherRow, shrunk by removeRows and read by
     * paramsActionListener.
     */
    private List<ImportSubsetSchema> m_schema = null;

	  //Scheduler for scheduling the job.
	  private Schedule m_schedule = null;
	  
	  //The db creds bean
	  private EMCredsSegmentBean dbCredsBean = null;
	  
	  //The host creds bean
	  private EMCredsSegmentBean hostCredsBean = null;
    
	  // Logger.
	  private static Logger m_log = Logger.getLogger(GenerateSubsetJobBean.class);

    /**
     * Popup that paramsActionListener shows, aligned to the component with id rsch, when two
     * schema rows map to the same destination schema.
     */
    private RichPopup m_popup = null;
    
    //The Tablespace table reference.
    private RichTable m_tablespaceTable = null;
    
    //The Schema table reference.
    private RichTable m_schemaTable = null;
    
    /**
     * Sent to the job as the oidTransform parameter, turned into the text true or false at
     * submission.
     */
    private boolean m_enableOIDTransform = false;
    
    /**
     * Kept as text and passed unchanged as the maxImpThreads job parameter; nothing in this class
     * parses or range-checks it.
     */
    private String m_maxImpThreads = "1";
    
		/**
		 * Resolved once per bean instance from the execution context when the bean is created;
		 * used for the bundle below and for the remote directory permission check.
		 */
		Locale m_locale = EMExecutionContext.getExecutionContext().getLocale();
		/**
		 * Message bundle for that locale; prepareTargetSelector takes the selector page header
		 * from it.
		 */
		ResourceBundle m_bundle = ResourceBundle.getBundle( "oracle.sysman.db.datasubsetdefs.ui.DbDatasubsetdefsUiMsg", m_locale );

		/**
		 * Sets the ImportTypeAll variable.
		 * @param importTypeAll.
		 */		
    public void setImportTypeAll(boolean importTypeAll)
    {
        // All and Data are kept opposite, so after either setter runs exactly one of them is true;
        // the truncate and append flags have no such coupling and can both be true or both false.
        m_importTypeAll = importTypeAll;
        m_importTypeData = !importTypeAll;
    }

		/**
		 * Returns the ImportTypeAll variable.
		 * @return ImportTypeAll.
		 */		
    public boolean isImportTypeAll()
    {
        return m_importTypeAll;
    }

		/**
		 * Sets the ImportTypeData variable.
		 * @param importTypeData.
		 */		
    public void setImportTypeData(boolean importTypeData)
    {
        // Mirror of setImportTypeAll: setting Data to false turns All back on.
        m_importTypeData = importTypeData;
        m_importTypeAll = !importTypeData;
    }

		/**
		 * Returns the ImportTypeData variable.
		 * @return importTypeData.
		 */		
    public boolean isImportTypeData()
    {
        return m_importTypeData;
    }
    
		/**
		 * Sets the ImportTypeTruncateLoad variable.
		 * @param importTypeTruncateLoad.
		 */		
    public void setImportTypeTruncateLoad(boolean importTypeTruncateLoad)
    {
        // Independent of the append flag; both submitActionListener and paramsActionListener test
        // truncate before append, so when both are true the truncate-and-load type is the one
        // chosen.
        m_importTypeTruncateLoad = importTypeTruncateLoad;        
    }

		/**
		 * Returns the ImportTypeTruncateLoad variable.
		 * @return importTypeTruncateLoad.
		 */		
    public boolean isImportTypeTruncateLoad()
    {
        return m_importTypeTruncateLoad;
    }    

		/**
		 * Sets the ImportTypeAppendLoad variable.
		 * @param importTypeAppendLoad.
		 */		
    public void setImportTypeAppendLoad(boolean importTypeAppendLoad)
    {
        // Only consulted when Data is chosen and truncate is false; if this is false as well,
        // neither data type is selected and the resolved import type stays unset.
        m_importTypeAppendLoad = importTypeAppendLoad;        
    }

		/**
		 * Returns the ImportTypeAppendLoad variable.
		 * @return importTypeAppendLoad.
		 */		
    public boolean isImportTypeAppendLoad()
    {
        return m_importTypeAppendLoad;
    }
    
		/**
		 * Sets the RetainExistingTables variable.
		 * @param retainExistingTables.
		 */		
    public void setRetainExistingTables(boolean retainExistingTables)
    {
        // Retain and drop are kept opposite; submitActionListener sends DROP as schemaRemapOption
        // when the drop flag is true and RETAIN otherwise.
        m_retainExistingTables = retainExistingTables;
        m_dropExistingTables = !retainExistingTables;
    }

		/**
		 * Returns the RetainExistingTables variable.
		 * @return retainExistingTables.
		 */		
    public boolean isRetainExistingTables()
    {
        return m_retainExistingTables;
    }
    
		/**
		 * Sets the DropExistingTables variable.
		 * @param dropExistingTables.
		 */		
    public void setDropExistingTables(boolean dropExistingTables)
    {
        // Setting drop also clears retain; paramsActionListener rejects schema rows when drop is
        // on and the import type is not ALL.
        m_dropExistingTables = dropExistingTables;
        m_retainExistingTables = !dropExistingTables;
    }

		/**
		 * Returns the DropExistingTables variable.
		 * @return dropExistingTables.
		 */		
    public boolean isDropExistingTables()
    {
        return m_dropExistingTables;
    }
			
		/**
		 * Returns whether the ImportBean is set.
		 * @return true if the ImportBean is available.
		 */		
    public boolean isImportBeanAvailable()
    {
      // True only while a reader exists: null from construction until getImportBean first runs,
      // and null again after generalActionListener resets the dump state.
      if(m_importBean == null)
      {
        return false;
      }
      return true;
    }     
    
		/**
		 * Sets the tablespaceCompression variable.
		 * @param tablespaceCompression.
		 */		
    public void setTablespaceCompression(boolean tablespaceCompression)
    {
        m_tablespaceCompression = tablespaceCompression;
    }

		/**
		 * Returns the tablespaceCompression variable.
		 * @return tablespaceCompression.
		 */		
    public boolean isTablespaceCompression()
    {
        return m_tablespaceCompression;
    }
    
		/**
		 * Returns the targetType variable.
		 * @return targetType.
		 */		
		public String getTargetType() {
			return m_targetType;
		}

		/**
		 * Sets the tablespaceTable variable.
		 * @param tablespaceTable.
		 */		
		public void setTablespaceTable(RichTable tablespaceTable) {
			this.m_tablespaceTable = tablespaceTable;
		}

		/**
		 * Returns the tablespaceTable variable.
		 * @return tablespaceTable.
		 */		
		public RichTable getTablespaceTable() {
			return m_tablespaceTable;
		}

		/**
		 * Sets the executionId variable.
		 * @param executionId.
		 */		
		public void setExecutionId(String executionId) {
			this.m_executionId = executionId;
		}

		/**
		 * Returns the executionId variable.
		 * @return executionId.
		 */		
		public String getExecutionId() {
			return m_executionId;
		}

		/**
		 * Sets the schemaTable variable.
		 * @param schemaTable.
		 */		
		public void setSchemaTable(RichTable schemaTable) {
			this.m_schemaTable = schemaTable;
		}

		/**
		 * Returns the schemaTable variable.
		 * @return schemaTable.
		 */		
		public RichTable getSchemaTable() {
			return m_schemaTable;
		}  

		/**
		 * Sets the ImportBean variable.
		 * @param importBean.
		 */		
		public void setImportBean(ImportBean importBean) {
			this.m_importBean = importBean;
		}

		/**
		 * Sets the Source Schemas available in the database.
		 * @param sourceSchemas.
		 */		
		public void setSourceSchemas(Vector sourceSchemas)
    {
        m_sourceSchemas = sourceSchemas;
    }

		/**
		 * Returns the Source Schemas available in the database.
		 * @return sourceSchemas.
		 */		
    public Vector getSourceSchemas()
    {
      return m_sourceSchemas;
    }

		/**
		 * Sets the destinationSchemas available to map database.
		 * @param destinationSchemas.
		 */		
    public void setDestinationSchemas(List<SelectItem> destinationSchemas)
    {
      m_destinationSchemas = destinationSchemas;
    }

		/**
		 * Returns the destinationSchemas available to map database.
		 * @return destinationSchemas.
		 */		
    public List<SelectItem> getDestinationSchemas()
    {
       return m_destinationSchemas;
    }
    
		/**
		 * Sets the Source Schemas List available in the database.
		 * @param sourceSchemasList.
		 */		
		public void setSourceSchemasList(List<SelectItem> sourceSchemasList)
    {
        m_sourceSchemasList = sourceSchemasList;
    }

		/**
		 * Returns the Source Schemas List available in the database.
		 * @return sourceSchemasList.
		 */		
    public List<SelectItem> getSourceSchemasList()
    {
       return m_sourceSchemasList;
    }        

		/**
		 * Sets the tablespace list.
		 * @param tablespace.
		 */		
		public void setTablespace(
	                    List<ImportSubsetTablespace> tablespace)
		{
			m_tablespace = tablespace;
		}

		/**
		 * Returns the tablespace list.
		 * @return tablespace.
		 */		
		public List<ImportSubsetTablespace> getTablespace()
		{
			return m_tablespace;
		}

		/**
		 * Sets the schema list.
		 * @param schema.
		 */		
		public void setSchema(List<ImportSubsetSchema> schema)
		{
			m_schema = schema;
		}

		/**
		 * Returns the schema list.
		 * @return schema.
		 */		
		public List<ImportSubsetSchema> getSchema()
		{
			return m_schema;
		}
            
		/**
		 * Sets the Source Tablespaces available in the database.
		 * @param sourceTablespaces.
		 */		
		public void setSourceTablespaces(Vector sourceTablespaces)
    {
        m_sourceTablespaces = sourceTablespaces;
    }

		/**
		 * Returns the Source Tablespaces available in the database.
		 * @return sourceTablespaces.
		 */		
    public Vector getSourceTablespaces()
    {
        return m_sourceTablespaces;
    }
    
		/**
		 * Sets the Source Tablespaces List available in the database.
		 * @param sourceTablespacesList.
		 */		
		public void setSourceTablespacesList(List<SelectItem> sourceTablespacesList)
    {
        m_sourceTablespacesList = sourceTablespacesList;
    }

		/**
		 * Returns the Source Tablespaces List available in the database.
		 * @return sourceTablespacesList.
		 */		
    public List<SelectItem> getSourceTablespacesList()
    {
        return m_sourceTablespacesList;
    }

		/**
		 * Sets the Destination Tablespaces available to map database.
		 * @param destinationTablespaces.
		 */		
    public void setDestinationTablespaces(List<SelectItem> destinationTablespaces)
    {
      m_destinationTablespaces = destinationTablespaces;
    }

		/**
		 * Returns the Destination Tablespaces available to map database.
		 * @return destinationTablespaces.
		 */		
    public List<SelectItem> getDestinationTablespaces()
    {
       return m_destinationTablespaces;
    }
    
		/**
		 * Sets the Existing Directory object.
		 * @param existingDirectory.
		 */		
    public void setExistingDirectory(boolean existingDirectory)
    {
        m_existingDirectory = existingDirectory;
    }        

		/**
		 * Returns the Existing Directory object.
		 * @return existingDirectory.
		 */		
    public boolean isExistingDirectory()
    {
        return m_existingDirectory;
    }        
    
		/**
		 * Sets the Custom Directory object.
		 * @param customDirectory.
		 */		
    public void setCustomDirectory(boolean customDirectory)
    {
        m_customDirectory = customDirectory;
    }        

		/**
		 * Returns the Custom Directory object.
		 * @return customDirectory.
		 */		
    public boolean isCustomDirectory()
    {
        return m_customDirectory;
    }            

		/**
		 * Sets the External Directory object.
		 * @param externalDirectory.
		 */		
    public void setExternalDirectory(boolean externalDirectory)
    {
        m_externalDirectory = externalDirectory;
    }

		/**
		 * Returns the External Directory object.
		 * @return externalDirectory.
		 */		    
    public boolean isExternalDirectory()
    {
        return m_externalDirectory;
    }
    
		/**
		 * Sets the rich popup.
		 * @param popup.
		 */		    
    public void setPopup(RichPopup popup)
    {
        m_popup = popup;
    }

		/**
		 * Returns the rich popup.
		 * @return popup.
		 */		    
    public RichPopup getPopup()
    {
        return m_popup;
    }
    
		/**
		 * Sets the Enable OID.
		 * @param enableOIDTransform.
		 */	    
    public void setEnableOIDTransform(boolean enableOIDTransform)
    {
        this.m_enableOIDTransform = enableOIDTransform;
    }

		/**
		 * Returns the Enable OID.
		 * @return OID.
		 */	    
    public boolean isEnableOIDTransform()
    {
        return m_enableOIDTransform;
    }
    
		/**
		 * Sets the max imp threads.
		 * @param max imp threads.
		 */	    
    public void setMaxImpThreads(String maxImpThreads)
    {
        this.m_maxImpThreads = maxImpThreads;
    }

		/**
		 * Returns the max imp threads.
		 * @return max imp threads.
		 */	    
    public String getMaxImpThreads()
    {
        return m_maxImpThreads;
    }
    
	  /**
	   * The constructor.
		 * Performs initialization tasks.
	   */		                   
    public ImportSubsetJobBean()
    {        
	    try
	    {      
				// The job name takes its suffix from the first column of the first row the job
				// sequence query returns; for example a first value of 42 gives
				// IMPORT_SUBSET_DUMP_42.
				ArrayList rows = SubsetModelUtil.getJobSequence();
				String row[] = (String[]) rows.get(0);
				m_jobName = "IMPORT_SUBSET_DUMP_"+row[0];
        
        //default the m_jobTargetGuid and m_targetName;
        ArrayList targetRows = SubsetModelUtil.getAvailableTargets();
        // The first available target becomes the default selection; with a null or empty result
        // the inherited target fields keep their values and the user has to choose one in the
        // selector.
        if (targetRows != null && targetRows.size() > 0)
        {
          String targetrow[] = (String[]) targetRows.get(0);
            
          m_jobTargetGuid = targetrow[0];
					// The display name and type come from columns 0 and 1 of the first row the
					// lookup returns for that guid.
					ArrayList targetNameTypes = SubsetModelUtil.getTargetDBNameAndType(m_jobTargetGuid);
					String targetNameType[] = (String[]) targetNameTypes.get(0);
					m_targetName = targetNameType[0];
					m_targetType = targetNameType[1];
        }
			}
	    catch (Exception e)
	    {
        // Any failure, including an empty sequence or lookup result, is only logged, so the bean
        // is still created, possibly without a job name or a default target.
        m_log.severe("Exception initializing Import Job Bean", e);
	    }
    }

  /**
   * Launches the target selector to choose a target.
   *
   * @param actionEvent
   */
  public void prepareTargetSelector(ActionEvent actionEvent) 
  {
      // Configures a single-choice selector over four database target types and hands it to
      // TargetSelectorUtils; the choice comes back through returnFromTargetSelector.
      TargetSelectorUIBean bean = new TargetSelectorUIBean();
      // The bundle text is formatted with a single null argument before it becomes the page
      // header.
      String msg = MessageFormat.format(m_bundle.getString( "SEARCH_AND_SELECT_DATABASE" ), new Object[]
                                        {null});

      bean.setPageHeader(msg);    
      bean.setSingleSelect(true);
      TargetSelectorSearchBean sbean = bean.getSearchBean();
      List<String> types = Arrays.asList("oracle_database", "rac_database", "rac_instance", "oracle_pdb");
      sbean.setTargetTypesToChooseFrom(types);

      SQLTargetFilter filter=new SQLTargetFilter();
      // The hidden filter admits only targets licensed for the db_mas pack: pluggable databases
      // whose associated destination entity is licensed, plus licensed targets that carry no CDB
      // property equal to YES, so container databases themselves are left out.
      filter.setSql("SELECT SOURCE_ME_GUID FROM GC$ASSOC_INST_WITH_INVERSE WHERE SOURCE_ME_GUID IN (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_pdb')  AND DEST_ME_GUID IN (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME = 'db_mas') UNION SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME = 'db_mas' AND TARGET_GUID NOT IN ( SELECT t.target_guid FROM mgmt_targets t, mgmt_target_properties c   WHERE C.property_name = 'CDB'  AND c.target_guid = t.target_guid   AND c.property_value = 'YES')");
      sbean.getHiddenFilters().add(filter);
          
      TargetSelectorUtils.setTargetSelectorParameters(bean);
  }

  /**
   * Gets back the selection from the target selector.
   *
   * @param returnEvent
   */
  public void returnFromTargetSelector(ReturnEvent returnEvent) 
  {
      // A null return value or an empty selection leaves the current target untouched; when
      // several targets come back, only the first is used.
      TargetSelectorUIBean bean = (TargetSelectorUIBean) returnEvent.getReturnValue();
      if (bean == null)
      {
        return;
      }
      List<TargetSelectorTarget> targets = bean.getSelectedTargets();
      if (targets == null)
      {
          return;
      }
      if (targets.size() == 0)
      {
          return;
      }    
		  //Set the jobTargetName. 
      setVOTargetInfo(targets.get(0).getTargetName(), targets.get(0).getTargetType(), targets.get(0).getTargetGUID());
      
      //Refresh the target field.
      RichInputText fld = (RichInputText)AdfUtil.findComponent("jobTargetNameId") ;          
      // resetValue drops the field's submitted value so the partial refresh shows the new target
      // name rather than stale input.
      fld.resetValue();
      // The getDbCredsBean call that follows re-targets the database credential segment, because
      // m_jobTargetName still holds the previous name and isRefreshDBCreds is therefore true.
      RequestContext.getCurrentInstance().addPartialTarget(fld);
      
      //Refresh the creds.
			getDbCredsBean();
    }     
  
  /**
   * Stores the chosen target's name, guid and type in the inherited fields that the credential
   * segments, target connections and job parameters read.
   */
  private void setVOTargetInfo(String name, String type, String sGuid)
  {
		BindingContext bc = BindingContext.getCurrent();
		DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
		DCIteratorBinding defsIterator = (DCIteratorBinding)binding.get("DSDDefinitionIterator");
    
    //target name and type
		m_targetName = name;
		m_jobTargetGuid = sGuid;
		m_targetType = type;
		
  }

		/**
		 * Sets the log file directory location.
		 * @param logFileDirLocation.
		 */			
		public void setLogFileDirLocation(String m_logFileDirLocation)
		{
			this.m_logFileDirLocation = m_logFileDirLocation;
		}

		/**
		 * Returns the log file directory location.
		 * @return logFileDirLocation.
		 */			
		public String getLogFileDirLocation()
		{
			return m_logFileDirLocation;
		}

		/**
		 * Sets the subset directory.
		 * @param subsetDirectory.
		 */			
		public void setSubsetDir(String m_subsetDir)
		{
			this.m_subsetDir = m_subsetDir;
		}

		/**
		 * Returns the subset directory.
		 * @return subsetDirectory.
		 */			
		public String getSubsetDir()
		{
			return m_subsetDir;
		}

		/**
		 * Sets the scheduler.
		 * @param schedule.
		 */			
		public void setSchedule(Schedule m_schedule)
		{
			this.m_schedule = m_schedule;
		}

		/**
		 * Returns the scheduler.
		 * @return schedule.
		 */			
		public Schedule getSchedule()
		{
			// Created lazily, so the schedule page and submitActionListener always receive a
			// non-null Schedule holding the defaults of its own constructor.
			if(m_schedule == null)
			{
				m_schedule = new Schedule();
			}
			return m_schedule;
		}

   /**
    * Sets the target name to which the base job is submitted.
    * @param value.
    */
   public void setJobTargetName(String m_jobTargetName)
   {
       this.m_jobTargetName = m_jobTargetName;
   }

   /**
    * Gets the target name to which the base job is submitted.
    * @return value.
    */
   public String getJobTargetName()
   {
       return m_jobTargetName;
   }
   
   /**
    * Sets the log file directory.
    */   
   public void setLogFileDir(String m_logFileDir)
   {
     this.m_logFileDir = m_logFileDir;
   }

   /**
    * Gets the log file directory.
    */      
   public String getLogFileDir()
   {
     return m_logFileDir;
   }
   
   /**
    * Gets the non Asm directory list.
    * @return nonAsmDirectoryList.
    */   
   public List<SelectItem> getNonAsmDirObjectList()
   {
     return m_nonAsmDirObjectList;
   }

   /**
    * Gets the subset directory location.
    * @return subsetDirLocation.
    */      
   public String getSubsetDirLocation()
   {
     return m_subsetDirLocation;
   }

    /**
     * Returns the External Directory.
     * @return externalDirectory.
     */
    public String getExternalDir()
    {
        return m_externalDir;
    }
    
   /**
    * Gets the External directory location.
    * @return externalDirLocation.
    */      
   public String getExternalDirLocation()
   {
     return m_externalDirLocation;
   }
   
   /**
    * Gets the Directory Object list.
    * @return  DirObjectList. 
    */      
   public List<SelectItem> getDirObjectList()
   {
     return m_dirObjectList;
   }

  /**
   * Sets the export file name.
   * @param value.
   */
  public void setExportFileName(String m_exportFileName)
  {
      this.m_exportFileName = m_exportFileName;
  }

  /**
   * Gets the export file name.
   * @return exportFileName.
   */
  public String getExportFileName()
  {
      return m_exportFileName;
  }

  /**
   * Set the DBCredsBean
   * @param value.
   */
  public void setDbCredsBean(EMCredsSegmentBean dbCredsBean)
  {
      this.dbCredsBean = dbCredsBean;
  }

  /**
   * Returns The DBCredsBean
   * @return EMCredsSegmentBean.
   */
  public EMCredsSegmentBean getDbCredsBean()
  {
		try
		{
			// Built once; its segment id and authenticating type use the target name and type
			// current at that first call, and later target changes reach it only through the
			// refresh block below.
			if (dbCredsBean == null)
			{
				dbCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("gen_subset_job_creds" + m_targetName);
				dbCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
				dbCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
				dbCredsBean.setStripeName("TARGETS");
				dbCredsBean.setTitle(null);
				dbCredsBean.setInstruction(null);
				dbCredsBean.setNewCredAllowed(true);

				String credTypeList[] = { "DBCreds" };
				dbCredsBean.setSupportedCredTypes(credTypeList);
				dbCredsBean.setAuthenticatingTargetType(m_targetType);
			}
			// Refresh applies while m_jobTargetName differs from the selected target; this getter
			// never updates m_jobTargetName, so it keeps refreshing on each call until
			// getHostCredsBean copies the name.
			if (isRefreshDBCreds())
			{
				dbCredsBean.setTarget(m_targetName, m_targetType);
        dbCredsBean.setAlwaysSaveNewCred(true);
        dbCredsBean.applyInputSettings();                
			}

		}
		catch (Exception e)
		{
			// Errors are only logged and the bean is returned as it stands, which can be null or
			// partly configured; doLogin and getImportBean dereference it directly.
			m_log.severe("DSM jobbean exception: ", e);

		}                
    return dbCredsBean;
  }

  /**
   * Set the HostCredsBean
   * @param value.
   */
  public void setHostCredsBean(EMCredsSegmentBean hostCredsBean)
  {
      this.hostCredsBean = hostCredsBean;
  }

  /**
   * Returns The Host CredsBean
   * @return EMCredsSegmentBean.
   */
  public EMCredsSegmentBean getHostCredsBean()
  {
		try
		{
			if (hostCredsBean == null)
			{
				// Created once under a fixed id, accepting host password and SSH credential types
				// authenticated against host targets, with new credentials named with the HOST
				// prefix.
				hostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("generate_subset_job_hostcreds");
				hostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
				hostCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
				hostCredsBean.setStripeName("TARGETS");
				hostCredsBean.setTitle(null);
				hostCredsBean.setInstruction(null);
				hostCredsBean.setNewCredAllowed(true);
				hostCredsBean.setNewCredNamePrefix("HOST");

				String credTypeList[] = { "HostCreds", "HostSSHCreds" };
				hostCredsBean.setSupportedCredTypes(credTypeList);
				hostCredsBean.setAuthenticatingTargetType("host");

			}

			// Uses the same test as the database segment; the setJobTargetName call at the end of
			// this block is what makes isRefreshDBCreds false, so neither segment refreshes again
			// until another target is chosen.
			if (isRefreshDBCreds())
			{
				hostCredsBean.setTarget(m_targetName, m_targetType);
        hostCredsBean.setAlwaysSaveNewCred(true);
        hostCredsBean.applyInputSettings();                        
  			setJobTargetName(m_targetName);
			}

		}
		catch (Exception e)
		{
			m_log.severe("DSM jobbean exception: ", e);

		}                
    return hostCredsBean;
  }
      
		/**
		 * The Login button action listener.
		 * @param action event.
		 */									        
  public void actionListener(ActionEvent actionEvent)
  {
        
      // Only the component with id cbLogin triggers work; the directory list is loaded right after
      // login, whatever the login result, using the target name and type already selected.
      String id = actionEvent.getComponent().getId();
      if (id.equals("cbLogin"))
      {
        doLogin();   
        initDirObjList();
      }
  }

	  /**
	   * Collects the key of every row by moving the collection model's current index through 0 to
	   * rowCount-1, then selects all keys at once; the model is left positioned on the last row.
	   */
	  public void selectAllRowsInTable(RichTable rt)
	  {
	    RowKeySetImpl impl = new RowKeySetImpl();        
	    CollectionModel model = (CollectionModel) rt.getValue();        
	    int rowcount = model.getRowCount();
	    for (int i = 0; i < rowcount; i++)
	    {
	      model.setRowIndex(i);
	      Object key = model.getRowKey();
	      impl.add(key);                
	    }
	    rt.setSelectedRowKeys(impl);
	  }
   
  public String getActionOutcome()
  {    
    // The outcome submit is returned only after submitActionListener succeeded; null keeps the
    // current view, as a null JSF outcome does.
    if (isJobSubmitted())
    {
      return "submit";
    }
    return null;
  }
  
  /**
  * The Submit Job action listener.
  * @param action event.
  */					
  public void submitActionListener(ActionEvent actionEvent) 
  {
    m_log.fine("Entering submit action listener");

    // status stays -1 and error stays empty unless an exception is caught; showMessage at the end
    // is called on every path with whatever these hold.
    int status = -1;
    String error = "";
    ImportType impType = null;
    
    String seqId = "";
    String remapOption = null;
    String dbRole = " ";
    try
    {
      
      // Same resolution as in paramsActionListener: All wins, otherwise truncate is checked before
      // append.
      if(m_importTypeAll)
      {
        impType = ImportType.ALL;
      }
      else if(m_importTypeData)
      {
        if(m_importTypeTruncateLoad)
        {
          impType= ImportType.DATA_TRUNCATE_LOAD;
        }
        else if(m_importTypeAppendLoad)
        {
          impType = ImportType.DATA_APPEND_LOAD;
        }
      }

      if(m_dropExistingTables)
      {
        remapOption = "DROP";
      }
      else
      {
        remapOption = "RETAIN";
      }
      
      // A repository connection is opened only to draw the next value of DB_DSM_SCRIPTS_ID_SEQ and
      // closed at once; the value is sent as the seqId parameter.
      Connection conn = SubsetExecUtils.getRepConnection();
      seqId = SubsetExecUtils.getNextFromSequence(conn,
                                                  "DB_DSM_SCRIPTS_ID_SEQ");
      JDBCUtil.close(conn);
       
      //Gather creds.
      EMSecurityContext.getSecurityContext(); 
      // Credential references are looked up by the guids doLogin saved, so submission depends on a
      // successful login; a reference to a credential set has to be given the target name and type
      // before use.
      EMCredentialService svc = EMSecurityContext.getCredentialService();
      CredentialData credData = new CredentialData();
      //Host creds.
      EMCredentialReference hostCredsRef = svc.getCredentialReference(m_hostCredGuid);

      if (hostCredsRef.getCredReferenceType() ==
            EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) 
      {
        ((EMCredentialReferenceForCredSet)hostCredsRef).setTargetName(m_targetName, m_targetType);
      }  
      // Host and database references are attached to the same job target, each under its own key
      // in the same CredentialData.
      credData.addCredential(new JobTarget(m_targetName, m_targetType), "import_subset_job_host_creds", hostCredsRef);
      
      //DB creds.
      EMCredentialReference dbCredsRef = svc.getCredentialReference(m_dbCredGuid);
        if (dbCredsRef.getCredReferenceType() ==
            EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) 
      {
        ((EMCredentialReferenceForCredSet)dbCredsRef).setTargetName(m_targetName, m_targetType);
      }
      credData.addCredential(new JobTarget(m_targetName, m_targetType), "import_subset_job_db_creds", dbCredsRef);   

      // The DBRole attribute decides the DBRole parameter: sysdba in any letter case gives as
      // sysdba, any other role keeps the single space assigned above.
      String role = new String(dbCredsRef.getCredential().getAttributeValue("DBRole"));

      if (role.equalsIgnoreCase("sysdba")) {
        dbRole = "as sysdba";
      }

        // Logs part of the parameters at fine level; the credential data and the encryption
        // password are not among them.
        m_log.fine("---------------Printing values in  submitActionListener-------");
        m_log.fine("targetDBName:" + m_targetName);
        m_log.fine("targetDBType:" + m_targetType);
        m_log.fine("exportFileName:" + m_exportFileName);
        m_log.fine("logFileDir:" + m_logFileDir);
        m_log.fine("logFileName:" + m_logFileName);
        m_log.fine("importType:" + impType);
        m_log.fine("schemaRemapOption:" + remapOption);
        m_log.fine("sourceTbsp:" + m_sourceTbsp);
        m_log.fine("destTbsp:" + m_destTbsp);
        m_log.fine("sourceSchema:" + m_sourceSchema);
        m_log.fine("destSchema:" + m_destSchema);
        m_log.fine("tbspCompression:" + m_tablespaceCompression);
        m_log.fine("seqId:" + seqId);
        m_log.fine("DBRole" + dbRole);
        m_log.fine("PARAM_JOB_NAME" + m_jobName);
        m_log.fine("PARAM_JOB_DESCRIPTION" + m_jobDesc); 
        m_log.fine("------------------end submitActionListener--------------------");

      //Start the job.
      HashMap jobParams = new HashMap();      
      jobParams.put("targetDBName", m_targetName);
      jobParams.put("targetDBType", m_targetType);
      // The execution bundle location is the OS path of the log file directory object chosen on
      // the general page, not a separate setting.
      jobParams.put("execBundleLocation", getLogFileDirLocation());
      jobParams.put("exportFileDir", m_exportFileDir);
      jobParams.put("exportFileName", m_exportFileName);
      jobParams.put("logFileDir", m_logFileDir);
      jobParams.put("logFileName", m_logFileName);
      // Boolean options are sent as the strings true or false, and the import type as its constant
      // name.
      jobParams.put("importType", impType.toString());
      jobParams.put("oidTransform", Boolean.toString(isEnableOIDTransform()));
      jobParams.put("maxImpThreads", getMaxImpThreads());
      jobParams.put("schemaRemapOption", remapOption);
      jobParams.put("sourceTbsp", m_sourceTbsp);
      jobParams.put("destTbsp", m_destTbsp);
      jobParams.put("sourceSchema", m_sourceSchema);
      jobParams.put("destSchema", m_destSchema);
      jobParams.put("tbspCompression", Boolean.toString(m_tablespaceCompression));
      jobParams.put("isEncrypted", Boolean.toString(isEnableEncryption()));
      jobParams.put("encryptPassword", getEncryptPassword());
      jobParams.put("credData", credData);      
      jobParams.put("seqId",seqId);    
      jobParams.put("DBRole" ,dbRole);    
      jobParams.put("PARAM_JOB_NAME", m_jobName);
      jobParams.put("PARAM_JOB_DESCRIPTION", m_jobDesc);
      
      // SubsetJobHandler receives the whole map, the job type name SubsetImport and the schedule,
      // which getSchedule creates with defaults when none was set.
      SubsetJobHandler jobHandler =new SubsetJobHandler(jobParams, "SubsetImport", getSchedule());
      
      String[] sj = jobHandler.submitJob();                                                        

      // The second element of the submit result is kept as the execution id, and the submitted
      // flag turns on only after submitJob returned, so getActionOutcome navigates only then.
      m_executionId = sj[1]; 
      setJobSubmitted(true);
      
    } catch (SQLException sqle) {
      m_log.severe("SQL Exception in import subset submitJob ", sqle);
      // Both catch blocks report status 22 with the exception message; the SQL branch differs only
      // in its log text.
      status = 22;
      if (sqle != null) { error = sqle.getMessage(); }
      
    } catch (Exception e) {
      m_log.severe("Exception in import subset submitJob ", e);
      status = 22;
      if (e != null) { error = e.getMessage(); }
    }
    
    SubsetModelUtil.showMessage(status, error, AdfUtil.MESSAGE_TYPE.ERROR);
  }
  
  /**
   * Tests the database credentials and, on success, saves the reference as m_dbCredGuid and logs
   * into the target; then, whatever that result, tests the host credentials on the target's host
   * and, on success, saves m_hostCredGuid. generalActionListener requires both guids and
   * submitActionListener looks them up.
   */
  private void doLogin()
  {
    String error = "";
    // Status 21 marks a failed credential test or a credential exception, 22 any other failure;
    // when both tests fail, the host error replaces the database error.
    int status = -1;
    try 
    {
      EMSecurityContext.getSecurityContext(); 
      EMCredentialService svc = EMSecurityContext.getCredentialService();
      Connection conn = EMSecurityContext.getConnection();

      // getDbCredsBean can refresh the segment here, so the reference follows the currently
      // selected target.
      EMCredentialReference dbCredsRef = getDbCredsBean().getCredentialReference();
      
      //Set the target information
      if (dbCredsRef.getCredReferenceType() ==
          EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) 
      {
        ((EMCredentialReferenceForCredSet)dbCredsRef).setTargetName(m_targetName, m_targetType);
      }   
      
      TestDBCredentialHandler tdbc = new TestDBCredentialHandler();
      EMCredential dbCreds = dbCredsRef.getCredential();
      EMTestResult etrdb = tdbc.testCredential(m_targetName, m_targetType, dbCreds);
      // A nonzero exit code means the credentials did not work; the saved guid keeps its previous
      // value and no target login is attempted.
      if(etrdb.getExitCode() != 0)
      {
        error = etrdb.getError();
        status = 21; 
      }
      else
      {
        setDbCredGuid(svc.saveCredentialReference(conn,dbCredsRef));
        
        EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
        EMConnection repConn =
          (EMConnection)EMSecurityContext.getConnection();
        EMTargetLoginService tls = secContext.getTargetLoginService();        
        EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(m_targetName, m_targetType, repConn);
        // Logs into the target with the tested reference, an empty property map and the repository
        // connection.
        tls.doTargetLogin(dbCredsRef,targetInfo,new HashMap<String,String>(),false,repConn);                
      }     
           
      EMCredsSegmentBean bean = getHostCredsBean();
      EMCredentialReference hostCredsRef = bean.getCredentialReference();
      // The host name is the first column of the first row the lookup returns for the job target
      // guid; an empty result throws and ends the method in the generic catch.
      ArrayList hostNameResult = SubsetModelUtil.getHostName(m_jobTargetGuid);
      String hostName = ((String [])(hostNameResult.get(0)))[0];
      setHostName(hostName);
      //Set the target information
      if (hostCredsRef.getCredReferenceType() ==
          EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) 
      {
            ((EMCredentialReferenceForCredSet)hostCredsRef).setTargetName(m_targetName, m_targetType);
      }   
      
      TestHostCredential thc = new TestHostCredential();
      // The basic test context runs perl -e exit 0 on the host, so the test passes only when that
      // command can run there with these credentials and exits with code 0.
      TestHostCredsContext context = new TestHostCredsContext("basic", "perl -e exit 0");
      EMCredential hostCreds = hostCredsRef.getCredential();
      EMTestResult etr = thc.testCredential(hostName, "host", hostCreds, context);
      if(etr.getExitCode() != 0)
      {
        error = etr.getError();
        status = 21;
      }
      else
      {
        // The saved guid is what generalActionListener checks and submitActionListener looks up;
        // the reference itself is also stored through the inherited setter.
        m_hostCredGuid = svc.saveCredentialReference(conn,hostCredsRef);
        setHostCredRef(hostCredsRef);
      }
    } 
    catch (SQLException sqle) 
    {
      m_log.severe("SQL Exception in import subset submitJob ", sqle);
      status = 22;
      if (sqle != null) { error = sqle.getMessage(); }
    } 
    catch (EMCredentialException ce) 
    {
      m_log.severe("Credential exception in import subset submitJob ", ce);
      status = 21;
      if (ce != null) { error = ce.getMessage(); }
    } 
    catch (Exception e) 
    {
      m_log.severe("Exception in import subset submitJob ", e);
      status = 22;
      if (e != null) { error = e.getMessage(); }
    }     
    // Reached on every path; the values arriving here are -1 and an empty error only when neither
    // test failed and nothing threw.
    SubsetModelUtil.showMessage(status, error, AdfUtil.MESSAGE_TYPE.ERROR);  
  }
  
  public boolean isRefreshDBCreds()
  {
    // True when either name is null or the names differ; for example job target DB1 with selected
    // target DB2 gives true, both DB1 gives false. Within this class only the refresh block of
    // getHostCredsBean copies the selected name into m_jobTargetName.
    if (getJobTargetName() == null ||
        m_targetName == null ||
        (m_targetName != null && !getJobTargetName().equals(m_targetName)))
    {
      return true;
    }
    return false;
  }        
      
  /**
   * Updates the directory location for the selected directory object.
   * @param valueChangeEvent.
   */
  public void valueChangeListener(ValueChangeEvent valueChangeEvent)
  {
      m_log.fine("Inside valueChangeListener for DSDImportSubsetBean");
        
      UIComponent comp = valueChangeEvent.getComponent();
      String id = comp.getId();
      m_log.fine("Processing id :"+id);
      // Each of the three directory choices maps the newly chosen directory object name to its OS
      // path through m_dirObjMap; a name missing from the map sets the location to null.
      if("bSubsetDir".equals(id)) 
		  {
        m_log.fine("Selected option=>"+id);
        String value = (String) valueChangeEvent.getNewValue();
        String dir = (String)m_dirObjMap.get(value);
        setSubsetDirLocation(dir);
      } 
      else if("bExternalDir".equals(id)) 
		  {
        m_log.fine("Selected option=>"+id);
        String value = (String) valueChangeEvent.getNewValue();
        String dir = (String)m_dirObjMap.get(value);
        setExternalDirLocation(dir);
      }
      else if("bLogFileDir".equals(id)) 
		  {
        m_log.fine("Selected option=>"+id);
        String value = (String) valueChangeEvent.getNewValue();
        String dir = (String)m_dirObjMap.get(value);
        setLogFileDirLocation(dir);
      }

  }
  
  /**
   * Gets the list of source schemas from the dump file.
   * @return true on success.
   */
  public boolean populateSourceSchema()  
  {
    boolean bSuccess = false;
    // getImportBean builds a fresh reader each time, so the dump is read with the current
    // directory, file name, credentials and encryption password.
    ImportBean importBean = getImportBean();
    try 
    {
      try 
      {
        m_sourceSchemas = importBean.performImportRead(importBean.getTargetName(), "USER");

        // SYS is taken out so it is never offered as a source schema; Vector.remove drops only its
        // first occurrence.
        if(m_sourceSchemas.contains("SYS"))
        {
          m_sourceSchemas.remove("SYS");
        }
      } 
      catch (ImportValidateException e) 
      {
        // Example: a validate exception wrapping another validate exception that wraps a
        // SQLException moves to the inner validate exception, and its nested SQLException is
        // shown; when the innermost has no nested cause, that validate exception itself is shown.
        ImportValidateException ne = e;
        m_log.severe("ImportValidateException in  populateSourceSchema()", ne);
        // Report the innermost nested cause to the user
        while (ne.getNestedException() instanceof ImportValidateException)
        {
           ne = (ImportValidateException) (ne.getNestedException());
        }
        showReadDumpFileError(ne.getNestedException() != null ? ne.getNestedException() : ne);
        return bSuccess;
      }
      catch (Exception e)   
      {
         m_log.severe("Exception in  populateSourceSchema()", e);
         showReadDumpFileError(e);
        return bSuccess;
      }
      // Success needs only a read that returned without exception; an empty schema list still
      // counts as success.
      bSuccess = true;
      return bSuccess;
    } 
    finally
    {
       // The finally closes the reader's repository connection on every exit, including the early
       // returns from both catch blocks.
       JDBCUtil.close(importBean.getRepositoryConnection());
    }
  }  
    
  private void showReadDumpFileError(Exception e) 
  {
    // SQL error codes 39002 and 39211 get their own messages, the wrong encryption password text
    // and the missing file text, and the second also marks the general options invalid; every
    // other exception gets the generic read error.
    if( e instanceof SQLException && ((SQLException)e).getErrorCode() == 39002)
    {
      AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, "summary", SubsetModelUtil.getDisplayMessage("ERROR_IMPORT_WRONG_ENCRYPTION_PASSWORD", null));
    }
    else if( e instanceof SQLException && ((SQLException)e).getErrorCode() == 39211)
    {
      AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, "summary", SubsetModelUtil.getDisplayMessage("ERROR_IMPORT_FILE_MISSING", null));
      m_generateOptionsValid = false;
    }
    else
    {
      AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, "summary", SubsetModelUtil.getDisplayMessage("ERROR_IMPORT_READ_EXCEPTION", null));
    }
  }
  
  /**
   * Clearing both source vectors makes the next add-row or parameter check read the dump again;
   * the new value is also pushed as the encryption key into the existing reader when one exists.
   */
  public void resetDumpRead(ValueChangeEvent actionEvent)
  {
    m_sourceTablespaces = null;
    m_sourceSchemas = null;
    if(m_importBean != null)
    {
      m_importBean.setEncryptionKey((String)actionEvent.getNewValue());
    }
  }
  
  public boolean isEncryptedDumpFile()
  {
    boolean bEncrypted = false;
    CallableStatement stmt = null;
    try
    {
      // Asks DBMS_DATAPUMP.GET_DUMPFILE_INFO about the first file of the dump set in the export
      // directory object; the info table comes back as an array of structures holding a numeric
      // key and a value.
      stmt = getTargetConnection().prepareCall("{call DBMS_DATAPUMP.GET_DUMPFILE_INFO(filename =>?,directory =>?,info_table =>?,filetype =>?)}");      
      
      // Replace the %U with 01.
      String expFileName = getExportFileName();
      // The %U wildcard is replaced with 01 to name the first file of the set, so the default
      // EXPDAT%U.DMP becomes EXPDAT01.DMP.
      expFileName = expFileName.replace("%U", "01");
      stmt.setString(1, expFileName);
      stmt.setString(2, getExportFileDir());
      stmt.registerOutParameter(3, Types.ARRAY, "SYS.KU$_DUMPFILE_INFO");
      stmt.registerOutParameter(4, Types.INTEGER);
      stmt.execute();
      ARRAY array = (ARRAY)stmt.getObject(3);
      Object[] rows = (Object[])array.getArray();
      // Scans rows until the one whose first attribute is 20; the result is true only when that
      // row's second attribute equals the string 1, and stays false when no such row exists.
      for (Object row : rows) {
          Object[] cols = ((STRUCT)row).getAttributes();
          Number key = (Number)cols[0]; 
          if (key.intValue()  == 20) {
            bEncrypted = "1".equals(cols[1]);
            break;
          }
      }
    }
    catch (SQLException e)
    {
      // On a SQL error the cause is shown to the user and the method reports false; the statement
      // is closed in every case.
      m_log.severe("Exception occurred in while getting dump file information", e);
      showReadDumpFileError(e);
    }
    finally
    {
      
      JDBCUtil.close(stmt);
    }
    return bEncrypted;
  }

  /**
   * Gets the list of source Tablespacess from the dump file.
   */
  public void populateSourceTablespace()  
  {
    // Same reading and error unwrapping as populateSourceSchema, but for the TABLESPACES list and
    // with no result flag: callers detect failure by m_sourceTablespaces staying null.
    ImportBean importBean = getImportBean();
    try 
    {
      m_sourceTablespaces = importBean.performImportRead(importBean.getTargetName(), "TABLESPACES");
      
    } catch (ImportValidateException e) {
      ImportValidateException ne = e;
      m_log.severe("ImportValidateException in  populateSourceTablespace()", ne);
      // Report the innermost nested cause to the user
      while (ne.getNestedException() instanceof ImportValidateException)
      {
         ne = (ImportValidateException) (ne.getNestedException());
      }
      showReadDumpFileError(ne.getNestedException() != null ? ne.getNestedException() : ne);
      return;
    } catch (Exception e) {
      m_log.severe("Exception in  populateSourceTablespace()", e);
      showReadDumpFileError(e);
      return;
    } finally {
      JDBCUtil.close(importBean.getRepositoryConnection());      
    }
  }


  private ImportBean getImportBean()
  {
    EMTargetConnection targetConn = null;
    Connection conn = null;
    try
    {
      conn = getTargetConnection();
      // A new reader is stored in m_importBean before configuration, so if a later step throws,
      // the partly configured reader is still returned after the error is logged.
      m_importBean = new ImportBean();
      // Network mode is off, so the reader works from dump files; its locale comes from the
      // current view root.
      m_importBean.setNetworkMode(Boolean.FALSE);
      m_importBean.setLocale(FacesContext.getCurrentInstance().getViewRoot().getLocale());
      //Get Target Credentials
      EMCredentialReference dbCredsRef = getDbCredsBean().getCredentialReference();    
      //Init the ImportBean
      EMCredential emc = dbCredsRef.getCredential();
      // User name, password and role come from the database credential reference of the DB
      // segment.
      m_importBean.setTargetUserName(new String(emc.getAttributeValue("DBUserName")));
      m_importBean.setTargetPassword(new String(emc.getAttributeValue("DBPassword")));
      m_importBean.setTargetRole(new String(emc.getAttributeValue("DBRole")));             
      // init receives the target connection and a new repository connection; the populate methods
      // close that repository connection through getRepositoryConnection when they finish.
      m_importBean.init((EMConnection) conn, 
            (EMConnection) SubsetModelUtil.getRepositoryConnection(),
            m_targetName, m_targetType); 
      //set the dump dir and file.
      Vector importFileDir = new Vector();
      // One directory object and one file name are set, both taken from the general page, with any
      // %U wildcard in the name passed through unchanged.
      importFileDir.addElement(getExportFileDir());
      m_importBean.setFileDirectoryObjects(importFileDir);      
      
      Vector importFile = new Vector();
      importFile.addElement(getExportFileName());
      // The encryption key is set only when encryption is enabled, from the inherited password.
      if(isEnableEncryption())
      { 
        m_importBean.setEncryptionKey(getEncryptPassword());
      }
      m_importBean.setImportFile(importFile);
      
    }catch (Exception e)
    {
      m_log.severe("Exception in  getImportBean()", e);
    }
    return m_importBean;
  }
  
  private void populateDestinationSchema()  
  {
    Connection conn = null; ResultSet rs = null;
    PreparedStatement stmt = null;
    try
    {
        conn = getTargetConnection();
        // Lists distinct user names of the target in name order, leaving out a fixed set of
        // built-in accounts, as choices for the destination column.
        String query = "select distinct username from dba_users where username not in( 'SYS','ORDSYS','MDSYS','CTXSYS','ORDPLUGINS','LBACSYS','XDB','SI_INFORMTN_SCHEMA','DIP','DBSNMP','EXFSYS','WMSYS','ORACLE_OCM','ANONYMOUS','XS$NULL','APPQOSSYS','OJVMSYS','SYSBACKUP','SYSDG','SYSKM','DVSYS','DVF','AUDSYS','OLAPSYS','SYSTEM') order by username";
        stmt =  conn.prepareStatement(query);
        rs = stmt.executeQuery();          
        
        // The list is replaced before the loop, so after an exception it can remain partly filled;
        // the finally still closes the statement and result set.
        m_destinationSchemas = new ArrayList<SelectItem>();
        while (rs.next()) 
        {
          m_destinationSchemas.add(new SelectItem(rs.getString(1)));
        }
    }
    catch (Exception e)
    {
        m_log.severe("Exception in addAnotherRow", e);
        return;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  private void populateDestinationTablespace()  
  {
    Connection conn = null; ResultSet rs = null;
    PreparedStatement stmt = null;
    try
    {
        conn = getTargetConnection();
        // Only permanent, online tablespaces qualify as destination choices.
        String query = "select distinct tablespace_name from dba_tablespaces where CONTENTS='PERMANENT' and STATUS='ONLINE'";
        stmt =  conn.prepareStatement(query);
        rs = stmt.executeQuery();          
        
        m_destinationTablespaces = new ArrayList<SelectItem>();
        while (rs.next()) 
        {
          m_destinationTablespaces.add(new SelectItem(rs.getString(1)));
        }
    }
    catch (Exception e)
    {
        m_log.severe("Exception in addAnotherRow", e);
        return;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);      
    }
  }

  public void addAnotherRow(ActionEvent actionEvent)
  {
    
    String sPass = getEncryptPassword();
    // With encryption enabled, a missing or blank password stops here, before any dump read is
    // attempted.
    if (isEnableEncryption() &&  (sPass == null || sPass.trim().length() == 0))
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
        SubsetModelUtil.getDisplayMessage("ERROR_ENCRYPTION_PASS_MISSING",
                                          null));
      return;
    }
    String id = actionEvent.getComponent().getId();
		
      if ("cbAddTablespace".equals(id))
      {
        // populateSourceTablespace reports failures itself and returns without setting the vector.
        // If the read fails, m_sourceTablespaces stays null and no row is added.
        if(m_sourceTablespaces == null)
        {
          populateSourceTablespace();
          if(m_sourceTablespaces == null)
          {
            return;
          }
          
          // Built once per dump read, one choice per tablespace name in the order the reader
          // returned them.
          m_sourceTablespacesList = new ArrayList<SelectItem>();
          int size = m_sourceTablespaces.size();
          for (int i = 0; i < size; i++) {
           m_sourceTablespacesList.add(new SelectItem(m_sourceTablespaces.get(i)));
          }
        }
        // Destination choices are read from the target only the first time a tablespace row is
        // added.
        if(m_destinationTablespaces == null)
        {
          populateDestinationTablespace();
        }
        
        // A row is added only when the dump offers at least one tablespace; otherwise status 35 is
        // shown and the table is unchanged.
        if(m_sourceTablespacesList.size() > 0)
        {
           m_tablespace.add(new ImportSubsetTablespace());
        }
        else{
            int status = 35;
            SubsetModelUtil.showMessage(status, "",
                AdfUtil.MESSAGE_TYPE.ERROR);
        }
    } 
    else if ("cbAddSchema".equals(id))
    {
        // Schemas use the boolean result of populateSourceSchema instead of a null test; unlike
        // tablespaces, a schema row is added even when the dump lists no schemas.
        if(m_sourceSchemas == null)
        {
          if(!populateSourceSchema())
          {
            return;
          }
          
          m_sourceSchemasList = new ArrayList<SelectItem>();
          int size = m_sourceSchemas.size();
          for (int i = 0; i < size; i++) {
           m_sourceSchemasList.add(new SelectItem(m_sourceSchemas.get(i)));
          }
        }
        if(m_destinationSchemas == null)
        {
          populateDestinationSchema();
        }
      m_schema.add(new ImportSubsetSchema());
    }
  }

  public void removeRows(ActionEvent actionEvent)
  {
    String id = actionEvent.getComponent().getId();
    RowKeySet rowKeySet = null;
    int i=0;
    if ("cbRemoveTablespace".equals(id))
    {
        rowKeySet = m_tablespaceTable.getSelectedRowKeys();
        for (Iterator facesTreeRowKey = rowKeySet.iterator();
            facesTreeRowKey.hasNext(); ) 
        {
          String row = facesTreeRowKey.next().toString();
          // Selected keys are parsed as list indexes; each removal shifts later rows left by one,
          // so the i-th removal subtracts i. Example: keys 1 then 3 remove index 1, then index 2,
          // which held original row 3; this holds when keys arrive in ascending order.
          m_tablespace.remove(Integer.parseInt(row)-i);
          i++;
        }
        
    } 
    else if ("cbRemoveSchema".equals(id))
    {
        rowKeySet = m_schemaTable.getSelectedRowKeys();
        for (Iterator facesTreeRowKey = rowKeySet.iterator();
             facesTreeRowKey.hasNext(); ) 
        {
            String row = facesTreeRowKey.next().toString();
            m_schema.remove(Integer.parseInt(row)-i);
            i++;
        }      
    }
  }
  
  /**
   * Sets the subset directory location 
   * @param value.
   */
  public void setSubsetDirLocation(String m_subsetDirLocation)
  {
      this.m_subsetDirLocation = m_subsetDirLocation;
  }

  /**
   * Sets the external directory location 
   * @param value.
   */
  public void setExternalDirLocation(String m_externalDirLocation)
  {
      this.m_externalDirLocation = m_externalDirLocation;
  }
  
  /**
   * Init the directory objects list.
   */
  public void initDirObjList()
  {
    // Query the target DB for directory objects and fill the lookup table.
    
    m_dirObjectList = new ArrayList<SelectItem>();
    m_nonAsmDirObjectList = new ArrayList<SelectItem>();
    // All three collections are rebuilt on each call, so directory objects of a previously
    // selected target do not linger.
    m_dirObjMap = new HashMap();

    EMTargetConnection targetConn = null;
    try
    {
      Connection conn = SubsetModelUtil.getTargetConnection(m_targetName, m_targetType);
      if(conn != null)
      {
        m_log.fine("Connection established..");
      }
      // Each result row has two columns, directory object name then OS path.
      ArrayList rows =
        SubsetModelUtil.executeQuery(conn, "select directory_name,directory_path from dba_directories order by directory_name", null, 2);                  
      for (int i = 0; i < rows.size(); i++)
      {
        String row[] = (String[]) rows.get(i);
        m_dirObjMap.put(row[0], row[1]);
        m_log.fine("Printing dir objs.." + row[0] + row[1]);
        m_dirObjectList.add(new SelectItem(row[0].toString()));
        // Paths starting with + are kept out of the non-ASM list, so the dump and log directory
        // choices offer only the other objects, while the external choice offers all of them.
        if(!row[1].toString().startsWith("+"))
        {
          m_nonAsmDirObjectList.add(new SelectItem(row[0].toString()));            
        }                  
      }
     //default the dir values with first value in list
     m_externalDir = m_dirObjectList.get(0).getLabel();
     // Defaults are the first entry of the full list for the external directory and the first
     // non-ASM entry for the dump and log directories; with no rows, or no non-ASM row, get(0)
     // throws and the catch only logs, leaving the remaining defaults unchanged.
     String externalDir = (String)m_dirObjMap.get(m_externalDir);
     setExternalDirLocation(externalDir);
     
     m_subsetDir = m_nonAsmDirObjectList.get(0).getLabel();
     String subsetDir = (String)m_dirObjMap.get(m_subsetDir);
     setSubsetDirLocation(subsetDir);

     m_logFileDir = m_nonAsmDirObjectList.get(0).getLabel();
     String logFileDir = (String)m_dirObjMap.get(m_logFileDir);
     setLogFileDirLocation(logFileDir);

    } catch (Exception e) {
    m_log.severe("Exception in getDirObjectsList()", e);
    }             
  }
  
  /**
   * Checks whether valid list of Schemas  and table spaces populated.
   * @param action event.
   */
  public void paramsActionListener(ActionEvent actionEvent)
  {
    
    // Encryption requires a non-empty password.
    String sPass = getEncryptPassword();
    if (isEnableEncryption() &&  (sPass == null || sPass.trim().length() == 0))
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
        SubsetModelUtil.getDisplayMessage("ERROR_ENCRYPTION_PASS_MISSING",
                                          null));
      // Each early exit marks the parameters invalid, which makes getParamsContinueAction return
      // null and keeps the user on the page.
      m_paramsOptionValid = false;                                          
      return;
    }                                            

    // When neither source list has been read yet, reading the schemas doubles as a check that the
    // dump can be read with the current settings.
    if (m_sourceTablespaces == null && m_sourceSchemas == null) 
    {
      if (!populateSourceSchema()) { 
        m_paramsOptionValid = false;
        return; 
      }      
    }

    if (isGenerateLogFile()) 
    {
      // With log generation on, the trimmed log directory path must pass the OS permission check
      // on the host.
      String dirLocation = getLogFileDirLocation().trim();
      boolean hasDirPermission = isDirectoryPermissionGranted(dirLocation);
      if (!hasDirPermission) { 
        m_paramsOptionValid = false;
        return; 
      }            
    }
               
    if(m_importTypeAll)
    {
      m_importType = ImportType.ALL;
    }
    else if(m_importTypeData)
    {
      if(m_importTypeTruncateLoad)
      {
        m_importType = ImportType.DATA_TRUNCATE_LOAD;
      }
      else if(m_importTypeAppendLoad)
      {
         m_importType = ImportType.DATA_APPEND_LOAD;
      }
    }

      
    String error = "";
    int status = -1;
    
      String[] sourceTbspList = null;
      String[] sourceSchemaList = null;

      String[] destSchemaList = null;
      
      // Validation starts from a valid state and empty lists; later checks assign status codes,
      // and a later code overwrites an earlier one.
      m_paramsOptionValid = true;
      m_sourceTbsp = "";
      m_destTbsp = "";  
      m_sourceSchema = "";
      m_destSchema = "";              
      if(m_tablespace.size() > 0)
      {
          for(ImportSubsetTablespace tblspc : m_tablespace)
          {
             // A row with a blank source or target clears both tablespace strings and stops;
             // unlike schemas this assigns no status, so the lists sent to the job become empty.
             if ((tblspc.getSourceTablespace() == null) || 
               (tblspc.getSourceTablespace().trim().length() == 0) || 
               (tblspc.getTargetTablespace() == null) || 
               (tblspc.getTargetTablespace().trim().length() == 0)) 
             {
                 m_sourceTbsp = "";
                 m_destTbsp = "";  
                 break;
             }
             // Example: rows USERS to DATA and TOOLS to IDX build USERS, TOOLS, with a trailing
             // comma and space, and likewise DATA, IDX, for the destinations.
             m_sourceTbsp += (tblspc.getSourceTablespace() + ", ");
             m_destTbsp += (tblspc.getTargetTablespace() + ", ");
        }    
      }    

      if(m_sourceTbsp != null && m_sourceTbsp.length() > 0)
      {
        String sourceTbsp = m_sourceTbsp.trim();
        // Trimming leaves the trailing comma as the last character, which substring removes; split
        // then yields USERS and a space-prefixed TOOLS, whose space hasRepeatedValues trims.
        sourceTbsp = sourceTbsp.substring(0, sourceTbsp.length()-1);
        sourceTbspList = sourceTbsp.split(",");
          
        // A source tablespace named twice gives status 34, which any later schema check can
        // overwrite.
        if ( hasRepeatedValues(sourceTbspList) )
        {
          status = 34;
        }
      }
      
      if(m_schema.size() > 0)
      {
          for(ImportSubsetSchema schm : m_schema)
          {
             if ((schm.getSourceSchema() == null) || 
               (schm.getSourceSchema().trim().length() == 0) || 
               (schm.getTargetSchema() == null) || 
               (schm.getTargetSchema().trim().length() == 0)) 
             {
                 m_sourceSchema = "";
                 m_destSchema = "";                 
                 break;
             }
             m_sourceSchema += (schm.getSourceSchema() + ", ");
             m_destSchema += (schm.getTargetSchema() + ", ");
          }    
      
          if(m_sourceSchema.length() > 0)
          {
            String sourceSchema = m_sourceSchema.trim();
            sourceSchema = sourceSchema.substring(0, sourceSchema.length()-1);
            sourceSchemaList = sourceSchema.split(",");
            if ( hasRepeatedValues( sourceSchemaList ) )
            {
                status = 34;
            }

          }

         // Status 39 means schema rows exist but the loop above found an incomplete row and
         // cleared the strings.
         if((m_schema != null) && (m_schema.size() > 0) && ((m_sourceSchema.isEmpty()) || (m_destSchema.isEmpty()))) {
           status = 39;
         }

         // Status 40 rejects schema rows combined with a data-only import while the drop option is
         // selected.
         if((m_schema != null) && (m_schema.size() > 0) && (m_importType != ImportType.ALL) && (m_dropExistingTables == true)) {
           status = 40;
         }

          if(m_destSchema.length() > 0)
          {
            String destSchema = m_destSchema.trim();
            destSchema = destSchema.substring(0, destSchema.length()-1);
            destSchemaList = destSchema.split(",");
          }
          
          // Runs only without an earlier error: a destination equal to a schema present in the
          // dump must itself be mapped as a source. Example: dump schemas APP and SALES with the
          // single row APP to SALES give 36, because SALES is in the dump but not mapped; adding
          // SALES to APP passes. Comparisons here ignore case.
          if(status == -1)
          {
            for (SelectItem obj : m_sourceSchemasList)
            {
              for(int j=0;j<destSchemaList.length;j++)
              {
                String str = obj.getValue().toString().trim();
                if(str.equalsIgnoreCase(destSchemaList[j].trim()))
                {
                  boolean isAvailableInSource = false;
                  for(int k=0;k<sourceSchemaList.length;k++)
                  {
                    if(sourceSchemaList[k].trim().equalsIgnoreCase(destSchemaList[j].trim()))
                    {
                      isAvailableInSource = true;
                      break;
                    }
                  }
                  if(!isAvailableInSource)
                  {
                    status = 36;
                  }
                }
              }  
            }
          }
          // A destination named twice gives 101, which shows the popup instead of a message.
          if(status == -1 && m_destSchema.length() > 0)
          {
            if(hasRepeatedValues(destSchemaList))
            {
              status = 101;
            }
          }
      }

      // The popup is launched from, and aligned after the end of, the component with id rsch found
      // in the view root.
      if(status == 101)
      {    
        FacesContext context = FacesContext.getCurrentInstance();
        UIComponent source = context.getViewRoot().findComponent("rsch");
        RichPopup popup = getPopup();            
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, source).
          add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, source).
          add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
              RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_END);
        popup.show(hints);
        m_paramsOptionValid = false;
      }
      else if(status != -1)
      {
        m_paramsOptionValid = false;    
        // error is never assigned in this method, so showMessage receives only the status with an
        // empty text.
        SubsetModelUtil.showMessage(status, error, AdfUtil.MESSAGE_TYPE.ERROR);
      }
  }
  
  
  /**
   * Compares every pair once after trimming, case-sensitively; arrays with fewer than two entries
   * give false. Example: APP and a space-prefixed APP count as repeated, APP and app do not.
   */
  boolean hasRepeatedValues(String[] values) {
    int size = values.length;
    for(int i = 0; i < size-1; i++) {
      for(int j = i+1; j <  size; j++) {
        if(values[i].trim().equals(values[j].trim())) {
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Navigates to the schedule page when the dialog is confirmed.
   * @param action event.
   */      
  public void confirmDialogListener(DialogEvent event) {
    // Only the yes outcome navigates to goto_schedule; any other outcome leaves the page as it is.
    if(event.getOutcome().equals(DialogEvent.Outcome.yes)) {
      FacesContext context = FacesContext.getCurrentInstance();
      context.getApplication().getNavigationHandler().handleNavigation(context, null, "goto_schedule");      
    }
  }
  
  /**
   * Validates the general options; for a custom directory, creates a new directory object.
   * @param action event.
   */      
  public void generalActionListener(ActionEvent actionEvent)
  {
      // Starts valid with an empty export directory, so every early return below leaves
      // getGeneralContinueAction returning the empty outcome.
      m_generateOptionsValid = true;
      setExportFileDir("");
      int counter = 0;
      String dynamicDirObjName = null;
      String custDirName = null;
      boolean hasDirPermission = false;

      // Validate the credentials, null means not logged into cred
      if ((getDbCredGuid() == null) ||
          (getHostCredGuid() == null))
      {
            AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, "summary", SubsetModelUtil.getDisplayMessage("ERROR_NOT_LOGGED_IN", null));
            m_generateOptionsValid = false;
            return;
      }

      // check if OS user has permission to selected directory                            
      String dirLoc = null;
      // The path to check depends on the directory mode: the external location, the trimmed custom
      // path typed by the user, or the selected existing object's location as the fallback.
      if( isExternalDirectory() )
      { 
        dirLoc = getExternalDirLocation();
      }
      else if( isCustomDirectory() )
      {
        dirLoc = getSelectedValue().trim();
      }
      else {
        dirLoc = getSubsetDirLocation();
      }

      hasDirPermission = isDirectoryPermissionGranted(dirLoc);
      if (!hasDirPermission)
      {
        m_generateOptionsValid = false;
        return;
      }
      
      dynamicDirObjName = "SUBSET_DIR_" + EMExecutionContext.getExecutionContext().getEMUser();
      // Finds the first unused suffix among known directory names; for user U with SUBSET_DIR_U_0
      // and SUBSET_DIR_U_1 in the map the counter stops at 2. Only names in m_dirObjMap, loaded by
      // initDirObjList or added below, are considered.
      while( m_dirObjMap.get(dynamicDirObjName + "_" + counter) != null ) 
      { 
        counter++;
      }

      if( isCustomDirectory()) {
        custDirName = getSelectedValue();
        // A null or blank custom path is rejected before any directory object is created.
        if( custDirName == null || custDirName.trim().length() <= 0 ) {
          String msg = SubsetModelUtil.getDisplayMessage("ERROR_CUSTOM_DIRECTORY_NOT_SPECIFIED", null);
          AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, "summary", msg);
          m_generateOptionsValid = false;
          return;
        }

        dynamicDirObjName = "SUBSET_DIR_" + EMExecutionContext.getExecutionContext().getEMUser() + "_" + counter;
        // The new name goes into the map and becomes the dump directory, so the next run of this
        // listener picks a higher suffix.
        m_dirObjMap.put(dynamicDirObjName, custDirName);
        setDynamicDirObjName(dynamicDirObjName);
        setSubsetDir(dynamicDirObjName);
        setSubsetDirLocation(custDirName);
        
        // The warning text is prepared before creation but shown only after createDirectoryObject
        // returns without an exception.
        String msg = SubsetModelUtil.getDisplayMessage("WARN_DIR_OBJECT_CREATE", new Object[]{ dynamicDirObjName, custDirName });

         // dynamically create a new directory object
        try {
            // A failure to create the directory is reported and the general options stay invalid.
            createDirectoryObject();
        } catch (Exception e) {
            m_log.severe("Create directory object failed", e);
            m_generateOptionsValid = false;
            SubsetModelUtil.showMessage(22, e.getMessage(), AdfUtil.MESSAGE_TYPE.ERROR);
            return;
        }
        
        AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.WARNING, "summary", msg, true);
      }
      // The export directory is the external object in external mode and the dump directory object
      // in every other mode.
      if(isExternalDirectory())
      {
        setExportFileDir(m_externalDir);
      }
      else
      {
        setExportFileDir(m_subsetDir);
      }
      
      // A new directory or file invalidates everything read from the previous dump, so the reader,
      // cached source and destination lists, table bindings and mapping rows are reset, and the
      // row lists become empty rather than null.
      m_importBean = null;
      m_destinationSchemas = null;
      m_sourceSchemas = null;
      m_sourceSchemasList = null;
      m_sourceTablespaces = null;
      m_sourceTablespacesList = null;
      
      m_tablespaceTable = null;
      m_schemaTable = null;
      
      m_tablespace = new ArrayList<ImportSubsetTablespace>();
      m_schema = new ArrayList<ImportSubsetSchema>();          
      // Encryption is turned on only when the inherited 11g check passes and the dump reports
      // encryption; the && skips the dump query when the check fails.
      setEnableEncryption(isRender11gOptions() && isEncryptedDumpFile());
  }
  
  // Checks on the host that the OS user has permission on the directory.
  private boolean isDirectoryPermissionGranted(String dirLoc) {
    EMCredentialReference hostCredsRef = null;
    Connection repConn = null;
    try
    {
      // Host credentials come from the host segment; a credential set is given only the target
      // name here, without the type.
      hostCredsRef = getHostCredsBean().getCredentialReference();
      repConn = SubsetModelUtil.getRepConnection();

      ArrayList<String> params = null;

      if( hostCredsRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
        ((EMCredentialReferenceForCredSet)hostCredsRef).setTargetName(m_targetName);
      }
      
      // A null or empty path is rejected with a dialog before any remote check runs.
      if(dirLoc != null && dirLoc.length() > 0) {
        params = DBVerifyRemoteOp.dirPermission (repConn, m_targetName, m_targetType, hostCredsRef, dirLoc, m_locale);
        // Only a fourth result element equal to NOK denies access; a shorter result or any other
        // value counts as granted.
        if(params.size() > 3) {
          String dirPermission = params.get(3);
          if (dirPermission.equals("NOK")) {
              AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, "summary", SubsetModelUtil.getDisplayMessage("ERROR_NO_PERMISSION_SELECTED_DIR", null));              
              return false;
          }
        }
      } 
      else {
        String msg = SubsetModelUtil.getDisplayMessage("ERROR_SPECIFY_VALID_DIRECTORY", null);      
        AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, "summary", msg);
        return false;
      }              
      return true;
    }
    catch (EMCredentialException e)
    {
      // A credential lookup failure denies access with a log entry only, without a dialog.
      m_log.severe("Exception while retrieving target credentials.", new Object[0]);
      return false;
    }        
  }
  
  /**
   * Return outcome for implicit continue action
   * @return outcome.
   */  
  public String getGeneralContinueAction()
  {
    // Moves to the parameters page only when the general listener succeeded, an export directory
    // was set and both credential guids exist; the empty outcome otherwise.
    if (m_generateOptionsValid && 
      !m_exportFileDir.isEmpty() && 
      getDbCredGuid() != null && 
      getHostCredGuid() != null) {
        return "goto_params";
    } 
    else { 
      return ""; 
    }
  } 
  
  /**
   * Return outcome for implicit continue action
   * @return outcome.
   */  
  public String getParamsContinueAction()
  {
    // null keeps the parameters page after the last validation failed; goto_schedule follows a
    // passing validation.
    if(m_paramsOptionValid)
    {
      return "goto_schedule";
    }
    return null;
  }
  
  /**
  * Set the jobSubmitted flag.
  * @param jobSubmitted.
  */ 		                          
  public void setJobSubmitted(boolean jobSubmitted)
  {
      m_jobSubmitted = jobSubmitted;
  }               
      
  /**
  * Returns the Job Submitted flag.
  * @return jobSubmitted.
  */ 		      
  public boolean isJobSubmitted()
  {
      return m_jobSubmitted;
  }         
  
  /**
   * Sets the dbCredGuid.
   * @param dbCredGuid.
   */   
  public void setDbCredGuid(String dbCredGuid) {
    m_dbCredGuid = dbCredGuid;
  }
  
  /**
   * Returns the dbCredGuid.
   * @return dbCredGuid.
   */    
  public String getDbCredGuid() {
    return m_dbCredGuid;
  }
  
  /**
   * Sets the externalDir.
   * @param externalDir .
   */    
  public void setExternalDir(String externalDir) {
    m_externalDir = externalDir;
  }

  /**
   * Sets the exportFileDir.
   * @param exportFileDir .
   */    
  public void setExportFileDir(String exportFileDir) {
    m_exportFileDir = exportFileDir;
  }
  
  /**
   * Returns the exportdFileDir.
   * @return exportFileDir.
   */    
  public String getExportFileDir() {
    return m_exportFileDir;
  }

  /**
   * Sets the hostCredGuid.
   * @param hostCredGuid.
   */   
  public void setHostCredGuid(String hostCredGuid) {
    m_hostCredGuid = hostCredGuid;
  }
    
  /**
   * Returns the hostCredGuid.
   * @return hostCredGuid.
   */    
  public String getHostCredGuid() {
    return m_hostCredGuid;
  }  

  /**
   * Sets the generateLogFile flag.
   * @param value.
   */     
  public void setGenerateLogFile(boolean generateLogFile) 
  {
    m_generateLogFile = generateLogFile;
  }

  /**
   * Returns the generateLogFile flag.
   * @return generateLogFile.
   */     
  public boolean isGenerateLogFile() 
  {
    return m_generateLogFile;
  }

  /**
   * Sets the job name.
   * @param value.
   */  
  public void setJobName(String jobName)
  {
      m_jobName = jobName;
  }
  /**
   * Returns the job name.
   * @return value.
   */    
  public String getJobName()
  {
      return m_jobName;
  }

  /**
   * Sets the job description.
   * @param value.
   */
  public void setJobDesc(String jobDesc)
  {
      m_jobDesc = jobDesc;
  }

  /**
   * Returns the job description.
	 * @return value.
   */			    
  public String getJobDesc()
  {
     return m_jobDesc;                                                                              
  }

  /**
   * Sets the log file name.
   * @param value.
   */  
  public void setLogFileName(String m_logFileName)
  {
      this.m_logFileName = m_logFileName;
  }

  /**
   * Gets the log file name.
   * @return logFileName.
   */    
  public String getLogFileName()
  {
      return m_logFileName;
  }

	/**
	 * Sets the target name.
	 * @param value.
	 */  
  public void setTargetName(String targetName)
  {
      m_targetName = targetName;
  }

	/**
	 * Gets the target name.
	 * @return targetName.
	 */    
  public String getTargetName()
  {
      return m_targetName;
  }
}
