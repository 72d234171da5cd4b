/*
 * Represents one image version, storing its status, position, hash and creation date as strings.
 * It converts to and from the Oracle object type DB_GI_VERSION_OBJ. toStruct writes the nine
 * fields in declaration order, and toObject reads nine attributes back in that same order, turning
 * the numeric position and the timestamp into strings. The public status strings name status
 * values, but nothing in this class checks mStatus against them.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class GIVersionObject {
	private String mVersionId;
	private String mImageId;
	private String mName;
	private String mExternalId;
	private String mStatus;
	private String mPosition;
	private String mHashCode;
	private String mDateCreated;
	private String mProvisioningStatus;
	
	/**
	 * Nothing in this class limits mStatus or mProvisioningStatus to these values; they only
	 * supply shared spellings for other code.
	 */
	public static String DRAFT = "DRAFT";
	public static String RETIRED = "RETIRED";
	public static String ACTIVE = "ACTIVE";
	public static String READY = "READY";
	public static String CURRENT = "CURRENT";
	public static String PROVISIONING_IN_PROGRESS = "PROVISIONING_IN_PROGRESS";
	
    public GIVersionObject(
    		String versionId, 
    		String imageId, 
    		String name,
    		String externalId, 
    		String status,
    		String position, 
    		String hashCode, 
    		String dateCreated, 
    		String provisioningStatus) {
    	
		mVersionId = versionId;
    	mImageId = imageId;
		mName = name;
    	mExternalId = externalId;
		mStatus = status;
		mPosition = position;
		mHashCode = hashCode;
		mDateCreated = dateCreated;
		mProvisioningStatus = provisioningStatus;
    }

    public STRUCT toStruct(Connection conn) throws SQLException {
    	Object[] entityObj = new Object[9];
    	
    	entityObj[0] = mVersionId;
    	entityObj[1] = mImageId;
    	entityObj[2] = mName;
    	entityObj[3] = mExternalId;
    	entityObj[4] = mStatus;
    	entityObj[5] = mPosition;
    	entityObj[6] = mHashCode;
    	entityObj[7] = mDateCreated;
    	entityObj[8] = mProvisioningStatus;
    	
    	// Position and dateCreated go in as strings at indexes 5 and 7, while toObject expects
    	// BigDecimal and Timestamp at those indexes when it reads them back.
    	return (STRUCT) JDBCUtil.getStruct(conn, "DB_GI_VERSION_OBJ", entityObj);    
    }

    public static GIVersionObject toObject(STRUCT s) throws SQLException {
    	int j=0;
    	Object[] cols = (Object[]) s.getAttributes();
    	// j advances once per argument, left to right, over indexes 0 to 8. Index 5 must be a
    	// non-null BigDecimal (3 becomes "3") and index 7 a non-null Timestamp, or the cast or
    	// toString throws. Every other index is cast to String and may be null.
    	return new GIVersionObject(
    			(String)cols[j++], 
    			(String)cols[j++], 
    			(String)cols[j++],
    			(String)cols[j++], 
    			(String)cols[j++], 
    			((BigDecimal)cols[j++]).toString(), 
    			(String)cols[j++], 
    			((Timestamp) cols[j++]).toString(), 
    			(String)cols[j++]);
    }

	public String getmVersionId() {
		return mVersionId;
	}

	public void setmVersionId(String mVersionId) {
		this.mVersionId = mVersionId;
	}

	public String getmImageId() {
		return mImageId;
	}

	public void setmImageId(String mImageId) {
		this.mImageId = mImageId;
	}

	public String getmExternalId() {
		return mExternalId;
	}

	public void setmExternalId(String mExternalId) {
		this.mExternalId = mExternalId;
	}

	public String getmStatus() {
		return mStatus;
	}

	public void setmStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	public String getmPosition() {
		return mPosition;
	}

	public void setmPosition(String mPosition) {
		this.mPosition = mPosition;
	}

	public String getmHashCode() {
		return mHashCode;
	}

	public void setmHashCode(String mHashCode) {
		this.mHashCode = mHashCode;
	}

	public String getmDateCreated() {
		return mDateCreated;
	}

	public void setmDateCreated(String mDateCreated) {
		this.mDateCreated = mDateCreated;
	}

	public String getmProvisioningStatus() {
		return mProvisioningStatus;
	}

	public void setmProvisioningStatus(String mProvisioningStatus) {
		this.mProvisioningStatus = mProvisioningStatus;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}
}
