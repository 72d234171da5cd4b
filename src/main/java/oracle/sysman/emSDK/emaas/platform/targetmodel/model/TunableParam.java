/*
 * Defines a tunable configuration parameter that is a JPA row, JSON/XML object and validated value
 * at once. Each row is keyed by tenant ID and name, and its value and default value are stored as
 * strings next to a declared data type. The constructors that take arguments go through init,
 * which ends in validate. validate checks persistent names against a fixed list, requires a data
 * type, then runs either a name-specific check or getValueObject. getValueObject parses the value,
 * or the default value when the value is null, into the Java type named by the data type.
 * TunableParamPK mirrors the two @Id fields as the composite key.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.SDKConstants;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Representation of a tunable parameter, stored in the EMS_TUNABLE_PARAMS table. Only names from a fixed list are allowed for persistent
 * parameters.
 */

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.ALWAYS)

@javax.persistence.Entity
@Table(name = "EMS_TUNABLE_PARAMS")
@NamedQueries(
        {
            // findAll sorts by name and findByCategory applies no ordering; findById matches only
            // rows whose tenant ID is the literal -1, so the tenant ID of the calling instance
            // plays no part.
            @NamedQuery(name = "TunableParam.findAll", query = "select o from TunableParam o order by o.name"),
            @NamedQuery(name = "TunableParam.findById", query = "select o from TunableParam o where o.tenantId = -1 and o.name = :name"),
            @NamedQuery(name = "TunableParam.findByCategory", query = "select o from TunableParam o where o.category = :category")
        }
)
@IdClass(TunableParam.TunableParamPK.class)
public class TunableParam implements Serializable {

    // A persistent parameter may only use a name that also appears in allowedTunableParamNames; a
    // constant declared here but left out of that list makes validate reject it.
    public static final String LOADER_SUBDIVIDE_PNAME = "Loader.SubdivideDbError.WhitelistExt";
    public static final String LOADER_RETRY_PNAME = "Loader.RetryDbError.WhitelistExt";
    public static final String BF_GF_CONVERSION_ENABLED = "bf.gf.conversion.enabled";
    public static final String ORACLE_RBAC_SUPPORT_ENABLED = "oracle.rbac.support.enabled";
    public static final String ORACLE_RBAC_METRIC_SUPPORT_ENABLED = "oracle.rbac.metric.support.enabled";

    // ODS HAC jobs parameters
    public static final String HAC_RETRY_JOB_1_WEBAPP_FREQ_SEC_PNAME = "HAC.RetryJob.SingleAppFreqInSec";
    public static final String HAC_RETRY_JOB_FREQ_SEC_PNAME = "HAC.RetryJob.FreqInSec";
    public static final String HAC_RETRY_JOB_LVL1_ATTEMPT_COUNT_PNAME = "HAC.RetryJob.Level1.AttemptCount";
    public static final String HAC_RETRY_JOB_LVL1_FREQ_MIN_PNAME = "HAC.RetryJob.Level1.FreqInMin";
    public static final String HAC_RETRY_JOB_LVL2_ATTEMPT_COUNT_PNAME = "HAC.RetryJob.Level2.AttemptCount";
    public static final String HAC_RETRY_JOB_LVL2_FREQ_MIN_PNAME = "HAC.RetryJob.Level2.FreqInMin";
    public static final String HAC_RETRY_JOB_LVL3_ATTEMPT_COUNT_PNAME = "HAC.RetryJob.Level3.AttemptCount";
    public static final String HAC_RETRY_JOB_LVL3_FREQ_MIN_PNAME = "HAC.RetryJob.Level3.FreqInMin";

    public static final String ORACLE_TENANT_MODE = "oracle.tenant.mode";

    // HAC V2 licensing job parameters
    public static final String HAC_V2_LICENSING_JOB_1_WEBAPP_FREQ_SEC_PNAME = "HAC.V2License.SingleAppFreqInSec";
    public static final String HAC_V2_LICENSING_JOB_FREQ_SEC_PNAME = "HAC.V2License.FreqInSec";

