/*
 * Gives the content of an anyType element as a raw List.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

public interface AnyType {
		List getContent(); 
}
