// Stand-in for the TopOn (AnyThink) ad SDK's values.
package com.anythink.core.api

data class ATAdInfo(val placementId: String)

class AdError
