package oracle.sysman.emo.dist.streams;

import java.util.ArrayList;
import java.util.Locale;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.util.DBVerify;

public class StreamsRemoteHelper {
    public static Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

    /**
     * Returns true or throws; the error message is read from index 2 of the list returned by
     * DBVerify.
     */
    public static boolean verifyCredentials(OracleConnection repConn, String userName, String password, String targetName, String targetType, Locale locale) throws AdminObjectException{
      StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
      String hostName = handler.getHostName(repConn, targetName, targetType);
      ArrayList params = DBVerify.verifyCredentials(repConn, userName, password, hostName, "host", locale);

      String errMsg = (String)params.get(2);
      // An empty message means success; a null one throws NullPointerException here.
      if (errMsg.length() != 0) {
        throw new AdminObjectException(errMsg);
      }
      return true;
    }
    /*
     * Method to add quotes and escape SQL strings
     */
    public static String prepForSQL(String sqlBit) {
      return BeanUtils.addQuotes(BeanUtils.prepForSQL(sqlBit));
    }


    /**
     * Method to add quotes and escape SQL strings - or only add quotes
     * @param sqlBit the string to quote
     * @param val true to also escape the string
     * @return the quoted string
     */
    public static String prepForSQL(String sqlBit, boolean val) {
      // With val false the text is quoted without escaping, so the caller must pass text already
      // fit for SQL.
      if (val){
        return prepForSQL(sqlBit);
      }
      return BeanUtils.addQuotes(sqlBit);
    }
}
