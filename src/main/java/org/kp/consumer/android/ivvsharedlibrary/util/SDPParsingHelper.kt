/*
 * Splits a WebRTC session description into lines and, while constructing, records the H264 payload
 * type, ICE ufrag-to-password pairs and media ids. mutatedSPD rebuilds the text once, optionally
 * extending the H264 fmtp line and adding bandwidth lines, then caches it so later calls ignore
 * their arguments. presentationSDP finds its insertion offset in that cached text.
 */
package org.kp.consumer.android.ivvsharedlibrary.util

import java.util.LinkedList
import java.util.Queue
import org.webrtc.SessionDescription

class SDPParsingHelper(sdp: SessionDescription) {

    var type: SessionDescription.Type = sdp.type
    var passwordMap: MutableMap<String, String> = mutableMapOf()
    var midList: Queue<String> = LinkedList()
    private var rtpmaptype = ""
    private var NEWLINE = "\r\n"
    private var H264 = "H264/90000"
    private var A_ICE_UFRAG = "a=ice-ufrag:"
    private var A_ICE_PWD = "a=ice-pwd:"
    private var A_MID = "a=mid:"
    private var LEVEL_ASYMMETRY_ALLOWED = "level-asymmetry-allowed"

    private var modifiedSPD = ""
    private val modifiedSPDList = mutableListOf<String>()

    init {
        modifiedSPDList.addAll(sdp.description.split(NEWLINE))
        for (i in 0 until modifiedSPDList.size) {
            if (modifiedSPDList[i].contains(H264)) {
                // Takes the token between the first colon and space, so "a=rtpmap:102 H264/90000"
                // yields "102"; a later H264 line overwrites it.
                rtpmaptype = modifiedSPDList[i].split(":")[1].split(" ")[0]

            } else if (modifiedSPDList[i].contains(A_ICE_UFRAG)) {
                // The following line is read as the password for this ufrag.
                passwordMap[modifiedSPDList[i].replace(A_ICE_UFRAG, "").trim()] =
                        modifiedSPDList[i + 1].replace(A_ICE_PWD, "").trim()

            } else if (modifiedSPDList[i].contains(A_MID)) {
                midList.add(modifiedSPDList[i].replace(A_MID, "").trim())
            }
        }
    }

    fun mutatedSPD(addFHD: Boolean, resolution: Resolution?): String {
        if (modifiedSPD != "") {
            return modifiedSPD
        }

        val splitFHD = "max-br=3732;max-mbps=245760;max-fs=8192;max-smbps=245760;max-fps=3000;max-fr=30"
        StringBuilder().let {
            for (i in 0 until modifiedSPDList.size) {
                // Matches the fmtp line of the H264 payload, such as "a=fmtp:102
                // level-asymmetry-allowed=1;...".
                if ((modifiedSPDList[i].contains(rtpmaptype + " " + LEVEL_ASYMMETRY_ALLOWED) && addFHD)) {
                    modifiedSPDList[i] += ";" + splitFHD
                }
                it.append(modifiedSPDList[i] + NEWLINE)
            }
            // Trimming drops the empty piece left by the final CRLF, then one CRLF is restored.
            modifiedSPD = (it.toString()).trim() + NEWLINE
        }
        resolution?.let {
            val range: IntRange? = Regex("m=video.*\\r\\nc=IN.*\\r\\n").find(modifiedSPD)?.range
            // Bandwidth estimate for 30 frames per second
            val bps = (it.width() * it.height() * 30.0 * 0.06)
            // For 1280x720, bps is 1658880, giving AS 1722 and TIAS 1658944.
            val kbps = (bps / 1000 + 64).toInt()
            val bitRateAs = "b=AS:$kbps\r\nb=TIAS:" + ((bps + 64).toInt()) + "\r\n"
            // Bandwidth lines go right after the c= line that follows the video m= line; without
            // that pair nothing is inserted.
            range?.let { b ->
                modifiedSPD = StringBuilder(modifiedSPD).insert((b.last + 1), bitRateAs).toString()
            }
        }

        Log.info({ modifiedSPD })
        return modifiedSPD

    }

    fun presentationSDP(sdp: String):String{
        var updatedSdp = sdp
        // The offset comes from the cached text but is applied to the given sdp; before mutatedSPD
        // runs there is no match and sdp returns unchanged.
        val range: IntRange? = Regex("m=video.*\\r\\n").find(modifiedSPD)?.range
        Log.info({ modifiedSPD })
        range?.let { b ->
            updatedSdp = StringBuilder(updatedSdp).insert((b.last + 1), "a=content:slides\r\n").toString()
        }
        return updatedSdp
    }
}
