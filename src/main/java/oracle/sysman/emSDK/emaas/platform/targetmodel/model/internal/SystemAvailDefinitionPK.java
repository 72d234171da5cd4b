package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Primary key class of SystemAvailDefinition: its fields match the @Id fields of the entity by name and type.
 */
public class SystemAvailDefinitionPK implements Serializable {

    private static final long serialVersionUID = 0L;

    private String systemId;

    public SystemAvailDefinitionPK() {
    }

    public SystemAvailDefinitionPK(String systemId) {
        this.systemId = systemId;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 31 * hash + ObjectUtils.hashCode(systemId);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final SystemAvailDefinitionPK other = (SystemAvailDefinitionPK) obj;
        return ObjectUtils.equals(systemId, other.systemId);
    }

    @Override
    public String toString() {
        return "SystemAvailDefinitionPK [" + systemId + "]";
    }
}
