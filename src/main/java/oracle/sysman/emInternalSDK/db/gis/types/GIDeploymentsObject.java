/*
 * Carries an image id, a version id and a deployment count. toObject builds it from a database
 * STRUCT, and plain getters and setters expose the three fields.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.math.BigDecimal;
import java.sql.SQLException;

import oracle.sql.STRUCT;

public class GIDeploymentsObject {

	private String mImageId;
	private String mVersionId;
	private int mDeployments;
	
	public GIDeploymentsObject(String mImageId, String mVersionId, int mDeployments) {
		super();
		this.mImageId = mImageId;
		this.mVersionId = mVersionId;
		this.mDeployments = mDeployments;
	}
	
	/**
	 * Reads the attributes in order: two strings, then a BigDecimal turned into an int through its
	 * string form, so 12 gives 12. A fractional value such as 3.5 throws NumberFormatException,
	 * and a null count throws NullPointerException.
	 */
	public static GIDeploymentsObject toObject(STRUCT s) throws SQLException {
		int j = 0;
		Object[] cols = s.getAttributes();		
		return new GIDeploymentsObject 
				((String)cols[j++],(String)cols[j++],Integer.parseInt(((BigDecimal)cols[j++]).toString()));
	}

	public String getmImageId() {
		return mImageId;
	}

	public void setmImageId(String mImageId) {
		this.mImageId = mImageId;
	}

	public String getmVersionId() {
		return mVersionId;
	}

	public void setmVersionId(String mVersionId) {
		this.mVersionId = mVersionId;
	}

	public int getmDeployments() {
		return mDeployments;
	}

	public void setmDeployments(int mDeployments) {
		this.mDeployments = mDeployments;
	}
}
