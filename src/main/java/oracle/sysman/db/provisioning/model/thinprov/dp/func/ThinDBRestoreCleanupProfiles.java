/*
 * Deletes database profile components from the software library once a database restore has
 * succeeded. cleanupProfiles reads job variables, resolves the target GUID and loads the restore
 * profile's data component to read its creationDate. If that date is present, fetchProfiles
 * searches the target's profiles and returns those whose data component was created strictly
 * later, and this list replaces the PROFILE_PATHS_FOR_CLEANUP input. Each listed path is then
 * deleted in turn. A provisioning context is set first and cleared in a finally block only if
 * setting it succeeded.
 */
package oracle.sysman.db.provisioning.model.thinprov.dp.func;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;

public class ThinDBRestoreCleanupProfiles extends DbProvCommonComputeStep 
{
    /**
     * Same layout as java.util.Date.toString, such as a three-letter day, month name, time, zone
     * name and year; Locale.ENGLISH lets those names parse whatever the JVM default locale is.
     */
    private static final String SSA_DATE_FORMAT_WITH_TZ = "EEE MMM dd HH:mm:ss zzz yyyy";
    
   public ThinDBRestoreCleanupProfiles()
   {

   }

   /**
    * Returns null because the step's only effect is the deletion done in cleanupProfiles.
    */
   public Object execute() throws ProcedureException
   {
       cleanupProfiles();
       return null;
   }

   private void cleanupProfiles() throws ProcedureException
   {       
       // Records whether setProvisioningContext succeeded, so the finally block clears only a
       // context this call set.
       boolean ctxSet = false;
       DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
       try {                 
           ctxSet =   dbProvProcUtil.setProvisioningContext(getConn(), EMExecutionContext.getExecutionContext().getEMUser());

           // Used as the deletion list only if no creationDate can be read from the restore
           // profile's data component; otherwise it is replaced below.
           List<String> cleanupProfileLocs = (List<String>)getVariableValueAsList(
                   "PROFILE_PATHS_FOR_CLEANUP",
                   getExecData());
           String profileForRestore = (String)getVariableValueAsString(
                   "PROFILE_INTERNAL_PATH_FOR_RESTORE");

           writeDebugMsgToJobLog("\n\tRestore Profile component location :" + profileForRestore + "\n");

           String targetName = (String)getVariableValueAsString(
                   "DB_TARGET_NAME");

           String targetType = (String)getVariableValueAsString(
                   "DB_TARGET_TYPE");

           ManageableEntity dbME = new ManageableEntity(targetType, targetName);
           // The GUID scopes the later profile search to this database target.
           String guid = EntityManager.instance().getEntityGuid(getConn(),dbME);
           writeDebugMsgToJobLog("\n\tThe database target GUID obtained from the provided information is: "+guid+"\n");
           
           ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
           URN profileForRestoreURN = cmgr.getURNForInternalPath(profileForRestore);
           Component restoreComp = cmgr.getComponent(profileForRestoreURN);
           ComponentState cs = new ComponentState(restoreComp);

           PropertyGetter  props = cs.getConfigurationProperties();
           // The restore profile does not carry the date itself; this property holds the URN of
           // its data component, whose creationDate is the cutoff.
           String dbCompUrn = props.getPropertyGetter("DATA_CONTENT_ENTITY_URN").getAsString();
           URN templateUrn = URN.fromString(dbCompUrn);
           
           //obtain creation date from the component
           if(null != templateUrn)
           {
               Component datacomp = cmgr.getComponent(templateUrn);
               ComponentState csother = new ComponentState(datacomp);
               EntityPropertyDictionary epd = csother.getEntityPropertyDictionary();
               EntityPropertyType creationDateType = epd.getType("creationDate");
               if(null != creationDateType ){
                   Date creationDate = null;
                   // The initial value is expected to be a string in SSA_DATE_FORMAT_WITH_TZ; a
                   // ParseException here goes to the outer handler and fails the step.
                   String date = (String)creationDateType.getInitialValue();
                   DateFormat df = new SimpleDateFormat(SSA_DATE_FORMAT_WITH_TZ, Locale.ENGLISH);
                   try {
                       // On a parse failure a debug line is written and the step fails.
                       creationDate= df.parse(date);       
                   }catch(ParseException e) {
                       writeDebugMsgToJobLog(e.getMessage());
                       throw e;
                   }
                   
                   //obtain the list of profiles which needs to be cleaned up - i.e all profiles created after the restore profile was created
                   cleanupProfileLocs = fetchProfiles(guid,cmgr,creationDate);
               }
           }
           
         //clean up the profiles in input
           if(cleanupProfileLocs == null || cleanupProfileLocs.isEmpty()) {
               return ;
           }
           writeDebugMsgToJobLog("\n\nCleaning up the profiles provided after a successful restore\n");
           // The first failing deletion ends the loop and the step, so later paths in the list are
           // not attempted.
           for(String profileLoc:cleanupProfileLocs) {
               writeDebugMsgToJobLog("\n\tRemoving the profile :"+profileLoc+"\n");
               try {
               DbProfileSwlibUtil.deleteProfile(cmgr, profileLoc);
               writeDebugMsgToJobLog("\n\tDeleted the profile\n");
               } catch (PropertyException e) {
                   writeErrMsgToJobLog(e.getMessage());
                   throw new ProcedureException(e.getMessage());
               } catch (UrnException e) {
                   writeErrMsgToJobLog(e.getMessage());
                   throw new ProcedureException(e.getMessage());
               }
           }
           writeDebugMsgToJobLog("\nCompleted removing all the given profiles\n");
       } catch (ComponentException e) {
           writeErrMsgToJobLog(e.getMessage());
           throw new ProcedureException(e.getMessage());
       } catch(InvalidEntityException e) {
           writeErrMsgToJobLog(e.getMessage());
           throw new ProcedureException(e.getMessage());
       } catch(SQLException e) {
           writeErrMsgToJobLog(e.getMessage());
           throw new ProcedureException(e.getMessage());
       } catch( PropertyException e) {
           writeErrMsgToJobLog(e.getMessage());
           throw new ProcedureException(e.getMessage());
       } catch(ParseException e) {
           writeErrMsgToJobLog(e.getMessage());
           throw new ProcedureException(e.getMessage());
       } catch(EntitySearchException e) {
           writeErrMsgToJobLog(e.getMessage());
           throw new ProcedureException(e.getMessage());
       } catch(UrnException e) {
           writeErrMsgToJobLog(e.getMessage());
           throw new ProcedureException(e.getMessage());
       } finally {
           if(ctxSet)
               dbProvProcUtil.clearProvisioningContext();
       }
   }

