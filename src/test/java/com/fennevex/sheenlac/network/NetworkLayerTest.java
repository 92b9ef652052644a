package com.fennevex.sheenlac.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fennevex.sheenlac.AppTestCase;
import com.fennevex.sheenlac.XMLparsers.RouteHandler;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

public class NetworkLayerTest extends AppTestCase {

	private static RouteHandler parse(String answer) throws Exception {
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		RouteHandler handler = new RouteHandler();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(answer)));
		return handler;
	}

	@Test
	public void aHandlerFillsItsListAndStatusOnlyFromASuccessfulAnswer() throws Exception {
		RouteHandler handler = parse("<Root><Sts Code=\"0\"/><Route routeId=\"1\" name=\"North\" date=\"2026-12-17\"/>"
				+ "<Route routeId=\"2\" name=\"South\" date=\"2026-12-17\"/></Root>");
		assertEquals(0, handler.getStatus().getStatusCode());
		assertEquals(2, handler.getRouteList().size());
		assertEquals("South", handler.getRouteList().get(1).getName());

		RouteHandler expired = parse("<Root><Sts Code=\"1001\"/></Root>");
		assertEquals(1001, expired.getStatus().getStatusCode());
		assertNull(expired.getRouteList());
	}

	@Test
	public void anExpiredSessionReachesTheSyncCallerAs1001() throws Exception {
		app.setSalesmanId("101");
		app.setSessionId("a-session-the-server-never-gave");
		SyncManager.getInstance().initialize(app);

		assertEquals(1001, SyncManager.getInstance().mannualSync(1, null));
	}
}
