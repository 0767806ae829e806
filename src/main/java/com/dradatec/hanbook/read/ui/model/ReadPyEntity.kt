/*
 * Mutable holder for a py string plus isRight and click flags, defaulting to empty and false.
 */
package com.dradatec.hanbook.read.ui.model

data class ReadPyEntity(
    var py : String = "",
    var isRight : Boolean= false,
    var click : Boolean = false
)
