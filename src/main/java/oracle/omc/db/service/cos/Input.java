/*
 * Jackson-serialized holder for a map of named parameter maps called threads; when threads is
 * null, it is left out of the JSON.
 */
package oracle.omc.db.service.cos;

import java.util.Map;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
/**
 * Class to hold input details
 */
public class Input
{
    private Map<String,Map<String,Object>> threads;

    public Map<String, Map<String, Object>> getThreads()
    {
        return threads;
    }

    public void setThreads(Map<String, Map<String, Object>> threads)
    {
        this.threads = threads;
    }   
}
