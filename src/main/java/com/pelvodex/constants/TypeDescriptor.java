/*
 * Maps a Java class to dx's interned Type for that class's descriptor.
 */
package com.pelvodex.constants;

import com.android.dx.rop.type.Type;

import java.lang.reflect.Array;

/**
 * A Java type as dx sees it.
 */
final class TypeDescriptor {

	final Type type;

	private TypeDescriptor(Type type) {
		this.type = type;
	}

	/**
	 * Primitives, arrays and classes alike: the name of an array of the class, less its leading
	 * "[", is the class's descriptor.
	 */
	static TypeDescriptor of(Class<?> cls) {
		// For example, String.class gives "[Ljava.lang.String;", which is cut to
		// "Ljava.lang.String;" and then becomes "Ljava/lang/String;". void has no array type,
		// hence "V" directly.
		String descriptor = cls == void.class ? "V"
				: Array.newInstance(cls, 0).getClass().getName().substring(1);
		return new TypeDescriptor(Type.intern(descriptor.replace('.', '/')));
	}
}
