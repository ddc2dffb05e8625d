/*
 * Stand-in for the analyzer's unpublished code-review API: filtering of node lists.
 */
package com.ibm.rsaz.analysis.codereview.java.ast;

import com.ibm.rsaz.analysis.codereview.java.IRuleFilter;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;

public class ASTHelper {

    /** Removes from nodes, in place, every node that fails any of the filters. */
    public static void satisfy(List<ASTNode> nodes, IRuleFilter... filters) {
        satisfy(nodes, Arrays.asList(filters));
    }

    public static void satisfy(List<ASTNode> nodes, List<IRuleFilter> filters) {
        nodes.removeIf(node -> filters.stream().anyMatch(filter -> !filter.satisfy(node)));
    }
}
