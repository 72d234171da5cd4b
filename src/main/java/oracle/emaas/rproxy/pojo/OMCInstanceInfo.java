/*
 * Holds one OMC instance's description as a mutable bean: its name, state, registry URLs, two
 * service counts and a stale-metadata flag. The no-argument constructor and setters let Jackson's
 * ObjectMapper fill it from each JSON element of the gateway's instance list, as CloudLookups
 * does. CloudLookups then reads the name, state and registry URLs.
 */
package oracle.emaas.rproxy.pojo;

import java.util.ArrayList;

import oracle.emaas.rproxy.env.OMCState;

public class OMCInstanceInfo {
	private String m_name;
	private OMCState m_state;
	private ArrayList<String> m_registryUrls;
	private int m_serviceInstanceCount;
	private int m_serviceNameCount;
	private boolean m_metadataStale;

	public OMCInstanceInfo() {}

	public void setName(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	public void setState(OMCState state) {
		m_state = state;
	}

	public OMCState getState() {
		return m_state;
	}

	/**
	 * Stores the caller's list itself rather than a copy; CloudLookups copies it before building
	 * its URL map.
	 */
	public void setRegistryUrls(ArrayList<String> urls) {
		m_registryUrls = urls;
	}

	public ArrayList<String> getRegistryUrls() {
		return m_registryUrls;
	}

	public int getServiceInstanceCount() {
		return m_serviceInstanceCount;
	}

	public void setServiceInstanceCount(final int instanceCount) {
		m_serviceInstanceCount = instanceCount;
	}

	public int getServiceNameCount() {
		return m_serviceNameCount;
	}

	public void setServiceNameCount(final int nameCount) {
		m_serviceNameCount = nameCount;
	}

	public void setMetadataStale(final boolean stale) {
		m_metadataStale = stale;
	}

	public boolean isMetadataStale() {
		return m_metadataStale;
	}
}
