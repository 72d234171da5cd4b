package oracle.sysman.si.pdu.pojo.fwk.params;

/**
 * Identifies a PDU parameter by its name.
 * @param <T> Type of the parameter value.
 */
public class PduParamId<T>
{
    /**
     * The name is used in log messages; identity is by object instance, since equals is not
     * overridden.
     */
    private final String name;

    public PduParamId(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

}
