/*
 * Reads a binary XML entry from a zip with AxmlParser and rebuilds it as indented text XML.
 * decodeManifest pulls parser events in order and writes an XML declaration, opening tags with
 * their namespace declarations and attributes on one line, text lines and closing tags, using one
 * tab of indent per open element. formatValue turns each typed attribute value into text and uses
 * toDimension and the unit tables for dimensions and fractions. If an exception occurs, it is
 * printed and the text built so far is returned.
 */
package com.pelvodex.plugin.imp;

import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class ManifestDecoder {
	/**
	 * Indexed by bits 4 and 5 of a complex value, as toDimension reads them.
	 */
	private static final float RADIX_MULTS[] = { 0.00390625F, 3.051758E-005F,
			1.192093E-007F, 4.656613E-010F };
	/**
	 * Indexed by the unit bits of a dimension value, which are masked with COMPLEX_UNIT_MASK in
	 * formatValue.
	 */
	private static final String DIMENSION_UNITS[] = { "px", "dip", "sp", "pt",
			"in", "mm", "", "" };
	private static final String FRACTION_UNITS[] = { "%", "%p", "", "", "", "",
			"", "" };

	/**
	 * Tests only the top byte: for example, 0x01010003 >>> 24 is 1 and gives "android:", while any
	 * other top byte gives "".
	 */
	private static String androidPrefix(int i) {
		return i >>> 24 == 1 ? "android:" : "";
	}

	private static String formatValue(AxmlParser axmlparser, int i) {
		int type = axmlparser.getAttributeValueType(i);
		int data = axmlparser.getAttributeValueData(i);
		if (type == TypedValue.TYPE_STRING)
			return axmlparser.getAttributeValue(i);
		if (type == TypedValue.TYPE_ATTRIBUTE)
			return String.format("?%s%08X", androidPrefix(data), data);
		if (type == TypedValue.TYPE_REFERENCE)
			return String.format("@%s%08X", androidPrefix(data), data);
		if (type == TypedValue.TYPE_FLOAT)
			return String.valueOf(Float.intBitsToFloat(data));
		if (type == TypedValue.TYPE_INT_HEX)
			return String.format("0x%08X", data);
		if (type == TypedValue.TYPE_INT_BOOLEAN)
			return data == 0 ? "false" : "true";
		if (type == TypedValue.TYPE_DIMENSION)
			return toDimension(data) + DIMENSION_UNITS[data & TypedValue.COMPLEX_UNIT_MASK];
		if (type == TypedValue.TYPE_FRACTION)
			return toDimension(data) + FRACTION_UNITS[data & TypedValue.COMPLEX_UNIT_MASK];
		// The colour range is tested before the general integer range, so a colour value is
		// printed as #AARRGGBB hex and not as a decimal number.
		if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT)
			return String.format("#%08X", data);
		if (type >= TypedValue.TYPE_FIRST_INT && type <= TypedValue.TYPE_LAST_INT)
			return String.valueOf(data);
		else
			return String.format("<0x%X, type 0x%02X>", data, type);
	}

	/**
	 * Both null and empty prefixes give "", so elements without a prefix get no stray colon.
	 */
	private static String prefixWithColon(String s) {
		if (s == null || s.length() == 0)
			return "";
		else
			return s + ":";
	}

	public static String decodeManifest(ZipFile zipfile, ZipEntry zipentry) {
		StringBuilder stringbuilder;

		stringbuilder = new StringBuilder(100);
		AxmlParser axmlparser = null;
		try {
			axmlparser = new AxmlParser();
			axmlparser.open(zipfile.getInputStream(zipentry));
			StringBuilder indent = new StringBuilder(10);
			while (true) {
				int event = axmlparser.next();
				if (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
					case XmlPullParser.START_DOCUMENT:
						appendLine(stringbuilder,
								"<?xml version=\"1.0\" encoding=\"utf-8\"?>");
						break;

					case XmlPullParser.END_TAG:
						// One tab is removed before the closing tag is written, so the tag lines
						// up with its opening tag.
						indent.setLength(indent.length()
								- "\t".length());
						appendLine(stringbuilder, "%s</%s%s>",
								indent,
								prefixWithColon(axmlparser.getPrefix()),
								axmlparser.getName());
						break;

					case XmlPullParser.TEXT:
						appendLine(stringbuilder, "%s%s",
								indent,
								axmlparser.getText());
						break;

					case XmlPullParser.START_TAG:
						appendFormatted(false, stringbuilder, "%s<%s%s",
								indent,
								prefixWithColon(axmlparser.getPrefix()),
								axmlparser.getName());
						// The indent grows only after the opening tag's text is written, so only
						// the children are indented one level deeper.
						indent.append("\t");
						// The namespaces declared on this element are the indexes between the
						// counts at the parent depth and the current depth. They stay on the tag's
						// line, each after a space.
						int namespaceStart = axmlparser.getNamespaceCount(
								axmlparser.getDepth() - 1);
						int namespaceEnd = axmlparser.getNamespaceCount(axmlparser
								.getDepth());
						for (int namespace = namespaceStart; namespace != namespaceEnd; namespace++)
							appendFormatted(false,
									stringbuilder,
									"%sxmlns:%s=\"%s\"",
									" ",
									axmlparser.getNamespacePrefix(namespace),
									axmlparser.getNamespaceUri(namespace));

						// Attributes follow the namespace declarations on the same line, each
						// preceded by a space and with its value quoted; the ">" then ends the
						// line.
						int attributeCount = axmlparser.getAttributeCount();
						for (int attribute = 0; attribute != attributeCount; attribute++)
							appendFormatted(false, stringbuilder, "%s%s%s=\"%s\"",
									" ",
									prefixWithColon(axmlparser
											.getAttributePrefix(attribute)),
									axmlparser.getAttributeName(attribute),
									formatValue(axmlparser, attribute));

						appendLine(stringbuilder, ">");
						break;
					}
				} else {
					// END_DOCUMENT is the only event that ends the loop normally.
					break;
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			axmlparser.close();
		}
		return stringbuilder.toString();

	}

	private static void appendLine(StringBuilder stringbuilder, String s,
			Object... aobj) {
		appendFormatted(true, stringbuilder, s, aobj);
	}

	/**
	 * Formats first and then adds a newline only when asked, which lets a start tag be built from
	 * several calls on one line.
	 */
	private static void appendFormatted(boolean newLine,
			StringBuilder stringbuilder, String s, Object... aobj) {
		stringbuilder.append(String.format(s, aobj));
		if (newLine)
			stringbuilder.append("\n");
	}

	private static float toDimension(int i) {
		// Clears the low 8 bits and scales the result by the factor selected by bits 4 and 5. For
		// example, 0x00001001 gives 4096 × 0.00390625 = 16.0, and its unit bits 1 select "dip", so
		// the value is "16.0dip".
		return (float) (i & 0xffffff00) * RADIX_MULTS[i >> 4 & 3];
	}
}
