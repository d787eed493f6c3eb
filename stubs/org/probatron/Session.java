/*
 * Stand-in for Probatron4J's org.probatron.Session (Probatron4J 0.7.4 is served by no registry).
 * It compiles the ISO Schematron schema with SchXslt on Saxon-HE, runs the compiled stylesheet on
 * the candidate document and, with physical locators on, gives each failed assert and successful
 * report a "line" attribute: the line in the candidate document of the node that its location selects.
 */
package org.probatron;

import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.s9api.DOMDestination;
import net.sf.saxon.s9api.DocumentBuilder;
import net.sf.saxon.s9api.Processor;
import net.sf.saxon.s9api.QName;
import net.sf.saxon.s9api.SaxonApiException;
import net.sf.saxon.s9api.XPathCompiler;
import net.sf.saxon.s9api.XdmAtomicValue;
import net.sf.saxon.s9api.XdmDestination;
import net.sf.saxon.s9api.XdmNode;
import net.sf.saxon.s9api.XsltCompiler;
import net.sf.saxon.s9api.XsltTransformer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Session {
	private static final String SVRL_NS = "http://purl.oclc.org/dsdl/svrl";
	private final Processor processor = new Processor(false);
	private String schemaDoc;
	private boolean usePhysicalLocators;

	public void setSchemaDoc(String schemaUrl) {
		this.schemaDoc = schemaUrl;
	}

	public void setUsePhysicalLocators(boolean usePhysicalLocators) {
		this.usePhysicalLocators = usePhysicalLocators;
	}

	public ValidationReport doValidation(String candidateUrl) throws MalformedURLException {
		try {
			XsltCompiler compiler = processor.newXsltCompiler();
			XsltTransformer schxslt = compiler.compile(new StreamSource(
					Session.class.getResource("/xslt/2.0/pipeline-for-svrl.xsl").toString())).load();
			schxslt.setParameter(new QName("schxslt.compile.default-query-binding"), new XdmAtomicValue("xslt2"));
			schxslt.setSource(new StreamSource(schemaDoc));
			XdmDestination compiled = new XdmDestination();
			schxslt.setDestination(compiled);
			schxslt.transform();

			DocumentBuilder builder = processor.newDocumentBuilder();
			builder.setLineNumbering(true);
			XdmNode candidate = builder.build(new StreamSource(candidateUrl));
			XsltTransformer rules = compiler.compile(compiled.getXdmNode().asSource()).load();
			rules.setInitialContextNode(candidate);
			Document svrl = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			rules.setDestination(new DOMDestination(svrl));
			rules.transform();

			if (usePhysicalLocators) {
				XPathCompiler xpath = processor.newXPathCompiler();
				addLines(svrl.getElementsByTagNameNS(SVRL_NS, "failed-assert"), xpath, candidate);
				addLines(svrl.getElementsByTagNameNS(SVRL_NS, "successful-report"), xpath, candidate);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			processor.newSerializer(out).serializeNode(builder.wrap(svrl));
			return new ValidationReport(out.toByteArray());
		} catch (SaxonApiException | ParserConfigurationException e) {
			throw new MalformedURLException(e.getMessage());
		}
	}

	private static void addLines(NodeList results, XPathCompiler xpath, XdmNode candidate) throws SaxonApiException {
		for (int i = 0; i < results.getLength(); i++) {
			Element result = (Element) results.item(i);
			XdmNode node = (XdmNode) xpath.evaluateSingle(result.getAttribute("location"), candidate);
			result.setAttribute("line", Integer.toString(node.getLineNumber()));
		}
	}
}
