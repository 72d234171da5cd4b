package oracle.sysman.emo.dist.streams.lcrtrack;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.sysman.emo.dist.common.ReplicationComponent;

/**
 * Holds one tracked message row, or the search criteria for a tracking search; every String field
 * starts as the empty string rather than null.
 */
public class LCRComponent extends ReplicationComponent
{
    private String trackingLabel = ""; // String

    private String xid = ""; // String

    private String trackingID = ""; // String

    private String action = ""; // String

    private String actionDetails = ""; // String
    
    private String objectOwner = ""; // String
    
    private String objectName = ""; // String

    private String messageCreationTime = ""; // String

    private String lastActionTime = ""; // String

    private String commandType = ""; // String
    
    /**
     * Stays null until a non-blank last action time is parsed or a timestamp is set directly; the
     * handler adds a timestamp filter to its queries only when this is non-null.
     */
    private java.sql.Timestamp lastActionTimestamp = null;

    /**
     * Constructor - creates an LCRComponent instance
     */
    public LCRComponent()
    {
    }

    /**
     * Set a value for Tracking Label
     * 
     * @param trackingLabel
     */
    public void setTrackingLabel(String trackingLabel)
    {
        this.trackingLabel = trackingLabel;
    }

    /**
     * Get the current value for Tracking Label
     * 
     * @return the trackingLabel
     */
    public String getTrackingLabel()
    {
        return trackingLabel;
    }

    /**
     * Set a value for Transaction ID
     * 
     * @param xid
     */
    public void setXid(String xid)
    {
        this.xid = xid;
    }

    /**
     * Get the current value for Transaction ID
     * 
     * @return the xid
     */
    public String getXid()
    {
        return xid;
    }

    /**
     * Set a value for Tracking ID
     * 
     * @param trackingID
     */
    public void setTrackingID(String trackingID)
    {
        this.trackingID = trackingID;
    }

    /**
     * Get the current value for Tracking ID
     * 
     * @return the trackingID
     */
    public String getTrackingID()
    {
        return trackingID;
    }

    /**
     * Set a value for Action
     * 
     * @param action
     */
    public void setAction(String action)
    {
        this.action = action;
    }

    /**
     * Get the current value for Action
     * 
     * @return the action
     */
    public String getAction()
    {
        return action;
    }

    /**
     * Set a value for Action Details
     * 
     * @param actionDetails
     *            the LCR actionDetails
     */
    public void setActionDetails(String actionDetails)
    {
        this.actionDetails = actionDetails;
    }

    /**
     * Get the current value for Action Details
     * 
     * @return the actionDetails
     */
    public String getActionDetails()
    {
        return actionDetails;
    }
    
    /**
     * Set a value for Object Owner
     * 
     * @param objectOwner of LCR
     */
    public void setObjectOwner(String objectOwner)
    {
        this.objectOwner = objectOwner;
    }

    /**
     * Get the current value for Object Owner
     * 
     * @return the objectOwner
     */
    public String getObjectOwner()
    {
        return objectOwner;
    }
    
    /**
     * Set a value for Object Name
     * 
     * @param objectName of LCR
     */
    public void setObjectName(String objectName)
    {
        this.objectName = objectName;
    }

    /**
     * Get the current value for Object Name
     * 
     * @return the objectName
     */
    public String getObjectName()
    {
        return objectName;
    }

    /**
     * Set a value for Message Creation Time
     * 
     * @param messageCreationTime
     */
    public void setMessageCreationTime(String messageCreationTime)
    {
        this.messageCreationTime = messageCreationTime;
    }

    /**
     * Get the current value for Message Creation Time
     * 
     * @return the messageCreationTime
     */
    public String getMessageCreationTime()
    {
        return messageCreationTime;
    }

    /**
     * Set a value for Last Action Time
     * 
     * @param lastActionTime
     *            the lastActionTime to set
     * @throws java.text.ParseException
     */
    public void setLastActionTime(String lastActionTime) throws ParseException
    {
       // Null or blank input skips parsing and leaves any earlier timestamp untouched, yet the
       // string field is still overwritten below.
       if (lastActionTime != null && !lastActionTime.trim().equals(""))
        {
            // strip the colon from the zone offset so that the pattern can parse it
            String tz = lastActionTime.substring(25, 30);
            // The pattern's Z token accepts an offset such as +0530 but not +05:30, so the colon
            // is removed first. Characters 25 to 29 are taken as the offset, so shorter input
            // throws StringIndexOutOfBoundsException.
            String tz1 = tz.replaceAll(":", "");
            // Only the offset at position 25 is replaced; the rest of the string is kept as is.
            String finalTS = lastActionTime.substring(0, 25) + tz1 + lastActionTime.substring(30);
            // The month name and AM/PM marker are parsed in the default locale, and a mismatch
            // raises ParseException before any field is changed.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a Z");
            Date date = simpleDateFormat.parse(finalTS);
            long time2 = date.getTime();
            Timestamp ts = new Timestamp(time2);
            // set the timestamp
            setLastActionTimestamp(ts);
        }       

        // Assigned only after a successful parse, so a ParseException leaves both the string and
        // the timestamp at their old values.
        this.lastActionTime = lastActionTime;
    }
    
    /**
     * Set a value for Last Action Time
     * 
     * @param lastActionTime
     *            the lastActionTime to set
     * @param parse whether the value is also parsed into the last action timestamp
     * @throws java.text.ParseException
     */
    public void setLastActionTime(String lastActionTime, boolean parse) throws ParseException
    {
       // Passing false stores the string without parsing, for values whose format the parser
       // cannot read; the timestamp is then left unchanged.
       if (parse)
         setLastActionTime(lastActionTime);
       else
         this.lastActionTime = lastActionTime;
    }

    /**
     * Get the current value for Last Action Time
     * 
     * @return the lastActionTime
     */
    public String getLastActionTime()
    {
        return lastActionTime;
    }

    /**
     * Set a value for Last Action Timestamp instance 
     * 
     * @param lastActionTimestamp
     *            the lastActionTimestamp to set
     */
    public void setLastActionTimestamp(java.sql.Timestamp lastActionTimestamp)
    {
        this.lastActionTimestamp = lastActionTimestamp;
    }

    /**
     * Get the current value for Last Action Timestamp instance
     * 
     * @return the lastActionTimestamp
     */
    public java.sql.Timestamp getLastActionTimestamp()
    {
        return lastActionTimestamp;
    }
    
    /**
     * Set a value for Command Type
     * 
     * @param commandType
     */
    public void setCommandType(String commandType)
    {
        this.commandType = commandType;
    }

    /**
     * Get the current value for Command Type
     * 
     * @return the commandType
     */
    public String getCommandType()
    {
        return commandType;
    }

    /**
     * clear (empty) the previous search criteria of the LCRComponent
     * 
     */
    public void clearSearchCriteria()
    {
        // setLastActionTime declares ParseException, which cannot occur for "", so the catch below
        // never runs for that call. Tracking ID, action details and message creation time are not
        // reset here.
        try
        {
            this.trackingLabel = "";
            this.commandType = "";
            this.action = "";
            this.xid = "";
            this.setComponentName("");
            this.setComponentType("");
            this.setSourceDBName("");
            this.setObjectOwner("");
            this.setObjectName("");
            // The blank string skips parsing, so the timestamp is cleared explicitly on the next
            // line.
            this.setLastActionTime("");
            this.setLastActionTimestamp(null);
        }
        catch (Exception ex)
        {
        	;
        }
    }   

}