    // ZDT parameters
    public static final String ZDT_REQ_LOADER_WAIT_STATUS = "ZDT.Loader.Wait";

    //ODS agent ping jobs params
    public static final String AGENT_PING_MAX_INACTIVE_TIME = "ODS.AgentPing.MaxInactiveTime";
    public static final String AGENT_PING_TIMER_FREQUENCY = "ODS.AgentPing.PingTimerFrequency";
    public static final String AGENT_PING_UPLOAD_STOPPED_ALERT_TIME = "ODS.AgentPing.UploadStoppedAlertTime";
    public static final String AGENT_PING_UPLOAD_STOPPED_TIME = "ODS.AgentPing.UploadStoppedTime";
    public static final String AGENT_HBSERVICE_AGENT_MIN_VERSION = "ODS.HBService.Agent.MinVersion";

    public static final String FUTUREDATE_HOURS = "ODS.FutureDate.Hours";
    public static final String API_DATA_ENTITIES_RESULTSET_LIMIT = "ODS.API.Data.Entities.Resultset.Limit";
    public static final String VIRTUAL_TABLES_MAX_CACHE_SIZE = "VirtualTables.Cache.MaxSize";
    public static final String DMQL_RBAC_ENFORCEMENT_ENABLED = "DMQL.RBAC.enforcement.enabled";

    //entities throttling
    public static final String ENTITIES_LICENSED_THROTTLING_ENABLED = "oracle.entityModel.entities.licensed.enabled";
    public static final String ENTITIES_LICENSED_THROTTLING_LIMIT = "oracle.entityModel.entities.licensed.limit";
    public static final String ENTITIES_AGENT_THROTTLING_ENABLED = "oracle.entityModel.entities.agent.enabled";
    public static final String ENTITIES_AGENT_THROTTLING_LIMIT = "oracle.entityModel.entities.agent.limit";
    public static final String ENTITIES_GROUP_THROTTLING_ENABLED = "oracle.entityModel.entities.group.enabled";
    public static final String ENTITIES_GROUP_THROTTLING_LIMIT = "oracle.entityModel.entities.group.limit";
    //entity types throttling
    public static final String ENTITY_TYPE_METRICS_COLUMNS_THROTTLING_ENABLED = "oracle.entityModel.entityType.metrics.columns.enabled";
    public static final String ENTITY_TYPE_METRICS_COLUMNS_THROTTLING_LIMIT = "oracle.entityModel.entityType.metrics.columns.limit";
    public static final String ENTITY_TYPES_THROTTLING_ENABLED = "oracle.entityModel.entityTypes.enabled";
    public static final String ENTITY_TYPES_THROTTLING_LIMIT = "oracle.entityModel.entityTypes.limit";
    //association total throttling
    public static final String ASSOCIATION_THROTTLING_LIMIT = "oracle.entityModel.associations.limit";
    public static final String ASSOCIATION_THROTTLING_ENABLED = "oracle.entityModel.associations.enabled";
    //tags total throttling
    public static final String TAGS_THROTTLING_LIMIT = "oracle.entityModel.tags.limit";
    public static final String TAGS_THROTTLING_ENABLED = "oracle.entityModel.tags.enabled";

    public static final String ENTITIES_UNLICENSED_BFGF_THROTTLING_ENABLED = "oracle.entityModel.entities.unlicensed.gfbf.enabled";
    public static final String ENTITIES_UNLICENSED_BFGF_THROTTLING_LIMIT = "oracle.entityModel.entities.unlicensed.gfbf.limit";
    public static final String ENTITIES_UNLICENSED_MULTIPLIER_LIMIT = "oracle.entityModel.entities.unlicensed.multiplier.limit";

    public static final String ORACLE_FEDERATION_MODE = "oracle.federation.mode";

    public static final String ORACLE_ZDT_ONLINE_UPGRADE_ENABLED = "oracle.zdt.online.upgrade.enabled";

    public static final String ORACLE_METRIC_APM_MULTIKEY_ENABLED = "oracle.metric.apm.multikey.enabled";

