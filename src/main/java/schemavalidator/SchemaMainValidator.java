/*
 * Contract for validating one XML file against a schema file, returning either one merged error
 * array or errors keyed by kind, plus a shared root-directory setting.
 */
package schemavalidator;

import exception.LocalFileNotFoundException;
import exception.SchemaParserException;

import java.util.Hashtable;

import validator.ErrorMessage;

public interface SchemaMainValidator {
	ErrorMessage[] reportValidation(String xmlFile, String schemaFile) throws SchemaParserException, LocalFileNotFoundException; 
	Hashtable<String, ErrorMessage[]> reportsValidation(String xmlFile, String schemaFile) throws SchemaParserException, LocalFileNotFoundException; 
	void setRootDir(String rootDir);
}
