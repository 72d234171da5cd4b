package oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity;

import oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.base.BaseStepDefinition;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.TwoPartString;
import oracle.sysman.emInternalSDK.emaas.cos.step.dispatcher.StepDispatch;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class EntityTypeName extends TwoPartString
{
  public EntityTypeName(String entityType, String entityName)
  {
    super(entityType, entityName);
  }
  
  public String getEntityType()
  {
    return super.getPart1();
  }
  
  public String getEntityName()
  {
    return super.getPart2();
  }
  
  /**
   * Splits the text with TwoPartString.parse; the first part becomes the entity type and the
   * second the entity name.
   */
  public static EntityTypeName valueOf(String s)
  {
    String[] sections = TwoPartString.parse(s);
    
    return new EntityTypeName(sections[0], sections[1]);
  }
  
  /**
   * Builds the key from the step definition's old entity string, so that string must be in the
   * form TwoPartString.parse accepts.
   */
  public static EntityTypeName valueOf(StepDispatch<? extends BaseStepDefinition> step)
  {
    return valueOf(step.getStepDefinition().getOldEntity());
  }
  
  public boolean equals(Object other)
  {
    if (!(other instanceof EntityTypeName)) {
      return false;
    }
    EntityTypeName o = (EntityTypeName)other;
    
    // StringUtils.equals treats two nulls as equal, so a key with a null type or name still
    // matches its twin.
    return (StringUtils.equals(getEntityType(), o.getEntityType())) && (StringUtils.equals(getEntityName(), o.getEntityName()));
  }
  
  /**
   * Hashes the same two parts that equals compares, keeping the pair usable as a map key.
   */
  public int hashCode()
  {
    return new HashCodeBuilder()
      .append(getEntityType())
      .append(getEntityName())
      .toHashCode();
  }
}
