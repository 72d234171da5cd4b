/*
 * Static helpers for the metric extractor. They read the dev-mode switch and the thread count,
 * build dataset descriptors for each consumer, append to a manifest file, map a duration to a
 * ChronoField, report per-file results to a GEFHelper, and log. Logging mirrors ExtractorLogger
 * but writes to stdout only in dev mode and strips newlines from text sent to the helper. Manifest
 * writes and extract-status reads are static synchronized, so they share the class lock and never
 * run at the same time within one JVM.
 */
package oracle.sysman.db.metric.extractor;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.temporal.ChronoField;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMDatasetInfoBuilder;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;
import oracle.sysman.etl.objectstore.EM_OBJECTSTORE_CONSUMER;
import oracle.sysman.etl.objectstore.ObjectName;
import oracle.sysman.etl.objectstore.extract.ExtractStatus;

public class ExtractorUtil
{
	private static Logger s_logger = Logger.getLogger(ExtractorUtil.class);
		    
	private static final String MANIFEST_FILE = "manifest.txt";
    private static final String EXTRACT_STATUS_FILE = "extractstatus.txt";
    
    /**
     * True only when _EM_ECM_DEV_MODE equals "true" in any case. An unset variable or any other
     * value gives false. The variable is read again on every call.
     */
    public static boolean isDevMode() 
    {
    	String ecmDevMode = System.getenv("_EM_ECM_DEV_MODE");
    	if (ecmDevMode != null && ecmDevMode.equalsIgnoreCase("true")) 
    	{
    		return true;
    	} 
    	
    	return false;
    }
    
    /**
     * Loads rootPath/extractstatus.txt through ExtractStatus.getInstance while holding the same
     * lock as the manifest writers.
     */
    public static synchronized ExtractStatus getExtractStatus(String rootPath) throws IOException, EMObjectStoreInvalidArgumentException 
    {
    	String fileName = rootPath + '/' + EXTRACT_STATUS_FILE;
    	Path statusPath = Paths.get(fileName);
    	return ExtractStatus.getInstance(statusPath);
    }
    
    /**
     * Builds one EMDatasetInfo per consumer name, and every entry shares all fields except the
     * consumer. Names are upper-cased before fromValue, so "opsi" and "OPSI" resolve alike. An
     * empty list yields an empty set.
     */
    public static Set<EMDatasetInfo> getInfoSet(String emId, ChronoField frequency, String metricGroupName, String version, String targetType, List<String> consumers, String dataSource) throws IOException, EMObjectStoreInvalidArgumentException
    {
    	Set<EMDatasetInfo> infoSet = new HashSet<>();
    	for(String consumer: consumers)
    	{
    		consumer = consumer.toUpperCase();
    		EM_OBJECTSTORE_CONSUMER c = EM_OBJECTSTORE_CONSUMER.fromValue(consumer);
            EMDatasetInfoBuilder infoBuilder =
                    new EMDatasetInfoBuilder()
                            .withDatasetName(metricGroupName)
                            .withDatasetVersion(version)
                            .withDatasetSource(dataSource)
                            .withTargetType(targetType)
                            .withCollectionFrequency(frequency)
                            .withEmid(emId)
                            .withConsumer(c);

            EMDatasetInfo info = infoBuilder.build();
            infoSet.add(info);
    	}
    	
    	return infoSet;
    }
    
    public static synchronized void writeManifestData(String rootPath, String key, String value)
    {
    	writeManifestData(rootPath, key, value, false);
    }
    
    /**
     * Appends one line "key|value" to rootPath/manifest.txt and creates the file if it is absent.
     * With compression on, both sides get ".gz": key "a.csv" and value "x/a.csv" become
     * "a.csv.gz|x/a.csv.gz". An IOException is logged and not rethrown, so the caller cannot tell
     * the line was lost.
     */
    public static synchronized void writeManifestData(String rootPath, String key, String value, boolean compressionOn)
    {
    	if(compressionOn)
    	{
    		key = key + ".gz"; 
    		value = value + ".gz";
    	}
    	
    	String filename = rootPath + '/' + MANIFEST_FILE;
    	try(FileWriter fw = new FileWriter(filename, true);
    		    BufferedWriter bw = new BufferedWriter(fw))
    		{
    		    s_logger.info(key + "|" + value);
    	    	bw.write(key + "|" + value + "\n");
    		} catch (IOException ioe) {
    			ioe.printStackTrace();
    			s_logger.severe("Error writing manifest data " + filename + " " + key + " " + value, ioe);
    	}
    }
    