   /**
    * Builds an AND search over the latest revisions of SUB_DbProfile components, narrowed to
    * targetGuid when one is given. A profile is kept only if its DATA_CONTENT_ENTITY_URN resolves
    * to a SUB_DatabaseConfigProfile component whose creationDate parses and is strictly after
    * restoreProfDate. Returns the profiles' internal paths, or null when none qualify.
    */
   private List<String> fetchProfiles(String targetGuid, ComponentManager cmgr,Date restoreProfDate) 
           throws ComponentException ,EntitySearchException, PropertyException, UrnException, ParseException
   {
       
       List<String> profileLocs=null;
       SearchManager smgr = ComponentManagerFactory.getInstance().getSearchManager();
       List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>();
       subtypesList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_DbProfile"));
       Filter subtypeFilter = smgr.createSubTypeFilter(subtypesList);
       ANDFilter andFilter = smgr.createANDFilter();
       andFilter.addFilter(subtypeFilter);
       // With a null or empty GUID no target filter is added, so profiles of every target are
       // searched.
       if(!DbProvCommonUtil.isNullOrEmpty(targetGuid))
       {
           SearchProperty guidProp = smgr.createEntityPropertySearchProperty("TARGET_GUID");
           Filter dbTgtGuidFilter = smgr.createEqualsFilter(guidProp, targetGuid);
           andFilter.addFilter(dbTgtGuidFilter);
       }
       // Asks the search for the latest revisions only, so older revisions of a profile are not
       // matched separately.
       boolean getLatestRevision = true;
       ComponentSummary[] summaryList =  smgr.search(andFilter, getLatestRevision);
       // Each skip below drops only that profile, and the loop goes on with the next result.
       for(ComponentSummary summary : summaryList)
       {
           URN urn = summary.getUrn();
           if(urn == null)
           {
               writeDebugMsgToJobLog("URN Component not found. Continuing ...\n");
               continue;
           }
           // The profile's own path is what gets returned and later deleted, not the data
           // component's path.
           String profilePath = cmgr.getComponentInternalPath(urn);
           Component comp = cmgr.getComponent(urn);
           ComponentState cs = new ComponentState(comp);

           PropertyGetter  props = cs.getConfigurationProperties();
           String dbCompUrn = props.getPropertyGetter("DATA_CONTENT_ENTITY_URN").getAsString();
           if(DbProvCommonUtil.isNullOrEmpty(dbCompUrn))
           {
               writeDebugMsgToJobLog("URN Component not found. Continuing ...\n");
               continue;
           }

           URN templateUrn = URN.fromString(dbCompUrn);
           String dbCompLoc = cmgr.getComponentInternalPath(templateUrn);
           writeDebugMsgToJobLog("Sub component path obtained from entity property: "+dbCompLoc+"\n");
           if(DbProvCommonUtil.isNullOrEmpty(dbCompLoc))
           {
               writeDebugMsgToJobLog("No sub component found. Continuing ...\n");
               continue;
           }
           else
           {
               // Profiles whose data component is of another subtype are passed over and never
               // deleted.
               if(!DbProfileSwlibUtil.isCompOfGivenSubType(cmgr, dbCompLoc, "SUB_DatabaseConfigProfile"))           
                 continue ;
               writeDebugMsgToJobLog("A valid sub component found. Checking if this is valid for deletion.\n");               
           }
           
         //obtain creation date from the subComp
           Component datacomp = cmgr.getComponent(templateUrn);
           ComponentState csother = new ComponentState(datacomp);
           EntityPropertyDictionary epd = csother.getEntityPropertyDictionary();
           EntityPropertyType creationDateType = epd.getType("creationDate");
           // A data component with no creationDate property is treated as not deletable.
           if(null == creationDateType )
               continue;
           writeDebugMsgToJobLog("\n\tCreation Date is set to :"+creationDateType.getInitialValue()+"\n");
           
           String creationDateVal = (String)creationDateType.getInitialValue();
           // An empty date is also skipped, before any parse is tried.
           if(null == creationDateVal || creationDateVal.isEmpty()) //if creation date not set, no need to delete this profile
               continue;
           
           Date creationDate = null;
           String date = (String)creationDateType.getInitialValue();
           DateFormat df = new SimpleDateFormat(SSA_DATE_FORMAT_WITH_TZ, Locale.ENGLISH);
           try {
               // Unlike the restore date in cleanupProfiles, a parse failure here only logs and
               // leaves creationDate null, so the profile is skipped instead of failing the step.
               creationDate = df.parse(date);
               
           }catch(ParseException e) {
               writeDebugMsgToJobLog(e.getMessage());
           }
           // The comparison is strict: a profile created in the same second as the restore profile
           // is kept, and one created one second later is deleted.
           if(null == creationDate || !creationDate.after(restoreProfDate)) //if creation date doesn't exist or is before the restore date, don't delete it                                                       
               continue;
           
           writeDebugMsgToJobLog("\n\tThe date :"+creationDate.toString()+" is after "+restoreProfDate.toString() +
               " , so adding the profile component to the list of profiles that need to be deleted\n");
           // The list is created only when the first match is found, so the method returns null
           // rather than an empty list when nothing matches.
           if(null == profileLocs) {
                profileLocs = new ArrayList<String>();
           }
           profileLocs.add(profilePath);
           writeDebugMsgToJobLog("\n\t Added "+profilePath+" to the list \n");
       }
       return profileLocs;
   }
   
}
