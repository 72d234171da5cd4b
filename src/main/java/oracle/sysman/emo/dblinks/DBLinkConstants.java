/*
 * Gathers the constants shared by the database link code: two separate sets of bit flags (link
 * status and override kinds), direction codes, thread, row and per-host limits, property, filter
 * and metric key names, connect descriptor keywords, and the text of a Perl script. There are no
 * methods, so every value is only read by code elsewhere.
 */
package oracle.sysman.emo.dblinks;

/**
 * This class contains all the constants specific for dblinks 
 * (either only used here or holding same values but with different name in db apis) 
 * and composite status bit flags
 */
public class DBLinkConstants
{
  /**
   * Status values are distinct powers of two, so one int can carry several at once; a link that is
   * both resolved and ignored holds 2 | 8 = 10, and each state is tested with a bitwise AND.
   */
  public static final int DBLINK_IS_EMTARGET = 1;
  public static final int DBLINK_IS_RESOLVED = 2;
  public static final int DBLINK_IS_OVERRIDE = 4;
  public static final int DBLINK_IS_IGNORED = 8;
  
  
  /**
   * Override bits reuse the values 1, 2, 4 and 8, so an override int must never be tested against
   * the status bits above; overriding credentials and TNS admin together gives 1 | 8 = 9.
   */
  public static final int OVERRIDE_CREDS = 1;
  public static final int OVERRIDE_CONNDESC = 2;
  public static final int OVERRIDE_RATE = 4;
  public static final int OVERRIDE_TNSADMIN = 8;
  
  public static final int MAX_THREAD_OVERRIDE = 500;
  public static final int MAX_THREADS = 100;
  public static final int MAX_THREADS_DEFAULT = 10;
  public static final int MAX_DB_PER_HOST = 10;
  public static final int DELETE_ALL = 1;
  public static final int DELETE_IGNORED = 2;
  public static final int DELETE_RES_OVER = 3;
  public static final String REFRESH_IN_PROG = "5";
  public static final String UP_WITH_WARN = "11";
  
  public static final int MAX_ROWS = 200;

  /**
   * Each rate is kept twice, as text and as an int with the same number, so a change to one form
   * must be made to the other as well.
   */
  public static final String RATE16K = "16384";
  public static final String RATE32K = "32768";
  
  public static final int RATE16K_VAL = 16384;
  public static final int RATE32K_VAL = 32768;
  
  public static final String CRITICAL_THRESHOLD = "CRITICAL_THRESHOLD";
  public static final String WARNING_THRESHOLD = "WARNING_THRESHOLD";
  
  /**
   * Keywords and protocol values as they are written inside Oracle Net connect descriptors, for
   * example (PROTOCOL=TCPS) or (SERVICE_NAME=...).
   */
  public static final String PROTOCOL = "PROTOCOL";
  public static final String NORMAL_PROTOCOL = "TCP";
  public static final String SECURE_PROTOCOL = "TCPS";
  
  public static final String HOST = "HOST";
  public static final String PORT = "PORT";
  
  public static final String SID = "SID";
  public static final String SERVICE_NAME = "SERVICE_NAME";
  
  public static final String UNKNOWN = "UNKNOWN";
  
  
  public static final String FILTER_TARGET_NAME = "FILTER_TARGET_NAME";
  public static final String FILTER_REMOVE_UNKNOWN = "FILTER_REMOVE_UNKNOWN";
  
 /**
   * Constant with the name of property entry storing the preferred 
   * connect string
   */
  public static final String PREF_CONN_STR = "PreferredConnectString";
  
 /**
   * Constant with the name of property entry storing the name of a dblink 
   */
	
	public static final String DBLINK_NAME = "DBLINK_NAME";
  
 /**
   * Constant with the name of property entry storing the source global name 
   */
  public static final String SOURCE_GLOBAL_NAME = "SOURCE_GLOBAL_NAME";

  
  /**
   * Direction codes follow the same bit pattern, so INCOMING_OUTGOING equals INCOMING | OUTGOING,
   * that is 1 | 2 = 3.
   */
  public static int INCOMING = 1;
  public static int OUTGOING = 2;
  public static int INCOMING_OUTGOING = 3;
  
