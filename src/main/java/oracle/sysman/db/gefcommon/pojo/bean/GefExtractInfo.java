/*
 * Carries one extract's identifiers, file names, status, start and end points, error text and
 * creation time; values are set only through the ten-argument constructor and read back through
 * getters, with no setters. The no-arg constructor leaves every field at its default, so its
 * getters return null except for a status of 0.
 */
package oracle.sysman.db.gefcommon.pojo.bean;

import java.sql.Timestamp;

/**
 * This is a Plain Old Java Object.
 * It is intended solely for holding data.
 * This model of this object is same as table gef_extracts.
 */
public class GefExtractInfo {
	private String sourceId             = null;
	private String analyticId           = null;
	private String emId				    = null;
	private String extractFileName      = null;	
	private String destFileName         = null;
	/**
	 * A primitive int, so it cannot signal absence with null; 0 is also the value of
	 * GefConstants.SUCCESS.
	 */
	private int    extractStatus        = 0;
	private String extractStartPoint    = null;
	private String extractEndPoint      = null;
	private String extractError         = null;
	private Timestamp creationTimestamp = null;
	
	public GefExtractInfo() {
	}
	
	/**
	 * Eight of the ten parameters are Strings, so swapping two of them compiles and silently
	 * stores values in the wrong fields; the order must match the field list.
	 */
	public GefExtractInfo(String sourceId
			   				 ,String analyticId
			                 ,String emId
			                 ,String extractFileName
			                 ,String destFileName
			                 ,int    extractStatus
			                 ,String extractStartPoint
			                 ,String extractEndPoint
			                 ,String extractError
			                 ,Timestamp creationTimestamp) {
		this.sourceId        = sourceId;
		this.analyticId      = analyticId;
		this.emId            = emId;
		this.extractFileName = extractFileName;
		this.destFileName    = destFileName;
		this.extractStatus   = extractStatus;
		this.extractStartPoint = extractStartPoint;
		this.extractEndPoint = extractEndPoint;
		this.extractError    = extractError;
		this.creationTimestamp = creationTimestamp;
	}
	
	public String getSourceId()
	{
		return sourceId;
	}
	
	public String getAnalyticId()
	{
		return analyticId;
	}
	
	public String getEmId()
	{
		return emId;
	}
	
	public String getExtractFileName()
	{
		return extractFileName;
	}
	
	public String getDestFileName()
	{
		return destFileName;
	}
	
	public int getExtractStatus()
	{
		return extractStatus ;		
	}
	
	public String getExtractStartPoint()
	{
		return extractStartPoint;
	}
	
	public String getExtractEndPoint() {
		return extractEndPoint;
	}	
	
	public String getExtractError() {
		return extractError;
	}	

	public Timestamp getCreationTimestamp() {
		return creationTimestamp;
	}	
	

}
