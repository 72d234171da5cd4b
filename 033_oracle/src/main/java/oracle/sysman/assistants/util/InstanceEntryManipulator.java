package oracle.sysman.assistants.util; public interface InstanceEntryManipulator {}
