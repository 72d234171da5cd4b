package oracle.sysman.emo.util.rec.ftx;

/**
 * This class contains the result of undo operation
 * (the original transaction id and compensating transaction id)
 */
public final class FtxResult {
    private final String m_xid;
    private String m_compensatingXid;
    private byte m_backoutMode;
    private FtxReport m_report;
    private boolean m_succeed = false;

    public FtxResult(String xid) {
        m_xid = xid;
    }

    public void setReport(FtxReport report) {
        m_report = report;
    }

    /**
     * @return transaction id
     */
    public String getXid() {
        return m_xid;
    }

    /**
     * @return compensating transaction  id
     */
    public String getCompensatingXid() {
        return m_compensatingXid;
    }

    public void setCompensatingXid(String compensatingXid) {
        m_compensatingXid = compensatingXid;
    }

    /**
     * @return backoutmode
     */
    public byte getBackoutMode() {
        return m_backoutMode;
    }

    /**
     * sets backout mode
     * @param mode one of the backout mode codes 1 to 4
     */
    public void setBackoutMode(byte mode) throws FtxException {
        switch (mode) {
        case 1:
        case 2:
        case 3:
        case 4:
            m_backoutMode = mode;
            break;
        default:throw new FtxException("Backout mode unknown:" + mode);
        }
    }

    /**
     * returns the recovery option code, which is the backout mode.
     */
    public byte getRecoveryOptionCode() {
        return getBackoutMode();
    }

    public void setSucceed(boolean succeed) {
        m_succeed = succeed;
    }

    public boolean getSucceed() {
        return m_succeed;
    }

    public FtxReport getReport() {
        return m_report;
    }

    public boolean hasDependencies() throws FtxException {
        if (m_report == null) {
            return false;
        } else {
            return m_report.hasDependencies();
        }
    }
}
