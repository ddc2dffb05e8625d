/*
 * Checks each servlet review rule and template by parsing small Java sources with resolved
 * bindings, running one rule through RunRule and comparing its findings as "line:name" strings.
 * Most tests share the SERVLET source, whose AWT, Swing and sound calls sit on known lines. The
 * other tests check which types are reviewed, calls that do not resolve, a plain method name
 * paired with CLASS, and which finalize methods count. Template rules get their parameters through
 * withParameter before they run.
 */
package com.ibm.xtools.analysis.codereview.java.j2ee;

import static org.junit.Assert.assertEquals;

import com.ibm.rsaz.analysis.codereview.java.AbstractCodeReviewRule;
import com.ibm.rsaz.analysis.codereview.java.CodeReviewResource;
import com.ibm.rsaz.analysis.codereview.java.RunRule;
import com.ibm.xtools.analysis.codereview.java.j2ee.correctness.RuleSoundServlet;
import com.ibm.xtools.analysis.codereview.java.j2ee.datarace.RuleAwtServlet;
import com.ibm.xtools.analysis.codereview.java.j2ee.datarace.RuleSwingServlet;
import com.ibm.xtools.analysis.codereview.java.j2ee.templates.TemplateAvoidServletClassUse;
import com.ibm.xtools.analysis.codereview.java.j2ee.templates.TemplateAvoidServletFinalizeClassUse;
import com.ibm.xtools.analysis.codereview.java.j2ee.templates.TemplateAvoidServletFinalizePackageUse;
import com.ibm.xtools.analysis.codereview.java.j2ee.templates.TemplateAvoidServletMethodUse;
import com.ibm.xtools.analysis.codereview.java.j2ee.templates.TemplateAvoidServletPackageUse;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.core.dom.CompilationUnit;
import org.junit.Test;

public class RulesTest {

    private static final String[] SERVLET = {
        "class Sample extends javax.servlet.http.HttpServlet {",
        "  void serve() {",
        "    java.awt.Toolkit.getDefaultToolkit();",
        "    javax.swing.JOptionPane.showMessageDialog(null, \"busy\");",
        "    javax.sound.sampled.AudioSystem.getMixerInfo();",
        "  }",
        "  protected void finalize() {",
        "    java.awt.Toolkit.getDefaultToolkit();",
        "  }",
        "}"};

    /** Parses the lines and runs the rule as RunRule does; returns "LINE:NAME" for each finding. */
    private static List<String> findings(AbstractCodeReviewRule rule, String... lines) throws Exception {
        // Joining with newlines keeps array index i at source line i + 1, so expected line numbers
        // can be read straight off the arrays.
        CompilationUnit unit = RunRule.parse("Sample.java", String.join("\n", lines));
        List<String> found = new ArrayList<String>();
        for (CodeReviewResource.Result result : RunRule.review(rule, unit)) {
            // The line comes from the node's start offset and the name from the node's string
            // form, giving for example "3:getDefaultToolkit"; the order follows the rule's results
            // list.
            found.add(unit.getLineNumber(result.node().getStartPosition()) + ":" + result.node());
        }
        return found;
    }

    /**
     * Sets the parameter and returns the same rule so calls can nest, as in the test that sets
     * both METHOD and CLASS.
     */
    private static AbstractCodeReviewRule withParameter(AbstractCodeReviewRule rule, String name, String value) {
        rule.setParameter(name, value);
        return rule;
    }

    @Test
    public void awtRuleReportsAwtCalls() throws Exception {
        assertEquals(List.of("3:getDefaultToolkit", "8:getDefaultToolkit"), findings(new RuleAwtServlet(), SERVLET));
    }

    @Test
    public void swingRuleReportsSwingCalls() throws Exception {
        assertEquals(List.of("4:showMessageDialog"), findings(new RuleSwingServlet(), SERVLET));
    }

    @Test
    public void soundRuleReportsSoundCalls() throws Exception {
        assertEquals(List.of("5:getMixerInfo"), findings(new RuleSoundServlet(), SERVLET));
    }

    @Test
    public void classTemplateReportsCallsOfTheClass() throws Exception {
        assertEquals(List.of("3:getDefaultToolkit", "8:getDefaultToolkit"),
                findings(withParameter(new TemplateAvoidServletClassUse(), "CLASS", "java.awt.Toolkit"), SERVLET));
    }

