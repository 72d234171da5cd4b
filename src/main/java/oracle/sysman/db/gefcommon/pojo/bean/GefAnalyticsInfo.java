/*
 * Holds one analytic's ids and names with a flat list of GefProperties, and answers lookups by
 * filtering that list on category or name. Entries arrive one at a time through
 * addSourceProperties or all at once through setAnalyticProperties. Each lookup streams the list
 * at the moment it is called. The filtering getters return a new ArrayList each time, whereas
 * getAnalyticProperties returns the stored list itself.
 */
package oracle.sysman.db.gefcommon.pojo.bean;

import java.util.ArrayList;
import java.util.stream.Collectors;

import oracle.sysman.db.gefcommon.pojo.util.GefConstants;

public class GefAnalyticsInfo {
	private String analyticId           = null;
	private String analyticName         = null;
	private String analyticShortName    = null;
	/**
	 * Starts empty rather than null, so lookups on a freshly built object return empty lists or an
	 * empty string instead of failing.
	 */
	private ArrayList<GefProperties> analyticProperties = new ArrayList<GefProperties>();
	
	public GefAnalyticsInfo() {
	}
	
	public GefAnalyticsInfo(String analyticId
			   				 ,String analyticName
			                 ,String analyticShortName) {
		this.analyticId        = analyticId;
		this.analyticName      = analyticName;
		this.analyticShortName = analyticShortName;
	}
	
	public String getAnalyticId()
	{
		return analyticId;
	}
	
	public String getAnalyticName()
	{
		return analyticName;
	}
	
	public String getAnalyticShortName()
	{
		return analyticShortName;
	}

	/**
	 * Appends without checking for duplicates, so two entries with the same name can coexist; see
	 * getFrequency for how a lookup then picks one.
	 */
	public void addSourceProperties(GefProperties analyticProp) {
		analyticProperties.add(analyticProp);
	}
	
	/**
	 * Stores the caller's list reference, not a copy, and the list must be non-null because every
	 * lookup streams it.
	 */
	public void setAnalyticProperties(ArrayList<GefProperties> analyticProperties) {
		this.analyticProperties = analyticProperties;
	}
	
	public ArrayList<GefProperties> getAnalyticProperties() {
		return analyticProperties;
	}	
	
	/**
	 * Returns the value of an entry named EXTRACT_FREQUENCY, or an empty string when there is
	 * none; findAny does not promise which entry wins if the name occurs twice, and an entry whose
	 * value is null yields null.
	 */
	public String getFrequency() {
		GefProperties freq = analyticProperties.stream()
											.filter(analyticPropertiesStream -> GefConstants.EXTRACT_FREQUENCY.equals(analyticPropertiesStream.getPropertyName()))
											.findAny()
											.orElse(null);
		if(freq!=null)
			return freq.getPropertyValue();
		else
		    return "";		
	}
	
	public String getFrequencyUom() {
		GefProperties freqUom = analyticProperties.stream()
				.filter(analyticPropertiesStream -> GefConstants.EXTRACT_FREQ_UOM.equals(analyticPropertiesStream.getPropertyName()))
				.findAny()
				.orElse(null);
		if(freqUom!=null)
			return freqUom.getPropertyValue();
		else
		    return "";
	}	
	
	/**
	 * Calling equals on the constant means entries with a null category are skipped rather than
	 * throwing.
	 */
	public ArrayList<GefProperties> getRuntimeParam() {
		return (ArrayList<GefProperties>)analyticProperties.stream()
				.filter(analyticPropertiesStream -> GefConstants.CUSTOM_RUNTIME_PARAMETERS.equals(analyticPropertiesStream.getPropertyCategory()))
				.collect(Collectors.toCollection(() -> new ArrayList<GefProperties>()));
	}

	public ArrayList<GefProperties> getAnalyticExtractInfo() {
		return (ArrayList<GefProperties>) analyticProperties.stream()
				.filter(analyticPropertiesStream -> GefConstants.ANALYTIC_TYPE_EXTRACT
						.equals(analyticPropertiesStream.getPropertyCategory()))
				.collect(Collectors.toCollection(() -> new ArrayList<GefProperties>()));

	}
	public ArrayList<GefProperties> getOtherExtractors() {
		return (ArrayList<GefProperties>) analyticProperties.stream()
				.filter(analyticPropertiesStream -> GefConstants.OTHER_EXTRACTOR
						.equals(analyticPropertiesStream.getPropertyCategory()))
				.collect(Collectors.toCollection(() -> new ArrayList<GefProperties>()));

	}

	/**
	 * Unlike the category filters above, this one matches on property name.
	 */
	public ArrayList<GefProperties> getExtractors() {
		return (ArrayList<GefProperties>) analyticProperties.stream()
				.filter(analyticPropertiesStream -> GefConstants.EXTRACTOR_NAME
						.equals(analyticPropertiesStream.getPropertyName()))
				.collect(Collectors.toCollection(() -> new ArrayList<GefProperties>()));

	}

	public ArrayList<GefProperties> getExtractorExecutables() {
		return (ArrayList<GefProperties>) analyticProperties.stream()
				.filter(analyticPropertiesStream -> GefConstants.EXTRACT_EXECUTABLE
						.equals(analyticPropertiesStream.getPropertyName()))
				.collect(Collectors.toCollection(() -> new ArrayList<GefProperties>()));
	}
	
	/**
	 * The argument is the receiver of equals, so a null category throws NullPointerException as
	 * soon as the list has an entry; an empty list returns an empty result without checking it.
	 */
	public ArrayList<GefProperties> getSubsetOfProps(String propertyCategory) {
		return (ArrayList<GefProperties>) analyticProperties.stream()
				.filter(analyticPropertiesStream -> propertyCategory.equals(analyticPropertiesStream.getPropertyCategory()))
				.collect(Collectors.toCollection(() -> new ArrayList<GefProperties>()));
	}
	public ArrayList<GefProperties> getSubsetOfPropsByName(String propertyName) {
		return (ArrayList<GefProperties>) analyticProperties.stream()
				.filter(analyticPropertiesStream -> propertyName.equals(analyticPropertiesStream.getPropertyName()))
				.collect(Collectors.toCollection(() -> new ArrayList<GefProperties>()));
	}

}
