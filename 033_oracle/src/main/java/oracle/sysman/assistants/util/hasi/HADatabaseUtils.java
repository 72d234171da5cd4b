package oracle.sysman.assistants.util.hasi; public class HADatabaseUtils {}