    @Test
    public void methodTemplateReportsCallsOfTheQualifiedMethod() throws Exception {
        assertEquals(List.of("4:showMessageDialog"), findings(withParameter(new TemplateAvoidServletMethodUse(),
                "METHOD", "javax.swing.JOptionPane.showMessageDialog"), SERVLET));
    }

    @Test
    public void packageTemplateReportsCallsIntoThePackage() throws Exception {
        // The package javax.sound covers getMixerInfo, declared in javax.sound.sampled, while the
        // AWT and Swing calls are left out.
        assertEquals(List.of("5:getMixerInfo"),
                findings(withParameter(new TemplateAvoidServletPackageUse(), "PACKAGE", "javax.sound"), SERVLET));
    }

    @Test
    public void finalizeClassTemplateReportsCallsOfTheClassInFinalize() throws Exception {
        assertEquals(List.of("8:getDefaultToolkit"),
                findings(withParameter(new TemplateAvoidServletFinalizeClassUse(), "CLASS", "java.awt.Toolkit"), SERVLET));
    }

    @Test
    public void finalizePackageTemplateReportsCallsIntoThePackageInFinalize() throws Exception {
        assertEquals(List.of("8:getDefaultToolkit"),
                findings(withParameter(new TemplateAvoidServletFinalizePackageUse(), "PACKAGE", "java.awt"), SERVLET));
    }

    @Test
    public void onlyTypesDerivedFromTheServletApiAreReviewed() throws Exception {
        assertEquals(List.of("2:getDefaultToolkit", "4:getDefaultToolkit"), findings(new RuleAwtServlet(),
                "class Plain { void m() { java.awt.Toolkit.getDefaultToolkit(); } }",
                "abstract class ByInterface implements javax.servlet.Servlet { void m() { java.awt.Toolkit.getDefaultToolkit(); } }",
                "class Base extends javax.servlet.http.HttpServlet { }",
                "class BySuperclass extends Base { void m() { java.awt.Toolkit.getDefaultToolkit(); } }"));
    }

    @Test
    public void callsThatDoNotResolveAreSkipped() throws Exception {
        String[] source = {
            "class Sample extends javax.servlet.http.HttpServlet {",
            "  void serve() { missing(); new Missing().beep(); java.awt.Toolkit.getDefaultToolkit(); }",
            "}"};
        // missing() and new Missing().beep() have no binding and produce no finding, while the
        // resolved Toolkit call on the same line still does.
        assertEquals(List.of("2:getDefaultToolkit"), findings(new RuleAwtServlet(), source));
        assertEquals(List.of("2:getDefaultToolkit"),
                findings(withParameter(new TemplateAvoidServletClassUse(), "CLASS", "java.awt.Toolkit"), source));
    }

    @Test
    public void methodTemplateTakesTheClassOfAPlainMethodNameFromClass() throws Exception {
        AbstractCodeReviewRule rule = withParameter(withParameter(new TemplateAvoidServletMethodUse(),
                "METHOD", "valueOf"), "CLASS", "java.lang.String");
        assertEquals(List.of("2:valueOf"), findings(rule,
                "class Sample extends javax.servlet.http.HttpServlet {",
                "  void serve() { String.valueOf(1); }",
                "  void other() { Integer.valueOf(1); }",
                "}"));
    }

    @Test
    public void finalizeTemplatesLookOnlyInFinalizeWithoutParameters() throws Exception {
        String[] source = {
            "class Sample extends javax.servlet.http.HttpServlet {",
            "  protected void finalize(int reason) { java.awt.Toolkit.getDefaultToolkit(); }",
            "  protected void finalize() { java.awt.Toolkit.getDefaultToolkit(); }",
            "}"};
        assertEquals(List.of("3:getDefaultToolkit"),
                findings(withParameter(new TemplateAvoidServletFinalizeClassUse(), "CLASS", "java.awt.Toolkit"), source));
        assertEquals(List.of("3:getDefaultToolkit"),
                findings(withParameter(new TemplateAvoidServletFinalizePackageUse(), "PACKAGE", "java.awt"), source));
    }
}
