/*
 * Room entity storing one partner per row, keyed by id; all thirteen columns are non-null strings,
 * so each must be supplied when inserting.
 */
package io.cynolin.watcher.app.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class BusinessPartners(
    @PrimaryKey val id: String,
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
