/*
 * Carries one analytic type record (identity, versions, status, dates, a visibility flag) together
 * with a list of GefAnalyticProp entries, and answers questions about the analytic by scanning
 * that list. Each query method streams over analyticProperties and matches on a property name or
 * category string, so that list is the state they all share; none of them caches results or
 * changes the list. Properties arrive through the full constructor, setAnalyticProperties, or one
 * at a time through addAnalyticProperties. Matching is exact and case sensitive, so "Yes" or
 * "Extract_Runs_On" never match.
 */
package oracle.sysman.db.gefcore.pojo.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.stream.Collectors;

import oracle.sysman.db.gefcore.pojo.bean.integ.AnalyticTypeExtract;

public class GefAnalytics {
    private String analyticId = null;
    private String analyticTypeName = null;
    private String analyticTypeDesc = null;
    private String analyticTypeVersion = null;
    private String analyticTypeOldVersion = null;
    /**
     * Primitive int, so the status always has a value; setStatus unboxes its Integer argument and
     * throws NullPointerException when given null, and getStatus boxes the value back.
     */
    private int status = 0;
    private Date creationDate = null;
    private Date lastUpdateDate = null;
    /**
     * Only the exact string "yes" makes isVisibleAnalytic return true; null, "no" or "YES" all
     * count as not visible, and the literal-first comparison means null never throws.
     */
    private String visible = null;
    /**
     * Starts as an empty list so addAnalyticProperties and every query work after the no-arg
     * constructor; the full constructor and the setter replace it with the caller's list
     * reference, and passing null there makes every later query and add throw
     * NullPointerException.
     */
    private ArrayList<GefAnalyticProp> analyticProperties = new ArrayList<>();

    public GefAnalytics() {
        super();
    }

    /**
     * Stores each argument as given, including the list reference, so later changes the caller
     * makes to that list show up in this object.
     */
    public GefAnalytics(String analyticId, String analyticTypeName, String analyticTypeDesc, String analyticTypeVersion, String analyticTypeOldVersion, int status, Date creationDate, Date lastUpdateDate, String visible, ArrayList<GefAnalyticProp> analyticProperties) {
        this.analyticId = analyticId;
        this.analyticTypeName = analyticTypeName;
        this.analyticTypeDesc = analyticTypeDesc;
        this.analyticTypeVersion = analyticTypeVersion;
        this.analyticTypeOldVersion = analyticTypeOldVersion;
        this.status = status;
        this.creationDate = creationDate;
        this.lastUpdateDate = lastUpdateDate;
        this.visible = visible;
        this.analyticProperties = analyticProperties;
    }

    public void setAnalyticId(String analyticId) {
        this.analyticId = analyticId;
    }

    public String getAnalyticId() {
        return analyticId;
    }

    public void setAnalyticTypeName(String analyticTypeName) {
        this.analyticTypeName = analyticTypeName;
    }

    public String getAnalyticTypeName() {
        return analyticTypeName;
    }

    public void setAnalyticTypeDesc(String analyticTypeDesc) {
        this.analyticTypeDesc = analyticTypeDesc;
    }

    public String getAnalyticTypeDesc() {
        return analyticTypeDesc;
    }

    public void setAnalyticTypeVersion(String analyticTypeVersion) {
        this.analyticTypeVersion = analyticTypeVersion;
    }

    public String getAnalyticTypeVersion() {
        return analyticTypeVersion;
    }

    public void setAnalyticTypeOldVersion(String analyticTypeOldVersion) {
        this.analyticTypeOldVersion = analyticTypeOldVersion;
    }

