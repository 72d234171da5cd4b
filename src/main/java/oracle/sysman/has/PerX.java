package oracle.sysman.has;

import oracle.sysman.has.util.HASUtil;

/**
 * One per-X value of a Clusterware resource attribute: a value that applies only to the
 * resource instance of a given cardinality ID or server name, and optionally a degree ID.
 * Its text form is "NAME@CARDINALITYID(1)@DEGREEID(0)=value" or
 * "NAME@SERVERNAME(node1)@DEGREEID(0)=value".
 */
public class PerX implements Cloneable
{
    private static final String CARDINALITY = "CARDINALITYID";
    private static final String SERVERNAME = "SERVERNAME";
    private static final String DEGREE = "DEGREEID";

    private String attributeName;
    private String serverName;
    private String cardinalityID;
    private String indexID;
    private String value;
    private String defaultValue;
    private boolean unremovable = false;

    public PerX()
    {
    }

    public PerX(String attributeName, String serverName, String cardinalityID, String indexID,
                String value)
    {
        this.attributeName = attributeName;
        this.serverName = serverName;
        this.cardinalityID = cardinalityID;
        this.indexID = indexID;
        this.value = value;
    }

    /**
     * Parses the text form "NAME@CARDINALITYID(n)[@DEGREEID(m)]=value" (or with
     * "@SERVERNAME(name)" in place of the cardinality ID).
     */
    public PerX(String perXString) throws InstantiationException
    {
        if (perXString == null)
            throw new InstantiationException("PerX: null string");
        int eq = perXString.indexOf('=');
        String key = (eq < 0) ? perXString : perXString.substring(0, eq);
        this.value = (eq < 0) ? null : perXString.substring(eq + 1);

        String[] parts = key.split("@");
        if (parts.length < 2 || parts[0].trim().length() == 0)
            throw new InstantiationException("PerX: not a per-X attribute: " + perXString);
        this.attributeName = parts[0].trim();
        for (int i = 1; i < parts.length; i++)
        {
            String part = parts[i].trim();
            int open = part.indexOf('(');
            int close = part.lastIndexOf(')');
            if (open < 0 || close < open)
                throw new InstantiationException("PerX: bad qualifier '" + part + "' in " + perXString);
            String qualifier = part.substring(0, open).trim().toUpperCase();
            String qualifierValue = part.substring(open + 1, close).trim();
            if (CARDINALITY.equals(qualifier))
                this.cardinalityID = qualifierValue;
            else if (SERVERNAME.equals(qualifier))
                this.serverName = qualifierValue;
            else if (DEGREE.equals(qualifier))
                this.indexID = qualifierValue;
            else
                throw new InstantiationException("PerX: unknown qualifier '" + qualifier + "' in " + perXString);
        }
        if (this.cardinalityID == null && this.serverName == null)
            throw new InstantiationException("PerX: no cardinality ID or server name in " + perXString);
    }

    /**
     * Takes over the name, location, value and default of another PerX.
     */
    public void init(PerX other)
    {
        if (other == null)
            return;
        this.attributeName = other.attributeName;
        this.serverName = other.serverName;
        this.cardinalityID = other.cardinalityID;
        this.indexID = other.indexID;
        this.value = other.value;
        this.defaultValue = other.defaultValue;
        this.unremovable = other.unremovable;
    }

    public String getAttributeName()
    {
        return attributeName;
    }

    public void setAttributeName(String attributeName)
    {
        this.attributeName = attributeName;
    }

    public String getServerName()
    {
        return serverName;
    }

    public void setServerName(String serverName)
    {
        this.serverName = serverName;
    }

    public String getCardinalityID()
    {
        return cardinalityID;
    }

    public void setCardinalityID(String cardinalityID)
    {
        this.cardinalityID = cardinalityID;
    }

    public String getIndexID()
    {
        return indexID;
    }

    public void setIndexID(String indexID)
    {
        this.indexID = indexID;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    /** The attribute's value for the resource as a whole, shown when no per-X value is set. */
    public String getDefaultValue()
    {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    /** True for a per-X value that already exists on an edited resource. */
    public boolean isUnremovable()
    {
        return unremovable;
    }

    public void setUnremovable(boolean unremovable)
    {
        this.unremovable = unremovable;
    }

    /**
     * The text form "NAME@CARDINALITYID(n)[@DEGREEID(m)]=value"; the server name is used when no
     * cardinality ID is set. The "=" is always written.
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        if (attributeName != null)
            sb.append(attributeName);
        if (HASUtil.isProperString(cardinalityID))
            sb.append('@').append(CARDINALITY).append('(').append(cardinalityID).append(')');
        else if (HASUtil.isProperString(serverName))
            sb.append('@').append(SERVERNAME).append('(').append(serverName).append(')');
        if (HASUtil.isProperString(indexID))
            sb.append('@').append(DEGREE).append('(').append(indexID).append(')');
        sb.append('=');
        if (value != null)
            sb.append(value);
        return sb.toString();
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof PerX))
            return false;
        return toString().equals(o.toString());
    }

    public int hashCode()
    {
        return toString().hashCode();
    }

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
