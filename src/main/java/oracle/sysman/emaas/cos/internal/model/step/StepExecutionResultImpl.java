/*
 * Holds the outcome of running a step: a result code, a primary output as a string or a stream,
 * optional extra data held as a JSON string with its content type, truncation flags, a failure
 * flag and an optional result location. The constructors decide failure differently: the stream
 * form derives it from the code, and the others take it from the caller or default to false.
 * Object arguments such as extra data or an HDFS reference become strings through one shared
 * JSONReader. After construction, only the result location can change.
 */
package oracle.sysman.emaas.cos.internal.model.step;

import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutionResult;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;

@JsonPropertyOrder({"resultCode","primaryOutput", "primaryOutputTruncated", "extraData", "extraDataTruncated", "extraDataContentType","resultHDFSLocation"})
public class StepExecutionResultImpl implements StepExecutionResult {

	// Shared by all instances and used only while constructing, to turn objects into JSON strings.
	private static final JSONReader jsonReader = new JSONReader();
	private final int resultCode;
	private final String primaryOutput;
	private final boolean primaryOutputTruncated;
	// Streams are not written to JSON, and the JSON creator always sets this to null, so a result
	// read back from JSON never has a stream.
	@JsonIgnore
	private final InputStream primaryOutputAsStream;
	private final String extraData;
	private final boolean extraDataTruncated;
	private final String extraDataContentType;
	private final boolean failure;
	// Only the constructors set resultTruncated, while resultHDFSLocation can also be changed
	// through its setter.
	private boolean resultTruncated;
	private String resultHDFSLocation;

	public StepExecutionResultImpl(int resultCode, String primaryOutput) {
		// Failure is false whatever the code, so new StepExecutionResultImpl(500, out).isFailure()
		// returns false; extra data and content type stay null.
		this(resultCode, primaryOutput, false, null, false,  null, false, false, null);
	}

	/**
	 * Step Execution Result Implementation Constructor, also used for JSON deserialization.
	 */
	@JsonCreator
	public StepExecutionResultImpl(
			@JsonProperty("resultCode") int resultCode,
			@JsonProperty("primaryOutput") String primaryOutput,
			@JsonProperty("primaryOutputTruncated") boolean primaryOutputTruncated,
			@JsonProperty("extraData")String extraData,
			@JsonProperty("extraDataTruncated") boolean extraDataTruncated,
			@JsonProperty("extraDataContentType") String extraDataContentType, 
			@JsonProperty("failure") boolean failure,
			@JsonProperty("resultTruncated") boolean resultTruncated,
			@JsonProperty("resultHDFSLocation") String resultHDFSLocation) {
		this.resultCode = resultCode;
		this.primaryOutput = primaryOutput;
		this.primaryOutputTruncated = primaryOutputTruncated;
		this.primaryOutputAsStream = null;
		this.extraData = extraData;
		this.extraDataTruncated = extraDataTruncated;
		this.extraDataContentType = extraDataContentType;
		this.failure = failure;
		this.resultTruncated = resultTruncated;
		this.resultHDFSLocation = resultHDFSLocation;
	}
	
	// Successful result with result code 0 and only a primary output
	public StepExecutionResultImpl(String primaryOutput, boolean primaryOutputTruncated){
		this.primaryOutput = primaryOutput;
		this.primaryOutputTruncated = primaryOutputTruncated;
		this.resultCode = 0;
		this.primaryOutputAsStream = null;
		this.extraData = null;
		this.extraDataTruncated = false;
		this.extraDataContentType = null;
		this.resultTruncated = false;
		this.resultHDFSLocation = null;
		this.failure = false;
	}
	
	// Extra data and HDFS reference are serialized to JSON
	public StepExecutionResultImpl(int resultCode, String primaryOutput, Object extraData, boolean failure, StepResultHDFSReference resultHDFSLocation){
		// The content type is application/json even when extraData is null, and both truncation
		// flags are always false.
		this(resultCode, primaryOutput, false, extraData == null ? null : jsonReader.asString(extraData), false,
				"application/json", failure, false, resultHDFSLocation == null ? null : jsonReader.asString(resultHDFSLocation));
	}

	/**
	 * Result backed by a primary output stream; a result code outside 2xx marks a failure.
	 */
	public StepExecutionResultImpl(int resultCode, InputStream primaryOutputAsStream, boolean primaryOutputTruncated, Object extraData,
			boolean extraDataTruncated) {
		this.resultCode = resultCode;
		// getPrimaryOutput returns null for a stream-backed result; the output is read through
		// getPrimaryOutputAsStream instead.
		this.primaryOutput = null;
		this.primaryOutputTruncated = primaryOutputTruncated;
		this.primaryOutputAsStream = primaryOutputAsStream;
		this.extraData = extraData == null ? null : jsonReader.asString(extraData);
		this.extraDataTruncated = extraDataTruncated;
		this.extraDataContentType = "application/json";
		// For example, 200 and 299 give no failure, while 199, 300 and 0 give a failure. This
		// differs from the primary-output-only constructor, where code 0 is never a failure.
		this.failure = !(resultCode >= 200 && resultCode < 300);
        this.resultTruncated = false;
        this.resultHDFSLocation = null;
	}

	@Override
	public int getResultCode() {
		return this.resultCode;
	}

	@Override
    @SuppressWarnings("UnusedDeclaration")
	public String getPrimaryOutput() {
		return primaryOutput;
	}

	@Override
	public String getExtraData() {
		return this.extraData;
	}

	@Override
	public String getExtraDataContentType() {
		return this.extraDataContentType;
	}

	@Override
	public boolean isFailure() {
		return this.failure;
	}

	@Override
	public int hashCode() {
		// Hashes a subset of the fields equals compares, so equal results always hash alike.
		return Objects.hash(resultCode, primaryOutput, extraData);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact class, so an instance of a subclass never equals one of this class.
		if (getClass() != obj.getClass())
			return false;
		StepExecutionResultImpl other = (StepExecutionResultImpl) obj;
		// Truncation flags, the stream and the result location are not compared, so two results
		// that differ only in those are equal.
		return resultCode == other.resultCode && this.failure == other.failure && Objects.equals(primaryOutput, other.primaryOutput)
				&& Objects.equals(extraData, other.extraData) && Objects.equals(extraDataContentType, other.extraDataContentType);
	}

	@Override
	public Map<String, String> getLogReferences() {
		// no log references are kept
		return null;
	}

    // Gives a logReferences property in incoming JSON something to bind to; the value is dropped,
    // and getLogReferences still returns null.
    @JsonProperty("logReferences")
    public void setLogReferences(Map<String, String> logReferences) {
        // no-op: incoming log references are ignored
    }

	@Override
	public String getResultHDFSLocation() {
		return resultHDFSLocation;
	}

	public void setResultHDFSLocation(String resultHDFSLocation) {
		this.resultHDFSLocation = resultHDFSLocation;
	}

	@Override
    @SuppressWarnings("UnusedDeclaration")
    public InputStream getPrimaryOutputAsStream() {
		return this.primaryOutputAsStream;
	}

	@Override
	public boolean isPrimaryOutputTruncated() {
		return this.primaryOutputTruncated;
	}

	@Override
	public boolean isExtraDataTruncated() {
		return this.extraDataTruncated;
	}

	@Override
	public boolean isResultTruncated() {
		return this.resultTruncated;
	}


}
