package oracle.sysman.db.dg.util;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.db.util.convert.ConvertBeanValidator;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.config.util.validation.OracleHomeValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.convert.ConvertUtil;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;
import oracle.sysman.emo.util.dbclone.xml.TemplateUtil;

import org.apache.log4j.Category;

/**
 * Data Guard helpers for TDE wallets, ASM and file system storage checks,
 * listener lookups, Oracle home version checks and target verification.
 */
public class StandbyUtil {

public static final Category logger = Category.getInstance("em.dataguard");

// Opens the primary's TDE wallet by running a Perl script on the primary host
public static void openTDEWallet(String tdePassword, String omsPerlPath, String prmryUniqName, String prmrySid, String prmryOH, boolean is120, boolean is112, boolean isCDB, Connection repConn, String prmryHostName, EMCredentialReference prmryHostCredRef){
	if(checkEmpty(tdePassword) || tdePassword.equalsIgnoreCase("null") ){
		return;
	}
	if(prmryHostCredRef == null || repConn == null || prmryHostName == null || prmryHostName.isEmpty()){
		return;
	}
	try{
		String sql = "";
		if (is120){
			if (isCDB){
				sql = "ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY "+ tdePassword +" CONTAINER = ALL";
			}else{
				sql = "ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY "+ tdePassword;
			}
		}else if (is112){
			sql = "ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY "+ tdePassword;
		}
		if(checkEmpty(sql)){
			return;
		}
    	String dgcreate_pl = DBVerify.getFileContent(omsPerlPath + System.getProperty("file.separator") + "db" + System.getProperty("file.separator") + "dg" + System.getProperty("file.separator") + "dgcreate_o.pl");
    	String dbstate_pl = DBVerify.getFileContent(DBStateUtil.getOMSDBStatePerlPath(omsPerlPath));
    	StringBuffer input = new StringBuffer();
		input.append(dgcreate_pl);
		input.append(dbstate_pl);
		input.append("my $uniqName = \""+toPerlStringLiteral(prmryUniqName)+"\";\n");
		input.append("my $sid = \""+toPerlStringLiteral(prmrySid)+"\";\n");
		input.append("my $home = \""+toPerlStringLiteral(oracle.sysman.emo.util.dbclone.DBCloneUtil.convertBackslash(prmryOH))+"\";\n");
		input.append("my $sql = \""+toPerlStringLiteral(sql)+"\";\n");
		input.append("DGOpenWallet($uniqName, $sid, $home, $sql);\n");
		input.append("exit(0);\n");
		
		ArrayList res = DBVerifyRemoteOp.runPerlScript(repConn, prmryHostName, "host", prmryHostCredRef, input.toString(), null, "\n", Locale.getDefault());
		if(logger.isInfoEnabled()){
			logger.info("StandbyUtil.openTDEWallet(): TDE Wallet Perl run completed");
		}
		if(logger.isDebugEnabled()){
			logger.debug("StandbyUtil.openTDEWallet():");
        	logger.debug("Exit Value: " + res.get(0));
			logger.debug("Severity: " + res.get(1));
			logger.debug("Error Message: " + res.get(2));
			for(int i=3; i<res.size(); i++){
				logger.debug("" + res.get(i));
			}
		}
	}catch(Exception e){
		logger.error("Error while querying for the Primary TDE Wallet: " +  e);
	}
}

// Escapes a value for use inside a double-quoted Perl string
private static String toPerlStringLiteral(String value){
	String s = String.valueOf(value);
	StringBuilder sb = new StringBuilder(s.length());
	for(int i=0; i<s.length(); i++){
		char c = s.charAt(i);
		if(c == '\\' || c == '"' || c == '$' || c == '@'){
			sb.append('\\');
		}
		sb.append(c);
	}
	return sb.toString();
}
 public static boolean isDatabaseARecCatalog(Connection targetConn) throws SQLException {

    PreparedStatement pStmt1 = null;

    ResultSet          rs1   = null;

    final String IS_DB_RC = 
      "SELECT owner      FROM dba_tables t     WHERE table_name = 'VPC_USERS'       AND (               2 = (                 SELECT COUNT(*)                   FROM dba_tab_columns c                  WHERE c.owner = t.owner                    AND c.table_name = t.table_name                    AND c.column_name IN ('FILTER_USER', 'FILTER_UID')               )           AND 2 = (                 SELECT COUNT(*)                   FROM dba_objects o                  WHERE o.owner = t.owner                    AND o.object_name = 'DBMS_RCVCAT'                    AND o.object_type IN ('PACKAGE', 'PACKAGE BODY')               )           AND 2 = (                 SELECT COUNT(*)                   FROM dba_objects o                  WHERE o.owner = t.owner                    AND o.object_name = 'DBMS_RCVMAN'                    AND o.object_type IN ('PACKAGE', 'PACKAGE BODY')               )           )";
    if (logger.isDebugEnabled())
      logger.debug("Query used to check whether the DB is RC DB or not is: " + 
                   IS_DB_RC +
                   "\n");
    try {
      pStmt1 = targetConn.prepareStatement(IS_DB_RC);
      rs1    = pStmt1.executeQuery();
      if (rs1.next()) {
        if (logger.isDebugEnabled())
          logger.debug("Database is a Recovery Catalog. Catalog Owner: " + 
                       rs1.getString(1));
        return true;
      }
    } finally {
      JDBCUtil.close(pStmt1, rs1);
    }
    if (logger.isDebugEnabled())
      logger.debug("Not a Recovery Catalog.");
    return false;
  }
 
 
    public static String getHostForRACInstance(String instanceTargetName, String instanceTargetType, OracleConnection repConn)
            {
      

        ResultSet rs = null;
        PreparedStatement stmt = null;
        String hostName =null;
        try {
            stmt = repConn.prepareStatement("select t.host_name, t.emd_url from mgmt_targets t, mgmt$rac_memberships m " +
                 "where m.member_target_name = t.target_name " +
                 "and m.member_target_type= t.target_type "+
                 "and m.member_target_name = ? "+
                 "and m.member_target_type = ?");
           
            stmt.clearParameters();
            stmt.setString(1,instanceTargetName);
            stmt.setString(2,instanceTargetType);
           
            rs = stmt.executeQuery();

            if (rs != null) {
                while (rs.next()) {
                    hostName=rs.getString(1);
                    if (logger.isDebugEnabled()){
                    logger.debug("Hostname for rac instance : Target name="+hostName);

                }
                }

            }

        } catch(Exception e) {
            logger.error("Unable to get the hostname: " + e.getMessage());
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return hostName;
    }
    
    public static String createASMDirectory(Connection asmConnection, String asmDirectory){
        String sql = new String();
        
        if(asmDirectory != null && !asmDirectory.isEmpty()){
            int endIndex = (asmDirectory.indexOf('/')>=0) ? asmDirectory.indexOf('/') : asmDirectory.indexOf('\\');    
            String diskGrpName = asmDirectory.substring(1, endIndex); 
            sql = new StringBuilder("ALTER DISKGROUP ").append(diskGrpName).append(" ADD DIRECTORY ").append("'").append(asmDirectory).append("'").toString();        
            
        }  
        return sql;
    }
    
    public static String createASMDirectoryForCtrlFile(String controlFile, Connection asmConnection) 
    {
        String [] dirs = null;
        String controlFileDir=null;
        if (controlFile.indexOf(".") >= 0)
        {
            controlFile = controlFile.substring(0, controlFile.indexOf("."));
        }
        controlFileDir=oracle.sysman.emo.util.dbclone.DBCloneUtil.getDirAboveLeaf(controlFile);
        dirs = controlFileDir.split("/");
        
        StringBuffer sb = new StringBuffer(controlFileDir.substring(0,controlFileDir.indexOf("/")));
        Statement stmt =null ;
        try 
        {
            stmt = asmConnection.createStatement();
            for (int i = 1; i < dirs.length; i++) {
                sb.append("/").append(dirs[i]);
               stmt.addBatch(createASMDirectory(asmConnection, sb.toString()));
                if (logger.isDebugEnabled())
                    logger.debug("CreateFarSyncTrainViewBean.createDirectoryForCtrlFile: Created ASM directory: " +
                                 sb.toString());
            }
              stmt.executeBatch();  
        } 
        catch (Exception ex) 
        {
            // Failure is only logged; the control file path is returned regardless
            logger.error("CreateFarSyncTrainViewBean.createDirectoryForCtrlFile: Exception creating ASM directory " +
                         sb.toString() + "Error: " +
                         ex.getLocalizedMessage());
        }
        finally 
        {
            JDBCUtil.close(stmt);
        }
        
        return controlFile;
    }
 
     public static List<ListenerDataBean> getListenersOnHost(String hostName, OracleConnection repConn) {
        List<ListenerDataBean> listenerList = new ArrayList<ListenerDataBean>();
        PreparedStatement pstmt = null;
        ResultSet rSet = null;
        try {
                    pstmt = repConn.prepareStatement("select  o1.target_name, nvl(o2.lsnrport ,o1.name) name "+ 
                        " ,o1.status status ,\n"+ 
             "         o1.oracleHome oracleHome ,o1.type type , \n"+ 
             "         o1.lsnrName lsnrName ,nvl(o2.LsnrProtocol,'TCP') LsnrProtocol \n"+ 
             "         from\n"+ 
             "(\n"+ 
             "SELECT  distinct tgt.target_name, mtp1.property_value name ,avail.current_status status ,\n"+ 
             "         mtp2.property_value oracleHome ,mtp3.property_value type , tgt.host_name host_name,\n"+ 
             "         mtp4.property_value lsnrName,tgt.target_guid  as target_guid \n"+ 
             "         FROM mgmt_targets tgt ,mgmt_target_properties mtp, mgmt_target_properties mtp1, mgmt_target_properties mtp2 ,mgmt_target_properties mtp3 ,\n"+ 
             "         mgmt_target_properties mtp4 , mgmt_current_Availability avail \n"+ 
             "         WHERE tgt.target_type = 'oracle_listener' AND tgt.host_name=? AND tgt.target_guid = mtp.target_guid\n"+ 
             "         and mtp1.property_name='Port' and mtp1.target_guid=tgt.target_guid and mtp2.target_guid = tgt.target_guid  and mtp2.property_name='OracleHome'\n"+ 
             "         and mtp3.target_guid = tgt.target_guid  and mtp3.property_name='lsnr_type' and  mtp4.target_guid = tgt.target_guid  \n"+ 
             "         and mtp4.property_name='LsnrName'  and avail.target_guid=tgt.target_guid)o1\n"+ 
             "left join \n"+ 
             "         \n"+ 
             "       ( \n"+ 
             "       select s1.target_guid target_guid,s1.target_name,upper(s1.listener_protocol) LsnrProtocol  ,s1.listener_port lsnrport,s1.machine_name from \n"+ 
             "         (\n"+ 
             "         select gc.snapshot_guid ,gc.target_name ,listener_protocol,target_guid,lp.listener_port,lp.machine_name from gc$ecm_gen_snapshot gc ,MGMT_LISTENER_PORTS_ECM lp \n"+ 
             "         where lp.ecm_snapshot_id=gc.snapshot_guid and target_guid is not null and lp.machine_name=?) s1\n"+ 
             "        \n"+ 
             "      ) \n"+ 
             "      o2\n"+ 
             "      on   o1.target_guid = o2.target_guid       ");

            pstmt.setString(1, hostName);
           pstmt.setString(2, hostName);
            rSet = pstmt.executeQuery();

            while (rSet.next()) {
                if(rSet.getInt(3)==1) {
                    ListenerDataBean lsnr = new ListenerDataBean(rSet.getString(6), rSet.getString(2), true,
                        rSet.getString(4),rSet.getString(5),rSet.getString(7));
                    listenerList.add(lsnr);
                }                
            }

        } catch (Exception e) {
            logger.error("Unable to get listener details: " + e.getMessage());
        } finally {
            JDBCUtil.close(pstmt, rSet);
        }
        return listenerList;
    }  
     
    /* Validates the ASM storage for the database and recovery areas. */
    public static void validateAsmStorage(String dbArea, String recArea, String recSize, OracleConnection asmConnection, ResourceBundle messageBundle) throws SQLException, 
        ValidationException
    {                                
        String databaseArea = dbArea;
        String recoveryArea = recArea;
        boolean[] isDBAreaValidMounted;
        boolean[] isRecAreaValidMounted;
        
        // Remove the '+' sign from the database area if it exists.
        if (databaseArea.startsWith("+"))
        {
            databaseArea = dbArea.substring(1);
        }
        // Remove the '+' sign from the recovery area if it exists.
        if (recoveryArea.startsWith("+"))
        {
            recoveryArea = recArea.substring(1);
        }
        
        isDBAreaValidMounted = ConvertUtil.isDiskgroupMounted(databaseArea, asmConnection);
        if (isDBAreaValidMounted[0] && isDBAreaValidMounted[1]) {
            isRecAreaValidMounted = ConvertUtil.isDiskgroupMounted(recoveryArea, asmConnection);
            if (isRecAreaValidMounted[0] && isRecAreaValidMounted[1]) {
                if (! ConvertUtil.isDiskgroupSizeEnough(recoveryArea, recSize, asmConnection)) {
                    throw new ValidationException(MessageFormat.format(messageBundle.getString("ASM_DISK_SIZE_NOT_ENOUGH_FOR_RECOVERY_AREA"), recArea));                                    
                }
            } else {
                throw new ValidationException(MessageFormat.format(messageBundle.getString("NO_ASM_DISK_GROUP_FOUND_ON_DESTINATION_HOST_ERR"), recArea));
            }
        } else {
            throw new ValidationException(MessageFormat.format(messageBundle.getString("NO_ASM_DISK_GROUP_FOUND_ON_DESTINATION_HOST_ERR"), dbArea));
        }
    }
    
    /* Validates the file system storage for the database and recovery areas. */
    public static void validateFileSystemStorage(String dbArea, String recArea, String recSize, String hostName, String oracleHome, String sid, String omsPerlPath, boolean isNT, Connection repConn, EMCredentialReference hostCredRef, 
        EMCredentialReference dbCredRef, ResourceBundle messageBundle, Locale locale) throws ValidationException, IOException, SQLException, EMCredentialException
    {
        String wPermission;
        String freeKB;
        String existingDir;
        String errorMsg;
        
        if (! DBCloneUtil.isPathValid(dbArea, isNT) || DBCloneUtil.isReservedStringInPath(dbArea) ) {
            throw new ValidationException(MessageFormat.format(messageBundle.getString("DIR_PATH_INVALID_DBAREA"),dbArea));
        }
        if (! DBCloneUtil.isPathValid(recArea, isNT)|| DBCloneUtil.isReservedStringInPath(recArea) ) {
            throw new ValidationException(MessageFormat.format(messageBundle.getString("DIR_PATH_INVALID_RECAREA"), recArea));
        }
        if (recSize.startsWith("-") || (recSize.indexOf(".") >= 0) || ConvertBeanValidator.isGreaterThanMaxBigInt(recSize)){
            throw new ValidationException(MessageFormat.format(messageBundle.getString("INVALID_RECAREA_SIZE"),recSize)); 
        }
        /* Verify the recovery area on the destination host */
        ArrayList<String> params = DBCloneVerify.verifySrcOptionsForNewBS(repConn, hostName, "host", hostCredRef, recArea, null, locale, oracleHome, Boolean.FALSE, 
            sid, "", Boolean.FALSE, DBCloneUtil.getDBUserName(dbCredRef), DBCloneUtil.getDBPassword(dbCredRef), null, omsPerlPath);
        if (params != null && !params.isEmpty() && params.size() >= 4){
            errorMsg = params.get(2);
            existingDir = params.get(3);
            /*If recovery area is valid */
            if (errorMsg.isEmpty() && !existingDir.isEmpty()){
                if (params.size() >= 6){
                        wPermission = params.get(4);
                        freeKB = params.get(5);
                        if(logger.isDebugEnabled()){
                            logger.debug("StandbyUtil.validateFileSystemStorage(): wPermission is "+wPermission);
                        }

                        if(logger.isDebugEnabled()){
                            logger.debug("StandbyUtil.validateFileSystemStorage(): freeKB is "+freeKB);
                        }
                        if (wPermission == null || wPermission.equals("NOK")){
            			    final String username = DBCloneUtil.getHostUserName(hostCredRef);
                            throw new ValidationException(MessageFormat.format(messageBundle.getString("NO_WRITE_PERMISSION_FOR_USER_ERROR"), username, existingDir));
                        }
                        else if (freeKB != null && !freeKB.equals("-1")){
    		                float freeMB = 0;
    		                float needMB = 0;
				
    		                try{
    			                freeMB = Float.parseFloat(freeKB)/(float)1024;
    			
    			                needMB = Float.parseFloat(recSize);
    		                }
    		                catch(NumberFormatException e){
                                logger.error("StandbyUtil.validateFileSystemStorage(): NumberFormatException "+e.getMessage());
    		                }
    		                if (freeMB < needMB){
                                if(logger.isDebugEnabled()){
                                    logger.debug("StandbyUtil.validateFileSystemStorage(): Free space (MB) is "+freeMB);		
                                }
                                throw new ValidationException(MessageFormat.format(messageBundle.getString("NO_REQUIRED_FREE_SPACE_ON_DIR_ERROR"), recSize, freeMB)); 
    		                }
                        }
                        else if (freeKB.equals("-1")){
                            if(logger.isDebugEnabled()){
                                logger.debug("StandbyUtil.validateFileSystemStorage(): Free space is -1");
                            }
        	                throw new ValidationException(MessageFormat.format(messageBundle.getString("NO_FREE_SPACE_ON_DESTINATION"), hostName, recArea));
                        }
                }
            }
        }    
    }
    
    public static String getOracleHomeVersion(String targetName, String targetType, String oracleHome, String omsPerlPath, String versionToCompareWith, EMCredentialReference hostCredRef,  Locale locale) throws ValidationException
    {
        String retVal = null;
        ValidationContext context = new ValidationContext();
        
        context.put("TARGET_NAME", targetName);
        context.put("TARGET_TYPE", targetType);
        context.put("EM_CRED_REF", hostCredRef);
        context.put("ORACLE_HOME", oracleHome);
        context.put("OMS_PERL_PATH", omsPerlPath);
        context.put("VERSION_TO_COMPARE_WITH", versionToCompareWith);
        
        OracleHomeValidator oracleHomeValidator = new OracleHomeValidator(locale);
        oracleHomeValidator.validate(context);
        retVal = oracleHomeValidator.getOracleVersionOnHost();
        return retVal;
    }    
    
    /*
     * This method verifies that the given target exists in the repository
     */
    public static void verifyTargetExists(String targetName, String targetType, OracleConnection repConn, Locale locale) throws ValidationException {
        
        if (targetType == null || targetType.length() == 0) 
            throw new ValidationException(ResourceBundle.getBundle(DBCloneCommonMsg.class.
            getName(), locale).getString("NO_TARGET_SPECIFIED"));
        
        String targetTypeString = ResourceBundle.getBundle(DBCloneCommonMsg.class.
            getName(), locale).getString("HOST_PROMPT"); 
        
        if (!targetType.equals("host")) 
            targetTypeString = ResourceBundle.getBundle(DBCloneCommonMsg.class.
            getName(), locale).getString("DATABASE");
        
        if (targetName == null || targetName.length() == 0) 
            throw new ValidationException(ResourceBundle.getBundle(DBCloneCommonMsg.class.
            getName(), locale).getString("NO_TARGET_SPECIFIED"));
        
        //bind target name and target type
        String[] bindVars = new String[2];
        bindVars[0] = targetName;
        bindVars[1] = targetType;
        ArrayList list = null;
        
        try {
            
            list = TemplateUtil.executeQuery(repConn, 
                "\n" + "SELECT  target_name \n" + 
                "FROM    mgmt_targets \n" + 
                "WHERE   target_name = ? AND target_type = ? \n", 
                bindVars);
        } catch (SQLException e) {                        
                throw new ValidationException(e.getMessage());            
        }
        
        if (list == null) 
            throw new ValidationException(ResourceBundle.getBundle(DBCloneCommonMsg.class.
            getName(), locale).getString("VERIFY_ERROR"));
        if (list.size() < 4) {
            logger.error("StandbyUtil.verifyTargetExists(): No target row!");
            throw new ValidationException(ResourceBundle.getBundle(DBCloneCommonMsg.class.
            getName(), locale).getString("TARGET_NOT_FOUND"));
        }

        String[] row = (String[])(list.get(3));
        if (row == null || row.length == 0) {
            logger.error("StandbyUtil.verifyTargetExists(): NULL or empty row returned!");
            throw new ValidationException(ResourceBundle.getBundle(DBCloneCommonMsg.class.
            getName(), locale).getString("TARGET_NOT_FOUND"));
        }

        String tarName = row[0];

        if (tarName.equals(targetName)) {
            if (logger.isDebugEnabled())
                logger.debug("StandbyUtil.verifyTargetExists(): Target found!");            
        }              
    }
    
}
