/*
 * Holds the state for a page that shows one software library database provisioning profile.
 * viewProfilePreTask must run first. It resolves the profile component from a URN or an internal
 * path, then fills in the folder, creation time, notes, platform, CDB value, grid and database
 * home summaries, the task flow for the profile's data content mode and the data component's file
 * list, which the getters then read. writeFile later streams whichever entry setFileToDownload
 * last chose. Both working methods set a provisioning context on the execution context's
 * connection and clear it in a finally block.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.viewer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Comment;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.util.logging.Logger;

public class ViewProfileState {
    private Component comp = null;
    /**
     * These display fields are filled by viewProfilePreTask; each stays null when its source value
     * is absent or when reading fails before it is reached.
     */
    private String folder = null, createdOn = null, platform = null, notes = null, cdb = null;
    private List<FileEntry> files = null;
    private boolean showFiles = false;
    private FileEntry selectedFileEntry = null;
    /**
     * Both maps use the same four keys from the GI_* constants below, one map for the grid home
     * image and one for the database home image; a map stays null when the profile names no such
     * gold image.
     */
    private Map<String, String> giHomeProps = null, dbHomeProps = null;
    private URN m_dataCompUrn = null;
    private String dataCompTaskFlow = null;
    /**
     * Set true only when the data content mode is CONT_SYNC; it drives the label getters at the
     * end of the class.
     */
    private boolean isContSyncProfile=false;

    private final Logger logger = Logger.getLogger(ViewProfileState.class);

    public static final String BEAN_NAME = "#{pageFlowScope.view_profile_state}";
    private final String GI_NAME = "name";
    private final String GI_DESC = "desc";
    private final String GI_VERSION = "version";
    private final String GI_SIZE = "size";
    /**
     * Task flow ids, one per data content mode; viewProfilePreTask picks one of them and
     * getDataCompTaskFlow exposes it.
     */
    private final String VIEW_DNFS_TASK_FLOW = "/WEB-INF/db/provisioning/profilebuilder/viewer/db-provisioning-view-dnfs-task-flow.xml#db-provisioning-view-dnfs-task-flow";
    private final String VIEW_DBCA_TASK_FLOW = "/WEB-INF/db/provisioning/profilebuilder/viewer/db-provisioning-view-dbca-task-flow.xml#db-provisioning-view-dbca-task-flow";
    private final String VIEW_EXPORT_TASK_FLOW = "/WEB-INF/db/provisioning/profilebuilder/viewer/db-provisioning-view-export-task-flow.xml#db-provisioning-view-export-task-flow";
    private final String VIEW_RMAN_TASK_FLOW = "/WEB-INF/db/provisioning/profilebuilder/viewer/db-provisioning-view-rman-task-flow.xml#db-provisioning-view-rman-task-flow";
    private final String VIEW_SNAPCLONE_TASK_FLOW = "/WEB-INF/db/provisioning/profilebuilder/viewer/db-provisioning-view-snapclone-task-flow.xml#db-provisioning-view-snapclone-task-flow";
    private final String VIEW_CONTSYNC_TASK_FLOW = "/WEB-INF/db/provisioning/profilebuilder/viewer/db-provisioning-view-contsync-task-flow.xml#db-provisioning-view-contsync-task-flow";
    private final String DATE_FORMAT = "EEE, d MMM yyyy HH:mm:ss";

    /**
     * Either urn or location must be given, and urn wins when both are, because location is used
     * only to look up a URN. dataCompLocation and dataCompUrn can override the data component
     * recorded on the profile. Any failure after the argument check is logged and swallowed, so
     * the page still renders with whatever fields were set before the error.
     */
    public void viewProfilePreTask(String location, URN urn, String dataCompLocation, String dataCompUrn) {
        if (urn == null && location == null) {
            throw new IllegalArgumentException("Both Profile Location and URN can not be empty.");
        }

        EMExecutionContext ec = EMExecutionContext.getExecutionContext();
        String user = ec.getEMUser();
        Locale locale = ec.getLocale();

        try {
            Connection conn = ec.getConnection();
            DbProfileSwlibUtil.setProvisioningContext(conn, user);

            ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
            if (urn == null) {
                urn = cm.getURNForInternalPath(location);
            }
            comp = cm.getComponent(urn);
            folder = cm.getCategoryInternalPath(comp.getParentCategoryUrn());

            Date date = comp.getCreatedTime();
            // Formatted in the caller's locale with a 24-hour clock.
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, locale);
            createdOn = sdf.format(date);

            // Only the first comment returned becomes the notes; later comments are ignored, and
            // with no comments notes stays null.
            Iterator<Comment> comments = comp.getComments().iterator();
            if (comments.hasNext()) {
                Comment comment = comments.next();
                notes = comment.getText();
            }

            EntityPropertyDictionary epd = comp.getEntityPropertyDictionary();
            PropertyGetter props = comp.getConfigurationProperties();

            // The stored PLATFORM_ID is turned into a platform name by a lookup over the same
            // connection.
            platform = DbProvCommonUtil.getPlatformByID(conn, (String) epd.getType("PLATFORM_ID").getInitialValue());
            String dbVersion = props.getAsString("DB_VERSION");
            // CDB is read only when compareVersion returns 1 for DB_VERSION against 12.1.0.1.0; in
            // every other case cdb stays null.
            if (DbProvCommonUtil.compareVersion(dbVersion, "12.1.0.1.0") == 1)
                cdb = (String) epd.getType("CDB").getInitialValue();
            // When a gold image URN is present, it is loaded as its own component and summarised
            // by display name, description, version, and its homeSpace property as the size.
            String giUrn = props.getAsString("GI_GOLD_IMAGE_ENTITY_URN");
            Component giComp = null;
            if (!DbProvCommonUtil.isNullOrEmpty(giUrn)) {
                giHomeProps = new HashMap<String, String>(3);
                giComp = cm.getComponent(URN.fromString(giUrn));
                giHomeProps.put(GI_NAME, giComp.getDisplayName());
                giHomeProps.put(GI_DESC, giComp.getDescription());
                giHomeProps.put(GI_VERSION, DbProvCommonUtil.getComponentVersionFromGoldImage(giComp));
                giHomeProps.put(GI_SIZE, giComp.getConfigurationProperties().getAsString("homeSpace"));
            }

            // giUrn and giComp are reused for the database home image, and the same key set is
            // filled into dbHomeProps.
            giUrn = props.getAsString("DB_GOLD_IMAGE_ENTITY_URN");
            if (!DbProvCommonUtil.isNullOrEmpty(giUrn)) {
                dbHomeProps = new HashMap<String, String>(3);
                giComp = cm.getComponent(URN.fromString(giUrn));
                dbHomeProps.put(GI_NAME, giComp.getDisplayName());
                dbHomeProps.put(GI_DESC, giComp.getDescription());
                dbHomeProps.put(GI_VERSION, DbProvCommonUtil.getComponentVersionFromGoldImage(giComp));
                dbHomeProps.put(GI_SIZE, giComp.getConfigurationProperties().getAsString("homeSpace"));
            }

            // A missing or empty DATA_CONTENT_MODE skips everything below, leaving the task flow,
            // data URN and file list null. An unrecognised mode still resolves the data URN and
            // files but leaves dataCompTaskFlow null.
            String dataContentMode = (String) epd.getType("DATA_CONTENT_MODE").getInitialValue();
            if (!DbProvCommonUtil.isNullOrEmpty(dataContentMode)) {
                if (dataContentMode.equalsIgnoreCase("RMAN"))
                    dataCompTaskFlow = VIEW_RMAN_TASK_FLOW;
                else if (dataContentMode.equalsIgnoreCase("EXPORT"))
                    dataCompTaskFlow = VIEW_EXPORT_TASK_FLOW;
                else if (dataContentMode.equalsIgnoreCase("DNFS"))
                    dataCompTaskFlow = VIEW_DNFS_TASK_FLOW;
                else if (dataContentMode.equalsIgnoreCase("DBCA_TEMPLATE"))
                    dataCompTaskFlow = VIEW_DBCA_TASK_FLOW;
                else if (dataContentMode.equalsIgnoreCase("THIN_PROVISIONING"))
                    dataCompTaskFlow = VIEW_SNAPCLONE_TASK_FLOW;
                else if (dataContentMode.equalsIgnoreCase("CONT_SYNC")){
                    dataCompTaskFlow = VIEW_CONTSYNC_TASK_FLOW;
                    isContSyncProfile = true;
                }
                // The data component is chosen in this order: the profile's own
                // DATA_CONTENT_ENTITY_URN when neither argument is given, otherwise
                // dataCompLocation, otherwise dataCompUrn.
                if (DbProvCommonUtil.isNullOrEmpty(dataCompLocation) && DbProvCommonUtil.isNullOrEmpty(dataCompUrn)) {
                    String dataUrn = props.getAsString("DATA_CONTENT_ENTITY_URN");
                    m_dataCompUrn = URN.fromString(dataUrn);
                } else if (!DbProvCommonUtil.isNullOrEmpty(dataCompLocation))
                    m_dataCompUrn = cm.getURNForInternalPath(dataCompLocation);
                else
                    m_dataCompUrn = URN.fromString(dataCompUrn);

                // Export profiles show no file list, so files stays null for them.
                showFiles = !dataContentMode.equalsIgnoreCase("EXPORT");
                if (showFiles) {
                    Component dbComp = cm.getComponent(m_dataCompUrn);
                    FileSet fs = dbComp.getFileSet();

                    Iterator<FileEntry> fileEntries = fs.getFileEntries().iterator();
                    // The entries are copied into a new list, and getFiles returns that list.
                    files = new ArrayList<FileEntry>();
                    while (fileEntries.hasNext()) {
                        FileEntry fe = fileEntries.next();
                        files.add(fe);
                    }
                }
            }
        } catch (Exception e) {
            logger.severe("Unable to read profile. " + e.getMessage(), e);
        } finally {
            // This runs in finally so the provisioning context set above is cleared after both
            // success and failure.
            ProvisioningRequest.clearContext();
        }
    }

    /**
     * Precondition: setFileToDownload has chosen an entry. Unlike viewProfilePreTask, this method
     * lets failures reach the caller. It closes the entry's input stream but leaves the output
     * stream open for the caller.
     */
    public void writeFile(OutputStream out) throws SQLException, StorageException, IOException {
        EMExecutionContext ec = EMExecutionContext.getExecutionContext();
        try {
            DbProfileSwlibUtil.setProvisioningContext(ec.getConnection(), ec.getEMUser());

            InputStream in = selectedFileEntry.getInputStream();
            try {
                int BUF_SIZE = 1024 * 1024;
                byte[] buffer = new byte[BUF_SIZE];

                // read returns -1 at end of stream, and each pass writes only the n bytes actually
                // read, so a short final chunk is written at its real length.
                for (int n = in.read(buffer); n != -1; n = in.read(buffer))
                    out.write(buffer, 0, n);
            } finally {
                in.close();
            }
        } finally {
            ProvisioningRequest.clearContext();
        }
    }

    public void setFileToDownload(FileEntry fe) {
        selectedFileEntry = fe;
    }

    public FileEntry getFileToDownload() {
        return selectedFileEntry;
    }

    public String getFolder() {
        return folder;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getPlatform() {
        return platform;
    }

    public Map<String, String> getGiHomeProps() {
        return giHomeProps;
    }
    
    public Map<String, String> getDbHomeProps() {
        return dbHomeProps;
    }

    public URN getDataCompUrn() {
        return m_dataCompUrn;
    }

    public String getDataCompTaskFlow() {
        return dataCompTaskFlow;
    }

    public Component getComp() {
        return comp;
    }

    public List<FileEntry> getFiles() {
        return files;
    }
    
    public String getCdb() {
        return cdb;
    }
    
    public boolean isShowFiles() {
        return showFiles;
    }
    
    public String getNotes() {
        return notes;
    }
    
    public void setIsContSyncProfile(boolean isContSyncProfile){
    	this.isContSyncProfile = isContSyncProfile;
    }
    public boolean isIsContSyncProfile(){
    	return isContSyncProfile;
    }
    /**
     * Returns an empty string for a CONT_SYNC profile and Profile otherwise.
     */
    public String getpanelHeaderLabel(){
        String panelLabel = "";
        if(!isContSyncProfile)
         panelLabel = "Profile";
        return panelLabel;
    }
    /**
     * Both this method and getLabel pick a page title from isContSyncProfile.
     */
    public String getpageLabel(){
        String panelLabel = "";
        if(!isContSyncProfile){
         panelLabel = "View Database Provisioning Profile";
         }
        else{
         panelLabel = "View Snapshot Test Master Details";
        }
        return panelLabel;
    }
    public String getLabel(){
        String panelLabel = "";
        if(!isContSyncProfile){
         panelLabel = "View Database Provisioning Profile";
        }else{
        	 panelLabel = "View SnapShot testMaster Details";
        }
        return panelLabel;
        
    }
    
}
