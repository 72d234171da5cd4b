package oracle.sysman.si.core.utils.agent.pojo.osutils.rad;

import java.util.Arrays;

import oracle.sysman.si.core.utils.agent.pojo.store.Store;

/**
 * A request made to a RAD (Remote Administration Daemon) module: the operation and its
 * arguments. Requests are the keys under which the responses are kept in the store.
 */
public class RADRequest implements Store.Request
{
    private final String operation;
    private final String[] args;

    public RADRequest(String operation, String[] args)
    {
        if (null == operation)
        {
            throw new IllegalArgumentException("null RAD operation");
        }
        this.operation = operation;
        this.args = (null == args) ? new String[0] : args.clone();
    }

    public String getOperation()
    {
        return operation;
    }

    public String[] getArgs()
    {
        return args.clone();
    }

    /** "rad_operation(arg1,arg2)" */
    @Override
    public String getIdentifier()
    {
        StringBuilder sb = new StringBuilder("rad_").append(operation).append('(');
        for (int i = 0; i < args.length; i++)
        {
            if (i > 0)
            {
                sb.append(',');
            }
            sb.append(args[i]);
        }
        return sb.append(')').toString();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (null == obj || getClass() != obj.getClass())
        {
            return false;
        }
        RADRequest other = (RADRequest) obj;
        return operation.equals(other.operation) && Arrays.equals(args, other.args);
    }

    @Override
    public int hashCode()
    {
        return 31 * operation.hashCode() + Arrays.hashCode(args);
    }

    @Override
    public String toString()
    {
        return getIdentifier();
    }
}
