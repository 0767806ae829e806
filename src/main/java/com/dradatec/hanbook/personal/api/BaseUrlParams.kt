package com.dradatec.hanbook.personal.api

import java.util.TreeMap

/**
 * The form fields of a signed request; sorted by key, the order RequestHeaderUtil.postSign signs in.
 */
typealias BaseUrlParams = TreeMap<String, Any>
