/*
 * Parses a location selection from a JSON object string.
 */
package com.belritra.datacapture.core.area.serialization

import com.belritra.datacapture.core.area.LocationSelection
import org.json.JSONObject

class LocationSelectionDeserializer {

    /**
     * Reads the required "type" and every numeric entry beside it.
     */
    fun locationSelectionFromJson(json: String): LocationSelection {
        // JSON that is not an object throws JSONException here, as a missing type does at
        // getString. For example, {"type":"t","w":2,"h":0.5} gives type t and values w=2.0 and
        // h=0.5; string entries, type included, are left out.
        val obj = JSONObject(json)
        val values = obj.keys().asSequence()
            .filter { obj.get(it) is Number }
            .associateWith { obj.getDouble(it) }
        return LocationSelection(obj.getString("type"), values)
    }
}
