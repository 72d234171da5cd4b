/*
 * Turns an unplugged PDB's RMAN backup and its metadata file into a Software Library component of
 * subtype SUB_PDBTemplate. execute reads host, Oracle home and host credentials from the CDB
 * targets, then sets the provisioning and security context for the job owner. It checks that
 * writeable storage exists, fills the component's entity and configuration properties, confirms on
 * the host that the metadata file exists and measures the backup size. Next it creates any missing
 * categories, saves the component, grants view rights and uploads the metadata file as both file
 * entry and attachment. Fields set in execute (credsRef, hostName, dirName) are read later by
 * isFileExists and by anonymous EMWork blocks, so the target loop must run first.
 */
package oracle.sysman.db.provisioning.model.pdb.profile;

import java.io.Closeable;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.host.HostUtils;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.sec.auth.EMUserInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentDescriptionState;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.component.ConfiguredStatusType;
import oracle.sysman.emSDK.swlib.component.Describeable;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.swlib.storage.txfr.TransferException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBUploadStep;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * Job step whose execute result is 0 on success or when no writeable storage is configured, and -1
 * after a StorageException during the upload; other failures surface as ProcedureException.
 */
public class UploadPDBProfileComponentToSWLIB extends  PDBProfileBuilderAbstractComputeStep
{
	private static final Logger s_log = Logger.getLogger(UploadPDBProfileComponentToSWLIB.class);
	
	private static final String RMAN_PL   = "rman_o.pl";
	/**
	 * Delimiter used by getAllFoldersinPath to split the default Software Library path into
	 * category names.
	 */
	public static final String SWLIB_SEPARATOR = "/";
	public static final String STORGAE_TYPE_OMS = "OMS";
    public static final String STORGAE_TYPE_AGENT = "AGENT";
    
	/**
	 * The streams are fields, not locals, because the anonymous EMWork block assigns them and the
	 * finally block of execute must close them.
	 */
	private RemoteOperationInputStream istreamXml = null;
	private RemoteOperationInputStream istreamXmlAttach = null;
	/**
	 * Byte count of the remote metadata file, passed to the upload so the transfer knows the
	 * stream length.
	 */
	private long xmlSize = 0;
    private ComponentManager cmgr = null;
    private String unPdbTemplateFile = null;
    /**
     * Host credential taken from the dbhost_creds entry of a CDB target; it is cast to
     * EMCredentialReferenceForCredName wherever its owner is needed.
     */
    private EMCredentialReference credsRef = null;
    private String swlibCompName = null;
    private String swlibCompDesc = null;
    private String templateName = null;
    /**
     * Remote control for the host, created just before the metadata file is opened remotely.
     */
    private RemoteCtrl client = null;
    private ComponentState cs = null;
    /**
     * URN of the newly saved component, used for the file upload and the attachment.
     */
    private URN saved = null;
    
    ConfigData m_PDBConfigData = null;
    
    private static String EM_CLOUD_ADMINISTRATOR ="EM_CLOUD_ADMINISTRATOR";
    private static String EM_SSA_ADMINISTRATOR ="EM_SSA_ADMINISTRATOR";
    /**
     * Holds the raw value from ConfigUtil.getFileSize; it is divided by 1024 twice before being
     * stored as PDB_SIZE_MB. It is a field so the anonymous EMWork blocks can assign it.
     */
    private long pdbSizeMb = 0;
    
    /**
     * Directory derived from the backup location; it is the first path measured for the PDB size.
     */
    private String dirName = null;
    /**
     * hostName, targetName, targetType and fileName are fields so that anonymous EMWork blocks can
     * read them.
     */
    String hostName = null;
    String targetName = null;
    String targetType = null;
    String fileName = null;
    
    /**
     * Result list from DBVerify.fileExists, read by index in isFileExists.
     */
    ArrayList params=new ArrayList();

