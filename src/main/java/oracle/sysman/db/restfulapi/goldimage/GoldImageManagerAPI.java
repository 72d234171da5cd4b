/*
 * REST resource for database gold images. It lists, searches and deletes images, and it submits a
 * procedure that builds a new image, or a new version of an existing image, from a reference
 * Oracle home. It also manages image versions and subscribes or unsubscribes targets and their
 * standbys. Each public handler calls setContext before it touches mGIManager or the context
 * connection, and most copy the returned GI objects into entity POJOs inside a DBRestfulCollection
 * or a status message, serialized with the inherited mapper and filter provider. Any exception
 * escaping a handler body becomes a 500 with a fixed DBRestfulErrorMessage, and removeContext runs
 * in every finally. Image creation runs getProfileProcedureConfiguration, then
 * validateAndSetImageProfileData (which may insert the image record and fills the configuration),
 * and only then submitProcedure under a name from getDefaultInstanceName.
 */
package oracle.sysman.db.restfulapi.goldimage;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.DBRestfulCollection;
import oracle.sysman.db.restfulapi.common.DBRestfulErrorMessage;
import oracle.sysman.db.restfulapi.common.DBRestfulResource;
import oracle.sysman.db.restfulapi.common.DBRestfulStatusMessage;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.common.FleetOperationsUtil;
import oracle.sysman.db.restfulapi.goldimage.pojo.GIVersionEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.ImageEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.ImageSubscriptionEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.SoftwareImageInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.TargetSubscriptionEntity;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONObject;

/**
 * The class provides REST API for database gold image management:
 * images, image versions and target subscriptions.
 */
@Path("/emws/db/goldimage")
public class GoldImageManagerAPI extends DbAbstractRestAPI
{
  private static final Logger s_log = Logger.getLogger("GoldImageManagerAPI.class");
  // Database connection used to get management repository metadata
  private Connection m_repConn = null;
  /**
   * Gold image manager used by the handlers; it stays null until initializeManager assigns it, and
   * every handler reaches it only after calling setContext.
   */
  private GIManager mGIManager = null;
  /**
   * Resolves a target GUID to its name and type; the bound value goes through hextoraw, so it must
   * be the GUID as a hexadecimal string.
   */
  public static final String SQL_GET_TARGET_INFO = "SELECT TARGET_NAME, TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=hextoraw(?)";
  /**
   * Looks up a version name by version ID; run once per subscription row in
   * getTargetSubscriptions.
   */
  public static final String SQL_GET_VERION_NAME = "SELECT NAME FROM DB_GI_VERSIONS WHERE ID=?";
  /**
   * Looks up an image name by image ID, again once per subscription row in getTargetSubscriptions.
   */
  public static final String SQL_GET_IMAGE_NAME = "SELECT NAME FROM DB_GI_DEFINITIONS WHERE ID=?";    
  