    // These constants are stored by name in DATA_TYPE through EnumType.STRING. Inside the switch
    // in getValueObject, the labels Integer, Long and so on refer to these constants, not to the
    // java.lang classes.
    public enum SUPPORTED_DATA_TYPES {
        String, Integer, Long, Boolean;
    }

    // validate searches this list with a linear contains. Arrays.asList makes it fixed-size, so it
    // cannot grow at run time.
    private static final List<String> allowedTunableParamNames = Arrays.asList(LOADER_SUBDIVIDE_PNAME, LOADER_RETRY_PNAME,
            BF_GF_CONVERSION_ENABLED, HAC_RETRY_JOB_1_WEBAPP_FREQ_SEC_PNAME, HAC_RETRY_JOB_FREQ_SEC_PNAME, HAC_RETRY_JOB_LVL1_ATTEMPT_COUNT_PNAME,
            HAC_RETRY_JOB_LVL1_FREQ_MIN_PNAME, HAC_RETRY_JOB_LVL2_ATTEMPT_COUNT_PNAME, HAC_RETRY_JOB_LVL2_FREQ_MIN_PNAME,
            HAC_RETRY_JOB_LVL3_ATTEMPT_COUNT_PNAME, HAC_RETRY_JOB_LVL3_FREQ_MIN_PNAME, HAC_V2_LICENSING_JOB_1_WEBAPP_FREQ_SEC_PNAME,
            HAC_V2_LICENSING_JOB_FREQ_SEC_PNAME, ZDT_REQ_LOADER_WAIT_STATUS, AGENT_PING_MAX_INACTIVE_TIME, AGENT_PING_TIMER_FREQUENCY,
            AGENT_PING_UPLOAD_STOPPED_ALERT_TIME, AGENT_PING_UPLOAD_STOPPED_TIME, FUTUREDATE_HOURS, VIRTUAL_TABLES_MAX_CACHE_SIZE,
            DMQL_RBAC_ENFORCEMENT_ENABLED, ENTITIES_LICENSED_THROTTLING_ENABLED, ENTITIES_LICENSED_THROTTLING_LIMIT, ENTITIES_AGENT_THROTTLING_ENABLED,
            ENTITIES_AGENT_THROTTLING_LIMIT, ENTITIES_GROUP_THROTTLING_ENABLED, ENTITIES_GROUP_THROTTLING_LIMIT, ENTITY_TYPE_METRICS_COLUMNS_THROTTLING_ENABLED,
            ENTITY_TYPE_METRICS_COLUMNS_THROTTLING_LIMIT, ENTITY_TYPES_THROTTLING_ENABLED, ENTITY_TYPES_THROTTLING_LIMIT, ASSOCIATION_THROTTLING_LIMIT,
            ASSOCIATION_THROTTLING_ENABLED, TAGS_THROTTLING_LIMIT, TAGS_THROTTLING_ENABLED, ENTITIES_UNLICENSED_BFGF_THROTTLING_ENABLED, ENTITIES_UNLICENSED_BFGF_THROTTLING_LIMIT,
            ENTITIES_UNLICENSED_MULTIPLIER_LIMIT, ORACLE_FEDERATION_MODE,
            ORACLE_TENANT_MODE, ORACLE_ZDT_ONLINE_UPGRADE_ENABLED, API_DATA_ENTITIES_RESULTSET_LIMIT, ORACLE_METRIC_APM_MULTIKEY_ENABLED,
            ORACLE_RBAC_SUPPORT_ENABLED, ORACLE_RBAC_METRIC_SUPPORT_ENABLED, AGENT_HBSERVICE_AGENT_MIN_VERSION);


    /**
     * Composite entity for a unique identification of a tunable parameter. The tenant ID is the golden master tenant ID if this is not a tenant-specific
     * parameter.
     */
    @Id
    @Column(name = "TENANT_ID")
    private Long tenantId;

    // Together with tenantId, this forms the @IdClass key; the field names and types must match
    // those in TunableParamPK.
    @Id
    @Column(name = "NAME")
    private String name;

