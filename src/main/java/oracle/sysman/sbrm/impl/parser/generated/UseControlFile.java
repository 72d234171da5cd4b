/*
 * Marks UseControlFile as a global element whose content is the any type.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface UseControlFile
    extends AnyType,
        javax.xml.bind.Element
{

}
