package validator;

import exception.LocalFileNotFoundException;
import exception.SchemaParserException;

import java.util.ArrayList;

/**
 * Common contract for the XSD and schematron validators, so callers can run either one on the same
 * file pair.
 */
public interface SchemaValidator {
	/**
	 * Validate the xml Fle with the specified schema file
	 * @param xmlFile  the path to the xml file that needs validation
	 * @param schemaFile the path to the schema file to be used for validation 
	 * @return the list of validation errors
	 */
	
	public ArrayList<ErrorMessage> validate(String xmlFile, String schemaFile) throws SchemaParserException, LocalFileNotFoundException;
}
