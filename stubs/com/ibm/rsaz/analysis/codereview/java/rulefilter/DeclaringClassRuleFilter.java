/*
 * Stand-in for the analyzer's unpublished code-review API: passes method invocations
 * whose resolved method is declared in the given class (or, with satisfies false, all others).
 */
package com.ibm.rsaz.analysis.codereview.java.rulefilter;

import com.ibm.rsaz.analysis.codereview.java.IRuleFilter;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.IMethodBinding;
import org.eclipse.jdt.core.dom.MethodInvocation;

public class DeclaringClassRuleFilter implements IRuleFilter {

    private final String className;
    private final boolean satisfies;

    public DeclaringClassRuleFilter(String className, boolean satisfies) {
        this.className = className;
        this.satisfies = satisfies;
    }

    public boolean satisfy(ASTNode node) {
        IMethodBinding binding = node instanceof MethodInvocation ? ((MethodInvocation) node).resolveMethodBinding() : null;
        return (binding != null && binding.getDeclaringClass().getQualifiedName().equals(className)) == satisfies;
    }
}
