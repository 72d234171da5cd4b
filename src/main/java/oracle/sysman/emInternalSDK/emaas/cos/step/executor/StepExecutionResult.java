/*
 * Read-only view of a finished step: result code, primary output as text or stream, typed extra
 * data, a failure flag, log references, a storage location, and truncation flags for output, extra
 * data and the whole result.
 */
package oracle.sysman.emInternalSDK.emaas.cos.step.executor;

import java.io.InputStream;
import java.util.Map;

public interface StepExecutionResult {
    /**
     * Values suited to getExtraDataContentType, plain text or JSON.
     */
    public static final String TYPE_PLAIN = "text/plain";
    public static final String TYPE_JSON = "application/json";

    public int getResultCode();

    public String getPrimaryOutput();

    public InputStream getPrimaryOutputAsStream();

    public String getExtraData();

    public String getExtraDataContentType();

    public boolean isFailure();

    public Map<String, String> getLogReferences();

    public String getResultHDFSLocation();

    public boolean isPrimaryOutputTruncated();

    public boolean isExtraDataTruncated();

    public boolean isResultTruncated();
}
