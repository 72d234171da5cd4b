/*
 * Holds the software-selection inputs of a database provisioning procedure as
 * DbProvisioningSwSelVariable objects and moves them to and from a ConfigData. The constructor
 * sorts the variables into three lists: common, software-library source and installed-home source.
 * updateBeanFromDP stores the ConfigData and then reads each listed variable's value and lock flag
 * from it. saveBeanToDP writes them back, filling some values in first. isAllVarsValueSet and
 * isAllVarsLocked check the common list plus the list chosen by sourceType, narrowed by the task
 * selector when one is set.
 */
package oracle.sysman.db.provisioning.model.beans.common.swsel;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.DbProvisioningBaseBean;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.db.provisioning.model.beans.common.tasksel.DbProvisioningTaskSelection;
import oracle.sysman.db.provisioning.model.common.impl.swsel.DbProvisioningSwSelVariable;
import oracle.sysman.db.provisioning.model.util.DbProvisioningSIDBProcedureUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvisioningSoftwareSelectionBean extends DbProvisioningBaseBean {
   /**
    * One logger shared by every instance; used for the info trace at the start of setData and
    * saveBeanToDP and for logging LockedVariableException failures.
    */
   private static Logger m_log = Logger.getLogger(DbProvisioningSoftwareSelectionBean.class);

   /**
    * Software-library location for the GI component; in swLibVarList, so it is only checked when
    * sourceType is SOFTWARE_LIBRARY.
    */
   private DbProvisioningSwSelVariable giSwLibLoc = new DbProvisioningSwSelVariable(
      "GI_COMPONENT",
      "",
      false);

   private DbProvisioningSwSelVariable dbSwLibLoc = new DbProvisioningSwSelVariable(
      "DB_COMPONENT",
      "",
      false);
   
   /**
    * This and the three image version id and name variables below are in none of the lists;
    * setData reads them by literal name and saveBeanToDP writes them in their own try blocks.
    */
   private DbProvisioningSwSelVariable giImageVersionId = new DbProvisioningSwSelVariable(
		   "DB_PROV_PROFILE_GIVERSIONID",
	       "",
	          false);
	   
   private DbProvisioningSwSelVariable dbImageVersionId = new DbProvisioningSwSelVariable(
	"DB_PROV_PROFILE_DBVERSIONID",
	      "",
	         false);
   
   private DbProvisioningSwSelVariable giImageVersionName = new DbProvisioningSwSelVariable(
		   "DB_PROV_GIVERSION_NAME",
	       "",
	          false);
	   
   private DbProvisioningSwSelVariable dbImageVersionName = new DbProvisioningSwSelVariable(
	"DB_PROV_DBVERSION_NAME",
	      "",
	         false);

   private DbProvisioningSwSelVariable giOracleBase = new DbProvisioningSwSelVariable(
      "GI_ORACLE_BASE_LOC",
      "",
      false);

   private DbProvisioningSwSelVariable giOracleHome = new DbProvisioningSwSelVariable(
      "GI_ORACLE_HOME_LOC",
      "",
      false);

   private DbProvisioningSwSelVariable dbOracleBase = new DbProvisioningSwSelVariable(
      "DB_ORACLE_BASE_LOC",
      "",
      false);

   private DbProvisioningSwSelVariable dbOracleHome = new DbProvisioningSwSelVariable(
      "DB_ORACLE_HOME_LOC",
      "",
      false);

   /**
    * Boolean flags kept as strings with a non-empty default of "false", so they pass the emptiness
    * check in isAllVarsValueSet until setData overwrites them.
    */
   private DbProvisioningSwSelVariable sharedCrsHome = new DbProvisioningSwSelVariable(
      "GI_HOME_SHARED",
      "false",
      false);

   private DbProvisioningSwSelVariable sharedRacHome = new DbProvisioningSwSelVariable(
      "RAC_HOME_SHARED",
      "false",
      false);
   
   private DbProvisioningSwSelVariable relinkGIBinary = new DbProvisioningSwSelVariable(
      "NOT_RELINK_GI_HOME_SELECTED",
      "false",
      false); 
   
   private DbProvisioningSwSelVariable relinkDBBinary = new DbProvisioningSwSelVariable(
      "NOT_RELINK_DB_HOME_SELECTED",
      "false",
      false); 

   private DbProvisioningSwSelVariable workDir = new DbProvisioningSwSelVariable(
      "WORK_DIR_LOC",
      "",
      false);

   private DbProvisioningSwSelVariable dispatchLoc = new DbProvisioningSwSelVariable(
      "DISPATCHER_LOC",
      "",
      false);

   private DbProvisioningSwSelVariable preStage = new DbProvisioningSwSelVariable(
      "IS_PRE_STAGED",
      "false",
      false);

   private DbProvisioningSwSelVariable additionalParam = new DbProvisioningSwSelVariable(
      "ADDITIONAL_PARAM",
      "",
      false);

   private DbProvisioningSwSelVariable giAdditionalParam = new DbProvisioningSwSelVariable(
      "GI_ADDITIONAL_PARAM",
      "",
      false);

   /**
    * Procedure data this bean reads from and writes to; set by setDpBean or updateBeanFromDP, and
    * it must be set before saveBeanToDP runs.
    */
   private ConfigData dpBean;
   /**
    * Common variables, read and written for every source type; setAfter12cDP(true) appends more to
    * it.
    */
   private List<DbProvisioningSwSelVariable> varList = new ArrayList<DbProvisioningSwSelVariable>();
   /**
    * Only checked when sourceType is SOFTWARE_LIBRARY, though setData and saveBeanToDP always read
    * and write it.
    */
   private List<DbProvisioningSwSelVariable> swLibVarList = new ArrayList<DbProvisioningSwSelVariable>();
   /**
    * Only checked when sourceType is INSTALLED_HOME; always read and written like the other lists.
    */
   private List<DbProvisioningSwSelVariable> instHomeVarList = new ArrayList<DbProvisioningSwSelVariable>();

   /**
    * Chooses which source list the checks use: SOFTWARE_LIBRARY or INSTALLED_HOME, compared
    * ignoring case; any other value makes both checks return false.
    */
   private DbProvisioningSwSelVariable sourceType =
      new DbProvisioningSwSelVariable(
         "SOURCE_TYPE",
         "SOFTWARE_LIBRARY",
         false);

   // Installed Home variables
   private DbProvisioningSwSelVariable giRefHostName = new DbProvisioningSwSelVariable(
      "GI_REF_HOST_NAME",
      "",
      false);

   private DbProvisioningSwSelVariable dbRefHostName = new DbProvisioningSwSelVariable(
      "DB_REF_HOST_NAME",
      "",
      false);

   private DbProvisioningSwSelVariable giRefOH = new DbProvisioningSwSelVariable(
      "SOURCE_GI_HOME_LOC",
      "",
      false);

   private DbProvisioningSwSelVariable dbRefOH = new DbProvisioningSwSelVariable(
      "SOURCE_DB_HOME_LOC",
      "",
      false);

   private DbProvisioningSwSelVariable giRefWorkDir = new DbProvisioningSwSelVariable(
      "GI_REF_HOST_WORK_DIR_LOC",
      "",
      false);

   private DbProvisioningSwSelVariable dbRefWorkDir = new DbProvisioningSwSelVariable(
      "DB_REF_HOST_WORK_DIR_LOC",
      "",
      false);

   private DbProvisioningSwSelVariable giRefExclPattern = new DbProvisioningSwSelVariable(
      "GI_FILE_EXCLUDE_PATTERN",
      "",
      false);

   private DbProvisioningSwSelVariable dbRefExclPattern = new DbProvisioningSwSelVariable(
      "DB_FILE_EXCLUDE_PATTERN",
      "",
      false);
   
   /**
    * When null, the full lists are checked, and the GI check in isAllVarsValueSet is skipped.
    */
   private DbProvisioningTaskSelection taskSelector;
   
   /**
    * Read from the procedure in setData but not written back by saveBeanToDP.
    */
   private DbProvisioningSwSelVariable dbProductVersion = new DbProvisioningSwSelVariable("DB_PRODUCT_VERSION", "", false);
   
   private DbProvisioningSwSelVariable giProductVersion = new DbProvisioningSwSelVariable("GI_PRODUCT_VERSION", "", false);
   
   /**
    * Only stored and returned here; nothing else in this class reads it.
    */
   private DbProvisioningProfile selectedProfile;
   
   /**
    * Passed to the path instantiation in saveBeanToDP; it must be set before saving to affect how
    * the GI and DB home paths are built.
    */
   private boolean isWindows = false;
   
   /**
    * Set through setAfter12cDP, which also extends varList when the flag is true.
    */
   private boolean after12cDP = false;
   // Constructor.
   public DbProvisioningSoftwareSelectionBean() {
      // The lists keep references to the field objects as they are at this point, so reading or
      // writing a list element updates the same object the getters return.
      super();

      // Add common variables.
      varList.add(giOracleBase);
      varList.add(giOracleHome);
      varList.add(dbOracleBase);
      varList.add(dbOracleHome);
      varList.add(workDir);
      varList.add(additionalParam);
      varList.add(giAdditionalParam);
      varList.add(sourceType);

      // The shared-home and relink flags are common variables, so without a task selector they
      // must also be non-empty and locked for the checks to pass.
      varList.add(sharedCrsHome);
      varList.add(sharedRacHome);
      varList.add(relinkGIBinary);
      varList.add(relinkDBBinary);
      // Add Installed Home variables.
      instHomeVarList.add(giRefHostName);
      instHomeVarList.add(dbRefHostName);
      instHomeVarList.add(giRefOH);
      instHomeVarList.add(dbRefOH);
      instHomeVarList.add(giRefWorkDir);
      instHomeVarList.add(dbRefWorkDir);
      instHomeVarList.add(giRefExclPattern);
      instHomeVarList.add(dbRefExclPattern);
      
      // sw variables
      swLibVarList.add(giSwLibLoc);
      swLibVarList.add(dbSwLibLoc);
      
     
   }

   // Getters and setters.
   public void setGiSwLibLoc(DbProvisioningSwSelVariable giSwLibLoc) {
      // Setters replace only the field. The lists filled by the constructor keep the earlier
      // object, so setData and saveBeanToDP go on using that one, while getVarList,
      // getSwLibVarList, getInstHomeVarList and the base lookups in saveBeanToDP use the new
      // field.
      this.giSwLibLoc = giSwLibLoc;
   }

   public DbProvisioningSwSelVariable getGiSwLibLoc() {
      return giSwLibLoc;
   }

   public void setDbSwLibLoc(DbProvisioningSwSelVariable dbSwLibLoc) {
      this.dbSwLibLoc = dbSwLibLoc;
   }

   public DbProvisioningSwSelVariable getDbSwLibLoc() {
      return dbSwLibLoc;
   }

   public void setGiOracleBase(DbProvisioningSwSelVariable giOracleBase) {
      this.giOracleBase = giOracleBase;
   }

   public DbProvisioningSwSelVariable getGiOracleBase() {
      return giOracleBase;
   }

   public void setGiOracleHome(DbProvisioningSwSelVariable giOracleHome) {
      this.giOracleHome = giOracleHome;
   }

   public DbProvisioningSwSelVariable getGiOracleHome() {
      return giOracleHome;
   }

   public void setDbOracleBase(DbProvisioningSwSelVariable dbOracleBase) {
      this.dbOracleBase = dbOracleBase;
   }

   public void setSharedCrsHome(DbProvisioningSwSelVariable sharedCrsHome) {
      this.sharedCrsHome = sharedCrsHome;
   }

   public DbProvisioningSwSelVariable getSharedCrsHome() {
      return sharedCrsHome;
   }

   public void setSharedRacHome(DbProvisioningSwSelVariable sharedRacHome) {
      this.sharedRacHome = sharedRacHome;
   }

   public DbProvisioningSwSelVariable getSharedRacHome() {
      return sharedRacHome;
   }

public void setRelinkGIBinary(DbProvisioningSwSelVariable relinkGIBinary) {
	this.relinkGIBinary = relinkGIBinary;
}

public DbProvisioningSwSelVariable getRelinkGIBinary() {
	return relinkGIBinary;
}

public void setRelinkDBBinary(DbProvisioningSwSelVariable relinkDBBinary) {
	this.relinkDBBinary = relinkDBBinary;
}

public DbProvisioningSwSelVariable getRelinkDBBinary() {
	return relinkDBBinary;
}

public DbProvisioningSwSelVariable getDbOracleBase() {
      return dbOracleBase;
   }

   public void setDbOracleHome(DbProvisioningSwSelVariable dbOracleHome) {
      this.dbOracleHome = dbOracleHome;
   }

   public DbProvisioningSwSelVariable getDbOracleHome() {
      return dbOracleHome;
   }

   public void setWorkDir(DbProvisioningSwSelVariable workDir) {
      this.workDir = workDir;
   }

   public DbProvisioningSwSelVariable getWorkDir() {
      return workDir;
   }

   public void setAdditionalParam(DbProvisioningSwSelVariable additionalParam) {
      this.additionalParam = additionalParam;
   }

   public DbProvisioningSwSelVariable getAdditionalParam() {
      return additionalParam;
   }

   public void setGiAdditionalParam(DbProvisioningSwSelVariable giAdditionalParam) {
      this.giAdditionalParam = giAdditionalParam;
   }

   public DbProvisioningSwSelVariable getGiAdditionalParam() {
      return giAdditionalParam;
   }

   @Override
   public boolean isAllVarsValueSet() {
      // Returns false at the first required empty value. Example: the task selector deploys DB
      // only and sourceType is "installed_home". The common list is dbOracleBase and dbOracleHome.
      // The source list is dbRefHostName, dbRefOH and dbRefExclPattern. An empty dbRefExclPattern
      // gives false, even when every other value is set.
      boolean retVal = true;

      // Check first for any "common" variables.
      List<DbProvisioningSwSelVariable> myVarList = this.getVarList();

      // getVarList never returns null; with a task selector that deploys neither DB nor GI, the
      // list is empty and this loop passes without checking anything.
      if (null != myVarList && myVarList.size() > 0) {
         for (DbProvisioningSwSelVariable swVar : myVarList) {
            // Every common variable except ADDITIONAL_PARAM (name compared ignoring case) must
            // have a non-empty value.
            if (swVar.getName().compareToIgnoreCase("ADDITIONAL_PARAM") != 0) {
               if (DbProvCommonUtil.isNullOrEmpty(swVar.getValue())) {
                  retVal = false;
                  return retVal;
               }
            }
            // Second check applies only when a task selector is present and deploys GI; every
            // variable except GI_ADDITIONAL_PARAM must be non-empty.
            if (null != taskSelector && taskSelector.isDeployGi() && swVar.getName().compareToIgnoreCase("GI_ADDITIONAL_PARAM") != 0) {
               if (DbProvCommonUtil.isNullOrEmpty(swVar.getValue())) {
                  retVal = false;
                  return retVal;
               }
            }
           
         }
      }

      // Now check for SW library variables.
      if (null != sourceType && sourceType.getValue().compareToIgnoreCase("SOFTWARE_LIBRARY") == 0) {
         // Calls getSwLibVarList, which narrows the list to the deployed components when a task
         // selector is set.
         List<DbProvisioningSwSelVariable> mySwVarList = this.getSwLibVarList();

         if (null != mySwVarList && mySwVarList.size() > 0) {
            for (DbProvisioningSwSelVariable swVar : mySwVarList) {
               if (DbProvCommonUtil.isNullOrEmpty(swVar.getValue())) {
                  retVal = false;
                  break;
               }
            }
         }
      }
      // Now check for INSTALLED HOME variables.
      else if (null != sourceType && sourceType.getValue().compareToIgnoreCase("INSTALLED_HOME") == 0) {
         // Calls getInstHomeVarList, which with a task selector leaves out both reference
         // work-directory variables.
         List<DbProvisioningSwSelVariable> myInstVarList = this.getInstHomeVarList();

         if (null != myInstVarList && myInstVarList.size() > 0) {
            for (DbProvisioningSwSelVariable swVar : myInstVarList) {
               if (DbProvCommonUtil.isNullOrEmpty(swVar.getValue())) {
                  retVal = false;
                  break;
               }
            }
         }
      }
      // Otherwise, something wrong with sourceType value.
      else {
         // An unrecognised sourceType counts as incomplete whatever the other values are.
         retVal = false;
      }
      return retVal;
   }

   @Override
   public boolean isAllVarsLocked() {
      // Mirrors isAllVarsValueSet but tests lock flags and has no name exclusions: every variable
      // in the common list and in the list chosen by sourceType must be locked. Example: with no
      // task selector and sourceType SOFTWARE_LIBRARY, all of varList plus both software-library
      // locations must be locked.
      boolean retVal = true;

      // Check first for any "common" variables.
      List<DbProvisioningSwSelVariable> myVarList = this.getVarList();

      if (null != myVarList && myVarList.size() > 0) {
         for (DbProvisioningSwSelVariable swVar : myVarList) {
            if (swVar.isLock() == false) {
               retVal = false;
               return retVal;
            }
         }
      }

      // Now check for SW library variables.
      if (null != sourceType && sourceType.getValue().compareToIgnoreCase("SOFTWARE_LIBRARY") == 0) {
         List<DbProvisioningSwSelVariable> mySwVarList = this.getSwLibVarList();

         if (null != mySwVarList && mySwVarList.size() > 0) {
            for (DbProvisioningSwSelVariable swVar : mySwVarList) {
               if (swVar.isLock() == false) {
                  retVal = false;
                  break;
               }
            }
         }
      }
      // Now check for INSTALLED HOME variables.
      else if (null != sourceType && sourceType.getValue().compareToIgnoreCase("INSTALLED_HOME") == 0) {
         List<DbProvisioningSwSelVariable> myInstVarList = this.getInstHomeVarList();

         if (null != myInstVarList && myInstVarList.size() > 0) {
            for (DbProvisioningSwSelVariable swVar : myInstVarList) {
               if (swVar.isLock() == false) {
                  retVal = false;
                  break;
               }
            }
         }
      }
      // Otherwise, something wrong with sourceType value.
      else {
         // An unrecognised sourceType also counts as not locked.
         retVal = false;
      }
      return retVal;
   }

   /////////////////////////////////////////////////////////////////////////////////
   // Functions to handle bean <-> DP mappings.
   /////////////////////////////////////////////////////////////////////////////////

   // DP getter/setter/updater/savers.

   public void setDpBean(ConfigData dpBean) {
      // Only stores the reference; unlike updateBeanFromDP, it does not refresh the variables from
      // it.
      this.dpBean = dpBean;
   }

   /**
    * Copies each variable's value and lock flag from dpBean: first the common list, then the
    * installed-home list, then the software-library list with the image version variables, and
    * last the two product versions. Values are overwritten even when the procedure has none, so
    * defaults set at construction do not survive a read.
    */
   private void setData() {
      m_log.info(" DbProvisioningSoftwareSelectionBean  set data ");
      if (varList.size() > 0) {
         for (DbProvisioningSwSelVariable var : varList) {
            var.setValue(DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, var.getName()));
            var.setLock(DbProvCommonProcedureUtil.isVariableLocked(dpBean, var.getName()));
         }
         
         // For sourceType, if value is null or empty string (""), set it to "SOFTWARE_LIBRARY".
         if (null != this.getSourceType() && (null == this.getSourceType().getValue() || (null != this.getSourceType().getValue() && this.getSourceType().getValue().trim().length() == 0))) {
            // Runs after the loop because the loop has just overwritten sourceType from dpBean; a
            // missing or whitespace-only procedure value falls back to SOFTWARE_LIBRARY, so the
            // checks see a known value.
            this.getSourceType().setValue("SOFTWARE_LIBRARY");
         }
      }

     if (instHomeVarList.size() > 0) {
         for (DbProvisioningSwSelVariable var : instHomeVarList) {
            var.setValue(DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, var.getName()));
            var.setLock(DbProvCommonProcedureUtil.isVariableLocked(dpBean, var.getName()));
         }
      }
      
      if (swLibVarList.size() > 0) {
          for (DbProvisioningSwSelVariable var : swLibVarList) {
             var.setValue(DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, var.getName()));
             var.setLock(DbProvCommonProcedureUtil.isVariableLocked(dpBean, var.getName()));
          }
       
          // Inside the swLibVarList block, which always runs because the constructor gives that
          // list two entries and nothing removes them.
          giImageVersionId.setValue(DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "DB_PROV_PROFILE_GIVERSIONID"));
          giImageVersionId.setLock(DbProvCommonProcedureUtil.isVariableLocked(dpBean, "DB_PROV_PROFILE_GIVERSIONID"));
          
          dbImageVersionId.setValue(DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "DB_PROV_PROFILE_DBVERSIONID"));
          dbImageVersionId.setLock(DbProvCommonProcedureUtil.isVariableLocked(dpBean, "DB_PROV_PROFILE_DBVERSIONID"));
          
          giImageVersionName.setValue(DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "DB_PROV_GIVERSION_NAME"));
          giImageVersionName.setLock(DbProvCommonProcedureUtil.isVariableLocked(dpBean, "DB_PROV_GIVERSION_NAME"));
          
          dbImageVersionName.setValue(DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "DB_PROV_DBVERSION_NAME"));
          dbImageVersionName.setLock(DbProvCommonProcedureUtil.isVariableLocked(dpBean, "DB_PROV_DBVERSION_NAME"));
          
          
      }

      // Read for every source type, outside all three list blocks.
      getDbProductVersion().setValue(DbProvCommonProcedureUtil.getVariableValueAsString(this.dpBean, "DB_PRODUCT_VERSION"));
      getDbProductVersion().setLock(DbProvCommonProcedureUtil.isVariableLocked(dpBean, "DB_PRODUCT_VERSION"));
      
      getGiProductVersion().setValue(DbProvCommonProcedureUtil.getVariableValueAsString(this.dpBean, "GI_PRODUCT_VERSION"));
      getGiProductVersion().setLock(DbProvCommonProcedureUtil.isVariableLocked(dpBean, "GI_PRODUCT_VERSION"));
   }

   @Override
   public ConfigData getDpBean() {
      return this.dpBean;
   }

   @Override
   public void updateBeanFromDP(ConfigData procData) {
      // dpBean must be stored before setData, since setData reads every value from it.
      setDpBean(procData);
      setData();
   }

   @Override
   public void saveBeanToDP() {
      // Writes every listed variable and the four image version variables to dpBean, passing each
      // variable's own lock flag. It first fills the GI and DB home paths from the base locations
      // and replaces empty boolean flags with "false". A LockedVariableException is caught and
      // logged for each variable on its own, so one locked variable does not stop the rest from
      // being saved.
      m_log.info(" DbProvisioningSoftwareSelectionBean  saveBeanToDP");
      if ( varList.size() > 0) {
    	  
         for (DbProvisioningSwSelVariable var : varList) {
            try {
            	// Passes the GI home value, the %GRID_ORACLE_BASE% token, the current giOracleBase
            	// value and isWindows to instantiateTextInFSPath. The result replaces the bean's
            	// own value before it is written, so after saving the bean holds the instantiated
            	// path.
            	if(var.getName().compareToIgnoreCase("GI_ORACLE_HOME_LOC") == 0){
            	var.setValue(DbProvisioningSIDBProcedureUtil.instantiateTextInFSPath(var.getValue(), "%GRID_ORACLE_BASE%", this.getGiOracleBase().getValue(),isWindows));
            	}
            	// The same step for the DB home, using the %ORACLE_BASE% token and dbOracleBase.
            	if(var.getName().compareToIgnoreCase("DB_ORACLE_HOME_LOC") == 0){
                	var.setValue(DbProvisioningSIDBProcedureUtil.instantiateTextInFSPath(var.getValue(), "%ORACLE_BASE%", this.getDbOracleBase().getValue(),isWindows));
            	}
            	// An empty shared-home or relink flag is stored as "false" in the bean as well as
            	// in the procedure, instead of being written as an empty value.
            	if(var.getName().compareToIgnoreCase("GI_HOME_SHARED") == 0 && DbProvCommonUtil.isNullOrEmpty(var.getValue())){
            		var.setValue("false");
            	}
            	if(var.getName().compareToIgnoreCase("RAC_HOME_SHARED") == 0 && DbProvCommonUtil.isNullOrEmpty(var.getValue()) ){
            		var.setValue("false");
            	}
                if((var.getName().compareToIgnoreCase("NOT_RELINK_GI_HOME_SELECTED") == 0 || var.getName().compareToIgnoreCase("NOT_RELINK_DB_HOME_SELECTED") == 0) && DbProvCommonUtil.isNullOrEmpty(var.getValue()) ){
            		var.setValue("false");
            	}
                 
               // Values are written as strings; the lock flag goes with each value, so the bean's
               // lock state is saved along with it.
               DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, var.getName(), var.getValue(), var.isLock());
            }
            catch (LockedVariableException e) {
               m_log.severe("Error while trying to save UI variable value to backend", e);
            }
         }
      }
    // Installed-home variables are saved as they are, with no substitution or defaults, whatever
    // the sourceType.
    if (instHomeVarList.size() > 0) {
         for (DbProvisioningSwSelVariable var : instHomeVarList) {
            try {
               DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, var.getName(), var.getValue(), var.isLock());
            }
            catch (LockedVariableException e) {
               m_log.severe("Error while trying to save UI variable value to backend", e);
            }
         }
      }
    // Software-library locations are also saved whatever the sourceType.
    if (swLibVarList.size() > 0) {
        for (DbProvisioningSwSelVariable var : swLibVarList) {
           try {
              DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, var.getName(), var.getValue(), var.isLock());
           }
           catch (LockedVariableException e) {
              m_log.severe("Error while trying to save UI variable value to backend", e);
           }
        }
        // Each of these four is saved in its own try block, so a locked variable does not skip the others.
        try {
        	DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, giImageVersionId.getName(), giImageVersionId.getValue(), giImageVersionId.isLock());
        }
        catch (LockedVariableException e) {
           m_log.severe("Error while trying to save giImageVersionId/dbImageVersionId value to backend", e);
        }
        try {
        	DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, dbImageVersionId.getName(), dbImageVersionId.getValue(), dbImageVersionId.isLock());
        }
        catch (LockedVariableException e) {
           m_log.severe("Error while trying to save giImageVersionId/dbImageVersionId value to backend", e);
        }
        try {
        	DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, giImageVersionName.getName(), giImageVersionName.getValue(), giImageVersionName.isLock());
        }
        catch (LockedVariableException e) {
           m_log.severe("Error while trying to save giImageVersionId/dbImageVersionId value to backend", e);
        }
        try {
        	DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, dbImageVersionName.getName(), dbImageVersionName.getValue(), dbImageVersionName.isLock());
        	
        	
         }
        catch (LockedVariableException e) {
           m_log.severe("Error while trying to save giImageVersionId/dbImageVersionId value to backend", e);
        }
     }

   }

   // Procedure input variable getter/setter/updater/savers.

   public void setSourceType(DbProvisioningSwSelVariable sourceType) {
      this.sourceType = sourceType;
   }

   public DbProvisioningSwSelVariable getSourceType() {
      return sourceType;
   }

   public void setGiRefHostName(DbProvisioningSwSelVariable giRefHostName) {
      this.giRefHostName = giRefHostName;
   }

   public DbProvisioningSwSelVariable getGiRefHostName() {
      return giRefHostName;
   }

   public void setDbRefHostName(DbProvisioningSwSelVariable dbRefHostName) {
      this.dbRefHostName = dbRefHostName;
   }

   public DbProvisioningSwSelVariable getDbRefHostName() {
      return dbRefHostName;
   }

   public void setGiRefOH(DbProvisioningSwSelVariable giRefOH) {
      this.giRefOH = giRefOH;
   }

   public DbProvisioningSwSelVariable getGiRefOH() {
      return giRefOH;
   }

   public void setDbRefOH(DbProvisioningSwSelVariable dbRefOH) {
      this.dbRefOH = dbRefOH;
   }

   public DbProvisioningSwSelVariable getDbRefOH() {
      return dbRefOH;
   }

   public void setGiRefWorkDir(DbProvisioningSwSelVariable giRefWorkDir) {
      this.giRefWorkDir = giRefWorkDir;
   }

   public DbProvisioningSwSelVariable getGiRefWorkDir() {
      return giRefWorkDir;
   }

   public void setDbRefWorkDir(DbProvisioningSwSelVariable dbRefWorkDir) {
      this.dbRefWorkDir = dbRefWorkDir;
   }

   public DbProvisioningSwSelVariable getDbRefWorkDir() {
      return dbRefWorkDir;
   }
   public void setGiRefExclPattern(DbProvisioningSwSelVariable giRefExclPattern) {
      this.giRefExclPattern = giRefExclPattern;
   }

   public DbProvisioningSwSelVariable getGiRefExclPattern() {
      return giRefExclPattern;
   }

   public void setDbRefExclPattern(DbProvisioningSwSelVariable dbRefExclPattern) {
      this.dbRefExclPattern = dbRefExclPattern;
   }

   public DbProvisioningSwSelVariable getDbRefExclPattern() {
      return dbRefExclPattern;
   }

   /**
    * With a task selector, returns a new list with only the base and home of each deployed
    * component. DB and GI together give dbOracleBase, dbOracleHome, giOracleBase and giOracleHome.
    * Without a selector it returns varList itself, not a copy.
    */
   private List<DbProvisioningSwSelVariable> getVarList() {
      List<DbProvisioningSwSelVariable> tmpVarList = new ArrayList<DbProvisioningSwSelVariable>();
      if (null != taskSelector) {
         if (taskSelector.isDeployDb()) {
            tmpVarList.add(dbOracleBase);
            tmpVarList.add(dbOracleHome);
         }
         if (taskSelector.isDeployGi()) {
            tmpVarList.add(giOracleBase);
            tmpVarList.add(giOracleHome);
         }
      }
      else
      {
         tmpVarList = varList;
      }
      
      return tmpVarList;
   }

   /**
    * With a task selector, the result is empty unless sourceType is SOFTWARE_LIBRARY. Otherwise it
    * holds the DB location when DB is deployed and the GI location when GI is deployed. Without a
    * selector it returns swLibVarList itself.
    */
   private List<DbProvisioningSwSelVariable> getSwLibVarList() {
      List<DbProvisioningSwSelVariable> tmpSwLibVarList = new ArrayList<DbProvisioningSwSelVariable>();
      if (null != taskSelector) {
         if (null != sourceType && sourceType.getValue().compareToIgnoreCase("SOFTWARE_LIBRARY") == 0) {
            if (taskSelector.isDeployDb()) {
               tmpSwLibVarList.add(dbSwLibLoc);
            }
            if (taskSelector.isDeployGi()) {
               tmpSwLibVarList.add(giSwLibLoc);
            }
         }
      }
      else
      {
         tmpSwLibVarList = swLibVarList;
      }

      return tmpSwLibVarList;
   }

   /**
    * With a task selector and sourceType INSTALLED_HOME, it adds host name, home and exclude
    * pattern for each deployed component; the reference work directories are only checked when no
    * selector is set.
    */
   private List<DbProvisioningSwSelVariable> getInstHomeVarList() {
      List<DbProvisioningSwSelVariable> tmpInstHomeVarList = new ArrayList<DbProvisioningSwSelVariable>();
      if (null != taskSelector) {
         if (null != sourceType && sourceType.getValue().compareToIgnoreCase("INSTALLED_HOME") == 0) {
            if (taskSelector.isDeployDb()) {
               tmpInstHomeVarList.add(dbRefHostName);
               tmpInstHomeVarList.add(dbRefOH);
               tmpInstHomeVarList.add(dbRefExclPattern);
            }
            if (taskSelector.isDeployGi()) {
               tmpInstHomeVarList.add(giRefHostName);
               tmpInstHomeVarList.add(giRefOH);
               tmpInstHomeVarList.add(giRefExclPattern);
            }
         }
      }
      else
      {
         tmpInstHomeVarList = instHomeVarList;
      }

      return tmpInstHomeVarList;
   }

