/*
 * Builds a map from source mount points to new mount points, stores the matching volume
 * description as the DYNAMIC_CONFIG_DATA procedure variable, and copies the map as
 * mountmap.properties into a working directory on a target host. execute first reads three
 * positional arguments, then takes one of two paths chosen by ENABLE_LIVE_CLONE. Without live
 * clone, the map text is built from procedure list variables before getDynamicConfigData runs.
 * With live clone, getDynamicConfigData builds the map itself from volume metadata read from
 * storage. Both paths share the fields mountMapVal, tgt, workDir and liveClone, so readParams and
 * the liveClone assignment must come first, and writeMountDetails last, because it needs
 * mountMapVal to be set.
 */
package oracle.sysman.db.provisioning.model.thinprov.dp.func;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.db.thinprov.DbThinProvAdapter;
import oracle.sysman.emInternalSDK.db.thinprov.VolumeMetadataBean;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Class that stages the provisioning files on the target host
 * (builds the mount map, updates the dynamic configuration data
 * and writes the mount map file to the target working directory)
 */
public class StageProvFiles extends DbProvCommonComputeStep
{
  /**
   * Filled by readParams and execute; mountMapVal holds the map text, one "source=destination"
   * line per mount point, and stays null until one of the two map-building paths sets it.
   */
  private String       workDir, destFile, mountMapVal;
  private String       credUsageName;
  private Target       tgt; 
  /**
   * Overwritten in execute before any other method reads it.
   */
  private boolean      liveClone= false;	

  public Object execute() throws ProcedureException
  {  
    writeDebugMsgToJobLog("\n\nSaving the Mount volume points map information to target\n");
    writeDebugMsgToJobLog("\n-----------------------------------------------------------\n");

    // Get the input arguments
    readParams();

    // The variable may be unset; the Boolean conversion below turns null into false.
    String liveCloneEnabled = getVariableValueAsString("ENABLE_LIVE_CLONE");

    writeDebugMsgToJobLog("\n Is Live Clone Enabled  : "+ liveCloneEnabled +"\n");
    
    // new Boolean(String) is true only for "true" in any letter case; null or any other text gives
    // false, which selects the non-live path.
    liveClone = new Boolean(liveCloneEnabled);

    // For example, workDir "/u01/stage" gives "/u01/stage/mountmap.properties"; workDir should
    // therefore not end with a slash.
    destFile= workDir + "/" + "mountmap.properties";

    // Build the mount map from the procedure variables
    if(!liveClone){
	    // Besides returning the map, this writes DEST_MOUNT_POINT_LIST, which getDynamicConfigData
	    // reads next, so the call must stay ahead of it.
	    mountMapVal = getMountMapAsString();
    }
    writeDebugMsgToJobLog("\nInput Params:\n\tTarget = "+ tgt.getName() + "\n\tWorking directory = " + workDir + 
        "\n\tDestination file = " + destFile +  
        "\n\tCredential usage = " + credUsageName);

    
    /* 
     * In case of Live clone, the mount map is built from the volume data retrieved from storage
     * while updating the dynamic configuration data.
     */
    try {
	    writeDebugMsgToJobLog("\nUpdate the dynamic configuration data\n");
    	
    	// On the live clone path this is where mountMapVal is set, so it must run before
    	// writeMountDetails.
    	getDynamicConfigData();
    	
        writeDebugMsgToJobLog("\n\nWriting Mount Details to target :"+ tgt.getName()  +"\n");

        // Write the mount map file to the target host
        writeMountDetails(tgt, (EMCredentialReference) tgt.getCredentials().get(credUsageName));              
    } catch (IOException e) {
      // Each checked failure is rethrown as ProcedureException carrying only the original message.
      throw new ProcedureException(e.getMessage());
    } catch (CommException e) {
      throw new ProcedureException(e.getMessage());
    } catch (RemoteOperationException e) {
      throw new ProcedureException(e.getMessage());
    }
        
    // The step's results are left in procedure variables and in the remote file, not in the return
    // value.
    return null;
  }

