/*
 * Marks WLMEntitySetType content as a standalone JAXB element.
 */
package oracle.wlm.schemas.entity;

public interface WLMEntitySet extends WLMEntitySetType, javax.xml.bind.Element
{
}
