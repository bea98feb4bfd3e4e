// Stand-in for the CTID (cyber identity) SDK, cn.anicert.verification.lib_identify: a closed,
// device-bound SDK.
package cn.anicert.verification.lib_identify.identification;

import android.content.Context;
import android.util.Base64;

import cn.anicert.verification.lib_identify.third.Result;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Makes the identity authentication data that an e-ID download carries. The stand-in signs the
 * server's random number with the organisation, business and mode: Base64 of the SHA-256 of
 * "random|organizeId|appId|mode".
 */
public class IctidAuthService {

    /** Who asks: the card number (may be empty), organisation id, business id and auth mode. */
    public static class IdCardData {
        public final String idCardNo;
        public final String organizeId;
        public final String appId;
        public final int mode;

        public IdCardData(String idCardNo, String organizeId, String appId, int mode) {
            this.idCardNo = idCardNo;
            this.organizeId = organizeId;
            this.appId = appId;
            this.mode = mode;
        }
    }

    public IctidAuthService(Context context) {
    }

    public Result getAuthIDCardData(String randomNumber, IdCardData data) {
        if (randomNumber == null || randomNumber.isEmpty() || data == null) {
            return new Result(-1, null, "no random number");
        }
        try {
            String text = randomNumber + "|" + data.organizeId + "|" + data.appId + "|" + data.mode;
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return new Result(0, Base64.encodeToString(hash, Base64.NO_WRAP), null);
        } catch (Exception e) {
            return new Result(-2, null, e.toString());
        }
    }
}
