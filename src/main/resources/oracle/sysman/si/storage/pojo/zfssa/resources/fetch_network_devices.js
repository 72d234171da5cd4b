// The network devices.
printRecords(records('configuration net devices show'));
