/*
 * Backs the statistics view of one buffered queue, identified by queue name and schema name. After
 * construction and setPageInfo, populate reads the request's type parameter and passes this bean,
 * with the connection, to SQLCommandUtil, choosing either the RAC or the single-instance
 * statistics call. Public setters accept the LCR counts and the owning instance name. The three
 * table models are created lazily on first access. The count getters substitute a localized
 * UNAVAILABLE text for any value never set. The URL builders and getQueueOwningInstrRendered read
 * the current request as well, so page info must be set before any of them is called.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rsc.streams.AQMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 *   Controller bean for Buffered Queue Message statistics 
 */
public class BufferedQueueStats 
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance
          ("emo.streams");

	/**
	 * These three table models start null and are created by their getters on first access, then
	 * reused.
	 */
	private BufferedQueuePubStats pubStats = null; 
	private BufferedQueueSubsStats subsStats = null; 
        private BufferedQStatsList bufQStatsList = null;

	private String queueName = null;
	private String schemaName = null;
	private String  queueOwningInstName = null;
	/**
	 * Counts are held as display strings; null means not set, and the matching getter then returns
	 * the UNAVAILABLE text.
	 */
	private String currMemLCRs = null; 
	private String currLCRs = null; 
	private String cummLCRs = null; 
	private String currSpillLCRs = null;
	private String cummSpillLCRs = null;

	/**
	 * Used for the UNAVAILABLE lookup and handed to BufferedQueueSubsStats when that object is
	 * first created.
	 */
	private Locale locale = null;

	private EMConnection emConnection = null;

	/**
	 * Supplies the servlet request. It must be set through setPageInfo before populate, either URL
	 * getter or getQueueOwningInstrRendered, because each of them calls getServletRequest on it.
	 */
	private PageInfo _pageInfo = null;

        /**
         * Only stores the connection, locale and queue identity; no query runs until populate is
         * called.
         */
        public BufferedQueueStats(EMConnection emConnection, Locale locale, 
			String qName, String schemaName) 
        {
		if(s_log.isDebugEnabled()){
			s_log.debug("**********Inside ctror of BufferedQueueStats");
		}
		setEMConnection(emConnection);
		setLocale(locale);
		setQueueName(qName); 
		setSchemaName(schemaName); 
	}
	
	/**
	 * Only the exact type values rac_database and oracle_database load buffered queue statistics.
	 * Any other type, or a missing one, skips that step, but the owning instance name is still
	 * queried. SQLException is not caught here and reaches the caller.
	 */
	public void populate() throws SQLException
        {
		if(s_log.isDebugEnabled()){
		}
                s_log.debug("BufferedQueueStats.populate : IN");	
		SQLCommandUtil sqlCommandUtl = SQLCommandUtil.getInstance();
                HttpServletRequest request = getPageInfo().getServletRequest();
                String type = request.getParameter("type");
                if (type != null && type.equals("rac_database")) {
                  sqlCommandUtl.populateBufferedQStatsForRAC(getEMConnection(), this);
                }
                else if (type != null && type.equals("oracle_database")) {
                  sqlCommandUtl.populateBufferedQStats(getEMConnection(), this);
                }
		sqlCommandUtl.populateQueueOwningInstName(getEMConnection(), this);
	}
	public BufferedQueuePubStats getPubStats() 
        {
		if(pubStats == null){
			pubStats = new BufferedQueuePubStats();
		}
		return pubStats;
	}

	/**
	 * The locale is read only when the object is first created, so a later setLocale does not
	 * reach an existing subsStats.
	 */
	public BufferedQueueSubsStats getSubsStats() 
        {
		if(subsStats == null){
			subsStats = new BufferedQueueSubsStats(getLocale());
		}
		return subsStats;
	}

	/**  
	 * Returns the queueName.
	 * @return String
	 */
	public String getQueueName()
        {
		return queueName;
	}

	/**    
	 * Sets the queueName.
	 * @param queueName The queueName to set
	 */
	public void setQueueName(String queueName)
        {
		this.queueName = queueName;
	}

	/**
	 * Returns the schemaName.
	 * @return String
	 */
	public String getSchemaName()
        {
		return schemaName;
	}

	/**   
	 * Sets the schemaName.
	 * @param schemaName The schemaName to set
	 */
	public void setSchemaName(String schemaName)
        {
		this.schemaName = schemaName;
	}

        /**   
	 * Returns the emConnection.
	 * @return EMConnection
	 */
	public EMConnection getEMConnection()
        {
		return emConnection;
	}

	/**     
	 * Sets the emConnection.
	 * @param emConnection The emConnection to set
	 */
	public void setEMConnection(EMConnection emConnection)
        {
		this.emConnection = emConnection;
	}

	/**  
	 * Returns the currMemLCRs.
	 * @return String
	 */
	public String getCurrMemLCRs()
        {
		// A null count is never returned; the UNAVAILABLE text takes its place, as in the other
		// four count getters.
		if (currMemLCRs != null)
			return currMemLCRs;
		else
                        return getLocalizedUnavailableString();

	}

	/**   
	 * Sets the currMemLCRs.
	 * @param currMemLCRs The currMemLCRs to set
	 */
	public void setCurrMemLCRs(String currMemLCRs)
        {
		this.currMemLCRs = currMemLCRs;
	}

	/**    
	 * Returns the cummLCRs.
	 * @return String
	 */
	public String getCummLCRs()
        {
		if (cummLCRs != null)
			return cummLCRs;
		else
                        return getLocalizedUnavailableString();
		
	}

	/**		
	 * Sets the cummLCRs.
	 * @param cummLCRs The cummLCRs to set
	 */
	public void setCummLCRs(String cummLCRs)
        {
		this.cummLCRs = cummLCRs;
	}

	/**					
	 * Returns the currSpillLCRs.
	 * @return String
	 */
	public String getCurrSpillLCRs()
        {
		if (currSpillLCRs != null)
			return currSpillLCRs;
		else
                        return getLocalizedUnavailableString();
	}

	/**						
	 * Sets the currSpillLCRs.
	 * @param currSpillLCRs The currSpillLCRs to set
	 */
	public void setCurrSpillLCRs(String currSpillLCRs)
        {
		this.currSpillLCRs = currSpillLCRs;
	}

	/**							
	 * Returns the cummSpillLCRs.
	 * @return String
	 */
	public String getCummSpillLCRs()
        {
		if (cummSpillLCRs != null)
			return cummSpillLCRs;
		else
                     return getLocalizedUnavailableString();
	}

	/**								
	 * Sets the cummSpillLCRs.
	 * @param cummSpillLCRs The cummSpillLCRs to set
	 */
	public void setCummSpillLCRs(String cummSpillLCRs)
        {
		this.cummSpillLCRs = cummSpillLCRs;
	}

	/**									
	 * Returns the currLCRs.
	 * @return String
	 */
	public String getCurrLCRs() 
        {
		if (currLCRs != null)
			return currLCRs;
		else
                        return getLocalizedUnavailableString();
	}

	/**										
	 * Sets the currLCRs.
	 * @param currLCRs The currLCRs to set
	 */
	public void setCurrLCRs(String currLCRs) 
        {
		this.currLCRs = currLCRs;
	}

	/**
	 * Returns the locale.
	 * @return Locale
	 */
	public Locale getLocale() 
        {
		return locale;
	}

	/**											
	 * Sets the locale.
	 * @param locale The locale to set
	 */
	public void setLocale(Locale locale)
        {
		this.locale = locale;
	}

        /**
         * Return the URL for the Queue Message Statistics page.
         */
        public String getQueueMessageStatsPageURL() 
        {
              PageInfo pageInfo = getPageInfo();
              HttpServletRequest request = pageInfo.getServletRequest();
              // sname and oname identify the queue and event selects the statistics view. target
              // and type are copied only when the request has them, and otype is always schema.
              HashMap props = new HashMap();
              String sname = getSchemaName();
              props.put( "sname", sname);
              String oname = getQueueName();
              props.put( "oname", oname);
              props.put("event", "showQueueMsgStats");

              String target = request.getParameter("target");
              if (target != null) 
                 props.put("target",target);
              String type = request.getParameter("type");
              if (type != null)
                 props.put("type",type);
	      String otype = "schema";
              props.put("otype",otype);
	      String isBufferQueue = request.getParameter("isBufferQueue");
              // isBufferQueue is put even when the request lacks it, so the map can hold a null
              // value for that key.
              props.put("isBufferQueue",isBufferQueue);
	      // Uses the same servlet path as getPropagationStatsPageURL; the two URLs differ only in
	      // the event value.
	      String url = URLUtil.getURL(request.getContextPath()+"/console/database/dist/streams/queue", props);
              if (s_log.isDebugEnabled()) {
                 s_log.debug("BufferedQueueStats:getQueueMessageStatsPageURL() "+url);
              }
              return url;
        }

        /**
         * Return the URL for the Propagation statistics page
         */
        public String getPropagationStatsPageURL() 
        {
              PageInfo pageInfo = getPageInfo();
              HttpServletRequest request = pageInfo.getServletRequest();
              HashMap props = new HashMap();
              String sname = getSchemaName();
              props.put( "sname", sname);
              String oname = getQueueName();
              props.put( "oname", oname);
              // This event value is the only difference from the message statistics URL.
              props.put("event", "showPropagationStats");

              String target = request.getParameter("target");
              if (target != null)
                 props.put("target",target);
              String type = request.getParameter("type");
              if (type != null)
                 props.put("type",type);
	      
              String otype = "schema";
              props.put("otype", otype);
	      String isBufferQueue = request.getParameter("isBufferQueue");
              props.put("isBufferQueue",isBufferQueue);
              String url = URLUtil.getURL(request.getContextPath()+"/console/database/dist/streams/queue", props);
              if (s_log.isDebugEnabled()) {
                 s_log.debug("BufferedQueueStats:getPropagationStatsPageURL() "+url);
              }
              return url;
        }

        public PageInfo getPageInfo() 
        {
                return _pageInfo;
        }

        public void setPageInfo(PageInfo pageInfo) 
        {
                _pageInfo = pageInfo;
        }

        public BufferedQStatsList getBufQStatsList()
        {
           if (bufQStatsList == null)
           {
              bufQStatsList = new BufferedQStatsList();
           }
           return bufQStatsList;
        }

        /**
         * Reads the key UNAVAILABLE from the bundle named after AQMsg, for the current locale.
         * getBundle throws NullPointerException for a null locale, and MissingResourceException is
         * thrown when the bundle or the key is not found.
         */
        private String getLocalizedUnavailableString() {
                ResourceBundle rb = ResourceBundle.getBundle(AQMsg.class.getName(), getLocale());
		return rb.getString("UNAVAILABLE");
        }

	/**
	 * Sets the owning instance name.
	 */
        public void setQueueOwningInstName(String queueOwningInstName) 
	{
		this.queueOwningInstName = queueOwningInstName;
	}


	/**
	 * Returns the owning instance name.
	 */
        public String getQueueOwningInstName() 
	{
		return queueOwningInstName;
	}

	/**
	 * @return Boolean
	 */
	public Boolean getQueueOwningInstrRendered() {
	HttpServletRequest request = getPageInfo().getServletRequest();
	String type = request.getParameter("type");
	String target = request.getParameter("target");

	 // True only when cummLCRs was never set, type is present and is not rac_database after
	 // trimming, and RacDatabaseUtil.isRac returns true for this target and type. isRac is not
	 // called if an earlier test fails. The field is read directly because getCummLCRs never
	 // returns null. For example, type oracle_database with no counts set and isRac true gives
	 // true, while type rac_database always gives false.
	 if (cummLCRs == null &&  type != null && !type.trim().equals("rac_database")
                && RacDatabaseUtil.isRac(this.getPageInfo(),target,type,false)
         )
         {
               return new Boolean(true);
         }
         else
         {
		return new Boolean(false);
         }
	} 
}
