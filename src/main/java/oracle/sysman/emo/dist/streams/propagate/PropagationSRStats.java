/*
 * Holds one propagation's sender-side and receiver-side statistics as plain strings, with no
 * parsing or checking of any value. Every statistics field starts as "n/a", so a page can show it
 * before anything is filled in. Callers fill the fields through the setters and read them back
 * through the getters. The Full-name getters join a schema and a queue name, and getDestDBLinkName
 * derives a name from the database link. The object also carries a locale, a chart data statement
 * and an instance name for whoever renders the statistics.
 */
package oracle.sysman.emo.dist.streams.propagate;

import java.util.Locale;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.chart.EmChartPreparedStatement;

/**
 * Mutable holder with no synchronization; StreamsPropagationComponent caches one instance and
 * resets its locale on every lookup, so concurrent users of one component share the same object.
 */
public class PropagationSRStats {


// Instances members
public String propagationName ="n/a";
/**
 * The sender and receiver fields below keep their "n/a" default until a setter replaces it;
 * setters store whatever they get, including null or empty strings.
 */
private String senderState ="n/a";
private String destDB = "n/a";
private String senderStartupTime ="n/a";
private String senderSessionID ="n/a";
private String senderSessionIDURL ="n/a";
private String senderSerial ="n/a";
private String senderSPID ="n/a";
private String senderHWM ="n/a";
private String senderACK ="n/a";
private String senderElapDeQTime ="n/a";
private String senderElapPickleTime ="n/a";
private String senderElapPropTime ="n/a";
private String senderTotalMsgs ="n/a";
private String senderMaxNoPerWin ="n/a";
private String senderTotalBytes ="n/a";
/**
 * Public, yet also reached through getDBLink/setDBLink; getDestDBLinkName tokenizes this value, so
 * a null here makes that method throw NullPointerException from the StringTokenizer constructor.
 */
public String dBLink ="n/a";
/**
 * Public like dBLink; direct writes and setSenderScheduleStatus change the same field.
 */
public String senderScheduleStatus ="n/a";
/**
 * Public as well; setSenderMaxSize writes the same field.
 */
public String senderMaxSize ="n/a";
private String lastMsgLatency ="n/a";
private String lastMsgEnQTime ="n/a";
private String lastMsgPropTime ="n/a";
private String lastLCRLatency ="n/a";
private String lastLCRCreationTime ="n/a";
private String lastLCRPropTime ="n/a";
private String recvState ="n/a";
private String sourceDB ="n/a";
private String recvStartupTime ="n/a";
private String recvSessionID ="n/a";
private String recvSessionIDURL ="n/a";
private String recvSerial ="n/a";
private String recvSPID ="n/a";
private String recvHWM ="n/a";
private String recvACK ="n/a";
private String recvElapEnQTime ="n/a";
private String recvElapUnPickleTime ="n/a";
private String recvElapRuleTime ="n/a";
private String recvTotalMsgs ="n/a";
private String recvLastMsgRecd ="n/a";
/**
 * The only sender or receiver field whose default is not "n/a": getRecvVersion returns "10.2"
 * until setRecvVersion is called.
 */
private String recvVersion="10.2";
/**
 * Stays null until setPropStatsChartDS is called; this class only stores the statement and never
 * builds or runs it.
 */
private EmChartPreparedStatement propStatsChartDS = null;

/**
 * Schema and name pairs for the sender's and receiver's source and destination queues; each pair
 * is joined by its matching Full-name getter.
 */
private String senderSrcQName = "n/a";
private String senderSrcQSchema = "n/a";
private String senderDstQName = "n/a";
private String senderDstQSchema = "n/a";
private String recvSrcQName = "n/a";
private String recvSrcQSchema = "n/a";
private String recvDstQName = "n/a";
private String recvDstQSchema = "n/a";

/**
 * Null until setLocale; StreamsPropagationComponent.getSenderRecvStats sets it again on every
 * call.
 */
private Locale locale = null;

/**
 * Starts as an empty string rather than "n/a", so an unset instance name shows as blank.
 */
private String instanceName = "";




// Constructor


	public PropagationSRStats() {
	}