    public String getAnalyticTypeOldVersion() {
        return analyticTypeOldVersion;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getVisible() {
        return visible;
    }

    public void setAnalyticProperties(ArrayList<GefAnalyticProp> analyticProperties) {
        this.analyticProperties = analyticProperties;
    }

    /**
     * Returns the field itself, so adding or removing through the returned list changes what every
     * query method below sees.
     */
    public ArrayList<GefAnalyticProp> getAnalyticProperties() {
        return analyticProperties;
    }

    public void addAnalyticProperties(GefAnalyticProp analyticProp) {
        analyticProperties.add(analyticProp);
    }

    /* This method checks if a virtual source is needed to be created for the
     * analytic type.
     */
    public boolean addVirtualSource() {
        boolean retVal = false;

        // Only the presence of a property named other_extractor counts; its value and category are
        // ignored, so even a property with a null value gives true.
        GefAnalyticProp otherExtractor = analyticProperties.stream()
                .filter(analyticPropertiesStream -> "other_extractor".equals(analyticPropertiesStream.getPropertyName()))
                .findAny().orElse(null);

        if (otherExtractor != null)
            retVal = true;

        return retVal;
    }

    /**
     * This method checks if the analytic is visible to the user
     */
    public boolean isVisibleAnalytic(){
        return "yes".equals(this.getVisible()) ? true : false;
    }

    /*
     * This method returns the value specified for the property extract_runs_on
     * For this analytic.
     */
    public String extractRunsOn() {
        String extRunsOnVal = null;
        // If several properties are named extract_runs_on, findAny does not promise which one is
        // chosen; the result is null both when no such property exists and when it exists with a
        // null value.
        GefAnalyticProp extRunsOnProp = analyticProperties.stream()
                .filter(analyticPropertiesStream -> "extract_runs_on".equals(analyticPropertiesStream.getPropertyName()))
                .findAny().orElse(null);

        if (extRunsOnProp != null && extRunsOnProp.getPropertyValue() != null) {
            extRunsOnVal = extRunsOnProp.getPropertyValue();
        }
        return extRunsOnVal;
    }

    /*
     * This method returns true if the property enable_ondemand_transfer
     * is set to yes. If the property is not found, returns false.
     */
    public boolean onDemandTransferEnabled() {
        // Defaults to "no" so a missing property gives false; a property present with a null value
        // also gives false, since "yes".equals(null) is false.
        String onDmdTrans = "no";
        GefAnalyticProp onDmdTransProp = analyticProperties.stream()
                .filter(analyticPropertiesStream -> "enable_ondemand_transfer".equals(analyticPropertiesStream.getPropertyName()))
                .findAny().orElse(null);

        if (onDmdTransProp != null) {
            onDmdTrans = onDmdTransProp.getPropertyValue();
        }

        if ("yes".equals(onDmdTrans)) {
            return true;
        }
        return false;
    }

    /*
     * This method returns the list of all properties that have property_category
     * set to supported_target_type for this analytic
     */
    public ArrayList<GefAnalyticProp> getSupportedTargetTypes() {
        // Matches on the category rather than the name and collects into a new ArrayList holding
        // the same property objects, so editing an element edits this analytic's property too; the
        // result is empty, not null, when nothing matches.
        return analyticProperties.stream()
                .filter(analyticPropertiesStream -> "supported_target_type".equals(analyticPropertiesStream.getPropertyCategory()))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    /*
     * This method finds the analytic properties where property name
     * is extract_executable and its the executable for this analytics extractor
     */
    public ArrayList<GefAnalyticProp> getExtractorExecutables() {
        // Unlike getAnalyticTypeExtract, this matches extract_executable by name in any category
        // and returns every match in list order.
        return analyticProperties.stream()
                .filter(analyticPropertiesStream -> "extract_executable".equals(analyticPropertiesStream.getPropertyName()))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    // Builds one extractor per property type from the analytic_type_extract
    // properties, collecting its name, jar, script and executable
    public ArrayList<AnalyticTypeExtract> getAnalyticTypeExtract() {
        ArrayList<AnalyticTypeExtract> analyticTypeExtracts = new ArrayList<>();
        // Maps a property type to the extractor already built for it, so later properties of that
        // type fill in the same extractor instead of making a new one; HashMap accepts a null key,
        // so properties with a null type group together.
        HashMap<String,AnalyticTypeExtract> extMap = new HashMap<>();
        AnalyticTypeExtract currentExtractor = null;


        ArrayList<GefAnalyticProp> analyticsExtractProp  = analyticProperties.stream()
                .filter(analyticPropertiesStream -> "analytic_type_extract".equals(analyticPropertiesStream.getPropertyCategory()))
                .collect(Collectors.toCollection(ArrayList::new));

        for (GefAnalyticProp aep : analyticsExtractProp ) {
            // The first property seen for a type builds a fresh extractor, which is kept and
            // registered only if one of the four recognised names set a non-null value; otherwise
            // it is dropped and the next property of that type tries again. Example: type A with
            // extractor_name=x then extractor_jar=y, and type B with extract_script=s, give two
            // extractors, A with name x and jar y, then B with script s, in order of first
            // registration.
            if (!extMap.containsKey(aep.getPropertyType())) {
                AnalyticTypeExtract extractor = new AnalyticTypeExtract();
                if ("extractor_name".equals(aep.getPropertyName()) ) {
                    extractor.setExtractor_name(aep.getPropertyValue());
                }
                else if ( "extractor_jar".equals(aep.getPropertyName()) ) {
                    extractor.setExtractor_jar(aep.getPropertyValue());
                }
                else if ("extract_script".equals(aep.getPropertyName())) {
                    extractor.setExtract_script(aep.getPropertyValue());
                }
                else if ( "extract_executable".equals(aep.getPropertyName())) {
                    extractor.setExtract_executable(aep.getPropertyValue());
                }
                if ( extractor.getExtract_executable() != null ||
                     extractor.getExtract_script() != null ||
                     extractor.getExtractor_jar() != null ||
                     extractor.getExtractor_name() != null ) {
                    analyticTypeExtracts.add(extractor);
                    extMap.put(aep.getPropertyType(), extractor);
                }
            }
            else {
                // A later property with a recognised name overwrites that field, so a repeated
                // extractor_name for the same type leaves the last value; unrecognised names are
                // skipped.
                currentExtractor=extMap.get(aep.getPropertyType());
                if ("extractor_name".equals(aep.getPropertyName()) ) {
                    currentExtractor.setExtractor_name(aep.getPropertyValue());
                }
                else if ( "extractor_jar".equals(aep.getPropertyName()) ) {
                    currentExtractor.setExtractor_jar(aep.getPropertyValue());
                }
                else if ("extract_script".equals(aep.getPropertyName())) {
                    currentExtractor.setExtract_script(aep.getPropertyValue());
                }
                else if ( "extract_executable".equals(aep.getPropertyName())) {
                    currentExtractor.setExtract_executable(aep.getPropertyValue());
                }
            }
        }
        return analyticTypeExtracts;
    }

    public ArrayList<GefAnalyticProp> getSubsetOfProps(String propertyCategory) {
        // General form of getSupportedTargetTypes: getSubsetOfProps("supported_target_type") gives
        // the same result. The argument is the receiver of equals, so a null category throws
        // NullPointerException instead of matching properties whose category is null.
        return analyticProperties.stream()
                .filter(analyticPropertiesStream -> propertyCategory.equals(analyticPropertiesStream.getPropertyCategory()))
                .collect(Collectors.toCollection(ArrayList::new));
    }
}
