/*
 * Plain holder for one capture component's row values, read by CaptureCompList.populate to fill
 * its eight columns.
 */
package oracle.sysman.emo.dist.streams.capture;

public class CaptureCompObject implements Cloneable
{

    private String  type;

    private String  sid;

    private String  sidUrl;

    private String  serialNum;

    private String  status;

    /**
     * State, event and instance id start as empty strings while the five fields above start as
     * null, so an unset one of these shows as an empty cell rather than null in the list.
     */
    private String  state = "";

    private String  event = "";

    private String  instid = "";

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getSID()
    {
        return sid;
    }

    public void setSID(String sid)
    {
        this.sid = sid;
    }

    public String getSIDUrl()
    {
        return sidUrl;
    }

    public void setSIDUrl(String sidUrl)
    {
        this.sidUrl = sidUrl;
    }

    public String getSerialNum()
    {
        return serialNum;
    }

    public void setSerialNum(String serialNum)
    {
        this.serialNum = serialNum;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public String getEvent()
    {
        return event;
    }

    public void setEvent(String event)
    {
        this.event = event;
    }
    
    public String getInstId()
    {
        return instid;
    }

    public void setInstId(String instid)
    {
        this.instid= instid;
    }
}
