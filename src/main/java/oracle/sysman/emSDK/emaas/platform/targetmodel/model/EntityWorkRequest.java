package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.entityrequest.OMCResponse;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * Entity Work Request entity to link to a work request instance
 */
@XmlRootElement
@JsonIgnoreProperties (ignoreUnknown = true)
@JsonSerialize (include = JsonSerialize.Inclusion.ALWAYS)
@javax.persistence.Entity
@Table (name = "EMS_OMC_ME_LOAD_BATCH_REQ_ME")
@NamedQueries ({ @NamedQuery (name = "EntityWorkRequest.findAll", query = "select o from EntityWorkRequest o"),
        @NamedQuery (name = "EntityWorkRequest.findAllByWorkItemId", query = "select o from EntityWorkRequest o where o.workItemId = :workItemId") })
@Multitenant
@TenantDiscriminatorColumn (name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
@IdClass (value = EntityWorkRequest.EntityWorkRequestPK.class)
public class EntityWorkRequest implements Serializable
{

    // The version id stays 0; changing the persisted fields without bumping it lets old serialized
    // forms deserialize against the new shape.
    private static final long   serialVersionUID = 0L;

    /**
     * Work item id identifer for this work request
     */
    @Id
    @Column (name = "WORK_ITEM_ID")
    private String              workItemId;

    /**
     * Sequence number of the response within the work request
     */
    @Id
    @Column (name = "WORK_ITEM_SEQUENCE")
    private int                 workItemSequence;

    /**
     * Entity name.
     */
    @Id
    @Column (name = "ENTITY_NAME")
    private String entityName;

    /**
     * Entity type.
     */
    @Id
    @Column (name = "ENTITY_TYPE")
    private String              entityType;

    /**
     * The entity response status
     */
    @Column (name = "RESPONSE_STATUS")
    private OMCResponse.STATUS  responseStatus;

    /**
     * Default constructor for EntityWorkRequet.
     */
    public EntityWorkRequest()
    {
    }

    /**
     * Constructor for the EntityWorkRequest.
     *
     * @param workItemId The workItemId for this request.
     * @param workItemSequence The sequence number of the response within the work request
     * @param entityName   The entity name for this instance.
     * @param entityType   The entity type for this instance.
     * @param responseStatus The ME response status.
     */
    public EntityWorkRequest(String workItemId, int workItemSequence, String entityName, String entityType, OMCResponse.STATUS responseStatus)
    {
        // No argument checks: a null workItemId, entityName or entityType becomes part of the
        // composite key as-is.
        super();
        this.workItemId = workItemId;
        this.workItemSequence = workItemSequence;
        this.entityName = entityName;
        this.entityType = entityType;
        this.responseStatus = responseStatus;
    }

    /**
     * Returns the workItemId of the request.
     *
     */
    public String getWorkItemId ()
    {
        return workItemId;
    }

    /**
     * Sets the workItemId to the supplied workItemId.
     *
     * @param workItemId The workItemId for this EntityWorkRequest
     */
    public void setWorkItemId (String workItemId)
    {
        this.workItemId = workItemId;
    }

    /**
     * Returns the workItemSequence of the response work request.
     * 
     * @return
     */
    public int getWorkItemSequence ()
    {
        return workItemSequence;
    }

    /**
     * Sets the workItemSequence to the supplied workItemSequence.
     *
     * @param workItemSequence The workItemSequence for this EntityWorkRequest
     */
    public void setWorkItemSequence (int workItemSequence)
    {
        this.workItemSequence = workItemSequence;
    }

    /**
     * The Primary key for this EntityWorkRequest. Equality and hash code use the workItemId, sequence, entity name and entity type.
     */
    public static class EntityWorkRequestPK implements Serializable
    {

        /**
         * Work item id identifer for this work request
         */
        private String workItemId;

        /**
         * Sequence number of the response within the work request
         */
        private int    workItemSequence;

        /**
         * Entity name.
         */
        private String entityName;

        /**
         * Entity type.
         */
        private String entityType;

        /**
         * Default constructor for EntityWorkRequestPK.
         */
        public EntityWorkRequestPK ()
        {
        }

        /**
         * The EntityWorkRequestPK constructor
         */
        public EntityWorkRequestPK (String workItemId, int workItemSequence, String entityName, String entityType)
        {
            this.workItemId = workItemId;
            this.workItemSequence = workItemSequence;
            this.entityName = entityName;
            this.entityType = entityType;
        }

        /**
         * Returns the workItemId of the request.
         *
         */
        public String getWorkItemId ()
        {
            return workItemId;
        }

        /**
         * Sets the workItemId to the supplied workItemId.
         *
         * @param workItemId The workItemId for this EntityWorkRequest
         */
        public void setWorkItemId (String workItemId)
        {
            this.workItemId = workItemId;
        }

        /**
         * Returns the Entity Name
         */
        public String getEntityName ()
        {
            return entityName;
        }

        /**
         * Sets the Entity Name
         *
         * @param entityName The Entity Name for this EntityWorkRequest
         */
        public void setEntityName (String entityName)
        {
            this.entityName = entityName;
        }

        /**
         * Returns the Entity Type
         */
        public String getEntityType ()
        {
            return entityType;
        }

        /**
         * Sets the Entity Type to the supplied entity type.
         *
         * @param entityType The Entity Type for this EntityWorkRequest
         */
        public void setEntityType (String entityType)
        {
            this.entityType = entityType;
        }

        /**
         * Calculates and returns the hash code for the object.
         *
         * @return Returns the calculated hashcode.
         * @see java.lang.Object#hashCode()
         */
        @Override
        public int hashCode ()
        {
            // Hashes workItemId, workItemSequence, entityName and entityType, and equals matches it.
            return ObjectUtils.hash(workItemId, workItemSequence, entityName, entityType);
        }

        /**
         * The null check comes before getClass so obj.getClass never runs on null; a subclass
         * instance never equals this one.
         */
        @Override
        public boolean equals (Object obj)
        {
            if (obj == null)
            {
                return false;
            }
            if (getClass () != obj.getClass ())
            {
                return false;
            }
            if (this == obj)
            {
                return true;
            }
            // Safe cast: the class check above guarantees obj is exactly EntityWorkRequestPK.
            final EntityWorkRequestPK other = (EntityWorkRequestPK) obj;

            return ObjectUtils.equals(workItemId, other.workItemId) &&
                    workItemSequence == other.workItemSequence &&
                    ObjectUtils.equals(entityName, other.entityName) &&
                    ObjectUtils.equals(entityType, other.entityType);
        }

        public int getWorkItemSequence ()
        {
            return workItemSequence;
        }

        public void setWorkItemSequence (int workItemSequence)
        {
            this.workItemSequence = workItemSequence;
        }
    }

    // Builds a fresh key on each call from the four id fields, so later edits to this row are not
    // reflected in a key already taken.
    public EntityWorkRequestPK getKey ()
    {
        return new EntityWorkRequestPK(getWorkItemId (), workItemSequence, entityName, entityType);
    }

    /**
     * Returns the Entity Name
     */
    public String getEntityName ()
    {
        return entityName;
    }

    /**
     * Sets the Entity Name
     *
     * @param entityName The Entity Name for this EntityWorkRequest
     */
    public void setEntityName (String entityName)
    {
        this.entityName = entityName;
    }

    /**
     * Returns the Entity Type
     */
    public String getEntityType ()
    {
        return entityType;
    }

    /**
     * Sets the Entity Type
     *
     * @param entityType for this EntityWorkRequest
     */
    public void setEntityType (String entityType)
    {
        this.entityType = entityType;
    }

    /**
     * Gets the Response Status
     *
     */
    public OMCResponse.STATUS getResponseStatus ()
    {
        return responseStatus;
    }

    /**
     * Sets the responseStatus to the supplied responseStatus.
     *
     * @param responseStatus The responseStatus for this EntityWorkRequet
     */
    public void setMeId (OMCResponse.STATUS responseStatus)
    {
        // Despite its name, this setter writes responseStatus; it is the only setter for that
        // field.
        this.responseStatus = responseStatus;
    }

    /**
     * Description: The toString method.
     *
     * @return String - returns the String representation of this class.
     */
    @Override
    public String toString ()
    {
        // One field per line, each after a newline, with null values printed as "null".
        return new StringBuilder ()
                .append("EntityWorkRequest {")
                .append("\nWorkItemId = ").append(getWorkItemId ())
                .append("\nWorkItemSequence = ").append(workItemSequence)
                .append("\nEntityName = ").append(entityName)
                .append("\nEntityType = ").append(entityType)
                .append("\nResponseStatus = ").append(responseStatus)
                .append("\n}")
                .toString ();
    }
}
