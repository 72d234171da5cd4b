// The services and their state.
printRecords(records('configuration services show'));
