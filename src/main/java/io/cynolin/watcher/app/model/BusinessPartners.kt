package io.cynolin.watcher.app.model

/**
 * All thirteen fields are non-null strings with no defaults, so each must be supplied.
 */
data class BusinessPartners(
    val id: String,
    val partnerBadgeCtaLink: String,
    val partnerBadgeText: String,
    val partnerBbId: String,
    val partnerExternalAppId: String,
    val partnerExternalUrl: String,
    val partnerIconUrl: String,
    val partnerId: String,
    val partnerLinkId: String,
    val partnerMenuId: String,
    val partnerMenuName: String,
    val partnerName: String,
    val partnerUrl: String
)
