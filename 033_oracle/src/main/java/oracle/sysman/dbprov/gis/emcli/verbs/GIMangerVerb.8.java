package oracle.sysman.dbprov.gis.emcli.verbs;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import oracle.sysman.dbprov.gis.emcli.GIVerbsUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIDeploymentsObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.TargetUtil;

/**
 * EM CLI verb for gold image management: subscribing targets to images,
 * creating and updating image versions, listing versions and their
 * deployments, looking up target data, and reading verb arguments.
 */
public class GIMangerVerb extends GIAbstractVerb implements OptionConstants, Verb
{
  HashMap<String, List<EMCLIVerbArgumentDefinition>> mAllGIManagerVerbs = null;
  private GIManager mGIManager = null;
  private static final Logger s_log = Logger.getLogger(GIMangerVerb.class);
  private Integer tableLength = 160; 
  
  /**
   * Subscribes targets to image_id. Returns true only if at least one target was subscribed.
   * Targets skipped for a platform mismatch or an existing subscription are reported after the
   * loop and do not fail the call. A missing target guid is printed and skipped, but a bad parent
   * target aborts the whole run, leaving earlier targets subscribed.
   */
  private boolean upsertTargetSubscription(List<EMCLIVerbArgumentDefinition> args)
  {
    String target_list = getArgValue(args,"target_list");
    String target_name = getArgValue(args,"target_name");
    String target_type = getArgValue(args,"target_type");
    String parent_target_name = getArgValue(args,"parent_target_name");
    String parent_target_type = getArgValue(args,"parent_target_type");
    String image_id = getArgValue(args,"image_id");
    String version_id = getArgValue(args,"version_id");
    String no_cascade = getArgValue(args,"no_cascade");
    int auto_settings = 0;    
    
    List<String> subscribedList =  new ArrayList();
    List<String> alreadySubscribedList = new ArrayList();
    List<String> differentPlatformIdList = new ArrayList();
    HashMap<String,String> targetPlatformIdMap = null;
    
    try {
      // Any auto_settings value that is absent or not a number leaves it at 0. getArgValue returns
      // "" when the argument is missing, which also ends up here.
      auto_settings = Integer.parseInt(getArgValue(args,"auto_settings"));        
    } catch( NumberFormatException e ) {
       
    }
    
    try {
      GIObject giObj = mGIManager.getImage(image_id);
      if ( giObj == null ) {
        mErrorPrintStream.println("No image available with this image id.");
        return false;
      }
      
      String imagePlatformId = giObj.getmPlatformId();
      
      if (isNullOrEmpty(imagePlatformId)) {
        mErrorPrintStream.println("Could not find Image platform ID.");
        return false;
      }
      
      boolean wrongImageType = true;      
      String imageType = giObj.getmTargetType();	
      
      // Database and RAC targets accept either database image type. A "has" target only accepts a
      // "cluster" image. Cloud zone and PDB targets accept any image type. Every other target type
      // must match the image type exactly, ignoring case.
      if (target_type.equalsIgnoreCase("oracle_database") ||  
          target_type.equalsIgnoreCase("rac_database") 
         ) {
        if ( "oracle_database".equalsIgnoreCase(imageType) ||  
             "rac_database".equalsIgnoreCase(imageType) 
           ) {
          wrongImageType=false;
        }
      } else {
        if ( target_type.equalsIgnoreCase("has") ){
          if ( imageType.equalsIgnoreCase("cluster") ) {
            wrongImageType=false;
          }
        } else {
          if ( target_type.equalsIgnoreCase("oracle_cloud_zone") || target_type.equalsIgnoreCase("oracle_pdb") ) {
            wrongImageType=false;
          } else {
            if ( imageType.equalsIgnoreCase(target_type) ) {
              wrongImageType=false;
            }
          }
        }
      }
      
      if (wrongImageType) {
        mErrorPrintStream.println("Target of type " + target_type + " cannot be subscribed to an image of type " + imageType);
        return false;
      }
      
      if ( isNullOrEmpty(target_name) && isNullOrEmpty(target_list) ) {
        mErrorPrintStream.println("Target name is not provided.");
        return false;
      }
      
      // This check runs after the image checks, so a bad image is reported before a bad target
      // selection. This error goes to standard output, not the error stream.
      if ( !isNullOrEmpty(target_name) && !isNullOrEmpty(target_list) ) {
        mOutPrintStream.println("You can pass either target_name or target_list");
        return false;
      }
      
      List<String> targetNameList = new ArrayList<String>();
      if ( !isNullOrEmpty(target_list) ) {
        targetNameList = explodeString(target_list, ",");
      } else if ( !isNullOrEmpty(target_name)) {
        targetNameList.add(target_name.trim());
      }
      
      // Removes duplicate names and keeps the order of first appearance. For "a,b,a" the list
      // becomes [a, b], so each target is subscribed and reported once.
      Set<String> set = new LinkedHashSet<String>() ;
      set.addAll(targetNameList);
      targetNameList.clear();
      targetNameList.addAll(set);
      targetPlatformIdMap = TargetUtil.getTargetListPlatformIds(mConnection, targetNameList, target_type);
      
      if (targetPlatformIdMap == null || targetPlatformIdMap.isEmpty()) {
        mOutPrintStream.println("Could not check the platform id of target with image id platform.");
        return false;
      }
      
      Set platformIdSet = targetPlatformIdMap.entrySet();
      
      // Collect targets whose platform differs from the image platform
      Iterator it = platformIdSet.iterator();
      
      while(it.hasNext()) {
        Map.Entry me = (Map.Entry)it.next();
        String targetPlatformId = (String) me.getValue() ;
        // A target whose platform id is null is not counted as different, so it is still
        // subscribed.
        if ( targetPlatformId != null && !targetPlatformId.equalsIgnoreCase(imagePlatformId)) {
          differentPlatformIdList.add((String) me.getKey());
        }
      }
      
      for ( String targetName: targetNameList) {
        
        if ( isNullOrEmpty(targetName) ) {
          continue;
        }
        
        String subTargetGuid = getTargetGuid(targetName, target_type);
        if ( subTargetGuid != null ) {
          
          if ( differentPlatformIdList != null && differentPlatformIdList.contains(targetName) ) {
            continue;
          }
          // Normalised inside the loop. Only a case-insensitive "true" gives "true"; anything else
          // gives "false". The normalised value is also what upsertAllSubscription receives.
          no_cascade = ( !isNullOrEmpty(no_cascade) && no_cascade.equalsIgnoreCase("true")) ? "true" : "false"; 
          boolean isMemberOfCluster = false;      
          // get all image subscriptions of the target
          // if any other image is subscribed for this target then do not subscribe
          // this image    
          List<GISubscriptionObject> existingSubscriptions = mGIManager.getTargetSubscriptions(subTargetGuid,giObj.getmTargetType());
          // A single-instance database also takes its RAC subscriptions into account, plus the
          // subscriptions of its PDBs unless no_cascade is set, plus those of its cluster. Any of
          // these can block the new subscription.
          if ( target_type.equalsIgnoreCase("oracle_database") ) {
            List<GISubscriptionObject> existingRACSubscriptions = mGIManager.getTargetSubscriptions(subTargetGuid,"rac_database");
            if ( existingRACSubscriptions != null ) {
              existingSubscriptions.addAll(existingRACSubscriptions);
              }
            List<GISubscriptionObject> existingPDBSubscriptions = mGIManager.getPDBTargetSubscriptions(subTargetGuid,giObj.getmTargetType());
								// This compares references, not contents. It holds because
								// no_cascade was just assigned one of the literals "true" or
								// "false".
								if ( existingPDBSubscriptions != null && no_cascade == "false" ) {
									 existingSubscriptions.addAll(existingPDBSubscriptions);
									 }
								List<GISubscriptionObject> existingClusterSubscriptions = mGIManager.getClusterTargetSubscriptions(subTargetGuid,target_type);
            if ( existingClusterSubscriptions != null ) {
              existingSubscriptions.addAll(existingClusterSubscriptions);
							// A non-null cluster list, even an empty one, marks the target as a
							// cluster member.
							isMemberOfCluster = true;	
            }
          }
          
          boolean hasSubscriptions = false;
          
          if ( existingSubscriptions != null )
          {
            for( GISubscriptionObject subsObj : existingSubscriptions )
            {
              // Any subscription to a different image blocks the subscription. For a cluster
              // member, a subscription to the same image also blocks it, so members of a
              // subscribed cluster are reported as already subscribed.
              if ( !subsObj.getmImageId().equalsIgnoreCase(image_id) )
              {
                hasSubscriptions = true;
              } else {
                if(no_cascade == "true"){
                  //the subscription to this image already exists for the target
                  mOutPrintStream.println("\nTarget " + targetName + " already subscribed to image " + image_id);
                }
								if ( isMemberOfCluster ) {
									hasSubscriptions = true;
								}
              }
            }
          }
          
          if( hasSubscriptions )
          {
            alreadySubscribedList.add(targetName);				
            continue;
          }
          // With no parent target, "" is passed as the parent guid rather than null.
          String parentTargetGuid = "";
          if ( parent_target_name != null && !parent_target_name.trim().equalsIgnoreCase("") ) {
          parentTargetGuid = getTargetGuid(parent_target_name, parent_target_type);
            if ( parentTargetGuid == null ) {
              mErrorPrintStream.println("Error in getting '" + parent_target_name+ "' target details. Check OMS logs for more details.");
              return false;
            }
          }
          
          mGIManager.upsertAllSubscription(subTargetGuid, image_id , parentTargetGuid, no_cascade);
          
          // Standbys are subscribed unless standbyAutoSubscribe is given with a value other than
          // "true". An absent or empty value means yes. Standbys go through
          // upsertTargetSubscription directly, without the type, platform and
          // existing-subscription checks.
          String autoSubscribe = getArgValue(args,"standbyAutoSubscribe");
          if ( isNullOrEmpty(autoSubscribe) || autoSubscribe.equalsIgnoreCase("true")) {
            
            Collection<String> standbys = GIVerbsUtil.getStandbyList(mConnection, targetName, target_type);
            if ( !standbys.isEmpty() ) {
              mOutPrintStream.println("\n Auto subscribing standby databases");
              Iterator<String> itr = standbys.iterator( );
              while(itr.hasNext()) {
                String targetGuid = itr.next( );
                mGIManager.upsertTargetSubscription(targetGuid, image_id , parentTargetGuid);
              }	
            }
          }
          
          subscribedList.add(targetName);
        } else {
          mErrorPrintStream.println("Error in getting '" + targetName+ "' target details. Check OMS logs for more details."); 
        }
      }
    } catch (SQLException e) {
      mErrorPrintStream.println("Error in subscribing target(s). Check OMS logs for more details.");
      s_log.severe("Error in subscribing target(s). Check OMS logs for more details",new Object[] {e.getMessage()});
      return false;
    }
    
    // Report order is: subscribed targets, then already-subscribed targets, then platform
    // mismatches.
    if ( subscribedList.size() > 0 ) {
      if ( subscribedList.size() == 1 ) {
        mOutPrintStream.println("Target '" + subscribedList.get(0) + "' subscribed successfully.");
      } else {
        mOutPrintStream.println("Targets '" + implodeList(subscribedList,",") + "' subscribed successfully.");
      } 
    } 
    
    if ( alreadySubscribedList.size() > 0 ) {
      mOutPrintStream.println("Target(s) '" + implodeList(alreadySubscribedList,",") + "' is/are already subscribed to an image of same target type. If Target(s) is/are part of a suscribed cluster is/are consider already suscribed. Please use the 'unsubscribeTarget' verb to delete the existing subscription.");
    } 
    
    if ( differentPlatformIdList.size() > 0 ) {
      if ( differentPlatformIdList.size() == 1) {
        mOutPrintStream.println("Image platform is different from this target '" + differentPlatformIdList.get(0) + "' platform. This target will not be subscribed to the image.");
      } else {
        mOutPrintStream.println("Image platform is different from these target(s) '" + implodeList(differentPlatformIdList,",") + "' platform. These targets will not be subscribed to the image..");					
      }
    }	
    
    if ( subscribedList.size() > 0 ) {
      return true;
    }
        
    return false;
  }
  
