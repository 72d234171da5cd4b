// The initiator groups of the protocol args.protocol.
printRecords(records('configuration san initiators ' + args.protocol + ' groups show'));
