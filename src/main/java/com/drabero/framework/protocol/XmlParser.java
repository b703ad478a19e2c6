package com.drabero.framework.protocol;

/**
 * Marks the object that a BaseXmlProtocol keeps to read its XML answers (setXmlParser).
 */
public interface XmlParser {
}
