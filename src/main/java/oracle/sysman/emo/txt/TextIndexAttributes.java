package oracle.sysman.emo.txt;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.txt.TextMsg;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * The class encapsulates the properties of an Text Index. It extends
 * the abstract class Attributes and provides the implementation.
**/
public class TextIndexAttributes extends Attributes
{
    private String indexType     = "";
    private String indexName     = "" ;
    private String parallelDeg   = "";
    private String wldCrdMaxTrm  = "";
    private String fuzzyScore    = "";
    private String fuzzyNumRes   = "";
    private String httpProxy     = "";
    private String ftpProxy      = "";
    private String noProxy       = "";
    private String name          = "";
    private String owner         = "";
    /**
     * This is the only field with a non-empty default, so a new object starts in manual sync mode.
     */
    private String syncMode      = "manual";
    private String freqType      = "";
    private String interval      = "";
    private String memory        = "";
    private String partitionName = "";
    private String syncInterval  = "";
    private Vector daysToRun     = new Vector();

    /**
     * Set the name of the index.
     *
     * @param name The name of the index.
     */
    public void setName(String name)
    {
        // Unlike the other setters, this does not pass the value through checkForNull. What a null
        // name becomes depends on BeanUtils.prepForSQL.
        this.name = BeanUtils.prepForSQL(name);
    }

    /**
     * Returns the type of the index<br> 
     *
     * @return indexType The index type.
     */
    public String getIndexType()
    {
        return indexType;
    }

    /**
     * Sets the type of the index<br> 
     *
     * @param index type.
     */
    public void setIndexType(String s)
    {    
        indexType = checkForNull(s);
    }

    /**
     * Returns the name of the index.<br>
     *
     * @return indexName The index name.
     */
    public String getIndexName()
    {
        return indexName;
    }

    /**
     * Sets the name of the index.<br>
     *
     * @param name The index name.
     */
    public void setIndexName(String s)
    {    
        indexName = checkForNull(s);
     }

    /**
     * Returns the parallel degree of the index.<br> 
     * Parallel degree will enable parallelization of the creation of the indexes.
     * @return parallelDeg The parallel degree.
     */
    public String getParallelDeg()
    {
        return parallelDeg;
    }

    /**
     * Sets the parallel degree of the index.<br> 
     * Parallel degree will enable parallelization of the creation of the indexes.
     * @param parallel degree.
     */
    public void setParallelDeg(String s)
    {    
         parallelDeg = checkForNull(s);
    }

    /**
     * Returns the Wild Card maximum term of the index.<br> 
     * For Fuzzy Index specified the maximum number of terms searched.
     * @return wldCrdMaxTrm Wild card max term.
     */
    public String getWldCrdMaxTrm()
    {
        return wldCrdMaxTrm;
    }

    /**
     * Sets the Wild Card maximum term of the index.<br> 
     * For Fuzzy Index specified the maximum number of terms searched.
     * @param wild card max term.
     */
    public void setWldCrdMaxTrm(String s)
    {    
         wldCrdMaxTrm = checkForNull(s);
    }

    /**
     * Returns the Fuzzy Minimum score of the index.<br> 
     * The minimum score of the returned result for the fuzzy index scan.
     * @return fuzzy score.The fuzzy score.
     */
    public String getFuzzyScore()
    {
        return fuzzyScore;
    }

    /**
     * Sets the Fuzzy Minimum score of the index.<br> 
     * The minimum score of the returned result for the fuzzy index scan.
     * @param fuzzy score.
     */
    public void setFuzzyScore(String s)
    {    
        fuzzyScore = checkForNull(s);
    }

    /**
     * Returns the Fuzzy number of results to be returned in the output.<br> 
     * The numbers of results that will be returned for the fuzzy index.
     * @return fuzzyNumRes number of results for fuzzy index.
     */
    public String getFuzzyNumRes()
    {
        return fuzzyNumRes;
    }

    /**
     * Set the Fuzzy number of results to be returned in the output.<br> 
     * The numbers of results that will be returned for the fuzzy index.
     * @param fuzzy number of results for fuzzy index.
     */
    public void setFuzzyNumRes(String s)
    {    
        fuzzyNumRes = checkForNull(s);
    }

    /**
     * Returns the http proxy to be used for fetching the
     * url from the internet for later indexing.
     *
     * @return httpProxy http proxy for URL.
     */
    public String getHttpProxy()
    {
        return httpProxy;
    }

    /**
     * Set the http proxy to be used for fetching the
     * url from the internet for later indexing.
     *
     * @param httpProxy http proxy for URL.
     */
    public void setHttpProxy(String s)
    {    
        httpProxy = checkForNull(s);
    }

    /**
     * Returns the ftp proxy to be used for fetching the
     * url from the internet for later indexing.
     *
     * @return ftpProxy ftp proxy for URL.
     */
    public String getFtpProxy()
    {
        return ftpProxy;
    }

