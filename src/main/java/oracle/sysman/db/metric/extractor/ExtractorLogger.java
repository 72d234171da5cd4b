/*
 * Sends a message at one of three levels to standard output, an optional emSDK Logger and an
 * optional GEFHelper, with an optional prefix in front. Each instance keeps its prefix and sinks
 * from construction. The convenience methods all call log, which builds the prefixed text once and
 * hands that string to every sink that is present.
 */
package oracle.sysman.db.metric.extractor;

import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExtractorLogger
{
	private String _prefix;
	private Logger _logger;
	private GEFHelper _gefHelper;
	
	/**
	 * With prefix, logger and helper all left null, log writes only to standard output.
	 */
	public ExtractorLogger()
	{
		
	}
	
	public ExtractorLogger(String prefex, Logger logger, GEFHelper gefHelper)
	{
		this._prefix = prefex;
		this._logger = logger;
		this._gefHelper = gefHelper;
	}
	
	public enum LEVEL
	{
		INFO("INFO"),
		DEBUG("DEBUG"),
		ERROR("ERROR");
		
	    private String value;
	    
	    LEVEL(String text) 
    	{ 
	    	this.value = text;
    	}
	    
	    public String value() 
    	{ 
	    	return value; 
    	}
	}
	
	/**
	 * Returns an empty string rather than null when no prefix was set.
	 */
	public String getLogPrefix()
	{
		if(this._prefix == null)
			return "";
		return this._prefix;
	}
	    
    /**
     * A null level prints the message and returns before any stack trace, logger or helper is
     * used. Otherwise output goes to stdout first, then to the logger, then to the helper. For an
     * ERROR with an exception, the helper receives only e.getMessage() appended to the text.
     */
    public void log(LEVEL level, String message, Exception e)
    {
    	StringBuffer sb = new StringBuffer();
    	// Example: prefix "ext1" and message "done" give "ext1 done". With no prefix, the message
    	// is used as passed.
    	if(this._prefix != null)
    	{
    		sb.append(this._prefix).append(" ");
    		sb.append(message);
    		message = sb.toString();
    	}
    			
    	if(level == null)
    	{
    		System.out.println(message);
    		return;
    	}
    	
    	System.out.println(level.value() + " " + message);
    	
    	if(e != null)
    		e.printStackTrace();
    	
    	if(this._logger != null)
    	{
    		switch(level)
	    	{
	    	case DEBUG:
	    		this._logger.fine(message);
	    		break;
	    	case INFO:
	    		this._logger.info(message);
	    		break;
	    	case ERROR:
	    		if(e != null)
	    			this._logger.severe(message, e);
	    		else
	    			this._logger.severe(message);
	    		break;
			default:
				break;	
	    	}
    	}
    	
    	if(this._gefHelper != null)
    	{
    		switch(level)
	    	{
	    	case DEBUG:
	    		this._gefHelper.log(GEFHelper.LEVEL.DEBUG, message);
	    		break;
	    	case INFO:
	    		this._gefHelper.log(GEFHelper.LEVEL.INFO, message);
	    		break;
	    	case ERROR:
	    		if(e != null)
	    			this._gefHelper.log(GEFHelper.LEVEL.ERROR, (message) + " " + e.getMessage());
	    		else
	    			this._gefHelper.log(GEFHelper.LEVEL.ERROR, message);
	    		break;
			default:
				break;	
	    	}
    	}
    }
    
    public void logInfo(String message)
    {
    	log(LEVEL.INFO, message, null);
    }
    
    public void logDebug(String message)
    {
    	log(LEVEL.DEBUG, message, null);
    }
    
    public void logError(String message)
    {
    	logError(message, null);
    }
    
    public void logError(String message, Exception e)
    {
    	log(LEVEL.ERROR, message, e);
    }
}
