package oracle.sysman.db.conf.targetopscore;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Validator Implementation to validate input values based on the id attributes
 * of the target type. 
 *
 */
class TargetOpsIdAttrsBasedValidatorImpl implements Validator
{
	/**
	 * Reference to Logger class
	 */
	private Logger m_log = Logger.getLogger(TargetOpsIdAttrsBasedValidatorImpl.class);
	
	/**
	 * Reference to TargetOpsParmameters class
	 */
	private TargetOpsParameters m_params;
	
	/**
	 * Constructor 
	 * @param params TargetOpsParameters
	 */
	TargetOpsIdAttrsBasedValidatorImpl(TargetOpsParameters params)
	{
		m_params = params;
	}
	
	/**
	 * A null return means validation passed; otherwise the error describes why the add is refused.
	 */
	public ValidationError validateAdd() throws SQLException
	{
		// If the ID attrs of the target match an existing target then bail
		// out with a target exists error code.
		ValidationError error = validatePropsBasedOnIdAttrs();
		
		if (error != null)
		{
			return error;
		}
		
		return null;
	}
	
	/**
	 * An emdSDK level ManageableEntity is created from the name, type and
	 * properties of the target. The ManageableEntity is then used to call the API
	 * determineExistingEntitesBasedOnIdAttrs which compares
	 * the id attributes of the current target with existing targets.
	 * @return ValidationEror object
	 * @throws SQLException
	 */
	private ValidationError validatePropsBasedOnIdAttrs() throws SQLException
    {

		String name = m_params.getName();        
        String type = m_params.getType();
        List<NVPair> propsList = m_params.getProps() != null ? m_params.getProps() : new ArrayList<NVPair>();      
        
		try
		{				
			List<ManageableEntity> entities = new ArrayList<ManageableEntity>();
			ManageableEntity me = new ManageableEntity(type, name);
			TargetProperty[] targetProps = getTargetProperties(propsList);
			me.setProperties(targetProps);
			
			entities.add(me);
			// Matches on identifying attributes rather than name alone, so a target with a new
			// name but the same id properties is still reported as existing.
			List<ManageableEntity> matchedEntities = DBConfigUtil.determineExistingEntitesBasedOnIdAttrs(entities);
			
			// if we already have a match then bail out with an error code
			if(matchedEntities != null && matchedEntities.size() > 0)
			{
				ValidationError error = new ValidationError();
				// Error -19 carries the single parameter "name:type".
				error.setErrorCode(-19);
		
				List<String> errorParams = new ArrayList<String>();
				String targetStr = name + ":" + type;
				errorParams.add(targetStr);
				error.setErrorParams(errorParams);
				
				if(m_log.isFineEnabled())
				{
					m_log.fine("Error found in validatePropsBasedOnIdAttrs");
					m_log.fine("Target exists - " + targetStr);
				}
				
				return error;
			}				
		}
		catch (Exception ex)
		{						             
        	m_log.severe("Exception in validatePropsBasedOnIdAttrs", ex);
            
            ValidationError error = new ValidationError();
            error.setErrorCode(-15);            
            
            return error;
		}	
        
		return null;
    }

	/**
	 * Get the TargetProperty array containing the properties of a target
	 * @param propertyList Property/Value pairs containing target properties
	 * @return TargetProperty array
	 */
	private TargetProperty[] getTargetProperties(List<NVPair> propertyList)
    {
        List<TargetProperty> list = new ArrayList<TargetProperty>();

        if (propertyList != null && propertyList.size() > 0)
        {
            for (int i = 0; i < propertyList.size(); i++)
            {
                NVPair pair = propertyList.get(i);

                // Every property is classified as INSTANCE.
                list.add(new TargetProperty(pair.getName(), pair.getValue(), "INSTANCE"));
            }
        }

        // An empty or null list gives an empty array, not null.
        return list.toArray(new TargetProperty[0]);
    }

}
