/*
 * Holds a target entity's identity and optional agent details, and renders them as the nested map
 * that goes into CoS payloads.
 */
package oracle.omc.db.service.cos.v2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Payload container for CoS service
 *
 */
public class Entity
{
	private String name;
	private String type;	
	private String entityId;
	private String agentId;
	private String agentVersion;
	public Entity(String id, String name, String type) {
		this.entityId = id;
		this.name=name;
		this.type=type;
	}
	
	public Entity(String name, String type) {
		this.name=name;
		this.type=type;
	}
	public void setAgentInfo(String agentId, String agentVersion){
		this.agentId = agentId;
		this.agentVersion = agentVersion;
	}
	/**
	 * Keys appear only when set, in insertion order: entityId, then entityByName (which needs both
	 * name and type), then agent; for example, Entity("db1", "t") alone yields
	 * {entityByName={name=db1, type=t}}.
	 */
	public Map getEntity(){
		Map map = new LinkedHashMap(4);
		if(entityId != null){
			map.put("entityId", entityId);
		}
		if(name != null && type != null){
			Map entityByName = new LinkedHashMap(4);
			entityByName.put("name", name);
			entityByName.put("type", type);
			map.put("entityByName", entityByName);
		}
		if(agentId != null){
			Map agentIdMap = new LinkedHashMap();
			agentIdMap.put("agentId", agentId);
			// agentVersion is added even when it is null, since only agentId gates this block.
			agentIdMap.put("agentVersion", agentVersion);
			map.put("agent", agentIdMap);
		}
		return map;
	}
	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}
	/**
	 * @return the type
	 */
	public String getType()
	{
		return type;
	}
}
