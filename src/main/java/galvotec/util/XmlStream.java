/*
 * Reads XML files into DOM documents and writes documents back to files as indented text declared
 * as Shift_JIS. Reading builds a new parser on each call with external general and parameter
 * entities turned off, and an error handler that only prints each parse problem through Msg.print.
 * Writing serializes the document through a transformer into a string and passes that string to
 * FileStream.write; transformer failures are printed rather than thrown.
 */
package galvotec.util;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.runtime.IPath;
import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * XML読み込み、XML書き込みのAPI
 */
public class XmlStream {
	// インスタンス化させない
	private XmlStream() {
	}

	/**
	 * 指定したファイルを読み込み、Documentを返す
	 * 
	 * @param filepath
	 *            読み込みたいXMLファイルのパス
	 * @return 指定したファイルから読み込んだDocument
	 */
	public static Document read(String filepath) throws Exception {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setIgnoringElementContentWhitespace(true);
			// 外部エンティティを読み込まない
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			DocumentBuilder db = dbf.newDocumentBuilder();
			// Each callback prints the file, line, column and message; none of them throws, so the
			// handler itself never ends the parse.
			db.setErrorHandler(new ErrorHandler() {
				public void error(SAXParseException exception)
						throws SAXException {
					Msg.print("[ERROR]file:" + filepath + "line:"
							+ exception.getLineNumber() + ", " + "column:"
							+ exception.getColumnNumber() + ", "
							+ exception.getMessage());
				}

				public void fatalError(SAXParseException exception)
						throws SAXException {
					Msg.print("[FATAL]file:" + filepath + "line:"
							+ exception.getLineNumber() + ", " + "column:"
							+ exception.getColumnNumber() + ", "
							+ exception.getMessage());
				}

				public void warning(SAXParseException exception)
						throws SAXException {
					Msg.print("[WARNING]file:" + filepath + "line:"
							+ exception.getLineNumber() + ", " + "column:"
							+ exception.getColumnNumber() + ", "
							+ exception.getMessage());
				}
			});

			// A relative path resolves against the JVM working directory.
			File file = new File(filepath);
			return db.parse(file);
		} catch (ParserConfigurationException e) {
			throw e;
		} catch (SAXException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Documentを指定したファイルに書き込む 内容の妥当性は調べない
	 * 
	 * @param document
	 *            書き込む内容のDocument
	 * @param filepath
	 *            書き込み先のパス
	 */
	public static void write(Document document, IPath filepath) {
		try {
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			// Because the target is a StringWriter, this setting only affects the XML declaration;
			// the characters are encoded later, when FileStream.write stores the string.
			transformer.setOutputProperty(OutputKeys.ENCODING, "Shift_JIS");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			DOMSource domsrc = new DOMSource(document);
			StringWriter writer = new StringWriter();
			StreamResult sr = new StreamResult(writer);
			transformer.transform(domsrc, sr);
			FileStream.write(filepath, writer.toString());
		} catch (TransformerConfigurationException e) {
			// A configuration or transform failure is printed, and the file is not written,
			// because FileStream.write is only reached after a successful transform.
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
	}
}
