/*
 * Pull parser for Android binary XML that reads the whole stream into a little-endian buffer. Each
 * next call walks the chunks: the string pool is stored, namespace declarations are pushed, and
 * start, end and text chunks end the call with an event. The getters answer for the current event
 * by resolving stored string-pool indexes and reading attribute records straight from the buffer.
 * open must be called first, and an attribute's values are valid only until the next call moves
 * on.
 */
package com.pelvodex.plugin.imp;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A pull parser of Android binary XML (an APK's AndroidManifest.xml). Events are those of
 * XmlPullParser.
 */
class AxmlParser {

	/**
	 * Each attribute record is 20 bytes: namespace, name and raw value at offsets 0, 4 and 8, a
	 * type byte at 15 and data at 16.
	 */
	private static final int ATTRIBUTE_SIZE = 20;

	private ByteBuffer buffer;
	private String[] strings = new String[0];
	private boolean started;
	private int depth;
	/**
	 * Depth drops on the call after END_TAG, so getDepth during END_TAG still reports the
	 * element's depth.
	 */
	private boolean endTagSeen;
	/** Prefix and uri string indexes of the namespaces in scope, two ints each. */
	private int[] namespaces = new int[16];
	/** The number of namespaces declared up to each depth, and those waiting for the next tag. */
	private int[] namespaceCounts = new int[16];
	/**
	 * Namespaces declared since the last start tag; they join the scope of the next element.
	 */
	private int pendingNamespaces;
	/**
	 * String-pool indexes of the current event; string turns -1 into null.
	 */
	private int namespace;
	private int name;
	private int text;
	/**
	 * The absolute buffer offset of the first attribute record.
	 */
	private int attributes;
	private int attributeCount;

	public void open(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		for (int n; (n = in.read(chunk)) != -1;) {
			out.write(chunk, 0, n);
		}
		in.close();
		buffer = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
		// The file's first short must be the type checked here, and the header size at offset 2
		// leads to the first chunk.
		if (buffer.getShort(0) != 0x0003) {
			throw new IOException("Not binary XML");
		}
		buffer.position(buffer.getShort(2));
	}

	public void close() {
		buffer = null;
	}

	public int next() throws IOException {
		if (!started) {
			started = true;
			// The first call only reports the document start, without reading.
			return XmlPullParser.START_DOCUMENT;
		}
		if (endTagSeen) {
			endTagSeen = false;
			depth--;
		}
		// Fewer than 8 bytes cannot hold a chunk header, so parsing ends; later calls keep
		// returning END_DOCUMENT.
		while (buffer.remaining() >= 8) {
			int start = buffer.position();
			int type = buffer.getShort(start) & 0xffff;
			int headerSize = buffer.getShort(start + 2) & 0xffff;
			int size = buffer.getInt(start + 4);
			// A size under 8 would stop the position from advancing, and a size past the end would
			// read beyond the data.
			if (size < 8 || size > buffer.remaining()) {
				throw new IOException("Bad chunk at " + start);
			}
			// The position moves past the chunk first, so a return leaves the buffer at the next
			// chunk and the cases read by absolute offset.
			buffer.position(start + size);
			int ext = start + headerSize;
			switch (type) {
			case 0x0001:
				readStrings(start);
				break;
			case 0x0100:
				// The slot follows the namespaces already in scope plus those pending. At depth 0
				// with no namespaces, two declarations take indexes 0 and 1, filling array slots 0
				// to 3.
				int index = namespaceCounts[depth] + pendingNamespaces++;
				if (2 * index + 2 > namespaces.length) {
					namespaces = Arrays.copyOf(namespaces, namespaces.length * 2);
				}
				namespaces[2 * index] = buffer.getInt(ext);
				namespaces[2 * index + 1] = buffer.getInt(ext + 4);
				break;
			case 0x0102:
				depth++;
				if (depth + 1 > namespaceCounts.length) {
					namespaceCounts = Arrays.copyOf(namespaceCounts, namespaceCounts.length * 2);
				}
				// The count is cumulative: a root tag after one pending namespace gets
				// namespaceCounts[1] = 0 + 1 = 1.
				namespaceCounts[depth] = namespaceCounts[depth - 1] + pendingNamespaces;
				pendingNamespaces = 0;
				namespace = buffer.getInt(ext);
				name = buffer.getInt(ext + 4);
				// The attribute start is stored relative to the chunk body; the count is at byte
				// 12.
				attributes = ext + (buffer.getShort(ext + 8) & 0xffff);
				attributeCount = buffer.getShort(ext + 12) & 0xffff;
				return XmlPullParser.START_TAG;
			case 0x0103:
				namespace = buffer.getInt(ext);
				name = buffer.getInt(ext + 4);
				endTagSeen = true;
				return XmlPullParser.END_TAG;
			case 0x0104:
				text = buffer.getInt(ext);
				return XmlPullParser.TEXT;
			default:
				// The resource map and the namespace ends carry nothing that is read here.
			}
		}
		return XmlPullParser.END_DOCUMENT;
	}

	private void readStrings(int start) {
		// The count is at byte 8, the flags at 16 and the string data offset at 20; the offset
		// table follows the chunk header.
		int count = buffer.getInt(start + 8);
		boolean utf8 = (buffer.getInt(start + 16) & 0x100) != 0;
		int data = start + buffer.getInt(start + 20);
		strings = new String[count];
		for (int i = 0; i < count; i++) {
			int offset = data + buffer.getInt(start + buffer.getShort(start + 2) + 4 * i);
			if (utf8) {
				// UTF-16 length, then UTF-8 length, each one byte or two when the high bit is set.
				offset += (buffer.get(offset) & 0x80) != 0 ? 2 : 1;
				int length = buffer.get(offset) & 0xff;
				if ((length & 0x80) != 0) {
					// For example, the bytes 0x81 0x05 give (1 << 8) | 5 = 261, and offset then
					// points to the second byte, which offset + 1 skips.
					length = (length & 0x7f) << 8 | buffer.get(++offset) & 0xff;
				}
				// Indexing into buffer.array() works because the buffer wraps the whole file from
				// offset 0.
				strings[i] = new String(buffer.array(), offset + 1, length, StandardCharsets.UTF_8);
			} else {
				int length = buffer.getShort(offset) & 0xffff;
				if ((length & 0x8000) != 0) {
					// For example, the units 0x8001 and 0x0002 give (1 << 16) | 2 = 65538
					// characters; the length counts characters, hence 2 * length bytes.
					length = (length & 0x7fff) << 16 | buffer.getShort(offset += 2) & 0xffff;
				}
				strings[i] = new String(buffer.array(), offset + 2, 2 * length,
						StandardCharsets.UTF_16LE);
			}
		}
	}

	private String string(int index) {
		// Indexes out of range, including -1, give null.
		return index < 0 || index >= strings.length ? null : strings[index];
	}

	private String prefixOf(int uri) {
		// Searches from the innermost namespace in scope, so an inner declaration of the same uri
		// wins; null when no namespace in scope has that uri.
		for (int i = namespaceCounts[depth] - 1; i >= 0; i--) {
			if (namespaces[2 * i + 1] == uri) {
				return string(namespaces[2 * i]);
			}
		}
		return null;
	}

	public int getDepth() {
		return depth;
	}

	public String getName() {
		return string(name);
	}

	public String getPrefix() {
		return prefixOf(namespace);
	}

	public String getText() {
		return string(text);
	}

	public int getNamespaceCount(int depth) {
		// Cumulative: positions 0 to count - 1 are valid for getNamespacePrefix and
		// getNamespaceUri.
		return namespaceCounts[depth];
	}

	public String getNamespacePrefix(int pos) {
		return string(namespaces[2 * pos]);
	}

	public String getNamespaceUri(int pos) {
		return string(namespaces[2 * pos + 1]);
	}

	public int getAttributeCount() {
		return attributeCount;
	}

	private int attribute(int index, int field) {
		return buffer.getInt(attributes + index * ATTRIBUTE_SIZE + field);
	}

	public String getAttributePrefix(int index) {
		return prefixOf(attribute(index, 0));
	}

	public String getAttributeName(int index) {
		return string(attribute(index, 4));
	}

	public String getAttributeValue(int index) {
		int raw = attribute(index, 8);
		return string(raw >= 0 ? raw : attribute(index, 16));
	}

	public int getAttributeValueType(int index) {
		// One byte, read as unsigned, from offset 15 of the record.
		return buffer.get(attributes + index * ATTRIBUTE_SIZE + 15) & 0xff;
	}

	public int getAttributeValueData(int index) {
		// The raw 32-bit data, returned as it is without interpretation.
		return attribute(index, 16);
	}
}
