package oracle.sysman.si.core.utils.agent.pojo.store;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

public class ReplayDebugStore implements Store {
    
  private static Logger logger = LoggerFactory.getLogger(ReplayDebugStore.class); 

  
  /**
   * Debug mode property (playback, playback-slow, update or record).
   */
  public final static String DEBUG_MODE = "debug.mode";
  
  /**
   * Location for properties recording/playback files.
   */
  public final static String DEBUG_DIR = "debug.dir";

  /**
   * Sequence to be used in this request/response - primarily used for testing.
   */
  public final static String DEBUG_SEQUENCE = "debug.sequence";
  
  /**
   * Optional pattern of debug dir to be ignored by debug system. May be specified
   * in the "record.playback.properties" file.
   */
  public final static String DEBUG_IGNORE_PATTERN = "debug.ignore";
  
  /**
   * Optional pattern of request id to prevent from being recorded or playback.
   * Normally directly from request properties, but may be specified in the "record.playback.properties" file.
   */
  public final static String DEBUG_PREVENT_COMMAND_PATTERN = "debug.prevent.pattern";
  
  /**
   * Flag set to "true" in update mode if stored data should NOT be used for the request
   */
  public final static String DEBUG_FORCE_UPDATE = "debug.force.update";

  /**
   * DEBUG_MODE playback - responses are read from stored data only.
   */
  public final static String DEBUG_MODE_PLAYBACK = "playback";
  
  public final static String DEBUG_MODE_PLAYBACK_SLOW = "playback-slow";
  
  /**
   * DEBUG_MODE update mode is read/write - stored data is used when present and new responses are recorded
   */
  public final static String DEBUG_MODE_UPDATE = "update"; 

  /**
   * DEBUG_MODE record - responses are written to stored data.
   */
  public final static String DEBUG_MODE_RECORD = "record"; 

  /** Single global debug properties which may override values in request */
  public final static String RECORD_PLAYBACK_FILENAME = "record.playback.properties";
  
  /**
   * Maximum length for the request key used in debug file entries
   */
  private static final int FILENAME_MAX_SUFFIX_LENGTH = 57;
  
  /**
   * Filename expression denoting invalid chars that need to be replaced
   */
  private static final Pattern INVALID_FILENAME_CHAR_PATTERN = Pattern.compile("([^a-zA-Z0-9\\._])");
  
  /**
   * Pattern identifying tags for env property values to be inserted into debug dir name
   */
  private static final Pattern REQUEST_ENV_PROPERTY_KEY_PATTERN = Pattern.compile("%.*?%");
  
  /**
   * Debug mode archive file name suffix
   */
  private static final String ARCHIVE_FILE_NAME_SUFFIX = "Output";
  
  private Map<String, Properties> fetchletStateProperties = Collections.synchronizedMap(new HashMap<String,Properties>());
  
  
  @Override
  public final Response getResponse(Properties requestEnv, Source source,
          Request request, Marshaller marshaller, boolean forceUpdate)
          throws FetchletException {

    // Without a marshaller no response can be decoded, so storage is bypassed.
    if (marshaller == null) {
        return null;  // no storage requested for a marshaller-less request
    }
    
    // File-based settings are resolved before any mode test, so the file can switch on playback
    // for requests that set no mode.
    requestEnv = updateDebugPropertiesFromFile(requestEnv);
    
    //Check if a pattern is given to prevent accessing a particular metric...
    if(hasDebugMode(requestEnv)) {
      final Pattern p = (Pattern)requestEnv.get(DEBUG_PREVENT_COMMAND_PATTERN);
      if (p != null) {
        final Matcher m = p.matcher(request.getIdentifier());
        if (m.matches()) {
          throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "No playback allowed for request : "+request.getIdentifier());
        }
      }
    }
    
    // only playback and update modes read stored responses
    if (!isModePlayback(requestEnv) && !isModeUpdate(requestEnv)) {   
      return null;
    }
    
    // If force update, always return null - do no reachback
    if (isForceUpdate(requestEnv)) {
        return null;
    }
    
