package oracle.sysman.dbprov.gis.emcli.verbs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.exp.GISException;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Command-line verb for gold images: creates and lists images, lists an image's subscriptions,
 * shows versions and submits maintenance windows. Every handler reports problems on the print
 * streams and in the OMS log, and never throws to the caller.
 */
public class GIMangerVerb extends GIAbstractVerb implements OptionConstants, Verb {
	private GIManager mGIManager = null;
	private GIMaintenanceWindowManager mGIMaintenanceWindowManager = null;
	private static final Logger s_log = Logger.getLogger(GIMangerVerb.class);
	/**
	 * Set again on every lookup from the execution context. Only the statement and result set are
	 * closed here; the connection itself is left open.
	 */
	private Connection conn = null;
	/**
	 * Width passed to TablePrinter for every table this verb prints.
	 */
	private Integer tableLength = 160;

	/**
	 * findTargetGuid method takes target name and type; and returns the matching target GUID.
	 * 
	 * @param targetName name of the target
	 * @param targetType type of the target
	 * @return target GUID, or empty string if none found or on error
	 */
	String findTargetGuid(String targetName, String targetType) {
		String targetGuid = "";
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String query = "select t.target_guid from Mgmt$target t where t.Target_Name=? and t.Target_Type=?";
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(query);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rset = stmt.executeQuery();
			// If a name/type pair matched more than one row, the last row read would be kept. No
			// match leaves the "" set above.
			while (rset.next()) {
				targetGuid = rset.getString(1);
			}
		} catch (Exception e) {
			s_log.severe("Error in findTargetGuid method:", new Object[] { e.getMessage() });
			mOutPrintStream.println("Error occured. Check the OMS log for details");
			// Errors give the same "" as a missing target, so callers cannot tell the two apart.
			return "";
		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return targetGuid;
	}

	/**
	 * findJobId method takes target GUID; and returns the job ID of the most recently created
	 * maintenance window the target belongs to.
	 * 
	 * @param targetGuid GUID of the target
	 * @return job ID, or empty string if none found or on error
	 */
	String findJobId(String targetGuid) {
		String jobId = "";
		PreparedStatement stmt = null;
		ResultSet rset = null;
		// The inner query picks the newest maintenance window, by DATE_CREATED, among all the
		// windows that list this target. The outer query then returns the job IDs of every target
		// in that window, not only this one. If two windows share the newest date, the "="
		// subquery returns more than one row and the query fails, which ends up in the catch below
		// and gives "".
		String query = "SELECT job_id  FROM DB_GI_TGT_MAINT_WINDOW_TGTS  WHERE MAINT_WINDOW_ID =   (SELECT id   FROM DB_GI_TGT_MAINT_WINDOW_DEF   WHERE ID IN     (SELECT MAINT_WINDOW_ID     FROM DB_GI_TGT_MAINT_WINDOW_TGTS     WHERE target_guid = ?     )   AND DATE_CREATED =     (SELECT MAX(DATE_CREATED)     FROM DB_GI_TGT_MAINT_WINDOW_DEF     WHERE ID IN        (SELECT MAINT_WINDOW_ID       FROM DB_GI_TGT_MAINT_WINDOW_TGTS       WHERE target_guid = ?       )     )   )";
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			stmt = conn.prepareStatement(query);
			stmt.setString(1, targetGuid);
			stmt.setString(2, targetGuid);
			rset = stmt.executeQuery();
			// When several rows come back, the last one read wins. The row order is not fixed by
			// the query.
			while (rset.next()) {
				jobId = rset.getString(1);
			}
		} catch (Exception e) {
			s_log.severe("Error in findJobId method:", new Object[] { e.getMessage() });
			mOutPrintStream.println("Error occured. Check the OMS log for details");
			return "";
		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return jobId;
	}

	/**
	 * deploySoftware method takes maintenance_window_id; and submits the maintenance.
	 * 
	 * @param parsedArgs list which contains arguments provided by user
	 * @return none
	 */
	
