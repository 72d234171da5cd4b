/*
 * Loads a storage savings summary, virtual and physical space usage, for one thin-cloned database
 * target so a page can show it. Callers set the target name, type, credential GUID and,
 * optionally, a user context, then call initializeData. That call either loads directly or runs
 * the load as that user through doWorkAsUser and the doWork callback. The load chooses a source by
 * clone type, parses a two-element string array into the two usage fields and sets supported.
 * getDbConn lazily opens the credential-based connection, and the load closes it when it ends.
 */
package oracle.sysman.db.provisioning.ui.regions.storage.pagemodel;

import java.sql.Connection;

import oracle.sysman.db.provisioning.ui.regions.storage.ThinCloneStorageSavingUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.TargetUtil;

public class ThinCloneStorageSavingModel extends EMObject implements EMWork
   {
   
   public static final String MODEL_BEAN_ID = "pageFlowScope.thinclone_storage_saving_model_bean";
   
   private String targetName    = null;
   private String targetType    = null;
   private String dbCredsGuid   = null;
   /**
    * When non-blank, the load runs as this user through doWorkAsUser; null or blank loads under
    * the current context.
    */
   private String userContext	= null;
   private Connection dbConn    	= null;
   /**
    * False until a load meets a supported clone type, and reset to false if that load throws.
    */
   private boolean supported = false;
   private String targetGuid 	= null;
   private String thinCloneType = null;  
   /**
    * The value -1 marks a figure never loaded; unsupported types leave both fields untouched, so
    * -1 remains until a load succeeds.
    */
   private float virtualSpaceUsage = -1;
   private float physicalSpaceUsage = -1;
 
   private static final Logger logger = Logger.getLogger (ThinCloneStorageSavingModel.class);

   public ThinCloneStorageSavingModel()
      {
      }

   /**
    * Page-model entry point inherited from EMObject; the fields must be set before it is called.
    */
   @Override
   public void initializeData()
      {
      // Both values are needed for the GUID and clone type lookups, so the method logs and
      // returns, leaving earlier state unchanged.
      if (this.targetName == null || this.targetType == null)
         {
         // bad state
          logger.severe (
                  "Target name or type is null. Target name: " + this.targetName + " . Target type: " + this.targetType,
                  new Object []
                     {});
          return;
         }
      // The trim makes a whitespace-only context count as absent; exceptions from the impersonated
      // run are logged, not thrown.
      if (userContext != null && !userContext.trim().equals(""))
    	  try 
    	  { EMSecurityContext.getSecurityContext().doWorkAsUser(userContext.trim(), this); }
    	  catch(Exception e)
    	  { logger.severe("Unable to fetch the workload details. " + e.getMessage(),e); }
      else
    	  this.initializeStorageData();
   }
   
   private void initializeStorageData()
   {
   // The finally block closes the connection opened for this load, so a later call to getDbConn
   // sees it closed and reconnects.
   try
   {
	   targetGuid = TargetUtil.fetchTargetGuid(this.targetName, this.targetType);    
	   thinCloneType = ThinCloneStorageSavingUtils.getCloneType(this.targetName, this.targetType);
	   
	   // setSupported(true) runs before the fetch in each branch, so if fetching or parsing
	   // throws, the catch turns it back to false; any other or null type changes nothing.
	   if (thinCloneType != null && 
			   (thinCloneType.equals("CLONE_TYPE_DNFS_DBCLONE") || thinCloneType.equals("CLONE_TYPE_ACFS")))
	   {
		   setSupported(true);
		   String [] storageSummaryDetails = ThinCloneStorageSavingUtils.getStorageSummaryFromDatabase(
				   targetName, targetType, getDbConn(), thinCloneType);
		   // Element 0 is the virtual usage and element 1 the physical usage. For example, "12.5"
		   // parses to 12.5f, while a null, non-numeric or missing element throws and goes to the
		   // catch.
		   setVirtualSpaceUsage(Float.valueOf(storageSummaryDetails[0]));
		   setPhysicalSpaceUsage(Float.valueOf(storageSummaryDetails[1]));
	   }
	   else if (thinCloneType != null && 
			   thinCloneType.equals("CLONE_TYPE_SMF"))
	   {
		   setSupported(true);
		   // SMF-based clones use both the credential-based target connection and the target GUID.
		   String [] storageSummaryDetails = ThinCloneStorageSavingUtils.getStorageSummaryForSMFBasedDB(
				   targetName, targetType, targetGuid, getDbConn()); 
		   setVirtualSpaceUsage(Float.valueOf(storageSummaryDetails[0]));
		   setPhysicalSpaceUsage(Float.valueOf(storageSummaryDetails[1]));
	   }
	   else if (thinCloneType != null && 
			   thinCloneType.equals("CLONE_TYPE_SPARSE"))
	   {
		   setSupported(true);
		   // Sparse clones use the execution context connection instead, so this branch does not
		   // need a credential GUID.
		   String [] storageSummaryDetails = ThinCloneStorageSavingUtils.getStorageSummaryForSparseClone(
				   targetName, targetType, targetGuid, EMExecutionContext.getExecutionContext().getConnection()); 
		   setVirtualSpaceUsage(Float.valueOf(storageSummaryDetails[0]));
		   setPhysicalSpaceUsage(Float.valueOf(storageSummaryDetails[1]));
	   }
   }
   catch(Exception e)
   {
	   // Failures include a missing credential GUID thrown by getDbConn and parse errors. Values
	   // already set stay, so virtual usage may be updated while physical usage is not.
	   setSupported(false);
	   logger.severe ("Exception while initializing thin clone parameters for Target name: " + this.targetName + 
               ". Target type: " + this.targetType, new Object [] 
           {});
   }
   finally
   { JDBCUtil.close(dbConn); }
   }

  /**
   * Callback run on the doWorkAsUser path; it skips the null checks because initializeData has
   * already made them.
   */
  public void doWork(){
    initializeStorageData();
  }

   public void setTargetName(String targetName)
      {
      this.targetName = targetName;
      }

   public String getTargetName()
      {
      return this.targetName;
      }

   public void setTargetType(String targetType)
      {
      this.targetType = targetType;
      }

   @Override
   public String getTargetType()
      {
      return this.targetType;
      }
   
   public void setTargetGuid(String targetGuid) 
   { this.targetGuid = targetGuid;   }

   public String getTargetGuid() 
   { return this.targetGuid;   }
   
   public void setSupported(boolean supported) 
   { this.supported = supported;   }

   public boolean isSupported() 
   { return this.supported;   }
   
   public void setThinCloneType(String thinCloneType)
   { this.thinCloneType = thinCloneType; }
   
   public String getThinCloneType() 
   { return this.thinCloneType;   }

   /**
    * Reuses the cached connection while it is open. Otherwise it needs a non-blank credential GUID
    * and throws without one, then resolves the GUID through the credential service and opens a
    * connection to the target.
    */
   public Connection getDbConn() throws Exception
      {
      if(this.dbConn == null || this.dbConn.isClosed())
         {
         if (this.getDbCredsGuid() == null || this.getDbCredsGuid().trim().equals(""))
            {
             logger.severe (
                     "No Db credential GUID passed for Target name: " + this.targetName + ". Target type: " + this.targetType,
                     new Object []
                        {});

             throw new Exception("No Db credential GUID passed for Target name: " + this.targetName + ". Target type: " +
                                 this.targetType);
            }
         EMCredentialService cs = EMSecurityContext.getCredentialService();
         EMCredentialReference credRef = cs.getCredentialReference(this.getDbCredsGuid());
         // A credential-set reference is bound to this target's name before it is used to connect.
         if (credRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET))
            {
            ((EMCredentialReferenceForCredSet) credRef).setTargetName(this.targetName);
            }
         this.dbConn = TargetUtil.getDBConnection(this.targetName, this.targetType, credRef);
         }
     return dbConn;
   }
   
   public void setVirtualSpaceUsage(float virtualSpaceUsage) 
   { this.virtualSpaceUsage = virtualSpaceUsage;   }

   public float getVirtualSpaceUsage() 
   { return this.virtualSpaceUsage;   }
   
   public void setPhysicalSpaceUsage(float physicalSpaceUsage) 
   { this.physicalSpaceUsage = physicalSpaceUsage;   }

   public float getPhysicalSpaceUsage() 
   { return this.physicalSpaceUsage;   }

   public void setDbCredsGuid(String dbCredsGuid)
      {
      this.dbCredsGuid = dbCredsGuid;
      }

   public String getDbCredsGuid()
      {
      return dbCredsGuid;
      }

   public void setUserContext(String userContext)
   {
   this.userContext = userContext;
   }

   public String getUserContext()
   {
   return userContext;
   }
   }
