// The network interfaces.
printRecords(records('configuration net interfaces show'));
