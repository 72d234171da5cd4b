/*
 * Declares paired setters and getters for one action's values: integer and string identifiers,
 * nested message, result and allocation objects, a duration string and a time, so callers can read
 * and write an action without handling its XML form.
 */
package oracle.wlm.schemas.wlmcommon;

import java.math.BigInteger;
import java.util.Calendar;

public interface ActionType {

    public void setRank(BigInteger value);

    public BigInteger getRank();

    public void setActionID(String value);

    public String getActionID();

    public void setActionLine(MsgPartType value);

    public MsgPartType getActionLine();

    public void setActionDetail(MsgType value);

    public MsgType getActionDetail();

    public void setDuration(String value);

    public String getDuration();

    public void setRationale(MsgType value);

    public MsgType getRationale();

    public void setResults(ResultsType value);

    public ResultsType getResults();

    public void setRcmdAllocation(RcmdAllocationType value);

    public RcmdAllocationType getRcmdAllocation();

    /**
     * The time is passed as a Calendar so that the implementation can print it as dateTime text.
     */
    public void setCompTime(Calendar value);

    public Calendar getCompTime();

}