    /** The value, as string */
    @Column(name = "VALUE")
    private String value;

    /** If no value is retrieved, the default value is used instead. As string. */
    @Column(name = "DEFAULT_VALUE")
    private String defaultValue;

    /** Data type of the parameter */
    @Column(name = "DATA_TYPE")
    @Enumerated(EnumType.STRING)
    private SUPPORTED_DATA_TYPES dataType;

    /** A user-provided comment on the latest value */
    @Column(name = "UPDATE_COMMENT")
    private String updateComment;

    /** An optional category attribute */
    @Column(name = "CATEGORY")
    private String category;

    /** An optional differentiator attribute in addition to the tenant & NAME */
    @Column(name = "ADDITIONAL_DATA")
    private String additionalData;

    /** Time of the last update of the row (UTC) */
    @Column(name = "ROW_UPDATED_UTC")
    private Timestamp updateTimestamp;

    /**
     * A flag denoting whether this element is really a persistent tunable parameter. The default is 'true'; pseudo tunable parameters that are not
     * persisted have it set to 'false'.
     */
    @Transient
    private boolean isPersistent = true;

    /** Default constructor */
    public TunableParam () {
        // Runs no validation, so a parameter filled in through setters afterwards is unchecked
        // until validate is called explicitly.
        this.tenantId = SDKConstants.GOLDEN_MASTER_TENANT_ID;
    }

    /**
     * Constructor with name, data type, and default value (the default value is of type object as the actual Java data type may vary).
     */
    public TunableParam (String name, SUPPORTED_DATA_TYPES dataType, Object defaultValue) {
        // Builds a persistent parameter with a null value, so validate parses the default. For
        // example, an Integer type with default 30 is stored as "30" and parses, while a default
        // of "abc" throws IllegalArgumentException, as does a name not in the allowed list.
        init (name, null, defaultValue, dataType, null, true);
    }

    /**
     * Constructor that does not include a name: the name is supposed to be set after construction with the {@link #setName(String)} method. The
     * resulting parameter is not persistent.
     */
    public TunableParam (SUPPORTED_DATA_TYPES dataType, Object defaultValue) {
        // With isPersistent false and a null name, validate skips both name checks and no
        // name-specific check matches, so only the data type and the default value are checked.
        init (null, null, defaultValue, dataType, null, false);
    }

    /** Initialize */
    private void init (String name, Object value, Object defaultValue, SUPPORTED_DATA_TYPES dataType, String updateComment, boolean isPersistent) {
        this.tenantId = SDKConstants.GOLDEN_MASTER_TENANT_ID;
        this.name = name;
        // Any object is stored through toString, so a Boolean default of true becomes the string
        // "true" that validateBooleanValue later accepts.
        this.value = value == null ? null : value.toString();
        this.defaultValue = defaultValue == null ? null : defaultValue.toString();
        this.dataType = dataType;
        this.updateComment = updateComment;
        this.isPersistent = isPersistent;
        // Runs last so that every field, including isPersistent, is in place before the checks
        // read them.
        this.validate();
    }

    /** Copy constructor */
    public TunableParam (TunableParam p) {
        // Copies the seven fields that equals compares; category, additionalData and
        // updateTimestamp stay null in the copy, and validate is not run.
        this.tenantId = p.tenantId;
        this.name = p.name;
        this.value = p.value;
        this.defaultValue = p.defaultValue;
        this.dataType = p.dataType;
        this.updateComment = p.updateComment;
        this.isPersistent = p.isPersistent;
    }

    /** Equality check */
    @Override
    public boolean equals (Object obj) {
        // instanceof is false for null, so equals(null) returns false here.
        if (obj instanceof TunableParam == false) {
            return false;
        }
        TunableParam other = (TunableParam) obj;
        // Compares all value fields, not just the key, but leaves out category, additionalData and
        // updateTimestamp. hashCode uses the key fields, so equal instances hash alike.
        return ObjectUtils.equals (this.tenantId, other.tenantId) && ObjectUtils.equals (this.name, other.name) &&
                ObjectUtils.equals (this.value, other.value) && ObjectUtils.equals (this.defaultValue, other.defaultValue) &&
                ObjectUtils.equals (this.dataType, other.dataType) && ObjectUtils.equals (this.updateComment, other.updateComment) &&
                this.isPersistent == other.isPersistent;
    }

