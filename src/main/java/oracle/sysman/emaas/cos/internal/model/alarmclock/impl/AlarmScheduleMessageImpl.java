/*
 * Holds an alarm schedule message that goes to and from JSON. The JSON form carries the
 * destination fields, the schedule and the payload. The index and the tenant id exist only in
 * memory: callers set them through setters or through the six-argument constructor. toString
 * renders the JSON form.
 */
package oracle.sysman.emaas.cos.internal.model.alarmclock.impl;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emaas.cos.internal.model.alarmclock.AlarmScheduleMessage;
import oracle.sysman.emaas.cos.internal.model.alarmclock.ScheduleInfo;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * payload is not listed, so Jackson writes it after the four listed properties.
 */
@JsonPropertyOrder({"destinationName", "destinationName1", "destinationType", "schedule"})
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public class AlarmScheduleMessageImpl
  implements AlarmScheduleMessage
{
  // One reader is shared by all instances and used only by toString.
  private static final JSONReader jsonReader = new JSONReader();
  private String destinationName;
  private String destinationName1;
  private String destinationType;
  private Object payload;

  // Jackson cannot build the ScheduleInfo interface, so the schedule object is read as
  // ScheduleInfoImpl and passed through its string constructor.
  @JsonDeserialize(as=ScheduleInfoImpl.class)
  private ScheduleInfo schedule;

  // Excluded from JSON, so after a round-trip it reads as zero until setIndex is called.
  @JsonIgnore
  private int index;

  // Excluded from JSON like index; it stays null after deserialization unless setTenantId is
  // called.
  @JsonIgnore
  private String tenantId;

  public AlarmScheduleMessageImpl()
  {
  }

  // Constructor Jackson uses when reading; tenantId and index are not set here.
  @JsonCreator
  public AlarmScheduleMessageImpl(@JsonProperty("destinationName") String destinationName, @JsonProperty("destinationName1") String destinationName1, @JsonProperty("destinationType") String destinationType, @JsonProperty("schedule") ScheduleInfo schedule, @JsonProperty("payload") Object payload)
  {
    this.destinationName = destinationName;
    this.destinationName1 = destinationName1;
    this.destinationType = destinationType;
    this.schedule = schedule;
    this.payload = payload;
  }

  // In-code constructor that also records the tenant, which the JSON form cannot carry.
  public AlarmScheduleMessageImpl(String destinationName, String destinationName1, String destinationType, ScheduleInfo schedule, Object payload, String tenantId)
  {
    this.destinationName = destinationName;
    this.destinationName1 = destinationName1;
    this.destinationType = destinationType;
    this.schedule = schedule;
    this.payload = payload;
    this.tenantId = tenantId;
  }

  public String getDestinationName()
  {
    return this.destinationName;
  }

  public String getDestinationName1()
  {
    return this.destinationName1;
  }

  public String getDestinationType()
  {
    return this.destinationType;
  }

  public ScheduleInfo getSchedule()
  {
    return this.schedule;
  }

  public int getIndex() {
    return this.index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public String getTenantId() {
    return this.tenantId;
  }

  public void setTenantId(String tenantId) {
    this.tenantId = tenantId; }

  // The output is the JSON form, so index and tenantId never show up in it.
  public String toString() {
    return jsonReader.asString(this);
  }

  public void setPayload(Object payload) {
    this.payload = payload;
  }

  public Object getPayload()
  {
    return this.payload;
  }
}
