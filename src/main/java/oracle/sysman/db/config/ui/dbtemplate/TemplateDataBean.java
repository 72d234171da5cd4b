/*
 * Holds the values the create-database-template pages bind to, and fills them from the management
 * repository for one database target. The caller sets the target name and type first, then calls
 * initializeData. That method reads the host name, Oracle home, version, SID and database name,
 * then derives default texts from a resource bundle, sets up the host credentials segment and
 * picks where the template is stored. Storage choices share state: the cached type-to-locations
 * map, the select item lists built from it, and a name-to-label map. Value change events and the
 * on-load defaults update these through setPluginType, loadLocsForSeldPluginType and
 * setSeldStorageLocName.
 */
package oracle.sysman.db.config.ui.dbtemplate;

import java.io.File;
import java.net.URI;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichSelectItem;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigJobManager;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;

/** This class is a collection bean which the UI components of the
 * create database template flow bind values to.
*/
public class    TemplateDataBean {

    //Values the UI binds to
    private boolean
    m_structure                  = false,
    m_clone                      = true,
    m_maintainLocation           = false,
    m_ofa                        = true,
    m_templateInLib              = false,
    m_templateOnHost             = false,
    m_blackOut                   = true,
    m_libConfigured, m_isRAC;

    /**
     * m_name stays null until the UI sets it or initializeData derives it from the database name;
     * m_workDir starts as an empty string rather than null.
     */
    private String
    m_name =null, m_jobName, m_jobDesc, m_target = null,
    m_targetType = null, m_swLibStorageType = null, m_swLibStorageLocation = null,
    m_dbSid, m_dbName, m_dbHome,
    m_workDir = "", m_homeText, m_hostName, m_templateDesc, m_jobExecId, m_jobId, m_dbVersion,
    m_storageLabel, m_storageLocLabel, m_blackOutDesc;
    private Schedule m_schedule = null;
    private EMConnection m_conn;
    private EMCredsSegmentBean m_credsBean;
    /**
     * Writable storage types mapped to their usable location names, cached by loadPluginTypes;
     * loadLocsForSeldPluginType and the on-load defaults read this cache instead of querying
     * storage again.
     */
    private Map<StoragePluginType, List<String>> plugins = null;
    /**
     * Maps a location name to its "name-path" display label. loadLocsForSeldPluginType adds to it
     * and nothing clears it, so labels of every type loaded so far remain; setSeldStorageLocName
     * looks labels up here.
     */
    private HashMap                 m_locations = new HashMap();
    /**
     * Select item lists for the type and location drop-downs; both stay null until their load
     * methods find data.
     */
    private List<RichSelectItem> locNamesOfPluginType = null, pluginTypes = null;
    private StoragePluginType pluginType = null;
    /**
     * Name (not label) of the selected storage location; the matching label is kept in
     * m_swLibStorageLocation.
     */
    private String seldStorageLocName = null;
    
    
    private static final Logger s_log = Logger.getLogger(TemplateDataBean.class);
    /**
     * Index of the first entry of a ConfigUtil.executeQuery result that is read as a data row;
     * earlier entries are skipped.
     */
    private static final int RESULT_ARRAYLIST_OFFSET = 3;

