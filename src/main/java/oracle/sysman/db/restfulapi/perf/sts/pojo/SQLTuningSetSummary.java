package oracle.sysman.db.restfulapi.perf.sts.pojo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import java.util.Date;
import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;

/**
 * Summary of a SQL tuning set: id, owner, name, description, statement count, times of
 * creation and last update, and whether the user may access it.
 */
public class SQLTuningSetSummary
{
  Integer id;
  String name;
  String owner;
  String description;
  Integer statementCount;
  Date timeCreated;
  Date timeUpdated;
  Boolean isAccessible;

  /**
   * Single Constructor required for JSON Bind
   */
  public SQLTuningSetSummary()
  {
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

  public Integer getId()
  {
    return id;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setOwner(String owner)
  {
    this.owner = owner;
  }

  public String getOwner()
  {
    return owner;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setStatementCount(Integer statementCount)
  {
    this.statementCount = statementCount;
  }

  public Integer getStatementCount()
  {
    return statementCount;
  }

  public void setTimeCreated(Date timeCreated)
  {
    this.timeCreated = timeCreated;
  }

  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getTimeCreated()
  {
    return timeCreated;
  }

  public void setTimeUpdated(Date timeUpdated)
  {
    this.timeUpdated = timeUpdated;
  }

  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getTimeUpdated()
  {
    return timeUpdated;
  }

  public void setIsAccessible(Boolean isAccessible)
  {
    this.isAccessible = isAccessible;
  }

  public Boolean getIsAccessible()
  {
    return isAccessible;
  }
}
