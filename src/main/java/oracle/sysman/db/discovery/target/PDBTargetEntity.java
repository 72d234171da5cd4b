package oracle.sysman.db.discovery.target;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * TargetEntity Object for a pluggable database
 */
public class PDBTargetEntity extends TargetEntity
{
    private List<TargetEntityProperty> m_targetEnityProperties;

    /**
     * 
     * @param tgtInstance
     */
    public PDBTargetEntity(TargetInstance tgtInstance)
    {
        super(tgtInstance);

        m_targetEnityProperties = new ArrayList<TargetEntityProperty>();
    }

    /**
     * Left empty so a PDB never gets monitoring credentials of its own.
     */
    @Override
    void setMonitoringCreds()
    {
        // PDB target cannot have its own monitoring credentials.
        // Hence overriding this to have no definition.
    }

    /**
     * Adds given property name, value to target instance property list.
     * 
     * @param propertyName Name of the property to be added
     * @param propertyValue Value of the property to be added
     * @param propertyDisplayName Display name of the property to be added
     * @param mandatoryPropValue String Y or N 
     */
    public void addProperty(String propertyName, String propertyValue, String propertyDisplayName, String mandatoryPropValue)
    {
        // The property is stored twice: once in the base target instance and once here with its
        // display name and mandatory flag.
        super.addProperty(propertyName, propertyValue);
        m_targetEnityProperties.add(new TargetEntityProperty(propertyName, propertyValue, propertyDisplayName, mandatoryPropValue));
    }

    /**
     * 
     * @return List of TargetEntityProperty associated with the Target
     */
    public List<TargetEntityProperty> getEntityProperties()
    {
        return m_targetEnityProperties;
    }

    /**
     * Returns the value for given property name.
     * 
     * @param propertyName Name of the property for which value needs to be returned
     * @return Value of the property matching the given propertyName. 
     */
    public String getPropertyValue(String propertyName)
    {
        if (propertyName == null)
        {
            return null;
        }
        String propertyValue = null;
        // The loop does not stop at the first match, so with duplicate names the last one added
        // wins. It returns null when nothing matches.
        for (TargetEntityProperty property : m_targetEnityProperties)
        {
            if (property == null || !propertyName.equals(property.getPropertyName()))
            {
                continue;
            }

            propertyValue = property.getPropertyValue();
        }

        return propertyValue;
    }
}
