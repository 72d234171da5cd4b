/*
 * Builds a database provisioning profile in the software library from a properties file left on a
 * reference host. execute fetches gridInfo.properties from the first refHost target and parses the
 * lines between two introspection markers into the clusterProperties map. It then writes those
 * values into the configuration properties of the profile component at PROFILE_COMP_LOC, sets its
 * status, template location and profile type, and runs a Perl script on the host to remove the
 * file. The fields executionContext, target, clusterProperties and isWindows carry state between
 * these steps. getTargetCredsRef must run before the fetch, and parseJobOutput must run before the
 * profile update.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Instance fields hold per-run state, and clusterProperties is never cleared, so an instance
 * reused for a second run would still hold keys from the first file that the second file lacks.
 */
public class AddProfileToSwlib extends DbProvCommonComputeStep 
{
  /**
   * Used only by loadClusterProperties, for fine-level traces of each parsed key and value.
   */
  private static final Logger LOGGER = Logger.getLogger (AddProfileToSwlib.class);
  /**
   * parseJobOutput begins loading lines once a trimmed line contains this text anywhere, and stops
   * at a line containing the end text below; editing either string changes which lines become
   * properties.
   */
  private static final String OH_INTROSPECTION_PRINT_START = "****** Oracle Home Introspection, Starting to print the configuration properties ****";
  private static final String OH_INTROSPECTION_PRINT_END = "**** Oracle Home Introspection, configuration properties print end ****";
  /**
   * Each MAP_KEY value is both a key in clusterProperties and, written literally in
   * loadGridConfigProperties, the configuration property name it is copied to, so the two must
   * stay spelled alike.
   */
  private static final String MAP_KEY_IS_WINDOWS = "IS_WINDOWS";
  private static final String MAP_KEY_IS_LINUX = "IS_LINUX";
  private static final String MAP_KEY_LISTENER_PORT = "LISTENER_PORT";
  private static final String MAP_KEY_IS_GRID_SOFT = "IS_GRID_SOFT";
  private static final String MAP_KEY_IS_DB_SOFT = "IS_DB_SOFT";
  private static final String MAP_KEY_IS_SINGLE_INSTANCE = "IS_SINGLE_INSTANCE";
  private static final String MAP_KEY_IS_CRS = "IS_CRS";
  private static final String MAP_KEY_IS_SIHA = "IS_SIHA";
  private static final String MAP_KEY_IS_ASM = "IS_ASM";
  private static final String MAP_KEY_DISK_GROUP_NAMES = "DISK_GROUP_NAMES";
  private static final String MAP_KEY_REDUNDANCYS = "REDUNDANCYS";
  private static final String MAP_KEY_ASM_DISK_LISTS = "ASM_DISK_LISTS";
  private static final String MAP_KEY_ASM_DISK_STRING = "ASM_DISK_STRING";
  private static final String MAP_KEY_GRID_DBA_GROUP = "GRID_DBA_GROUP";
  private static final String MAP_KEY_GRID_OPER_GROUP = "GRID_OPER_GROUP";
  private static final String MAP_KEY_GRID_ASM_GROUP = "GRID_ASM_GROUP";
  private static final String MAP_KEY_OCR_LOC1 = "OCR_LOC1";
  private static final String MAP_KEY_OCR_LOC2 = "OCR_LOC2";
  private static final String MAP_KEY_OCR_LOC3 = "OCR_LOC3";
  private static final String MAP_KEY_FILE_SYSTEM_REDUNDANCY = "FILE_SYSTEM_REDUNDANCY";
  private static final String MAP_KEY_VOTING_DISK_LOC1 = "VOTING_DISK_LOC1";
  private static final String MAP_KEY_VOTING_DISK_LOC2 = "VOTING_DISK_LOC2";
  private static final String MAP_KEY_VOTING_DISK_LOC3 = "VOTING_DISK_LOC3";
  private static final String MAP_KEY_OCR_VDSK_DISK_GROUP = "OCR_VDSK_DISK_GROUP";
  private static final String MAP_KEY_PUBLIC_INTERFACE_NAME = "PUBLIC_INTERFACE_NAME";
  private static final String MAP_KEY_PRIVATE_INTERFACE_NAME = "PRIVATE_INTERFACE_NAME";
  private static final String MAP_KEY_SCAN_PORT = "SCAN_PORT";
  private static final String MAP_KEY_GNS_ENABLED = "GNS_ENABLED";
  private static final String MAP_KEY_OSDBA_GROUP = "OSDBA_GROUP";
  private static final String MAP_KEY_OSOPER_GROUP = "OSOPER_GROUP";
  private static final String MAP_KEY_DB_LISTENER_PORT = "DB_LISTENER_PORT";
  private static final String MAP_KEY_GRID_ORACLE_BASE = "GRID_ORACLE_BASE";
  private static final String MAP_KEY_DB_ORACLE_BASE = "DB_ORACLE_BASE";
  private static final String MAP_KEY_GRID_ORACLE_HOME = "GRID_ORACLE_HOME";
  private static final String MAP_KEY_DB_ORACLE_HOME = "DB_ORACLE_HOME";
  private static final String MAP_KEY_GI_VERSION = "GI_VERSION";
  private static final String MAP_KEY_DB_VERSION = "DB_VERSION";
  private static final String MAP_KEY_OSBACKUPDBA_GROUP = "OSBACKUPDBA_GROUP";
  private static final String MAP_KEY_OSDGDBA_GROUP = "OSDGDBA_GROUP";
  private static final String MAP_KEY_OSKMDBA_GROUP = "OSKMDBA_GROUP";