	/**
	 * Runs the whole upload. Any ProcedureException thrown inside the main try block is caught by
	 * its final catch and rethrown with a "Template upload to software library failed" prefix.
	 */
	public Object execute() throws ProcedureException {
		int retVal = 0;
		
		TargetList unplugpdbCDBTargetList = getTargetList("cdbListForPDBUnplug");
		List<Target> targetList = unplugpdbCDBTargetList.getValues();
		
		String sourceTargetName = null;
		String sourceTargetType = null;
		
		String targetName = null;
		String oracleHome = null;
		String templateType = null;
		String swlibname = null;
		String cdbName = null;
		String cdbTargetType = null;
		
		// Each pass overwrites the variables, so the values of the last target in the list win.
		// credsRef is replaced only when that target's map has dbhost_creds.
		for(Target cdbTarget: targetList)
		{
			cdbName = cdbTarget.getName();
		    cdbTargetType = cdbTarget.getType();
			
		    //host
		    sourceTargetName = getTargetPropertyValue(cdbTarget, "HOST_TARGET_NAME");
		    writeDebugMsgToJobLog("\nHOST_TARGET_NAME:"+sourceTargetName);
		    sourceTargetType = "host";
		    
		    targetName = getTargetPropertyValue(cdbTarget, "HOST_TARGET_NAME");
			hostName = getTargetPropertyValue(cdbTarget, "HOST_TARGET_NAME");
			writeDebugMsgToJobLog("\nHOST_TARGET_NAME:"+hostName);
			
			oracleHome = getTargetPropertyValue(cdbTarget, "ORACLE_HOME_LOC");
			writeDebugMsgToJobLog("\nORACLE_HOME_LOC:"+oracleHome);
			
		    templateType = cdbTarget.getType();
		    // Fallback component name, cdb name and PDB name joined by an underscore: CDB1 and
		    // PDB1 give "CDB1_PDB1".
		    swlibname = cdbName +"_"+ getTargetPropertyValue(cdbTarget, "PDB_NAME");
			
		    
			Map<String, EMCredentialReference> credsMap = cdbTarget.getCredentials();

			if (credsMap.containsKey("dbhost_creds"))
			{
				credsRef = (EMCredentialReference) credsMap.get("dbhost_creds");
			}
			
			if (credsMap.containsKey("target_database_creds"))
			{
				EMCredentialReference reference =  (EMCredentialReference) credsMap.get("target_database_creds");
			}
			
		}
		
		//get the em repos connection
		EMConnection conn = null;
		StorageManager smgr = null;
		SwlibProvisionContext ctx = null;
		boolean configured = false;
		
		s_log.fine(" before getting creds ref");
		
		try
		{
			// Repository connection used by both provisioning contexts and by the default-path
			// lookup; any failure to get it ends the step.
			conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();

		}
		catch(SQLException sqe)
		{
			s_log.severe("exception while getting em repos connection " +sqe);
			throw new ProcedureException("exception while getting em repos connection " +sqe);
		}
		catch(Exception se)
		{
			s_log.severe("exception while getting em repos connection " +se);
			throw new ProcedureException("exception while getting em repos connection " +se);
		}
		
		// Installs the job owner as the EM user and the Software Library provisioning context. A
		// failure here is only logged and execution continues.
		try 
		 {
    		 //set the swlib context
                 ctx = new SwlibProvisionContext(conn,this.getExecutionContext().getJobOwner());					
    	     DbProvSwlibProvisionContext ctx1 = new DbProvSwlibProvisionContext(conn,this.getExecutionContext().getJobOwner());
						
    	     EMUserInfo emUserInfo = new EMUserInfo();
    	     emUserInfo.setEMUser(this.getExecutionContext().getJobOwner());
    	     EMSecurityContext.setSecurityContext(new EMSecurityContext(emUserInfo)); 
				
    	     boolean isNewSecCtx = true;
    	     ProvisioningRequest.setContext(ctx1);
    	     
    	     EMExecutionContext exeCtx = EMExecutionContext.getExecutionContext();
    	     EMExecutionContext.setExecutionContext(exeCtx);
				
    	}
		catch(Exception e)
    	{
		      s_log.severe("exception while setting swlib context " +e);
		}
			
		// ProvisioningRequest.clearContext is called before each throw because this block runs
		// outside the try whose finally clears the context.
		try 
		{
		      smgr = StorageManagerFactory.getInstance().getStorageManager();
		      configured = smgr.isWriteableStorageConfigured();
		} 
		catch(StorageException se)
		{
		      s_log.severe("exception while checking if storage is configured " +se);
		      ProvisioningRequest.clearContext();
		      throw new ProcedureException("exception while checking if storage is configured " +se);
		}
		catch(Exception e)
		{
		      s_log.severe("exception while checking if storage is configured " +e);
		      ProvisioningRequest.clearContext();
		      throw new ProcedureException("exception while checking if storage is configured " +e);
		}
			
		try
		{	
			cmgr = ComponentManagerFactory.getInstance().getComponentManager();
	        Component dbConfigProfileCmpt = null;
	        		        
	        // Entity properties of the new component: product version from DATABASE_VERSION, a
	        // fixed template type, and the platform of the host.
	        ComponentType type = 
	        ComponentType.COMPONENT;
	        String internalNameOfSubtype = "SUB_PDBTemplate";
	        ComponentSubtype subtype = type.getSubtypeFromInternalName(internalNameOfSubtype);
	        
	        // new entity property dictionary
	        ComponentTypeMetadata ctm = subtype.getMetadata();
	        EntityPropertyDictionary existingEpd = ctm.getEntityPropertyDictionary();
	        EntityPropertyDictionary newEpd = existingEpd.newDictionary();
	        EntityPropertyType versionProp = existingEpd.getType("PRODUCT_VERSION");  
	        EntityPropertyType templateTypeProp = existingEpd.getType("PDB_TEMPLATE_TYPE");
	        EntityPropertyType templatePlatformProp = existingEpd.getType("PLATFORM");
	        
	        versionProp = newEpd.setInitialValue(versionProp, getVariableValueAsString("DATABASE_VERSION"));
	        
	        newEpd.putType("PRODUCT_VERSION", versionProp);
	        
	        writeDebugMsgToJobLog("\nUNPDB_DUMP_TYPE:RMAN");
	        writeDebugMsgToJobLog("\nDATABASE_VERSION:"+getVariableValueAsString("DATABASE_VERSION"));
	        
	        templateTypeProp = 
	        newEpd.setInitialValue(templateTypeProp, "SSA User Backup Fileset");
	        newEpd.putType("PDB_TEMPLATE_TYPE", templateTypeProp);
	        
	        String platform = CreateDBUtil.getPlatformNameForTarget(sourceTargetName, sourceTargetType);
	        writeDebugMsgToJobLog("\nPLATFORM:"+platform);
	        templatePlatformProp = newEpd.setInitialValue(templatePlatformProp, platform);
	        newEpd.putType("PLATFORM", templatePlatformProp);
	        
	        // property dictionary
		    PropertyDictionary configPropDictionary = ctm.getPropertyDictionary();
		    PropertyDictionary newConfigPropDictionary = configPropDictionary.newDictionary();
		    
		    //get the storage location for backup file
		    String backupFileLoc = getVariableValueAsString("DUMP_DATAFILE_BACKUP");
		    writeDebugMsgToJobLog("\nDUMP_DATAFILE_BACKUP :"+backupFileLoc);
		    
		    //meta data file location
		    String metaDataLocation = getVariableValueAsString("DUMP_METADATA_FILE");
		    writeDebugMsgToJobLog("\nDUMP_METADATA_FILE : "+metaDataLocation);
		    
		    PropertyType LocProp = configPropDictionary.getType("BackupLocation");
		    PropertyType metaDataProp = configPropDictionary.getType("METADATA_FILE");
		    
		    LocProp = newConfigPropDictionary.setInitialValue(LocProp, backupFileLoc);
		    metaDataProp = newConfigPropDictionary.setInitialValue(metaDataProp, metaDataLocation);
		    
		    PropertyType refHost = configPropDictionary.getType("RefHost");
		    refHost = newConfigPropDictionary.setInitialValue(refHost, sourceTargetName);
		       
		    newConfigPropDictionary.putType("BackupLocation", LocProp);
		    newConfigPropDictionary.putType("METADATA_FILE", metaDataProp);
		    newConfigPropDictionary.putType("RefHost", refHost);
		         	    
		    dirName = RMANModelUtil.getFilePath(backupFileLoc);
		    		    
		    Hashtable errors = new Hashtable();
		    // A missing metadata file stops the step before anything is created in the Software
		    // Library.
		    boolean fileExists = isFileExists(errors);
		    if(!fileExists){
		    	writeErrMsgToJobLog("\nMetadata file "+metaDataLocation+ " does not exists on host "+sourceTargetName);
		    	s_log.severe("\nMetadata file "+metaDataLocation+ " does not exists on host "+sourceTargetName);
		    	throw new ProcedureException("\nMetadata file "+metaDataLocation+ " does not exists on host "+sourceTargetName);
		    }
		    
		    //get size of the backup location
			String pdbSize = null;
			// The file-size calls run as the owner of the host credential, not as the job owner.
			EMCredentialReferenceForCredName credRef = (EMCredentialReferenceForCredName) credsRef;
			String origCredName = credRef.getCredName();
		    final String origCredOwner = credRef.getCredOwner();

			try
			{
				EMSecurityContext.getSecurityContext().doWorkAsUser(origCredOwner,  new EMWork()
				{
					public void doWork() throws Exception
					{
						pdbSizeMb = ConfigUtil.getFileSize(hostName,dirName,credsRef);
					}
				} );
			} 
			catch (Exception e)
			{
				writeErrMsgToJobLog("\nError while trying to get the filesize."+e.getMessage()+e);
				s_log.severe("Error while trying to get the filesize "+e.getMessage()+e);
			}
			// When the directory measurement failed or gave 0, the backup location itself is
			// measured instead. That second call is not guarded, so its exception reaches the
			// outer catch. Integer division truncates: 3145728 becomes "3" and 1500000 becomes
			// "1".
			if(pdbSizeMb > 0){
				pdbSize = String.valueOf(pdbSizeMb/1024/1024);

			}else{
				
				EMSecurityContext.getSecurityContext().doWorkAsUser(origCredOwner,  new EMWork()
				{
					public void doWork() throws Exception
					{
						pdbSizeMb = ConfigUtil.getFileSize(hostName,backupFileLoc,credsRef);
					}
				} );
				pdbSize = String.valueOf(pdbSizeMb/1024/1024);

			}
			writeDebugMsgToJobLog("\nPDB_SIZE_MB :"+pdbSize);
		    
		    PropertyType pdbSizeProp = configPropDictionary.getType("PDB_SIZE_MB");
		    pdbSizeProp = newConfigPropDictionary.setInitialValue(pdbSizeProp, pdbSize);
		    newConfigPropDictionary.putType("PDB_SIZE_MB", pdbSizeProp);
	        
	        swlibCompName = getVariableValueAsString("UNPLUG_PDB_SWLIB_COMPONENET_NAME");
	        swlibCompDesc = getVariableValueAsString("UNPLUG_PDB_SWLIB_COMPONENET_DESC");
	        // An empty or null UNPLUG_PDB_SWLIB_COMPONENET_NAME falls back to the cdb_pdb name
	        // built in the loop; the same value becomes the display name and the xml file entry
	        // name.
	        if(DbProvCommonUtil.isNullOrEmpty(swlibCompName))
	        {
	        	swlibCompName = swlibname;
	        }
	        templateName = swlibCompName;
	        
	        writeDebugMsgToJobLog("\nUNPLUG_PDB_SWLIB_COMPONENT_NAME:"+swlibCompName);
	        writeDebugMsgToJobLog("\nUNPLUG_PDB_SWLIB_COMPONENT_DESC:"+swlibCompDesc);
	        
	        
	        // Without writeable storage only a severe log entry is written and execute returns 0
	        // without creating anything.
	        if (configured)
	        { 
	        	s_log.fine("\n software lib is configured");
				writeDebugMsgToJobLog("\n Software libraray is configured");
				
				URN categoryUrn = null;
	            ComponentManagerFactory.getInstance().getComponentManager();
	            ComponentCategory rootCategory = cmgr.getRootCategory();

	            URN rootUrn = rootCategory.getUrn();
	            categoryUrn = rootUrn;
				
	            cs = new ComponentState(type);
	            cs.setSubtype(subtype);
	            cs.setEntityPropertyDictionary(newEpd);
	            cs.setPropertyDictionary(newConfigPropDictionary);
				
	      	    // Walks the default path one folder at a time, growing the internal path ("A",
	      	    // then "A/B"). A category is created only when that internal path has no URN yet,
	      	    // and each folder's URN becomes the parent of the next, so existing categories are
	      	    // reused.
	      	    String path = ctx.getDefaultSwlibPath(conn, sourceTargetName, sourceTargetType, getVariableValueAsString("DATABASE_VERSION"));
				String[] folders = getAllFoldersinPath(path);
				 
				 // create any missing categories along the default path
				 String internalPath = "";
				 for (int m = 0; m < folders.length; ++m)
				{
					ComponentDescriptionState cds = new ComponentDescriptionState();
					cds.setDescription(folders[m]);
					cds.setDisplayName(folders[m]);
					
					cds.setParentUrn(categoryUrn);
					
					if (internalPath.equals(""))
						internalPath = folders[m];
					else
					{
						internalPath = internalPath + "/" + folders[m];
					}
					if (cmgr.getURNForInternalPath(internalPath) == null)
					{
						cmgr.newCategory(cds);
					}
					categoryUrn = cmgr.getURNForInternalPath(internalPath);
				}
				
				 s_log.fine("categoryUrn "+categoryUrn+ " subtype "+subtype );
				// new fileset
				 StoragePluginType strgType = null;
				 WriteableFileSet wfs = null;
			
				 // The fileset has a single entry named after the template; the stream map below
				 // must use this same name for the upload to match it.
				 wfs = smgr.newDefaultWriteableFileSet();
				 cs.setDisplayName(templateName);
				 cs.setDescription(swlibCompDesc);
				 cs.setParentUrn(categoryUrn);
				 
				String tmplName = templateName;
				// The component is saved as fully configured before its file is uploaded.
				cs.setConfigured(ConfiguredStatusType.getComplete().getKey().toString());
				wfs.addFileEntry(tmplName + ".xml");
				cs.setFileSet(wfs);
				
				// The saved URN is round-tripped through its string form and the component is read
				// back, giving a ComponentState built from the stored component for the later
				// update.
				Component compSaved = cmgr.newComponent(cs);
				saved = compSaved.getUrn();
			
				String savedUrnText = saved.toString();
				URN compURN = URN.fromString(savedUrnText);
				dbConfigProfileCmpt = cmgr.getComponent(compURN);
			
				ComponentState cs1 = new ComponentState(dbConfigProfileCmpt);
				
				// View privilege goes to every role in the ROLES variable and then to the two
				// fixed administrator roles.
				List<String> roles = getVariableValueAsList("ROLES");
			 
				for (String role : roles) 
				{
					writeDebugMsgToJobLog("\n Granting view privelege to role "+role);
				   	cmgr.grantViewPriv(compURN, role);
				   	}
			    
			    cmgr.grantViewPriv(compURN, EM_CLOUD_ADMINISTRATOR);
			    writeDebugMsgToJobLog("\n Granting view privelege to role "+ EM_CLOUD_ADMINISTRATOR);
			    cmgr.grantViewPriv(compURN, EM_SSA_ADMINISTRATOR);
			    writeDebugMsgToJobLog("\n Granting view privelege to role "+ EM_SSA_ADMINISTRATOR);
			    writeDebugMsgToJobLog("\n");
			    
				// Writes the backup and metadata locations onto the stored component's
				// configuration properties and saves them with updateComponent.
				PropertySetter stateProps = cs1.getConfigurationProperties();
				stateProps.setFromString("BackupLocation", backupFileLoc); // modify a C.Property as well
				stateProps.setFromString("METADATA_FILE", metaDataLocation); // modify a C.Property as well
				cs1.setConfigurationProperties(stateProps);
				
				cmgr.updateComponent(cs1, false);
				
				Map<String,FileEntryStreamUploadInfo> streamMap= new HashMap<String,FileEntryStreamUploadInfo>();
				
				client = new RemoteCtrl(hostName, "host");
				String separator = ConfigUtil.getFileSeparator(oracleHome);
				
				// The same DUMP_METADATA_FILE path whose existence isFileExists confirmed earlier.
				unPdbTemplateFile = getVariableValueAsString("DUMP_METADATA_FILE");
				credRef = (EMCredentialReferenceForCredName) credsRef;
				origCredName = credRef.getCredName();
			    final String origCredOwner1 = credRef.getCredOwner();
			  
				  try
			      {
					  // Remote reads run as the host credential owner. Any failure is logged and
					  // rethrown, then wrapped by the outer catch.
					  EMSecurityContext.getSecurityContext().doWorkAsUser(origCredOwner1,  new EMWork(){
					        public void doWork() throws Exception
				        {
						        	String user = EMExecutionContext.getExecutionContext().getEMUser();
						        	
						        	// The same remote file is opened twice because one stream is
						        	// consumed by the file upload and the other by the attachment;
						        	// a stream cannot be read a second time. The upload's size is read
						        	// from the file once more.
						        	istreamXml = client.remoteGet(UploadPDBProfileComponentToSWLIB.this.credsRef, unPdbTemplateFile, false);
					    			istreamXmlAttach = client.remoteGet(UploadPDBProfileComponentToSWLIB.this.credsRef, unPdbTemplateFile, false);
					    			xmlSize = PDBUploadStep.getRemoteFileSize(client, UploadPDBProfileComponentToSWLIB.this.credsRef, unPdbTemplateFile);
						        	
				           }
					  });
			      }
			      catch (Exception e)
			      {
			        writeErrMsgToJobLog("Template upload to software library failed."+e.getMessage());
			        s_log.severe("exception uploading template files to s/w library " +e.getMessage());
			        throw e;
			      }
				
				FileTransferManagerFactory factory = FileTransferManagerFactory.getInstance();
				byte[] bArray = null;
				FileTransferManager ftmgr = factory.getFileTransferManager();
			
				FileEntryStreamUploadInfo streamUploadXml = null;
				// Upload descriptor for the xml entry: the first stream, its measured size, no
				// byte array, and text/xml as content type.
				streamUploadXml = ftmgr.createFileEntryStreamUploadInfo(tmplName+ ".xml", istreamXml, xmlSize, bArray, "text/xml");
				streamMap.put(tmplName+".xml", streamUploadXml);
				FileSetStreamUploadInfo fsUploadInfo = ftmgr.createFileSetStreamUploadInfo(saved, streamMap);
				cmgr.uploadFiles(fsUploadInfo);
			
				// The attachment is skipped when no stream was obtained.
				if(istreamXmlAttach!=null)
				{
					// The second stream is stored as an attachment of the same component with
					// version label "0.1".
					cmgr.addAttachment(saved,"0.1",tmplName + ".xml",istreamXmlAttach,"text/xml",false);												
				}
	        }
	        else
	        {
	      	    s_log.severe("software library is not configured.");
	        }	
		
		}
		catch(StorageException se)
	    {
			writeErrMsgToJobLog("Template upload to software library failed."+se.getMessage());
	     	s_log.severe("exception uploading template files to s/w library " +se.getMessage());
	     	retVal = -1;
	    }
	    catch(ComponentException ce)
	    {
	    	writeErrMsgToJobLog("Template upload to software library failed."+ce.getMessage());
	    	s_log.severe("exception uploading template files to s/w library " +ce.getMessage());
	    	throw new ProcedureException("Template upload to software library failed" +ce.getMessage());
    	}
	    catch(TransferException te)
	    {
	    	writeErrMsgToJobLog("Template upload to software library failed."+te.getMessage());
	    	s_log.severe("file transfer exception uploading template files to s/w library " +te.getMessage());
	    	throw new ProcedureException("Template upload to software library failed" +te.getMessage());
	   	}
	    catch(Exception e)
	    {
	    	writeErrMsgToJobLog("Template upload to software library failed."+e.getMessage());
	   	 	s_log.severe("exception uploading template files to s/w library " +e.getMessage());
	   	 	throw new ProcedureException("Template upload to software library failed" +e.getMessage());
	    }
	    finally
	    {
	   	 // Runs on every exit from the main try: clears the provisioning context and closes
	   	 // whichever streams were opened.
	   	 ProvisioningRequest.clearContext();
	   	 
	   	 //close input stream
	   	 if(istreamXml!=null){ closeStream(istreamXml);}
	   	 if(istreamXmlAttach!=null){ closeStream(istreamXmlAttach);}
	    }
		return retVal;
	}
		
	
	/**
	 * Builds oracleHome/assistants/dbca/templates/<pdb>.xml from the job command parameters.
	 * "/u01/oh" and PDB1 give "/u01/oh/assistants/dbca/templates/PDB1.xml". Backslashes are used
	 * only when the host's command shell is "cmd", and a failed shell lookup keeps "/".
	 */
	private String getDefaultMetadataFileName(ConfigContext context) {
		String metadataFile = null;
		String hostName = context.getJobCmdParam("targetHost");
		String oracleHome = context.getJobCmdParam("targetOracleHome");
		String pdbName = context.getJobCmdParam("targetPDbName");
		String cmd = null;
		try {
		      cmd = HostUtils.getCommandShell((EMConnection)EMExecutionContext.getExecutionContext().getConnection(), hostName, "host");
		}
		catch (Exception e) {
		      s_log.severe("Error while computing command shell ", e);
		}
		String separator = "/";
		if ((cmd != null) && (cmd.equals("cmd")))
		{
		      separator = "\\";
		}
		    	
		metadataFile = oracleHome+separator+"assistants"+separator+"dbca"+separator+"templates"+separator+pdbName+".xml";
		return metadataFile;
	}
	
	
	