  /**
   * Method returns a new mount point built from the given prefix and a random unique value.
   * @param mntPoint
   * @param mntPrefix
   * @return
   * @throws ProcedureException 
   */
  private String getNewMountPoint(String mntPoint, String mntPrefix) throws ProcedureException  {
    // The returned path is built from mntPrefix and a random value. For example, prefix "clone"
    // and random value "a1b2" give "clone_a1b2_1/", which becomes "/clone_a1b2_1" after the slash
    // handling below.
    SecureRandom random = new SecureRandom();
    
    DbProvCommonUtil.explodeString(mntPoint, "/", true);
    
    StringBuffer sb = new StringBuffer();
    
    int i = 0;
    // The counter is 0 here, so every generated name ends in "_1".
    sb.append(mntPrefix + "_" +  getUniqueMountPointVal(random) + "_" + (i+1) + "/");
    
    String result= sb.toString();
    
    // Trim the ending / if present
    if(result.endsWith("/")) {
      // Removes the trailing slash that was appended when the name was built.
      result = result.substring(0, result.length()-1);
    }
    
    // A prefix that already starts with "/" keeps a single leading slash; any other prefix gets
    // one added.
    if(!result.startsWith("/")) {
      result = "/" + result;
    }
    
    
    return result;
  }
  
  /**
   * Return the Unique string Value
   * @param random
   * @return
   */
  private String getUniqueMountPointVal(SecureRandom random) {
	 // BigInteger(20, random) is uniform over 0 to 2^20-1, and since 32^4 equals 2^20, base 32
	 // renders it in at most four characters from 0-9 and a-v. For example, 1048575 becomes "vvvv"
	 // and small values such as 5 become a single character.
	 String bg = new BigInteger(20, random).toString(32);
	 if(null != bg){
		 return bg ;
	 }else {
		 return "TP";
   }
  }
  

  /**
   * Builds the mount map entries (source mount point = new mount point), one per line.
   * @return
   * @throws ProcedureException
   */
  private String getMountMapAsString() throws ProcedureException {
    // Chooses destinations in priority order: an existing DEST_MOUNT_POINT_LIST, then
    // MOUNT_POINT_PREFIX, then the per-point prefixes in MOUNT_POINT_LIST.
    StringBuffer sb = new StringBuffer();

    List<String> mountPoints =  getVariableValueAsList("SRC_MOUNT_POINT_LIST", null);
    String mountPrefix = getVariableValueAsString("MOUNT_POINT_PREFIX");
    
    
    writeDebugMsgToJobLog("\n Mount point prefix value is set to " + mountPrefix);

    List<String>  exitingPointlist = getVariableValueAsList("DEST_MOUNT_POINT_LIST", null);
    
    // When destinations already exist, they are paired with sources by position; the prefix and
    // MOUNT_POINT_LIST are ignored, and DEST_MOUNT_POINT_LIST is not rewritten.
    if(null != exitingPointlist && !exitingPointlist.isEmpty()){
	    if(null == mountPoints){
	    	throw new ProcedureException("No mount points stored in the profile.");
	    }
	    int existingIndex = 0;
	    for(String mntPoint: mountPoints) {
	       // The destination list must be at least as long as the source list, or get throws
	       // IndexOutOfBoundsException; extra destinations are ignored.
	       sb.append(mntPoint + "="+ exitingPointlist.get(existingIndex++)  + "\n");
	    }
    }else {
    
	    // With a non-empty prefix, each source gets its own random name under that same prefix.
	    if((null != mountPoints) && (mountPoints.size() > 0 ) && (null != mountPrefix && !mountPrefix.isEmpty()) ){ 
	    
		    List<String>  newPointlist = new ArrayList<String>();
		    
		    for(String mntPoint: mountPoints) {
		      writeDebugMsgToJobLog("\n Processing the mount point :" + mntPoint + "\n");
		      String newMountPoint = getNewMountPoint(mntPoint, mountPrefix);
		      newPointlist.add(newMountPoint);
		      writeDebugMsgToJobLog("\n Modified the mount point to " + newMountPoint + "\n");    
		      sb.append(mntPoint + "="+ newMountPoint  + "\n");
		    }
		    // Assign the new mount points to DEST_MOUNT_POINT_LIST
		    setListValuetoDPVariable("DEST_MOUNT_POINT_LIST", newPointlist, getExecData());
	    }else {
		    writeDebugMsgToJobLog("\n Either no mount point prefix is provided or no mount point list is provided \n"); 
		    
		    // Reached when either the prefix or the source list is empty; an empty source list
		    // fails here.
		    if(null == mountPoints || (mountPoints.size() == 0) ){ 
		    	throw new ProcedureException("No mount points stored in the profile.");
		    }
			
		    // Holds one prefix per source mount point, matched by position, so it needs at least
		    // as many entries as SRC_MOUNT_POINT_LIST.
		    List<String> newMountPoints = getVariableValueAsList("MOUNT_POINT_LIST", null);
		    
		    
		    if( null == newMountPoints || (newMountPoints.size() == 0) ){ 
		    	throw new ProcedureException("Either the mount point prefix or the mount point list should be set"); 
		    }
		    
		    int index = 0;
		    List<String>  newPointlist = new ArrayList<String>();
		    for(String mntPoint: mountPoints) {
		      String newMountPrefix = newMountPoints.get(index++);
		      writeDebugMsgToJobLog("\n Processing the mount point :" + mntPoint + " with mount prefix as " + newMountPrefix + "\n");
		      String newMountPoint = getNewMountPoint(mntPoint, newMountPrefix);
		      newPointlist.add(newMountPoint);
		      writeDebugMsgToJobLog("\n Modified the mount point to " + newMountPoint + "\n");    
		      sb.append(mntPoint + "="+ newMountPoint  + "\n");
		    }
			// Assign the new mount points to DEST_MOUNT_POINT_LIST
		    setListValuetoDPVariable("DEST_MOUNT_POINT_LIST", newPointlist, getExecData());
	    }
    
    }
	 
    writeDebugMsgToJobLog("\n\n The mount map properties file entries is \n");
    writeDebugMsgToJobLog("\n" + sb.toString() + "\n");
    // Example result for one source: "/u01/data=/clone_a1b2_1" followed by a newline.
    return sb.toString();
  }