    File debugFile = getDebugFile(requestEnv, source.getExecutorName(), request.getIdentifier(), true);
    try {
      String key = getRequestKey(request.getIdentifier()); 
      Response response = null;
      if (debugFile.exists()) {
        response = readResponseFromFile(debugFile, marshaller, key, requestEnv.getProperty(DEBUG_SEQUENCE), true);
      } 
      // Playback must never fall back to a live call, so missing data is an error. Update mode
      // returns null and lets the live response be recorded.
      if (response == null && isModePlayback(requestEnv)) {
        logger.debug("Cannot find playback data for " + key + " in:" + debugFile.getPath());
        throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "No playback response for request : "+request.getIdentifier());
      }
      // Slow playback sleeps for the recorded execution time to reproduce the original latency.
      if (response != null && isModePlaybackSlow(requestEnv)) {
        try {
          Thread.sleep(response.getExecTimeMillis());
        } catch (InterruptedException e) {
          // The interrupt status is cleared here and the response is still returned.
          Thread.interrupted();
        }
      }
      return response;
    } catch (IOException ex) {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Cannot replay debug file", ex);
    }
  } /* end getResponse */

  
  @Override
  public void putResponse(Properties requestEnv, Source source,
          Request request, Response response, Marshaller marshaller)
          throws FetchletException {

    if (request == null) {
        throw new IllegalArgumentException("Null request.");
    }

    if (request.getIdentifier() == null) {
        throw new IllegalArgumentException("Null request or identifier in request.");
    }

    if (marshaller == null) {
        return;
    }
    
    requestEnv = updateDebugPropertiesFromFile(requestEnv);
    
    // only record mode or update mode will write a record
    if (!isModeRecord(requestEnv) && !isModeUpdate(requestEnv)) {
      return;
    }
    
    //Check if a pattern is given to prevent accessing a particular metric...
    final Pattern p = (Pattern) requestEnv.get(DEBUG_PREVENT_COMMAND_PATTERN);
    // In record or update mode, a matching id is still written but with no response data.
    if (p != null) {
      final Matcher m = p.matcher(request.getIdentifier());
      if (m.matches()) {
        response = null; // record an empty entry instead of the response
      }
    }
    
    File debugFile = getDebugFile(requestEnv, source.getExecutorName(), request.getIdentifier(), true);
    try {
      String key = getRequestKey(request.getIdentifier()); 
      writeResponseToFile(debugFile, response, marshaller, key, requestEnv.getProperty(DEBUG_SEQUENCE));
    } catch (IOException ex) {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Cannot store debug file", ex);
    }
  }
  
  /**
   * Stored files are not guarded by this store, so lock and unlock do nothing.
   */
  @Override
  public void lock(Source source, Request request, long timeout) throws TimeoutException {
    // No locking needed
  }
  
  @Override
  public void unlock(Source source, Request request)  {
    // no locks recorded so no way to unlock
  }

  private static boolean isModePlayback(Properties requestEnv) {
    return DEBUG_MODE_PLAYBACK.equals(requestEnv.getProperty(DEBUG_MODE)) || DEBUG_MODE_PLAYBACK_SLOW.equals(requestEnv.getProperty(DEBUG_MODE)) ;
  }

  private static boolean isModePlaybackSlow(Properties requestEnv) {
    return DEBUG_MODE_PLAYBACK_SLOW.equals(requestEnv.getProperty(DEBUG_MODE)) ;
  }
  
  private static boolean isModeUpdate(Properties requestEnv) {
    return DEBUG_MODE_UPDATE.equals(requestEnv.getProperty(DEBUG_MODE));
  }
  
  private static boolean isForceUpdate(Properties requestEnv) {
    return isModeUpdate(requestEnv) && "true".equals(requestEnv.getProperty(DEBUG_FORCE_UPDATE));
  }
  
  private static boolean isModeRecord(Properties requestEnv) {
    return DEBUG_MODE_RECORD.equals(requestEnv.getProperty(DEBUG_MODE));
  }
  
  private static boolean hasDebugMode(Properties requestEnv) {
    return requestEnv.containsKey(DEBUG_MODE); 
  }
  
  private static String generateMD5HexString(String str) {
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      md.update(str.getBytes("UTF-8"));
      // Signum 1 keeps the digest positive. toString(16) drops leading zeros, so the hex length
      // can vary below 32.
      return new BigInteger(1, md.digest()).toString(16);
    } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
      throw new IllegalArgumentException("Failed to construct MD5 Message Digest", e);
    }
  }
  
  /**
   * Returns the key used to store a request's response: the request id with invalid
   * filename characters replaced, shortened with an md5 hash when too long.
   * 
   * @param requestId a request identifier
   * @return The key for the request
   */
  public static String getRequestKey(String requestId) {
    // Null or empty ids are rejected because they cannot form a file or archive key.
    if (null == requestId || requestId.length() == 0) {
      throw new IllegalArgumentException("null or empty oid list passed");
    }
    
    // Replace all the invalid chars with underscores
    String fileSuffix = INVALID_FILENAME_CHAR_PATTERN.matcher(requestId).replaceAll("_");
    // Short ids are used as-is after cleaning. Distinct ids that differ only in replaced
    // characters map to the same key, for example "a:b" and "a/b" both become "a_b".
    if (fileSuffix.length() <= FILENAME_MAX_SUFFIX_LENGTH) {
      return fileSuffix;
    }
    
    // The hash is taken over the raw request id, not the cleaned one. Two ids that clean to the
    // same long string still get different keys.
    String md5Str = generateMD5HexString(requestId);
    
    // We know the filename at this point is too long, so we'll shorten it along with an md5 hash appended
    int leadRequestLength = FILENAME_MAX_SUFFIX_LENGTH - md5Str.length() - 1; // -1 to make room for '_'
    
    // Build the key from the shortened request id along with "_" and the md5 suffix
    fileSuffix = fileSuffix.substring(0, leadRequestLength-1) + '_' + md5Str;

    return fileSuffix;
  }

  
  public static File getDebugFile(Properties requestEnv, String execid, String requestid, boolean useArchive) {
    final String debugDir = requestEnv.getProperty(DEBUG_DIR);
    // A debug mode with no directory cannot locate stored data, so this fails fast.
    if (debugDir == null)
        throw new IllegalArgumentException("requestEnv sets debug.mode without setting debug.dir");
    // check if debug.dir properties resolution is needed (%FETCHLET_DEBUG_STATE_DIR%)
    String debugDirName = computeDebugDir(debugDir, requestEnv);

    // In archive mode one XML file per executor holds every request, named execid + "Output.xml".
    // Otherwise each request gets its own file under an execid subdirectory.
    if(useArchive) {
      File dirFile = new File(debugDirName);
      // The directory is created even on the read path. The return value of mkdirs is not checked,
      // so later file access reports any failure.
      dirFile.mkdirs();
      // one archive file per executor
      return new File(dirFile, execid + ARCHIVE_FILE_NAME_SUFFIX + ".xml");
    } else {
      String fileSuffix = getRequestKey(requestid);
      File dirFile = new File(debugDirName, execid);
      dirFile.mkdirs();
      return new File(dirFile, fileSuffix + ".xml");      
    }
  }
	
	
  /**
   * Evaluate debug.dir property which may contain a reference to a requestEnv key (e.g. %USER_HOME%/debug/recordings)
   * 
   * @param debugDir value of debug.dir propery from requestEnv or debug.record.playback file
   * @param requestEnv request environment from where replacement keyes are taken
   * @return value where all replacements are done.
   */
  private static String computeDebugDir(String debugDir, Properties requestEnv) {
    // Values without a '%' after the first character are returned unchanged.
    if (debugDir == null || debugDir.indexOf('%') <= 0) {
      return debugDir;
    }
    
    StringBuffer sb = new StringBuffer();
    Matcher matcher = REQUEST_ENV_PROPERTY_KEY_PATTERN.matcher(debugDir);
    // Each %KEY% is replaced by that request property. The value is cleaned the same way as keys,
    // so it cannot add path separators; for example "/home/u" becomes "_home_u".
    while(matcher.find()){
      String match = matcher.group();
      // replace '%' around text
      String key = match.substring(1, match.length()-1);  
      String requestEnvPropValue = requestEnv.getProperty(key);
      if (requestEnvPropValue == null) {
        // An undefined key resolves to the literal "NULL", so the path is still built instead of
        // failing.
        requestEnvPropValue = "NULL"; // fixed value when not defined
      }
      String formattedRequestEnvPropValue = INVALID_FILENAME_CHAR_PATTERN.matcher(requestEnvPropValue).replaceAll("_");
      matcher.appendReplacement(sb, formattedRequestEnvPropValue);
    }
    matcher.appendTail(sb);
    
    return sb.toString();
  }
  
  /**
   * This method computes all debug.* variables for a given requestEnv
   * in case debug.mode is already set in requestEnv properties, a copy of requestEnv with the
   * evaluated debug.dir is returned
   * if not, "record.playback.properties" file is searched for in FETCHLET_STATE_DIR and read
   * from this file debugDir, debugMode, debugSequence, debugIgnore and debugPreventPattern is taken
   * 
   * @param requestEnv a request environment with all properties as needed to compute debug properties from
   * @return a request environment with evaluated debug.* properties properly set for operation of a fetchlet
   */
  private Properties updateDebugPropertiesFromFile(Properties requestEnv) {
    // This branch applies only when the request does not set debug.mode itself. Request-supplied
    // modes skip the file entirely.
    if (!hasDebugMode(requestEnv)) {
      // get cache dir of current fetchlet
      String recordPlaybackFilename = requestEnv.getProperty("bean.fetchlet.context.FETCHLET_STATE_DIR") + File.separator + RECORD_PLAYBACK_FILENAME;
      Properties storeProps = null;

      // First check if the properties are already cached by fetchletName
      boolean readFile = true;
      // The cache holds one entry per properties file path, and a stored null means no usable file
      // was found. A cached entry that lacks debug.sequence is reused without rereading. A cached
      // entry that has debug.sequence is read from disk again, so a file with a sequence is picked
      // up again on each call.
      if (fetchletStateProperties.containsKey(recordPlaybackFilename)) {
        storeProps = fetchletStateProperties.get(recordPlaybackFilename);
        // When file is scanned for failure, it's marked as null in store and we
        // should track this negative result and not always try to scan
        if ((storeProps == null) || (!storeProps.containsKey(DEBUG_SEQUENCE))) {
          readFile = false;
        }
      }

      // Then check if the file has debug seq number and read it if not - do it by fetchlet - executor name
      if (readFile) {
        File recordPlaybackFile = new File(recordPlaybackFilename);
        if (recordPlaybackFile.exists()) {
          try (FileInputStream rpfile = new FileInputStream(recordPlaybackFile)) {
            Properties props = new Properties();
            props.load(rpfile);

            // Convert Regex String fields into Pattern objects for efficiency. Other values
            // will be read later....
            String patt = props.getProperty(DEBUG_IGNORE_PATTERN);
            if (patt != null) {
              props.put(DEBUG_IGNORE_PATTERN, Pattern.compile(patt));
            }

            patt = props.getProperty(DEBUG_PREVENT_COMMAND_PATTERN);
            if (patt != null) {
              props.put(DEBUG_PREVENT_COMMAND_PATTERN, Pattern.compile(patt));
            }

            storeProps = props;

          } catch (Exception e) {
            logger.debug("Failed to read debug properties from file", e);
          }
        }
        // Regardless of whether the file was found or not, cache it in the executors properties
        // store so that we don't keep redoing this scan on every request.
        fetchletStateProperties.put(recordPlaybackFilename, storeProps);
      }

      if (storeProps != null) {
        // values from the file take priority over those in the request environment
        String debugDir = storeProps.getProperty(DEBUG_DIR);
        String debugMode = storeProps.getProperty(DEBUG_MODE);
        String debugSeq = storeProps.getProperty(DEBUG_SEQUENCE);
        Pattern ignore = (Pattern) storeProps.get(DEBUG_IGNORE_PATTERN);
        Pattern prevent = (Pattern) storeProps.get(DEBUG_PREVENT_COMMAND_PATTERN);
        debugDir = computeDebugDir(debugDir, requestEnv);

        // Skip debug handling if the debug dir matches the ignore pattern
        if ((ignore != null) && (ignore.matcher(debugDir).matches())) {
          return requestEnv;
        }

        // The request environment becomes the defaults of a new Properties, so the caller's object
        // is never modified. Only values that are present in the file override the request.
        final Properties env = new Properties(requestEnv);

        if (null != debugDir) {
          env.put(DEBUG_DIR, debugDir);
        }

        if (null != debugMode) {
          env.put(DEBUG_MODE, debugMode);
        }

        if (debugSeq != null) {
          env.put(DEBUG_SEQUENCE, debugSeq);
        }

        if (prevent != null) {
          env.put(DEBUG_PREVENT_COMMAND_PATTERN, prevent);
        }
        return env;
      }
    } else { // debug mode given in the request: only resolve the debug dir
      // Only debug.dir is replaced here. Other debug.* values are still read through the defaults
      // of the request environment.
      final Properties env = new Properties(requestEnv);
      env.put(DEBUG_DIR, computeDebugDir(requestEnv.getProperty(DEBUG_DIR), requestEnv));
      return env;
    }

    return requestEnv;
  }

  
  private static Response readResponseFromFile(File file, Marshaller marshaller, String key, String sequence, boolean useArchive) throws IOException {
    if (!file.isFile()) {
        throw new IllegalArgumentException("Cannot read results from file: no such file "+file.getAbsolutePath());
    }

    try {
      if (useArchive) {
        final XmlArchive archive = new XmlArchive(file);
        String data = archive.getXMLEntry(key, sequence);
        // A lookup that misses with a sequence falls back to the entry stored without one.
        // Sequence-less recordings then serve every sequence.
        if (data == null && sequence != null && !sequence.isEmpty()) {
          data = archive.getXMLEntry(key, null); // try to read data without sequence if not found using sequence
        }
        
        if (data == null) {
          return null;
        } else {
          return marshaller.decodeResponse(new ByteArrayInputStream(data.getBytes("UTF-8")));
        }
      } else {
        return marshaller.decodeResponse(new BufferedInputStream(new FileInputStream(file)));
      }
    } catch (Exception e) {
      logger.debug("Failed to read response for " + key + " from file: " + file.getAbsolutePath(), e);
      throw new IOException("Failed read response Object from file: " + file.getAbsolutePath(), e);
    } 
  }

  private static void writeResponseToFile(File file, Response r, Marshaller marshaller, String key, String sequence)  throws IOException {
    try {
      final XmlArchive archive = new XmlArchive(file);
      // A null response is stored as an explicit empty entry. This covers requests blocked by the
      // prevent pattern.
      if (r == null) {
        // register "no results" with particular request id into xml archive
        archive.putXMLEntry(key, sequence, null);
      } else {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        marshaller.encodeResponse(r, baos);
        archive.putXMLEntry(key, sequence, baos.toString("UTF-8"));
      }
    } catch (Exception e) {
      logger.debug("Failed to write response to file: " + file.getAbsolutePath(), e);
      throw new IOException("Failed read response Object from file: " + file.getAbsolutePath(), e);
    }
  }

  @Override
  public StoreStats getStats() {
    // No entry count is kept, so stats always report zero.
    long entries = 0;
    return new StoreStats(entries);
  }
  
  /**
   * Return the DEBUG_MODE property value from the environment file
   * @param requestEnv The request environment
   * @return String The debug mode value or null if undefined
   */
  public String getDebugMode(Properties requestEnv) {
    // This uses the same resolution as request handling, so a mode set only in the properties file
    // is reported too.
    requestEnv = updateDebugPropertiesFromFile(requestEnv);
    return requestEnv.getProperty(DEBUG_MODE);
  }

}
