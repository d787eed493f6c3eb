package utils;

import exception.SchemaParserException;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import schemavalidator.SchemaMainValidatorImpl;

import validator.ErrorMessage;
import validator.SAXErrorHandler;

/**
 * Class extracting a schema from a reference in the xml document to validate
 */
public class XMLChecker {

	/**
	 * Set only when parsing fails and the handler recorded errors. Otherwise it keeps its earlier
	 * value, which is initially null.
	 */
	private ErrorMessage[] parseErrorList = null;

	/**
	 * Construct the XML document Tree in order to extract the reference to the schema
	 * 
	 * @param xmlFile XML file to be validated
	 * @return The XML Document, or null if parsing failed
	 */
	public Document buildDocumentXML(String xmlFile) throws IOException, ParserConfigurationException {
		DocumentBuilder parser = null;
		SAXErrorHandler mySchemaErrorHandler = new SAXErrorHandler();
		
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		// do not resolve external entities of the input document
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser = dbf.newDocumentBuilder();
		// The handler collects errors so they can be reported after the parse throws.
		parser.setErrorHandler(mySchemaErrorHandler);
		
		ArrayList<ErrorMessage> eli = null;
		Document document = null;
		try {
			// An IOException, such as a missing file, propagates to the caller and is not turned
			// into a parse error.
			document = parser.parse(xmlFile);
			return document;
		}catch (SAXException e1){
			eli = mySchemaErrorHandler.getErrorList();
			// A SAXException with no recorded errors returns null and leaves parseErrorList
			// unchanged.
			if (eli.size() > 0 ) {
				parseErrorList = new ErrorMessage[eli.size()];
				eli.toArray(parseErrorList);
			}
			return null;
		}
	}

	/**
	 * From a document object navigates tree of XML and retrieves schemaLocation attribute
	 * in the root element returning the specified value.
	 * @param xmldoc XML document to be parsed
	 * @return String schemaFile reference to the schema file
	 */
	public String retrieveSchema(Document xmldoc) {
		Node tmpNode = null;
		Element root = xmldoc.getDocumentElement();
		NamedNodeMap attrs = root.getAttributes();
		boolean found = false;
		String schemaLocation = null;
		// The first attribute whose name ends in "schemaLocation" wins. This also matches
		// noNamespaceSchemaLocation. Attribute order follows the NamedNodeMap.
		for (int i=0; (found != true) && (i<attrs.getLength()); i++) {
			tmpNode = attrs.item(i);
			if(tmpNode.getNodeType() == Node.ATTRIBUTE_NODE) {
				if(tmpNode.getNodeName().endsWith("schemaLocation")) {
					found = true;
					schemaLocation = tmpNode.getTextContent();
				}
			}	
		}
		if (schemaLocation != null && !schemaLocation.isEmpty()) {
			// Keeps the text after the first space, then only the file name. For example, "urn:x
			// C:\s\Order.xsd" becomes "Order.xsd". With no space, indexOf gives -1 + 1 = 0, so the
			// whole value is kept.
			String fullPathSchemaLocation = schemaLocation.substring(schemaLocation.indexOf(" ")+1);
			fullPathSchemaLocation = fullPathSchemaLocation.replaceAll("\\\\", "/");
			schemaLocation = fullPathSchemaLocation.substring(fullPathSchemaLocation.lastIndexOf("/")+1);
			return schemaLocation;
		}
		return null;
	}

	public ErrorMessage[] getParseErrorList() {
		return parseErrorList;
	}
	public void setParseErrorList(ErrorMessage[] parseErrorList) {
		this.parseErrorList = parseErrorList;
	}
		
	// for test purpose only
	public static void main(String[] args) throws ParserConfigurationException {
		XMLChecker xm = new XMLChecker();
		// A relative name, resolved against the working directory.
		String fileName = "E1FCEC5C2B4C3A1AD60AA9592CD9691A_DI510-012e-v2-FinalOrderResponse.xml";
		Document doc = null;
		ErrorMessage[] emList = null;
		
		try {
			doc = xm.buildDocumentXML(fileName);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(doc == null) {
			emList = xm.getParseErrorList();
			
			for(int i=0; i < emList.length; i++) {
				ErrorMessage emLine = emList[i];
				String errorType = emLine.getErrorType();
				String line = Integer.toString(emLine.getLineNumber()); 
				String description = emLine.getDescription();
				System.out.println("i "+i+" errorType "+errorType+" line "+line+" description "+description);	
			}
		}

		if(doc!= null) {
			String schemaFile = xm.retrieveSchema(doc);
			System.out.println("schema file "+schemaFile);
//			validate against a fixed schematron file
			schemaFile = "E1FCEC5C2B4C3A1AD60AA9592CD9691A_DI510-012e-v2-FinalOrderResponse_DI510-012a-v2-Order_Price.sch";
			SchemaMainValidatorImpl smv = new SchemaMainValidatorImpl();
			try {
				emList = smv.reportValidation(fileName, schemaFile);
			} catch (SchemaParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		    for(int i=0; i < emList.length; i++) {
					ErrorMessage emLine = emList[i];
					String errorType = emLine.getErrorType();
					String line = Integer.toString(emLine.getLineNumber()); 
					String description = emLine.getDescription();
					System.out.println("i "+i+" errorType "+errorType+" line "+line+" description "+description);	
					System.out.println(emList.length);
		    }
		}	
	}
}