	/**
	 * Null or blank input gives an empty array, so the category loop in execute does nothing.
	 * Otherwise the path is split on "/": "a/b/c" gives three names, and Java's split drops
	 * trailing empty parts, so "a/b/" gives two.
	 */
	public static String[] getAllFoldersinPath(String input)
	{
		if((input == null) || (input.trim().equals("")))
		{
			return new String[0];
		}
		return input.split(SWLIB_SEPARATOR);
	}
	
	/**
	 * An IOException on close is logged at info level and swallowed. Callers check for null before
	 * calling.
	 */
	public static void closeStream(Closeable closeable)
	{
		try
		{
			closeable.close();
	    } 
		catch (IOException ioLog)
		{
			s_log.info(" exception closing stream " +ioLog.getMessage());
		}
	}
	
	/**
	 * Backslashes are escaped first so the backslashes added for quotes, $ and @ are not doubled
	 * again; a"b$c becomes a\"b\$c. A null name becomes the text "null" through String.valueOf.
	 * The Perl lines are then placed after the helper scripts by prependPerlScript.
	 */
	public String getDeleteFileScript(String name) throws IOException {

        // escape characters that are special inside a Perl double-quoted string
        String escapedName = String.valueOf(name).replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("$", "\\$").replace("@", "\\@");
        StringBuffer stdin = new StringBuffer();
        stdin.append("my $fileName = \"" + escapedName + "\";\n" +"removeFile(" + "$fileName);\n");
        return prependPerlScript(stdin.toString());
    }
	/**
	 * Concatenates, in order, the contents of rman_o.pl under the OMS Perl path's db/rman
	 * directory, the DB state script and the given input. Any part whose content comes back null
	 * is skipped. The path uses the OMS JVM's file separator.
	 */
	private String prependPerlScript(String input) throws IOException {
        StringBuffer inputBuffer = new StringBuffer("");
        final String ATTRIBUTE_OMS_PERL_PATH = "omsPerlPath";
        String omsPerlPath = ATTRIBUTE_OMS_PERL_PATH;
        omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(this.getExecutionContext().getServletContext(), null);
        String omsRmanPerlPath = omsPerlPath + System.getProperty("file.separator") + "db" + System.getProperty("file.separator") + "rman" + System.getProperty("file.separator") + RMAN_PL;
        if (omsRmanPerlPath != null)
        {
            String rman_pl = DBVerify.getFileContent(omsRmanPerlPath);
            if (rman_pl != null)
            {
                inputBuffer.append(rman_pl);
            }
        }
        String omsDBStatePerlPath = DBStateUtil.getOMSDBStatePerlPath(omsPerlPath);
        if (omsDBStatePerlPath != null)
        {
            String dbstate_pl = DBVerify.getFileContent(omsDBStatePerlPath);
            if (dbstate_pl != null)
            {
                inputBuffer.append(dbstate_pl);
            }
        }
        if (input != null)
        {
            inputBuffer.append(input);
        }
        return inputBuffer.toString();
    }
	
	
	/**
	 * Nothing is rolled back; the step always reports 0.
	 */
	public int undo(ConfigContext context) throws ConfigException {
		return 0;
	}
		
