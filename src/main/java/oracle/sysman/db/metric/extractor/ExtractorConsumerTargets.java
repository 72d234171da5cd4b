package oracle.sysman.db.metric.extractor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Groups target guids by target type for one consumer; each type's set holds each guid once.
 */
public class ExtractorConsumerTargets {
	private String _consumer;
	private Map<String, Set<String>> _targets = new HashMap<String, Set<String>>();
	public ExtractorConsumerTargets(String consumer) {
		_consumer = consumer;
	}
	/**
	 * add a target to the bucket
	 * @param targetType the target type
	 * @param targetGuid the target guid
	 */
	public void addTargetGuid(String targetType, String targetGuid) {
		String key = targetType;
		Set<String> set = _targets.get(key);
		if (set == null) {
			set = new HashSet<String>();
			_targets.put(key, set);
		}
		set.add(targetGuid);
	}
	/**
	 * get set of targets
	 * @param targetType the target type
	 * @return set of target guids
	 */
	public Set<String> getTargetGuids(String targetType) {
		return _targets.get(targetType);
	}
	public String toString() {
		String ret = "";
		ret += "[ExtractorConsumerTargets consumer=" + _consumer;
		for (String targetType : _targets.keySet()) {
			ret += ", [targetType: " + targetType + "] => ";
			Set<String> set = _targets.get(targetType);
			// Shows at most the first 10 guids per type in hash set order, then ", ..." if more
			// exist.
			String formatted = set.stream().limit(10).collect(Collectors.joining(", ")).toString();
			if (set.size() > 10) {
				formatted += ", ...";
			}
			ret += String.format("(%d items)[%s]", set.size(), formatted);
		}
		ret += "]";
		return ret;
	}
}
