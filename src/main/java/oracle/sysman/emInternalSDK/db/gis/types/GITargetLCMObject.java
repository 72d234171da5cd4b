/*
 * Records one lifecycle action on a target as seven strings: the old and new Oracle home GUIDs,
 * the job details and the action type. toStruct packs the seven fields into an array in
 * declaration order and passes it, with the type name DB_GI_TGT_LCM_HISTORY_OBJ, to
 * JDBCUtil.getStruct. The fields are public, so other code can read or change them directly as
 * well as through the getters and setters.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class GITargetLCMObject {
	public String mTargetGuid;
	public String mOldOracleHomeGuid;
	public String mNewOracleHomeGuid;
	/**
	 * The action date is kept as a string and handed to the STRUCT in that form; no date parsing
	 * happens in this class.
	 */
	public String mActionDate;
	public String mActionJobType;
    public String mActionJobGuid;
	public String mActionType;

	/**
	 * Stores each argument exactly as given; nothing is checked or converted, so null values pass
	 * straight through to toStruct.
	 */
	public GITargetLCMObject(String targetGuid, String oldOracleHomeGuid, String newOracleHomeGuid, String actionDate, String actionJobType, String actionJobGuid, String actionType) {
    	mTargetGuid = targetGuid;
    	mOldOracleHomeGuid = oldOracleHomeGuid;
    	mNewOracleHomeGuid = newOracleHomeGuid;
    	mActionDate = actionDate;
    	mActionJobType = actionJobType;
    	mActionJobGuid = actionJobGuid;
    	mActionType = actionType;
    }

    public STRUCT toStruct(Connection conn) throws SQLException {
    	Object[] entityObj = new Object[7];
    	entityObj[0] = mTargetGuid;
    	entityObj[1] = mOldOracleHomeGuid;
    	entityObj[2] = mNewOracleHomeGuid;
    	entityObj[3] = mActionDate;
    	entityObj[4] = mActionJobType;
    	entityObj[5] = mActionJobGuid;
    	entityObj[6] = mActionType;
    	
    	// Each array index is the attribute position in DB_GI_TGT_LCM_HISTORY_OBJ. Adding a field
    	// therefore means growing the array and putting the new value at the matching index.
    	return (STRUCT) JDBCUtil.getStruct(conn, "DB_GI_TGT_LCM_HISTORY_OBJ", entityObj);    
    }

	public String getmTargetGuid() {
		return mTargetGuid;
	}

	public void setmTargetGuid(String mTargetGuid) {
		this.mTargetGuid = mTargetGuid;
	}

	public String getmOldOracleHomeGuid() {
		return mOldOracleHomeGuid;
	}

	public void setmOldOracleHomeGuid(String mOldOracleHomeGuid) {
		this.mOldOracleHomeGuid = mOldOracleHomeGuid;
	}

	public String getmNewOracleHomeGuid() {
		return mNewOracleHomeGuid;
	}

	public void setmNewOracleHomeGuid(String mNewOracleHomeGuid) {
		this.mNewOracleHomeGuid = mNewOracleHomeGuid;
	}

	public String getmActionDate() {
		return mActionDate;
	}

	public void setmActionDate(String mActionDate) {
		this.mActionDate = mActionDate;
	}

	public String getmActionJobType() {
		return mActionJobType;
	}

	public void setmActionJobType(String mActionJobType) {
		this.mActionJobType = mActionJobType;
	}

	public String getmActionJobGuid() {
		return mActionJobGuid;
	}

	public void setmActionJobGuid(String mActionJobGuid) {
		this.mActionJobGuid = mActionJobGuid;
	}

	public String getmActionType() {
		return mActionType;
	}

	public void setmActionType(String mActionType) {
		this.mActionType = mActionType;
	}
}
