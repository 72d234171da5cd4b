package oracle.sysman.emInternalSDK.db.security.tnsparser;

import java.util.ArrayList;
import java.util.List;

/**
 * One NAME=value entry of a tnsnames.ora file. The value is either plain text (for example
 * PROTOCOL=TCPS) or a list of nested entries (for example DESCRIPTION=(ADDRESS=...)(CONNECT_DATA=...)).
 * A net service of the file is a Parameter named by its alias whose first nested entry is its
 * DESCRIPTION (or DESCRIPTION_LIST).
 */
public class Parameter
{
    private String name;

    private String value;

    private List<Parameter> parameters = new ArrayList<Parameter>();

    public Parameter(String name)
    {
        this.name = name;
    }

    public Parameter(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * The plain text value; null for an entry whose value is a list of nested entries.
     */
    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * The nested entries, in file order; empty for an entry with a plain value.
     */
    public List<Parameter> getParameters()
    {
        return parameters;
    }

    public void addParameter(Parameter parameter)
    {
        parameters.add(parameter);
    }

    /**
     * The first nested entry with the given name (case ignored), or null.
     */
    public Parameter getParameter(String paramName)
    {
        for (Parameter p : parameters)
        {
            if (p.getName() != null && p.getName().equalsIgnoreCase(paramName))
            {
                return p;
            }
        }
        return null;
    }

    /**
     * All entries with the given name (case ignored) at any depth below this one, in file order.
     */
    public List<Parameter> findAll(String paramName)
    {
        List<Parameter> found = new ArrayList<Parameter>();
        for (Parameter p : parameters)
        {
            if (p.getName() != null && p.getName().equalsIgnoreCase(paramName))
            {
                found.add(p);
            }
            found.addAll(p.findAll(paramName));
        }
        return found;
    }

    /**
     * The entry in tnsnames.ora syntax without its outer parentheses: NAME=value, or
     * NAME=(NESTED1)(NESTED2) when it has nested entries. Wrapping the result of a DESCRIPTION in
     * parentheses gives a connect descriptor.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(name).append('=');
        if (!parameters.isEmpty())
        {
            for (Parameter p : parameters)
            {
                sb.append('(').append(p.toString()).append(')');
            }
        }
        else if (value != null)
        {
            sb.append(value);
        }
        return sb.toString();
    }
}
