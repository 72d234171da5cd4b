package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.db.dbprofile.DbProfileSwlibProvisioningContext;
import oracle.sysman.emInternalSDK.db.gis.constants.GIConstants;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.exp.GISException;
import oracle.sysman.emInternalSDK.db.gis.rb.GIMsg;
import oracle.sysman.emInternalSDK.db.gis.types.GIDeploymentsObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIPatchInfoObject;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

/**
 * 
 * This class contains the library functions for gold image management system
 * operations
 * 
 */

public class GIManager {

	private Connection mConnection = null;

	public GIManager(Connection conn) {
		// The message bundle locale is fixed when the manager is built, from the execution context
		// at that moment.
		resourceBundle = ResourceBundle.getBundle(GIMsg.class.getName(),
				EMExecutionContext.getExecutionContext().getLocale());
		mConnection = conn;
	}

	private ResourceBundle resourceBundle = null;
	private final static Logger s_log = Logger.getLogger(GIManager.class);
	public static final String IMAGE_PROFILE_LOCATION = "IMAGE_PROFILE_LOCATION";
	public static final String GET_HASH_CODE = "SELECT CONFIG_ID FROM DB_GI_OH_TARGET_DETAILS WHERE ROWNUM <= 1 AND SOURCE_ID = ?";

	public static final String SQL_TARGET_LIST = ""
			+ "SELECT s.TARGET_GUID, t.TARGET_NAME, t.TARGET_TYPE, "
			+ "t.DISPLAY_NAME, "
			+ "CONCAT(t.TYPE_DISPLAY_NAME, DECODE(p3.PROPERTY_VALUE, NULL,'',' ','',': ' || p3.PROPERTY_VALUE)) AS TYPE_DISPLAY_NAME, "
			+ "t.HOST_NAME, "
			+ "p1.PROPERTY_VALUE, "
			+ "NVL(p2.PROPERTY_VALUE,p4.PROPERTY_VALUE), "
			+ "dgd.PLATFORM_NAME, "
			+ "a.CURRENT_STATUS "
			+ " FROM DB_GI_DEFINITIONS dgd, DB_GI_SUBSCRIPTIONS s "
			+ "INNER JOIN MGMT_TARGETS t ON "
			+ " t.TARGET_GUID=s.TARGET_GUID "
			+ "                           INNER JOIN MGMT_CURRENT_AVAILABILITY a ON "
			+ " t.TARGET_GUID=a.TARGET_GUID "
			+ "                           LEFT OUTER JOIN MGMT_TARGET_PROPERTIES p1 ON (t.TARGET_GUID=p1.TARGET_GUID AND p1.PROPERTY_NAME='OracleHome') "
			+ "                           LEFT OUTER JOIN MGMT_TARGET_PROPERTIES p2 ON ( "
			+ "t.TARGET_GUID=p2.TARGET_GUID AND p2.PROPERTY_NAME='Version' ) "
			+ "                           LEFT OUTER JOIN MGMT_TARGET_PROPERTIES p3 ON (t.TARGET_GUID=p3.TARGET_GUID AND p3.PROPERTY_NAME='DataGuardStatus') "
			+ "                           LEFT OUTER JOIN MGMT_TARGET_PROPERTIES p4 ON (t.TARGET_GUID=p4.TARGET_GUID AND p4.PROPERTY_NAME='CRSVersion')  "
			+ "WHERE s.IMAGE_ID=?  AND dgd.ID=? ";

	/**
	 * Creates a gold image in the repository from the Golding image object
	 * 
	 * @param giObject
	 *            gold image object to be created
	 * @return id of the gold image created in repository
	 */
	public String createImage(GIObject giObject) throws SQLException,
			GISException {

		validateInputs(giObject);

		String imageId = null;
		OracleCallableStatement cstmt = null;
		int paramCount = 0;

		try {
			STRUCT s = GIObject.toStruct(mConnection, giObject);

			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_gold_image(?, ?); END;");

			paramCount = paramCount + 1;
			cstmt.setObject(paramCount, s);
			paramCount = paramCount + 1;
			cstmt.registerOutParameter(paramCount, Types.VARCHAR);

			cstmt.execute();

			// The image id comes back through out parameter 2, registered above as VARCHAR.
			imageId = cstmt.getString(2);
		} catch (SQLException se) {
			s_log.severe("Error in createImage. " + se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}
		return imageId;

	}

	public void purgeTargetRecords(String targetGuid) throws SQLException {
		OracleCallableStatement cstmt = null;
		int paramCount = 0;
		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.purge_target_records(?); END;");
			paramCount++;
			cstmt.setString(paramCount, targetGuid);
			cstmt.execute();
		} catch (SQLException se) {
			s_log.severe("Error in pursing the target record. " + se.getMessage());
			throw se;
		} finally {
			JDBCUtil.close(cstmt);
		}
	}
	/**
	 * 
	 * @param urn
	 * @throws ComponentException
	 * @throws PropertyException
	 * @throws SQLException
	 * @throws UrnException
	 */
	private void deleteProfileVersionFromUrn(String urn)
			throws ComponentException, PropertyException, SQLException,
			UrnException {
		// The provisioning context has to be set before the component manager is obtained, because
		// the deletion runs against this connection.
		ProvisioningRequest
				.setContext(new DbProfileSwlibProvisioningContext(mConnection,
						"sysman"));
		ComponentManager compMgr = ComponentManagerFactory.getInstance()
				.getComponentManager();
		compMgr.deleteComponent(oracle.sysman.emSDK.swlib.URN.fromString(urn));
		s_log.severe("Profile version deleted.");
	}

	private void deleteProfileFromUrn(String urn)
			throws ComponentException, PropertyException, SQLException,
			UrnException {
		// The context is set here for the same reason as in the version delete.
		ProvisioningRequest
				.setContext(new DbProfileSwlibProvisioningContext(mConnection,
						"sysman"));
		ComponentManager compMgr = ComponentManagerFactory.getInstance()
				.getComponentManager();
		compMgr.deleteComponent(oracle.sysman.emSDK.swlib.URN.fromString(urn));
		s_log.info("Image Profile deleted.");
	}

	private String getURN(String versionId) throws SQLException {
		String URN = "";
		
		// A null or empty version id returns "" without touching the database. If several rows
		// match, the last one read wins.
		if (versionId != null && !versionId.isEmpty()) {
			String getURNQuery = "Select external_id from DB_GI_VERSIONS where id=?";
			OracleCallableStatement cstmt = (OracleCallableStatement) mConnection
					.prepareCall(getURNQuery);
			ResultSet rset = null;
			try {
				cstmt.setString(1, versionId);

				rset = cstmt.executeQuery();

				while (rset.next()) {
					URN = rset.getString(1);
				}
			} finally {
				JDBCUtil.close(rset);
				JDBCUtil.close(cstmt);
			}

			return URN;
		}
	    return URN;
	}

