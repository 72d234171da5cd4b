/*
 * Holds one patch record as five strings and converts it to and from an Oracle object value of
 * type DB_GI_PATCH_INFO_OBJ, with toStruct and toObject sharing one positional attribute order.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class GIPatchInfoObject {
	public String mVersionId;
	public String mPatchId;
	public String mPatchType;
    public String mBugNumber;
	public String mBugDescription;

	
	// Create getters for all the variables
	public String getMVersionId()
	{
	    return mVersionId;
	}
	
	public String getMPatchId()
    {
	    return mPatchId;
    }
	
	public String getMPatchType()
    {
        return mPatchType;
    }
	
	public String getMBugNumber()
    {
        return mBugNumber;
    }
	
	public String getMBugDescription()
    {
        return mBugDescription;
    }

    public GIPatchInfoObject(String versionId, String patchId, String patchType, String bugNumber, String bugDescription) {
        mVersionId = versionId;
        mPatchId = patchId;
        mPatchType = patchType;
        mBugNumber = bugNumber;
        mBugDescription = bugDescription;
    }

    public STRUCT toStruct(Connection conn) throws SQLException {
    	Object[] entityObj = new Object[5];
    	
    	entityObj[0] = mVersionId;
    	entityObj[1] = mPatchId;
    	entityObj[2] = mPatchType;
    	entityObj[3] = mBugNumber;
    	entityObj[4] = mBugDescription;
    	
    	// Each array index is an attribute position in the database type, so a swapped slot still
    	// compiles but fills the wrong attribute.
    	return (STRUCT) JDBCUtil.getStruct(conn, "DB_GI_PATCH_INFO_OBJ", entityObj);    
    }

    public static GIPatchInfoObject toObject(STRUCT s) throws SQLException {
    	int j=0;
    	Object[] cols = (Object[]) s.getAttributes();
    	// Java evaluates arguments left to right, so j steps from 0 to 4 in constructor order.
    	// Slots 1 and 3 must hold non-null BigDecimal values, or the cast or the toString call
    	// throws. A stored value of 1E+3 reads as "1E+3", not "1000".
    	return new GIPatchInfoObject((String)cols[j++], ((BigDecimal)cols[j++]).toString(), (String)cols[j++], ((BigDecimal)cols[j++]).toString(), (String)cols[j++]);
    }
}
