package utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import validator.ErrorMessage;

public class SVRLProcessor {
	
	/**
	 * Extracts "svrl" error messages from svrl Document  
	 * @param svrlDoc
	 * @return list of error messages, or null if there are none
	 */ 
	public static ArrayList<ErrorMessage> svrlisting(ByteArrayInputStream svrlDoc){	
		DocumentBuilder parser = null;
	    try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// External entities are disabled so the SVRL input cannot pull in outside files.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		}
		Document document = null;
		try {
			document = parser.parse(svrlDoc);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	    return findErrorNodes(document);
	}
	
	/**
	 * Extract "failed-assert" and "successful-report" nodes from xsl target 
	 * document and inserts the error in an arrayList 
	 * @param source
	 * @return list of error messages, or null if there are none
	 */
	public static ArrayList<ErrorMessage> findErrorNodes(Document source){
		Element root = source.getDocumentElement();
		NodeList nl = root.getChildNodes();
		ArrayList<ErrorMessage> eList = new ArrayList<ErrorMessage>();
		for(int i=0;i<nl.getLength();i++){
			Node n = nl.item(i);
			// Only direct children of the root are scanned. The "svrl:" prefix is compared
			// literally, so SVRL that binds another prefix yields no matches.
			if((n.getNodeType() == Node.ELEMENT_NODE)&&(((Element) n).getTagName().equals("svrl:failed-assert")||((Element)n).getTagName().equals("svrl:successful-report"))){
				ErrorMessage errorM = new ErrorMessage();
//				Sets the type of error
				if(((Element) n).getTagName().equals("svrl:failed-assert")){
					// Each failed-assert needs a flag attribute. For example, flag="fatal" gives
					// ERROR + " - fatal".
					errorM.setErrorType(ErrorMessage.ERROR+" - "+((Element) n).getAttributeNode("flag").getTextContent());
				}else if(((Element)n).getTagName().equals("svrl:successful-report"))
					errorM.setErrorType(ErrorMessage.WARNING);
//				sets line number
				Node lineN = ((Element) n).getAttributeNode("line");
				// The line attribute must be present and hold a decimal integer.
				errorM.setLineNumber(Integer.parseInt(lineN.getTextContent()));
//				sets descriptions
				Node text = ((Element) n).getElementsByTagName("svrl:text").item(0);
				Node testL = ((Element) n).getAttributeNode("test");
				Node textChild = text.getChildNodes().item(0);

		do{
		if(textChild.getNodeType()==Node.TEXT_NODE) {
			// The description is the text followed by the test in brackets, e.g. "Price missing
			// (cbc:Price)".
			errorM.setDescription(textChild.getNodeValue()+" ("+testL.getTextContent()+")");
			eList.add(errorM);
		}
		textChild=textChild.getNextSibling();
		}while(textChild!=null);
		
			}
		}
		// Returns null rather than an empty list when nothing matched, so callers check for null.
		if(eList.isEmpty())
			return null;
		else
			return eList;
	}
	
}
