/*
 * Holds one audit record (image name, action type, user, description and date, all strings in
 * public fields) and packs it into a DB_GI_AUDIT_INFO_OBJ database STRUCT through JDBCUtil.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class GIAuditObject {

	public String mImageName;
	public String mActionType;
	public String mUserName;
	public String mActionDescription;
	public String mActionDate;

	public GIAuditObject(String mImageName, String mActionType, String mUserName, String mActionDescription,
			String mActionDate) {
		super();
		this.mImageName = mImageName;
		this.mActionType = mActionType;
		this.mUserName = mUserName;
		this.mActionDescription = mActionDescription;
		this.mActionDate = mActionDate;
	}

	/**
	 * Array slots are passed by position, so their order must match the attribute order of
	 * DB_GI_AUDIT_INFO_OBJ; the date is sent as a string.
	 */
	public STRUCT toStruct(Connection conn) throws SQLException {
		Object[] entityObj = new Object[5];
		entityObj[0] = mImageName;
		entityObj[1] = mActionType;
		entityObj[2] = mUserName;
		entityObj[3] = mActionDescription;
		entityObj[4] = mActionDate;
		return JDBCUtil.getStruct(conn, "DB_GI_AUDIT_INFO_OBJ", entityObj);
	}
}
