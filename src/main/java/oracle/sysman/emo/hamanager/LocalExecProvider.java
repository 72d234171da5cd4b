/*
 * Runs a script as a local operating-system process and collects what it prints. executeScript
 * first writes inline script text to a temporary file, then runs ".pl" files through a bundled
 * shell wrapper and runs any other file directly. Two StreamHandler threads read stdout and stderr
 * into buffers shared with the provider. Both threads are joined before the exit code is read, and
 * stderr is appended after stdout for getOutputLog. Because the buffers are cleared on each call,
 * an instance should run one script at a time.
 */
package oracle.sysman.emo.hamanager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import oracle.sysman.sbrm.impl.common.SBRMLogger;

public class LocalExecProvider extends Provider {

    public static final String OUTPUT = "output";
    public static final String ERROR  = "error";
    private StringBuffer _outputContents = new StringBuffer();
    private StringBuffer _errorContents = new StringBuffer();
    private static final int S_CHUNK_SIZE = 32768;

    public LocalExecProvider() {
        setLogger(new SBRMLogger("oracle.sysman.emo.hamanager.LocalExecProvider"));
    }

    public int executeScript(String script, String host, boolean isFilePath,
                             String scriptFileSuffix) throws ProviderException {

        int exitVal;
        String status = "SUCCESS";
        Process process = null; 
        // Clears both buffers so getOutputLog reflects only this run.
        _outputContents.delete(0,_outputContents.length());
        _errorContents.delete(0,_errorContents.length());
        boolean isTempFile = false;
        StringBuffer scriptContent = new StringBuffer();
        String shellScript = null;
		
        try {
            if (!isFilePath) {
                // From here on, script holds the path of the temp file, not its content.
                script = HAUtil.writeIntoTempFile(script,"scriptExe",scriptFileSuffix);
                isTempFile = true;
            }

            getLogger().debug("Script File="+script);

            // For example, executeScript(text, host, false) uses the default ".pl" suffix, so the
            // temp file ends in ".pl" and goes through the wrapper branch.
            if (script.endsWith(".pl")) {
                String commands[] = new String[2];
                String scriptContents = HAUtil.getFileContent("/oracle/sysman/emo/hamanager/scripts/agt_perl.sh"); 
                // A fresh wrapper copy is written and made executable on every call, then deleted
                // afterwards together with the script.
                shellScript = HAUtil.writeIntoTempFile(scriptContents,"scriptExe",".sh");
                HAUtil.makeItExecutable(shellScript);

                commands[0] = shellScript;
                commands[1] = script;
                process = Runtime.getRuntime().exec(commands);
            }
            else {
                String commands[] = new String[1];
                commands[0] = script;
                // Only temp files are made executable here; a caller-supplied path must already be
                // executable.
                if (isTempFile) HAUtil.makeItExecutable(script);
                process = Runtime.getRuntime().exec(commands);
            }
            // Closing stdin gives the child end-of-input at once if it reads from standard input.
            process.getOutputStream().close();
            StreamHandler strHandlerOutput = new StreamHandler(process.getInputStream(),
                                                               OUTPUT);
            StreamHandler strHandlerError = new StreamHandler(process.getErrorStream(), 
                                                               ERROR);
            // Both streams are drained at the same time, and the joins below ensure all their
            // lines reach the buffers before the exit code is read and the buffers are merged.
            strHandlerOutput.start();
            strHandlerError.start();

       		//	Wait for the stream reader threads to finish
	        strHandlerOutput.join();
            strHandlerError.join();

            // The exit code is returned as-is; a non-zero value does not raise an exception.
            exitVal = process.waitFor();
            _outputContents.append(_errorContents);
        }
        catch(Exception ie) {
            // Temp files are removed on failure too, before the exception is wrapped in a
            // ProviderException.
            if (isTempFile) new File(script).delete();
            if (shellScript != null) new File(shellScript).delete();
            throw new ProviderException(ie);
        }

        if (isTempFile) new File(script).delete();
        if (shellScript != null) new File(shellScript).delete();
        return exitVal;
    }

    public int executeScript(String script, String host, boolean isFilePath) throws ProviderException {
        return executeScript(script, host, isFilePath, ".pl");
    }

    /**
     * Reads one stream line by line, logs each line at debug level, and appends it with a newline
     * to the output buffer when its type is OUTPUT, or to the error buffer for any other type.
     */
    class StreamHandler extends Thread {

        InputStream _inputStream = null;
        String _type = null;
        public StreamHandler(InputStream is, String type) {
            _inputStream = is;
            _type = type;
        }

        public void run() {
            BufferedReader brout = null;
            try {
                brout = new BufferedReader(new InputStreamReader(_inputStream));
                String output = null;
                while ((output = brout.readLine()) != null) {
                    getLogger().debug(output);
                    if (_type.equals(OUTPUT)) {
                        _outputContents.append(output+"\n");
                    }
                    else {
                        _errorContents.append(output+"\n");
                    }
                }
            }
            catch (IOException io) {
                // On a read error, the lines already appended stay in the buffer and the thread
                // ends.
                io.printStackTrace();
            }
            finally {
                if (brout != null) {
                    try { brout.close(); } catch (IOException e) { }
                }
            }

        }
    }

    public String getOutputLog() {
        return _outputContents.toString();
    }

    public void setTaskResolver(HATaskResolver taskResolver) {
         _taskResolver = taskResolver;
    }
}