    /**
     * Set the ftp proxy to be used for fetching the
     * url from the internet for later indexing.
     *
     * @param ftpProxy ftp proxy.
     */
    public void setFtpProxy(String s)
    {    
         ftpProxy = checkForNull(s);
    }

    /**
     * Returns the no proxy to be used for fetching the
     * url from the internet for later indexing.
     *
     * @return noProxy no proxy for URL.
     */
    public String getNoProxy()
    {
        return noProxy;
    }

    /**
     * Set the noProxy to be used for fetching the
     * url from the internet for later indexing.
     *
     * @param noProxy no proxy for URL.
     */
    public void setNoProxy(String s)
    {    
         noProxy = checkForNull(s);
    }

    /**
     * Sets the Owner of the Index
     *
     * @param s owner of the index.
     *
     */
    public void setOwner(String s)
    {    
        owner = checkForNull(s);
    }

    /**
     * Returns the Owner of the Index
     *
     * @return owner of the index.
     *
     */
    public String getOwner()
    {
        return owner;
    }

    /**
     * Get the Sync Mode.
     *
     * @return syncMode string.
     *
     */
    public String getSyncMode()
    {
        return syncMode;
    }

    /**
     * Set the Sync Mode.
     *
     * @param s the syncMode.
     *
     */
    public void setSyncMode(String s)
    {    
        System.out.println("Setting sync mode : " + s);
        syncMode = checkForNull(s);
    }
     
    /**
     * Get the Frequency Type.
     *
     * @return freqType the Frequency Type.
     *
     */
    public String getFreqType()
    {
        return freqType;
    }

    /**
     * Set the Frequency Type.
     *
     * @param s the frequency type.
     *
     */
    public void setFreqType(String s)
    {    
        System.out.println("Setting freqType : " +s);
        freqType = checkForNull(s);
    }
     
    /**
     * Get the interval of the Frequency.
     *
     * @return interval, the interval of the frequency type.
     *
     */
    public String getInterval()
    {
        return interval;
    }

    /**
     * Set the Interval of the Frequency.
     *
     * @param the interval value.
     *
     */
    public void setInterval(String s)
    {    
        interval = checkForNull(s);
    }
     
    /**
     * Get the Memory option value.
     *
     * @return memory, the memory option value.
     *
     */
    public String getMemory()
    {
        return memory;
    }
 
     /**
     * Set the Memory option value.
     *
     * @param the memory value
     *
     */
    public void setMemory(String s)
    {
        memory = checkForNull(s);
    }

    /**
     * Get the Sync Interval option value.
     *
     * @return syncInterval, the sync interval option value.
     *
     */
    public String getSyncInterval()
    {
        return syncInterval;
    }
 
     /**
     * Set the Sync Interval option value.
     *
     * @param s The sync interval value.
     *
     */
    public void setSyncInterval(String s)
    {    
        syncInterval = checkForNull(s);
    }

   /**
     * Get the partition name option value.
     *
     * @return partitionName, the partition name option value.
     *
     */
    public String getPartitionName()
    {
        return partitionName;
    }
 
    /**
     * Set the partition name option value.
     *
     * @param s the partition name option value.
     *
     */
    public void setPartitionName(String s)
    {    
        partitionName = checkForNull(s);
    }


   /**
     * Get the list of days to run for Sync
     *
     * @return daysToRun, the list of days to run for Sync
     *
     */
    public Vector getDaysToRun()
    {
        // The live list is returned, so changes made by the caller change this object.
        return daysToRun;
    }
 
    /**
     * Set the list of days to run for Sync
     *
     * @param s the list of days to run for Sync
     *
     */
    public void setDaysToRun(Vector s)
    {    
        // The caller's Vector is stored by reference, not copied. A null argument is stored as
        // null, and clone() would then throw when it builds new Vector(null).
        daysToRun = s;
    }

     // clone () method to deep clone any object of the class
    public java.lang.Object clone()
    {
        // Each value passes back through its setter. That means the name goes through
        // BeanUtils.prepForSQL a second time, and setSyncMode and setFreqType print to standard
        // output. daysToRun gets a new Vector, so the copy's list can be changed without affecting
        // this one, but the elements themselves are shared.
        TextIndexAttributes clonedObj = new TextIndexAttributes();
        clonedObj.setName(new String(this.name));
        clonedObj.setIndexType(new String(this.indexType));
        clonedObj.setIndexName(new String(this.indexName));
        clonedObj.setParallelDeg(new String(this.parallelDeg));
        clonedObj.setWldCrdMaxTrm(new String(this.wldCrdMaxTrm));
        clonedObj.setFuzzyScore(new String(this.fuzzyScore));
        clonedObj.setFuzzyNumRes(new String(this.fuzzyNumRes));
        clonedObj.setHttpProxy(new String(this.httpProxy));
        clonedObj.setFtpProxy(new String(this.ftpProxy));
        clonedObj.setNoProxy(new String(this.noProxy));
        clonedObj.setOwner(new String(this.owner));
        clonedObj.setSyncMode(new String(this.syncMode));
        clonedObj.setFreqType(new String(this.freqType));
        clonedObj.setInterval(new String(this.interval));
        clonedObj.setSyncInterval(new String(this.syncInterval));
        clonedObj.setPartitionName(new String(this.partitionName));
        clonedObj.setMemory(new String(this.memory));
        clonedObj.setDaysToRun(new Vector(this.daysToRun));
        return clonedObj;
    }

