/*
 * Checks how SparkScanSettings.fromJson and SymbologySettingsJsonParser read JSON: symbologies as
 * an object of per-symbology settings or as an array of names to enable, a duration given as
 * milliseconds, location selection, free properties, and which mistakes are refused with which
 * exception. The symbology settings read back are expected to write through to the native
 * settings. Symbologies are applied in order with no rollback, so a failure leaves the earlier
 * ones applied.
 */
package com.belritra.datacapture.barcode.spark

import com.belritra.datacapture.barcode.SymbologySettingsJsonParser
import com.belritra.datacapture.barcode.data.Checksum
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.barcode.spark.capture.SparkScanSettings
import com.belritra.datacapture.core.time.TimeInterval
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.EnumSet

@RunWith(RobolectricTestRunner::class)
class SparkScanSettingsJsonTest {

    @Test
    fun symbologiesObjectEnablesTwoSymbologiesAndUnknownNamesAreRefused() {
        val settings = SparkScanSettings.fromJson("""{"symbologies":{"ean8":{"enabled":true},"qr":{"enabled":true}}}""")
        assertTrue(settings.getSymbologySettings(Symbology.EAN8).isEnabled)
        assertTrue(settings.getSymbologySettings(Symbology.QR).isEnabled)
        // Symbologies the JSON leaves out stay disabled.
        assertFalse(settings.getSymbologySettings(Symbology.CODE39).isEnabled)

        // An unknown symbology name is refused with JSONException instead of being skipped.
        assertThrows(JSONException::class.java) {
            SparkScanSettings.fromJson("""{"symbologies":{"nosuchcode":{"enabled":true}}}""")
        }
    }

    @Test
    fun everySettingIsReadFromJson() {
        val settings = SparkScanSettings.fromJson(
            """{"codeDuplicateFilter":500,"locationSelection":{"type":"radius","radius":0.25},
               "singleBarcodeAutoDetection":false,"properties":{"level":2,"name":"x"},
               "symbologies":{"code39":{"enabled":true,"colorInvertedEnabled":true,"activeSymbolCounts":[7,8],
                                        "checksums":["mod43"],"extensions":["full_ascii"]}}}"""
        )
        // A bare number for codeDuplicateFilter is read as milliseconds.
        assertEquals(TimeInterval.millis(500), settings.codeDuplicateFilter)
        assertEquals("radius", settings.locationSelection!!.type)
        // Location selection keeps its type name and its numeric parameters by key.
        assertEquals(0.25, settings.locationSelection!!.values.getValue("radius"), 0.0)
        assertFalse(settings.singleBarcodeAutoDetection)
        assertEquals(2, settings.getProperty("level"))
        assertEquals("x", settings.getProperty("name"))
        val code39 = settings.getSymbologySettings(Symbology.CODE39)
        assertTrue(code39.isEnabled && code39.isColorInvertedEnabled)
        // Symbol counts come back as Short values.
        assertEquals(setOf<Short>(7, 8), code39.activeSymbolCounts)
        assertEquals(EnumSet.of(Checksum.MOD43), code39.checksums)
        assertTrue(code39.isExtensionEnabled("full_ascii"))
        // The test expects changes to the returned sets to show in the native settings, so these
        // sets write through to the native side.
        code39.activeSymbolCounts.add(11)
        code39.enabledExtensions.add("relaxed_sharp_quiet_zone_check")
        val native = settings.defaultModeSettings.nativeSettings.getSymbologySettings(Symbology.CODE39)
        assertEquals(setOf<Short>(7, 8, 11), native.activeSymbolCounts)
        assertEquals(setOf("full_ascii", "relaxed_sharp_quiet_zone_check"), native.enabledExtensions)

        // A plain array of names enables each one, and "itf" names INTERLEAVED_TWO_OF_FIVE.
        val listed = SparkScanSettings.fromJson("""{"symbologies":["qr","itf"]}""")
        assertTrue(listed.getSymbologySettings(Symbology.INTERLEAVED_TWO_OF_FIVE).isEnabled)
        assertTrue(listed.getSymbologySettings(Symbology.QR).isEnabled)
    }

    @Test
    fun malformedJsonAndWrongValuesAreRefused() {
        // Truncated JSON, a string duration, a string or a bare boolean where an object is needed,
        // and an unknown name in the array each raise JSONException.
        for (json in listOf(
            """{"symbologies":""",
            """{"codeDuplicateFilter":"soon"}""",
            """{"symbologies":"qr"}""",
            """{"symbologies":{"qr":true}}""",
            """{"symbologies":["qr","nosuchcode"]}"""
        )) {
            assertThrows(json, JSONException::class.java) { SparkScanSettings.fromJson(json) }
        }
        // An unknown checksum name raises IllegalArgumentException instead.
        assertThrows(IllegalArgumentException::class.java) {
            SparkScanSettings.fromJson("""{"symbologies":{"code39":{"checksums":["mod99"]}}}""")
        }
    }

    @Test
    fun anEmptyChecksumListKeepsTheChecksumsAndEarlierSymbologiesStayWhenALaterFails() {
        val settings = SparkScanSettings()
        settings.getSymbologySettings(Symbology.CODE39).checksums = EnumSet.of(Checksum.MOD43)
        val parser = SymbologySettingsJsonParser()
        // An empty checksums array leaves the existing MOD43 in place instead of clearing it.
        parser.applySymbologySettings(settings::getSymbologySettings, """{"code39":{"checksums":[]}}""")
        assertEquals(EnumSet.of(Checksum.MOD43), settings.getSymbologySettings(Symbology.CODE39).checksums)

        assertThrows(JSONException::class.java) {
            // ean8 is applied before "bad" fails, and it is not undone.
            parser.applySymbologySettings(settings::getSymbologySettings, """{"ean8":{"enabled":true},"bad":{}}""")
        }
        assertTrue(settings.getSymbologySettings(Symbology.EAN8).isEnabled)
    }
}
