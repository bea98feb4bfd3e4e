package Decoder;

import java.util.Base64;

/** Stand-in for the old Decoder BASE64 library: MIME Base64, lines of 76 characters. */
public class BASE64Encoder {
    public String encode(byte[] data) {
        return Base64.getMimeEncoder().encodeToString(data);
    }
}