  /**
   * Creates a version of image_id timestamped with the current date. The version id is passed as
   * "" and taken from what upsertVersion returns. The new version is marked as having no gold
   * image component.
   */
  private boolean createVersion(List<EMCLIVerbArgumentDefinition> args) 
  {
    String version_name = getArgValue(args,"version_name");
    String image_id = getArgValue(args,"image_id");
    String external_id = getArgValue(args,"external_id");
    String status = getArgValue(args,"status");
    String dateCreated = getFormattedDateCurrentDate();
    
    try {
      String versionID = mGIManager.upsertVersion(new GIVersionObject("", image_id, version_name, external_id, status, "1" , "", dateCreated, "READY"));
      mGIManager.addImageVersionProperty(versionID, GIPropEnum.HAS_GOLD_IMAGE_COMP,String.valueOf(Boolean.FALSE));
      mOutPrintStream.println("Version '" + version_name + "' created successfully.");
      return true;
    } catch (SQLException e) {
      mErrorPrintStream.println("Error in creating version '" + version_name + "'. Check OMS logs for more details.");
      s_log.severe("Error in creating version '" + version_name + "'. Check OMS logs for more details",new Object[] {e.getMessage()});
      return false; 
    }
  }
  
  /**
   * Sets the status of one version. Reports success whenever no SQLException is thrown, whether or
   * not version_id exists.
   */
  private boolean updateVersionStatus(List<EMCLIVerbArgumentDefinition> args) 
  {
    String version_id = getArgValue(args,"version_id");
    String status = getArgValue(args,"status");
    
    try {
      mGIManager.updateVersionStatus(version_id, status);
      mOutPrintStream.println("Version ID '" + version_id + "' updated successfully.");
      return true;
    } catch (SQLException e) {
      mErrorPrintStream.println("Error in updating version ID '" + version_id + "'. Check OMS logs for more details.");
      s_log.severe("Error in updating version ID '" + version_id + "'. Check OMS logs for more details",new Object[] {e.getMessage()});
      return false;
    }
  }
  
