/*
 * Validates a local XML file against Schematron rules and turns the SVRL report into ErrorMessage
 * entries. For an .xsd schema, the embedded rules are first extracted by SchematronExtractor, and
 * its result is used as the schema. The report is printed to standard output and buffered, and
 * SVRLProcessor parses the buffer into the returned list.
 */
package validator;

import exception.LocalFileNotFoundException;
import exception.SchemaParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.probatron.SchematronSchema;
import org.probatron.ValidationReport;

import schemavalidator.SchemaMainValidatorImpl;

import utils.SVRLProcessor;
import utils.SchematronExtractor;

public class SCHValidator implements SchemaValidator{
	private String candidateDocArg;
	private  String schemaDocArg;
	static int APP_EXIT_FAIL = -1;
	static int APP_EXIT_OKAY = 0;
	static SchematronSchema theSchema;
	static Logger logger=Logger.getLogger(SchemaMainValidatorImpl.class);
	public ArrayList<ErrorMessage> validate(String xmlFile,
			String schemaFile) throws SchemaParserException, LocalFileNotFoundException {
		// The file: prefix already contains a colon, so fixArg returns this value unchanged.
		candidateDocArg = fixArg("file:"+xmlFile);
		String f = null;
		// an XSD schema carries its schematron rules embedded, extract them first
		if (schemaFile.endsWith(".xsd")){
			f =SchematronExtractor.schExtract(schemaFile);
		}
		else{
			f =schemaFile;
		}
		schemaDocArg = fixArg(f);
		logger.info("starting schematron validation");
		ValidationReport report = null;
		try {
			report = new ProbatronWrapper().probatronValidation(candidateDocArg, schemaDocArg);
		    ByteArrayOutputStream stream = new ByteArrayOutputStream();
		    report.streamOut(System.out);
			report.streamOut(stream);
			return SVRLProcessor.svrlisting(new ByteArrayInputStream(stream.toByteArray()));
		
		} catch (MalformedURLException e) {
			logger.error(e.getMessage());
			// A malformed URL from either argument surfaces as LocalFileNotFoundException.
			throw new LocalFileNotFoundException(e.getMessage());
			
		}
			
		
	
	
	}
	static String fixArg(String s) {
        // Anything without a colon is taken as a plain path, so rules.sch becomes file:rules.sch,
        // while a value that already has a scheme is kept as is.
        if (s.indexOf(":")==-1) return "file:"+s;
        return s;
    }
}
