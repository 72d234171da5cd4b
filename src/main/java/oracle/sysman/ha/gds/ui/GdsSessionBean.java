/*
 * Keeps three maps: JDBC connections, GDS data beans and cloud target names for shard objects.
 * Each is keyed by buildKey(targetName, targetType). Every add, get and remove builds the key
 * first and skips the map when either part is null. removeGdsData clears a target from the data
 * and connection maps together.
 */
package oracle.sysman.ha.gds.ui;

import java.sql.Connection;
import java.util.HashMap;

public class GdsSessionBean {
    
    /**
     * The setters swap in the caller's map without copying, so later changes made by either side
     * are shared.
     */
    private HashMap<String, Connection> m_gdsConnections = new HashMap<String, Connection>();
    private HashMap<String, Object> m_gdsInfo = new HashMap<String, Object>();
    private HashMap<String, Object> m_shardObjInfo = new HashMap<String, Object>();
    
    public GdsSessionBean()
    {

    }

    /**
     * @param gdsConnections the gdsConnections to set
     */
    public void setGdsConnections(HashMap<String, Connection> gdsConnections)
    {
        m_gdsConnections = gdsConnections;
    }

    /**
     * @return the gdsConnections
     */
    public HashMap<String, Connection> getGdsConnections()
    {
        return m_gdsConnections;
    }
    
    /**
     * A null name or type gives the empty key, which addConnection never stores, so the result is
     * false unless a map passed to setGdsConnections holds that key.
     */
    public boolean hasConnection(String targetName, String targetType)
    {
        return m_gdsConnections.get(buildKey(targetName, targetType)) != null;
    }
    
    public void addConnection(String targetName, String targetType, Connection conn)
    {
        String key = buildKey(targetName, targetType);        
        if(key.length() > 0)            
            m_gdsConnections.put(key, conn);  
    }
    
    public Connection getConnection(String targetName, String targetType)
    {
        String key = buildKey(targetName, targetType);        
        if(key.length() > 0)
            return (Connection) m_gdsConnections.get(key);
            
        return null;
    }
    
    /**
     * Joins name and type with a hyphen, so ("db1", "oracle_database") gives
     * "db1-oracle_database". Two empty strings still give "-", so only a null part produces the
     * empty key that callers treat as invalid.
     */
    public String buildKey(String targetName, String targetType)
    {
        if(targetName == null || targetType == null)
            return "";
        
        return targetName.concat("-"+targetType);    
    }

    /**
     * @param gdsInfo the gdsInfo to set
     */
    public void setGdsInfo(HashMap<String, Object> gdsInfo)
    {
        m_gdsInfo = gdsInfo;
    }

    /**
     * @return the gdsInfo
     */
    public HashMap<String, Object> getGdsInfo()
    {
        return m_gdsInfo;
    }
        
    public void addGdsData(String targetName, String targetType, GdsDataBean gdsData)
    {
        String key = buildKey(targetName, targetType);        
        if(key.length() > 0)            
            m_gdsInfo.put(key, gdsData);            
    }
    
    /**
     * The cast requires every value stored under such a key to be a GdsDataBean, including values
     * in a map passed to setGdsInfo.
     */
    public GdsDataBean getGdsData(String targetName, String targetType)
    {
        String key = buildKey(targetName, targetType);        
        if(key.length() > 0)
            return (GdsDataBean) m_gdsInfo.get(key);
            
        return null;
    }
    
    /**
     * The shard-object entry stays in place, and the Connection is only dropped from the map, not
     * closed.
     */
    public void removeGdsData(String targetName, String targetType)
    {
        String key = buildKey(targetName, targetType);        
        if(key.length() > 0)
        {
            m_gdsInfo.remove(key);
            m_gdsConnections.remove(key);
        }
    }

    /**
     * @param m_shardObjInfo the m_shardObjInfo to set
     */
    public void setShardObjInfo(HashMap<String, Object> m_shardObjInfo)
    {
        this.m_shardObjInfo = m_shardObjInfo;
    }
    
    public void addShardObjInfo(String gdsTargetName, String gdsTargetType, String cloudTargetName)
    {
        String key = buildKey(gdsTargetName, gdsTargetType);        
        
        if(key.length() > 0)            
            m_shardObjInfo.put(key, cloudTargetName);
    }

    /**
     * @return the m_shardObjInfo
     */
    public HashMap<String, Object> getShardObjInfo()
    {
        return m_shardObjInfo;
    }
    
    /**
     * Returns null for null inputs or an unknown key; stored values must be Strings for the cast
     * to succeed.
     */
    public String getShardObjInfo(String targetName, String targetType)
    {
        String key = buildKey(targetName, targetType);        
        if(key.length() > 0)
            return (String) m_shardObjInfo.get(key);
            
        return null;
    }
    
}
