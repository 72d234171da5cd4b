/*
 * Base for model objects that carry a context string and an index. Neither value is persisted
 * through JPA, and neither appears in the JSON.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.io.Serializable;

import javax.persistence.Transient;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Class that hides certain properties from serialization
 */
public abstract class PersistentUnit implements Serializable
{
    @Transient
    private String  context = "";

    /**
     * Stays -1 until the two-argument constructor or setIndex gives it a value.
     */
    @Transient
    private int            index   = -1;

    protected PersistentUnit()
    {
    }

    protected PersistentUnit(int index, String context)
    {
        this.context = context;
        this.index = index;
    }

    @JsonIgnore
    @Transient
    public String getContext()
    {
        return context;
    }

    @JsonIgnore
    @Transient
    public int getIndex()
    {
        return index;
    }

    @JsonIgnore
    @Transient
    public void setContext(String context)
    {
        this.context = context;
    }

    @JsonIgnore
    @Transient
    public void setIndex(int index)
    {
        this.index = index;
    }
}
