/*
 * Loads the per-item storage savings list for one thin-cloned database target so a page can show
 * it. Callers set the target name, type, credential GUID and, optionally, a user context, then
 * call initializeData. That call either loads directly or hands this object to doWorkAsUser, whose
 * EMWork callback doWork runs the same load. The load chooses a data source by clone type and
 * fills storageDetails and supported. The credential-based connection it may open is held in
 * dbConn and closed when the load ends.
 */
package oracle.sysman.db.provisioning.ui.regions.storage.pagemodel;

import java.sql.Connection;
import java.util.ArrayList;

import oracle.sysman.db.provisioning.ui.regions.storage.ThinCloneStorageBean;
import oracle.sysman.db.provisioning.ui.regions.storage.ThinCloneStorageSavingUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.TargetUtil;

public class ThinCloneStorageSavingDetailModel implements EMWork
   {
   
   public static final String MODEL_BEAN_ID = "pageFlowScope.thinclone_storage_saving_detail_model_bean";
   
   private String targetName    = null;
   private String targetType    = null;
   private String dbCredsGuid   = null;
   /**
    * When non-blank, the load runs as this user through doWorkAsUser; null or blank loads under
    * the current context.
    */
   private String userContext	= null;
   /**
    * Opened lazily by getDbConn and closed at the end of each load, so every load starts from a
    * closed or absent connection.
    */
   private Connection dbConn    	= null;
   private String targetGuid 	= null;
   private String thinCloneType = null;  
   /**
    * Stays false until a load meets a supported clone type, and is reset to false if that load
    * throws.
    */
   private boolean supported = false;
   
   /**
    * Starts empty, so a page that reads it before a successful load, or for an unsupported clone
    * type, gets an empty list.
    */
   private ArrayList<ThinCloneStorageBean> storageDetails = new ArrayList<ThinCloneStorageBean>();
 
   private static final Logger logger = Logger.getLogger (ThinCloneStorageSavingDetailModel.class);

   public ThinCloneStorageSavingDetailModel()
      {
      }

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
      // The trim makes a whitespace-only context such as "  " count as absent; exceptions from the
      // impersonated run are logged, not thrown.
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
   // sees it closed and opens a fresh one.
   try
   {
	   targetGuid = TargetUtil.fetchTargetGuid(this.targetName, this.targetType);    
	   thinCloneType = ThinCloneStorageSavingUtils.getCloneType(this.targetName, this.targetType);
	   
	   // dNFS and ACFS clones read their details through the target connection from getDbConn,
	   // which needs the credential GUID; any other or null type leaves supported and
	   // storageDetails unchanged.
	   if (thinCloneType != null && 
			   (thinCloneType.equals("CLONE_TYPE_DNFS_DBCLONE") || thinCloneType.equals("CLONE_TYPE_ACFS")))
	   {
		   // The cast requires the returned list to be an ArrayList; otherwise a
		   // ClassCastException goes to the catch below.
		   storageDetails = (ArrayList<ThinCloneStorageBean>) ThinCloneStorageSavingUtils.getStorageDetailsFromDatabase(
				   targetName, targetType, getDbConn(), thinCloneType); 
		   setSupported(true);
	   }
	   else if (thinCloneType != null && thinCloneType.equals("CLONE_TYPE_SPARSE"))
	   {
		   // Sparse clones are read through the execution context connection, keyed by the target
		   // GUID, so this path does not call getDbConn.
		   storageDetails = (ArrayList<ThinCloneStorageBean>) ThinCloneStorageSavingUtils.getStorageDetailsForSparseClone(
				   targetName, targetType, targetGuid, EMExecutionContext.getExecutionContext().getConnection()); 
		   setSupported(true);
	   }
   }
   catch(Exception e)
   {
	   // Failures include a missing credential GUID thrown by getDbConn; storageDetails keeps
	   // whatever it held before the throw.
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
  
 
   
   public void setStorageDetails(ArrayList<ThinCloneStorageBean> storageDetails)
      {
      this.storageDetails = storageDetails;
      }
   
   public ArrayList<ThinCloneStorageBean> getStorageDetails()
      {
      return this.storageDetails;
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

   public String getTargetType()
      {
      return this.targetType;
      }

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