    /**
     * Defaults to 1 when there is no ConfigManager or no property. A non-numeric value makes
     * parseInt throw NumberFormatException to the caller. Any parsed number, including zero or a
     * negative, is returned as is.
     */
    public static int getNumberOfThreads()
	{
    	ConfigManager cm= ConfigManager.getInstance(); 
    	int numOfThreads=1;
    	if(cm != null)
    	{
    		String propval = cm.getProperty("oracle.sysman.core.config.extractor.noOfThreads");
    		if(propval != null)
    		{
    			numOfThreads=Integer.parseInt(propval);
    		}
    		s_logger.info(" PerformanceMetricsExtractor.getNumberOfThreads() - NumberOfThreads :"
					+ numOfThreads);
    	}
    	
    	return numOfThreads;
	}
    
    /**
     * A duration under 60 minutes gives HOUR_OF_DAY; anything longer gives DAY_OF_MONTH. toDays
     * truncates, so 2 days 23 hours counts as 2 and is accepted, while 3 days throws.
     */
    public static ChronoField getChronoField(Duration duration)
    {
    	ChronoField cf = null;
    	
    	long minutes = duration.toMinutes();
    	if(minutes < 60)
    		cf = ChronoField.HOUR_OF_DAY;
    	else
    		cf = ChronoField.DAY_OF_MONTH;
    	
    	long day = duration.toDays();
    	if(day <= 2)
    		return cf;
    	
    	throw new RuntimeException ("Unsupported duration: " + duration);    		
    	
    }
    
    /**
     * With compression on, both the source path and the object path get ".gz". The logged filename
     * still shows the name without the suffix.
     */
    public static void setGEFStatusSuccess(GEFHelper gefHelper, String analyticId, String fileName, 
    		ObjectName on, final String message, boolean isCompressed)
    {
    	String sourcePath = fileName;
    	if(isCompressed)
    	{
    		sourcePath = sourcePath + ".gz";
    	}
    	
    	String onStr = on.getPath().toString();
    	if(isCompressed)
    	{
    		onStr = onStr + ".gz";
    	}
    	
    	ExtractorUtil.logInfo("ExtractorUtil.setGEFStatusSuccess() " + analyticId + " filename: " + fileName + " ObjectName: " + onStr + " message: " + message, ExtractorUtil.s_logger, gefHelper);
    	
    	gefHelper.success(sourcePath, onStr, analyticId);	
    }
    
    /**
     * Uses the same ".gz" naming as setGEFStatusSuccess, but wraps the caller's status and message
     * in an ExtractResult and passes it to done.
     */
    public static void setGEFStatus(GEFHelper gefHelper, String analyticId, String fileName, 
    		ObjectName on, final String message, GEFHelper.STATUS status, boolean isCompressed)
    {
    	GEFHelper.ExtractResult gefResult = new GEFHelper.ExtractResult();
    	
    	String sourcePath = fileName;
    	if(isCompressed)
    	{
    		sourcePath = sourcePath + ".gz";
    	}
    	
    	String onStr = on.getPath().toString();
    	if(isCompressed)
    	{
    		onStr = onStr + ".gz";
    	}
    	    	
    	ExtractorUtil.logInfo("ExtractorUtil.setGEFStatus() " + analyticId + " filename: " + fileName + " ObjectName: " + onStr + " message: " + message, ExtractorUtil.s_logger, gefHelper);
    	
      	gefResult.setAnalyticsId(analyticId);
    	gefResult.setSourcePath(sourcePath);
    	gefResult.setDestName(onStr);
    	gefResult.setMessage(message);
    	gefResult.setStatus(status);
    	
    	gefHelper.done(gefResult);
    }
    
    public static String formatCollection(Collection items)
    {
    	return formatCollection(null, items);
    }
    