	   /**
	    * Fixed identifier for this step.
	    */
	   public String getConfigStepID()
	   {
	     return "TEMPLATE_UPLOAD_STEP_ID";
	   }	
	   
	   /**
	    * Finds or creates one category directly under the root, matched by display name. When
	    * several root children share a name, the last one read wins in the map. A new category
	    * gets an empty description.
	    */
	   public ComponentCategory createDirectoryPaths(String folderName) throws ComponentException{
			
			ComponentManager cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
			SearchManager srchMgr = ComponentManagerFactory.getInstance().getSearchManager();
			srchMgr.createSearchProperty(BasicPropertiesEnum.NAME);
			ComponentDescriptionState cds=null;

			Map <String,Describeable>existingNodeMap = new HashMap<String,Describeable>();
			Describeable[] children;

			ComponentCategory category = cmptManager.getRootCategory();
			
			children = category.getChildren();

			existingNodeMap.clear();
			if(children!=null && children.length > 0){
				for(Describeable child: children){
					existingNodeMap.put(child.getDisplayName(), child);
				}
			}

			if(existingNodeMap.containsKey(folderName)){
				category = cmptManager.getCategory(existingNodeMap.get(folderName).getUrn());
				s_log.fine("createDirectories=>"+"category found and its name is: "+category.getDisplayName());
				children = category.getChildren();
				
			}else{
				cds = new ComponentDescriptionState();
				cds.setDisplayName(folderName);
				cds.setDescription("");
				cds.setParentUrn(category.getUrn());
				category = cmptManager.newCategory(cds);
				
				s_log.fine("createDirectories=>"+"Create new category its name is: "+category.getDisplayName());
				children = category.getChildren();
			}
			return category;
		}
	   
