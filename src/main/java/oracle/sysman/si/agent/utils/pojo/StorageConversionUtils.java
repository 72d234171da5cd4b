package oracle.sysman.si.agent.utils.pojo;

import java.text.ParseException;

/**
 * The storage unit and flag conversions under the name the appliance collectors use; each method
 * hands on to {@link oracle.sysman.si.core.os.storage.common.utils.StorageConversionUtils}.
 */
public final class StorageConversionUtils
{
  private StorageConversionUtils()
  {
  }

  public static long readableSizeToBytes(String string) throws NumberFormatException
  {
    return oracle.sysman.si.core.os.storage.common.utils.StorageConversionUtils.readableSizeToBytes(string);
  }

  public static boolean stringToBoolean(String string)
  {
    return oracle.sysman.si.core.os.storage.common.utils.StorageConversionUtils.stringToBoolean(string);
  }

  public static String stringToONOrOFF(String string)
  {
    return oracle.sysman.si.core.os.storage.common.utils.StorageConversionUtils.stringToONOrOFF(string);
  }

  public static int convertBooleanToNumber(boolean bool)
  {
    return oracle.sysman.si.core.os.storage.common.utils.StorageConversionUtils.convertBooleanToNumber(bool);
  }

  public static double convertKBToBytes(double num)
  {
    return oracle.sysman.si.core.os.storage.common.utils.StorageConversionUtils.convertKBToBytes(num);
  }

  public static double convertBytesToGB(double num) throws ParseException
  {
    return oracle.sysman.si.core.os.storage.common.utils.StorageConversionUtils.convertBytesToGB(num);
  }

  public static double convertBytesToMB(double num) throws ParseException
  {
    return oracle.sysman.si.core.os.storage.common.utils.StorageConversionUtils.convertBytesToMB(num);
  }

  public static double getPercentage(double number, double total)
  {
    return oracle.sysman.si.core.os.storage.common.utils.StorageConversionUtils.getPercentage(number, total);
  }

  public static Number convertStringToBooleanNumber(String str)
  {
    return oracle.sysman.si.core.os.storage.common.utils.StorageConversionUtils.convertStringToBooleanNumber(str);
  }

  public static String convertBooleanToOnorOff(final Boolean bool)
  {
    return oracle.sysman.si.core.os.storage.common.utils.StorageConversionUtils.convertBooleanToOnorOff(bool);
  }

  public static double getAverage(int sum, int samples)
  {
    return oracle.sysman.si.core.os.storage.common.utils.StorageConversionUtils.getAverage(sum, samples);
  }
}
