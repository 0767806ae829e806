/*
 * Empty class with no fields or methods, so instances carry no state.
 */
package com.dradatec.hanbook.core.base.model

class BaseModel
