/*
 * Stand-in for the analyzer's unpublished code-review API: passes method invocations
 * and declarations of the given name (or, with satisfies false, all others).
 */
package com.ibm.rsaz.analysis.codereview.java.rulefilter;

import com.ibm.rsaz.analysis.codereview.java.IRuleFilter;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.MethodInvocation;
import org.eclipse.jdt.core.dom.SimpleName;

public class MethodNameRuleFilter implements IRuleFilter {

    private final String methodName;
    private final boolean satisfies;

    public MethodNameRuleFilter(String methodName, boolean satisfies) {
        this.methodName = methodName;
        this.satisfies = satisfies;
    }

    public boolean satisfy(ASTNode node) {
        SimpleName name = null;
        if (node instanceof MethodInvocation) {
            name = ((MethodInvocation) node).getName();
        } else if (node instanceof MethodDeclaration) {
            name = ((MethodDeclaration) node).getName();
        }
        return (name != null && name.getIdentifier().equals(methodName)) == satisfies;
    }
}
