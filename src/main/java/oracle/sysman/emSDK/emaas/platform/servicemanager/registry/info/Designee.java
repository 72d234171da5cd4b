/*
 * Identifies a party by an id and a type, built fluently through withId and withType and
 * serialized with null fields omitted. The type string is interned when it is assigned. Equality
 * always compares the type case-insensitively. It compares the id case-insensitively only when the
 * type is "tenant", and exactly otherwise.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Represents a Designee - the who associated with a registration, (cross) dependency entry 
 * 
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Designee
{
    /**
     * ANY_TENANT_IN_PFXLEN holds the length of the prefix string, 14 characters.
     */
    public static final String ANY_SHARD_TENANT  = "ANY_SHARD_TENANT";
    public static final String ANY_TENANT_IN_PFX = "ANY_TENANT_IN_";
    public static final int ANY_TENANT_IN_PFXLEN = ANY_TENANT_IN_PFX.length();
    
    private String id;
    private String type;

    public Designee() 
    {
    }

    public Designee withId(String did) 
    {
        id = did;
        return this;
    }

    public Designee withType(String dtype) 
    {
        if (dtype != null)
        {
            // Interning makes equal type strings share one instance; a null type stays null.
            type = dtype.intern();
        }
        else
        {
            type = null;
        }
        return this;
    }

    @Override
    public Designee clone()
    {
        return new Designee().withId(getId()).withType(getType());
    }

    public String getId() 
    {
        return id;
    }

    public String getType() 
    {
        return type;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof Designee)
        {
            Designee other = (Designee)obj;
            // A Designee whose id or type is null equals no object, itself included.
            if (id != null && type != null) {
                // For example, tenant:ABC equals TENANT:abc, but user:ABC does not equal user:abc.
                if (type.equalsIgnoreCase("tenant")) {
                    return id.equalsIgnoreCase(other.id) && type.equalsIgnoreCase(other.type);
                }
                else {

                    return id.equals(other.id) && type.equalsIgnoreCase(other.type);
                }
            }
        }
        return false;
    }

    @Override
    public String toString() 
    {
        return type + ":" + id;
    }
}
