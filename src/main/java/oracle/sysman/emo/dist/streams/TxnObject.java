/*
 * Holds the values for one transaction row that TxnList.populate() copies into its table. It has
 * no logic beyond getters and setters. Message counts default to 0, the session ID defaults to an
 * empty string, and every other text field defaults to null.
 */
package oracle.sysman.emo.dist.streams;

public class TxnObject implements Cloneable
{
    //=============================================================================
    //                           DATA MEMBERS
    //=============================================================================
    private String txnID;
    /**
     * Passed to TxnList as a Long. A value of -1 is shown there as "n/a" under the total count
     * key.
     */
    private int  totalMsgCount;
    private int  cumulativeMsgCount;
    /**
     * SCNs and message times are kept as text and compared as strings by TxnList.
     */
    private String firstSCN;
    private String firstMsgTime;
    private String lastSCN;
    private String lastMsgTime;
    /**
     * Defaults to an empty string, not null, so a row with no session still has a value.
     */
    private String sessionId = "";
    /**
     * Stays null unless set. TxnList copies it into its session URL column without any check.
     */
    private String sessionIdUrl = null;
    //=============================================================================
    //                           PUBLIC METHODS
    //=============================================================================

    public String getTxnID()
    {
        return txnID;
    }

    public void setTxnID(String s)
    {
        txnID = s;
    }


    public String getFirstSCN()
    {
        return firstSCN;
    }

    public void setFirstSCN(String s)
    {
         firstSCN  = s;
    }


    public String getLastSCN()
    {
        return lastSCN;
    }
    
    public void setLastSCN(String s)
    {
        lastSCN = s;
    }


    public int getTotalMsgCount()
    {
        return totalMsgCount;
    }

    public void setTotalMsgCount(int s)
    {
        totalMsgCount = s;
    }

    public int getCumulativeMsgCount() 
    {
        return cumulativeMsgCount;
    }

    public void setCumulativeMsgCount(int s)
    {
         cumulativeMsgCount = s;
    }

    public  String getFirstMsgTime()
    {
        return firstMsgTime;
    }

    public void setFirstMsgTime(String s)
    {
        firstMsgTime = s;
    }

    public  String getLastMsgTime()
    {
        return lastMsgTime;
    }
    
    public void setLastMsgTime(String s)
    {
        lastMsgTime = s;
    }

    public  String getSessionId()
    {
        return sessionId;
    }

    public void setSessionId(String s)
    {
        sessionId = s;
    }

    public String getSessionIdUrl()
    {
    	return sessionIdUrl;
    }

    public void setSessionIdUrl(String s)
    {
    	sessionIdUrl = s;
    }

}
