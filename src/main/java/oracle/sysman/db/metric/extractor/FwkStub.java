/*
 * Holds the inputs for one extraction run: EM id, frequency, dump directory, consumer, target list
 * and custom runtime parameters, plus optional GEF helper, analytic id and extractor name. It is
 * filled only through its constructors and then read through getters.
 */
package oracle.sysman.db.metric.extractor;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;

public class FwkStub {
	private String _emId;
	private Duration _frequency;
	private String _dumpLocation;
	private String _consumer;
	private List<ExtractorInputTarget> _extractorInputTargets;
	private List<Map<String, String>> _customRuntimeParameters;
	private GEFHelper _gefHelper;
	private String _analyticId;
	private String _extractorName;
	
	public FwkStub(String emId, Duration frequency, String dumpLocation, 
						String consumer, List<ExtractorInputTarget> extractorInputTargets,
						List<Map<String, String>> customRuntimeParameters, GEFHelper gefHelper, String analyticId, String extractorName) {
		// Delegates the shared fields to the six-argument constructor, then sets the three
		// GEF-related fields.
		this(emId, frequency, dumpLocation, consumer, extractorInputTargets, customRuntimeParameters);
		_gefHelper = gefHelper;
		_analyticId = analyticId;
		_extractorName = extractorName;
	}
	
	public FwkStub(String emId, Duration frequency, String dumpLocation, 
			String consumer, List<ExtractorInputTarget> extractorInputTargets,
			List<Map<String, String>> customRuntimeParameters) {
		// This constructor leaves _gefHelper, _analyticId and _extractorName null.
		_emId = emId;
		_frequency = frequency;
		_dumpLocation = dumpLocation;
		_consumer = consumer;
		// The caller's lists are stored by reference, so later changes to them show up through the
		// getters.
		_extractorInputTargets = extractorInputTargets;
		_customRuntimeParameters = customRuntimeParameters; 
	}
	
	public String getEmID() {
		return _emId;
	}
	
	public Duration getFrequency() {
		return _frequency;
	}
	
	public String getDumpLocation() {
		return _dumpLocation;
	}
	
	public String getConsumer() {
		return _consumer;
	}
	
	public String getExtractorName() {
		return _extractorName;
	}
	
	public List<ExtractorInputTarget> getExtractorInputTargets() {
		return _extractorInputTargets;
	}
	
	public List<Map<String, String>> getCustomRuntimeParameters() {
		return _customRuntimeParameters;
	}
	
	public GEFHelper getGEFHelper() {
		return _gefHelper;
	}
	
	public String getAnalyticId() {
		return _analyticId;
	}
	
}
