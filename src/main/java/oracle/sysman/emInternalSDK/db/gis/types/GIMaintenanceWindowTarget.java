/*
 * Holds one target's entry in a maintenance window slot as seven strings and converts it to and
 * from a DB_GI_MAINT_TGTS_OBJ database object. toStruct packs the fields into an attribute array
 * and builds the object through JDBCUtil.getStruct on the caller's connection. toObject reads the
 * attributes back in the same positions. The constructor, toStruct and toObject all share one
 * seven-position order, so adding or moving a field means changing all three together.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * One target placed in a maintenance window slot, mapped to and from DB_GI_MAINT_TGTS_OBJ.
 */
public class GIMaintenanceWindowTarget {

	/**
	 * Every field is a String, including the slot number, which the database holds as a number and
	 * toObject turns into text.
	 */
	private String mMaintenanceWindowId;
	private String mSlotNumber;
	private String mStatus;
	private String mParentTargetGuid;
	private String mTargetGuid;
	private String mInputDataNVP;
	private String mJobId;

	public GIMaintenanceWindowTarget(String mMaintenanceWindowId,
			String mSlotNumber, String mStatus, String mParentTargetGuid,
			String mTargetGuid, String mInputDataNVP, String mJobId) {
		super();
		this.mMaintenanceWindowId = mMaintenanceWindowId;
		this.mSlotNumber = mSlotNumber;
		this.mStatus = mStatus;
		this.mParentTargetGuid = mParentTargetGuid;
		this.mTargetGuid = mTargetGuid;
		this.mInputDataNVP = mInputDataNVP;
		this.mJobId = mJobId;
	}

	/**
	 * Static and takes the instance as an argument, so a null maintTgtObj throws
	 * NullPointerException at the first getter call.
	 */
	public static STRUCT toStruct(Connection conn,
			GIMaintenanceWindowTarget maintTgtObj) throws SQLException {
		// The seven slots must keep the attribute order of DB_GI_MAINT_TGTS_OBJ.
		Object[] entityObj = new Object[7];

		// Null fields are copied into the array as they are, so an object built with the
		// no-argument constructor sends seven nulls.
		entityObj[0] = maintTgtObj.getmMaintenanceWindowId();
		entityObj[1] = maintTgtObj.getmSlotNumber();
		entityObj[2] = maintTgtObj.getmStatus();
		entityObj[3] = maintTgtObj.getmParentTargetGuid();
		entityObj[4] = maintTgtObj.getmTargetGuid();
		entityObj[5] = maintTgtObj.getmInputDataNVP();
		entityObj[6] = maintTgtObj.getmJobId();

		return JDBCUtil.getStruct(conn,
				"DB_GI_MAINT_TGTS_OBJ", entityObj);
	}

	public static GIMaintenanceWindowTarget toObject(STRUCT s)
			throws SQLException {
		// Java evaluates the arguments left to right, so each j++ lines up with the next
		// attribute.
		int j = 0;
		// Each String cast throws ClassCastException if that attribute arrives as a different
		// non-null type.
		Object[] cols = s.getAttributes();
		// The slot number is held in the database as a number and becomes its string form here; a
		// null slot throws NullPointerException.
		return new GIMaintenanceWindowTarget(
				(String) cols[j++], ((BigDecimal) cols[j++]).toString(),
				(String) cols[j++], (String) cols[j++], (String) cols[j++],
				(String) cols[j++], (String) cols[j++]);
	}

	/**
	 * Leaves every field null; the setters are the only way to fill it afterwards.
	 */
	public GIMaintenanceWindowTarget() {

	}

	public String getmMaintenanceWindowId() {
		return mMaintenanceWindowId;
	}

	public void setmMaintenanceWindowId(String mMaintenanceWindowId) {
		this.mMaintenanceWindowId = mMaintenanceWindowId;
	}

	public String getmSlotNumber() {
		return mSlotNumber;
	}

	public void setmSlotNumber(String mSlotNumber) {
		this.mSlotNumber = mSlotNumber;
	}

	public String getmStatus() {
		return mStatus;
	}

	public void setmStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	public String getmParentTargetGuid() {
		return mParentTargetGuid;
	}

	public void setmParentTargetGuid(String mParentTargetGuid) {
		this.mParentTargetGuid = mParentTargetGuid;
	}

	public String getmTargetGuid() {
		return mTargetGuid;
	}

	public void setmTargetGuid(String mTargetGuid) {
		this.mTargetGuid = mTargetGuid;
	}

	public String getmInputDataNVP() {
		return mInputDataNVP;
	}

	public void setmInputDataNVP(String mInputDataNVP) {
		this.mInputDataNVP = mInputDataNVP;
	}

	public String getmJobId() {
		return mJobId;
	}

	public void setmJobId(String mJobId) {
		this.mJobId = mJobId;
	}

}