  public static final String DBTNS_PERL =
	"if(not defined $ENV{'TNS_ADMIN'})\n" +
	"{\n" +
	"	$ENV{'TNS_ADMIN'} = $ENV{'ORACLE_HOME'}.\"/network/admin\";\n" +
	"}\n" +
	"my $noaliases = scalar(@aliases);\n" +
	"my $returnValue = \"\";\n" +
	"my $count;\n" +
	"for ($count=0;$count<$noaliases;$count++) {\n" +
	"	\n" +
	"	my $tnsalias = $aliases[$count];\n" +
	"	my $pingdetails;\n" +
	"	$pingdetails = getTnsPingString($tnsalias);\n" +
	"	chomp($pingdetails);\n" +
	"	my $dbdetails=\"\";\n" +
	"	#$dbdetails =  getdbdetails($tnsalias,$destusername ,$destpasswd);\n" +
	"	chomp($dbdetails);\n" +
	"	$returnValue .= \"[{$tnsalias}{$pingdetails}{$dbdetails}]\";\n" +
	"}\n" +
	"print $returnValue;\n" +
	"\n" +
	"sub getTnsPingString (){\n" +
	"        my($t_name) = @_;\n" +
	"        my $str = \"\";\n" +
	"        my $tnsPingOP = `$ENV{'ORACLE_HOME'}/bin/tnsping $t_name`;\n" +
	"        my $lookFor = \"Attempting to contact \";\n" +
	"        my $t_ind = index($tnsPingOP, $lookFor);\n" +
	"        if($t_ind != -1)\n" +
	"        {\n" +
	"                my $tnsStr = substr($tnsPingOP, $t_ind + length ($lookFor) + 1);\n" +
	"                if($tnsStr =~ m/OK \\(.*\\)/)\n" +
	"                {\n" +
	"                        $tnsStr =~ s/\\n//g ;\n" +
	"                        $tnsStr =~ s/OK \\(.*\\)//g;\n" +
	"                        $str =\"(\". $tnsStr;\n" +
	"                }\n" +
	"        }\n" +
	"        return $str;\n" +
	"}\n" +
	"sub getdbdetails(){\n" +
	"	my($t_name,$destusername ,$destpasswd) = @_;\n" +
	"	my $dbdetails;\n" +
	"	$dbdetails =`$ENV{'ORACLE_HOME'}/bin/sqlplus -s $destusername/$destpasswd\\@$t_name <<END\n" +
	"	set heading off\n" +
	"	set echo off\n" +
	"	set feedback off\n" +
	"	set pagesize 0\n" +
	"\n" +
	"	select global_name from global_name;\t\n" +
	"	`;\n" +
	"	return $dbdetails;\n" +
	"}";
  
  public static final String METRIC_DETAILS_PAGE_TYPE = "sdk-core-metric-details";
  public static final String SCN_TOTAL_GROWTH = "scn_total_growth";
  public static final String SCN_INTRINSIC_GROWTH_RATE = "scn_intrinsic_growth_rate";
  public static final String CURRENT_SCN="current_scn";
  public static final String SCN_MAX_JUMP="scn_max_jump";
  public static final String SCN_GROWTH_STATISTICS = "scn_growth_statistics";
  public static final String SCN_INSTANCE_STATISTICS = "scn_instance_statistics";
  public static final String SCN_MAX_STATISTICS = "scn_max_statistics";
  public static final String SCN_HEALTH = "scn_health";
  public static final String NUM_ROWS = "numRows";
  public static final String BLOCK_SIZE = "blockTab";
  public static final String START_INDEX = "startIndex";
  public static final String SELECTED = "selected";
  
  public static final String CUR_SCN_COMPAT = "cur_scn_compat";
  public static final String MAX_SCN_COMPAT = "max_scn_compat";
  /**
   * Name of the root container in an Oracle multitenant database; the $ is a literal character of
   * the name.
   */
  public static final String CDB_ROOT = "CDB$ROOT";
  
  
  
  
}
