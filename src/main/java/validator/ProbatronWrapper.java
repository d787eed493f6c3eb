/*
 * Runs Schematron validation through Probatron: each call points the shared Session at a schema,
 * turns on physical locators, then validates the candidate URL.
 */
package validator;

import java.net.MalformedURLException;

import org.apache.log4j.Logger;
import org.probatron.Session;
import org.probatron.ValidationReport;

public class ProbatronWrapper {
	private final String version = "0.7.4";
	/**
	 * This is static, so all instances and calls share one Session, and each call replaces the
	 * schema set by the previous one.
	 */
	static Session theSession = new Session();
	static Logger logger = Logger.getLogger(ProbatronWrapper.class);
	public ValidationReport probatronValidation(String candidateURL, String schemaUrl) throws MalformedURLException{
		logger.info("candidateURL "+candidateURL);
		logger.info("schemaUrl "+schemaUrl);
		
		
		theSession.setSchemaDoc(schemaUrl);
		theSession.setUsePhysicalLocators(true);
		return theSession.doValidation(candidateURL);
			
		
		
	}
	
}
