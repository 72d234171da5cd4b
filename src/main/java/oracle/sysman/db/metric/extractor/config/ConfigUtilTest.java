/*
 * Tests the extraction path with JMockit. By default it replaces the database connection,
 * name-builder metadata writes, GUID array creation and several writers with stubs. Setting
 * `_EM_ECM_DEV_MODE` to true turns the stubs off, so the real classes and a real database are
 * used. `testExtractorWrapper` builds a framework stub from one host target and a list of custom
 * runtime parameters, then passes it to `ExtractorWrapper.extract`. `testTargetInfo` has no
 * `@Test` annotation, so TestNG does not run it on its own.
 */
package oracle.sysman.db.metric.extractor.config;

import java.io.IOException;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.db.metric.extractor.BaseExtractorComponent;
import oracle.sysman.db.metric.extractor.ExtractorInputTarget;
import oracle.sysman.db.metric.extractor.ExtractorWrapper;
import oracle.sysman.db.metric.extractor.FwkStub;
import oracle.sysman.db.metric.extractor.performance.PerformanceMetricsHourly;
import oracle.sysman.db.metric.extractor.performance.PerformanceMetricsHourlyMetadata;
import oracle.sysman.db.metric.extractor.targetinfo.TargetInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.etl.objectstore.EMObjectNameBuilder;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ConfigUtilTest {

	/**
	 * JMockit supplies mocked instances for these fields; the expectations in `initMocks` wire
	 * them so a prepared statement returns `_stmt` and executing it returns `_rs`.
	 */
	@Mocked OracleConnection _connection;
	@Mocked OraclePreparedStatement _stmt;
	@Mocked OracleResultSet _rs;

	@BeforeClass
	public void setUp() throws Exception {
	}

	@AfterClass
	public void tearDown() throws Exception {
	}
	
	private void initMocks() throws Exception {

		// With dev mode on, none of the fakes below are installed, so every call goes to the real
		// classes.
		if(useMocks()) {
			
			System.out.println("DEBUG testExtractorWrapper() using mocks.");

			// Every `EMObjectNameBuilder` has `writeMetadata` replaced for the test, so no
			// metadata file is created and callers get null.
			new MockUp<EMObjectNameBuilder>() {
				@Mock public Path writeMetadata(Path path, String uuid) throws IOException, EMObjectStoreInvalidArgumentException {
					System.out.println("DEBUG testExtractorWrapper() calling mocked EMObjectNameBuilder writeMetadata()");
					return null;
				}
			};
			
			// Replaces the row-writing overload that takes a path and a result set, so no CSV rows
			// are written from the mocked result set.
			new MockUp<BaseExtractorComponent>() {
				@Mock protected void writeAll(Path csvPath, OracleResultSet rs) throws SQLException, IOException {
					System.out.println("DEBUG testExtractorWrapper() calling mocked writeAll()");
				}
			};
			
			// Hourly performance components and their metadata counterpart skip their whole
			// `writeAll`.
			new MockUp<PerformanceMetricsHourly>() {
				@Mock public void writeAll(String rootPath) {
					System.out.println("DEBUG testExtractorWrapper() calling mocked writeAll()");
				}
			};
			
			new MockUp<PerformanceMetricsHourlyMetadata>() {
				@Mock public void writeAll(String rootPath) {
					System.out.println("DEBUG testExtractorWrapper() calling mocked writeAll()");
				}
			};
			
			new MockUp<DBHelper>() {
				@Mock public OracleConnection getDBConnection() throws SQLException {
					System.out.println("DEBUG testExtractorWrapper() Getting mock DB Connection");
					return _connection;
				}
			};
			
			// Returning null avoids building an Oracle collection, which would need a live
			// connection and the database type.
			new MockUp<JDBCUtil>() {
				@Mock public ARRAY getArray(Connection conn, String type, Object[] array) {
					return null;
				}
			};
			
			// Records `prepareStatement` with any single SQL string, and `executeQuery` on the
			// mocked statement, with their results.
			new Expectations() {
				{
					_connection.prepareStatement(anyString);
					result = _stmt;
					
					_stmt.executeQuery();
					result = _rs;
				}
			};
		}
	}
	
	private boolean useMocks() {
		// Mocks are off only when the variable equals "true", ignoring case; unset or any other
		// value keeps them on, so "TRUE" disables them and "yes" does not.
		String ecmDevMode = System.getenv("_EM_ECM_DEV_MODE");
		if (ecmDevMode != null && ecmDevMode.equalsIgnoreCase("true")) {
			return false;
		}
		return true;
	}

	/**
	 * Builds a `TargetInfo` for one dummy GUID, mapping consumer "opsi" to that GUID, with a
	 * 24-hour frequency and no GEF helper, and calls `writeAll` on a temporary directory.
	 */
	public void testTargetInfo() throws Exception {

		System.out.println("DEBUG testTargetInfo()");
		
		initMocks();
		
		List<String> targetGuids = new ArrayList<String>();
		targetGuids.add("dummy-target-guid-1001");
		
		Map<String, Set<String>> consMap = new HashMap<String, Set<String>>();
		
		Set<String> consIds = new HashSet<String>();
		consIds.addAll(targetGuids);
		consMap.put("opsi", consIds);
		
		TargetInfo ti = new TargetInfo("emId", Arrays.asList("OPSI"), "all", 
				targetGuids, "TargetInfo", "MGMT_TARGETS", ZonedDateTime.now(),
				Duration.ofHours(24), consMap, (GEFHelper) null, null);

		System.out.println("DEBUG testTargetInfo() writeAll()");
		
		ti.writeAll("/tmp/target-info-test");

	}

	@Test
	public void testExtractorWrapper() throws Exception {

		initMocks();
		
    	String emId = "emId";
    	Duration frequency = Duration.ofHours(24);
    	String consumer = "opsi";


    	// One host target is the only target the wrapper sees.
    	List<ExtractorInputTarget> targets = new ArrayList<ExtractorInputTarget>();
    	System.out.println("DEBUG testExtractorWrapper() adding dummy target GUID");
    	targets.add(new ExtractorInputTarget("host", "dummy-target-guid-1234"));

    	List<Map<String, String>> customRuntimeParameters = new ArrayList<Map<String, String>>();
    	
    	Map<String, String> m = null;
    	
    	/* ECM hardware configs */
    	m = new HashMap<String, String>();
    	// Each entry pairs a `property_name` and a `property_value`, each written as
    	// pipe-separated key=value pairs. The name carries target type, dataset name and source;
    	// the value carries consumer and dataset type.
    	m.put("property_name", "targetType=host|datasetName=ECM_HW_COMPONENT|datasetSource=MGMT$MGMT_ECM_HW_COMPONENT");
    	m.put("property_value","consumer=OPSI|datasetType=config");
    	customRuntimeParameters.add(m);
    	
    	/* ECM OS configs */
    	m = new HashMap<String, String>();
    	m.put("property_name", "targetType=host|datasetName=ECM_OS|datasetSource=MGMT$MGMT_ECM_OS");
    	m.put("property_value","consumer=OPSI|datasetType=config");
    	customRuntimeParameters.add(m);
    	
    	/* Host target properties */
    	m = new HashMap<String, String>();
    	m.put("property_name", "targetType=host|datasetName=Properties|datasetSource=MGMT$TARGET_PROPERTIES");
    	m.put("property_value","consumer=OPSI|datasetType=properties");
    	customRuntimeParameters.add(m);

    	/* Host target associations */
    	m = new HashMap<String, String>();
    	m.put("property_name", "targetType=host|datasetName=Associations|datasetSource=MGMT$TARGET_ASSOCIATIONS");
    	m.put("property_value", "consumer=OPSI|datasetType=associations");
    	customRuntimeParameters.add(m);

    	/* Host target targetInfo */
    	m = new HashMap<String, String>();
    	m.put("property_name", "targetType=host|datasetName=TargetInfo|datasetSource=MGMT_TARGETS");
    	// This value lists two consumers separated by a comma.
    	m.put("property_value", "consumer=OPSI,LOG_ANALYTICS|datasetType=targetInfo");
    	customRuntimeParameters.add(m);

    	/* EM_SERVICE target performance metrics */
    	m = new HashMap<String, String>();
    	// The dataset source here names two tables separated by a comma, hourly then daily.
    	m.put("property_name", "targetType=oracle_em_service|datasetName=Performance|datasetSource=GC_METRIC_VALUES_HOURLY,GC_METRIC_VALUES_DAILY");
    	m.put("property_value", "consumer=OPSI|datasetType=perf");
    	customRuntimeParameters.add(m);

    	/* EM_SERVICE target usage metrics */
    	m = new HashMap<String, String>();
    	m.put("property_name", "targetType=oracle_em_service|datasetName=Usage|datasetSource=GC_METRIC_VALUES_HOURLY,GC_METRIC_VALUES_DAILY");
    	m.put("property_value", "consumer=OPSI|datasetType=perf");
    	customRuntimeParameters.add(m);

    	/* Assoc Rule properties */
    	m = new HashMap<String, String>();
    	// The two association-rule entries are added with order 2 before order 1, so the order
    	// key, not list position, carries their sequence.
    	m.put("property_name", "propertyType=assocRules|order=2");
    	m.put("property_value", "query=SELECT foo FROM bar WHERE baz");
    	customRuntimeParameters.add(m);

    	/* Assoc Rule properties */
    	m = new HashMap<String, String>();
    	m.put("property_name", "propertyType=assocRules|order=1");
    	m.put("property_value", "query=SELECT foo FROM bar WHERE baz");
    	customRuntimeParameters.add(m);

		// The stub bundles EM id, 24-hour frequency, object store root, consumer "opsi", the
		// single target and all nine parameter maps.
		FwkStub fwkStub = new FwkStub(emId,
		    	frequency,
		    	"/tmp/emobjectstore",
		    	consumer,
		    	targets,
		    	customRuntimeParameters
		    	);
		
		List<FwkStub> stubs = new ArrayList<FwkStub>();
		stubs.add(fwkStub);
		
		ExtractorWrapper extractorWrapper = new ExtractorWrapper();
		// Nothing is asserted; the test passes as long as extraction returns without throwing.
		extractorWrapper.extract(stubs);
	}

}
