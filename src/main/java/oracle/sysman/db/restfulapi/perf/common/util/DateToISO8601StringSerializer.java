package oracle.sysman.db.restfulapi.perf.common.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes a date as an ISO 8601 string in UTC with millisecond precision, for example
 * 2000-01-02T03:04:05.678Z (the same format as PerfUtils.formatDate).
 */
public class DateToISO8601StringSerializer extends JsonSerializer<Date>
{
  private static final String ISO8601_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

  @Override
  public void serialize(Date value, JsonGenerator gen, SerializerProvider provider)
    throws IOException
  {
    if (value == null)
    {
      gen.writeNull();
      return;
    }
    // SimpleDateFormat is not thread-safe: one per call
    DateFormat df = new SimpleDateFormat(ISO8601_FORMAT, Locale.US);
    df.setTimeZone(TimeZone.getTimeZone("UTC"));
    gen.writeString(df.format(value));
  }
}
