package oracle.sysman.db.metric.extractor;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Contains the target type name for a list of target guids, a single metric name,  
 * a list of views for that target type that contain the metric, and a list of 
 * associated consumers.
 */
public class MetricInfoDetail {
	private String _targetType; // the type of the target to collect data for, e.g. host
	private Set<String> _targetGuids; // a set of targets to try collecting data for
	private String _metricName; // the name of the metric of interest
	private List<String> _viewNames; // the view names that will be involved in data extraction to satisfy this request
	private List<String> _consumers; // the consumers for the data requested, e.g. opsi, log_analytics
	private Duration _frequency; // the frequency at which to try collecting data
	private Map<String, Set<String>> _consumerTargetMap = new HashMap<String, Set<String>>();

	public MetricInfoDetail(String targetType, Set<String> targetGuids, String metricName, List<String> viewNames,
							List<String> consumers, Duration frequency) {
		_targetType = targetType;
		_targetGuids = targetGuids;
		_metricName = metricName;
		_viewNames = viewNames;
		_consumers = consumers;
		_frequency = frequency;
	}

	/**
	 * Returns the _targetType object.
	 * @return _targetType object.
	 */
	public String getTargetType() {
		return _targetType;
	}

	/**
	 * Returns the _targetGuids object.
	 * @return _targetGuids object.
	 */
	public Set<String>getTargetGuids() {
		return _targetGuids;
	}

	/**
	 * Sets <code>_targetGuids</code> for the metric type.
	 * @param targetGuids
	 */
	public void setTargetGuids(Set<String> targetGuids) {
		_targetGuids = targetGuids;
	}

	/**
	 * Returns the _metricName object.
	 * @return _metricName object.
	 */
	public String getMetricName() {
		return _metricName;
	}

	/**
	 * Returns the first entry from View Names function.
	 * @return view name at index 0.
	 */
	public String getViewName() {	
		// Throws if the list is empty and NullPointerException if it is null; any later views are
		// ignored here.
		return _viewNames.get(0);
	}

	/**
	 * Returns the _viewNames object.
	 * @return _viewNames object.
	 */
	public List<String> getViewNames() {
		return _viewNames;
	}

	/**
	 * Returns the _consumers object.
	 * @return _consumers object.
	 */
	public List<String> getConsumers() {
		return _consumers;
	}

	/**
	 * Returns the _frequency object.
	 * @return _frequency object.
	 */
	public Duration getFrequency() {
		return _frequency;
	}
	/**
	 * Sets frequency.
	 */
	public void setFrequency(Duration frequency) {
		_frequency = frequency;
	}
	/**
	 * Adds given consumer-target map to existing consumers map.
	 */
	public void addConsumerTargetMapping(String consumer, Set<String> targetGuids) {
		// Replaces any earlier set for the same consumer rather than merging with it.
		_consumerTargetMap.put(consumer, targetGuids);
	}
	 /**
	 * Returns targets mapped with consumer. 
	 * @return targetGuids
	 */
	public Set<String> getConsumerTargetMapping(String consumer) {
        // Returns null for a consumer that has no mapping.
        return _consumerTargetMap.get(consumer);
	}
	/**
	 * Returns consumers map.
	 * @return _consumerTargetMap
	 */
	public Map<String, Set<String>> getConsumerTargetMap() {
		return _consumerTargetMap; 		
	}

	/**
	 * Long target sets are cut down so the log line stays short; _targetGuids and _frequency are
	 * left out.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[MetricInfoDetail ");
		sb.append("_targetType=" + ((_targetType == null) ? "" : _targetType));
		sb.append(", _metricName=" + ((_metricName == null) ? "" : _metricName));
		sb.append(", _viewNames=" + ((_viewNames == null) ? "" : _viewNames));
		sb.append(", _consumers=" + ((_consumers == null) ? "" : _consumers));
		if (_consumerTargetMap == null) {
			sb.append(", _consumerTargetMap=null");
		}
		else {
			sb.append(", _consumerTargetMap={");
			for (String key : _consumerTargetMap.keySet()) {
				sb.append(key + "=[");
				Set<String> set = _consumerTargetMap.get(key);
				// Shows at most 10 GUIDs per consumer; with 25, it prints 10 then ", ... (25
				// total)". A null set for a key would throw here.
				String formatted = set.stream().limit(10).collect(Collectors.joining(", ")).toString();
				if (set.size() > 10) {
					formatted += ", ... (" + set.size() + " total)";
				}
				sb.append(formatted + "] ");
			}
		}
		sb.append("]");
		
		return sb.toString();
	}
}
