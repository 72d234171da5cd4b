/*
 * Holds auto-index configuration and report-request settings as a JavaBean that JAXB can bind as
 * an XML root element and Jackson can read and write as JSON. When Jackson writes it, properties
 * whose value is null are left out. The constructor fills in report defaults through the setters,
 * and a deserializer that then calls a setter for a supplied property replaces that default, while
 * absent properties keep it. The retention periods are primitive ints, so they are written even
 * when never set and read as 0.
 */
package oracle.sysman.db.restfulapi.schema.index.autoindex.bean;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)

public class AutoIndexConfigSettings {
	
	
	/**
	 * Sets the report defaults: section names four parts joined by '+', format is TEXT and level
	 * is TYPICAL; any later setter call overrides them.
	 */
	public AutoIndexConfigSettings() {
		setSection("SUMMARY+ERRORS+INDEX_DETAILS+VERIFICATION_DETAILS");
		setReportFormat("TEXT");
    setLevelType("TYPICAL");
	}
	
	private String mode;
	private List<String> includeSchemaList;
	private List<String> excludeSchemaList;
	/**
	 * Plain ints, so an unset period is 0 rather than null and is never dropped by the NON_NULL
	 * rule.
	 */
	private int autoIndexRetentionPeriod;
	private int autoIndexReportRetentionPeriod;
	private int manualIndexRetentionPeriod;	
	private String section;
	private String reportFormat;
	/**
	 * Start and end dates default to empty strings rather than null, so the NON_NULL rule still
	 * writes them unless a caller sets them to null.
	 */
	private String startDate = "";
	private String endDate = "";
  private String levelType;
	
	
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public List<String> getIncludeSchemaList() {
		return includeSchemaList;
	}
	public void setIncludeSchemaList(List<String> includeSchemaList) {
		this.includeSchemaList = includeSchemaList;
	}
	public List<String> getExcludeSchemaList() {
		return excludeSchemaList;
	}
	public void setExcludeSchemaList(List<String> excludeSchemaList) {
		this.excludeSchemaList = excludeSchemaList;
	}
	public int getAutoIndexRetentionPeriod() {
		return autoIndexRetentionPeriod;
	}
	public void setAutoIndexRetentionPeriod(int autoIndexRetentionPeriod) {
		this.autoIndexRetentionPeriod = autoIndexRetentionPeriod;
	}
	public int getAutoIndexReportRetentionPeriod() {
		return autoIndexReportRetentionPeriod;
	}
	public void setAutoIndexReportRetentionPeriod(int autoIndexLogsRetentionPeriod) {
		this.autoIndexReportRetentionPeriod = autoIndexLogsRetentionPeriod;
	}
	public int getManualIndexRetentionPeriod() {
		return manualIndexRetentionPeriod;
	}
	public void setManualIndexRetentionPeriod(int manualIndexRetentionPeriod) {
		this.manualIndexRetentionPeriod = manualIndexRetentionPeriod;
	}
		
	public void setSection(String section) {
		this.section = section;
	}
	public String getSection() {
		return section;
	}
	public void setReportFormat(String reportFormat) {
		this.reportFormat = reportFormat;
	}
	public String getReportFormat() {
		return reportFormat;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setLevelType(String levelType) {
		this.levelType = levelType;
	}
	
	public String getLevelType() {
		return levelType;
	}
	@Override
	public String toString() {
		// Builds a log-style summary: mode and the three retention periods come first, then each
		// schema list only when it is non-null and has entries. For an include list of HR and SH
		// the text gains ' Include schemas:  HR SH'. Section, format, level and dates are not part
		// of the text.
		String str = "Mode: " + mode + "autoIndexRetention: "+ autoIndexRetentionPeriod + "manualIndexRetention" + manualIndexRetentionPeriod
				     + "autoIndexReportRetentionPeriod: " + autoIndexReportRetentionPeriod;
		
		if(includeSchemaList != null && includeSchemaList.size() > 0)
		{
			str  += " Include schemas: ";
			for(String s : includeSchemaList)
			{
				str += " " + s ;
			}
					
		}
		
		if(excludeSchemaList != null && excludeSchemaList.size() > 0)
		{
			str += " Exclude schemas: ";
			for(String s: excludeSchemaList)
			{
				str = str + " " + s;
			}
		}
		
		return str;
	}
	
	

}
