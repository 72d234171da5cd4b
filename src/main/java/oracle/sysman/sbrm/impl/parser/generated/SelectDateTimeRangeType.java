/*
 * Selects by a time window given as a from Calendar and a to Calendar.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface SelectDateTimeRangeType {

    void setTo(java.util.Calendar value);

    java.util.Calendar getTo();

    void setFrom(java.util.Calendar value);

    java.util.Calendar getFrom();

}
