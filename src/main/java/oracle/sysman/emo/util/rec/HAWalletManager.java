package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.ha.net.NetConfigHandler;

/**
 * class to manage determination of Oracle Wallet items 
 */

public class HAWalletManager
{

   private String dbTargetName = null;
   private String dbTargetType = null;
   private String walletLocation = null;
   private String ohome = null;
   private String dbName = null;
   private String host = null;
   private EMCredentialReference hostCredRef = null;
   private String useRecommendedWalletLocations = null;
   private String updateSQLNETOras = null;
   private String forceOverrideSQLNET = null;
   private Connection repConn = null;
   private boolean isUnix = false;

   //outputs
   private boolean addingWalletOverride = false;
   private boolean addingWalletLocation = false;
   private String obase = null;
   private String sqlnetWalletLocation = null;
   private String networkPath = null;
   private ExecutionContext execCtx = null;
   private boolean defaultLocationInPlay = false;

  /**
   * constructor 
   * 
   * @param String dbTargetName
   * @param String dbTargetType
   * @param String walletLocation
   * @param String ohome (oracle home)
   * @param String dbName
   * @param String host
   * @param EMCredentialReference hostCredRef
   * @param String useRecommendedWalletLocations
   * @param String updateSQLNETOras
   * @param String forceOverrideSQLNET
   * @param Connection repConn
   * @param ExecutionContext execCtx
  */   
  public HAWalletManager( String dbTargetName, 
                          String dbTargetType, 
                          String walletLocation, 
                          String ohome, 
                          String dbName, 
                          String host, 
                          EMCredentialReference hostCredRef, 
                          String useRecommendedWalletLocations, 
                          String updateSQLNETOras, 
                          String forceOverrideSQLNET, 
                          Connection repConn,
                          ExecutionContext execCtx)
  {
     this.dbTargetName = dbTargetName;
     this.dbTargetType = dbTargetType;
     this.walletLocation = walletLocation;
     this.ohome = ohome;
     this.dbName = dbName;
     this.host = host;
     this.hostCredRef = hostCredRef;
     this.useRecommendedWalletLocations = useRecommendedWalletLocations;
     this.updateSQLNETOras = updateSQLNETOras;
     this.forceOverrideSQLNET = forceOverrideSQLNET;
     this.repConn = repConn;
     this.execCtx = execCtx;
  }

  
  
