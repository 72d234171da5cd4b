/*
 * Holds the physical storage options for one snapshot as plain strings, each null until set. The
 * generator writes a clause only for a non-null, non-empty value and copies the value into the SQL
 * text unchanged, so numbers are not checked here. The units for the initial and next sizes come
 * from typesOfBytes, and both default to "Bytes".
 */
package oracle.sysman.emo.dist.advRepl.setupmvg;

public class StorageSettingsBean
{
    /**
     * These map onto the snapshot's clauses. freeSpace gives PCTFREE, threshold PCTUSED,
     * initialTransaction INITRANS and maximumTransaction MAXTRANS. initialSize and nextSize give
     * INITIAL and NEXT, increaseSizeBy gives PCTINCREASE, and minNumber gives MINEXTENTS.
     */
    private String initialSize, nextSize, increaseSizeBy, minNumber;
    private String freeSpace, threshold, initialTransaction, maximumTransaction;

    public String getInitialSize()
    {
        return initialSize;
    }

    public void setInitialSize(String initialSize)
    {
        this.initialSize = initialSize;
    }

    public String getNextSize()
    {
        return nextSize;
    }

    public void setNextSize(String nextSize)
    {
        this.nextSize = nextSize;
    }

    public String getIncreaseSizeBy()
    {
        return increaseSizeBy;
    }

    public void setIncreaseSizeBy(String increaseSizeBy)
    {
        this.increaseSizeBy = increaseSizeBy;
    }

    public String getMinNumber()
    {
        return minNumber;
    }

    public void setMinNumber(String minNumber)
    {
        this.minNumber = minNumber;
    }

    public String getFreeSpace()
    {
        return freeSpace;
    }

    public void setFreeSpace(String freeSpace)
    {
        this.freeSpace = freeSpace;
    }

    public String getThreshold()
    {
        return threshold;
    }

    public void setThreshold(String threshold)
    {
        this.threshold = threshold;
    }

    public String getInitialTransaction()
    {
        return initialTransaction;
    }

    public void setInitialTransaction(String initialTransaction)
    {
        this.initialTransaction = initialTransaction;
    }

    public String getMaximumTransaction()
    {
        return maximumTransaction;
    }

    public void setMaximumTransaction(String maximumTransaction)
    {
        this.maximumTransaction = maximumTransaction;
    }



    //Max Extents Related
    private String maxNumber = "Unlimited";
    /**
     * The generator writes this value as MAXEXTENTS inside the STORAGE clause.
     */
    private String maxValue;

    public String getMaxNumber()
    {
        return maxNumber;
    }

    public void setMaxNumber(String maxNumber)
    {
        this.maxNumber = maxNumber;
    }

    public String getMaxValue()
    {
        return maxValue;
    }

    public void setMaxValue(String maxValue)
    {
        this.maxValue = maxValue;
    }

    /**
     * The generator maps "K Bytes" to a K suffix, "M Bytes" to M, and "Bytes" to none. The getter
     * returns this array itself, so changing its elements changes this bean's list.
     */
    private String[]  typesOfBytes = new String[]{"Bytes", "K Bytes", "M Bytes"};
    public String[] getTypesOfBytes()
    {
        return typesOfBytes;
    }

    /**
     * This declaration must follow typesOfBytes, because its initialisers read that array and Java
     * runs field initialisers in textual order.
     */
    private String nextSizeBytes = typesOfBytes[0], iniSizeBytes = typesOfBytes[0];

    public void setNextSizeBytes(String value)
    {
        this.nextSizeBytes = value;
    }

    public String getNextSizeBytes()
    {
        return nextSizeBytes;
    }
    public void setIniSizeBytes(String value)
    {
        this.iniSizeBytes = value;
    }

    public String getIniSizeBytes()
    {
        return iniSizeBytes;
    }
}
