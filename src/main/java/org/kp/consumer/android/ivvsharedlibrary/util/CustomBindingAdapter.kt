/*
 * Supplies data-binding adapters for participant views. They set an avatar image and content
 * description from a Participant's host flag and role, show or hide a view by a host flag, and
 * build an appointment-time sentence from a timestamp. They also set a participant's name text and
 * style. All adapters are static functions in one companion object, so layouts reach them through
 * attributes such as bind:roleAvatar together with bind:hca. setRoleAvatar only picks resources
 * and hands them to the private setImageAndDescription, which writes the image, a view tag and the
 * description. Nothing is stored between calls.
 */
package org.kp.consumer.android.ivvsharedlibrary.util

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.JvmStatic
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.model.Participant

/**
 * CustomBindingAdapter class is responsible for adding customized binding adapters.
 */
class CustomBindingAdapter {

    companion object {
        /**
         * setRoleAvatar method is responsible to setup avatar icons based on participant role
         * @param view ImageView
         * @param item Participant
         * @param isHCA Boolean
         */
        @JvmStatic
        @BindingAdapter("bind:roleAvatar", "bind:hca")
        fun setRoleAvatar(view: ImageView, item: Participant?, isHCA: Boolean) {
            // Branches are tried top to bottom and the first match wins, so the host flag
            // overrides any role: a host whose role is PROVIDER gets participants_host and
            // kp_host_provider. A null item makes the host test false and item?.role null, so it
            // falls through to the final guest branch, unless some Role value's role is itself
            // null.
            when {
                item?.host == true -> setImageAndDescription(
                    view,
                    R.drawable.participants_host,
                    R.string.kp_host_provider
                )
                item?.role == Role.PROVIDER.role -> setImageAndDescription(
                    view,
                    R.drawable.doctor_icon, R.string.kp_provider
                )
                // isHCA changes only the drawable for patient, member proxy and the fallback,
                // never the description. When isHCA is false, a patient gets primary_patient while
                // a proxy or guest gets secondary_patient; when it is true, all three get
                // ic_secondary_sa_patient.
                item?.role == Role.PATIENT.role -> setImageAndDescription(
                    view,
                    if (isHCA) R.drawable.ic_secondary_sa_patient else R.drawable.primary_patient,
                    R.string.kp_patient
                )
                item?.role == Role.CONSULTING_CLINICIAN.role -> setImageAndDescription(view, R.drawable.doctor_icon, R.string.kp_provider)
                // Dial-in, dial-out and interpreter roles pass a null description, which clears
                // any description the view already had instead of leaving it in place.
                item?.role == Role.DIAL_OUT.role || item?.role == Role.DIAL_IN.role -> setImageAndDescription(view, R.drawable.call_in_user, null)
                item?.role == Role.INTERPRETER.role || item?.role == Role.INTERPRETER_VIDEO.role -> setImageAndDescription(
                    view,
                    R.drawable.interpreter,
                    null
                )
                item?.role == Role.PROVIDER_NURSE.role -> setImageAndDescription(
                    view,
                    R.drawable.doctor_icon,
                    R.string.kp_provider
                )
                item?.role == Role.MEMBER_PROXY.role -> setImageAndDescription(
                    view,
                    if (isHCA) R.drawable.ic_secondary_sa_patient else R.drawable.secondary_patient,
                    R.string.kp_member_proxy
                )
                // Many roles share doctor_icon, so the description string is the only thing that
                // tells them apart for accessibility services.
                item?.role == Role.SHARED_ACCOUNT.role -> setImageAndDescription(
                    view,
                    R.drawable.doctor_icon,
                    R.string.kp_shared_account
                )
                item?.role == Role.GUEST_PROVIDER.role -> setImageAndDescription(
                    view,
                    R.drawable.doctor_icon,
                    R.string.kp_guest_provider
                )
                item?.role == Role.KP_ENTITY.role -> setImageAndDescription(view, R.drawable.doctor_icon, R.string.kp_entity)
                item?.role == Role.CONSULTING_KP_ENTITY.role -> setImageAndDescription(
                    view,
                    R.drawable.doctor_icon,
                    R.string.kp_consulting_kp_entity
                )
                item?.role == Role.CONSULTING_SHARED_ACCOUNT.role -> setImageAndDescription(
                    view,
                    R.drawable.doctor_icon,
                    R.string.kp_consulting_shared_account
                )
                item?.role == Role.CONSULTING_GUEST_PROVIDER.role -> setImageAndDescription(
                    view,
                    R.drawable.doctor_icon,
                    R.string.kp_consulting_guest_provider
                )
                else -> setImageAndDescription(
                    view,
                    if (isHCA) R.drawable.ic_secondary_sa_patient else R.drawable.secondary_patient,
                    R.string.kp_guest
                )
            }
        }

        /**
         *  setImageAndDescription method will assign the icon to ImageView
         * @param view ImageView
         * @param image image to be assigned to ImageView
         * @param description content descriptor
         */
        private fun setImageAndDescription(view: ImageView, @DrawableRes image: Int, @StringRes description: Int?) {
            // The tag stored next under R.id.image_resource_id records the drawable id, because
            // the ImageView itself gives no way to read back which resource it was set from.
            view.setImageResource(image)
            view.setTag(R.id.image_resource_id, image)

            if (description != null) {
                view.contentDescription = view.context.resources.getString(description)
            } else {
                // Setting null explicitly removes a description left over from an earlier bind of
                // the same view.
                view.contentDescription = null
            }
        }

        /**
         * sethost shows the view only for the host
         * @param view TextView
         * @param isHost Boolean
         */
        @BindingAdapter("bind:host")
        @JvmStatic
        fun sethost(view: TextView, isHost: Boolean) {
            // GONE rather than INVISIBLE, so a non-host view also gives up its layout space.
            if (isHost) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }

        /**
         * setDateTime
         * @param view TextView
         * @param isMember Boolean
         * @param time String
         */
        @BindingAdapter("bind:isMember", "bind:datetime")
        @JvmStatic
        fun setDateTime(view: TextView, isMember: Boolean, time: String?) {
            // The Z letter needs a numeric offset in the text such as +0000 or -0700, so the
            // instant comes from that offset; text without an offset fails to parse and the view
            // is blanked below.
            val dateFormat = "yyyy-MM-dd'T'HH:mm:ssZ"
            val simpleDateFormat = SimpleDateFormat(dateFormat, Locale.US)
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            // The raw input is logged, with an empty string standing in for null.
            Log.info { time ?: "" }
            // A null time or text that does not match the pattern leaves the text blank.
            val startTime = time?.let { try { simpleDateFormat.parse(it) } catch (e: ParseException) { null } }
            if (startTime == null) {
                view.text = ""
                return
            }
            val dateTimeShow = "h:mm a"
            // No time zone is set on this formatter, so the time shows in the device's default
            // zone. An input ending T21:30:00+0000 reads "9:30 PM" on a device set to UTC and
            // "2:30 PM" on one at UTC-7.
            val simpleDate = SimpleDateFormat(dateTimeShow, Locale.US)
            val time1 = simpleDate.format(startTime)
            // A member gets kp_your_msg and anyone else kp_this_msg. The final text is that
            // string, a space, kp_appointment_time, a space, then the formatted time.
            var msg = view.context.resources.getString(R.string.kp_your_msg)
            if (!isMember) {
                msg = view.context.resources.getString(R.string.kp_this_msg)
            }
            view.text = msg + " " + view.context.resources.getString(R.string.kp_appointment_time) + " " + time1
        }

        /**
         * Changes the text only for a dial-out role or a name equal to INTERPRETER, and leaves any
         * other text as it was; the style is applied for every non-null item, and a null item
         * leaves the view untouched.
         */
        @BindingAdapter("bind:name")
        @JvmStatic
        fun setName(view: TextView, item: Participant?) {
            if (item != null) {
                // The role is checked before the name, so a dial-out participant whose name is
                // INTERPRETER shows the call-in label.
                if (item.role == Role.DIAL_OUT.role) {
                    view.text = view.resources.getString(R.string.kp_call_in_user)
                } else if (item.name == INTERPRETER) {
                    view.text = view.resources.getString(R.string.kp_interpreter)
                }
                if (item.host) {
                    // The single-argument setTextAppearance exists only from API level 23.
                    view.setTextAppearance(R.style.ParticipantHostsStyle)
                } else {
                    view.setTextAppearance(R.style.ParticipantsStyle)
                }
            }
        }
    }
}
