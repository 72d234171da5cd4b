/*
 * Builds a drill-down destination for a wait event on a target, carrying the target, its type, the
 * navigation context and a doLoad event parameter. Known event names route to a redo, latch or
 * locks analysis page, checked in that order; any other name, or none, goes to the top consumers
 * page with two extra view parameters.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.util.Map;

import oracle.bali.share.collection.ArrayMap;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emSDK.nav.ContextUtil;

public class WaitEventDrilldowns
{
    private static final String CONTEXT_PATH = "/em/console/";

    protected static String generateDrilldown( String targetName, 
                                              String targetType, 
                                              Map  map,
                                              String eventName )
    {
    
    
        ArrayMap params = new ArrayMap();
        // Target and type are put after the context entries, so they replace any same-named keys
        // from the map.
        ContextUtil.setContext( params, map );
        params.put( "target", targetName);
        params.put( "type", targetType );
    
        // The wait parameter needs a name longer than one character, but routing below runs for
        // any non-null name.
        if( eventName != null && eventName.length() > 1)
       {
            params.put("wait", eventName);
        }
        

        ArrayMap eventParams = new ArrayMap(1);
        // Every destination carries event=doLoad in its event parameters.
        eventParams.put("event", "doLoad");  
      return getTimeDrilldownLink( eventName, params, eventParams );
    }

    private static String getTimeDrilldownLink(String event, ArrayMap params, ArrayMap eventParams)
    {
        String dest = null;

        // without an event name, fall through to the top consumers page
        if (event != null)
        {
            // Checks stop at the first non-null destination; each one adds its own parameters only
            // when it matches, so a miss leaves params unchanged.
            dest = checkGotoRedoAnalysis(event, params, eventParams);
            if (dest == null) dest = checkGotoLatchAnalysis(event, params, eventParams);
            if (dest == null) dest = checkGotoLocks(event, params, eventParams);
        }

        if (dest == null)
        {
            String topConsumersPage = "/em/console/database/topConsumers";
		params.put("tsqlvb", "sqlDisk");
		params.put("tsvb", "physical reads");
		dest = PageUtil.getDestination(topConsumersPage, params, eventParams);
	}
	return dest;
    }


    private static String checkGotoObjectsWait(String event, ArrayMap params, ArrayMap eventParams)
    {
    	String dest = null;
    
    	if (event.equals("db file sequential read") || event.equals("direct path read") || event.equals("direct path write")
    	        || event.equals("buffer read retry") || event.equals("db file scattered read")
    	        || event.equals("buffer busy waits") || event.equals("free buffer waits"))
    	{
    	    String objectsWaitPage = "/em/console/database/objectsWaitFor";
    	    dest = PageUtil.getDestination(objectsWaitPage, params, eventParams);
    	}
    	return dest;
    }
    
    private static String checkGotoRedoAnalysis(String event, ArrayMap params, ArrayMap eventParams)
    {
        String dest = null;
        
        // Names must match exactly, case included; a matching name is also passed as metricId.
        if (event.equals("log buffer space") || event.equals("log file space/switch") || event.equals("log file sync")
            || event.equals("log file parallel write") || event.equals("log file switch completion")
            || event.equals("write complete waits") || event.equals("checkpoint completed"))
        {
            String redoAnalysisPage = "/em/console/database/redoAnalysis";
            params.put("metricId", event);
            dest = PageUtil.getDestination(redoAnalysisPage, params, eventParams);
        }
        return dest;
    }


    private static String checkGotoLatchAnalysis(String event, ArrayMap params, ArrayMap eventParams)
    {
        String dest = null;
        
        if (event.equals("latch free"))
        {
            String latchAnalysisPage = "/em/console/database/latchAnalysis";
            dest = PageUtil.getDestination(latchAnalysisPage, params, eventParams);
        }
        return dest;
    }

    private static String checkGotoLocks(String event, ArrayMap params, ArrayMap eventParams)
    {
        String dest = null;
        
        // Only the exact name "enqueue" matches, and the locks page opens on the blocking-locks
        // view.
        if (event.equals("enqueue"))
        {
     String locksPage = "/em/console/database/instance/lock";
    params.put("viewBy", "blockingLocks");  
            dest = PageUtil.getDestination(locksPage, params, eventParams);
        }
        return dest;
    }


  
}