    /**
     * Returns the empty string in place of a null string.
     *
     * @param s the string to check
     * @return s, or the empty string if s is null
     */
    public String checkForNull(String s)
    {
         // Setters use this so that string fields stay non-null. equals and validate rely on that
         // when they call methods on the fields.
         if(s == null)
         {
             s="";
         }
        return s;
    }

    /**
     * Compares the index with one another
     *
     * @param Object obj - An object for comparison.<br>
     * @return boolean true if equals, false otherwise.
     **/
    public boolean equals(Object obj)
    {
        // Equality uses only indexType, indexName, parallelDeg, wldCrdMaxTrm, fuzzyScore,
        // fuzzyNumRes and memory. The name, owner, proxy, sync and schedule fields are ignored, so
        // two objects with different sync settings compare equal. hashCode is not overridden
        // alongside this.
        if ( obj instanceof TextIndexAttributes)
        {
            TextIndexAttributes objother = (TextIndexAttributes)obj;
            // The fields can be dereferenced directly because the field initialisers and
            // checkForNull keep every string field non-null.
            if (!indexType.equals(objother.getIndexType()))
                return false;
            if (!indexName.equals(objother.getIndexName()))
                return false;
            if (!parallelDeg.equals(objother.getParallelDeg()))
                return false;
            if(!wldCrdMaxTrm.equals(objother.getWldCrdMaxTrm()))
                return false;
            if(!fuzzyScore.equals(objother.getFuzzyScore()))
                return false;
            if(!fuzzyNumRes.equals(objother.getFuzzyNumRes()))
                return false;
            if(!memory.equals(objother.getMemory()))
                return false;
        }
        else
            return false;

        return true;
    } 

    public boolean isNumber(String s)
    {
        boolean isNum = false;
        try
        {
            // The text must fit in a Java int. "12.5", " 7" and "99999999999" all count as not a
            // number, and so does null, because parseInt throws NumberFormatException for it.
            Integer.parseInt(s);
            isNum = true;
        }
        catch(Exception ex)
        {
            isNum = false;
        }

        return isNum;
    }


