/*
 * For each type in the compilation unit whose own qualified name, any superclass or any
 * implemented interface, at any depth, starts with "javax.servlet", reports every method
 * invocation whose declaring class's qualified name starts with the PACKAGE parameter. analyze
 * reads that parameter into a field and walks the type declarations. It asks derivedFromPackage
 * about each type's ancestry, then scans the invocations inside qualifying types. The field is
 * overwritten on every analyze call.
 */
package com.ibm.xtools.analysis.codereview.java.j2ee.templates;

import com.ibm.rsaz.analysis.codereview.java.AbstractCodeReviewRule;
import com.ibm.rsaz.analysis.codereview.java.CodeReviewResource;
import com.ibm.rsaz.analysis.core.history.AnalysisHistory;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.IMethodBinding;
import org.eclipse.jdt.core.dom.ITypeBinding;
import org.eclipse.jdt.core.dom.MethodInvocation;
import org.eclipse.jdt.core.dom.TypeDeclaration;

/**
 * Finds method invocations into the configured package inside types derived
 * from the servlet API.
 */
public class TemplateAvoidServletPackageUse extends AbstractCodeReviewRule {

    private final static String SERVLET_PACKAGE = "javax.servlet";
    private final static String PACKAGE = "PACKAGE";
    private String packageName;

    /**
     * @see com.ibm.rsaz.analysis.codereview.java.AbstractCodeReviewRule#analyze(com.ibm.rsaz.analysis.core.history.AnalysisHistory, CodeReviewResource)
     */
    public void analyze(AnalysisHistory history, CodeReviewResource resource) {
        // Read once per resource, before any invocation is tested against it.
        packageName = getParameter(PACKAGE).getValue();
        List nodeList = resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.TYPE_DECLARATION);
        for (Iterator it = nodeList.iterator(); it.hasNext();) {
            TypeDeclaration td = (TypeDeclaration)it.next();
            ITypeBinding binding = td.resolveBinding();
            // Unresolved types are skipped, since neither their ancestry nor their call targets
            // can be checked.
            if (binding != null) {
                // Do they extend/implement javax.servlet?
                if (derivedFromPackage(binding,
                        TemplateAvoidServletPackageUse.SERVLET_PACKAGE)) {
                    // Check all method invocations.
                    List miList = resource.getTypedNodeList(td,
                            ASTNode.METHOD_INVOCATION);
                    for (Iterator miIterator = miList.iterator(); miIterator
                            .hasNext();) {
                        MethodInvocation mi = (MethodInvocation)miIterator
                                .next();
                        IMethodBinding mbinding = mi.resolveMethodBinding();
                        if (mbinding != null) {
			    // For example, a call to getParameter declared in
			    // javax.servlet.http.HttpServletRequest matches a PACKAGE of "javax.servlet" by
			    // prefix.
			    String mcname = mbinding.getDeclaringClass().getQualifiedName();
                            // Is this method declared in the configured package?
                            if(mcname != null &&  mcname.startsWith(packageName)) {
                                // The result is attached to the method name node, so it marks the
                                // name rather than the receiver and arguments.
                                resource.generateResultsForASTNode(this,
                                        history.getHistoryId(), mi.getName());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Determines whether or not this class is derived from a particular base package.
     */
    private boolean derivedFromPackage(final ITypeBinding binding,
            final String basePackage) {
        // Ends the recursion when a superclass chain runs out.
        if(binding == null) {
            return false;
        }
        boolean result = false;
        // Does the qualified name of the base class or interfaces start with
        // the
        // basePackage qualified name?
        String qualifiedName = binding.getQualifiedName();
        // The type itself counts, so a type whose own name has the prefix qualifies without any
        // ancestor.
        if (qualifiedName.startsWith(basePackage)) {
            result = true;
        }
        ITypeBinding superBinding = binding.getSuperclass();
        // For a class extending javax.servlet.http.HttpServlet, this step finds the prefix one
        // level up and returns true.
        if (result == false && superBinding != null) {
            // Recursively search up the parents.
            result = derivedFromPackage(superBinding, basePackage);
        }
        // Interfaces are searched only when the type and its superclass chain failed. Each
        // recursive call repeats this, so superinterfaces and the interfaces of superclasses are
        // also covered.
        if (!result) {
            ITypeBinding[] interfaces = binding.getInterfaces();
            for (int index = 0; index < interfaces.length; index++) {
                if (derivedFromPackage(interfaces[index], basePackage)) {
                    result = true;
                }
            }
        }
        return result;
    }
}
