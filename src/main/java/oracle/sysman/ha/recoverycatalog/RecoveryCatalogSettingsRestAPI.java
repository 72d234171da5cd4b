/*
 * Serves recovery catalog settings as a JAX-RS resource under backup/rcs. GET endpoints return
 * JSON for catalog lists, catalog users, EM users, access flags and a target's current settings,
 * and a POST endpoint validates and saves settings. Most endpoints reuse the instance field
 * m_repoConn, filling it from the security context only when it is null, then call the static
 * helpers in RecoveryCatalogSettingsUtil and RecUtils and serialize the result with a new Jackson
 * ObjectMapper. Most failures are logged and answered with HTTP 500, with the exception message
 * followed by the localized REFER_MGMT_SERVER_LOG text from the CatalogMsg bundle. Saving runs in
 * two steps: the String overload deserializes and validates the request, and the Connection
 * overload picks the insert, update or delete flags and calls doRegisterDatabase.
 */
package oracle.sysman.ha.recoverycatalog;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LevelWrapper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.BackupConfig;
import oracle.sysman.emo.util.rec.RecUtils;

@Path("backup/rcs")
public class RecoveryCatalogSettingsRestAPI extends EMObject
{ 
  /**
   * The logger name is a fixed string that ends in ".class"; every error and info log in this
   * resource goes through it.
   */
  private static Logger m_logger =
    Logger.getLogger("oracle.sysman.ha.recoverycatalog.RecoveryCatalogSettingsRestAPI.class");

  @Context
  private ServletConfig servletConfig;
  
  /**
   * Injected by the JAX-RS runtime; the save path passes it to DBVerifyRemoteOp.getOMSPerlPath, so
   * the Connection overload of saveRecoveryCatalogSettings depends on injection having happened.
   */
  @Context
  private ServletContext servletContext;

  /**
   * Injected per request; NLSUtil.getBundle takes it to pick the locale of every message text
   * returned to the client.
   */
  @Context
  private HttpServletRequest httpServletRequest;
  
  @Context
  private HttpServletResponse httpServletResponse;
  
  /**
   * Names of the query parameters read by the rcsInfo endpoint.
   */
  private static final String TARGET_NAME_QUERY_PARAM = "target";
  private static final String TARGET_TYPE_QUERY_PARAM = "type";
  private static final String USER_NAME = "userName";
  private static final String ROLE_NAME = "roleName";
  private static final String TARGET_GUID = "targetGuid";
  private static final String CRED_GUID = "credGuid";
  /**
   * Target-level permission checked with checkEMTargetPermission; holding it lets a user change
   * the shared settings (rcsUser "*") rather than only their own.
   */
  private static final String  DB_MANAGE_SHARED_RC_SETTINGS_PRIVILIEGE = "DB_MANAGE_SHARED_RC_SETTINGS";
  
  /**
   * Repository connection reused by the endpoints of this instance: most set it only when it is
   * null, while rcsInfo replaces it on every call.
   */
  private EMConnection m_repoConn;
  /**
   * Written and serialized only by getRecoveryCatalogs; it keeps the list from the last call.
   */
  List<oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo> recoveryCatalogList;
  
  /**
   * Lists all recovery catalogs known to the repository as a JSON array.
   */
  @Path("recoverycatalogs")
  @GET
  @Produces({MediaType.APPLICATION_JSON})
  public Response getRecoveryCatalogs() 
  {
    String jsonString = null;
    ResourceBundle catalogBundle = null;
    try
    {
      // The bundle is loaded before any other work so that the catch block can add the localized
      // log hint to the error text.
      catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), httpServletRequest);
      if(m_repoConn == null)
      {
        m_repoConn = (EMConnection) EMSecurityContext.getConnection();
      }

       recoveryCatalogList = RecoveryCatalogSettingsUtil.getAllRecoveryCatalogs(m_repoConn);
            
