/*
 * Checks that toConstant maps booleans, chars, ints, longs, doubles, strings, null, Class objects
 * and TypeDescriptors to the matching dx constants, and that it throws for any other object.
 */
package com.pelvodex.constants;

import static com.pelvodex.constants.ConstantConverter.toConstant;
import static org.junit.Assert.assertEquals;

import com.android.dx.rop.cst.CstBoolean;
import com.android.dx.rop.cst.CstChar;
import com.android.dx.rop.cst.CstDouble;
import com.android.dx.rop.cst.CstInteger;
import com.android.dx.rop.cst.CstKnownNull;
import com.android.dx.rop.cst.CstLong;
import com.android.dx.rop.cst.CstString;
import com.android.dx.rop.cst.CstType;
import com.android.dx.rop.type.Type;

import org.junit.Test;

public class ConstantConverterTest {

	@Test
	public void convertsJavaConstants() {
		assertEquals(CstBoolean.VALUE_TRUE, toConstant(true));
		assertEquals(CstChar.make('x'), toConstant('x'));
		assertEquals(CstInteger.make(42), toConstant(42));
		assertEquals(CstLong.make(-7), toConstant(-7L));
		// CstDouble holds the raw IEEE bits, so 1.5 is compared through Double.doubleToLongBits.
		assertEquals(CstDouble.make(Double.doubleToLongBits(1.5)), toConstant(1.5));
		assertEquals(new CstString("pay"), toConstant("pay"));
		assertEquals(CstKnownNull.THE_ONE, toConstant(null));
		assertEquals(new CstType(Type.STRING), toConstant(String.class));
		assertEquals(new CstType(Type.INT_ARRAY), toConstant(int[].class));
		// A TypeDescriptor of a primitive gives the same type constant as the primitive itself.
		assertEquals(new CstType(Type.LONG), toConstant(TypeDescriptor.of(long.class)));
	}

	@Test(expected = UnsupportedOperationException.class)
	public void refusesOtherValues() {
		toConstant(new Object());
	}
}
