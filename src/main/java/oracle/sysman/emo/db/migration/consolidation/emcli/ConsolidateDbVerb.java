/*
 * Implements the migrate_db command. execute first calls parsetArgs, which reads the file,
 * file_cont, exec_mode and ignore_pre_req options and sets up the wrapped streams and message
 * bundle. It then calls validateInput and, on success, loads a consolidation client class by name,
 * reflectively calls its consolidateDb method with the file content, user, mode, flag, locale, a
 * Perl script directory and the servlet request, and prints the result. Errors are printed on the
 * output stream through setErrorMessage. submitCloudMigrateVerbs instead submits the file content
 * as a JSON payload to the migration factory and prints the serialized response.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.sql.Connection;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.db.migration.fwk.MigrationFactoryProducer;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;

import org.apache.log4j.Category;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.Version;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.module.SimpleModule;
import org.codehaus.jackson.map.ser.impl.SimpleFilterProvider;
import org.codehaus.jackson.map.ser.std.SerializerBase;
import org.codehaus.jettison.json.JSONObject;

/**
 * <p>
 * Verb class for DB consolidation & Cloud migration.
 * </p>
 */
public class ConsolidateDbVerb implements Verb, OptionConstants {
    /**
     * Logger
     */
    private static final Category s_logger = Category
            .getInstance(ConsolidateDbVerb.class);

    private Connection repConn;

    private String emUser;

    private PageInfo pageInfo;

    private VerbPrintStream out;

    private VerbPrintStream err;

    private ResourceBundle crb;

    /**
     * Only the file_cont value is passed to the client; the file option is read only by
     * isSubmitCloudMigrate.
     */
    private String file;

    private String fileCont;

    private String executionMode;

    private boolean ignorePreReq;

    private boolean isCleanup;

    /**
     * Arguments arrive in the order of the constructor parameter types registered in
     * ConsolidateDbOMSSideInventory: repository connection, EM user name, page info.
     */
    public ConsolidateDbVerb(Connection c_repConn, String c_emUser, PageInfo c_pageInfo) {

        this.repConn = c_repConn;
        this.emUser = c_emUser;
        this.pageInfo = c_pageInfo;
    }

    /**
     * Returns 0 on success, 223 for invalid input, the option parser's code for option errors,
     * or 254 when the reflective call throws.
     */
    public int execute(Command command, PrintStream out, PrintStream err) {
        int retCode = 0;
        try {
            // parse the command parameter and get back
            // the associated variables
            retCode = parsetArgs(command, out, err);
            if (retCode != 0) {
                return retCode;
            }

            // Runs after retCode is checked, and crb and out are set in parsetArgs; if parsetArgs
            // throws, the catch reads a null crb.
            boolean isValidInput = validateInput();

            if (!isValidInput) {
                return 223;
            }

            // The client class is resolved by name at run time, so a missing class or a failing
            // constructor surfaces as an exception caught below, which returns 254.
            Class cls =
                    Class.forName("oracle.sysman.emo.db.migration.consolidation.client.ConsolidateDbXMLClient");
            Object obj = cls.newInstance();
            // Invoke the client through reflection
            Object[] actualArgs = new Object[7];
            Class[] paramClasses = new Class[7];
            int i = 0;
            actualArgs[i] = fileCont;
            paramClasses[i++] = String.class;
            actualArgs[i] = emUser;
            paramClasses[i++] = String.class;
            actualArgs[i] = executionMode;
            paramClasses[i++] = String.class;
            // ignorePreReq is autoboxed into the Object array, while boolean.class names the
            // primitive parameter so the lookup matches; invoke unboxes it again.
            actualArgs[i] = ignorePreReq;
            paramClasses[i++] = boolean.class;
            Locale locale = command.getLocale();
            actualArgs[i] = locale;
            paramClasses[i++] = Locale.class;
            actualArgs[i] = getPerlPath();
            paramClasses[i++] = String.class;
            actualArgs[i] = pageInfo.getServletRequest();
            paramClasses[i++] = HttpServletRequest.class;
            // getDeclaredMethod finds only a method declared on the client class itself, not an
            // inherited one.
            Method method = cls.getDeclaredMethod("consolidateDb", paramClasses);
            // Exceptions thrown by consolidateDb come wrapped in InvocationTargetException, which
            // usually has no message of its own. exctractError then takes the client's message
            // from the cause.
            Object result = method.invoke(obj, actualArgs);
            out.println(result);
        } catch (Exception e) {
            // When no exception in the cause chain has a message, the bundle's INTERNAL_ERROR text
            // is used. The message goes to the output stream set by parsetArgs.
            String message = exctractError(e);
            if (message == null)
                message = crb.getString("INTERNAL_ERROR");
            this.setErrorMessage(message);
            s_logger.error(message, e);
            return 254;
        }
        return 0;
    }