      ObjectMapper mapper = new ObjectMapper();
      jsonString = mapper.writeValueAsString(recoveryCatalogList);
    }
    catch(Exception e)
    {
      m_logger.log(LevelWrapper.ERROR, e.getMessage(), e);
      // The error body is the raw exception message with the localized hint joined directly to it,
      // with no separator.
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage() + catalogBundle.getString("REFER_MGMT_SERVER_LOG"))
        .build();
    }

    // Response.ok(Status.OK) first uses the status enum as the entity, and entity(jsonString) then
    // replaces it, so the body is the JSON text with status 200.
    return Response.ok(Response.Status.OK).entity(jsonString).build();
  }
  
  /**
   * Returns the managed users of the catalog named by rcvcatTargetName; the name goes to the
   * helper unchecked, so a missing parameter arrives there as null.
   */
  @Path("recoverycatalogUserNames")
  @GET
  @Produces({MediaType.APPLICATION_JSON})
  public Response getRecoveryCatalogUserNames(@QueryParam("rcvcatTargetName") String rcvcatTargetName) 
  {
    String jsonString = null;
    try
    {
      if(m_repoConn == null)
      {
        m_repoConn = (EMConnection) EMSecurityContext.getConnection();
      }
      List<oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo> recoveryCatalogUsersList = RecoveryCatalogSettingsUtil.getManagedCatalogUsers(m_repoConn, rcvcatTargetName);
            
      ObjectMapper mapper = new ObjectMapper();
      jsonString = mapper.writeValueAsString(recoveryCatalogUsersList);
    }
    catch(Exception e)
    {
      m_logger.log(LevelWrapper.ERROR, e.getMessage(), e);
      // Here the bundle is loaded only on the failure path, because the success path returns no
      // localized text.
      final ResourceBundle catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), httpServletRequest);
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage() + catalogBundle.getString("REFER_MGMT_SERVER_LOG"))
        .build();
    }

    return Response.ok(Response.Status.OK).entity(jsonString).build();
  }
  
  /**
   * Reports four booleans: view and manage access to the catalog's target and to its credential.
   * The target flags use a VIEW_TARGET then CONNECT_TARGET cascade, and the credential flags use a
   * GET_CREDENTIAL then FULL_CREDENTIAL cascade.
   */
  @Path("checkTargetAndCredAccessPriv")
  @GET
  @Produces({MediaType.APPLICATION_JSON})
  public Response checkTargetAndCredAccess(@QueryParam("rcvcatGuid") String rcvcatGuid) 
  {
    String jsonString = null;
    // All four flags start true, so a missing or blank rcvcatGuid skips the whole try block and
    // the response reports full access.
    boolean hasTargetViewPrivilege = true;
    boolean hasTargetManagePrivilege =true;
    boolean hasCredViewPrivilege = true;
    boolean hasCredManagePrivilege =true;
    Map<String, Boolean> targetAndCredAccessMap = new HashMap<String, Boolean>();
    VpcCatalogInfo vpcCatalogInfo = null;
    EMCredentialReference vpcCredRef = null;
    try
    {
      if (rcvcatGuid != null && rcvcatGuid.trim().length() > 0)
      {
        if (m_repoConn == null)
        {
          m_repoConn = (EMConnection) EMSecurityContext.getConnection();
        }
        
        vpcCatalogInfo = RecoveryCatalogSettingsUtil.getVpcRecoveryCatalogTargetInfo(m_repoConn, rcvcatGuid);

        // A catalog with no database name gets both target flags false, while the credential flags
        // are still worked out below.
        if (vpcCatalogInfo != null && vpcCatalogInfo.getDatabaseName() != null && vpcCatalogInfo.getDatabaseName().trim().length() > 0)
        {
          // A database name containing ":" is reported as fully accessible without any permission
          // check; only a plain name is checked against the target type.
          if (!vpcCatalogInfo.getDatabaseName().contains(":"))
          {
            hasTargetViewPrivilege = EMAuthzService.checkEMTargetPermission("VIEW_TARGET", vpcCatalogInfo.getDatabaseName(), vpcCatalogInfo.getTargetType());

            if(hasTargetViewPrivilege)
            {
              // Manage access is checked only after view access is granted; without view, manage
              // is forced to false.
              hasTargetManagePrivilege =  EMAuthzService.checkEMTargetPermission("CONNECT_TARGET", vpcCatalogInfo.getDatabaseName(),vpcCatalogInfo.getTargetType());
            }
            else
            {
              hasTargetManagePrivilege =false;
            }
          }
          else
          {
            hasTargetViewPrivilege = true;
            hasTargetManagePrivilege = true;
          }
        }
        else
        {
          // No associated database name: the catalog target is not accessible
          hasTargetViewPrivilege = false;
          hasTargetManagePrivilege = false;
        }

        EMCredentialService cs = EMSecurityContext.getCredentialService();
        // If there is no catalog info or no credential reference for its GUID, the credential
        // block is skipped and both credential flags stay true.
        vpcCredRef = (vpcCatalogInfo != null) ? cs.getCredentialReference(vpcCatalogInfo.getRcCredsGUID()) : null;
        if (vpcCredRef != null)
        {
          // Same cascade as for the target: a user without GET_CREDENTIAL is never checked for
          // FULL_CREDENTIAL and gets manage false.
          hasCredViewPrivilege = RecoveryCatalogSettingsUtil.checkCredsPrivs(vpcCatalogInfo.getRcCredsGUID(),
            "GET_CREDENTIAL");
          if (hasCredViewPrivilege)
          {
            hasCredManagePrivilege = RecoveryCatalogSettingsUtil.checkCredsPrivs(vpcCatalogInfo.getRcCredsGUID(),
              "FULL_CREDENTIAL");
          }
          else
          {
            hasCredManagePrivilege =false;
          }
        }
      }
	}
    catch(EMCredentialException e)
    {
      hasCredViewPrivilege = false;
      hasCredManagePrivilege = false;
      m_logger.log(LevelWrapper.ERROR, e.getMessage(), e);
    }
    catch(Exception e)
    {
      m_logger.log(LevelWrapper.ERROR, e.getMessage(), e);
      final ResourceBundle catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), httpServletRequest);
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage() + catalogBundle.getString("REFER_MGMT_SERVER_LOG"))
        .build();
    } finally {
      // These keys are the JSON field names the client reads, so renaming one changes the response
      // contract.
      targetAndCredAccessMap.put("selectedSharedRCTargetViewPrivilege", hasTargetViewPrivilege);
      targetAndCredAccessMap.put("selectedSharedRCTargetManagePrivilege", hasTargetManagePrivilege);
      targetAndCredAccessMap.put("selectedSharedRCredViewPrivilege", hasCredViewPrivilege);
      targetAndCredAccessMap.put("selectedSharedRCredManagePrivilege", hasCredManagePrivilege);
      ObjectMapper mapper = new ObjectMapper();
      try
      {
        // A serialization failure is only logged, which leaves jsonString null and gives a 200
        // response with no body.
        jsonString = mapper.writeValueAsString(targetAndCredAccessMap);
      }
      catch (Exception e)
      {
        m_logger.log(LevelWrapper.ERROR, e.getMessage(), e);
      }
    }

    return Response.ok(Response.Status.OK).entity(jsonString).build();
  }
  
  /**
   * Searches EM users matching userNameSearchStr for the catalog given by rcvcatGuid, passing the
   * current EM user and the catalog's target GUID and credential GUID to the helper.
   */
  @Path("emUsers")
  @GET
  @Produces({MediaType.APPLICATION_JSON})
  public Response getEmUserNames(@QueryParam("userName") String userNameSearchStr, @QueryParam("rcvcatGuid") String rcvcatGuid) 
  {
    String jsonString = null;

    try
    {
      if (m_repoConn == null)
      {
        m_repoConn = (EMConnection) EMSecurityContext.getConnection();
      }
      // Uses getVpcRecoveryCatalogInfo, unlike the access check above, which uses
      // getVpcRecoveryCatalogTargetInfo.
      VpcCatalogInfo vpcCatalogInfo = RecoveryCatalogSettingsUtil.getVpcRecoveryCatalogInfo(m_repoConn, rcvcatGuid);
      List<EmUserInfo> emUserNamesList = RecoveryCatalogSettingsUtil.getEMUserNames(m_repoConn, userNameSearchStr, EMSecurityContext.getSecurityContext().getEMUser(), 
        vpcCatalogInfo.getTargetGuid(), vpcCatalogInfo.getRcCredsGUID());

      ObjectMapper mapper = new ObjectMapper();
      jsonString = mapper.writeValueAsString(emUserNamesList);

    }
    catch(Exception e)
    {
      m_logger.log(LevelWrapper.ERROR, e.getMessage(), e);
      final ResourceBundle catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), httpServletRequest);
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage() + catalogBundle.getString("REFER_MGMT_SERVER_LOG"))
        .build();
    }

    return Response.ok(Response.Status.OK).entity(jsonString).build();
  }
  
  /**
   * Builds the full settings view for one database target: control file type, keep time, the
   * user's own or shared choice, the shared settings, recovery appliance state, catalog target
   * names, and the privilege flags and warnings.
   */
  @Path("rcsInfo")
  @GET
  @Produces({MediaType.APPLICATION_JSON})
  public Response getRecoveryCatlogSettingsInfo(@QueryParam(TARGET_NAME_QUERY_PARAM) String targetName,
  @QueryParam(TARGET_TYPE_QUERY_PARAM) String targetType) 
  {
    RecoveryCatalogSettingsInfo rcsInfo = new RecoveryCatalogSettingsInfo();
    String jsonString = null;
    ResourceBundle catalogBundle = null;
    VpcCatalogInfo vpcCatalogInfo=null;
    try
    {
      catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), httpServletRequest);
      // This endpoint always replaces the cached repository connection with the current security
      // context's connection.
      m_repoConn = (EMConnection) EMSecurityContext.getConnection();
      // Target-side queries for control file type, keep time and the MMV parameter all go through
      // this connection.
      EMTargetConnection targetRepoConn = getTargetReposConnection(targetName, targetType);
      
      String controlFileType = RecoveryCatalogSettingsUtil.getControlFileType((EMConnection)targetRepoConn.getConnection());
     
      DBTarget tmpDBTgt = new DBTarget(targetName, targetType);
      String targetGuid = tmpDBTgt.getTargetGUID();
            
      rcsInfo.setTargetName(targetName);
      rcsInfo.setTargetType(targetType);
      
      String dbHomeUrl = getDBHomeUrl(targetName, targetType);
      rcsInfo.setDbHomeUrl(dbHomeUrl);
      
      // For a standby control file only the type is returned; keep time, stored settings, the RA
      // check and the privilege checks are all skipped.
      if(controlFileType != null && "Standby".equalsIgnoreCase(controlFileType))
      {
        rcsInfo.setControlFileType(controlFileType);
      }
      else
      {
        rcsInfo.setControlFileType(controlFileType);
        int cfRecordTime = RecoveryCatalogSettingsUtil.getCFRecordKeepTime((EMConnection)targetRepoConn.getConnection());
        rcsInfo.setCfRecordKeepTime(cfRecordTime);
        
        EMSecurityContext securityContext =  EMSecurityContext.getSecurityContext();
        boolean hasManageSharedRcsPrivilege = EMAuthzService.checkEMTargetPermission(DB_MANAGE_SHARED_RC_SETTINGS_PRIVILIEGE, targetName, targetType);
        rcsInfo.setManageSharedRcsPrivilege(hasManageSharedRcsPrivilege);
        
        // Loads the settings row for the current user; the rcsUser value in the map tells whether
        // the row found is the shared one ("*") or a user-specific one.
        Map<String, String> recInfoMap = RecoveryCatalogSettingsUtil.getRecoveryCatalogSettingsInfo(m_repoConn, targetGuid, securityContext.getEMUser(), false, null);
        
        if(recInfoMap != null && recInfoMap.size() > 0)
        {
          String useRecoveryCatalog = recInfoMap.get("useRecoveryCatalog");
          String rcsUser = recInfoMap.get("rcsUser");
          
          if(rcsUser != null && rcsUser.trim().equalsIgnoreCase("*"))
          {
            // useRecoveryCatalog chooses between the two options, so exactly one is true: "NO" in
            // any case gives useCF true and useRcvCat false, while null or any other value gives
            // useRcvCat true and useCF false.
            rcsInfo.setUseRcvCatShared(useRecoveryCatalog == null || !useRecoveryCatalog.trim().equalsIgnoreCase("NO"));
            rcsInfo.setUseCFShared(useRecoveryCatalog != null && useRecoveryCatalog.trim().equalsIgnoreCase("NO"));
            rcsInfo.setSelectedRecoveryCatalogShared(recInfoMap.get("recoveryCatalog"));
          }
          else
          {
            rcsInfo.setUseRcvCatLocal(useRecoveryCatalog == null || !useRecoveryCatalog.trim().equalsIgnoreCase("NO"));
            rcsInfo.setUseCFLocal(useRecoveryCatalog != null && useRecoveryCatalog.trim().equalsIgnoreCase("NO"));
            rcsInfo.setSelectedRecoveryCatalogLocal(recInfoMap.get("recoveryCatalog"));
            // A user-specific row means the user has overridden the shared settings, so the flag
            // is set here for the UI.
            rcsInfo.setOverrideSharedSettings(true);
          }
          //Set common properties
          rcsInfo.setLastUpdatedTimestamp(recInfoMap.get("lastUpdated"));
          rcsInfo.setLastUpdatedBy(recInfoMap.get("lastUpdatedBy"));
          
          //Get Shared Recovery Catalog Settings as well, if we are not showing Shared Recovery Catalog Settings.
          if(rcsUser != null && !rcsUser.trim().equalsIgnoreCase("*"))
          {
            // When a user row was loaded, the shared row is fetched separately with user "*"; if
            // none exists, the shared info is not populated and the catalog block below is
            // skipped.
            recInfoMap = RecoveryCatalogSettingsUtil.getRecoveryCatalogSettingsInfo(m_repoConn, targetGuid, "*", false, null);
          
            if(recInfoMap != null && recInfoMap.size() > 0)
            {
              populateSharedRCSInfo(rcsInfo, recInfoMap);
              // populateSharedRCSInfo builds a new object without the keep time, so it is copied
              // in afterwards.
              rcsInfo.getSharedRCSInfo().setCfRecordKeepTime(cfRecordTime);
            }
          }
          else // The loaded settings are the shared ones
          {
            populateSharedRCSInfo(rcsInfo, recInfoMap);
            rcsInfo.getSharedRCSInfo().setCfRecordKeepTime(cfRecordTime);
          }
        }
        // A configuration property decides whether the classic settings link is shown; it is
        // applied only when not blank, and Boolean.valueOf yields true only for "true" in any
        // case.
        String showClassicRCSFlag = ConfigManager.getInstance().getProperty("oracle.sysman.db.showClassicRecoveryCatalogSettingsUrlOnJetRCSPage");
        
        if(showClassicRCSFlag != null && showClassicRCSFlag.trim().length() > 0)
        {
          rcsInfo.setShowClassicRCSUrlFlag(Boolean.valueOf(showClassicRCSFlag));
        }
        
        //Check whether a Recovery Appliance is configured for the target
        String mmvParameter = new BackupConfig(new EMLogger(BackupConfig.class)).getMMVParameter((Connection)targetRepoConn.getConnection());
        boolean isRAConfigured = RecUtils.isRAConfigured(mmvParameter);
        if(isRAConfigured)
        {
          rcsInfo.setRecoveryApplianceConfigured(true);
          // The RA warning is added whenever RA is configured, whether or not the settings were
          // set up for it.
          rcsInfo.getWarningMessagesList().add(catalogBundle.getString("RC_AM_WARNING"));
          //check if the user has configured the RCS for RA db
          if(!RecUtils.isRCSConfiguredForRA(m_repoConn, targetGuid, securityContext.getEMUser()))
          {
            // The flag is set to true exactly when isRCSConfiguredForRA returns false for this
            // target and user.
            rcsInfo.setRecoveryApplianceConfiguredAndSelected(true);
          }
        }
        else
        {
          rcsInfo.setRecoveryApplianceConfigured(false);
        }
        
        //Get the associated recovery catalogs database names
        if(rcsInfo != null && rcsInfo.getSharedRCSInfo() != null && (rcsInfo.isUseRcvCatLocal() || rcsInfo.getSharedRCSInfo().isUseRcvCatShared()))
        {
          boolean hasTargetViewPrivilege = false;
          boolean hasTargetManagePrivilege = false;

          if(rcsInfo.isUseRcvCatLocal())
          {
            //Check if the associated recovery catalog has any target.
            vpcCatalogInfo = RecoveryCatalogSettingsUtil.getVpcRecoveryCatalogInfo(m_repoConn, rcsInfo.getSelectedRecoveryCatalogLocal());
            if(vpcCatalogInfo!=null)
            {
              rcsInfo.setSelectedLocalRCTargetName(vpcCatalogInfo.getDatabaseName());
            }
          }

          if(rcsInfo.getSharedRCSInfo().isUseRcvCatShared())
          {
            //Check if the associated recovery catalog has any target.
            vpcCatalogInfo = null;
            try
            {
              // A lookup failure is logged at INFO and treated like a missing catalog, so
              // vpcCatalogInfo stays null and the no-access warning follows.
              vpcCatalogInfo = RecoveryCatalogSettingsUtil.getVpcRecoveryCatalogTargetInfo(m_repoConn, rcsInfo.getSharedRCSInfo().getSelectedRecoveryCatalogShared());
            }
            catch(Exception e)
            {
              m_logger.log(LevelWrapper.INFO, "User doesn't have shared recovery catalog access.", e);
            }
            if(vpcCatalogInfo!=null)
            {
              rcsInfo.setSelectedSharedRCTargetName(vpcCatalogInfo.getDatabaseName());
              rcsInfo.getSharedRCSInfo().setSelectedSharedRCTargetName(vpcCatalogInfo.getDatabaseName());
              // Catalogs with no target GUID skip the permission checks and report both view and
              // manage as true.
              if(vpcCatalogInfo.getTargetGuid() != null)
              {
                hasTargetViewPrivilege = EMAuthzService.checkEMTargetPermission("VIEW_TARGET", vpcCatalogInfo.getDatabaseName(),vpcCatalogInfo.getTargetType());
                rcsInfo.setSelectedSharedRCTargetViewPrivilege(hasTargetViewPrivilege);
                
                hasTargetManagePrivilege = EMAuthzService.checkEMTargetPermission("CONNECT_TARGET", vpcCatalogInfo.getDatabaseName(),vpcCatalogInfo.getTargetType());
                rcsInfo.setSelectedSharedRCTargetManagePrivilege(hasTargetManagePrivilege);
              }
              else //Catalogs without an associated target guid are treated as accessible
              {
                hasTargetViewPrivilege = true;
                hasTargetManagePrivilege = true;
                rcsInfo.setSelectedSharedRCTargetViewPrivilege(hasTargetViewPrivilege);
                rcsInfo.setSelectedSharedRCTargetManagePrivilege(hasTargetManagePrivilege);
              }
            }
            // The warning is added when the catalog could not be read or VIEW_TARGET was denied; a
            // denied CONNECT_TARGET alone adds no warning.
            if(vpcCatalogInfo== null || !hasTargetViewPrivilege)
            {
              rcsInfo.getWarningMessagesList().add(catalogBundle.getString("SHARED_RCS_NO_ACCESS_WARNING"));
              //send warning message to UI
            }
              //Get the credential details, check privileges
            try
            {
              EMCredentialService cs = EMSecurityContext.getCredentialService();
              EMCredentialReference vpcCredRef = null;
              if (vpcCatalogInfo != null && vpcCatalogInfo.getRcCredsGUID() != null)
              {
                vpcCredRef = cs.getCredentialReference(vpcCatalogInfo.getRcCredsGUID());
              }
              // View access to the credential means only that its reference could be resolved;
              // manage access needs a FULL_CREDENTIAL check.
              rcsInfo.setSelectedSharedRCredViewPrivilege((vpcCredRef != null));
              boolean hasCredManagePrivilege = false;
              if (vpcCatalogInfo != null && vpcCatalogInfo.getRcCredsGUID() != null)
              {
                hasCredManagePrivilege = RecoveryCatalogSettingsUtil.checkCredsPrivs(vpcCatalogInfo.getRcCredsGUID(), "FULL_CREDENTIAL");
              }
              rcsInfo.setSelectedSharedRCredManagePrivilege(hasCredManagePrivilege);
            }
            catch(EMCredentialException ec)
            {
              // A credential failure sets view to false and adds a warning; the manage flag keeps
              // whatever value was set before the failure.
              if(rcsInfo.getSharedRCSInfo().isUseRcvCatShared())
              {
                rcsInfo.setSelectedSharedRCredViewPrivilege(false);
                rcsInfo.getWarningMessagesList().add(catalogBundle.getString("SHARED_RCS_CRED_NO_ACCESS_WARNING"));
              }
            }
          }
         }
        }

      ObjectMapper mapper = new ObjectMapper();
      jsonString = mapper.writeValueAsString(rcsInfo);
   }
    catch(Exception e)
    {
      m_logger.log(LevelWrapper.ERROR, e.getMessage(), e);
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage() + catalogBundle.getString("REFER_MGMT_SERVER_LOG"))
        .build();
    }

    return Response.ok(Response.Status.OK).entity(jsonString).build();
  }
  
  /**
   * Takes the settings as a JSON body, checks the catalog and host credential choices, and saves.
   * Every validation failure returns 500 with a single localized message.
   */
  @Path("saveRcsInfo")
  @POST
  @Produces({MediaType.APPLICATION_JSON})
  public Response saveRecoveryCatalogSettings(String jsonDataString) 
  {
    String jsonString = null;
    RecoveryCatalogSettingsInfo rcsInfo = null;
    String hostCredName = null;  
    String hostCredType = null;
    String selectedRecCatalogGuid = null;
    String selectedNamedCredGuid = null;
    boolean hostCredTestStatus = false;
    String currentEmUser = null;
    String credOwner = null;
    EMCredentialReference hostCredRef = null;
    ResourceBundle catalogBundle = null;
    
    //validate RCS settings before saving the RCS. 
    try
    {
     //Get the Data from HTTP request
      ObjectMapper mapper = new ObjectMapper();
      
      catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), httpServletRequest);
      
      // Jackson by default throws on properties that RecoveryCatalogSettingsInfo does not declare,
      // which ends in the generic 500 response.
      rcsInfo = mapper.readValue(jsonDataString, RecoveryCatalogSettingsInfo.class);
      
      currentEmUser = EMSecurityContext.getSecurityContext().getEMUser();
      // Both lastUpdatedBy and the manage privilege are taken from the server side and overwrite
      // anything the client sent; the Connection overload relies on both.
      rcsInfo.setLastUpdatedBy(currentEmUser);
      rcsInfo.setManageSharedRcsPrivilege(EMAuthzService.checkEMTargetPermission(DB_MANAGE_SHARED_RC_SETTINGS_PRIVILIEGE, rcsInfo.getTargetName(), rcsInfo.getTargetType()));
      
      if(m_repoConn == null)
      {
        m_repoConn = (EMConnection) EMSecurityContext.getConnection();
      }
      
      EMTargetConnection targetRepoConn = getTargetReposConnection(rcsInfo.getTargetName(), rcsInfo.getTargetType());
      
      EMConnection targetrepoConn = (EMConnection)targetRepoConn.getConnection();
        
      // The GUID is replaced only when the repository finds the target; otherwise the value from
      // the request body is kept.
      String targetGuid = RecUtils.getTargetGuid(m_repoConn, rcsInfo.getTargetName(), rcsInfo.getTargetType());
      if(targetGuid != null)
      {
        rcsInfo.setTargetGuid(targetGuid);
      }

      // Overriding the shared settings requires a local choice, either the catalog or the control
      // file.
      if(rcsInfo != null && rcsInfo.isOverrideSharedSettings())
      {
        if(!rcsInfo.isUseRcvCatLocal() && !rcsInfo.isUseCFLocal())
        {
          return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(catalogBundle.getString("OVERRIDE_SHARED_SETTINGS_ERROR")).build();
        }
      }
      // Catalog and credential validation runs only for a shared catalog without override, or for
      // a local catalog with override; control-file choices go straight to saving.
      if((rcsInfo != null && rcsInfo.isUseRcvCatShared() && !rcsInfo.isOverrideSharedSettings()) || (rcsInfo.isUseRcvCatLocal() && rcsInfo.isOverrideSharedSettings()))
      {
        //If one trying to save user specific RCS, try take local values not shared.
        if(rcsInfo != null && rcsInfo.isOverrideSharedSettings() && rcsInfo.isUserSpecificSettingsUsed() && rcsInfo.isUseRcvCatLocal())
        {
          hostCredName = rcsInfo.getSelectedHostCredLocal();
          hostCredType = rcsInfo.getSelectedHostCredTypeLocal();
          selectedRecCatalogGuid = rcsInfo.getSelectedRecoveryCatalogLocal();
          selectedNamedCredGuid = rcsInfo.getSelectedHostCredGuIdLocal();
        }
        else if(rcsInfo != null && rcsInfo.isUseRcvCatShared())
        {
          hostCredName = rcsInfo.getSelectedHostCredShared();
          hostCredType = rcsInfo.getSelectedHostCredTypeShared();
          selectedRecCatalogGuid = rcsInfo.getSelectedRecoveryCatalogShared();
          selectedNamedCredGuid = rcsInfo.getSelectedHostCredGuIdShared();
        }
        
        //Check if the selected Catalog is available.
        if(selectedRecCatalogGuid == null || selectedRecCatalogGuid.trim().length() == 0)
        {
          return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(catalogBundle.getString("SELECT_REC_CATALOG_ERROR")).build();
        }
        
        // The host credential is not checked when a shared catalog is chosen by a user without the
        // manage privilege, because that save only removes the user's own settings.
        if(!rcsInfo.isUseRcvCatShared() || rcsInfo.isManageSharedRcsPrivilege() )
        {
          //Validate host credentials
          if(hostCredName == null || hostCredName.trim().length() == 0)
          {
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(catalogBundle.getString("SELECT_HOST_CRED_ERROR")).build();
          }

          if(hostCredType != null && hostCredType.trim().equalsIgnoreCase("preferred"))
          {
            // A preferred credential is resolved by host name and credential name and stored
            // without being tested; only the named-credential path below tests the credential
            // against the target.
            hostCredRef = RecUtils.getPreferredCredential(rcsInfo.getHostName(), "host", "host", hostCredName);
            rcsInfo.setHostCredRef(hostCredRef);
          }
          else 
          {
            EMSecurityContext securityContext =  EMSecurityContext.getSecurityContext();
            // Named credentials are resolved by GUID and tested against the target before saving;
            // a failed test stops the save with SELECT_DIFFERENT_HOST_CRED_ERROR.
            hostCredRef = EMSecurityContext.getCredentialService().getCredentialReference(selectedNamedCredGuid);
            rcsInfo.setHostCredRef(hostCredRef);
            hostCredTestStatus = RecoveryCatalogSettingsUtil.testHostCredentials(hostCredRef, rcsInfo.getTargetName(), rcsInfo.getTargetType());
            if(!hostCredTestStatus)
            {
              return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(catalogBundle.getString("SELECT_DIFFERENT_HOST_CRED_ERROR")).build();
            }
          }//end else login credential validation
        }
      }

      //Register in DB
      boolean savedStatus = saveRecoveryCatalogSettings(m_repoConn, targetrepoConn, rcsInfo);

      if(!savedStatus)
      {
        // A false result from the save carries no detail, so a generic message plus the log hint
        // is returned.
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(catalogBundle.getString("RCS_UNKNOWN_ERROR") + " " + catalogBundle.getString("REFER_MGMT_SERVER_LOG")).build();
      }

      // On success the body is the JSON literal true.
      jsonString = mapper.writeValueAsString(savedStatus);
    }
    catch(EMCredentialException e)
    {
      if(e.getMessage() != null && !e.getMessage().isEmpty())
      {
       return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()+catalogBundle.getString("REFER_MGMT_SERVER_LOG")).build();
      }
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(catalogBundle.getString("REFER_MGMT_SERVER_LOG")).build();
    }
    catch(Exception e)
    {
      e.printStackTrace();
      m_logger.log(LevelWrapper.ERROR, e.getMessage(), e);
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage() + catalogBundle.getString("REFER_MGMT_SERVER_LOG")).build();
    }
    
    return Response.ok(Response.Status.OK).entity(jsonString).build();
  }
  
  
  /**
   * Returns null when there is no security context; callers dereference the result directly.
   */
  protected EMTargetConnection getTargetReposConnection(String targetName, String targetType) throws SQLException
  {
    EMConnection conn = null;
    EMTargetConnection targetConnection = null;
    if (EMSecurityContext.getSecurityContext() != null)
    {
      targetConnection = EMSecurityContext.getSecurityContext().getTargetConnection(targetName, targetType);
    }

    return targetConnection;
  }

  /**
   * Turns the validated settings into insert, update or delete flags on rcsInfo and then registers
   * the database. The user key is lastUpdatedBy, which the caller sets to the current EM user.
   */
  public  boolean saveRecoveryCatalogSettings(Connection emRepoConn, Connection targetRepoConn, RecoveryCatalogSettingsInfo rcsInfo) throws ServletException, IOException, EMCredentialException, SQLException, TargetException, Exception
  {
    boolean userSettingsAvailable = false;
    boolean sharedSettingsAvailable = false;

    String oracleHomePath = null;
    boolean registerStatus = false;
    ResourceBundle catalogBundle = null;

    //Check if we are saving shared RCS without having override option selected.
    if(rcsInfo.isUseRcvCatShared() && !rcsInfo.isOverrideSharedSettings() && !rcsInfo.isManageSharedRcsPrivilege())
    {
      //Just delete user specific settings and send back save status.
      rcsInfo.setDeleteUserSettings(true);
      registerStatus = RecoveryCatalogSettingsUtil.saveRecoveryCatalogSettings(emRepoConn,rcsInfo);
    }
    else
    {
      //Check if User Settings available
      userSettingsAvailable = RecoveryCatalogSettingsUtil.isUserRecoveryCatalogSettingsPresent(rcsInfo.getTargetGuid(), rcsInfo.getLastUpdatedBy());

      //Check if Shared RCS available
      sharedSettingsAvailable = RecoveryCatalogSettingsUtil.isSharedRecoveryCatalogSettingsPresent(rcsInfo.getTargetGuid());
      
      // The first matching branch wins. For example, a user row present, no shared row,
      // useRcvCatShared true, no override and the manage privilege give insert-shared plus
      // delete-user. If no branch matches, no flag is set but registration below still runs.
      if(!userSettingsAvailable && !sharedSettingsAvailable && (rcsInfo.isUseCFShared() || rcsInfo.isUseRcvCatShared()) && !rcsInfo.isOverrideSharedSettings())
      {
        //Insert the Shared Settings
        if(rcsInfo.isManageSharedRcsPrivilege())
        {
          rcsInfo.setInsertSharedSettings(true);
        }
      }
      else if(userSettingsAvailable && !sharedSettingsAvailable && (rcsInfo.isUseCFShared() || rcsInfo.isUseRcvCatShared()) && !rcsInfo.isOverrideSharedSettings())
      {
        //Insert the Shared Settings and delete the user settings
        if(rcsInfo.isManageSharedRcsPrivilege())
        {
          rcsInfo.setInsertSharedSettings(true);
        }
        rcsInfo.setDeleteUserSettings(true);
      }
      else if(!userSettingsAvailable && sharedSettingsAvailable && (rcsInfo.isUseCFShared() || rcsInfo.isUseRcvCatShared()) && !rcsInfo.isOverrideSharedSettings())
      {
        //Update to Shared Settings
        if(rcsInfo.isManageSharedRcsPrivilege())
        {
          rcsInfo.setUpdateSharedSettings(true);
        }
      }
      else if(userSettingsAvailable && sharedSettingsAvailable && (rcsInfo.isUseCFShared() || rcsInfo.isUseRcvCatShared()) && !rcsInfo.isOverrideSharedSettings())
      {
        //Update to Shared Settings
        if(rcsInfo.isManageSharedRcsPrivilege())
        {
          rcsInfo.setUpdateSharedSettings(true);
        }
        rcsInfo.setDeleteUserSettings(true);
      }
      else if(!userSettingsAvailable && (rcsInfo.isUseCFLocal() || rcsInfo.isUseRcvCatLocal()) && rcsInfo.isOverrideSharedSettings())
      {
        //Insert a new User Settings
        rcsInfo.setInsertUserSettings(true);
      }
      else if(userSettingsAvailable && (rcsInfo.isUseCFLocal() || rcsInfo.isUseRcvCatLocal()) && rcsInfo.isOverrideSharedSettings())
      {
        //Update User settings
        rcsInfo.setUpdateUserSettings(true);
      }
      else if(!sharedSettingsAvailable && userSettingsAvailable && (rcsInfo.isUseCFLocal() || rcsInfo.isUseRcvCatLocal()) && !rcsInfo.isOverrideSharedSettings())
      {
        //Shared not available, local available: delete the user settings
        rcsInfo.setDeleteUserSettings(true);
      }
      
	 // The target's OracleHome property is copied into rcsInfo for use during registration.
	 TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(rcsInfo.getTargetName(), rcsInfo.getTargetType());
	oracleHomePath = tgtInst.getProperty("OracleHome");
	
	rcsInfo.setOracheHomePath(oracleHomePath);
	
      //Get the DB Credential reference to be used in executing DB Command
      EMCredentialReference dbCredRef = RecoveryCatalogSettingsUtil.getDBCredRef(rcsInfo.getTargetName(), rcsInfo.getTargetType());
      rcsInfo.setDbCredRef(dbCredRef);

      String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(servletContext, null);
      rcsInfo.setOmsPerlPath(omsPerlPath);

      // The bundle is passed along so that doRegisterDatabase can produce localized messages.
      catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), httpServletRequest);
      //Register in DB
      registerStatus = RecoveryCatalogSettingsUtil.doRegisterDatabase(emRepoConn, targetRepoConn, rcsInfo, catalogBundle);
    }
    
    return registerStatus;
  }

  /**
   * Builds a relative home page link with type first and then target, both URL-encoded; for target
   * "db 1" the link ends in "&target=db+1". The props table has no effect on the returned string.
   */
  private String getDBHomeUrl(String targetName, String targetType)
  {
    Hashtable<String, String> props = new Hashtable<String, String>();
    props.put("target", targetName);
    props.put("type", targetType);
    props.put("ctxType", "Databases");

    return "/em/faces/db-homepage-home?type=" + encodeParam(targetType) + "&target=" + encodeParam(targetName);
  }

  /**
   * A null value comes back as null. URLEncoder form-encodes, so "a b&c" becomes "a+b%26c". UTF-8
   * is a charset every Java runtime must support.
   */
  private static String encodeParam(String value)
  {
    if (value == null)
    {
      return value;
    }
    try
    {
      return URLEncoder.encode(value, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      return value;
    }
  }
  
  /**
   * Marks shared settings as available and attaches a new shared info object built from the map
   * row; the keep time is not set here, so callers copy it in. A lastUpdated value that fails to
   * parse throws ParseException, which the caller turns into a 500.
   */
  private void populateSharedRCSInfo(RecoveryCatalogSettingsInfo rcsInfo, Map<String, String> recInfoMap) throws Exception
  {
    String lastUpdated ;
    rcsInfo.setSharedSettingsAvailable(true);
    String useRecoveryCatalog = recInfoMap.get("useRecoveryCatalog");
    RecoveryCatalogSettingsInfo sharedRCSInfo = new RecoveryCatalogSettingsInfo();
    // Same rule as for the loaded row: "NO" selects the control file, and null or any other value
    // selects the recovery catalog.
    sharedRCSInfo.setUseRcvCatShared(useRecoveryCatalog == null || !useRecoveryCatalog.trim().equalsIgnoreCase("NO"));
    sharedRCSInfo.setUseCFShared(useRecoveryCatalog != null && useRecoveryCatalog.trim().equalsIgnoreCase("NO"));
    sharedRCSInfo.setSelectedRecoveryCatalogShared(recInfoMap.get("recoveryCatalog"));
    sharedRCSInfo.setSelectedSharedRCTargetGuid(recInfoMap.get("targetGuId"));
    sharedRCSInfo.setLastUpdatedBy(recInfoMap.get("lastUpdatedBy"));
    
    lastUpdated = recInfoMap.get("lastUpdated");
    if(lastUpdated != null && lastUpdated.trim().length() > 0)
    {
      // The stored time is parsed in the JVM's default time zone and re-rendered in GMT on a
      // 12-hour clock with AM/PM and the zone name; for example, a value of 14:05:09 on a JVM set
      // to GMT shows as 02:05:09 PM GMT.
      Date date = new SimpleDateFormat("yyy-MM-dd HH:mm:ss").parse(lastUpdated);
      SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy hh:mm:ss aa zzz");
      formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
      String strDate = formatter.format(date);
      sharedRCSInfo.setLastUpdatedTimestamp(strDate);
    }
    
    rcsInfo.setSharedRCSInfo(sharedRCSInfo);
  }
}
