package oracle.sysman.emo.db.pdb.config;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

public class PDBUnplugDpUtil extends DBConfigDpFunction
{
  
  private static final Logger s_logger = Logger.getLogger(PDBUnplugDpUtil.class);

  @Override
  public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException
  {

    ExecutionData data = ctx.getExecutionData();
    // With no execution data or an empty CDB list, the step does nothing and returns null.
    if(data == null) return null;

    TargetList unplugpdbCDBTargetList = data.getTargetList("cdbListForPDBUnplug");
    if (unplugpdbCDBTargetList == null || unplugpdbCDBTargetList.getValues() == null
        || !(unplugpdbCDBTargetList.getValues().size() > 0))
      return null;

    List<Target> cdbTargetList = unplugpdbCDBTargetList.getValues();

    for (Target cdbTarget : cdbTargetList)
    {

      // A fresh list is built for every CDB, so each bean carries exactly one CDB's details.
      ArrayList<CDBSpecificDetails> cdbs = new ArrayList<CDBSpecificDetails>();
      CDBSpecificDetails details = new CDBSpecificDetails();
        
        //setting the PDB name for user to see
      String pdbName = this.getTargetPropertyValue(cdbTarget,"PDB_NAME");
      details.setPdbName(pdbName);

        //setting the cdb target name 
      details.setCdbTargetName(cdbTarget.getName());
      details.setCdbTargetType(cdbTarget.getType());

      // A CDB target without a PDB_NAME property is skipped entirely: there is no validation,
      // version lookup or variable update for it.
      if(pdbName != null){
          String oracleHomeLocation = this.getTargetPropertyValue(cdbTarget,"ORACLE_HOME_LOC");
          details.setOracleHome(oracleHomeLocation);

          String hostName = this.getTargetPropertyValue(cdbTarget,"HOST_TARGET_NAME");
          details.setHostTargetName(hostName);

          //for a rac database the host name is taken from the master instance
          if("rac_database".equalsIgnoreCase(cdbTarget.getType())){
            String masterInstance = null;
            try{
              masterInstance =  CreateDBUtil.getMasterInstanceForRACDatabase(cdbTarget.getName());
              // For RAC the host comes from the master instance and replaces the HOST_TARGET_NAME
              // read above. The hostName local still holds the original value; the version lookup
              // later uses the host stored in details.
              details.setHostTargetName(CreateDBUtil.getHostNameForTargetDatabase(masterInstance));
              
              /*setting this targets property (i.e., HOST_TARGET_NAME) since we need to use it in other steps (e.g., discover datafiles)
               */
              this.setTargetPropertyValue(cdbTarget,"HOST_TARGET_NAME",details.getHostTargetName());
            }
            catch(Exception sqle){
              // This array is built but not passed to the message. The message is formatted with
              // the exception text instead.
              String[] args = new String[1];
              args[0] = cdbTarget.getName();
              throw new ProcedureException(MessageFormat.format(PDBConfigUtil.getConfigJobMsgBundle().getString("ERROR_GETTING_MASTER_INSTANCE"),sqle.getLocalizedMessage()));
            }
          }

          // populate the preferred creds beans
          Map<String,EMCredentialReference> credsMap = cdbTarget.getCredentials();
          // Missing credential keys just leave the bean field unset. credsMap itself must be
          // non-null.
          if(credsMap.containsKey("dbhost_creds")){
            EMCredentialReference ref = credsMap.get("dbhost_creds");
            ConfigUtil.populatePrefCredRef(ref, cdbTarget.getName(), cdbTarget.getType());
            details.setHostCredsBean(ref);
          }

          if(credsMap.containsKey("target_database_creds")){
            EMCredentialReference ref = credsMap.get("target_database_creds");
            ConfigUtil.populatePrefCredRef(ref, cdbTarget.getName(), cdbTarget.getType());
            details.setTargetDbCreds(ref);
          }

          //fill credential and cdb details,
          cdbs.add(details);

          //create and populate the java bean
          PDBUnplugBean bean = new PDBUnplugBean();

          String dumpType = this.getVariableValueAsString(data,"UNPDB_DUMP_TYPE");
          String isSwlibString = this.getVariableValueAsString(data,"UNPDB_IS_SWLIB");

          // Only the exact value "N" selects a user-supplied dump location; any other value,
          // including lowercase "n", takes the software library path. A null variable value would
          // throw here.
          if("N".equals(isSwlibString.trim())){
              //pdb xml type user provided
            if("TAR".equalsIgnoreCase(dumpType.trim())){
              // Dump type codes are 0 for TAR, 1 for RMAN and 2 for MDXML. An unrecognised dump
              // type leaves the bean's dump type and file fields unset.
              bean.setDumpType(0);
              bean.setArcLocation(this.getVariableValueAsString(data,"UNPDB_DUMP_ARCHIVE").trim());
            } else if("RMAN".equalsIgnoreCase(dumpType.trim())){
              bean.setDumpType(1);
              bean.setPdbTemplate(this.getVariableValueAsString(data,"UNPDB_DUMP_METADATA_FILE").trim());
              bean.setRmanFileSet(this.getVariableValueAsString(data,"UNPDB_DUMP_DATAFILE_BACKUP").trim());
            } else if("MDXML".equalsIgnoreCase(dumpType.trim())){
              bean.setDumpType(2);
              bean.setPdbTemplate(this.getVariableValueAsString(data,"UNPDB_DUMP_METADATA_FILE").trim());
            }
          } else {
            //the unplugged pdb goes to swlib
            bean.setDumpLocationType(0);
            String fileLocation = null;
            if("TAR".equalsIgnoreCase(dumpType.trim())){
              fileLocation = this.getVariableValueAsString(data,"UNPDB_DUMP_ARCHIVE").trim();
            } else if("RMAN".equalsIgnoreCase(dumpType.trim()) || "MDXML".equalsIgnoreCase(dumpType.trim())){
              fileLocation = this.getVariableValueAsString(data,"UNPDB_DUMP_METADATA_FILE").trim();
            }
            // For TAR the staging path comes from the archive file, and for RMAN or MDXML from the
            // metadata file. For any other dump type fileLocation stays null when passed to
            // getPath.
            bean.setPdbTempStageLocation(this.getPath(fileLocation));

            //getting the size of the pdb 
            EMConnection targetConn = null;

            //get the connection
            try{
              // Reads the target database credentials set above, so the credential maps must be
              // filled before this call. Without target_database_creds the connection gets a null
              // reference.
              targetConn = TargetUtil.getTargetDBConnection(details.getCdbTargetName(),details.getCdbTargetType(),details.getTargetDbCreds()); 
              //getting data file size for the pdb
              int size = PDBConfigUtil.getPDBDatafileSize(details.getPdbName(),targetConn);
              // The size is stored as a string job variable in megabytes. It is only set on the
              // software library path, and a failure below leaves it unset without stopping the
              // step.
              this.setVariableValue("PDB_SIZE_MB", Integer.toString(size), data);
              
            }catch(Exception e){
              //logging the exception, but not stopping this
            	s_logger.severe("Error getting size of the PDB "+details.getPdbName(),e);
            }finally{
              //closing the connection
							JDBCUtil.close(targetConn);
            }
            
          }

          bean.setCDBs(cdbs);
          //set the oms perl path
          bean.setOmsPerlPath(this.getOmsPerlPath(ctx));

          //get the ora version
          try{
            // The version lookup runs on the CDB host with the host credentials and the OMS perl
            // path. That is why setOmsPerlPath must come first.
            String version = ConfigUtil.getOracleHomeVersion(details.getHostTargetName(), details.getHostCredsBean(), oracleHomeLocation, bean.getOmsPerlPath());
            bean.setOraVersion(version);

            //storing the version as variable value
            this.setVariableValue("DATABASE_VERSION", version, ctx.getExecutionData());
          }catch(Exception e){
            //failing to find the oracle home version stops the step
            throw new ProcedureException(PDBConfigUtil.getConfigJobMsgBundle().getString("ERROR_GETTING_ORA_VERSION") +":"+e.getLocalizedMessage());
          }
          // Storage validation sees the fully populated bean. Any exception, including one raised
          // by displayMsgs, is rethrown with only its localized message.
          try{
            // invoke the storage validation api
            Map<PDBConfigUtil.PDBRemoteValidationStatus,List<String>> statusMsgs = PDBConfigUtil.unplugPDBStorageRemoteValidation(bean);

            // A success message is shown only when hasNoError finds no error status. Otherwise the
            // failure message is shown, but the step still continues.
            String validationMsg = hasNoError(statusMsgs) ? PDBConfigUtil.getConfigJobMsgBundle().getString("PDB_STO_VAL_SUC") : PDBConfigUtil.getConfigJobMsgBundle().getString("UNPLUG_PDB_STORAGE_VALIDATION_FAILED");
            displayMsgs(statusMsgs,ctx,validationMsg );
          }catch(Exception e){
            //pass the message on to the user
            throw new ProcedureException(e.getLocalizedMessage());
          }

      }
      

    }


    return null;
  }
}
