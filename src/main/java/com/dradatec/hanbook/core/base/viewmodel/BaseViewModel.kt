package com.dradatec.hanbook.core.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * ViewModel 基类: loading, failure message and no-network states that the screens observe. The
 * writable sides are public because request helpers outside the subclasses set them too.
 */
open class BaseViewModel : ViewModel() {

    val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    val _failure = MutableLiveData<String>()
    val failure: LiveData<String> = _failure

    val _noNetworkEmpty = MutableLiveData<Boolean>()
    val noNetworkEmpty: LiveData<Boolean> = _noNetworkEmpty
}
