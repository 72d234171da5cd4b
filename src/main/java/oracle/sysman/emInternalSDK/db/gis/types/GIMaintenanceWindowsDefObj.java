/*
 * Holds a maintenance window definition as thirteen strings and converts it to and from a
 * DB_GI_MAINT_DEF_OBJ database object. toStruct writes the getters' values into a thirteen-slot
 * array in a fixed order and builds the object through JDBCUtil.getStruct on the caller's
 * connection. toObject reads the attributes back in that same order and passes them straight to
 * the constructor. The creation date, slot number and slot size are typed values in the database
 * but plain strings here. The constructor, toStruct and toObject therefore have to be kept in step
 * whenever a field is added or reordered.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Maintenance window definition, mapped to and from DB_GI_MAINT_DEF_OBJ.
 */
public class GIMaintenanceWindowsDefObj {

	/**
	 * Every field is a String. The values toObject reads for mDateCreated, mSlotNumber and
	 * mSlotSize come from a Timestamp and two BigDecimals.
	 */
	private String mId;
	private String mTargetGuid;
	private String mVersionId;
	private String mDateCreated;
	private String mSlotNumber;
	private String mSlotSize;
	private String mStartSchedule;
	private String mEndSchedule;
	private String mStatus;
	private String mOwner;
	private String mName;
	private String mDescription;
	private String mPurpose;

	/**
	 * The parameter order, not the order of the assignments below, is what has to match the
	 * attribute order toObject reads.
	 */
	public GIMaintenanceWindowsDefObj(String mId, String mTargetGuid,
			String mVersionId, String mDateCreated, String mSlotNumber,
			String mSlotSize, String mStartSchedule, String mEndSchedule,
			String mStatus, String mOwner, String mName, String mDescription,
			String mPurpose) {
		super();
		this.mTargetGuid = mTargetGuid;
		this.mVersionId = mVersionId;
		this.mDateCreated = mDateCreated;
		// mId is assigned after the target guid, version and creation date; the assignment order
		// has no effect because each one is independent.
		this.mId = mId;
		this.mSlotNumber = mSlotNumber;
		this.mSlotSize = mSlotSize;
		this.mStartSchedule = mStartSchedule;
		this.mEndSchedule = mEndSchedule;
		this.mStatus = mStatus;
		this.mOwner = mOwner;
		this.mName = mName;
		this.mDescription = mDescription;
		this.mPurpose = mPurpose;
	}

	public static STRUCT toStruct(Connection conn,
			GIMaintenanceWindowsDefObj maintObj) throws SQLException {
		// The thirteen slots are filled with a running index, so their order must stay the same as
		// the attribute order of DB_GI_MAINT_DEF_OBJ.
		Object[] entityObj = new Object[13];

		// After the last slot i equals 13, the array length. A new getter added without enlarging
		// the array throws ArrayIndexOutOfBoundsException.
		int i = 0;
		entityObj[i++] = maintObj.getmId();
		entityObj[i++] = maintObj.getmTargetGuid();
		entityObj[i++] = maintObj.getmVersionId();
		// The creation date goes out as whatever string the field holds. After toObject this is
		// the Timestamp.toString form, which includes fractional seconds.
		entityObj[i++] = maintObj.getmDateCreated();
		// The slot number and slot size are sent as text. A BigDecimal of 3 read by toObject comes
		// back here as "3".
		entityObj[i++] = maintObj.getmSlotNumber();
		entityObj[i++] = maintObj.getmSlotSize();
		entityObj[i++] = maintObj.getmStartSchedule();
		entityObj[i++] = maintObj.getmEndSchedule();
		entityObj[i++] = maintObj.getmStatus();
		entityObj[i++] = maintObj.getmOwner();
		entityObj[i++] = maintObj.getmName();
		entityObj[i++] = maintObj.getmDescription();
		entityObj[i++] = maintObj.getmPurpose();

		return JDBCUtil.getStruct(conn,
				"DB_GI_MAINT_DEF_OBJ", entityObj);
	}

	public static GIMaintenanceWindowsDefObj toObject(STRUCT s)
			throws SQLException {
		// The arguments are consumed in attribute order and follow the constructor order, with id
		// first and purpose last.
		int j = 0;
		// Trace of the index: cols[0] to cols[2] are the id, target guid and version, cols[3] is
		// the Timestamp, cols[4] and cols[5] are the BigDecimals, and cols[6] to cols[12] are
		// strings, leaving j at 13. A non-null attribute of another type throws
		// ClassCastException.
		Object[] cols = s.getAttributes();
		// The creation date is a Timestamp and the slot number and slot size are BigDecimals; all
		// three become strings, and a null in any of them throws NullPointerException.
		return new GIMaintenanceWindowsDefObj(
				(String) cols[j++], (String) cols[j++], (String) cols[j++],
				((Timestamp) cols[j++]).toString(), ((BigDecimal) cols[j++])
						.toString(), ((BigDecimal) cols[j++]).toString(),
				(String) cols[j++], (String) cols[j++], (String) cols[j++],
				(String) cols[j++], (String) cols[j++], (String) cols[j++],
				(String) cols[j++]);
	}

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmSlotNumber() {
		return mSlotNumber;
	}

	public void setmSlotNumber(String mSlotNumber) {
		this.mSlotNumber = mSlotNumber;
	}

	public String getmSlotSize() {
		return mSlotSize;
	}

	public void setmSlotSize(String mSlotSize) {
		this.mSlotSize = mSlotSize;
	}

	public String getmStartSchedule() {
		return mStartSchedule;
	}

	public void setmStartSchedule(String mStartSchedule) {
		this.mStartSchedule = mStartSchedule;
	}

	public String getmEndSchedule() {
		return mEndSchedule;
	}

	public void setmEndSchedule(String mEndSchedule) {
		this.mEndSchedule = mEndSchedule;
	}

	public String getmStatus() {
		return mStatus;
	}

	public void setmStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	public String getmOwner() {
		return mOwner;
	}

	public void setmOwner(String mOwner) {
		this.mOwner = mOwner;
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

	public String getmPurpose() {
		return mPurpose;
	}

	public void setmPurpose(String mPurpose) {
		this.mPurpose = mPurpose;
	}

	public void setmTargetGuid(String mTargetGuid) {
		this.mTargetGuid = mTargetGuid;
	}

	public String getmTargetGuid() {
		return mTargetGuid;
	}

	public void setmVersionId(String mVersionId) {
		this.mVersionId = mVersionId;
	}

	public String getmVersionId() {
		return mVersionId;
	}

	/**
	 * The setter does no format check, so any string set here is passed to the database unchanged
	 * by toStruct.
	 */
	public void setmDateCreated(String mDateCreated) {
		this.mDateCreated = mDateCreated;
	}

	public String getmDateCreated() {
		return mDateCreated;
	}

}
