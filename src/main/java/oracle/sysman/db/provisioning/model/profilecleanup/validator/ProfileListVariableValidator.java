/*
 * Checks a list variable of software library paths before a profile-delete submission is accepted.
 * For each path it checks that the component is a database profile, then checks that it can be
 * deleted. The delete check depends on whether profile versions were supplied, or on whether the
 * profile is thin-provisioned and has a purge policy value. Failures are collected into two
 * messages and raised together as one localized ValidationException after the loop. Any exception
 * during the checks is wrapped instead. The provisioning context set at the start is cleared in
 * finally either way.
 */
package oracle.sysman.db.provisioning.model.profilecleanup.validator;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.profilecleanup.ProfileCleanupProcedureVariables;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.job.procedure.metadata.VariableValidator;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

public class ProfileListVariableValidator implements VariableValidator
{
	private static final Logger s_logger = Logger
			.getLogger(ProfileListVariableValidator.class);

	public ProfileListVariableValidator()
	{
	}

	/**
	 * The variable's value must be a list of scalars; any other type fails the cast and surfaces
	 * as a wrapped ValidationException.
	 */
	@SuppressWarnings("unchecked")
	public void validate(Variable variable, ProcedureManager procMgr,
			ConfigData data) throws ValidationException
	{

		// Both flags start true, so an empty profile list passes without any message.
		boolean validProfiles = true;
		boolean deletableProfiles = true;
		String msg = null;
		String purgeVal = null;
		// A header is only used once its flag turns false; each failing path adds one tab-dash
		// line beneath it.
		StringBuffer invalidProfiles = new StringBuffer("The following software library paths do not correspond to valid database profiles: \n");
		StringBuffer undeletableProfiles = new StringBuffer("The following database profiles can't be deleted: \n");

		try {

			// The component manager lookups below rely on this context, which is why finally
			// clears it on every exit.
			DbProfileSwlibUtil.setProvisioningContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getEMUser());
			ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
			ListValue<ScalarValue> profileList = (ListValue<ScalarValue>)variable.getValue();
			List<ScalarValue> profiles = profileList.getValues();

			for (ScalarValue val : profiles)
			{
				String profile = val.getActualValue();
				s_logger.info("Going to validate:"+profile);
				if(!DbProfileSwlibUtil.isCompOfGivenSubType(compMgr, profile, "SUB_DbProfile"))
				{
					invalidProfiles.append("\t- ").append(profile).append("\n");
					validProfiles = false;
				}
				
			    // Stays null when PROFILE_PURGE_POLICY_VALUE is absent, which steers the profile
			    // to the plain delete check.
			    Variable v =  data.getVar("PROFILE_PURGE_POLICY_VALUE");
			    if(null != v)
			    {
				    purgeVal =  ((ScalarValue)v.getValue()).getActualValue();
			    }
            
                URN urn = compMgr.getURNForInternalPath(profile);
                Component comp =  compMgr.getComponent(urn);
			    EntityPropertyDictionary epd = comp.getEntityPropertyDictionary();
			    // The profile's DATA_CONTENT_MODE initial value decides whether the purge-aware
			    // check applies.
			    String profType = (String)epd.getType(ProfileCleanupProcedureVariables.DATA_CONTENT_MODE).getInitialValue();
			    List<String> profileVersionsList = getProfileVersionVariableValue(data);

            // Supplied versions take priority: with versions present, thin provisioning and purge
            // value are not consulted, and a failed version check is listed with the invalid
            // paths.
            if(null != profileVersionsList && !profileVersionsList.isEmpty()) {
					  if(! DbProfileSwlibUtil.canProfileVersionBeDeleted(compMgr, profile, profileVersionsList)){
					    invalidProfiles.append("\t- ").append(profile).append("\n");
					    validProfiles = false;
           }
        }
			   
			   else if("THIN_PROVISIONING".equalsIgnoreCase(profType) && !DbProvCommonUtil.isNullOrEmpty(purgeVal)){

					   // Only reached for a THIN_PROVISIONING profile with a non-empty purge
					   // value, for example one read from PROFILE_PURGE_POLICY_VALUE.
					   if(! DbProfileSwlibUtil.canProfileBeDeleted(compMgr, profile, purgeVal)){
						  undeletableProfiles.append("\t- ").append(profile).append("\n");
						  deletableProfiles = false;
					   }
				  }
				  else {
					   // Default check for a profile with no versions given that is not
					   // thin-provisioned with a purge value.
					   if(! DbProfileSwlibUtil.canProfileBeDeleted(compMgr, profile)){
						  undeletableProfiles.append("\t- ").append(profile).append("\n");
						  deletableProfiles = false;
						}
				  }
			}
		}
		catch (Exception e) {
			// Every failure inside the loop, including one for a single path, stops validation of
			// all remaining paths.
			msg = e.getMessage();
			s_logger.severe(msg, e);
			throw new ValidationException(msg, e);

		}finally{

			ProvisioningRequest.clearContext();
		}

		// When both checks failed, the undeletable list is appended after the invalid list in one
		// message.
		if( !validProfiles && !deletableProfiles){

			msg = invalidProfiles.append(undeletableProfiles).toString();

		}else if( !validProfiles){

			msg = invalidProfiles.toString();

		}else if ( !deletableProfiles){

			msg = undeletableProfiles.toString();
		}
		// msg stays null when every path passed, so no exception is thrown.
		if( !DbProvCommonUtil.isNullOrEmpty(msg))
		{
			s_logger.severe(msg);
			throw new ValidationException(procMgr
					.createNLSedString("DELETE_PROFILE_SUBMISSION_ERR", msg,
							data.getProcedure()));
		}

	}

	/**
	 * Returns an empty list, never null, when PROFILE_VERSION_NAME is missing, has no value, is
	 * not a list, or is empty; otherwise it returns the actual values in their list order.
	 */
	@SuppressWarnings("unchecked")
	private List<String> getProfileVersionVariableValue(ConfigData data) {
		List<String> stringValueList = new ArrayList<String>();
        Variable v =  data.getVar("PROFILE_VERSION_NAME");
        ListValue<ScalarValue> lstValue;
        List<ScalarValue> scalarValueList;
        if(null != v && null != v.getValue()) {
            if (v.getValue() instanceof ListValue)
            {
                lstValue = (ListValue<ScalarValue>) v.getValue();
                scalarValueList = lstValue.getValues();
                if(scalarValueList != null && scalarValueList.size()>0){
                    stringValueList = new ArrayList<String>(scalarValueList.size());
                    for(ScalarValue scalarValue : scalarValueList) {
                       stringValueList.add(scalarValue.getActualValue());
                    }
                }
            }
        }
        return stringValueList;
	}
}
