/*
 * Holds the data for the create image page. On construction it queries the repository for the
 * distinct ARU platforms of hosts and keeps them as a map from platform id to platform name. The
 * image version input bean is not stored here; it is read from and written to the wrapped image
 * version model. Replacing that model with setImgModel therefore also changes what the input bean
 * getter returns.
 */
package oracle.sysman.db.provisioning.ui.cloud.maintenance.pagemodel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.cloud.maintenance.model.ImageVersionModel;
import oracle.sysman.emInternalSDK.db.gis.beans.ImageVersionRegionBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class CreateImagePageModel extends EMObject{

	private static final Logger s_logger = Logger.getLogger(CreateImagePageModel.class);
	private ImageVersionModel imgModel = new ImageVersionModel(); 
	private ImageVersionRegionBean imageVersionInputBean;
	private Map<String, String> platformMap;
	/**
	 * Joins host targets to their OS summaries by host name, then to ARU platforms by platform id;
	 * DISTINCT keeps one row per id and name pair.
	 */
	private static final String FETCH_DB_PLATFORM_LIST="SELECT DISTINCT "
		+ "         aru_platforms.PLATFORM_ID PLATFORM_ID, "
		+ "         aru_platforms.PLATFORM_NAME PLATFORM_NAME "
		+ "     FROM mgmt$target tgt, "
		+ "        MGMT$OS_SUMMARY os_summ, "
		+ "        MGMT$ARU_PLATFORMS aru_platforms "
		+ "     WHERE tgt.target_type='host' "
		+ "         AND os_summ.target_name=tgt.host_name "
		+ "        AND os_summ.target_type='host' "
		+ "         AND aru_platforms.PLATFORM_ID = os_summ.PLATFORM_ID";	

	public CreateImagePageModel() {
		// The platform list is loaded once, when the page model is built.
		getPlatformList();
	}

	private void getPlatformList() {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			EMSecurityContext.getSecurityContext();
			Connection conn = EMSecurityContext.getConnection();
			pStmt = conn.prepareStatement(FETCH_DB_PLATFORM_LIST);
			pStmt.clearParameters();
			rs = pStmt.executeQuery();
			if (rs != null) {
				// The map is created only after the query runs, so if preparing or running it
				// fails the map stays null rather than empty.
				platformMap = new HashMap<String, String>();
				while (rs.next()) {
					String aruId = rs.getString("PLATFORM_ID");
					String aruName = rs.getString("PLATFORM_NAME");
					// Rows with a missing or empty id or name are skipped, and a repeated id keeps
					// the last name read.
					if (!DbProvCommonUtil.isNullOrEmpty(aruId)
							&& !DbProvCommonUtil.isNullOrEmpty(aruName)) {
						platformMap.put(aruId, aruName);
					}
				}
			}
		} catch (SQLException sqlExc) {			
			s_logger.severe("Failed to fetch the host platform list", sqlExc);
			return;
		} finally {
			// Closes the statement and result set after both success and failure.
			JDBCUtil.close(pStmt, rs);

		}
	}

	public void setImgModel(ImageVersionModel imgModel) {
		this.imgModel = imgModel;
	}

	public ImageVersionModel getImgModel() {
		return imgModel;
	}

	public void setImageVersionInputBean(
			ImageVersionRegionBean imageVersionInputBean)  throws Exception{
		// Delegates to the image version model and passes on whatever it throws.
		imgModel.setImageVersionInputBean(imageVersionInputBean);
	}

	public ImageVersionRegionBean getImageVersionInputBean() {
		return imgModel.getImageVersionInputBean();
	}

	public void setPlatformMap(Map<String, String> platformMap) {
		this.platformMap = platformMap;
	}

	public Map<String, String> getPlatformMap() {
		return platformMap;
	}
}
