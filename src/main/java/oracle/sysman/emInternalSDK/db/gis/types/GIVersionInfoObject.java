/*
 * Holds a version identifier plus the GUIDs of the instance and execution that created it and
 * deleted it. It maps these five strings to and from the Oracle object type
 * DB_GI_VERSIONS_INFO_OBJ. toStruct and toObject both place versionId first and
 * deleteExecutionGUID last, so the two depend on one shared positional layout.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class GIVersionInfoObject {
	
	private String mVersionId;
	private String mCreateInstanceGUID;
	private String mCreateExecutionGUID;
	private String mDeleteInstanceGUID;
	private String mDeleteExecutionGUID;

	
    public GIVersionInfoObject(String versionId, String createInstanceGUID, String createExecutionGUID, String deleteInstanceGUID, String deleteExecutionGUID) {
        mVersionId = versionId;
        mCreateInstanceGUID = createInstanceGUID;
        mCreateExecutionGUID = createExecutionGUID;
        mDeleteInstanceGUID = deleteInstanceGUID;
        mDeleteExecutionGUID = deleteExecutionGUID;
    }

    public STRUCT toStruct(Connection conn) throws SQLException {
    	Object[] entityObj = new Object[5];
    	entityObj[0] = mVersionId;
    	entityObj[1] = mCreateInstanceGUID;
    	entityObj[2] = mCreateExecutionGUID;
    	entityObj[3] = mDeleteInstanceGUID;
    	entityObj[4] = mDeleteExecutionGUID;
    	
    	// There is one slot per field, and the index order must match the order that toObject
    	// reads below.
    	return (STRUCT) JDBCUtil.getStruct(conn, "DB_GI_VERSIONS_INFO_OBJ", entityObj);    
    }

    public static GIVersionInfoObject toObject(STRUCT s) throws SQLException {
    	int j=0;
    	Object[] cols = (Object[]) s.getAttributes();
    	// All five attributes are cast straight to String, so a null attribute gives a null field
    	// instead of an exception, unlike the number-backed reads in the other types. Java's
    	// left-to-right argument evaluation makes j step through 0 to 4.
    	return new GIVersionInfoObject((String)cols[j++], (String)cols[j++], (String)cols[j++], (String)cols[j++], (String)cols[j++]);
    }

	public void setMVersionId(String mVersionId) {
		this.mVersionId = mVersionId;
	}

	public String getMVersionId() {
		return mVersionId;
	}

	public void setMCreateInstanceGUID(String mCreateInstanceGUID) {
		this.mCreateInstanceGUID = mCreateInstanceGUID;
	}

	public String getMCreateInstanceGUID() {
		return mCreateInstanceGUID;
	}

	public void setMCreateExecutionGUID(String mCreateExecutionGUID) {
		this.mCreateExecutionGUID = mCreateExecutionGUID;
	}

	public String getMCreateExecutionGUID() {
		return mCreateExecutionGUID;
	}

	public void setMDeleteInstanceGUID(String mDeleteInstanceGUID) {
		this.mDeleteInstanceGUID = mDeleteInstanceGUID;
	}

	public String getMDeleteInstanceGUID() {
		return mDeleteInstanceGUID;
	}

	public void setMDeleteExecutionGUID(String mDeleteExecutionGUID) {
		this.mDeleteExecutionGUID = mDeleteExecutionGUID;
	}

	public String getMDeleteExecutionGUID() {
		return mDeleteExecutionGUID;
	}
}
