import exception.SchemaParserException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.PropertyConfigurator;

import utils.SchematronExtractor;

import validator.ErrorMessage;
import validator.SCHValidator;
import validator.SchemaValidator;
import validator.ValidationErrorList;
import validator.XSDValidator;

/**
 * Command line entry point of this module.
 * 
 * For running this module you have to pass two parameters - the first is the file path of the .xml file to
 * validate and second is the file path of the .xsd or .sch schema against which the .xml file should be
 * validated.
 */
public class SchematronEmbeddedValidation {
	public static void main(String[] args) throws ParserConfigurationException, SchemaParserException, IOException {
		if (args.length < 2){
			System.out.println("Please run again with arguments: xmlFile schemaFile");
			return;
		}
		String fileXMLname = args[0];
		String fileSchemaName = args[1];
		// Set before any validator runs; SchematronExtractor reads this static field to place the
		// "schematron" directory next to the schema file.
		SchematronExtractor.dirName = new File(fileSchemaName).getAbsoluteFile().getParent();
		
		SchemaValidator schemaValidator = null;
		ArrayList<ErrorMessage> eList = null;
		ArrayList<ErrorMessage> seList = null;

		// A ".xsd" schema gets two passes: XSD validation, then the SCH validator on the same .xsd
		// path. Any other suffix gets only the SCH pass.
		if(fileSchemaName.endsWith(".xsd")){
			schemaValidator = new XSDValidator();
			eList = schemaValidator.validate(fileXMLname, fileSchemaName);// error list of xsd validation
			schemaValidator = new SCHValidator();
		}else
			schemaValidator = new SCHValidator();
		
    	seList = schemaValidator.validate(fileXMLname, fileSchemaName);// error list of sch validation
    	
    	// merging xsd and sch validation error lists		
		ValidationErrorList vel = new ValidationErrorList(fileXMLname, fileSchemaName);
    	// A null list means that pass reported nothing, so it is skipped.
    	if(eList != null)
    		vel.addXSDErrorsToList(eList);
    	if(seList != null)
    		vel.addSCHErrorsToList(seList);
				
		System.out.println("\n\n"+vel.toString());//errors are printed to stdout
	}
	
	private static final String PROPERTY_LOGLVL = "property://probatron.org/log-level";
	private static final String DEFAULT_LOGLVL = "WARN";
	
	static {
		// The log level comes from this system property, or WARN if it is unset. The static block
		// runs at class load, before main.
		String logLvl = System.getProperty(PROPERTY_LOGLVL) == null ? DEFAULT_LOGLVL : System.getProperty(PROPERTY_LOGLVL);
		Properties props = new Properties();

		props.setProperty("log4j.rootCategory", logLvl + ",stderr");

		props.setProperty("log4j.appender.stderr", "org.apache.log4j.ConsoleAppender");
		props.setProperty("log4j.appender.stderr.layout", "org.apache.log4j.PatternLayout");
		props.setProperty("log4j.appender.stderr.target", "System.err");
		// Only level and message are printed, e.g. "WARN some message".
		props.setProperty("log4j.appender.stderr.layout.ConversionPattern", "%p %m%n");
		PropertyConfigurator.configure(props);
	}
	
	static String fileXMLname = "C:/schematron+xsd/test/eBiz/ArticleCatalog_Sales.xml";

}
