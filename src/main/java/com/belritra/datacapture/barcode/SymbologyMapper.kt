/*
 * Two-way lookup between string symbology identifiers and Symbology values, filled once when the
 * object is first used. Several aliases can point to one symbology, so the name-to-symbology
 * direction is many-to-one. The reverse direction keeps only the last name registered for each
 * symbology.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.data.Symbology

/**
 * Mapper from symbology names to [Symbology].
 */
object SymbologyMapper {

    private val nameToSymbology: MutableMap<String, Symbology> = mutableMapOf()
    /**
     * Register overwrites this entry, so the last alias wins: EAN13_UPCA ends up as "ean13" and
     * INTERLEAVED_TWO_OF_FIVE as "ITF".
     */
    private val symbologyToName: MutableMap<Symbology, String> = mutableMapOf()

    /**
     * Order matters only for the reverse map. Moving an alias line changes which name the reverse
     * map keeps.
     */
    init {
        register("ean13Upca", Symbology.EAN13_UPCA)
        register("upca", Symbology.EAN13_UPCA)
        register("ean13", Symbology.EAN13_UPCA)
        register("ean8", Symbology.EAN8)
        register("upce", Symbology.UPCE)
        register("code11", Symbology.CODE11)
        register("code25", Symbology.CODE25)
        register("code39", Symbology.CODE39)
        register("code93", Symbology.CODE93)
        register("code128", Symbology.CODE128)
        register("interleavedTwoOfFive", Symbology.INTERLEAVED_TWO_OF_FIVE)
        register("itf", Symbology.INTERLEAVED_TWO_OF_FIVE)
        // Lookups are case-sensitive, so "itf" and "ITF" are two separate keys and both are
        // needed.
        register("ITF", Symbology.INTERLEAVED_TWO_OF_FIVE)
        register("qr", Symbology.QR)
        register("microQr", Symbology.MICRO_QR)
        register("dataMatrix", Symbology.DATA_MATRIX)
        register("pdf417", Symbology.PDF417)
        register("microPdf417", Symbology.MICRO_PDF417)
        register("msiPlessey", Symbology.MSI_PLESSEY)
        register("databar", Symbology.GS1_DATABAR)
        register("databarLimited", Symbology.GS1_DATABAR_LIMITED)
        register("databarExpanded", Symbology.GS1_DATABAR_EXPANDED)
        register("codabar", Symbology.CODABAR)
        register("aztec", Symbology.AZTEC)
        register("dotcode", Symbology.DOT_CODE)
        register("maxicode", Symbology.MAXI_CODE)
        register("kix", Symbology.KIX)
        register("rm4scc", Symbology.RM4SCC)
        register("lapa4sc", Symbology.LAPA4SC)
        register("iata2of5", Symbology.IATA_TWO_OF_FIVE)
        register("matrix2of5", Symbology.MATRIX_TWO_OF_FIVE)
        register("uspsIntelligentMail", Symbology.USPS_INTELLIGENT_MAIL)
    }

    /**
     * Looks up the exact string as given, with no trimming or case folding. An unknown or
     * misspelled name returns null, for example "Code128".
     */
    fun symbologyForName(string: String): Symbology? = nameToSymbology[string]

    private fun register(name: String, symbology: Symbology) {
        nameToSymbology[name] = symbology
        symbologyToName[symbology] = name
    }
}
