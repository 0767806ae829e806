package com.dradatec.hanbook.search.ui.model

/**
 * Item type of SearchResultViewBinder: a result row (the binder reads no field of it).
 */
class SearchResultEntity
