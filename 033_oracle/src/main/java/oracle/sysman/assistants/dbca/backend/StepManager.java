package oracle.sysman.assistants.dbca.backend; public class StepManager {}
