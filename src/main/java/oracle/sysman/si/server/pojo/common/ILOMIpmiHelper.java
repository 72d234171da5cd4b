/*
 * Reads the on/off state of the system LEDs by running an IPMI sunoem sbled query through
 * IPMIUtilities and turning each line of its output into one LED status row.
 */
package oracle.sysman.si.server.pojo.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.server.metrics.LEDStatusConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;

public class ILOMIpmiHelper
{
   static Logger logger = LoggerFactory.getLogger(ILOMIpmiHelper.class);
  private static final String GET_STATUS = " sunoem sbled get ";

  //Read LED status as ON/OFF through IPMI
  public static List<LEDStatusConfig> getLEDStatus(Properties requestEnv) throws FetchletException {
    IPMIUtilities ipmiUtilities = new IPMIUtilities();
    return getLEDStatus(ipmiUtilities.executeIPMICommand(requestEnv, GET_STATUS));
  }

  /**
   * Lines with exactly three fields become rows of LED name and state; other lines are logged
   * field by field and skipped, and null output gives an empty list.
   */
  private static List<LEDStatusConfig> getLEDStatus(String output) {
    List<LEDStatusConfig> ledStatus = new ArrayList<LEDStatusConfig>();
    if (output == null) {
      return ledStatus;
    }
    MultiLineTokenizer tok = new MultiLineTokenizer(output);
    MultiLineTokenizer.TokenizedLine strLine;
    int numOfFields = 0;
    while (tok.hasNext()) {
      strLine = tok.next();
      if (strLine != null) {
        numOfFields = strLine.getNumberOfFields();
        // Fields are numbered from 1, so field 1 is the LED name and field 3 its status.
        if (numOfFields == 3) {
          String ipmiName = strLine.getField(1);
          String status = strLine.getField(3);

          Number ledStat = null;
          if(ipmiName != null){
            if(status != null){
              // The state is 1 only for the exact text "ON" and 0 for anything else; a missing
              // status leaves it null, but the row is still added.
              ledStat = status.equals("ON")?1:0;
            }
            ledStatus.add(new LEDStatusConfig(ipmiName, ledStat));
          }
        } else {
          logger.error("Error on retrieving LED status. Found only " + numOfFields + " fields");
          for (int i = 1; i <= numOfFields; i++) {
            logger.error(" LED status error " + strLine.getField(i));
          }
        }
      }
    }

    return ledStatus;
  }
}
