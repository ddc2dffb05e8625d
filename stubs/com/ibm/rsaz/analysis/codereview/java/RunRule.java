/*
 * Does the analyzer's part, which is not published: parses Java files, creates one
 * code-review rule, sets its parameters, runs it on each file and prints what it found.
 */
package com.ibm.rsaz.analysis.codereview.java;

import com.ibm.rsaz.analysis.core.history.AnalysisHistory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javax.servlet.Servlet;

import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.CompilationUnit;

public class RunRule {

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: RunRule RULE_CLASS [NAME=VALUE ...] FILE.java ...");
            System.exit(2);
        }
        AbstractCodeReviewRule rule = (AbstractCodeReviewRule) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        int index = 1;
        for (; index < args.length && args[index].contains("="); index++) {
            int separator = args[index].indexOf('=');
            rule.setParameter(args[index].substring(0, separator), args[index].substring(separator + 1));
        }
        for (; index < args.length; index++) {
            String file = args[index];
            CompilationUnit unit = parse(file, Files.readString(Path.of(file)));
            for (CodeReviewResource.Result result : review(rule, unit)) {
                System.out.println(file + ":" + unit.getLineNumber(result.node().getStartPosition()) + ": "
                        + result.rule().getClass().getSimpleName() + ": " + result.node());
            }
        }
    }

    /** Parses one compilation unit with its bindings resolved against the JDK and the servlet API. */
    public static CompilationUnit parse(String unitName, String source) throws Exception {
        ASTParser parser = ASTParser.newParser(AST.getJLSLatest());
        Map<String, String> options = JavaCore.getOptions();
        JavaCore.setComplianceOptions(JavaCore.VERSION_17, options);
        parser.setCompilerOptions(options);
        parser.setKind(ASTParser.K_COMPILATION_UNIT);
        parser.setResolveBindings(true);
        String servletApi = Path.of(Servlet.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        parser.setEnvironment(new String[] {servletApi}, null, null, true);
        parser.setUnitName(unitName);
        parser.setSource(source.toCharArray());
        return (CompilationUnit) parser.createAST(null);
    }

    /** Runs the rule on the unit as the analyzer does and returns its findings. */
    public static List<CodeReviewResource.Result> review(AbstractCodeReviewRule rule, CompilationUnit unit) {
        CodeReviewResource resource = new CodeReviewResource(unit);
        rule.analyze(new AnalysisHistory("RunRule"), resource);
        return resource.getResults();
    }
}
