package com.pelvodex.constants;

import com.a.a.c.c.v;
import com.a.a.c.c.w;
import com.a.a.c.c.x;
import com.a.a.c.c.y;

final class ConstantConverter {

	/**
	 * Maps a boxed primitive, String, Class or TypeDescriptor to its constant object. Any other
	 * type throws UnsupportedOperationException, and null maps to one fixed shared value instead
	 * of failing.
	 */
	static y toConstant(Object cst) {
		if (cst == null) {
			return com.a.a.c.c.n.a;
		} else if (cst instanceof Boolean) {
			return com.a.a.c.c.f.a(((Boolean) cst).booleanValue());
		} else if (cst instanceof Byte) {
			return com.a.a.c.c.g.a(((Byte) cst).byteValue());
		} else if (cst instanceof Character) {
			return com.a.a.c.c.h.a(((Character) cst).charValue());
		} else if (cst instanceof Double) {
			// Floating values are passed as raw bit patterns; doubleToLongBits folds every NaN
			// into one canonical pattern.
			return com.a.a.c.c.i.a(Double.doubleToLongBits(((Double) cst)
					.doubleValue()));
		} else if (cst instanceof Float) {
			return com.a.a.c.c.l.a(Float.floatToIntBits(((Float) cst)
					.floatValue()));
		} else if (cst instanceof Integer) {
			return com.a.a.c.c.m.a(((Integer) cst).intValue());
		} else if (cst instanceof Long) {
			return com.a.a.c.c.r.a(((Long) cst).longValue());
		} else if (cst instanceof Short) {
			return v.a(((Short) cst).shortValue());
		} else if (cst instanceof String) {
			return new w((String) cst);
		} else if (cst instanceof Class<?>) {
			return new x(TypeDescriptor.of((Class<?>) cst).type);
		} else if (cst instanceof TypeDescriptor) {
			return new x(((TypeDescriptor) cst).type);
		} else {
			throw new UnsupportedOperationException("Not a constant: " + cst);
		}
	}
}
