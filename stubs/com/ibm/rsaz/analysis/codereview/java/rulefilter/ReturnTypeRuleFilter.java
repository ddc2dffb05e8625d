/*
 * Stand-in for the analyzer's unpublished code-review API: passes method declarations
 * whose return type is the given type (or, with satisfies false, all others).
 */
package com.ibm.rsaz.analysis.codereview.java.rulefilter;

import com.ibm.rsaz.analysis.codereview.java.IRuleFilter;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.Type;

public class ReturnTypeRuleFilter implements IRuleFilter {

    private final String typeName;
    private final boolean satisfies;

    public ReturnTypeRuleFilter(String typeName, boolean satisfies) {
        this.typeName = typeName;
        this.satisfies = satisfies;
    }

    public boolean satisfy(ASTNode node) {
        Type returnType = node instanceof MethodDeclaration ? ((MethodDeclaration) node).getReturnType2() : null;
        return (returnType != null && returnType.toString().equals(typeName)) == satisfies;
    }
}
