// The target groups of the protocol args.protocol.
printRecords(records('configuration san targets ' + args.protocol + ' groups show'));