  /**
   * getImages: The method gets all images 
   *
   * @param ui        URI info with an optional image_name query parameter
   * @return Response A list of images available in the inventory
   */
  @GET
  @Path("softwareimages")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getImages(
          @Context UriInfo ui )
  {
    try
    {
      // The image_name filter is optional: a missing or empty value returns every image, and any
      // other value keeps only an exact name match that ignores case.
      MultivaluedMap<String, String> queryParams = ui.getQueryParameters();
      String imageName       = queryParams.getFirst("image_name");
      
      // The context is set before mGIManager is used and is cleared by the finally block on both
      // the success and the failure path.
      setContext();
      List<GIObject> imageList = mGIManager.getImages();
      DBRestfulCollection coll = new DBRestfulCollection();
      List<DBRestfulResource> goldImageList = new ArrayList<DBRestfulResource>();
     
      for (GIObject giObject : imageList)
      {
        ImageEntity image = new ImageEntity();
        image.setId(giObject.getmId());
        image.setName(giObject.getmName());
        image.setDescription(giObject.getmDescription());
        image.setVersion(giObject.getmVersion());
        image.setPlatformName(giObject.getmPlatformName());
        image.setDateCreated(giObject.getmDateCreated());
        image.setOwner(giObject.getmOwner());
        image.setLastModifiedBy(giObject.getmLastModifiedBy());
        // With a name filter the loop stops at the first match, so at most one item is returned;
        // for example image_name=db19_base matches an image named DB19_BASE, and any later image
        // with the same name is not reached.
        if (null == imageName || imageName.isEmpty())
          goldImageList.add(image);
        else
        {  
          if (imageName.equalsIgnoreCase(giObject.getmName()))
          {  
            goldImageList.add(image);
            break;
          }  
        }    

      }
      // totalResults is the count of items actually returned, so with a filter it is 0 or 1 rather
      // than the inventory size.
      coll.setItems(goldImageList);
      coll.setTotalResults(goldImageList.size());
      // The JSON goes through the inherited filtered writer, so the fields emitted depend on
      // filterProvider in the same way as in the other handlers.
      return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(coll)).build();
    } 
    catch (Exception ex)
    {
      // Only the fixed text is logged and returned to the client; the exception detail is dropped.
      s_log.warning("Error occurred while getting gold images");
      // Catching generic Exception to provide graceful Error message to user.
      String internalErrMsg = "Error occurred while getting gold images";
      List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
    } finally {
      removeContext();
    }

  }
  /**
   * getImagesSubscribed: The method gets subscribed images only 
   *
   * @param ui        URI info with an optional image_name query parameter
   * @return Response A list of subscribed images
   */
  @GET
  @Path("softwareimages/subscribed")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getImagesSubscribed(
          @Context UriInfo ui )
  {
    try
    {
      MultivaluedMap<String, String> queryParams = ui.getQueryParameters();
      String imageName       = queryParams.getFirst("image_name");
      
      setContext();
      // Same mapping and name filtering as getImages, but the list comes from
      // mGIManager.getImagesSubscribed instead of getImages.
      List<GIObject> imageList = mGIManager.getImagesSubscribed();
      DBRestfulCollection coll = new DBRestfulCollection();
      List<DBRestfulResource> goldImageList = new ArrayList<DBRestfulResource>();
     
      for (GIObject giObject : imageList)
      {
        ImageEntity image = new ImageEntity();
        image.setId(giObject.getmId());
        image.setName(giObject.getmName());
        image.setDescription(giObject.getmDescription());
        image.setVersion(giObject.getmVersion());
        image.setPlatformName(giObject.getmPlatformName());
        image.setDateCreated(giObject.getmDateCreated());
        image.setOwner(giObject.getmOwner());
        image.setLastModifiedBy(giObject.getmLastModifiedBy());
        if (null == imageName || imageName.isEmpty())
          goldImageList.add(image);
        else
        {  
          // As in getImages, a matching name ends the loop, so a filtered response holds at most
          // one image.
          if (imageName.equalsIgnoreCase(giObject.getmName()))
          {  
            goldImageList.add(image);
            break;
          }  
        }    

      }
      coll.setItems(goldImageList);
      coll.setTotalResults(goldImageList.size());
      return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(coll)).build();
    } 
    catch (Exception ex)
    {
      s_log.warning("Error occurred while getting gold images");
      // Catching generic Exception to provide graceful Error message to user.
      String internalErrMsg = "Error occurred while getting gold images";
      List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
    } finally {
      removeContext();
    }

  }

  /**
   * createSoftwareImage: Submits a procedure to create a gold
   * image from a reference oracle home
   *
   * @param input    Body containing all fields related to a image 
   * @return Response submission information can be tracked through the 
   *         procedure submission guid
   */
  @POST
  @Path("softwareimages")
  @Produces(MediaType.APPLICATION_JSON)
  public Response createSoftwareImage(
      SoftwareImageInput input )
  {
    try
    {  
      setContext();
      // The procedure factory is built over the context connection, which is why setContext comes
      // first.
      ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
      // A new configuration of the profile-builder procedure; validateAndSetImageProfileData fills
      // its variables, and it must be complete before submitProcedure reads it.
      ProcedureConfiguration configuration = getProfileProcedureConfiguration(); 
      
      // Validation may already insert a new image record and write its ID into the configuration;
      // problems it can report without throwing come back as messages.
      DBRestfulErrorMessage message = validateAndSetImageProfileData(input, configuration);
      
      // Validation messages are returned with status 200, not 400, so a caller has to read the
      // body to tell a rejected request from a submitted one.
      if (!message.getErrorMessages().isEmpty())
      { 
        return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(message)).build();
      }
      // submitProcedure returns a submission GUID; the instance name is CreateGoldImageProfile,
      // the EM user and a timestamp, joined by getDefaultInstanceName.
      String guid = factory.getManager().submitProcedure(configuration, getDefaultInstanceName("CreateGoldImageProfile"));
      ProcedureExecutionManager pem = factory.getExecutionManager();
      List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
      // Only the first execution of the submission is reported; an empty list would throw here and
      // end in the generic 500 response.
      ProcedureExecutionInfo execInfo = procInfoList.get(0);
      String execGUID = execInfo.getGUID();
      // The tracking link keeps everything in the request path before em/websvcs, so it points at
      // the same server base. If the path lacks that marker, indexOf gives -1, substring throws,
      // and the generic 500 response is returned.
      String href = uriInfo.getAbsolutePath().toASCIIString();
      int loc = href.indexOf("em/websvcs");
      String url = href.substring(0,loc);
      
      List<String> msgs = new ArrayList<String>();
      // The execution GUID is the value both the EMCLI command and the tracking page need to
      // follow the job.
      msgs.add("Create Gold Image operation has been submitted successfully with the instance name : '"+execInfo.getName()+"' and execution_guid='"+ execGUID+"'");
      msgs.add("You can track the status of operation using the following:");
      msgs.add("EMCLI: emcli get_instance_status -exec="+execGUID);
      msgs.add("Browser: "+url+"em/faces/core-jobs-procedureExecutionTracking?executionGUID="+ execGUID);
      
      
      DBRestfulStatusMessage status = new DBRestfulStatusMessage(msgs);
     
      return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(status)).build();
    } 
    catch(Exception ex)
    {
      // This log line appends the exception text, while the client still receives only the fixed
      // message.
      s_log.warning("Error occurred while creating gold image versions "+ex);
      String internalErrMsg = "Error occurred while creating software gold image.";
      List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
    } finally {
      removeContext();
    }

  }

  /**
   * deleteSoftwareImage: Deletes a gold image
   *
   * @param ui       URI info with an optional image_id query parameter
   * @param input    Body containing the image id, used when no query parameter is given 
   * @return Response status message of the deletion
   */
  @DELETE
  @Path("softwareimages")
  @Produces(MediaType.APPLICATION_JSON)
  public Response deleteSoftwareImage(
      @Context UriInfo ui,
      SoftwareImageInput input)
  {
    try
    {
      MultivaluedMap<String, String> queryParams = ui.getQueryParameters();
      List<String> msgs = new ArrayList<String>();
      // The query parameter takes precedence: the body's image id is read only when image_id is
      // absent altogether, so an empty image_id is rejected even if the body carries an id.
      String imageId = queryParams.getFirst("image_id");
      if ( imageId == null )   
        imageId = input.getImageId();
      
      // This rejection returns with status 500 before setContext is called; the finally block
      // still runs.
      if ( imageId == null || imageId.isEmpty() ) {
        msgs.add("Invalid image identifier");
        DBRestfulErrorMessage message = new DBRestfulErrorMessage(msgs);
        return Response.status(Status.INTERNAL_SERVER_ERROR).entity(message).build();
      }
      
      setContext();
      // Deletion is delegated to the manager with no existence check first, so the success text is
      // returned whenever deleteImage does not throw.
      mGIManager.deleteImage(imageId);
      String msg = "Image with id="+imageId + " deleted successfully";
      msgs.add(msg);
      DBRestfulStatusMessage status = new DBRestfulStatusMessage(msgs);
      return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(status)).build();
    }
    catch (Exception ex)
    {
      s_log.warning("Error occurred while deleting software image.");
        // Catching generic Exception to provide graceful Error message to user.
        String internalErrMsg = "Error occurred while deleting software image.";
        List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
        return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
    } finally {
      removeContext();
    }

  }
  /**
   * Searches images by optional name, version, description, owner, platform and target type.
   * Absent parameters are forwarded as null, or 0 for the platform, to mGIManager.searchImage, and
   * every hit is mapped to an ImageEntity with no further filtering here.
   */
  @GET
  @Path("softwareimages/search")
  @Produces(MediaType.APPLICATION_JSON)
  public Response searchImages(   @Context UriInfo ui
                                )
  {
    try
    {
      MultivaluedMap<String, String> queryParams = ui.getQueryParameters();
      String namePattern = queryParams.getFirst("name");
      String versionPattern = queryParams.getFirst("version");
      String descriptionPattern = queryParams.getFirst("description");
      String owner = queryParams.getFirst("owner");
      String targetType = queryParams.getFirst("target_type");
      // 0 is the value sent when platform_id is absent; validateAndSetImageProfileData also passes
      // 0 when it searches by name only.
      int platformId = 0;
      try {
        if ( queryParams.getFirst("platform_id") != null )
          platformId = Integer.parseInt(queryParams.getFirst("platform_id"));
      }
      catch (NumberFormatException nfe) {
        List<String> msgs = new ArrayList<String>();
        msgs.add("Platform id should be an Integer");
        DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
        return Response.status(Status.BAD_REQUEST).entity(message).build();
      }
      setContext();
      // How the patterns match (wildcards, case) is decided by the manager; this method forwards
      // the raw strings.
      List<GIObject> imageList = mGIManager.searchImage(namePattern, versionPattern, descriptionPattern, owner,platformId, targetType);
      List<DBRestfulResource> goldImageList = new ArrayList<DBRestfulResource>();
      DBRestfulCollection coll = new DBRestfulCollection();
      for (GIObject giObject : imageList)
      {
        ImageEntity image = new ImageEntity();
        image.setId(giObject.getmId());
        image.setName(giObject.getmName());
        image.setDescription(giObject.getmDescription());
        image.setVersion(giObject.getmVersion());
        image.setPlatformName(giObject.getmPlatformName());
        image.setDateCreated(giObject.getmDateCreated());
        image.setOwner(giObject.getmOwner());
        image.setLastModifiedBy(giObject.getmLastModifiedBy());
        goldImageList.add(image);
      }
      coll.setItems(goldImageList);
      coll.setTotalResults(goldImageList.size());
      return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(coll)).build();
    }
    catch (Exception ex)
    {
      s_log.warning("Error occurred while searching software gold image.");
      // Catching generic Exception to provide graceful Error message to user.
      String internalErrMsg = "Error occurred while searching software gold image.";
      List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
    } finally {
      removeContext();
    }

  }

  /**
   * getImageSubscriptions
   *
   * The method returns the subscriptions of the image.
   *
   * @param ui            URI info with the image_id query parameter
   * @return Response     Target Subscription Output 
   */
  @GET
  @Path("imagesubscriptions")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getImageSubscriptions(@Context UriInfo ui )
  {
    try
    {
      // The context is set before validation here, so the finally block clears it on the 400 path
      // too.
      setContext();
      MultivaluedMap<String, String> queryParams = ui.getQueryParameters();
      String imageId = queryParams.getFirst("image_id");
      List<String> msgs = new ArrayList<String>();
      // Both a missing and an empty image_id are rejected with 400.
      if (imageId == null || imageId.isEmpty())
      {
        msgs.add("A valid image_id is expected as query parameter");
        DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
        return Response.status(Status.BAD_REQUEST).entity(message).build();
      }
      
      List<GISubscriptionObject> subscriptionList = mGIManager.getImageSubscriptions(imageId);
      DBRestfulCollection coll = new DBRestfulCollection();
      List<DBRestfulResource> subList = new ArrayList<DBRestfulResource>();
      
      // A null list from the manager leaves the collection's items and total unset, and the
      // response is still 200.
      if ( subscriptionList != null )
      {
        for (GISubscriptionObject sub : subscriptionList)
        {
          ImageSubscriptionEntity ise = new ImageSubscriptionEntity();
          ise.setImageId(sub.getmImageId());
          ise.setParentGuid(sub.getmParentGuid());
          ise.setTargetGuid(sub.getmTargetGuid());
          // The subscription's version ID is exposed through the entity's version field.
          ise.setVersion(sub.getmVersionId());
          ise.setDateSubscribed(sub.getmSubscriptionDate());
          subList.add(ise);
        }
        coll.setTotalResults(subList.size());
        coll.setItems(subList);
      }
      
      return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(coll)).build();
    }
    catch (Exception ex)
    {
      s_log.warning("Error occurred while getting image subscriptions.");
      // Catching generic Exception to provide graceful Error message to user.
      String internalErrMsg = "Error occurred while getting image subscriptions.";
      List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
    } finally {
      removeContext();
    }

  }
  
  /**
   * getImageSubscriptionsDetailed
   *
   * The method returns the targets subscribed to the image in detailed manner.
   *
   * @param ui            URI info with the image_id query parameter
   * @return Response     Target Subscription Output 
   */
  @GET
  @Path("imagesubscriptions/detailed")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getImageSubscriptionsDetailed(@Context UriInfo ui )
  {
    try
    {
      setContext();
      MultivaluedMap<String, String> queryParams = ui.getQueryParameters();
      String imageId = queryParams.getFirst("image_id");
      List<String> msgs = new ArrayList<String>();
      if (imageId == null || imageId.isEmpty())
      {
        msgs.add("A valid image_id is expected as query parameter");
        DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
        return Response.status(Status.BAD_REQUEST).entity(message).build();
      }
      
      // The manager builds the JSON itself, given the inherited locale; the handler only renders
      // it with an indent of 4 and does not use oMapper, so filterProvider plays no part.
      JSONObject targetList =  mGIManager.getImageSubscriptionsTargetList(imageId, locale);
      return Response.ok(targetList.toString(4)).build();
    } 
    catch (Exception ex)
    {
      s_log.warning("Error occurred while getting image subscriptions.");
      // Catching generic Exception to provide graceful Error message to user.
      String internalErrMsg = "Error occurred while getting image subscriptions.";
      List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
    } finally {
      removeContext();
    }

  }

  /**
   * subscribeTarget
   *
   * The method subscribes the targets to the specified image
   *
   * @param entity                     The target subscription input object
   * @return Response                  Status message for target subscription
   */
  @POST
  @Path("imagesubscriptions")
  @Produces(MediaType.APPLICATION_JSON)
  public Response subscribeTarget(ImageSubscriptionEntity entity )
  {
    try
    {
      String targetName = entity.getTargetName();
      String targetType = entity.getTargetType();
      String imageId = entity.getImageId();
      String parentTargetName = entity.getParentTargetName();
      String parentTargetType = entity.getParentTargetType();
     
      List<String> msgs = new ArrayList<String>();
      setContext();
      // The target must resolve by name and type; a null GUID means the lookup failed, and the
      // request ends with 400.
      String subTargetGuid = FleetOperationsUtil.getTargetGuid(targetName,targetType,EMExecutionContext.getExecutionContext().getConnection());
      
      if (subTargetGuid == null)
      {  
        msgs.add("Error in getting '" + targetName + "' target details. Check OMS logs for more details.");
        DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
        return Response.status(Status.BAD_REQUEST).entity(message).build();
      }
      
      // The image has to exist before its type can be compared with the target type.
      GIObject giObj = mGIManager.getImage(imageId);  
      if (null == giObj)
      { 
        msgs.add("No image available with this image id "+imageId);
        DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
        return Response.status(Status.BAD_REQUEST).entity(message).build();
      }
      
      // Make sure target type and image type are the same 
      // cluster image type can be subscribed to a has target
      boolean wrongImageType = true;
      // The matching rules ignore case. A database target (oracle_database or rac_database)
      // accepts an image of either database type, a has target accepts only a cluster image, and
      // any other target type needs an image of exactly its own type. For example, an
      // oracle_database target may take a rac_database image, but a has target given an
      // oracle_database image is rejected.
      String imageType = giObj.getmTargetType();
      // A null targetType throws here and gives 500; an image with no type is rejected with 400 on
      // the database branch, because those comparisons start from the literal.
      if ( targetType.equalsIgnoreCase("oracle_database") || targetType.equalsIgnoreCase("rac_database"))
      {  
        if ( "oracle_database".equalsIgnoreCase(imageType) || "rac_database".equalsIgnoreCase(imageType) )
            wrongImageType = false;
      }
      else if ( targetType.equalsIgnoreCase("has")) 
      {
        if (imageType.equalsIgnoreCase("cluster"))
          wrongImageType = false;
      }  
      else 
      {  
        if (imageType.equalsIgnoreCase(targetType))
          wrongImageType = false;
      }  
      if ( wrongImageType)
      { 
        msgs.add("Target of type "+targetType+" cannot be subscribed to an image of type "+imageType);
        DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
        return Response.status(Status.BAD_REQUEST).entity(message).build();
      }  
      
      // Existing subscriptions are gathered only for database targets; for has and other types the
      // list stays null and no conflict check is made.
      List<GISubscriptionObject> existingSubscriptions = null;
      if ( targetType.equalsIgnoreCase("oracle_database"))    
        existingSubscriptions = mGIManager.getTargetSubscriptions(subTargetGuid, targetType);
      // The two branches cannot both run, so a rac_database target collects only its rac_database
      // subscriptions; the null check and the lazy list creation cover a manager that returns
      // null.
      if ( targetType.equalsIgnoreCase("rac_database"))    
      {  
        List<GISubscriptionObject>existingRACSubscriptions = mGIManager.getTargetSubscriptions(subTargetGuid, "rac_database");
        if (existingRACSubscriptions != null)
        {
          if (existingSubscriptions == null)
            existingSubscriptions = new ArrayList<GISubscriptionObject>();
          existingSubscriptions.addAll(existingRACSubscriptions);
        }
      }
      
      boolean hasSubscriptions = false;
      if ( existingSubscriptions != null ) 
      {
        // A subscription to any other image blocks the request, while one to the same image does
        // not, so re-subscribing a target to its current image falls through to the upsert. For
        // example, existing image id A with requested id a passes because case is ignored, and
        // existing id B with requested id A is rejected.
        for ( GISubscriptionObject subsObj : existingSubscriptions )
        {
          if ( !subsObj.getmImageId().equalsIgnoreCase(imageId))
            hasSubscriptions = true;
        }
      }  
      
      if ( hasSubscriptions)
      { 
        msgs.add("The target is already subscribed to an image of same target type."
                  +"Please use the 'unsubscribeTarget' verb to delete the existing subscription");
        DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
        return Response.status(Status.BAD_REQUEST).entity(message).build();
      }  
      
      // An empty string, not null, is passed as the parent GUID when no parent name is given or
      // the name is only whitespace.
      String parentTargetGuid = "";
      if ( parentTargetName != null && !parentTargetName.trim().equalsIgnoreCase(""))
      { 
        parentTargetGuid = FleetOperationsUtil.getTargetGuid(parentTargetName, parentTargetType, EMExecutionContext.getExecutionContext().getConnection());
        if (parentTargetGuid == null)
        {  
          msgs.add("Error in getting "+parentTargetName+" target details. Check OMS logs for more details.");
          DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
          return Response.status(Status.BAD_REQUEST).entity(message).build();
        }  
      }  
      // The named target is written through upsertAllSubscription, while each standby below goes
      // through upsertTargetSubscription.
      mGIManager.upsertAllSubscription(subTargetGuid, imageId, parentTargetGuid);
      String autoSubscribe = entity.getStandbyAutoSubscribe();
      // Standby auto-subscription is on by default: absent, empty or true in any case enables it,
      // and any other value, such as no or false, turns it off.
      if ( autoSubscribe == null || autoSubscribe.isEmpty()  ||  autoSubscribe.equalsIgnoreCase("true") )
      { 
        // Standbys are looked up from the primary's name and type, and each returned string is
        // used directly as a target GUID. They get the same image and parent GUID without the type
        // and conflict checks applied to the primary.
        Collection<String> standbys = FleetOperationsUtil.getStandbyList(EMExecutionContext.getExecutionContext().getConnection(), targetName, targetType);
        if ( !standbys.isEmpty() )
        { 
          msgs.add("\n Auto subscribing standby databases");
          Iterator<String> itr = standbys.iterator();
          while (itr.hasNext())
          {
            String targetGuid = itr.next();
            mGIManager.upsertTargetSubscription(targetGuid, imageId, parentTargetGuid);
          }  
        }
      }  
      
      // The success line is appended after any standby note, so the messages read in the order the
      // steps ran.
      msgs.add("Target '"+targetName+"' subscribed successfully.");
      DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
   
      return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(message)).build();
    }
    catch (Exception ex)
    {
      s_log.warning("Error occurred while subscribing target to the image.");
      // Catching generic Exception to provide graceful Error message to user.
      String internalErrMsg = "Error occurred while subscribing target to the image.";
      List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
    } finally {
      removeContext();
    }
  }  
 
  /**
   * unSubstribeTarget
   *
   * The method un subscribes the targets from the image
   *
   * @param entity                     The target subscription input object
   * @return Response                  Status message for target subscription
   */
  @DELETE
  @Path("imagesubscriptions")
  @Produces(MediaType.APPLICATION_JSON)
  public Response unSubstribeTarget(ImageSubscriptionEntity entity)
  {
    try
    {
      String targetName = entity.getTargetName();
      String targetType = entity.getTargetType();
      String imageId = entity.getImageId();
      setContext();
      // Only the named target must resolve; the image id is not checked before deletion.
      String subTargetGuid = FleetOperationsUtil.getTargetGuid(targetName, targetType, EMExecutionContext.getExecutionContext().getConnection());
      List<String> msgs = new ArrayList<String>();
      if (subTargetGuid == null)
      {
        msgs.add("Error in getting '" + targetName + "' target details. Check OMS logs for more details.");
        DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
        return Response.status(Status.BAD_REQUEST).entity(message).build();
      }
      
      // entity.getImageId() is the same value as imageId read above.
      mGIManager.deleteTargetSubscription(subTargetGuid, entity.getImageId());
      DBRestfulStatusMessage msg = new DBRestfulStatusMessage(msgs);

      String autoSubscribe = entity.getStandbyAutoSubscribe();
      // Same default-on rule as subscribeTarget: standbys are unsubscribed unless
      // standbyAutoSubscribe holds a value other than true.
      if ( autoSubscribe == null || autoSubscribe.isEmpty()  ||  autoSubscribe.equalsIgnoreCase("true") )
      { 
        Collection<String> standbys = FleetOperationsUtil.getStandbyList(EMExecutionContext.getExecutionContext().getConnection(), targetName, targetType);
        if ( !standbys.isEmpty() )
        { 
          msgs.add("\n Auto deleting subscription of standby databases");
          Iterator<String> itr = standbys.iterator();
          while (itr.hasNext())
          {
            String targetGuid = itr.next();
            // Each standby GUID is passed to deleteTargetSubscription with the same image id as
            // the primary.
            mGIManager.deleteTargetSubscription(targetGuid, imageId);
          }  
        }
      }      
      
      msgs.add("Target '"+targetName+"' unsubscribed successfully.");
      return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(msg)).build();
    }
    catch (Exception ex)
    {
      s_log.warning("Error occurred while unsubscribing target from the image.");
      // Catching generic Exception to provide graceful Error message to user.
      String internalErrMsg = "Error occurred while unsubscribing target from the image.";
      List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
    } finally {
      removeContext();
    }

  }
  
  /**
   * getTargetSubscriptions
   *
   * The method gets the subscribed images for the target 
   *
   * @param entity    Payload with the target name, target type and image type
   * @return Response Target subscription output
   */
  @PUT
  @Path("targetsubscriptions")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getTargetSubscriptions(TargetSubscriptionEntity entity )
  {
    try
    {
      // The lookup criteria come from the request body rather than from query parameters.
      setContext();
      
      String targetName = entity.getTargetName();
      String targetType = entity.getTargetType();
      String imageType = entity.getImageType();
      
      List<String> msgs = new ArrayList<String>();
      // imageType may be null and is passed on as is; only target name and type are required.
      if (targetName == null || targetType == null)
      {
        msgs.add("Expected target_name and target_type in payload");
        DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
        return Response.status(Status.BAD_REQUEST).entity(message).build();
      }
      
      // parentTargetGuid holds the GUID of the target named in the payload, and subscriptions are
      // fetched for that GUID.
      String parentTargetGuid =  FleetOperationsUtil.getTargetGuid(targetName, targetType, EMExecutionContext.getExecutionContext().getConnection());
      if ( parentTargetGuid == null )
      {
        msgs.add("Error in getting '" + targetName + "' target details. Check OMS logs for more details.");
        DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
        return Response.status(Status.BAD_REQUEST).entity(message).build();
      }  
      List<GISubscriptionObject> subscriptionList = mGIManager.getTargetSubscriptions(parentTargetGuid, imageType);    
      PreparedStatement stmt = null;
      ResultSet rs = null;
      // Finding no subscriptions is answered with 400 and a message, not with an empty 200
      // collection.
      if ( subscriptionList == null || subscriptionList.size() == 0)
      {
        msgs.add("No subscriptions were found for the given target");
        DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
        return Response.status(Status.BAD_REQUEST).entity(message).build();
      }
      DBRestfulCollection coll = new DBRestfulCollection();
      List<DBRestfulResource> subList = new ArrayList<DBRestfulResource>();
     
      for (GISubscriptionObject subsObj : subscriptionList)
      {
        String objTargetName = null;
        String objTargetType = null;
        String parentTargetName = null;
        String parentTargetType = null;
        String versionName = null;
        String imageName = null;
        // The context connection is fetched for each row; only statements and result sets are
        // closed here, never the connection.
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        try
        {
          // Four single-value lookups run per subscription: the subscribed target, its parent, the
          // version name and the image name. Each while loop keeps the last row returned, and a
          // lookup with no row leaves its value null.
          stmt = conn.prepareStatement(SQL_GET_TARGET_INFO);
          stmt.setString(1, subsObj.getmTargetGuid());
          rs = stmt.executeQuery();
          while (rs.next())
          {
            objTargetName = rs.getString(1);
            objTargetType = rs.getString(2);
          }
          // Each result set and statement is closed before the variables are reused for the next
          // query; the finally block closes them again in case a query throws partway through.
          JDBCUtil.close(rs);
          JDBCUtil.close(stmt);
          stmt = conn.prepareStatement(SQL_GET_TARGET_INFO);
          stmt.setString(1, subsObj.getmParentGuid());
          rs = stmt.executeQuery();
          while (rs.next())
          {
            parentTargetName = rs.getString(1);
            parentTargetType = rs.getString(2);
          }
          JDBCUtil.close(rs);
          JDBCUtil.close(stmt);
          stmt = conn.prepareStatement(SQL_GET_VERION_NAME);
          stmt.setString(1, subsObj.getmVersionId());
          rs = stmt.executeQuery();
          while (rs.next())
          {
            versionName = rs.getString(1);
          }
          JDBCUtil.close(rs);
          JDBCUtil.close(stmt);
          stmt = conn.prepareStatement(SQL_GET_IMAGE_NAME);
          stmt.setString(1, subsObj.getmImageId());
          rs = stmt.executeQuery();
          while (rs.next())
          {
            imageName = rs.getString(1);
          }
          JDBCUtil.close(rs);
          JDBCUtil.close(stmt);
          TargetSubscriptionEntity sub = new TargetSubscriptionEntity();
          sub.setParentTargetName(parentTargetName);
          sub.setParentTargetType(parentTargetType);
          sub.setImageId(subsObj.getmImageId());
          sub.setImageName(imageName);
          sub.setVersionId(subsObj.getmVersionId());
          sub.setVersionName(versionName);
          // Target name and type in each output row are the ones from the payload.
          sub.setTargetName(targetName);
          sub.setTargetType(targetType);
          sub.setSubscriptionDate(subsObj.getmSubscriptionDate());
          subList.add(sub);
         
        }
        catch (SQLException e)
        {
          // SQL errors are rethrown unchanged to the outer catch, which turns them into the
          // generic 500 response.
          throw e;
        }
        finally
        {
          JDBCUtil.close(rs);
          JDBCUtil.close(stmt);
        }

      }
      coll.setItems(subList);
      coll.setTotalResults(subList.size());
      return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(coll)).build();
    }
    catch (Exception ex)
    {
      s_log.warning("Error occurred while getting target subscriptions.");
      // Catching generic Exception to provide graceful Error message to user.
      String internalErrMsg = "Error occurred while getting target subscriptions.";
      List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
    } finally {
      removeContext();
    }

  }

  /**
   * createVersion
   *
   * The method creates a version for the specified image  
   *
   * @param input         Version input object
   * @return Response     Response containing version output
   */
  @POST
  @Path("versions")
  @Produces(MediaType.APPLICATION_JSON)
  public Response createVersion(SoftwareImageInput input)
  {
    try
    {
      setContext();
      List<String> msgs = new ArrayList<String>();
      String version_name = input.getVersionName();
      String image_id     = input.getImageId();
      // Both fields must be present; an empty string passes this check and is left to the manager.
      if (version_name == null || image_id == null)
      {
        msgs.add("imageId and versionName are mandatory fields");
        return Response.status(Status.BAD_REQUEST).entity(new DBRestfulErrorMessage(msgs)).build();
      }

      String external_id = input.getExternalId();
      String status = input.getStatus();
      // The creation time is formatted in the server's default time zone as yyyy-MM-dd HH:mm:ss.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      Date  now = new Date();
      String dateCreated = dateFormat.format(now);
      
      // The version object is built from the caller's values, an empty leading argument and fixed
      // literals, and the ID used afterwards is the one upsertVersion returns.
      String versionID = mGIManager.upsertVersion(new GIVersionObject("", image_id, version_name, external_id, status, "1",   "", dateCreated, "READY"));
      
      // Every version created through this endpoint gets HAS_GOLD_IMAGE_COMP set to the string
      // false.
      mGIManager.addImageVersionProperty(versionID, GIPropEnum.HAS_GOLD_IMAGE_COMP,String.valueOf(false));
      msgs.add("Version '"+version_name+"' created successfully.");
      DBRestfulStatusMessage statusMsg = new DBRestfulStatusMessage(msgs);
      return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(statusMsg)).build();
    }
    catch (Exception ex)
    {
      s_log.warning("Error occurred while creating versions.");
      // Catching generic Exception to provide graceful Error message to user.
      String internalErrMsg = "Error occurred while creating versions.";
      List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
    } finally {
      removeContext();
    }
  }

  /**
   * getVersions
   *
   * The method gets the list of versions for the image
   *
   * @param ui  URI info with the image_id and optional version_status query parameters
   * @return Response
   */
  @GET
  @Path("versions")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getVersions(@Context UriInfo ui )
  {
    try
    {
      MultivaluedMap<String, String> queryParams = ui.getQueryParameters();
      String imageId = queryParams.getFirst("image_id");
      String versionStatus = queryParams.getFirst("version_status");
      
      List<String> msgs = new ArrayList<String>();
      // Only a missing image_id is rejected; an empty one is passed on to the manager, as is a
      // null version_status.
      if (imageId == null)
      {
        msgs.add("Expected image_id as query parameter");
        DBRestfulErrorMessage message = new DBRestfulErrorMessage(msgs);
        return Response.status(Status.BAD_REQUEST).entity(message).build();
      }
      setContext();
      List<GIVersionObject> versionList = mGIManager.getVersions(imageId, versionStatus);
      DBRestfulCollection coll = new DBRestfulCollection();
      List<DBRestfulResource> goldVersions = new ArrayList<DBRestfulResource>();
     
      // Each version object is copied field by field into a GIVersionEntity, including its hash
      // code and provisioning status.
      for (GIVersionObject version : versionList)
      {
        GIVersionEntity giv = new GIVersionEntity();
        giv.setName(version.getmName());
        giv.setImageId(version.getmImageId());
        giv.setProvisioningStatus(version.getmProvisioningStatus());
        giv.setPosition(version.getmPosition());
        giv.setDateCreated(version.getmDateCreated());
        giv.setVersionId(version.getmVersionId());
        giv.setExternalId(version.getmExternalId());
        giv.setHashCode(version.getmHashCode());
        giv.setStatus(version.getmStatus());
        goldVersions.add(giv);
      }
      coll.setItems(goldVersions);
      coll.setTotalResults(goldVersions.size());
      return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(coll)).build();
    }
    catch (Exception ex)
    {
      s_log.warning("Error occurred while getting gold image versions.");
      // Catching generic Exception to provide graceful Error message to user.
      String internalErrMsg = "Error occurred while getting gold image versions.";
      List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
    } finally {
      removeContext();
    }

  }

  /**
   * deleteVersion
   *
   * The method deletes the specified version for the image
   *
   * @param entity  Payload with the version id
   * @return Response
   */
  @DELETE
  @Path("versions")
  @Produces(MediaType.APPLICATION_JSON)

  public Response deleteVersion(GIVersionEntity entity)
  {
    try
    {
      String versionId = entity.getVersionId();
      setContext();
      List<String> msgs = new ArrayList<String>();
      DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
      // The version is fetched first, so an unknown id gives 400 with Version not found instead of
      // reaching deleteVersion.
      GIVersionObject giObject = mGIManager.getVersion(versionId);
      
      if ( null == giObject )
      { 
        msgs.add("Version not found");
        return Response.status(Status.BAD_REQUEST).entity(message).build();
      }
        
      mGIManager.deleteVersion(versionId);
      // The message names the version id that was passed to deleteVersion.
      msgs.add("The following version will be deleted. " + versionId);
      return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(message)).build();
    }
    catch (Exception ex)
    {
      s_log.warning("Error occurred while deleting software gold image version.");
      // Catching generic Exception to provide graceful Error message to user.
      String internalErrMsg = "Error occurred while deleting software gold image version.";
      List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
    } finally {
      removeContext();
    }

  }
  
  /**
   * Creates a new configuration for the latest out-of-box DB_PROFILE_BUILDER procedure through a
   * factory over the context connection. The caller fills its config data and then submits it.
   */
  private ProcedureConfiguration getProfileProcedureConfiguration() throws PAFException, SQLException
  {
    ProcedureConfiguration profileConfiguration = null;
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
    ProcedureMetadataManager metadataMgr = factory.getMetadataManager();
    Procedure profileProcedure = metadataMgr.getLatestOOBProcByName("DB_PROFILE_BUILDER");
    profileConfiguration = factory.getConfigurationManager().createProcedureConfiguration(profileProcedure);
    return profileConfiguration;
  }
  /**
   * Builds a procedure instance name of the form prefix_user_timestamp. getNameWithoutTimestamp
   * caps the prefix and user part at 44 characters, and the timestamp follows
   * MM_dd_yyyy_HH_mm_aaa.
   */
  private String getDefaultInstanceName(String prefix)
  {
    // A null prefix becomes empty, which gives a name starting with an underscore.
    if(null == prefix)
      prefix = "";
    String pattern = "MM_dd_yyyy_HH_mm_aaa";
    // The English locale keeps the aaa AM/PM marker in English whatever the server's default
    // locale is.
    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
    String defaultInstanceName = getNameWithoutTimestamp(prefix, EMExecutionContext.getExecutionContext().getEMUser());
    return defaultInstanceName + '_' + format.format(new Date()).toString();
  }
  
  /**
   * Joins prefix and user with an underscore and, when the result is over 44 characters, truncates
   * it to exactly 44. The caps are 33 for the prefix and 10 for the user (33 + 1 + 10 = 44), so
   * whenever the total is over 44 at least one part is over its cap and one branch below applies.
   */
  private String getNameWithoutTimestamp(String prefix, String emUser)
  {
    String defaultNameWithoutTimestamp = prefix + '_' + emUser;

    //if default instance name length is greater than 44.
    if(defaultNameWithoutTimestamp.length() > 44)
    {
      // diff is the number of characters that must be removed to reach 44.
      int diff = defaultNameWithoutTimestamp.length() - 44;

      //If both prefix and emUser are lenghty, then truncate them and concat to form default instance name
      if(prefix.length() > 33
          && emUser.length() >  10)
      {
        // Both parts over their caps: each is cut to its cap. Example: a 40-character prefix and a
        // 12-character user give 33 + 1 + 10 = 44.
        defaultNameWithoutTimestamp = prefix.substring(0, 33)
            + '_' + emUser.substring(0, 10);
      }

      //Only prefix is lenghty. So truncate it such that default instance name length is 44
      else if(prefix.length() > 33)
      {
        // Only the prefix is over 33, so it loses diff characters. Example: a 40-character prefix
        // and a 5-character user give 46, diff 2, prefix cut to 38, total 44. The kept length is
        // 43 minus the user length, so it is at least 33.
        int max_possible_length = prefix.length() - diff;
        defaultNameWithoutTimestamp = prefix.substring(0, max_possible_length) + '_' + emUser;
      }
      //Only emUser is lenghty. So truncate it such that default instance name length is 44
      else if(emUser.length() > 10)
      {
        // Only the user is over 10, so it loses diff characters. Example: a 20-character prefix
        // and a 30-character user give 51, diff 7, user cut to 23, total 44. The kept length is 43
        // minus the prefix length, so it is at least 10.
        int max_possible_length = emUser.length() - diff;
        defaultNameWithoutTimestamp = prefix + '_' + emUser.substring(0, max_possible_length);
      }
    }

    return defaultNameWithoutTimestamp;
  }
  
  /**
   * Writes a value into a scalar procedure variable and sets its lock state. It does nothing when
   * the config data or the name is null, or when the variable is not found or has no value object;
   * a value that is not a ScalarValue fails the cast with ClassCastException.
   */
  private void setStringValueToDPVariable (ConfigData configData, String variableName, String value, boolean lock) throws LockedVariableException
  {
    if (null != configData && null != variableName)
    {
      Variable dpVar = configData.getVar(variableName);
      if (null != dpVar && null != dpVar.getValue())
      {
        ScalarValue scalarVal = (ScalarValue)dpVar.getValue();
        if (null != scalarVal)
        {
          // The variable is unlocked before the write so that one locked earlier can still be
          // updated; its final lock state depends only on the lock flag, not on its state before
          // the call.
          dpVar.unlock();
          scalarVal.setActualValue(value);
          if (lock)
          {
            dpVar.lock();
          }
          else
          {
            dpVar.unlock();
          }
        }
      }
    }
  }
  
  /**
   * Validates the create-image input, inserts the image record when no image id is given, and
   * fills the profile-builder configuration. Problems it can report are added to the returned
   * message and stop processing, while IO, SQL and lock failures are rethrown as Exception with a
   * user-facing text. An empty message list means the configuration is ready to submit.
   */
  private DBRestfulErrorMessage validateAndSetImageProfileData(SoftwareImageInput input, ProcedureConfiguration configuration ) throws Exception
  { 
    List<String> msgs = new ArrayList<String>();
    DBRestfulErrorMessage errorMessage = new DBRestfulErrorMessage(msgs);
    try
    {  
      String referenceHostCreds = null;
      String referenceGiCreds = null;
      String imageSwlibLocation = input.getImageSwLibLocation();
      String referenceTargetName = input.getRefTargetName();
      String workDir = input.getWorkingDirectory();
      String storageType = input.getSwLibStorageType();
      String storageName = input.getSwLibStorageName();
      String versionName = input.getVersionName();
      String imageNotes = input.getImageNotes();
      
      String user = EMExecutionContext.getExecutionContext().getEMUser();
     
      // The reference home's properties supply the image target type, version, platform id and
      // platform name used below.
      Map<String,String> targetProeprtiesMap = FleetOperationsUtil.getTargetProperties(referenceTargetName, EMExecutionContext.getExecutionContext().getConnection());
      boolean isCRS = FleetOperationsUtil.isCRSHome(referenceTargetName, EMExecutionContext.getExecutionContext().getConnection());
      
      // For a CRS home the GI credential serves as both the GI and the host credential; otherwise
      // only the host credential is used and referenceGiCreds stays null.
      if (isCRS)
      {  
        referenceGiCreds = FleetOperationsUtil.validateAndGetCredentials(input.getRefGICredential());
        referenceHostCreds = referenceGiCreds;
      }  
      else
        referenceHostCreds = FleetOperationsUtil.validateAndGetCredentials(input.getRefHostCredential());
      
      // The chosen credential is checked against the reference target as an oracle_home; a failed
      // check is reported as a message, not an exception.
      if (!FleetOperationsUtil.validateTargetAndCredentials(referenceTargetName, "oracle_home", referenceHostCreds, false, EMExecutionContext.getExecutionContext().getConnection()))
      {  
        msgs.add("Invliad credentials for the given Oracle home target.Please check and submit again.");
        return errorMessage;
      }  
           
      String emUser = EMExecutionContext.getExecutionContext().getEMUser();
      // No result from this storage check is examined here; only an exception from it stops
      // processing.
      FleetOperationsUtil.checkifValidStorageLocation(storageType, storageName, EMExecutionContext.getExecutionContext().getConnection(), emUser);
             
      String imageID = input.getImageId();
      // A separate GIManager over the context connection, not mGIManager.
      GIManager manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
      String versionNameParam = input.getVersionName();
      String imageName;
      String imageDescription;
      // With an image id, a new version is added to an existing image whose name and description
      // come from the repository; without one, a new image is created from the input.
      if ( imageID != null )
      {  
        GIObject  giObj;
        try {
          giObj = manager.getImage(imageID);
          imageName = giObj.getmName();
          imageDescription = giObj.getmDescription();
        }
        catch(SQLException e)
        {
          // SQL errors keep their type and are wrapped by the outer catch; any other failure,
          // including a lookup that leaves giObj null, becomes an invalid image id error.
          throw e;
        }
        catch(Exception e)
        {
          throw new Exception("Invalid image id '"+imageID +"' specified.");
        }
       
        // Image and version names together may be at most 60 characters. Example: a 45-character
        // image name and a 20-character version name total 65 and are rejected; a null version
        // name throws here instead.
        int totallength = imageName.length()+versionNameParam.length();
        if ( totallength > 60 )
        {
          msgs.add("The total length of image and version name cannot be greater than 60 characters.Please change accordingly");
          return errorMessage;
        }  
      }
      else
      {  
        imageName = input.getImageName();
        int totallength = imageName.length()+versionNameParam.length();
        if ( totallength > 60 )
        {
          msgs.add("The total length of image name["+imageName+"] and version name["+versionNameParam+"] cannot be greater than 60 characters.Please change accordingly.");
          return errorMessage;
        }
        
        // The name is sent as a search pattern, but only an exact match that ignores case, checked
        // below, blocks creation, whatever else the search returns.
        List<GIObject>simages = manager.searchImage(imageName, null, null, null, 0, null);
        if ( simages != null )
        {
          for (GIObject img : simages)
          {
            if ( imageName.equalsIgnoreCase(img.getmName()))
            {  
              msgs.add("A gold image with the name["+imageName+"] already exists.");
              return errorMessage;
            }  
          }  
        }
      
        imageDescription = input.getImageDescription();
      
        // The new image starts in DRAFT status with SWLIB storage; a CRS reference makes it a
        // cluster image, and otherwise its type comes from the image_target_type property.
        GIObject giobj = new GIObject("", imageName, imageDescription, "SWLIB", 
        isCRS ? "cluster":targetProeprtiesMap.get("image_target_type"), targetProeprtiesMap.get("version"), 
                  targetProeprtiesMap.get("platform_id"), user,  "DRAFT", FleetOperationsUtil.getFormattedDateCurrentDate(),
                  FleetOperationsUtil.getFormattedDateCurrentDate(), user, targetProeprtiesMap.get("platform_name"), "NONE", "0", "DATA_CONTENT", "", "");
        
        // The image record and its two properties are written here, before the procedure is
        // configured or submitted, so they exist even if a later step fails.
        imageID = manager.createImage(giobj);
        manager.addImageProperty(imageID, GIPropEnum.IMAGE_PROFILE_LOCATION, imageSwlibLocation);
        manager.addImageProperty(imageID, GIPropEnum.IMAGE_CREATE_SOURCE, "CLOUD");
      }  
      
      // From here the configuration is filled, and entity names join image and version with a
      // dash. Example: image DB19 and version v1 give the entity name DB19 - v1 and the profile
      // name DB19 - Profile.
      ConfigData data = configuration.getConfigData();
      setStringValueToDPVariable(data, "REFERENCE_DATABASE", referenceTargetName, false);
      setStringValueToDPVariable(data, "REFERENCE_DATABASE_TYPE", "oracle_home", false);
      // CRS and database homes use separate variable sets for type, entity name and image id; in
      // both, the entity name and image id are written locked.
      if (isCRS)
      {  
        setStringValueToDPVariable(data, "GI_GOLD_IMAGE_TYPE", "GOLD_IMAGE", false);
        setStringValueToDPVariable(data, "GI_GOLD_IMAGE_ENTITY_NAME", imageName+" - "+versionName, true);
        setStringValueToDPVariable(data, "GI_GOLD_IMAGE_ID", imageID, true);
      }  
      else
      {  
        setStringValueToDPVariable(data, "DATABASE_GOLD_IMAGE_TYPE", "GOLD_IMAGE", false);
        setStringValueToDPVariable(data, "DB_GOLD_IMAGE_ENTITY_NAME", imageName+" - "+versionName, true);
        setStringValueToDPVariable(data, "DB_GOLD_IMAGE_ID", imageID, true);
      }  
      // The data content variables are set to empty strings.
      setStringValueToDPVariable(data, "DATA_CONTENT", "", false);
      setStringValueToDPVariable(data, "DATA_CONTENT_MODE", "", false);
      setStringValueToDPVariable(data, "CREATE_DATA_OPTION", "", false);
      setStringValueToDPVariable(data, "REF_HOST_CREDENTIALS", referenceHostCreds, false);
      // For a non-CRS home referenceGiCreds is null, and null is written as the value.
      setStringValueToDPVariable(data, "REF_GI_CREDENTIALS", referenceGiCreds, false);
    
      setStringValueToDPVariable(data, "PROFILE_NAME", imageName+" - Profile", false);
      setStringValueToDPVariable(data, "PROFILE_DESC", imageDescription, false);
      setStringValueToDPVariable(data, "PROFILE_LOCATION", imageSwlibLocation, false);
      setStringValueToDPVariable(data, "PROFILE_VERSION", targetProeprtiesMap.get("version"), false);
      setStringValueToDPVariable(data, "PROFILE_VENDOR", "Oracle", false);
      // Notes, working directory, storage settings and image version are written locked, while
      // profile name, description, location, version and vendor stay unlocked.
      setStringValueToDPVariable(data, "PROFILE_NOTES", imageNotes, true);
      setStringValueToDPVariable(data, "WORKING_DIRECTORY", workDir, true);
      setStringValueToDPVariable(data, "STORAGE_TYPE_FOR_SOFTWARE", storageType, true);
      setStringValueToDPVariable(data, "STORAGE_NAME_FOR_SOFTWARE", storageName, true);
      setStringValueToDPVariable(data, "PROFILE_IMAGE_VERSION", versionName, true);
      return errorMessage;
    }  
    catch(IOException e ) {
      // Each checked exception is rethrown as a plain Exception that keeps the cause;
      // createSoftwareImage then answers with its generic 500 message.
      throw new Exception("Error in creating image profile. Invalid input file. Check OMS logs for more details.",e);
    }
    catch (SQLException e ) {
      throw new Exception("Unable to create the gold image.\n"+e.getMessage(),e);
    }
    catch (LockedVariableException e) {
      throw new Exception("Unable to create the gold image.\n"+e.getMessage(),e);
    }
  }

  /**
   * Binds m_repConn to the current execution context connection and builds mGIManager over it;
   * every handler that calls mGIManager depends on this having run.
   */
  @Override
  public void initializeManager() throws Exception
  {
    m_repConn = EMExecutionContext.getExecutionContext().getConnection();
    mGIManager = new GIManager(m_repConn);
  }
  
}
