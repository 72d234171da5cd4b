/*
 * Validates provisioning inputs in three ways. It checks target lists for emptiness, repeated
 * names and, optionally, OPC targets. It checks that a CVU prerequisite component can be found by
 * platform. It also finds which hosts already have a given path as an OracleHome or ORACLE_BASE
 * property. The list checks and the repository query report failure by throwing
 * DbProvisioningValidationException with an ERROR_CODE, while the CVU check returns a boolean. The
 * list checks are static; the other two need an instance.
 */
package oracle.sysman.db.provisioning.model.common.validate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.db.provcommon.model.cvu.download.DownloadCVUConstants;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.common.validate.DbProvisioningValidationException.ERROR_CODE;
import oracle.sysman.emInternalSDK.core.provapp.opc.PaasTargetAPI;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvisioningValidator implements DownloadCVUConstants
{
    private static Logger m_log = Logger.getLogger(DbProvisioningValidator.class);
    
    /**
     * This is declared with a void return type, so it is an ordinary method, not a constructor;
     * the class keeps its default constructor.
     */
    public void DbProvisioningValidator(){
        
    }
    
    /**
     * This function will validate target list and check duplicate entries in it.
     * @param targetlist comma seperated string
     * @return true when the validation passes
     * @throws DbProvisioningValidationException if the list is empty or has duplicate entries
     */
    public static boolean validateTargetList(String targetlist) throws DbProvisioningValidationException
    {
        boolean result=true;
        // Null or empty input fails first with TARGET_EMPTY, before any splitting.
        result = !DbProvCommonUtil.isNullOrEmpty(targetlist);
        if(!result)
            throw new DbProvisioningValidationException(ERROR_CODE.TARGET_EMPTY);
        
        //now check duplicate entry in string
        List<String> strList = DbProvCommonUtil.explodeString(targetlist, ",");
        // The set drops repeated names, so it is smaller than the list exactly when a name
        // repeats. For example, "h1,h2,h1" gives a list of 3 and a set of 2, which raises
        // DUPLICATE_TARGET. Matching uses String equality, so it is case-sensitive.
        Set<String> tgtSet= new HashSet<String>(strList);
        result = tgtSet.size() >= strList.size();
        if(!result)
            throw new DbProvisioningValidationException(ERROR_CODE.DUPLICATE_TARGET);

        // Always true at this point, since every failed check throws instead of returning.
        return result;
    }

    /**
     * Runs the same empty and duplicate checks as the single-argument form, then asks
     * PaasTargetAPI whether any listed target of targetType is an OPC target, and rejects the list
     * if so.
     */
    public static boolean validateTargetList(Connection conn, String targetlist, String targetType) throws DbProvisioningValidationException
    {
        boolean result=true;
        result = !DbProvCommonUtil.isNullOrEmpty(targetlist);
        if(!result)
            throw new DbProvisioningValidationException(ERROR_CODE.TARGET_EMPTY);
        
        //now check duplicate entry in string
        List<String> strList = DbProvCommonUtil.explodeString(targetlist, ",");
        Set<String> tgtSet= new HashSet<String>(strList);
        result = tgtSet.size() >= strList.size();
        if(!result)
            throw new DbProvisioningValidationException(ERROR_CODE.DUPLICATE_TARGET);

        //now check if OPC target is present
        if(PaasTargetAPI.checkIfAnyTargetIsOPCTarget(conn, strList, targetType))
        	throw new DbProvisioningValidationException(ERROR_CODE.PROVISIONING_NOT_SUPPORTED_FOR_OPC);
        
        return result;
    }
    
    /**
     * This method will check if required cvu components are present or not
     * @param platform that needs to be checked
     * @return true if the component is found deployed.
     */
    public boolean validateCVUPrereqs(String platform)
    {
        m_log.info("validateCVUPrereqs called with platform: "+platform) ;
        // For platform "X" the path is "CVU Prerequisite-fixup components/X/CVU OSD
        // Prerequisite-Fixup component".
        String comp = new StringBuilder().append("CVU Prerequisite-fixup components/").append(platform).append('/').append("CVU OSD Prerequisite-Fixup component").toString();
        
        boolean present=false;
        //first check the plain component path
        present=DbProvCommonUtil.doesComponentExist(comp,true);
        // If the component is found at the plain path, the method returns early, skipping the
        // second lookup and the exit log line.
        if(present)
            return present;
        
        //otherwise, check the database provisioning location
        comp = "Database Provisioning CVU Downloads/"+comp;
        // The second lookup prefixes the same path with "Database Provisioning CVU Downloads/", so
        // the result is true if the component exists in either place.
        present=DbProvCommonUtil.doesComponentExist(comp,true);
        m_log.info("validateCVUPrereqs exits with value: "+present) ;
        return present;
    }
    
    /**
     * Returns the distinct host names of targets whose OracleHome or ORACLE_BASE property equals
     * path exactly; an empty list means no known target uses that path.
     */
    public ArrayList<String> getpathErrorListFromRepos(Connection conn, String path) throws DbProvisioningValidationException
    {
        ArrayList<String> hostErrorList=new ArrayList<String>();
        String qryStr ="SELECT distinct MGMT$TARGET.HOST_NAME FROM MGMT$TARGET JOIN MGMT$TARGET_PROPERTIES " +
        "ON MGMT$TARGET.TARGET_GUID = MGMT$TARGET_PROPERTIES.TARGET_GUID " +
        " WHERE (MGMT$TARGET_PROPERTIES.PROPERTY_NAME = 'OracleHome' OR " +
        "MGMT$TARGET_PROPERTIES.PROPERTY_NAME = 'ORACLE_BASE') AND MGMT$TARGET_PROPERTIES.PROPERTY_VALUE = ?" ;
        
        PreparedStatement pStmt=null;
        ResultSet qryRes=null;
        boolean result=false;
        ResultSet rs=null;
        String host="";
        try
        {
            pStmt = conn.prepareStatement(qryStr);
            pStmt.clearParameters();
            // The path is bound as a statement parameter rather than joined into the SQL text.
            pStmt.setString(1, path);
            rs=pStmt.executeQuery();
            while(rs.next())
                hostErrorList.add(rs.getString(1));
        }
        catch(SQLException ex)
        {
            // Any SQL error is logged with the path and rethrown as
            // FAIL_FETCHING_OH_OB_FROM_REPOS; the SQLException is not attached as the cause.
            m_log.severe("\n\n Failed to get the ORACLE HOME and/or ORACLE BASE from MGM OH NAME INFO TABLE: "+path, ex);
            throw new DbProvisioningValidationException(ERROR_CODE.FAIL_FETCHING_OH_OB_FROM_REPOS);                        
        }
        finally
        {
            // Releases the statement and result set whether the query succeeded or failed; the
            // caller's connection is not passed to this call.
            JDBCUtil.close(pStmt, rs);
        }
    
        return hostErrorList;
    }
}
