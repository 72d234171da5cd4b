/*
 * Supplies the text for the create_database command-line verb as a Java resource bundle: a help
 * group title, a one-line summary and a full usage page, each stored under a key constant from
 * DBCreateClientSideMsgID. ResourceBundle loading builds an instance through the public
 * constructor. ListResourceBundle then calls getContents and turns the static array into its key
 * lookup the first time a key is asked for. All help text comes from that one array, so callers
 * depend only on the key constants and never index the array themselves.
 */
package oracle.sysman.emo.util.dbcreate.emcli;

import java.util.ListResourceBundle;

/**
 * Resource bundle holding the English help text for the create_database verb, looked up by the
 * keys in DBCreateClientSideMsgID.
 */
public class DBCreateClientSideMsg extends ListResourceBundle
{
    /**
     * The no-argument public constructor lets ResourceBundle loading create this bundle from its
     * class name.
     */
    public DBCreateClientSideMsg() { }

    /**
     * Hands back the shared static array; ListResourceBundle reads it once to build its key
     * lookup, so entries should not be changed at run time.
     */
    @Override
    public Object[][] getContents() { return contents; }
    
    /**
     * Each inner row is a pair, with the key first and the text second. ListResourceBundle casts
     * each key to String and throws if a key or value is null; a repeated key keeps the later
     * text. The field is final, but only the array reference is fixed: its rows can still be
     * changed from inside the package. The usage value is one compile-time constant joined from
     * literals. In it, \t sets the indent level and \n ends each printed line. An escaped quote
     * prints as a plain quote. Escaped backslashes print as single ones, so "C:\\Temp" appears as
     * C:\Temp.
     */
    static final Object[][] contents =
    {
      {DBCreateClientSideMsgID.DBCREATE_HELP_GROUP,     "Create Database Job Verbs"},
      {DBCreateClientSideMsgID.DBCREATE_SUMMARY,        "-- Create a database"},
      {DBCreateClientSideMsgID.DBCREATE_USAGE,  
    	        "emcli create_database\n" +
    	        "\t[-dbType=\"Type of database - SINGLE_INSTANCE, RAC, RACONE \"]\n" +
    	        "\t[-hostTargets=\"Comma-separated list of host targets where single instance database needs to be created \"]\n" +
    	        "\t[-cluster=\"Cluster target name for RAC database. Mandatory for RAC database type\"]\n" +
    	        "\t-oracleHome=\"Oracle Home location to create database\"\n" +
    	        "\t-gdbName=\"Global database name\"\n" +
    	        "\t-templateName=\"Fully qualified path for the template. If template is in software library, specify display name of the template\"\n" +
    	        "\t-hostCreds=\"Named credential for OS user. (owner:name)\"\n" +
    	        "\t-sysCreds=\"Named credential for SYS user. (owner:name)\"\n" +
    	        "\t-systemCreds=\"Named credential for SYSTEM user. (owner:name)\"\n" +
    	        "\t-dbsnmpCreds=\"Named credential for DBSNMP user. (owner:name)\"\n" +
    	        "\t[-sid=\"Database system identifier\"]\n" +
    	        "\t[-racConfigType=\"RAC configuration type, value can be ADMIN_MANAGED or POLICY_MANAGED \"]\n" +
    	        "\t[-nodeList=\"Comma-separated node names for Admin Managed RAC database\"]\n" +
    	        "\t[-serverPoolList=\"Comma-separated list of server pools for Policy Managed RAC database\"]\n" +
    	        "\t[-newServerPool=\"New server pool name and cardinality. (name:cardinality)\"]\n" +
    	        "\t[-racOneServiceName=\"Service name for RAC One Node database \"]\n" +
    	        "\t[-templateInSwlib=\"TRUE, if template is stored in software library\"]\n" +
    	        "\t[-templateStageLocation=\"Temporary directory on agent side. It will be defaulted to C:\\Temp for Windows and /tmp otherwise \"]\n" +
    	        "\t[-storageType=\"FS for file system or ASM, default is FS \"]\n" +
    	        "\t[-dataFileLocation=\"Location of the data files \"]\n" +
    	        "\t[-recoveryAreaLocation=\"Fast Recovery Area location \"]\n" +
    	        "\t[-enableArchiving]\n" +
    	        "\t[-useOMF]\n" +
    	        "\t[-listeners=\"Comma-separated list of listeners (name) to register created database \"]\n" +
    	        "\t[-newListener=\"New listener and port. (name:port)\"]\n\n" +
    	        "\t[-customVars=\"Custom Variables in template with new values (name=value,name=value)\"]\n" +
    	        "\t[-separator=\"Specify delimiter used between name-value custom variable pair. Default value is ','\"]\n" +
    	        "\t[-subseparator=\"Specify separator between name and value in each custom variable pair. Default value is '='\"]\n" +
    	        "\t[-initParams=\"Initialization Parameters to be used in database creation (name=value,name=value)\"]\n" +
    	        "\t[-isCDB=\"Flag indicates creation of Consolidated Database.Default is Non CDB\"]\n" +
    	        "\t[-createDefaultPDB=\"Flag indicates creation of default Pluggable Databases.This flag can be specified only if \"-isCDB \" is specified\"]\n" +
                "\t[-pdbname=\"Specify a name prefix for the new PDB\"]\n" +
                "\t[-numOfPdbs=\"Specify the number of PDBs to be created\"]\n" +
                "\t[-pdbAdminCreds=\"Named credentials to be used for PDB Administrator\"]\n" +
                "\t[-memoryMgmtType=\"Memory management type - Value can be ASMM, AMM, MANUAL\"]\n" +
                "\t[-memoryMgmtTotalMemory=\"Total Memory in MB. Valid when memoryMgmtType=AMM\"]\n" + 
                "\t[-memoryMgmtTotalSga=\"Total Sga Memory in MB.Valid when memoryMgmtType=ASMM\"]\n" + 
                "\t[-memoryMgmtTotalPga=\"Pga Memory in MB.Valid when memoryMgmtType=ASMM\"]\n" +
    	        "\tDescription:\n" +
    	        "\t\tCreate a database.\n" +
    	        "\tOptions:\n" +
    	        "\t\t-dbType\n" +
    	        "\t\t\tType of database that needs to be created.\n" +
    	        "\t\t\tValid values:\n" +
    	        "\t\t\t\t- SINGLE_INSTANCE: For creating a database on one particular host or a list of hosts.\n" +
    	        "\t\t\t\t- RAC: For creating a cluster database on multiple nodes.\n" +
    	        "\t\t\t\t- RACONE: For creating a RAC One Node database.\n" +
    	        "\t\t\t\tNOTE: \"RAC\" and \"RACONE\" mandates the presence of -cluster option.\n" +
    	        "\t\t-hostTargets\n" +
    	        "\t\t\tThis is a mandatory option for \"SINGLE_INSTANCE\" database. It takes comma-separated list of host targets for which the database needs to be created.\n" +
    	        "\t\t-cluster\n" +
    	        "\t\t\tCluster target on which cluster needs to be create. Target name should be valid and should have at least one node attached to the target.\n" +
    	        "\t\t\tThis is a mandatory option for \"RAC\" and \"RACONE\" database.\n" +
    	        "\t\t-oracleHome\n" +
    	        "\t\t\tOracle home of the host targets or cluster target. Oracle home should be present in all the targets.\n" +
    	        "\t\t-gdbName\n" +
    	        "\t\t\tGlobal database name of the database.\n" +
    	        "\t\t-templateName\n" +
    	        "\t\t\tFully qualified path of the template, if the template is located at oracle home. Else the display name, if template present in software library.\n" +
    	        "\t\t-hostCreds\n" +
    	        "\t\t\tNamed host credentials of the user who owns the Oracle Home installation. To specify a credential owned by an user other than the current, use the form (owner:name).\n" +
    	        "\t\t-sysCreds\n" +
    	        "\t\t\tNamed database credentials to be used to create sys user.\n" +
    	        "\t\t-systemCreds\n" +
    	        "\t\t\tNamed database credentials to be used to create system user.\n" +
    	        "\t\t-dbsnmpCreds\n" +
    	        "\t\t\tNamed database credentials to be used to create dbsnmp user.\n" +
    	        "\t\t-sid\n" +
    	        "\t\t\tDatabase system identifier. Can be of length 12 max for SINGLE_INSTANCE, 8 otherwise. It should be alpha-numeric with first character being an alphabet.\n" +
    	        "\t\t-racConfigType\n" +
    	        "\t\t\tRAC configuration type.\n" +
    	        "\t\t\tValid values:\n" +
    	        "\t\t\t\t- POLICY_MANAGED\n" +
    	        "\t\t\t\t- ADMIN_MANAGED\n" +
    	        "\t\t\t\tNOTE: Defaults to ADMIN_MANAGED if not provided.\n" +
    	        "\t\t-nodeList\n" +
    	        "\t\t\tList of valid node names for ADMIN_MANAGED RAC databases. If not provided, all the nodes for given cluster target will be used.\n" +
    	        "\t\t-serverPoolList\n" +
    	        "\t\t\tComma-separated list of server pool names for POLICY_MANAGED RAC databases.\n" +
    	        "\t\t-newServerPool\n" +
    	        "\t\t\tnew serverpool name and cardinality. (name:cardinality) for POLICY_MANAGED RAC databases.\n" +
    	        "\t\t\tNOTE: Only one of the options can be used. Either -serverPoolList or -newServerPool. For newServerPool, cardinality is mandatory and should be positive integer greater than 0.\n" +
    	        "\t\t-racOneServiceName\n" +
    	        "\t\t\tService name for RAC One Node database.\n" +
    	        "\t\t-templateInSwlib\n" +
    	        "\t\t\tStates whether the template is from software library.\n" +
    	        "\t\t-templateStageLocation\n" +
    	        "\t\t\tFully qualified path to where the template should be staged on the host target. It will be defaulted to \"C:\\Temp\" in case of Windows and  \"/tmp\" otherwise. \n" +
    	        "\t\t-storageType\n" +
    	        "\t\t\tType of storage preferred for the database.\n" +
    	        "\t\t\tValid values:\n" +
    	        "\t\t\t\t- FS for File System\n" +
    	        "\t\t\t\t- ASM for Automatic Storage Management\n" +
    	        "\t\t\t\tNote: Defaults to FS if not provided.\n" +
    	        "\t\t-dataFileLocation\n" +
    	        "\t\t\tLocation of datafiles.\n" +
    	        "\t\t-recoveryAreaLocation\n" +
    	        "\t\t\tFast recovery area location.\n" +
    	        "\t\t-enableArchiving\n" +
    	        "\t\t\tIndicates if archiving of database is required.\n" +
    	        "\t\t\tValid values:\n" +
    	        "\t\t\t\t-TRUE if archiving is required\n" +
    	        "\t\t\t\t-FALSE otherwise.\n" +
    	        "\t\t\t\tNOTE: Defaults to FALSE if not provided.\n" +
    	        "\t\t-useOMF\n" +
    	        "\t\t\tIndicates whether to use Oracle Managed Files.\n" +
    	        "\t\t\tValid values:\n" +
    	        "\t\t\t\t-TRUE if Oracle Managed Files to be used.\n" +
    	        "\t\t\t\t-FALSE otherwise.\n" +
    	        "\t\t\t\tNOTE: Defaults to FALSE if not provided.\n" +
    	        "\t\t-listeners\n" +
    	        "\t\t\tComma-separated list of listeners (name:port) to register created database. For SINGLE_INSTANCE database type only, will be ignored for RAC database.\n" +
    	        "\t\t-newListener\n" +
    	        "\t\t\tNew listener (name:port), will create a new listener and register the database. For SINGLE_INSTANCE database type only, will be ignored for RAC database.\n" +
    	        "\t\t-customVars\n" +
    	        "\t\t\tCustom Variables from template could be provided with new values by giving comma separated name=value pairs(name=value,name=value...). The provided variable name should be present in template.\n" +
    	        "\t\t-separator\n" +
    	        "\t\t\tSpecify a string delimiter to use between name-value pairs for the value of the -customVars and -initParams option.\n"+
    	        "\t\t\tThe default separator delimiter is ','. This option needs to be specified once for each option which requires a separator.\n"+
    	        "\t\t\tNOTE : The -separator option shall be specified either for all options which require it or for none.\n"+
    	        "\t\t-subseparator\n" +
    	        "\t\t\tSpecify a string delimiter to use between name and value in each name-value pair for the value of the -customVars and -initParams option.\n"+
    	        "\t\t\tThe default sub-separator delimiter is '='.This option needs to be specified once for each option which requires a subseparator.\n"+
    	        "\t\t\tNOTE : The -subseparator option shall be specified either for all options which require it or for none.\n"+
    	        "\t\t-initParams\n" +
    	        "\t\t\tInitialization Parameters can be provided by giving comma separated name=value pairs(name=value,name=value). If not provided , default values will be used.\n" +
    	        "\t\t-isCDB\n" +
    	        "\t\t\tFlag indicates creation of Consolidated Database. Default is Non CDB.\n" +
    	        "\t\t-createDefaultPDB\n" +
    	        "\t\t\tFlag indicates creation of default Pluggable Databases. This flag can be specified only if \"-isCDB \" flag is specified.\n" +
    	        "\t\t-pdbname\n" +
    	        "\t\t\tSpecify a name prefix for the new PDB.This prefix will be used to generate PDB names.This option can be used and is mandatory if \"-createDefaultPDB\" is specified.\n"+
    	        "\t\t\tFor example , if -pdbname=pdb_prov , the PDBs will be created with names pdb_prov1,pdb_prov2 .. depending on the number of PDBs created.\n"+
    	        "\t\tnumOfPdbs\n" +
    	        "\t\t\tSpecify the number of PDBs to be created. Default is 1.This option can be used only if \"-createDefaultPDB\" is specified.\n" +
    	        "\t\t-pdbAdminCreds\n" +
    	        "\t\t\tNames credentials to be used for PDB Administrator. This should exist in EM as named credentials and should be owned by currently logged in emcli user.This option can be used and is mandatory if \"-createDefaultPDB\" is specified.\n" +
    	        "\t\t-memoryMgmtType\n" +
                "\t\t\tMemory management type - Value can be ASMM, AMM, MANUAL\n" +
                "\t\t-memoryMgmtTotalMemory\n" +
                "\t\t\tTotal Memory in MB. Valid when memoryMgmtType=AMM\n" +
                "\t\t-memoryMgmtTotalSga\n" +
                "\t\t\tTotal Sga Memory in MB.Valid when memoryMgmtType=ASMM\n" +
                "\t\t-memoryMgmtTotalPga\n" +
                "\t\t\tTotal Pga Memory in MB.Valid when memoryMgmtType=ASMM\n\n" +
    	        "\t Examples:\n" +
    	        "\t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n" +
    	        "\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
    	        "\t\t\t-dbType=SINGLE_INSTANCE -hostTargets=host1 -customVars=name=value,name1=value1 -separator=customVars=\",\" -subseparator=customVars=\"=\"\n" +
    	        "\t\t\t-memoryMgmtType=ASMM -memoryMgmtTotalSga=950 -memoryMgmtTotalPga=235\n" +
    	        "\t\t\t-initParams=name1=value1,name2=value2 -separator=initParams=\",\" -subseparator=initParams=\"=\"\n" +
    	        "\t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n" +
    	        "\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
    	        "\t\t\t-dbType=SINGLE_INSTANCE -hostTargets=host1 -newListener=NEWLSNR:1527\n" +
    	        "\t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=testRACCli -hostCreds=SYSMAN:cluster_named -sysCreds=SYSMAN:sys -systemCreds=SYSMAN:system -dbsnmpCreds=SYSMAN:dbsnmp\n" +
    	        "\t\t\t-templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc -dbType=RAC -cluster=cluster1\n" +
    	        "\t\t\t-dataFileLocation=/u01/share/oradata -recoveryAreaLocation=/u01/share/fra\n" +
    	        "\t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=cluster_named\n" +
    	        "\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
    	        "\t\t\t-dbType=RAC -cluster=cluster1 -racConfigType=POLICY_MANAGED -newServerPool=sp1:2\n" +
    	        "\t\t emcli create_database -oracleHome=/u01/app/oracle/product/11.2.0/dbhome_2 -gdbName=db -hostCreds=host_named\n" +
    	        "\t\t\t-sysCreds=sys -systemCreds=system -dbsnmpCreds=dbsnmp -templateName=/u01/app/oracle/product/11.2.0/dbhome_2/assistants/dbca/templates/General_Purpose.dbc\n" +
    	        "\t\t\t-dbType=SINGLE_INSTANCE -hostTargets=host -isCDB\n" +
    	        "\t\t\t-createDefaultPDB -pdbname=pdb_prov -numOfPdbs=2 -pdbAdminCreds=PDBADMINCREDS"}
    };
}