	public String getSenderSrcQName() {
		return senderSrcQName;
	}
	public void setSenderSrcQName(String senderSrcQName) {
		this.senderSrcQName = senderSrcQName;
	}
	public String getSenderSrcQSchema() {
		return senderSrcQSchema;
	}
	public void setSenderSrcQSchema(String senderSrcQSchema) {
		this.senderSrcQSchema = senderSrcQSchema;
	}
	/**
	 * Joins schema and name with a dot, for example schema "STRMADMIN" and name "Q1" give
	 * "STRMADMIN.Q1"; with both defaults it gives "n/a.n/a", and a null part shows as "null"
	 * through string concatenation.
	 */
	public String getSenderSrcQFullName() {
		return senderSrcQSchema+"."+senderSrcQName;
	}
	
	public String getSenderDstQName() {
		return senderDstQName;
	}
	public void setSenderDstQName(String senderDstQName) {
		this.senderDstQName = senderDstQName;
	}
	public String getSenderDstQSchema() {
		return senderDstQSchema;
	}
	public void setSenderDstQSchema(String senderDstQSchema) {
		this.senderDstQSchema = senderDstQSchema;
	}
	/**
	 * Same joining rule as getSenderSrcQFullName, using the sender's destination queue pair.
	 */
	public String getSenderDstQFullName() {
		return senderDstQSchema+"."+senderDstQName;
	}
	
	public String getRecvSrcQName() {
		return recvSrcQName;
	}
	public void setRecvSrcQName(String recvSrcQName) {
		this.recvSrcQName = recvSrcQName;
	}
	public String getRecvSrcQSchema() {
		return recvSrcQSchema;
	}
	public void setRecvSrcQSchema(String recvSrcQSchema) {
		this.recvSrcQSchema = recvSrcQSchema;
	}
	/**
	 * Same joining rule, using the receiver's source queue pair.
	 */
	public String getRecvSrcQFullName() {
		return recvSrcQSchema+"."+recvSrcQName;
	}
	
	public String getRecvDstQName() {
		return recvDstQName;
	}
	public void setRecvDstQName(String recvDstQName) {
		this.recvDstQName = recvDstQName;
	}
	public String getRecvDstQSchema() {
		return recvDstQSchema;
	}
	public void setRecvDstQSchema(String recvDstQSchema) {
		this.recvDstQSchema = recvDstQSchema;
	}
	/**
	 * Same joining rule, using the receiver's destination queue pair.
	 */
	public String getRecvDstQFullName() {
		return recvDstQSchema+"."+recvDstQName;
	}
	


	public String getSenderState() {
		return senderState;
	}
	public void setSenderState(String senderState) {
		this.senderState = senderState;
	}
	
	public String getSourceDB() {
		return sourceDB;
	}
	public void setSourceDB(String sourceDB) {
		this.sourceDB = sourceDB;
	}
	
	public String getSenderStartupTime() {
		return senderStartupTime;
	}
	public void setSenderStartupTime(String senderStartupTime) {
		this.senderStartupTime = senderStartupTime;
	}
	
	public String getSenderSessionID() {
		return senderSessionID;
	}
	public void setSenderSessionID(String senderSessionID) {
		this.senderSessionID = senderSessionID;
	}
	
	/**
	 * Returns the stored session link text unchanged; nothing here builds or encodes it.
	 */
	public String getSenderSessionIDURL() {
		return senderSessionIDURL;
	}
	public void setSenderSessionIDURL(String senderSessionIDURL) {
		this.senderSessionIDURL = senderSessionIDURL;
	}
	
	
	public String getSenderSerial() {
		return senderSerial;
	}
	public void setSenderSerial(String senderSerial) {
		this.senderSerial = senderSerial;
	}
	
	public String getSenderSPID() {
		return senderSPID;
	}
	public void setSenderSPID(String senderSPID) {
		this.senderSPID = senderSPID;
	}
	
	public String getSenderHWM() {
		return senderHWM;
	}
	public void setSenderHWM(String senderHWM) {
		this.senderHWM = senderHWM;
	}
	
	public String getSenderACK() {
		return senderACK;
	}
	public void setSenderACK(String senderACK) {
		this.senderACK = senderACK;
	}
	
