/*
 * Writes a small XML document with XmlStream twice to a temporary file and checks that reading it
 * back gives the same text.
 */
package galvotec.util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.IPath;
import org.junit.Test;
import org.w3c.dom.Document;

public class XmlStreamTest {
	@Test
	public void writtenDocumentReadsBack() throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		// The text has a '<' and non-ASCII characters, so both escaping and encoding must survive
		// the round trip.
		document.appendChild(document.createElement("history")).setTextContent("操作 <履歴>");
		// deleteOnExit removes the file when the JVM ends, even after a failed test.
		File file = File.createTempFile("history", ".xml");
		file.deleteOnExit();
		XmlStream.write(document, IPath.fromOSString(file.getPath()));
		// twice: the file is replaced, not appended to
		XmlStream.write(document, IPath.fromOSString(file.getPath()));
		// read takes a plain path string, while write takes an IPath.
		assertEquals("操作 <履歴>", XmlStream.read(file.getPath()).getDocumentElement().getTextContent());
	}
}
