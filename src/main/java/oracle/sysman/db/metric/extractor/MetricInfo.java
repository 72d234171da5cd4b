package oracle.sysman.db.metric.extractor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Contains a list of details for all of the targets/metrics input by the caller.
 *
 */
public class MetricInfo {
	/** List of metric info.*/ 
	private List<MetricInfoDetail> _metricInfoDetail = new ArrayList<MetricInfoDetail>();
	// The set of all target types passed in
	private Set<String> _allTargetTypes = new HashSet<String>();

	/**
	 * Returns the _metricInfoDetail object.
	 * @return _metricInfoDetail object.
	 */
	public List<MetricInfoDetail> getMetricInfoDetail() {
		return _metricInfoDetail;
	}

	/**
	 * Sets <code>_metricInfoDetail</code> object.
	 * @param _metricInfoDetail
	 */
	public void setMetricInfoDetail(List<MetricInfoDetail> _metricInfoDetail) {
		this._metricInfoDetail = _metricInfoDetail;
	}
	
	
	/**
	 * Sets set of all target types passed in
	 * @param targetTypes
	 */
	public void setAllTargetTypes(Set<String> targetTypes) {
		// The set is stored as given, not copied; the caller and this object share it.
		_allTargetTypes = targetTypes;
	}
	
	/**
	 * Returns set of all target types passed in
	 * @return _allTargetTypes
	 */ 
	public Set<String> getAllTargetTypes() {
		return _allTargetTypes;
	} 
}
