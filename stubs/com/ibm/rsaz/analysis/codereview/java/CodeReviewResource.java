/*
 * Stand-in for the analyzer's unpublished code-review API: one parsed compilation unit
 * under review, and the findings that the rules report on it.
 */
package com.ibm.rsaz.analysis.codereview.java;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.CompilationUnit;

public class CodeReviewResource {

    /** One finding: the rule that reported it, the analysis it belongs to and the node. */
    public record Result(AbstractCodeReviewRule rule, String historyId, ASTNode node) {
    }

    private final CompilationUnit compilationUnit;
    private final List<Result> results = new ArrayList<Result>();

    public CodeReviewResource(CompilationUnit compilationUnit) {
        this.compilationUnit = compilationUnit;
    }

    public CompilationUnit getResourceCompUnit() {
        return compilationUnit;
    }

    /**
     * @return every node under root, root included, of that node type, in source order.
     */
    public List<ASTNode> getTypedNodeList(ASTNode root, final int nodeType) {
        final List<ASTNode> nodes = new ArrayList<ASTNode>();
        root.accept(new ASTVisitor() {
            public void preVisit(ASTNode node) {
                if (node.getNodeType() == nodeType) {
                    nodes.add(node);
                }
            }
        });
        return nodes;
    }

    public void generateResultsForASTNode(AbstractCodeReviewRule rule, String historyId, ASTNode node) {
        results.add(new Result(rule, historyId, node));
    }

    public List<Result> getResults() {
        return results;
    }
}