/**
 * Changes which variables the two checks cover on their next call; null goes back to the full
 * lists.
 */
public void setTaskSelector(DbProvisioningTaskSelection taskSelector) {
	this.taskSelector = taskSelector;
}

public DbProvisioningTaskSelection getTaskSelector() {
	return taskSelector;
}

public void setDbProductVersion(DbProvisioningSwSelVariable dbProductVersion) {
	this.dbProductVersion = dbProductVersion;
}

public DbProvisioningSwSelVariable getDbProductVersion() {
	return dbProductVersion;
}

public void setGiProductVersion(DbProvisioningSwSelVariable giProductVersion) {
	this.giProductVersion = giProductVersion;
}

public DbProvisioningSwSelVariable getGiProductVersion() {
	return giProductVersion;
}

public void setSelectedProfile(DbProvisioningProfile selectedProfile) {
	this.selectedProfile = selectedProfile;
}

public DbProvisioningProfile getSelectedProfile() {
	return selectedProfile;
}

/**
 * Only used by saveBeanToDP when it builds the home paths.
 */
public void setIsWindows(boolean isWindows) {
	this.isWindows = isWindows;
}

public boolean isIsWindows() {
	return isWindows;
}

/**
 * Only a true value changes varList; passing false afterwards leaves the appended variables in
 * place. Call it before updateBeanFromDP so that the added variables are read from the procedure.
 */
