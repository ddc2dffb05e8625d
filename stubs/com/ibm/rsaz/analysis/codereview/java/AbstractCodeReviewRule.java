/*
 * Stand-in for the analyzer's unpublished code-review API: the base of every rule,
 * holding the parameters that the analyzer sets on it.
 */
package com.ibm.rsaz.analysis.codereview.java;

import com.ibm.rsaz.analysis.core.history.AnalysisHistory;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractCodeReviewRule {

    private final Map<String, String> parameters = new HashMap<String, String>();

    public abstract void analyze(AnalysisHistory history, CodeReviewResource resource);

    /**
     * @return the parameter of that name; its value is the one that the analyzer set, or null.
     */
    public Map.Entry<String, String> getParameter(String name) {
        return new AbstractMap.SimpleImmutableEntry<String, String>(name, parameters.get(name));
    }

    public void setParameter(String name, String value) {
        parameters.put(name, value);
    }
}
