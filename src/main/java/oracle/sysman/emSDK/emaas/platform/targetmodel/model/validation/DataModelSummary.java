/*
 * Collects counts for a data model, one summary per entity type, and lists of the latest
 * configuration and performance metric group summaries, then writes them all as one JSON document
 * to a timestamped file. Callers build it with the two-argument constructor, fill the counts
 * through the setters and add methods, and finally call print. print serializes through the
 * getters with Jackson, in the key order fixed by @JsonPropertyOrder. The isOMR flag is kept out
 * of the JSON and only picks the file name prefix.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.validation;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * A summarized form of the data model, written out as JSON
 */
@XmlRootElement
@JsonPropertyOrder({
    "omrID",
    "numTargets",
    "numMonProps",
    "numAssocs",
    "byEntityType",
    "latestConfigMetricGroups",
    "latestPerfMetricGroups"})
public class DataModelSummary {

  public static final String METRICS_COUNT = "metricCount";
  public static final String DEEP_EVAL = "deepEval";
  public static final String NAMESPACE = "namespace";
  public static final String NAMESPACE_ID = "namespaceId";

  private boolean isOMR;
  private String omrID;
  private int numTargets;
  private int numMonProps;
  private int numAssocs;
  // Stays null after the no-argument constructor, so in that case setEntityTypeSummaries must run
  // before addEntityTypeSummary.
  private ArrayList<EntityTypeSummary> entityTypeSummaries;
  // Both metric lists exist from construction under either constructor and cannot be replaced.
  // Their getters hand out the live lists, so entries added through them are printed too.
  private final List<MetricGroupSummary> perfMetricSummaries = new ArrayList<MetricGroupSummary>();
  private final List<MetricGroupSummary> configMetricSummaries = new ArrayList<MetricGroupSummary>();

  public DataModelSummary() {
  }

  public DataModelSummary(boolean isOMR, String omrID) {
    this.isOMR = isOMR;
    this.omrID = omrID;
    entityTypeSummaries = new ArrayList<EntityTypeSummary>();
  }


  @JsonProperty(value = "byEntityType")
  public List<EntityTypeSummary> getEntityTypeSummaries() {
    return entityTypeSummaries;
  }

  public void setEntityTypeSummaries(ArrayList<EntityTypeSummary> entityTypeSummaries) {
    this.entityTypeSummaries = entityTypeSummaries;
  }

  public void addEntityTypeSummary(EntityTypeSummary entityTypeSummary) {
    this.entityTypeSummaries.add(entityTypeSummary);
  }


  @JsonProperty(value = "latestConfigMetricGroups")
  public List<MetricGroupSummary> getConfigMetricGroupSummaries() {
    return this.configMetricSummaries;
  }

  public void addConfigMetricSummary(MetricGroupSummary configMetricSummary) {
    this.configMetricSummaries.add(configMetricSummary);
  }

  @JsonProperty(value = "latestPerfMetricGroups")
  public List<MetricGroupSummary> getPerfMetricGroupSummaries() {
    return this.perfMetricSummaries;
  }

  public void addPerfMetricSummary(MetricGroupSummary perfMetricSummary) {
    this.perfMetricSummaries.add(perfMetricSummary);
  }

  public void print(String outputDir) throws IOException {
    ObjectMapper mapper = new ObjectMapper();
    //do not fail on unknown properties
    mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    // Each getter becomes a key, renamed where @JsonProperty says so. The result is a single line
    // with no whitespace until the replacements below.
    String output = mapper.writeValueAsString(this);
    //pretty format a bit
    String output2 = output.replaceAll(",\"byEntityType\"", ",\n\"byEntityType\"");
    String output3 = output2.replaceAll(",\"latestConfigMetricGroups\"", ",\n\"latestConfigMetricGroups\"");
    String output4 = output3.replaceAll(",\"latestPerfMetricGroups\"", ",\n\"latestPerfMetricGroups\"");
    // These are regular expressions, hence the escaped brackets. "[{" becomes "[" plus newline
    // plus "{", and ",{" gets the same newline, so [{"a":1},{"a":2}] turns into three lines, with
    // one object starting each of the last two.
    String output5 = output4.replaceAll("\\[\\{", "\\[\n\\{");
    String output6 = output5.replaceAll(",\\{", ",\n\\{");

    BufferedWriter writer = null;
    try {
      // The name holds year, month and day, then hour, minutes, seconds and zone, in the JVM
      // default time zone. Two prints in the same second with the same flag give the same name,
      // and FileWriter then overwrites the earlier file.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd.H_mm_ss_z");
      String fileName = (this.isIsOMR() ? "omr" : "ods") + "_" + sdf.format(new Date()) + ".out";

      // outputDir must be an existing directory, or FileWriter throws an IOException out of print.
      // The text is written in the platform default charset.
      writer = new BufferedWriter(new FileWriter(new File(outputDir, fileName)));
      writer.write(output6);
      writer.flush();
    } finally {
      // A failure in close is swallowed, so an exception from writing is the one that leaves
      // print.
      try {
        if (writer != null) {
          writer.close();
        }
      } catch (IOException e) {
      }
    }
  }

  public int getNumTargets() {
    return numTargets;
  }

  public void setNumTargets(int numTargets) {
    this.numTargets = numTargets;
  }

  public int getNumMonProps() {
    return numMonProps;
  }

  public void setNumMonProps(int numMonProps) {
    this.numMonProps = numMonProps;
  }

  public int getNumAssocs() {
    return numAssocs;
  }

  public void setNumAssocs(int numAssocs) {
    this.numAssocs = numAssocs;
  }

  @JsonIgnore
  public boolean isIsOMR() {
    return isOMR;
  }

  public void setIsOMR(boolean isOMR) {
    this.isOMR = isOMR;
  }

  public String getOmrID() {
    return omrID;
  }

  public void setOmrID(String omrID) {
    this.omrID = omrID;
  }
}
