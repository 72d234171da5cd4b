/*
 * Declares accessors for a name, a double value and a rank.
 */
package oracle.wlm.schemas.recommendations;

public interface PSMType {
    void setName(String value);

    String getName();

    void setValue(double value);

    double getValue();

    void setRank(String value);

    String getRank();
}
