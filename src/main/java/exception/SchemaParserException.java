/*
 * SAXException subtype with only a message, used when schema processing fails.
 */
package exception;

import org.xml.sax.SAXException;

public class SchemaParserException extends SAXException {
	public SchemaParserException(String msg) {
		super(msg);
	}
}
