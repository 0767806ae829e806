package com.dradatec.hanbook.search.ui.model

/**
 * Item type of SearchHistoryViewBinder: a history row (the binder reads no field of it).
 */
class SearchHistoryEntity