	private void deploySoftware(List<EMCLIVerbArgumentDefinition> parsedArgs) {
		try
		{
			String maintenance_window_id = getArgValue(parsedArgs, "maintenance_window_id");	
			// The two null arguments are passed through as is. The returned execution GUID is only
			// printed, not checked.
			String executionGUID = mGIMaintenanceWindowManager.submitMaintenanceAction(maintenance_window_id, null, null);
			mOutPrintStream.println("Maintenance submitted successfully. Execution GUID=" + executionGUID);	
		}
		catch(Exception e)
		{
			mErrorPrintStream.println("Unable to submit deployment, check the OMS log for details");
			s_log.severe("Unable to submit deployment, check the OMS log for details", new Object[] { e.getMessage() });
		}
	}

	/**
	 * CreateImage method takes all arguments required for creating image; and creates the image.
	 * 
	 * @param parsedArgs list which contains arguments provided by user
	 * @return true if the image was created, false otherwise
	 */
	
	private boolean createImage(List<EMCLIVerbArgumentDefinition> parsedArgs) {
		String image_name = getArgValue(parsedArgs, "image_name");
		String description = getArgValue(parsedArgs, "description");
		String type = getArgValue(parsedArgs, "type");
		String target_type = getArgValue(parsedArgs, "target_type");
		String version = getArgValue(parsedArgs, "version");
		String platform_id = getArgValue(parsedArgs, "platform_id");
		String status = getArgValue(parsedArgs, "status");
		String platform_name = null;

		try {
			Connection con = EMExecutionContext.getExecutionContext().getConnection();
			platform_name = getPlatformByID(con, platform_id);
		} catch (SQLException e) {
			mErrorPrintStream.println("Unable to get platform name");
			s_log.severe("Unable to get platform name. SQL exception at getPlatformByID", new Object[0]);
			return false;
		}

		// "unknown" from getPlatformByID is treated the same as a missing platform.
		if (platform_name == null || platform_name.equalsIgnoreCase("unknown")) {
			mErrorPrintStream.println("Platform id not found");
			s_log.severe("Platform id not found", new Object[0]);
			return false;
		}

		// The version is checked against the "db_maintenance" category before anything is written.
		// An invalid version stops the call with no image created.
		if (!checkDbVersion("db_maintenance", version)) {
			mErrorPrintStream.println("Invalid Database version has been passed");
			s_log.severe("Invalid version", new Object[0]);
			return false;
		}
		try {
			// The GIObject is built from positional arguments. The empty first argument takes the
			// place of the image ID, which createImage returns. The current date is passed twice,
			// presumably once for creation and once for last modification. The owner is mUserName
			// and also appears again later in the list. The remaining fixed values are "NONE",
			// "0", "GOLD_IMAGE" and empty strings.
			String imageId = mGIManager.createImage(new GIObject("", image_name, description, type, target_type, version, platform_id, mUserName,
					status, getFormattedDateCurrentDate(), getFormattedDateCurrentDate(), mUserName, platform_name, "NONE", "0", "GOLD_IMAGE", "",""));
			// Tagging the image source as CLOUD is what lets getImages list this image later. If
			// this call fails after createImage succeeds, the image still exists but getImages
			// will not show it.
			mGIManager.addImageProperty(imageId, GIPropEnum.IMAGE_CREATE_SOURCE,"CLOUD");
			mOutPrintStream.println("Image '" + image_name + "' created successfully. The corresponding image ID is:" + imageId);
			return true;
		} catch (SQLException e) {
			mErrorPrintStream.println("Error in creating image '" + image_name + "'. Check OMS logs for more details.");
			s_log.severe("Error in creating image '" + image_name + "'. Check OMS logs for more details.", new Object[] { e.getMessage() });
			return false;
		} catch (GISException e) {
			mErrorPrintStream.println("Error in creating image '" + image_name + "'. Reason: "+e.getMessage());
			s_log.severe("Error in creating image '" + image_name + "'. Check OMS logs for more details.", new Object[] { e.getMessage() });
			return false;
		}
	}

	/**
	 * getImageSubscriptions method takes all arguments required for listing image subscriptions; and searches for the result and displays them accordingly.
	 * 
	 * @param parsedArgs list which contains arguments provided by user
	 * @return true if the subscriptions were retrieved, false otherwise
	 */
	
