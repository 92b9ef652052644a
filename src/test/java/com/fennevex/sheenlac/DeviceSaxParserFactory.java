package com.fennevex.sheenlac;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * The SAX parser factory of the tests' JVM, set up as Android's own: Android's parser reports element
 * names as localName by default, the JDK's does so only when it processes namespaces. Named by the
 * system property javax.xml.parsers.SAXParserFactory in the surefire configuration.
 */
public class DeviceSaxParserFactory extends SAXParserFactory {

	private final SAXParserFactory jdkFactory = SAXParserFactory.newDefaultInstance();

	public DeviceSaxParserFactory() {
		jdkFactory.setNamespaceAware(true);
	}

	@Override
	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		return jdkFactory.newSAXParser();
	}

	@Override
	public void setFeature(String name, boolean value)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		jdkFactory.setFeature(name, value);
	}

	@Override
	public boolean getFeature(String name)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		return jdkFactory.getFeature(name);
	}
}
