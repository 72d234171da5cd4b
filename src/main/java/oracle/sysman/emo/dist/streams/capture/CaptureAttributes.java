/*
 * Holds a capture process's editable parameters as strings, alongside the name kept by Attributes,
 * plus a locale for the page title. Every field starts as an empty string. setDefaultAttributes
 * fills in defaults, setters overwrite them, and getTitle builds a localized heading from the
 * locale and the name.
 */
package oracle.sysman.emo.dist.streams.capture;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.streams.CaptureMsg;
import oracle.sysman.emSDK.admObj.Attributes;

public class CaptureAttributes extends Attributes
{
    /**
     * Must be set through setLocale before getTitle is called, because ResourceBundle.getBundle
     * throws NullPointerException for a null locale.
     */
    private Locale locale = null;

    private String parallelism = "";

    private String msgLimit = "";

    private String timeLimit = "";

    private String maxSCN = "";

    private String traceLevel = "";

    private String disableOnLimit = "";

    private String writeAlertLog = "";

    private String msgLimitValue = "";

    private String timeLimitValue = "";

    private String maxSCNValue = "";
    
    private String newFirstSCN = "";

    /**
     * Stores the capture name in the name field inherited from Attributes, which getName and
     * setName also read and write.
     */
    public CaptureAttributes(String captureName)
    {
        this.name = captureName;
    }

    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    public Locale getLocale()
    {
        return locale;
    }

    /**
     * Sets the limit fields to INFINITE and clears their companion value fields, so a default is a
     * limit without a number; newFirstSCN and the locale are left as they were.
     */
    public void setDefaultAttributes()
    {
        parallelism = "1";
        msgLimit = "INFINITE";
        timeLimit = "INFINITE";
        maxSCN = "INFINITE";
        traceLevel = "0";
        disableOnLimit = "N";
        writeAlertLog = "Y";
        msgLimitValue = "";
        timeLimitValue = "";
        maxSCNValue = "";
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getParallelism()
    {
        return parallelism;
    }

    public void setParallelism(String parallelism)
    {
        this.parallelism = parallelism;
    }

    public String getMsgLimit()
    {
        return msgLimit;
    }

    public void setMsgLimit(String msgLimit)
    {
        this.msgLimit = msgLimit;
    }

    public String getTimeLimit()
    {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit)
    {
        this.timeLimit = timeLimit;
    }

    public String getMaxSCN()
    {
        return maxSCN;
    }

    public void setMaxSCN(String maxSCN)
    {
        this.maxSCN = maxSCN;
    }

    public String getTraceLevel()
    {
        return traceLevel;
    }

    public void setTraceLevel(String traceLevel)
    {
        this.traceLevel = traceLevel;
    }

    public String getDisableOnLimit()
    {
        return disableOnLimit;
    }

    public void setDisableOnLimit(String disableOnLimit)
    {
        this.disableOnLimit = disableOnLimit;
    }

    public String getWriteAlertLog()
    {
        return writeAlertLog;
    }

    public void setWriteAlertLog(String writeAlertLog)
    {
        this.writeAlertLog = writeAlertLog;
    }

    public String getMsgLimitValue()
    {
        return msgLimitValue;
    }

    public void setMsgLimitValue(String msgLimitValue)
    {
        this.msgLimitValue = msgLimitValue;
    }

    public String getTimeLimitValue()
    {
        return timeLimitValue;
    }

    public void setTimeLimitValue(String timeLimitValue)
    {
        this.timeLimitValue = timeLimitValue;
    }

    public String getMaxSCNValue()
    {
        return maxSCNValue;
    }

    public void setMaxSCNValue(String maxSCNValue)
    {
        this.maxSCNValue = maxSCNValue;
    }

    
    public String getNewFirstSCN()
    {
        return newFirstSCN;
    }

    public void setNewFirstSCN(String newFirstSCN)
    {
        this.newFirstSCN = newFirstSCN;
    }
    
    /**
     * Looks up EDIT_CAPTURE_PARAMS in the CaptureMsg bundle for the locale and appends the name;
     * if the bundle text were T and the name CAP1, the result is "T: CAP1". A missing key makes
     * getString throw MissingResourceException.
     */
    public String getTitle()
    {
    	ResourceBundle rb = ResourceBundle.getBundle(CaptureMsg.class.getName(), locale);
    	return rb.getString("EDIT_CAPTURE_PARAMS") + ": " +getName(); 
    }
}
