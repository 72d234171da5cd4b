/*
 * Declares a message part: a msgID string and one mixed list whose entries are string, number or
 * calendar parameters. Each nested Element type wraps a single typed value, so a list entry keeps
 * its kind.
 */
package oracle.wlm.schemas.wlmcommon;

import java.util.Calendar;
import java.util.List;

import javax.xml.bind.Element;

public interface MsgPartType {

    public void setMsgID(String value);
    
    public String getMsgID();
    
    public List getStrParmOrNumParmOrDTParm();

    public interface DTParm extends Element {
      public void setValue(Calendar value);
      public Calendar getValue();
    }

    public interface NumParm extends Element {
      public void setValue(double value);
      public double getValue();
    }

    public interface StrParm extends Element {
      public void setValue(String value);
      public String getValue();
    }

}
