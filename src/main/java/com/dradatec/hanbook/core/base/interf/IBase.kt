/*
 * Empty marker interface that IActivity and IFragment extend as a common supertype.
 */
package com.dradatec.hanbook.core.base.interf

interface IBase
