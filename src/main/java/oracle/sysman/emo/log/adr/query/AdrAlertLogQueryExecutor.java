package oracle.sysman.emo.log.adr.query;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Program for processing ADR log queries on a host with ADR.
 */
public class AdrAlertLogQueryExecutor implements AdrAlertLogQueryConstants
{
   /**
    * Program main.
    *
    * @param args program arguments.
    */
   public static void main(String[] args)
   {
      // Check program arguments.
      if (args.length < 1 )
      {
         // The query is optional; when it is missing it is read from standard input.
         System.out.println("java "+AdrAlertLogQueryExecutor.class.getName()+" log_location [query]");
         System.exit(1);
      }

      // Get request.
      String requestString = null;
      if (args.length == 1)
      {
         // Read request from standard in.
         BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
         try
         {
            // Only the first line of standard input is used as the request; an empty input gives no
            // request and is reported like a failed read.
            requestString = reader.readLine();
            if (requestString == null)
               throw new IOException("empty standard input");
         }
         catch (IOException ioe)
         {
            // The error is reported as a formatted error record, so the exit status is still 0;
            // callers must check the record type rather than the exit code.
            printError("Failed to get request from standard input.");
            System.exit(0);
         }
      }
      else
      {
         // Get request from program argument.
         requestString = args[1];
      }

      // Process request.
      processRequest(args[0], requestString);
      // Exit explicitly so that threads left by the query library cannot keep the process alive.
      System.exit(0);
   }

   /**
    * Processes a given request.
    *
    * @param logLocation the log repository location.
    * @param requestString the query request string.
    */
   public static void processRequest(String logLocation, String requestString)
   {
      // Parse request.
      AdrAlertLogQueryResult result = new AdrAlertLogQueryResult();
      // Parse problems are recorded on the result rather than thrown, so execution continues and
      // the error is printed with the output.
      AdrAlertLogQueryRequest request = AdrAlertLogQueryUtil.getRequest(logLocation, requestString, result);

      // Process query.
      request.executeQuery(result);

      // Output the result.
      System.out.println(AdrAlertLogQueryUtil.processResult(result));
   }

   /**
    * Prints an error message.
    *
    * @param error with which to print.
    */
   private static void printError(String error)
   {
      // Builds one error record: type, field separator, escaped text, record terminator.
      StringBuffer builder = new StringBuffer();
      builder.append(RESPONSE_TYPE_ERROR);  
      builder.append(FIELD_SEPARATOR);
      // Escaping keeps separators inside the message from splitting the record.
      builder.append(AdrAlertLogQueryUtil.escape(error));  
      builder.append(RECORD_SEPARATOR);
      System.out.println(builder.toString());
   }
}