    /**
     * Builds /WEB-INF/perl/db/rman/rman_o.pl and returns the directory prefix that getPathFromURL
     * derives from it, or null if the resource is not found.
     */
    private Object getPerlPath() throws MalformedURLException {
        String sep = "/";
        String path = sep + "WEB-INF" + sep + "perl";

        StringBuffer bPath = new StringBuffer(path);
        bPath.append(sep);
        bPath.append("db");
        bPath.append(sep);
        bPath.append("rman");
        bPath.append(sep);
        bPath.append("rman_o.pl");
        path = getPathFromURL(pageInfo.getServletContext(), bPath.toString());
        return path;
    }

    /**
     * This method will derive the absolute path from URL: the part of the resource's absolute
     * path before "db/rman/".
     * 
     * @param context ServletContext for this appliction
     * @param path eg: /WEB-INF/perl/db/rman/rman_o.pl
     * @return String return absolute path
     * @throws MalformedURLException
     */
    public static String getPathFromURL(ServletContext context, String path)
            throws MalformedURLException {
        // getResource returns null when nothing exists at that path in the web application; the
        // error is then logged and null returned.
        URL furl = context.getResource(path);

        if (furl != null) {
            File f = null;
            try {
                // toURI decodes escaped characters such as %20 in the path. getPath is the
                // fallback when the URL is not a valid URI, and it keeps such characters escaped.
                f = new File(furl.toURI());
            } catch (URISyntaxException e) {
                f = new File(furl.getPath());
            }
            String ap = f.getAbsolutePath();
            if (ap != null) {
                // getAbsolutePath uses the platform separator, so the search string must too. For
                // /u01/app/WEB-INF/perl/db/rman/rman_o.pl the result is /u01/app/WEB-INF/perl/.
                String sep = System.getProperty("file.separator");
                String search_str =
                        new StringBuffer("db").append(sep).append("rman").append(sep)
                                .toString();
                return ap.substring(0, ap.indexOf(search_str));
            } else {
                s_logger.error("getPathFromURL: unable to create perl path, ap is null");
            }
        } else {
            s_logger.error("getPathFromURL: unable to create perl path, getResource() failed");
        }
        return null;
    }

    /**
     * Blank file content is checked first. Because parsetArgs replaces a missing or empty mode
     * with FULL, only a non-empty unknown value, such as lowercase full, fails the mode check.
     */
    private boolean validateInput() {
        if (fileCont == null || fileCont.trim().length() == 0) {
            this.setErrorMessage(crb.getString("EMPTY_FILE_ERROR"));
            return false;
        }
        if (!(ConsolidateDbEmcliConstants.EXEC_MODE_FULL.equals(executionMode)
                || ConsolidateDbEmcliConstants.EXEC_MODE_DOWNTIME.equals(executionMode) || ConsolidateDbEmcliConstants.EXEC_MODE_PRE_DOWNTIME
                    .equals(executionMode))) {
            this.setErrorMessage(crb.getString("INVALID_EXEC_MODE"));
            return false;
        }
        return true;
    }

    /**
     * Errors go to the wrapped output stream, not the error stream, so this may be called only
     * after parsetArgs has set out.
     */
    public void setErrorMessage(String error) {
        out.println(error);
    }

    /**
     * True when the file option ends in json, e.g. plan.json; file must be non-null here.
     */
    private boolean isSubmitCloudMigrate() {
        boolean jsonFile = false;
        if (file.endsWith("json")) {
            jsonFile = true;
        }
        return jsonFile;
    }

