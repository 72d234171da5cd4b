/*
 * Document kinds; each constant name matches the key column of WLMDocInfo.docSet.
 */
package oracle.sysman.wlm.client;

public enum WLMDocumentType {
ClassifierSet,
Entity,
HistoricalData,
Metrics,
PolicySet,
Recommendations,
ResourceAllocationInput,
ResourceAllocationSet,
Status,
WhatIfOutput,
WhatIfInput
}
