/*
 * Builds, files and reads back a software library component that describes a database export and
 * its dump files. createComponent walks or creates the folder chain of categories, fills
 * searchable entity properties and configuration properties from the job data bean and the target
 * instance, then creates a new component or updates the one named by the URN. uploadFiles is
 * called afterwards with that component: it attaches the dump files as a file set chosen by
 * storage type, saves the component, and for the storage types that need it streams each file from
 * the host into the library. getComponentDetails reverses the mapping, reading configuration
 * properties back into a new bean. The only instance state is the optional job log writer, through
 * which every progress message goes.
 */
package oracle.sysman.db.provisioning.model.datapump.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.api.ExportDataComponent;
import oracle.sysman.db.provisioning.model.datapump.beans.ExportDataComponentProperties;
import oracle.sysman.db.provisioning.model.datapump.beans.ExportDumpComponentMetadata;
import oracle.sysman.db.provisioning.model.profilebuilder.ProfileBuilderFactory;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentDescriptionState;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.Describeable;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.storage.ReadOnlyFileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.swlib.storage.txfr.TransferException;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExportDataComponentImpl implements ExportDataComponent
{
    /**
     * Splits the category folder path in createDirectories and joins the base location to file
     * names for NFS entries.
     */
    private static final String FOLDER_SEP = "/";
    public static final String COMP_PROP_DATA_LIST = "DataList";
    public static final String COMP_PROP_DATA_MAP = "DataMap";
    public static final String COMP_PROP_DATA_MAP_VARNAME = "variableName";
    public static final String COMP_PROP_DATA_MAP_VARVALUE = "variableValue";

    private final static Logger m_logger = Logger.getLogger(ExportDataComponentImpl.class);

    // Job log writer, may be null
    private Writer m_writer = null;
    
    /**
     * A null writer is allowed; writeToJobLog then drops every message instead of failing.
     */
    public ExportDataComponentImpl(Writer writer)
    {
        m_writer = writer;
    }

    @Override
    public Component createComponent(Connection conn, ExportDumpComponentMetadata compMetadata,
                                     ExportDataComponentProperties jobDataBean, TargetInstance tgtInst,
                                     String urn) throws ComponentException, PropertyException, StorageException,
                                                        ProvAppMissingDataException, UrnException, IOException
    {
        // Creates a new component when urn is null or empty, otherwise loads and updates the
        // existing one; URN.fromString can throw UrnException for a malformed string before
        // anything is changed.
        ComponentManager cmptManager = ComponentManagerFactory.getInstance().getComponentManager();

        URN compURN = DbProvCommonUtil.isNullOrEmpty(urn) ? null : URN.fromString(urn);
        Component dbExportCmpt = null;
        ComponentType type = ComponentType.COMPONENT;
        // The subtype is looked up by its internal name, so every component made here carries the
        // same subtype whether it is new or updated.
        ComponentSubtype subtype = type.getSubtypeFromInternalName("SUB_DbExport");
        // Folders are resolved before the state is filled because the last category's URN becomes
        // the component's parent; missing folders are created even if a later step fails.
        ComponentCategory category = createDirectories(cmptManager, compMetadata.getFolderPath());
        m_logger.fine("createComponent()=>Created the directory structure successfully");

        // On update the existing state is loaded, so fields not set below keep their stored
        // values, while subtype, name, description and parent are always overwritten.
        ComponentState cs = compURN == null ? new ComponentState(type) : cmptManager.getComponentState(compURN);
        cs.setSubtype(subtype);
        cs.setDisplayName(compMetadata.getComponentName());
        cs.setDescription(compMetadata.getComponentDesc());
        cs.setParentUrn(category.getUrn());
        m_logger.fine("createComponent()=>Basic entity properties set successfully.");

        // Set Entity Properties
        setEntityProperties(cs, tgtInst, conn, jobDataBean);
        // Entity properties must be set before configuration properties only in the sense that
        // both write into the same ComponentState, which is saved once at the end.
        m_logger.fine("createComponent()=>Entity properties set successfully");

        // Set Configuration properties
        setConfigurationProperties(cs, jobDataBean, tgtInst);
        m_logger.fine("createComponent()=>Configuration properties set successfully");
        m_logger.fine("createComponent()=>File association set successfully");

        // Only one save happens here; no file set is attached yet, that is left to uploadFiles.
        dbExportCmpt = compURN == null ? cmptManager.newComponent(cs) : cmptManager.updateComponent(cs, false);
        return dbExportCmpt;
    }

    /**
     * Attaches dump files to an existing component and uploads them when needed; must run after
     * createComponent because it needs the saved Component and its URN.
     */
    @Override
    public void uploadFiles(Component exportComponent, ExportDataComponentProperties jobDataBean,
                            ExportDumpComponentMetadata compMetadata, ExecutionContext executionContext,
                            String hostName, EMCredentialReference hostCredRef)
        throws ComponentException, StorageException, TransferException, RemoteOperationException, CommException,
               IOException, ProvAppMetadataNotFoundException
    {
        // With a null or empty dump file list the method returns without touching the component,
        // saving nothing and writing nothing to the job log.
        List<Map<String, String>> m_fileListMap = jobDataBean.getDumpFileDetails();

        if (m_fileListMap != null && !m_fileListMap.isEmpty() ) {
            ComponentState cs = new ComponentState(exportComponent);
            
            // associateFiles sets the file set on cs and returns true only for storage types whose
            // files must be copied into the library; an unsupported type throws here before the
            // component is saved.
            boolean uploadRequired = associateFiles(cs, compMetadata.getStorageType(), 
                           compMetadata.getStorageName(), compMetadata.getDumpBaseLocation(), 
                           jobDataBean.getDumpFileDetails());
            
            // The component is saved with its file set before any upload, and the returned
            // component replaces the argument so the upload targets the saved entity's URN.
            ComponentManager cmpMgr = ComponentManagerFactory.getInstance().getComponentManager();
            // Update the exportComponent with File set entry
            exportComponent = cmpMgr.updateComponent(cs, false);
                
            // Upload files if not associated to any storage
            if(uploadRequired == true) {
                // Upload progress goes to the job log; messages are dropped when no writer was
                // given.
                writeToJobLog("About to upload files to software library from host "+hostName+" ...\n");
                uploadFiles(exportComponent.getUrn(), jobDataBean, hostName, executionContext, hostCredRef);      
                writeToJobLog("\nFile upload completed successfully...\n");
            }
        }

    }

    /**
     * Streams each dump file from the host into the library; the caller has already checked that
     * the dump file list is non-null and non-empty.
     */
    private void uploadFiles(URN entityURN, ExportDataComponentProperties jobDataBean, String hostName,
                             ExecutionContext context, EMCredentialReference credRef) throws TransferException,
                                                                                             RemoteOperationException,
                                                                                             CommException,
                                                                                             IOException
    {
        List<Map<String, String>> m_fileListMap = jobDataBean.getDumpFileDetails();
        FileTransferManager ftmgr = null;
        // get FileTransferManager
        ftmgr = FileTransferManagerFactory.getInstance().getFileTransferManager();

        for (Map<String, String> fileMap : m_fileListMap) {
            Target tgt = new JobTarget(hostName, "host");
            // Reads the file at DUMP_FILE_LOCATION on the named host through the execution
            // context, using the given host credential.
            InputStream inStream = context.getFile(tgt, fileMap.get("DUMP_FILE_LOCATION"), credRef);
            // The upload entry is named by DUMP_FILE_NAME, which matches the entry name added to
            // the writable file set by createUploadFileSetEntry, so the upload fills that entry.
            FileEntryStreamUploadInfo feStream =
                ftmgr.createFileEntryStreamUploadInfo(fileMap.get("DUMP_FILE_NAME"), inStream, 0L, null,
                                                      "application/octet-stream");
            writeToJobLog("\nUploadding file '"+fileMap.get("DUMP_FILE_LOCATION")+"' to software library...");
            // A failed transfer throws out of the loop, so files after the failing one are not
            // uploaded while earlier ones stay uploaded.
            ftmgr.doUpload(feStream, entityURN);
            writeToJobLog("\nUploaded file '"+fileMap.get("DUMP_FILE_LOCATION")+"' successfully to software library...");
        }
    }

    /**
     * Picks how the dump files are attached from the storage type and reports whether a separate
     * upload must follow.
     */
    private boolean associateFiles(ComponentState cs, String storageType, String storageName,
                                String dumpBaseLocation, List<Map<String, String>> fileListMap)
        throws StorageException, ProvAppMetadataNotFoundException
    {
        boolean uploadRequired = false;
    
        // A blank storage type leaves cs without a file set and returns false, so uploadFiles
        // saves the component unchanged and skips the upload.
        if (DbProvCommonUtil.isNullOrEmpty(storageType)) {
            writeToJobLog("\nStorage type not specified. Hence skipping file association....\n");
            return false;   
        }

        // The storage type name is turned into a plugin type through the profile builder; the
        // switch then branches on its numeric code.
        StoragePluginType type =
            ProfileBuilderFactory.instance().getProfileBuilderComponent().getStoragePluginType(storageType);
        switch (type.getCode()) {
        // Codes 0 and 3 both build a writable file set and need the files uploaded afterwards.
        case 0:
            // Upload the files
            uploadRequired = createUploadFileSetEntry(cs, fileListMap);
            break;
        // Code 2 references the files in place on NFS storage, so nothing is uploaded.
        case 2:
            uploadRequired = false;
            associateNFSFiles(cs, storageName, dumpBaseLocation, fileListMap);
            break;
        case 3:
            // Upload the files
            uploadRequired = createUploadFileSetEntry(cs, fileListMap);
            break;
        // Any other code is rejected with an exception, so no file set is attached and the
        // component is not saved.
        default:
            throw new ProvAppMetadataNotFoundException("The storage type '" + type.toString() +
                                                       "' is not supported. Valid ones are 'NFS', 'OMS', 'AGENT'");
        }
        
        return uploadRequired;
    }

    /**
     * Returns true only when at least one file entry was added, which is what makes the caller
     * upload.
     */
    private boolean createUploadFileSetEntry(ComponentState cs, List<Map<String, String>> fileListMap) throws StorageException 
    {
        boolean uploadRequired = false;
        StorageManager smgr = null;

        // A null or empty list returns false without creating a file set, leaving cs unchanged.
        if (fileListMap == null || (fileListMap != null && fileListMap.isEmpty()))
            return uploadRequired;
        
        uploadRequired = true;
        smgr = StorageManagerFactory.getInstance().getStorageManager();
        // Each DUMP_FILE_NAME becomes one entry of a default writable file set; names are added as
        // they come, without checking for duplicates.
        WriteableFileSet wfs = smgr.newDefaultWriteableFileSet();
        for (Map<String, String> fileMap : fileListMap) {
            wfs.addFileEntry(fileMap.get("DUMP_FILE_NAME"));
        }
        
        // Set the file set to componentstate
        cs.setFileSet(wfs);

        return uploadRequired;
    }
    
    /**
     * Builds a read-only NFS file set on storageServer that points at the dump files where they
     * already are.
     */
    private void associateNFSFiles(ComponentState cs, String storageServer, String dumpBaseLocation,
                                   List<Map<String, String>> m_fileListMap) throws StorageException
    {
        ReadOnlyFileSet<?> rfs = null;
        StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
        rfs = smgr.newReadOnlyFileSet(StoragePluginType.NFS, storageServer);

        // The first file in the list is flagged as the main file and every later one is not; with
        // files a.dmp and b.dmp only a.dmp is main.
        boolean mainFile = true;
        for (Map<String, String> map : m_fileListMap) {
            // Path is base plus "/" plus name, for example base "/exp" and name "a.dmp" give
            // "/exp/a.dmp"; a base ending in "/" yields a doubled separator.
            String file = dumpBaseLocation + FOLDER_SEP + map.get("DUMP_FILE_NAME");
            rfs.addFileEntry(map.get("DUMP_FILE_NAME"), file, "application/octet-stream", mainFile);
            if (mainFile) {
                mainFile = false;
            }
        }
        
        cs.setFileSet(rfs);
        
    }
    
    /**
     * Resolves a "/"-separated folder path from the root category, reusing categories that exist
     * and creating the rest, and returns the last one.
     */
    private ComponentCategory createDirectories(ComponentManager cmgr, String folderPath) throws ComponentException
    {
        // If splitting yields no segments the loop does nothing and the root category is returned.
        List<String> folders = DbProvCommonUtil.explodeString(folderPath, FOLDER_SEP);
        ComponentDescriptionState cds = null;
        Map<String, Describeable> existingNodeMap = new HashMap<String, Describeable>();
        ComponentCategory category = cmgr.getRootCategory();
        Describeable[] children = category.getChildren();

        for (String folderName : folders) {
            // The map is rebuilt for every segment so names are matched only among the current
            // category's children.
            existingNodeMap.clear();
            if (children != null && children.length > 0) {
                for (Describeable child : children) {
                    // Children are keyed by display name; if two children share a name, the later
                    // one overwrites the earlier and is the one followed.
                    existingNodeMap.put(child.getDisplayName(), child);
                }
            }

            // Example: for "A/B" where A exists under the root and B does not, the walk enters A,
            // then creates B under A and returns B.
            if (existingNodeMap.containsKey(folderName)) {
                category = cmgr.getCategory((existingNodeMap.get(folderName)).getUrn());
                m_logger.fine("createDirectories=>category found and its name is: " + category.getDisplayName());
                children = category.getChildren();
            } else {
                // A missing folder becomes a new category with an empty description under the
                // current category; all deeper segments are then created under it.
                cds = new ComponentDescriptionState();
                cds.setDisplayName(folderName);
                cds.setDescription("");
                cds.setParentUrn(category.getUrn());
                category = cmgr.newCategory(cds);
                m_logger.fine("createDirectories=>Create new category its name is: " + category.getDisplayName());
                children = category.getChildren();
            }
        }

        return category;
    }

    /**
     * Sets three searchable entity properties, the instance name, platform ARU id and export type,
     * so components can be found by them.
     */
    private void setEntityProperties(ComponentState cs, TargetInstance tgtInst, Connection conn,
                                     ExportDataComponentProperties jobDataBean) throws PropertyException,
                                                                                       ComponentException
    {
        EntityPropertyType entityProperty = null;
        EntityPropertyDictionary entityPropDictionary = cs.getEntityPropertyDictionary();

        entityProperty = entityPropDictionary.getType("DATABASE_INSTANCE_NAME");
        entityProperty.setSearchable(true);
        // setInitialValue returns a property type that is stored back under the same name; the
        // returned type, not the one read, is what ends up in the dictionary.
        EntityPropertyType DbInstanceEntityPropertyType = entityPropDictionary.setInitialValue(entityProperty, tgtInst.getName());
        entityPropDictionary.putType("DATABASE_INSTANCE_NAME", DbInstanceEntityPropertyType);
        
        entityProperty = entityPropDictionary.getType("ARU_ID");
        entityProperty.setSearchable(true);
        // Platform details are looked up through the connection for the target's host, and the
        // first entry's ARU id is used; an empty result makes get(0) throw
        // IndexOutOfBoundsException.
        List<DbProvCommonPlatform> platform =
            DbProvCommonTargetUtil.getPlatformDetails(conn, Arrays.asList(new String[] { tgtInst.getHost() }));
        EntityPropertyType aruIDEntityPropertyType = entityPropDictionary.setInitialValue(entityProperty, platform.get(0).getAruId());
        entityPropDictionary.putType("ARU_ID", aruIDEntityPropertyType);

        entityProperty = entityPropDictionary.getType("EXPORT_TYPE");
        entityProperty.setSearchable(true);
        EntityPropertyType exportEntityPropertyType = entityPropDictionary.setInitialValue(entityProperty, jobDataBean.getExportType());
        entityPropDictionary.putType("EXPORT_TYPE", exportEntityPropertyType);
        // The changed dictionary is set back on the state so the later save includes it.
        cs.setEntityPropertyDictionary(entityPropDictionary);
    }

    /**
     * Writes the export details from the bean and the target into configuration properties that
     * getComponentDetails later reads back.
     */
    private void setConfigurationProperties(ComponentState cs, ExportDataComponentProperties jobDataBean,
                                            TargetInstance tgtInst) throws ComponentException, PropertyException
    {
        // The setter is filled in place and set back on the state at the end of the method.
        PropertySetter propSetter = cs.getConfigurationProperties();

        // Set the schemadetails
        copyDataMapValuesToConfigProps(jobDataBean.getSchemaDetails(), propSetter, "SCHEMA_LIST");
        // Set the tablespace details
        copyDataMapObjectValuesToConfigProps(jobDataBean.getTableSpaceDetails(), propSetter, "TABLESPACES_LIST");

        // Set Dumpfiles info
        copyDataMapValuesToConfigProps(jobDataBean.getDumpFileDetails(), propSetter, "DUMP_FILE_LIST");

        // Set the dump creation times
        Map<String, String> dumpTimeDetails = jobDataBean.getDumpTimeDetails();
        // Dump times are written only when the map is non-null and non-empty; a map without these
        // keys passes null values through.
        if(dumpTimeDetails != null && !dumpTimeDetails.isEmpty()) {
            propSetter.setFromString("DUMP_CREATION_START_TIME", dumpTimeDetails.get("DUMP_CREATION_START_TIME"));
            propSetter.setFromString("DUMP_CREATION_END_TIME", dumpTimeDetails.get("DUMP_CREATION_END_TIME"));
        }
        
        // Set the dumpsize
        propSetter.setFromString("TOTAL_SIZE_OF_DUMP", jobDataBean.getTotalDumpSize());

        // Set dbversion
        propSetter.setFromString("DATABASE_VERSION", tgtInst.getProperty("DBVersion"));
        
        // Set ORACLE_HOME
        propSetter.setFromString("ORACLE_HOME_LOCATION", tgtInst.getProperty("OracleHome"));
        
        // Set Database Type, SINGLE/RAC
        propSetter.setFromString("IS_RAC",
                    tgtInst.getType().equals("rac_database") ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
        
        // Only set when the property is defined for this component
        if (isPropertyExists(propSetter,"DUMPFILE_NAME_PATTERN")) {
            // Set Dumpfile name pattern
            propSetter.setFromString("DUMPFILE_NAME_PATTERN", jobDataBean.getDumpFileNameRegex());
        }
        
        // Set the job Id and owner details
        propSetter.setFromString("JOB_ID", jobDataBean.getJobId());
        // Job id and owner are read back by getComponentDetails, which sets them on the returned
        // bean.
        propSetter.setFromString("JOB_RUN_AS", jobDataBean.getJobOwner());
        
        // Set table column encrypted
        if(jobDataBean.getExportColumnEncrypted() != null) {
            // The encrypted flag is written only when the bean holds a value, using its toString
            // form.
            propSetter.setFromString("IS_TABLE_COLUMN_ENCRYPTED", jobDataBean.getExportColumnEncrypted().toString());
        }
        
        // Written unconditionally, so a null from the bean is passed to setFromString as is.
        propSetter.setFromString("ARE_SCHEMAS_DEPENDENT", jobDataBean.getAreSchemasDependent());
       
        // Without setting the setter back, none of the values above would reach the saved
        // component.
        cs.setConfigurationProperties(propSetter);        
    }
    
    /**
     * Probes a property by reading it; any PropertyException, not only a missing definition, is
     * treated as "does not exist".
     */
    private boolean isPropertyExists(PropertySetter propSetter ,String propertyName) {
        try { 
            propSetter.getAsString(propertyName);
            return true;
        } catch(PropertyException e) {
            return false;
        }
    }

    /**
     * Copies the content of List of Map to the prop map. This method doesn't have any indication between List and Map. So,
     * the Caller has to differentiate the list and a map and has to copy them appropriately to the xml(prop map).
     * @param varMapList
     * @param propSetter
     * @param propertyName
     * @throws PropertyException
     */
    public static void copyDataMapValuesToConfigProps(List<Map<String, String>> varMapList, PropertySetter propSetter, String propertyName)
        throws PropertyException
    {
        String key = null;
        String val = null;
        int listIndex = 0;
        PropertySetter mapEntrySetter = null;
        // The list property setter is fetched even when there is nothing to copy, so an invalid
        // property name still throws on an empty list.
        PropertySetter dataListPropSetter = propSetter.getPropertySetter(propertyName);
        // The map in the list, the propsetter needs to reset for the each variableMap in the 
        // schema - list
        PropertySetter dataMapPropSetter = null;

        if (varMapList != null && !varMapList.isEmpty()) {
            for (Map<String, String> varMap : varMapList) {

                // Extend the list for the the each variablemap
                dataListPropSetter.extendList();
                // After extendList the new element is addressed as "[[n]]", so the first map goes
                // to "[[0]]" and the second to "[[1]]"; listIndex must advance once per map to
                // stay in step.
                dataMapPropSetter = dataListPropSetter.getPropertySetter("[[" + listIndex + "]]");
                for (Map.Entry<String, String> entry : varMap.entrySet()) {
                    key = entry.getKey();
                    val = entry.getValue();
                    // Entries with a null key are skipped; a null value is still passed to
                    // setFromString.
                    if (null != key) {
                        mapEntrySetter = dataMapPropSetter.getPropertySetter(key);
                        mapEntrySetter.setFromString(val);
                    }
                }   // inner for
                // The index advances for every map, including maps with no entries, which still
                // leave an element in the list.
                listIndex++;
            }
        }
    }

    /**
     * Copies the content of List of Map to the prop map. This method can handle, Map having String or List as an input
     * parameters. Compared to earlier method this will provide generic way of handling the data parameters
     * @param varMapList
     * @param propSetter
     * @param propertyName
     * @throws PropertyException
     */
    public static void copyDataMapObjectValuesToConfigProps(List<Map<String, Object>> varMapList,
                                                      PropertySetter propSetter,String propertyName) throws PropertyException
    {
        String key = null;
        Object val = null;
        int listIndex = 0;
        PropertySetter mapEntrySetter = null;
        // Same layout as copyDataMapValuesToConfigProps, but values may be strings or nested lists
        // of maps.
        PropertySetter dataListPropSetter = propSetter.getPropertySetter(propertyName);
        // The map in the list, the propsetter needs to reset for the each variableMap in the 
        // schema - list
        PropertySetter dataMapPropSetter = null;

        if (varMapList != null && !varMapList.isEmpty()) {
            for (Map<String, Object> varMap : varMapList) {

                // Extend the list for the the each variablemap
                dataListPropSetter.extendList();
                dataMapPropSetter = dataListPropSetter.getPropertySetter("[[" + listIndex + "]]");
                for (Map.Entry<String, Object> entry : varMap.entrySet()) {
                    key = entry.getKey();
                    val = entry.getValue();
                    if (null != key) {
                        mapEntrySetter = dataMapPropSetter.getPropertySetter(key);
                        // String values are written directly; values of any other type are left
                        // unset.
                        if (val instanceof String) {
                            mapEntrySetter.setFromString((String)val);
                        } else if (val instanceof List) {
                            // Only a non-empty list whose first element is a Map is copied, as a
                            // nested list property under the same key; empty lists and lists of
                            // other things are ignored.
                            if (((List)val).size() > 0) {
                                if (((List)val).get(0) instanceof Map) {
                                    // The nested list is written through the element's setter with
                                    // the key as list name, producing paths such as a
                                    // DATA_FILE_LIST inside each tablespace element.
                                    copyDataMapValuesToConfigProps((List<Map<String, String>>)val, dataMapPropSetter,
                                                                   key);
                                }
                            }
                        }
                    } // end of if
                } // inner for
                // Advances once per map so the next element lands at the next "[[n]]" index.
                listIndex++;
            } // outer for
        }
    }
    
    /**
     * Rebuilds an export bean from a saved component's configuration properties and its
     * EXPORT_TYPE entity property.
     */
    @Override
    public ExportDataComponentProperties getComponentDetails(Component cmpt) throws ComponentException,
                                                                                    PropertyException
    {
        ExportDataComponentProperties dumpProps = null;
        PropertyGetter propGetter = cmpt.getConfigurationProperties();
        EntityPropertyType exportTypeProperty = cmpt.getEntityPropertyDictionary().getType("EXPORT_TYPE");
        // The full configuration is logged as XML at fine level before it is parsed.
        m_logger.fine(propGetter.toXml());
        // The export type is the entity property's initial value cast to String, so a non-string
        // value throws ClassCastException.
        dumpProps = new ExportDataComponentProperties(getSchemaDetails(propGetter), getTableSpaceDetails(propGetter),
                                                      getDumpFileDetails(propGetter), getDumpTimeDetails(propGetter),
                                                      propGetter.getAsString("TOTAL_SIZE_OF_DUMP"), (String)exportTypeProperty.getInitialValue(),
                                                      propGetter.getAsString("ARE_SCHEMAS_DEPENDENT"));
        // Job id and owner are not constructor arguments, so they are set on the bean afterwards.
        dumpProps.setJobId(propGetter.getAsString("JOB_ID"));
        dumpProps.setJobOwner(propGetter.getAsString("JOB_RUN_AS"));
        return dumpProps;
    }

    /**
     * Returns null, not an empty list, when SCHEMA_LIST has no elements; otherwise one map of four
     * schema values per element.
     */
    private List<Map<String, String>> getSchemaDetails(PropertyGetter propGetter) throws PropertyException
    {
        String propVal = null;
        List<Map<String, String>> schemaDetails = null;
        
        int size = propGetter.getPropertyGetter("SCHEMA_LIST").size();
        if(size == 0) {
            return schemaDetails;
        } 

        schemaDetails = new ArrayList<Map<String, String>>();
        Map<String, String> props = null;
        
        for(int i=0; i<size; i++) {
            props = new HashMap<String, String>();
            // Element fields are read by path, for example index 2 gives
            // "SCHEMA_LIST[2].SCHEMA_NAME".
            propVal = propGetter.getAsString(getPropertyPath("SCHEMA_LIST", i,"SCHEMA_NAME"));
            props.put("SCHEMA_NAME", propVal);
            
            propVal = propGetter.getAsString(getPropertyPath("SCHEMA_LIST", i,"SCHEMA_SIZE"));
            props.put("SCHEMA_SIZE", propVal);
            
            propVal = propGetter.getAsString(getPropertyPath("SCHEMA_LIST", i,"SCHEMA_DEFAULT_TABLESPACE"));
            props.put("SCHEMA_DEFAULT_TABLESPACE", propVal);
            
            propVal = propGetter.getAsString(getPropertyPath("SCHEMA_LIST", i,"TOTAL_OBJECTS_EXPORTED_FROM_SCHEMA"));
            props.put("TOTAL_OBJECTS_EXPORTED_FROM_SCHEMA", propVal);
            
            schemaDetails.add(props);
        }
        return schemaDetails;
    }

    /**
     * Returns null when DUMP_FILE_LIST is empty; otherwise one map per element holding the file's
     * location and name, the same keys uploadFiles consumes.
     */
    private List<Map<String, String>> getDumpFileDetails(PropertyGetter propGetter) throws PropertyException
    {
        String propVal = null;
        List<Map<String, String>> dumpFileDetails = null;
        
        int size = propGetter.getPropertyGetter("DUMP_FILE_LIST").size();
        if(size == 0) {
            return dumpFileDetails;
        } 

        dumpFileDetails = new ArrayList<Map<String, String>>();
        Map<String, String> props = null;
        
        for(int i=0; i<size; i++) {
            props = new HashMap<String, String>();
            propVal = propGetter.getAsString(getPropertyPath("DUMP_FILE_LIST", i,"DUMP_FILE_LOCATION"));
            props.put("DUMP_FILE_LOCATION", propVal);
            
            propVal = propGetter.getAsString(getPropertyPath("DUMP_FILE_LIST", i,"DUMP_FILE_NAME"));
            props.put("DUMP_FILE_NAME", propVal);
            
            dumpFileDetails.add(props);
        }
        
        return dumpFileDetails;
    }

    /**
     * Returns null when TABLESPACES_LIST is empty; each element map holds three strings plus a
     * list of data file maps under DATA_FILE_LIST.
     */
    private List<Map<String, Object>> getTableSpaceDetails(PropertyGetter propGetter) throws PropertyException
    {
        String propVal = null;
        List<Map<String, Object>> tableSpaceDetails = null;
        
        int size = propGetter.getPropertyGetter("TABLESPACES_LIST").size();
        if(size == 0) {
            return tableSpaceDetails;
        }
        tableSpaceDetails = new ArrayList<Map<String, Object>>();
        Map<String, Object> props = null;
        
        for(int i=0; i<size; i++) {
            props = new HashMap<String, Object>();
            propVal = propGetter.getAsString(getPropertyPath("TABLESPACES_LIST", i,"TABLESPACE_NAME"));
            props.put("TABLESPACE_NAME", propVal);
            
            String contents = propGetter.getAsString(getPropertyPath("TABLESPACES_LIST", i,"TABLESPACE_CONTENTS"));
            
            String bigFile = propGetter.getAsString(getPropertyPath("TABLESPACES_LIST", i,"TABLESPACE_BIGFILE"));
            
            //Process file names of a tablespace
            String dataFilePropertyPath = getPropertyPath("TABLESPACES_LIST", i, "DATA_FILE_LIST");
            // The data file path is nested in the tablespace path, so tablespace 0, file 1 gives
            // "TABLESPACES_LIST[0].DATA_FILE_LIST[1].DATA_FILE_NAME".
            int numberOfDataFiles = propGetter.getPropertyGetter(dataFilePropertyPath).size();
            // A tablespace without data files gets an empty list, not null, unlike the top-level
            // lists.
            List<Map<String, String>> dataFileList = new LinkedList<Map<String, String>>();
            for(int j=0; j<numberOfDataFiles; j++)
            {
                Map<String, String> dataFilePropertyMap = new HashMap<String, String>();
                
                String dataFileName = propGetter.getAsString(getPropertyPath(dataFilePropertyPath,j, "DATA_FILE_NAME"));
                String dataFileSize = propGetter.getAsString(getPropertyPath(dataFilePropertyPath,j, "DATA_FILE_SIZE"));
                dataFilePropertyMap.put("DATA_FILE_NAME", dataFileName);
                dataFilePropertyMap.put("DATA_FILE_SIZE", dataFileSize);
                
                dataFileList.add(dataFilePropertyMap);
            }
            
            props.put("TABLESPACE_CONTENTS", contents);
            props.put("TABLESPACE_BIGFILE", bigFile);
            props.put("DATA_FILE_LIST", dataFileList);
            tableSpaceDetails.add(props);
        }
        
        return tableSpaceDetails;
    }
    
    /**
     * Always returns a non-null map holding both time keys with whatever getAsString returns.
     */
    private Map<String, String> getDumpTimeDetails(PropertyGetter propGetter) throws PropertyException
    {
        Map<String, String> dumpTimeDetails = new HashMap<String, String>();
        dumpTimeDetails.put("DUMP_CREATION_START_TIME", propGetter.getAsString("DUMP_CREATION_START_TIME"));
        dumpTimeDetails.put("DUMP_CREATION_END_TIME", propGetter.getAsString("DUMP_CREATION_END_TIME"));
        
        return dumpTimeDetails;
    }
    
    /**
     * Write and flush errors are logged and swallowed so that job logging can never abort
     * component creation or upload.
     */
    private void writeToJobLog(String message) {
        try {
            if (m_writer != null) {
                m_writer.write(message);
            }
         } catch (IOException e) {
            m_logger.severe("Error occured while logging data", e);
         } finally {
            if (m_writer != null) {
                try {
                    // Flushing after each message makes progress visible in the job log while a
                    // long upload is still running.
                    m_writer.flush();
                } catch (IOException e) {
                    m_logger.severe("Unable to close writer", e);
                }
            }
        }
    }
    
    /**
     * Builds "list[index].name", for example ("SCHEMA_LIST", 0, "SCHEMA_NAME") gives
     * "SCHEMA_LIST[0].SCHEMA_NAME"; listPropertyName may itself be such a path for nested lists.
     */
    private String getPropertyPath(String listPropertyName, int index, String propertyName) {
        StringBuffer sbf = new StringBuffer();
        sbf.append(listPropertyName);
        sbf.append("[").append(index).append("]").append(".");
        sbf.append(propertyName);
        return sbf.toString();
    }
}
