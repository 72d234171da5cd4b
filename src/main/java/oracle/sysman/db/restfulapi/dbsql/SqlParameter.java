package oracle.sysman.db.restfulapi.dbsql;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.Locale;

/**
 * A bind parameter of a SQL statement of the SQL execution request: its type (string, integer,
 * date, byte, boolean or cursor), its value, and whether it is an out parameter of a PL/SQL block.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SqlParameter
{
    /**
     * Type of the parameter, matched ignoring case
     */
    @JsonProperty("type")
    private String type;

    /**
     * The value as it came in the request (a string, number or boolean); null for an out parameter
     */
    @JsonProperty("value")
    private Object value;

    @JsonProperty("isOutparameter")
    private boolean isOutparameter;

    public SqlParameter()
    {
    }

    @JsonProperty("type")
    public String getType()
    {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * The value to bind. A date parameter is turned into a java.util.Date: from a number of
     * milliseconds since the epoch, an ISO 8601 instant (2020-01-31T10:15:30Z) or a date
     * (2020-01-31); the other types are bound from the value as given.
     *
     * @throws IllegalArgumentException if a date parameter's value can not be read as a date
     */
    @JsonIgnore
    public Object getValue()
    {
        if (value != null && "date".equalsIgnoreCase(type) && !(value instanceof Date))
        {
            return toDate(value);
        }
        return value;
    }

    @JsonProperty("value")
    public Object getRawValue()
    {
        return value;
    }

    @JsonProperty("value")
    public void setValue(Object value)
    {
        this.value = value;
    }

    @JsonProperty("isOutparameter")
    public boolean getIsOutparameter()
    {
        return isOutparameter;
    }

    @JsonProperty("isOutparameter")
    public void setIsOutparameter(boolean isOutparameter)
    {
        this.isOutparameter = isOutparameter;
    }

    private static Date toDate(Object value)
    {
        if (value instanceof Number)
        {
            return new Date(((Number) value).longValue());
        }
        String text = String.valueOf(value).trim();
        try
        {
            return Date.from(Instant.parse(text));
        }
        catch (DateTimeParseException e)
        {
            // not an instant: try a plain date below
        }
        try
        {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            df.setLenient(false);
            return df.parse(text);
        }
        catch (ParseException e)
        {
            throw new IllegalArgumentException("Invalid date value for a date parameter: " + text, e);
        }
    }
}
