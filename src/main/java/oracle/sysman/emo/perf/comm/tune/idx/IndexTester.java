package oracle.sysman.emo.perf.comm.tune.idx;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emo.perf.bean.sql.plan.SqlPlanStepEntity;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Main driver class for testing SQL statements and generate index
 * recommendations using the methods provided by the IndexRecommender class
 */
public class IndexTester
{
	/**
	 * The logging category (log4j)
	 */
	static final Category s_log = Category.getInstance("em.db.perf.sql");

	/**
	 * The user to be used when connecting to the tuned DB
	 */
	private static String m_user = "SYSTEM";
	  
	/**
	 * The password used when connecting to the tuned database
	 */
	private static String m_password = "MANAGER";
	  
	/**
	 * The tuned database host
	 */
	private static String m_host = null;
	  
	/**
	 * The tuned database port
	 */
	private static String m_port = null;
	  
	/**
	 * The tuned database SID
	 */
	private static String m_sid = null;

	/**
	 * The sql to be tested
	 */
	private static String m_sql = null;
	
	/**
	 * Indiciates a table access operation in an explain plan step
	 */
	private static String TABLE_ACCESS = "TABLE ACCESS";
	
	/**
	 * Indicates a full access operation on a table
	 */
	private static String ACCESS_FULL = "FULL";
	
	
	  /**
	   * Main driver method
	   * 
	   * @param args command-line arguments
	   */
	  public static void main(String[] args)
	  {
		String arg = null;
		boolean targetInfoOk = false;
		boolean fileInfoOk = false;
		
		try {
		    for (int i = 0; i < args.length; i++)
			      {
				arg = args[i];
				switch (arg.charAt(0))
				{
				    case '-':
				        if (arg.length() == 1)
				        {
				          if (s_log.isEnabledFor(Priority.DEBUG))
				          {
				            s_log.debug(" - IndexTester.main error - Invalid option: -");
				          }
			        	  printHelp();
				        }
				        
				        switch (arg.charAt(1))
				        {
					        case 'F':
					        case 'f':
					          i++;
					          m_sql = getSqlFromFile ( args[i] );
					          fileInfoOk = true;
					          break;
					          
					        case 'H':
					        case 'h':
					          printHelp();
					          break;
					          
					        case 'T':
					        case 't':
					          i++;
					          m_host = args[i];
					          i++;
					          m_port = args[i];
					          i++;
					          m_sid = args[i];
					          targetInfoOk = true;
					          break;
					          
					        case 'U':
					        case 'u':
					          i++;
					          m_user = args[i];
					          i++;
					          m_password = args[i];
					          break;
					          
					        default:
					          printHelp();
					          break;
				        }
				        break;
				        
				    default:
				    	printHelp();
				    	break;
				}
			      }
		  } 
		  catch (Throwable e)
		  {
			printHelp();
		  }
	    
		  if (!targetInfoOk || !fileInfoOk)
		  {
			  printHelp();
		  }

		  testIndex();
	  }

	  
	  /**
	   * Gets the text of the sql statement from the specified
	   * file 
	   * 
	   * @param fileName the name of the file
	   * 
	   * @return Sql the sql the statement
	   */
	  private static String getSqlFromFile ( String fileName )
	  {
		  String sql = null;
		  try
		   {
			  fileName =  FilenameUtils.normalize ( fileName );
			  
			  // open the file
			  BufferedReader in = new BufferedReader ( new FileReader ( fileName ) );
			  StringBuffer strBuff = new StringBuffer ();
			  String buff = null;
			  
			  // read the sql
			  while ( (buff = in.readLine()) != null )
			  {
				  strBuff.append ( buff ).append ( '\n' );
			  }
			  in.close();
			  
			  sql = strBuff.toString().trim();
			  
			  // strip out the last ';' if necessary
			  if ( sql.endsWith(";") )
				  sql = sql.substring(0, sql.length()-1);
		   }
		   catch ( Exception e )
		   {
			   s_log.error ( " - IndexTestor.getSQLFromFile failed with exception: " + e.toString() );
			   StringWriter stack = new StringWriter(1000);
			   e.printStackTrace(new PrintWriter(stack));
			   s_log.error(stack.toString());
	    	   printHelp();   
		   }
		   catch ( Error e )
		   {
			   s_log.error ( " - IndexTestor.getSQLFromFile failed with exception: " + e.toString() );
			   StringWriter stack = new StringWriter(1000);
			   e.printStackTrace(new PrintWriter(stack));
			   s_log.error(stack.toString());
	    	   printHelp();   
		   }
		  
		  return sql;
	  }
	  
