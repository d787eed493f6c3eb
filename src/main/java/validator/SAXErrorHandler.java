/*
 * Collects SAX warnings, errors and fatal errors as ErrorMessage entries and never rethrows, so
 * callers read every recorded finding afterwards from getErrorList.
 */
package validator;

import java.util.ArrayList;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class SAXErrorHandler implements ErrorHandler{
	private ArrayList<ErrorMessage> errorList;
	public SAXErrorHandler(){
		errorList = new ArrayList<ErrorMessage>();
	}
	public void warning(SAXParseException exception) throws SAXException {
		// The column is always stored as 0; only the exception's line number and message are kept.
		ErrorMessage error = ErrorMessage.buildError(ErrorMessage.WARNING, exception.getLineNumber(), 0, exception.getMessage());
		errorList.add(error);
	}

	public void error(SAXParseException exception) throws SAXException {
		ErrorMessage error = ErrorMessage.buildError(ErrorMessage.ERROR, exception.getLineNumber(), 0, exception.getMessage());
		errorList.add(error);
	}

	public void fatalError(SAXParseException exception) throws SAXException {
		ErrorMessage error = ErrorMessage.buildError(ErrorMessage.FATAL_ERROR, exception.getLineNumber(), 0, exception.getMessage());
		errorList.add(error);
	}
	public ArrayList<ErrorMessage> getErrorList(){
		// This is the live list, not a copy, so later callbacks keep adding to what the caller
		// holds.
		return errorList;
	}

}
