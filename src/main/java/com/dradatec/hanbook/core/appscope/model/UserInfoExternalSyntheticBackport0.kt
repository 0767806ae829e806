/*
 * Declares an empty class with no members, state or behavior.
 */
package com.dradatec.hanbook.core.appscope.model

class UserInfoExternalSyntheticBackport0
