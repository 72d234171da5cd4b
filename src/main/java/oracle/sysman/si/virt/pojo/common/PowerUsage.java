package oracle.sysman.si.virt.pojo.common;

/**
 * Power consumers reported by ldmpower. The ordinal indexes the per-consumer arrays built
 * from the ldmpower output, so the order of the constants is part of the contract.
 */
public enum PowerUsage
{
    SYSTEM("SYSTEM"),
    PROCS("PROCS"),
    MEMORY("MEMORY"),
    FANS("FANS"),
    CPU("CPU");

    private final String value;

    PowerUsage(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