  private InputStream createInputStream(String s) {
    ByteArrayInputStream arrayInputStream = null;
    
    try {
      // The bytes are encoded in UTF-8, the same encoding writeMountDetails uses to compute the
      // length it sends, so the declared size matches the stream content. On an encoding failure
      // the error is logged and null is returned.
      arrayInputStream = new ByteArrayInputStream(s.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException e) {
      writeErrMsgToJobLog("Error creating Input Stream");
    }
    
    return arrayInputStream;
  }
  
  private void writeMountDetails(Target target, EMCredentialReference emCredRef) throws IOException, UnsupportedEncodingException, RemoteOperationException, ProcedureException, CommException {
    // putFile takes the job-model target type, so one is built from the procedure target's name
    // and type.
    oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(target.getName(), target.getType());

    InputStream is = null;
    
    
    try{

      // On the live clone path, mountMapVal stays null when the source GUID lookup or the storage
      // metadata returns null, and the step fails here.
      if (null == mountMapVal)
      {
        throw new ProcedureException("No mount map available to write " + destFile + " on target " + target.getName());
      }

      is = createInputStream(mountMapVal);
      
      // The length passed is the UTF-8 byte count, not the character count, so non-ASCII paths are
      // sized correctly.
      int result = getExecutionContext().putFile(tgt, is, mountMapVal.getBytes("UTF-8").length, destFile, emCredRef, false);

      // Any non-zero status from putFile is treated as a failed write.
      if (result != 0)
      {
        throw new ProcedureException("Unable to write " + destFile + " on target " + target.getName());
      }
      
    } finally {
      // Closed in finally so the stream is released whether putFile succeeds or throws.
      if(is != null){
          is.close();
      }
    }
  }

  private void readParams() throws ProcedureException
  {
    writeDebugMsgToJobLog("\nReading the parameters\n");
    // The list of arguments can not be null
    if (getArguments() != null && getArguments().length > 0)
    {
      // The arguments are positional: index 0 is the working directory, 1 the Target, and 2 the
      // credential usage name; fewer than three entries cause an ArrayIndexOutOfBoundsException,
      // and wrong types a ClassCastException.
      int i = 0;
      // The first argument should be the working directory
      workDir = (String) getArguments()[i++];
      
      if(DbProvCommonUtil.isNullOrEmpty(workDir))
      {
        throw new ProcedureException("Work Directory cannot be empty");
      }
      
      // The second argument should be the target
      tgt = (Target) getArguments()[i++];
      
      // The target should be set
      if(null == tgt)
      {
        throw new ProcedureException("Target  cannot be null");
      }
      
      credUsageName = (String) getArguments()[i++];
      
      if(DbProvCommonUtil.isNullOrEmpty(credUsageName))
      {
        throw new ProcedureException("Credential usage name of the target cannot be empty");
      }
    }
    else
    {
      // A null or empty argument array is logged and then fails the step.
      writeErrMsgToJobLog("\nSaveDPVariables : Argument list can not be null");  
    
      throw new ProcedureException("\nSaveDPVariables : Argument list can not be null");
    }
  }

  /**
   * Parse the mount point details and sizes and update the procedure variable 
   * DYNAMIC_CONFIG_DATA
   * @throws ProcedureException 
   */ 
  private void getDynamicConfigData() throws ProcedureException
  {
	    // Assembles a list of VolumeMetadataBean and a target list, asks DbThinProvAdapter for the
	    // clone configuration, and stores the result in DYNAMIC_CONFIG_DATA.
	    writeDebugMsgToJobLog("\n\n*** Getting the dynamic procedure configuration data ***\n");
	    
		// On the non-live path srcTargetGuid is never set, so the adapter receives null for it.
		String srcDatabaseName = null, srcDatabaseType =null, srcTargetGuid=null;
		List<VolumeMetadataBean> volData = null;
	    TargetList tgtList=null;
	    
    	// Get the input arguments
	    String snapshotGroupId = getVariableValueAsString("SOURCE_SNAPSHOT_GROUP_ID");
	    writeDebugMsgToJobLog("\n\t Snapshot group id:" + snapshotGroupId);
	    	    
	    String osUsername = getVariableValueAsString("USERNAME");
	    writeDebugMsgToJobLog("\n\t Username:" + osUsername );	    
	    String osGroupname = getVariableValueAsString("OS_GROUP_NAME");
	    writeDebugMsgToJobLog("\n\t Group name: " + osGroupname  ); 	    
	    
	    try {
	      // Get the instance of the provisioning app adapter
	      DbThinProvAdapter provAdapter = DbThinProvAdapter.getInstance();

	     
	      if(!liveClone){
				String targetType = getVariableValueAsString("DATABASE_TYPE");
			  
				// RAC databases take targets from all_target_list; every other type value,
				// including null, uses host_target_list.
				if ("dbTypeRAC".equals(targetType)){
					writeDebugMsgToJobLog("\n\tTarget Type is RAC");
					tgtList = getTargetList("all_target_list");
				} else{
					writeDebugMsgToJobLog("\n\tTarget Type is SI");
					tgtList = getTargetList("host_target_list");
				}
			    // Get the name, location and size of mount points
			    List<String> mountPoints = getVariableValueAsList("DEST_MOUNT_POINT_LIST", null);
			    List<String> mountOptions = getVariableValueAsList("MOUNT_OPTION_LIST", null);
			    List<String> mountSizes = getVariableValueAsList("MOUNT_ADDL_SIZE_LIST", null);
			    // DEST_MOUNT_POINT_LIST must be non-null here; on this path it was written by
			    // getMountMapAsString. MOUNT_OPTION_LIST is required and must be index-aligned
			    // with it; the lists read next are optional, but when present they must be aligned
			    // as well.
			    volData = new ArrayList<>(mountPoints.size());
			    List<String> projectName = getVariableValueAsList("STORAGE_PROJECT_NAME_LIST", null);
			    List<String> spaceGuarantee = getVariableValueAsList("VOL_SPACE_GUARANTEE_LIST", null);
			    List<String> quotaLimitedStatus = getVariableValueAsList("VOL_QUOTA_LIMITED_LIST", null);
			    List<String> prefAlias = getVariableValueAsList("PREF_STORAGE_ALIAS_NAME", null);
			    
			    // Loop through the list of mount points and add the info to the list
			    for (int index = 0; index < mountPoints.size(); index++) {
			      final String mountPt = mountPoints.get(index);
	
			      // Create a VolumeMetadataBean object with the relevant info and add it to the volume data list
			      VolumeMetadataBean volBean = new VolumeMetadataBean();
			      volBean.setVolumeMountPoint(mountPt);
			      volBean.setVolumeMountOption(mountOptions.get(index));
			      
			      // Mount sizes can be empty sometimes
			      if(!DbProvCommonUtil.isNullOrEmpty(mountSizes))
			      {
			        // A non-numeric size throws NumberFormatException, which is not one of the
			        // wrapped exceptions below and propagates as is.
			        volBean.setCloneSize(Float.parseFloat(mountSizes.get(index)));
			      }
			      
			      if(!DbProvCommonUtil.isNullOrEmpty(projectName)){
			    	  volBean.setStorageProject(projectName.get(index));
			      }
	
			      if(!DbProvCommonUtil.isNullOrEmpty(spaceGuarantee)){
			    	  volBean.setVolSpaceGuarantee(spaceGuarantee.get(index));
			      }
	
	
			      if(!DbProvCommonUtil.isNullOrEmpty(quotaLimitedStatus)){
			    	  volBean.setVolQuotaLimited(quotaLimitedStatus.get(index));
			      }

			      if(!DbProvCommonUtil.isNullOrEmpty(prefAlias)){
			    	  // Only the first alias is used, and every volume gets the same one.
			    	  volBean.setPrefStorageAlias(prefAlias.get(0));
			      }
			      
			      
			      writeDebugMsgToJobLog("\n\t Mount Point : "+ volBean.getVolumeMountPoint() +" Option: "+ volBean.getVolumeMountOption() 
			    									+ " ProjectName: "+volBean.getStorageProject() +" Size: "+ volBean.getCloneSize()+ "\n");
			
			      volData.add(volBean);
			    }
		    
	      }else{
	    	
	    	
	    		// Get the source and target data information
		    	StringBuffer sb = new StringBuffer();

		    	// The live clone path always takes its targets from tp_all_hosts, whatever the
		    	// database type.
		    	tgtList = getTargetList("tp_all_hosts");
		    	
		    	srcDatabaseName = getVariableValueAsString("SRC_DB_TARGET_NAME");
		    	srcDatabaseType = getVariableValueAsString("SRC_DB_TARGET_TYPE");
		    	
		    	writeDebugMsgToJobLog("\n Source Database Name  : "+ srcDatabaseName +"\n");
		    	writeDebugMsgToJobLog("\n Source Database Type  : "+ srcDatabaseType +"\n");
		    
		    	// If the source database has no GUID, volData and mountMapVal stay null.
		    	srcTargetGuid =  EntityManager.instance().getEntityGuid(EMSecurityContext.getConnection(), new ManageableEntity(srcDatabaseType, srcDatabaseName ));
		    	if(null != srcTargetGuid){
		    		// Retrieve the source and target data information from storage
		    		volData = provAdapter.getVolumeMetadataFromStorage(srcDatabaseName, srcDatabaseType, EMSecurityContext.getConnection());
		    		String prefix = getVariableValueAsString("MOUNT_POINT_PREFIX");
		    		List<String> newMountPointPrefixes = getVariableValueAsList("MOUNT_POINT_LIST",null);
		    		
		    		// At least one naming source is needed: the single prefix or the per-volume
		    		// prefix list.
		    		if(DbProvCommonUtil.isNullOrEmpty( prefix ) && (null == newMountPointPrefixes || (newMountPointPrefixes.size() == 0) )){ 
				    	throw new ProcedureException("Prefix for Live Clone data is empty");  
				    }

		    		// Maps each old mount point to its new name, so volumes that share a source
		    		// location get the same new name and only one random draw. For example, two
		    		// volumes on "+DATA" both map to one generated name.
		    		Map<String, String> uniqueDGVal = new HashMap<String,String>();
		    		int i=0;
		    		if(null != volData){
		    			for (VolumeMetadataBean volBean : volData) {
	
		    			    SecureRandom random = new SecureRandom();
		    			    // On reuse, the stored name has no "+"; it is added back below, so
		    			    // reused and new entries end up in the same form.
		    			    if(uniqueDGVal.containsKey(volBean.getVolumeOldMountPoint())){
		    			    	volBean.setVolumeMountPoint(uniqueDGVal.get(volBean.getVolumeOldMountPoint()));
		    			    } else {
		    			    	String prefixedVal = null;
		    			    	
		    			    	if(DbProvCommonUtil.isNullOrEmpty( prefix)){
		    			    		
		    			    		// MOUNT_POINT_LIST is consumed in order once per distinct old
		    			    		// mount point, not once per volume, so it needs at least that
		    			    		// many entries.
		    			    		prefixedVal = newMountPointPrefixes.get(i++) + getUniqueMountPointVal(random);
		    			    	}else{
		    			    		prefixedVal = prefix + getUniqueMountPointVal(random);
		    			    	}
		    			    	// No separator is inserted and the result is upper-cased: prefix
		    			    	// "data" with random "a1b2" gives "DATAA1B2".
		    			    	volBean.setVolumeMountPoint(prefixedVal.toUpperCase(Locale.US));
		    			    	uniqueDGVal.put(volBean.getVolumeOldMountPoint(), volBean.getVolumeMountPoint());
		    			    }
		    			    
		    			    writeDebugMsgToJobLog("\n Name : "+ volBean.getVolumeName() +"\n");
		    			    writeDebugMsgToJobLog("\n New Location : "+ volBean.getVolumeMountPoint() +"\n");
		    			    writeDebugMsgToJobLog("\n Old Location : "+ volBean.getVolumeOldMountPoint() +"\n");
		    			    writeDebugMsgToJobLog("\n Option : "+ volBean.getVolumeMountOption() +"\n");
		    			    writeDebugMsgToJobLog("\n Size : "+ volBean.getCloneSize() +"\n");
		    			    
		    			    // If source does not start with '+' then write it as it is
		    			    String srcDG = volBean.getVolumeOldMountPoint(); 
		    			    String destDG = volBean.getVolumeMountPoint();
		    	
		    			    String textToWrite = null;
		    			    // A leading "+" is removed from both sides of the map line, so old
		    			    // "+DATA" and new "DATAA1B2" give "DATA=DATAA1B2".
		    			    if(srcDG.startsWith("+")){
		    			    	String newSrcDB = srcDG.substring(1);
		    			    	textToWrite = newSrcDB + "=";
		    			    } else{
		    			    	textToWrite = srcDG + "=";
		    			    }
		    			    
		    			    if(destDG.startsWith("+")){
		    			    	String newDestDB =destDG.substring(1);
		    			    	textToWrite +=newDestDB;
		    			    }
		    			    else{
		    			    	textToWrite +=destDG;
		    			    	// The bean's new mount point is changed to the "+" form, here
		    			    	// "+DATAA1B2", so the configuration data carries the "+" while the
		    			    	// map file does not.
		    			    	destDG = "+" + destDG;
		    			    	volBean.setVolumeMountPoint(destDG);
		    			    }
		    			        
		    			    sb.append(textToWrite + "\n");
			    		}
		    			// Only set when storage returned volume data; otherwise mountMapVal keeps
		    			// its earlier value.
		    			mountMapVal= sb.toString();
		    		}
		    	}
	    	
	      }
	      
	      // Generate the embedded configuration data
	      ConfigData embeddedConfigData = null;
			try {
				// An empty snapshot group id is sent as 0. A non-numeric id, like any adapter
				// failure, is caught below and rethrown with the message appended directly to the
				// text.
				embeddedConfigData = provAdapter.getConfigDataForDBCloneCreation(srcTargetGuid, DbProvCommonUtil.isNullOrEmpty(snapshotGroupId) ? 0 : Integer.parseInt(snapshotGroupId), osUsername, osGroupname, volData, tgtList);
			} catch (Exception e) {
				writeDebugMsgToJobLog("\n\tUnable to retrieve the embedded configuration data\n" + e.getMessage());
				throw new ProcedureException("Unable to retrieve the embedded configuration data"+ e.getMessage());
			}
      
      // A null configuration from the adapter also fails the step.
      if(null == embeddedConfigData)
      {
        throw new ProcedureException("Unable to retrieve the embedded configuration data");
      }

      // Get the dynamic configuration data variable 
      Variable<ConfigData> configDataVar = (Variable<ConfigData>) getExecData().getVar("DYNAMIC_CONFIG_DATA");

      // Update the value of the configuration data variable
      ConfigData configData = configDataVar.getValue();
      // The whole variable value is replaced by the adapter's configuration; nothing from the
      // previous value is merged.
      configDataVar.setValue(embeddedConfigData);
      writeDebugMsgToJobLog("\n\tEmbedded configuration successful set\n");
	      
    } catch (LockedVariableException e) {
      // Every checked failure in this method is rethrown as ProcedureException with only the
      // original message.
      throw new ProcedureException(e.getMessage());
    } catch (SQLException e) {
      throw new ProcedureException(e.getMessage());
    } catch (ProvAppMissingDataException e) {
      throw new ProcedureException(e.getMessage());
    } catch (ProvAppMetadataNotFoundException e) {
      throw new ProcedureException(e.getMessage());
    } catch (ProvAppIllegalDataFormatException e) {
      throw new ProcedureException(e.getMessage());
    } catch (InvalidEntityException e) {
      throw new ProcedureException(e.getMessage());
	}
  }
}
