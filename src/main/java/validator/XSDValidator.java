/*
 * Validates XML against a W3C XML Schema with the JAXP validation API and returns the findings
 * gathered by a SAXErrorHandler instead of failing on them. One overload reads the document by
 * file name or URL through a namespace-aware SAX reader with external entities and external DTD
 * loading turned off. The other overload validates an already built DOM Document. Each call
 * compiles the schema afresh and uses its own handler, so results from different calls never mix.
 */
package validator;

import exception.LocalFileNotFoundException;
import exception.SchemaParserException;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XSDValidator implements SchemaValidator {

	static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
    /**
     * This URI tells SchemaFactory.newInstance to build W3C XML Schema validators.
     */
    static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";
    static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";
    static Logger logger=Logger.getLogger(XSDValidator.class);
    
	/**
	 * Validate the xml file against the XML schema
	 * 
	 */
	public ArrayList<ErrorMessage> validate(String xmlFileName,
			String schemaFileName) throws SchemaParserException, LocalFileNotFoundException {
		SAXErrorHandler  mySchemaErrorHandler = new SAXErrorHandler();
		SchemaFactory factory = SchemaFactory.newInstance(W3C_XML_SCHEMA);
		// The schema name is used as a system id, so it may be a file path or a URL.
		Source schemaF = new StreamSource(schemaFileName);
        Schema schema = null;
		try {
			schema = factory.newSchema(schemaF);
		} catch (SAXException e1) {
			logger.error("exception "+e1.getMessage());
			throw new SchemaParserException(e1.getMessage());
		}
		Validator validator  = schema.newValidator();
		validator.setErrorHandler(mySchemaErrorHandler);
		SAXSource source;
		try {
			// The file name becomes the InputSource system id, so the reader opens the document
			// itself during validate.
			source = new SAXSource(createReader(), new InputSource(xmlFileName));
		} catch (SAXException e1) {
			logger.error("exception "+e1.getMessage());
			throw new SchemaParserException(e1.getMessage());
		} catch (ParserConfigurationException e1) {
			logger.error("exception "+e1.getMessage());
			throw new SchemaParserException(e1.getMessage());
		}
		try {
			// If validate throws a SAXException, whatever the handler recorded up to that point is
			// still returned below.
			validator.validate(source);
		} catch (SAXException e) {	
		} catch (IOException e1) {
			// An IOException, such as a missing XML file, becomes LocalFileNotFoundException.
			throw new LocalFileNotFoundException(e1.getMessage());
		}
		logger.info("fine xsd validation");
	
        ArrayList<ErrorMessage> errors = mySchemaErrorHandler.getErrorList();
       
		return errors;
	}
	
	/**
	 * The features must be set before newSAXParser is called, because the parser takes its
	 * settings from the factory when it is created. With them off, the reader does not fetch
	 * external entities or an external DTD.
	 */
	private static XMLReader createReader() throws SAXException, ParserConfigurationException {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return spf.newSAXParser().getXMLReader();
	}
	
	/**
	 * Works like the file overload but takes a parsed DOM. Validation exceptions are printed and
	 * swallowed, so only a schema that fails to compile throws.
	 */
	public ArrayList<ErrorMessage> validate(Document xmlDocument,
			String schemaFileName) throws SchemaParserException {
		SAXErrorHandler  mySchemaErrorHandler = new SAXErrorHandler();
		SchemaFactory factory = SchemaFactory.newInstance(W3C_XML_SCHEMA);
		Source schemaF = new StreamSource(schemaFileName);
		Schema schema = null;
		try {
			schema = factory.newSchema(schemaF);
		} catch (SAXException e1) {
			e1.printStackTrace();
			throw new SchemaParserException(e1.getMessage());
		}
		Validator validator  = schema.newValidator();
		validator.setErrorHandler(mySchemaErrorHandler);
		try {
			validator.validate(new DOMSource(xmlDocument));
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		logger.info("fine xsd validation");

		ArrayList<ErrorMessage> errors = mySchemaErrorHandler.getErrorList();
		return errors;
	}

}
