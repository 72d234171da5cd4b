package oracle.sysman.dbprov.gis.emcli.verbs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;

public class GIMangerVerb extends GIAbstractVerb implements OptionConstants, Verb {

    private GIManager mGIManager = null;
    private Properties propertyList = null;
    private String finalPatchList = null;

	/**
	 * Validates the input file fields for create image, creates the image
	 * when needed and stores the values in the procedure configuration.
	 * 
	 * @param args
	 * @param configuration
	 * @throws Exception 
	 */
	
	private boolean validateAndSetImageProfileData(final List<EMCLIVerbArgumentDefinition> args,
			ProcedureConfiguration configuration) throws Exception {

		
		final String inputFile = getArgValue(args, "data");
		propertyList = new Properties();
		if (inputFile != null && inputFile.length() != 0) {
			    propertyList = new Properties();
			    try{
					// backslashes are doubled so that Properties.load keeps them literally
					InputStream is = new ByteArrayInputStream(inputFile.replace("\\", "\\\\").getBytes("UTF-8")); 
				    propertyList.load(is);
					String referenceHostCreds = null;
					String referenceGiCreds = null;
					String rootCred = null;
					String destHomeLoc = null, destSameAsSrc = null;

					String workDir = null, storageType = null, storageName = null, imageSwlibLocation = null,
							versionName = null, imageNotes = null, windowsCreds = null, checkExecutables = null,
							dbExcludeFileList = null, giExcludeFileList = null;

					imageSwlibLocation = getMandatoryInputFileParameter("IMAGE_SWLIB_LOC");
					workDir = getMandatoryInputFileParameter("WORKING_DIRECTORY");
					storageType = getMandatoryInputFileParameter("STORAGE_TYPE_FOR_SWLIB");
					storageName = getMandatoryInputFileParameter("STORAGE_NAME_FOR_SWLIB");
					versionName = getMandatoryInputFileParameter("VERSION_NAME");
					imageNotes = propertyList.getProperty("IMAGE_NOTES");
					windowsCreds = propertyList.getProperty("WINDOWS_SEC_CREDENTIALS");
					checkExecutables = propertyList.getProperty("IGNORE_ACTIVFILE_EXECUTABLES_CHECK");
					dbExcludeFileList = propertyList.getProperty("DB_EXCLUDE_FILE_LIST");
					giExcludeFileList = propertyList.getProperty("GI_EXCLUDE_FILE_LIST");

					boolean isCRS = false;

					String destHost = null, referenceTargetName = null;

					String folder = "DRAFT";
					String cleanupDestHome = "false";
					String version = null, oraBaseLoc = null, oinstallgrp = null, osasmgrp = null, asmdbaGrp = null,
							asminstancedbagroup = null, osdbaGrp = null, osBkpdbaGrp = null, osoperdbaGrp = null,
							osDgdbagrp = null, oskmdbagrp = null, provType = null, mVersionId = null;
					// A non-empty patch list switches to the patching flow: root credentials
					// become mandatory and the source is either an existing image, given by
					// IMAGE_ID, or a reference home.
					if (finalPatchList != null && !finalPatchList.isEmpty()) {

						rootCred = getMandatoryInputFileParameter("REF_HOST_ROOT_CREDENTIALS");
						String imageID = propertyList.getProperty("IMAGE_ID");
						destHomeLoc = propertyList.getProperty("DESTN_HOME_LOCATION");
						destSameAsSrc = propertyList.getProperty("DESTN_SAME_AS_SRC");
						cleanupDestHome = propertyList.getProperty("CLEANUP_DESTN_HOME");
						// When an image id is given, there is no reference target, so version and
						// cluster type come from the stored image and the destination host takes
						// over the role of the reference.
						if (imageID != null && !imageID.isEmpty()) {

							destHost = getMandatoryInputFileParameter("DESTN_HOST");

							GIObject giObj = mGIManager.getImage(imageID);
							String imageType = giObj.getmTargetType();
							version = giObj.getmVersion();
							mVersionId = propertyList.getProperty("VERSION_ID");
						  if(imageType.equalsIgnoreCase("cluster")) isCRS = true;
						  // ORACLE_BASE_LOC is only required from the input file when no Oracle
						  // base can be found for the destination host.
						  oraBaseLoc = getOrabase(destHost);
						  if(oraBaseLoc == null) oraBaseLoc = getMandatoryInputFileParameter("ORACLE_BASE_LOC");
						  provType = getMandatoryInputFileParameter("PROVISIONING_TYPE");
						  oinstallgrp = getMandatoryInputFileParameter("INVENTORY_GROUP");
						  asmdbaGrp = propertyList.getProperty("ASM_DBA_GROUP");
						  osdbaGrp = getMandatoryInputFileParameter("DATABASE_ADMIN_GROUP");
						  osBkpdbaGrp = propertyList.getProperty("OSBACKUP_DBA_GROUP");
						  osoperdbaGrp = propertyList.getProperty("DATABASE_OPER_GROUP");
						  osDgdbagrp = propertyList.getProperty("OSDG_DBA_GROUP");
						  oskmdbagrp = propertyList.getProperty("OSKEYMGMT_GROUP");
						  asminstancedbagroup = propertyList.getProperty("ASM_INSTANCE_DBA_GROUP");

						} else {
							referenceTargetName = getMandatoryInputFileParameter("REF_TARGET_NAME").trim();
						}
						
						  // At least one of DESTN_SAME_AS_SRC or DESTN_HOME_LOCATION must be
						  // present; a key given with an empty value still counts as present.
						  if(destSameAsSrc == null && destHomeLoc == null){
							  mErrorPrintStream.println("Error in creating image profile. Provide property DESTN_SAME_AS_SRC or DESTN_HOME_LOCATION  in the input file.");
							  throw new  Exception("Error in creating image profile. Provide property DESTN_SAME_AS_SRC or DESTN_HOME_LOCATION  in the input file.");
						      
						  }
						  // DESTN_SAME_AS_SRC=true (in any letter case) and DESTN_HOME_LOCATION
						  // cannot be combined, because patching in place leaves no separate
						  // destination home.
						  if(!isNullOrEmpty(destSameAsSrc) && destSameAsSrc.equalsIgnoreCase("true") && destHomeLoc != null){		
				                  mErrorPrintStream.println("Error in creating image profile.You cannot proviode both  DESTN_SAME_AS_SRC  as true and DESTN_HOME_LOCATION properties in the input file.");
								   throw new  Exception("Error in creating image profile.You cannot proviode both  DESTN_SAME_AS_SRC  as true and DESTN_HOME_LOCATION properties in the input file."); 
						  }
						  // In-place patching is refused while any associated targets run from the
						  // reference home; on the IMAGE_ID path the reference target name is
						  // still null here.
						  if(!isNullOrEmpty(destSameAsSrc) && destSameAsSrc.equalsIgnoreCase("true")){
							int countTgts=getCountAssocTargetsForHome(referenceTargetName);
							if(countTgts > 0 ){
							    mErrorPrintStream.println("Error in creating image profile.There are targets running on RefTargetHome "+referenceTargetName+"\n Inplace patching is not supported if there are DB/Listener targets running on Oracle Home");
								   throw new  Exception("Error in creating image profile.There are targets running on RefTargetHome "+referenceTargetName+"\n Inplace patching is not supported if there are DB/Listener targets running on Oracle Home"); 
						 
							}
								
						  }
					}

					// Outside the patching flow a reference target is always mandatory; trimming
					// means padded names still match the target.
					if (finalPatchList == null || finalPatchList.isEmpty()) {
						referenceTargetName = getMandatoryInputFileParameter("REF_TARGET_NAME").trim();
					}
					referenceHostCreds = propertyList.getProperty("REF_HOST_CREDENTIALS");
					
					String user = EMExecutionContext.getExecutionContext().getEMUser();
					Map<String, String> targetProeprtiesMap = null;
					// The reference target overrides the cluster flag and version taken from an
					// image above, and it supplies the platform values needed when a new image is
					// built.
					if (referenceTargetName != null && !referenceTargetName.isEmpty()) {
						targetProeprtiesMap = getTargetProperties(referenceTargetName);
						isCRS = isCRSHome(referenceTargetName);
						version = targetProeprtiesMap.get("version");
					}
					String requestType = null;

					// For a cluster home the GI credentials are also the ones validated and stored
					// as the host credentials, so both variables carry the same value.
					if (isCRS) {

						referenceGiCreds = validateAndGetCredentials("REF_GI_CREDENTIALS");
						referenceHostCreds = referenceGiCreds;
						requestType = "CRS";

					} else {
						referenceHostCreds = validateAndGetCredentials("REF_HOST_CREDENTIALS");
						requestType = "DB";

					}
					
					if (referenceTargetName != null && !referenceTargetName.isEmpty()) {

						if (!validateTargetAndCredentials(referenceTargetName, "oracle_home", referenceHostCreds,
								false)) {
							mErrorPrintStream.println(
									"Invalid credentials for the given Oracle home target.Please check and submit again.");
							return false;
						}
					} else {

						// Without a reference target, the credentials are checked against the
						// destination host, which is only set on the IMAGE_ID path.
						if (!validateHostTargetAndCredentials(destHost, referenceHostCreds, false)) {
							mErrorPrintStream.println(
									"Invalid credentials for the given Oracle home target.Please check and submit again.");
							return false;
						}

					}

					checkifValidStorageLocation(storageType, storageName);

					// IMAGE_ID is read again here without the patch-list condition, so outside the
					// patching flow an id also makes the command reuse that image instead of
					// creating one.
					String imageID = propertyList.getProperty("IMAGE_ID");
					String imageName, imageDescription;

					GIManager manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());

					// The stored image name and the version name together must fit in 60
					// characters; for example, a 45-character name with a 16-character version is
					// 61 and is rejected.
					String versionNameParam = getMandatoryInputFileParameter("VERSION_NAME");
					if (imageID != null) {
						imageID = imageID.trim();
						try {
							GIObject giObj = manager.getImage(imageID);
							imageName = giObj.getmName();
							imageDescription = giObj.getmDescription();
						} catch (SQLException sqlException) {
							throw sqlException;
						} catch (Exception e) {

							throw new Exception("Invalid image id '" + imageID + "' specified.");
						}
						int totallength = imageName.length() + versionNameParam.length();
						if (totallength > 60) {
							mErrorPrintStream.println(
									"The total length of image and version name cannot be greater than 60 characters.Please change accordingly");
							return false;
						}						
					} else {
						imageName = getMandatoryInputFileParameter("IMAGE_NAME");
						// The name search may return loose matches, so only a case-insensitive
						// exact match is treated as a duplicate name.
						List<GIObject> simages = manager.searchImage(imageName, null, null, null, 0, null);
						if (simages != null) {
							Iterator iterator = simages.iterator();
							while (iterator.hasNext()) {
								GIObject img = (GIObject) iterator.next();
								if (imageName.equalsIgnoreCase(img.getmName())) {
									mErrorPrintStream
											.println("A gold image with the name[" + imageName
													+ "] already exists.Please use another name or use deleteImage to delete the existing image.");
									return false;
								}
							}
						}
						int totallength = imageName.length() + versionNameParam.length();
						if (totallength > 60) {
							mErrorPrintStream.println("The total length of image name[" + imageName
									+ "] and version name[" + versionNameParam
									+ "] cannot be greater than 60 characters.Please change accordingly.");
							return false;
						}
						imageDescription = getMandatoryInputFileParameter("IMAGE_DESCRIPTION");
						// A new image takes its target type, version and platform from the
						// reference home; the cluster flag forces the type to "cluster" whatever
						// the stored target type is.
						GIObject giobj = new GIObject("", imageName, imageDescription, "SWLIB",
								(isCRS ? "cluster" : targetProeprtiesMap.get("image_target_type")),
								targetProeprtiesMap.get("version"), targetProeprtiesMap.get("platform_id"), user,
								folder,
								getFormattedDateCurrentDate(), getFormattedDateCurrentDate(), user,
								targetProeprtiesMap.get("platform_name"), "NONE", "0", "DATA_CONTENT",
								"", "");
						// The profile location and create source are recorded against the id just
						// returned, so these properties must come after createImage.
						imageID = manager.createImage(giobj);
						manager.addImageProperty(imageID, GIPropEnum.IMAGE_PROFILE_LOCATION, imageSwlibLocation);
						manager.addImageProperty(imageID, GIPropEnum.IMAGE_CREATE_SOURCE, "CLOUD");

					}

					ConfigData data = configuration.getConfigData();
					setStringValueToDPVariable(data, "REFERENCE_DATABASE", referenceTargetName, false);
					setStringValueToDPVariable(data, "REFERENCE_DATABASE_TYPE", "oracle_home", false);
					// Cluster and database images fill separate variable sets; the entity name is
					// the image name and version name joined by " - ".
					if (isCRS) {
						setStringValueToDPVariable(data, "GI_GOLD_IMAGE_TYPE", "GOLD_IMAGE", false);
						setStringValueToDPVariable(data, "GI_GOLD_IMAGE_ENTITY_NAME",
								imageName + " - " + versionName, true);
						setStringValueToDPVariable(data, "GI_GOLD_IMAGE_ID", imageID, true);

					} else {

						setStringValueToDPVariable(data, "DATABASE_GOLD_IMAGE_TYPE", "GOLD_IMAGE", false);
						setStringValueToDPVariable(data, "DB_GOLD_IMAGE_ENTITY_NAME",
								imageName + " - " + versionName, true);
						setStringValueToDPVariable(data, "DB_GOLD_IMAGE_ID", imageID, true);
					}

					// The data content variables are always set to empty strings, so this command
					// never carries data content.
					setStringValueToDPVariable(data, "DATA_CONTENT", "", false);
					setStringValueToDPVariable(data, "DATA_CONTENT_MODE", "", false);
					setStringValueToDPVariable(data, "CREATE_DATA_OPTION", "", false);
					setStringValueToDPVariable(data, "REF_HOST_CREDENTIALS", referenceHostCreds,
							false);
					setStringValueToDPVariable(data, "REF_GI_CREDENTIALS", referenceGiCreds,
							false);
					setStringValueToDPVariable(data, "PROFILE_NAME", imageName + " - Profile", false);
					setStringValueToDPVariable(data, "PROFILE_DESC", imageDescription, false);
					setStringValueToDPVariable(data, "PROFILE_LOCATION", imageSwlibLocation, false);
					setStringValueToDPVariable(data, "PROFILE_VERSION", version, false);
					setStringValueToDPVariable(data, "PROFILE_VENDOR", "Oracle", false);
					setStringValueToDPVariable(data, "PROFILE_NOTES", imageNotes, true);
					setStringValueToDPVariable(data, "WORKING_DIRECTORY", workDir, true);
					setStringValueToDPVariable(data, "STORAGE_TYPE_FOR_SOFTWARE", storageType, true);
					setStringValueToDPVariable(data, "STORAGE_NAME_FOR_SOFTWARE", storageName, true);
					setStringValueToDPVariable(data, "PROFILE_IMAGE_VERSION", versionName, true);
					setStringValueToDPVariable(data, "REF_HOST_ROOT_CREDENTIALS", rootCred,
							false);
					setStringValueToDPVariable(data, "PATCH_LIST", finalPatchList, false);
					setStringValueToDPVariable(data, "DEST_HOME_LOCATION", destHomeLoc, false);
					setStringValueToDPVariable(data, "REQUEST_TYPE", requestType, false);
					setStringValueToDPVariable(data, "DESTN_SAME_AS_SRC", destSameAsSrc, false);
					setStringValueToDPVariable(data, "DESTN_HOST", destHost, false);
					setStringValueToDPVariable(data, "IMAGE_ID", imageID, false);
					setStringValueToDPVariable(data, "ORACLE_BASE_LOC", oraBaseLoc, false);
					setStringValueToDPVariable(data, "INVENTORY_GROUP", oinstallgrp, false);
					setStringValueToDPVariable(data, "ASM_DBA_GROUP", asmdbaGrp, false);
					setStringValueToDPVariable(data, "OSBACKUP_DBA_GROUP", osBkpdbaGrp, false);
					setStringValueToDPVariable(data, "DATABASE_ADMIN_GROUP", osdbaGrp, false);
					setStringValueToDPVariable(data, "DATABASE_OPER_GROUP", osoperdbaGrp, false);
					setStringValueToDPVariable(data, "OSDG_DBA_GROUP", osDgdbagrp, false);
					setStringValueToDPVariable(data, "OSKEYMGMT_GROUP", oskmdbagrp, false);
					setStringValueToDPVariable(data, "ASM_INSTANC_DBA_GROUP", asminstancedbagroup,
							false);
					setStringValueToDPVariable(data, "PROV_TYPE", provType, false);
					setStringValueToDPVariable(data, "VERSION_ID", mVersionId, false);
					setStringValueToDPVariable(data, "CLEANUP_DESTN_HOME", cleanupDestHome, false);
					setStringValueToDPVariable(data, "WINDOWS_SEC_CREDENTIALS", windowsCreds, false);
					setStringValueToDPVariable(data, "IGNORE_ACTIVFILE_EXECUTABLES_CHECK",
							checkExecutables, false);
					setStringValueToDPVariable(data, "DB_EXCLUDE_FILE_LIST", dbExcludeFileList, false);
					setStringValueToDPVariable(data, "GI_EXCLUDE_FILE_LIST", giExcludeFileList, false);
					// Any validation failure above returns false after printing a message; success
					// means every procedure variable has been set.
					return true;

				} catch (IOException e) {
					throw new Exception("Error in creating image profile. Invalid input file. Check OMS logs for more details.",
						e);
				} catch (SQLException e) {
					throw new Exception("Unable to create the gold image.\n" + e.getMessage(), e);
				} catch (LockedVariableException e) {
					throw new Exception("Unable to create the gold image.\n" + e.getMessage(), e);
				}
				
		}else
			throw new Exception("Error in creating image profile. Input file is missing from the command line.");
	}
	
	  /**
	   * Returns the Oracle base of an oracle_home on the given host that has an oracle.rdbms
	   * component, or null when there is none. If several distinct values exist, the last row read
	   * is kept.
	   */
	  private String getOrabase(String hostName) { 
		  String get_ora_base =
		  "SELECT  distinct oracle_base    \n"+
		  "\t\t   FROM mgmt$target_properties prop,     \n" + 
		  "\t\t     MGMT$ARU_PLATFORMS platforms,     \n" + 
		  "\t\t     mgmt$oh_component ohcomp,     \n" + 
		  "\t\t     mgmt$oh_home_info info,     \n" + 
		  "\t\t     mgmt$oh_clone_properties cloneprop     \n" + 
		  "\t\t   WHERE  prop.target_type        = 'oracle_home' \n" +
		  "           and cloneprop.host_name=?  \n"+      
		  "\t\t   AND ohcomp.target_name      = prop.target_name     \n" + 
		  "\t\t   AND info.target_guid        = prop.target_guid     \n" + 
		  "\t\t   AND ohcomp.component_name   = 'oracle.rdbms'     \n" + 
		  "\t\t   AND prop.property_name      = 'ARU_ID'     \n" + 
		  "\t\t   AND prop.property_value     = platforms.platform_id     \n" + 
		  "\t\t   AND cloneprop.property_name = 'ORACLE_BASE'\n" + 
		  "\t\t   AND cloneprop.target_guid   = prop.target_guid ";
		  Connection conn = null; PreparedStatement stmt = null; ResultSet rset =
		  null; String oraBase = null;
		  
		  // The connection belongs to the execution context and is not closed here; only the
		  // statement and result set are released.
		  try{			  
		  conn = EMExecutionContext.getExecutionContext().getConnection(); stmt =
		  conn.prepareStatement(get_ora_base); stmt.setString(1, hostName);
		  rset = stmt.executeQuery();
		  while (rset.next()) {
		  oraBase = rset.getString(1);
		  } 
		  }catch(SQLException e){
		  // on a query failure the value found so far is returned
		  return oraBase;
		  }finally{ 
			  JDBCUtil.close(stmt, rset); } 
		  return oraBase;
		  
		  
		  }
	 
	
	/**
	 * Looks up version, platform and cluster details for an oracle_home target. It fails when
	 * nothing is found, so callers always get the keys version, platform_id, platform_name, is_crs
	 * and image_target_type.
	 */
	private Map<String, String> getTargetProperties(String targetName) throws Exception {
		Map<String, String> targetProeprtiesMap = new HashMap<String, String>();
		String query = "" +
		"  SELECT prop.property_value platform_id,\n" +
		"    ohcomp.version,\n" +
		"    platforms.platform_name,\n" +
		"    info.is_crs,\n" +
		"    cloneprop.property_value CLUSTER_NODES\n" +
		"  FROM mgmt$target_properties prop,\n" +
		"    MGMT$ARU_PLATFORMS platforms,\n" +
		"    mgmt$oh_component ohcomp,\n" +
		"    mgmt$oh_home_info info,\n" +
		"    mgmt$oh_clone_properties cloneprop\n" +
		"  WHERE prop.target_name      = ?\n" +
		"  AND prop.target_type        = 'oracle_home'\n" +
		"  AND ohcomp.target_name      = prop.target_name\n" +
		"  AND info.target_guid        = prop.target_guid\n" +
		"  AND ohcomp.component_name   = 'oracle.rdbms'\n" +
		"  AND prop.property_name      = 'ARU_ID'\n" +
		"  AND prop.property_value     = platforms.platform_id\n" +
		"  AND cloneprop.property_name = 'CLUSTER_NODES'\n" +
		"  AND cloneprop.target_guid   = prop.target_guid";

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(query);
			stmt.setString(1, targetName);
			rset = stmt.executeQuery();
			// If several rows match, each overwrites the map entries, so the last row wins.
			while (rset.next()) {
				targetProeprtiesMap.put("version", rset.getString("version"));
				targetProeprtiesMap.put("platform_id", rset.getString("platform_id"));
				targetProeprtiesMap.put("platform_name", rset.getString("platform_name"));
				targetProeprtiesMap.put("is_crs", String.valueOf(rset.getBoolean("is_crs")));
				String clusterNodes = rset.getString("CLUSTER_NODES");
				String imageTargetType = null;
				if (rset.getBoolean("is_crs")) {
					imageTargetType = "cluster";
				} else {
					// an empty node list means a single instance home
					if ("{}".equals(clusterNodes)) {
						imageTargetType = "oracle_database";
					} else {
						imageTargetType = "rac_database";
					}
				}
				targetProeprtiesMap.put("image_target_type", imageTargetType);
			}
		} catch (SQLException e) {
			throw new Exception("Unable to fetch the oracle home version and platform .\n" + e.getMessage(), e);
		} finally {
			JDBCUtil.close(stmt, rset);
		}

		// An empty map means no row matched the joins, for example because of a wrong target name
		// or missing collected properties, and this is reported as an error rather than returned.
		if (targetProeprtiesMap.size() == 0) {
			throw new Exception(
					"Unable to fetch the oracle home version and platform.\nPlease verify that the oracle home target name is passed correctly or the oracle home collection are happened properly.\n");
		}
		return targetProeprtiesMap;
	}
}