    /**
     * Requires setTarget and setTargetType to have been called. Failures in the repository steps
     * are logged and the run goes on, leaving the affected fields null.
     */
    public  void initializeData () {

    Locale loc = NLSUtil.getClientLocale();
    ResourceBundle bundle =
        ResourceBundle.getBundle ("oracle.sysman.db.config.ui.DbConfigUiMsg", loc);

    TargetProperty[]  props = null;
      try {
        // If this fails, m_conn stays null and the later repository calls below receive a null
        // connection.
        m_conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (Exception e)
    {
        s_log.severe ("create db template submit job exception" + e);
    }

    m_schedule = new Schedule();

      // A null target type throws NullPointerException here, before any field is filled.
      boolean isRacTarget = m_targetType.equalsIgnoreCase("rac_database");

    // The target counts as RAC either by its type or when ClusterUtil returns a non-empty string
    // for it; an empty string means not RAC.
    if (isRacTarget ||
        !(ClusterUtil.isRacInstanceOrHost(m_conn, m_target, m_targetType)).equals(""))
    {
      m_isRAC = true;
    }

    // find the instance on the master agent for RAC database targets
    String masterInst = null;
    // For a RAC database the host lookup uses the instance on the master agent; any other target
    // is looked up under its own name.
    if (isRacTarget)
    {
        masterInst = RacDatabaseUtil.getInstOnMasterAgent(m_conn, m_target);
    }
    else
    {
        masterInst = m_target;
    }

      //get host name from gc_manageable_entities for rac and non -rac targets
      String sqlStmt = "SELECT host_name from gc_manageable_entities WHERE entity_name = ? ";
      String[] bindVars = {masterInst};

    try{
        ArrayList<String[]> result = ConfigUtil.executeQuery(m_conn, sqlStmt, bindVars);
        String row[] = null;
        // A size above the offset means at least one data row exists. For example, size 4 reads
        // only index 3. A null host column leaves m_hostName unchanged.
        if (result.size() > RESULT_ARRAYLIST_OFFSET) {
            row = (String [])result.get(RESULT_ARRAYLIST_OFFSET);
            if (row[0] != null) {
                m_hostName = row[0];
            }
        }
     }
     catch (Exception he) {
        s_log.severe ("create db template submit job exception" + he);
     }

     //from repository
     //retrieve DBHome, DBVersion, SID and DB name
    try{

        EntityManager manager = EntityManager.instance ();
        ManageableEntity target = new ManageableEntity(m_targetType, m_target);
        props = manager.getProperties(m_conn, target);

        // Property names are compared ignoring case; if a name appears twice, the later value
        // wins.
        for ( int j = 0 ; j <props.length ; j++) {
            if (props[j].getName().equalsIgnoreCase("oraclehome"))
                m_dbHome = props[j].getValue();

            if (props[j].getName().equalsIgnoreCase("dbversion"))
                m_dbVersion = props[j].getValue();

            if (props[j].getName().equalsIgnoreCase("sid"))
                m_dbSid = props[j].getValue();

            if (props[j].getName().equalsIgnoreCase("dbname"))
                m_dbName = props[j].getValue();

            // The default name is set once, as soon as a database name is known and no name was
            // given. For example, dbname "orcl" gives "Database_orcl_Template".
            if (m_name == null && m_dbName != null) {
                m_name = "Database_" + m_dbName + "_Template";
            }
        }
    } catch (Exception e)
        {
            s_log.severe ("template data bean bean exception whle get templ prop from repos" + e);
        }


    // The two storage flags are always opposite: the template goes to the software library when
    // writable storage exists, and to the host otherwise.
    if (isSoftwareLibraryConfigured()) {
        m_libConfigured = true;
        m_templateInLib = true;
        m_templateOnHost = false;
    }
    else {
        m_libConfigured = false;
        m_templateInLib = false;
        m_templateOnHost = true;
    }

    // Single argument {0} for the default location text. For example, home "/u01/db" on a Unix
    // host gives "/u01/db/assistants/dbca/templates".
    Object dbHome[] = {this.m_dbHome + File.separator + "assistants" + File.separator +
                       "dbca" + File.separator + "templates"};

    Object target[] = {this.m_target};

    // Arguments for the job description: {0} is the template name and {1} is the target name.
    Object jobTarget[] = {this.m_name, this.m_target};

    String descText  = bundle.getString("TEMPLATE_CREATED_FROM_TEXT");

    String blackOut = bundle.getString("BLACKOUT_TEMP_DESC");

        // The blackout and template descriptions both take the target name as {0}.
        MessageFormat formatBlackout = new MessageFormat(blackOut);

        m_blackOutDesc = formatBlackout.format(target);

    String homeText  = bundle.getString("TEMPLATE_LOCATION_DEFAULT_DESC");

    String jobDescText  = bundle.getString("TEMPLATE_JOB_DESC");

    MessageFormat form = new MessageFormat(homeText);

    m_homeText = form.format(dbHome);

    MessageFormat formatDesc = new MessageFormat(descText);

    m_templateDesc = formatDesc.format(target);

    MessageFormat jobDesc = new MessageFormat(jobDescText);

    m_jobDesc = jobDesc.format(jobTarget);

      // If any setter throws, the remaining settings are skipped, applyInputSettings included, and
      // the error is only logged.
      try {
         // Configure the credentials segment bean for host credentials
          this.m_credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
          this.m_credsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
          this.m_credsBean.setStripeName("TARGETS");
          this.m_credsBean.setTitle("");
          this.m_credsBean.setAlwaysSaveNewCred(true);
          this.m_credsBean.setInstruction("");
          this.m_credsBean.setNewCredAllowed(true);
          this.m_credsBean.setAuthenticatingTargetType("host");
          this.m_credsBean.setTarget(m_target,m_targetType);
          this.m_credsBean.applyInputSettings();
      }
      catch (Exception e)
      {
        s_log.severe("template data bean creds bean exception: " + e);
      }
    // Create job manager
    ConfigJobManager manager =
        new ConfigJobManager ("CONFIG_TYPE_CREATE_TEMPLATE", m_conn,
                             new Locale ("en", "US"));
    
    manager.setTargetName(getTarget());

    // create unique job name
    this.m_jobName = "CreateTemplate_" + System.currentTimeMillis()/1000;

    // Starts with the OMS label; setPluginType replaces it when the default type is chosen below.
    m_swLibStorageType = bundle.getString("SWLIB_STORAGE_OMS");
    // Order matters: the type list fills the plugins cache, the default type is taken from it, the
    // locations of that type fill m_locations, and only then can setSeldStorageLocName find a
    // label.
    loadPluginTypes();
    setDefaultStoreageTypeOnLoad();
    loadLocsForSeldPluginType();
    setDefaultStoreageLocsOnLoad();
   }

	/**
	 * The credentials bean exists from construction so that initializeData can configure it;
	 * setCredsBean can replace it before that call.
	 */
	public TemplateDataBean() {
		this.m_credsBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
	}
    
	public EMCredsSegmentBean getCredsBean() {
		return this.m_credsBean;
	}
	
	public void setCredsBean(EMCredsSegmentBean bean) {
		this.m_credsBean=bean;
		}
	/**
	 * This function loads the storage locations for the newly selected plugin type
	 **/
	public void pluginTypeValChange(ValueChangeEvent vce)
	{
		StoragePluginType  pluginTypeOld = null;
		StoragePluginType  pluginTypeNew = null;

		pluginTypeOld = (StoragePluginType) vce.getOldValue();
		pluginTypeNew = (StoragePluginType) vce.getNewValue();
		// Nothing is reloaded when the old value is null (first selection) or when the type did
		// not change.
		if(pluginTypeOld != null) {
			if (pluginTypeOld.equals(pluginTypeNew) == false) {
				setPluginType(pluginTypeNew);
				// The location list is rebuilt before the selected location is reset, so that the
				// label of the new location can be found and it names a location of the new type.
				loadLocsForSeldPluginType();
				// Picks the first usable location of the new type; if the type has none, the
				// previous location name stays selected.
				setDefaultStorageLocationNameOnChangeEvent(pluginTypeNew);
			}
		}
	}
	
	/**
	 * This function gets the first stor location by passing plugintype
	 **/
	private void setDefaultStorageLocationNameOnChangeEvent(StoragePluginType pluginType)
	{
		Map<StoragePluginType, List<String>> plugins = null;
		List<String> pluginLocs = null;
		try
		{
			// Queries storage again rather than using the cached plugins map, so the default
			// reflects the current location status.
			plugins = fetchConfiguredStorageTypeAndLocations(true);
			if(plugins != null && plugins.isEmpty() == false)
			{		
				pluginLocs = plugins.get(pluginType);
				if(pluginLocs != null && pluginLocs.isEmpty() == false)
				{
					// The first location in the list is chosen; the list keeps the order in which
					// the storage plugin returned the locations.
					this.setSeldStorageLocName((String) pluginLocs.get(0));
				}
			}
		}
		catch(Exception exp)
		{
			                s_log.severe(" excption set default loca name on change event " + exp);
		}
	}
	

    public String getDbSid() {
        return m_dbSid;
    }

    public String getDbVersion() {
        return m_dbVersion;
    }

	/** This is value for the seldctd storage tyep from ui*/
    public StoragePluginType getSeldStorageType() {
        return this.pluginType;
    }

    public String getWorkDir() {
        return m_workDir;
    }

    public void setWorkDir(String dir) {
        m_workDir = dir;
    }

    public String getJobId() {
        return m_jobId;
    }

    public void setJobId(String id) {
        m_jobId = id;
    }

    public String getJobExecId() {
        return m_jobExecId;
    }

    public void setJobExecId(String id) {
        m_jobExecId = id;
    }

    public String getDbHome() {
        return m_dbHome;
    }

    public String getJobDesc() {
        return m_jobDesc;
    }

    public void setJobDesc(String jobDesc) {
        this.m_jobDesc = jobDesc;
    }

    public String getJobName() {
        return m_jobName;
    }

    public void setJobName(String jobName) {
        this.m_jobName = jobName;
    }

    public String getHostName() {
        return m_hostName;
    }

    public String getTarget() {
        return m_target;
    }

    public void setTarget(String target) {
        this.m_target = target;
    }

    public String getTargetType() {
      return m_targetType;
    }

    public void setTargetType(String type) {
      this.m_targetType = type;
    }

     public String getName() {
        return m_name;
     }

     public void setName(String name) {
        this.m_name = name;
     }

    public boolean isMaintainLocation() {
        return m_maintainLocation;
    }

     public void setMaintainLocation(boolean type) {
        this.m_maintainLocation = type;
     }

     public boolean isStructure() {
        return m_structure;
     }

    public void setStructure(boolean structure) {
        this.m_structure = structure;
    }

    public boolean isTemplateInLib() {
        return m_templateInLib;
    }

     public void setTemplateInLib(boolean type) {
        this.m_templateInLib = type;
     }

      public void setHomeText(String m_homeText) {
          this.m_homeText = m_homeText;
      }

      public String getHomeText() {
          return m_homeText;
      }

    public void setClone(boolean m_clone) {
        this.m_clone = m_clone;
    }

    public boolean isClone() {
        return m_clone;
    }

    public void setOfa(boolean m_ofa) {
        this.m_ofa = m_ofa;
    }

    public boolean isOfa() {
        return m_ofa;
    }

    public void setTemplateOnHost(boolean m_templateOnHost) {
        this.m_templateOnHost = m_templateOnHost;
    }

    public boolean isTemplateOnHost() {
        return m_templateOnHost;
    }

     /**
      * Returns false whenever any step fails, because each failure is logged and configured keeps
      * its initial value.
      */
     private boolean isSoftwareLibraryConfigured() {

        SwlibProvisionContext ctx      = null;
        EMConnection          conn     = null;
        StorageManager        smgr     = null;
        boolean               configured = false;

        try {
            conn = (EMConnection)
                EMExecutionContext.getExecutionContext().getConnection();
        } catch (SQLException sqe) {
            s_log.severe ("exception while getting em repos connection " + sqe);
        }
        catch(Exception se) {
            s_log.severe ("exception while getting em repos connection " + se);
        }

        try {
            ctx = new SwlibProvisionContext(conn);
            // The software library context is set before the storage manager is obtained, so the
            // check runs against this connection.
            ProvisioningRequest.setContext(ctx);
        }
        catch (Exception e) {
            s_log.severe ("exception while setting swlib context " + e);
        }

        try {
            smgr = (StorageManager)
                StorageManagerFactory.getInstance().getStorageManager();
            // Only writable storage counts as configured; read-only locations alone give false.
            configured = smgr.isWriteableStorageConfigured();
        }
        catch (StorageException se) {
            s_log.severe ("exception while checking if storage is configured " + se);
        }
        catch (Exception e) {
            s_log.severe ("exception while checking if storage is configured " + e);
        }
        return configured;
    }

    public void setDbName(String m_dbName) {
        this.m_dbName = m_dbName;
    }

    public String getDbName() {
        return m_dbName;
    }

     public void setTemplateDesc(String m_temaplteDesc) {
        this.m_templateDesc = m_temaplteDesc;
    }

    public String getTemplateDesc() {
        return m_templateDesc;
    }

    /**
     * Returns true when a template component with exactly this display name exists under the
     * target's default library path, searching subdirectories as well.
     */
    public boolean isEntityinSwLib (String displayName) {
        SwlibProvisionContext ctx      = null;
        EMConnection          conn     = null;
        boolean isEntityInLib = false;

        String path = "";

        try {
            conn = (EMConnection)
                EMExecutionContext.getExecutionContext().getConnection();
        } catch (SQLException sqe) {
            s_log.severe ("exception while getting em repos connection " + sqe);
        }
        catch(Exception se) {
            s_log.severe ("exception while getting em repos connection " + se);
        }

        try {
            ctx = new SwlibProvisionContext(conn);
            ProvisioningRequest.setContext(ctx);
        }
        catch (Exception e) {
            s_log.severe ("exception while setting swlib context " + e);
        }


        // Default software library path for templates of this target
        path = ctx.getDefaultSwlibPath(conn, this.m_target, this.m_targetType, this.m_dbVersion) ;

        try {
             ProvisioningRequest.setContext(ctx);
             SearchManager sm   = ComponentManagerFactory.getInstance().getSearchManager();
             ComponentManager manager = ComponentManagerFactory.getInstance()
                 .getComponentManager();
             // The internal path is turned into a directory GUID, and the directory filter uses it
             // with the recursive flag set to true.
             URN dirURN = manager.getURNForInternalPath(path);
             String dirGUID = dirURN.getGuid();
             Filter dirFilter = sm.createInDirectoryFilter(dirGUID, true);

             List<ComponentType> types = new ArrayList();
             types.add(ComponentType.COMPONENT);
             Filter typeFilter = sm.createTypeFilter(types);
             List<ComponentSubtype> subtypesList = new ArrayList();

             // The AND filter keeps only results that are in the directory, have the COMPONENT
             // type and have the template subtype together.
             ComponentSubtype subtype = ComponentType.COMPONENT
                 .getSubtypeFromInternalName("SUB_DbCreateTemplate");

             subtypesList.add(subtype);
             Filter subtypeFilter = sm.createSubTypeFilter(subtypesList);
             ANDFilter andFilter = sm.createANDFilter();
             andFilter.addFilter(dirFilter);
             andFilter.addFilter(typeFilter);
             andFilter.addFilter(subtypeFilter);
             // Only the latest revision of each component is searched, so older revisions with the
             // same name are not matched.
             boolean getLatestRevision = true;
             ComponentSummary [] summ = sm.search(andFilter, getLatestRevision);

             // The comparison is exact and case-sensitive; one match is enough, though the loop
             // still checks the remaining results.
             for (int b = 0 ; b < summ.length ; b++) {

               if (displayName.equals(summ[b].getDisplayName())) {
                    isEntityInLib = true;
               }
             }
         }
         catch (Exception e) {
            // Any failure, including a null displayName once results exist, is logged at info
            // level and gives false.
            s_log.info ("exception while getting entity for exist validation" + e);
         }

        return isEntityInLib;
   }

    public void setLibConfigured(boolean m_libConfigured) {
        this.m_libConfigured = m_libConfigured;
    }

    public boolean isLibConfigured() {
        return m_libConfigured;
    }

    public void setSchedule(Schedule m_schedule) {
        this.m_schedule = m_schedule;
    }

    public Schedule getSchedule() {
        return m_schedule;
    }

    public void setBlackOut(boolean m_blackOut) {
        this.m_blackOut = m_blackOut;
    }

    public boolean isBlackOut() {
        return m_blackOut;
    }

    public void setIsRAC(boolean m_isRAC) {
        this.m_isRAC = m_isRAC;
    }

    public boolean isIsRAC() {
        return m_isRAC;
    }

    public void setSwLibStorageType(String m_swLibStorageType) {
        this.m_swLibStorageType = m_swLibStorageType;
    }

    public String getSwLibStorageType() {
        return m_swLibStorageType;
    }

    public void setSwLibStorageLocation(String m_swLibStorageLocation) {
        this.m_swLibStorageLocation = m_swLibStorageLocation;
    }

    public String getSwLibStorageLocation() {
        return m_swLibStorageLocation;
    }
         
	/**
	 * This function loads the select items for the configured writable plugin types
	 **/
	public void loadPluginTypes()
	{
		Locale loc = NLSUtil.getClientLocale();
		RichSelectItem item = null;
		String pluginTypeName = null;
		Set<StoragePluginType> pluginSet = null;
		StoragePluginType pluginKey = null;

		try
		{
			// The fetched writable map also becomes the shared cache read by the location and
			// default methods.
			plugins = fetchConfiguredStorageTypeAndLocations(true);
			// With no writable types, pluginTypes keeps its previous value, which is null on first
			// load.
			if(plugins != null && plugins.isEmpty() == false)
			{
				pluginTypes = new ArrayList<RichSelectItem>();
				pluginSet = plugins.keySet();
				Iterator pluginIt = pluginSet.iterator();
				while(pluginIt.hasNext())
				{
					pluginKey = (StoragePluginType) pluginIt.next();
					item = new RichSelectItem();
					// The label is the type's name in the client locale; the value is the type
					// object itself, so a value change event carries a StoragePluginType.
					pluginTypeName = pluginKey.getKey().localize(loc);
					item.setLabel(pluginTypeName);
					item.setValue(pluginKey);
					pluginTypes.add(item);
				}
			}
		}
		catch(Exception exp)
		{
			s_log.severe("Exception loading plugin types ", exp);
		}
	}

	/**
	 * This function loads the storage location select items of the selected plugin type
	 **/
	public void loadLocsForSeldPluginType ()
	{
		// Rebuilds the location drop-down for the selected type from the cached plugins map,
		// adding each label to m_locations.
		RichSelectItem item = null;
		StoragePluginType pluginType = null;
		List<String> pluginLocs = null;
		String locationName = null;
		String pluginTypeName = null;
		StorageManager smgr = null;
		StorageLocation stoLoc = null;
		SwlibProvisionContext ctx = null;
		EMConnection          conn     = null;
		Locale  locale = NLSUtil.getClientLocale();

		try
		{
			conn = (EMConnection)
				EMExecutionContext.getExecutionContext().getConnection();
		} catch (SQLException sqe) {
			s_log.severe ("exception while getting em repos connection " + sqe);
		}
		catch(Exception se) {
			s_log.severe ("exception while getting em repos connection " + se);
		}

		try {
			ctx = new SwlibProvisionContext(conn);
			ProvisioningRequest.setContext(ctx);
		}
		catch (Exception e) {
			s_log.severe ("exception while setting swlib context " + e);
		}

		try {
			smgr = (StorageManager)
				StorageManagerFactory.getInstance().getStorageManager();
		}
		catch (StorageException se) {
			s_log.severe ("exception while checking if storage is configured " + se);
		}
		catch (Exception e) {
			s_log.severe ("exception while checking if storage is configured " + e);
		}

		try
		{
			// Without a selected type or a filled cache, the method does nothing and the previous
			// list remains.
			pluginType = getPluginType();		
			if (pluginType != null &&  plugins != null && plugins.isEmpty() == false)
			{
				pluginLocs = plugins.get(pluginType);
				// A new list replaces the old one for each selected type; it stays empty when the
				// type has no locations.
				locNamesOfPluginType = new ArrayList<RichSelectItem>();
				if(pluginLocs != null && pluginLocs.isEmpty() == false)
				{
					for(String name:pluginLocs)
					{
						StoragePlugin locationPlg = smgr.getStoragePlugin(pluginType);
						stoLoc = locationPlg.getStorageLocation(name);
						URI pathUri = stoLoc.getPathURI();
						locationName = pathUri.getRawPath();
						pluginTypeName = pluginType.getKey().localize(locale);
						// Both labels are overwritten on each pass, so after the loop they
						// describe the last location of the type.
						m_storageLabel = pluginTypeName;
						m_storageLocLabel = name + "-" + locationName;
						m_locations.put(name,m_storageLocLabel);
						item = new RichSelectItem();
						item.setLabel(m_storageLocLabel);
						item.setValue(name);		
						locNamesOfPluginType.add(item);
					}
				}
			}
		}
		catch(Exception exp)
		{
			// A failure part way through leaves the list with only the items added before it.
			s_log.severe( "exception loadLocsForSeldPluginType" + exp);
		}
	}	

	/**
     * This function set default storage types for load
	 * based on intial value.
	 **/
	private void setDefaultStoreageTypeOnLoad()
	{
		Set<StoragePluginType> pluginSet = null;

		// The default type is the first key the HashMap returns, which is not a ranked or stable
		// order.
		if(plugins == null)
			return;
		pluginSet = plugins.keySet();
		if(pluginSet.isEmpty() == false && pluginSet.iterator() != null)
		{
			setPluginType((StoragePluginType)pluginSet.iterator().next());
		}
	}

	/**
	 * This function set default storage locations of plugins
	 **/

	private void setDefaultStoreageLocsOnLoad()
	{
		List<String> storageLocs = null;
		Set<StoragePluginType> pluginSet = null;
		String storageLoc = null; 

		if(plugins == null)
			return;
		pluginSet = plugins.keySet();
		// Chooses the first type that has a usable location. This may replace the type set by
		// setDefaultStoreageTypeOnLoad, so the location list is rebuilt before the location is
		// set.
		for( StoragePluginType pluginType : pluginSet)
		{
			storageLocs = plugins.get(pluginType);
			if(storageLocs != null && storageLocs.isEmpty() == false)
			{
				storageLoc = storageLocs.get(0);
				setPluginType(pluginType);
				loadLocsForSeldPluginType();
				setSeldStorageLocName(storageLoc);
				break;
			}
		}
	}


	/**
	 * This function Checks if the Storage Type and storage locations are valid or not
	 * based on user selection from UI
	 * @param type StoragePluginType selected from UI
	 * @param locationName - storage location selected by user in the UI
	 * @return isValid - Returns true if it is a valid storage type and location combination, otherwise
	 *                      returns false
	 **/
	public boolean isValidSwLibStorage(StoragePluginType type, String locationName) {

		// Checks against a fresh query, not the cached map. For example, if AGENT maps to [a, b],
		// then (AGENT, "b") gives true and (AGENT, "c") gives false.
		boolean isValid = false;
		Map writablePluginMap = fetchConfiguredStorageTypeAndLocations(true);
		List locationNames = writablePluginMap == null ? null : (List) writablePluginMap.get( type);
		if (locationNames != null && locationNames.contains(locationName)) {
			isValid = true;
		}
		return isValid;
	}


	/**
	 * This function Fetches the configured storage types and for each
	 * storage type its locations with status code 0
	 *@return the writable or the read-only storage types with their locations,
	 *        depending on the writable flag
	 **/
	public Map<StoragePluginType,List<String>> fetchConfiguredStorageTypeAndLocations(boolean writable)
	{
		// Both maps are filled in one pass over all plugin types; the flag only decides which one
		// is returned.
		Map<StoragePluginType,List<String>> storTypeLocsWritableMap = null,
		storTypeLocsReadOnlyMap = null;
		StoragePluginType[] stoPlugTypes = null;
		List<String> stoLocations = null;
		StorageManager stoMgr = null;
		StoragePlugin stoPlugin = null;
		Iterable<String> strStoLOcItr = null;
		SwlibProvisionContext ctx = null;
		EMConnection          conn     = null;

		try {
			conn = (EMConnection)
				EMExecutionContext.getExecutionContext().getConnection();
		} catch (SQLException sqe) {
			s_log.severe
				("exception while getting em repos connection " + sqe);
		}
		catch(Exception se) {
			s_log.severe
				("exception while getting em repos connection " + se);
		}

		try {
			ctx = new SwlibProvisionContext(conn);
			ProvisioningRequest.setContext(ctx);
		}
		catch (Exception e) {
			s_log.severe
				("exception while setting swlib context " + e);
		}

		try
		{
			stoPlugTypes = StoragePluginType.getAllTypes();
			if(stoPlugTypes != null && stoPlugTypes.length != 0)
			{
				stoMgr = StorageManagerFactory.getInstance().getStorageManager();
				storTypeLocsWritableMap = new HashMap();
				storTypeLocsReadOnlyMap = new HashMap();

				for(StoragePluginType pluginType : stoPlugTypes)
				{
					stoPlugin = stoMgr.getStoragePlugin(pluginType);
					// Types without a plugin, or whose plugin returns no location iterable, are
					// left out of both maps.
					if(stoPlugin != null)
					{
						strStoLOcItr = stoPlugin.getAllStorageLocations();
						if(strStoLOcItr != null)
						{
							stoLocations = new ArrayList<String>();
							Iterator<String> itr = strStoLOcItr.iterator();
							while(itr.hasNext())
							{
								String locn = itr.next();
								LocationStatusType status = stoPlugin.getStatus(locn);
								// Only locations with status code 0 are kept, so a type whose
								// locations all have other codes maps to an empty list.
								if(0 == status.getCode()){
									stoLocations.add(locn);
								}

							}
							// Each type goes into exactly one map, depending on whether its plugin
							// is writable.
							if(stoPlugin.isWriteable())
							{
								storTypeLocsWritableMap.put(pluginType,stoLocations);
							}
							else
							{
								storTypeLocsReadOnlyMap.put(pluginType,stoLocations);
							}
						}
					}
				}
			}
		}
		catch(Exception exp)
		{
			 s_log.severe( "exception while setting swlib context " + exp);
		}
		// Returns null if there are no plugin types or if a failure happens before the maps are
		// created; a later failure returns the entries gathered so far.
		if(writable)
			   return storTypeLocsWritableMap;
		return storTypeLocsReadOnlyMap;
	}
	
    public void setBlackOutDesc(String m_blackOutDesc) {
        this.m_blackOutDesc = m_blackOutDesc;
    }

    public String getBlackOutDesc() {
        return m_blackOutDesc;
    }

    public void setPlugins(Map<StoragePluginType, List<String>> plugins) {
        this.plugins = plugins;
    }

    public Map<StoragePluginType, List<String>> getPlugins() {
        return plugins;
    }

    public void setLocNamesOfPluginType(List<RichSelectItem> locNamesOfPluginType) {
        this.locNamesOfPluginType = locNamesOfPluginType;
    }

    public List<RichSelectItem> getLocNamesOfPluginType() {
        return locNamesOfPluginType;
    }

    public void setPluginTypes(List<RichSelectItem> pluginTypes) {
        this.pluginTypes = pluginTypes;
    }

    public List<RichSelectItem> getPluginTypes() {
        return pluginTypes;
    }

    public void setPluginType(StoragePluginType pluginType) {
        // Also updates the storage type label, but only for OMS and AGENT; any other type keeps
        // the previous label.
        this.pluginType = pluginType;
		Locale loc = NLSUtil.getClientLocale();
		ResourceBundle bundle = ResourceBundle.getBundle ("oracle.sysman.db.config.ui.DbConfigUiMsg", loc);
		
		if(pluginType == StoragePluginType.OMS)
			this.m_swLibStorageType = bundle.getString("SWLIB_STORAGE_OMS");
        else if(pluginType == StoragePluginType.AGENT)
			this.m_swLibStorageType = bundle.getString("SWLIB_STORAGE_AGENT");	
    }

    public StoragePluginType getPluginType() {
        return pluginType;
    }

    public void setSeldStorageLocName(String seldStorageLocName) {
	this.seldStorageLocName = seldStorageLocName;
	// The label comes from m_locations, so it is null until loadLocsForSeldPluginType has loaded
	// this name.
	this.m_swLibStorageLocation = (String) m_locations.get(seldStorageLocName);
    }

    public String getSeldStorageLocName() {
        return seldStorageLocName;
    }

	public void setStorageLabel(String m_storageLabel) {
		this.m_storageLabel = m_storageLabel;

	}
	
	public String getStorageLabel() {
		return m_storageLabel;
	}

	public void setStorageLocLabel(String m_storageLocLabel) {
		this.m_storageLocLabel = m_storageLocLabel;
	}
	
	public String getStorageLocLabel() {
		return m_storageLocLabel;
	}
	
}
