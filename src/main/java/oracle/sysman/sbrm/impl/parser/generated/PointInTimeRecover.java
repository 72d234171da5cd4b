/*
 * Element contract whose single value is a java.util.Calendar, read and replaced through setValue
 * and getValue.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.Calendar;

import javax.xml.bind.Element;

public interface PointInTimeRecover
    extends Element
{

    /**
     * Setter for PointInTimeRecover
     */
    
    public void setValue(Calendar value);

    /**
     * Getter for PointInTimeRecover
     */
    
    public Calendar getValue();

}
