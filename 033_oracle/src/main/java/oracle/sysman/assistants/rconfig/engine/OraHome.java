package oracle.sysman.assistants.rconfig.engine; public class OraHome {}
