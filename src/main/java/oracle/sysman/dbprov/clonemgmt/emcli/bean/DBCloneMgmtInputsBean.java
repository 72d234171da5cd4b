/*
 * Holds the parsed inputs of one verb call: the target name and type from the constructor, an
 * optional clone type and input file, and two flags. DBCloneMgmtBaseVerb.execute checks those
 * flags to choose usage, property printing or a normal run.
 */
package oracle.sysman.dbprov.clonemgmt.emcli.bean;

public class DBCloneMgmtInputsBean {

    private String m_targetName = null;
    private String m_targetType = null;
    private String m_targetTypeDisplayName = null;

    private String m_cloneType = null;
    private String m_inputFile = null;

    /**
     * These are protected so subclasses can set the mode flags directly. Both default to false,
     * which means a normal run.
     */
    protected boolean m_verbUsage = false;
    protected boolean m_printProperties = false;

    /**
     * The clone type, input file and both flags keep their defaults until they are set.
     */
    public DBCloneMgmtInputsBean(String tgtName, String tgtType) {
        m_targetName = tgtName;
        m_targetType = tgtType;
    }

    public void setTargetName(String targetName) {
        this.m_targetName = targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setTargetType(String targetType) {
        this.m_targetType = targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public String getTargetTypeDisplayName() {
        return m_targetTypeDisplayName;
    }

    public void setCloneType(String cloneType) {
        this.m_cloneType = cloneType;
    }

    public String getCloneType() {
        return m_cloneType;
    }

    public void setInputFile(String inputFile) {
        this.m_inputFile = inputFile;
    }

    public String getInputFile() {
        return m_inputFile;
    }

    public void setVerbUsage(boolean verbUsage) {
        this.m_verbUsage = verbUsage;
    }

    public boolean isVerbUsage() {
        return m_verbUsage;
    }

    public void setPrintProperties(boolean printPropUsage) {
        this.m_printProperties = printPropUsage;
    }

    public boolean isPrintProperties() {
        return m_printProperties;
    }
}
