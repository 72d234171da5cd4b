package oracle.sysman.emo.cmu;

import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;

/**
 * All classes which wish to take advantage of the FailurePrediction package
 * must implement this interface.
 */

public interface CMFPClient
{
/**
 * Returns the connection for the target database to use by the failure
 * prediction package.
 * 
 * @return  Connection to target database.
 */

public TRDBAccess getTargetDBAccess();

/**
 * Generates a failure prediction problem and logs it in the CM repository.
 * <p>
 * Because the object is owned by the client of FP (i.e., client has the best
 * knowledge about the object better than FP), the client needs to inform FP
 * its type and its name. FP will include the information in the problem
 * details.
 * 
 * <p>
 * @param roleID    The role ID of the caller (eg. "0001").
 * @param impactID  The impact ID of the problem (eg. "0004").
 * @param algoComment  Comment describing the algorithm detecting the problem.
 * @param procedureComment Comment describing the procedure causing the problem.
 * @param objType the object type
 * @param objName  Object name. 
 */

public void logImpact(String roleID, String impactID, CMUtilComment algoComment, 
    CMUtilComment procedureComment, int objType, String objName);


/**
 * Generates a failure prediction problem and logs it in the CM repository.
 * <p>
 * Because the object is owned by the client of FP (i.e., client has the best
 * knowledge about the object better than FP), the client needs to inform FP
 * its type and its name. FP will include the information in the problem
 * details. Additionally the partition name can be passed in order to enhance
 * the problem detail.
 * 
 * <p>
 * @param roleID    The role ID of the caller (eg. "0001").
 * @param impactID  The impact ID of the problem (eg. "0004").
 * @param algoComment  Comment describing the algorithm detecting the problem.
 * @param procedureComment Comment describing the procedure causing the problem.
 * @param objType the object type
 * @param objName  Object name. 
 * @param partName  Partition name.
 */

public void logImpact(String roleID, String impactID, CMUtilComment algoComment, 
    CMUtilComment procedureComment, int objType, String objName,
    String partName);

/**
 * Returns the name of the interim tablespace.
 */

public String getInterimTSName() throws TRDBAccessException;

/**
 * Returns the name of the target tablespace. CMFPRoot reads it only when the client is a
 * TREngTablespaceReorg, and CMFPQuotaUsage uses it to give the interim tablespace the same quota
 * as this one.
 */
public String getTargetTablespace();

/**
 * True when the target database is release 9.0 or later.
 */
boolean is90orLater();

/**
 * True when the target database is release 9.2 or later.
 */
boolean is92orLater();

}