    //validates the index details and puts the error messages into errors
    public void validate(Hashtable errors, HttpServletRequest request)
    {
        // Messages come from the TextMsg bundle in the locale of the request. Each problem is
        // stored under the key of its form field, so a later error for the same field replaces an
        // earlier one.
        ResourceBundle rbt = NLSUtil.getBundle(TextMsg.class.getName(), request);
        String errmsg = "";
   
        // The index name is the only required field. The other numeric fields are checked only
        // when they are non-empty.
        if (indexName == null || indexName.equals("") )
           errors.put("indexName", rbt.getString("ERROR_IDX_NULL"));

         // The parallel degree must be an int of at least 1. Non-numeric text and values of 0 or
         // less both produce ERROR_PARALLELDEG.
         if ( (parallelDeg != null) && (!parallelDeg.equals("")))
         {
            if (isNumber(parallelDeg))
            {
                int iParallelDeg = Integer.parseInt(parallelDeg);
                if  (iParallelDeg <=0 )
                    errors.put("parallelDegree", rbt.getString("ERROR_PARALLELDEG"));
            }
            else
            {
                errors.put("parallelDegree", rbt.getString("ERROR_PARALLELDEG"));
            }
          }

        if ( (wldCrdMaxTrm != null) && (!wldCrdMaxTrm.equals("")) )
        {
            if (isNumber(wldCrdMaxTrm))
            {
                int iwldCrdMaxTrm = Integer.parseInt(wldCrdMaxTrm);
                // The accepted range is 1 to 15000, and the message shows that range.
                if (iwldCrdMaxTrm <= 0 || iwldCrdMaxTrm >15000)
                {
                    MessageFormat msgFmt = new MessageFormat(rbt.getString("ERROR_INVALIDDATA"));
                    Object args[] = {"1", "15000", rbt.getString("WLDCRD_MAXTRM") };
                    errmsg = msgFmt.format(args);
                    errors.put("wldCrdMaxTrm", errmsg);
                }
            }
            else
            {
                MessageFormat msgFmt = new MessageFormat(rbt.getString("ERROR_INVALIDDATA"));
                Object args[] = {"1", "15000", rbt.getString("WLDCRD_MAXTRM") };
                errmsg = msgFmt.format(args);
                errors.put("wldCrdMaxTrm", errmsg);
            }
        }
        if ( (fuzzyScore != null) && (!fuzzyScore.equals("")) )
        {
            if (isNumber(fuzzyScore))
            {
                int ifuzzyScore = Integer.parseInt(fuzzyScore);
                // The accepted range is 0 to 80 inclusive.
                if (ifuzzyScore< 0 || ifuzzyScore > 80 )
                {
                    MessageFormat msgFmt = new MessageFormat(rbt.getString("ERROR_INVALIDDATA"));
                    Object args[] = {"0", "80", rbt.getString("FUZZY_SCORE") };
                    errmsg = msgFmt.format(args);
                    errors.put("fuzzyScore", errmsg);
                }
            }
            else
            {
                MessageFormat msgFmt = new MessageFormat(rbt.getString("ERROR_INVALIDDATA"));
                Object args[] = {"0", "80", rbt.getString("FUZZY_SCORE") };
                errmsg = msgFmt.format(args);
                errors.put("fuzzyScore", errmsg);
            }
        }
        if ( (fuzzyNumRes != null) && (!fuzzyNumRes.equals("")) )
        {
            if (isNumber(fuzzyNumRes))
            {
                int ifuzzyNumRes = Integer.parseInt(fuzzyNumRes);
                // The accepted range is 0 to 5000 inclusive.
                if (ifuzzyNumRes< 0 || ifuzzyNumRes > 5000 )
                {
                    MessageFormat msgFmt = new MessageFormat(rbt.getString("ERROR_INVALIDDATA"));
                    Object args[] = {"0", "5000", rbt.getString("FUZZY_NUM_RESULTS") };
                    errmsg = msgFmt.format(args);
                    errors.put("fuzzyNumRes", errmsg);
                }
            }
            else
            {
                MessageFormat msgFmt = new MessageFormat(rbt.getString("ERROR_INVALIDDATA"));
                Object args[] = {"0", "5000", rbt.getString("FUZZY_NUM_RESULTS") };
                errmsg = msgFmt.format(args);
                errors.put("fuzzyNumRes", errmsg);
            }
        }
    }

    //parses the interval to extract freqType and interval value
    public void parseInterval(String syncInterval)
    {
        Vector vDays = new Vector();
        // A null or empty syncInterval changes nothing. This method reads its parameter, not the
        // syncInterval field, and it never writes that field.
        if((syncInterval!=null) && (!syncInterval.equals("")))
        {
            System.out.println("###############################  TextIndexAttributes parseInterval " + syncInterval);
            StringTokenizer st = new StringTokenizer(syncInterval, ";");
            String freq = "";
            String monthdays = "";
            // Tokens are handled in order, so a BYMONTHDAY or INTERVAL token counts only if a FREQ
            // token comes before it in the string. For "FREQ=DAILY;INTERVAL=3", freqType becomes
            // "daily" and interval becomes "3". For "INTERVAL=3;FREQ=DAILY", interval is left
            // unchanged.
            while (st.hasMoreTokens())
            {
                String token = st.nextToken();
                if(token.startsWith("FREQ="))
                {
                    freq = token.substring("FREQ=".length()).trim();
                    if(freq.equalsIgnoreCase("MONTHLY"))
                        freqType = "monthly";
                    if(freq.equalsIgnoreCase("DAILY"))
                        freqType = "daily";
                    continue;
                }    
                // freqType is assigned as soon as the FREQ token is read. "FREQ=MONTHLY" alone
                // sets freqType and replaces daysToRun with an empty Vector below.
                if(freq.equalsIgnoreCase("MONTHLY"))
                {
                    freqType = "monthly";
                    if (token.startsWith("BYMONTHDAY="))
                        monthdays = token.substring("BYMONTHDAY=".length()).trim();
                }
                if(freq.equalsIgnoreCase("DAILY"))
                {
                    freqType = "daily";
                    if(token.startsWith("INTERVAL="))
                        interval = token.substring("INTERVAL=".length()).trim();
                }
                    
            }
            // daysToRun is replaced only for a monthly frequency; any other frequency keeps the
            // previous list. "FREQ=MONTHLY;BYMONTHDAY=1, 15" gives a list of "1" and "15", each
            // trimmed.
            if(freq.equalsIgnoreCase("MONTHLY"))
            {
                 StringTokenizer stdays = new StringTokenizer(monthdays, ",");
                 while(stdays.hasMoreTokens())
                 {
                     vDays.addElement(stdays.nextToken().trim());
                 }
                 daysToRun = vDays;
            }
        }
    }

}