    @Override
    public int hashCode () {
        // Hashes only the two key fields; instances that are equal share those fields, so they
        // hash alike.
        return ObjectUtils.hash (tenantId, name);
    }

    public Long getTenantId () {
        return tenantId;
    }

    @JsonIgnore
    public TunableParamPK getKey () {
        // Returns a new key object on each call; @JsonIgnore keeps this derived value out of the
        // JSON form.
        return new TunableParamPK (this.tenantId, this.name);
    }

    // tenantId feeds hashCode, so changing it while the object is held in a HashSet or used as a
    // HashMap key makes later lookups miss it.
    public void setTenantId (Long tenantId) {
        this.tenantId = tenantId;
    }

    public String getName () {
        return this.name;
    }

    // Runs no revalidation, so a persistent parameter renamed to an unlisted name passes until
    // validate is called again.
    public void setName (String name) {
        this.name = name;
    }

    public String getValue () {
        return this.value;
    }

    // The string is not parsed here; a value that does not match the data type surfaces only when
    // validate or getValueObject runs.
    public void setValue (String value) {
        this.value = value;
    }

    public String getDefaultValue () {
        return this.defaultValue;
    }

    public void setDefaultValue (String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public SUPPORTED_DATA_TYPES getDataType () {
        return this.dataType;
    }

    public void setDataType (SUPPORTED_DATA_TYPES type) {
        this.dataType = type;
    }

    public String getUpdateComment () {
        return this.updateComment;
    }

    public void setUpdateComment (String updateComment) {
        this.updateComment = updateComment;
    }

    public Timestamp getUpdateTimestamp () {
        return updateTimestamp;
    }

    public void setUpdateTimestamp (Timestamp updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    /**
     * Whether this element is really a persistent object (stored in the SDK model), or an inner construct that is not part of the SDK object
     * model.
     */
    @JsonIgnore
    public boolean isPersistent () {
        // The field is @Transient, so an entity loaded by JPA keeps the initializer value true.
        return this.isPersistent;
    }

    public String getCategory () {
        return this.category;
    }

    public void setCategory (String category) {
        this.category = category;
    }

    public String getAdditionalData () {
        return this.additionalData;
    }

    public void setAdditionalData (String additionalData) {
        this.additionalData = additionalData;
    }

    @Override
    public String toString () {
        // The tenant part is omitted for the golden master tenant. For example, the golden master
        // parameter ODS.FutureDate.Hours with value "2", default "1" and type Integer prints as
        // "Tunable Parameter ODS.FutureDate.Hours: [2]; default value [1]; of type Integer; update
        // timestamp: null".
        return "Tunable Parameter " + (tenantId.equals (SDKConstants.GOLDEN_MASTER_TENANT_ID) ? "" : "for tenant " + tenantId + " ") +
                (isPersistent ? name : "<not persistent>" + (name == null ? "" : " " + name)) + ": [" + value + "]" + "; default value [" +
                defaultValue + "]" + "; of type " + dataType + (updateComment == null ? "" : "; comment: " + updateComment) + "; update timestamp: " +
                updateTimestamp;
    }

    /** Get a typed java object correspondent to the string saved as value or default value */
    @JsonIgnore
    public Object getValueObject () {
        // validate rejects a null data type before calling this method, so on that path the switch
        // never sees null.
        switch (this.dataType) {
            case Integer:
                // The flag picks which string to parse: a non-null value is parsed, otherwise the
                // default is. For example, a null value with default "30" returns 30. With nulls
                // allowed, both being null returns null instead of throwing.
                return validateIntegerValue (value != null, true);
            case Long:
                return validateLongValue (value != null, true);
            case Boolean:
                return validateBooleanValue (value != null, true);
            case String:
                // Falls back to the default value without any parsing; the result is null only
                // when both strings are null.
                return value != null ? value : defaultValue;
            default:
                // Reached only by an enum constant that has no case above.
                throw new IllegalArgumentException (
                        "Unrecognized data type " + this.dataType + " for parameter " + name + " in tenant " + tenantId);
        }
    }

    /**
     * A validation method
     * 
     * @throws IllegalArgumentException
     *             if the parameter's name, data type or values are illegal
     */
    public void validate () throws IllegalArgumentException {
        // Name checks apply only to persistent parameters; the data type and the value checks
        // below apply to every parameter.
        if (isPersistent) {
            if (name == null) {
                throw new IllegalArgumentException ("Null parameter name for persistent tunable parameter");
            }
            if (!allowedTunableParamNames.contains (name)) {
                throw new IllegalArgumentException ("Persistent tunable parameter " + name + " is not " + "an allowed parameter name. Allowed names: " +
                        allowedTunableParamNames.toString ());
            }
        }

        // Must come before getValueObject, whose switch on a null enum would throw
        // NullPointerException rather than this message.
        if (this.dataType == null) {
            throw new IllegalArgumentException ("Null parameter data type for parameter " + name + ", tenant " + tenantId);
        }

        // A true result means a name-specific check has already judged the value, so the generic
        // parse is skipped.
        if (!customFullyValidateValue ()) {
            // No custom validation applies: validate the value by parsing it according to its data type
            getValueObject ();
        }
    }

    /** Validate if the appropriate value or default value can be null */
    private void validateNullValue (boolean actualValue, boolean nullsAllowed) throws IllegalArgumentException {
        // null not allowed in value or default value and value or default value are null
        if ( (actualValue && this.value == null && !nullsAllowed) || (!actualValue && this.defaultValue == null && !nullsAllowed)) {
            // Throws only when nullsAllowed is false and the string chosen by actualValue is null.
            // Every call in this class passes true, so for them this check never throws.
            throw new IllegalArgumentException ("Null value for " + (actualValue ? " value of " : " default value of ") + name + " is not allowed");
        }
    }

    /** Validate an integer-type value */
    private Integer validateIntegerValue (boolean actualValue, boolean nullsAllowed) throws IllegalArgumentException {
        validateNullValue (actualValue, nullsAllowed);
        try {
            // Integer.parseInt rejects inputs such as "3.5", "" or "2147483648" with
            // NumberFormatException. A null string returns null instead, because parseInt would
            // throw on it.
            return actualValue ? (this.value == null ? null : Integer.parseInt (this.value))
                    : (this.defaultValue == null ? null : Integer.parseInt (this.defaultValue));
        } catch (NumberFormatException e) {
            // Rewraps the error so that callers of validate see a single exception type; the parse
            // error stays attached as the cause.
            throw new IllegalArgumentException (
                    "Could not parse tunable parameter " + name + ": found" + (actualValue ? " " : " default ") + "value of [" +
                            (actualValue ? this.value : this.defaultValue) + "] but expected an integer number: " + e.getMessage (), e);
        }
    }

    /** Validate a long-type value */
    private Long validateLongValue (boolean actualValue, boolean nullsAllowed) throws IllegalArgumentException {
        validateNullValue (actualValue, nullsAllowed);
        try {
            // Same as the integer case, but with the long range, so "2147483648" parses here while
            // "9223372036854775808" fails.
            return actualValue ? (this.value == null ? null : Long.parseLong (this.value))
                    : (this.defaultValue == null ? null : Long.parseLong (this.defaultValue));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException (
                    "Could not parse tunable parameter " + name + ": found" + (actualValue ? " " : " default ") + "value of [" +
                            (actualValue ? this.value : this.defaultValue) + "] but expected a (long) number: " + e.getMessage (), e);
        }
    }

    /** Validate a boolean-type value */
    private Boolean validateBooleanValue (boolean actualValue, boolean nullsAllowed) throws IllegalArgumentException {
        validateNullValue (actualValue, nullsAllowed);
        // A null string yields null before the text check, which would otherwise reject null as
        // neither "true" nor "false".
        if ( (actualValue && this.value == null) || (!actualValue && this.defaultValue == null)) {
            return null;
        }
        // Boolean.parseBoolean alone would turn any text other than "true" (ignoring case) into
        // false, for example "yes" becomes false. This explicit check rejects such text instead of
        // storing a silent false.
        if ( (actualValue && ("true".equalsIgnoreCase (this.value) == false && "false".equalsIgnoreCase (this.value) == false)) ||
             (!actualValue &&
              ("true".equalsIgnoreCase (this.defaultValue) == false && "false".equalsIgnoreCase (this.defaultValue) == false))) {
            throw new IllegalArgumentException (
                    "Could not parse tunable parameter " + name + ": found" + (actualValue ? " " : " default ") + "value of [" +
                            (actualValue ? this.value : this.defaultValue) + "] but expected a Boolean (true or false).");
        }
        // After the check above, only "true" or "false" in any case reaches here, so the result
        // matches the text.
        return Boolean.parseBoolean (actualValue ? this.value : this.defaultValue);
    }

    /** Method that allows for a custom validation of a specific tunable param */
    private boolean customFullyValidateValue () throws IllegalArgumentException {
        // The result tells validate whether this method has fully handled the value; false makes
        // validate fall back to getValueObject.
        boolean customValidationDone = false;

        //NB PLEASE add here any custom validation for any added tunable parameter, by copying code following below 
        // and setting customValidationDone = true instead of false at the end

        if (HAC_RETRY_JOB_1_WEBAPP_FREQ_SEC_PNAME.equals (this.name)) {
            // Nulls are allowed, so a null value passes with num null and the minimum check below
            // is skipped.
            Integer num = validateIntegerValue (true, true);
            int minAllowedNumberSec = 10;
            // For example, a value of "5" gives 5 < 10 and throws, while "10" passes; a
            // non-numeric value has already thrown in validateIntegerValue.
            if (num != null && num.intValue () < minAllowedNumberSec) {
                throw new IllegalArgumentException (
                        "Tunable parameter " + name + " (webapp-specific frequency of HAC job) is set to " + num + " but must be at least " +
                                minAllowedNumberSec + " seconds");
            }
            // Setting the flag makes validate skip getValueObject, since this branch has already
            // parsed the value.
            customValidationDone = true;
        }

        return customValidationDone;
    }

    /** A simple comparator of tunable param by name */
    public static class TunableParamComparator implements Comparator<TunableParam> {
        @Override
        public int compare (TunableParam o1, TunableParam o2) {
            // Both names must be non-null. String.compareTo orders by UTF-16 code units, so
            // uppercase names sort before lowercase ones.
            return o1.getName ().compareTo (o2.getName ());
        }
    }

    /** A key composite object of a tunable parameter */
    public static class TunableParamPK {

        private Long tenantId;
        private String name;

        /**
         * Needed as the no-argument constructor that JPA uses to build key instances.
         */
        public TunableParamPK () {
        }

        public TunableParamPK (Long tenantId, String name) {
            this.tenantId = tenantId;
            this.name = name;
        }

        public Long getTenantId () {
            return tenantId;
        }

        public void setTenantId (Long tenantId) {
            this.tenantId = tenantId;
        }

        public String getName () {
            return name;
        }

        public void setName (String name) {
            this.name = name;
        }

        @Override
        public int hashCode () {
            // Uses the same ObjectUtils.hash call on the same two values as TunableParam.hashCode,
            // so a key and its entity hash alike.
            return ObjectUtils.hash (tenantId, name);
        }

        @Override
        public boolean equals (Object obj) {
            if (obj instanceof TunableParamPK == false) {
                return false;
            }
            TunableParamPK other = (TunableParamPK) obj;
            // Two keys are equal only when both tenant ID and name match; the value fields of the
            // entity play no part.
            return ObjectUtils.equals (this.tenantId, other.tenantId) && ObjectUtils.equals (this.name, other.name);
        }
    }
}
