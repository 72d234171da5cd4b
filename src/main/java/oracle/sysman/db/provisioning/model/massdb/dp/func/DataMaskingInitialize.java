/*
 * Reads the data-masking job inputs and logs each one. When any of the verify, generate-script or
 * data-mask flags is "true", it fills the "fa_host_list" target list with one credentialed host
 * target per FA host and the "sourceDBTarget" list with the database target. When generate-script
 * is on, it looks up the scope-spec GUID for the masking definition against the database target
 * and publishes SS_GUID, DB_USER and FUSION_USERNAME. The target name and type fields are set in
 * execute before the builders and the query read them, so execute must run first. Any failure
 * surfaces as a ProcedureException.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DataMaskingInitialize extends SwitchDBInit
{
    private String faHosts          = null;
    private String dbHosts          = null;
    /**
     * Set in execute and read later by buildDBTargetList as the target name and by the GUID query,
     * where it fills both the second and third bind parameters.
     */
    private String dbTargetName     = null;
    private String dbTargetType     = null;
    
    @Override
    public Object execute() throws ProcedureException
    {
        try
        {
            // Common Properties
            this.writeDebugMsgToJobLog("\n\n *******************************************************************************");
            this.writeDebugMsgToJobLog("\n\n                          INPUT.PROP PARAMS                                     ");
            this.writeDebugMsgToJobLog("\n\n *******************************************************************************\n");
            String workDir = this.getVariableValueAsString("WORK_DIR");
            this.writeDebugMsgToJobLog("\n WORK_DIR: " + workDir);
            String dbHostCreds = this.getVariableValueAsString("DB_HOSTS_CREDS");
            this.writeDebugMsgToJobLog("\n DB_HOSTS_CREDS: " + dbHostCreds);
            String faHostCreds = this.getVariableValueAsString("FA_HOSTS_CREDS");
            this.writeDebugMsgToJobLog("\n FA_HOSTS_CREDS: " + faHostCreds);
            this.faHosts = this.getVariableValueAsString("FA_HOSTS");
            this.writeDebugMsgToJobLog("\n FA_HOSTS: " + this.faHosts);         
            this.dbHosts = this.getVariableValueAsString("DB_HOSTS");
            this.writeDebugMsgToJobLog("\n DB_HOSTS: " + this.dbHosts);
            this.dbTargetName = this.getVariableValueAsString("DB_TARGET_NAME");
            this.writeDebugMsgToJobLog("\n DB_TARGET_NAME: " + this.dbTargetName);
            this.dbTargetType = this.getVariableValueAsString("DB_TARGET_TYPE");
            this.writeDebugMsgToJobLog("\n DB_TARGET_TYPE: " + this.dbTargetType);
            String admName = this.getVariableValueAsString("ADM_NAME");
            this.writeDebugMsgToJobLog("\n ADM_NAME: " + admName);
            String admDesc = this.getVariableValueAsString("DESCRIPTION");
            this.writeDebugMsgToJobLog("\n DESCRIPTION: " + admDesc);
            String admImportFlag = this.getVariableValueAsString("IMPORT_ADM");
            this.writeDebugMsgToJobLog("\n IMPORT_ADM: " + admImportFlag);
            String filePath = this.getVariableValueAsString("ADM_FILE_PATH");
            this.writeDebugMsgToJobLog("\n ADM file Path: " + filePath);
            String inputMaskingDefName = this.getVariableValueAsString("MASKING_DEFINITION_NAME");
            this.writeDebugMsgToJobLog("\n MASKING_DEFINITION_NAME: " + inputMaskingDefName);
            String mskfilePath = this.getVariableValueAsString("MASKING_FILE_PATH");
            this.writeDebugMsgToJobLog("\n Masking Template file Path : " + mskfilePath);
            String mskImportFlag = this.getVariableValueAsString("IMPORT_MASK_DEF");
            this.writeDebugMsgToJobLog("\n IMPORT_MASK_DEF: " + mskImportFlag);
            String verifyJobFlag = this.getVariableValueAsString("RUN_VERIFY_JOB");
            this.writeDebugMsgToJobLog("\n RUN_VERIFY_JOB: " + verifyJobFlag);
            String genScriptFlag = this.getVariableValueAsString("RUN_GENERATE_SCRIPT_JOB");
            this.writeDebugMsgToJobLog("\n RUN_GENERATE_SCRIPT_JOB: " + genScriptFlag);
            String dataMaskJobFlag = this.getVariableValueAsString("RUN_DATA_MASK_JOB");
            this.writeDebugMsgToJobLog("\n RUN_DATA_MASK_JOB: " + dataMaskJobFlag);
            String scriptName = this.getVariableValueAsString("SCRIPT_NAME");
            this.writeDebugMsgToJobLog("\n SCRIPT_NAME: " + scriptName);
            String jspCngFileLoc = this.getVariableValueAsString("JPS_CONFIG_FILE_LOCATION");
            this.writeDebugMsgToJobLog("\n JPS_CONFIG_FILE_LOCATION: " + jspCngFileLoc  + "\n\n");
            String lcmWalletPath = this.getVariableValueAsString("LCM_WALLET_PATH");
            this.writeDebugMsgToJobLog("\n LCM_WALLET_PATH: " + lcmWalletPath  + "\n\n");

            // Each flag must equal "true" ignoring case, so "TRUE" counts but "yes" or "1" does
            // not; the targets are built once even if all three flags are on.
            if((!verifyJobFlag.isEmpty() && verifyJobFlag.equalsIgnoreCase("true")) || 
                    (!genScriptFlag.isEmpty() && genScriptFlag.equalsIgnoreCase("true")) ||
                    (!dataMaskJobFlag.isEmpty() && dataMaskJobFlag.equalsIgnoreCase("true"))){
                TargetList targetFAList = this.getTargetList("fa_host_list");
                // The FA list is filled before the DB list, so if buildDBTargetList throws for
                // missing DB credentials, the FA targets have already been added when the step
                // fails.
                buildFATargetList(targetFAList);

                TargetList dbList= this.getTargetList("sourceDBTarget");
                buildDBTargetList(dbList);
            }

            if(!genScriptFlag.isEmpty() && genScriptFlag.equalsIgnoreCase("true")){
                // Reads the same variable as inputMaskingDefName above, so the check below applies
                // to that same value.
                String maskingDefName= this.getVariableValueAsString("MASKING_DEFINITION_NAME");
                // A null or empty name is rejected here before it reaches the query.
                if(null == maskingDefName || maskingDefName.isEmpty()){
                    throw new ProcedureException("\n\n Error:Masking definition name can not be nll or empty " + ":Please provide valid masking defination name");    
                }
                // When no scope spec matches, the result is null and SS_GUID is simply not set;
                // the step still goes on to set the user variables.
                String ss_guid = getSSGuidFromMaskingDefName(maskingDefName);
                if((null != ss_guid) && (!ss_guid.isEmpty())){
                    this.writeDebugMsgToJobLog("\n The SS Guid is " + ss_guid + "\n\n");
                    this.setVariableValue("SS_GUID",ss_guid,this.getExecData());
                }

                // These two values are published whenever script generation is requested, whether
                // or not a GUID was found.
                this.setVariableValue("DB_USER","SYS",this.getExecData());
                this.setVariableValue("FUSION_USERNAME","fusion",this.getExecData());
            }
        }catch(Exception e){
            // This catch also wraps the ProcedureException thrown for a missing definition name,
            // so that message reaches the job only as the cause of this generic error.
            this.writeDebugMsgToJobLog("\n\n Error:While setting the Computed Variables" + e.getMessage());
            throw new ProcedureException("\n\n Error:While setting the Computed Variables",e);
        }        
        return null;
    }

    /**
     * Returns SS_GUID from the first matching row, or null if none match. A scope spec qualifies
     * when its upper-cased name is LIKE the given name and either its source is an oracle_database
     * target licensed for the db_mas pack, or its source is an oracle_pdb associated with a
     * container named dbTargetName whose CDB property is YES and which holds that license. A
     * SQLException propagates to execute.
     */
    private String getSSGuidFromMaskingDefName(String maskingDefName) throws SQLException{

        String sql ="select SS_GUID, script_date, case when full_script is null  "
                + "then 1 "
                + "when script_date < modify_date then 1 "
                + "else 0 "
                + "end  has_script "
                + "from mgmt_dm_scopespecs ms, mgmt_targets mt "
                + "where  upper(ms.ss_name) like ? and("
                + "(ms.source_name = ?   and ms.source_name=mt.target_name and mt.target_type in ('oracle_database') "
                + "and mt.target_guid in  (select target_guid from gc_licensed_targets where pack_name  in ('db_mas')) ) "
                + "or "
                + "( "
                + "mt.target_type='oracle_pdb' and  ms.source_name=mt.target_name "
                + "and mt.target_guid in "
                + "(SELECT mta.SOURCE_ME_GUID FROM mgmt_targets ct,  mgmt_target_properties c, gc_licensed_targets gt "
                + " , GC$ASSOC_INST_WITH_INVERSE mta WHERE C.property_name = 'CDB' " 
                + " AND c.target_guid = ct.target_guid  " 
                + " and mta.DEST_ME_GUID = c.target_guid AND c.property_value = 'YES' and ct.target_name=? and gt.pack_name in('db_mas') and  gt.target_guid=ct.target_guid))"
                + ")";

        String ssguid = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;

        try{
            pstmt=this.getConn().prepareStatement(sql);
            pstmt.clearParameters();
            pstmt.setString(1, maskingDefName);
            // The same target name serves both branches of the query: here it must equal the scope
            // spec's source, and in the third parameter it is the container database's name.
            pstmt.setString(2, dbTargetName);
            pstmt.setString(3, dbTargetName);
            rset=pstmt.executeQuery();
            if(null !=rset && rset.next()){
                ssguid = rset.getString("SS_GUID");
            }

        }finally{
            // Runs on both success and SQLException, so the statement and result set are released
            // before any error propagates.
            JDBCUtil.close(pstmt, rset);
        }
        return ssguid;
    }

    /**
     * Adds exactly one target, named and typed from the fields set in execute, and unlike the FA
     * hosts it attaches no credential to it. DB_HOSTS_CREDS must be non-null and non-empty,
     * otherwise the step fails.
     */
    private void buildDBTargetList(TargetList targetList) throws SQLException, CredentialException, EMCredentialException, ProcedureException            
    {
        String dbHostList = this.getVariableValueAsString("DB_HOSTS");
        String hostName = null;
        if (null != dbHostList)
        {
            List<String> hostList = DbProvCommonUtil.explodeString(dbHostList, ",");
            if (!hostList.isEmpty()){     
                hostName = hostList.get(0);
            }
        }
        String dbHostCreds = this.getVariableValueAsString("DB_HOSTS_CREDS");
        if (null != dbHostCreds && !dbHostCreds.isEmpty()){
            Target dphostTarget = createTarget(targetList);
            dphostTarget.setName(this.dbTargetName);
            dphostTarget.setType(this.dbTargetType);    
            targetList.add(dphostTarget);
        }else{
            throw new ProcedureException("\n\n Error:DB Host credentials is mandatory");
        }
    }

    /**
     * Adds one target of type "host" per comma-separated entry in FA_HOSTS, so "h1,h2" yields two
     * targets. If FA_HOSTS is null, nothing is added and no error is raised.
     */
    private void buildFATargetList(TargetList targetList) throws SQLException, CredentialException, EMCredentialException, ProcedureException            
    {
        String faHostList = this.getVariableValueAsString("FA_HOSTS");
        if (null != faHostList)
        {
            List<String> hostList = DbProvCommonUtil.explodeString(faHostList, ",");
            for (String hostName : hostList)
            {
                Target dphostTarget = createTarget(targetList);
                dphostTarget.setName(hostName);
                dphostTarget.setType("host");
                
                // The credential reference is resolved separately for each host from the shared
                // FA_HOSTS_CREDS value and attached under the name "faHostCreds".
                EMCredentialReference hostCredRefForDB = getEMCredRef(this.getVariableValueAsString("FA_HOSTS_CREDS"), hostName, "host", null);
                dphostTarget.addCredential("faHostCreds", hostCredRefForDB);
                
                targetList.add(dphostTarget);
            }
        }
    }
}