	  /**
	   * Logs the usage text and exits with an error status
	   */
	  private static void printHelp()
	  {
	    if (s_log.isEnabledFor(Priority.DEBUG))
	    {
	      StringBuffer helpStr = new StringBuffer(
	        "- IndexTester.printHelp");
	      helpStr.append("\nIndexTester Usage:\n");
	      helpStr.append("\n\t -t host port sid          Target information (required)");
	      helpStr.append("\n\t -u user password          User credentials (optional, defaults to: system manager)");
	      helpStr.append("\n\t -f filename               File with the SQL statement (required)");
	      s_log.debug(helpStr.toString());
	    }

	    System.exit(EXIT_ERROR);
	  }
	  
	  /**
	   * Calls IndexRecommender.generateRecom and presents the resulting 
	   * RecomIndexSets
	   */
	  private static void testIndex()
	  {
	    if (s_log.isEnabledFor(Priority.DEBUG))
	    {
	      s_log.debug(" - IndexTester.testIndex Generating recommendations for: " + m_user + "@" + m_host + ":"
	        + m_port + ":" + m_sid + " for SQL statement: \n\t" + m_sql);
	    }

	    Connection conn = null;
	    try
	    {
		      conn = new ConnectionFactory().createConnection(m_host + ":" + m_port + ":" + m_sid, m_user, m_password, null);
	    	  
		      ConnectionWrapper connWrap = (ConnectionWrapper) conn;
			  SqlPlanStepEntity planStep = VirtualIndexTester.getExplainPlan ( m_sql, connWrap );
			  HashSet tables = new HashSet ();
			  getFullTableScans ( planStep, tables );
			  if ( s_log.isEnabledFor(Priority.DEBUG))
				  s_log.debug ( " - IndexTester.testIndex Number of tables with full table scan: " + tables.size() );
			  
			  IndexRecommender indexRecom = new IndexRecommender();
		      RecomIndexSet[] rIndexSets = 
		      	indexRecom.generateRecommendations(m_sql, connWrap, true, null, tables, planStep );
		      if (rIndexSets != null && rIndexSets.length > 0)
		      {
		    	  presentIndexRecoms(rIndexSets, connWrap );
		      }
		      else if (s_log.isEnabledFor(Priority.DEBUG))
		      {
		    	s_log.debug(" - IndexTester.testIndex  No recommendations generated" );
		      }
	    }
	    catch(Exception e)
	    {
		   s_log.error ( " - IndexTestor.testIndex failed with exception: " + e.toString() );
		   StringWriter stack = new StringWriter(1000);
		   e.printStackTrace(new PrintWriter(stack));
		   s_log.error(stack.toString());
	    }
	    finally
	    {
	    	if (conn != null)
	    	{
	    		try
	    		{
	    			conn.close();
	    		}
	    		catch (Exception e)
	    		{
	    			// nothing more to do when closing fails
	    		}
	    	}
	    }
	  }

	  /**
	   * Collects the upper-cased owner.name of every table accessed by a
	   *  full table scan in the given plan
	   * 
	   * @param planStep the explain plan step to start from
	   * @param tables the set receiving the table names
	   */
	  private static void getFullTableScans ( SqlPlanStepEntity planStep, Set tables )
	  {  
		  if ( planStep.getOperation().equals(TABLE_ACCESS) && planStep.getOptions() != null && 
		       planStep.getOptions().equals(ACCESS_FULL) )
		  {
			  tables.add(  (planStep.getObjectOwner() + "." + planStep.getObjectName()).toUpperCase() );
		  }
		  
		  // recursively traverse the explain plan
		  ArrayList children = planStep.getChildren();
		  if ( children != null )
		  {
			  for ( int i = 0; i < children.size(); i++ )
			  {
				  SqlPlanStepEntity child = (SqlPlanStepEntity) children.get(i);
				  getFullTableScans ( child, tables );
			  }
		  }
	  }