  /**
   * Set once in execute and reused for the file fetch, the credential lookup and the remote delete
   * command.
   */
  private ExecutionContext executionContext;
  /**
   * Assigned as a side effect of getTargetCredsRef; execute skips both the fetch and the delete
   * when it is null.
   */
  private Target target;
  /**
   * Filled from the introspection block of gridInfo.properties; keys and values are trimmed
   * strings.
   */
  private Map clusterProperties=new HashMap();
  /**
   * Starts as "false" and is replaced by the file's IS_WINDOWS value once loadGridConfigProperties
   * has written the configuration properties.
   */
  private String isWindows = "false";

    /**
     * Does nothing itself; all state comes from the field initialisers and from execute.
     */
    public AddProfileToSwlib()
    {
    }

  /**
   * Reads gridInfo.properties from the reference host, copies its introspection block into the
   * profile component's configuration properties, marks the profile Ready with its type and
   * template, then deletes the file on the host. Always returns null.
   */
  public Object execute()
    throws ProcedureException
  {
    // Entry and exit traces go to standard output, not to the job log.
    System.out.println("AddProfileToSwlib.execute : Method Entry");
	String fileName = null;
	// The path is joined with a forward slash, so a WORK_DIR_LOC of "/u01/work" gives
	// "/u01/work/gridInfo.properties"; the same string is used for the fetch and for the delete
	// script.
	fileName = getVariableValueAsString("WORK_DIR_LOC")+"/gridInfo.properties";
	
	// Kept in the field so getTargetCredsRef and the remote calls later in this method share the
	// same context.
	executionContext = getExecutionContext();
	// Besides returning the host credential, this call sets the target field, so it must run
	// before the null checks on target below.
	EMCredentialReference credsRef = getTargetCredsRef(executionContext);
	// Stays null unless getFile succeeds; parseJobOutput accepts null and closes a non-null stream
	// itself.
	InputStream inStream = null;
	try {
	    // With no refHost target, or a failed fetch, inStream stays null. Parsing then loads
	    // nothing and the single-instance check in addPropertiesToProfileComp reports the missing
	    // property file.
	    if (target != null && executionContext != null) {
	        // The fully qualified name is needed because the imported Target is the job
	        // configuration type, while getFile and executeRemoteCommand take the job model Target
	        // built here from the same name and type.
	        oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(target.getName(),target.getType());
	        inStream = executionContext.getFile( tgt,
	                                        fileName, credsRef);
	        }
	} catch (RemoteOperationException e) {
	    // Fetch failures are only printed, and the step goes on with a null stream until the empty
	    // IS_SINGLE_INSTANCE check fails it with a readable message.
	    e.printStackTrace();
	} catch (CommException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	}

	// Must run before addPropertiesToProfileComp, which copies and reads the clusterProperties
	// filled here.
	parseJobOutput(inStream);

	// Each checked failure from the profile update is rethrown as ProcedureException with its
	// message alone, which leaves execute early, so the delete block below does not run and the
	// file stays on the host.
	try {
		addPropertiesToProfileComp();
	} catch (ComponentException e) {
		e.printStackTrace();
		throw new ProcedureException(e.getLocalizedMessage());
	} catch (PropertyException e) {
		e.printStackTrace();
		throw new ProcedureException(e.getLocalizedMessage());
	} catch (EntitySearchException e) {
		e.printStackTrace();
		throw new ProcedureException(e.getLocalizedMessage());
	}

	//START: Delete the properties file
	try {
	    // The file is removed only after the profile update has finished without an exception.
	    if (target != null && executionContext != null) {
	        oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(target.getName(),target.getType());
	        // Passed unchanged to executeRemoteCommand as the program to run; the script itself
	        // arrives as the command input below.
	        String PERL_COMMAND = "%perlbin%/perl";
	        // single-quoted Perl literal so the path is never interpolated
	        String quotedFileName = fileName.replace("\\", "\\\\").replace("'", "\\'");
	        // For a WORK_DIR_LOC of C:\w the literal becomes 'C:\\w/gridInfo.properties', which
	        // Perl reads back as C:\w/gridInfo.properties; a quote in the path is escaped as \' in
	        // the same way.
	        StringBuffer input =new StringBuffer();
	        input.append("#!/usr/bin/perl\n");
	        // The path is built from WORK_DIR_LOC, so it must stay inside single quotes; in a
	        // double-quoted literal $ and @ in the path would be expanded.
	        input.append("my $file = '" + quotedFileName + "'; \n");
	        // The result of unlink is ignored and exit 0 follows, so a missing or undeletable file
	        // does not make the command fail.
	        input.append("unlink($file); \n");
	        input.append("exit 0; \n");
	        String script = input.toString();
	        String[] output = new String[1];
	        // The remote command runs the script under the agent's perl with no arguments; the
	        // one-slot array receives the command output, which is not read here.
	        executionContext.executeRemoteCommand(PERL_COMMAND, 
	                                              new String[0], 
	                                              tgt, 
	                                              credsRef, 
	                                              script, 
	                                              output);
	    }
	    }catch (RemoteOperationException e){
	        // Delete failures are only printed; the profile is already updated, so the step still
	        // ends normally.
	        e.printStackTrace();
	    } catch (CommException e) {
	    	e.printStackTrace();
	    }
	//END: Delete the properties file
    System.out.println("AddProfileToSwlib.execute : Method Exit");
    // No result object is produced; the step's effects are the component update and the file
    // removal.
    return null;
  }
  /**
   * Writes the configuration properties first, in their own updateComponent call, then the entity
   * properties in a second one, both on the same ComponentState.
   */
  private void addPropertiesToProfileComp() throws ComponentException, PropertyException, ProcedureException, EntitySearchException
  {

	//DB_TEMPLATE component
	  
	  ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(getConn(), getLoginUserName()));
      // Both managers come from the factory after the provisioning request context has been set
      // with the job's connection and login user.
      ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
      SearchManager sm = ComponentManagerFactory.getInstance().getSearchManager();
      
