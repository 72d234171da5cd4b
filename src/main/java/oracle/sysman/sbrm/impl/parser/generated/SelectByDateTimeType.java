/*
 * Selects by one point in time, exposed as a Calendar.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface SelectByDateTimeType {

    void setDateTime(java.util.Calendar value);

    java.util.Calendar getDateTime();

}
