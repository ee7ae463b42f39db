// Stand-in for the TopOn (AnyThink) ad SDK: it keeps the keys it was given.
package com.anythink.core.api

import android.content.Context

object ATSDK {
    var appId: String? = null
    var appKey: String? = null

    fun init(context: Context, appId: String, appKey: String) {
        this.appId = appId
        this.appKey = appKey
    }
}