	   /**
	    * Checks on the last CDB target that the DUMP_METADATA_FILE path exists, running the check
	    * as the host credential owner. The errors table passed in is not filled.
	    */
	   public boolean isFileExists(Hashtable errors) {
		   // Uses the last target of cdbListForPDBUnplug, the same one whose values the loop in
		   // execute kept. It stores target name, type and file name in fields so the EMWork block
		   // can read them.
		   TargetList unplugpdbCDBTargetList = getTargetList("cdbListForPDBUnplug");
			List<Target> targetList = unplugpdbCDBTargetList.getValues();
			targetName = targetList.get(targetList.size() - 1).getName();
		    targetType = targetList.get(targetList.size() - 1).getType();
		    fileName = getVariableValueAsString("DUMP_METADATA_FILE");
		   
		   EMCredentialReferenceForCredName credRef = (EMCredentialReferenceForCredName) credsRef;
		   String origCredName = credRef.getCredName();
		   final String origCredOwner = credRef.getCredOwner();
		   
		   try
		   {
				EMSecurityContext.getSecurityContext().doWorkAsUser(origCredOwner,  new EMWork()
				{
					public void doWork() throws Exception
					{
						// Check if file exists
		    		    params = DBVerify.fileExists(targetName, targetType, credsRef, fileName, EMExecutionContext.getExecutionContext().getLocale());
					}
				} );
			} 
			catch (Exception e)
			{
				writeErrMsgToJobLog("\nError while trying to get the filesize."+e.getMessage()+e);
				s_log.severe("Error while trying to get the filesize "+e.getMessage()+e);
				// Any failure of the remote check counts as the file not existing.
				return false;
			}
		   
		    
		    // Result layout read here: index 0 exit value, 1 severity, 2 error message, 3 result
		    // text. A non-empty message means the file is absent.
		    String exitVal = (String)params.get(0);	
		    String severity = (String)params.get(1);
		    String errMsg = (String)params.get(2);
		    if (errMsg.length() !=0){
		    	s_log.severe("File does not exists: Error: "+errMsg);
		    	writeErrMsgToJobLog("File: "+fileName+ " does Not exist "+errMsg);
		    	return false;
		    }
		    // Only the fourth element equal to "OK" means the file exists. A shorter list is
		    // reported as an agent access problem and returns false.
		    if (params.size() > 3){
		    	String retVal = (String)params.get(3);
		        if (retVal.equals("OK")) {
		        	s_log.info("File  "+fileName+" exists ");
		        	return true;
		        } else {
		        	s_log.info("File: "+fileName+ " does Not exist ");
		        	return false;
		        }	
		    }else {
		    	writeErrMsgToJobLog("VerifyError Miscellaneous problem accessing the agent");
		    	return false;
		    }
		    
		}

   
}
