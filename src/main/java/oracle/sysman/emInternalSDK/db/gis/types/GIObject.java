/*
 * Represents an image record of eighteen string fields and converts it to and from a DB_GI_OBJ
 * database STRUCT, with toStruct and toObject sharing one fixed attribute order. The purge policy
 * is kept as an id drawn from a static name-to-id map; setmPurgePolicyId accepts a name or an id,
 * and getmPurgePolicyName maps back. toObject turns numeric and timestamp attributes into strings
 * before calling the constructor. prettyPrint fills a string table from a list of records.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class GIObject {

	private String mId;
	private String mName;
	private String mDescription;
	private String mType;
	private String mTargetType;
	private String mVersion;
	/**
	 * Decimal string of a database number when built by toObject.
	 */
	private String mPlatformId;
	private String mOwner;
	private String mStatus;
	/**
	 * Timestamp.toString form (yyyy-mm-dd hh:mm:ss.f) when built by toObject; the same holds for
	 * mDateModified.
	 */
	private String mDateCreated;
	private String mDateModified;
	private String mLastModifiedBy;
	private String mPlatformName;
	/**
	 * Holds one of the map's ids or null, as settled by setmPurgePolicyId.
	 */
	private String mPurgePolicyId;
	private String mPurgePolicyValue;
	private String mComponentType;
	private String mDeleteInstanceGUID;
	private String mCreateInstanceGUID;
	
	
	/**
	 * Static and shared by all instances, filled once by the static block with names mapped to ids
	 * "1", "2" and "3". It is the only source of valid ids for setmPurgePolicyId and
	 * getmPurgePolicyName.
	 */
	private static Map<String, String> purgePolicyMap = new HashMap<String, String>();
	/**
	 * The map is keyed by the values these names hold at class load; PRODUCTION and RETIRED have
	 * no map entry.
	 */
	public static String NONE = "NONE";
	public static String DAYS = "DAYS";
	public static String SNAPSHOTS = "SNAPSHOTS";
	public static String PRODUCTION = "PRODUCTION";
	public static String RETIRED = "RETIRED";
	static {
		purgePolicyMap.put(NONE,"1");
		purgePolicyMap.put(DAYS,"2");
		purgePolicyMap.put(SNAPSHOTS,"3");
	}
	

	/**
	 * Sends the purge policy through setmPurgePolicyId, so a name such as DAYS is stored as id
	 * "2"; every other argument is stored as given.
	 */
	public GIObject(String mId, String mName, String mDescription,
			String mType, String mTargetType, String mVersion,
			String mPlatformId, String mOwner, String mStatus,
			String mDateCreated, String mDateModified, String mLastModifiedBy,
			String mPlatformName, String mPurgePolicyId,
			String mPurgePolicyValue, String mComponentType,
			String mDeleteInstanceGUID, String mCreateInstanceGUID) {
		super();
		this.mId = mId;
		this.mName = mName;
		this.mDescription = mDescription;
		this.mType = mType;
		this.mTargetType = mTargetType;
		this.mVersion = mVersion;
		this.mPlatformId = mPlatformId;
		this.mOwner = mOwner;
		this.mStatus = mStatus;
		this.mDateCreated = mDateCreated;
		this.mDateModified = mDateModified;
		this.mLastModifiedBy = mLastModifiedBy;
		this.mPlatformName = mPlatformName;
		this.setmPurgePolicyId(mPurgePolicyId);
		this.mPurgePolicyValue = mPurgePolicyValue;
		this.mComponentType = mComponentType;
		this.mDeleteInstanceGUID = mDeleteInstanceGUID;
		this.mCreateInstanceGUID = mCreateInstanceGUID;
	}

	/**
	 * Slot i must match attribute i of DB_GI_OBJ and the read order in toObject; the purge policy
	 * is sent as its id, not its name.
	 */
	public static STRUCT toStruct(Connection conn, GIObject giObject)
			throws SQLException {
		
		
		Object[] entityObj = new Object[18];
		entityObj[0] = giObject.getmId();
		entityObj[1] = giObject.getmName();
		entityObj[2] = giObject.getmDescription();
		entityObj[3] = giObject.getmType();
		entityObj[4] = giObject.getmTargetType();
		entityObj[5] = giObject.getmVersion();
		entityObj[6] = giObject.getmPlatformId();
		entityObj[7] = giObject.getmOwner();
		entityObj[8] = giObject.getmStatus();
		entityObj[9] = giObject.getmDateCreated();
		entityObj[10] = giObject.getmDateModified();
		entityObj[11] = giObject.getmLastModifiedBy();
		entityObj[12] = giObject.getmPlatformName();
		entityObj[13] = giObject.getmPurgePolicyId();
		entityObj[14] = giObject.getmPurgePolicyValue();
		entityObj[15] = giObject.getmComponentType();
		entityObj[16] = giObject.getmDeleteInstanceGUID();
		entityObj[17] = giObject.getmCreateInstanceGUID();
		
		return JDBCUtil.getStruct(conn,
				"DB_GI_OBJ", entityObj);
	}

	/**
	 * Java evaluates arguments left to right, so j advances once per argument and reads the
	 * attributes in order. Platform id, purge policy id and purge policy value arrive as
	 * BigDecimal, and both dates arrive as Timestamp; each is converted with toString, so a null
	 * in any of those slots throws NullPointerException. A policy id of 2 becomes "2", which
	 * setmPurgePolicyId keeps as an id.
	 */
	public static GIObject toObject(STRUCT s) throws SQLException {
		int j = 0;
		Object[] cols = s.getAttributes();
		return new GIObject((String)cols[j++],(String)cols[j++],
				(String)cols[j++],(String)cols[j++],(String)cols[j++],(String)cols[j++],((BigDecimal)cols[j++]).toString(),
				(String)cols[j++],(String)cols[j++],((Timestamp)cols[j++]).toString(),((Timestamp)cols[j++]).toString(),
				(String)cols[j++],(String)cols[j++],((BigDecimal)cols[j++]).toString(),
				((BigDecimal)cols[j++]).toString(),(String)cols[j++],(String)cols[j++],(String)cols[j++]);
	}
	/**
	 * Fills one row per image, placing its getter values in the same column order as the header
	 * names in cols.
	 */
	public static void prettyPrint(List<GIObject> imageList){
		
		String[] cols= new String[] {"Id",
				 "Name",
				 "Description",
				 "Type",
				 "Target Type",
				 "Version",
				 "Platform Id",
				 "Owner",
				 "Status",
				 "Date Created",
				 "Date Modified",
				 "Last Modified By",
				 "Platform Name",
				"Purge Policy Id" ,
				 "Purge Policy Value" ,
				 "Component Type" ,
				 "Delete Instance GUID",
				 "Create Instance GUID"};
	
		// An empty list gives a zero-row array, and the loops below do nothing.
		String[][] data=new String[imageList.size()][cols.length];
		
		for(int i=0;i<imageList.size();i++){
			for(int j=0;j<cols.length;j++){
				data[i][0] = imageList.get(i).getmId();
				data[i][1] = imageList.get(i).getmName();
				data[i][2] = imageList.get(i).getmDescription();
				data[i][3] = imageList.get(i).getmType();
				data[i][4] = imageList.get(i).getmTargetType();
				data[i][5] = imageList.get(i).getmVersion();
				data[i][6] = imageList.get(i).getmPlatformId();
				data[i][7] = imageList.get(i).getmOwner();
				data[i][8] = imageList.get(i).getmStatus();
				data[i][9] = imageList.get(i).getmDateCreated();
				data[i][10] = imageList.get(i).getmDateModified();
				data[i][11] = imageList.get(i).getmLastModifiedBy();
				data[i][12] = imageList.get(i).getmPlatformName();
				data[i][13] = imageList.get(i).getmPurgePolicyId();
				data[i][14] = imageList.get(i).getmPurgePolicyValue();
				data[i][15] = imageList.get(i).getmComponentType();
				data[i][16] = imageList.get(i).getmDeleteInstanceGUID();
				data[i][17] = imageList.get(i).getmCreateInstanceGUID();
			}
		}
	}

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmDescription() {
		return mDescription;
	}

	public void setmDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	public String getmType() {
		return mType;
	}

	public void setmType(String mType) {
		this.mType = mType;
	}

	public String getmTargetType() {
		return mTargetType;
	}

	public void setmTargetType(String mTargetType) {
		this.mTargetType = mTargetType;
	}

	public String getmVersion() {
		return mVersion;
	}

	public void setmVersion(String mVersion) {
		this.mVersion = mVersion;
	}

	public String getmPlatformId() {
		return mPlatformId;
	}

	public void setmPlatformId(String mPlatformId) {
		this.mPlatformId = mPlatformId;
	}

	public String getmOwner() {
		return mOwner;
	}

	public void setmOwner(String mOwner) {
		this.mOwner = mOwner;
	}

	public String getmStatus() {
		return mStatus;
	}

	public void setmStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	public String getmDateCreated() {
		return mDateCreated;
	}

	public void setmDateCreated(String mDateCreated) {
		this.mDateCreated = mDateCreated;
	}

	public String getmDateModified() {
		return mDateModified;
	}

	public void setmDateModified(String mDateModified) {
		this.mDateModified = mDateModified;
	}

	public String getmLastModifiedBy() {
		return mLastModifiedBy;
	}

	public void setmLastModifiedBy(String mLastModifiedBy) {
		this.mLastModifiedBy = mLastModifiedBy;
	}

	public String getmPlatformName() {
		return mPlatformName;
	}

	public void setmPlatformName(String mPlatformName) {
		this.mPlatformName = mPlatformName;
	}

	/**
	 * A value already among the ids is kept. Anything else is looked up as a name, so DAYS becomes
	 * "2", while an unknown name, a lowercase name such as days, or null becomes null.
	 */
	public void setmPurgePolicyId(String mPurgePolicyId) {
		// Accepts either a policy id or a policy name, which is mapped to its id
		if(!purgePolicyMap.values().contains(mPurgePolicyId)){
			mPurgePolicyId = purgePolicyMap.get(mPurgePolicyId);
		}		
		this.mPurgePolicyId = mPurgePolicyId;
	}

	public String getmPurgePolicyId() {
		return mPurgePolicyId;
	}
	
	/**
	 * Reverse lookup that scans the map for the stored id, ignoring case: id "3" gives SNAPSHOTS,
	 * and a null or unknown id gives null.
	 */
	public String getmPurgePolicyName() {
		String key = null;
		
		for(Map.Entry<String, String> entry:purgePolicyMap.entrySet()){
			if(entry.getValue().equalsIgnoreCase(getmPurgePolicyId())){
				key = entry.getKey(); 
				break;
			}
		}	
		return key;
	}

	public void setmPurgePolicyValue(String mPurgePolicyValue) {
		this.mPurgePolicyValue = mPurgePolicyValue;
	}

	public String getmPurgePolicyValue() {
		return mPurgePolicyValue;
	}

	public void setmComponentType(String mComponentType) {
		this.mComponentType = mComponentType;
	}

	public String getmComponentType() {
		return mComponentType;
	}

	public void setmDeleteInstanceGUID(String mDeleteInstanceGUID) {
		this.mDeleteInstanceGUID = mDeleteInstanceGUID;
	}

	public String getmDeleteInstanceGUID() {
		return mDeleteInstanceGUID;
	}

	public void setmCreateInstanceGUID(String mCreateInstanceGUID) {
		this.mCreateInstanceGUID = mCreateInstanceGUID;
	}

	public String getmCreateInstanceGUID() {
		return mCreateInstanceGUID;
	}
	
}
