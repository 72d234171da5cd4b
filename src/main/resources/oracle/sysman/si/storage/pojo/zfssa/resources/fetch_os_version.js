// The appliance's software version.
printRecords(records('configuration version show'));
