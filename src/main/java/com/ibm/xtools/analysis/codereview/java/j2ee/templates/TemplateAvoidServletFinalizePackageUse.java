/*
 * Reports calls made inside the finalize methods of servlet-derived types when the called method's
 * declaring class name starts with a configured package prefix. The PACKAGE parameter is read into
 * a field, and types reaching javax.servlet through their own name or a supertype are kept. Their
 * method declarations are narrowed to finalize overrides, and each invocation inside those is
 * tested by prefix and reported on its name node.
 */
package com.ibm.xtools.analysis.codereview.java.j2ee.templates;

import com.ibm.rsaz.analysis.codereview.java.AbstractCodeReviewRule;
import com.ibm.rsaz.analysis.codereview.java.CodeReviewResource;
import com.ibm.rsaz.analysis.codereview.java.IRuleFilter;
import com.ibm.rsaz.analysis.codereview.java.ast.ASTHelper;
import com.ibm.rsaz.analysis.codereview.java.rulefilter.MethodNameRuleFilter;
import com.ibm.rsaz.analysis.codereview.java.rulefilter.ParameterCountRuleFilter;
import com.ibm.rsaz.analysis.codereview.java.rulefilter.ReturnTypeRuleFilter;
import com.ibm.rsaz.analysis.core.history.AnalysisHistory;

import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.IMethodBinding;
import org.eclipse.jdt.core.dom.ITypeBinding;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.MethodInvocation;
import org.eclipse.jdt.core.dom.TypeDeclaration;

/**
 * The methods defined in filters can be changed to meet other rule requirements
 */
public class TemplateAvoidServletFinalizePackageUse extends AbstractCodeReviewRule {

    private static final String SERVLET_PACKAGE = "javax.servlet";
    private static final String PACKAGE = "PACKAGE";
    private static final String METHOD = "finalize";
    private static final String RETURN_VOID = "void";
    
    /**
     * Shared static filters that select a zero-argument finalize returning void; a declaration
     * that differs in any of the three is skipped.
     */
    private static IRuleFilter MDFILTERS[] = {new MethodNameRuleFilter(METHOD, true), new ParameterCountRuleFilter(0, true), new ReturnTypeRuleFilter(RETURN_VOID, true)};
    
    /**
     * Reassigned from the PACKAGE parameter on each analyze call; inside derivedFromPackage the
     * parameter of the same name hides this field.
     */
    private String packageName;
  
    /**
     * This function defines logic for the rule
     * access the AST and create reportable objects if the rule is violated.
     *
     * @param history history object to create reportable objects.
     * @param resource compilation unit to be examined for violation.
     */
    public void analyze(AnalysisHistory history, CodeReviewResource resource){
        
        packageName = getParameter(PACKAGE).getValue();
                       
        List<ASTNode> list = resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.TYPE_DECLARATION);
        
        for (ASTNode typeNode : list) {

            TypeDeclaration td = (TypeDeclaration) typeNode;
            
            ITypeBinding binding = td.resolveBinding();
            
            // Types without a resolved binding are skipped before any supertype walk.
            if (binding != null && derivedFromPackage(binding, SERVLET_PACKAGE)) {
                
            	List<ASTNode> mdList = resource.getTypedNodeList(td, ASTNode.METHOD_DECLARATION);
            	// The loop iterates the same list passed to satisfy, so the filtering acts through
            	// that list.
            	ASTHelper.satisfy(mdList, MDFILTERS);
            
            	for (ASTNode mdNode : mdList) {
            		MethodDeclaration md = (MethodDeclaration) mdNode;
            		
            		List<ASTNode> miList = resource.getTypedNodeList(md, ASTNode.METHOD_INVOCATION);            
            		for (ASTNode miNode : miList) {
            			MethodInvocation mi = (MethodInvocation) miNode;
            			IMethodBinding mbinding = mi.resolveMethodBinding();
            			// A prefix test on the declaring class: with PACKAGE set to java.io, a
            			// call declared in java.io.FileInputStream is reported, as is a call in
            			// any class whose qualified name starts with that text. The null check
            			// guards startsWith.
            			if (mbinding != null && mbinding.getDeclaringClass().getQualifiedName() != null && mbinding.getDeclaringClass().getQualifiedName().startsWith(packageName))
            			{
            				resource.generateResultsForASTNode(this, history.getHistoryId(), mi.getName());
            			}
            		}
            	}
            }
        }
    }
  
	/**
	 * Here packageName is the parameter, which the call above always sets to SERVLET_PACKAGE. The
	 * superclass chain is tried first, and interfaces are checked only if no superclass matched;
	 * java.lang.Object's null superclass ends that recursion.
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