    /**
     * The wrapped streams and bundle are set before the return code is checked, so they exist on
     * every return from here. Option parser messages go to the output stream.
     */
    private int parsetArgs(Command command, PrintStream out, PrintStream err) {
        CommandOptions opt = new CommandOptions(ConsolidateDbEmcliConstants.COMMAND_OPTIONS);
        int retCode = opt.readOptions(command.getOptions(), command.getLocale());
        opt.setClientNewline(null);
        this.out = new VerbPrintStream(out, opt.getClientNewline());
        this.err = new VerbPrintStream(err, opt.getClientNewline());
        crb =
                ResourceBundle
                        .getBundle(
                                "oracle.sysman.emo.db.migration.consolidation.emcli.rsc.ConsolidateDbOMSSideMsg",
                                command.getLocale());
        if (opt.getOptionMessages() != null)
            this.out.print(opt.getOptionMessages());

        if (retCode != 0)
            return retCode;
        file = opt.getStringArg(ConsolidateDbEmcliConstants.FILE);
        fileCont = opt.getStringArg(ConsolidateDbEmcliConstants.FILE_CONT);
        executionMode = opt.getStringArg(ConsolidateDbEmcliConstants.EXE_MODE);
        ignorePreReq = opt.getBooleanArg(ConsolidateDbEmcliConstants.IGNORE_PRE_REQ);

        if (executionMode == null || executionMode.length() == 0) {
            executionMode = ConsolidateDbEmcliConstants.EXEC_MODE_FULL;
        }
        return retCode;
    }

    /**
     * Parses fileCont as JSON, submits it through the migration factory and prints the response
     * indented, with null fields left out. Returns 254 on any exception or on a status code
     * outside 200 to 299; for example, 201 gives 0 and 404 gives 254.
     */
    private int submitCloudMigrateVerbs() {
        int resultCode = 0;
        try {
            MigrationFactoryProducer producer = MigrationFactoryProducer.getInstance();

            JSONObject payloadJson = new JSONObject(fileCont);
            MigrationResponsePayload exec = producer.submit(payloadJson);

            ObjectMapper oMapper = new ObjectMapper();
            oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
            oMapper.enable(new SerializationConfig.Feature[] { SerializationConfig.Feature.INDENT_OUTPUT });
            SimpleModule module =
                    new SimpleModule("JsonSerializer", new Version(0, 1, 1, "FINAL"));
            module.addSerializer(new JsonObjectSerializer());

            // register the JSONObject serializer to the object mapper
            // when the payload is a JSONObject
            if (exec instanceof JSONObject)
                oMapper.registerModule(module);

            SimpleFilterProvider filterProvider = new SimpleFilterProvider();
            String response = oMapper.filteredWriter(filterProvider).writeValueAsString(exec);
            out.println(response);

            if (exec.getStatusCode() < 200 || exec.getStatusCode() > 299) {
                resultCode = 254;
            }
        } catch (Exception e) {
            s_logger.error("Error while submitting Migrate job: "
                    + e.getLocalizedMessage(), e);
            err.println(crb.getString("SUBMIT_ERR_MSG") + ": " + e.getLocalizedMessage());
            resultCode = 254;
        }
        return resultCode;

    }

    /**
     * Writes a Jettison JSONObject verbatim as its toString text, instead of letting Jackson
     * inspect it as a bean.
     */
    public static class JsonObjectSerializer extends SerializerBase<JSONObject> {

        public JsonObjectSerializer() {
            super(JSONObject.class, true);
        }

        @Override
        public void serialize(JSONObject jsonObject, JsonGenerator jsonGenerator,
                SerializerProvider serializerProvider) throws IOException {
            jsonGenerator.writeRawValue(jsonObject.toString());
        }
    }

    /**
     * Walks the cause chain and returns the first non-null message; for example, a wrapper without
     * a message around a cause saying X yields X. An empty message also counts and stops the walk,
     * and null means no exception in the chain had a message.
     */
    public static String exctractError(Throwable e) {
        Throwable actualEx = e;
        String error = null;
        while (error == null && actualEx != null) {
            error = actualEx.getMessage();
            actualEx = actualEx.getCause();
        }
        return error;
    }
}
