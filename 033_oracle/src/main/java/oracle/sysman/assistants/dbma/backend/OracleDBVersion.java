package oracle.sysman.assistants.dbma.backend; public class OracleDBVersion {}
