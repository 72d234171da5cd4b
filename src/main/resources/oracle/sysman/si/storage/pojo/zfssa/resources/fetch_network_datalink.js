// The datalinks of the network configuration.
printRecords(records('configuration net datalinks show'));