	public String getSenderElapDeQTime() {
		return senderElapDeQTime;
	}
	public void setSenderElapDeQTime(String senderElapDeQTime) {
		this.senderElapDeQTime = senderElapDeQTime;
	}
	
	public String getSenderElapPickleTime() {
		return senderElapPickleTime;
	}
	public void setSenderElapPickleTime(String senderElapPickleTime) {
		this.senderElapPickleTime = senderElapPickleTime;
	}
	
	public String getSenderElapPropTime() {
		return senderElapPropTime;
	}
	public void setSenderElapPropTime(String senderElapPropTime) {
		this.senderElapPropTime = senderElapPropTime;
	}
	
	public String getSenderTotalMsgs() {
		return senderTotalMsgs;
	}
	public void setSenderTotalMsgs(String senderTotalMsgs) {
		this.senderTotalMsgs = senderTotalMsgs;
	}
	
	public String getLastMsgLatency() {
		return lastMsgLatency;
	}
	public void setLastMsgLatency(String lastMsgLatency) {
		this.lastMsgLatency = lastMsgLatency;
	}
	
	public String getLastMsgEnQTime() {
		return lastMsgEnQTime;
	}
	public void setLastMsgEnQTime(String lastMsgEnQTime) {
		this.lastMsgEnQTime = lastMsgEnQTime;
	}
	
	public String getLastMsgPropTime() {
		return lastMsgPropTime;
	}
	public void setLastMsgPropTime(String lastMsgPropTime) {
		this.lastMsgPropTime = lastMsgPropTime;
	}
	
	public String getLastLCRLatency() {
		return lastLCRLatency;
	}
	public void setLastLCRLatency(String lastLCRLatency) {
		this.lastLCRLatency = lastLCRLatency;
	}
	
	public String getLastLCRCreationTime() {
		return lastLCRCreationTime;
	}
	public void setLastLCRCreationTime(String lastLCRCreationTime) {
		this.lastLCRCreationTime = lastLCRCreationTime;
	}
	
	public String getLastLCRPropTime() {
		return lastLCRPropTime;
	}
	public void setLastLCRPropTime(String lastLCRPropTime) {
		this.lastLCRPropTime = lastLCRPropTime;
	}
	
	public String getRecvState() {
		return recvState;
	}
	/**
	 * The parameter is named recvStatus but is stored in recvState, the field that getRecvState
	 * returns.
	 */
	public void setRecvState(String recvStatus) {
		this.recvState = recvStatus;
	}
	
	public String getDestDB() {
		return destDB;
	}
	public void setDestDB(String destDB) {
		this.destDB = destDB;
	}
	
	public String getRecvStartupTime() {
		return recvStartupTime;
	}
	public void setRecvStartupTime(String recvStartupTime) {
		this.recvStartupTime = recvStartupTime;
	}
	
	public String getRecvSessionID() {
		return recvSessionID;
	}
	public void setRecvSessionID(String recvSessionID) {
		this.recvSessionID = recvSessionID;
	}
	
	public String getRecvSessionIDURL() {
		return recvSessionIDURL;
	}
	public void setRecvSessionIDURL(String recvSessionIDURL) {
		this.recvSessionIDURL = recvSessionIDURL;
	}
	
	public String getRecvVersion() {
		return recvVersion;
	}
	/**
	 * Replaces the "10.2" default; passing null makes getRecvVersion return null.
	 */
	public void setRecvVersion(String version) {
		this.recvVersion = version;
	}
	
	public String getRecvSerial() {
		return recvSerial;
	}
	public void setRecvSerial(String recvSerial) {
		this.recvSerial = recvSerial;
	}
	
	public String getRecvSPID() {
		return recvSPID;
	}
	public void setRecvSPID(String recvSPID) {
		this.recvSPID = recvSPID;
	}
	
	public String getRecvHWM() {
		return recvHWM;
	}
	public void setRecvHWM(String recvHWM) {
		this.recvHWM = recvHWM;
	}
	
	public String getRecvACK() {
		return recvACK;
	}
	public void setRecvACK(String recvACK) {
		this.recvACK = recvACK;
	}
	
