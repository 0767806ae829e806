/*
 * Checks the lookup from a structure label to its diagram: every structure except NONE is found
 * again from its own type text, and other text falls back to NONE.
 */
package com.dradatec.hanbook.guide

import com.dradatec.hanbook.guide.widget.StructureMatchUtil
import com.dradatec.hanbook.lib.character.HanCharacterView.HanStructure
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The English structure labels of the backend answers and the diagrams they draw. */
@RunWith(RobolectricTestRunner::class)
class StructureMatchTest {

    @Test
    fun eachLabelDrawsItsOwnStructureAndAnyOtherTextNone() {
        // NONE is skipped because it is the fallback result, so each of the other values must map
        // back from its type.
        for (s in HanStructure.values().filter { it != HanStructure.NONE }) assertEquals(s, StructureMatchUtil.match(s.type))
        assertEquals(HanStructure.NONE, StructureMatchUtil.match("left to right"))
        assertEquals(HanStructure.NONE, StructureMatchUtil.match(""))
    }
}
