package com.dradatec.hanbook.core.utils.analytics

import com.dradatec.hanbook.core.lib.network.NetworkFactory

object HanPem {
    // 信任的根证书: the one root that NetworkFactory pins
    const val hanRootPEM = NetworkFactory.hanRootPEM
}