public void setAfter12cDP(boolean after12cDP) {
	this.after12cDP = after12cDP;
	
	 if(this.after12cDP){
		 //add 12c variables in varList 
		 this.include121CVars();
		}
}

/**
 * dispatchLoc and preStage join varList only here, so unless this runs they are never read, saved
 * or checked.
 */
private void include121CVars(){
	if(this.varList!=null){
		varList.add(relinkGIBinary);
		varList.add(relinkDBBinary);
		varList.add(dispatchLoc);
		varList.add(preStage);
	}
	
}

public boolean isAfter12cDP() {
	return after12cDP;
}

public void setDispatchLoc(DbProvisioningSwSelVariable dispatchLoc) {
	this.dispatchLoc = dispatchLoc;
}

public DbProvisioningSwSelVariable getDispatchLoc() {
	return dispatchLoc;
}

public void setPreStage(DbProvisioningSwSelVariable preStage) {
	this.preStage = preStage;
}

public DbProvisioningSwSelVariable getPreStage() {
	return preStage;
}

public void setGiImageVersionId(DbProvisioningSwSelVariable giImageVersionId) {
	this.giImageVersionId = giImageVersionId;
}

public DbProvisioningSwSelVariable getGiImageVersionId() {
	return giImageVersionId;
}

public void setDbImageVersionId(DbProvisioningSwSelVariable dbImageVersionId) {
	this.dbImageVersionId = dbImageVersionId;
}

public DbProvisioningSwSelVariable getDbImageVersionId() {
	return dbImageVersionId;
}

public void setGiImageVersionName(DbProvisioningSwSelVariable giImageVersionName) {
	this.giImageVersionName = giImageVersionName;
}

public DbProvisioningSwSelVariable getGiImageVersionName() {
	return giImageVersionName;
}

public void setDbImageVersionName(DbProvisioningSwSelVariable dbImageVersionName) {
	this.dbImageVersionName = dbImageVersionName;
}

public DbProvisioningSwSelVariable getDbImageVersionName() {
	return dbImageVersionName;
}
}
