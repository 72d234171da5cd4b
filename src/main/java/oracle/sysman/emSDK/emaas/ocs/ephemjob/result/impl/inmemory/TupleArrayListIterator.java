/*
 * Reads a zip stream of REST call results one tuple at a time, pairing a key with a
 * RestStepResult. Each next() call scans forward through the entries. It remembers the key, step
 * result and status transitions it meets until a body or failure entry lets it build and return a
 * tuple. The stream is shared state: where one call stops is where the next one resumes, and a
 * body entry hands the stream itself to the result. Only forward iteration is supported; every
 * other list-iterator operation throws.
 */
package oracle.sysman.emSDK.emaas.ocs.ephemjob.result.impl.inmemory;

import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;

import oracle.sysman.emInternalSDK.emaas.cos.step.InfrastructureException;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutionResult;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.RestStepResult;
import oracle.sysman.emSDK.emaas.ocs.model.Tuple;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.InfrastructureFailure;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepStatusTransition;
import oracle.sysman.emaas.cos.internal.model.step.StepExecutionResultImpl;
import oracle.sysman.emaas.cos.internal.model.step.result.impl.StepStatusTransitionImpl;
import oracle.sysman.emaas.cos.step.ephemjob.result.message.HttpResultMessage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * Program to provide an iterator for the Tuple arrayList
 */
public class TupleArrayListIterator implements ListIterator<Tuple<String, RestStepResult>> {

  /**
   * Number of tuples the caller expects. hasNext compares the call count against it rather than
   * checking the stream, so it must match the entries actually present.
   */
  private final int size;

  private EphemZipInputStream zis;

  /**
   * Counts next() calls, including calls that fail or return null, because it is incremented in a
   * finally block.
   */
  private int lastPosition = 0;
  /**
   * One Jackson mapper is shared by every deserialization in this class.
   */
  private static final ObjectMapper om = new ObjectMapper();

  private ZipEntry ze =  null;
  private static final Logger LOG = LogManager.getLogger(TupleArrayListIterator.class);

  private boolean resultMetaInfoEntryNext = false;
  /**
   * Initialise the iterator
   * @param size
   * @param zis
   */
  public TupleArrayListIterator( int size, EphemZipInputStream zis ) {
    this.size = size;
    this.zis = zis;
  }

  @Override
  public boolean hasNext() {
    // True while fewer than size calls to next() have been made; a null stream or a size of zero
    // or less always reports no more elements.
    return lastPosition < size && zis != null && size > 0;
  }

     /**
     * Fetch the Tuple from the inputstream
     * @return
     */
    @Override
    public Tuple<String, RestStepResult> next() {
      // These locals start empty on each call, so every entry for one tuple must be met within the
      // same scan; nothing read in an earlier call is carried over.
      String fstName = null;
      StepExecutionResult stepResult = null;
      List<StepStatusTransition> stepTransitionList = null;
      HttpResultMessage httpResultMessage = null;
      InfrastructureFailure failure = null;
      try {
        if (zis != null && size > 0) {
          while ((ze = zis.getNextEntry()) != null) {
            String zipEntryName = ze.getName();
            if(zipEntryName.contains("rest_call_key")){
              byte[] bytes = zis.getBytesFromStream();
              // The key is cut out of the raw entry text; for example, content x:\"abc\"y yields
              // abc, and if there is no match the key stays null.
              fstName = getFstValue(new String(bytes), ":\\\"", "\\\"");
            }
            if(zipEntryName.contains("step_result")){
              byte[] bytes = zis.getBytesFromStream();
              stepResult = om.readValue(bytes, StepExecutionResultImpl.class);
            } else if (zipEntryName.contains("transitions")){
              byte[] bytes = zis.getBytesFromStream();
              stepTransitionList = om.readValue(bytes, new TypeReference<List<StepStatusTransitionImpl>>() {});
            } else if (zipEntryName.contains("rest_body")) {
              // If this a result meta information entry read the Tuple, return the HttpResponse for this entry
              resultMetaInfoEntryNext = true;
              // Needs a step_result entry earlier in this same scan, since its extra data supplies
              // the header map and its result code the status. If that entry is missing the call
              // fails and surfaces as NoSuchElementException. The stream is passed on unread, so
              // the body is consumed from the current entry.
              httpResultMessage = new HttpResultMessage( zis, deserializeHeaderData(stepResult.getExtraData()), stepResult.getResultCode());
              InMemoryHttpResult httpResult = new InMemoryHttpResult(httpResultMessage);
              RestStepResult rsr = new RestStepResult(httpResult, null, stepTransitionList, zis );
              return  new Tuple<>(fstName, rsr);
            } else if (zipEntryName.contains("http_failure")) {
              byte[] bytes = zis.getBytesFromStream();
              failure =  InfrastructureException.getInfrastructureException(new String(bytes));
              // A failure result carries no HTTP result and no stream, only the parsed failure and
              // any transitions seen so far.
              RestStepResult rsr = new RestStepResult(null, failure, stepTransitionList, null );
              return  new Tuple<>(fstName, rsr);
            } else if(zipEntryName.contains("end_of_zip_file")) {
              // The end entry
              return null;
            }
          }
        }
      } catch (Exception e) {
        // Any read or parse error is logged and reported as NoSuchElementException; the original
        // exception appears only in the log.
        LOG.warn(" Exception in tuple iterator.", e);
        throw new NoSuchElementException();
      } finally {
        lastPosition++;
      }
      // Reached when the stream runs out of entries before a body, failure or end marker, or when
      // the stream is null or size is not positive.
      return null;
    }

  /**
   * extra data to header data object
   * @param headerData
   * @return
   * @throws Exception
   */
  private Map<String, List<String>> deserializeHeaderData(String headerData) throws Exception {
    // Parses the step result's extra data as a JSON object mapping header names to lists of
    // values, e.g. {"Content-Type":["application/json"]}.
    return om.readValue(headerData, new TypeReference<Map<String, List<String>>>() {
    });
  }

  /**
   * Get the Fst value
   * @param fstString
   * @param patternBegin
   * @param patternEnd
   * @return
   */
  private String getFstValue(String fstString, String patternBegin, String patternEnd) {
    // Both delimiters are quoted so their backslash and quote match literally. The lazy group
    // stops at the first end delimiter after the first begin, and null is returned when there is
    // no match.
    Pattern p = Pattern.compile(Pattern.quote(patternBegin) + "(.*?)" + Pattern.quote(patternEnd));
    Matcher m = p.matcher(fstString);
    if (m.find()) {
      return m.group(1);
    }
    return null;
  }

  @Override
  public boolean hasPrevious() {
    // Backward movement, indexes and list changes are unsupported because this iterator can only
    // move forward over the stream.
    throw new UnsupportedOperationException();
  }

  @Override
  public Tuple<String, RestStepResult> previous() {
    throw new UnsupportedOperationException();
  }

  @Override
  public int nextIndex() {
    throw new UnsupportedOperationException();
  }

  @Override
  public int previousIndex() {
    throw new UnsupportedOperationException();
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }
  @Override
  public void set(Tuple<String, RestStepResult> e) {
    throw new UnsupportedOperationException();
  }
  @Override
  public void add(Tuple<String, RestStepResult> e) {
    throw new UnsupportedOperationException();
  }

}
