package oracle.sysman.si.pdu.pojo.fwk.params;

/**
 * Class containing moduleNumber and phaseNumber that can be passed to {@link PduParamLoader} during parameters loading.
 *
 */
public class ModulePhaseNumber
{

    /**
     * Either number may be null; the single-argument constructor leaves the phase number null.
     */
    private final Integer moduleNumber;
    private final Integer phaseNumber;

    /**
     * Constructs ModulePhaseNumber.
     * @param moduleNumber {@link Integer} moduleNumber.
     * @param phaseNumber {@link Integer} phaseNumber.
     */
    public ModulePhaseNumber(Integer moduleNumber, Integer phaseNumber)
    {
        this.moduleNumber = moduleNumber;
        this.phaseNumber = phaseNumber;
    }

    /**
     * Constructs ModulePhaseNumber with phaseNumber set to null, use getModuleNumber to get passed moduleNumber.
     * @param moduleNumber {@link Integer} moduleNumber.
     */
    public ModulePhaseNumber(Integer moduleNumber)
    {
        this(moduleNumber, null);
    }

    public Integer getModuleNumber()
    {
        return moduleNumber;
    }

    public Integer getPhaseNumber()
    {
        return phaseNumber;
    }
}
