package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

/**
 * Used to represent the change to an init parameter
 * used in the {@link InitParamTaskDetails}.
 */
public class InitParam
{
    /**
     * Valid Types of the init parameter
     */
    public static final int BOOLEAN_TYPE = 1;
    /**
     * The type codes run from 1 to 6; only STRING_TYPE and FILENAME_TYPE are treated as string
     * values.
     */
    public static final int STRING_TYPE = 2;
    public static final int INTEGER_TYPE = 3;
    public static final int FILENAME_TYPE = 4;
    public static final int RESERVED_TYPE = 5;
    public static final int BIG_INTEGER_TYPE = 6;
    
    String name;
    Integer type;
    /**
     * The value is kept as a String whatever the parameter's type.
     */
    String changedValue;

    /**
     * These two fields are not read from the request; the server fills them in.
     */
    @JsonIgnore
    String currentValue;
    @JsonIgnore
    String isSessionModifiable;
    
    /**
     * Constructor.
     */
    public InitParam()
    {
    }

    /**
     * Sets {@link InitParam#name}
     * @param name
     */
    public void setName(String name)
    {
        // This lower-cases the name as it is stored, so matching is case-insensitive; a null name
        // is kept as null so that validate can report it.
        this.name = (name == null) ? null : name.toLowerCase();
    }

    /**
     * Gets {@link InitParam#name}
     * @return name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets {@link InitParam#type}
     * @param type 
     */
    public void setType(Integer type)
    {
        this.type = type;
    }

    /**
     * Gets {@link InitParam#type}
     * @return type
     */
    public Integer getType()
    {
        return type;
    }

    /**
     * Sets {@link InitParam#changedValue}
     * @param changedValue
     */
    public void setChangedValue(String changedValue)
    {
        this.changedValue = changedValue;
    }

    /**
     * Gets {@link InitParam#changedValue}
     * @return changedValue
     */
    public String getChangedValue()
    {
        return changedValue;
    }

    /**
     * Validate the user input. Required parameters
     * are not null. And optional parameters are of
     * right types. All other properties are validated
     * further into the objects.
     * @throws IllegalArgumentException
     */
    public void validate() throws IllegalArgumentException
    {
        PerfUtils.validateRequiredParameter("name", name);
        PerfUtils.validateRequiredParameter("type", type);
        PerfUtils.validateRequiredParameter("changedValue", changedValue);
    }

    /**
     * Checks if the parameter is hidden, i.e. prefixed with '_'
     * @return boolean
     */
    @JsonIgnore
    public boolean isHiddenParameter()
    {
        // This throws NullPointerException if name was never set.
        return name.startsWith("_");
    }

    /**
     * Checks if the type of value for the parameter is
     * represented as a string
     * @return boolean
     */
    @JsonIgnore
    public boolean isStringType()
    {
        // Comparing type with an int unboxes it, so a null type throws NullPointerException.
        return (type == STRING_TYPE || type == FILENAME_TYPE); 
    }

    /**
     * Checks if the parameter is session modifiable.
     * @return boolean
     */
    @JsonIgnore
    public boolean isSessionModifiable()
    {
        // Only a case-insensitive "TRUE" counts; null or any other text gives false.
        return "TRUE".equalsIgnoreCase(isSessionModifiable);
    }

    /**
     * Sets {@link InitParam#isSessionModifiable}
     * @param isSessionModifiable
     */
    @JsonIgnore
    public void setIsSessionModifiable(String isSessionModifiable)
    {
        this.isSessionModifiable = isSessionModifiable;
    }

    /**
     * Sets {@link InitParam#currentValue}
     * @param currentValue
     */
    @JsonIgnore
    public void setCurrentValue(String currentValue)
    {
        this.currentValue = currentValue;
    }

    /**
     * Gets {@link InitParam#currentValue}
     * @return currentValue
     */
    @JsonIgnore
    public String getCurrentValue()
    {
        return this.currentValue;
    }
}
