/*
 * Checks the in-list filters ECMUtil appends to a query builder, once continuing an existing where
 * clause and once starting it, for both string and integer values. The assertions only look for
 * the column name and alias in the result.
 */
package oracle.sysman.db.metric.common;

import java.util.ArrayList;
import java.util.List;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Test class for Util methods
 * 
 *
 */
public class ECMUtilTest {

	/**
	 * @throws java.lang.Exception
	 */
	@BeforeClass
	public void setUp() throws Exception {
	}

	/**
	 * @throws java.lang.Exception
	 */
	@AfterClass
	public void tearDown() throws Exception {
	}

	@Test
	public void testAppendColumnFilter() throws Exception {
		final List<String> severityList = new ArrayList<String>();
		severityList.add("warning");
	
		
		StringBuilder queryBuilder = new StringBuilder();
		queryBuilder.append("select * from dummy t where t.name='abc'");
		
		// With isFirst false the builder ends up as select * from dummy t where t.name='abc' and
		// tgt.severity in ( 'warning' ).
		ECMUtil.appendColumnFilter(severityList, queryBuilder, "severity", "tgt", false);
		
		Assert.assertTrue(queryBuilder.toString().contains("severity"));
		Assert.assertTrue(queryBuilder.toString().contains("tgt"));
	
	}


	@Test
	public void testAppendColumnFilterWithFirstCondition() throws Exception {
		final List<String> severityList = new ArrayList<String>();
		severityList.add("warning");
	
		
		StringBuilder queryBuilder = new StringBuilder();
		queryBuilder.append("select * from dummy t");
		
		// isFirst true starts the clause instead: select * from dummy t where tgt.severity in (
		// 'warning' ).
		ECMUtil.appendColumnFilter(severityList, queryBuilder, "severity", "tgt", true);
		
		Assert.assertTrue(queryBuilder.toString().contains("severity"));
		Assert.assertTrue(queryBuilder.toString().contains("tgt"));
	
	}
	
	@Test
	public void testAppendIntColumnFilter() throws Exception {
		final List<Integer> statusList = new ArrayList<Integer>();
		statusList.add(1);
	
		
		StringBuilder queryBuilder = new StringBuilder();
		queryBuilder.append("select * from dummy t where t.name='abc'");
		
		// Integers are appended unquoted, giving ... and tgt.status in ( 1 ).
		ECMUtil.appendIntColumnFilter(statusList, queryBuilder, "status", "tgt", false);
		
		Assert.assertTrue(queryBuilder.toString().contains("status"));
		Assert.assertTrue(queryBuilder.toString().contains("tgt"));
	
	}


	@Test
	public void testAppendIntColumnFilterWithFirstCondition() throws Exception {
		final List<Integer> statusList = new ArrayList<Integer>();
		statusList.add(1);
		statusList.add(0);

		
		StringBuilder queryBuilder = new StringBuilder();
		queryBuilder.append("select * from dummy t");
		
		// Two values exercise the separator branch: select * from dummy t where tgt.status in ( 1
		// ,0 ).
		ECMUtil.appendIntColumnFilter(statusList, queryBuilder, "status", "tgt", true);
		
		Assert.assertTrue(queryBuilder.toString().contains("status"));
		Assert.assertTrue(queryBuilder.toString().contains("tgt"));
	
	}
	
}
