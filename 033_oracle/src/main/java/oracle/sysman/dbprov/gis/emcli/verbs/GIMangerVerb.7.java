package oracle.sysman.dbprov.gis.emcli.verbs;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import oracle.sysman.dbprov.gis.emcli.GIVerbsUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.util.logging.Logger;

public class GIMangerVerb extends GIAbstractVerb implements OptionConstants,
		Verb {

	private GIManager mGIManager = null;

	private static final Logger s_log = Logger.getLogger(GIMangerVerb.class);

	/**
	 * Width passed to TablePrinter for every table this verb prints, e.g. 160 for nine
	 * subscription columns.
	 */
	private Integer tableLength = 160;
	
	/**
	 * Delete a version that is not in CURRENT status.
	 * 
	 * @param args
	 * @return
	 */
	private boolean deleteVersion(List<EMCLIVerbArgumentDefinition> args) {
		String versionId = getArgValue(args, "version_id");
		boolean reportOnly = Boolean.valueOf(getArgValue(args, "reportOnly"))
				.booleanValue();
		// force is read but never used when deleting a version.
		@SuppressWarnings("unused")
		boolean force = Boolean.valueOf(getArgValue(args, "force"))
				.booleanValue();
		
		/* Check if the version ID entered is valid or not */
		if (!isValidVersion(versionId))
			return false;

		try {
			GIVersionObject giObject = mGIManager.getVersion(versionId);

			if (giObject != null) {
				// Only a version in CURRENT status is refused here. If getVersion returns null,
				// the method goes on to print the version and delete it.
				if (giObject.getmStatus().equals(GIVersionObject.CURRENT)) {
					mErrorPrintStream
							.println("The Version ID '"
									+ versionId
									+ "' is in CURRENT status. Delete version with CURRENT status is not permitted.");
					s_log.severe(
							"The Version ID '"
									+ versionId
									+ "' is in CURRENT status. Delete version with CURRENT status is not permitted.",
							new Object[0]);

					return false;
				}
			}

		} catch (SQLException e) {
			mErrorPrintStream.println("Error in getting version ID '"
					+ versionId + "'. Check OMS logs for more details.");
			s_log.severe(
					"Error in getting Version ID '" + versionId
							+ "'. Check OMS logs for more details",
					new Object[] { e.getMessage() });

			return false;
		}

		// reportOnly never reaches mGIManager.deleteVersion. It only prints the version and
		// returns true.
		if (reportOnly) {
			mOutPrintStream
					.println("The following version is a candidate for deletion. However it will NOT be deleted now since reportOnly option is used.");
		} else {
			mOutPrintStream.println("The following version will be deleted.");
		}

		getVersion(versionId);

		if (reportOnly) {
			return true;
		}

		try {

			mGIManager.deleteVersion(versionId);
			mOutPrintStream.println("Version ID '" + versionId
					+ "' deleted successfully.");

			return true;

		} catch (SQLException e) {
			mErrorPrintStream.println("Error in deleting version ID '"
					+ versionId + "'. Check OMS logs for more details.");
			s_log.severe(
					"Error in deleting Version ID '" + versionId
							+ "'. Check OMS logs for more details",
					new Object[] { e.getMessage() });

			return false;
		}

	}

	/**
	 * Delete an image and all its versions.
	 * 
	 * @param args
	 * @return
	 */
	private boolean deleteImage(List<EMCLIVerbArgumentDefinition> args) {
		String image_id = getArgValue(args, "image_id");
		boolean reportOnly = Boolean.valueOf(getArgValue(args, "reportOnly"))
				.booleanValue();
		boolean force = Boolean.valueOf(getArgValue(args, "force"))
				.booleanValue();

		if (!checkValidImageId(image_id))
			return false;

		try {
			List<GISubscriptionObject> subscriptions = mGIManager
					.getImageSubscriptions(image_id);
			// Active subscriptions without force stop the deletion but still return true. The
			// check comes before the reportOnly branch, so reportOnly also prints this message and
			// lists no versions.
			if (subscriptions != null && subscriptions.size() > 0 && !force) {
				mOutPrintStream
						.println("\n The image has active subscriptions hence cannot be deleted.Please delete all subscriptions or use 'force' option to delete the image.");
				return true;
			}

		} catch (SQLException e) {
			mOutPrintStream.println(e.getMessage());
			return false;
		}

		// In both modes the versions are printed before the reportOnly return. The listing is the
		// same whether or not the image is deleted.
		if (reportOnly) {
			mOutPrintStream
					.println("The following versions are candidates for deletion."
							+ "However they will NOT be deleted since reportOnly option is used.");
		} else {
			mOutPrintStream.println("The following versions will be deleted.");
		}

		// get all the versions.
		getVersions(args);

		if (reportOnly) {
			return true;
		}

		// delete the image.
		try {
			mGIManager.deleteImage(image_id);
			mOutPrintStream.println("Image id '" + image_id
					+ "' deleted successfully.");
		} catch (Exception e) {
			mErrorPrintStream.println("Error in deleting Image id '" + image_id
					+ "'. Check OMS logs for more details.");
			s_log.severe("Error in deleting Image id '" + image_id
					+ "'. Check OMS logs for more details",
					new Object[] { e.getMessage() });
			return false;
		}

		return true;
	}

	/**
	 * method prints subscriptions of the target
	 * 
	 * @param args
	 * @return
	 */
	private boolean getTargetSubscription(List<EMCLIVerbArgumentDefinition> args) {
		String target_name = getArgValue(args, "target_name");
		String target_type = getArgValue(args, "target_type");
		String image_type = getArgValue(args, "image_type");

		new ArrayList<String>();

		new ArrayList<String>();

		boolean tableData = true;
		LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();

		LinkedList<String> columnTargetName = new LinkedList<String>();
		LinkedList<String> columnTargetType = new LinkedList<String>();
		LinkedList<String> columnImageId = new LinkedList<String>();
		LinkedList<String> columnImageName = new LinkedList<String>();

		LinkedList<String> columnVersionId = new LinkedList<String>();
		LinkedList<String> columnVersionName = new LinkedList<String>();
		LinkedList<String> columnParentTargetName = new LinkedList<String>();

		LinkedList<String> columnParentTargetType = new LinkedList<String>();

		LinkedList<String> columnDate = new LinkedList<String>();

		try {
			String parentTargetGuid = getTargetGuid(target_name, target_type);
			if (parentTargetGuid == null) {
				mErrorPrintStream
						.println("Error in getting '"
								+ target_name
								+ "' target details. Check OMS logs for more details.");
				return false;
			}

			List<GISubscriptionObject> subscriptionList = mGIManager
					.getTargetSubscriptions(parentTargetGuid, image_type);
			
			PreparedStatement stmt = null;
			ResultSet rs = null;

			if (subscriptionList == null || subscriptionList.size() == 0) {
				tableData = false;
				mOutPrintStream
						.println("No subscriptions were found for the given target");
			}

			// Each subscription needs four lookups: the target, the parent target, the version
			// name and the image name. The column lists are filled only after all four succeed. An
			// SQLException skips the whole subscription, so every column keeps the same length.
			for (GISubscriptionObject subsObj : subscriptionList) {
				String targetName = null;
				String targetType = null;
				String parentTargetName = null;
				String parentTargetType = null;
				String versionName = null;
				String imageName = null;

				try {
					stmt = mConnection
							.prepareStatement("SELECT TARGET_NAME, TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=?");
					stmt.setString(1, subsObj.getmTargetGuid());
					rs = stmt.executeQuery();

					// If the query returns several rows, the last one wins. If it returns none,
					// the value stays null and a null cell is added.
					while (rs.next()) {
						targetName = rs.getString(1);
						targetType = rs.getString(2);
					}
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);

					stmt = mConnection
							.prepareStatement("SELECT TARGET_NAME, TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=?");
					stmt.setString(1, subsObj.getmParentGuid());

					rs = stmt.executeQuery();

					while (rs.next()) {
						parentTargetName = rs.getString(1);
						parentTargetType = rs.getString(2);
					}

					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);

					stmt = mConnection
							.prepareStatement("SELECT NAME FROM DB_GI_VERSIONS WHERE ID=?");
					stmt.setString(1, subsObj.getmVersionId());

					rs = stmt.executeQuery();

					while (rs.next()) {
						versionName = rs.getString(1);
					}

					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);

					stmt = mConnection
							.prepareStatement("SELECT NAME FROM DB_GI_DEFINITIONS WHERE ID=?");
					stmt.setString(1, subsObj.getmImageId());

					rs = stmt.executeQuery();

					while (rs.next()) {
						imageName = rs.getString(1);
					}

					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);

					columnParentTargetName.add(parentTargetName);
					columnParentTargetType.add(parentTargetType);
					columnImageId.add(subsObj.getmImageId());
					columnImageName.add(imageName);
					columnVersionId.add(subsObj.getmVersionId());
					columnVersionName.add(versionName);
					columnTargetName.add(targetName);
					columnTargetType.add(targetType);
					columnDate.add(subsObj.getmSubscriptionDate());
				} catch (SQLException e) {
					// the subscription is skipped
				} finally {
					// Closing again in finally covers a lookup that failed partway. Each step
					// above already closes its own statement before the next prepareStatement
					// reuses the variable.
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
				}
			}
			
			/**
			 * If a list of one or more columns are input display only those columns 
			 * else display all columns  
			 */
			String columnNameRequired = getArgValue(args, "columnName");

			// Only image_id, target_name, version_name and image_name can be chosen, and other
			// names are ignored. The columns print in the fixed order of these checks, not in the
			// order given. If no name matches, the table has no columns.
			if (!isNullOrEmpty(columnNameRequired)) { 
				List<String> columnReq = explodeString(columnNameRequired, ",");
				
				if (columnReq.contains("image_id")){	
					table.put("Image Id", columnImageId);					
				}
				
				if (columnReq.contains("target_name")) {				
					table.put("Target Name", columnTargetName);	
		
				}
				
				if (columnReq.contains("version_name")) {				
					table.put("Version Name", columnVersionName);	
		
				}
				
				if (columnReq.contains("image_name")) {				
					table.put("Image Name", columnImageName);		
				}

			} else {
				table.put("Target Name", columnTargetName);
				table.put("Target Type", columnTargetType);

				table.put("Image Id", columnImageId);
				table.put("Image Name", columnImageName);
				table.put("Version Id", columnVersionId);
				table.put("Version Name", columnVersionName);
				table.put("Parent Target Name", columnParentTargetName);
				table.put("Parent Target Type", columnParentTargetType);
				table.put("Date Subscribed", columnDate);
			}

			// When no subscriptions were found, nothing is printed but the method still returns
			// true.
			if (tableData)
				TablePrinter.printTableFromMap(table, tableLength.intValue(),
						mOutPrintStream);
			return true;
		} catch (Exception e) {
			mErrorPrintStream.println("Error in getting target's subscriptios. Check OMS logs for more details.");
                        s_log.severe("Error in getting target's subscriptios. Check OMS logs for more details", new Object[]{e.getMessage()});
                        return false;
		} 

	}

	/**
	 * method prints subscriptions of the container target
	 * 
	 * @param args
	 * @return
	 */
	private boolean getSubscriptionsForContainer(
			List<EMCLIVerbArgumentDefinition> args) {
		String target_name = getArgValue(args, "target_name");
		String target_type = getArgValue(args, "target_type");
		String image_id = getArgValue(args, "image_id");

		new ArrayList<String>();

		new ArrayList<String>();

		boolean tableData = true;

		LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();

		LinkedList<String> columnTargetName = new LinkedList<String>();
		LinkedList<String> columnTargetType = new LinkedList<String>();
		LinkedList<String> columnImageId = new LinkedList<String>();
		LinkedList<String> columnImageName = new LinkedList<String>();

		LinkedList<String> columnVersionId = new LinkedList<String>();
		LinkedList<String> columnVersionName = new LinkedList<String>();
		LinkedList<String> columnParentTargetName = new LinkedList<String>();
		LinkedList<String> columnParentTargetType = new LinkedList<String>();
		LinkedList<String> columnDate = new LinkedList<String>();

		try {

			String parentTargetGuid = getTargetGuid(target_name, target_type);
			if (parentTargetGuid == null) {
				mErrorPrintStream
						.println("Error in getting '"
								+ target_name
								+ "' target details. Check OMS logs for more details.");
				return false;
			}

			List<GISubscriptionObject> subscriptionList = mGIManager
					.getSubscriptionsForContainer(image_id, parentTargetGuid);
			if (subscriptionList == null || subscriptionList.size() == 0) {
				mOutPrintStream
						.println("No subscriptions for the container target were found");
				tableData = false;
			}

			PreparedStatement stmt = null;
			ResultSet rs = null;

			for (GISubscriptionObject subsObj : subscriptionList) {
				String targetName = null;
				String targetType = null;
				String parentTargetName = null;
				String parentTargetType = null;
				String versionName = null;
				String versionId = null;
				String imageName = null;

				try {
					stmt = mConnection
							.prepareStatement("SELECT TARGET_NAME, TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=?");
					stmt.setString(1, subsObj.getmTargetGuid());

					rs = stmt.executeQuery();
					while (rs.next()) {
						targetName = rs.getString(1);
						targetType = rs.getString(2);
					}

					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);

					// Parent columns repeat the target given on the command line for every row.
					// They are not looked up from the subscription's parent GUID.
					parentTargetName = target_name;
					parentTargetType = target_type;

					versionName = "";
					versionId = subsObj.getmVersionId();

					if (versionId == null)
						versionId = "";

					// A failed version-name lookup is ignored, so the row is still added with an
					// empty Version Name.
					try {
						versionName = getVersionName(subsObj.getmVersionId());
					} catch (Exception e) {
					}

					imageName = getImageName(subsObj.getmImageId());

					columnImageId.add(subsObj.getmImageId());
					columnImageName.add(imageName);
					columnVersionId.add(subsObj.getmVersionId());
					columnVersionName.add(versionName);
					columnParentTargetName.add(parentTargetName);
					columnParentTargetType.add(parentTargetType);
					columnTargetName.add(targetName);
					columnTargetType.add(targetType);
					columnDate.add(subsObj.getmSubscriptionDate());

				} catch (SQLException se) {
					mErrorPrintStream
							.println("subscriptionList: " + se.getMessage());
				} finally {
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
				}
			}

			// All nine columns are always shown here. This verb reads no columnName option.
			table.put("Target Name", columnTargetName);
			table.put("Target Type", columnTargetType);
			table.put("Image Id", columnImageId);
			table.put("Image Name", columnImageName);
			table.put("Version Id", columnVersionId);
			table.put("Version Name", columnVersionName);
			table.put("Parent Target Name", columnParentTargetName);
			table.put("Parent Target Type", columnParentTargetType);
			table.put("Date Subscribed", columnDate);

			if (tableData)
				TablePrinter.printTableFromMap(table, tableLength.intValue(),
						mOutPrintStream);
			return true;
		} catch (Exception e) {
			mErrorPrintStream
					.println("Error in getting parent subscriptios. Check OMS logs for more details.");
			s_log.severe(
					"Error in getting parent subscriptios. Check OMS logs for more details",
					new Object[] { e.getMessage() });

			return false;
		}
	}

	/**
	 * Returns "" when no version row matches, and the name from the last row when several match.
	 */
	private String getVersionName(String versionId) throws SQLException {

		String versionName = "";

		PreparedStatement stmt = null;
		ResultSet rs = null;

		stmt = mConnection
				.prepareStatement("SELECT NAME FROM DB_GI_VERSIONS WHERE ID=?");
		stmt.setString(1, versionId);

		rs = stmt.executeQuery();

		while (rs.next()) {
			versionName = rs.getString(1);
		}

		JDBCUtil.close(rs);
		JDBCUtil.close(stmt);

		return versionName;
	}

	/**
	 * Returns null when no image row matches, unlike getVersionName which returns "". Both leave
	 * the statement open if the query throws.
	 */
	private String getImageName(String imageId) throws SQLException {
		String imageName = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		stmt = mConnection
				.prepareStatement("SELECT NAME FROM DB_GI_DEFINITIONS WHERE ID=?");
		stmt.setString(1, imageId);

		rs = stmt.executeQuery();

		while (rs.next()) {
			imageName = rs.getString(1);
		}

		JDBCUtil.close(rs);
		JDBCUtil.close(stmt);

		return imageName;
	}

	/**
	 * Delete subscriptions of the target(unsubscribe a target to a
	 * gold/container image).
	 * 
	 * @param args
	 * @return
	 */
	private boolean deleteTargetSubscription(
			List<EMCLIVerbArgumentDefinition> args) {
		String target_name = getArgValue(args, "target_name");
		String target_type = getArgValue(args, "target_type");
		String image_id = getArgValue(args, "image_id");
		String no_cascade = getArgValue(args, "no_cascade");

		try {
			String subTargetGuid = getTargetGuid(target_name, target_type);
			if (subTargetGuid == null) {
				mErrorPrintStream
						.println("Error in getting '"
								+ target_name
								+ "' target details. Check OMS logs for more details.");
				return false;
			}

			// Normalizes the flag to exactly "true" or "false": only a case-insensitive "true"
			// gives "true", and a missing, empty or other value gives "false".
			no_cascade = (!isNullOrEmpty(no_cascade))
					&& (no_cascade.equalsIgnoreCase("true")) ? "true" : "false";

			mGIManager.deleteTargetSubscription(subTargetGuid, image_id,
					no_cascade);

			String autoSubscribe = getArgValue(args, "standbyAutoSubscribe");

			// Standby cleanup is opt-out. It runs when standbyAutoSubscribe is missing, empty or
			// "true", and is skipped only for some other value.
			if (isNullOrEmpty(autoSubscribe)
					|| autoSubscribe.equalsIgnoreCase("true")) {
				// An SQLException here or in the loop below comes after the primary subscription
				// is already deleted. The method then returns false even though that deletion has
				// happened.
				Collection<String> standbys = GIVerbsUtil.getStandbyList(
						mConnection, target_name, target_type);

				if (!standbys.isEmpty()) {
					mOutPrintStream
							.println("\n Auto deleting subscription of standby databases");
					Iterator<String> itr = standbys.iterator();

					while (itr.hasNext()) {
						String targetGuid = itr.next();
						// Standbys use the two-argument overload, so the no_cascade value is not
						// passed on to them.
						mGIManager.deleteTargetSubscription(targetGuid,
								image_id);
					}
				}
			}
			mOutPrintStream.println("Target '" + target_name
					+ "' unsubscribed successfully.");

			return true;
		} catch (SQLException e) {
			mErrorPrintStream.println("Error in unsubscribing target '"
					+ target_name + "'. Check OMS logs for more details.");
			s_log.severe(
					"Error in unsubscribing target '" + target_name
							+ "'. Check OMS logs for more details",
					new Object[] { e.getMessage() });

			return false;
		}

	}

}
