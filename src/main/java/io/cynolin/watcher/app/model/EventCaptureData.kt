/*
 * Stores one captured ride offer as a Room table row and lets it be passed between Android
 * components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR rebuilds instances through that constructor, so the two
 * lists must always be changed together.
 */
package io.cynolin.watcher.app.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Declared open so a subclass can add fields to the row. Room maps each constructor property to a
 * column, and each ColumnInfo defaultValue becomes that column's SQL DEFAULT.
 */
@Entity
open class EventCaptureData(
        @PrimaryKey(autoGenerate = true) var id: Int = 0,
        var appPackage: String = "",
        var ridePrice: Float = 0f,
        var pickupAddress: String = "",
        var dropAddress: String = "",
        var pickupDistance: Float = 0f,
        @ColumnInfo(defaultValue = "km") var pickupDistanceType: String = "km",
        var dropDistance: Float = 0f,
        @ColumnInfo(defaultValue = "km") var dropDistanceType: String = "km",
        var estimatedTimeToPickup: Float = 0f,
        var estimatedTimeToDrop: Float = 0f,
        var uploadTime: Long = 0L,
        @ColumnInfo(defaultValue = "0") var timestamp: Long = 0L,
        @ColumnInfo(defaultValue = "") var extractedText: String = "",
        @ColumnInfo(defaultValue = "NULL") var latitude: Double?,
        @ColumnInfo(defaultValue = "NULL") var longitude: Double?,
        @ColumnInfo(defaultValue = "NULL") val resolvedAddress: String? = "",
        @ColumnInfo(defaultValue = "R$") val currency: String? = "R$"
) : Parcelable {

    /**
     * Arguments are positional and follow the primary constructor order. A null string read from
     * the parcel becomes an empty string, except for the last two, which stay nullable.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readFloat(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readFloat(),
            parcel.readString() ?: "",
            parcel.readFloat(),
            parcel.readString() ?: "",
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString() ?: "",
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readString(),
            parcel.readString()
    )

    /**
     * latitude and longitude go through writeValue so that a null is kept as null instead of being
     * turned into a number.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(appPackage)
        parcel.writeFloat(ridePrice)
        parcel.writeString(pickupAddress)
        parcel.writeString(dropAddress)
        parcel.writeFloat(pickupDistance)
        parcel.writeString(pickupDistanceType)
        parcel.writeFloat(dropDistance)
        parcel.writeString(dropDistanceType)
        parcel.writeFloat(estimatedTimeToPickup)
        parcel.writeFloat(estimatedTimeToDrop)
        parcel.writeLong(uploadTime)
        parcel.writeLong(timestamp)
        parcel.writeString(extractedText)
        parcel.writeValue(latitude)
        parcel.writeValue(longitude)
        parcel.writeString(resolvedAddress)
        parcel.writeString(currency)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventCaptureData> {
        override fun createFromParcel(parcel: Parcel): EventCaptureData {
            return EventCaptureData(parcel)
        }

        /**
         * Creates nothing itself; callers get an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<EventCaptureData?> {
            return arrayOfNulls(size)
        }
    }
}
