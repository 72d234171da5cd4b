package oracle.sysman.emSDK.emaas.authz.listener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class collects performance data related to time taken by each request
 */
public class AuthListenerPerfCollector {

    public static final Logger log = LogManager.getLogger(AuthListenerPerfCollector.class);
    /*multiple sets for different timeframe requests*/
    private static HashMap <Long, List<String>> hmset1 = new HashMap<Long, List<String>>();
    private static HashMap <Long, List<String>> hmset2 = new HashMap<Long, List<String>>();
    private static HashMap <Long, List<String>> hmset3 = new HashMap<Long, List<String>>();
    
    private static int timeSeriesSplit = 50; /*below timeSeriesSplit goes to the first set, from timeSeriesSplit up to timeSeriesSplit*4 to the second set,
    														above timeSeriesSplit*4 to the third set*/
    private static int count;	/* number of requests collected since the last report*/
    /**
     * Method that sorts the request into a time series set and logs a report every 50 requests
     * @param  uri the uri of the request
     *
     * @param  timeTaken the time taken by the request
     * */
    public static synchronized void addToPerfCollector(String uri, long timeTaken) {
    		
    	if(timeTaken<timeSeriesSplit)
    	{
    	insertValuesToMap(hmset1,uri,timeTaken);
    	}
    	else if(timeTaken>=timeSeriesSplit && timeTaken<=timeSeriesSplit*4)
    	{
    	insertValuesToMap(hmset2,uri,timeTaken);
    	}
    	else if(timeTaken>timeSeriesSplit*4)
    	{
    	insertValuesToMap(hmset3,uri,timeTaken);	
    	}
        if(count==50)
        {
        if(!hmset1.isEmpty())
        printHashMapSeries(hmset1, "below "+timeSeriesSplit+"ms");
        if(!hmset2.isEmpty())
        printHashMapSeries(hmset2,"between "+timeSeriesSplit+"-"+timeSeriesSplit*4+"ms");
        if(!hmset3.isEmpty())
        printHashMapSeries(hmset3, "above "+timeSeriesSplit*4+"ms");

        }
        
    }
    
    /**
     * Method that inserts values to hashMap
     * @param  hm This is specific timeframe hashmap
    *
     * @param  u the uri of the request
     *
     * @param tt the time taken by the request
     * */
    
    private static void insertValuesToMap( HashMap <Long, List<String>>hm, String u, long tt) 
    {

    	List <String> timeTakenArr = new ArrayList<String>();
    	if (hm.get(tt) != null) {
    		List<String> val1 = (List<String>) hm.get(tt);
    		timeTakenArr.addAll(val1);
    	}
    	timeTakenArr.add(u);
    	hm.put(tt, timeTakenArr);
    	count++;   		
    	

    }
    
    
   
    /**
     * Method that creates a report from the time taken by each requests and different URL's
     * @param  hmset This is specific hashmap based on timeframe
     *
     * @param  series the frame of time
     * */
    
    private static void printHashMapSeries( HashMap <Long, List<String>>hmset, String series) 
    {
    	
    Set setOfKeys = hmset.keySet();
    Iterator iterator = setOfKeys.iterator();
    int size=0;
    Long max=0l;
    Long min=0l;
    String report= "Start of information for series: " + series + "\n";
    while (iterator.hasNext()) {
    		Long key = (Long) iterator.next();
    		List<String> values = hmset.get(key);
    		report = report + "Time: " + (double)key + "ms URL: " + values.toString().replaceAll(",","\n") + "\n\n";
    		size+=values.size();
    		}
    report = report + "Total Number of requests taking time for "+ series + " is : " +  size + "\n";
    max= Collections.<Long>max(hmset.keySet());
    report = report + "The maximum time taken is " + (double)max + "ms for URL :" +hmset.get(max) + "\n";
    min= Collections.<Long>min(hmset.keySet());
    report = report + "The minimum time taken is " + (double)min + "ms" + "\n";
    report = report + "End of information for series: " + series + "\n";
    log.info(report);
    hmset.clear();
    count = 0;
    	
    }
    
	
}