      // Ends up as the matched template component path, or null when no template is requested or
      // none matches, and in both cases that null is written to DB_TEMPLATE_LOC.
      String templateCompInternalPath = null;
      // A template is looked up only when both job variables are exactly "true"; otherwise
      // templateCompInternalPath stays null and DB_TEMPLATE_LOC is set to null below.
      if(getVariableValueAsString("DB_TEMPLATE_OPERATION").equals("true") && getVariableValueAsString("CREATE_DB_TEMPLATE").equals("true")) {
          // A one-element list, so the filter admits only components of the SUB_DbCreateTemplate
          // subtype.
          List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>();
          subtypesList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_DbCreateTemplate"));
          Filter subtypeFilter = sm.createSubTypeFilter(subtypesList);
          
          String templateCompDisplayName = getVariableValueAsString("TEMPLATE_NAME");
          // The full path to match, for example DB_TEMPLATE_COMPONENT_LOC "Templates/DB" and
          // TEMPLATE_NAME "T1" give "Templates/DB/T1".
          String templateCompDisplayPath = getVariableValueAsString("DB_TEMPLATE_COMPONENT_LOC")+"/"+templateCompDisplayName;
          SearchProperty displayNameSearch = sm.createSearchProperty(BasicPropertiesEnum.DISPLAY_NAME);
          Filter displayNameFilter = sm.createEqualsFilter(displayNameSearch, templateCompDisplayName);
          
          // Adding both filters to the AND filter means a result must satisfy the subtype and the
          // display-name test together.
          ANDFilter andFilter = sm.createANDFilter();            
          andFilter.addFilter(subtypeFilter);
          andFilter.addFilter(displayNameFilter);
          
          boolean getLatestRevision = true;
          
          // Search matches subtype and display name only, with latest revisions, so several
          // components in different folders may come back.
          ComponentSummary componentsFetched[] = sm.search(andFilter, getLatestRevision);
          
          // A null result is logged, but an empty array goes through the loop without a match and
          // logs nothing, leaving templateCompInternalPath null.
          if(componentsFetched != null) {
              for (int i =0; i < componentsFetched.length; i++)
              {
                  URN urn = componentsFetched[i].getUrn();
                  
                  // Only the one whose full path equals DB_TEMPLATE_COMPONENT_LOC + "/" +
                  // TEMPLATE_NAME is taken; the first such match wins.
                  if(templateCompDisplayPath.equals(compMgr.getComponentPath(urn))) {
                      // The stored path is the same string that just matched
                      // templateCompDisplayPath, read from the manager a second time.
                      templateCompInternalPath = compMgr.getComponentPath(urn);
                      
                      writeDebugMsgToJobLog("\nDatabase Template Component Path : "+templateCompInternalPath);
                      break;
                  }
              }
          }
          else
              writeDebugMsgToJobLog("\nNo Database Template Component has been fetched");
      }
	  
      

	// Read as an internal path and turned into a URN, unlike the template, which is found by
	// search.
	String profilepath = getVariableValueAsString("PROFILE_COMP_LOC");
	URN compURN = compMgr.getURNForInternalPath(profilepath);
	
