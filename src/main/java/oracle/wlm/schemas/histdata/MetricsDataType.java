/*
 * Declares the accessors for one metrics record: a keyRef string, a TS timestamp, a single SM
 * value and a live RM list.
 */
package oracle.wlm.schemas.histdata;

import java.util.Calendar;
import java.util.List;

import oracle.wlm.schemas.wlmcommon.SysMetricsType;

public interface MetricsDataType {

   public void setKeyRef(String value);
   public String getKeyRef();
   public void setTS(Calendar value);
   public Calendar getTS();
   public void setSM(SysMetricsType value);
   public SysMetricsType getSM();
   public List getRM();
}
