/*
 * Carries one subscription row as six strings and maps it to and from the Oracle object type
 * DB_GI_SUBSCRIPTION_OBJ. toStruct packs the fields into an array in declaration order, and
 * toObject unpacks the attributes of a fetched STRUCT in that same order. The getters and setters
 * read or replace single fields between those conversions.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class GISubscriptionObject {
	private String mImageId;
	private String mTargetGuid;
	private String mAutoSettings;
	private String mVersionId;
	private String mParentGuid;
	private String mSubscriptionDate;

	public GISubscriptionObject(String imageId, String targetGuid, String autoSettings, String versionId, String parentGuid, String subscriptionDate) {
		mImageId = imageId;
    	mTargetGuid = targetGuid;
		mAutoSettings = autoSettings;
		mVersionId = versionId;
		mParentGuid = parentGuid;
		mSubscriptionDate = subscriptionDate;
    }

    public STRUCT toStruct(Connection conn) throws SQLException {
    	Object[] entityObj = new Object[6];
    	entityObj[0] = mImageId;
    	entityObj[1] = mTargetGuid;
    	entityObj[2] = mAutoSettings;
    	entityObj[3] = mVersionId;
    	entityObj[4] = mParentGuid;
    	entityObj[5] = mSubscriptionDate;
    	
    	// Slots 2 and 5 carry the strings kept in mAutoSettings and mSubscriptionDate, while
    	// toObject reads those same positions as BigDecimal and Timestamp.
    	return (STRUCT) JDBCUtil.getStruct(conn, "DB_GI_SUBSCRIPTION_OBJ", entityObj);    
    }

    public static GISubscriptionObject toObject(STRUCT s) throws SQLException {
    	int j=0;
    	Object[] cols = (Object[]) s.getAttributes();
    	// Arguments are evaluated left to right, so j walks attributes 0 to 5. Attribute 2 must be
    	// a non-null BigDecimal and attribute 5 a non-null Timestamp, or the cast or toString
    	// throws. The date string has the form yyyy-mm-dd hh:mm:ss.fffffffff with trailing
    	// fraction zeros dropped, so a whole second ends in ".0".
    	return new GISubscriptionObject(
    			(String)cols[j++], 
    			(String)cols[j++], 
    			((BigDecimal)cols[j++]).toString(), 
    			(String)cols[j++], 
    			(String)cols[j++],
    			((Timestamp) cols[j++]).toString());
    }

	public String getmImageId() {
		return mImageId;
	}

	public void setmImageId(String mImageId) {
		this.mImageId = mImageId;
	}

	public String getmTargetGuid() {
		return mTargetGuid;
	}

	public void setmTargetGuid(String mTargetGuid) {
		this.mTargetGuid = mTargetGuid;
	}

	public String getmAutoSettings() {
		return mAutoSettings;
	}

	public void setmAutoSettings(String mAutoSettings) {
		this.mAutoSettings = mAutoSettings;
	}

	public String getmVersionId() {
		return mVersionId;
	}

	public void setmVersionId(String mVersionId) {
		this.mVersionId = mVersionId;
	}

	public String getmParentGuid() {
		return mParentGuid;
	}

	public void setmParentGuid(String mParentGuid) {
		this.mParentGuid = mParentGuid;
	}

	public String getmSubscriptionDate() {
		return mSubscriptionDate;
	}

	public void setmSubscriptionDate(String mSubscriptionDate) {
		this.mSubscriptionDate = mSubscriptionDate;
	}
}