	writeDebugMsgToJobLog("\nProfile Component Path : "+profilepath);
    Component cmpt = compMgr.getComponent(compURN);
    // All changes in this method and in loadGridConfigProperties go through this one
    // ComponentState and are saved by updateComponent.
    ComponentState cs = new ComponentState(cmpt);
	// Checked before anything is written, so a missing or unparsed file fails the step without
	// changing the component.
	if(DbProvCommonUtil.isNullOrEmpty((String) clusterProperties.get(MAP_KEY_IS_SINGLE_INSTANCE))) {
	    writeToErrLogAndThrowException("Property file is not present at the specified work directory location.");
	}
	// Loads the parsed host properties into the component before the entity properties are read
	// and changed.
	loadGridConfigProperties(compMgr,cs);
   try {
        // Read after loadGridConfigProperties has already saved the configuration properties
        // through the same state.
        EntityPropertyDictionary getEpd = cs.getEntityPropertyDictionary();

      // Logs the nine entity values as they stand before PROFILE_STATUS, DB_TEMPLATE_LOC and
      // PROFILE_TYPE are changed.
      writeDebugMsgToJobLog("\nProfile Entity Properties before updation of component: "+
		  "\nGRID_GOLD_IMAGE_LOC: "+getEpd.getType("GRID_GOLD_IMAGE_LOC").getInitialValue()+
		  " \nDB_GOLD_IMAGE_LOC: "+getEpd.getType("DB_GOLD_IMAGE_LOC").getInitialValue()+
		  " \nDB_TEMPLATE_LOC: "+getEpd.getType("DB_TEMPLATE_LOC").getInitialValue()+
		  " \nPROFILE_STATUS: "+getEpd.getType("PROFILE_STATUS").getInitialValue()+
		  " \nPROFILE_TYPE: "+getEpd.getType("PROFILE_TYPE").getInitialValue()+
		  " \nPLATFORM_ID: "+getEpd.getType("PLATFORM_ID").getInitialValue()+
		  " \nPRODUCT_VERSION: "+getEpd.getType("PRODUCT_VERSION").getInitialValue()+
		  " \nVENDOR: "+getEpd.getType("VENDOR").getInitialValue()+
		  " \nPRODUCT: "+getEpd.getType("PRODUCT").getInitialValue()+
		  " \n"
	  );

	    // setInitialValue returns a new property type, which is put back under the same name so
	    // the dictionary holds the changed value.
	    EntityPropertyType compEpt = getEpd.getType("PROFILE_STATUS");
        EntityPropertyType compState = getEpd.setInitialValue(compEpt, "Ready");
        getEpd.putType("PROFILE_STATUS", compState);
	    
        EntityPropertyType dbTemplateEpt = getEpd.getType("DB_TEMPLATE_LOC");
        // Overwrites any earlier template location, with null when no template was matched.
        EntityPropertyType dbTemplateInternalName = getEpd.setInitialValue(dbTemplateEpt, templateCompInternalPath);
        getEpd.putType("DB_TEMPLATE_LOC", dbTemplateInternalName);
        
        // Read again from the map, which was already checked as non-empty above the configuration
        // update.
        String isSingleInstance=(String) clusterProperties.get(MAP_KEY_IS_SINGLE_INSTANCE);
        
        
       
		// The chosen type is set below on this property type, one of two fixed strings.
		EntityPropertyType profileTypeEpt = getEpd.getType("PROFILE_TYPE");
		EntityPropertyType profileType = null;
         // An empty IS_SINGLE_INSTANCE is taken as a sign the properties file was not read.
         if(DbProvCommonUtil.isNullOrEmpty(isSingleInstance)) {
             writeToErrLogAndThrowException("Property file is not present at the specified work directory location.");
         }
		 // Any value other than exactly "true" gives the GRID-RAC profile type.
		 if(isSingleInstance.equals("true")){
			  // The comparison is case-sensitive, so "true" gives SIHA-SIDB while "TRUE" or
			  // "false" gives GRID-RAC.
			  profileType = getEpd.setInitialValue(profileTypeEpt, "SIHA-SIDB Provisioning Profile");
		 }else{
			  profileType = getEpd.setInitialValue(profileTypeEpt, "GRID-RAC Provisioning Profile");
		 }
		
		getEpd.putType("PROFILE_TYPE", profileType);
        
        // The dictionary is written back before updateComponent so the three initial-value changes
        // above are saved in the same update.
        cs.setEntityPropertyDictionary(getEpd);
        // Second save through the same state, after the configuration properties were saved in
        // loadGridConfigProperties.
        compMgr.updateComponent(cs, false);
        
        // Read back from the state after the second save, only to log the values the component now
        // holds.
        PropertyGetter propg = cs.getConfigurationProperties();
        writeDebugMsgToJobLog("\nProfile Config Properties after updation of profile component: "+
            "\nLISTENER_PORT: "+propg.getAsString("LISTENER_PORT")+
            " \nIS_WINDOWS: "+propg.getAsString("IS_WINDOWS")+
            " \nIS_LINUX: "+propg.getAsString("IS_LINUX")+
            " \nIS_GRID_SOFT: "+propg.getAsString("IS_GRID_SOFT")+
            " \nIS_DB_SOFT: "+propg.getAsString("IS_DB_SOFT")+
            " \nIS_CRS: "+propg.getAsString("IS_CRS")+
            " \nIS_SIHA: "+propg.getAsString("IS_SIHA")+
            " \nIS_ASM: "+propg.getAsString("IS_ASM")+
            " \nDISK_GROUP_NAMES: "+propg.getAsString("DISK_GROUP_NAMES")+
            " \nREDUNDANCYS: "+propg.getAsString("REDUNDANCYS")+
            " \nASM_DISK_LISTS: "+propg.getAsString("ASM_DISK_LISTS")+
            " \nASM_DISK_STRING: "+propg.getAsString("ASM_DISK_STRING")+
            " \nGRID_DBA_GROUP: "+propg.getAsString("GRID_DBA_GROUP")+
            " \nGRID_OPER_GROUP: "+propg.getAsString("GRID_OPER_GROUP")+
            " \nGRID_ASM_GROUP: "+propg.getAsString("GRID_ASM_GROUP")+
            " \nOCR_LOC1: "+propg.getAsString("OCR_LOC1")+
            " \nOCR_LOC2: "+propg.getAsString("OCR_LOC2")+
            " \nOCR_LOC3: "+propg.getAsString("OCR_LOC3")+
            " \nFILE_SYSTEM_REDUNDANCY: "+propg.getAsString("FILE_SYSTEM_REDUNDANCY")+
            " \nVOTING_DISK_LOC1: "+propg.getAsString("VOTING_DISK_LOC1")+
            " \nVOTING_DISK_LOC2: "+propg.getAsString("VOTING_DISK_LOC2")+
            " \nVOTING_DISK_LOC3: "+propg.getAsString("VOTING_DISK_LOC3")+
            " \nOCR_VDSK_DISK_GROUP: "+propg.getAsString("OCR_VDSK_DISK_GROUP")+
            " \nPUBLIC_INTERFACE_NAME: "+propg.getAsString("PUBLIC_INTERFACE_NAME")+
            " \nPRIVATE_INTERFACE_NAME: "+propg.getAsString("PRIVATE_INTERFACE_NAME")+
            " \nSCAN_PORT: "+propg.getAsString("SCAN_PORT")+
            " \nGNS_ENABLED: "+propg.getAsString("GNS_ENABLED")+
            " \nOSDBA_GROUP: "+propg.getAsString("OSDBA_GROUP")+
            " \nOSOPER_GROUP: "+propg.getAsString("OSOPER_GROUP")+
            " \nDB_LISTENER_PORT: "+propg.getAsString("DB_LISTENER_PORT")+
            " \nGRID_ORACLE_BASE: "+propg.getAsString("GRID_ORACLE_BASE")+
            " \nDB_ORACLE_BASE: "+propg.getAsString("DB_ORACLE_BASE")+
            " \nGRID_ORACLE_HOME: "+propg.getAsString("GRID_ORACLE_HOME")+
            " \nDB_ORACLE_HOME: "+propg.getAsString("DB_ORACLE_HOME")+
            " \nGI_VERSION: "+propg.getAsString("GI_VERSION")+
            " \nDB_VERSION: "+propg.getAsString("DB_VERSION")+
            " \nOSBACKUPDBA_GROUP: "+propg.getAsString("OSBACKUPDBA_GROUP")+
            " \nOSDGDBA_GROUP: "+propg.getAsString("OSDGDBA_GROUP")+
            " \nOSKMDBA_GROUP: "+propg.getAsString("OSKMDBA_GROUP")+
            " \n"
          );
        
        // Logs the same nine entity values as before, now showing the new status, template
        // location and profile type.
        writeDebugMsgToJobLog("\nProfile Entity Properties after updation of component: "+
            "\nGRID_GOLD_IMAGE_LOC: "+getEpd.getType("GRID_GOLD_IMAGE_LOC").getInitialValue()+
            " \nDB_GOLD_IMAGE_LOC: "+getEpd.getType("DB_GOLD_IMAGE_LOC").getInitialValue()+
            " \nDB_TEMPLATE_LOC: "+getEpd.getType("DB_TEMPLATE_LOC").getInitialValue()+
            " \nPROFILE_STATUS: "+getEpd.getType("PROFILE_STATUS").getInitialValue()+
            " \nPROFILE_TYPE: "+getEpd.getType("PROFILE_TYPE").getInitialValue()+
            " \nPLATFORM_ID: "+getEpd.getType("PLATFORM_ID").getInitialValue()+
            " \nPRODUCT_VERSION: "+getEpd.getType("PRODUCT_VERSION").getInitialValue()+
            " \nVENDOR: "+getEpd.getType("VENDOR").getInitialValue()+
            " \nPRODUCT: "+getEpd.getType("PRODUCT").getInitialValue()+
          " \n"
        );

    } catch (PropertyException e) {
        // Printed here and rethrown unchanged; execute turns it into a ProcedureException.
        e.printStackTrace();
        throw e;
    }
  }
  
  /**
   * Fails with ProcedureException unless the component at the given internal path is READY; a
   * ComponentException is logged to the job log and rethrown as ProcedureException.
   */
  private void checkComponentState(String path) throws ProcedureException {
      // Sets up its own context and manager, the same way addPropertiesToProfileComp does, and
      // takes an internal path rather than a URN.
      ComponentManager compMgr = null;
      try {
          // The request context is set again with the job's connection and login user before the
          // manager is used.
          ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(getConn(), getLoginUserName()));
          compMgr = ComponentManagerFactory.getInstance().getComponentManager();
          URN compURN = compMgr.getURNForInternalPath(path);
          writeDebugMsgToJobLog("\nComponent Path : "+path);
          Component component = compMgr.getComponent(compURN);
          StateType stateType = component.getStateType();

          // Any state other than READY, including a null state, fails the check, because
          // READY.equals(null) is false.
          if (! StateType.READY.equals(stateType)) 
              throw new ProcedureException("Gold Image Component is not in ready state");
          writeDebugMsgToJobLog("\nComponent "+path+" in ready state");
      } catch (ComponentException e) {
          // The component error is written to the job error log first, so the message shows there
          // as well as in the thrown exception.
          writeErrMsgToJobLog("\n"+e.getLocalizedMessage());
          throw new ProcedureException(e.getLocalizedMessage());
      }
      
  }
  
  /**
   * Every listed key is overwritten from clusterProperties; a key missing from the file is passed
   * as null. Nothing is written when the state or its configuration properties are null.
   */
  private void loadGridConfigProperties(ComponentManager compMgr, ComponentState cs) throws ComponentException, PropertyException {
	  // The same object serves for reading the old values in the log and for setting the new ones.
	  PropertySetter props = null;

	  // With a null state or null configuration properties nothing is logged, written or saved,
	  // and isWindows keeps its previous value.
	  if (cs != null) {
		  props = cs.getConfigurationProperties();
		  if (null != props) {
			  // Logs the values held before the file's values overwrite them.
			  writeDebugMsgToJobLog("\nProfile Config Properties before updation of component: "+
			            "\nLISTENER_PORT: "+props.getAsString("LISTENER_PORT")+
			            " \nIS_WINDOWS: "+props.getAsString("IS_WINDOWS")+
			            " \nIS_LINUX: "+props.getAsString("IS_LINUX")+
			            " \nIS_GRID_SOFT: "+props.getAsString("IS_GRID_SOFT")+
			            " \nIS_DB_SOFT: "+props.getAsString("IS_DB_SOFT")+
			            " \nIS_CRS: "+props.getAsString("IS_CRS")+
			            " \nIS_SIHA: "+props.getAsString("IS_SIHA")+
			            " \nIS_ASM: "+props.getAsString("IS_ASM")+
			            " \nDISK_GROUP_NAMES: "+props.getAsString("DISK_GROUP_NAMES")+
			            " \nREDUNDANCYS: "+props.getAsString("REDUNDANCYS")+
			            " \nASM_DISK_LISTS: "+props.getAsString("ASM_DISK_LISTS")+
			            " \nASM_DISK_STRING: "+props.getAsString("ASM_DISK_STRING")+
			            " \nGRID_DBA_GROUP: "+props.getAsString("GRID_DBA_GROUP")+
			            " \nGRID_OPER_GROUP: "+props.getAsString("GRID_OPER_GROUP")+
			            " \nGRID_ASM_GROUP: "+props.getAsString("GRID_ASM_GROUP")+
			            " \nOCR_LOC1: "+props.getAsString("OCR_LOC1")+
			            " \nOCR_LOC2: "+props.getAsString("OCR_LOC2")+
			            " \nOCR_LOC3: "+props.getAsString("OCR_LOC3")+
			            " \nFILE_SYSTEM_REDUNDANCY: "+props.getAsString("FILE_SYSTEM_REDUNDANCY")+
			            " \nVOTING_DISK_LOC1: "+props.getAsString("VOTING_DISK_LOC1")+
			            " \nVOTING_DISK_LOC2: "+props.getAsString("VOTING_DISK_LOC2")+
			            " \nVOTING_DISK_LOC3: "+props.getAsString("VOTING_DISK_LOC3")+
			            " \nOCR_VDSK_DISK_GROUP: "+props.getAsString("OCR_VDSK_DISK_GROUP")+
			            " \nPUBLIC_INTERFACE_NAME: "+props.getAsString("PUBLIC_INTERFACE_NAME")+
			            " \nPRIVATE_INTERFACE_NAME: "+props.getAsString("PRIVATE_INTERFACE_NAME")+
			            " \nSCAN_PORT: "+props.getAsString("SCAN_PORT")+
			            " \nGNS_ENABLED: "+props.getAsString("GNS_ENABLED")+
			            " \nOSDBA_GROUP: "+props.getAsString("OSDBA_GROUP")+
			            " \nOSOPER_GROUP: "+props.getAsString("OSOPER_GROUP")+
			            " \nDB_LISTENER_PORT: "+props.getAsString("DB_LISTENER_PORT")+
			            " \nGRID_ORACLE_BASE: "+props.getAsString("GRID_ORACLE_BASE")+
			            " \nDB_ORACLE_BASE: "+props.getAsString("DB_ORACLE_BASE")+
			            " \nGRID_ORACLE_HOME: "+props.getAsString("GRID_ORACLE_HOME")+
			            " \nDB_ORACLE_HOME: "+props.getAsString("DB_ORACLE_HOME")+
			            " \nGI_VERSION: "+props.getAsString("GI_VERSION")+
			            " \nDB_VERSION: "+props.getAsString("DB_VERSION")+
			            " \nOSBACKUPDBA_GROUP: "+props.getAsString("OSBACKUPDBA_GROUP")+
			            " \nOSDGDBA_GROUP: "+props.getAsString("OSDGDBA_GROUP")+
			            " \nOSKMDBA_GROUP: "+props.getAsString("OSKMDBA_GROUP")+
			            " \n"
			          );
			  // A file line "LISTENER_PORT = 1521" inside the markers becomes map value "1521" and
			  // is set here; the same holds for each key below.
			  props.setFromString("LISTENER_PORT",(String) clusterProperties.get(MAP_KEY_LISTENER_PORT));
			  props.setFromString("IS_WINDOWS",(String) clusterProperties.get(MAP_KEY_IS_WINDOWS));
			  props.setFromString("IS_LINUX",(String) clusterProperties.get(MAP_KEY_IS_LINUX));
			  props.setFromString("IS_GRID_SOFT",(String) clusterProperties.get(MAP_KEY_IS_GRID_SOFT));
			  props.setFromString("IS_DB_SOFT",(String) clusterProperties.get(MAP_KEY_IS_DB_SOFT));
			  props.setFromString("IS_CRS",(String) clusterProperties.get(MAP_KEY_IS_CRS));
			  props.setFromString("IS_SIHA",(String) clusterProperties.get(MAP_KEY_IS_SIHA));
			  props.setFromString("IS_ASM",(String) clusterProperties.get(MAP_KEY_IS_ASM));
			  props.setFromString("DISK_GROUP_NAMES",(String) clusterProperties.get(MAP_KEY_DISK_GROUP_NAMES));
			  props.setFromString("REDUNDANCYS",(String) clusterProperties.get(MAP_KEY_REDUNDANCYS));
			  props.setFromString("ASM_DISK_LISTS",(String) clusterProperties.get(MAP_KEY_ASM_DISK_LISTS));
			  props.setFromString("ASM_DISK_STRING",(String) clusterProperties.get(MAP_KEY_ASM_DISK_STRING));
			  props.setFromString("GRID_DBA_GROUP",(String) clusterProperties.get(MAP_KEY_GRID_DBA_GROUP));
			  props.setFromString("GRID_OPER_GROUP",(String) clusterProperties.get(MAP_KEY_GRID_OPER_GROUP));
			  props.setFromString("GRID_ASM_GROUP",(String) clusterProperties.get(MAP_KEY_GRID_ASM_GROUP));
			  props.setFromString("OCR_LOC1",(String) clusterProperties.get(MAP_KEY_OCR_LOC1));
			  props.setFromString("OCR_LOC2",(String) clusterProperties.get(MAP_KEY_OCR_LOC2));
			  props.setFromString("OCR_LOC3",(String) clusterProperties.get(MAP_KEY_OCR_LOC3));
			  props.setFromString("FILE_SYSTEM_REDUNDANCY",(String) clusterProperties.get(MAP_KEY_FILE_SYSTEM_REDUNDANCY));
			  props.setFromString("VOTING_DISK_LOC1",(String) clusterProperties.get(MAP_KEY_VOTING_DISK_LOC1));
			  props.setFromString("VOTING_DISK_LOC2",(String) clusterProperties.get(MAP_KEY_VOTING_DISK_LOC2));
			  props.setFromString("VOTING_DISK_LOC3",(String) clusterProperties.get(MAP_KEY_VOTING_DISK_LOC3));
			  props.setFromString("OCR_VDSK_DISK_GROUP",(String) clusterProperties.get(MAP_KEY_OCR_VDSK_DISK_GROUP));
			  props.setFromString("PUBLIC_INTERFACE_NAME",(String) clusterProperties.get(MAP_KEY_PUBLIC_INTERFACE_NAME));
			  props.setFromString("PRIVATE_INTERFACE_NAME",(String) clusterProperties.get(MAP_KEY_PRIVATE_INTERFACE_NAME));
			  props.setFromString("SCAN_PORT",(String) clusterProperties.get(MAP_KEY_SCAN_PORT));
			  props.setFromString("GNS_ENABLED",(String) clusterProperties.get(MAP_KEY_GNS_ENABLED));
			  props.setFromString("OSDBA_GROUP",(String) clusterProperties.get(MAP_KEY_OSDBA_GROUP));
			  props.setFromString("OSOPER_GROUP",(String) clusterProperties.get(MAP_KEY_OSOPER_GROUP));
			  props.setFromString("DB_LISTENER_PORT",(String) clusterProperties.get(MAP_KEY_DB_LISTENER_PORT));
			  props.setFromString("GRID_ORACLE_BASE",(String) clusterProperties.get(MAP_KEY_GRID_ORACLE_BASE));
			  props.setFromString("DB_ORACLE_BASE",(String) clusterProperties.get(MAP_KEY_DB_ORACLE_BASE));
			  props.setFromString("GRID_ORACLE_HOME",(String) clusterProperties.get(MAP_KEY_GRID_ORACLE_HOME));
			  props.setFromString("DB_ORACLE_HOME",(String) clusterProperties.get(MAP_KEY_DB_ORACLE_HOME));
			  props.setFromString("GI_VERSION",(String) clusterProperties.get(MAP_KEY_GI_VERSION));
			  props.setFromString("DB_VERSION",(String) clusterProperties.get(MAP_KEY_DB_VERSION));
			  props.setFromString("OSBACKUPDBA_GROUP",(String) clusterProperties.get(MAP_KEY_OSBACKUPDBA_GROUP));
			  props.setFromString("OSDGDBA_GROUP",(String) clusterProperties.get(MAP_KEY_OSDGDBA_GROUP));
			  props.setFromString("OSKMDBA_GROUP",(String) clusterProperties.get(MAP_KEY_OSKMDBA_GROUP));
							  
			  // The changed properties are put back on the state before saving, so the update
			  // below carries them.
			  cs.setConfigurationProperties(props);
			  // First save of the profile, before addPropertiesToProfileComp changes and saves the
			  // entity properties.
			  compMgr.updateComponent(cs, false);
			  // Records the host's IS_WINDOWS value; null if the file did not contain it.
			  isWindows = (String) clusterProperties.get(MAP_KEY_IS_WINDOWS);
	      }
	  }
  }
  /**
   * Only lines between the start and end markers are loaded. The start-marker line is passed on
   * too, but it has no '=' so it adds no entry; the end-marker line clears the flag before the
   * load check and is skipped. Lines are trimmed first, so leading spaces do not affect the marker
   * search or keys. A null stream is a no-op.
   */
  private void parseJobOutput(InputStream inStream) {
	    try {
	      // isPrintOP below is the in-block flag; it is false until the start marker is seen.
	      BufferedReader jobOutput = null;
	      boolean isPrintOP = false;
	      if (inStream != null) {
		    // The file is read as UTF-8 regardless of the host's locale.
		    jobOutput = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
		    // Read line by line until readLine returns null at end of stream.
		    String line = jobOutput.readLine();
		    while(line != null) {
	      	  // Every line is echoed to standard output untrimmed, including lines outside the
	      	  // markers.
	      	  System.out.println("Line obtained from Job op is : "+line);

		      line = line.trim();
	    		// The start test comes first, so a line holding both markers turns loading on and
	    		// is passed to loadClusterProperties.
	    		if (line.toString().indexOf(OH_INTROSPECTION_PRINT_START) != -1) {
	    			isPrintOP = true;
	    		} else if(line.toString().indexOf(OH_INTROSPECTION_PRINT_END) != -1) {
	    			isPrintOP = false;
	    		}
	    		// With lines "A=1", start marker, "B=2", end marker, "C=3", only B -> 2 is stored.
	    		if (isPrintOP) {
	    			loadClusterProperties(line.toString());
	    		}
		      line = jobOutput.readLine();
		    }
	      }
	    } catch (IOException e) {
	      // A read error ends the loop but keeps the entries stored so far, so later checks see a
	      // partial map.
	      e.printStackTrace();
	    } finally {
	      // Closes the underlying stream that the reader wraps, whether or not reading succeeded.
	      if (inStream != null) {
	        try {
	          inStream.close();
	        } catch (IOException e) {
	          e.printStackTrace();
	        }
	      }
	    }
  }  
  /**
   * Splits at the first '=', so a value may itself contain '='. Both sides are trimmed: "     KEY
   * =    VALUE     " gives KEY -> VALUE, and "A=b=c" gives A -> "b=c". A repeated key keeps the
   * last value. A line with no '=' is ignored; "=x" stores the empty key.
   */
  private void loadClusterProperties(String line) {
    String key = null;
    String value = null;
    // A null line or one without '=' leaves key and value null, so nothing is stored.
    if(line != null && line.indexOf("=") != -1){
    	LOGGER.fine("The property line is : " + line);
    	// indexOf finds the first '=', which is why the value keeps any later '=' characters.
    	key = line.substring(0,line.indexOf("="));
    	value = line.substring(line.indexOf("=") + 1,line.length());
    	LOGGER.fine("The Key is = : "+key.trim());
    	LOGGER.fine("The Value is = : "+value.trim());
    }
    if(key != null && value != null){
        // Trimming happens only at storage, so the fine-level log shows trimmed text while the
        // stored key and value match it.
        clusterProperties.put(key.trim(), value.trim());	
    }
  }  
  /**
   * Runs the line parser on a padded sample; the result is visible only in the fine-level log.
   */
  public static void main(String[] args) {
	  // A bare instance is enough because loadClusterProperties only touches the field-initialised
	  // map.
	  AddProfileToSwlib obj = new AddProfileToSwlib();
	  obj.loadClusterProperties("     KEY   =    VALUE     ");
	  }
  
  /**
   * Uses only the first target in the "refHost" list and its "host_creds" entry. Returns null when
   * the list, its targets or the credential map is empty, and then target keeps whatever the first
   * element was, possibly null.
   */
  private EMCredentialReference getTargetCredsRef(ExecutionContext ctx) {
	        // ctx is used at once, so it must be non-null even though execute checks
	        // executionContext only afterwards.
	        ExecutionData execData = ctx.getExecutionData();
	        EMCredentialReference targetCredsRef = null;

	        // The list is looked up by the job variable name "refHost"; when it is absent, target
	        // stays untouched and null is returned.
	        TargetList apTgtList = execData.getTargetList("refHost");
	        if (apTgtList != null) {
	            List<Target> targetList = new ArrayList();
	            // The list from getValues replaces the one just created; null or empty leaves ite
	            // null and skips the rest.
	            targetList = apTgtList.getValues();
	            Iterator ite = null;
	            if (targetList != null && !targetList.isEmpty()) {
	                ite = targetList.iterator();
	            }
	            if (ite != null && ite.hasNext()) {
	                // Only the first element is taken; any further refHost targets are ignored by
	                // this step.
	                target = (Target)ite.next();
	                Map<String, EMCredentialReference> credsMap = 
	                    new HashMap<String, EMCredentialReference>();
	                if (target != null) {
	                    // When target is null the empty map created above is kept, so no
	                    // credential is looked up.
	                    credsMap = target.getCredentials();
	                }
	                if (credsMap != null && !credsMap.isEmpty()) {
	                    // A map without "host_creds" yields null, and that null is what getFile
	                    // and executeRemoteCommand then receive.
	                    targetCredsRef = credsMap.get("host_creds");
	                }
	            }
	        }
	        return targetCredsRef;
	    }
}