	private boolean getImageSubscriptions(List<EMCLIVerbArgumentDefinition> parsedArgs) {
		List<String> colHeaders = new ArrayList<String>();
		List<Integer> colMaxWidth = new ArrayList<Integer>();
		boolean printTable = true;
		colHeaders.add("Target Name");
		colHeaders.add("Target Type");
		colHeaders.add("Version Name");
		colHeaders.add("Date Subscribed");
		LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();
		LinkedList<String> columnTargetName = new LinkedList<String>();
		LinkedList<String> columnTargetType = new LinkedList<String>();
		LinkedList<String> columnDate1 = new LinkedList<String>();
		LinkedList<String> columnFiller1 = new LinkedList<String>();
		LinkedList<String> columnVersionId = new LinkedList<String>();
		LinkedList<String> columnVersionName = new LinkedList<String>();
		LinkedList<String> columnParentTargetName = new LinkedList<String>();
		LinkedList<String> columnParentTargetType = new LinkedList<String>();
		LinkedList<String> columnDate = new LinkedList<String>();
		try {
			
			String image_id = getArgValue(parsedArgs, "image_id");
			// checkValidImageId prints its own error, so this returns without printing anything
			// more.
			if(!checkValidImageId(image_id))
				return false;
			List<GISubscriptionObject> subscriptionList = mGIManager.getImageSubscriptions(image_id);
			PreparedStatement stmt = null;
			ResultSet rs = null;
			// An empty list only turns off printing and the method still returns true. A null list
			// skips this branch's effect and then fails in the loop below, which lands in the
			// outer catch.
			if (subscriptionList == null || subscriptionList.size() == 0) {
				mOutPrintStream.println("No subscriptions are found for image ID: " + image_id);
				printTable = false;
			}
			for (GISubscriptionObject subsObj : subscriptionList) {
				String targetName = null;
				String targetType = null;
				String parentTargetName = null;
				String parentTargetType = null;
				String versionName = null;
				String subsObjVersionId = null;
				String subsObjSubscriptionDate = null;
				// Matches a literal "null" text value, case-insensitively, as well as a real null.
				String NULL_STRING = "null";

				try {
					// One lookup for the target, one for the parent target and one for the version
					// name, each run for every subscription. Each statement is closed before the
					// next one is prepared, so only one is ever open at a time.
					stmt = mConnection.prepareStatement("SELECT TARGET_NAME, TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=?");
					stmt.setString(1, subsObj.getmTargetGuid());
					rs = stmt.executeQuery();
					while (rs.next()) {
						targetName = rs.getString(1);
						targetType = rs.getString(2);
					}
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
					stmt = mConnection.prepareStatement("SELECT TARGET_NAME, TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=?");
					stmt.setString(1, subsObj.getmParentGuid());
					rs = stmt.executeQuery();

					while (rs.next()) {
						parentTargetName = rs.getString(1);
						parentTargetType = rs.getString(2);
					}
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
					stmt = mConnection.prepareStatement("SELECT NAME FROM DB_GI_VERSIONS WHERE ID=?");
					stmt.setString(1, subsObj.getmVersionId());

					rs = stmt.executeQuery();
					while (rs.next()) {
						versionName = rs.getString(1);
					}
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
					if (targetName == null || NULL_STRING.equalsIgnoreCase(targetName)) {
						targetName = "No Data";
					}
					if (targetType == null || NULL_STRING.equalsIgnoreCase(targetType)) {
						targetType = "No Data";
					}
					if (parentTargetName == null || NULL_STRING.equalsIgnoreCase(parentTargetName)) {
						parentTargetName = "No Data";
					}
					if (parentTargetType == null || NULL_STRING.equalsIgnoreCase(parentTargetType)) {
						parentTargetType = "No Data";
					}
					subsObjVersionId = subsObj.getmVersionId();
					if (subsObjVersionId == null || NULL_STRING.equalsIgnoreCase(subsObjVersionId)) {
						subsObjVersionId = "No Data";
					}
					subsObjSubscriptionDate = subsObj.getmSubscriptionDate();
					if (subsObjSubscriptionDate == null || NULL_STRING.equalsIgnoreCase(subsObjSubscriptionDate)) {
						subsObjSubscriptionDate = "No Data";
					}
					if (versionName == null || NULL_STRING.equalsIgnoreCase(versionName)) {
						versionName = "No Data";
					}
					columnTargetName.add(targetName);
					columnTargetType.add(targetType);
					columnParentTargetName.add(parentTargetName);
					columnParentTargetType.add(parentTargetType);
					columnVersionId.add(subsObjVersionId);
					columnVersionName.add(versionName);
					columnDate.add(subsObjSubscriptionDate);
				} catch (SQLException e) {
				} finally {
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
				}
			}
		
			// Only these four columns are printed. The parent target and version ID values are
			// collected but never added to the table.
			table.put("Target Name", columnTargetName);
			table.put("Target Type", columnTargetType);
			table.put("Version Name", columnVersionName);
			table.put("Date Subscribed", columnDate);
			if (printTable) {
				TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);
			}
			return true;
		} catch (Exception e) {
			mErrorPrintStream.println("Error in retrieving search results. Check OMS logs for more details.");
			s_log.severe("Error in retrieving search results. Check OMS logs for more details", new Object[] { e.getMessage() });
			return false;
		}

	}

	/**
	 * SearchImage method takes all arguments required for search; and searches for the result and displays them accordingly.
	 * 
	 * @param parsedArgs list which contains arguments provided by user
	 * @return true if the search completed, false otherwise
	 */
	
	private boolean searchImage(List<EMCLIVerbArgumentDefinition> parsedArgs) {
		List<String> colHeaders = new ArrayList<String>();
		List<Integer> colMaxWidth = new ArrayList<Integer>();
		boolean printTable = true;
		boolean detailedTable=Boolean.valueOf(getArgValue(parsedArgs, "detail"));

		LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();
		LinkedList<String> columnID = new LinkedList<String>();
		LinkedList<String> columnName = new LinkedList<String>();
		LinkedList<String> columnDesc = new LinkedList<String>();
		LinkedList<String> columnVersion = new LinkedList<String>();
		LinkedList<String> columnPlatform = new LinkedList<String>();
		LinkedList<String> columnDate = new LinkedList<String>();
		LinkedList<String> columnOwner = new LinkedList<String>();
		LinkedList<String> columnLast = new LinkedList<String>();
		try {
			String name_pattern = getArgValue(parsedArgs, "name_pattern");
			String version_pattern = getArgValue(parsedArgs, "version_pattern");
			String description_pattern = getArgValue(parsedArgs, "description_pattern");
			String owner = getArgValue(parsedArgs, "owner");
			String target_type = getArgValue(parsedArgs, "target_type");
			// A missing or non-numeric platform_id leaves 0 here. That 0 is passed to searchImage
			// as is.
			int platform_id = 0;
			try{
				platform_id = Integer.parseInt(getArgValue(parsedArgs, "platform_id"));
			}catch(NumberFormatException e){
				// platform_id stays 0 when not given or not a number
			}
			
			List<GIObject> imageList = mGIManager.searchImage(name_pattern, version_pattern, description_pattern, owner, platform_id, target_type);
			// An empty result prints a message but still reaches the table code. With no
			// columnName option the headers are still put into the map, so TablePrinter is called
			// with empty columns.
			if (imageList == null || imageList.size() == 0) {
				mOutPrintStream.println("No images were found");
				printTable = false;
			}
			for (GIObject giObject : imageList) {
				columnID.add(giObject.getmId());
				columnName.add(giObject.getmName());
				columnDesc.add(giObject.getmDescription());
				columnVersion.add(giObject.getmVersion());
				columnPlatform.add(giObject.getmPlatformName());
				columnDate.add(giObject.getmDateCreated());
				columnOwner.add(giObject.getmOwner());
				columnLast.add(giObject.getmLastModifiedBy());
			}


			String columnNameRequired = getArgValue(parsedArgs, "columnName");

			// The names asked for in columnName are matched exactly, after splitting on ",". The
			// printed order is fixed by the order of these checks, not by the order the user wrote
			// them. Unknown names are ignored, and if none match, nothing is printed.
			if (!isNullOrEmpty(columnNameRequired)) {
				List<String> columnsReq = explodeString(columnNameRequired, ",");

				if (columnsReq.contains("image_id"))
					table.put("Image Id", columnID);
				if (columnsReq.contains("image_name"))
					table.put("Image Name", columnName);
				if (columnsReq.contains("image_version"))
					table.put("Version", columnVersion);
				if (columnsReq.contains("image_description"))
					table.put("Description", columnDesc);
			} else {
				table.put("Image Id", columnID);
				table.put("Image Name", columnName);
				table.put("Description", columnDesc);
				table.put("Version", columnVersion);
				if(detailedTable)
				table.put("Platform Name", columnPlatform);
				table.put("Creation Date", columnDate);
				table.put("Owner", columnOwner);
				if(detailedTable)
				table.put("Modified By", columnLast);
			}

			if (table != null && table.size() != 0)
				TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);

			return true;
		} catch (Exception e) {
			mErrorPrintStream.println("Error in retrieving search results. Check OMS logs for more details.");
			s_log.severe("Error in retrieving search results. Check OMS logs for more details", new Object[] { e.getMessage() });
			return false;
		}

	}

	/**
	 * getImages method takes all arguments required for listing images; and lists them accordingly.
	 * 
	 * @param parsedArgs list which contains arguments provided by user
	 * @return true if images were listed, false otherwise
	 */
	
	private boolean getImages(List<EMCLIVerbArgumentDefinition> parsedArgs) {
		List<String> colHeaders = new ArrayList<String>();
		List<Integer> colMaxWidth = new ArrayList<Integer>();
		LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();
		LinkedList<String> columnID = new LinkedList<String>();
		LinkedList<String> columnName = new LinkedList<String>();
		LinkedList<String> columnDesc = new LinkedList<String>();
		LinkedList<String> columnVersion = new LinkedList<String>();
		LinkedList<String> columnPlatform = new LinkedList<String>();
		LinkedList<String> columnDate = new LinkedList<String>();
		LinkedList<String> columnOwner = new LinkedList<String>();
		LinkedList<String> columnLast = new LinkedList<String>();
		LinkedList<String> columnStatus= new LinkedList<String>();
		boolean printTable = true;
		boolean detailedTable=Boolean.valueOf(getArgValue(parsedArgs, "detail"));
		String columnNameRequired = getArgValue(parsedArgs, "columnName");
		// This decides whether images of every status are listed. When it is true, the Status
		// column is added below and the image list comes from getAllImages.
		boolean getAllImagesoptn=checkGetAllImages(parsedArgs);
		
		try {
			List<GIObject> imageList=new ArrayList<GIObject>();
			if(getAllImagesoptn)
				imageList= mGIManager.getAllImages();
			else
				imageList = mGIManager.getImages();
			if (imageList == null || imageList.size() == 0) {
				mOutPrintStream.println("No images were found");
				printTable = false;
				// Finding no images returns false here. searchImage, by contrast, returns true
				// when it finds nothing.
				return false;
			}
			for (GIObject giObject : imageList) {
				// This makes one property lookup per image. Only images tagged CLOUD when created,
				// as createImage does, are listed.
				String imgSrc=mGIManager.getImagePropertyValue(giObject.getmId(), GIPropEnum.IMAGE_CREATE_SOURCE);
				if(imgSrc!=null && (imgSrc.equalsIgnoreCase("CLOUD"))){
				columnID.add(giObject.getmId());
				columnName.add(giObject.getmName());
				columnDesc.add(giObject.getmDescription());
				columnVersion.add(giObject.getmVersion());
				columnPlatform.add(giObject.getmPlatformName());
				columnDate.add(giObject.getmDateCreated());
				columnOwner.add(giObject.getmOwner());
				columnLast.add(giObject.getmLastModifiedBy());
				columnStatus.add(giObject.getmStatus());
				}
			}

			// This covers the case where images exist but none of them has the CLOUD source.
			if (columnID == null || columnID.size() == 0) {
				mOutPrintStream.println("No images were found");
				printTable = false;
				return false;
			}
			if (!isNullOrEmpty(columnNameRequired)) {
				List<String> columnsReq = explodeString(columnNameRequired, ",");

				if (columnsReq.contains("image_id"))
					table.put("Image Id", columnID);
				if (columnsReq.contains("image_name"))
					table.put("Image Name", columnName);
				if (columnsReq.contains("image_version"))
					table.put("Version", columnVersion);
				if (columnsReq.contains("image_description"))
					table.put("Description", columnDesc);
			} else {
				table.put("Image Id", columnID);
				table.put("Image Name", columnName);
				table.put("Description", columnDesc);
				table.put("Version", columnVersion);
				if(detailedTable)
				table.put("Platform Name", columnPlatform);
				table.put("Creation Date", columnDate);
				table.put("Owner", columnOwner);
				if(detailedTable)
				table.put("Modified By", columnLast);
				if(getAllImagesoptn)
					table.put("Status", columnStatus);
			}

			if (table != null && table.size() != 0)
				TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);

			return true;
		} catch (SQLException e) {
			mErrorPrintStream.println("Error in retrieving image list. Check OMS logs for more details.");
			s_log.severe("Error in retrieving image list. Check OMS logs for more details", new Object[] { e.getMessage() });
			return false;
		}

	}

	/**
	 * getVersion method takes version ID; and searches for the version and displays it accordingly.
	 * 
	 * @param versionId ID of the version
	 * @return true if the version was found, false otherwise
	 */
	
	private boolean getVersion(String versionId) {
		List<String> colHeaders = new ArrayList<String>();
		List<Integer> colMaxWidth = new ArrayList<Integer>();
		LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();
		LinkedList<String> columnID = new LinkedList<String>();
		LinkedList<String> columnName = new LinkedList<String>();
		LinkedList<String> columnVersion = new LinkedList<String>();
		LinkedList<String> columnDate = new LinkedList<String>();
		LinkedList<String> columnExternal = new LinkedList<String>();
		boolean printTable = true;

		try {
			GIVersionObject giObject = mGIManager.getVersion(versionId);
			if (giObject == null) {
				mOutPrintStream.println("Version not found");
				printTable = false;
				return false;
			}
			columnID.add(giObject.getmImageId());
			columnName.add(giObject.getmName());
			columnVersion.add(giObject.getmVersionId());
			columnDate.add(giObject.getmDateCreated());
			columnExternal.add(giObject.getmExternalId());
			table.put("Image Id", columnID);
			table.put("Version Name", columnName);
			table.put("Version", columnVersion);
			table.put("Creation Date", columnDate);
			table.put("External ID", columnExternal);
			// The table is always non-empty at this point, so this always prints one row.
			if (table != null && table.size() != 0)
				TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);

			return true;
		} catch (SQLException e) {
			mErrorPrintStream.println("Error in retrieving image list. Check OMS logs for more details.");
			s_log.severe("Error in retrieving image list. Check OMS logs for more details", new Object[] { e.getMessage() });
			return false;
		}

	}

    /**
	 * checkValidImageId method takes image id; and checks if the valid image is provided by user.
	 * 
	 * @param imageId image ID as string
	 * @return boolean
	 */
	private boolean checkValidImageId(String imageId) {
		boolean imageExists = false;

		try {
			List<GIObject> imageList = mGIManager.getAllImages();
			// A null list is not covered here. The loop below then throws a NullPointerException,
			// which the SQLException catch does not handle.
			if (imageList == null || imageList.size() == 0) {
				imageExists = false;				
			}
			for (GIObject giObject : imageList) {
				// The comparison ignores case. The whole list is scanned even after a match is
				// found.
				if (imageId.equalsIgnoreCase(giObject.getmId())) {
					imageExists = true;	
				}
			}
		} catch (SQLException e) {
			mErrorPrintStream.println("Error in retrieving image list. Check OMS logs for more details.");
			s_log.severe("Error in retrieving image list. Check OMS logs for more details", new Object[] { e.getMessage() });
			return false;
		}
		// Both a missing image and an empty list end here with an error message and false.
		if (!imageExists){
			mErrorPrintStream.println("Unable to find the image ID: "+imageId);
				return false;
			}
		return true;
	}	/**
	 * isValidVersion method takes version id; and checks if the valid version is provided by user.
	 * 
	 * @param versionId version ID as string
	 * @return boolean
	 */
	
	private boolean isValidVersion(String versionId) {
		boolean versionExists = false;

		try {
			GIVersionObject giObject = mGIManager.getVersion(versionId);
			if (giObject != null) {
				return true;
			}
			// This message goes to the output stream, while lookup errors go to the error stream.
			// The error text mentions the image list even though this checks a single version.
			mOutPrintStream.println("Version not found");
			return false;
		} catch (SQLException e) {
			mErrorPrintStream.println("Error in retrieving image list. Check OMS logs for more details.");
			s_log.severe("Error in retrieving image list. Check OMS logs for more details", new Object[] { e.getMessage() });
			return false;
		}

	}
	
	
}
