// Part of the stand-in for the back-end server of the field-sales app: reads what the app sends
// (form fields, the XML built by its xmlserializer classes, the JSON built by json_serializer).
package stubserver;

import java.io.StringReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * An element of an XML payload: its name, its attributes and its child elements. The app puts
 * all data in attributes.
 */
class Payload {

	final String name;
	final Map<String, String> attributes = new LinkedHashMap<String, String>();
	final List<Payload> children = new ArrayList<Payload>();

	private Payload(Element element) {
		name = element.getTagName().trim();
		NamedNodeMap map = element.getAttributes();
		for (int i = 0; i < map.getLength(); i++) {
			attributes.put(map.item(i).getNodeName(), map.item(i).getNodeValue());
		}
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element)
				children.add(new Payload((Element) nodes.item(i)));
		}
	}

	String get(String attribute) {
		String value = attributes.get(attribute);
		return value == null ? "" : value;
	}

	/**
	 * This element and all elements below it with the given name, in document order.
	 */
	List<Payload> all(String elementName) {
		List<Payload> found = new ArrayList<Payload>();
		collect(elementName, found);
		return found;
	}

	private void collect(String elementName, List<Payload> found) {
		if (name.equals(elementName))
			found.add(this);
		for (Payload child : children)
			child.collect(elementName, found);
	}

	/**
	 * The document element of an XML payload.
	 */
	static Payload xml(String text) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setExpandEntityReferences(false);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return new Payload(factory.newDocumentBuilder().parse(new InputSource(new StringReader(text))).getDocumentElement());
	}

	/**
	 * The fields of an application/x-www-form-urlencoded body.
	 */
	static Map<String, String> form(String body) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty())
				continue;
			int equals = pair.indexOf('=');
			String name = equals < 0 ? pair : pair.substring(0, equals);
			String value = equals < 0 ? "" : pair.substring(equals + 1);
			fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return fields;
	}

	/**
	 * The members of a flat JSON object (the only kind the app sends): strings, numbers, true,
	 * false and null, all kept as text (null as an empty string).
	 */
	static Map<String, String> json(String text) {
		Map<String, String> members = new LinkedHashMap<String, String>();
		int[] at = { text.indexOf('{') + 1 };
		while (true) {
			skipBlanks(text, at);
			if (text.charAt(at[0]) == '}')
				return members;
			String name = string(text, at);
			skipBlanks(text, at);
			at[0]++; // ':'
			skipBlanks(text, at);
			String value;
			if (text.charAt(at[0]) == '"') {
				value = string(text, at);
			} else {
				int start = at[0];
				while (",} \t\r\n".indexOf(text.charAt(at[0])) < 0)
					at[0]++;
				value = text.substring(start, at[0]);
				if (value.equals("null"))
					value = "";
			}
			members.put(name, value);
			skipBlanks(text, at);
			if (text.charAt(at[0]) == ',')
				at[0]++;
		}
	}

	private static void skipBlanks(String text, int[] at) {
		while (Character.isWhitespace(text.charAt(at[0])))
			at[0]++;
	}

	private static String string(String text, int[] at) {
		StringBuilder value = new StringBuilder();
		at[0]++; // opening quote
		while (text.charAt(at[0]) != '"') {
			char c = text.charAt(at[0]++);
			if (c == '\\') {
				char escaped = text.charAt(at[0]++);
				switch (escaped) {
				case 'n':
					value.append('\n');
					break;
				case 't':
					value.append('\t');
					break;
				case 'r':
					value.append('\r');
					break;
				case 'b':
					value.append('\b');
					break;
				case 'f':
					value.append('\f');
					break;
				case 'u':
					value.append((char) Integer.parseInt(text.substring(at[0], at[0] + 4), 16));
					at[0] += 4;
					break;
				default:
					value.append(escaped);
				}
			} else {
				value.append(c);
			}
		}
		at[0]++; // closing quote
		return value.toString();
	}
}