    /**
     * Example: name "ids" with the items 1 to 12 gives "ids=(12 items)[1, 2, 3, 4, 5, 6, 7, 8, 9,
     * 10, ...]". An empty collection with no name gives "(0 items)[]".
     */
    public static String formatCollection(Object name, Collection items)
    {    	
    	String prefix = name != null ? name + "=" : "";
    	
    	// Limit to 10 items
    	String formatted = items.stream().limit(10).map(o -> String.valueOf(o)).collect(Collectors.joining(", ")).toString();
    	if(items.size() > 10)
    	{
    		formatted = formatted + ", ...";
    	}
    		
    	return String.format("%s(%d items)[%s]", prefix, items.size(), formatted);
    }
    
    //
    // Logger/GEF functions
    //
    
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
	
	public static void log(LEVEL level, String message)
	{
		log(level, message, null, null, null);
	}
	
	/**
	 * No prefix is added here. A null level prints only in dev mode and otherwise drops the
	 * message, so it reaches neither the logger nor the helper.
	 */
	public static void log(LEVEL level, String message, Logger logger, GEFHelper gefHelper, Exception e)
    {		
    	if(level == null)
    	{
    		if(ExtractorUtil.isDevMode())
    			System.out.println(message);
    		return;
    	}
    	
    	// Print to STDOUT only in dev mode; otherwise rely on the logger and GEF
    	if(ExtractorUtil.isDevMode())
    	{
	    	System.out.println(level.value() + " " + message);
	    	if(e != null)
	    		e.printStackTrace();
    	}
    	
    	if(logger != null)
    	{
    		switch(level)
	    	{
	    	case DEBUG:
	    		logger.fine(message);
	    		break;
	    	case INFO:
	    		logger.info(message);
	    		break;
	    	case ERROR:
	    		if(e != null)
	    			logger.severe(message, e);
	    		else
	    			logger.severe(message);
	    		break;
			default:
				break;	
	    	}
    	}
    	
    	// Newlines are replaced only in the text sent to the helper, because the logger has
    	// already received the original. A null message throws NullPointerException here whenever
    	// a helper is given.
    	if(gefHelper != null)
    	{
    		// no \n allowed in the messages
    		message = message.replaceAll("\\n", " ");
    		
    		switch(level)
	    	{
	    	case DEBUG:
	    		gefHelper.log(GEFHelper.LEVEL.DEBUG, message);
	    		break;
	    	case INFO:
	    		gefHelper.log(GEFHelper.LEVEL.INFO, message);
	    		break;
	    	// If the exception has no message, the helper text ends in " null".
	    	case ERROR:
	    		if(e != null)
	    			gefHelper.log(GEFHelper.LEVEL.ERROR, (message) + " " + e.getMessage());
	    		else
	    			gefHelper.log(GEFHelper.LEVEL.ERROR, message);
	    		break;
			default:
				break;	
	    	}
    	}
    }
    
    /**
     * The forms without a logger or helper show output only on stdout, and only in dev mode.
     */
    public static void logInfo(String message)
    {
    	logInfo(message, null, null);
    }
    
    public static void logInfo(String message, Logger logger, GEFHelper gefHelper)
    {
    	log(LEVEL.INFO, message, logger, gefHelper, null);
    }
    
    public static void logDebug(String message)
    {
    	logDebug(message, null ,null);
    }
    
    public static void logDebug(String message, Logger logger, GEFHelper gefHelper)
    {
    	log(LEVEL.DEBUG, message, logger, gefHelper, null);
    }
    
    public static void logError(String message)
    {
    	logError(message, null, null, null);
    }
    
    public static void logError(String message, Logger logger, GEFHelper gefHelper)
    {
    	logError(message, logger, gefHelper, null);
    }
    
    public static void logError(String message, Exception e)
    {
    	logError(message, null, null, e);
    }
    
    /**
     * Every logError overload ends here. The exception reaches the logger whole, but the helper
     * gets only its message text.
     */
    public static void logError(String message, Logger logger, GEFHelper gefHelper, Exception e)
    {
    	log(LEVEL.ERROR, message, logger, gefHelper, e);
    }
}
