package utils;

import exception.SchemaParserException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * SchematronExtractor extracts a Schematron file from an XML file, using XSLT transformation.
 * The stylesheet to extract the Schematron file is <b>xslFiles/XSD2Schtrn.xsl</b>.
 * The Schematron file is saved in "schematron" dir, in the root dir that is user defined.
 * 
 */

public class SchematronExtractor {
	private static final String xsdToSchFile = "XSD2Schtrn.xsl";
	private static final String XSLT_PROCESSOR_PROPERTY = "javax.xml.transform.TransformerFactory";
	public static String dirName; // it is the path of the root dir
	static Logger logger = Logger.getLogger(SchematronExtractor.class);

	public SchematronExtractor(String aDirName) {
	}
	
	/**
	 * Extract the Schematron file from a given XML file. The output Schematron file
	 * is saved in /schematron dir, unless a file with the same name already exists there
	 * @param xmlFileName input file to extract the Schematron from
	 * @return String path of the schematron extracted file
	 */
	public static String schExtract(String xmlFileName) throws SchemaParserException {
		// This sets a JVM-wide system property, so every later TransformerFactory.newInstance() in
		// the process also gets Saxon. Saxon must be on the classpath.
		System.setProperty(XSLT_PROCESSOR_PROPERTY,
				"net.sf.saxon.TransformerFactoryImpl"); // perform
														// transformations
														// using saxon
		
		InputStream in;

		TransformerFactory tFactory = TransformerFactory.newInstance();
		Transformer transformer = null;
		try {
			in = SchematronExtractor.class
					.getResourceAsStream("/xslFiles/" + xsdToSchFile);
			transformer = tFactory.newTransformer(new StreamSource(in));
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		}
		ByteArrayOutputStream schStream = new ByteArrayOutputStream();
		StreamResult res = new StreamResult(schStream);
		try {
			// The input goes through inputSource, so its external entities and external DTD are
			// not loaded.
			transformer.transform(inputSource(xmlFileName), res);
		} catch (TransformerException e) {
			logger.info(e.getMessage());
			e.printStackTrace();
			throw new SchemaParserException(e.getMessage());
		} catch (ParserConfigurationException e) {
			logger.info(e.getMessage());
			e.printStackTrace();
			throw new SchemaParserException(e.getMessage());
		} catch (SAXException e) {
			logger.info(e.getMessage());
			e.printStackTrace();
			throw new SchemaParserException(e.getMessage());
		}
		
		String filenameSchx = xmlFileName.replaceAll("\\\\", "/"); 
		// Drops the last three characters and appends "sch", so a three-letter extension is
		// assumed. For example, "C:\data\Order.xsd" becomes "C:/data/Order.xsd" and then
		// "Order.sch".
		String filenameSch = filenameSchx.substring(filenameSchx.lastIndexOf("/") + 1, filenameSchx.length() - 3)+"sch";		
		logger.info("schematron file name "+filenameSch);
		 
		try {
			// mkdir creates only the last level, so dirName itself must already exist.
			File f = new File(dirName + "/" + "schematron");
			if (!f.exists())
				f.mkdir();
			File fi = new File(f, filenameSch);
			
			// An existing file of the same name is kept and not overwritten. A .sch written on an
			// earlier run therefore stays in use even if the source XML changed.
			if (!fi.exists()){ 
				fi.createNewFile();
				FileOutputStream fo = new FileOutputStream(fi);
				fo.write(schStream.toByteArray());
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		 
		// The same path is returned whether or not a file was written here.
		return dirName + "/schematron/" + filenameSch;
	}

	private static Source inputSource(String systemId) throws ParserConfigurationException, SAXException {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// Namespace awareness is on so the stylesheet's namespace-based matches see qualified
		// names.
		spf.setNamespaceAware(true);
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// This Xerces feature stops the parser fetching an external DTD, which the two entity
		// features alone do not prevent.
		spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		XMLReader reader = spf.newSAXParser().getXMLReader();
		return new SAXSource(reader, new InputSource(systemId));
	}

}
