package oracle.sysman.emo.hamanager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class encloses the original exception. The message that is returned
 * will be the original exception's message or the message looked up in the
 * resource bundle, followed by the nested exception's description if one
 * exists.
 */
public class HAException extends Exception {


    public static final String STR_CONCATINATION_SYMBOL = "-";
    public static final String MESSAGE_ID_SEPERATOR = ":";
    public static final String HA_RESOURCE_BUNDLE_NAME = "oracle.sysman.emo.hamanager.rsc.HAMsgBundle";

    /**
     * Both start empty so getMessageID never concatenates null, even before a constructor sets
     * them.
     */
    private String _errorCode = "";
    private String _prefix = "";

    // Resource bundle for message strings
    private ResourceBundle _bundle = null;

    // Embedded nested exception if it exists
    private Throwable _nestedException;

    // Message that is returned for the exception
    private String _message = "";

    /**
     Alternate constructor that take prefix and error code that
     will be used to lookup messages in the messages properties file.<br>

     @param prefix - message preffix
     @param errCode - Error code that combined with the prefic will be used
     to lookup a message in the message properties file.
     @param resourceBundle - name of the resource bundle holding the messages
     @param nestedException - exception that will be encapsulated
     @param args - Any arguments that might be used to format a message
     */

    public HAException(String prefix,
                       String errCode,
                       String resourceBundle,
                       Throwable nestedException,
                       String... args) {
        // Passing a non-null args array means the bundle text always goes through MessageFormat,
        // so any quote or brace in it follows MessageFormat rules.
        this(prefix,errCode,resourceBundle,args);

        _nestedException = nestedException;

        // If nested exception is not null then append its description
        if(_nestedException != null) {
            // The nested exception's toString is added on its own line after the formatted
            // message.
            _message += ("\n"+_nestedException.toString());
        }
    }

    /**
     Alternate constructor that take prefix and error code that
     will be used to lookup messages in the messages properties file.<br>

     @param prefix - message preffix
     @param errCode - Error code that combined with the prefic will be used
     to lookup a message in the message properties file.
     @param resourceBundle - name of the resource bundle holding the messages
     @param args - Any arguments that might be used to format a message
     */

    public HAException(String prefix,
                       String errCode,
                       String resourceBundle,
                       String...args) {

        // Throws MissingResourceException when the bundle is absent; the key lookups below throw
        // the same when the id has no entry.
        _bundle = ResourceBundle.getBundle(resourceBundle,
                                           Locale.getDefault());

        _prefix = prefix;
        _errorCode = errCode;

        // A null array skips MessageFormat, so the bundle text is returned raw and any literal
        // braces are kept.
        if(args != null) {
            ArrayList<String> argList  = new ArrayList<String> ();
            for(String val : args) {
                argList.add(val);
            }
            // Arguments fill {0}, {1}, ... in order; with the text "Host {0} failed" and args
            // ["h1"] the message is "Host h1 failed".
            _message  =  MessageFormat.format( _bundle.getString(getMessageID()), argList.toArray());
        } else {
            _message = _bundle.getString(getMessageID());
        }
    }

    /**
     Alternate constructor that take prefix and error code that
     will be used to lookup messages in the messages properties file.<br>

     @param prefix - message preffix
     @param errCode - Error code that combined with the prefic will be used
     to lookup a message in the message properties file.
     @param resourceBundle - name of the resource bundle holding the messages
     */

    public HAException(String prefix,
                       String errCode,
                       String resourceBundle) {
        // The null goes to the varargs constructor as a null array, which selects the unformatted
        // branch.
        this(prefix,errCode,resourceBundle,null);
    }

    /**
     constructor that take the nested exception. The nested one
     has undetermined errorCode and prefix. So, use static
     HAConstants.UNKNOWN_ERROR_CODE to express errorCode and
     use HAConstants.HA_PREFIX to express prefix.<br>

     @param nestedException - exception that will be encapsulated
     */

   public HAException(Throwable nestedException) {
        // A null argument fails at the next line with NullPointerException.
        _nestedException = nestedException;
        // No bundle lookup here; the message is the nested one's and may be null.
        _message = nestedException.getMessage();

        // If the exception if HAException then get the id else
        // use unknown
        if(nestedException instanceof HAException) {
            // Keeps the id of a wrapped HAException so its message id stays the same after
            // rewrapping.
            _errorCode = ((HAException)nestedException).getErrorCode();
            _prefix = ((HAException)nestedException).getPrefix();
        } else {
            _prefix  = HAConstants.HA_PREFIX;
            // Other throwables get the id "HA-Unknown".
            _errorCode  = HAConstants.UNKNOWN_ERROR_CODE;
        }

    }

    /**
     constructor that take prefix and error code that will be
     used to lookup error message in the default HA resource bundle.<br>

     @param prefix - prefix
     @param errorCode - error code that will be used to lookup message in
     properties file
     */

    public HAException(String prefix,
                       String errorCode) {
        this(prefix,errorCode,HA_RESOURCE_BUNDLE_NAME);
    }

    /**
     Returns the error code associated with the exception<br>
     @return String error code
     */
    public String getErrorCode() {
        return _errorCode;
    }

    /**
     Set the error code that is associated with the exception<br>
     @param errorCode - error code to set for the exception
     */
    public void setErrorCode(String errorCode) {
        _errorCode = errorCode;
    }

    /**
     Merge prefix and error code to get message properties
     resource bundle file lokup ID<br>

     @return String - messages lookup ID
     */
    public String getMessageID() {
        // The prefix "HA" and code "0040" give the bundle key "HA-0040".
        return _prefix+"-"+_errorCode;
    }

    public String getMessageIDPlusSeperator() {
        return getMessageID()+":";
    }

    // Message id, separator, message and nested stack trace combined
    public String getFormattedMessage() {
        // For example "HA-0001:" followed by the message and then the nested stack frames.
        return getMessageIDPlusSeperator()+getMessagePlusStackTrace();
    }

    /**
     Get prefix associated with the exception<br>
     @return String prefix
     */
    public String getPrefix() {
        return _prefix;
    }

    /**
     Set prefix associated with the exception<br>
     
     @param prefix for the exception
     */
    public void setPrefix(String prefix) {
        _prefix = prefix;
    }

    /**
     Return the message that is constructed either from the message published
     in the message properties file or the nested exception's message.<br>

     @return String - Message that contain exception information
     */

    public String getMessage() {
        return _message;
    }

    /**
 * Create message string that is a concatenation of given
 * message and stack trace of nested exception
 */
    public String getMessagePlusStackTrace() {
        // Frames are appended right after the message with no separator before the first, one
        // frame per line.
        String msgPlusStackTrace = getMessage();
        
        if(_nestedException != null) {
          StackTraceElement[] traces = _nestedException.getStackTrace();
          
          if(traces != null) {
            for(int i=0; i<traces.length; i++) {
              msgPlusStackTrace += (traces[i].toString()+"\n");
            }
          }
        }
        return msgPlusStackTrace;
      }

    /**
     This should be used primarily for debug information.
     Prints the stack trace of the nested exception if
     exception exists.<br>

     */
    public void printStackTrace() {
        // Only the nested trace is printed; this exception's own trace is never printed, and
        // nothing is printed when there is no nested exception.
        if(_nestedException != null) {
            _nestedException.printStackTrace();
        }
    }

    /**
     Get the embedded nested exception if one exists.<br>

     @return Throwable - exception if one exists
     */
    public Throwable getNestedException() {
        return _nestedException;
    }
}
