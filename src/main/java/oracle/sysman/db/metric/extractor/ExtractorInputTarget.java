package oracle.sysman.db.metric.extractor;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds one target type and guid pair; both are fixed at construction.
 */
public class ExtractorInputTarget {
	private static Logger s_logger	  = Logger.getLogger(ExtractorInputTarget.class);

	private String _targetType;
	private String _targetGUID;
	public ExtractorInputTarget(String targetType, String targetGUID) {
		_targetType = targetType;
		_targetGUID = targetGUID;
	}
	public String getTargetType() {
		return _targetType;
	}
	public String getTargetGUID() {
		return _targetGUID;
	}
	public String toString() {
		return "[ExtractorInputTarget targetType: " + _targetType + " targetGUID: " + _targetGUID + "]";
	}
}
