/*
 * Stand-in for the analyzer's unpublished code-review API: the history of one analysis run.
 */
package com.ibm.rsaz.analysis.core.history;

public class AnalysisHistory {

    private final String historyId;

    public AnalysisHistory(String historyId) {
        this.historyId = historyId;
    }

    public String getHistoryId() {
        return historyId;
    }
}
