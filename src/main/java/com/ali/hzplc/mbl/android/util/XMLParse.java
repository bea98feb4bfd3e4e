/*
 * Parses XML into DOM documents from a string or a stream, reads the first text child of an
 * element, and turns a flat list of string elements into a key-to-value map with a pull parser.
 * Both DOM entry points build their factory through newDocumentBuilderFactory, so external
 * entities and external DTDs are switched off for each. The parsing methods report failures by
 * printing and then return null for a DOM or a partly filled map, instead of throwing.
 */
package com.ali.hzplc.mbl.android.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * XML文件解析器
 *
 */
public class XMLParse {

    /**
     * Feature URIs switched off on each new factory: the first two stop external general and
     * parameter entities from being resolved, and the third stops a non-validating parser from
     * fetching an external DTD.
     */
    private static final String[] EXTERNAL_ENTITY_FEATURES = {
            "http://xml.org/sax/features/external-general-entities",
            "http://xml.org/sax/features/external-parameter-entities",
            "http://apache.org/xml/features/nonvalidating/load-external-dtd"
    };

    private static DocumentBuilderFactory newDocumentBuilderFactory() {
        DocumentBuilderFactory lvDocFactory = DocumentBuilderFactory
                .newInstance();
        // Each feature is set in its own try, so a parser that rejects one feature still gets the
        // others; an unsupported feature is skipped without notice.
        for (String lvFeature : EXTERNAL_ENTITY_FEATURES) {
            try {
                lvDocFactory.setFeature(lvFeature, false);
            } catch (ParserConfigurationException e) {
                // feature not supported by this parser implementation
            }
        }
        // Entity references are kept as reference nodes instead of being replaced by their text.
        lvDocFactory.setExpandEntityReferences(false);
        return lvDocFactory;
    }

    /**
     * 从字符串解析XML
     *
     * @param pXmlString
     * @return
     */
    public final static Document parseFromString(String pXmlString) {
        // Stays null when building the parser or parsing fails, so callers must check for null.
        Document lvDocument = null;
        DocumentBuilderFactory lvDocFactory = newDocumentBuilderFactory();
        try {
            DocumentBuilder lvDocbuilder = lvDocFactory.newDocumentBuilder();
            InputSource lvInputSource = new InputSource();
            // The string is read as characters, so the encoding named in the XML declaration plays
            // no part in decoding it.
            StringReader lvReader = new StringReader(pXmlString);
            lvInputSource.setCharacterStream(lvReader);
            lvDocument = lvDocbuilder.parse(lvInputSource);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lvDocument;
    }

    /**
     * 从输入流解析XML
     *
     * @param pStream
     * @return
     */
    public final static Document parseFromStream(InputStream pStream) {
        Document lvDocument = null;
        DocumentBuilderFactory lvDocFactory = newDocumentBuilderFactory();
        try {
            DocumentBuilder lvDocbuilder = lvDocFactory.newDocumentBuilder();
            lvDocument = lvDocbuilder.parse(pStream);
        } catch (ParserConfigurationException e) {
            // Each failure is only printed with a short label, after which the method returns
            // null.
            System.out.println("XML parse error: " + e.getMessage());
        } catch (SAXException e) {
            System.out.println("Wrong XML file structure: " + e.getMessage());
        } catch (IOException e) {
            System.out.println("I/O exeption: " + e.getMessage());
        }
        return lvDocument;
    }

    /**
     * 获取节点的文本值
     *
     * @param pNode
     * @return
     */
    public final static String getElementValue(Node pNode) {
        // Returns the value of the first direct child that is a text node, passing over elements
        // and comments before it; for <a><b/>hi</a> the result is "hi", and for <a>x<b/>y</a> it
        // is only "x". A null node, a node without children or one with no text child yields an
        // empty string, and CDATA sections have another node type and are not matched.
        if (pNode != null) {
            if (pNode.hasChildNodes()) {
                Node lvNode = pNode.getFirstChild();

                while (lvNode != null) {
                    if (lvNode.getNodeType() == Node.TEXT_NODE) {
                        return lvNode.getNodeValue();
                    }
                    lvNode = lvNode.getNextSibling();
                }
            }
        }
        return "";
    }

    /**
     * 根据标签名查找元素的内容
     *
     * @param pElement
     * @param pName
     * @return
     */
    public static String getValue(Element pElement, String pName) {
        // Searches all descendants, not only direct children, and takes the first match in
        // document order; with no match item(0) is null and the result is an empty string.
        Node lvElement = pElement.getElementsByTagName(pName).item(0);
        return getElementValue(lvElement);
    }

    /**
     * 解析XML 文件
     *
     * @param in
     * @param encode
     * @return
     */
    public static Map<String, String> parseXmlToMap(InputStream in, String encode) {
        // Collects entries from elements named string: the key is the element's first attribute
        // value and the value is its text, so <string name="title">Hello</string> gives title to
        // Hello. A repeated key keeps the last text seen.
        Map<String, String> map = new HashMap<String, String>();
        try {
            XmlPullParserFactory lvFactory = XmlPullParserFactory
                    .newInstance();
            // With namespaces on, getName returns the local name, so a prefixed string tag matches
            // as well.
            lvFactory.setNamespaceAware(true);
            XmlPullParser lvXmlParser = lvFactory.newPullParser();
            // A null encode lets the parser detect the encoding itself.
            lvXmlParser.setInput(in, encode);
            int lvEventType = lvXmlParser.getEventType();
            while (true) {
                switch (lvEventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String lvTagName = lvXmlParser.getName();
                        if ("string".equals(lvTagName)) {
                            lvXmlParser.getAttributeName(0);
                            String lvAttValue = lvXmlParser.getAttributeValue(0);
                            // Only text that directly follows the start tag is stored; an empty
                            // element yields END_TAG here and adds nothing.
                            if (lvXmlParser.next() == XmlPullParser.TEXT) {
                                String lvTagValue = lvXmlParser.getText();
                                map.put(lvAttValue, lvTagValue);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        // END_DOCUMENT is the only normal way out of the loop.
                        return map;
                }
                lvEventType = lvXmlParser.next();
            }
        } catch (Exception e) {
            // Any failure, including a string element with no attribute, ends parsing and the
            // entries gathered so far are returned.
            e.printStackTrace();
        }
        return map;
    }

}
