/*
 * Holds one welcome tour slide, built either by Gson from JSON such as getDefaultJson returns or
 * by Android from a Parcel through CREATOR. Gson maps each field by its SerializedName key. The
 * parcel path reads the six strings in the fixed order that writeToParcel writes them. The
 * destination travels as its enum name and is turned back with enumValueOf, so both sides must
 * agree on the ButtonClickType spelling.
 */
package org.talnoro.android.welcometour

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The only constructor takes a Parcel and is private, so only CREATOR calls it; each field
 * initializer consumes one string, which makes the declaration order below the read order.
 */
class Slide private constructor(parcel: Parcel) : Parcelable{
    @SerializedName("image")
    var image : String = parcel.readString().toString()
    @SerializedName("title")
    var title : String = parcel.readString().toString()
    @SerializedName("subTitle")
    var subTitle = parcel.readString().toString()
    @SerializedName("description")
    var description : String = parcel.readString().toString()
    @SerializedName("buttonDestination")
    var buttonDestination = enumValueOf<ButtonClickType>(parcel.readString().toString())
    @SerializedName("buttonTitle")
    var buttonTitle : String = parcel.readString().toString()

    override fun describeContents(): Int { return 0 }

    /**
     * The write order must match the initializer order above: image, title, subTitle, description,
     * destination name, button title. Swapping two writes would shift every later field when the
     * slide is read back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(description)
        parcel.writeString(buttonDestination.name)
        parcel.writeString(buttonTitle)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where the Android Parcelable
         * machinery looks it up.
         */
        @JvmField
        val CREATOR : Parcelable.Creator<Slide> = object : Parcelable.Creator<Slide> {
            override fun createFromParcel(parcel: Parcel): Slide {
                return Slide(parcel)
            }

            override fun newArray(size: Int): Array<Slide?> { return arrayOfNulls(size) }
        }

        /**
         * Returns the built-in tour as JSON: a WelcomeTour object whose Slides array holds six
         * entries. Each entry uses the keys mapped above, and each buttonDestination names a
         * ButtonClickType constant such as Home, Message, Pharmacy, Records or MyPlan.
         */
        @JvmStatic
        fun getDefaultJson() : String {
            return "{\n    \"WelcomeTour\": {\n        \"Slides\":[\n                  {\n                    \"image\": \"WT_welcome.png\",\n                    \"title\": \"Welcome\",\n                    \"subTitle\": \"Health care at your fingertips\",\n                    \"buttonTitle\": \"Get Started\",\n                    \"buttonDestination\": \"Home\",\n                    \"description\": \"Sign in to access virtual care, schedule visits, manage prescriptions, exchange messages with your care team, pay your bill, and more.\"\n                  },\n                  {\n                    \"image\": \"WT_Home.png\",\n                    \"title\": \"Home\",\n                    \"subTitle\": \"Convenient care when you need it\",\n                    \"buttonTitle\": \"Get Started\",\n                    \"buttonDestination\": \"Home\",\n                    \"description\": \"Guided care navigation will help you on your health journey, making it easier to find multiple ways to get care online or in-person.\"\n                  },\n\n {\n                    \"image\": \"WT_Messages.png\",\n                    \"title\": \"Messages\",\n                    \"subTitle\": \"Prescriptions without the wait\",\n                    \"buttonTitle\": \"Get Started\",\n                    \"buttonDestination\": \"Message\",\n                    \"description\": \"Exchange secure messages with your care team. You can also email our Consulting Nurse Service.\"\n                  },\n                  {\n                    \"image\": \"WT_Medications.png\",\n                    \"title\": \"Medications\",\n                    \"subTitle\": \"Prescriptions without the wait\",\n                    \"buttonTitle\": \"Get Started\",\n                    \"buttonDestination\": \"Pharmacy\",\n                    \"description\": \"Refill or transfer prescriptions, use our mail order pharmacy, see your medications, view pharmacy wait times, or contact a pharmacy representative.\"\n                  },\n                \n                  {\n                    \"image\": \"WT_Records.png\",\n                    \"title\": \"Records\",\n                    \"subTitle\": \"Easy access to your health information\",\n                    \"buttonTitle\": \"Get Started\",\n                    \"buttonDestination\": \"Records\",\n                    \"description\": \"Review or share your health history, see after-visit summaries, lab test results and care reminders.\"\n                  },\n                \n                  {\n                    \"image\": \"WT_MyPlan.png\",\n                    \"title\": \"My Plan\",\n                    \"subTitle\": \"Your plan, your way\",\n                    \"buttonTitle\": \"Get Started\",\n                    \"buttonDestination\": \"MyPlan\",\n                    \"description\": \"Pay your bill, view explanation of benefits and coverage documents, and see benefits usage information.\"\n                  }                  ]\n        \n    }\n}"
        }
    }
}
