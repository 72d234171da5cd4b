/*
 * Narrows ASH activity to one module within one service, given a service hash and module name. It
 * supplies the module prepopulate query, bind values in that query's order, and a filter over raw
 * rows already fetched.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.util.ArrayList;

import oracle.sysman.emo.perf.metric.ash.AshRawData;

public class AshModuleCtx extends AshCtx {

	private String m_module;
	private long m_serviceHash;
		
	public AshModuleCtx(long serviceHash, String module) {
		super();
		m_serviceHash = serviceHash;
		m_module = module;
	}
	
	public boolean equals(Object obj) {
		if (obj != null && this == obj) return true;
		if ( !(obj instanceof AshModuleCtx) ) return false;
		AshModuleCtx o = (AshModuleCtx)obj;
		return (   m_serviceHash == o.m_serviceHash 
				&& (m_module == o.m_module || (m_module != null && m_module.equals(o.m_module))) );
	}
	
	public String toString() {
		return m_module + " " + m_serviceHash;
	}
	
	String getPrePopulateSql() {
		return AshSQLList.ashModulePrepopulate;
	}

	
	/**
	 * Module first, hash second, matching the "module= ? and service_hash = ?" placeholders of the
	 * prepopulate query.
	 */
	Object[] getBindVariables() {
		return new Object[] { m_module, new Long(m_serviceHash) };
	}

	/**
	 * Null or empty input comes back as the same reference; otherwise a new array keeps only rows
	 * with a non-null equal module and equal service hash.
	 */
	AshRawData[] filter(AshRawData[] rawData) {
		if (rawData == null || rawData.length == 0) {
			return rawData;
		}
		
		ArrayList list = new ArrayList(rawData.length);
		
		AshRawData data;
		for (int i = 0; i < rawData.length; i++) {
			data = rawData[i];
			if (  data.getModule() != null && data.getModule().equals(m_module) 
					&& (data.getService() == m_serviceHash) ) {				
				list.add(data);
			}
		}
		
		AshRawData[] newData = new AshRawData[list.size()];
		newData = (AshRawData[])list.toArray(newData);

		return newData;
	}
	
}
