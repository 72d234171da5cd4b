/*
 * Runs one extractor per data source, taking its settings from a JSON object read on standard
 * input and printing the outcome to standard output. main parses that JSON with Jackson into a map
 * and turns the "sources" entry into typed ExtractSource objects. For each source it fills a new
 * ExtractHelper, then picks the extractor class: the fixed "extractorClass" if given, otherwise
 * the "extractorMap" entry for the helper's target type. It creates that class by reflection,
 * hands it the helper and runs it. Afterwards it prints the helper's results and logs as JSON and
 * closes the source's connection.
 */
package oracle.sysman.db.gefframework.pojo.fwk;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import oracle.sysman.db.gefframework.pojo.util.ExtractHelper;
import oracle.sysman.db.gefframework.pojo.util.ExtractHelper.ExtractSource;
import oracle.sysman.db.gefframework.pojo.util.ExtractHelper.Log;
import oracle.sysman.db.gefframework.pojo.util.ExtractHelper.SourceResult;
import oracle.sysman.db.gefpublic.pojo.api.GEFExtractor;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Executor of the container.
 * This class runs the configured extractor module for each source of the current container.
 */
public class ExtractExecutor {

    private static String helperJson;
    private static Logger logger = Logger.getLogger(ExtractExecutor.class);

    public static void main(String[] args) throws Exception {
        System.out.println("\n--- start GEF Extract ---");
        Scanner in =  new Scanner(System.in);
        // Each line read overwrites helperJson, so only the last line of input is parsed.
        while(in.hasNextLine()) {
            helperJson = in.nextLine();
        }
        // getHelperInfo yields null when Jackson cannot parse the text, because getObject logs the
        // IOException and returns null, hence the check below.
        Map<String,Object> helperInfo = getHelperInfo(helperJson);
        if (helperInfo == null) {
            throw new Exception("Unable to parse helper JSON from standard input");
        }
        Map<String,String> execMap = (Map<String,String>)helperInfo.get("extractorMap");
        // The sources arrive as generic maps and lists; writing them back to JSON and reading them
        // with a TypeReference converts them into ExtractSource instances.
        List<ExtractSource> mySources = (List<ExtractSource>) getObject(getJson(helperInfo.get("sources")),new TypeReference<List<ExtractSource>>(){});
        for (ExtractSource source: mySources) {
            try {
                System.out.println("------ Processing source: " + source.getTargetName() + " ------");
                // A fresh helper per source keeps results, logs and the source connection from one
                // source out of the next.
                ExtractHelper helper =  new ExtractHelper();
                String rootDir = (String)helperInfo.get("rootDir");
                helper.setRootDir(rootDir);
                helper.createRootDir(rootDir);
                helper.setAnalyticsId((String)helperInfo.get("analyticsId"));
                helper.setEMId((String)helperInfo.get("emId"));
                helper.setHostName((String)helperInfo.get("hostName"));
                helper.setSource(source);
                try {
                    // An explicit extractorClass wins for every source; the map is consulted only
                    // when it is absent.
                    String integratorClass = (String)helperInfo.get("extractorClass");
                    if (integratorClass == null) {
                        if (execMap == null) {
                            throw new Exception("No valid extractor found");
                        }
                        String targetType = helper.getTargetType();
                        System.out.println("target type: " + targetType);
                        // If the target type has no map entry, integratorClass stays null and
                        // Class.forName throws, which the catch below records as this source's
                        // failure.
                        integratorClass = execMap.get(targetType);
                    }
                    System.out.println("instantiating: " + integratorClass);
                    // The class needs a public no-argument constructor and must implement
                    // GEFExtractor; otherwise the reflection call or the cast throws into the
                    // catch below.
                    GEFExtractor extractor = (GEFExtractor)Class.forName(integratorClass).newInstance();
                    // The helper has to be set before runExtract, since the extractor works
                    // through it.
                    extractor.setGEFHelper(helper);
                    System.out.println("running extract...");
                    extractor.runExtract();
                }
                catch (Exception t) {
                    // Any lookup, instantiation or extraction error is recorded on the helper
                    // rather than thrown, so results are still printed and the next source still
                    // runs.
                    t.printStackTrace();
                    helper.failure("Error running extract: " + t.getMessage());
                }
                postProcessExtract(helper);
                destroyHelper(helper);
            }
            catch (Exception e) {
                // Errors from helper setup, printing or closing the connection reach here;
                // rethrowing them ends the whole run and skips the remaining sources.
                System.out.println(e.getMessage());throw(e);
            }
        }
        System.out.println("\n--- end GEF Extract ---");
    }

    /**
     * Returns null instead of throwing when Jackson cannot read the text; callers must check for
     * null.
     */
    public static Object getObject(String jsonStr, Class<?> clazz) {
        Object obj = null;
        ObjectMapper mapper = new ObjectMapper();
        try {
            obj = mapper.readValue(jsonStr,clazz);
        } catch (IOException iox) {
            logger.severe("Error in converting object to json: "+jsonStr,iox);
        }
        return (obj);
    }

    public static Object getObject(String json, TypeReference<?> valueTypeRef) {
        Object obj = null;
        ObjectMapper mapper = new ObjectMapper();
        try {
            obj = mapper.readValue(json,valueTypeRef);
        }
        catch (IOException iox) {
            logger.severe("Error in converting object to json: "+json,iox);
        }
        return (obj);
    }

    /**
     * Null fields are left out of the output, and null is returned if serialization fails.
     */
    public static String getJson(Object obj) {
        String json = null;
        ObjectMapper mapper = new ObjectMapper();
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        try {
            json = mapper.writeValueAsString(obj);
        }
        catch (IOException iox) {
            logger.severe("Error in converting object to json: "+obj.toString(),iox);
        }
        return (json);
    }

    private static void postProcessExtract(ExtractHelper helper) {
        helper.getSource().getSourceId();
        System.out.println("--- Extract Results ---");
        // Each result and log is printed as one JSON line, tagged by its prefix so it can be told
        // apart in standard output.
        for (SourceResult res : helper.getResults()) {
            System.out.println("Extract Result: " + getJson(res));
        }
        System.out.println("--- Extract Logs ---");
        for (Log log : helper.getLogs()) {
            System.out.println("Extract Log: " + getJson(log));
        }
    }

    private static Map<String, Object> getHelperInfo(String helperJson) {
        Map<String,Object> dbInfo = (Map<String,Object>)getObject(helperJson,new TypeReference<Map<String,Object>>(){});
        return(dbInfo);
    }

    /**
     * Closes the connection only if it exists and is still open; a SQLException goes to main's
     * outer catch.
     */
    private static void destroyHelper(ExtractHelper helper) throws SQLException {
        Connection conn = helper.getSource().getConnection();
        if (conn != null && !conn.isClosed()) {
            conn.close();
        }
    }
}
