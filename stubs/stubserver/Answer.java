// Part of the stand-in for the back-end server of the field-sales app: builds the answer bodies
// (XML read by the app's SAX handlers, JSON read by its json_parser classes).
package stubserver;

import java.util.Map;

/**
 * One XML answer: the status element first, then the data elements. The root element is never
 * read by the app; it is named Response because no handler reacts to that name.
 */
class Answer {

	private final StringBuilder text = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response>");

	/**
	 * A Sts element carrying the code both as Code and as code: most handlers read Code, nine
	 * of them read code.
	 */
	Answer(int code) {
		text.append("<Sts Code=\"").append(code).append("\" code=\"").append(code).append("\"/>");
	}

	/**
	 * A status element of another name (Status, for the two handlers that read that one) with
	 * further attributes given as name, value pairs.
	 */
	Answer(String statusElement, int code, String... nameValues) {
		text.append('<').append(statusElement).append(" Code=\"").append(code).append('"');
		attributes(nameValues);
		text.append("/>");
	}

	/**
	 * An empty element whose attributes are taken from the row. Each name is either the
	 * attribute name, read from the row key of the same name, "attribute=key", or
	 * "attribute='value'" for a fixed value. A missing value is sent as an empty string.
	 */
	Answer row(String element, Map<String, String> row, String... names) {
		start(element, row, names);
		text.append("/>");
		return this;
	}

	/**
	 * One element per row, filled like row().
	 */
	Answer rows(String element, Iterable<Map<String, String>> rows, String... names) {
		for (Map<String, String> row : rows)
			row(element, row, names);
		return this;
	}

	/**
	 * An element with attributes given as name, value pairs.
	 */
	Answer element(String element, String... nameValues) {
		text.append('<').append(element);
		attributes(nameValues);
		text.append("/>");
		return this;
	}

	/**
	 * Opens an element filled like row(); close() ends it.
	 */
	Answer open(String element, Map<String, String> row, String... names) {
		start(element, row, names);
		text.append('>');
		return this;
	}

	Answer close(String element) {
		text.append("</").append(element).append('>');
		return this;
	}

	@Override
	public String toString() {
		return text + "</Response>";
	}

	private void start(String element, Map<String, String> row, String... names) {
		text.append('<').append(element);
		for (String name : names) {
			String attribute = name;
			String key = name;
			int equals = name.indexOf('=');
			if (equals > 0) {
				attribute = name.substring(0, equals);
				key = name.substring(equals + 1);
			}
			String value = key.startsWith("'") ? key.substring(1, key.length() - 1) : row.get(key);
			text.append(' ').append(attribute).append("=\"").append(escape(value == null ? "" : value)).append('"');
		}
	}

	private void attributes(String... nameValues) {
		for (int i = 0; i < nameValues.length; i += 2) {
			String value = nameValues[i + 1];
			text.append(' ').append(nameValues[i]).append("=\"").append(escape(value == null ? "" : value)).append('"');
		}
	}

	static String escape(String value) {
		StringBuilder escaped = new StringBuilder();
		for (char c : value.toCharArray()) {
			switch (c) {
			case '&':
				escaped.append("&amp;");
				break;
			case '<':
				escaped.append("&lt;");
				break;
			case '>':
				escaped.append("&gt;");
				break;
			case '"':
				escaped.append("&quot;");
				break;
			default:
				escaped.append(c);
			}
		}
		return escaped.toString();
	}

	/**
	 * {"Root":{"code":code, ...}}: the members are given as name, value pairs; a value that
	 * already is JSON (an array) is passed in through json().
	 */
	static String json(int code, String... nameValues) {
		StringBuilder root = new StringBuilder("{\"Root\":{\"code\":").append(code);
		for (int i = 0; i < nameValues.length; i += 2) {
			root.append(',').append(quote(nameValues[i])).append(':').append(nameValues[i + 1]);
		}
		return root.append("}}").toString();
	}

	/**
	 * A JSON array of objects; each object holds the given row keys, each name being "key" or
	 * "key=rowKey" as in row(). Missing values are sent as empty strings.
	 */
	static String jsonArray(Iterable<Map<String, String>> rows, String... names) {
		StringBuilder array = new StringBuilder("[");
		for (Map<String, String> row : rows) {
			if (array.length() > 1)
				array.append(',');
			array.append('{');
			for (int i = 0; i < names.length; i++) {
				String key = names[i];
				String rowKey = names[i];
				int equals = key.indexOf('=');
				if (equals > 0) {
					rowKey = key.substring(equals + 1);
					key = key.substring(0, equals);
				}
				String value = row.get(rowKey);
				if (i > 0)
					array.append(',');
				array.append(quote(key)).append(':').append(quote(value == null ? "" : value));
			}
			array.append('}');
		}
		return array.append(']').toString();
	}

	static String quote(String value) {
		StringBuilder quoted = new StringBuilder("\"");
		for (char c : value.toCharArray()) {
			if (c == '"' || c == '\\')
				quoted.append('\\').append(c);
			else if (c < 0x20)
				quoted.append(String.format("\\u%04x", (int) c));
			else
				quoted.append(c);
		}
		return quoted.append('"').toString();
	}
}
