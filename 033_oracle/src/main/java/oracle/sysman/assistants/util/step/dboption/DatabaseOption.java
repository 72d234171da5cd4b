package oracle.sysman.assistants.util.step.dboption; public interface DatabaseOption {}