  /**
   * Prints the versions of an image, optionally filtered by version_status. Position is a 1-based
   * index in the order the versions are returned.
   */
  private boolean getVersions(List<EMCLIVerbArgumentDefinition> args)
  {
    String image_id = getArgValue(args,"image_id");
    String version_status = getArgValue(args,"version_status");
    List<String> colHeaders  = new ArrayList();
    List<List<String>> rows = new ArrayList();
    boolean tableData = true;

    colHeaders.add("Position");
    colHeaders.add("Version Id");
    colHeaders.add("Version Name");
    colHeaders.add("Date Created");
    colHeaders.add("External Id");
    colHeaders.add("Hash Code");

    LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();
    LinkedList<String> columnExternalId = new LinkedList<String>();
    LinkedList<String> columnHashCode = new LinkedList<String>();
    LinkedList<String> columnName = new LinkedList<String>();
    LinkedList<String> columnVersionId = new LinkedList<String>();
    LinkedList<String> columnDate = new LinkedList<String>();
    LinkedList<String> columnPosition = new LinkedList<String>();
    LinkedList<String> columnStatus = new LinkedList<String>();

    try {
      // Versions are fetched before the image id is validated, so a failing query reports an error
      // even for an unknown image.
      List<GIVersionObject> versionList = mGIManager.getVersions(image_id, version_status);
      int position = 1;
      
      if ( !checkValidImageId(image_id) ) {
        return false;
      }
      
      if ( versionList == null || versionList.size() == 0 ) {
        mOutPrintStream.println("No versions were found for the given image");
        tableData = false;
      }
      
      // If versionList is null, iterating it throws, and the general catch turns that into an
      // error return. An empty list prints the message and returns true.
      for (GIVersionObject versionObj : versionList) {
        columnPosition.add(position++ + "");
        columnVersionId.add(versionObj.getmVersionId());
        columnName.add(versionObj.getmName());
        columnDate.add(versionObj.getmDateCreated());
        columnExternalId.add(versionObj.getmExternalId());
        columnHashCode.add(versionObj.getmHashCode());
        columnStatus.add(versionObj.getmStatus());
      }
      
      // columnName is a comma list of version_id, version_name and version_status. Columns always
      // appear in that fixed order, not in the order requested. Unknown names are ignored, so an
      // all-unknown list prints a table with no columns.
      String columnNameRequired = getArgValue(args,"columnName");

      if (!isNullOrEmpty(columnNameRequired)) {
        List<String> columnReq = explodeString(columnNameRequired, ",");
        if (columnReq.contains("version_id")) {
          table.put("Version Id", columnVersionId);
          }
        if (columnReq.contains("version_name")) {
          table.put("Version Name", columnName);
          }
        if (columnReq.contains("version_status")) {
          table.put("Status", columnStatus);
        }
      }else {
        table.put("Position", columnPosition);
        table.put("Version Id", columnVersionId);
        table.put("Version Name", columnName);
        table.put("Date Created", columnDate);
        table.put("External Id", columnExternalId);
        table.put("Hash Code", columnHashCode);
        table.put("Status", columnStatus);
      }
      if (tableData) {
        TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);
      }
      return true;
    } catch (Exception e) {
      mErrorPrintStream.println("Error in getting target's subscriptios. Check OMS logs for more details.");
      s_log.severe("Error in getting target's subscriptios. Check OMS logs for more details",new Object[] {e.getMessage()});
      return false;
    }
  }
    
  /**
   * Prints the deployment count per image and version. Each row looks up the image name and the
   * version name separately.
   */
  private boolean getVersionDeployments(List<EMCLIVerbArgumentDefinition> args)
  {
    String image_id = getArgValue(args,"image_id");
    String version_id = getArgValue(args,"version_id");
    List<String> colHeaders  = new ArrayList();
    List<List<String>> rows = new ArrayList();
    boolean tableData = true;

    colHeaders.add("Image Id");
    colHeaders.add("Image Name");
    colHeaders.add("Version Id");
    colHeaders.add("Version Name");
    colHeaders.add("No of Deployments");
    
    LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();
    LinkedList<String> columnImageId = new LinkedList<String>();
    LinkedList<String> columnImageName = new LinkedList<String>();
    LinkedList<String> columnVersionId = new LinkedList<String>();
    LinkedList<String> columnVersionName = new LinkedList<String>();
    LinkedList<String> columnDeployments = new LinkedList<String>();
    
    try {
      List<GIDeploymentsObject> deployments = mGIManager.getVersionDeployments(image_id, version_id);
      
      if ( deployments == null || deployments.size() == 0 ) {
        tableData = false;
        mOutPrintStream.println("No deployments for the given image ande version were found");
      }
      
      // A null deployments list throws here and is reported as an error. An empty list returns
      // true with nothing printed.
      for (GIDeploymentsObject deployment : deployments) {
        columnImageId.add(deployment.getmImageId() + "");
        columnImageName.add(getImageName(deployment.getmImageId()));
        columnVersionId.add(deployment.getmVersionId());
        columnVersionName.add(getVersionName(deployment.getmVersionId()));
        columnDeployments.add(deployment.getmDeployments() + "");
      }
      
      table.put("Image Id", columnImageId);
      table.put("Image Name", columnImageName);
      table.put("Version Id", columnVersionId);
      table.put("Version Name", columnVersionName);
      table.put("No of Deployments", columnDeployments);
      
      if (tableData) {
        TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);
      }
      
      return true;
    } catch (Exception e) {
      mErrorPrintStream.println("Error in getting target's subscriptios. Check OMS logs for more details.");
      s_log.severe("Error in getting target's subscriptios. Check OMS logs for more details",new Object[] {e.getMessage()});
      return false;
    }
  }  
 
  /**
   * Returns the guid of the last matching row, or null when there is no match or the query fails.
   * Failures are swallowed without logging, and callers treat null as "target not found".
   */
  private String getTargetGuid(String targetName, String targetType) {
    String targetGuid = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try {
      stmt = mConnection.prepareStatement("SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_NAME=? and TARGET_TYPE=?");
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      while(rs.next()) {
        targetGuid = rs.getString(1);
      }
      // These resources are closed again in finally. That relies on JDBCUtil.close tolerating
      // objects that are already closed.
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    } catch (SQLException e) {
      return targetGuid;
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    
    return targetGuid;
  }
   
  /**
   * Same contract as getTargetGuid: the last matching type, or null on no match or SQL error.
   */
  private String getTargetType(String targetGuid) {
    String targetType = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = "select target_type from mgmt_targets where target_guid = ?";
        
    try {
      stmt = mConnection.prepareStatement(sql);
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();
      while(rs.next()) {
        targetType = rs.getString(1);
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    } catch (SQLException e) {
      return targetType;
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
      
    return targetType;
  }
  
  /**
   * Matches names ignoring case and returns the trimmed value of the first match. A missing
   * argument gives "", never null. A present argument with a null value would throw here.
   */
  private String getArgValue ( List<EMCLIVerbArgumentDefinition> args, String argName) {
    for ( EMCLIVerbArgumentDefinition verbDef : args ) {
      String name = verbDef.getmName();
      if( name.equalsIgnoreCase(argName) ) {
        return verbDef.getmValue().trim();
      }
    }
    
    return "";
  }
  
  /**
   * Looks only at the first "all" argument. True only for a value of "true", ignoring case; a
   * missing argument means false.
   */
  private boolean checkGetAllImages ( List<EMCLIVerbArgumentDefinition> args) {
    for ( EMCLIVerbArgumentDefinition verbDef : args ) {
      String name = verbDef.getmName();
      if( "all".equalsIgnoreCase(name)  ) {
        if( Boolean.valueOf(verbDef.getmValue().trim()) ) {
          return true;
        } else {
          return false;
        }
      }
    }
    
    return false;
  }
  
  private void printArguments ( List<EMCLIVerbArgumentDefinition> args) {
    for ( EMCLIVerbArgumentDefinition verbDef : args ) {
      String name = verbDef.getmName();
      mOutPrintStream.println("Name: " + verbDef.getmName() + " and Value: " + verbDef.getmValue() ); 
    }
  }
  
  /**
   * Verb keys have the form "name:suffix", and only the part before the first colon is matched.
   * Returns null if a mandatory argument is missing or empty. Values are stored into the shared
   * definition objects, so a value from an earlier call remains when an optional argument is
   * omitted. If more than one key matches, the list of the last match is returned.
   */
  private ArrayList<EMCLIVerbArgumentDefinition> isVerbInputOkay(CommandOptions opt, String verbName)  {
    ArrayList<EMCLIVerbArgumentDefinition> retVal = null;
    Iterator it = mAllGIManagerVerbs.entrySet().iterator();
    boolean flag = false;
    String name;
    String argName;
    String argValue = null;
    
    
    while (it.hasNext()) {
      Map.Entry pairs = (Map.Entry)it.next();
      
      name = pairs.getKey().toString().split(":")[0];
      if ( !name.equalsIgnoreCase(verbName) ) {
        continue;
      }
      
      retVal = (ArrayList)pairs.getValue();
      
      for ( EMCLIVerbArgumentDefinition verbDef: (ArrayList<EMCLIVerbArgumentDefinition>)pairs.getValue() ) {
        argName = verbDef.getmName();
        argValue = null;
        try {
          // An option the command line does not define throws here. It is treated as absent, so it
          // only fails the check when the argument is mandatory.
          argValue = opt.getStringArg(argName);
        } catch (Exception exe) {
          //We do not need to print a message.           
        }
        if ( argValue == null || argValue.equalsIgnoreCase("") ) {
          if ( verbDef.ismIsMandatory() ) {
            return null;
          } 
        } else {  
          verbDef.setmValue(argValue);
        } 
      }
    }
    
    return retVal;
  }
  
  /**
   * Returns the first verb whose boolean option is set, in the map's iteration order, which is
   * unspecified for a HashMap. Returns null when none is set.
   */
  private String getSelectedVerb(CommandOptions opt) {
    Iterator it = mAllGIManagerVerbs.entrySet().iterator();
    String verbName;
    boolean flag = false;
        
    while (it.hasNext()) 	{
      Map.Entry pairs = (Map.Entry)it.next();
      verbName = pairs.getKey().toString().split(":")[0];
      
      try {
        flag = opt.getBooleanArg(verbName);
        if (flag) {
          return verbName;
        }
      } catch (Exception exe) {
        //We do not need to print a message.           
      } 
            
    }
    
    return null;
  }
}
