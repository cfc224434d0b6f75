/*
 * Posts key-value fields as request XML to an interface URL and turns the XML reply into this
 * object. execute builds the body with XMLHandler.initPostXML, parses the reply into a DOM and
 * passes it to parseXML. The base version of parseXML only records whether Result reads true.
 */
package com.evdazo.f3.android.util;

import android.content.ContentValues;

import com.evdazo.f3.android.util.base.XMLHandler;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 接口应答：Result 为 "true" 时 isResult()。子类重写 parseXML 读取其它节点。
 */
public class Response {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    /**
     * POST 请求XML，解析应答；失败时抛出异常。
     */
    public Response execute(String url, ContentValues cv, int timeout) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // One timeout, in milliseconds, covers both connecting and each read; 0 means wait
            // without limit.
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            // Enabling output makes HttpURLConnection send a POST.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(XMLHandler.initPostXML(cv).getBytes(StandardCharsets.UTF_8));
            }
            // For HTTP statuses of 400 and above, getInputStream throws IOException, so those
            // reach the caller as exceptions rather than as a result of false.
            try (InputStream in = conn.getInputStream()) {
                return parseXML(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in));
            }
        } finally {
            conn.disconnect();
        }
    }

    public Response parseXML(Document doc) {
        getDefaultNode(doc, this);
        return this;
    }

    public void getDefaultNode(Document doc, Response resp) {
        // Only the exact lowercase text true counts as success. A missing Result element gives
        // null, and so false.
        resp.result = "true".equals(getNodeByTagName(doc, "Result"));
    }

    public String getNodeByTagName(Document doc, String tagName) {
        NodeList nodes = doc.getElementsByTagName(tagName);
        // Takes the first element with that tag anywhere in the document. An empty element gives
        // an empty string, while an absent tag gives null.
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
    }
}
