/*
 * Declares an element interface whose content is one string value.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface IncrementalBackupTag
    extends Element
{


    void setValue(String value);

    String getValue();
}
