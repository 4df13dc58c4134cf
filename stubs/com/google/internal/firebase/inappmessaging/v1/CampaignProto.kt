// Stand-in for Firebase In-App Messaging's campaign message: id, test flag and triggering events.
package com.google.internal.firebase.inappmessaging.v1

object CampaignProto {
    class ThickContent(val campaignId: String, val isTestCampaign: Boolean, val triggeringEvents: List<String>)
}
