/*
 * Validates one XML file with XSD and Schematron validators and gathers their errors in a
 * ValidationErrorList. A path not ending in ".sch" is validated as XSD first and then handed,
 * unchanged, to the Schematron validator too. Results come back merged or split by kind.
 */
package schemavalidator;

import exception.LocalFileNotFoundException;
import exception.SchemaParserException;

import java.util.ArrayList;
import java.util.Hashtable;

import utils.SchematronExtractor;

import validator.ErrorMessage;
import validator.SCHValidator;
import validator.SchemaValidator;
import validator.ValidationErrorList;
import validator.XSDValidator;

public class SchemaMainValidatorImpl implements SchemaMainValidator{
	@Override
	public ErrorMessage[] reportValidation(String xmlFile, String schemaFile) throws SchemaParserException, LocalFileNotFoundException{
		ValidationErrorList vel = null;
		ArrayList eL = null;
		SchemaValidator schemaValidator = null;
		
		// Only the suffix decides: "rules.sch" skips XSD, while "order.xsd" or any other name runs
		// XSD first and then SCH on the same path.
		if(schemaFile.endsWith(".sch"))
			schemaValidator = new SCHValidator();
		else{
			XSDValidator XSDVal = new XSDValidator();
			eL = XSDVal.validate(xmlFile, schemaFile);
			schemaValidator = new SCHValidator();
		}
		vel = new ValidationErrorList(xmlFile,schemaFile);
		if (eL != null && !eL.isEmpty()) vel.addXSDErrorsToList(eL);
		eL = schemaValidator.validate(xmlFile, schemaFile);// error list of sch validation
		if (eL != null && !eL.isEmpty()) vel.addSCHErrorsToList(eL);
					
		return vel.getAllErrors();
	}
	
	@Override
	public Hashtable<String, ErrorMessage[]> reportsValidation(String xmlFile, String schemaFile) throws SchemaParserException, LocalFileNotFoundException{
		ValidationErrorList vel = null;
		ArrayList eL = null;
		SchemaValidator schemaValidator = null;
		Hashtable<String, ErrorMessage[]> er = new Hashtable<String, ErrorMessage[]>();
		
		if(schemaFile.endsWith(".sch"))
			schemaValidator = new SCHValidator();
		else{
			XSDValidator XSDVal = new XSDValidator();
			eL = XSDVal.validate(xmlFile, schemaFile);
			schemaValidator = new SCHValidator();
		}
		vel = new ValidationErrorList(xmlFile,schemaFile);
		// A key is added only when that validator reported errors, so a fully valid file yields an
		// empty table.
		if (eL != null && !eL.isEmpty()) {
			vel.addXSDErrorsToList(eL);
			er.put("xsd", vel.getXSDErrors());
		}
		eL = schemaValidator.validate(xmlFile, schemaFile);// error list of sch validation
		if (eL != null && !eL.isEmpty()){ 
			vel.addSCHErrorsToList(eL);
			er.put("sch", vel.getSCHErrors());}
		return er;
	}
	
	@Override
	public void setRootDir(String rootDir) {
		// Static field, so this changes the directory for every instance; SchematronExtractor
		// writes extracted .sch files under its "schematron" subfolder.
		SchematronExtractor.dirName = rootDir;
	}
}
