// Stand-in for Firebase In-App Messaging's fetch response: the campaigns fetched.
package com.google.internal.firebase.inappmessaging.v1.sdkserving

import com.google.internal.firebase.inappmessaging.v1.CampaignProto

class FetchEligibleCampaignsResponse(val messages: List<CampaignProto.ThickContent>)