	public String getRecvElapEnQTime() {
		return recvElapEnQTime;
	}
	public void setRecvElapEnQTime(String recvElapEnQTime) {
		this.recvElapEnQTime = recvElapEnQTime;
	}
	
	public String getRecvElapUnPickleTime() {
		return recvElapUnPickleTime;
	}
	public void setRecvElapUnPickleTime(String recvElapUnPickleTime) {
		this.recvElapUnPickleTime = recvElapUnPickleTime;
	}
	
	public String getRecvElapRuleTime() {
		return recvElapRuleTime;
	}
	public void setRecvElapRuleTime(String recvElapRuleTime) {
		this.recvElapRuleTime = recvElapRuleTime;
	}
	
	public String getRecvTotalMsgs() {
		return recvTotalMsgs;
	}
	public void setRecvTotalMsgs(String recvTotalMsgs) {
		this.recvTotalMsgs = recvTotalMsgs;
	}
	
	public String getRecvLastMsgRecd() {
		return recvLastMsgRecd;
	}
	/**
	 * Stores its argument in recvLastMsgRecd even though the parameter is named lastMsgRecd.
	 */
	public void setRecvLastMsgRecd(String lastMsgRecd) {
		this.recvLastMsgRecd = lastMsgRecd;
	}

	/**
	 * Returns the public dBLink field, so a direct write to the field shows up here too.
	 */
	public String getDBLink() {
        return dBLink;
    }
    public void setDBLink(String dBLink) {
        this.dBLink = dBLink;
    }
    
    public String getSenderMaxNoPerWin() {
        return this.senderMaxNoPerWin;
    }
    /**
     * The value goes to senderMaxNoPerWin; its default is "n/a" like the other sender fields.
     */
    public void setSenderMaxNoPerWin(String maxNoPerWin){
        this.senderMaxNoPerWin = maxNoPerWin;
    }
    
    public String getSenderTotalBytes (){
        return this.senderTotalBytes;
    }
    /**
     * The value goes to senderTotalBytes and is kept as a string, not as a byte count.
     */
    public void setSenderTotalBytes(String senderBytes){
        this.senderTotalBytes = senderBytes;
    }
	
	public String getSenderScheduleStatus() {
		return senderScheduleStatus;
	}
	public void setSenderScheduleStatus(String senderScheduleStatus) {
		this.senderScheduleStatus = senderScheduleStatus;
	}
	
	public String getSenderMaxSize() {
		return senderMaxSize;
	}
	public void setSenderMaxSize(String senderMaxSize) {
		this.senderMaxSize = senderMaxSize;
	}
	
	
	public String getPropagationName() {
		return propagationName;
	}
	/**
	 * Writes the public propagationName field; StreamsPropagationComponent sets it to its
	 * component name when it creates this object.
	 */
	public void setPropagationName(String propagationName) {
		this.propagationName = propagationName;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}
	public Locale getLocale() {
		return locale;
	}

    public void setPropStatsChartDS(EmChartPreparedStatement chartDS) {
        this.propStatsChartDS = chartDS;
    }

    public EmChartPreparedStatement getPropStatsChartDS() {
        return this.propStatsChartDS;
    }

    //	get the host/SID portion from the dbLink
    public String getDestDBLinkName() {
        // "@" is the only delimiter and runs of delimiters count as one, so "LINK1@SITE2" gives
        // the tokens "LINK1" and "SITE2".
        StringTokenizer st = new StringTokenizer(this.dBLink, "@");
        // Returned as is when the link yields no tokens, for example an empty link or one made
        // only of "@" characters.
        String destDBLinkName = "";
        // Each pass overwrites the previous token, so only the last one is kept: "A@B@C" gives
        // "C", and a link without "@" comes back whole.
        while (st.hasMoreTokens()) {
            destDBLinkName = st.nextToken();
        }

        return destDBLinkName;
    }
	
	/**

	 * @return instanceName.
	 */
	public String getInstanceName() {
		return instanceName;
	}

	/**

	 * @param name instanceName.
	 */
	public void setInstanceName(String name) {
		// Accepts any value, including null, and replaces the empty-string default.
		instanceName = name;
	}
}
