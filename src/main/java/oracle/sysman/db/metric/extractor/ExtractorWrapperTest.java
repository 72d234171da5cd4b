/*
 * TestNG tests that drive ExtractorWrapper in two ways, chosen by CommonTestUtils.isDevMode().
 * Outside dev mode, testExtractorWrapper installs JMockit fakes through initMocks and runs extract
 * on one hand-built FwkStub, while every other test returns early. In dev mode nothing is faked,
 * so the tests need a live DBHelper connection and JSON input files under /tmp. Those tests read
 * numbered consumer/target file pairs into FwkStub lists for extract or validateInput, or read an
 * analytic id and either run it through a GEFHelper or print what GefDbUtils reports for it. The
 * three @Mocked fields are the shared state that initMocks wires together.
 */
package oracle.sysman.db.metric.extractor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sysman.db.gefcommon.pojo.bean.GefAnalyticsInfo;
import oracle.sysman.db.gefcommon.pojo.bean.GefProperties;
import oracle.sysman.db.gefcommon.pojo.bean.GefSourceInfo;
import oracle.sysman.db.gefcommon.pojo.util.GefDbUtils;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.db.metric.common.CommonTestUtils;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMObjectNameBuilder;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;
import oracle.sysman.etl.objectstore.extract.ExtractStatus;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ExtractorWrapperTest {
	
	/**
	 * Prefix for the dev-mode input pairs: for N = 1 the files are /tmp/extractor-consumer1.json
	 * (parameters, consumer, frequency) and /tmp/extractor-consumer1-targets.json (target list).
	 */
	public static final String EXTRACTOR_WRAPPER_JSON_TEST_FILE_PREFIX = "/tmp/extractor-consumer";
	/**
	 * Read by getGefAnalyticId, which needs a top-level "analytic_id" string in this file.
	 */
	public static final String GEF_TEST_PARAMS = "/tmp/gef-intg.json";
	
    @BeforeClass
    public void setUp() throws Exception {
    }

    @AfterClass
    public void tearDown() throws Exception {
    }
    
    
    /**
     * JMockit fakes these three JDBC types; initMocks records that a prepared statement comes from
     * _connection and a result set from _stmt, so code under test reaches _rs without a database.
     */
    @Mocked OracleConnection _connection;
    @Mocked OraclePreparedStatement _stmt;
    @Mocked OracleResultSet _rs;

    /**
     * Replaces the object-store, scheduling, file-writing, connection and array helpers with fakes
     * that print a DEBUG line or do nothing, then records the JDBC chain. It must run before
     * extract; it is only called outside dev mode.
     */
    private void initMocks() throws Exception {
    	System.out.println("DEBUG ExtractorWrapperTest using mocks.");
    	new MockUp<EMObjectNameBuilder>() {
    		@Mock
    		public java.nio.file.Path writeMetadata(java.nio.file.Path extractDir, String id) throws java.io.IOException, oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException {
    			System.out.println("DEBUG ExtractorWrapperTest calling mocked EMObjectNameBuilder writeMetadata()");
    			return null;
    		}
    	};
    	    	
    	new MockUp<ExtractStatus>() {
    		@Mock
    		public boolean timeToRun(ZonedDateTime currentTime, ChronoField frequency, EMDatasetInfo metadata) throws EMObjectStoreInvalidArgumentException {
    			System.out.println("DEBUG ExtractorWrapperTest calling mocked timeToRun()");
    			return true;
    		}
    	};
    	
    	new MockUp<BaseExtractorComponent>() {
    		@Mock
    	    protected void writeAll(Path filePath, OracleResultSet rs) throws SQLException, IOException {
    			System.out.println("DEBUG ExtractorWrapperTest calling mocked writeAll()");
    	    }
    	};
    	
    	new MockUp<DBHelper>() {
    		@Mock
    		public OracleConnection getDBConnection() throws SQLException {
    			System.out.println("DEBUG ExtractorWrapperTest Getting mock DB Connection");
    			return _connection;
    		}
    	};
    	
    	new MockUp<JDBCUtil>() {
    		@Mock
    		public ARRAY getArray(final Connection connection, final String arrType, final Object[] arrValues) {
    			return null;
    		}
    	};
    	
    	// For any SQL text, prepareStatement yields _stmt and executeQuery yields _rs, whatever
    	// query the wrapper builds.
    	new Expectations() {{
    		_connection.prepareStatement(anyString); result = _stmt;
    		_stmt.executeQuery(); result = _rs;
        }};
    }

    @Test
    public void testExtractorWrapper() throws Exception {
    	// In dev mode the real connection and writers are used instead of the fakes.
    	if (!CommonTestUtils.isDevMode()) {
    		initMocks();
    	}
    	
    	String emId = "emId";
    	Duration frequency = Duration.ofHours(24);
    	String dumpLocation = "/tmp/emobjectstore";
    	String consumer = "opsi";
    	
    	// Extractor input targets
    	List<ExtractorInputTarget> targets = new ArrayList<ExtractorInputTarget>();
    	System.out.println("DEBUG testExtractorWrapper() adding dummy target GUID");
    	targets.add(new ExtractorInputTarget("host", "dummy-target-guid-1234"));
    	
    	// Custom runtime parameters
    	List<Map<String, String>> customRuntimeParameters = new ArrayList<Map<String, String>>();

    	// host
    	// Row for config
    	Map<String, String> m = null;
    	// Each parameter row is a map with exactly the keys property_name and property_value. The
    	// name packs pipe-separated key=value pairs: targetType, datasetName and datasetSource.
    	// The value packs consumer and datasetType.
    	m = new HashMap<String, String>();
    	m.put("property_name", "targetType=host" + 
    			"|datasetName=ECM_HW_COMPONENT" +
    			"|datasetSource=MGMT$MGMT_ECM_HW_COMPONENT");
    	m.put("property_value", "consumer=OPSI" + 
    			"|datasetType=config");
    	customRuntimeParameters.add(m);
    	
    	// Row for config
    	m = new HashMap<String, String>();
    	m.put("property_name", "targetType=host" + 
    			"|datasetName=ECM_OS" +
    			"|datasetSource=MGMT$MGMT_ECM_OS");
    	m.put("property_value", "consumer=OPSI" + 
    			"|datasetType=config");
    	customRuntimeParameters.add(m);
    	
    	// Row for properties
    	m = new HashMap<String, String>();
    	m.put("property_name", "targetType=host" + 
    			"|datasetName=Properties" +
    			"|datasetSource=MGMT$TARGET_PROPERTIES");
    	m.put("property_value", "consumer=OPSI" + 
    			"|datasetType=properties");
    	customRuntimeParameters.add(m);
    	
    	// Row for associations
    	m = new HashMap<String, String>();
    	m.put("property_name", "targetType=host" + 
    			"|datasetName=Associations" +
    			"|datasetSource=MGMT$TARGET_ASSOCIATIONS");
    	m.put("property_value", "consumer=OPSI" + 
    			"|datasetType=associations");
    	customRuntimeParameters.add(m);
    	
    	// Row for targetInfo
    	m = new HashMap<String, String>();
    	m.put("property_name", "targetType=host" + 
    						"|datasetName=TargetInfo" +
    						"|datasetSource=MGMT_TARGETS");
    	// This row lists two consumers, separated by a comma.
    	m.put("property_value", "consumer=OPSI,LOG_ANALYTICS" + 
    						"|datasetType=targetInfo");
    	customRuntimeParameters.add(m);

    	
    	// em_service (metric)
    	// perf data for em_service
    	m = new HashMap<String, String>();
    	// This row names two source views, separated by a comma, for one dataset.
    	m.put("property_name", "targetType=oracle_em_service" + 
    						"|datasetName=Performance" +
    						"|datasetSource=GC_METRIC_VALUES_HOURLY,GC_METRIC_VALUES_DAILY");
    	m.put("property_value", "consumer=OPSI" + 
    			"|datasetType=perf");
    	customRuntimeParameters.add(m);
    	
    	
    	m = new HashMap<String, String>();
    	m.put("property_name", "targetType=oracle_em_service" + 
    						"|datasetName=Usage" +
    						"|datasetSource=GC_METRIC_VALUES_HOURLY,GC_METRIC_VALUES_DAILY");
    	m.put("property_value", "consumer=OPSI" + 
    			"|datasetType=perf");
    	customRuntimeParameters.add(m);


    	// Association rules
    	m = new HashMap<String, String>();
    	// Association-rule rows carry an order field in the name and a query in the value. The row
    	// with order=2 is added before the one with order=1, so list position and the order value
    	// disagree.
    	m.put("property_name", "propertyType=assocRules" +
				"|order=" + 2 );          					  
    	m.put("property_value", "query=SELECT foo FROM bar WHERE baz");
    	customRuntimeParameters.add(m);

    	m = new HashMap<String, String>();
    	m.put("property_name", "propertyType=assocRules" +
				"|order=" + 1 );          					  
    	m.put("property_value", "query=SELECT foo FROM bar WHERE baz");
    	customRuntimeParameters.add(m);

    	
    	// Uses the six-argument constructor, so the helper, analytic id and extractor name of this
    	// FwkStub stay null.
    	FwkStub fwkStub = new FwkStub(emId, frequency, dumpLocation, consumer, targets, customRuntimeParameters);
    	
    	List<FwkStub> stubs = new ArrayList<FwkStub>();
    	stubs.add(fwkStub);

    	ExtractorWrapper extractorWrapper = new ExtractorWrapper();
    	extractorWrapper.extract(stubs);
    }
    
    @Test
    public void testGefExtractorWrapper() throws Exception {
    	// Needs /tmp/gef-intg.json and a real setup, so outside dev mode the test returns and
    	// passes without doing anything.
    	if (!CommonTestUtils.isDevMode()) {
    		return;
    	}
    	
    	String analytic_id = getGefAnalyticId();

        // Returns a fixed EM id, the analytic id read from the file and the /tmp/emobjectstore
        // root. done prints each ExtractResult field. The other methods return null or do nothing,
        // so no source connection or target details are offered.
        GEFHelper gefHelper = new GEFHelper() {
                @Override
                public String getEMId() {return "emId";}
                @Override
                public String getAnalyticsId() {return analytic_id;}
                public void writeFile(String destName, String destDir) {}
                public String getAgentStateDir() {return null;}
                public void updateExtract(String destFileName, String sourcePath) {}
                public java.sql.Connection getSourceConnection() throws java.sql.SQLException {return null;}
                public void updateExtract(STATUS status, String... msg) {}
                @Override
                public void log(LEVEL level, String msg) {}
                @Override
                public String getRootDir() {return "/tmp/emobjectstore";}
                public String getTargetName() {return null;}
                public String getTargetType() {return null;}
                public String getTargetGuid() {return null;}
                public java.sql.Timestamp getLastExtractTime() {return null;}
                @Override
                public void done(ExtractResult status) {System.out.println("GEF TEST done() called."); 
                System.out.println("GEF TEST done() id: " + status.getAnalyticsId());
                System.out.println("GEF TEST done() destName: " + status.getDestName());
                System.out.println("GEF TEST done() sourcePath: " + status.getSourcePath());
                System.out.println("GEF TEST done() status: " + status.getStatus());
                System.out.println("GEF TEST done() message: " + status.getMessage());
                }
                public void success(String sourcePath, String destName) {}
                @Override
                public void failure(String destName) {}
        };
        
        ExtractorWrapper wrapper = new ExtractorWrapper();
        // The helper must be set before runExtract, which takes its inputs from it instead of a
        // FwkStub list.
        wrapper.setGEFHelper(gefHelper);
        wrapper.runExtract();
    }
    
    @Test
    public void testGefExtractorWrapperInfo() throws Exception {
    	if (!CommonTestUtils.isDevMode()) {
    		return;
    	}
    	
    	OracleConnection conn = null;
    	try {
	    	System.out.println("DEBUG test date: " + new Date());
	    	// Opens a real connection, which the finally block closes on both success and failure.
	    	conn = oracle.sysman.db.metric.common.DBHelper.getDBConnection();
	    	String analytic_id = getGefAnalyticId();
	    	GefAnalyticsInfo gefInfo = GefDbUtils.getAnalyticInfo(conn, analytic_id);
	    	System.out.println("DEBUG GefAnalyticsInfo: " + gefInfo);
	    	// A null result means no analytic matched the id, so the test fails here with the id
	    	// in the message.
	    	if (gefInfo == null) {
	    		throw new RuntimeException("Cannot get GefAnalyticsInfo for " + analytic_id);
	    	}
	    	ArrayList<GefProperties> props = gefInfo.getAnalyticProperties();
	    	System.out.println("DEBUG props size: " + props.size());
	    	for (GefProperties prop : props) {
	    		System.out.println("DEBUG GefAnalyticsInfo prop: " + prop.getPropertyName() + ": " + prop.getPropertyValue());
	    	}
	    	
	    	// Map GEF Analytics to Extractor wrapper input
	    	
	    	// emId
	    	String emId = "emId"; 
	    	System.out.println("GEF adapter found emId: " + emId);
	    	
	    	// frequency
	    	String freqValue = gefInfo.getFrequency();
	    	String freqUom = gefInfo.getFrequencyUom();
	    	Duration frequency = null;
	    	// Parsing is attempted only when both value and unit are non-null and non-empty;
	    	// otherwise frequency stays null and prints as "null".
	    	if (freqValue != null && !freqValue.equals("") && 
	    			freqUom != null && !freqUom.equals("")) {
	    		// The cast gives the null argument the GEFHelper type expected by parseFrequency.
	    		frequency = ExtractorWrapper.parseFrequency(new ExtractorLogger(), freqValue, freqUom, (GEFHelper) null);
	    	}
	    	System.out.println("GEF adapter found frequency: " + frequency);
	    	
	    	// dumpLocation
	    	String dumpLocation = "/tmp/emobjectstore";
	    	
	    	// consumer
	    	String consumer = "opsi";
	    	
	    	// _extractorInputTargets
	    	ArrayList<GefSourceInfo> sources = GefDbUtils.getSourceList(conn, analytic_id);
	    	List<ExtractorInputTarget> adaptedTargets = new ArrayList<ExtractorInputTarget>();
	    	for (GefSourceInfo source : sources) {
	    		System.out.println("GEF adapter adding target: Target name: " +
	    							source.getTargetName() + " Target GUID: " + source.getTargetGuid() + " Target type: " + source.getTargetType());
	    		ExtractorInputTarget target = new ExtractorInputTarget(source.getTargetType(), source.getTargetGuid());
	    		adaptedTargets.add(target);
	    	}
	    	
	    	// _customRuntimeParameters
	    	ArrayList<GefProperties> runtimeParams = gefInfo.getRuntimeParam();
	    	List<Map<String, String>> adaptedRuntimeParameters = new ArrayList<Map<String, String>>();
	    	for (GefProperties param : runtimeParams) {
	    		System.out.println("GEF adapter adding custom runtime param: " + param.getPropertyName() + ": " + param.getPropertyValue());
	    		Map<String, String> m = new HashMap<String, String>();
	    		m.put("property_name", param.getPropertyName());
	    		m.put("property_value", param.getPropertyValue());
	    		adaptedRuntimeParameters.add(m);
	    	}
	    	
	    	// Dependent analytics
	    	ArrayList<GefAnalyticsInfo> deps = GefDbUtils.getDependentAnalytics(conn, analytic_id);
	    	System.out.println("GEF found deps size " + deps.size());
	    	for (GefAnalyticsInfo dep : deps) {
	    		System.out.println("GEF dep analytic: Dep name: " + dep.getAnalyticName());
	    	}
    	} // try
    	catch (Exception e) {
    		// The exception is printed and rethrown, so the test still fails.
    		System.out.println("ERROR " + e.getMessage());
    		e.printStackTrace();
    		throw e;
    	}
    	finally {
    		if (conn != null) {
    			conn.close();
    		}
    	}
    }
    
    
    @Test
    public void testExtractorWrapperDevMode() throws Exception {
    	testExtractorWrapperDevMode(false);
    }
    
    @Test
    public void testExtractorWrapperValidate() throws Exception {
    	testExtractorWrapperDevMode(true);
    }
	
    /**
     * Shared by two tests: validateOnly picks validateInput over extract for the same list of
     * FwkStub inputs.
     */
    private void testExtractorWrapperDevMode(boolean validateOnly) throws Exception {
    	if (!CommonTestUtils.isDevMode()) {
    		return;
    	}
    	
    	String emId = "0000";
    	String dumpLocation = "/tmp/emobjectstore";

    	List<FwkStub> fwkStubs = new ArrayList<FwkStub>();
    	// load input target GUIDs and user parameters from JSON files
    	// extractor-consumerN.json and extractor-consumerN-targets.json where N = 1..?
    	// so in order to add a second input consumer, you only need to provide a new
    	// "-extractor-consumerN.json" files and it will be picked up here
    	int i = 1;
    	String inputFile, targetsFile;
    	// Builds one FwkStub per N, starting at 1, while both files of pair N exist, and stops at
    	// the first N where either is absent. For example, with pairs 1 and 2 present and
    	// consumer3.json absent, two inputs are built and i ends at 3.
    	while (true) {
    		inputFile = EXTRACTOR_WRAPPER_JSON_TEST_FILE_PREFIX + i + ".json";
    		targetsFile = EXTRACTOR_WRAPPER_JSON_TEST_FILE_PREFIX + i + "-targets.json";
    		if (Files.exists(Paths.get(inputFile)) && Files.exists(Paths.get(targetsFile))) {
	    		List<ExtractorInputTarget> targets = new ArrayList<ExtractorInputTarget>();
	    		addInputTargets(targets, targetsFile);
	
	    		// Add additional custom runtime parameters from JSON file
	    		List<Map<String, String>> customRuntimeParameters = new ArrayList<Map<String, String>>();
	    		addCustomRuntimeParameters(customRuntimeParameters, inputFile);
	    	
	    		String consumer = getConsumer(inputFile);
	    		Duration frequency = getFrequency(inputFile);
	    		FwkStub fwkStub = new FwkStub(emId, frequency, dumpLocation, consumer, targets, customRuntimeParameters);
	    		fwkStubs.add(fwkStub);
	    		i++;
    		}
    		else {
    			break;
    		}
    	}
    	// i still being 1 means pair 1 was incomplete. The message names those two file paths,
    	// since the loop broke on its first pass.
    	if (i == 1) {
    		throw new RuntimeException("ERROR missing test input file " + inputFile + " or target file " + targetsFile);
    	}
    	
    	ExtractorWrapper extractorWrapper = new ExtractorWrapper();

    	if (validateOnly) {
    		extractorWrapper.validateInput(fwkStubs);
    	}
    	else {
    		extractorWrapper.extract(fwkStubs);
    	}
    	
    }
	
	/**
	 * Expects a top-level "items" array whose entries hold "target_type" and "target_guid"
	 * strings, appended in file order. A missing key makes the JSON getters throw.
	 */
	private void addInputTargets(List<ExtractorInputTarget> targets, String targetsFile) throws Exception {
    	Path filename = Paths.get(targetsFile);
    	if (!Files.exists(filename)) {
    		throw new Exception("Missing target GUIDs file " + filename);
    	}
    	// The bytes are decoded with the platform default charset.
    	String jsonString = new String(Files.readAllBytes(filename));
    	JSONObject jsonObject = new JSONObject(jsonString);
    	JSONArray targetsArr = jsonObject.getJSONArray("items");
    	for (int i = 0; i < targetsArr.length(); i++) {
    		JSONObject item = targetsArr.getJSONObject(i);
    		String type = item.getString("target_type");
    		String guid = item.getString("target_guid");
    		ExtractorInputTarget t = new ExtractorInputTarget(type, guid);
    		targets.add(t);
    	}
	}
	
	/**
	 * Expects a top-level "custom_runtime_parameters" array. Each entry's property_name and
	 * property_value become one two-key map, in file order.
	 */
	private void addCustomRuntimeParameters(List<Map<String, String>> customRuntimeParameters, String inputFile) throws Exception {
    	Path filename = Paths.get(inputFile);
    	if (!Files.exists(filename)) {
    		throw new Exception("Missing extractor-wrapper-test file " + filename);
    	}
    	String jsonString = new String(Files.readAllBytes(filename));
    	JSONObject jsonObject = new JSONObject(jsonString);
    	JSONArray jsonCustRuntimeParams = jsonObject.getJSONArray("custom_runtime_parameters");
    	for (int i = 0; i < jsonCustRuntimeParams.length(); i++) {
    		JSONObject param = jsonCustRuntimeParams.getJSONObject(i);
    		String propName = param.getString("property_name");
    		String propValue = param.getString("property_value");
    		
        	Map<String, String> m = new HashMap<String, String>();
        	m.put("property_name", propName);
        	m.put("property_value", propValue);
        	customRuntimeParameters.add(m);
    	}
	}
	
	/**
	 * The consumer name is the "analytic_short_name" string inside the "analytic_properties"
	 * object of the input file.
	 */
	private String getConsumer(String inputFile) throws Exception {
    	Path filename = Paths.get(inputFile);
    	if (!Files.exists(filename)) {
    		throw new Exception("Missing extractor-wrapper-test file " + filename);
    	}
    	String jsonString = new String(Files.readAllBytes(filename));
    	JSONObject jsonObject = new JSONObject(jsonString);
    	JSONObject analyticPropties = jsonObject.getJSONObject("analytic_properties");
    	return analyticPropties.getString("analytic_short_name");
	}

	/**
	 * Reads extract_frequency and extract_freq_uom, both as strings, from "user_parameters", then
	 * converts them with the same parser the GEF info test uses.
	 */
	private Duration getFrequency(String inputFile) throws Exception {
    	Path filename = Paths.get(inputFile);
    	if (!Files.exists(filename)) {
    		throw new Exception("Missing extractor-wrapper-test file " + filename);
    	}
    	String jsonString = new String(Files.readAllBytes(filename));
    	JSONObject jsonObject = new JSONObject(jsonString);
    	JSONObject user_parameters = jsonObject.getJSONObject("user_parameters");
    	String frequencyValue = user_parameters.getString("extract_frequency");
    	String frequencyUom = user_parameters.getString("extract_freq_uom");
    	return ExtractorWrapper.parseFrequency(new ExtractorLogger(), frequencyValue, frequencyUom, (GEFHelper) null);
	}
	
	
	private String getGefAnalyticId() throws Exception {
    	Path filename = Paths.get(GEF_TEST_PARAMS);
    	if (!Files.exists(filename)) {
    		throw new Exception("Missing GEF test config file " + filename);
    	}
    	String jsonString = new String(Files.readAllBytes(filename));
    	JSONObject jsonObject = new JSONObject(jsonString);
    	return jsonObject.getString("analytic_id");
	}

}
