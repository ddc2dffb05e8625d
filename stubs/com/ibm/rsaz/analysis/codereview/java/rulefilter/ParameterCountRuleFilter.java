/*
 * Stand-in for the analyzer's unpublished code-review API: passes method declarations
 * with the given number of parameters (or, with satisfies false, all others).
 */
package com.ibm.rsaz.analysis.codereview.java.rulefilter;

import com.ibm.rsaz.analysis.codereview.java.IRuleFilter;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.MethodDeclaration;

public class ParameterCountRuleFilter implements IRuleFilter {

    private final int parameterCount;
    private final boolean satisfies;

    public ParameterCountRuleFilter(int parameterCount, boolean satisfies) {
        this.parameterCount = parameterCount;
        this.satisfies = satisfies;
    }

    public boolean satisfy(ASTNode node) {
        boolean matches = node instanceof MethodDeclaration && ((MethodDeclaration) node).parameters().size() == parameterCount;
        return matches == satisfies;
    }
}