	/**
	 * Deletes a specified gold image from the repository.
	 * 
	 * @param giId
	 *            id of the gold image to be deleted
	 */
	public void deleteImage(String giId) throws SQLException {

		OracleCallableStatement cstmt = null;

		// Every version profile is removed from the software library before the image profile and
		// the repository record. A failure on one version is logged and the loop moves on to the
		// next.
		List<GIVersionObject> versionList = getVersions(giId, "");
		if (versionList != null && versionList.size() > 0) {
			for (int i = 0; i < versionList.size(); i++) {
				try {
					s_log.severe("Deleting version:" + versionList.get(i).getmName());
					deleteProfileVersionFromUrn(versionList.get(i)
							.getmExternalId());
				} catch (Exception ce) {
					s_log.severe("Unable to get version" + ce.getMessage());
				}
			}
		}
		// The profile URN comes from the image properties. If it is missing, the delete below
		// fails and only a log entry results.
		String profileURN = getImagePropertyValue(giId,
				GIPropEnum.PROFILE_COMP_URN);
		// Failures here are swallowed so that the repository rows are still deleted.
		try{
			deleteProfileFromUrn(profileURN);
		}catch(Exception e){
			s_log.severe("Unable to delete profile" + e.getMessage());
		}
		int paramCount = 0;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.delete_gold_image(?); END;");
			paramCount = paramCount + 1;
			cstmt.setString(paramCount, giId);
			cstmt.execute();
			s_log.severe("Deleting profile");
		} catch (SQLException se) {
			s_log.severe("Error in deleteImage. " + se.getMessage());
			throw se;
		} catch (Exception e) {
			s_log.severe("Error in deleteImage. " + e.getMessage());
			return;
		} finally {

			JDBCUtil.close(cstmt);

		}

	}

	/**
	 * Finds and returns all gold images.
	 * 
	 * @return List of GoldImageObject. List will contain zero elements if no
	 *         gold images are available
	 */
	public List<GIObject> getImages() throws SQLException {

		List<GIObject> list = new ArrayList<GIObject>();
		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.get_images(?); END;");
			// The out array must be declared with the database collection type name, or the driver
			// cannot map it.
			cstmt.registerOutParameter(1, Types.ARRAY, "DB_GI_OBJ_ARRAY");

			cstmt.execute();

			/*
			 * Find all gold images that ale availbale in repository
			 */
			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(1)).getArray();

			GIObject obj = null;

			for (Object tmp : data) {
				STRUCT row = (STRUCT) tmp;

				obj = GIObject.toObject(row);
				list.add(obj);
			}
		} catch (SQLException se) {
			s_log.severe("Error in getImages. " + se.getMessage());
			throw se;

		} finally {
			JDBCUtil.close(cstmt);
		}
		return list;

	}

	/**
	 * Finds and returns all gold images.
	 * 
	 * @return List of GoldImageObject. List will contain zero elements if no
	 *         gold images are available
	 */
	public List<GIObject> getAllImages() throws SQLException {

		List<GIObject> list = new ArrayList<GIObject>();
		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.get_all_images(?); END;");
			cstmt.registerOutParameter(1, Types.ARRAY, "DB_GI_OBJ_ARRAY");

			cstmt.execute();

			/*
			 * Find all gold images that ale availbale in repository
			 */
			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(1)).getArray();

			GIObject obj = null;

			for (Object tmp : data) {
				STRUCT row = (STRUCT) tmp;

				obj = GIObject.toObject(row);
				list.add(obj);
			}
		} catch (SQLException se) {
			s_log.severe("Error in getImages. " + se.getMessage());
			throw se;

		} finally {
			JDBCUtil.close(cstmt);
		}
		return list;

	}

	/**
	 * Finds and returns all gold images with at least one subscription
	 * 
	 * @return List of GoldImageObject. List will contain zero elements if no
	 *         gold images are available
	 */
	public List<GIObject> getImagesSubscribed() throws SQLException {

		List<GIObject> list = new ArrayList<GIObject>();
		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.get_images_with_subscriptions(?); END;");
			cstmt.registerOutParameter(1, Types.ARRAY, "DB_GI_OBJ_ARRAY");

			cstmt.execute();

			/*
			 * Find all gold images that ale availbale in repository
			 */
			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(1)).getArray();

			GIObject obj = null;

			for (Object tmp : data) {
				STRUCT row = (STRUCT) tmp;

				obj = GIObject.toObject(row);
				list.add(obj);
			}
		} catch (SQLException se) {
			s_log.severe("Error in getImages. " + se.getMessage());
			throw se;

		} finally {
			JDBCUtil.close(cstmt);
		}
		return list;

	}

	/**
	 * Finds and returns a specified gold image.
	 * 
	 * @param giId
	 *            id of the gold image to be returned
	 * @return Gold image object found
	 */
	public GIObject getImage(String giId) throws SQLException {
		OracleCallableStatement cstmt = null;
		GIObject giObject = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.get_image(?,?); END;");

			cstmt.setString(1, giId);
			cstmt.registerOutParameter(2, Types.ARRAY, "DB_GI_OBJ_ARRAY");

			cstmt.execute();

			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(2)).getArray();

			// A gold image object is built only when the procedure returns exactly one element. An
			// empty result or more than one element both give null.
			if (data.length == 1) {
				STRUCT row = (STRUCT) data[0];

				giObject = GIObject.toObject(row);

			}
		} catch (SQLException se) {
			s_log.severe("Error in getImage. " + se.getMessage());
			throw se;
		} finally {
			JDBCUtil.close(cstmt);
		}

		return giObject;

	}

	/**
	 * Finds and returns all gold images that meet the specified criteria.
	 * 
	 * @param namePattern
	 *            substring of the image name to be checked for a match. Pass an
	 *            empty string to match all names.
	 * @param versionPattern
	 *            substring of the image version to be checked for a match. Pass
	 *            an empty string to match all versions.
	 * @param owner
	 *            substring of the image owner to be checked for a match. Pass an
	 *            empty string to match all owners.
	 * @param platformId
	 *            platform identifier. Pass zero if you do not want to filter
	 *            gold images by platform.
	 * @param targetType
	 *            target type. Pass an empty string if you do not want to filter
	 *            gold images by target type.
	 * @return List of GoldImageObject. List will contain zero elements if no
	 *         gold images are found.
	 */
	public List<GIObject> searchImage(String namePattern,
			String versionPattern, String descriptionPattern, String owner,
			int platformId, String targetType) throws SQLException {

		List<GIObject> list = new ArrayList<GIObject>();

		GIObject obj = null;

		OracleCallableStatement cstmt = null;
		ResultSet rs = null;
		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.search_gold_image(?, ?, ?, ?, ?, ?, ?); END;");

			cstmt.setString(1, namePattern);
			cstmt.setString(2, versionPattern);
			cstmt.setString(3, descriptionPattern);
			cstmt.setString(4, owner);
			cstmt.setInt(5, platformId);
			cstmt.setString(6, targetType);
			cstmt.registerOutParameter(7, OracleTypes.CURSOR);

			cstmt.execute();

			// The cursor belongs to the statement. Both are closed in finally, result set first.
			rs = cstmt.getCursor(7);
			// Dates from the cursor are read with a UTC calendar in the client locale, so the day
			// shown does not shift with the JVM time zone.
			Calendar cal = new GregorianCalendar(
					TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());
			
			while (rs.next()) {
				int i = 1;
				// The column order of the cursor must match the order of the GIObject constructor
				// arguments, because `i` moves forward one column per argument. Integer and date
				// columns become strings by concatenation. A NULL integer turns into "0", and a
				// NULL date turns into the text "null".
				obj = new GIObject(rs.getString(i++), rs.getString(i++),
						rs.getString(i++), rs.getString(i++), rs.getString(i++),
						rs.getString(i++), rs.getInt(i++) + "",
						rs.getString(i++), rs.getString(i++),
						rs.getDate(i++, cal) + "", rs.getDate(i++, cal) + "",
						rs.getString(i++), rs.getString(i++),
						rs.getString(i++), rs.getString(i++),
						rs.getString(i++), rs.getString(i++),
						rs.getString(i++));
				list.add(obj);
			}
		} catch (SQLException se) {
			s_log.severe("Error in searchImage. " + se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(rs);
			JDBCUtil.close(cstmt);

		}
		return list;

	}

	/**
	 * Finds and returns all target subscriptions for a specified gold image.
	 * 
	 * @param imageId
	 *            id of the gold image for which to return list of target
	 *            subscriptions
	 * @return list of GoldImageSubscriptionObject objects for the specified gold
	 *         image. List will contain zero elements if no target subscriptions
	 *         are found.
	 */
	public List<GISubscriptionObject> getImageSubscriptions(String imageId)
			throws SQLException {

		List<GISubscriptionObject> subscriptionList = new ArrayList<GISubscriptionObject>();
		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.get_image_subscriptions(?, ?); END;");

			cstmt.setString(1, imageId);
			cstmt.registerOutParameter(2, Types.ARRAY,
					"DB_GI_SUBSCRIPTION_OBJ_ARRAY");

			cstmt.execute();

			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(2)).getArray();
			for (Object tmp : data) {
				STRUCT row = (STRUCT) tmp;

				subscriptionList.add(GISubscriptionObject.toObject(row));

			}
		} catch (SQLException se) {
			s_log.severe("Error in getImageSubscriptions. " + se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}

		return subscriptionList;

	}

	/**
	 * Finds and returns all subscribed targets for a specified gold image.
	 * 
	 * @param imageId
	 *            id of the gold image for which to return list of subscribed
	 *            targets
	 * @return list of targets subscribed to the specified gold image. List will
	 *         contain zero elements if no targrts are found.
	 */
	public JSONObject getImageSubscriptionsTargetList(String imageId,
			Locale locale) throws Exception {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			Set<Integer> applicableStatusList = new HashSet<Integer>();
			JSONArray targetList = new JSONArray();
			stmt = mConnection.prepareStatement(SQL_TARGET_LIST);
			stmt.setString(1, imageId);
			// The same image id is bound to both placeholders, s.IMAGE_ID and dgd.ID, so the
			// definition joined in is the image's own.
			stmt.setString(2, imageId);
			rs = stmt.executeQuery();
			while (rs.next()) {
				String id = rs.getString(1);
				String targetName = rs.getString(2);
				String targetType = rs.getString(3);
				String displayName = rs.getString(4);
				String displayType = rs.getString(5);
				String hostName = rs.getString(6);
				String oracleHome = rs.getString(7);
				String version = rs.getString(8);
				String platform = rs.getString(9);
				int status = rs.getInt(10);

				JSONObject targetObject = new JSONObject();
				targetObject.put("id", id);
				targetObject.put("targetName", targetName);
				targetObject.put("targetType", targetType);
				targetObject.put("displayName", displayName);
				targetObject.put("displayType", displayType);
				targetObject.put("hostName", hostName);
				targetObject.put("oracleHome", oracleHome);
				targetObject.put("version", version);
				targetObject.put("platform", platform);
				targetObject.put("status", status);
				targetList.put(targetObject);
				// The set keeps each distinct status once, so statusInfo gets one entry per status
				// whatever the number of targets.
				applicableStatusList.add(status);
			}

			JSONObject statusList = new JSONObject();
			for (Integer status : applicableStatusList) {
				AvailState as = AvailState.getAvailState(status);
				// Statuses with no matching AvailState are left out of statusInfo, but they stay
				// on the target entries.
				if (as != null) {
					String icon = AvailState.getStatusIcon(as);
					String statusString = as.getStatus(locale);
					JSONObject statusInfo = new JSONObject();
					statusInfo.put("statusIcon", icon);
					statusInfo.put("statusString", statusString);
					statusList.put(Integer.toString(status), statusInfo);
				}
			}

			// The result has the form {"targets":[...],
			// "statusInfo":{"<status>":{statusIcon,statusString}}}. For example, two targets that
			// are both status 1 give one statusInfo key "1".
			JSONObject result = new JSONObject();
			result.put("targets", targetList);
			result.put("statusInfo", statusList);
			return result;
		} catch (Exception e) {
			s_log.warning("Error in getImageSubscriptions. " + e.getMessage());
			throw e;
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Finds and returns all gold images subscribed to specified target
	 * 
	 * @param targetGuid
	 *            guid of target for which subscriptions will be returned
	 * @return list of GoldImageSubscriptionObject objects for the specified
	 *         target. List will contain zero elements of no subscriptions are
	 *         found for the specified target
	 */
	public List<GISubscriptionObject> getTargetSubscriptions(String targetGuid,
			String imageIype) throws SQLException {

		List<GISubscriptionObject> subscriptionList = new ArrayList<GISubscriptionObject>();
		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.get_target_subscription(?, ?, ?); END;");

			cstmt.setString(1, targetGuid);
			cstmt.setString(2, imageIype);
			cstmt.registerOutParameter(3, Types.ARRAY,
					"DB_GI_SUBSCRIPTION_OBJ_ARRAY");

			cstmt.execute();

			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(3)).getArray();
			for (Object tmp : data) {
				STRUCT row = (STRUCT) tmp;

				subscriptionList.add(GISubscriptionObject.toObject(row));

			}
		} catch (SQLException se) {
			s_log.severe("Error in getTargetSubscriptions. " + se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}

		return subscriptionList;

	}

	/**
	 * Finds and returns all gold images subscribed to specified target
	 * 
	 * @param targetGuid
	 *            guid of target for which subscriptions will be returned
	 * @return list of GoldImageSubscriptionObject objects for the specified
	 *         target. List will contain zero elements of no subscriptions are
	 *         found for the specified target
	 */
	public List<GISubscriptionObject> getPDBTargetSubscriptions(
			String targetGuid, String imageIype) throws SQLException {

		List<GISubscriptionObject> subscriptionList = new ArrayList<GISubscriptionObject>();
		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.get_pdb_target_subscription(?, ?, ?); END;");

			cstmt.setString(1, targetGuid);
			cstmt.setString(2, imageIype);
			cstmt.registerOutParameter(3, Types.ARRAY,
					"DB_GI_SUBSCRIPTION_OBJ_ARRAY");

			cstmt.execute();

			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(3)).getArray();
			for (Object tmp : data) {
				STRUCT row = (STRUCT) tmp;

				subscriptionList.add(GISubscriptionObject.toObject(row));

			}
		} catch (SQLException se) {
			s_log.severe("Error in getPDBTargetSubscriptions. "
					+ se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}

		return subscriptionList;

	}

	/**
	 * Finds and returns all gold images subscribed to specified target
	 * 
	 * @param targetGuid
	 *            guid of target for which subscriptions will be returned
	 * @return list of GoldImageSubscriptionObject objects for the specified
	 *         target. List will contain zero elements of no subscriptions are
	 *         found for the specified target
	 */
	public List<GISubscriptionObject> getClusterTargetSubscriptions(
			String targetGuid, String imageIype) throws SQLException {

		List<GISubscriptionObject> subscriptionList = new ArrayList<GISubscriptionObject>();
		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.get_clster_target_subscription(?, ?, ?); END;");

			cstmt.setString(1, targetGuid);
			cstmt.setString(2, imageIype);
			cstmt.registerOutParameter(3, Types.ARRAY,
					"DB_GI_SUBSCRIPTION_OBJ_ARRAY");

			cstmt.execute();

			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(3)).getArray();
			for (Object tmp : data) {
				STRUCT row = (STRUCT) tmp;

				subscriptionList.add(GISubscriptionObject.toObject(row));

			}
		} catch (SQLException se) {
			s_log.severe("Error in getClusterTargetSubscriptions. "
					+ se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}

		return subscriptionList;

	}

	/**
	 * Find link between target and all of its contained targets and return all
	 * subscriptions defined for each of those
	 * 
	 * @param image_id
	 *            id of the gold image
	 * @param parentGuid
	 *            guid of the container target
	 * @return List of GISubscriptionsObject objects containing all subscriptions
	 *         for all contained targets. List will contain zero elements if no
	 *         subscriptions are available
	 */
	public List<GISubscriptionObject> getSubscriptionsForContainer(
			String image_id, String parentGuid) throws SQLException {

		List<GISubscriptionObject> subscriptionList = new ArrayList<GISubscriptionObject>();
		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.get_subscriptions4container(?, ?, ?); END;");

			cstmt.setString(1, image_id);
			cstmt.setString(2, parentGuid);
			cstmt.registerOutParameter(3, Types.ARRAY,
					"DB_GI_SUBSCRIPTION_OBJ_ARRAY");

			cstmt.execute();

			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(3)).getArray();
			for (Object tmp : data) {
				STRUCT row = (STRUCT) tmp;

				subscriptionList.add(GISubscriptionObject.toObject(row));

			}
		} catch (SQLException se) {
			s_log.severe("Error in getSubscriptionsForContainer. "
					+ se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}

		return subscriptionList;

	}

	/**
	 * Adds a target subscription for a specified gold image.
	 * 
	 * @param targetGuid
	 *            guid of target for which to add subscription
	 * @param imageId
	 *            id of gold image to which to subscribe this target
	 */
	public void upsertTargetSubscription(String targetGuid, String imageId,
			String parentId) throws SQLException {
		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_subscription(?,?,?); END;");

			cstmt.setString(1, targetGuid);
			cstmt.setString(2, imageId);
			cstmt.setString(3, parentId);

			cstmt.execute();
		} catch (SQLException se) {
			s_log.severe("Error in upsertTargetSubscription. "
					+ se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}

	}

	/**
	 * Updates a target subscription for a specified gold image.
	 * 
	 * @param targetGuid
	 *            guid of target for which to update subscription
	 * @param imageId
	 *            id of gold image to which this target is subscribed
	 */
	public void updateTargetSubscription(String targetGuid, String imageId,
			String parentId, String no_cascade) throws SQLException {
		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.update_subscription(?,?,?,?); END;");

			cstmt.setString(1, targetGuid);
			cstmt.setString(2, imageId);
			cstmt.setString(3, parentId);
			cstmt.setString(4, no_cascade);
			cstmt.execute();
		} catch (SQLException se) {
			s_log.severe("Error in updatetTargetSubscription. "
					+ se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}

	}

	public void upsertAllSubscription(String targetGuid, String imageId,
			String parentId) throws SQLException {

		// This overload defaults no_cascade to "false".
		upsertAllSubscription(targetGuid, imageId, parentId, "false");

	}

	public void upsertAllSubscription(String targetGuid, String imageId,
			String parentId, String no_cascade) throws SQLException {

		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_all_subscription(?,?,?,?); END;");

			cstmt.setString(1, targetGuid);
			cstmt.setString(2, imageId);
			cstmt.setString(3, parentId);
			cstmt.setString(4, no_cascade);
			cstmt.execute();
		} catch (SQLException se) {
			s_log.severe("Error in upsertTargetSubscription. "
					+ se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}

	}

	/**
	 * Deletes a target subscription for a specified gold image.
	 * 
	 * @param targetGuid
	 *            guid of target for which to delete subscription
	 * @param imageId
	 *            id of gold image for which to delete subscription
	 */
	public void deleteTargetSubscription(String targetGuid, String imageId)
			throws SQLException {
		// This overload defaults no_cascade to "false".
		deleteTargetSubscription(targetGuid, imageId, "false");
	}

	public void deleteTargetSubscription(String targetGuid, String imageId, String no_cascade)
			throws SQLException {
		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.delete_subscription(?,?,?); END;");

			cstmt.setString(1, targetGuid);
			cstmt.setString(2, imageId);
			cstmt.setString(3, no_cascade);
			cstmt.execute();
		} catch (SQLException se) {
			s_log.severe("Error in deleteTargetSubscription. "
					+ se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}

	}

	/**
	 * Adds Oracle home target properties from a gold image version.
	 * 
	 * @param targetGuid
	 *            guid of the Oracle home target
	 * @param versionId
	 *            id of the gold image version
	 */
	public void upsertOHTargetProperties(String targetGuid, String versionId)
			throws SQLException {
		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.add_oh_target_properties(?,?); END;");

			cstmt.setString(1, targetGuid);
			cstmt.setString(2, versionId);

			cstmt.execute();
		} catch (SQLException se) {
			s_log.severe("Error in upserting the OH target properties. "
					+ se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}

	}

	public void updateTargetSubscription(String targetGuid, String parentGuid,
			String imageId, int autoSettings, String versionId)
			throws SQLException {
		// This overload defaults no_cascade to "false" and sets the subscription date to today.
		updateTargetSubscription(targetGuid, parentGuid, imageId, autoSettings,
				versionId, "false");

	}

	/**
	 * Updates a target subscription for a specified gold image.
	 * 
	 * @param targetGuid
	 *            guid of target for which to update subscription
	 * @param parentGuid
	 *            guid of parent of target for which to update subscription
	 * @param imageId
	 *            id of gold image to which this target is subscribed
	 * @param autoSettings
	 *            recommended settings for this subscription can be retrieved
	 *            from this
	 * @param versionId
	 *            id of version from which to take provisioning parameters
	 */
	public void updateTargetSubscription(String targetGuid, String parentGuid,
			String imageId, int autoSettings, String versionId,
			String no_cascade) throws SQLException {
		OracleCallableStatement cstmt = null;
		// The current date is bound with a UTC calendar, to match how dates are read back in
		// searchImage.
		Calendar cal = new GregorianCalendar(
				TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());
		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.update_target_subscription(?, ?, ?, ?, ?, ?, ?); END;");

			cstmt.setString(1, targetGuid);
			cstmt.setString(2, parentGuid);
			cstmt.setString(3, imageId);
			cstmt.setInt(4, autoSettings);
			cstmt.setString(5, versionId);
			cstmt.setDate(6, getCurrentDate(), cal);
			cstmt.setString(7, no_cascade);
			cstmt.execute();
		} catch (SQLException se) {
			s_log.severe("Error in upsertTargetSubscription. "
					+ se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}

	}

	public void upsertTargetSubscription(String targetGuid, String parentGuid,
			String imageId, int autoSettings, String versionId)
			throws SQLException {
		// This overload defaults no_cascade to "false".
		upsertTargetSubscription(targetGuid, parentGuid, imageId, autoSettings,
				versionId, "false");
		
	}

	/**
	 * Adds a target subscription for a specified gold image.
	 * 
	 * @param targetGuid
	 *            guid of target for which to add subscription
	 * @param parentGuid
	 *            guid of parent of target for which to add subscription
	 * @param imageId
	 *            id of gold image to which to subscribe this target
	 * @param autoSettings
	 *            recommended settings for this subscription can be retrieved
	 *            from this
	 * @param versionId
	 *            id of version from which to take provisioning parameters
	 */
	public void upsertTargetSubscription(String targetGuid, String parentGuid,
			String imageId, int autoSettings, String versionId, String no_cascade)
			throws SQLException {
		OracleCallableStatement cstmt = null;
		// This call binds the subscription date with a UTC calendar, the same way as the update
		// variant.
		Calendar cal = new GregorianCalendar(
				TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());
		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_target_subscription(?, ?, ?, ?, ?, ?, ?); END;");

			cstmt.setString(1, targetGuid);
			cstmt.setString(2, parentGuid);
			cstmt.setString(3, imageId);
			cstmt.setInt(4, autoSettings);
			cstmt.setString(5, versionId);
			cstmt.setDate(6, getCurrentDate(), cal);
			cstmt.setString(7, no_cascade);
			cstmt.execute();
		} catch (SQLException se) {
			s_log.severe("Error in upsertTargetSubscription. "
					+ se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}

	}

	public void upsertAllTargetSubscription(String targetGuid,
			String parentGuid, String imageId, int autoSettings,
			String versionId, String no_cascade) throws SQLException {

		OracleCallableStatement cstmt = null;
		// The date is bound in UTC, as in the other subscription upserts.
		Calendar cal = new GregorianCalendar(
				TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());
		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_all_target_subscription(?, ?, ?, ?, ?, ?, ?); END;");

			cstmt.setString(1, targetGuid);
			cstmt.setString(2, parentGuid);
			cstmt.setString(3, imageId);
			cstmt.setInt(4, autoSettings);
			cstmt.setString(5, versionId);
			cstmt.setDate(6, getCurrentDate(), cal);
			cstmt.setString(7, no_cascade);

			cstmt.execute();
		} catch (SQLException se) {
			s_log.severe("Error in upsertTargetSubscription. "
					+ se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}

	}

	/**
	 * Adds or modifies a gold image version
	 * 
	 * @param versionObject
	 *            version object to be added to or modified in the repository
	 * @return id of the added or modified version
	 */
	public String upsertVersion(GIVersionObject versionObject)
			throws SQLException {

		OracleCallableStatement cstmt = null;
		String versionId = null;
		// The position is forced to "-1" on the caller's object before it is turned into a STRUCT,
		// so every upsert sends -1 whatever position the caller set. The caller's object keeps
		// that value after the call returns.
		versionObject.setmPosition("-1");

		try {
			STRUCT s = versionObject.toStruct(mConnection);

			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_version(?, ?); END;");

			cstmt.setObject(1, s);
			cstmt.registerOutParameter(2, Types.VARCHAR);

			cstmt.execute();

			// The id of the inserted or updated version is read from the out parameter.
			versionId = cstmt.getString(2);
		} catch (SQLException se) {
			s_log.severe("Error in upsertVersion. " + se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}

		return versionId;

	}

	/**
	 * Updates status of a gold image version in the repository
	 * 
	 * @param versionId
	 *            id of version whose status is to be updated.
	 * @param status
	 *            new status of the version
	 */
	public void updateVersionStatus(String versionId, String status)
			throws SQLException {
		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.update_version_status(?,?); END;");

			cstmt.setString(1, versionId);
			cstmt.setString(2, status);
			cstmt.execute();

		} catch (SQLException se) {
			s_log.severe("Error in upsertVersion. " + se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}

	}

	/**
	 * Updates name of a gold image version in the repository
	 * 
	 * @param versionId
	 *            id of version whose name is to be updated.
	 * @param newVersionName
	 *            new name of the version
	 */
	public void updateVersionName(String versionId, String newVersionName)
			throws SQLException {
		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.update_version_name(?,?); END;");

			cstmt.setString(1, versionId);
			cstmt.setString(2, newVersionName);
			cstmt.execute();
		} catch (SQLException se) {
			s_log.severe("Error in updateVersionName. " + se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}

	}

	/**
	 * Finds and returns specified gold image version.
	 * 
	 * @param versionId
	 *            id of version to be returned
	 * @return Gold image version object
	 */
	public GIVersionObject getVersion(String versionId) throws SQLException {
		GIVersionObject version = null;
		OracleCallableStatement cstmt = null;
		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.get_version( ?, ?); END;");

			cstmt.setString(1, versionId);
			cstmt.registerOutParameter(2, Types.ARRAY,
					"DB_GI_VERSION_OBJ_ARRAY");

			cstmt.execute();
			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(2)).getArray();
			// Only the first element is used. An empty or null array gives null to the caller.
			if (data != null && data.length > 0) {
				version = GIVersionObject.toObject((STRUCT) data[0]);
			}

		} catch (SQLException se) {
			s_log.severe("Error in getVersions. " + se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}
		return version;

	}

	/**
	 * Finds and returns all versions belonging to a specified gold image that
	 * have a specified status.
	 * 
	 * @param imageId
	 *            id of the gold image for which versions will be returned
	 * @param versionStatus
	 *            version status requested. Pass empty string to match all
	 *            versions.
	 * @return List of versions which meet the specified criteria. List will
	 *         contain zero elements if no versions are found.
	 */
	public List<GIVersionObject> getVersions(String imageId,
			String versionStatus) throws SQLException {
		List<GIVersionObject> versionList = new ArrayList<GIVersionObject>();

		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.get_versions( ?, ?, ?); END;");

			cstmt.setString(1, imageId);
			cstmt.setString(2, versionStatus);
			cstmt.registerOutParameter(3, Types.ARRAY,
					"DB_GI_VERSION_OBJ_ARRAY");

			cstmt.execute();

			// Each element is a STRUCT that GIVersionObject.toObject maps field by field. An empty
			// array gives an empty list.
			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(3)).getArray();

			for (Object tmp : data) {
				STRUCT row = (STRUCT) tmp;

				versionList.add(GIVersionObject.toObject(row));

			}
		} catch (SQLException se) {
			s_log.severe("Error in getVersions. " + se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}
		return versionList;
	}

	/**
	 * Deletes specified version from the repository.
	 * 
	 * @param versionId
	 *            id of the version to be deleted
	 */
	public void deleteVersion(String versionId) throws SQLException {
		OracleCallableStatement cstmt = null;
		int paramCount = 0;
		try {
			// A missing URN or a software library failure is logged only, and the repository
			// version is still deleted afterwards.
			String urn = getURN(versionId);
			deleteProfileVersionFromUrn(urn);
		} catch (Exception e) {
			s_log.severe("Error in deleteVersion. " + e.getMessage());
		}

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.delete_version(?); END;");
			paramCount = paramCount + 1;
			cstmt.setString(paramCount, versionId);
			cstmt.execute();
		} finally {
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * To retrieve deployments for a specified imagesversion.
	 * 
	 * @param imageId
	 *            id of the image For which deployments needs to be returned
	 * @param versionId
	 *            id of the version for which deployments needs to be returned
	 */
	public List<GIDeploymentsObject> getVersionDeployments(String imageId, String versionId)
	 throws SQLException{

		List<GIDeploymentsObject> deploymentList = new ArrayList<GIDeploymentsObject>();
		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.get_version_deployments( ?, ?, ?); END;");

			cstmt.setString(1, imageId);
			cstmt.setString(2, versionId);
			cstmt.registerOutParameter(3, Types.ARRAY,
					"DB_GI_DEPLOYMENTS_OBJ_ARRAY");

			cstmt.execute();

			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(3))
					.getArray();

			for (Object tmp : data) {
				STRUCT row = (STRUCT) tmp;
				deploymentList.add(GIDeploymentsObject.toObject(row));
			}
		} catch (SQLException se) {
			s_log.severe("Error in getVersionDeployments. " + se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}
		return deploymentList;

	}

	/**
	 * Calculate candidate list of targets which can be deleted
	 * 
	 * @param poolName
	 *            CLOUD_POOL name
	 * @param poolType
	 *            DEPLOYMENT_TYPE
	 * @return List of targets which can be deleted
	 * @throws SQLException
	 */
	public List<String> getCandidateHomesForDeletion(String poolName,
			String poolType) throws SQLException {

		List<String> list = new ArrayList<String>();
		GIObject obj = null;

		OracleCallableStatement cstmt = null;
		ResultSet rs = null;
		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.get_canditate_homes_deletion(?, ?, ?); END;");

			cstmt.setString(1, poolName);
			cstmt.setString(2, poolType);
			cstmt.registerOutParameter(3, OracleTypes.CURSOR);

			cstmt.execute();
			rs = cstmt.getCursor(3);
			String str = null;
			while (rs.next()) {
				str = rs.getString(1);
				list.add(str);
			}
		} catch (SQLException se) {
			s_log.severe("Error in Getting home list for deletion. "
					+ se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(rs);
			JDBCUtil.close(cstmt);

		}
		return list;
	}

	/**
	 * Adds the property for given image
	 * 
	 * @param imageID
	 *            ID of the image for which the property needs to be added
	 * @param giProperty
	 *            property to be added
	 * @param propertyValue
	 *            property value
	 * @throws SQLException
	 */
	public void addImageProperty(String imageID, GIPropEnum giProperty,
			String propertyValue) throws SQLException {

		OracleCallableStatement cstmt = null;
		try {

			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN GP_DB_INTSDK_GIS_METADATA.add_image_property(?,?,?); END;");

			cstmt.setString(1, imageID);
			// The enum name is turned into a property id through a separate procedure call before
			// the add runs.
			cstmt.setString(2, getPropertyIDByName(giProperty.getValue()));
			cstmt.setString(3, propertyValue);
			cstmt.execute();

		} catch (SQLException se) {
			s_log.severe("Error in adding image property. " + se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}

	}

	/**
	 * Deletes the image property
	 * 
	 * @param imageID
	 *            ID of image for which the property needs to be deleted
	 * @param propName
	 *            name of property which should be deleted
	 * @throws SQLException
	 */
	public void deleteImageProperty(String imageID, GIPropEnum propName)
			throws SQLException {
		OracleCallableStatement cstmt = null;
		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN GP_DB_INTSDK_GIS_METADATA.delete_image_property(?,?); END;");
			cstmt.setString(1, imageID);
			// The property id is looked up by name first, just as for adds.
			cstmt.setString(2, getPropertyIDByName(propName.getValue()));
			cstmt.execute();
		} finally {
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Adds the property for given image version
	 * 
	 * @param versionID
	 *            ID of image Version for which the property needs to be added
	 * @param giProperty
	 *            property to be added
	 * @param propertyValue
	 *            property value
	 * @throws SQLException
	 */
	public void addImageVersionProperty(String versionID,
			GIPropEnum giProperty, String propertyValue) throws SQLException {
		OracleCallableStatement cstmt = null;
		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN GP_DB_INTSDK_GIS_METADATA.add_version_property(?,?,?); END;");

			cstmt.setString(1, versionID);
			cstmt.setString(2, getPropertyIDByName(giProperty.getValue()));
			cstmt.setString(3, propertyValue);
			cstmt.execute();
		} catch (SQLException se) {
			s_log.severe("Error in adding image version property. "
					+ se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}

	}

	/**
	 * To get the value of a property of the given image
	 * 
	 * @param imageID
	 *            ID of image for which property needs to be returned
	 * @param propertyName
	 *            Name of property which needs to be returned
	 * 
	 * @throws SQLException
	 */
	public String getImagePropertyValue(String imageID,
			GIPropEnum propertyName) throws SQLException {
		String propValue = null;
		String sql = "SELECT PROPERTY_VALUE FROM GP_DB_GI_IMAGE_PROPERTIES WHERE IMAGE_ID=? AND PROPERTY_NAME=?";
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			stmt = mConnection.prepareStatement(sql);
			stmt.setString(1, imageID);
			// This query filters on the property name itself, not on the id from
			// getPropertyIDByName.
			stmt.setString(2, propertyName.getValue());
			rset = stmt.executeQuery();
			// If several rows match, the last one wins. No row gives null.
			while (rset.next()) {
				propValue = rset.getString(1);
			}
		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return propValue;
	}

	/**
	 * To get the value of a property of the given version
	 * 
	 * @param imageVersionID
	 *            ID of version for which property needs to be returned
	 * @param propertyName
	 *            Name of property which needs to be returned
	 * 
	 * @throws SQLException
	 */
	public String getImageVersionPropertyValue(String imageVersionID,
			GIPropEnum propertyName) throws SQLException {
		String propValue = null;
		String sql = "SELECT PROPERTY_VALUE FROM GP_DB_GI_VERSION_PROPERTIES WHERE VERSION_ID=? AND PROPERTY_NAME=?";
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			stmt = mConnection.prepareStatement(sql);
			stmt.setString(1, imageVersionID);
			stmt.setString(2, propertyName.getValue());
			rset = stmt.executeQuery();
			// The last matching row wins, and null is returned when no row matches.
			while (rset.next()) {
				propValue = rset.getString(1);
			}
		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return propValue;
	}

	/**
	 * Deletes the given property for the given version
	 * 
	 * @param versionId
	 *            ID of version for which property need to be deleted
	 * @param propName
	 *            Name of property which needs to be deleted
	 * @throws SQLException
	 */
	public void deleteImageVersionProperty(String versionId,
			GIPropEnum propName) throws SQLException {
		OracleCallableStatement cstmt = null;
		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN GP_DB_INTSDK_GIS_METADATA.delete_version_property(?,?); END;");
			cstmt.setString(1, versionId);
			cstmt.setString(2, getPropertyIDByName(propName.getValue()));
			cstmt.execute();
		} finally {
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * To get Property ID for specified property name
	 * 
	 * @param propName
	 *            Name of property for which id needs to be returned
	 * 
	 * @throws SQLException
	 */
	public String getPropertyIDByName(String propName) throws SQLException {
		String propID = null;

		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN GP_DB_INTSDK_GIS_METADATA.get_gis_property_id(?,?); END;");
			cstmt.setString(1, propName);

			cstmt.registerOutParameter(2, Types.VARCHAR);

			cstmt.execute();
			// Null is returned when the procedure sets no id for the name.
			propID = cstmt.getString(2);
		} catch (SQLException se) {
			s_log.severe("Error in getting property id . " + se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}

		return propID;

	}

	/**
	 * To modify given property for the given version
	 * 
	 * @param versionID
	 *            ID of version for which property need to be modified
	 * @param giProperty
	 *            property which needs to be modified
	 * @param propertyValue
	 *            value of property which needs to be modified
	 * @throws SQLException
	 */
	public void updateImageVersionProperty(String versionID,
			GIPropEnum giProperty, String propertyValue) throws SQLException {

		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN GP_DB_INTSDK_GIS_METADATA.update_version_property(?,?,?); END;");

			cstmt.setString(1, versionID);
			cstmt.setString(2, getPropertyIDByName(giProperty.getValue()));
			cstmt.setString(3, propertyValue);
			cstmt.execute();

		} catch (SQLException se) {
			s_log.severe("Error in updating image version property. "
					+ se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}

	}

	/**
	 * Generates java.sql.Date object with current date information
	 * 
	 */
	private static Date getCurrentDate() {

		java.util.Date today = new java.util.Date();
		// The java.sql.Date carries the current instant in milliseconds. The UTC calendar given at
		// bind time decides the stored day.
		return new java.sql.Date(today.getTime());
	}

	private String getFormattedDateCurrentDate() {
		// Locale.US keeps the digits and separators of the timestamp the same in every client
		// locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.US);
		java.util.Date now = new java.util.Date();
		return dateFormat.format(now);
	}

	/**
	 * This API checks whether this Gold Image Version is deletable based on
	 * version status and other metadata information
	 * 
	 * @param versionId
	 * @param provisioningStatus
	 * @return
	 * @throws SQLException
	 */
	@SuppressWarnings("deprecation")
	public boolean isVersionDeletable(String versionId,
			String provisioningStatus) throws SQLException {
		// A version is deletable only if it is READY and has no maintenance
		// window that is neither completed nor failed

		String provStatus = provisioningStatus;

		// When the caller passes no status, the stored status of the version is fetched instead.
		if ((null == provStatus) || provStatus.isEmpty()) {
			GIVersionObject version = getVersion(versionId);
			provStatus = (null != version) ? version.getmProvisioningStatus() : null;
		}

		// Any status other than READY makes the version non-deletable before the
		// maintenance-window table is read.
		if (!GIVersionObject.READY.equals(provStatus)) {
			return false;
		}

		String sql = "select id from DB_GI_TGT_MAINT_WINDOW_DEF where STATUS " +
				" NOT IN ('COMPLETED','FAILED') and  VERSION_ID = ? ";
		PreparedStatement stmt = null;
		ResultSet result = null;
		String maintenanceWindowID = null;
		try {
			stmt = mConnection.prepareStatement(sql);
			stmt.setString(1, versionId);

			result = stmt.executeQuery();
			// A single open maintenance window is enough to block deletion. Only the last id read
			// is kept, and it is only checked for non-null.
			while (result.next()) {
				maintenanceWindowID = result.getString(1);
			}
		} finally {
			JDBCUtil.close(stmt, result);
		}

		if (null != maintenanceWindowID) {
			return false;
		}

		return true;
	}

	/**
	 * This API checks whether given gold image is deletable or not. The image
	 * is deletable only if all of its versions are deletable.
	 * 
	 * @param imageID
	 * @throws SQLException
	 *             if some problem exists while querying the database for
	 *             related information
	 */
	public boolean isImageDeletable(String imageID) throws SQLException {
		// An image with no versions counts as deletable. The loop stops at the first version that
		// is not deletable.
		List<GIVersionObject> versionList = this.getVersions(imageID, "");
		boolean isDeletable = true;
		for (GIVersionObject version : versionList) {
			if (!isVersionDeletable(version.getmVersionId(),
					version.getmProvisioningStatus())) {
				isDeletable = false;
				break;
			}
		}
		return isDeletable;
	}

	public String getHashCode(String externalId) {

		// "NO_VAL" is returned when no row matches or when any exception occurs. Callers can check
		// for this sentinel.
		String hashCode = "NO_VAL";
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = this.mConnection.prepareStatement(GET_HASH_CODE);
			stmt.setString(1, externalId);
			rs = stmt.executeQuery();
			while (rs.next()) {

				hashCode = rs.getString(1);
			}

			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);

		} catch (SQLException se) {
			s_log.severe("Error in getting config guid." + se.getMessage());
			return hashCode;
		} catch (Exception se) {
			s_log.severe("Error in getting config guid." + se.getMessage());
			return hashCode;
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return hashCode;
	}

	/**
	 * Validates inputs with GoldImageObject argument of different function
	 * calls.If validation fails then an exception is thrown.
	 * 
	 * @param giObject
	 *            is input passed by user with various parameters required for
	 *            the library function calls.
	 * @throws GISException
	 *             if the platform of the image is not supported
	 */
	private void validateInputs(GIObject giObject) throws GISException {

		// An exact string match against any unsupported platform id rejects the image before
		// anything is written.
		for (String s : GIConstants.UNSUPPORTED_PLATFORMS_LIST) {
			if (giObject.getmPlatformId().equals(s)) {
				String message = resourceBundle
						.getString("CLD_RSC_PLATFORM_NOT_SUPPORTED");
				// The rejected platform id fills placeholder {0} of the localized message.
				message = MessageFormat.format(message,
						giObject.getmPlatformId());
				throw new GISException(message);
			}
		}
	}

	public String getOldOracleHomeGuid(String databaseGuid) throws SQLException {

		String oldOhGuid = null;
		// Errors are logged and give null, the same as when no history row exists. If several rows
		// match, the last one wins.
		String sql = "select OLD_ORACLE_HOME_GUID from GP_DB_GI_TGT_LCM_HISTORY where TARGET_GUID=?";
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = this.mConnection.prepareStatement(sql);
			stmt.setString(1, databaseGuid);
			rs = stmt.executeQuery();
			while (rs.next()) {

				oldOhGuid = rs.getString(1);
			}

			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);

		} catch (SQLException se) {
			s_log.severe("Error in getting oracle guid." + se.getMessage());
			return oldOhGuid;
		} catch (Exception se) {
			s_log.severe("Error in getting oracle home guid." + se.getMessage());
			return oldOhGuid;
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return oldOhGuid;
	}
	
	/**
	 * Used to generate hashcode for given oh name
	 * @param ohTargetName
	 * @return hashcode
	 * @throws SQLException
	 */
	public String generateHashCode(String ohTargetName) throws SQLException {
		
		OracleCallableStatement cstmt = null;
		String hashcode = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.generate_hashcode(?,?); END;");
			cstmt.setString(1, ohTargetName);
			cstmt.registerOutParameter(2, Types.VARCHAR);

			cstmt.execute();
			hashcode = cstmt.getString(2);
		} finally {

			JDBCUtil.close(cstmt);

		}

		return hashcode;
	
		}
	
	/**
	 * Used to get other cluster oracle homes for given oh target
	 * @param ohTargetGuid
	 * @return CSV string of other cluster oracle home targets
	 * @throws SQLException
	 */
	public String getAssociateClusterOracleHomes(String ohTargetGuid) throws SQLException {
		
		OracleCallableStatement cstmt = null;
		String assocOhGuids = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.get_assoc_cluster_homes(?,?); END;");
			cstmt.setString(1, ohTargetGuid);
			cstmt.registerOutParameter(2, Types.VARCHAR);

			cstmt.execute();
			// The associated homes come back as one comma-separated string, exactly as the
			// procedure returns it.
			assocOhGuids = cstmt.getString(2);
		} finally {

			JDBCUtil.close(cstmt);

		}

		return assocOhGuids;
	
		}
	
	/**
	 * Used to check if GI version is already deployed or not
	 * @param ohTargetGuid
	 * @param versionId
	 * @return true or false
	 * @throws SQLException
	 */
	public String checkIfVersionIsDeployed(String ohTargetGuid, String versionId) throws SQLException {
		OracleCallableStatement cstmt = null;
		String isDeployed = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.is_goldimage_version_deployed(?,?,?); END;");
			cstmt.setString(1, ohTargetGuid);
			cstmt.setString(2, versionId);
			cstmt.registerOutParameter(3, Types.VARCHAR);

			cstmt.execute();
			// The answer comes back as a string from the procedure and is not converted to a
			// boolean.
			isDeployed = cstmt.getString(3);
		} finally {

			JDBCUtil.close(cstmt);

		}

		return isDeployed;
	
		}
	
	/**
	 * Used to update Gold IMage with Patch information
	 * @param ohTargetGuid
	 * @param versionId
	 * @throws SQLException
	 */
	public void upsertVersionPatchInfo(String ohTargetGuid, String versionId) throws SQLException {
		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_version_patch_info(?,?); END;");
			cstmt.setString(1, ohTargetGuid);
			cstmt.setString(2, versionId);

			cstmt.execute();
		} finally {

			JDBCUtil.close(cstmt);

		}
	
		}
	
	/**
	 * Used to add patch information to gold image repository
	 * @param versionId
	 * @param patchId
	 * @param bugNumber
	 * @param bugDescription
	 * @throws SQLException
	 */
	public void upsertVersionPatchInfo(String versionId, String patchId, String bugNumber, String bugDescription) throws SQLException {
		OracleCallableStatement cstmt = null;

		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_patch_info(?,?,?,?); END;");
			cstmt.setString(1, versionId);
			// Integer.parseInt throws NumberFormatException for null or non-numeric ids before
			// anything runs.
			cstmt.setInt(2, Integer.parseInt(patchId));
			cstmt.setInt(3, Integer.parseInt(bugNumber));
			cstmt.setString(4, bugDescription);

			cstmt.execute();
		} finally {

			JDBCUtil.close(cstmt);

		}
	
		}
	
	/**
	 * Used to add patch information to gold image repository
	 * @param List of GIPatchInfoObject
	 * @throws SQLException, PAFException
	 */
	public void upsertPatchInfo(List<GIPatchInfoObject> patchInfoObj) throws SQLException, PAFException {

		OracleCallableStatement cstmt = null;

		try {

			ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor("DB_GI_PATCH_INFO_OBJ",mConnection);

			// The collection type is built from the caller's list, so the list elements must map
			// to the database object type.
			ARRAY array = new ARRAY(typeArrayDesc, mConnection, patchInfoObj);
			
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_patch_info(?); END;");

			cstmt.setARRAY(1, array);
			cstmt.execute();

		} catch (SQLException se) {
			s_log.severe("Error in upserting patch information. " + se.getMessage());
			throw se;
		} finally {
			JDBCUtil.close(cstmt);
		}

	}
	
	/**
	 * Used to get patch information for given version
	 * @param  versionID
	 * @return List of patch information of the version
	 * @throws SQLException
	 */
	public List<GIPatchInfoObject> getVersionPatchInfo(String versionID) throws SQLException {
		
		List<GIPatchInfoObject> list = new ArrayList<GIPatchInfoObject>();

		OracleCallableStatement cstmt = null;

		
		try {

			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.get_patch_info( ?, ?); END;");

			
			cstmt.setString(1, versionID);
			cstmt.registerOutParameter(2, Types.ARRAY,"DB_GI_PATCH_INFO_OBJ_ARRAY");
			

			cstmt.execute();

			Object[] data = (Object[]) ((ARRAY) cstmt.getObject(2)).getArray();

			GIPatchInfoObject obj = null;

			for (Object tmp : data) {
				STRUCT row = (STRUCT) tmp;
				
				obj = GIPatchInfoObject.toObject(row);
				list.add(obj);
			}
			
		} catch (SQLException se) {
			s_log.severe("Error in getImages. " + se.getMessage());
			throw se;

		} finally {
			JDBCUtil.close(cstmt);
		}
		return list;

	}
	
	/**
	 * Used to add image property definition
	 * @param Name of property to be added
	 * @param Type of property to be added
	 * @throws SQLException
	 */
	public void addImagePropertyDefinition(String propName, String propType) 
		throws SQLException {

		OracleCallableStatement cstmt = null;

		try {

			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN GP_DB_INTSDK_GIS_METADATA.upsert_gis_property_name_def(?,?); END;");
			
			cstmt.setString(1, propName);
			cstmt.setString(2, propType);
			
			cstmt.execute();

		} catch (SQLException se) {
			s_log.severe("Error in adding image property definition. "
					+ se.getMessage());
			throw se;
		} finally {

			JDBCUtil.close(cstmt);

		}
	}
	
	/**
	 * Used to check if guid exist in DB_GI_OH_LINEAGE table
	 * @param guid
	 * @return successor oh guid 
	 * @throws SQLException
	 */
	public String checkIfLinegaeGuidExist(String ohTargetGuid) throws SQLException {

		String targetName = null;
		String sql = " select SUCCESSOR_OH_GUID from  db_gi_oh_lineage    where OH_GUID=? ";
		PreparedStatement stmt = null;
		ResultSet rset = null;

		try {
			stmt = mConnection.prepareStatement(sql);
			stmt.setString(1, ohTargetGuid);
			rset = stmt.executeQuery();
			// The last matching row wins. Null means the guid has no lineage row.
			while (rset.next()) {
				targetName = rset.getString(1);
			}

		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return targetName;
	}
	
	/**
	 * Used to check if guid exist in mgmt$target view
	 * @param guid
	 * @return target name 
	 * @throws SQLException
	 */
	public String checkIfTargetExist(String ohTargetGuid) throws SQLException {

		String targetName = null;
		String sql = " select target_name from  mgmt$target  where target_guid=? ";
		PreparedStatement stmt = null;
		ResultSet rset = null;

		try {
			stmt = mConnection.prepareStatement(sql);
			stmt.setString(1, ohTargetGuid);
			rset = stmt.executeQuery();
			// Null means no target with this guid was found.
			while (rset.next()) {
				targetName = rset.getString(1);
			}

		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return targetName;
	}
	
	/**
	 * Used to get Image/Version properties by Id.
	 * @param String imageversion_id
	 * @param boolean isVersion,if true get version Properties,else get Image Properties.
	 * @return HashMap<String, String>
	 * @throws SQLException
	 */
	public HashMap<String, String> getImageOrVersionPropertiesById(String id,
			boolean isVersionProperties) throws SQLException {

		HashMap<String, String> imgPropertiesMap = new HashMap<String, String>();
		String sql = null;

		if (isVersionProperties) {
			sql = "select property_id,property_value from DB_GI_VER_PROPERTIES where version_id=?";
		} else {
			sql = "select property_id,property_value from DB_GI_IMG_PROPERTIES where image_id=?";
		}

		PreparedStatement stmt = null;
		ResultSet rset = null;

		try {
			stmt = mConnection.prepareStatement(sql);
			stmt.setString(1, id);
			rset = stmt.executeQuery();
			while (rset.next()) {
				String propId = rset.getString("property_id");
				String propValue = rset.getString("property_value");

				// Rows with a null id or null value are skipped. A repeated id keeps the last
				// value read.
				if ((null != propId) && (null != propValue)) {
					imgPropertiesMap.put(propId, propValue);
				}
			}

		} finally {
			JDBCUtil.close(stmt, rset);
		}

		return imgPropertiesMap;
	}
	
	/**
	 * Used to get Destination home property from DB
	 * @param guid
	 * @return String 
	 * @throws SQLException
	 */
	public String getDestHomeProp(String targetGuid, String target_name, String targetType,
			String property) throws SQLException {

		OracleCallableStatement cstmt = null;
		String destHomeProp = null;
		
		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.get_dest_home_property(?,?,?,?,?); END;");
			cstmt.setString(1, targetGuid);
			cstmt.setString(2, target_name);
			cstmt.setString(3, targetType);
			cstmt.setString(4, property);
			cstmt.registerOutParameter(5, Types.VARCHAR);
			cstmt.execute();
			destHomeProp = cstmt.getString(5);

		} finally {    

			JDBCUtil.close(cstmt);

		}

		return destHomeProp;
	
	}
	
	/**
	 * Used to get Destination cdb name and type from DB
	 * @param guid
	 * @return LinkedList<String> 
	 * @throws SQLException
	 */
	public LinkedList<String> getDestCDB(String pdbGuid, String cdbGuid) throws SQLException {

		OracleCallableStatement cstmt = null;
		String destCDBName = null; 
		String destCDBType = null;	
		LinkedList<String> destCDBDetails = new LinkedList<String>();
		
		try {
			cstmt = (OracleCallableStatement) mConnection
					.prepareCall("BEGIN EM_GOLD_IMAGE.get_dest_cdb(?,?,?,?); END;");
			
			cstmt.setString(1, pdbGuid); 
			cstmt.setString(2, cdbGuid); 
			cstmt.registerOutParameter(3, Types.VARCHAR);
			cstmt.registerOutParameter(4, Types.VARCHAR);
			
			cstmt.execute();
			destCDBName = cstmt.getString(3);
			destCDBType = cstmt.getString(4);
			
			// The list always holds two entries, name then type. A null from the procedure becomes
			// "".
			destCDBDetails.add((null != destCDBName) ? destCDBName : "");
			destCDBDetails.add((null != destCDBType) ? destCDBType : "");

		} finally {    

			JDBCUtil.close(cstmt);

		}
		
		return destCDBDetails;
		
	}

}
