package com.ibm.xtools.analysis.codereview.java.j2ee.datarace;

import com.ibm.rsaz.analysis.codereview.java.AbstractCodeReviewRule;
import com.ibm.rsaz.analysis.codereview.java.CodeReviewResource;
import com.ibm.rsaz.analysis.core.history.AnalysisHistory;

import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.IMethodBinding;
import org.eclipse.jdt.core.dom.ITypeBinding;
import org.eclipse.jdt.core.dom.MethodInvocation;
import org.eclipse.jdt.core.dom.TypeDeclaration;

/**
 * Flags each call to a method declared in a java.awt type when the call appears inside a type that
 * is, or derives from, a javax.servlet type.
 */
public class RuleAwtServlet extends AbstractCodeReviewRule {

    private static final String SERVLET_PACKAGE = "javax.servlet";
    private static final String PACKAGE = "java.awt";
    
    /**
     * This function defines logic for the rule
     * access the AST and create reportable objects if the rule is violated.
     *
     * @param history history object to create reportable objects.
     * @param resource compilation unit to be examined for violation.
     */
    @SuppressWarnings("boxing")
    public void analyze(AnalysisHistory history, CodeReviewResource resource){
                       
        List<ASTNode> list = resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.TYPE_DECLARATION);
        
        for (ASTNode typeNode : list) {

            TypeDeclaration td = (TypeDeclaration) typeNode;
            
            ITypeBinding binding = td.resolveBinding();
            // Types whose binding cannot be resolved are skipped, so nothing inside them is ever
            // reported.
            if (binding != null && derivedFromPackage(binding, SERVLET_PACKAGE)) {
                List<ASTNode> miList = resource.getTypedNodeList(td, ASTNode.METHOD_INVOCATION);
                
                for (ASTNode miNode : miList) {
                    MethodInvocation mi = (MethodInvocation) miNode;
                    IMethodBinding methodBinding = mi.resolveMethodBinding();
                    // This is a prefix match on the declaring class's qualified name, so
                    // java.awt.event and other subpackages also match.
                    if (methodBinding != null && methodBinding.getDeclaringClass().getQualifiedName().startsWith(PACKAGE))
                    {
                        // The result is anchored on the method name node of the call rather than
                        // on the whole invocation.
                        resource.generateResultsForASTNode(this, history.getHistoryId(), mi.getName());
                    }
                }
            }
        }
    }
  
	/**
	 * Returns true if the qualified name of this type, of any superclass, or of any interface
	 * reached from them starts with packageName. A null binding yields false.
	 */
	private boolean derivedFromPackage(ITypeBinding binding, String packageName) {
		if (binding == null) {
			return false;
		}
		
		boolean result = false;
		String bname = binding.getQualifiedName();
		if (bname.startsWith(packageName)){
			result = true;
		}
		
		// Walk up the superclass chain
		ITypeBinding above = binding.getSuperclass();
		// The superclass chain is searched only when the type's own name did not match. Interfaces
		// are searched only when neither matched.
		if (!result && above != null) {
			result = derivedFromPackage(above, packageName);
		}
				
		if (!result) {
			ITypeBinding interfaces[] = binding.getInterfaces();
			for (int index = 0; index < interfaces.length; index ++) {
				if (derivedFromPackage(interfaces[index], packageName) ) {
					result =true;
				}
			}
		}
		
		// Returning true if any interface is true, handles the case where class implements 1 or more interfaces.
		
		return result;

	}
	

}
