/*
 * Translates a structure description string into the matching HanCharacterView.HanStructure value,
 * so callers that hold only text can configure the character view.
 */
package com.dradatec.hanbook.guide.widget

import com.dradatec.hanbook.lib.character.HanCharacterView

object StructureMatchUtil {

    /**
     * Compares the whole string exactly, including case and spacing, so "left to right" or a label
     * with a trailing space does not match. Any label without a branch returns NONE rather than
     * failing.
     */
    fun match(structure: String): HanCharacterView.HanStructure {
        // NONE is the default that stays when no branch of the when assigns a value.
        var result: HanCharacterView.HanStructure = HanCharacterView.HanStructure.NONE
        when (structure) {
            "Left to right" -> result = HanCharacterView.HanStructure.LTR
            "Full surround" -> result = HanCharacterView.HanStructure.FS
            "Lower three surround" -> result = HanCharacterView.HanStructure.LTS
            "Above to below" -> result = HanCharacterView.HanStructure.ATB
            "Overlaid or Fill in frame" -> result = HanCharacterView.HanStructure.OFIF
            "Pyramid structure" -> result = HanCharacterView.HanStructure.PS
            "Above left surround" -> result = HanCharacterView.HanStructure.ALS
            "Single-component character" -> result = HanCharacterView.HanStructure.SCC
            "Above right surround" -> result = HanCharacterView.HanStructure.ARS
            "Left three surround" -> result = HanCharacterView.HanStructure.LFTS
            "Above to middle and below" -> result = HanCharacterView.HanStructure.ATMAB
            "Left below surround" -> result = HanCharacterView.HanStructure.LBS
            "Upper three surround" -> result = HanCharacterView.HanStructure.UTS
            "Left to middle and right" -> result = HanCharacterView.HanStructure.LTMAR
        }
        return  result
    }

}
