/*
 * Checks coordinate and number helpers: great-circle distance in metres, pace from distance and
 * time, WGS-84 to GCJ-02 shifting, hex and binary string forms of bytes, and decimal division
 * rounded to a given scale. Expected values are pinned so that any change to constants or rounding
 * shows up.
 */
package com.dradanor.osportplus.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Date;

public class GeoAndConversionTest {

    @Test
    public void distancesInMetres() {
        // One degree of latitude on the WGS-84 equatorial radius.
        assertEquals(111319.49, CoordinateTransformUtil.getDistance(0, 0, 1, 0), 0.01);
        assertEquals(0, CoordinateTransformUtil.getDistance(38.7, -9.1, 38.7, -9.1), 1e-9);
        // Utils.gps2m takes the two points in the reverse order and must agree with getDistance to
        // a micrometre.
        assertEquals(CoordinateTransformUtil.getDistance(39.9, 116.4, 39.91, 116.41),
                Utils.gps2m(39.91, 116.41, 39.9, 116.4), 1e-6);
        // Steps without a fix count 0.7 m each.
        assertEquals(0.7, CoordinateTransformUtil.getWdbDis(new Date(0), new Date(600000), 1000), 1e-9);
        // 1000 m in 300 s is 5'00" per km.
        assertEquals(300, Utils.distance2pace(1000f, 300));
    }

    @Test
    public void wgs84ToGcj02InsideChinaOnly() {
        double[] beijing = CoordinateTransformUtil.wgs84togcj02(116.404, 39.915);
        assertEquals(116.41024449916938, beijing[0], 1e-9);
        assertEquals(39.91640428150164, beijing[1], 1e-9);
        // Lisbon lies outside China, so the point has to come back unchanged, with zero tolerance.
        assertArrayEquals(new double[]{-9.14, 38.71}, CoordinateTransformUtil.wgs84togcj02(-9.14, 38.71), 0);
    }

    @Test
    public void hexAndBinaryStrings() {
        byte[] bytes = {0x24, (byte) 0xFF, 0x0A};
        assertEquals("24FF0A", TypeConversion.bin2HexStr(bytes));
        assertEquals("24 FF 0A", TypeConversion.bytes2HexString(bytes));
        // Leading zeros are kept, four bits per digit, either case.
        assertEquals("0000101000111111", TypeConversion.hexStr2BinStr("0a3F"));
        // Three bytes give six hex digits, and 6*4 = 24 bits.
        assertEquals(24, TypeConversion.hexStr2BinStr(TypeConversion.bin2HexStr(bytes)).length());
    }

    @Test
    public void exactDivisionAtScale() {
        assertEquals(3.0, Arith.div(0.3, 0.1), 0);
        assertEquals(0.33, Arith.div(1, 3, 2), 0);
        // 2/3 = 0.666… rounds up to 0.7 at one decimal place.
        assertEquals(0.7, Arith.div(2, 3, 1), 0);
        assertEquals(1.3, Arith.div(13, 10.0, 1), 0);
        // A zero divisor has to throw ArithmeticException; reaching fail() means it did not.
        try {
            Arith.div(1, 0, 2);
            fail();
        } catch (ArithmeticException expected) {
        }
        try {
            // A negative scale is expected to be rejected with IllegalArgumentException.
            Arith.div(1, 3, -1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
