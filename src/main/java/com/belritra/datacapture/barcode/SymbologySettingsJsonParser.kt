/*
 * Applies symbology settings from JSON through a caller-supplied factory that returns the settings
 * object for each symbology. An object top level maps symbology names to per-symbology option
 * objects. An array top level just lists names to enable. Names are resolved through
 * SymbologyMapper, and an unknown name or a malformed value throws JSONException.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.capture.SymbologySettings
import com.belritra.datacapture.barcode.data.Checksum
import com.belritra.datacapture.barcode.data.Symbology
import com.belritra.datacapture.barcode.internal.module.serialization.NativeBarcodeEnumDeserializer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import java.util.EnumSet

/**
 * Json parser for symbology settings.
 */
internal class SymbologySettingsJsonParser : SymbologySettingsApplier {
    override fun applySymbologySettings(factory: (Symbology) -> SymbologySettings, json: String) {
        // The top-level value must be an object or an array. Any other JSON value falls through to
        // the exception at the end.
        when (val topLevel = JSONTokener(json).nextValue()) {
            is JSONObject -> {
                for (key in topLevel.keys()) {
                    // Throws if the value for a key is not itself an object.
                    val settings = topLevel.getJSONObject(key)
                    // Throwing here stops processing partway. Factory results for earlier keys
                    // have already been changed.
                    val symbology = SymbologyMapper.symbologyForName(key)
                        ?: throw JSONException("$key is not a valid symbology identifier")
                    val symbologySettings = factory(symbology)
                    // Each property is applied only when present. Absent keys leave whatever the
                    // factory's settings object already held.
                    if (settings.has(ENABLED_PROPERTY)) {
                        symbologySettings.isEnabled = settings.getBoolean(ENABLED_PROPERTY)
                    }
                    if (settings.has(COLOR_INVERTED_PROPERTY)) {
                        symbologySettings.isColorInvertedEnabled =
                            settings.getBoolean(COLOR_INVERTED_PROPERTY)
                    }
                    if (settings.has(ACTIVE_SYMBOL_COUNTS_PROPERTY)) {
                        val symbolCounts = settings.getJSONArray(ACTIVE_SYMBOL_COUNTS_PROPERTY)
                        val parsed = mutableSetOf<Short>()
                        for (i in 0 until symbolCounts.length()) {
                            val value = symbolCounts.getInt(i)
                            // toShort keeps the low 16 bits, so 70000 becomes 4464. The set also
                            // drops repeats, so [1, 2, 2] gives {1, 2}.
                            parsed.add(value.toShort())
                        }
                        // An empty array replaces the counts with an empty set.
                        symbologySettings.activeSymbolCounts = parsed
                    }
                    if (settings.has(CHECKSUMS_PROPERTY)) {
                        val checksums = settings.getJSONArray(CHECKSUMS_PROPERTY)
                        val parsed = mutableSetOf<Checksum>()
                        for (i in 0 until checksums.length()) {
                            val value = checksums.getString(i)
                            val parsedChecksums =
                                NativeBarcodeEnumDeserializer.checksumFromJsonString(value)
                            parsed.addAll(parsedChecksums)
                        }
                        // EnumSet.copyOf throws on an empty non-EnumSet collection. The guard
                        // means an empty checksums array leaves the existing checksums unchanged.
                        if (parsed.isNotEmpty()) {
                            symbologySettings.checksums = EnumSet.copyOf(parsed)
                        }
                    }
                    if (settings.has(EXTENSIONS_PROPERTY)) {
                        val extensions = settings.getJSONArray(EXTENSIONS_PROPERTY)
                        for (i in 0 until extensions.length()) {
                            val name = extensions.getString(i)
                            // Extensions listed here are switched on only. Those not listed are
                            // never switched off.
                            symbologySettings.setExtensionEnabled(name, true)
                        }
                    }
                }
            }
            is JSONArray -> {
                // In the array form, each listed symbology is enabled and nothing else is touched.
                // Unknown names throw just like in the object form.
                for (i in 0 until topLevel.length()) {
                    val name = topLevel.getString(i)
                    val symbology = SymbologyMapper.symbologyForName(name)
                        ?: throw JSONException("$name is not a valid symbology identifier")
                    val settings = factory(symbology)
                    settings.isEnabled = true
                }
            }
            else -> throw JSONException("Cannot parse symbologies from $json")
        }
    }

    companion object {
        private const val ENABLED_PROPERTY = "enabled"
        private const val COLOR_INVERTED_PROPERTY = "colorInvertedEnabled"
        private const val ACTIVE_SYMBOL_COUNTS_PROPERTY = "activeSymbolCounts"
        private const val CHECKSUMS_PROPERTY = "checksums"
        private const val EXTENSIONS_PROPERTY = "extensions"
    }
}
