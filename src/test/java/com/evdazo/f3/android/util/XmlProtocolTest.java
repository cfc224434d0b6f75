/*
 * Checks the XML request round trip and the integer fallback without any network. A request built
 * by XMLHandler is parsed back into a DOM and read with Response.getNodeByTagName.
 */
package com.evdazo.f3.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import com.evdazo.f3.android.util.base.StringUtil;
import com.evdazo.f3.android.util.base.XMLHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
public class XmlProtocolTest {

    @Test
    public void requestValuesSurviveEscapingAndMissingNodesReadAsNull() throws Exception {
        ContentValues cv = new ContentValues();
        // Markup characters and both kinds of quote must come back unchanged, so the parser must
        // decode the entities that htmlEncode wrote.
        cv.put("Msisdn", "<a&b>'\"");
        cv.putNull("IMEI");
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(XMLHandler.initPostXML(cv).getBytes(StandardCharsets.UTF_8)));
        Response response = new Response();
        assertEquals("<a&b>'\"", response.getNodeByTagName(doc, "Msisdn"));
        // The null IMEI value becomes an empty element and reads as an empty string, whereas the
        // absent RegStatus tag reads as null.
        assertEquals("", response.getNodeByTagName(doc, "IMEI"));
        assertNull(response.getNodeByTagName(doc, "RegStatus"));
    }

    @Test
    public void statusFallsBackToTheDefault() {
        assertEquals(9, StringUtil.convertToInt("9", 0));
        // Null, empty and non-numeric input all give the default of 0.
        assertEquals(0, StringUtil.convertToInt(null, 0));
        assertEquals(0, StringUtil.convertToInt("", 0));
        assertEquals(0, StringUtil.convertToInt("nine", 0));
    }
}
