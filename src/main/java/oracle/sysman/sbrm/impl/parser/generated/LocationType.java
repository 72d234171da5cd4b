/*
 * Declares string accessors for the os and path attributes of a location.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface LocationType
{


    void setOs(String value);

    String getOs();

    void setPath(String value);

    String getPath();
}
