/*
 * Marks WLMEntityType content as a standalone JAXB element.
 */
package oracle.wlm.schemas.entity;

public interface WLMEntity extends WLMEntityType, javax.xml.bind.Element
{
}
