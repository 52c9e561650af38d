package com.pelvodex.plugin.imp;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Renders a binary XML manifest from a zip entry as indented text.
 */
class ManifestDecoder {
	/**
	 * Radix multipliers for Android complex values: the top 24 bits are the mantissa, bits 4–5
	 * pick the radix and the low 4 bits the unit.
	 */
	private static final float RADIX_MULTS[] = { 0.00390625F, 3.051758E-005F,
			1.192093E-007F, 4.656613E-010F };
	private static final String DIMENSION_UNITS[] = { "px", "dip", "sp", "pt",
			"in", "mm", "", "" };
	private static final String FRACTION_UNITS[] = { "%", "%p", "", "", "", "",
			"", "" };

	private static String androidPrefix(int i) {
		// A resource id whose top byte (package id) is 1 belongs to the framework, so it is shown
		// with "android:".
		return i >>> 24 == 1 ? "android:" : "";
	}

	private static String formatValue(AxmlParser axmlparser, int i) {
		// Type codes follow Android TypedValue. The specific codes 17, 18 and 28–31 must be tested
		// before the generic 16–31 integer range.
		int j = axmlparser.getAttributeValueType(i);
		int k = axmlparser.getAttributeValueData(i);
		if (j == 3)
			return axmlparser.getAttributeValue(i);
		if (j == 2)
			return String.format("?%s%08X", new Object[] {
					androidPrefix(k), Integer.valueOf(k) });
		if (j == 1)
			return String.format("@%s%08X", new Object[] {
					androidPrefix(k), Integer.valueOf(k) });
		if (j == 4)
			return String.valueOf(Float.intBitsToFloat(k));
		if (j == 17)
			return String.format("0x%08X", new Object[] { Integer.valueOf(k) });
		if (j == 18)
			return k == 0 ? "false" : "true";
		if (j == 5)
			return (new StringBuilder())
					.append(Float.toString(toDimension(k))).append(
							DIMENSION_UNITS[k & 15]).toString();
		if (j == 6)
			return (new StringBuilder())
					.append(Float.toString(toDimension(k))).append(
							FRACTION_UNITS[k & 15]).toString();
		if (j >= 28 && j <= 31)
			return String.format("#%08X", new Object[] { Integer.valueOf(k) });
		if (j >= 16 && j <= 31)
			return String.valueOf(k);
		else
			return String.format("<0x%X, type 0x%02X>", new Object[] {
					Integer.valueOf(k), Integer.valueOf(j) });
	}

	private static String prefixWithColon(String s) {
		if (s == null || s.length() == 0)
			return "";
		else
			return (new StringBuilder()).append(s).append(":").toString();
	}

	public static String decodeManifest(ZipFile zipfile, ZipEntry zipentry) {
		StringBuilder stringbuilder;

		stringbuilder = new StringBuilder(100);
		AxmlParser axmlparser = null;
		try {
			axmlparser = new AxmlParser();
			axmlparser.open(zipfile.getInputStream(zipentry));
			StringBuilder stringbuilder1 = new StringBuilder(10);
			while (true) {
				// Event codes follow XmlPullParser: 0 start document, 1 end document (stops the
				// loop), 2 start tag, 3 end tag, 4 text.
				int i = axmlparser.next();
				if (i != 1) {
					switch (i) {
					case 0: // '\0'
						appendLine(stringbuilder,
								"<?xml version=\"1.0\" encoding=\"utf-8\"?>");
						break;

					case 3:
						// Drops one tab before printing, so the closing tag lines up with its
						// opening tag. This relies on balanced tags.
						stringbuilder1.setLength(stringbuilder1.length()
								- "\t".length());
						appendLine(stringbuilder, "%s</%s%s>",
								new Object[] {
										stringbuilder1,
										prefixWithColon(axmlparser.getPrefix()),
										axmlparser.getName() });
						break;

					case 4:
						appendLine(stringbuilder, "%s%s",
								new Object[] { stringbuilder1,
										axmlparser.getText() });
						break;

					case 2:
						appendFormatted(false, stringbuilder, "%s<%s%s",
								new Object[] {
										stringbuilder1,
										prefixWithColon(axmlparser.getPrefix()),
										axmlparser.getName() });
						stringbuilder1.append("\t");
						// The namespaces declared on this element are the indexes between the
						// counts at the parent depth and the current depth. They stay on the tag's
						// line, each after a space.
						int j = axmlparser.getNamespaceCount(
								axmlparser.getDepth() - 1);
						int k = axmlparser.getNamespaceCount(axmlparser
								.getDepth());
						for (int l = j; l != k; l++)
							appendFormatted(false,
									stringbuilder,
									"%sxmlns:%s=\"%s\"",
									new Object[] {
											" ",
											axmlparser.getNamespacePrefix(l),
											axmlparser.getNamespaceUri(l) });

						// Attributes stay on the tag's line, each after a space; the ">" below
						// ends the line.
						int i1 = axmlparser.getAttributeCount();
						for (int j1 = 0; j1 != i1; j1++)
							appendFormatted(false, stringbuilder, "%s%s%s=\"%s\"",
									new Object[] {
											" ",
											prefixWithColon(axmlparser
													.getAttributePrefix(j1)),
											axmlparser.getAttributeName(j1),
											formatValue(axmlparser, j1) });

						appendLine(stringbuilder, ">");
						break;
					}
				} else {
					break;
				}
			}
		} catch (Exception exception) {
			// Any failure stops decoding, and the text built so far is still returned.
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

	private static void appendFormatted(boolean flag,
			StringBuilder stringbuilder, String s, Object... aobj) {
		stringbuilder.append(String.format(s, aobj));
		if (flag)
			stringbuilder.append("\n");
	}

	private static float toDimension(int i) {
		// Example: 0x00001001 has mantissa 0x1000 and radix 0, so 0x1000 × 1/256 = 16.0; unit 1
		// gives "16.0dip".
		return (float) (i & 0xffffff00) * RADIX_MULTS[i >> 4 & 3];
	}
}
