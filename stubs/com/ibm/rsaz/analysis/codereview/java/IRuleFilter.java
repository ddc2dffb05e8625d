/*
 * Stand-in for the analyzer's unpublished code-review API: a test that a node passes or fails.
 */
package com.ibm.rsaz.analysis.codereview.java;

import org.eclipse.jdt.core.dom.ASTNode;

public interface IRuleFilter {

    boolean satisfy(ASTNode node);
}
