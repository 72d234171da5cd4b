/*
 * Mutable holder for one redaction format, with a plain getter and setter per field and no checks.
 * FormatModel reads its function type, parameter string and regex fields when offering masking
 * functions and default attributes, and hands instances to FormatMgr to add, update, delete or
 * fetch.
 */
package oracle.sysman.db.datasecurity.model.redaction.formats.bean;

public class FormatDefinition {
	private String name;

	private String description;

	private int sensitiveTypeId;

	private String sensitiveType;

	/**
	 * Copied as-is into the list of masking functions FormatModel offers for this format.
	 */
	private String functionType;

	/**
	 * Returned unchanged by FormatModel for a named format that is neither Custom nor NONE, so it
	 * is null if never set.
	 */
	private String functionParameters;

	private String regexPattern;

	private String regexReplaceStr;

	/**
	 * Reads 0 when never set, as does regexOccurrence; FormatModel turns both into strings with +
	 * "".
	 */
	private int regexPosition;

	private int regexOccurrence;

	private String regexMatchParameter;
	
	private boolean systemDefined;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setSensitiveTypeId(int sensitiveTypeId) {
		this.sensitiveTypeId = sensitiveTypeId;
	}

	public int getSensitiveTypeId() {
		return sensitiveTypeId;
	}

	public void setSensitiveType(String sensitiveType) {
		this.sensitiveType = sensitiveType;
	}

	public String getSensitiveType() {
		return sensitiveType;
	}

	public void setFunctionType(String functionType) {
		this.functionType = functionType;
	}

	public String getFunctionType() {
		return functionType;
	}

	public void setFunctionParameters(String functionParameters) {
		this.functionParameters = functionParameters;
	}

	public String getFunctionParameters() {
		return functionParameters;
	}

	public void setRegexPattern(String regexPattern) {
		this.regexPattern = regexPattern;
	}

	public String getRegexPattern() {
		return regexPattern;
	}

	public void setRegexReplaceStr(String regexReplaceStr) {
		this.regexReplaceStr = regexReplaceStr;
	}

	public String getRegexReplaceStr() {
		return regexReplaceStr;
	}

	public void setRegexPosition(int regexPosition) {
		this.regexPosition = regexPosition;
	}

	public int getRegexPosition() {
		return regexPosition;
	}

	public void setRegexOccurrence(int regexOccurrence) {
		this.regexOccurrence = regexOccurrence;
	}

	public int getRegexOccurrence() {
		return regexOccurrence;
	}

	public void setRegexMatchParameter(String regexMatchParameter) {
		this.regexMatchParameter = regexMatchParameter;
	}

	public String getRegexMatchParameter() {
		return regexMatchParameter;
	}

	public void setSystemDefined(boolean systemDefined) {
		this.systemDefined = systemDefined;
	}

	public boolean isSystemDefined() {
		return systemDefined;
	}

}
