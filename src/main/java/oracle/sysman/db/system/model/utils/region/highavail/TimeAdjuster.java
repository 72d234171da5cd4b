package oracle.sysman.db.system.model.utils.region.highavail;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * This class "adjusts" a time value given in seconds for display based on relevant units.
 * Below one minute the time stays in seconds, from one minute up to below one hour
 * it is expressed in minutes, and from one hour on in hours.
 */
public class TimeAdjuster implements Serializable {

    private BigDecimal time;
    public static String HOUR = "h";
    public static String MINUTE ="m";
    public static String SECOND="s";
    private String unit;
    private String value;
    
    public TimeAdjuster(oracle.jbo.domain.Number t) {
        // The input must be non-null; the unit and display value are fixed once at construction.
        this.time=t.getBigDecimalValue();
        setupTimeValue();
    }
    
    public String getUnit(){
        return this.unit;
    }
    
    public String getValue(){
        return this.value;
    }
    
    private void setupTimeValue(){
        this.unit=SECOND;        
        BigDecimal ip=time;
        int compForMin=time.compareTo(new BigDecimal(60));
        int compForHr=time.compareTo(new BigDecimal(60*60));
        // compareTo returns only -1, 0 or 1, so these equality tests are exact.
        if (compForMin==-1){
            //less than a min
        }else if(compForMin==0 || (compForMin==1 && compForHr==-1)){
            //equal to one min, or between 1 min and 1 hr
            this.unit=MINUTE;
            // Rounded up to two decimals, e.g. 100 seconds gives 1.67 minutes and 3600 seconds
            // gives 1.00 hours.
            ip = time.divide(new BigDecimal(60), 2, RoundingMode.CEILING);
        }else{
            this.unit=HOUR;
            ip = time.divide(new BigDecimal(60 * 60), 2, RoundingMode.CEILING);
        }
        // Seconds are also shown with two decimals, e.g. 45 becomes "45.00".
        value=String.format("%.2f", ip);
    }
}
