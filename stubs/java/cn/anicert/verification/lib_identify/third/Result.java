// Stand-in for the CTID (cyber identity) SDK, cn.anicert.verification.lib_identify: a closed,
// device-bound SDK.
package cn.anicert.verification.lib_identify.third;

/** An SDK call's outcome: code 0 and the value, or another code and a message. */
public class Result {
    public int code;
    public Object value;
    public String message;

    public Result(int code, Object value, String message) {
        this.code = code;
        this.value = value;
        this.message = message;
    }
}