  /**
   * performs all of the computations and determines the value of all 
   * the output fields based on which a decision can be made
   * about how to configure and manage the Oracle Wallet and related configuration
   * 
   */
     public HAWalletManager compute() throws SQLException, Exception
     {
          // Both flags start true and each branch below may clear them, so compute must run before
          // any getter is read.
          isUnix              = ConfigUtil.isTargetOSUnix(repConn, host, "host");  //this a boolean
          addingWalletOverride = true; // assume we will be updating SQLNET.ora file
          addingWalletLocation = true; // assume we will be updateing SQLNET.ora file

          this.obase = RecUtils.getOracleBase(repConn,
                                     host, 
                                     hostCredRef, 
                                     DBVerifyRemoteOp.getOMSPerlPath(getExecutionContext().getServletContext(), null), 
                                     ohome); // find the obase
          
          //find the sqlnet.ora parameters
          NetConfigHandler ncHandler = new NetConfigHandler(this.repConn, 
                                                               NLSUtil.getClientLocale(),
                                                               dbTargetName,
                                                               dbTargetType,  
                                                               hostCredRef, 
                                                               this.ohome, 
                                                               null
                                                               );
          
          //get sqlnet.ora parameters
          ncHandler.setHost(this.host);
          ncHandler.setDbUniqueName(this.dbName );
          ncHandler.readSqlNetFile(getExecutionContext().getServletContext());
          this.networkPath = ncHandler.getNetworkPath();  //this is where the file actually exists

          // determine if the proposed networkPath is a ROOH and if so get the ORACLE_BASE_HOME
          boolean isROOH = ncHandler.isIsNetworkPathROOH();
           
          String oraBaseHome = ncHandler.getOraBaseHome();
       
          // Boolean.parseBoolean treats null and anything other than "true" (ignoring case) as
          // false.
          boolean forceOverrideSQLNETB = Boolean.parseBoolean(this.forceOverrideSQLNET);      
          this.sqlnetWalletLocation = ncHandler.getWalletLocation();
          
          // The precedence is: a forced override or no location in sqlnet.ora, then the default
          // location, then the caller's walletLocation, and last the recommended location. A
          // non-empty sqlnet.ora location is used as is unless forceOverrideSQLNET is "true".
          if (forceOverrideSQLNETB || checkEmpty(this.sqlnetWalletLocation))            
          {
            // When the network path is inside a Read-Only Oracle Home, the ORACLE_BASE_HOME is
            // passed instead of ohome.
            this.sqlnetWalletLocation = RecUtils.getDefaultWalletLocation(repConn, host, hostCredRef, isROOH ? oraBaseHome:ohome, this.obase, this.dbName);
           
            // If default wallet location is not there, then check if wallet location is provided as an input
            if(checkEmpty(this.sqlnetWalletLocation))
            {
                // If wallet location is not provided as an input then find the recommended wallet location.
                if(checkEmpty(walletLocation))
                {
                    boolean useRecommendedWalletLocation = Boolean.parseBoolean(this.useRecommendedWalletLocations);                
                
                     this.sqlnetWalletLocation = RecUtils.getWalletLocation( repConn,
                                                    host, 
                                                    hostCredRef, 
                                                    isROOH ? oraBaseHome:ohome, 
                                                    dbTargetType,  
                                                    DBVerifyRemoteOp.getOMSPerlPath(getExecutionContext().getServletContext(), null), 
                                                    "zdlra", useRecommendedWalletLocation);

                     boolean forceUpdateSQLNet = forceOverrideSQLNETB ||  Boolean.parseBoolean(this.updateSQLNETOras);
                     // With a recommended location, sqlnet.ora is updated only when forced or when
                     // updateSQLNETOras is "true". Otherwise both flags stay true.
                     this.addingWalletLocation = useRecommendedWalletLocation ? forceUpdateSQLNet : true;
                     this.addingWalletOverride = useRecommendedWalletLocation ? forceUpdateSQLNet : true;
               }
               else
               {
                 /*
                  * Validates if the pre-existing wallet location given as an input is inside the Read-Only
                  * Oracle Home or not.
                  */
                  ROOHConfig roohConfig = ConfigUtil.getROOHConfig((EMConnection) repConn, host, hostCredRef, DBVerifyRemoteOp.getOMSPerlPath(getExecutionContext().getServletContext(), null),
                                                                   ohome);
                  // A caller-supplied location inside a Read-Only Oracle Home is rejected with an
                  // exception before it is accepted.
                  if(roohConfig != null && roohConfig.isROOH())
                  {
                      validateWalletLocation(roohConfig, walletLocation);
                  }

                   this.sqlnetWalletLocation = walletLocation;
               } // end if
            }
            else
            {
                 // A default wallet already exists, so sqlnet.ora entries are added only on an
                 // explicit force or update request.
                 defaultLocationInPlay = true;  // using default location
                 boolean forceUpdateSQLNet = Boolean.parseBoolean(this.forceOverrideSQLNET) || Boolean.parseBoolean(this.updateSQLNETOras);
                 this.addingWalletLocation = forceUpdateSQLNet;
                 this.addingWalletOverride = forceUpdateSQLNet;
            }// end inner if      
        }
        else
        {
            //don't add a location
            this.addingWalletLocation = false;
        }

          // An existing wallet override in sqlnet.ora always turns off adding another, whichever
          // branch ran above.
          if (ncHandler.getUseExistingWalletOverride())
              this.addingWalletOverride = false;

          return this;
     }

    /**
     * checks to see if the string is empty or equal to "null".
     * 
     * @param val
     * @return boolean
     */
     private boolean checkEmpty(String val) {
          // The literal text "null" counts as empty, as well as null and "".
          return (val == null || val.isEmpty() || val.equals("null"));
     }
     
     
     
     /**
      * obase
      * 
      * @return String 
      */   
     public String getObase()
     {
          return obase;
     }
    /**
     * addingWalletOverride
     * 
     * @return boolean
     */   
    public boolean isAddingWalletOverride()
    {
         return addingWalletOverride;
    }

    
    
    /**
     * sqlnetWalletLocation
     * 
     * @return String
     */   
    public String getSqlnetWalletLocation()
    {
         return sqlnetWalletLocation;
    }

    
    
    /**
     * isUnix
     * 
     * @return boolean
     */   
    public boolean isIsUnix()
    {
         return isUnix;
    }

    
    
    /**
     * addingWalletLocation
     * 
     * @return boolean
     */   
    public boolean isAddingWalletLocation()
    {
         return addingWalletLocation;
    }

    
    
    /**
     * networkPath
     * 
     * @return String
     */   
    public String getNetworkPath()
    {
         return networkPath;
    }

    
    /*
     * getExecutionContext
     */
     private ExecutionContext getExecutionContext() {
         return execCtx;
     }

     /**
      * isDefaultLocationInPlay
      * 
      * @return boolean
      */   
     public boolean isDefaultLocationInPlay()
     {
          return defaultLocationInPlay;
     }

    /*
     * This method checks if the passed in wallet location is in ROHOME or not.
     * 
     * @param roohConfig - ROOHConfig
     * @param walletLocation - String
     */
    private void validateWalletLocation(ROOHConfig roohConfig, String walletLocation) throws Exception
    {
        // Throws when the location fails the Read-Only Oracle Home compliance check.
        if(!ConfigUtil.validateROOHCompliance(roohConfig, walletLocation))
        {
            throw new Exception("The provided wallet location " + walletLocation + " is inside the "
                    + "Read-Only Oracle Home " + roohConfig.getOracleHome() + ".");
        }
    }

}
