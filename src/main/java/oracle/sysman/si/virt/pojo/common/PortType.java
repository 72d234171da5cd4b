package oracle.sysman.si.virt.pojo.common;

/**
 * Kind of a network port of a virtual platform as reported in the network port rows:
 * a physical NIC, an SR-IOV physical or virtual function, an LDom virtual network device
 * or an LDom virtual switch.
 */
public enum PortType
{
    PNIC("PNIC"),
    PF("PF"),
    VF("VF"),
    VNET("VNET"),
    VSW("VSW");

    private final String value;

    PortType(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
