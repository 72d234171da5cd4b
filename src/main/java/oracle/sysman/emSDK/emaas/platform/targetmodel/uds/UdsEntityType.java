/*
 * Models an entity type for the API: type name, display name, property types, metric types and
 * creation and modification times kept as preformatted strings. It converts in both directions
 * with ManageableEntityType, and also builds itself from flat result rows that join a type with
 * its metric groups and columns, collecting consecutive rows of one group and turning them into
 * metric types through construct. The property and metric lists start empty and the setters refuse
 * null, so the add methods can append right after default construction. The internal type and both
 * timestamps have @JsonIgnore getters and so stay out of JSON.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.uds;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntityType;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricGroupType;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.PropertyType;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.DateUtil;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.SDKConstants;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@JsonPropertyOrder({"entityType", "typeDisplayName", "properties", "metrics", "createdOn", "modifiedOn"})
@ApiModel(value = "UdsEntityType", description = "@(UDS_MODEL_ENTITY_TYPE)")
public class UdsEntityType {
    // Both its getter and setter carry @JsonIgnore, so Jackson neither reads nor writes it.
    private String          internalType;
    private String          entityType;
    private String          typeDisplayName;

    // Held as text already formatted by DateUtil.getISOTimeFmt; the setters take a Date, so a
    // Timestamp from a result row works too.
    private String          createdOn;
    private String          modifiedOn;

    // Initial capacity 1; the setters keep these non-null, but the three-argument constructor
    // stores its metrics argument as given, which may be null.
    private List<UdsPropertyType> properties = new ArrayList<>(1);
    private List<UdsMetricType> metrics = new ArrayList<>(1);

    public UdsEntityType() {}
    
    // Properties keep their default empty list here; timestamps and internal type stay null.
    public UdsEntityType(String entityType, String typeDisplayName, List<UdsMetricType> metrics) {
        this.entityType = entityType;
        this.typeDisplayName = typeDisplayName;
        
        this.metrics = metrics;
    }

    @JsonIgnore
    public String getInternalType() {
        return internalType;
    }

    @JsonIgnore
    public void setInternalType(String internalType) {
        this.internalType = internalType;
    }

    @DefaultView
    @ApiModelProperty(value = "The entity type", example = "my_host", required = true)
    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    @DefaultView
    @ApiModelProperty(value = "The entity type display name", example = "My Host Type", required = false)
    public String getTypeDisplayName() {
        return typeDisplayName;
    }

    public void setTypeDisplayName(String typeDisplayName) {
        this.typeDisplayName = typeDisplayName;
    }

    @JsonIgnore
    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = DateUtil.getISOTimeFmt(createdOn);
    }

    @JsonIgnore
    public String getModifiedOn() {
        return modifiedOn;
    }

    public void setModifiedOn(Date modifiedOn) {
        this.modifiedOn = DateUtil.getISOTimeFmt(modifiedOn);
    }

    @DefaultView
    @ApiModelProperty(value = "The metrics for this entity type", required = false)
    public List<UdsMetricType> getMetrics() {
        return metrics;
    }

    public void setMetrics(List<UdsMetricType> metrics) {
        // A null argument is ignored and the current list kept, so this setter cannot clear the
        // list to null.
        if (metrics != null) {
            this.metrics = metrics;
        }
        
    }
    
    public void addMetricType(UdsMetricType metricType) {
        metrics.add(metricType);
    }
    
    public void addMetricTypes(List<UdsMetricType> metricTypes) {
        // Appends in the given order; duplicates are kept.
        metrics.addAll(metricTypes);
    }
    
    @DefaultView
    @ApiModelProperty(value = "The Properties for this entity type", required = false)
    public List<UdsPropertyType> getProperties() {
        return properties;
    }

    public void setProperties(List<UdsPropertyType> properties) {
        if (properties != null) {
            this.properties = properties;
        }
    }
    
    public void addPropertyType(UdsPropertyType property) {
        properties.add(property);
    }
    
    public void addPropertyTypes(List<UdsPropertyType> properties) {
        this.properties.addAll(properties);
    }
    
    @Override
    public String toString() {
        return "[ Entity Type: " + entityType + ". Display Name: " + typeDisplayName + ". Properties: " + properties + ". Metrics: " + metrics + " ]";
    }

    // Copies the name and display name, reuses the type name as the simple type, marks the type
    // visible in the simple API and fixes the parent type to omc_target; timestamps and internal
    // type are not carried over.
    public ManageableEntityType toManageableEntityType() {

        ManageableEntityType meType = new ManageableEntityType();
        meType.setEntityType(entityType);
        meType.setEntityTypeDisplayName(typeDisplayName);
        meType.setSimpleEntityType(entityType);
        meType.setIsVisibleInSimpleApi(true);

        meType.setParentEntityType("omc_target");

        // add properties
        List<PropertyType> propertyTypes = new ArrayList<>(properties == null ? 0 : properties.size());
        // Each list is sized to its source, or zero when the source is null, and attached before
        // it is filled.
        meType.setPropertyTypes(propertyTypes);

        // add metrics
        List<MetricGroupType> metricGroups = new ArrayList<>(metrics == null ? 0 : metrics.size());
        meType.setMetricGroupTypes(metricGroups);

        // The null checks cover metrics set to null through the constructor; items convert one by
        // one in list order.
        if (properties != null) {
            for (int i = 0; i < properties.size(); i++) {
                UdsPropertyType propType = properties.get(i);
                propertyTypes.add(propType.toPropertyType());
            }
        }

        if (metrics != null) {
            for (int i = 0; i < metrics.size(); i++) {
                UdsMetricType metricType = metrics.get(i);
                metricGroups.add(metricType.toMetricGroupType());
            }
        }

        return meType;
    }

    // Expects the property type and metric group lists of meType to be non-null, since their sizes
    // are read directly.
    public static UdsEntityType from(ManageableEntityType meType) {
        UdsEntityType udsEntityType = new UdsEntityType();
        udsEntityType.setEntityType(meType.getEntityType());
        udsEntityType.setTypeDisplayName(meType.getEntityTypeDisplayName());
        
        // Row timestamps pass through the Date setters, so they are stored formatted.
        udsEntityType.setCreatedOn(meType.getRowCreatedUtc());
        udsEntityType.setModifiedOn(meType.getRowUpdateUtc());

        List<PropertyType> propertyTypes = meType.getPropertyTypes();
        List<UdsPropertyType> properties = new ArrayList<>(propertyTypes.size());
        udsEntityType.setProperties(properties);
        
        for (int i = 0; i < propertyTypes.size(); i++) {
            PropertyType propertyType = propertyTypes.get(i);
            properties.add(UdsPropertyType.from(propertyType));
        }
        
        List<MetricGroupType> metricGroups = meType.getMetricGroupTypes();
        List<UdsMetricType> metrics = new ArrayList<>(metricGroups.size());
        udsEntityType.setMetrics(metrics);
        
        for (int i=0; i<metricGroups.size(); i++) {
            MetricGroupType mgType = metricGroups.get(i);
            // Keeps only metric groups whose entity type name equals this type's name; with type
            // my_host, a group whose entity type name is omc_target is skipped.
            if (mgType.getEntityTypeName().equals(udsEntityType.getEntityType())) {
                metrics.add(UdsMetricType.from(mgType));
            }
        }
        
        return udsEntityType;
    }

    // Expects a non-empty list of rows for one type, as get(0) fails otherwise; index 0 is the row
    // tenant, 1 the type name, 2 its display name, 4 and 5 the type timestamps, 6 the group, 7 the
    // group timestamp, 8 the column name, 9 its data type name, 10 the column mapping and 11 the
    // type's tenant. Rows of one group must be adjacent, since a group change is detected only
    // against the previous group.
    public static UdsEntityType from(List<Object[]> typeAndMetrics, boolean includeDerived) {
        UdsEntityType udsEntityType = new UdsEntityType();

        // Compile common values from first row
        Object[] currentRow = typeAndMetrics.get(0);
        udsEntityType.setEntityType((String)currentRow[1]);
        udsEntityType.setTypeDisplayName((String)currentRow[2]);

        udsEntityType.setCreatedOn((Timestamp)currentRow[4]);
        udsEntityType.setModifiedOn((Timestamp)currentRow[5]);

        // True when the type itself belongs to the golden master tenant; then every group with
        // metric columns is emitted whatever includeDerived says.
        boolean isOutOfBoxType = Long.valueOf(currentRow[11].toString()) == SDKConstants.GOLDEN_MASTER_TENANT_ID;

        // State of the group being collected: its tenant, name and timestamp, its metric columns
        // with their types, and its dimension columns; all are reset at each group change.
        Object[] prevRow = null;
        Long tenant = -1L;
        String group = "";
        Timestamp createdOn = null;
        List<String> columns = null;
        List<String> types = null;
        List<String> dimensions = null;

        for (int i=0; i<typeAndMetrics.size(); i++) {
            currentRow = typeAndMetrics.get(i);
            // Ignore rows without groups
            if (currentRow[6] != null) {
                // prevRow is only ever set to a row with a non-null group, namely the first row of
                // the current group, so prevRow[6] can be compared without a null check.
                if (prevRow == null || !prevRow[6].equals(currentRow[6])) {
                    // Emits the finished group only if it had metric columns and the type is out
                    // of the box, derived groups are requested, or the group's tenant is not the
                    // golden master; so for a tenant's own type, golden-master groups are dropped
                    // unless includeDerived is true.
                    if (columns != null && !columns.isEmpty() // Construct & add metrics from previous group
                            && (isOutOfBoxType ||
                                    includeDerived ||
                                    tenant != SDKConstants.GOLDEN_MASTER_TENANT_ID) ) {

                        List<UdsMetricType> udsMetricTypes = construct(tenant, group, createdOn, columns, types, dimensions);
                        udsEntityType.addMetricTypes(udsMetricTypes);
                    }

                    // Clear and set for next group
                    dimensions = new ArrayList<>();
                    columns = new ArrayList<>();
                    types = new ArrayList<>();

                    // The tenant is parsed from the value's text, so any numeric column whose text
                    // is a plain integer is accepted.
                    tenant = Long.valueOf(currentRow[0].toString());
                    group = (String)currentRow[6];
                    createdOn = (Timestamp)currentRow[7];

                    prevRow = currentRow; // save previous row's group
                }

                // Ignore rows without columns
                if (currentRow[10] != null) {
                    // equals(1) compares against an Integer, so only an Integer value 1 marks a
                    // dimension; any other non-null mapping makes the row a metric column.
                    if (currentRow[10].equals(1)) { // dimension type mapping is 1
                        dimensions.add((String)currentRow[8]);
                    } else {
                        columns.add((String)currentRow[8]);
                        // Adding to types right after columns keeps both lists index-aligned for
                        // construct.
                        types.add(UdsMetricType.getDataType((String)currentRow[9]));
                    }
                }
            }
        }

        // Must add last group as well
        if (columns != null && !columns.isEmpty()
                && (isOutOfBoxType ||
                        includeDerived ||
                        tenant != SDKConstants.GOLDEN_MASTER_TENANT_ID)) {
            // Example: rows A with metric x, A with dimension d (mapping 1), then B with metric y
            // emit A's metric x with dimensions [d] at the change to B, and B's metric y only
            // here, as no later group change flushes it.
            List<UdsMetricType> udsMetricTypes = construct(tenant, group, createdOn, columns, types, dimensions);
            udsEntityType.addMetricTypes(udsMetricTypes);
        }

        return udsEntityType;
    }

    // Produces one metric type per metric column, pairing columns.get(i) with types.get(i), so
    // both lists must be the same length; a group with only dimension columns yields an empty
    // list.
    private static List<UdsMetricType> construct(Long tenant, String group, Timestamp createdOn, List<String> columns,
            List<String> types, List<String> dimensions) {

        List<UdsMetricType> udsMetricTypes = new ArrayList<>(columns.size());
        for (int i=0; i<columns.size(); i++) {
            UdsMetricType udsMetricType = new UdsMetricType();

            if (tenant.equals(SDKConstants.GOLDEN_MASTER_TENANT_ID)) {
                // group is set only for golden master tenant metrics
                udsMetricType.setGroup(group);
            }

            udsMetricType.setCreatedOn(createdOn);
            udsMetricType.setMetric(columns.get(i));
            udsMetricType.setType(types.get(i));
            // Passes the same dimensions list object to every metric of the group.
            udsMetricType.setDimensions(dimensions);

            udsMetricTypes.add(udsMetricType);
        }

        return udsMetricTypes;
    }

}
