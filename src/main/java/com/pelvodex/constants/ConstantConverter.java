/*
 * Maps null, a boxed primitive, a String, a Class or a TypeDescriptor to the matching dx rop
 * constant object, and rejects any other value with an UnsupportedOperationException.
 */
package com.pelvodex.constants;

import com.android.dx.rop.cst.Constant;
import com.android.dx.rop.cst.CstBoolean;
import com.android.dx.rop.cst.CstByte;
import com.android.dx.rop.cst.CstChar;
import com.android.dx.rop.cst.CstDouble;
import com.android.dx.rop.cst.CstFloat;
import com.android.dx.rop.cst.CstInteger;
import com.android.dx.rop.cst.CstKnownNull;
import com.android.dx.rop.cst.CstLong;
import com.android.dx.rop.cst.CstShort;
import com.android.dx.rop.cst.CstString;
import com.android.dx.rop.cst.CstType;

final class ConstantConverter {

	static Constant toConstant(Object cst) {
		// null is tested first because every instanceof test below is false for it, so it would
		// otherwise fall through to the exception.
		if (cst == null) {
			return CstKnownNull.THE_ONE;
		} else if (cst instanceof Boolean) {
			return CstBoolean.make(((Boolean) cst).booleanValue());
		} else if (cst instanceof Byte) {
			return CstByte.make(((Byte) cst).byteValue());
		} else if (cst instanceof Character) {
			return CstChar.make(((Character) cst).charValue());
		} else if (cst instanceof Double) {
			// Floating values are passed as raw bit patterns; doubleToLongBits and floatToIntBits
			// collapse every NaN to a single canonical pattern.
			return CstDouble.make(Double.doubleToLongBits(((Double) cst)
					.doubleValue()));
		} else if (cst instanceof Float) {
			return CstFloat.make(Float.floatToIntBits(((Float) cst)
					.floatValue()));
		} else if (cst instanceof Integer) {
			return CstInteger.make(((Integer) cst).intValue());
		} else if (cst instanceof Long) {
			return CstLong.make(((Long) cst).longValue());
		} else if (cst instanceof Short) {
			return CstShort.make(((Short) cst).shortValue());
		} else if (cst instanceof String) {
			return new CstString((String) cst);
		} else if (cst instanceof Class<?>) {
			// A Class goes through TypeDescriptor.of so both branches read the same type field to
			// build the CstType.
			return new CstType(TypeDescriptor.of((Class<?>) cst).type);
		} else if (cst instanceof TypeDescriptor) {
			return new CstType(((TypeDescriptor) cst).type);
		} else {
			// Any unlisted type, such as an array or a collection, ends here.
			throw new UnsupportedOperationException("Not a constant: " + cst);
		}
	}
}