	  /**
	   * Tests the index without generating the original explain plan first and thus
	   *  without finding the full table scans.
	   *   
	   */
	  private static void testIndexWithoutExplainPlan()
	  {
	    if (s_log.isEnabledFor(Priority.DEBUG))
	    {
	      s_log.debug(" - IndexTester.testIndexWithoutExplainPlan Creating IndexTester for: " + 
	        m_user + "@" + m_host + ":" + m_port + ":" + m_sid +
	        "\n\tfor SQL statement: " + m_sql);
	    }

	    IndexRecommender indexRecom = new IndexRecommender();
	    
	    try
	    {
		      Connection conn = new ConnectionFactory().createConnection(m_host + ":" + m_port + ":" + m_sid, m_user, m_password, null);
	    	  
		      ConnectionWrapper connWrap = (ConnectionWrapper) conn;

	      RecomIndexSet[] rIndexSets = indexRecom.generateRecommendations(m_sql,
	        connWrap, true, null);
	      presentIndexRecoms(rIndexSets, connWrap);
	    }
	    catch(Exception e)
	    {
		   s_log.error ( " - IndexTestor.testIndexWithoutExplainPlan failed with exception: " + e.toString() );
		   StringWriter stack = new StringWriter(1000);
		   e.printStackTrace(new PrintWriter(stack));
		   s_log.error(stack.toString());
	    }

	  }

	  
	  /**
	   * Presents the recommended indexes
	   * 
	   * @param rIndexes the recommend indexes to be presented
	   * @param connWrap the connection object
	   */
	  private static void presentIndexRecoms(RecomIndexSet[] rIndexes, ConnectionWrapper connWrap )
	  {
	    if ((rIndexes != null) && s_log.isEnabledFor(Priority.DEBUG))
	    {
	      s_log.debug(" - IndexTester.presentIndexRecoms  Cost without the recommended index(es)=" +
	        rIndexes[0].getOrigCost());
	      // print the explain plan
	      SqlPlanStepEntity plan = rIndexes[0].getOrigExplainPlan();
	      if (plan != null)
	      {
	        s_log.debug(
	          " - IndexTester.presentIndexRecoms\tExplain plan without the recommended index(es):");
	        printExplainPlan(plan, 1);
	      }

	      for (int i = 0; i < rIndexes.length; i++)
	      {
	        Iterator iter = rIndexes[i].iterator();
	        while (iter.hasNext())
	        {
	          RecomIndex rIndex = (RecomIndex)iter.next();
	          s_log.debug(" - IndexTester.presentIndexRecoms " + rIndex.getCreateSql(false));
	          if ( connWrap.isVersionEqualOrHigher("9.0") )
	          {
	        	  s_log.debug(" - IndexTester.presentIndexRecoms\tSort space required=" + rIndex.getTempSpace());
	          }
	        }

	        if (rIndexes[i].hasRecoms())
	        {
	          s_log.debug(" - IndexTester.presentIndexRecoms\tCost with the recommended index(es)=" +
	            rIndexes[i].getCost());
	          // print the explain plan
	          plan = rIndexes[i].getExplainPlan();
	          if (plan != null)
	          {
	            s_log.debug(
	              " - IndexTester.presentIndexRecoms\tExplain plan with the recommended index(es):");
	            printExplainPlan(plan, 1);
	          }

	          double percentImprov = rIndexes[i].percentImprovement();
	          DecimalFormat format = null;
	          if (percentImprov >= 1)
	          {
	            format = new DecimalFormat("##0");
	          }
	          else
	          {
	            format = new DecimalFormat("##0.00");
	          }

	          s_log.debug(" - IndexTester.presentIndexRecoms\tImprovement=" +
	            format.format(percentImprov) + "%");
	        }
	        else
	        {
	          s_log.debug(" - IndexTester.presentIndexRecoms\tNo new indexes recommended");
	          String reason = rIndexes[i].getReason();
	          if (reason != null)
	          {
	            s_log.debug(" - IndexTester.presentIndexRecoms\tReason: " + reason);
	          }
	        }
	      }
	    }
	    else if (s_log.isEnabledFor(Priority.DEBUG))
	    {
	      s_log.debug("IndexTester.presentIndexRecoms\tNo new indexes recommended");
	    }

	  }

	  
	  /**
	   * Print the explain plan of an index recommendations
	   * 
	   * @param plan the explain plan
	   * @param depth the depth of the plan
	   */
	  private static void printExplainPlan(SqlPlanStepEntity plan, int depth)
	  {
	    if (s_log.isEnabledFor(Priority.DEBUG))
	    {
	      s_log.debug("IndexTester.printExplainPlan\t\t" + plan.getCost() + " " +
	        plan.getOperation() + " " +
	        (plan.getOptions() == null ? "" : plan.getOptions()) + " " +
	        (plan.getObjectOwner() == null ? "" : plan.getObjectOwner()) + " " +
	        (plan.getObjectName() == null ? "" : plan.getObjectName()));
	    }

	    ArrayList children = plan.getChildren();

	    if (children != null)
	    {
	      depth++;
	      for (int i = 0; i < children.size(); i++)
	      {
	        SqlPlanStepEntity child = (SqlPlanStepEntity)children.get(i);

	        printExplainPlan(child, depth);
	      }
	    }

	  }
	  
	  
	  private static int EXIT_ERROR = 1;
	}
