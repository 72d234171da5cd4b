/*
 * Element form of PostRecoverType, adding the Element marker to it.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface PostRecover
    extends PostRecoverType,
        Element
{

}
